/*
 * Wraps one auth-token string in a single-column cursor backed by its own CursorWindow, so a
 * content provider can return it. setAuthToken fills the window, and getCount reports 1 only after
 * the string was written.
 */
package com.skt.myshop.b2.provider.data;

import android.database.AbstractWindowedCursor;
import android.database.CursorWindow;

public class LoginTokeCursor extends AbstractWindowedCursor{
	public static final String COLUMN_AUTH_TOKEN = "AUTH_TOKEN";
	/**
	 * The only column, so getColumnIndex resolves the token column to index 0 and getColumnCount
	 * is 1.
	 */
	public final String[] DEFAULT_COLUMNS = { COLUMN_AUTH_TOKEN };
	
	private int nCount = 0;
	
	public LoginTokeCursor() {
		nCount = 0;
	}

	@Override
	public String getColumnName(int columnIndex) 
	{
		return DEFAULT_COLUMNS[columnIndex];
	}

	@Override
	public String[] getColumnNames() 
	{
		return DEFAULT_COLUMNS;
	}

	@Override
	public int getCount() 
	{
		return nCount;
	}
	

	public void setAuthToken(String strAuthToken)
	{
		// A second call reuses the window and clears its old row before writing again.
		if (mWindow == null) {
			mWindow = new CursorWindow(true);
		} else {
			mWindow.clear();
		}
		int nCIndex = getColumnIndex(COLUMN_AUTH_TOKEN);
		// Holds a reference so the window cannot be released while the row is written.
		mWindow.acquireReference();
		try {
			int columnNum = getColumnCount();
			mWindow.setNumColumns(columnNum);	
			
			// If the row cannot be allocated, or the string does not fit and the row is freed,
			// nCount stays 0 and the cursor looks empty.
			if (mWindow.allocRow()) {
				if (!mWindow.putString(strAuthToken, 0, nCIndex)) {
					mWindow.freeLastRow();
				} else {
					nCount = 1;
				}
			}
		} finally {
			mWindow.releaseReference();
		}
		
	}
	

	
}
