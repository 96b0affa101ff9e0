/*
 * Each check attempts the parse, logs the parsed value and returns false on any exception, null
 * input included. isNumber chains the checks, and parseInt reuses isInteger.
 */
package com.jaltelix.util;

import android.util.Log;

import com.jaltelix.application.BApplication;

public class NumberUtils {
    public static boolean isInteger (String value) {
        try {
            int num = Integer.parseInt(value);
            Log.v(BApplication.TAG,"This is the number: "+num);
            return true;
        }catch (Exception e) {

        }

        return false;
    }

    public static boolean isDouble (String value) {
        try {
            double num = Double.parseDouble(value);
            Log.v(BApplication.TAG, "This is the number: " + num);
            return true;
        }catch(Exception e) {

        }

        return false;
    }

    public static boolean isFloat (String value) {
        try {
            float num = Float.parseFloat(value);
            Log.v(BApplication.TAG,"This is the number: "+num);
            return true;
        }catch(Exception e) {

        }

        return false;
    }

    /**
     * Stops at the first success; "3000000000" overflows int and fails isInteger, then passes
     * isDouble.
     */
    public static boolean isNumber (String value) {
        return (isInteger(value) || isDouble(value) || isFloat(value));
    }

    /**
     * Unparsable input returns 0, the same as "0" does; valid input is parsed twice.
     */
    public static int parseInt (String value) {
        int num = 0;

        if(isInteger(value)) {
            num = Integer.parseInt(value);
        }

        return num;
    }
}
