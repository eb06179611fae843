/*
 * Environment info and switching screen. On start it shows the app version name and code, the
 * active package version, the sub-channel, the three stored environment values and the package
 * name. It then fills three spinners and preselects the stored values. Confirming the right title
 * button's dialog clears the "store_h5" and "store_native" stores, writes the three selected
 * values in upper case and restarts the process. The left button closes the screen, and the test
 * button opens a bridge test page.
 */
package com.solrenix.sdk.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrenix.sdk.R;
import com.solrenix.sdk.common.PackageUtils;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.core.file.ChannelUtils;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.dialog2.DialogUtils;
import com.solrenix.sdk.resource.storage.PackageStorage;
import com.solrenix.sdk.ui.widget.bar.TitleBarView;

import java.util.ArrayList;

/**
 * @DESC: 展示当前环境信息界面
 */
public class VersionInfoActivity extends BaseActivity {

    /**
     * Looked up in initView.
     */
    private View resFixView;

    private TextView appVersionText;

    private TextView versionCodeText;

    private TextView sdkVersionText;

    private TextView channelText;

    private TextView envText;

    private TextView webEnvText;

    private TextView localEnvText;

    private Spinner envSpinner;

    private Spinner webEnvSpinner;

    private Spinner localEnvSpinner;

    private TextView packageNameText;

    private TitleBarView titleBar;

    private TextView webTestButton;

    @Override
    protected int getLayoutId() {
        // Inflated by BaseActivity.onCreate before initView looks up the views below.
        return R.layout.activity_version_info;
    }

    /**
     * Empty because all view lookup and binding happen in initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // titleBar is already set here because BaseActivity runs initView before initListener.
        titleBar.getItemView(Gravity.START).setOnClickListener(view -> finish());
        titleBar.getItemView(Gravity.END).setOnClickListener(view -> {
            // The confirm path clears both stores first, so no old key survives, and then writes
            // the three selections. toUpperCase needs selectedEnv, selectedWebEnv and
            // selectedLocalEnv to be non-null at that point.
            DialogUtils.showTwoButtonDialog(this, "切换环境", "确定要切换到环境吗?", "取消", "确认",
                    (dialogView, buttonView, dialog) -> {
                        // 清除所有缓存信息
                        LocalStorage.getInstance().clear("store_h5");
                        LocalStorage.getInstance().clear("store_native");

                        // 更新缓存
                        LocalStorage.getInstance().putString("store_native", "key_sp_env", selectedEnv.toUpperCase());
                        LocalStorage.getInstance().putString("store_native", "key_sp_web_env", selectedWebEnv.toUpperCase());
                        LocalStorage.getInstance().putString("store_native", "key_sp_local_env", selectedLocalEnv.toUpperCase());

                        // 重启应用
                        restartApp();

                    }, (dialogView, buttonView, dialog) -> dialog.dismiss());
        });

        webTestButton.setOnClickListener(view -> {
            // If this path reaches BaseWebActivity's title-bar parsing, ns=0 shows the bar, nb=1
            // finishes on back and nt sets the title; sb is not one of the keys it reads.
            Navigator.openWeb(this, "test?ns=0&nb=1&sb=0&nt=Bridge测试");
        });
    }

    private void restartApp() {
        // Gets the package's launch intent, starts it with FLAG_ACTIVITY_CLEAR_TOP, then ends the
        // process with System.exit(0), so the new start reads the values just written.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        System.exit(0);
    }

    /**
     * List order sets the spinner position; setup code finds the stored value with indexOf on
     * these lists.
     */
    ArrayList<String> envOptions;// 环境选项列表数据
    ArrayList<String> webEnvOptions;// 环境选项列表数据
    ArrayList<String> localEnvOptions;// 环境选项列表数据

    private ArrayAdapter<String> envAdapter;// 环境选项数据适配器
    private ArrayAdapter<String> webEnvAdapter;
    private ArrayAdapter<String> localEnvAdapter;

    /**
     * Read by the confirm dialog when it writes the new environment values.
     */
    String selectedEnv;
    String selectedLocalEnv;
    String selectedWebEnv;

    @Override
    public void initView() {
        // All views must be found before bindEnvInfo, which writes into them.
        titleBar = findViewById(R.id.titleBar);
        resFixView = findViewById(R.id.ly_vi_resfix);
        appVersionText = findViewById(R.id.tv_app_version);
        versionCodeText = findViewById(R.id.app_version_code);
        sdkVersionText = findViewById(R.id.tv_sdkversion_code);
        channelText = findViewById(R.id.tv_channel_info);
        envText = findViewById(R.id.tv_env_info);
        webEnvText = findViewById(R.id.tv_web_env_info);
        localEnvText = findViewById(R.id.tv_local_env_info);
        envSpinner = findViewById(R.id.sp_evn_switch);
        webEnvSpinner = findViewById(R.id.sp_web_evn_switch);
        localEnvSpinner = findViewById(R.id.sp_local_evn_switch);
        packageNameText = findViewById(R.id.tv_packageName);
        webTestButton = findViewById(R.id.web_test);
        bindEnvInfo();
    }

    /**
     * 绑定环境信息
     */
    private void bindEnvInfo() {
        appVersionText.setText(PackageUtils.getVersionName());
        versionCodeText.setText(String.valueOf(PackageUtils.getVersionCode()));
        // Shows the active package version from PackageStorage.
        sdkVersionText.setText(String.valueOf(PackageStorage.getActiveVersion()));
        String channel = ChannelUtils.getSubChannel();
        channelText.setText(channel);
        // Shows the stored strings exactly as saved; only spinner preselection upper-cases them.
        envText.setText(LocalStorage.getInstance().getString("store_native", "key_sp_env"));
        webEnvText.setText(LocalStorage.getInstance().getString("store_native", "key_sp_web_env"));
        localEnvText.setText(LocalStorage.getInstance().getString("store_native", "key_sp_local_env"));
        packageNameText.setText(PackageUtils.getPackageName());
        // 初始化 Spinner
        setupEnvSpinner();
        setupWebEnvSpinner();
        setupLocalEnvSpinner();
    }

    /**
     * 切换环境
     */
    private void setupEnvSpinner() {
        // Only this spinner is made visible in code; the other two keep their layout visibility.
        envSpinner.setVisibility(View.VISIBLE);
        envOptions = new ArrayList<>();
        envOptions.add(0, "DEV");
        envOptions.add(1, "ST");
        envOptions.add(2, "PRD");
        envAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, envOptions);
        envAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        envSpinner.setAdapter(envAdapter);

        String savedEnv = LocalStorage.getInstance().getString("store_native", "key_sp_env");
        // The stored value is upper-cased to match the list entries; for example, a stored "st"
        // selects index 1, "ST".
        envSpinner.setSelection(envOptions.indexOf(savedEnv.toUpperCase()));
        envSpinner.setOnItemSelectedListener(new EnvSelectedListener(this));
    }

    /**
     * 切换本地环境
     */
    private void setupLocalEnvSpinner() {
        localEnvOptions = new ArrayList<>();
        // Local environment options: position 0 is "Y" and position 1 is "N".
        localEnvOptions.add(0, "Y");
        localEnvOptions.add(1, "N");
        localEnvAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, localEnvOptions);
        localEnvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        localEnvSpinner.setAdapter(localEnvAdapter);
        String savedLocalEnv = LocalStorage.getInstance().getString("store_native", "key_sp_local_env");
        localEnvSpinner.setSelection(localEnvOptions.indexOf(savedLocalEnv.toUpperCase()));
        localEnvSpinner.setOnItemSelectedListener(new LocalEnvSelectedListener(this));
    }

    /**
     * 切换 Web 环境
     */
    private void setupWebEnvSpinner() {
        webEnvOptions = new ArrayList<>();
        // Four web environments in fixed order; for example, a stored "prd" selects index 3.
        webEnvOptions.add(0, "ZYY");
        webEnvOptions.add(1, "DEV");
        webEnvOptions.add(2, "ST");
        webEnvOptions.add(3, "PRD");
        webEnvAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, webEnvOptions);
        webEnvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        webEnvSpinner.setAdapter(webEnvAdapter);
        String savedWebEnv = LocalStorage.getInstance().getString("store_native", "key_sp_web_env");
        webEnvSpinner.setSelection(webEnvOptions.indexOf(savedWebEnv.toUpperCase()));
        webEnvSpinner.setOnItemSelectedListener(new WebEnvSelectedListener(this));
    }
}
