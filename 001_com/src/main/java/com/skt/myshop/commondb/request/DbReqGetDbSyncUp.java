/*
 * Reads pending up-sync rows from the get_db_sync_up getter query and joins each row's JSON body,
 * re-wrapped with its _id as eventId, into one comma-separated list until the text reaches the
 * requested length. When any row was read, it sends one command batch that deletes rows marked
 * 'Z', marks earlier ids 'Y' and the last read id 'X', then appends a pretty-printed copy of the
 * batch to upsync.log. Returns the joined text, or an empty string when no row was read.
 */
package com.skt.myshop.commondb.request;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TMemoTp;
import com.skt.myshop.assist.util.ClientLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 동기화 UP 시에 동기화 대기 목록을 리턴 하는 클래스 <br/>
 */
public class DbReqGetDbSyncUp extends AbstractDbRequestGet<String> {
	/** 만들어 줄 분량 */
	private int m_nReqLength = -1;

	/**
	 * 생성자 <br/>
	 * 
	 * @param context
	 * @param nRequestId
	 * @param nReqLength
	 * @param handlerKey
	 *            DB 변경이 발생하였을때 콜백호출을 받을 Handler 객체 key
	 */
	public DbReqGetDbSyncUp(Context context, int nRequestId, int nReqLength, Handler handlerKey) {
		super(context, nRequestId, handlerKey);

		// Used by _execute as a character limit, compared with the built text length before each
		// row.
		m_nReqLength = nReqLength;
	}

	/**
	 * 생성자 <br/>
	 * 
	 * @param context
	 * @param nRequestId
	 * @param handlerKey
	 *            DB 변경이 발생하였을때 콜백호출을 받을 Handler 객체 key
	 */
	public DbReqGetDbSyncUp(Context context, int nRequestId, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
	}

	/**
	 * 데이타 변경을 감시할 Uri 목록을 반환 한다.
	 * 
	 * @return
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();

		ret.add(TMemoTp.CONTENT_URI);

		return ret;
	}

	@SuppressLint("NewApi")
	@Override
	protected String _execute() {
		int nForceQuit = 0;
		StringBuilder sbJson = new StringBuilder();

		ContentResolver cr = getContext().getContentResolver();

		ArrayList<Long> arrList = new ArrayList<Long>();

		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_db_sync_up", null, null);

		if (cursor != null) { // 정상조회 시
			try {
				while (cursor.moveToNext()) {
					// The limit is checked before appending, so the text can pass it by one
					// record; with a limit of 100 and 90 characters built, a 50-character record
					// is still added.
					if (sbJson.length() >= m_nReqLength) {
						break;
					}

					if (sbJson.length() > 0) {
						sbJson.append(",");
					}
					String strJson = "";

					// Ids are kept in cursor order; the update commands below use the last one as
					// the cut-off.
					arrList.add(cursor.getLong(cursor.getColumnIndex("_id")));

					strJson = cursor.getString(cursor.getColumnIndex("json_txt"));

					// 바깥 중괄호를 벗겨내고 eventId 를 앞에 붙여 다시 감싼다.
					strJson = strJson.substring(strJson.indexOf('{') + 1);

					// For row 7 with json_txt {"a":1}, the two substrings leave "a":1, which is
					// appended as {"eventId":"7","a":1}.
					strJson = strJson.substring(0, strJson.lastIndexOf('}'));

					sbJson.append("{\"eventId\":\"");
					sbJson.append(cursor.getLong(cursor.getColumnIndex("_id")) + "\"");
					sbJson.append("," + strJson);
					sbJson.append("}");
				}
			} finally {
				cursor.close();
			}
		}

		// The table updates and the log file run only when at least one row was read.
		if (!arrList.isEmpty()) {
			ArrayList<ContentValues> arrCvs = new ArrayList<ContentValues>();
			ContentValues cv = new ContentValues();

			// Each ContentValues describes one command by its command, table_name and where keys;
			// the three are sent together in this order: delete 'Z' rows, set 'Y', set 'X'.
			cv.put("command", "delete");
			cv.put("table_name", "db_sync_up_his");
			cv.put("where", "db_sync_up_his." + "in_sync_yn = 'Z'");

			arrCvs.add(cv);

			cv = new ContentValues();

			cv.put("command", "update");
			cv.put("table_name", "db_sync_up_his");
			// With ids 3, 5 and 8 read, rows with _id below 8 get 'Y' and the next command gives
			// row 8 'X'.
			cv.put(
				"where",
				"db_sync_up_his." + "_id < "
						+ Long.toString(arrList.get(arrList.size() - 1)));
			cv.put("in_sync_yn", "Y");

			arrCvs.add(cv);

			cv = new ContentValues();

			cv.put("command", "update");
			cv.put("table_name", "db_sync_up_his");
			cv.put(
				"where",
				"db_sync_up_his." + "_id = " + Long.toString(arrList.get(arrList.size() - 1)));
			cv.put("in_sync_yn", "X");

			arrCvs.add(cv);

			if (!arrCvs.isEmpty()) {
				cr.bulkInsert(DbCommand.CONTENT_URI, arrCvs.toArray(new ContentValues[arrCvs.size()]));

			}

			ClientLogger.infoLog(DbReqGetDbSyncUp.class, "== RAW IDs " + arrList.toString());

			if (sbJson.length() > 0) {
				File fFileCpy = null;

				FileInputStream fInFile = null;
				FileOutputStream fOutFile = null;

				// Opened in append mode, so the log keeps every batch sent, each followed by the
				// SENDED marker line.
				String strFileName = getContext().getFilesDir().getPath() + "/upsync.log";

				fFileCpy = new File(strFileName);

				try {
					fOutFile = new FileOutputStream(fFileCpy, true);

					String strCache = sbJson.toString();

					JSONObject jsonObject = null;

					try {
						// The version/syncdata envelope is built only for the log copy; the
						// returned string stays the bare comma-joined list.
						jsonObject = new JSONObject("{ \"version\":\"111\",\"syncdata\":[" + strCache + "]}");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					byte[] bSend = null;

					if (jsonObject != null) {

						try {
							bSend = jsonObject.toString(4).getBytes();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// If parsing or pretty-printing failed, the raw joined text is written
					// instead.
					if (bSend == null) {
						bSend = strCache.getBytes();
					}

					fOutFile.write(bSend);
					fOutFile.write("\n===============SENDED================\n".getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (nForceQuit == 1) {
						try {
							fInFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fOutFile != null) {
						try {
							fOutFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// An empty result is returned as "" rather than the builder's text.
		if (!(sbJson.length() > 0)) {
			return "";
		}

		return sbJson.toString();
	}
}
