/*
 * Wraps a list of version entries, each an id, version label, update time and content held as
 * Strings with plain accessors. Both classes implement Serializable, so list elements of the
 * nested type serialize along with the wrapper.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 版本功能介绍: the versions with what they changed.
 */
public class VersionFunBean implements Serializable {
    /**
     * Null until set; no empty list is created by default.
     */
    private List<VFunctionBean> list;

    public List<VFunctionBean> getList() {
        return list;
    }

    public void setList(List<VFunctionBean> list) {
        this.list = list;
    }

    /**
     * A version; updateTime millis as text.
     */
    public static class VFunctionBean implements Serializable {
        private String id;
        private String version;
        /**
         * Formatting it needs Long.parseLong first, which throws NumberFormatException on a null,
         * empty or non-numeric value.
         */
        private String updateTime;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
