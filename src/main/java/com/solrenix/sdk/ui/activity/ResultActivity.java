package com.solrenix.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.common.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于接收 onActivityResult 回调结果,方便组装参数调起系统功能
 **/
public class ResultActivity extends AppCompatActivity {
    /**
     * Static so a callback survives the hop from launch() into the new instance. The key is the
     * random id sent as the "uuid" extra.
     */
    private static final Map<Integer, Navigator.ResultCallback> pendingCallbacks = new HashMap<>();
    private Integer requestId;
    private Navigator.ResultCallback callback;

    public static boolean launch(Navigator.ResultCallback callback) {
        boolean success = false;
        int key = -1;

        if (callback != null) {
            // Draw ids until one is free, so two pending launches never share a key.
            do {
                key = CommonUtils.generateRandomId();
            } while (pendingCallbacks.containsKey(key));
            pendingCallbacks.put(key, callback);

            try {
                Intent intent = new Intent(SdkCore.getApplication(), ResultActivity.class);
                intent.putExtra("uuid", key);
                success = Navigator.startIntent(intent);
            } catch (Exception ignored) {
            }
        }

        // key is not -1 only when a callback was stored. If the start failed, the entry is dropped
        // so nothing waits for a screen that never opens.
        if (!success && key != -1) {
            pendingCallbacks.remove(key);
        }

        return success;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (callback != null) {
            // Only RESULT_OK counts as success. The raw code and data are passed on in both cases.
            callback.onResult(resultCode == RESULT_OK, resultCode, data);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean success = false;

        try {
            // An absent extra gives -1. If no callback matches, or interceptBack returns false or
            // throws, the caller gets onResult(false, 0, null) and this screen closes. A recreated
            // screen launches nothing again: it waits for the result of the screen already opened.
            requestId = getIntent().getIntExtra("uuid", -1);
            callback = pendingCallbacks.get(requestId);

            success = savedInstanceState != null || callback.interceptBack(this);
        } catch (Exception e) {
            Logger.printException(e);
        }

        if (!success) {
            if (callback != null) {
                callback.onResult(false, 0, null);
            }

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every exit path finishes, so the static map does not keep the callback after this screen
        // is gone. A screen destroyed to be recreated keeps it for its new instance.
        if (isFinishing()) {
            pendingCallbacks.remove(requestId);
        }

        //8.1 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //8.1 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //8.1 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
