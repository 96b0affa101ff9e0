/*
 * Manual harness rather than an assertion test. It points Settings at the address and port given
 * as system properties and starts MainActivity under Robolectric. For the given number of seconds
 * it advances the main looper in step with real time. Each time the screen changes it prints a
 * snapshot: hotel name, status line, and each row marked [x] or [ ] for its checked state.
 */
package br.com.pellaro.conciergemensagens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import br.com.pellaro.support.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app, with Robolectric as its host, and prints the main screen whenever it changes:
 * mvn test -Dtest=StartApp -Daddress=127.0.0.1 -Dport=10080 -Dseconds=30
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws InterruptedException {
        Settings.getInstance().saveIp(System.getProperty("address", "127.0.0.1"));
        // A non-numeric -Dport makes parseInt throw, failing the run before the screen starts.
        Settings.getInstance().savePort(Integer.parseInt(System.getProperty("port", "10080")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Default 20 seconds; -Dseconds=30 gives a 30000 ms run.
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "20"));
        String shown = "";
        while (System.currentTimeMillis() < end) {
            // The main looper's clock keeps in step with real time.
            Thread.sleep(100);
            // Delayed posts such as the next status check run only when the looper is idled, so
            // 100 ms idled per 100 ms slept keeps their timing close to real.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            String screen = screen(activity);
            // Printing only on change keeps polls that bring nothing new out of the output.
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
        }
    }

    private static String screen(MainActivity activity) {
        StringBuilder screen = new StringBuilder("----\n");
        screen.append(((TextView) activity.findViewById(R.id.hotel_name)).getText()).append('\n');
        screen.append("status: ").append(((TextView) activity.findViewById(R.id.status)).getText()).append('\n');
        ListView list = activity.findViewById(R.id.messages);
        for (int i = 0; i < list.getCount(); i++) {
            // A row prints e.g. "[x] 21:05 Room 12" followed by its text on the next line.
            screen.append(list.isItemChecked(i) ? "[x] " : "[ ] ").append(list.getItemAtPosition(i)).append('\n');
        }
        return screen.toString();
    }
}
