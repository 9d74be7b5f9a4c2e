// Replacement of the honour-picture library's info holder: the fields of one battle's picture.
package com.tencent.honor_img;

public class HonorPicInfo {
    public String f_openId;
    public String f_battleId;
    public long f_roleId;
    public String f_roleName;
    public String f_heroIcon;
    public int f_heroId;
    public String f_heroName;
}
