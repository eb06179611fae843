/*
 * Reports the chosen ShareEnum together with the ShareEntry configured for it.
 */
package com.solrenix.verify.login;

public interface ShareEntryCallback {

    void onShareEntrySelected(ShareEnum shareEnum, ShareEntry shareEntry);
}
