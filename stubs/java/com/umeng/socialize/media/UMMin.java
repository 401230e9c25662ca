/*
 * Stand-in for the Umeng share SDK (not served here): a WeChat mini program card (fallback web
 * address, page path, the mini program's original id, title, description, thumbnail).
 */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    private String mPath;
    private String mUserName;

    /** url: the page shown where mini programs are not supported. */
    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserName() {
        return mUserName;
    }
}
