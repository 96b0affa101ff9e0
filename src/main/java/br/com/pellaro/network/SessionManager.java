/*
 * Sends one Request over the shared SocketClient and reports a single outcome to the caller. Each
 * send wraps the caller's callback in a first-outcome guard, cancels any running timer and starts
 * a new 10-second one. It then gets the client for the request's address and port, installs the
 * wrapper, and writes the command. After the write it either reads a reply or reports an empty
 * response at once. The timer field is shared by all sends, so starting a new send cancels the
 * timer of any send still waiting.
 */
package br.com.pellaro.network;

import android.util.Log;

import br.com.pellaro.network.requests.Request;
import br.com.pellaro.network.socket.SocketClient;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionManager {

    private static final String TAG = "SessionManager";

    /**
     * Created lazily on first getInstance call.
     */
    private static SessionManager instance;

    private Timer timeoutTimer;

    private SessionManager() {
        timeoutTimer = new Timer();
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    /**
     * Shortcut that always waits for a reply.
     */
    public void send(Request request, final SocketClient.SocketClientCallback callback) {
        send(request, true, callback);
    }

    /**
     * A cancelled Timer cannot schedule again, which is why send builds a new one; setting the
     * field to null makes a second call do nothing.
     */
    private void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        timeoutTimer = null;
    }

    public void send(Request request, final boolean hasResponse, final SocketClient.SocketClientCallback callback) {
        // The first outcome, the timeout included, cancels the timer and is the only one reported,
        // so the timeout fires only when no result arrived within the limit, and a late result is
        // dropped.
        final AtomicBoolean finished = new AtomicBoolean();
        SocketClient.SocketClientCallback callbackWrapper = new SocketClient.SocketClientCallback() {
            @Override
            public void onConnectionTimeout() {
                if (finished.getAndSet(true)) {
                    return;
                }

                cancelTimeoutTimer();

                callback.onConnectionTimeout();
            }

            @Override
            public void onWriteTimeout() {
                if (finished.getAndSet(true)) {
                    return;
                }

                cancelTimeoutTimer();

                callback.onWriteTimeout();
            }

            @Override
            public void onReadTimeout() {
                if (finished.getAndSet(true)) {
                    return;
                }

                cancelTimeoutTimer();

                callback.onReadTimeout();
            }

            @Override
            public void onResponse(String res) {
                if (finished.getAndSet(true)) {
                    return;
                }

                cancelTimeoutTimer();

                callback.onResponse(res);
            }
        };

        // Cancel running timer
        cancelTimeoutTimer();

        // Creates another timer
        timeoutTimer = new Timer();

        // After 10000 ms with no outcome, this is reported as a write timeout, even if the write
        // finished and the read is still waiting.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callbackWrapper.onWriteTimeout();
            }
        }, 10 * 1000);

        // May close and replace the shared client when the address or port changed since the last
        // send.
        final SocketClient client = SocketClient.getInstance(request.getAddress(), request.getPort());
        // The client reports only to the callback set last, so each send takes over from the one
        // before.
        client.setCallback(callbackWrapper);

        client.write(request.getCommand(), new SocketClient.SocketJobCallback() {
            @Override
            public void onWriteCompleted() {
                if (hasResponse) {
                    client.read();
                } else {
                    // With no reply expected, an empty string is reported as the response right
                    // after the write succeeds.
                    callbackWrapper.onResponse("");
                }
            }

            @Override
            public void onReadCompleted() {
                // This only logs; the reply text reaches the caller through onResponse.
                Log.d(TAG, "Read completed.");
            }
        });
    }
}
