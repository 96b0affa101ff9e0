/*
 * Robolectric tests of MessageDaoImpl: insert followed by fetchAll keeps insertion order, and
 * reading drops old checked messages while keeping unchecked ones. fetchPending returns only the
 * unchecked rows.
 */
package br.com.pellaro.conciergemensagens.db;

import static org.junit.Assert.assertEquals;

import br.com.pellaro.conciergemensagens.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoImplTest {

    private static List<String> headers(List<Message> messages) {
        List<String> headers = new ArrayList<>();
        for (Message message : messages) {
            headers.add(message.getHeader());
        }
        return headers;
    }

    @Test
    public void fetchAllGivesMessagesInInsertionOrder() {
        MessageDaoImpl messages = new MessageDaoImpl();
        messages.insert("Room 12", "Taxi at nine");
        messages.insert("Room 40", "Late checkout");

        List<Message> all = messages.fetchAll();
        assertEquals(Arrays.asList("Room 12", "Room 40"), headers(all));
        // Index 1 is the second insert, so the text also follows insertion order.
        assertEquals("Late checkout", all.get(1).getText());
    }

    @Test
    public void readsRemoveOnlyCheckedMessagesOlderThanTheKeptDays() {
        // Two days are kept while BOOT gave none.
        MessageDao dao = App.getInstance().getDaoSession().getMessageDao();
        long now = System.currentTimeMillis();
        // Rows go in through the raw DAO so their dates can lie in the past, which
        // MessageDaoImpl.insert does not offer.
        Date threeDaysAgo = new Date(now - TimeUnit.DAYS.toMillis(3));
        dao.insert(new Message(null, "old checked", "a", threeDaysAgo, true));
        dao.insert(new Message(null, "young checked", "b", new Date(now - TimeUnit.HOURS.toMillis(60)), true));
        dao.insert(new Message(null, "old pending", "c", threeDaysAgo, false));

        MessageDaoImpl messages = new MessageDaoImpl();
        // Only the three-day-old checked row is gone; the survivors keep insertion order, and
        // fetchPending drops the checked one.
        assertEquals(Arrays.asList("young checked", "old pending"), headers(messages.fetchAll()));
        assertEquals(Arrays.asList("old pending"), headers(messages.fetchPending()));
    }
}
