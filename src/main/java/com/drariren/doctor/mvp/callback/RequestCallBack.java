package com.drariren.doctor.mvp.callback;

/**
 * dao层执行结束,返回数据给presenter
 */
public interface RequestCallBack<T> {

    /**
     * 成功之前要做的操作
     */
    void before();

    /**
     * 传输成功
     *
     * @param data
     */
    void success(int tag, T data);

    /**
     * 网络传输失败
     *
     * @param error 错误的信息
     */
    void error(int tag, String error);

    /**
     * 业务上失败
     *
     * @param error 错误的信息
     */
    void busiError(int tag, String error);
}
