/*
 * Holds a model version answer as plain fields with getters and setters, nested from ModelBean to
 * DataBean to a list of ModelsBean. There is no logic here: each getter returns what was last set,
 * or the field's default when nothing was.
 */
package com.garvorix.max_library.bean;

import java.util.List;

/**
 * Answer of gauss/sdk/getModelVersion.json: the current model version and its files.
 */
public class ModelBean {

    /**
     * Stays false until setSuccess is called, so a bean that was never filled reads as
     * unsuccessful.
     */
    private boolean success;
    /**
     * Null until set, so callers check it before reading the version or the models.
     */
    private DataBean data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String version;
        /**
         * Null until set, which is a different state from an empty list of models.
         */
        private List<ModelsBean> models;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<ModelsBean> getModels() {
            return models;
        }

        public void setModels(List<ModelsBean> models) {
            this.models = models;
        }
    }

    /** One model file: its name on the device, where to fetch it, and its MD5 (may be empty). */
    public static class ModelsBean {

        /**
         * Used as the file's name on the device, while url says where the file is fetched from.
         */
        private String name;
        private String url;
        private String md5;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
