/*
 * Checks how BridgeWebView routes a page's calls into a registered namespace object, using the
 * interface the view exposes under _dsbridge just as the page would. An async method answers
 * through a ResponseCallback, which the view turns into evaluated script naming the page's
 * callback. A sync method's return value comes straight back from call as JSON text.
 */
package com.solrenix.sdk.website.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    /** A namespace object as the page reaches it: one async and one sync method. */
    public static class EchoApi {
        @JavascriptInterface
        public void echo(Object data, ResponseCallback<Object> callback) {
            callback.onResult(data);
        }

        @JavascriptInterface
        public Object twice(Object data) {
            // Works only for integer data: 3 from the page yields 6.
            return (Integer) data * 2;
        }
    }

    private final BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication(), null);
    private final ShadowWebView shadow = shadowOf(view);

    private BridgeWebView.InnerJavascriptInterface page() {
        return (BridgeWebView.InnerJavascriptInterface) shadow.getJavascriptInterface("_dsbridge");
    }

    @Test
    public void pageCallsAreAnsweredAsyncAndSync() {
        view.addJsApi(new EchoApi(), "native");

        page().call("native.echo", "{\"data\":{\"k\":5},\"_dscbstub\":\"cb\"}");
        // The async answer reaches the page as evaluated script only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cb({\"code\":0,\"data\":{\"k\":5}}.data);delete window.cb", shadow.getLastEvaluatedJavascript());

        assertEquals("{\"code\":0,\"data\":6}", page().call("native.twice", "{\"data\":3}"));
        // An unregistered method answers code -1 with no data.
        assertEquals("{\"code\":-1}", page().call("native.missing", "{\"data\":3}"));
    }

}
