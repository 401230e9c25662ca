/*
 * Process-wide holder of the current DoctorInfoBean, created on the first getInstance call through
 * the holder-class idiom. The bean starts as a new empty bean, and because the field is public it
 * can be replaced directly or through the setter.
 */
package com.drariren.doctor.model;

/**
 * 全局数据保存中心
 */

public class DoctorInfoCenter {

    public DoctorInfoBean mDoctorInfoBean=new DoctorInfoBean();


    public static  DoctorInfoCenter getInstance(){
        return InfoHolder.INSTANCE;
    }

    private static class InfoHolder {
        private static  DoctorInfoCenter INSTANCE =new DoctorInfoCenter();
    }
    public  DoctorInfoBean getDoctorInfoBean(){
        return mDoctorInfoBean;
    }
    public  void setDoctorInfoBean(DoctorInfoBean doctorInfoBean){
        mDoctorInfoBean=doctorInfoBean;
    }
}
