package com.lib.event;

/**
 * Posted when an article list item changes state elsewhere, e.g. a follow toggled on the article
 * at index: msg "ArticleCenterFragmentFollow", index, isFollow.
 */
public class ArticleEvent {

    private final String msg;
    private final int index;
    public boolean isFollow;

    public ArticleEvent(String msg, int index, boolean isFollow) {
        this.msg = msg;
        this.index = index;
        this.isFollow = isFollow;
    }

    public String getMsg() {
        return msg;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFollow() {
        return isFollow;
    }
}
