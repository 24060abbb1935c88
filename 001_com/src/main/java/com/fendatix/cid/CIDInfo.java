package com.fendatix.cid;

/**
 * CID(Calling ID) Information
 * 
 * <br>Phone Channel : Port Number
 * <br>Calling Number : Telephone Number for CID
 * <br>Call Time : Telephone call time from PBX
 */
public class CIDInfo {
	
	/**
	 * CID posts these as Message.what; none equals the initial state -1.
	 */
	public final static int STATE_CALL_EVENT = 30000000;
	public final static int STATE_HOOK_OFF = 30000001;
	public final static int STATE_HOOK_ON = 30000002;
	
	/**
	 * Fields start at "" and -1, so the getters return null only after a setter was given null.
	 */
	private String cidTimeVal = "";		// CID Call Time
	private String cidTelNumber = ""; 	// CID Telephone Number
	private String channel = ""; 		// Channel Number
	private int portNumber = -1; 		// Port Number
	private int state = -1;				// CID STATE
	
	public CIDInfo() {
	}

	/**
	 * @return CID Call Time
	 */
	public String getCidTimeVal() {
		return cidTimeVal;
	}

	/**
	 * @param cidTimeVal CID Call Time
	 */
	public void setCidTimeVal(String cidTimeVal) {
		this.cidTimeVal = cidTimeVal;
	}

	/**
	 * @return CID Telephone Number
	 */
	public String getCidTelNumber() {
		return cidTelNumber;
	}

	/**
	 * @param cidTelNumber CID Telephone Number
	 */
	public void setCidTelNumber(String cidTelNumber) {
		this.cidTelNumber = cidTelNumber;
	}

	/**
	 * @return Channel Number
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @param channel Channel Number
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @return Port Number
	 */
	public int getPortNumber() {
		return portNumber;
	}

	/**
	 * @param portNumber Port Number
	 */
	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}
	
	/**
	 * @return CID STATE 
	 */
	public int getState() {
		return state;
	}

	/**
	 * @param state STATE_CALL_EVENT or STATE_HOOK_OFF or STATE_HOOK_ON
	 */
	public void setState(int state) {
		this.state = state;
	}
	
	/**
	 * @param dest CIDInfo
	 */
	public void copy(CIDInfo dest) {
		// Copies from the argument into this object, despite the parameter's name. The String
		// references are shared, and String is immutable.
		this.cidTimeVal = dest.getCidTimeVal();
		this.cidTelNumber = dest.getCidTelNumber();
		this.channel = dest.getChannel();
		this.portNumber = dest.getPortNumber();
		this.state = dest.getState();
	}
}
