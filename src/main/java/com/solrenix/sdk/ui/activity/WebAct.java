package com.solrenix.sdk.ui.activity;

import com.solrenix.sdk.annotation.BindEventBus;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.website.js.event.JsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class WebAct extends BaseWebActivity {
    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Runs on the main thread and only logs. BaseActivity registers this class with the
     * dispatcher because it carries BindEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(JsEvent<String> stringEvent) {
        Logger.debug("handleEvent");
    }

    @Override
    protected void initView() {
        super.initView();
    }

}
