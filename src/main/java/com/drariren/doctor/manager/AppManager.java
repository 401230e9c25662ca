/*
 * Launches app screens from one lazily created shared instance: login, a web page, an image
 * preview, and route navigation to a destination. Every goWeb overload ends in the five-argument
 * version, which packs its arguments into a Bundle under WebExplorerFragment keys and hands them
 * to CommonUtil.startActivity. goMap reads the last stored own position from AppPreferenceManager.
 * It then builds one navigation intent for whichever of two map app packages is installed, or
 * opens a web page in the browser if neither is.
 */
package com.drariren.doctor.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drariren.doctor.activity.ActivityImagePreview;
import com.drariren.doctor.activity.LoginActivity;
import com.drariren.doctor.activity.WebActivity;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;

import java.util.ArrayList;

public class AppManager {

    /**
     * volatile, so a thread whose unsynchronized first check in getInstance sees a non-null value
     * also sees a fully constructed object.
     */
    private static volatile AppManager instance = null;

    private AppManager() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check, made under the class lock, stops two threads that both passed the outer check
     * from each creating one.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void goLogin(Context context) {
        CommonUtil.startActivity(context, LoginActivity.class);
    }

    /**
     * Defaults to an empty hospital flag and a visible title bar.
     */
    public void goWeb(Context context, String url, String title) {
        goWeb(context, url, title, "", true);
    }

    public void goWeb(Context context, String url, String title, String hospital) {
        goWeb(context, url, title, hospital, true);
    }


    /**
     * Same as goWeb(ctx, url, "", "", true): empty title and flag, title bar shown.
     */
    public void goWeb(Context context, String url) {
        goWeb(context, url, "", "", true);
    }

    public void goWeb(Context context, String url, String title, String hospital, boolean showTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(WebExplorerFragment.EXTRA_URL, url);
        bundle.putString(WebExplorerFragment.EXTRA_TITLE, title);
        // The hospital argument is stored under WEB_FLAG, so the web screen receives it as its
        // flag value.
        bundle.putString(WebExplorerFragment.WEB_FLAG, hospital);
        bundle.putBoolean(WebExplorerFragment.SHOW_TITLE, showTitle);
        CommonUtil.startActivity(context, WebActivity.class, bundle);
    }



    /**
     * The preview always starts at index 0 of list; the keys "list" and "position" are plain
     * literals here rather than shared constants.
     */
    public void imagePreview(Context context, ArrayList<String> list) {
        Intent intent = new Intent(context, ActivityImagePreview.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        bundle.putInt("position", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }



    /**
     * 选择导航
     */
    public void goMap(Context context, final String title, final String lat, final String lng) {
        // Own position comes from strings saved through setAmapLat/setAmapLng; each half that is
        // unset or empty falls back to its own fixed default, so a stored latitude can be paired
        // with the default longitude.
        String strMyAmapLat = AppPreferenceManager.getInstance().getAmapLat();
        String strMyAmapLng = AppPreferenceManager.getInstance().getAmapLng();
        if (TextUtils.isEmpty(strMyAmapLat)) {
            strMyAmapLat = "39.909187";
        }
        if (TextUtils.isEmpty(strMyAmapLng)) {
            strMyAmapLng = "116.397451";
        }
        // Both destination strings must parse as doubles. Double.parseDouble throws on null or
        // non-numeric text, and this runs before any app check, so the rule holds for every
        // branch.
        double[] doublesBaidu = CommonUtil.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
        double[] doublesBaidu2 = CommonUtil.gcj02_To_Bd09(Double.parseDouble(strMyAmapLat), Double.parseDouble(strMyAmapLng));
        // Branch order sets the preference: the first package wins when installed, then the
        // second, then the browser page; only one branch runs per call.
        if (CommonUtil.isPkgInstalled(context, "com.autonavi.minimap")) {
            try {
                // Route-plan URI with an explicit origin (sla/slon from the stored or default
                // position) and destination (dlat/dlon plus title as its name); setPackage pins
                // the intent to the checked app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan?sourceApplication=hzcy&sla=" + strMyAmapLat + "&slon=" + strMyAmapLng + "&sname=我的位置&dlat=" + lat + "&dlon=" + lng + "&dname=" + title + "&dev=0&t=0&m=2"));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage("com.autonavi.minimap");
                context.startActivity(intent);
            } catch (Exception e) {
                // If starting the route intent throws, a simpler navi URI carrying only the
                // destination is tried instead; a failure on this second start is not caught.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=诚医&poiname=" + title + "&lat=" + lat + "&lon=" + lng + "&dev=1&style=2"));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage("com.autonavi.minimap");
                context.startActivity(intent);
            }
        } else if (CommonUtil.isPkgInstalled(context, "com.baidu.BaiduMap")) {
            try {
                // Unlike the other branches, this URI uses the converted pairs, elements 0 and 1
                // of each array, matching coord_type=bd09ll, with driving mode.
                StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?")
                        .append("mode=").append("driving")
                        .append("&origin=" + doublesBaidu2[0] + "," + doublesBaidu2[1])
                        .append("&destination=" + doublesBaidu[0] + "," + doublesBaidu[1])
                        .append("&sy=0").append("&coord_type=bd09ll");
                // No action or package is set; only the data URI picks the handler. Any exception
                // is logged and shown as a toast instead of being thrown.
                Intent intent = new Intent();
                intent.setData(Uri.parse(stringBuffer.toString()));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("地址错误");
            }
        } else {
            final Bundle bundle = new Bundle();
            // Browser fallback: both endpoints go into one URL, each tagged with (from) or (to),
            // and it is opened with a plain VIEW intent.
            String url = "http://m.amap.com/?" + "from=" + strMyAmapLat + "," + strMyAmapLng
                    + "(from)&to=" + lat + "," + lng
                    + "(to)&type=0&opt=0";
            bundle.putString("url", url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        }

    }
}
