/*
 * Request whose command is a fixed pipe-separated BOOT line ending in a newline.
 */
package br.com.pellaro.network.requests;

public class BootRequest extends Request {

    public BootRequest() {
        super("MENSAGENS_PARA_CONCIERGE|BOOT|0|\n");
    }
}
