/*
 * Broadcast receiver that passes every received intent, with its context, straight to a
 * ReceiverHandler it owns.
 */
package com.lantelio.bsx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ReceiverHandler;

public class ForwardingReceiver extends BroadcastReceiver {
    private ReceiverHandler handler = new ReceiverHandler();

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.onReceive(context, intent);
    }
}
