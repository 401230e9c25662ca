package com.drariren.doctor.model.inspect;

/**
 * Form row of the herbal prescription usage screen. 包装方式 row (GRASS_PACKAGE_METHOD). Only describes
 * the row; the binder registered for this class draws it.
 */
public class GrassPackageType {
    private String title;
    /** text shown while nothing is chosen */
    private String hint;

    public GrassPackageType() {
    }

    public GrassPackageType(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
