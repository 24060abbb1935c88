/*
 * Stand-in for the DRANODEX VAN SDK class PropertyMap (the SDK is not available): the SDK's small
 * stores of named values (such as the tracking number), one per settings file and set, kept in
 * memory for this process. Init picks the store that pmRead and pmWrite use.
 */
package com.dranodex.posmodule.memorymap;

import android.content.Context;

import java.util.HashMap;

public class PropertyMap {

	private static final HashMap<String, HashMap<String, String>> s_sets = new HashMap<String, HashMap<String, String>>();

	private HashMap<String, String> m_values = new HashMap<String, String>();

	public PropertyMap() {
	}

	public PropertyMap(Context context) {
	}

	/** Opens the store of this settings file and set; 0 (never negative here). */
	public int Init(String fileName, String setName) {
		synchronized (s_sets) {
			String key = fileName + "/" + setName;
			if (!s_sets.containsKey(key)) {
				s_sets.put(key, new HashMap<String, String>());
			}
			m_values = s_sets.get(key);
		}
		return 0;
	}

	public String pmRead(String name) {
		synchronized (s_sets) {
			String value = m_values.get(name);
			return value == null ? "" : value;
		}
	}

	public void pmWrite(String name, String value) {
		synchronized (s_sets) {
			m_values.put(name, value);
		}
	}

	/** Forgets the store of this settings file and set; true when done. */
	public boolean pmFileDelete(String fileName, String setName) {
		synchronized (s_sets) {
			s_sets.remove(fileName + "/" + setName);
		}
		return true;
	}
}
