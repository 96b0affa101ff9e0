/*
 * Request whose command is a fixed pipe-separated STATUS line ending in a newline.
 */
package br.com.pellaro.network.requests;

public class StatusRequest extends Request {

    public StatusRequest() {
        super("MENSAGENS_PARA_CONCIERGE|STATUS|0|\n");
    }
}
