package br.com.pellaro.conciergemensagens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.pellaro.support.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: answers the app's BOOT and STATUS lines on a loopback port, one request a
 * connection, and points Settings at it.
 */
class FakeServer {

    static void start(final String boot, final String status) throws IOException {
        final ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    String line = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                            StandardCharsets.UTF_16LE)).readLine();
                    String answer = line.contains("|BOOT|") ? boot : status;
                    socket.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_16LE));
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        pointSettingsAt(server.getLocalPort());
    }

    static void pointSettingsAt(int port) {
        Settings.getInstance().saveIp("127.0.0.1");
        Settings.getInstance().savePort(port);
    }

    /** Keeps the main looper going, as the app's would, until done or twenty seconds have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
