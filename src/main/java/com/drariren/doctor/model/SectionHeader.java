package com.drariren.doctor.model;

import com.qmuiteam.qmui.widget.section.QMUISection;

/**
 * Header of a sticky section (the initial letter of a patient group).
 * Two of them are the same item, and have the same content, when their texts are equal.
 */
public class SectionHeader implements QMUISection.Model<SectionHeader> {
    private final String text;

    public SectionHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public SectionHeader cloneForDiff() {
        return new SectionHeader(getText());
    }

    @Override
    public boolean isSameItem(SectionHeader other) {
        return other != null && (text == null ? other.text == null : text.equals(other.text));
    }

    @Override
    public boolean isSameContent(SectionHeader other) {
        return isSameItem(other);
    }
}
