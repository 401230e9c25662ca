/*
 * Holds a search keyword and a current column id in public fields set by the constructor.
 */
package com.drariren.doctor.model;

public class SearchArtircleBean {
    public String keyword;
    public int curColumnId;

    public SearchArtircleBean(String keyword, int curColumnId) {
        this.keyword = keyword;
        this.curColumnId = curColumnId;
    }

}
