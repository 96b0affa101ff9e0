// Stand-in for the hotel's concierge message server, which cannot be had here: a small program
// that answers the app's BOOT and STATUS requests on 127.0.0.1, in UTF-16LE, one request a
// connection. For the licence it is a licence server and always refuses: every STATUS answer
// carries status 0, and nothing changes that.
//
//   java stubs/ConciergeServer.java [--port 10080] [--language 2] [--password ""] [--seconds 5]
//       [--days 2] [--hotel "Seaside Resort"]
//
// Each line typed on standard input as header|text is queued; the next STATUS answer carries every
// queued message, in order, and forgets them.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConciergeServer {

    private static final String PREFIX = "MENSAGENS_PARA_CONCIERGE|";

    private static final List<String> queued = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>(Map.of("--port", "10080", "--language", "2",
                "--password", "", "--seconds", "5", "--days", "2", "--hotel", "Seaside Resort"));
        for (int i = 0; i < args.length; i += 2) {
            if (!options.containsKey(args[i]) || i + 1 == args.length) {
                throw new IllegalArgumentException("Unknown option or missing value: " + args[i]);
            }
            options.put(args[i], args[i + 1]);
        }
        String boot = PREFIX + "BOOT|" + options.get("--language") + "|" + options.get("--password") + "|"
                + options.get("--seconds") + "|" + options.get("--days") + "|" + options.get("--hotel") + "|\n";

        Thread input = new Thread(ConciergeServer::queueInput);
        input.setDaemon(true);
        input.start();

        int port = Integer.parseInt(options.get("--port"));
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Concierge server stand-in listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket socket = server.accept()) {
                    socket.setSoTimeout(5000);
                    String request = readLine(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_16LE));
                    String answer;
                    if (request.startsWith(PREFIX + "BOOT|")) {
                        answer = boot;
                    } else if (request.startsWith(PREFIX + "STATUS|")) {
                        answer = status();
                    } else {
                        System.out.println("Closed without an answer: " + request);
                        continue;
                    }
                    socket.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_16LE));
                    System.out.println(request + " -> " + answer.trim());
                } catch (IOException e) {
                    System.out.println("Connection dropped: " + e.getMessage());
                }
            }
        }
    }

    private static String readLine(Reader reader) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1 && c != '\n') {
            line.append((char) c);
        }
        return line.toString();
    }

    private static synchronized String status() {
        StringBuilder answer = new StringBuilder(PREFIX + "STATUS|0|");
        for (String message : queued) {
            answer.append(message).append('|');
        }
        queued.clear();
        return answer.append('\n').toString();
    }

    private static void queueInput() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                String[] pair = line.split("\\|", -1);
                if (pair.length == 2) {
                    synchronized (ConciergeServer.class) {
                        queued.add(line);
                    }
                    System.out.println("Queued: " + line);
                } else {
                    System.out.println("Not queued, expected header|text: " + line);
                }
            }
        } catch (IOException e) {
            System.out.println("Standard input closed: " + e.getMessage());
        }
    }
}
