/*
 * Holds one print-result string as a single-column cursor in its own CursorWindow, so the provider
 * can return it from query. setResult writes the row, and getCount turns to 1 only when that write
 * works.
 */
package com.skt.myshop.b2.provider.data;

import android.database.AbstractWindowedCursor;
import android.database.CursorWindow;

public class PrintResultCursor extends AbstractWindowedCursor{
	public static final String COLUMN_PRINT_RESULT = "PRINT_RESULT";
	/**
	 * The lone column, so the result column resolves to index 0 and the window is set to one
	 * column.
	 */
	public final String[] DEFAULT_COLUMNS = { COLUMN_PRINT_RESULT };
	
	private int nCount = 0;
	
	public PrintResultCursor() {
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
	

	public void setResult(String strResult)
	{
		// Creates the window on first use. Later calls clear it so there is only ever one row.
		if (mWindow == null) {
			mWindow = new CursorWindow(true);
		} else {
			mWindow.clear();
		}
		int nCIndex = getColumnIndex(COLUMN_PRINT_RESULT);
		// Keeps the window referenced during the writes and releases it in finally, even on
		// failure.
		mWindow.acquireReference();
		try {
			int columnNum = getColumnCount();
			mWindow.setNumColumns(columnNum);	
			
			// If allocation or putString fails, the half-made row is dropped and getCount stays 0.
			if (mWindow.allocRow()) {
				if (!mWindow.putString(strResult, 0, nCIndex)) {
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
