/*
 * Callback for a list item click, given item data, view and position.
 */
package com.solrenix.sdk.holder.callback;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(T itemData, View view, int position);

}
