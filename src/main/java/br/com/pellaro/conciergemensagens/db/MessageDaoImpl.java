/*
 * Wraps the session's MessageDao, taken from the App singleton, in the message operations the app
 * uses. New messages are stamped with the current time and start unchecked. Both fetch methods
 * first delete checked messages older than the configured number of days, then return rows in
 * ascending id order, which is insertion order.
 */
package br.com.pellaro.conciergemensagens.db;

import br.com.pellaro.conciergemensagens.App;
import br.com.pellaro.support.Settings;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageDaoImpl {
    private MessageDao dao;

    public MessageDaoImpl() {
        dao = App.getInstance().getDaoSession().getMessageDao();
    }

    public void insert(String header, String text) {
        Message message = new Message();
        message.setHeader(header);
        message.setText(text);

        message.setDateWhen(new Date());
        // Starting unchecked keeps a new message in fetchPending until update stores it as
        // checked.
        message.setChecked(false);

        dao.insert(message);
    }

    public List<Message> fetchAll() {
        // Purging first means expired checked messages are gone from the database before the query
        // runs, so they never appear in the result.
        checkOldMessageAndRemove();

        QueryBuilder<Message> qb = dao.queryBuilder();

        qb.orderAsc(MessageDao.Properties.Id);

        return qb.build().list();
    }

    public List<Message> fetchPending() {
        checkOldMessageAndRemove();

        // In SQL, CHECKED = 0 does not match rows whose CHECKED is NULL.
        QueryBuilder<Message> qb = dao.queryBuilder().where(MessageDao.Properties.Checked.eq(false));
        qb.orderAsc(MessageDao.Properties.Id);

        return qb.build().list();
    }

    public void update(Message message) {
        dao.update(message);
    }

    // Removes checked messages older than the configured number of days
    private void checkOldMessageAndRemove() {
        QueryBuilder<Message> qb = dao.queryBuilder();

        // Every row is loaded and filtered here in memory, not by a query condition.
        List<Message> loaded = qb.build().list();
        Date now = new Date();

        for (Message cur : loaded) {
            if (cur.getChecked()) {
                long diff = now.getTime() - cur.getDateWhen().getTime();

                // toDays truncates: a message checked 3.9 days ago gives 3, so with a setting of 3
                // it is kept until more than 4 whole days have passed.
                if (TimeUnit.MILLISECONDS.toDays(diff) > Settings.getInstance().getDaysToKeepCheckedMessages()) {
                    dao.delete(cur);
                }
            }
        }
    }

    public void removeAll() {
        dao.deleteAll();
    }
}
