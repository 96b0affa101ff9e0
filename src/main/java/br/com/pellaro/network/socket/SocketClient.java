/*
 * TCP client for one address and port, shared by the whole process. write and read each do their
 * work on a new background thread, send and receive text as UTF-16LE, and treat a received chunk
 * that contains a newline as the end of a response. write connects lazily. A failure to connect,
 * write or read is reported through SocketClientCallback; connect and write failures also close
 * the socket so the next write reconnects. The socket, isConnected and both callbacks are shared
 * between the caller's thread and these worker threads.
 */
package br.com.pellaro.network.socket;

import android.support.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient {

    public static final String TAG = "SocketClient";
    /**
     * Connect timeout in milliseconds.
     */
    public static final int CONNECTION_TIMEOUT = 2 * 1000; // 2 seconds

    private static SocketClient instance;

    private String address;
    private int port;
    private Socket socket;
    /**
     * Set after a successful connect; close and end of stream clear it.
     */
    private boolean isConnected;
    private SocketClientCallback callback;
    private SocketJobCallback jobCallback;

    private SocketClient(String address, int port) {
        this.address = address;
        this.port = port;

        socket = new Socket();
    }

    public static SocketClient getInstance(String address, int port) {
        // A different address or port closes the shared client's socket and replaces the client, and
        // the new client starts with a fresh socket.
        if (instance == null || !address.equals(instance.address) || port != instance.port) {
            if (instance != null) {
                instance.close();
            }

            instance = new SocketClient(address, port);
        }

        return instance;
    }

    public void setCallback(SocketClientCallback callback) {
        this.callback = callback;
    }

    private void connect() throws IOException {
        // A closed Socket cannot connect again, so a new one is made; a socket that was never
        // connected is reused.
        if (socket.isClosed()) {
            socket = new Socket();
        }

        // Resolves the host name, then connects with a limit of 2000 ms; any failure is thrown to
        // write's thread.
        socket.connect(new InetSocketAddress(InetAddress.getByName(address), port), CONNECTION_TIMEOUT);
        isConnected = true;
    }

    public void write(@NonNull final String data, @NonNull final SocketJobCallback writeCallback) {
        // Stored in a field so the read thread can also report onReadCompleted; a later write
        // replaces it.
        this.jobCallback = writeCallback;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connects when no connect has succeeded or the socket has since been closed.
                if (!isConnected || !socket.isConnected() || socket.isClosed()) {
                    try {
                        connect();
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (callback != null) {
                            // Any connect failure, an unknown host included, is reported as a
                            // connection timeout.
                            callback.onConnectionTimeout();
                        }

                        close();

                        return;
                    }
                }

                try {
                    BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream());
                    // Two bytes per character, low byte first: "AB" is sent as 41 00 42 00.
                    bos.write(data.getBytes("UTF-16LE"));
                    bos.flush();

                    // Runs only after the flush succeeds; the callee decides whether to read next.
                    jobCallback.onWriteCompleted();
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callback != null) {
                        // Any write error is reported as a write timeout, and the socket is closed
                        // so the next write reconnects.
                        callback.onWriteTimeout();
                    }

                    close();
                }
            }
        }).start();
    }

    public void read() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer message = new StringBuffer();

                // Up to 10240 characters are taken per read call.
                char[] buffer = new char[10 * 1024];
                int numread;
                String bufstr;

                try {
                    // The reader keeps a character split between two TCP reads whole.
                    Reader reader = new InputStreamReader(socket.getInputStream(), "UTF-16LE");
                    while ((numread = reader.read(buffer, 0, buffer.length)) > 0) {
                        bufstr = new String(buffer, 0, numread);
                        message.append(bufstr);

                        // Only the latest chunk is checked, so chunks "AB" then "C\nD" produce one
                        // response, "ABC\nD", with the text after the newline included.
                        if (bufstr.contains("\n")) {
                            if (callback != null) {
                                callback.onResponse(message.toString());

                                // The buffer is cleared only when a callback is set; otherwise
                                // text keeps accumulating.
                                message = new StringBuffer();

                                jobCallback.onReadCompleted();
                            }
                        }
                    }

                    // At end of stream the socket is closed and the flag cleared, so the next
                    // write reconnects.
                    if (numread == -1) {
                        isConnected = false;
                        socket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callback != null) {
                        // Any read error, including the socket being closed from another thread
                        // during a blocked read, is reported as a read timeout.
                        callback.onReadTimeout();
                    }

                }
            }
        }).start();
    }

    public void close() {
        // Cleared first so that write's check reconnects, even if closing the socket throws.
        isConnected = false;

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress notices for the current write job; they come on the worker threads.
     */
    public interface SocketJobCallback {
        void onWriteCompleted();
        void onReadCompleted();
    }

    /**
     * Final outcomes of a request, delivered on the worker threads.
     */
    public interface SocketClientCallback {
        void onConnectionTimeout();
        void onWriteTimeout();
        void onReadTimeout();
        void onResponse(String res);
    }
}
