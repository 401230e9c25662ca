/*
 * Models the message a web page passes to the app to share an article: method names the requested
 * action, and desJson holds the article's id, title, message, image and url. Both levels are
 * Serializable, so the whole object can be put into an Intent or a Bundle.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * What the H5 page sends to share an article: the method name and the article (desJson).
 */
public class ArticleShareBean implements Serializable {
    private String method;
    /**
     * Typed as the nested DesJsonBean, not as a String, so it holds the article fields already
     * parsed; it is null when the message carries no article.
     */
    private DesJsonBean desJson;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public DesJsonBean getDesJson() {
        return desJson;
    }

    public void setDesJson(DesJsonBean desJson) {
        this.desJson = desJson;
    }

    /**
     * The shared article.
     */
    public static class DesJsonBean implements Serializable {
        private String articleId;
        private String title;
        private String message;
        /**
         * img and url are plain Strings; nothing here checks their form or whether they are empty.
         */
        private String img;
        private String url;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
