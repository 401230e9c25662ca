package com.drariren.doctor.model;

import com.qmuiteam.qmui.widget.section.QMUISection;

/**
 * Item of a sticky section (a patient's name).
 * Two of them are the same item, and have the same content, when their texts are equal.
 */
public class SectionItem implements QMUISection.Model<SectionItem> {
    private final String text;

    public SectionItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public SectionItem cloneForDiff() {
        return new SectionItem(getText());
    }

    @Override
    public boolean isSameItem(SectionItem other) {
        return other != null && (text == null ? other.text == null : text.equals(other.text));
    }

    @Override
    public boolean isSameContent(SectionItem other) {
        return isSameItem(other);
    }
}
