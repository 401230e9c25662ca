/*
 * Public mutable fields for one conversation list row: id, list type and time.
 */
package com.drariren.doctor.model;

public class ConversationBean {
    public String id;
    /*
    *   列表类型
    * */
    public int type;
    public String time;

}
