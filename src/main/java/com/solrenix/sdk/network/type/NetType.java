/*
 * Five network type constants, marked @Keep so code shrinking retains them.
 */
package com.solrenix.sdk.network.type;

import androidx.annotation.Keep;

@Keep
public enum NetType {
    AUTO, WIFI, CMNET, CMWAP, NONE
}
