/*
 * Robolectric tests of Settings.saveBoot and the values derived from it. The fields after BOOT
 * are, in order, the language code, the settings password, the seconds between status checks, the
 * days to keep checked messages and the hotel name. Short or non-numeric lines and null are
 * refused and leave the defaults. The clock format follows the language.
 */
package br.com.pellaro.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Settings settings = Settings.getInstance();

    @Test
    public void saveBootStoresEachField() {
        // Language code 1 maps to "pt".
        assertTrue(settings.saveBoot("MENSAGENS_PARA_CONCIERGE|BOOT|1|4321|7|3|Hotel Mar|\n"));

        assertEquals("pt", settings.getHotelIdiom());
        assertEquals("4321", settings.getSettingsPassword());
        assertEquals(7, settings.getSecondsBetweenStatusCheck());
        assertEquals(3, settings.getDaysToKeepCheckedMessages());
        assertEquals("Hotel Mar", settings.getHotelName());
    }

    @Test
    public void saveBootRefusesShortAndNonNumericLines() {
        // The hotel-name field is missing, so this line is refused.
        assertFalse(settings.saveBoot("MENSAGENS_PARA_CONCIERGE|BOOT|2|4321|7|3|"));
        assertFalse(settings.saveBoot("MENSAGENS_PARA_CONCIERGE|BOOT|2|4321|seven|3|Hotel Mar|\n"));
        assertFalse(settings.saveBoot(null));

        // Defaults remain after the three refusals: 5 seconds and the default hotel name.
        assertEquals(5, settings.getSecondsBetweenStatusCheck());
        assertEquals("Seaside Resort", settings.getHotelName());
    }

    @Test
    public void clockFollowsTheHotelLanguage() {
        // Language 6 gives a 24-hour clock; language 3 maps to "es" with a 12-hour clock.
        settings.saveBoot("MENSAGENS_PARA_CONCIERGE|BOOT|6|x|5|2|H|\n");
        assertTrue(settings.isClock24Hours());

        settings.saveBoot("MENSAGENS_PARA_CONCIERGE|BOOT|3|x|5|2|H|\n");
        assertEquals("es", settings.getHotelIdiom());
        assertFalse(settings.isClock24Hours());
    }
}
