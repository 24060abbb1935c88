package com.skt.myshop.home;

import com.google.gson.JsonObject;
import com.skt.myshop.StandIns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend lives as long as the JVM: a test that changes the store's tables (settings saved and
 * up-synced, printers, users) takes a snapshot first and puts the tables back when it ends, so later tests
 * register the same store.
 */
final class StoreSnapshot {
	private final Map<String, List<JsonObject>> m_tables = new HashMap<>();

	StoreSnapshot() {
		for (String strTable : StandIns.backend().getData().tableNames()) {
			List<JsonObject> copy = new ArrayList<>();
			for (JsonObject row : StandIns.backend().getData().rows(strTable)) copy.add(row.deepCopy());
			m_tables.put(strTable, copy);
		}
	}

	/** A test's own call: every service of the store paid (the login then shows no unpaid-service notice), or not. */
	static void servicesPaid(boolean isPaid) {
		for (JsonObject svc : StandIns.backend().getData().rows("store_svc")) {
			StandIns.backend().setServicePaid(svc.get("svc_cd").getAsString(), isPaid);
		}
	}

	void restore() {
		for (Map.Entry<String, List<JsonObject>> table : m_tables.entrySet()) {
			List<JsonObject> rows = StandIns.backend().getData().rows(table.getKey());
			rows.clear();
			rows.addAll(table.getValue());
		}
	}
}
