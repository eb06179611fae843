package com.solrenix.sdk.listener;

import com.solrenix.sdk.network.type.NetType;

/**
 * A screen told of the device's network changes.
 */
public interface NetworkCallback {
    void onNetworkDisconnected();

    void onNetworkChanged(NetType netType);
}
