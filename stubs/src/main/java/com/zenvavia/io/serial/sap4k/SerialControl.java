/*
 * Stand-in for the SAM4S printer SDK's serial settings: only the nested constants Sam4sPrinter
 * passes to Sam4sPrint.openPrinter for a serial printer.
 */
package com.zenvavia.io.serial.sap4k;

public class SerialControl {
	public enum SERIAL_NO { COM_1, COM_2, COM_3, COM_4 }

	public enum BAUD { B_115200 }

	public enum DATABITS { D_8 }

	public enum STOPBITS { S_1 }

	public enum FLOW_CONTROL { RTS_CTS }

	public enum PARITY_CHECK { NONE }
}
