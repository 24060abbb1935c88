/*
 * Keeps one shared login state: a permission that starts as LOGOUT, and a fixed map from a
 * selection key to the values it accepts. getLoginCursor fills the ? placeholders of a selection
 * with its arguments. It then looks for a mapped key followed by = and an accepted value, and only
 * then returns a one-row cursor carrying the current permission; otherwise it returns null.
 * setPermission changes what later cursors report.
 */
package com.skt.myshop.provider.data;

import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.CursorWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MainPosLoginCashData
{
	//! constant	
	public static final String PERMISSION_LOGOUT = "LOGOUT";
	public static final String PERMISSION_OWNER	 = "OWNER";
	public static final String PERMISSION_STAFF	 = "STAFF";
	
	private static final String REQ_TOKEN = "requestToken";
	private static final String[] VALUE_TOKEN_LIST = 
	{
		"DSG1HHNr+c5Mj7nyxmqUM7Dr+cMDDUIOHFeOWFX3Iif99Sw4d5LALjtS0Ci84B3pBt9NCXkbUntJwzSZhR9dMQ=="
		, "CiWnVd2au1ofEDCh+vcfHxzAPpPyPLSR685qOK/txtRRJ4tdV33yATuOxLH819yqcanyQ8vkgV2LZ0P+5yrpJOBQnaL7Cfc2HCbv1r3elyc="
	};
	
	
	//! static
	private static MainPosLoginCashData m_instance = createInstance();
	
	
	//! variable
	private HashMap<String, String[]> m_tokenDataMap;
	private ArrayList<String> m_selectionList;
	private String m_strPermission;
	
	
	private MainPosLoginCashData()
	{
		m_tokenDataMap = new HashMap<String, String[]>();
		m_selectionList = new ArrayList<String>();
		m_strPermission = PERMISSION_LOGOUT;
		
		// Registers the key that isAccessable searches for, before any lookup can run.
		loadTokenInfo();
	}
	
	
	public static MainPosLoginCashData getInstance()
	{
		return m_instance;
	}
	
	
	private void loadTokenInfo()
	{
		m_tokenDataMap.put(REQ_TOKEN, VALUE_TOKEN_LIST);
		m_selectionList.add(REQ_TOKEN);
	}
	
	
	private static MainPosLoginCashData createInstance()
	{
		return new MainPosLoginCashData();
	}
	
		
	public void setPermission(final String strPermission)
	{
		m_strPermission = strPermission;
	}
	
	
	public String getPermission()
	{
		return m_strPermission;
	}
	
	
	public Cursor getLoginCursor(final String selection, final String[] selectionArgs)
	{
		LoginPermissionCursor lpCursor = null;
		
		// Without a selection and at least one argument, no check is made and null is returned.
		if ((selection != null) && (selectionArgs != null) && (selectionArgs.length >= 1))
		{
			final String where = makeWhereClause(selection, selectionArgs);
			if (isAccessable(where))
			{
				lpCursor = new LoginPermissionCursor();
				lpCursor.setPermission(m_strPermission);
			}
		}
		
		return lpCursor;
	}
	
	
	/**
	 * Replaces each ? in order with the next argument, e.g. "requestToken = ?" with {"abc"} gives
	 * "requestToken = abc". Arguments beyond the placeholders are ignored, and too few throw
	 * IllegalStateException.
	 */
	private String makeWhereClause(String selection, final String[] selectionArgs)
	{
		final StringBuffer convertingWhere = new StringBuffer();
		int index = 0;
		
		if ((selectionArgs == null) || (selectionArgs.length == 0)) return selection;
		
		while (true)
		{
			final int indexOfQuestionMark = selection.indexOf("?");
			if (indexOfQuestionMark < 0) break;
			
			if ((selectionArgs == null) || (index >= selectionArgs.length))
			{
				throw new IllegalStateException("Number of 'where argument' mismatch!!");
			}
			else
			{
				convertingWhere.append(selection.substring(0, indexOfQuestionMark));
				convertingWhere.append(selectionArgs[index]);
				convertingWhere.append(selection.substring(indexOfQuestionMark + 1));
				
				index++;
				// The rebuilt string becomes the new source, so the next search reaches the
				// following placeholder.
				selection = convertingWhere.toString();
				convertingWhere.setLength(0);
			}
		}
		
		return selection;
	}
	
	
	/**
	 * Returns true as soon as a key is followed by = and a word equal, ignoring case, to one of
	 * its values; e.g. "requestToken = abc AND x" yields the word "abc". A key found without a
	 * following = ends the search over keys.
	 */
	private boolean isAccessable(final String where)
	{
		boolean bIsAccessable = false;
		
		final Set<String> keys = m_tokenDataMap.keySet();
		for (final String key : keys)
		{
			final int index = where.indexOf(key);
			
			if (index > -1)
			{
				String tempValue = where.substring(index + key.length()).trim();
				if (tempValue.startsWith("="))
				{
					tempValue = tempValue.substring(1).trim();					
					final int blankIndex = tempValue.indexOf(" ");
					// Cuts at the first space so that trailing clauses are not compared.
					if (blankIndex > 0)
					{
						tempValue = tempValue.substring(0, blankIndex);
					}
					
					final String[] tokenList = m_tokenDataMap.get(key);
					for (final String token : tokenList)
					{
						if (token.equalsIgnoreCase(tempValue))
						{
							return true;
						}
					}
				}
				else
				{
					break;
				}
			}
		}
		
		return bIsAccessable;
	}
	
	
	
	/**
	 * Read-only cursor whose single column PERMISSION holds at most one row, filled by
	 * setPermission.
	 */
	private class LoginPermissionCursor extends AbstractWindowedCursor
	{
		public static final String COLUMN_PERMISSION = "PERMISSION";
						
		public final String[] DEFAULT_COLUMNS = {COLUMN_PERMISSION};
		private int nCount = 0;
		
		private LoginPermissionCursor()
		{
			// Stays -1 until setPermission writes the row.
			nCount = -1;
		}
		
		
		@Override
		public String getColumnName(final int columnIndex)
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
		
		
		/**
		 * Writes the permission into row 0 of the window. The count becomes 1 only if both the row
		 * allocation and the string write succeed, and a failed write frees the allocated row.
		 */
		private void setPermission(final String strPermission)
		{
			if (mWindow == null)
			{
				// Make a new window so the cursor can own it and clean up the memory
				mWindow = new CursorWindow(true);
			}
			else
			{
				// Reset the position so the window's start position will be 0
				mWindow.clear();
			}
			
			final int nCIndex = getColumnIndex(COLUMN_PERMISSION);
			// Holds a reference across the writes; the finally block releases it even if a write
			// throws.
			mWindow.acquireReference();
			try
			{

				final int columnNum = getColumnCount();
				mWindow.setNumColumns(columnNum);

				if (mWindow.allocRow())
				{
					if (!mWindow.putString(strPermission, 0, nCIndex))
					{
						mWindow.freeLastRow();
					}
					else
					{
						nCount = 1;
					}
				}
			}
			finally
			{
				mWindow.releaseReference();
			}
		}
	}
}
