/*
 * Stand-in for the JVerification one-tap sign-in SDK (not served here). The look of the auth
 * page. The stand-in draws no page: it keeps every option (by the setter's name without "set")
 * and the custom views with their click callbacks, so that they can be read back.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {

    private final Map<String, Object> mOptions;
    private final List<CustomView> mCustomViews;

    private JVerifyUIConfig(Builder builder) {
        mOptions = Collections.unmodifiableMap(new LinkedHashMap<>(builder.mOptions));
        mCustomViews = Collections.unmodifiableList(new ArrayList<>(builder.mCustomViews));
    }

    /** The value given to a setter, e.g. getOption("logBtnText"); several values come as Object[]. */
    public Object getOption(String name) {
        return mOptions.get(name);
    }

    public Map<String, Object> getOptions() {
        return mOptions;
    }

    public List<CustomView> getCustomViews() {
        return mCustomViews;
    }

    /** A view added to the page, and what a click on it calls. */
    public static class CustomView {
        public final View view;
        public final boolean finishFlag;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {

        private final Map<String, Object> mOptions = new LinkedHashMap<>();
        private final List<CustomView> mCustomViews = new ArrayList<>();

        public Builder setNavColor(int v0) {
            mOptions.put("navColor", v0);
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean v0) {
            mOptions.put("statusBarColorWithNav", v0);
            return this;
        }

        public Builder setVirtualButtonTransparent(boolean v0) {
            mOptions.put("virtualButtonTransparent", v0);
            return this;
        }

        public Builder setNavText(String v0) {
            mOptions.put("navText", v0);
            return this;
        }

        public Builder setNavTextColor(int v0) {
            mOptions.put("navTextColor", v0);
            return this;
        }

        public Builder setLogoWidth(int v0) {
            mOptions.put("logoWidth", v0);
            return this;
        }

        public Builder setLogoHeight(int v0) {
            mOptions.put("logoHeight", v0);
            return this;
        }

        public Builder setLogoOffsetBottomY(int v0) {
            mOptions.put("logoOffsetBottomY", v0);
            return this;
        }

        public Builder setLogoImgPath(String v0) {
            mOptions.put("logoImgPath", v0);
            return this;
        }

        public Builder setStatusBarDarkMode(boolean v0) {
            mOptions.put("statusBarDarkMode", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            mOptions.put("navHidden", v0);
            return this;
        }

        public Builder setSloganHidden(boolean v0) {
            mOptions.put("sloganHidden", v0);
            return this;
        }

        public Builder setLogoHidden(boolean v0) {
            mOptions.put("logoHidden", v0);
            return this;
        }

        public Builder setNumberColor(int v0) {
            mOptions.put("numberColor", v0);
            return this;
        }

        public Builder setNumberSize(int v0) {
            mOptions.put("numberSize", v0);
            return this;
        }

        public Builder setNumberFieldOffsetBottomY(int v0) {
            mOptions.put("numberFieldOffsetBottomY", v0);
            return this;
        }

        public Builder setNavReturnBtnHidden(boolean v0) {
            mOptions.put("navReturnBtnHidden", v0);
            return this;
        }

        public Builder setLogBtnText(String v0) {
            mOptions.put("logBtnText", v0);
            return this;
        }

        public Builder setLogBtnTextSize(int v0) {
            mOptions.put("logBtnTextSize", v0);
            return this;
        }

        public Builder setLogBtnWidth(int v0) {
            mOptions.put("logBtnWidth", v0);
            return this;
        }

        public Builder setLogBtnBottomOffsetY(int v0) {
            mOptions.put("logBtnBottomOffsetY", v0);
            return this;
        }

        public Builder setLogBtnTextColor(int v0) {
            mOptions.put("logBtnTextColor", v0);
            return this;
        }

        public Builder setPrivacyText(String v0, String v1, String v2, String v3) {
            mOptions.put("privacyText", new Object[]{v0, v1, v2, v3});
            return this;
        }

        public Builder setLogBtnImgPath(String v0) {
            mOptions.put("logBtnImgPath", v0);
            return this;
        }

        public Builder setLogBtnHeight(int v0) {
            mOptions.put("logBtnHeight", v0);
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            mOptions.put("appPrivacyOne", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            mOptions.put("appPrivacyTwo", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            mOptions.put("appPrivacyColor", new Object[]{v0, v1});
            return this;
        }

        public Builder setPrivacyNavColor(int v0) {
            mOptions.put("privacyNavColor", v0);
            return this;
        }

        public Builder setAppPrivacyNavTitle1(String v0) {
            mOptions.put("appPrivacyNavTitle1", v0);
            return this;
        }

        public Builder setAppPrivacyNavTitle2(String v0) {
            mOptions.put("appPrivacyNavTitle2", v0);
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int v0) {
            mOptions.put("privacyNavTitleTextColor", v0);
            return this;
        }

        public Builder setUncheckedImgPath(String v0) {
            mOptions.put("uncheckedImgPath", v0);
            return this;
        }

        public Builder setCheckedImgPath(String v0) {
            mOptions.put("checkedImgPath", v0);
            return this;
        }

        public Builder setSloganTextColor(int v0) {
            mOptions.put("sloganTextColor", v0);
            return this;
        }

        public Builder setSloganOffsetY(int v0) {
            mOptions.put("sloganOffsetY", v0);
            return this;
        }

        public Builder setNavTransparent(boolean v0) {
            mOptions.put("navTransparent", v0);
            return this;
        }

        public Builder setPrivacyOffsetY(int v0) {
            mOptions.put("privacyOffsetY", v0);
            return this;
        }

        public Builder setPrivacyTextSize(int v0) {
            mOptions.put("privacyTextSize", v0);
            return this;
        }

        public Builder setPrivacyTextWidth(int v0) {
            mOptions.put("privacyTextWidth", v0);
            return this;
        }

        public Builder setPrivacyNavReturnBtn(View v0) {
            mOptions.put("privacyNavReturnBtn", v0);
            return this;
        }

        public Builder setPrivacyStatusBarDarkMode(boolean v0) {
            mOptions.put("privacyStatusBarDarkMode", v0);
            return this;
        }

        public Builder setPrivacyStatusBarTransparent(boolean v0) {
            mOptions.put("privacyStatusBarTransparent", v0);
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean v0) {
            mOptions.put("privacyStatusBarColorWithNav", v0);
            return this;
        }

        public Builder setPrivacyVirtualButtonTransparent(boolean v0) {
            mOptions.put("privacyVirtualButtonTransparent", v0);
            return this;
        }

        public Builder setPrivacyCheckboxSize(int v0) {
            mOptions.put("privacyCheckboxSize", v0);
            return this;
        }

        /** finishFlag: whether a click on the view also closes the page. */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            // The view is only recorded here; nothing adds it to a page or calls the callback on a
            // click, both of which the JVerification SDK does when it shows its auth page.
            mCustomViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
