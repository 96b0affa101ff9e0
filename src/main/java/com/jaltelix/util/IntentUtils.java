/*
 * Starts phone activities from a given context: one method places a call to a number, the other
 * opens a map query for a named coordinate.
 */
package com.jaltelix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class IntentUtils {
    public static final String TAG = "IntentUtils";

    /**
     * The number must pass Utils.isValidNotEmpty, or IllegalArgumentException is thrown;
     * ACTION_CALL dials directly, so without the CALL_PHONE permission startActivity throws
     * SecurityException.
     */
    public static void call (Context context, String phoneNumber) throws
            IllegalArgumentException, SecurityException {
        if(!Utils.isValidNotEmpty(phoneNumber)) {
            throw new IllegalArgumentException("Invalid phone number '" + phoneNumber +"'");
        }

        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void directions (Context context, String name, double latitude, double longitude) {
        String geo = "geo:0,0?q=";
        geo = String.format(Locale.ENGLISH,geo)+Uri.encode(String.format(Locale.ENGLISH,"%s@%f,%f",name,latitude,longitude),"UTF-8");

        Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
        context.startActivity(geoIntent);
    }
}
