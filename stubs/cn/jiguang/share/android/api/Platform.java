// Stand-in for JiGuang JShare's share platform (not served).
package cn.jiguang.share.android.api;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    public abstract String getName();
}
