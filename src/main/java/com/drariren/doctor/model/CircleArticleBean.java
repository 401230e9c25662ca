/*
 * Carries one page of articles and topics as a Serializable bean: a list of TopicBean items plus
 * the PaginatorBean for that page, both stored exactly as given.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子/文章列表: a page of articles and topics.
 */
public class CircleArticleBean implements Serializable {
    private List<TopicBean> list;
    private PaginatorBean paginator;

    public List<TopicBean> getList() {
        return list;
    }

    public void setList(List<TopicBean> list) {
        this.list = list;
    }

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public void setPaginator(PaginatorBean paginator) {
        this.paginator = paginator;
    }
}
