/*
 * Builds the device-info JSON with a simulated Wi-Fi connection and checks that each field matches
 * its own source: Build constants, the fixed terminal type, the storage total and the active
 * network's type name.
 */
package com.solrenix.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilsTest {

    @Test
    public void eachKeyComesFromItsOwnReading() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A device's network always has a type name; Robolectric's default one has none.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Only NetworkInfo's private type-name field can carry the name, so it is set through
        // reflection; networkType is then expected to be exactly that name.
        java.lang.reflect.Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(wifi, "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // buildDeviceInfoJson returns a string, which is parsed back so that individual keys can
        // be compared.
        JSONObject info = new JSONObject(DeviceInfoUtils.buildDeviceInfoJson(RuntimeEnvironment.getApplication()));
        assertEquals(Build.BRAND, info.getString("brand"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("deviceOsVersion"));
        assertEquals("app", info.getString("terminalType"));
        // totalStorage is stored as the string form of the same getTotalStorage reading.
        assertEquals(DeviceInfoUtils.getTotalStorage() + "", info.getString("totalStorage"));
        assertEquals("WIFI", info.getString("networkType"));
    }
}
