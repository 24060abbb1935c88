/*
 * Opens a serial device through a uart object, converts the enum settings into the numbers
 * uart.config takes, then writes and reads raw bytes over its streams. Open must succeed before
 * Send or Read do anything, because both check mUart first: until then Send returns false and Read
 * returns null. Every public method catches any exception and reports it only as false or null.
 */
package com.elrevio;

import com.zzzapi.uart.uart;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class Sam4sSerial {
	/**
	 * Indexed by SERIAL_NO ordinal, so COM_1 uses the first entry and COM_4 uses the fourth (index
	 * 3).
	 */
	static private final String[] strUartsName={"/dev/ttymxc0","/dev/ttymxc1","/dev/ttymxc2","/dev/ttymxc4"};
	public enum SERIAL_NO {
		COM_1,
		COM_2,
		COM_3,
		COM_4
	}
	private uart mUart;
	/**
	 * These defaults are only starting values; each Open overwrites the baud rate, data bits, stop
	 * bits, flow control and parity.
	 */
	private int nPortNo=SERIAL_NO.COM_1.ordinal();
	private int nBaud=115200;
	private int nDataBit=8;
	private int nStopBit=1;
	private int nFlowControl=FLOW_CONTROL.NO_FLOW_CONTROL.ordinal();
	private int nParityCheck=PARITY_CHECK.NONE.ordinal();
	private byte[] sReceivedByte;
	public enum BAUD {
		B_4800,
		B_7200,
		B_9600,
		B_14400,
		B_19200,
		B_38400,
		B_57600,
		B_115200,
		B_128000
	}
	public enum DATABITS {
		D_4,
		D_5,
		D_6,
		D_7,
		D_8
	}
	public enum STOPBITS {
		S_1,
		S_2
	}
	public enum FLOW_CONTROL {
		NO_FLOW_CONTROL,
		XON_XOFF
	}
	public enum PARITY_CHECK {
		NONE,
		ODD,
		EVEN
	}
	public enum PORT_CONFIG {
		BAUD,
		DATABITS,
		STOPBITS,
		FLOWCONTROL,
		PARITYCHECK
	}
	public Sam4sSerial() 
	{

	 }
	public void main(){}
	public boolean Open(SERIAL_NO PortNo, BAUD Baud, DATABITS DataBits, STOPBITS StopBits, FLOW_CONTROL FlowControl, PARITY_CHECK ParityCheck)
	{
		try {
			// indexOf gives the enum's position, which is the same as its ordinal. A null PortNo
			// gives -1, the array lookup throws, and Open returns false.
			nPortNo=Arrays.asList(SERIAL_NO.values()).indexOf(PortNo);
			mUart=new uart(strUartsName[nPortNo]);
 			// A null Baud throws here and Open returns false. The default branch would keep the
 			// previous nBaud.
 			switch(Baud)
			{
				case B_4800:
					nBaud=4800;
					break;
				case B_7200:
					nBaud=7200;
					break;
 				case B_9600:
					nBaud=9600;
					break;
				case B_14400:
					nBaud=14400;
					break;
				case B_19200:
					nBaud=19200;
					break;
				case B_38400:
					nBaud=38400;
					break;
				case B_57600:
					nBaud=57600;
					break;
				case B_115200:
					nBaud=115200;
					break;
				case B_128000:
					nBaud=128000;
					break;
				default:
					break;
			}
			
			// The enum position is offset to get a bit count: D_4 is 0+4=4 and D_8 is 4+4=8. Stop
			// bits work the same way, so S_2 becomes 2.
			nDataBit = Arrays.asList(DATABITS.values()).indexOf(DataBits)+4;
 			nStopBit=Arrays.asList(STOPBITS.values()).indexOf(StopBits)+1;
			nFlowControl=Arrays.asList(FLOW_CONTROL.values()).indexOf(FlowControl);
			nParityCheck=Arrays.asList(PARITY_CHECK.values()).indexOf(ParityCheck);
			mUart.config(nBaud, nDataBit,nStopBit,nFlowControl,nParityCheck);
			mUart.setBinaryMode(true);
			return true; 
		} catch (Exception e) {
			return false;
 		}
	}
	/**
	 * Opens the given device path directly and leaves nPortNo unchanged.
	 */
	public boolean Open(String PortNo, BAUD Baud, DATABITS DataBits, STOPBITS StopBits, FLOW_CONTROL FlowControl, PARITY_CHECK ParityCheck)
	{
		try {
			mUart=new uart(PortNo);
 			switch(Baud)
			{
			case B_4800:
				nBaud=4800;
				break;
			case B_7200:
				nBaud=7200;
				break;
			case B_9600:
				nBaud=9600;
				break;
			case B_14400:
				nBaud=14400;
				break;
			case B_19200:
				nBaud=19200;
				break;
			case B_38400:
				nBaud=38400;
				break;
			case B_57600:
				nBaud=57600;
				break;
			case B_115200:
				nBaud=115200;
				break;
			case B_128000:
				nBaud=128000;
				break;
			default:
				break;
				}
			
			nDataBit  = Arrays.asList(DATABITS.values()).indexOf(DataBits)+ 4 ;
 			nStopBit  = Arrays.asList(STOPBITS.values()).indexOf(StopBits)+1;
			nFlowControl= Arrays.asList(FLOW_CONTROL.values()).indexOf(FlowControl);
			nParityCheck= Arrays.asList(PARITY_CHECK.values()).indexOf(ParityCheck);
  			mUart.config(nBaud, nDataBit,nStopBit,nFlowControl,nParityCheck);
			mUart.setBinaryMode(true);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
				
	/**
	 * Returns true even when Open was never called.
	 */
	public boolean Close()
	{
		try {
			if(mUart!=null)
				mUart.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	public boolean Send(byte[] _buffer)
	{
		try {
			if(mUart!=null)
			{
				OutputStream out = mUart.getOutputStream();
				out.write(_buffer);
				// The output stream is closed after every write.
				out.close();
				return true;
			}
 			return false;
		} catch (Exception e) {
			return false;
		 }
	}
	public byte[] Read()
	{
		// Cleared first so an earlier read is never returned again.
		sReceivedByte=null;
		try {
			if(mUart==null)
				return sReceivedByte;
			InputStream in = mUart.getInputStream();
 			// Returns null when no bytes are waiting. The buffer is sized by a second available()
 			// call, and read may fill fewer bytes than that.
 			if (in.available() > 0) {
				sReceivedByte = new byte[ in.available()];
				in.read(sReceivedByte);
  			}
 			in.close();
 			return  sReceivedByte;
 		} catch (Exception e) {
			return sReceivedByte;
		} 
	}
}
