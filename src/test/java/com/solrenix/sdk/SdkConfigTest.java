/*
 * Checks that SdkConfig refuses reads until it is marked ready, and that an environment already
 * stored in store_native takes precedence over the one set in code.
 */
package com.solrenix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.solrenix.sdk.common.util.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkConfigTest {

    @Test
    public void getRefusesUntilReadyAndStoredEnvWins() {
        LocalStorage.getInstance().init(RuntimeEnvironment.getApplication());
        LocalStorage.getInstance().putString("store_native", "key_sp_env", "DEV");
        // The singleton may already be marked ready by earlier tests, so ready is forced back to
        // false first.
        SdkConfig.getInstance().getConfigMap().put(ConfigKeys.CONFIG_READY, false);
        SdkConfig config = SdkConfig.getInstance().setEnv("PRD").setWebEnv("UAT");

        // Any read before markReady throws a RuntimeException.
        assertThrows(RuntimeException.class, () -> config.get(ConfigKeys.ENV));
        config.markReady();

        // The stored DEV wins over setEnv("PRD"). The web environment set in code is both returned
        // and persisted under key_sp_web_env.
        assertEquals("DEV", config.get(ConfigKeys.ENV));
        assertEquals("UAT", config.get(ConfigKeys.WEB_ENV));
        assertEquals("UAT", LocalStorage.getInstance().getString("store_native", "key_sp_web_env"));
    }
}
