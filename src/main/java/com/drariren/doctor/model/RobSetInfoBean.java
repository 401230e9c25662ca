/*
 * Carries the order pool settings as a list of departments, each with an id, a display name and a
 * flag. The list stays null until set, and the nested department class is static so each element
 * serializes without an outer instance.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 抢单设置 (order pool settings) as /api/doctor/rob/set/findInfo returns them.
 */
public class RobSetInfoBean implements Serializable {
    private List<DeptListBean> deptList;

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DeptListBean> deptList) {
        this.deptList = deptList;
    }

    /**
     * A department the doctor takes orders for; isOneself marks the doctor's own department.
     */
    public static class DeptListBean implements Serializable {
        private String typeId;
        private String typeName;
        /**
         * A primitive boolean, so a department whose flag was never set reads as not the doctor's
         * own; the getter is named isIsOneself, not isOneself.
         */
        private boolean isOneself;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isIsOneself() {
            return isOneself;
        }

        public void setIsOneself(boolean isOneself) {
            this.isOneself = isOneself;
        }
    }
}
