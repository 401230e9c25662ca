package com.drariren.doctor.model.inspect;

/**
 * Number input row (剂数, 每天服用, 每次服用, 服用天数): title is the label, title2 the unit shown beside the
 * input, type the key ("tie", "ci", "ke", "keli", "day") that decides which count the input fills.
 */
public class InputNumType {
    private String title;
    private String title2;
    private String type;

    public InputNumType() {
    }

    public InputNumType(String title, String title2, String type) {
        this.title = title;
        this.title2 = title2;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
