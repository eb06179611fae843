package com.solrenix.official.baselib.upgrade.callback;

import android.view.View;

import com.solrenix.official.baselib.update.model.UpdateItem;
import com.solrenix.official.baselib.update.model.UpdateSource;

/**
 * 条目点击回调
 */
public interface ItemClickListener {
    /**
     * 条目点击回调
     * @param v view
     * @param item 点击条目
     * @param type 更新源类型
     */
    void onItemClick(View v, UpdateItem item, UpdateSource type);
}
