// Stand-in for the QQ sign-in SDK's stored login record.
package oicq.wlogin_sdk.sharemem;

public class WloginLoginInfo {
    public String mAccount;
}
