/*
 * Holds the one-byte codes of a device command protocol: ASCII control characters, the download
 * sub-steps, and request and response command pairs in which the response code is usually the
 * request code plus 0x10 (for example 0xC0 gives 0xD0). Every field is public static but not
 * final, so none is a compile-time constant and none can serve as a switch case label.
 */
package com.obnoria;

public class Def {	
	public static byte TIMER_KSNET_DOWN_REQ = 0x01;
	
	/**
	 * These values match the ASCII control characters FS, ACK, NAK, ESC, EOT and DLE.
	 */
	public static byte FIELD_FS = 0x1C;
	public static byte CMD_ACK  = 0x06;
	public static byte CMD_NAK  = 0x15;
	public static byte CMD_ESC  = 0x1B;
	public static byte CMD_EOT  = 0x04;
	public static byte CMD_DLE  = 0x10;
	
	public static byte WM_USER               = 0x00;
	/**
	 * WM_USER is 0, so this is 200 cast to byte, which wraps to -56 (bit pattern 0xC8), the same
	 * byte as CMD_SET_MCHIP_ONOFF_REQ.
	 */
	public static byte	WR_RS232_RECEIVE      = (byte)(WM_USER + 200);
	
    /**
     * Codes above 0x7F need the (byte) cast because Java bytes are signed; 0xFF is stored as -1,
     * so compare received bytes as bytes or mask both sides with 0xFF.
     */
    public static byte CMD_DOWNLOAD = (byte)0xFF;
    public static byte CMD_DOWNLOAD_START = 0x01;
    public static byte CMD_DOWNLOAD_ING = 0x02;
    public static byte CMD_DOWNLOAD_END = 0x03;

    public static byte CMD_READ_INFO_REQ = (byte)0xC0;    // terminal info
    public static byte CMD_READ_INFO_RES = (byte)0xD0;

    public static byte CMD_CRYPTO_REQ      = (byte)0xC1;
    public static byte CMD_CRYPTO_RES      = (byte)0xD1;

    public static byte CMD_SET_INFO_REQ    = (byte)0xC2;    // sign pad info
    public static byte CMD_SET_INFO_RES    = (byte)0xD2;

    public static byte CMD_TRANS_REQ       = (byte)0xC3;
    public static byte CMD_TRANS_RES	   = (byte)0xD3;

    public static byte CMD_GET_CARD        = (byte)0xC4;    // Get Track Data
    public static byte CMD_CARD_OK         = (byte)0xD4;

    public static byte CMD_SETEMV_REQ      = (byte)0xC7;    // EMV Data, CAPK Data
    public static byte CMD_SETEMV_RES      = (byte)0xD7;

    public static byte CMD_SET_MCHIP_ONOFF_REQ     = (byte)0xC8;
    public static byte CMD_SET_MCHIP_ONOFF_RES     = (byte)0xD8;

    /**
     * Requests 0xAn pair with responses 0xBn; 0xA0 has no response code here, and the 0xB1 pixel
     * code follows the 0xA1 request.
     */
    public static byte CMD_SIGN_INIT       = (byte)0xA0;    // Sign Init(Pad Clear)
    public static byte CMD_SIGN_REQ        = (byte)0xA1;
    public static byte CMD_SIGN_PIXEL      = (byte)0xB1;
    public static byte CMD_SIGN_DATA_REQ   = (byte)0xA2;    // Sign Data Request
    public static byte CMD_SIGN_DATA_RES   = (byte)0xB2;
    public static byte CMD_SIGN_END_REQ    = (byte)0xAC;
    public static byte CMD_SIGN_END_RES    = (byte)0xBC;

    public static byte CMD_PIN_NO_ENC_REQ  = (byte)0xA3;
    public static byte CMD_PIN_NO_ENC_RES  = (byte)0xB3;
    public static byte CMD_PIN_ENC_REQ     = (byte)0xA4;
    public static byte CMD_PIN_ENC_RES     = (byte)0xB4;
    public static byte CMD_MESSAGE_REQ     = (byte)0xA5;    // Pad Message
    public static byte CMD_MESSAGE_RES     = (byte)0xB5;
}
