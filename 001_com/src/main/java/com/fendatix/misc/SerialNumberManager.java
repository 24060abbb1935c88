/*
 * Reads the product serial number from a shared preferences file owned by the system settings
 * package, reached through a context created for that package.
 */
package com.fendatix.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

@SuppressLint("WorldReadableFiles")
public class SerialNumberManager {

	private SharedPreferences preferences;

	static final String SETTINGS_PACKAGE_NAME = "com.android.settings";
	static final String SETTINGS_SAVE_FILE_NAME = "MyshopConfig";
	static final String SERIAL_KEY = "SN";

	private Context context;
	private Context settingsContext;

	public SerialNumberManager(Context context) {
		this.context = context;
		try {
			// Reading another package's preferences needs a context created for that package.
			settingsContext = this.context.createPackageContext(SETTINGS_PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		preferences = settingsContext.getSharedPreferences(SETTINGS_SAVE_FILE_NAME, Context.MODE_WORLD_READABLE);
	}

	public String getProductSerialNumber() {
		// Returns an empty string when no SN entry exists.
		return preferences.getString(SERIAL_KEY, "");
	}

}
