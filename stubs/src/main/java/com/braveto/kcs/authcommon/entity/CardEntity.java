package com.braveto.kcs.authcommon.entity;

/**
 * Stand-in for the BRAVETO VAN SDK class CardEntity (the SDK is not available), used by the
 * sample programs: each setRequest... keeps the header and body fields in the order given, and
 * the matching getSendData...Byte returns them as one request frame for EchoClient.
 */
public class CardEntity {

	private byte[] m_sendDataCardeSign = new byte[0];
	private byte[] m_sendDataBCCent = new byte[0];
	private byte[] m_sendDataCardSave = new byte[0];

	/** Card approval with an e-signature: the fields, then the signature bytes last. */
	public void setRequestDataCardeSign(Object... fields) {
		m_sendDataCardeSign = RequestFields.join(fields);
	}

	public byte[] getSendDataCardeSignByte() {
		return m_sendDataCardeSign;
	}

	public void setRequestBCCentSave(String... fields) {
		m_sendDataBCCent = RequestFields.join(fields);
	}

	public byte[] getSendDataBCCentByte() {
		return m_sendDataBCCent;
	}

	public void setRequestDataCardSave(String... fields) {
		m_sendDataCardSave = RequestFields.join(fields);
	}

	public byte[] getSendDataCardSaveByte() {
		return m_sendDataCardSave;
	}
}
