package com.drariren.doctor.model.inspect;

/**
 * Form row of the herbal prescription usage screen. Radio row (用药方式 / 丸剂规格); dictType names the
 * cached dictionary its options come from. Only describes the row; the binder registered for this
 * class draws it.
 */
public class GrassGranuleType {
    private String title;
    /** key of the dictionary the options come from */
    private String dictType;

    public GrassGranuleType() {
    }

    public GrassGranuleType(String title, String dictType) {
        this.title = title;
        this.dictType = dictType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }
}
