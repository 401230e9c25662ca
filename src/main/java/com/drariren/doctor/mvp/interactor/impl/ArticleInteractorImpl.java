/*
 * Fetches the parts of the home screen header: the column tabs, the doctor's home info, the
 * message check and the text banner entries. Each method posts one JSON request with this object
 * as net handler and reports through the shared RequestCallBack with a fixed tag. The tags are 1
 * for tabs, 2 for doctor info, 3 for the message check and 4 for the banner, so a single presenter
 * can route all four results. Failures go to error with the same tag and the error's message.
 */
package com.drariren.doctor.mvp.interactor.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.model.ColumnListBean;
import com.drariren.doctor.model.DoctorIndexBean;
import com.drariren.doctor.model.TextBannerBean;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.ArticleInteractor;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;

import java.util.List;
import java.util.Map;

/**
 * 知识局首页
 */
public class ArticleInteractorImpl extends SimpleNetHandler implements ArticleInteractor {

    @Override
    public void getTab(final RequestCallBack callBack) {
        // Tabs are the children of column 1. The response is read as raw text and parsed here, not
        // by the request layer.
        HttpParam httpParam = new HttpParam("/api/base//kng/column/findColumnList").param("parentId", "1").json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // TextUtils.isEmpty is true for both null and "", and in either case no
                        // callback is made.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        // fastjson turns the JSON array text into ColumnListBean items, so success
                        // receives a List and not the string.
                        List<ColumnListBean> list = JSON.parseArray(result, ColumnListBean.class);
                        callBack.success(1, list);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        callBack.error(1, error.getMessage());
                    }
                });
    }

    @Override
    public void getDoc(final RequestCallBack callBack) {
        HttpParam httpParam = new HttpParam("/api/doctor/doctorIndex/index").json(true).post();
        // Unlike getTab, this request and the next two are created with fixed string names rather
        // than with this object.
        HttpTask.with("DOCTOR_INDEX")
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<DoctorIndexBean>() {
                    @Override
                    public void onSuccess(DoctorIndexBean result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // No null check here, so the result is passed on as received, null
                        // included.
                        callBack.success(2, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        callBack.error(2, error.getMessage());
                    }
                });
    }

    @Override
    public void getRedPoint(final RequestCallBack callBack) {
        HttpParam httpParam = new HttpParam("/api/base/message/isMessage").json(true).post();
        HttpTask.with("RED_POINT")
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // The check result is handed over as the raw response string, which the
                        // caller must interpret.
                        callBack.success(3, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        callBack.error(3, error.getMessage());
                    }
                });
    }

    @Override
    public void getTextBanner(final RequestCallBack callBack) {
        HttpParam httpParam = new HttpParam("/api/doctor/doctorInfo/latestDoctorVerifyLogList").json(true).post();
        HttpTask.with("LOG_LIST")
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<List<TextBannerBean>>() {
                    @Override
                    public void onSuccess(List<TextBannerBean> result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // When DataUtil.idNotNull rejects the list, the banner gets no callback at
                        // all.
                        if (!DataUtil.idNotNull(result)) {
                            return;
                        }
                        // Tag 4 marks the banner list for the shared callback.
                        callBack.success(4, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        callBack.error(4, error.getMessage());
                    }
                });
    }
}
