package com.fendatix.cid;

import android.os.Handler;
import android.os.Message;

import com.fendatix.MSDMSerialManager;
import com.fendatix.utils.MLOG;

import java.util.HashMap;

/**
 * Reassembles bracketed CID packets from the serial port, tracks the calling number per channel
 * and posts each new event to the listener Handler.
 */
public class CID {

    // RS-232C BaudRate Table
    public final static int B1200 = 1;
    public final static int B2400 = 2;
    public final static int B4800 = 3;
    public final static int B9600 = 4;
    public final static int B19200 = 5;
    public final static int B38400 = 6;
    public final static int B57600 = 7;
    public final static int B115200 = 8;
    /**
     * Static, so every CID instance shares it. Keyed by channel: filled on a call event, read on
     * hook off, removed per channel on hook on and cleared on open.
     */
    private static final HashMap<String, CIDInfo> MAP_CID_INFO = new HashMap<String, CIDInfo>();
    private MSDMSerialManager serialMon; // RS-232C Monitor
    private StringBuffer strPacket = new StringBuffer(); // 수신된 패킷 임시 보관 버퍼
    private CIDInfo mCidInfo = new CIDInfo();
    private Handler listener;
    /**
     *
     * @param listener : 콜백 핸들러
     */
    public CID(Handler listener) {
        MLOG.Debug(">> create CID()");

        this.listener = listener;
        // HANDLER_MSDM_SERIAL is a field initializer, so it is already set when the constructor
        // body runs.
        serialMon = new MSDMSerialManager(HANDLER_MSDM_SERIAL); // RS-232C Monitor Reactor 지정

    }

    /**
     * CID 모듈을 시작한다.
     *
     * @param devName : 장치 이름
     * @param baudrate
     * @return 모듈 시작 여부
     */
    public boolean open(String devName, int baudrate) {
        MLOG.Debug(">> open(" + devName + ", " + baudrate + ")");

        boolean isResult = false;

        // A result above 0 means the port opened; otherwise nothing is started and false is
        // returned.
        if (serialMon.open(devName, baudrate) > 0) {
            try {
                serialMon.start();
            } catch (Exception ex) {
                // If start throws, a new manager bound to the same handler is started instead; an
                // exception from that second start reaches the caller.
                serialMon = null;
                serialMon = new MSDMSerialManager(HANDLER_MSDM_SERIAL); // RS-232C Monitor Reactor 지정
                serialMon.start();
            }
            MAP_CID_INFO.clear();
            // capacity is never below length and delete clamps the end to length, so this empties
            // the buffer.
            strPacket.delete(0, strPacket.capacity());
            isResult = true;
        }

        MLOG.Debug("-- open(" + isResult + ")");

        return isResult;
    }

    /**
     * CID 모듈을 중지한다.
     *
     * @return 모듈 중지 여부
     */
    public boolean close() {
        MLOG.Debug(">> close()");

        boolean isResult = false;

        if (serialMon.close() == 1) {
            isResult = true;
        }

        MLOG.Debug("-- close(" + isResult + ")");

        return isResult;
    }

    /**
     * Returns the stored entry, or an unstored empty one whose number is "" when the channel has
     * had no call event.
     */
    private CIDInfo getCidInfo(String channel) {
        MLOG.Debug(">> getCidInfo(" + channel + ")");

        CIDInfo info = MAP_CID_INFO.get(channel);
        if (info == null) {
            info = new CIDInfo();
            info.setChannel(channel);
        }

        MLOG.Debug("-- getCidInfo(" + info + ")");

        return info;
    }

    /**
     * Stores a copy, so later changes to the caller's object do not reach the map.
     */
    private void putCidInfo(CIDInfo cidInfo) {
        MLOG.Debug(">> putCidInfo(" + cidInfo + ")");

        CIDInfo info = new CIDInfo();
        info.copy(cidInfo);

        MAP_CID_INFO.put(info.getChannel(), info);
    }

    private void removeCidInfo(String channel) {
        MLOG.Debug(">> removeCidInfo(" + channel + ")");

        MAP_CID_INFO.remove(channel);
    }

    /**
     * Message.what carries the state and obj carries a copy, so the receiver never shares
     * mCidInfo.
     */
    private void sendResultListener(CIDInfo cidInfo) {
        MLOG.Debug(">> sendResultListener(" + cidInfo + ")");

        CIDInfo info = new CIDInfo();
        info.copy(cidInfo);

        Message msg = Message.obtain(listener, cidInfo.getState(), 0, 0, info);
        listener.sendMessage(msg);
    }

    /**
     * Chunks are appended until the first '[' precedes the first ']'. From startIndex s: s+1 is
     * the channel and s+2 the type ('C', 'h' or 'H'). For 'C', s+3 must be 0x01 and s+4 the time
     * length 8, so the time is s+5..s+12. s+14 holds the number length and the number starts at
     * s+15. These offsets assume the whole packet is buffered; a shorter buffer throws
     * StringIndexOutOfBoundsException.
     */
    private CIDInfo parsingPacket(char[] rxCidData, int len, int portNum) {
        MLOG.Debug(">> parsingPacket()");

        strPacket.append(rxCidData);

        MLOG.Debug("++ strPacket  = [" + strPacket + "]");

        int startIndex = strPacket.indexOf("["); // 패킷 시작 위치
        int endIndex = strPacket.indexOf("]"); // 패킷 끝 위치

        MLOG.Debug("++ startIndex = [" + startIndex + "]");
        MLOG.Debug("++ endIndex   = [" + endIndex + "]");

        CIDInfo cidInfo = null;

        if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) { // 패킷 시작, 끝 위치 확인. [0C1H], [0C1C]....

            // 채널 정보
            String strChannel = strPacket.substring(startIndex + 1, startIndex + 2);
            MLOG.Debug("++ strChannel = [" + strChannel + "]");

            if (strPacket.charAt(startIndex + 2) == 'C') { // CID 데이터 오프셋 2번째. [0CC...], [0CC..]

                if (strPacket.charAt(startIndex + 3) == 0x01 && // Field Type : message event
                        strPacket.charAt(startIndex + 4) == 0x08) { // Field Length : 8

                    cidInfo = new CIDInfo();
                    cidInfo.setCidTimeVal(strPacket.substring(startIndex + 5, startIndex + 5 + strPacket.charAt(startIndex + 4))); // 전화시간
                    cidInfo.setCidTelNumber(strPacket.substring(startIndex + 15, startIndex + 15 + strPacket.charAt(startIndex + 14))); // 전화번호
                    cidInfo.setChannel(strChannel); // 채널정보 지정
                    cidInfo.setPortNumber(portNum);
                    cidInfo.setState(CIDInfo.STATE_CALL_EVENT);

                    putCidInfo(cidInfo);
                }
            } else if (strPacket.charAt(startIndex + 2) == 'h') { // 전화 Off Hook

                cidInfo = new CIDInfo();
                cidInfo.setCidTimeVal(""); // 전화시간
                // The number comes from the channel's last call event, or is "" if there was none.
                cidInfo.setCidTelNumber(getCidInfo(strChannel).getCidTelNumber()); // 전화번호
                cidInfo.setChannel(strChannel); // 채널정보 지정
                cidInfo.setPortNumber(portNum);
                cidInfo.setState(CIDInfo.STATE_HOOK_OFF);
            } else if (strPacket.charAt(startIndex + 2) == 'H') { // 전화 On Hook

                cidInfo = new CIDInfo();
                cidInfo.setCidTimeVal(""); // 전화시간
                cidInfo.setCidTelNumber(getCidInfo(strChannel).getCidTelNumber()); // 전화번호
                cidInfo.setChannel(strChannel); // 채널정보 지정
                cidInfo.setPortNumber(portNum);
                cidInfo.setState(CIDInfo.STATE_HOOK_ON);

                // Runs after the number is read, because removal drops the channel's entry.
                removeCidInfo(strChannel);
            }
        }

        MLOG.Debug("-- cidInfo = " + cidInfo);

        // Text up to the first ']' is removed, whether it was parsed or not; what follows stays
        // and is scanned again with the next chunk.
        if (cidInfo != null) { // 패킷을 해석하였으면 해당 패킷까지 임시 버퍼에서 지운다

            strPacket.delete(0, endIndex + 1);

            MLOG.Debug("-- Channel      : " + cidInfo.getChannel());
            MLOG.Debug("-- CidTelNumber : " + cidInfo.getCidTelNumber());
            MLOG.Debug("-- CidTimeVal   : " + cidInfo.getCidTimeVal());
            MLOG.Debug("-- CidPortNumber: " + cidInfo.getPortNumber());
            MLOG.Debug("-- CidState     : " + cidInfo.getState());
        } else if (endIndex != -1) { // 해석하지 못한 패킷이나 짝이 없는 ']'는 버린다
            strPacket.delete(0, endIndex + 1);
        }

        return cidInfo;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs CID.
     */
    private final Handler HANDLER_MSDM_SERIAL = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 241 is the received-data event: obj is a char[], arg1 the port and arg2 the
                // length.
                case 241: // 수신 데이터 이벤트

                    // 입력 변수
                    char[] rxCidData = (char[]) msg.obj; // 수신된 데이터
                    int portNum = msg.arg1; // 수신 포트 넘버
                    int len = msg.arg2; // 수신 길이

                    CIDInfo cidInfo = parsingPacket(rxCidData, len, portNum); // 패킷 파싱

                    if (cidInfo != null) {
                        // Compares state, time, channel and number with the last sent event.
                        // mCidInfo starts at state -1, so the first event passes. Hook events carry
                        // time "", so two of the same state in a row on the same channel and
                        // number are dropped.
                        if (!isDuplicatedCallEvent(cidInfo)) {
                            mCidInfo.copy(cidInfo);
                            sendResultListener(mCidInfo);
                        }
                    }

                    break;
            }

            super.handleMessage(msg);
        }

        boolean isDuplicatedCallEvent(CIDInfo cidInfo) {
            return (cidInfo.getState() == mCidInfo.getState())
                    && (cidInfo.getCidTimeVal().equals(mCidInfo.getCidTimeVal()))
                    && (cidInfo.getChannel().equals(mCidInfo.getChannel()))
                    && (cidInfo.getCidTelNumber().equals(mCidInfo.getCidTelNumber()));

        }
    };
}
