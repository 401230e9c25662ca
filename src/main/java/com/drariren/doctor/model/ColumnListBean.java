/*
 * Models columns two levels deep: each ColumnListBean holds an int id, a name, the authorStatus
 * flag and its ChildrenBean sub columns. A sub column holds only an id, a name and the isSel mark.
 * Only the top level carries authorStatus, so a sub column has no permission flag of its own.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * A knowledge column (文章栏目) with its sub columns. authorStatus tells whether the doctor may publish
 * in it.
 */
public class ColumnListBean implements Serializable {
    private int id;
    private String columnName;
    private boolean authorStatus;
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public boolean isAuthorStatus() {
        return authorStatus;
    }

    public void setAuthorStatus(boolean authorStatus) {
        this.authorStatus = authorStatus;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * A sub column; isSel is the local selection mark of the tab row.
     */
    public static class ChildrenBean implements Serializable {
        private int id;
        private String columnName;
        /**
         * Public as well as behind isIsSel and setIsSel, so it may be flipped directly; nothing
         * here clears the other children's marks, so keeping one selection at a time is up to the
         * caller.
         */
        public boolean isSel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public boolean isIsSel() {
            return isSel;
        }

        public void setIsSel(boolean isSel) {
            this.isSel = isSel;
        }
    }
}
