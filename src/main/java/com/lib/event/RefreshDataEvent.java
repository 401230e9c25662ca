/*
 * Plain data holder that carries a message plus optional index, ids, data, context, image, param,
 * type and an arbitrary object. Each constructor fills a different subset of these, and every
 * field it skips keeps its default of null or 0. Only img, param, index and obj have setters. The
 * message, data, ids and context can be set only through a constructor. type and obj are public
 * and can also be written directly.
 */
package com.lib.event;

/**
 * 用于刷新数据的事件
 *
 */
public class RefreshDataEvent {
    private String img ;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public RefreshDataEvent() {
        super();
    }

    public RefreshDataEvent(String mMsg) {
        super();
        this.mMsg = mMsg;
    }

    public RefreshDataEvent(int mIndex, String mMsg) {
        super();
        this.mIndex = mIndex;
        this.mMsg = mMsg;
    }
    /**
     * Sets the same two fields as the (int, String) constructor, with the arguments in the
     * opposite order.
     */
    public RefreshDataEvent(String mMsg, int mIndex) {
        super();
        this.mIndex = mIndex;
        this.mMsg = mMsg;
    }
    private String data ;
    /**
     * The only constructor that sets ids and context. param, type and obj stay at their defaults.
     */
    public RefreshDataEvent(String mMsg, int mIndex, String ids,String data ,String context,String img) {
        super();
        this.mIndex = mIndex;
        this.mMsg = mMsg;
        this.ids = ids ;
        this.data= data ;
        this.context= context ;
        this.img= img ;
    }
    /**
     * Set only by the (String, String, int) constructor or by direct assignment; otherwise it
     * stays 0.
     */
    public int type;

    public RefreshDataEvent(String mMsg, String data) {
        super();
        this.mMsg = mMsg;
        this.data=data;
    }
    public RefreshDataEvent(String mMsg, String data,int type) {
        super();
        this.mMsg = mMsg;
        this.data=data;
        this.type=type;
    }

    private String param ;
    /**
     * Three strings, so this overload is chosen over (String, String, int) only when the third
     * argument is a String.
     */
    public RefreshDataEvent(String mMsg, String data,String param) {
        super();
        this.param = param ;
        this.mMsg = mMsg;
        this.data=data;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    private int mIndex;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    private String mMsg;
    private String ids;
    private String context;

    /**
     * No constructor sets obj; it is filled only through setObj or by direct assignment.
     */
    public Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }


    public String getData() {
        return data;
    }

    public String getMsg() {
        return mMsg;
    }
    public String getIds(){
        return ids;
    }
    public String getContext(){
        return context;
    }
}
