/*
 * Wraps the App preference store in a lazily created singleton, reading and writing typed values
 * under fixed keys, each getter supplying its own default. saveBoot parses a pipe-delimited boot
 * record into five stored values that the getters later return. getHotelIdiom and setupScreenIdiom
 * both map the stored idiom code to a language, falling back to English. setupScreenIdiom changes
 * the given context's resource configuration, so resources loaded afterwards use that locale.
 */
package br.com.pellaro.support;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import br.com.pellaro.conciergemensagens.App;

import java.util.Locale;

public class Settings {
	private static final String TAG = Settings.class.getSimpleName();
	private static Settings instance;

	/**
	 * Codes stored under the idiom key; 5 and 7 have no case in either switch below, so they
	 * resolve to English.
	 */
	public static final int IDIOM_PORTUGUESE = 1, IDIOM_ENGLISH = 2, IDIOM_SPANISH = 3, IDIOM_FRENCH = 4,
			IDIOM_JAPANESE = 5, IDIOM_GERMAN = 6, IDIOM_ITALIAN = 7;

	public static final String PREFERENCE_TIME_GROUP_AM_PM = "preference_time_group_am_pm";
	public static final String PREFERENCE_TIME_GROUP = "preference_time_group";
	public static final String PREFERENCE_TIME_GUEST_AM_PM = "preference_time_guest_am_pm";
	public static final String PREFERENCE_TIME_GUEST = "preference_time_guest";
	public static final String PREFERENCE_SERVER_ADDRESS = "preference_server_address";
	public static final String PREFERENCE_SERVER_PORT = "preference_server_port";
	public static final String PREFERENCE_APARTMENT = "preference_apartment";
	public static final String PREFERENCE_GROUP = "preference_group";

	public static final String PREFERENCE_SERVER_ADDRESS_DEFAULT = "192.168.15.192";
	public static final int PREFERENCE_SERVER_PORT_DEFAULT = 10080;

	private Settings() {
	}

	/**
	 * Created on the first call and reused afterwards; all state lives in App preferences, not in
	 * this object.
	 */
	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}

	public boolean saveBoot(String boot) {
		if (boot == null) {
			return false;
		}

		// The pipe is escaped because split takes a regex; split also drops trailing empty fields,
		// so a record whose last field is empty yields fewer than seven parts and is rejected.
		String[] split = boot.split("\\|");
		// Example: "a|b|1|pw|5|2|Name" gives seven parts, storing idiom 1, password "pw", 5
		// seconds, 2 days and "Name"; parts past index 6 are ignored.
		if (split.length < 7) {
			return false;
		}

		try {
			App app = App.getInstance();

			// fields 0 and 1 are not stored
			app.savePreferenceInt("intIdiomaDoHotel", Integer.parseInt(split[2]));
			app.savePreferenceString("strSenhaParaTelaDeConfiguracao", split[3]);
			app.savePreferenceInt("intSegundosEntre2EnviosConsecutivosDoStatus", Integer.parseInt(split[4]));
			app.savePreferenceInt("intDiasParaManterMensagensJahTratadas", Integer.parseInt(split[5]));
			app.savePreferenceString("strNomeDoHotelQueApareceNaTelaPrincipal", split[6]);

			return true;
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return false;
		}
	}

	public int getDaysToKeepCheckedMessages() {
		App app = App.getInstance();

		return app.getPreferenceInt("intDiasParaManterMensagensJahTratadas", 2);
	}

	public int getSecondsBetweenStatusCheck() {
		App app = App.getInstance();

		return app.getPreferenceInt("intSegundosEntre2EnviosConsecutivosDoStatus", 5);
	}

	public String getHotelName() {
		App app = App.getInstance();

		return app.getPreferenceString("strNomeDoHotelQueApareceNaTelaPrincipal", "Seaside Resort");
	}

	public String getSettingsPassword() {
		App app = App.getInstance();

		return app.getPreferenceString("strSenhaParaTelaDeConfiguracao", "");
	}

	/**
	 * Only Portuguese, German and French give a 24-hour clock.
	 */
	public boolean isClock24Hours() {
		return "pt".equals(getHotelIdiom()) || "de".equals(getHotelIdiom()) || "fr".equals(getHotelIdiom());
	}

	public String getHotelIdiom() {
		App app = App.getInstance();
		// Unknown codes keep the initial "en", matching the English fallback in setupScreenIdiom.
		int idiom = app.getPreferenceInt("intIdiomaDoHotel", IDIOM_ENGLISH);
		String language = "en";

		switch (idiom) {
		case IDIOM_ENGLISH:
			language = "en";
			break;
		case IDIOM_PORTUGUESE:
			language = "pt";
			break;
		case IDIOM_SPANISH:
			language = "es";
			break;
		case IDIOM_FRENCH:
			language = "fr";
			break;
		case IDIOM_GERMAN:
			language = "de";
			break;
		}

		return language;
	}

	public void setupScreenIdiom(Context context) {
		Resources resources = context.getResources();

		Configuration configuration = resources.getConfiguration();

		App app = App.getInstance();
		int idiom = app.getPreferenceInt("intIdiomaDoHotel", IDIOM_ENGLISH);

		// en
		configuration.setLocale(new Locale("en", "US"));

		// Any code without a case keeps the en-US locale set just above.
		switch (idiom) {
		case IDIOM_PORTUGUESE:
			configuration.setLocale(new Locale("pt", "BR"));
			break;
		case IDIOM_SPANISH:
			configuration.setLocale(new Locale("es"));
			break;
		case IDIOM_FRENCH:
			configuration.setLocale(new Locale("fr"));
			break;
		case IDIOM_GERMAN:
			configuration.setLocale(new Locale("de"));
			break;
		}

		// Writes the changed configuration back so this Resources object resolves strings in the
		// new locale.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	public void saveIp(String value) {
		App.getInstance().savePreferenceString(PREFERENCE_SERVER_ADDRESS, value);
	}

	public String getIp() {
		return App.getInstance().getPreferenceString(PREFERENCE_SERVER_ADDRESS, PREFERENCE_SERVER_ADDRESS_DEFAULT);
	}

	public void savePort(int value) {
		App.getInstance().savePreferenceInt(PREFERENCE_SERVER_PORT, value);
	}

	public int getPort() {
		return App.getInstance().getPreferenceInt(PREFERENCE_SERVER_PORT, PREFERENCE_SERVER_PORT_DEFAULT);
	}

	public void saveApartment(String value) {
		App.getInstance().savePreferenceString(PREFERENCE_APARTMENT, value);
	}

	public String getApartment() {
		return App.getInstance().getPreferenceString(PREFERENCE_APARTMENT, "");
	}
}
