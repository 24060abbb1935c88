/*
 * Supplies the check byte for ABParser framing and leaves request building and response handling
 * to subclasses.
 */
package com.fendatix.printer.interfaces.parser.kcp;

import com.hoho.android.usbserial.util.HexDump;
import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.printer.interfaces.parser.ABParser;
import com.fendatix.utils.MLOG;

public abstract class KcpParser extends ABParser {

    public KcpParser(ISerialDeviceCtrl serialDeviceCtrl) {
        super(serialDeviceCtrl);
    }

    //## KCP========================================
    //KCP 의 BCC ( 전송데이터의 모든 값을 XOR 후 0x20 OR ) 후 Byte형 정수로 형변환
    @Override
    protected  Byte makeBCC(byte[] writeData) {
        MLOG.Debug(">> makeBCC()");

        byte bcc = 0;
        for (int i = 0; i < writeData.length; i++) {
            // XOR of two sign-extended bytes stays within byte range, so parseByte accepts it. For
            // example, {0x41, 0x42} runs 0x41, then 0x03, and OR 0x20 gives 0x23.
            bcc = Byte.parseByte(String.valueOf(writeData[i] ^ bcc));
        }

        bcc = Byte.parseByte(String.valueOf(bcc | 0x20));

        MLOG.Debug("$$ makeBCC BCC DATA $$" + HexDump.dumpHexString(new byte[]{bcc}));
        return bcc;
    }


}
