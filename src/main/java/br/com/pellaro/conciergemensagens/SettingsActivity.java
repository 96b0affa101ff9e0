/*
 * Settings screen that shows the stored server address, port and apartment. When Save is pressed,
 * it stores the edited values only if the typed password equals the settings password from the
 * last BOOT answer. Otherwise it shows a toast and stays open. A successful save closes the
 * screen.
 */
package br.com.pellaro.conciergemensagens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.pellaro.support.Settings;

import com.jaltelix.util.NumberUtils;

/**
 * Configuration screen: saves the server's address and port and the apartment, behind the
 * password that BOOT gave.
 */
public class SettingsActivity extends Activity {

    private final Settings settings = Settings.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings.setupScreenIdiom(this);
        setContentView(R.layout.activity_settings);

        final EditText password = findViewById(R.id.password);
        final EditText address = findViewById(R.id.address);
        final EditText port = findViewById(R.id.port);
        final EditText apartment = findViewById(R.id.apartment);

        address.setText(settings.getIp());
        // The port is stored as a number and shown as its decimal text.
        port.setText(String.valueOf(settings.getPort()));
        apartment.setText(settings.getApartment());

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact string match: with the BOOT line used in SettingsActivityTest the password
                // is 1234, so 4321 is refused and nothing is written.
                if (!password.getText().toString().equals(settings.getSettingsPassword())) {
                    Toast.makeText(SettingsActivity.this, R.string.msg_wrong_password, Toast.LENGTH_SHORT).show();
                    return;
                }

                settings.saveIp(address.getText().toString());
                // The field text goes through NumberUtils.parseInt; e.g. "10081" is stored as
                // 10081.
                settings.savePort(NumberUtils.parseInt(port.getText().toString()));
                settings.saveApartment(apartment.getText().toString());
                // Returning to MainActivity resumes it, which sends a fresh BOOT request.
                finish();
            }
        });
    }
}
