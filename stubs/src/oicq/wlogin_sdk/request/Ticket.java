// Stand-in for the QQ sign-in SDK's ticket: the signature bytes only.
package oicq.wlogin_sdk.request;

public class Ticket {
    public byte[] _sig;
}
