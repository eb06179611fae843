package com.solrenix.sdk.share;

import java.util.ArrayList;

/**
 * Ids accepted by AppLauncher.isKnownApp. Each one also needs a branch in openApp.
 */
final class ShareAppList extends ArrayList<String> {
    ShareAppList() {
        add("wechat");
        add("qq");
        add("taobao");
    }
}
