/*
 * Holds one page of templates, each a bare id and name, plus a PaginatorBean.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 处方模板 list page; the activity reads the public fields list and paginator directly.
 */
public class TemplateListBean implements Serializable {
    /**
     * Public as well as behind getters, so writing the field and calling setList have the same
     * effect; nothing guards either path.
     */
    public List<Template> list;
    public PaginatorBean paginator;

    public List<Template> getList() {
        return list;
    }

    public void setList(List<Template> list) {
        this.list = list;
    }

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public void setPaginator(PaginatorBean paginator) {
        this.paginator = paginator;
    }

    /**
     * A template.
     */
    public static class Template implements Serializable {
        /**
         * Only id and name live here; the herb list is in TemplateByIdBean, which has a matching
         * templateId field.
         */
        private String templateId;
        private String name;

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
