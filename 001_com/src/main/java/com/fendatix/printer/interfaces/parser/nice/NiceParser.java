/*
 * Serves as an abstract base for parsers that run over a serial device control and use no block
 * check character, since makeBCC returns null for every command.
 */
package com.fendatix.printer.interfaces.parser.nice;

import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.printer.interfaces.parser.ABParser;

public abstract class NiceParser extends ABParser {

	public NiceParser(ISerialDeviceCtrl baseDeviceCtrl) {
		super(baseDeviceCtrl);
	}

	@Override
	protected Byte makeBCC(byte[] abyCmdData) {
		return null;		
	}
	
}
