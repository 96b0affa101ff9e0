/*
 * Robolectric tests of SessionManager.send against a one-shot loopback server that reads the
 * UTF-16LE request line and writes a scripted answer. The callback records every outcome in a list
 * the test reads afterwards. The cases are a connection closed with no answer, an answer sent
 * after ten seconds, and a UTF-16LE character split across two writes.
 */
package br.com.pellaro.network;

import static java.nio.charset.StandardCharsets.UTF_16LE;
import static org.junit.Assert.assertEquals;

import br.com.pellaro.network.requests.StatusRequest;
import br.com.pellaro.network.socket.SocketClient;
import br.com.pellaro.support.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private static final String STATUS = "MENSAGENS_PARA_CONCIERGE|STATUS|0|\n";

    /**
     * Copy-on-write list because outcomes are added from the network side while the test thread
     * reads them.
     */
    private final List<String> outcomes = new CopyOnWriteArrayList<>();

    private final SocketClient.SocketClientCallback callback = new SocketClient.SocketClientCallback() {
        @Override
        public void onConnectionTimeout() {
            outcomes.add("connection timeout");
        }

        @Override
        public void onWriteTimeout() {
            outcomes.add("write timeout");
        }

        @Override
        public void onReadTimeout() {
            outcomes.add("read timeout");
        }

        @Override
        public void onResponse(String res) {
            outcomes.add(res);
        }
    };

    private interface Answer {
        void write(OutputStream out) throws Exception;
    }

    /** Takes one connection on a loopback port, reads the request line and answers it. */
    private static void serveOnce(final Answer answer) throws Exception {
        // Port 0 picks a free port; a backlog of 1 suits the single expected connection.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // The server socket closes with the connection, so later connects to this port are
            // refused.
            try (ServerSocket closing = server; Socket socket = server.accept()) {
                // Reading the whole request line first means the answer is written only after the
                // client has sent everything.
                new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_16LE)).readLine();
                answer.write(socket.getOutputStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        // SessionManager reaches this server through the stored address and port.
        Settings.getInstance().saveIp("127.0.0.1");
        Settings.getInstance().savePort(server.getLocalPort());
    }

    @Test
    public void aRequestWithoutResponseReportsOnlyTheEmptyAnswer() throws Exception {
        // The connection closes without any bytes written.
        serveOnce(out -> { });

        SessionManager.getInstance().send(new StatusRequest(), false, callback);

        // Waits past the ten-second limit so any extra timeout call would be recorded too.
        Thread.sleep(11000);
        assertEquals(Collections.singletonList(""), outcomes);
    }

    @Test
    public void anAnswerAfterTheTenSecondLimitIsNotReportedToo() throws Exception {
        serveOnce(out -> {
            // Answers after 11 seconds, past the ten-second limit.
            Thread.sleep(11000);
            out.write(STATUS.getBytes(UTF_16LE));
        });

        SessionManager.getInstance().send(new StatusRequest(), callback);

        Thread.sleep(12000);
        // Exactly one outcome, the timeout, with no late answer recorded after it.
        assertEquals(Collections.singletonList("write timeout"), outcomes);
    }

    @Test
    public void aCharacterSplitBetweenTwoReadsIsKept() throws Exception {
        serveOnce(out -> {
            byte[] bytes = STATUS.getBytes(UTF_16LE);
            // Three bytes are one whole UTF-16LE character plus the first byte of the next, so
            // that character straddles two reads.
            out.write(bytes, 0, 3);
            // Flush and pause so the two parts reach the client as separate reads.
            out.flush();
            Thread.sleep(300);
            out.write(bytes, 3, bytes.length - 3);
        });

        SessionManager.getInstance().send(new StatusRequest(), callback);

        long end = System.currentTimeMillis() + 12000;
        // Polls up to 12 seconds, ending as soon as an outcome is recorded.
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList(STATUS), outcomes);
    }
}
