/*
 * Serves as the base for commands whose request is carried as a list of key/value parts, not a
 * JSON body. toJSONBody returns null, so ProtBase.toJSON writes nothing, and parts build up in a
 * list that getParts exposes. Parsing the reply is left to subclasses.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProtBaseMultipart extends ProtBase {
	
	private ArrayList<Part> m_mapParams = new ArrayList<>();
	
	/**
	 * The value is typed Object, so a part can hold more than text, and the sole constructor
	 * always replaces the "" defaults.
	 */
	public static class Part {
		private String strKey = "";
		private Object objValue = "";
		
		public Part(String strKey, Object objValue) {
			this.strKey = strKey;
			this.objValue = objValue;
		}
		
		public String getStrKey() {
			return strKey;
		}

		public Object getObjValue() {
			return objValue;
		}
	}
	
	public ProtBaseMultipart(String strPath) {
		super(strPath);
	}
	
	/**
	 * Null or empty lists are ignored. Parts go after any already added, so duplicate keys are
	 * kept.
	 */
	public void addParts(ArrayList<Part> arrParts) {
		if (arrParts != null && arrParts.size() > 0) {
			this.m_mapParams.addAll(arrParts);
		}
	}
	
	public void addPart(Part part) {
		if (part != null) {
			this.m_mapParams.add(part);
		}
	}
	
	/**
	 * Returns the live list, so a caller's changes alter what this object holds.
	 */
	public ArrayList<Part> getParts() {
		return m_mapParams;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		return null;
	}
}
