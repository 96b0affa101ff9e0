/*
 * Main screen that lists stored messages as checkable rows and keeps them in step with the server.
 * Each resume sends a BOOT request. Every answer or timeout goes through ScreenCallback, which on
 * the UI thread queues statusCheck after the configured number of seconds, but only while the
 * screen is resumed. statusCheck sends STATUS; parsing the answer stores its messages, then the
 * list is reloaded from the database and the status line shows any error. onPause clears the flag
 * and drops the queued check, which ends the polling chain.
 */
package br.com.pellaro.conciergemensagens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.pellaro.conciergemensagens.db.Message;
import br.com.pellaro.conciergemensagens.db.MessageDaoImpl;
import br.com.pellaro.network.SessionManager;
import br.com.pellaro.network.requests.BootRequest;
import br.com.pellaro.network.requests.StatusRequest;
import br.com.pellaro.network.requests.StatusResponse;
import br.com.pellaro.network.socket.SocketClient;
import br.com.pellaro.support.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: boots from the server, then checks its status every few seconds and lists the
 * stored messages.
 */
public class MainActivity extends Activity {

    /**
     * Shared singleton: BOOT answers saved here set the hotel name, language, clock format and
     * check interval used below.
     */
    private final Settings settings = Settings.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MessageDaoImpl messageDao;
    /**
     * Rows map by index to this list, and showMessages replaces both together, so a click position
     * always finds the entity its row was drawn from.
     */
    private List<Message> messages;
    /**
     * True between onResume and onPause; ScreenCallback only queues another check while it is set.
     */
    private boolean checking;

    private TextView hotelName;
    private TextView status;
    private ListView list;

    /**
     * One status poll. Its callback queues the next one, so the polls form a chain rather than a
     * fixed timer.
     */
    private final Runnable statusCheck = new Runnable() {
        @Override
        public void run() {
            SessionManager.getInstance().send(new StatusRequest(), new ScreenCallback() {
                @Override
                void onAnswer(String res) {
                    StatusResponse response = new StatusResponse(res);

                    // Reload after the response has been parsed so newly stored rows appear; a
                    // valid answer blanks the status line.
                    showMessages();
                    status.setText(response.isValid() ? "" : response.getErrorMessage(MainActivity.this));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout is inflated after the screen language has been
        // set up.
        settings.setupScreenIdiom(this);
        setContentView(R.layout.activity_main);

        messageDao = new MessageDaoImpl();
        hotelName = findViewById(R.id.hotel_name);
        status = findViewById(R.id.status);
        list = findViewById(R.id.messages);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view updates the row's checked state before calling this listener, so
                // the entity copies the new state and is written back.
                Message message = messages.get(position);
                message.setChecked(list.isItemChecked(position));
                messageDao.update(message);
            }
        });

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        hotelName.setText(settings.getHotelName());
        showMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set before the request so its callback goes on to start the polling chain.
        checking = true;
        SessionManager.getInstance().send(new BootRequest(), new ScreenCallback() {
            @Override
            void onAnswer(String res) {
                // A refused BOOT line leaves the stored values as they were, so the name shown
                // below stays the previous one.
                settings.saveBoot(res);
                settings.setupScreenIdiom(MainActivity.this);
                hotelName.setText(settings.getHotelName());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        checking = false;
        // A request already in flight still calls back, but with checking false it will not queue
        // another check.
        handler.removeCallbacks(statusCheck);
    }

    private void showMessages() {
        messages = messageDao.fetchAll();

        // 24-hour pattern gives e.g. 21:05, the 12-hour one 09:05 PM; the choice follows the BOOT
        // language.
        SimpleDateFormat format = new SimpleDateFormat(settings.isClock24Hours() ? "HH:mm" : "hh:mm a");
        List<String> rows = new ArrayList<>();
        for (Message message : messages) {
            // A row reads e.g. "21:05 Room 12\nTaxi at nine", with header and text on separate
            // lines.
            rows.add(format.format(message.getDateWhen()) + " " + message.getHeader() + "\n" + message.getText());
        }

        // A new adapter resets every checked state, so the loop restores them from the entities; a
        // null flag counts as unchecked.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < messages.size(); i++) {
            list.setItemChecked(i, Boolean.TRUE.equals(messages.get(i).getChecked()));
        }
    }

    /**
     * Hands each outcome to the UI thread and, whatever it is, schedules the next status check.
     */
    private abstract class ScreenCallback implements SocketClient.SocketClientCallback {

        /**
         * Runs on the UI thread and only with a non-null answer.
         */
        abstract void onAnswer(String res);

        /**
         * All four callback outcomes end here, with timeouts passed as null.
         */
        private void onOutcome(final String res) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null means no answer arrived: show the no-connection text instead of calling
                    // onAnswer.
                    if (res == null) {
                        status.setText(R.string.msg_no_connection);
                    } else {
                        onAnswer(res);
                    }

                    // Removing first keeps at most one check queued, even when a BOOT and a STATUS
                    // answer both arrive.
                    handler.removeCallbacks(statusCheck);
                    if (checking) {
                        // Interval in seconds from BOOT; e.g. 5 gives a 5000 ms delay. The long
                        // literal keeps the product in long arithmetic.
                        handler.postDelayed(statusCheck, settings.getSecondsBetweenStatusCheck() * 1000L);
                    }
                }
            });
        }

        @Override
        public void onConnectionTimeout() {
            onOutcome(null);
        }

        @Override
        public void onWriteTimeout() {
            onOutcome(null);
        }

        @Override
        public void onReadTimeout() {
            onOutcome(null);
        }

        @Override
        public void onResponse(String res) {
            onOutcome(res);
        }
    }
}
