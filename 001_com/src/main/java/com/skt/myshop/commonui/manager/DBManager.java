package com.skt.myshop.commonui.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.manager.CommonDBManager;
import com.skt.myshop.commondb.request.AbstractDbRequest;

import java.io.File;

/**
 * DB 요청을 CommonDBManager 로 전달하는 Manager 이다. 
 * Singleton 패턴으로 작업되어 프로세스 실행 기간 동안 하나로 처리한다. 
 */
public class DBManager {
	private static DBManager m_instance = null;

	/**
	 * Synchronized so concurrent first calls create and initialise only one instance.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (m_instance == null) {

			m_instance = new DBManager();
			m_instance.init();
		}

		return m_instance;
	}

	private DBManager() {
		Trace.Debug(">> DBManager()");

	}

	private void init() {
		Trace.Debug("++ DBManager.init()");
		CommonDBManager.getInstance();
		Trace.Debug("-- DBManager.init()");

	}

	/**
	 * 
	 * @param p
	 * @return
	 */
	public boolean requestDBData(AbstractDbRequest p) {
		CommonDBManager mo = CommonDBManager.getInstance();
		return mo.requestDBData(p);
	}

	/**
	   * checks this database is upper version than 67.
	   * @param context application context
	   * @return true If it is upper than 67
	   */
	  public static boolean isDowngradeDatabase(Context context) {
	  // A stored version above 67 means a newer schema wrote the file; 68 returns true, while 67
	  // or a missing file returns false.
	  int dbVersion = getDatabaseVersion(context);
	  return dbVersion > 67;
	  }
	  
	  /**
	   * this function will return database version of current file. If no database
	   * exist on directory or it cannot be read, return 67.
	   * @param context
	   * @return
	   */
	private static int getDatabaseVersion(Context context) {
		  // 67 is the fallback for a missing or unreadable file, so neither case counts as a
		  // downgrade.
		  int version = 67;
		  File f = context.getDatabasePath("myshop.db");
		  if (f != null && f.exists()) {
		    SQLiteDatabase checker = null;
		    String filePath;
		    filePath = f.getPath();
		    try {
		    // Read-only, so checking never modifies the file; finally closes it even when reading
		    // fails.
		    checker = SQLiteDatabase.openDatabase(filePath, null,
		    SQLiteDatabase.OPEN_READONLY);
		    version = checker.getVersion();
		    } catch (SQLiteException e) {
		    /* this system cannot read the file so it won't be regarded as downgraded */
		    e.printStackTrace();
		    } finally {
		    if (checker != null) {
		    checker.close();
		    }
		    }          
		  } else {
		    version = 67;
		  }
		  return version;
		}
	
	/**
	 * 딜리트
	 * 
	 * @param context
	 */
	public static void deleteDatabase(Context context) {
		// False when no such database exists; the result is only logged.
		boolean isDeleted = context
				.deleteDatabase("myshop.db");
		Trace.Debug(">> deleteDatabase result is %s", isDeleted);
	}

}
