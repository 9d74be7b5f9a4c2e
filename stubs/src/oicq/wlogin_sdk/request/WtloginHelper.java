// Stand-in for the QQ sign-in SDK: no QQ sign-in here, so no stored logins.
package oicq.wlogin_sdk.request;

import android.content.Context;

import oicq.wlogin_sdk.sharemem.WloginLoginInfo;

import java.util.ArrayList;
import java.util.List;

public class WtloginHelper {

    public WtloginHelper(Context context) {
    }

    public List<WloginLoginInfo> GetAllLoginInfo() {
        return new ArrayList<WloginLoginInfo>();
    }

    public boolean ClearUserLoginData(String account, long appId) {
        return true;
    }
}
