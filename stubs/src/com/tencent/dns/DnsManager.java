// Replacement of the HTTP-DNS resolver: off unless its setting "enabled" is on; resolves host names from its own settings (host -> ip[:port]).
package com.tencent.dns;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

public class DnsManager {
    private final SharedPreferences settings;

    private DnsManager(Context context) {
        settings = context.getSharedPreferences("dns_manager", Context.MODE_PRIVATE);
    }

    public static DnsManager getInstance(Context context) {
        return new DnsManager(context);
    }

    public boolean isEnabled() {
        return settings.getBoolean("enabled", false);
    }

    public String getHost(String url) {
        return Uri.parse(url).getHost();
    }

    public String resolve(String host) {
        return settings.getString(host, null);
    }

    public void reportResult(String authority, boolean ok) {
        Log.d("DnsManager", authority + (ok ? " ok" : " failed"));
    }
}
