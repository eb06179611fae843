/*
 * Hosts the system permission prompt and the settings screen for the shared requester. It binds
 * itself to the requester when first created or when it receives a new intent. It then forwards
 * both permission results and activity results back to the requester, which decides the next step
 * and finishes this activity when a round ends.
 */
package com.solrenix.sdk.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class PActivity extends AppCompatActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester filters these results by its own request code, so results from other
        // requests are ignored there.
        PermissionManager.getInstance(this)
                .getRequester()
                .handleRequestResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionManager.getInstance(this)
                .getRequester()
                .handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this window ignore touches, so input passes beneath it while the dialogs and
        // system prompts it opens take the taps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        //仅首次创建时绑定，页面被系统重建时不再重复处理
        if (savedInstanceState == null) {
            PermissionManager.getInstance(this)
                    .getRequester()
                    .attachActivity(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebinding reruns the rationale-or-request step for the requester's current denied list.
        PermissionManager.getInstance(this)
                .getRequester()
                .attachActivity(this);
    }
}
