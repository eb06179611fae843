/*
 * Page-pop request: closing the current page defaults to true and the page count defaults to 0.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class PopPageEntry {
    private boolean isCloseCurPage = true;
    private int pageSize;

    public int getPopPageSize() {
        return pageSize;
    }

    public PopPageEntry() {
    }

    public boolean isCloseCurPage() {
        return isCloseCurPage;
    }
}
