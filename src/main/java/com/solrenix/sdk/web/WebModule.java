/*
 * Turns connectivity broadcasts into callbacks on the activities held in ActivityStack. init
 * registers one receiver on the application. Each broadcast reads the current network through
 * getNetType, and dispatch then calls onNetworkDisconnected or onNetworkChanged on every stacked
 * activity that implements NetworkCallback.
 */
package com.solrenix.sdk.web;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.solrenix.sdk.common.activity.ActivityStack;
import com.solrenix.sdk.listener.NetworkCallback;
import com.solrenix.sdk.network.type.NetType;

/**
 * Tells the open screens that implement NetworkCallback, and through them their pages, of the
 * device's network changes.
 */
public final class WebModule {
    private static final WebModule instance = new WebModule();

    private WebModule() {
    }

    public static WebModule getInstance() {
        return instance;
    }

    /**
     * Each call registers another receiver, so calling init twice delivers every change twice.
     */
    public void init(Application application) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatch(getNetType(context));
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The flags argument exists from API 33; earlier versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
    }

    static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // A connected non-Wi-Fi network is CMWAP when its extra info equals "cmwap" in any case,
        // and CMNET otherwise. A connected mobile network with null extra info therefore gives
        // CMNET.
        return "cmwap".equalsIgnoreCase(info.getExtraInfo()) ? NetType.CMWAP : NetType.CMNET;
    }

    private void dispatch(NetType netType) {
        ActivityStack stack = ActivityStack.getInstance();
        for (int i = 0; i < stack.size(); i++) {
            Activity activity = stack.getActivity(i);
            if (!(activity instanceof NetworkCallback)) {
                continue;
            }
            // NONE covers both no active network and a network that is not yet connected.
            if (netType == NetType.NONE) {
                ((NetworkCallback) activity).onNetworkDisconnected();
            } else {
                ((NetworkCallback) activity).onNetworkChanged(netType);
            }
        }
    }
}
