package stubs.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the shop backend's database: the store's data, read from the seed file
 * (stubs/data/shop-seed.json) and kept in memory, changed by the calls.
 * "tables" holds rows under the app's own table and column names (what a restore serves and
 * what an up-sync changes); the other seed keys hold customers, coupons, stamps, credit,
 * notices, terms and the menu file.
 */
public class ShopData {

	private final JsonObject m_seed;
	private final Map<String, List<JsonObject>> m_mapTables = new LinkedHashMap<String, List<JsonObject>>();
	private final Map<String, String> m_mapTableChanged = new LinkedHashMap<String, String>();
	private long m_lSeq = 100000;

	public ShopData(File seedFile) throws Exception {
		Reader reader = new InputStreamReader(new FileInputStream(seedFile), "UTF-8");
		try {
			m_seed = JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
		String strNow = now();
		for (Map.Entry<String, JsonElement> entry : m_seed.getAsJsonObject("tables").entrySet()) {
			List<JsonObject> listRows = new ArrayList<JsonObject>();
			for (JsonElement row : entry.getValue().getAsJsonArray()) {
				listRows.add(row.getAsJsonObject());
			}
			m_mapTables.put(entry.getKey(), listRows);
			m_mapTableChanged.put(entry.getKey(), strNow);
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	public synchronized long nextSeq() {
		return ++m_lSeq;
	}

	public String getStoreGrpId() {
		return m_seed.get("storeGrpId").getAsString();
	}

	public long getStoreUid() {
		return m_seed.get("storeUid").getAsLong();
	}

	/** Seed object or array by key (store, pointPolicy, stamp, skin, customers, coupons ...). */
	public JsonObject obj(String strKey) {
		return m_seed.getAsJsonObject(strKey);
	}

	public JsonArray array(String strKey) {
		if (!m_seed.has(strKey)) {
			m_seed.add(strKey, new JsonArray());
		}
		return m_seed.getAsJsonArray(strKey);
	}

	public synchronized List<String> tableNames() {
		return new ArrayList<String>(m_mapTables.keySet());
	}

	/** Rows of a table (created empty when the table is new). */
	public synchronized List<JsonObject> rows(String strTable) {
		List<JsonObject> listRows = m_mapTables.get(strTable);
		if (listRows == null) {
			listRows = new ArrayList<JsonObject>();
			m_mapTables.put(strTable, listRows);
		}
		return listRows;
	}

	public synchronized JsonObject find(String strTable, String strColumn, String strValue) {
		for (JsonObject row : rows(strTable)) {
			if (strValue != null && strValue.equals(str(row, strColumn))) {
				return row;
			}
		}
		return null;
	}

	public synchronized List<JsonObject> findAll(String strTable, String strColumn, String strValue) {
		List<JsonObject> listFound = new ArrayList<JsonObject>();
		for (JsonObject row : rows(strTable)) {
			if (strValue != null && strValue.equals(str(row, strColumn))) {
				listFound.add(row);
			}
		}
		return listFound;
	}

	/** Next free number of a uid column (max + 1). */
	public synchronized long nextUid(String strTable, String strColumn) {
		long lMax = 0;
		for (JsonObject row : rows(strTable)) {
			lMax = Math.max(lMax, num(row, strColumn));
		}
		return lMax + 1;
	}

	/** Marks a table changed now, so the next down-sync ("S") lists it. */
	public synchronized void touch(String strTable) {
		rows(strTable);
		m_mapTableChanged.put(strTable, now());
	}

	/** Tables changed after the given time (yyyyMMddHHmmss). */
	public synchronized List<String> changedSince(String strDttm) {
		List<String> listNames = new ArrayList<String>();
		for (Map.Entry<String, String> entry : m_mapTableChanged.entrySet()) {
			if (strDttm == null || strDttm.length() == 0 || entry.getValue().compareTo(strDttm) > 0) {
				listNames.add(entry.getKey());
			}
		}
		return listNames;
	}

	public static String str(JsonObject obj, String strKey) {
		JsonElement element = obj == null ? null : obj.get(strKey);
		return (element == null || element.isJsonNull()) ? "" : element.getAsString();
	}

	public static long num(JsonObject obj, String strKey) {
		try {
			return Long.parseLong(str(obj, strKey).trim());
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(str(obj, strKey).trim());
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}
}
