/*
 * First-level entry of a follow-up selection list: id, title, person-count text and a child
 * SecondNode list, plus mutable expanded and checked flags. Only the two flags have setters.
 * equals and hashCode use the child list, id, title and person count and ignore both flags, so
 * toggling expansion or selection changes neither equality nor hash, and the entry can still be
 * found in hash-based collections.
 */
package com.drariren.doctor.model;

import java.util.List;
import java.util.Objects;

/**
 * 添加随访列表第一级实体
 */
public class FirstHeader {
    /**
     * 是否展开
     */
    private boolean isEpend;
    /**
     * 二级域集合
     */
    private List<SecondNode> childNode;
    /**
     * id
     */
    private String id;
    /**
     * 随访标题
     */
    private String title;
    /**
     * 随访人数
     */
    private String person_num;
    /**
     * 是否选中
     */
    private boolean check;

    /**
     * isEpend is not a parameter, so every new header starts collapsed.
     */
    public FirstHeader(List<SecondNode> childNode, String id, String title, String person_num, boolean check) {
        this.childNode = childNode;
        this.id = id;
        this.title = title;
        this.person_num = person_num;
        this.check = check;
    }

    public boolean isEpend() {
        return isEpend;
    }

    public void setEpend(boolean epend) {
        isEpend = epend;
    }

    public List<SecondNode> getChildNode() {
        return childNode;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPerson_num() {
        return person_num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Expects childNode, id, title and person_num to be non-null on the receiver, since each is
     * dereferenced here. childNode is compared with List.equals, which checks element order and
     * each SecondNode's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FirstHeader that = (FirstHeader) o;
        return childNode.equals(that.childNode) &&
                id.equals(that.id) &&
                title.equals(that.title) &&
                person_num.equals(that.person_num);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls and covers exactly the fields that equals compares, keeping
        // equal headers at equal hashes.
        return Objects.hash(childNode, id, title, person_num);
    }
}
