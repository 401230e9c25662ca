/*
 * Carries a click type string and a list of initial template message entries. Both are stored and
 * returned as given, and either may be null.
 */
package com.drariren.doctor.model;

import java.util.List;

public class ExtraBean {
    private String clickType;

    /**
     * The setter keeps the caller's list reference directly, so edits to that list are visible
     * through the getter.
     */
    private List<String> patternMessageList;// 模板消息初始项

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public List<String> getPatternMessageList() {
        return patternMessageList;
    }

    public void setPatternMessageList(List<String> patternMessageList) {
        this.patternMessageList = patternMessageList;
    }
}
