package com.braveto.kcs.authcommon.entity;

/**
 * Stand-in for the BRAVETO VAN SDK class BillEntity (the SDK is not available), used by the sample
 * programs. Cheque inquiry request: setRequestData keeps the header and body fields in the order given and
 * getSendDataByte returns them as one request frame for EchoClient.
 */
public class BillEntity {

	private byte[] m_sendData = new byte[0];

	public void setRequestData(String... fields) {
		m_sendData = RequestFields.join(fields);
	}

	public byte[] getSendDataByte() {
		return m_sendData;
	}
}
