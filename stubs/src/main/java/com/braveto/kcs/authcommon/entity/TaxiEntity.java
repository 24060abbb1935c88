package com.braveto.kcs.authcommon.entity;

/**
 * Stand-in for the BRAVETO VAN SDK class TaxiEntity (the SDK is not available), used by the sample
 * programs. Taxi fare card request: setRequestTaxi keeps the header and body fields in the order given and
 * getSendDataByte returns them as one request frame for EchoClient.
 */
public class TaxiEntity {

	private byte[] m_sendData = new byte[0];

	public void setRequestTaxi(String... fields) {
		m_sendData = RequestFields.join(fields);
	}

	public byte[] getSendDataByte() {
		return m_sendData;
	}
}
