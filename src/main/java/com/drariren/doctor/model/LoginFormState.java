/*
 * Immutable validation result for the login form, built in one of two ways. One constructor takes
 * error values for phone and code and always marks the data invalid. The other takes a validity
 * flag and sets both errors to null.
 */
package com.drariren.doctor.model;

/**
 * Data validation state of the login form.
 */
public class LoginFormState {
    private Integer phoneError;
    private Integer codeError;
    private boolean isDataValid;

    /**
     * Even when both arguments are null, this constructor yields isDataValid false.
     */
    public LoginFormState(Integer phoneError, Integer codeError) {
        this.phoneError = phoneError;
        this.codeError = codeError;
        this.isDataValid = false;
    }

    /**
     * Errors are always null here, so a caller can pass false to mean invalid with no field error.
     */
    public LoginFormState(boolean isDataValid) {
        this.phoneError = null;
        this.codeError = null;
        this.isDataValid = isDataValid;
    }

    public Integer getPhoneError() {
        return phoneError;
    }

    public Integer getCodeError() {
        return codeError;
    }

    public boolean isDataValid() {
        return isDataValid;
    }
}
