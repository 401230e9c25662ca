package com.drariren.doctor.mvp.base;

/**
 * presenter基类接口
 */
public interface BasePresenter {
    /**
     * 公共操作处理
     *
     * @param view
     */
    void onAttach(BaseView view);
}
