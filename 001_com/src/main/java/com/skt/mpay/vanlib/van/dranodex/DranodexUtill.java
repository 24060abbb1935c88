/*
 * Turns the negative error codes declared in SComm, plus its positive success code, into short
 * display messages: mostly Korean text, or the name of a Java exception type. A caller passes a
 * result code to the one static method and gets a string back, and nothing is stored between
 * calls. Every error constant SComm declares has its own case, so only values outside that set
 * reach the generic retry message.
 */
package com.skt.mpay.vanlib.van.dranodex;

/**
 * Has no fields, and its one method is static.
 */
public class DranodexUtill {

    /**
     * Picks the message with a single switch on the code and returns it. No int value can throw
     * here, because any code without a matching case falls to the default branch. For example,
     * getErrMsg(-2) matches ERR_NOT_OPEN_TRADE (ERR_BASE - 1) and returns the message asking for
     * an opening transaction.
     */
    public static String getErrMsg(int what) {
        String rMsg;
        // These case labels compile only because every SComm constant is a compile-time constant
        // and all of them resolve to distinct values. A new constant that collides with an
        // existing one would stop this switch from compiling.
        switch (what) {
            case SComm.ERR_BASE:
                rMsg = "기본 에러";
                break;
            case SComm.ERR_NOT_OPEN_TRADE:
                rMsg = "개시거래 요망";
                break;
            case SComm.ERR_EX_INTERRUPTED:
                rMsg = "InterruptedException";
                break;
            case SComm.ERR_EX_EXECUTION:
                rMsg = "ExecutionException";
                break;
            case SComm.ERR_NOT_FILE_FOUND:
                rMsg = "파일을 찾을 수 없습니다.";
                break;
            case SComm.ERR_NO_CARD_DATA:
                rMsg = "Track Data 가 없음";
                break;
            // NONE_ERROR is the only positive code listed, so a success result passed in also gets
            // its own message rather than the default.
            case SComm.NONE_ERROR:
                rMsg = "에러가 없다.";
                break;
            case SComm.ERR_NOT_FILE_CREATE:
                rMsg = "파일을 생성 오류";
                break;
            case SComm.ERR_NOT_SOCKET:
                rMsg = "소켓 오류";
                break;
            case SComm.ERR_IP_ERROE:
                rMsg = "IP 오류";
                break;
            case SComm.ERR_PORT_ERROR:
                rMsg = "PORT 오류";
                break;
            case SComm.ERR_BEFORE_DEAL_DATE:
                rMsg = "직전거래 일자 오류";
                break;
            case SComm.ERR_BEFORE_DEAL_APPROVAL_NO:
                rMsg = "직전거래 승인번호 오류";
                break;
            case SComm.ERR_BEFORE_DEAL_TELEGRAM:
                rMsg = "직전거래 전문 오류";
                break;
            case SComm.ERR_LENGTH_OVER:
                rMsg = "길이가 너무 큼";
                break;
            case SComm.ERR_NO_INF_FILE:
                rMsg = "INF File 이 없음";
                break;
            case SComm.ERR_NOT_TRADE_NAME_REQ:
                rMsg = "잘못된 거래(요청 전문)";
                break;
            case SComm.ERR_EX_ILLEGAL:
                rMsg = "IllegalArgumentException";
                break;
            case SComm.ERR_EX_SOCKET_TIMEOUT:
                rMsg = "SocketTimeoutException";
                break;
            case SComm.ERR_EX_IOEXCEPTION:
                rMsg = "IOException";
                break;
            case SComm.ERR_EX_NUMBER_FORMAT:
                rMsg = "NumberFormatException";
                break;
            case SComm.ERR_EX_SOCKET_EXCEPTION:
                rMsg = "SocketException";
                break;
            case SComm.ERR_EX_FILE_NOT_FOUND:
                rMsg = "FileNotFoundException";
                break;
            case SComm.ERR_NOT_TRADE_NAME_RES:
                rMsg = "잘못된 거래(응답 전문)";
                break;
            case SComm.ERR_R_TRANS:
                rMsg = "R 거래 발생";
                break;
            case SComm.ERR_SIGNIMAGE_LODE:
                rMsg = "서명 Image Load 실패.";
                break;
            case SComm.ERR_NO_RECEIVE_DATA:
                rMsg = "데이터를 받지 못함";
                break;
            case SComm.ERR_INVALID_PARAM:
                rMsg = "함수 사용시 파라미터가 잘못되었음";
                break;
            case SComm.ERR_INTERNAL:
                rMsg = "internal error";
                break;
            case SComm.ERR_CRC_CHECK:
                rMsg = "CRC 오류";
                break;
            case SComm.ERR_TELE_LEN:
                rMsg = "전문 길이 오류";
                break;
            case SComm.ERR_FIELD_NAME:
                rMsg = "전문 Field 오류";
                break;
            case SComm.ERR_NACK_3_COUNT:
                rMsg = "Nack 3회 오류";
                break;
            case SComm.ERR_CRC_3_COUNT:
                rMsg = "CRC 3회 오류";
                break;
            case SComm.ERR_EX_TIMEOUT:
                rMsg = "TimeoutException";
                break;
            case SComm.ERR_NOT_SEARCH:
                rMsg = "값을 찾지 못함";
                break;
            case SComm.ERR_EXCEPTION:
                rMsg = "Exception 오류";
                break;
            // The two network-cancellation codes sit at -190 and -200, away from the other ranges.
            // Both messages tell the user to retry the transaction.
            case SComm.망취소응답 :
                rMsg = "거래승인취소. 재거래하세요";
                break;
            case SComm.망취소통신실패:
                rMsg = "망취소 통신실패 재거래하세요";
                break;
            // Any other code lands here, for example 0, the value of SComm.CATEGORY_LEVEL1. It
            // gets the generic undefined-error text, which has a line break before its retry
            // request.
            default:
                rMsg = "정의되지 않은 오류입니다\n 재거래 하세요";
                break;
        }
        return rMsg;
    }
}
