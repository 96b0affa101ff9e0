package com.jaltelix.util;

public class Utils {
    /**
     * True for a string that is not null and not blank.
     */
    public static boolean isValidNotEmpty(String value) {
        return value != null && value.trim().length() > 0;
    }
}
