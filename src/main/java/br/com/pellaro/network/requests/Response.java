/*
 * Base class that keeps the raw reply text and parses it while it is being built.
 */
package br.com.pellaro.network.requests;

public abstract class Response {

    public abstract void parse(String res);

    protected String response;

    public Response(String res) {
        this.response = res;

        // parse runs before the subclass constructor body, so a subclass field with an initializer
        // would overwrite what parse set.
        parse(res);
    }

    public abstract boolean isValid();
    public abstract String getInvalidReason();
}
