/*
 * Application subclass that keeps a static reference to itself, opens the message database once at
 * start-up and hands out the one DaoSession built on it. It also wraps one private
 * SharedPreferences file with int and string getters and setters. Other classes reach both through
 * getInstance(), which returns null until the platform has run onCreate.
 */
package br.com.pellaro.conciergemensagens;

import android.content.SharedPreferences;

import br.com.pellaro.conciergemensagens.db.DaoMaster;
import br.com.pellaro.conciergemensagens.db.DaoSession;

import com.jaltelix.application.BApplication;

public class App extends BApplication {
    /**
     * Set in onCreate; anything calling getInstance() earlier gets null.
     */
    private static App instance;

    private DaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The database is opened once, for the whole app.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "concierge-messages-db");
        // The session uses Session identity scope, so an entity loaded twice by key comes back as
        // the same cached object.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences("concierge_preferences", MODE_PRIVATE);
    }

    public void savePreferenceInt(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after a save already sees the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    public void savePreferenceString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public int getPreferenceInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public String getPreferenceString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }
}
