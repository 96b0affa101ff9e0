/*
 * Base class for requests that holds the command text and the server address and port. The address
 * and port are read from Settings when the request is built, so changing the settings later does
 * not affect a request already created.
 */
package br.com.pellaro.network.requests;

import br.com.pellaro.support.Settings;

public abstract class Request {

    private String address;
    private int port;
    private String command;

    public Request(String command) {
        this.command = command;

        // Read once here; getAddress and getPort return these stored values.
        address = Settings.getInstance().getIp();
        port = Settings.getInstance().getPort();
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getCommand() {
        return command;
    }
}
