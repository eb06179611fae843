/*
 * Keys under which SdkConfig stores each setting in its map.
 */
package com.solrenix.sdk;

import androidx.annotation.Keep;

@Keep public enum ConfigKeys {
  CONFIG_READY, APPLICATION_CONTEXT, GLOBAL_HANDLER, SDK_VERSION, NORMAL_STORE_CHANNEL,
  TERMINAL_TYPE, ENV, WEB_ENV, LOCAL_ENV
}
