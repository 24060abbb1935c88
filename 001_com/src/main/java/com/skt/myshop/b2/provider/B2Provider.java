/*
 * Serves a content provider with two query paths under its authority. One returns the stored auth
 * token, AES-encrypted, in a one-row cursor. The other sends text from the selection arguments to
 * a USB printer and returns a one-row result cursor. query matches the URI and hands off to
 * getAuthToken or doPrint. The static URI matcher is built in onCreate, so onCreate must run
 * before query.
 */
package com.skt.myshop.b2.provider;

import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.skt.myshop.api.utils.CryptoUtils;
import com.skt.myshop.b2.provider.data.LoginTokeCursor;
import com.skt.myshop.b2.provider.data.PrintResultCursor;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.provider.MyShopProvider;

import java.util.ArrayList;

public class B2Provider extends MyShopProvider {
	private final String ORDER_AUTHORITY = "com.skt.myshop.b2.provider";
	private final String LOGIN_TOKEN_COMMEND = "LoginToken";
	private final String PRINT_COMMEND = "Print";
	private final int ORDER_AUTH_TOKEN = 1;
	private final int ORDER_PRINT = 2;
	/**
	 * Shared by all instances and filled only on the first onCreate, so later provider instances
	 * reuse the same matches.
	 */
	private static UriMatcher sUriMatcher = null;

	@Override
	public boolean onCreate() {
		if (sUriMatcher == null) {
			sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			sUriMatcher.addURI(ORDER_AUTHORITY, LOGIN_TOKEN_COMMEND,
					ORDER_AUTH_TOKEN);
			sUriMatcher.addURI(ORDER_AUTHORITY, PRINT_COMMEND, ORDER_PRINT);
		}

		return super.onCreate();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor curResult = null;

		// A URI that matches neither path gives NO_MATCH, falls through the switch and makes query
		// return null.
		switch (sUriMatcher.match(uri)) {
		case ORDER_AUTH_TOKEN:
			curResult = getAuthToken();
			break;

			
		case ORDER_PRINT:
			curResult = doPrint(selectionArgs);
			break;

		}

		return curResult;
	}

	/**
	 * Splits the body on newlines and restores the newline on each piece, so "a\nb\n" adds "a\n"
	 * and "b\n" because split drops trailing empty strings. It appends to the caller's list and
	 * returns that same list.
	 */
	private ArrayList<IAbstractPrintData> makeLeftPrintItem(String printContent,
			ArrayList<IAbstractPrintData> printArrayList) {
		String[] printItems = printContent.split("\n");

		for (int i = 0; i < printItems.length; i++) {
			printArrayList.add(new INormalMsdmPrintData(printItems[i] + "\n",
					0, 0));
		}

		return printArrayList;
	}

	private Cursor getAuthToken() {

		String encrypted = "";

		try {

			// If reading or encrypting the token throws, the trace is printed and encrypted stays
			// "". A null result is turned into "" below, so the cursor always gets a string.
			encrypted = CryptoUtils.encryptByAES(DbConfig.AppInfo.getString(
					getContext(), "AUTH_TOKEN"), "AES_KEY_PLACEHOLDER");
		} catch (Exception e) {

			e.printStackTrace();
		}

		LoginTokeCursor loginTokeCursor = new LoginTokeCursor();
		loginTokeCursor.setAuthToken(encrypted == null ? "" : encrypted);
		return loginTokeCursor;
	}

	private Cursor doPrint(String[] printArgs) {

		PrintResultCursor printResultCursor = new PrintResultCursor();
		ExternalDeviceManager deviceManager = ExternalDeviceManager
				.getInstance(getContext());

		String printResult = "";
		// Arguments are read in pairs: an even index is a heading printed with a blank line after
		// it, and the next odd index is its body followed by a paper cut. For example {"T",
		// "a\nb"} prints "T\n\n", "a\n", "b\n" and then cuts. A single argument prints nothing,
		// and with an odd count the last heading gets no cut.
		if (printArgs.length > 1) {

			ArrayList<IAbstractPrintData> printArrayList = new ArrayList<IAbstractPrintData>();

			for (int index = 0; index < printArgs.length; index++) {

				if (index % 2 == 0)
				{
					printArrayList.add(new INormalMsdmPrintData(printArgs[index]
							+ "\n\n", 1, 1));

				}
				else {
					printArrayList = makeLeftPrintItem(
							printArgs[index],printArrayList);
					
					printArrayList.add(new ICutPaperMsdmPrintData(1));
				}
			}

			if (deviceManager != null) {
				deviceManager.printWithUsb(printArrayList);

			}
		}

		printResultCursor.setResult(printResult);
		return printResultCursor;
	}

}
