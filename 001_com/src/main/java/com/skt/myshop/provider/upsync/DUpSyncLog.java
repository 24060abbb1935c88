/*
 * Holds one pending change for the up-sync log. Its ContentValues are flattened into parallel
 * column and value arrays, which MyShopUpSync.writeUpSyncLog turns into JSON.
 */
package com.skt.myshop.provider.upsync;

import android.content.ContentValues;

import com.skt.myshop.assist.provider.TBase;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DUpSyncLog {
	public String command;
	public TBase table;
	public String[] columns;
	public Object[] values;
	public String where;

	/**
	 * Index i of columns matches index i of values, following valueSet iteration order. A null
	 * cValues leaves both arrays null.
	 */
	public DUpSyncLog(String command, TBase table, String where, ContentValues cValues) {
		String[] column	= null;
		Object[] value 	= null;
		if(cValues != null) {
			Set<Map.Entry<String, Object>> dataList = cValues.valueSet();
			int dataCount = dataList.size();
			column = new String[dataCount];
			value = new Object[dataCount];
			int index = 0;
			Iterator<Map.Entry<String, Object>> it = dataList.iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> data = it.next();
				column[index] = data.getKey();
				value[index] = data.getValue();
				index++;
			}
		}
		this.command = command;
		this.table = table;
		this.columns = column;
		this.values = value;
		this.where = where;
	}
}
