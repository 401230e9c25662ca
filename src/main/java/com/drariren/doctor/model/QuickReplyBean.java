/*
 * Holds one saved quick reply as an id and its text, both plain strings with no checks, so either
 * is null until its setter runs.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A quick reply text (快捷回复).
 */
public class QuickReplyBean implements Serializable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
