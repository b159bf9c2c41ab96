/*
 * On each broadcast it receives, checks connectivity through NetworkUtil and relays the result as
 * an in-process "internetStatusChange" local broadcast with the boolean extra "internetStatus",
 * for receivers registered with LocalBroadcastManager.
 */
package com.ps.viewer.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ps.viewer.common.utils.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, final Intent intent) {
        boolean isConnected = NetworkUtil.isNetworkAvailable(context);
        Intent networkIntent = new Intent("internetStatusChange");
        networkIntent.putExtra("internetStatus", isConnected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(networkIntent);
    }
}
