/*
 * Supplies the common base for this family of serial-protocol parsers: a one-byte XOR check value
 * over a frame, and the padding choices used when fields are built to fixed widths.
 */
package com.fendatix.printer.interfaces.parser.braveto;

import com.hoho.android.usbserial.util.HexDump;
import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.printer.interfaces.parser.ABParser;
import com.fendatix.utils.MLOG;

public abstract class BravetoParser extends ABParser {

	public BravetoParser(ISerialDeviceCtrl deviceCtrl) {
		super(deviceCtrl);
	}

	/**
	 * BCC 구하기.
	 */
	@Override
	protected Byte makeBCC(byte[] abyInputBuff) {
		MLOG.Debug(">> makeBCC()");

		// The check byte is folded from 0 by XORing in each byte in turn, so an empty array gives
		// 0 and {0x01, 0x03} gives 0x02; the XOR of two sign-extended bytes always fits back into
		// a byte.
		byte LRC = 0;
		for (int i = 0; i < abyInputBuff.length; i++) {
			LRC = Byte.parseByte(String.valueOf(abyInputBuff[i] ^ LRC));
		}
		byte BCC = LRC;
		MLOG.Debug("$$ makeBCC BCC DATA $$" + HexDump.dumpHexString(new byte[]{ BCC }));
		return BCC;
	}

	/**
	 * Padding choice passed to fillData: the subclass uses ZERO for numeric amounts and instalment
	 * counts, and SPACE for text and empty fields.
	 */
	public enum FILL_TYPE {
		ZERO,
		SPACE
	}

}
