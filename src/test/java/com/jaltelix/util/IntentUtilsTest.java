/*
 * Robolectric tests of IntentUtils. call starts an ACTION_CALL intent with a tel: URI and rejects
 * empty or blank numbers with IllegalArgumentException. directions starts an ACTION_VIEW geo
 * intent carrying the place name and coordinates. Started intents are read back from the shadow
 * activity, so nothing is actually launched.
 */
package com.jaltelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void callStartsACallToTheNumber() {
        IntentUtils.call(activity, "5511999990000");

        // Returns the intent the activity tried to start, without launching anything.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals(Uri.parse("tel:5511999990000"), started.getData());
    }

    @Test
    public void callRefusesAnEmptyOrBlankNumber() {
        assertThrows(IllegalArgumentException.class, () -> IntentUtils.call(activity, ""));
        // Spaces alone count as blank and are refused like the empty string.
        assertThrows(IllegalArgumentException.class, () -> IntentUtils.call(activity, "  "));
    }

    @Test
    public void directionsStartsAMapIntent() {
        IntentUtils.directions(activity, "Museu", -23.5, 46.25);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Coordinates carry six decimals, so -23.5 becomes -23.500000; decode undoes URI escaping
        // before the comparison.
        assertEquals("geo:0,0?q=Museu@-23.500000,46.250000", Uri.decode(started.getDataString()));
    }
}
