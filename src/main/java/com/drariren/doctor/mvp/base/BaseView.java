package com.drariren.doctor.mvp.base;

/**
 * 基类的view,用于界面接口,包含公用界面ui操作
 */
public interface BaseView {

    /**
     * 显示加载对话框
     */
    void showProgress();

    /**
     * 关闭加载对话框
     */
    void stopProgress();

    /**
     * 显示消息
     *
     * @param msg
     */
    void showMsg(String msg);
}
