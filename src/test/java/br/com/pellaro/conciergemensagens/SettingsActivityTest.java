/*
 * Robolectric tests for the settings screen. fill saves a BOOT line whose password is 1234, types
 * values into each field and presses Save. With the right password the address, port and apartment
 * are stored and the screen finishes. With a wrong one a toast appears and the port and apartment
 * keep their defaults.
 */
package br.com.pellaro.conciergemensagens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import br.com.pellaro.support.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Settings settings = Settings.getInstance();

    private SettingsActivity fill(String password) {
        // Only the password field, 1234, matters to these tests.
        settings.saveBoot("MENSAGENS_PARA_CONCIERGE|BOOT|2|1234|5|2|Hotel Atlantico|\n");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.address)).setText("127.0.0.2");
        ((EditText) activity.findViewById(R.id.port)).setText("10081");
        ((EditText) activity.findViewById(R.id.apartment)).setText("204");
        // The click listener runs synchronously, so the assertions see its result at once.
        activity.findViewById(R.id.save).performClick();
        return activity;
    }

    @Test
    public void theRightPasswordSavesAddressPortAndApartment() {
        SettingsActivity activity = fill("1234");

        assertEquals("127.0.0.2", settings.getIp());
        assertEquals(10081, settings.getPort());
        assertEquals("204", settings.getApartment());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordSavesNothing() {
        SettingsActivity activity = fill("4321");

        assertEquals(activity.getString(R.string.msg_wrong_password), ShadowToast.getTextOfLatestToast());
        // The defaults hold because Robolectric gives each test a fresh application with empty
        // preferences.
        assertEquals(Settings.PREFERENCE_SERVER_PORT_DEFAULT, settings.getPort());
        assertEquals("", settings.getApartment());
    }
}
