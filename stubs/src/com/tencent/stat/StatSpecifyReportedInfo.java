// Stand-in for the MTA per-report info.
package com.tencent.stat;

public class StatSpecifyReportedInfo {

    public String getAppKey() {
        return "";
    }
}
