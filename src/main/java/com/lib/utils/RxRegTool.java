package com.lib.utils;

import java.util.regex.Pattern;

/**
 * Input checks by regular expression.
 */
public class RxRegTool {

    /** 11 digits starting with 1. */
    public static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }
}
