/*
 * Groups the initializer's constants: a local folder for temporarily stored downloads, a content
 * URI formed by appending custom_initializer to the provider root, and the key names used in the
 * JSON result and restore data. Nothing here is computed except the URI.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class DbInitializer {
	/**
	 * 다운로드 데이터의 임시 저장 폴더
	 */
	public static final String DOWNLOAD_FILE_PATH = "data/data/com.skt.myshop/download";

	/**
	 * Initializer명
	 */
	public static final String COMMAND_NAME = "custom_initializer";
	/**
	 * initializer용 content uri.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, COMMAND_NAME);

	
	// json 키
	public static final String JSON_RESULT_CODE = "resultCode";
	public static final String JSON_RESULT_MSG = "resultMessage";
	public static final String JSON_DATA_RESTORE_UID = "dataRestoreUid";
	public static final String JSON_RESTORE_DATA = "restoreData";
	public static final String JSON_DB_TABLE = "table";
	public static final String JSON_NAME = "name";
	public static final String JSON_COLUMN = "column";
	public static final String JSON_TABLE_NAME = "tblNm";
	public static final String JSON_VALUE = "value";
}
