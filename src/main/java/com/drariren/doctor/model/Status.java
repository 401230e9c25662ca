/*
 * Lists the three states a Resource can report: success, error and loading.
 */
package com.drariren.doctor.model;

public enum Status {

    SUCCESS,
    ERROR,
    LOADING
}
