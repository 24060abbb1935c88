/*
 * Runs card, cash and check transactions against one payment host through the native JTNet_Module,
 * as a lazily created singleton. Each public request asks authBuilder for a request message, sends
 * it with netModule.AuthProc into a 1024-byte receive buffer, and turns that buffer into a
 * Hashtable keyed by integer field codes. The static authCode, cached after terminal
 * authentication, is embedded in every card and cash request. Card and cash calls run
 * ensureAuthenticated first, so authentication happens on demand. All parsers read the same shared
 * charset and overwrite the shared responses field.
 */
package com.skt.mpay.vanlib.van.jtnet;

import android.graphics.Bitmap;

import com.JTNetLibrary.JTNet_Module;
import com.skt.mpay.api.VanConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.util.VanUtil;

import java.util.Hashtable;

public class JTNETVan {

    /**
     * Builds every outgoing message: the authentication download, card, cash and check messages.
     */
    JTNet_MakeAuth authBuilder = new JTNet_MakeAuth();
    /**
     * Native transport created once in the constructor and used by every request for the round
     * trip to host and port.
     */
    JTNet_Module netModule;
    /**
     * Held for the life of the process once getInstance creates it.
     */
    private static JTNETVan instance;

    /**
     * Replaced by each parse or ensureAuthenticated call, so a table a caller got earlier stays
     * the same object, but the field then points to the newest result.
     */
    Hashtable<Integer,String> responses;

    private static String host;
    private static int port;
    /**
     * Shared by all requests and set on a successful authentication parse; ensureAuthenticated
     * resets it to an empty string when authentication fails.
     */
    private static String authCode;
    private static String charset;

    static{
        // Runs when the class is first used, so a missing native library fails class
        // initialisation before any instance exists; EUC-KR decodes every fixed-width text field
        // in the responses.
        System.loadLibrary("JTNetLibrary");
        host = "";
        port = 0;
        authCode = "";
        charset = "EUC-KR";
    }

    /**
     * host and port are static but assigned here, so they take their values from VanConfig only
     * once getInstance has built the instance.
     */
    private JTNETVan(){
        netModule = new JTNet_Module();
        host = VanConfig.getVanHostIp("203.0.113.28");
        port = VanConfig.getVanHostPort(11047);
    }

    /**
     * Decodes an authentication reply by fixed byte offsets: key 0 holds 1000 or 2000, key 1 a
     * prefixed result code and key 3 the message; on success the extra fields are stored and the
     * value at offset 324 becomes the cached authCode.
     */
    private Hashtable<Integer,String> parseAuthResponse(byte[] sRecvBuffer) {
        // validateResponse throws MPException for an empty buffer or a wrong first byte, so that
        // exception reaches the caller before the try block and is never turned into an SE result.
        if(!validateResponse(sRecvBuffer));
        responses = new Hashtable<Integer,String>();
        try {
            // Byte 84 selects the layout: S is a normal reply with a 4-byte code at 128 and a
            // 64-byte message at 132, E is an error reply, and any other value is reported as VL
            // plus that byte.
            String dataType = new String(sRecvBuffer, 84, 1, charset);
            if ("S".equals(dataType)) {
                String resCode = new String(sRecvBuffer, 128, 4, charset);        // 응답코드
                String resMessage = new String(sRecvBuffer, 132, 64, charset);   // 응답메시지
                String merchantNumber = new String(sRecvBuffer, 196, 10, charset);
                String salesDate = new String(sRecvBuffer, 206, 10, charset);
                String bizNumber = new String(sRecvBuffer, 216, 30, charset);
                String corporation = new String(sRecvBuffer, 246, 40, charset);
                String traderNumber = new String(sRecvBuffer, 286, 10, charset);
                String aer = new String(sRecvBuffer, 296, 14, charset);
                String status = new String(sRecvBuffer, 310, 14, charset);
                String signature = new String(sRecvBuffer, 324, 10, charset);

                responses.put(1, "VR"+StringUtil.noNullStr(resCode));
                responses.put(3, StringUtil.noNullStr(resMessage));

                // Only code 0000 counts as success; any other code still keeps the VR-prefixed
                // code and message from the lines above but sets key 0 to 2000.
                if("0000".equals(resCode)){
                    //성공
                    authCode = StringUtil.noNullStr(signature);
                    responses.put(0, Integer.toString(1000));
                    responses.put(114, StringUtil.noNullStr(salesDate));
                    responses.put(130, authCode);
                    responses.put(32, merchantNumber);
                    responses.put(110, StringUtil.noNullStr(traderNumber));
                    responses.put(111, StringUtil.noNullStr(bizNumber));
                    responses.put(112, StringUtil.noNullStr(corporation));
                    responses.put(113, StringUtil.noNullStr(aer));
                }else{
                    //accept 되었으나 비지니스 에러
                    responses.put(0, Integer.toString(2000));
                }
            } else if ("E".equals(dataType)) {
                //에러 전문
                responses.put(0, Integer.toString(2000));
                responses.put(1, "VR"+StringUtil.noNullStr(dataType));

                // In an E reply the message starts at 128, four bytes earlier than in an S reply,
                // because no result code comes before it.
                String resMessage = new String(sRecvBuffer, 128, 64, charset);   // 응답메시지
                responses.put(3, StringUtil.noNullStr(resMessage));
            } else{
                //기타 에러
                responses.put(0, Integer.toString(2000));
                responses.put(1, "VL"+StringUtil.noNullStr(dataType));
            }
        }catch(Exception e){
            // Decoding errors, such as an unsupported charset or an offset past the buffer, end up
            // here as 2000 with code SE; entries put before the failure stay in the table.
            responses.put(0, Integer.toString(2000));
            responses.put(1, "SE");
            responses.put(3, "시스템 에러 입니다. 고객센터로 문의 해주세요");
            e.printStackTrace();
        }
        return responses;
    }

    /**
     * Decodes card and cash replies. trantype 0 or 1 adds the card-only fields at offsets 232 to
     * 296; for 3 or 4 those fields stay empty strings but are still stored on success.
     */
    private Hashtable<Integer,String> parseTransResponse(byte[] sRecvBuffer, int trantype) {
        //승인결과 체크
        if(!validateResponse(sRecvBuffer));
        responses = new Hashtable<Integer,String>();
        try {
            String dataType = new String(sRecvBuffer, 84, 1, charset);
            if ("S".equals(dataType)) {
                String resCode = new String(sRecvBuffer, 128, 4, charset);        // 응답코드
                String resMessage = new String(sRecvBuffer, 132, 64, charset);   // 응답메시지
                String merchantNumber = new String(sRecvBuffer, 196, 12, charset);
                String salesNumber = new String(sRecvBuffer, 208, 12, charset);
                String salesId = new String(sRecvBuffer, 220, 12, charset);
                String tranId = "";
                String approvalDate = "";
                String approvalNumber = "";
                String repurchaseDate = "";
                String repurchaseNumber = "";
                String tranGubun = "";
                String gubun = "";
                // card approval (0) and card cancel (1) carry the extended fields
                if(trantype == 0 || trantype == 1) {
                    tranId = new String(sRecvBuffer, 232, 15, charset);
                    approvalDate = new String(sRecvBuffer, 247, 4, charset);
                    approvalNumber = new String(sRecvBuffer, 251, 20, charset);
                    repurchaseDate = new String(sRecvBuffer, 271, 4, charset);
                    repurchaseNumber = new String(sRecvBuffer, 275, 20, charset);
                    tranGubun = new String(sRecvBuffer, 295, 1, charset);
                    gubun = new String(sRecvBuffer, 296, 1, charset);
                    // Turns the one-byte card kind into a display word; an unknown non-empty value
                    // becomes empty.
                    if(!StringUtil.isEmpty(gubun)){
                        if ("0".equals(gubun)) gubun = "신용카드";
                        else if ("1".equals(gubun)) gubun = "체크카드";
                        else if ("2".equals(gubun)) gubun = "선불카드";
                        else gubun = "";
                    }
                    // Unlike the card kind, an unmatched transaction type keeps its raw one-byte
                    // value, for example Z stays Z.
                    if(!StringUtil.isEmpty(tranGubun)){
                        if("D".equals(tranGubun)) tranGubun = "DDC";
                        else if("E".equals(tranGubun)) tranGubun = "EDC";
                        else if("S".equals(tranGubun)) tranGubun = "DESC";
                        else if("K".equals(tranGubun)) tranGubun = "공동망승인";
                        else if("X".equals(tranGubun)) tranGubun = "매입불가";
                        else if(" ".equals(tranGubun)) tranGubun = "창구접수";
                    }
                }
                responses.put(1, "VR"+StringUtil.noNullStr(resCode));
                responses.put(3, StringUtil.noNullStr(resMessage));
                // Success stores ten fields. Decoding with new String does not trim, so each value
                // keeps its full fixed width, padding included.
                if("0000".equals(resCode)){
                    // 성공
                    responses.put(0, Integer.toString(1000));
                    responses.put(21, StringUtil.noNullStr(merchantNumber));
                    responses.put(22, StringUtil.noNullStr(salesNumber));
                    responses.put(42, StringUtil.noNullStr(approvalDate));
                    responses.put(44, StringUtil.noNullStr(repurchaseDate));
                    responses.put(30, StringUtil.noNullStr(tranId));
                    responses.put(43, StringUtil.noNullStr(approvalNumber));
                    responses.put(45, StringUtil.noNullStr(repurchaseNumber));
                    responses.put(40, StringUtil.noNullStr(tranGubun));
                    responses.put(46, StringUtil.noNullStr(gubun));
                    responses.put(20, StringUtil.noNullStr(salesId));
                }else{
                    //accept 되었으나 비지니스 에러
                    responses.put(0, Integer.toString(2000));
                }
            } else if ("E".equals(dataType)) {
                //에러 전문
                responses.put(0, Integer.toString(2000));
                responses.put(1, "VR"+StringUtil.noNullStr(dataType));

                String resMessage = new String(sRecvBuffer, 128, 64, charset);   // 응답메시지
                responses.put(3, StringUtil.noNullStr(resMessage));
            } else{
                //기타 에러
                responses.put(0, Integer.toString(2000));
                responses.put(1, "VL"+StringUtil.noNullStr(dataType));
            }
        } catch (Exception e) {
            responses.put(0, Integer.toString(2000));
            responses.put(1, "SE");
            responses.put(3, "시스템 에러 입니다. 고객센터로 문의 해주세요");
            e.printStackTrace();
        }
        return responses;
    }



    /**
     * Returns true at once when an authCode is already cached; otherwise it authenticates and
     * returns false only when key 0 of that reply is not 1000.
     */
    private boolean ensureAuthenticated(String gubun, String tid){
        boolean ret = true;
        responses = new Hashtable<Integer,String>();
        if (StringUtil.isNull(authCode)) {
            responses = reqAuthentication(gubun, tid);
            // Integer.parseInt throws NumberFormatException if key 0 is missing, which would
            // happen only if reqAuthentication returned a table without it.
            if(Integer.parseInt(responses.get(0))== 1000){
                authCode = responses.get(130);
            }else{
                authCode = "";
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Reduces a signature image to a 128×64 one-bit buffer of exactly 1024 bytes: eight bands of
     * eight pixel rows, one byte per column in each band.
     */
    private byte[] encodeSignature(Bitmap orgbitmap, int width_size )
    {
        int TransBitmap[];

        // Scaling to a fixed 128×64 size lets the loop below index pixels as row*128+column,
        // whatever the size of the source bitmap.
        Bitmap transbitmap = Bitmap.createScaledBitmap(orgbitmap, 128,64, true);

        TransBitmap = new int[transbitmap.getWidth() * transbitmap.getHeight()];
        transbitmap.getPixels(TransBitmap, 0, transbitmap.getWidth(), 0, 0,
                transbitmap.getWidth(), transbitmap.getHeight());
        int width_wib = 128;
        int width_hib = 64;

        byte[] msg = new byte[1];
        byte[] sign = new byte[1024];

        // pack every pixel that differs from the given colour into a 1-bit-per-pixel buffer
        for(int i=0; i<width_hib; i++){
            for(int j=0; j<width_wib; j++){
                // Every pixel whose colour int differs from width_size sets one bit. Example: row
                // 10, column 5 lands in byte (10/8)*128+5=133 at bit 10%8=2, so that byte is ORed
                // with 0x04.
                if(TransBitmap[i*128+j]!=width_size){
                    msg[0] = 0x01;
                    msg[0] <<= (i%8);
                    sign[(i/8)*128+j] |= msg[0];
                }
            }
        }

        return sign;
    }

    /**
     * Decodes a check-inquiry reply. It stores key 0, and in an S reply the result code and
     * message; E and other types keep VL plus the type byte in key 1 and put no message.
     */
    private Hashtable<Integer,String> parseCheckResponse(byte[] sRecvBuffer) {
        if(!validateResponse(sRecvBuffer));
        responses = new Hashtable<Integer,String>();
        try {
            //승인결과 체크
            String dataType = new String(sRecvBuffer, 84, 1, charset);
            // Set first so non-S replies still carry the type byte; an S reply overwrites it with
            // the VR code.
            responses.put(1, "VL"+StringUtil.noNullStr(dataType));
            if ("S".equals(dataType)) {
                //정상 전문
                String resCode = new String(sRecvBuffer, 128, 4, charset);
                String resMessage = new String(sRecvBuffer,132, 64, charset);
                responses.put(1, "VR"+StringUtil.noNullStr(resCode));
                responses.put(3, StringUtil.noNullStr(resMessage));

                if("0000".equals(resCode)){
                    // 성공
                    responses.put(0, Integer.toString(1000));
                }else{
                    //accept 되었으나 비지니스 에러
                    responses.put(0, Integer.toString(2000));
                }
            } else if ("E".equals(dataType)) {
                //에러 전문
                responses.put(0, Integer.toString(2000));
            } else{
                //기타 에러
                responses.put(0, Integer.toString(2000));
            }
        } catch (Exception e) {
            responses.put(0, Integer.toString(2000));
            responses.put(1, "SE");
            responses.put(3, "시스템 에러 입니다. 고객센터로 문의 해주세요");
            e.printStackTrace();
        }
        return responses;
    }

    /**
     * Returns true or throws MPException carrying host and port. A reply must be non-empty and
     * start with byte value 2; a 1024-byte buffer the transport never wrote still starts with 0
     * and is rejected.
     */
    private boolean validateResponse(byte[] sRecvBuffer){
        if(sRecvBuffer == null || sRecvBuffer.length == 0 ){
            throw new MPException(PaymentCode.FT_NO_RECEIVED,true).set("VAN","JTNET").set("IP",host).set("PORT",port);
        }
        //잘못된 응답 전문일 시 예외 처리
        String tmpType = new String(sRecvBuffer, 0, 1);
        if(!tmpType.equals(Character.toString('\002'))){
            throw new MPException(PaymentCode.FT_NO_RECEIVED,true).set("VAN","JTNET").set("IP",host).set("PORT",port);
        }
        return true;
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static JTNETVan getInstance(){
        if(instance == null) instance = new JTNETVan();
        return instance;
    }

    /**
     * Public, so callers can authenticate directly; a successful parse also stores the new
     * authCode.
     */
    public Hashtable<Integer,String> reqAuthentication(String gubun, String tid){
        byte[] message = authBuilder.downloadProc(gubun, tid);
        byte[] recvBuffer = new byte[1024];

        // A return value of 0 from AuthProc is treated as no reply and throws MPException before
        // any parsing.
        int ret = netModule.AuthProc(host, port, message, recvBuffer);
        if(ret == 0){
            throw new MPException(PaymentCode.FT_NO_RECEIVED,true).set("VAN","JTNET").set("IP",host).set("PORT",port);
        }

        return parseAuthResponse(recvBuffer);
    }

    /**
     * Runs ensureAuthenticated, encodes the signature, converts the keyed value with the merchant
     * id, then sends message type 0 with the cached authCode.
     */
    public Hashtable<Integer,String> reqCardApproval(String tid, String mid, String gubun, String keyingVal, String probabilityVal, String cardSign, String credit, String approvalNo, Bitmap bitmap, int width_size){
        byte[] message = null;

        if(!ensureAuthenticated(gubun, tid)){
            throw new MPException(PaymentCode.AUTH_INIT_FAILED, "단말기 인증을 먼저 해주세요", true ).set("VAN", "JTNET");
        }

        // encodeSignature scales the bitmap at once, so a null bitmap fails here before anything
        // is sent.
        byte[] sign_Buffer = encodeSignature(bitmap, width_size);
        String wccVal = VanUtil.convertWcc(keyingVal, mid, true);

        byte[] recvBuffer = new byte[1024];
        message = authBuilder.makeCardFullText(0, tid, wccVal, gubun, authCode, "", keyingVal, probabilityVal, cardSign, credit, approvalNo, "", "", sign_Buffer);

        // The AuthProc return value is not checked here; an unfilled buffer is instead rejected by
        // validateResponse in the parser.
        netModule.AuthProc(host, port, message, recvBuffer);

        return parseTransResponse(recvBuffer, 0);
    }

    /**
     * Same steps as approval but with message type 1, also passing the original approval date and
     * number.
     */
    public Hashtable<Integer,String> reqCardCancel(String tid, String mid, String gubun, String keyingVal, String probabilityVal, String cardSign, String credit, String approvalNo, String approvalDate, String originApprovalNo, Bitmap bitmap, int width_size){
        byte[] message = null;

        if(!ensureAuthenticated(gubun, tid)){
            throw new MPException(PaymentCode.AUTH_INIT_FAILED, "단말기 인증을 먼저 해주세요", true ).set("VAN", "JTNET");
        }

        byte[] sign_Buffer = encodeSignature(bitmap, width_size);
        String wccVal = VanUtil.convertWcc(keyingVal, mid, true);

        byte[] recvBuffer = new byte[1024];

        message = authBuilder.makeCardFullText(1,tid,wccVal, gubun, authCode,"",keyingVal,probabilityVal,cardSign,credit, approvalNo, approvalDate, originApprovalNo, sign_Buffer);

        netModule.AuthProc(host, port, message, recvBuffer);

        return parseTransResponse(recvBuffer, 1);
    }

    /**
     * Cash approval is message type 3 with no signature; convertWcc gets false here, while card
     * requests pass true.
     */
    public Hashtable<Integer,String> reqCashApproval(String tid, String mid, String gubun, String keyingVal, boolean isPrivate, String barcode, String barcodeKind, String approvalNo ){
        byte[] message = null;

        if(!ensureAuthenticated(gubun, tid)){
            throw new MPException(PaymentCode.AUTH_INIT_FAILED, "단말기 인증을 먼저 해주세요", true ).set("VAN", "JTNET");
        }

        String wccVal = VanUtil.convertWcc(keyingVal, mid, false);
        // isPrivate true is sent as 0, false as 1.
        String privateBit = isPrivate ? "0" : "1";
        byte[] recvBuffer = new byte[1024];

        message = authBuilder.makeCashFullText(3,tid,wccVal, gubun, authCode, "", keyingVal, privateBit, barcode, barcodeKind, approvalNo, "", "");

        netModule.AuthProc(host, port, message, recvBuffer);

        return parseTransResponse(recvBuffer, 3);
    }

    /**
     * Cash cancel is message type 4 and also sends the original approval date, number and amount.
     */
    public Hashtable<Integer,String> reqCashCancel(String tid, String mid, String gubun, String keyingVal, boolean isPrivate, String barcode, String barcodeKind, String approvalDate, String approvalNo, String approvalAmount){
        byte[] message = null;

        if(!ensureAuthenticated(gubun, tid)){
            throw new MPException(PaymentCode.AUTH_INIT_FAILED, "단말기 인증을 먼저 해주세요", true ).set("VAN", "JTNET");
        }

        String wccVal = VanUtil.convertWcc(keyingVal, mid, false);
        String privateBit = isPrivate ? "0" : "1";
        byte[] recvBuffer = new byte[1024];

        message = authBuilder.makeCashFullText(4,tid,wccVal, gubun, authCode, "", keyingVal, privateBit, barcode, barcodeKind, approvalDate, approvalNo, approvalAmount);

        netModule.AuthProc(host, port, message, recvBuffer);

        return parseTransResponse(recvBuffer, 4);
    }

    // reserved is not used by this VAN
    public Hashtable<Integer,String> reqCheckInquiry(String gubun, String mid, String reserved, String approvalDate, String approvalNo, String corporateNo, String checkNo, String draftDate, String checkAmount, String inquiry){
        // Unlike card and cash requests this call never runs ensureAuthenticated, and authCode is
        // not part of the check message.
        byte[] message = null;
        message = authBuilder.makeCheckFullText(gubun, mid, approvalDate, approvalNo, corporateNo, checkNo, draftDate, checkAmount, inquiry);
        byte[] recvBuffer = new byte[1024];

        // As in the other requests the return value is ignored, and parseCheckResponse relies on
        // validateResponse to reject a buffer that was never filled.
        netModule.AuthProc(host, port, message, recvBuffer);

        return parseCheckResponse(recvBuffer);
    }

}
