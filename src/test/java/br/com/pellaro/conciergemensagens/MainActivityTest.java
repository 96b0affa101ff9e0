/*
 * Robolectric tests that start MainActivity against FakeServer or a closed port, then idle the
 * main looper until the screen settles. They check the hotel name from BOOT, the rows stored from
 * STATUS, that ticking a row persists its checked flag, the no-connection message, and that BOOT
 * language 1 turns both screens Portuguese.
 */
package br.com.pellaro.conciergemensagens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.pellaro.conciergemensagens.db.MessageDaoImpl;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * BOOT fields in order, as SettingsTest reads them: language 2, settings password 1234, 1
     * second between checks, 2 days to keep checked messages, hotel name.
     */
    private static final String BOOT = "MENSAGENS_PARA_CONCIERGE|BOOT|2|1234|1|2|Hotel Atlantico|\n";
    /**
     * Flag 1 means licensed and is followed by one header/text pair; flag 0 gives the no-licence
     * message.
     */
    private static final String LICENSED = "MENSAGENS_PARA_CONCIERGE|STATUS|1|Room 12|Taxi at nine|\n";

    private MainActivity activity;
    private TextView status;
    private ListView list;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        status = activity.findViewById(R.id.status);
        list = activity.findViewById(R.id.messages);
    }

    @Test
    public void showsTheHotelNameFromBootAndTheMessagesFromStatus() throws Exception {
        FakeServer.start(BOOT, LICENSED);
        start();

        // Rows appear only after the STATUS answer is stored and showMessages reloads; the
        // one-second interval keeps the wait short.
        FakeServer.waitFor(() -> list.getCount() > 0);
        assertEquals("Hotel Atlantico", ((TextView) activity.findViewById(R.id.hotel_name)).getText().toString());
        assertTrue(list.getItemAtPosition(0).toString().contains("Room 12\nTaxi at nine"));
        assertEquals("", status.getText().toString());
    }

    @Test
    public void tickingARowStoresTheMessageAsChecked() throws Exception {
        FakeServer.start(BOOT, LICENSED);
        start();
        FakeServer.waitFor(() -> list.getCount() > 0);

        // The simulated tap toggles the row and runs the click listener, which writes the entity.
        shadowOf(list).performItemClick(0);
        // Read from the database, not from the session's cache of entities.
        App.getInstance().getDaoSession().getMessageDao().detachAll();

        assertTrue(new MessageDaoImpl().fetchAll().get(0).getChecked());
    }

    @Test
    public void noServerShowsNoConnection() throws Exception {
        // The port is bound and released at once, so nothing listens there and every request
        // fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        FakeServer.pointSettingsAt(closed.getLocalPort());
        start();

        String noConnection = activity.getString(R.string.msg_no_connection);
        FakeServer.waitFor(() -> noConnection.equals(status.getText().toString()));
        assertEquals(noConnection, status.getText().toString());
    }

    @Test
    public void bootLanguageOnePutsTheScreensInPortuguese() throws Exception {
        // Language 1 is Portuguese, and STATUS 0 makes the status line show the no-licence text in
        // that language.
        FakeServer.start("MENSAGENS_PARA_CONCIERGE|BOOT|1|1234|1|2|Hotel Atlantico|\n",
                "MENSAGENS_PARA_CONCIERGE|STATUS|0|\n");
        start();

        FakeServer.waitFor(() -> status.getText().length() > 0);
        assertEquals("Sem licença para este aplicativo", status.getText().toString());
        // Built after BOOT was saved, so this screen also comes up in Portuguese.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Salvar", ((Button) settings.findViewById(R.id.save)).getText().toString());
    }
}
