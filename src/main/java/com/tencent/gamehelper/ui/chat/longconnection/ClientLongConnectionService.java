/*
 * Android service with no binding; other code stops it through stopConnection.
 */
package com.tencent.gamehelper.ui.chat.longconnection;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The chat long-connection service.
 */
public class ClientLongConnectionService extends Service {

    public static void stopConnection(Context context) {
        // Stops the service through the given context by naming this class explicitly.
        context.stopService(new Intent(context, ClientLongConnectionService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to it; it is only started and stopped.
        return null;
    }
}
