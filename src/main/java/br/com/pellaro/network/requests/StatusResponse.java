/*
 * Parses a pipe-separated STATUS reply. The third field is the status code, and the fields from
 * the fourth on are header and text pairs, each saved as a new message through MessageDaoImpl. The
 * reply counts as valid only when the status is 1. A reply that is null or has too few fields
 * leaves status at 0.
 */
package br.com.pellaro.network.requests;

import android.content.Context;

import br.com.pellaro.conciergemensagens.R;
import br.com.pellaro.conciergemensagens.db.MessageDaoImpl;

public class StatusResponse extends Response {

    private int status;

    public StatusResponse(String res) {
        super(res);
    }

    @Override
    public void parse(String res) {
        if (res == null) {
            return;
        }

        String[] fields = res.split("\\|");

        // With fewer than three fields no status is read, and status stays 0.
        if (fields.length < 3) {
            return;
        }

        status = Integer.parseInt(fields[2]);

        // At least indices 3 and 4, one header and one text, are needed before any message is
        // stored.
        if (fields.length < 5) {
            return;
        }

        // Remaining fields alternate between header and text
        int fieldIndex = 0;
        String header = "";
        MessageDaoImpl messageDao = new MessageDaoImpl();

        // For "X|STATUS|1|Hi|Body|\n", index 3 sets header "Hi", index 4 stores ("Hi", "Body"),
        // and index 5 ("\n") becomes a header with no text after it.
        for (int i = 3; i < fields.length; i++) {
            if (fieldIndex % 2 == 0) {
                header = fields[i];
            } else if (header != null && header.trim().length() > 0 && fields[i] != null && fields[i].trim().length() > 0) {
                messageDao.insert(header, fields[i]);
            }

            fieldIndex++;
        }
    }

    @Override
    public boolean isValid() {
        return status == 1;
    }

    @Override
    public String getInvalidReason() {
        return null;
    }

    public String getErrorMessage(Context context) {
        // Only status 0 has a message, the no-license text; any other status gives an empty
        // string.
        if (status == 0) {
            return context.getString(R.string.msg_no_license);
        }

        return "";
    }
}
