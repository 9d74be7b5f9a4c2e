/*
 * Computes the integer token attached to comment requests from a stored login ticket.
 */
package com.tencent.gamehelper.ui.information.comment;

import com.tencent.gamehelper.global.GlobalConfig;

import oicq.wlogin_sdk.request.Ticket;

public class GtkUtil {

    /**
     * The anti-forgery token sent with comments: a non-negative hash of the account's skey, 0 without one.
     */
    public static int getGtk() {
        Ticket ticket = GlobalConfig.getInstance().getTicket(GlobalConfig.getInstance().getString("account_name"), 4096);
        // The signature bytes become a String, and its hashCode has the sign bit cleared, so a
        // hash of -5 gives 2147483643.
        return ticket == null ? 0 : new String(ticket._sig).hashCode() & 0x7fffffff;
    }
}
