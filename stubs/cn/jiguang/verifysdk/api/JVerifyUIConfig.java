// Stand-in for JiGuang JVerification's auth page config (not served): holds the settings, draws nothing.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class JVerifyUIConfig {
    final Map<String, Object> settings;
    final Map<View, JVerifyUIClickCallback> customViews;

    JVerifyUIConfig(Builder builder) {
        settings = new HashMap<>(builder.settings);
        customViews = new LinkedHashMap<>(builder.customViews);
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final Map<View, JVerifyUIClickCallback> customViews = new LinkedHashMap<>();

        private Builder set(String key, Object... values) {
            settings.put(key, values.length == 1 ? values[0] : values);
            return this;
        }

        public Builder setNavTransparent(boolean v) { return set("navTransparent", v); }
        public Builder setNavReturnImgPath(String v) { return set("navReturnImgPath", v); }
        public Builder setLogoOffsetY(int v) { return set("logoOffsetY", v); }
        public Builder setLogoImgPath(String v) { return set("logoImgPath", v); }
        public Builder setLogoWidth(int v) { return set("logoWidth", v); }
        public Builder setLogoHeight(int v) { return set("logoHeight", v); }
        public Builder setLogoHidden(boolean v) { return set("logoHidden", v); }
        public Builder setNumberColor(int v) { return set("numberColor", v); }
        public Builder setNumberSize(int v) { return set("numberSize", v); }
        public Builder setNumberTextBold(boolean v) { return set("numberTextBold", v); }
        public Builder setNumFieldOffsetY(int v) { return set("numFieldOffsetY", v); }
        public Builder setLogBtnText(String v) { return set("logBtnText", v); }
        public Builder setLogBtnTextColor(int v) { return set("logBtnTextColor", v); }
        public Builder setLogBtnTextSize(int v) { return set("logBtnTextSize", v); }
        public Builder setLogBtnImgPath(String v) { return set("logBtnImgPath", v); }
        public Builder setLogBtnWidth(int v) { return set("logBtnWidth", v); }
        public Builder setLogBtnHeight(int v) { return set("logBtnHeight", v); }
        public Builder setLogBtnOffsetY(int v) { return set("logBtnOffsetY", v); }
        public Builder setSloganHidden(boolean v) { return set("sloganHidden", v); }
        public Builder setCheckedImgPath(String v) { return set("checkedImgPath", v); }
        public Builder setPrivacyWithBookTitleMark(boolean v) { return set("privacyWithBookTitleMark", v); }
        public Builder setPrivacyText(String begin, String separator1, String separator2, String end) { return set("privacyText", begin, separator1, separator2, end); }
        public Builder setAppPrivacyOne(String name, String url) { return set("appPrivacyOne", name, url); }
        public Builder setAppPrivacyTwo(String name, String url) { return set("appPrivacyTwo", name, url); }
        public Builder setPrivacyStatusBarDarkMode(boolean v) { return set("privacyStatusBarDarkMode", v); }
        public Builder setAppPrivacyColor(int base, int link) { return set("appPrivacyColor", base, link); }
        public Builder setPrivacyCheckboxHidden(boolean v) { return set("privacyCheckboxHidden", v); }
        public Builder setPrivacyTextCenterGravity(boolean v) { return set("privacyTextCenterGravity", v); }
        public Builder setPrivacyNavTitleTextColor(int v) { return set("privacyNavTitleTextColor", v); }
        public Builder setPrivacyNavColor(int v) { return set("privacyNavColor", v); }
        public Builder setPrivacyTextSize(int v) { return set("privacyTextSize", v); }
        public Builder setPrivacyOffsetY(int v) { return set("privacyOffsetY", v); }
        public Builder setPrivacyTextWidth(int v) { return set("privacyTextWidth", v); }
        public Builder setAppPrivacyNavTitle1(String v) { return set("appPrivacyNavTitle1", v); }
        public Builder setAppPrivacyNavTitle2(String v) { return set("appPrivacyNavTitle2", v); }
        public Builder setPrivacyState(boolean v) { return set("privacyState", v); }
        public Builder setPrivacyNavReturnBtn(View v) { return set("privacyNavReturnBtn", v); }

        /**
         * finishFlag is ignored in this stub: only the view and its callback are kept, and since
         * no page is drawn, no click ever reaches the callback; in JVerification the flag decides
         * whether clicking the view closes the auth page.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.put(view, callback);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
