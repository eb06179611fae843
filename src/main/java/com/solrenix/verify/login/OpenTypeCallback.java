/*
 * Receives the OpenType picked in CopyConfirmDialog, just before it dismisses.
 */
package com.solrenix.verify.login;

public interface OpenTypeCallback {

    void  onOpenTypeSelected(OpenType openType);
}
