package com.drariren.doctor.model;

/**
 * An entry of a menu grid: icon resource, title and the alias the click handler switches on.
 */
public class IconBean {
    private int icon;
    private String title;
    private String alias;

    public IconBean() {
    }

    public IconBean(int icon, String title, String alias) {
        this.icon = icon;
        this.title = title;
        this.alias = alias;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
