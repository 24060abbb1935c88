/*
 * Keeps an in-memory list of devices, each a map holding a kind and a name, seeded with eight
 * entries and extendable at runtime. Callers ask for all names of one kind. Entries are only ever
 * appended, so results come back in insertion order and duplicates are kept.
 */
package com.fendatix.misc;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceListManager {

	/**
	 * Every element holds the two keys kind and name.
	 */
	ArrayList<HashMap<String, String>> deviceList = new ArrayList<HashMap<String, String>>();
	/**
	 * Reused by initData and setDeviceList for the map being built; its value means nothing
	 * between calls.
	 */
	HashMap<String, String> device;
	
	public static final String	KIND_MSR = "MSR";
	public static final String	KIND_BARCODE_SCANNER = "BARCODE_SCANNER";
	public static final String	KIND_CID = "CID";
	
	static final String	KIND_KEY = "kind";
	static final String	NAME_KEY = "name";
	
	static final String DBG_LOG = "DeviceListManager";
	
	public DeviceListManager() {
		initData();
	}
	
	public ArrayList<String> getDeviceList(String deviceKind) {
		
		ArrayList<String> returnData = new ArrayList<String>();
		
		for (HashMap<String, String> deviceElem : deviceList) {
			// Exact, case-sensitive match on kind, with deviceKind as the argument to compareTo,
			// so it must not be null; an unknown kind gives an empty list.
			if (deviceElem.get(KIND_KEY).compareTo(deviceKind) == 0) {
				returnData.add(deviceElem.get(NAME_KEY));
			}
		}
		return returnData;
	}
	
	/**
	 * Appends without looking for an existing entry, so the same kind and name can show up twice
	 * in results.
	 */
	public void setDeviceList(String deviceKind, String deviceName) {
		device = new HashMap<String, String>();
		device.put(KIND_KEY, deviceKind);
		device.put(NAME_KEY, deviceName);
		deviceList.add(device);
	}
	
	/**
	 * Seeds two MSR, three barcode scanner and three CID names, in the same order as the
	 * DeviceAliasPool codes; the name UnKnown2 appears under both barcode and CID.
	 */
	private void initData() {
		
		device = new HashMap<String, String>();
        device.put(KIND_KEY, KIND_MSR);
        device.put(NAME_KEY, "POSBANK LPU1.0");
        deviceList.add(device);
        
        device = new HashMap<String, String>();
        device.put(KIND_KEY, KIND_MSR);
        device.put(NAME_KEY, "FEC v1");
        deviceList.add(device);
        
        device = new HashMap<String, String>();
        device.put(KIND_KEY, KIND_BARCODE_SCANNER);
        device.put(NAME_KEY, "UnKnown1");
        deviceList.add(device);
        
        device = new HashMap<String, String>();
        device.put(KIND_KEY, KIND_BARCODE_SCANNER);
        device.put(NAME_KEY, "UnKnown2");
        deviceList.add(device);
        
        device = new HashMap<String, String>();
        device.put(KIND_KEY, KIND_BARCODE_SCANNER);
        device.put(NAME_KEY, "UnKnown3");
        deviceList.add(device);
        
        device = new HashMap<String, String>();
        device.put(KIND_KEY, KIND_CID);
        device.put(NAME_KEY, "SeeID-2");
        deviceList.add(device);
        
        device = new HashMap<String, String>();
        device.put(KIND_KEY, KIND_CID);
        device.put(NAME_KEY, "UnKnown2");
        deviceList.add(device);
        
        device = new HashMap<String, String>();
        device.put(KIND_KEY, KIND_CID);
        device.put(NAME_KEY, "UnKnown3");
        deviceList.add(device);
	}

}
