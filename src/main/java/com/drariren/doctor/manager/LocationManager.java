/*
 * Gets one high-accuracy location fix through the AMap SDK and saves the address, country, city,
 * province and coordinates in AppPreferenceManager. The constructor starts locating at once, so
 * the first getInstance call begins a request. Later calls return the same object and ignore their
 * context. A failed fix is only logged and leaves earlier saved values in place.
 */
package com.drariren.doctor.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lib.utils.Logger;

public class LocationManager implements AMapLocationListener {


    private AMapLocationClient mLocationClient = null;
    Context mContext;
    private double lng;
    private double lat;
    private static LocationManager uniqueInstance = null;
    public LocationManager(Context context) {
        // Keeps the application context rather than the caller's, since the singleton outlives any
        // one screen; a null context is passed on as null.
        mContext = context != null ? context.getApplicationContext() : null;
        initLoc();
    }
    //采用Double CheckLock(DCL)实现单例
    public static LocationManager getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (LocationManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocationManager(context);
                }
            }
        }
        return uniqueInstance;
    }

    private void initLoc() {
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔
        mLocationOption.setInterval(20000);
        mLocationOption.setWifiActiveScan(true);//强制刷新WiFi
        // Single-fix mode, so startLocation leads to one report for this client.
        mLocationOption.setOnceLocation(true);//是否单次定位
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Error code 0 means success, and only then are the preferences overwritten. Coordinates
        // are stored as strings by concatenation, e.g. a latitude of 39.9 is saved as "39.9".
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String address = aMapLocation.getAddress();
            String country = aMapLocation.getCountry();
            String city = aMapLocation.getCity();
            String province = aMapLocation.getProvince();
            AppPreferenceManager.getInstance().setAddress(address);
            AppPreferenceManager.getInstance().setCountry(country);
            AppPreferenceManager.getInstance().setCity(city);
            AppPreferenceManager.getInstance().setProvince(province);
            AppPreferenceManager.getInstance().setAmapLat(aMapLocation.getLatitude() + "");
            AppPreferenceManager.getInstance().setAmapLng(aMapLocation.getLongitude() + "");

        } else if (aMapLocation != null) {
            Logger.e("aaa ca sign line:380  " + aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
        }

    }
}
