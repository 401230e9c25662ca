/*
 * Holds a single title string through a plain getter and setter.
 */
package com.drariren.doctor.model.inspect;

public class GrassAccessoriesType {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
