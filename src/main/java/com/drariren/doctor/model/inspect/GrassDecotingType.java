package com.drariren.doctor.model.inspect;

/**
 * Form row of the herbal prescription usage screen. 是否代煎 radio row; dictType names the cached
 * dictionary its options come from. Only describes the row; the binder registered for this class
 * draws it.
 */
public class GrassDecotingType {
    private String title;
    /** key of the dictionary the options come from */
    private String dictType;

    public GrassDecotingType() {
    }

    public GrassDecotingType(String title, String dictType) {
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
