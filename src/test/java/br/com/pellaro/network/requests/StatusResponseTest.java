/*
 * Robolectric tests of StatusResponse parsing. A licensed line (flag 1) stores each header/text
 * pair as a message and has empty error text. Pairs with a blank header or text are skipped. Flag
 * 0 is invalid and reports the no-licence message.
 */
package br.com.pellaro.network.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import br.com.pellaro.conciergemensagens.R;
import br.com.pellaro.conciergemensagens.db.Message;
import br.com.pellaro.conciergemensagens.db.MessageDaoImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusResponseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void licensedStatusStoresEachPair() {
        // Constructing the response stores the pairs; nothing else runs before the database is
        // read.
        StatusResponse response = new StatusResponse(
                "MENSAGENS_PARA_CONCIERGE|STATUS|1|Room 12|Taxi at nine|Room 40|Late checkout|\n");

        assertTrue(response.isValid());
        assertEquals("", response.getErrorMessage(context));
        List<Message> stored = new MessageDaoImpl().fetchAll();
        assertEquals(2, stored.size());
        // Index 1 holds the second pair, so pairs are stored in line order.
        assertEquals("Room 40", stored.get(1).getHeader());
        assertEquals("Late checkout", stored.get(1).getText());
    }

    @Test
    public void pairsWithABlankHeaderOrTextAreNotStored() {
        // A single space counts as blank: the first pair has a blank header and the second a blank
        // text, so neither is stored.
        new StatusResponse("MENSAGENS_PARA_CONCIERGE|STATUS|1| |Taxi at nine|Room 40| |\n");

        assertEquals(0, new MessageDaoImpl().fetchAll().size());
    }

    @Test
    public void statusZeroIsNoLicence() {
        StatusResponse response = new StatusResponse("MENSAGENS_PARA_CONCIERGE|STATUS|0|\n");

        assertFalse(response.isValid());
        assertEquals(context.getString(R.string.msg_no_license), response.getErrorMessage(context));
    }
}
