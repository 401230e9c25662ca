/*
 * Holds a list API's page block field for field. Every field is set on its own, and none is
 * computed from another. Paging logic should therefore use the flags and nextPage as they were
 * received rather than expect this bean to keep them consistent.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A PageHelper style page description, as the list APIs return it beside their "list".
 */
public class PaginatorBean implements Serializable {
    private int pageNum;
    private int pageSize;
    /**
     * pages is stored, not derived. With total 45 and pageSize 20 the matching value would be 3,
     * but setPages accepts any number and nothing checks it against total.
     */
    private int pages;
    private int total;
    private int prePage;
    private int nextPage;
    /**
     * The accessors isIsFirstPage/setIsFirstPage and isIsLastPage/setIsLastPage give the JavaBeans
     * property names isFirstPage and isLastPage, matching the fields.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Stored apart from isFirstPage and isLastPage, so nothing here makes hasPreviousPage the
     * negation of isFirstPage or hasNextPage the negation of isLastPage.
     */
    private boolean hasPreviousPage;
    private boolean hasNextPage;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPrePage() {
        return prePage;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
