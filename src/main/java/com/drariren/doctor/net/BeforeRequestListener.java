/*
 * Fills the header map of each request passed to beforeRequest with the user's token, merchant
 * identifiers, app version and device details, reading all of them fresh on every call.
 */
package com.drariren.doctor.net;

import android.os.Build;

import com.lib.config.AppConfig;
import com.lib.net.HttpTask;
import com.lib.net.request.Params;
import com.lib.other.UserUtil;
import com.lib.utils.AppInfo;

import java.util.Map;

public class BeforeRequestListener implements HttpTask.BeforeRequestListener {
    @Override
    public void beforeRequest(Params params) {
        Map<String, String> headers = params.headers();
        // Read on every request, so a token stored after login is sent from the next request on,
        // without registering again.
        headers.put("Authorization", UserUtil.getInstance().getToken());
        headers.put("MerchantId", AppConfig.MerchantId);// 值传递，商户
        headers.put("HospitalId", AppConfig.MerchantId);// 值传递，商户
        headers.put("AppVersion", AppInfo.versionName);// 值传递 versionName
        headers.put("DevInfo",android.os.Build.MANUFACTURER+" "+android.os.Build.MODEL);// 值传递注册手机信息，制造商，型号
        headers.put("DevType", "android");// 值传递手机类型
        headers.put("DevOsVersion", Build.VERSION.RELEASE);// 值传递android版本号
    }

}
