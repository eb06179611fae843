/*
 * Web screen that changes nothing; both overrides only call super.
 */
package com.solrenix.sdk.ui.activity;

public class HomeAct extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView() {
        super.initView();
    }

}
