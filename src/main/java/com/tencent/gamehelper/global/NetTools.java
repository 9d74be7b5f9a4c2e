/*
 * Reports the active connection as one of the TYPE_ codes, and the carrier name, using the system
 * connectivity and telephony services. Both calls go through the Context kept by init, which must
 * run before either call. Wi-Fi is checked before the mobile subtype, and every mobile subtype not
 * listed falls into TYPE_3G.
 */
package com.tencent.gamehelper.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network the device is on: 0 none, 1/2 2G, 3 3G, 4 WIFI, 5 4G.
 */
public class NetTools {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_GPRS = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_WIFI = 4;
    public static final int TYPE_4G = 5;

    private static final NetTools sInstance = new NetTools();
    private Context mContext;

    public static NetTools getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public int getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Example: an HSPA subtype matches no case and is reported as TYPE_3G, value 3; LTE and NR
        // both give TYPE_4G, value 5.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return TYPE_GPRS;
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_4G;
            default:
                return TYPE_3G;
        }
    }

    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string rather than null when there is no telephony service or no
        // operator name.
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }
}
