/*
 * Sends a native result back to the page. The data is wrapped in a JSON object with code 0, and a
 * script is built that calls the JavaScript function named by name with that object's data field.
 * The script is then handed to the bridge view for evaluation.
 */
package com.solrenix.sdk.website.core.bridge;

import org.json.JSONObject;

class JsCallbackResponder implements ResponseCallback {
    final BridgeWebView.InnerJavascriptInterface bridge;

    final String name;

    JsCallbackResponder(BridgeWebView.InnerJavascriptInterface bridge, String name) {
        super();
        this.bridge = bridge;
        this.name = name;
    }

    @Override
    public void onResult(Object data) {
        this.respond(data, true);
    }

    private void respond(Object data, boolean deleteAfterComplete) {
        try {
            JSONObject object = new JSONObject();
            object.put("code", 0);
            object.put("data", data);
            // A null name sends nothing.
            if(this.name != null) {
                // For example, name cb and data 5 give cb({"code":0,"data":5}.data);
                String script = String.format("%s(%s.data);", this.name, object.toString());
                // onResult always passes true, so the global function is removed after its single
                // call, and the script ends with delete window.cb.
                if(deleteAfterComplete) {
                    script = script + "delete window." + this.name;
                }

                this.bridge.bridgeView.evaluateJs(script);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
