package com.skt.mpay.vanlib;

import android.graphics.Bitmap;

import com.skt.mpay.debug.CommonCode;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.vanlib.van.fdk.FdkVan;
import com.skt.mpay.vanlib.van.jtnet.JTNETVan;
import com.skt.mpay.vanlib.van.kcp.KCPVan;
import com.skt.mpay.vanlib.van.kicc.KICCVan;
import com.skt.mpay.vanlib.van.kis.WelbeNia;
import com.skt.mpay.vanlib.van.ko.KoVan;
import com.skt.mpay.vanlib.van.braveto.BravetoVan;
import com.skt.mpay.vanlib.van.ksnet.KSNetVan;
import com.skt.mpay.vanlib.van.nice.NiceVan;
import com.skt.mpay.vanlib.van.dranodex.DranodexVan;
import com.skt.mpay.vanlib.van.spc.SPCVan;
import com.skt.mpay.vanlib.van.calvilix.CalviLix;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Routes each request to the VAN class matched by vanName and returns that VAN's response table.
 * The argument order differs per VAN, so each call must follow its own signature.
 */
public class VanManager {

    private static VanManager instance = null;
    /**
     * Shared by every call on the singleton. Rollback branches that send no request return
     * whatever the previous call left here.
     */
    Hashtable<Integer, String> result = null;


    private VanManager() {

    }

    /**
     * Lazily created. All callers share one instance and therefore one result field.
     */
    public static VanManager getInstance() {
        if (instance == null) {
            instance = new VanManager();
        }

        return instance;
    }

    /********************* 신용 카드 결제 *********************/


    /**
     * 신용 카드 결제
     * @param vanName VAN사 이름
     * @param agcNo 사업자번호 또는 대리점 ID
     * @param tmNo 단말기 번호
     * @param agPw 대리점 비밀번호
     * @param orderNo 전표번호
     * @param cardNo 신용카드 번호
     * @param cardExpire 신용카드 유효기간
     * @param price 결제 금액
     * @param signImgByte 서명 이미지
     * @param signImgFormat 서명 이미지 포맷
     * @return 결과 Hashtable 을 반환한다
     */
    public Hashtable<Integer, String> reqCardApproval(String vanName, String agcNo, String tmNo, String agPw, String orderNo, String cardNo, String cardExpire,
                                                      String price, String splitActual, String splitAmount, Bitmap signImgByte, final int signImgFormat) {


        if ("KICC".equals(vanName)) {
            result = KICCVan.getInstance().reqCardApproval(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("KSNET".equals(vanName)) {
            result = KSNetVan.getInstance().reqCardApproval(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("NICE".equals(vanName)) {
            result = NiceVan.getInstance().reqCardApproval(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, agPw, signImgByte, signImgFormat);
        } else if ("KCP".equals(vanName)) {
            // KCP and FDK approvals take no orderNo.
            result = KCPVan.getInstance().reqCardApproval(agcNo, tmNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("KIS".equals(vanName)) {
            result = WelbeNia.getInstance().reqCardApproval(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("BRAVETO".equals(vanName)) {   // KOCES는 나머지 두 금액을 뺀 금액을 보낸다
            // BRAVETO receives price minus both split amounts. For example, price "10000",
            // splitAmount "909" and splitActual "0" give "9091". An empty or non-numeric amount
            // makes Integer.parseInt throw NumberFormatException.
            result = BravetoVan.getInstance().reqCardApproval(agcNo, tmNo, orderNo, cardNo, cardExpire, (Integer.parseInt(price) - Integer.parseInt(splitAmount) - Integer.parseInt(splitActual)) + "", splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("KOVAN".equals(vanName)) {
            // KOVAN takes agPw second and tmNo after cardNo. JTNET takes agPw first.
            result = KoVan.getInstance().reqCardApproval(agcNo, agPw, orderNo, cardNo, tmNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("JTNET".equals(vanName)) {
            result = JTNETVan.getInstance().reqCardApproval(agPw, agcNo, tmNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("DRANODEX".equals(vanName)) {
            result = DranodexVan.getInstance().reqCardApproval(agcNo, orderNo, tmNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("FDK".equals(vanName)) {
            result = FdkVan.getInstance().reqCardApproval(agcNo, tmNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("SPC".equals(vanName)) {
            result = SPCVan.getInstance().reqCardApproval(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if("CALVILIX".equals(vanName)) {
            result = CalviLix.getInstance().reqCardApproval(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else {
            // Any unmatched name, null included, ends here. "X".equals(vanName) is null-safe, so
            // no check is needed before the chain.
            throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true).set("VAN", vanName);
        }

        return result;
    }

    /**
     * 신용 카드 취소
     * @param vanName VAN사 이름
     * @param agcNo 사업자번호 또는 대리점 ID
     * @param tmNo 단말기 번호
     * @param agPw 대리점 비밀번호
     * @param orderNo 전표번호
     * @param cardNo 신용카드 번호
     * @param cardExpire 신용카드 유효기간
     * @param price 결제 금액
     * @param oldAuthNo 원거래 승인번호
     * @param oldAuthDate 원거래 승인일자
     * @param signImgByte 서명 이미지
     * @param signImgFormat 서명 이미지 포맷
     * @return 결과 Hashtable 을 반환한다
     */
    public Hashtable<Integer, String> reqCardCancel(String vanName, String agcNo, String tmNo, String agPw, String orderNo, String cardNo, String cardExpire,
                                                    String price, String splitActual, String splitAmount, String oldAuthNo, String oldAuthDate, Bitmap signImgByte, final int signImgFormat) {


        if ("KSNET".equals(vanName)) {
            result = KSNetVan.getInstance().reqCardCancel(agcNo, tmNo, orderNo, cardNo, cardExpire, price,  splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if ("KICC".equals(vanName)) {
            result = KICCVan.getInstance().reqCardCancel(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if ("NICE".equals(vanName)) {
            result = NiceVan.getInstance().reqCardCancel(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, agPw, signImgByte, signImgFormat);
        } else if ("KCP".equals(vanName)) {
            result = KCPVan.getInstance().reqCardCancel(agcNo, tmNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if ("FDK".equals(vanName)) {
            result = FdkVan.getInstance().reqCardCancel(agcNo, tmNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if("KIS".equals(vanName)) {
            result = WelbeNia.getInstance().reqCardCancel(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if ("BRAVETO".equals(vanName)) {
            // Card cancel sends the full price to BRAVETO, unlike approval, where both split amounts
            // are subtracted.
            result = BravetoVan.getInstance().reqCardCancel(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if ("KOVAN".equals(vanName)) {
            result = KoVan.getInstance().reqCardCancel(agcNo, agPw, orderNo, cardNo, tmNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if ("JTNET".equals(vanName)) {
            result = JTNETVan.getInstance().reqCardCancel(agPw, agcNo, tmNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if ("DRANODEX".equals(vanName)) {
            // DRANODEX cancel takes no orderNo and places oldAuthNo and oldAuthDate before price.
            result = DranodexVan.getInstance().reqCardCancel(agcNo, tmNo, cardNo, cardExpire, oldAuthNo, oldAuthDate, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("SPC".equals(vanName)) {
            result = SPCVan.getInstance().reqCardCancel(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else if("CALVILIX".equals(vanName)){
            result = CalviLix.getInstance().reqCardCancel(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, signImgByte, signImgFormat);
        } else {
            throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true).set("VAN", vanName);
        }

        return result;
    }

    /**
     * 신용 카드 결제 롤백,망취소
     * @param vanName VAN사 이름
     * @param agcNo 사업자번호 또는 대리점 ID
     * @param tmNo 단말기 번호
     * @param agPw 대리점 비밀번호
     * @param orderNo 전표번호
     * @param cardNo 신용카드 번호
     * @param cardExpire 신용카드 유효기간
     * @param price 결제 금액
     * @param signImgByte 서명 이미지
     * @param signImgFormat 서명 이미지 포맷
     * @return 결과 Hashtable 을 반환한다 (롤백을 지원하지 않는 VAN사는 이전 결과)
     */
    public Hashtable<Integer, String> reqCardRollback(String vanName, String agcNo, String tmNo, String agPw, String orderNo, String cardNo, String cardExpire,
                                                      String price, String splitActual, String splitAmount, Bitmap signImgByte, final int signImgFormat) {


        // BRAVETO, JTNET, FDK and SPC send nothing here and return the previous result unchanged, as
        // the Javadoc states.
        if ("KICC".equals(vanName)) {
            // The KICC rollback call takes no arguments.
            result = KICCVan.getInstance().reqPayRollBack();
        } else if ("KSNET".equals(vanName)) {
            result = KSNetVan.getInstance().reqCardRollback(agcNo, tmNo, orderNo, cardNo, cardExpire, price,splitActual, splitAmount);
        } else if ("NICE".equals(vanName)) {
            result = NiceVan.getInstance().reqCardRollback(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, agPw, signImgByte, signImgFormat);
        } else if ("KCP".equals(vanName)) {
            result = KCPVan.getInstance().reqCardRollback(agcNo, tmNo, cardNo, cardExpire, price, splitActual, splitAmount);
        } else if("KIS".equals(vanName)) {
            // Sends the device's current date as yyMMdd, not the approval date. A rollback made
            // after midnight therefore carries the next day's date.
            String tranDate = (new SimpleDateFormat("yyMMdd")).format(new Date());
            result = WelbeNia.getInstance().reqCardRollback(agcNo, tmNo, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, tranDate);
        } else if ("BRAVETO".equals(vanName)) {   // 롤백 없음
        } else if ("KOVAN".equals(vanName)) {
            result = KoVan.getInstance().reqCardRollback(agcNo, agPw, orderNo, cardNo, tmNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("JTNET".equals(vanName)) {   // 롤백 없음
        } else if ("DRANODEX".equals(vanName)) {
            // 이전 결과의 20번 항목을 롤백에 사용
            // Only when the previous result is the approval's 5000 reply, so this rollback must follow
            // that approval with no other call on this instance in between. A rollback asked for on
            // its own uses the transaction number the caller passes as orderNo.
            String transactionId = (result != null && "5000".equals(result.get(0))) ? result.get(20) : orderNo;
            result = DranodexVan.getInstance().reqCardRollback(agcNo, transactionId, tmNo, cardNo, cardExpire, price, splitActual, splitAmount, signImgByte, signImgFormat);
        } else if ("FDK".equals(vanName)) {     // 롤백 없음
        } else if ("SPC".equals(vanName)) {     // 롤백 없음
        } else if("CALVILIX".equals(vanName)){
            // The CALVILIX rollback needs only tmNo.
            result = CalviLix.getInstance().reqPayRollBack(tmNo);
        } else {
            throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true).set("VAN", vanName);
        }

        return result;
    }

    /********************* 현금영수증 발급 *********************/

    /**
     * 현금영수증 결제
     * @param vanName VAN사 이름
     * @param agcNo 사업자번호 또는 대리점 ID
     * @param tmNo 단말기 번호
     * @param agPw 대리점 비밀번호
     * @param orderNo 전표번호
     * @param certMandatory 무기명(false), 유기명(true)
     * @param price 결제 금액
     * @param extraCode NICE, KOVAN, JTNET 에서 쓰는 필드
     * @return Hashtable 결과를 반환한다
     */
    public Hashtable<Integer, String> reqCashApproval(String vanName, String agcNo, String tmNo, String agPw, String orderNo, boolean certMandatory,
                                                      String price, String splitActual, String splitAmount, String extraCode) {
        if ("KSNET".equals(vanName)) {
            result = KSNetVan.getInstance().reqCashApproval(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if ("KICC".equals(vanName)) {
            result = KICCVan.getInstance().reqCashApproval(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if ("NICE".equals(vanName)) {
            result = NiceVan.getInstance().reqCashApproval(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, extraCode);
        } else if ("KCP".equals(vanName)) {
            result = KCPVan.getInstance().reqCashApproval(agcNo, tmNo, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if("KIS".equals(vanName)) {
            result = WelbeNia.getInstance().reqCashApproval(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if ("BRAVETO".equals(vanName)) {   // KOCES는 나머지 두 금액을 뺀 금액을 보낸다
            // Same subtraction as BRAVETO card approval, with the same NumberFormatException on an
            // empty or non-numeric amount.
            result = BravetoVan.getInstance().reqCashApproval(agcNo, tmNo, agPw, orderNo, certMandatory, (Integer.parseInt(price) - Integer.parseInt(splitAmount) - Integer.parseInt(splitActual)) + "", splitActual, splitAmount);
        } else if ("KOVAN".equals(vanName)) {
            // KOVAN takes extraCode second, in place of tmNo, and tmNo later.
            result = KoVan.getInstance().reqCashApproval(agcNo, extraCode, agPw, orderNo, tmNo, certMandatory, price, splitActual, splitAmount);
        } else if("JTNET".equals(vanName)) {
            // JTNET takes extraCode first, ahead of agcNo.
            result = JTNETVan.getInstance().reqCashApproval(extraCode, agcNo, tmNo, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if ("DRANODEX".equals(vanName)) {
            result = DranodexVan.getInstance().reqCashApproval(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if ("FDK".equals(vanName)) {
            result = FdkVan.getInstance().reqCashApproval(agcNo, tmNo, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if ("SPC".equals(vanName)) {
            result = SPCVan.getInstance().reqCashApproval(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if("CALVILIX".equals(vanName)) {
            result = CalviLix.getInstance().reqCashApproval(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount);
        } else {
            throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true).set("VAN", vanName);
        }


        return result;
    }

    /**
     * 현금영수증 취소
     * @param vanName VAN사 이름
     * @param agcNo 사업자번호 또는 대리점 ID
     * @param tmNo 단말기 번호
     * @param agPw 대리점 비밀번호
     * @param orderNo 전표번호
     * @param certMandatory 무기명(false), 유기명(true)
     * @param price 결제 금액
     * @param extraCode KOVAN, JTNET 에서 쓰는 필드
     * @param oldAuthNo 원거래 승인번호
     * @param oldAuthDate 원거래 승인일자
     * @return Hashtable 취소 결과를 반환한다
     */
    public Hashtable<Integer, String> reqCashCancel(String vanName, String agcNo, String tmNo, String agPw, String orderNo, boolean certMandatory,
                                                    String price, String splitActual, String splitAmount, String extraCode, String oldAuthNo, String oldAuthDate) {
        if ("KSNET".equals(vanName)) {
            result = KSNetVan.getInstance().reqCashCancel(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("KICC".equals(vanName)) {
            result = KICCVan.getInstance().reqCashCancel(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("NICE".equals(vanName)) {
            // NICE receives a fixed ten-digit value as its last argument. extraCode is not passed
            // here.
            result = NiceVan.getInstance().reqCashCancel(agcNo, tmNo, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate, agPw, "0000000000");
        } else if ("KCP".equals(vanName)) {
            // KCP takes oldAuthDate before oldAuthNo, the reverse of the other VANs.
            result = KCPVan.getInstance().reqCashCancel(agcNo, tmNo, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthDate, oldAuthNo);
        } else if("KIS".equals(vanName)) {
            result = WelbeNia.getInstance().reqCashCancel(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("BRAVETO".equals(vanName)) {   // KOCES는 나머지 두 금액을 뺀 금액을 보낸다
            // Same split subtraction as BRAVETO cash approval. The trailing "1" is passed as a fixed
            // value.
            result = BravetoVan.getInstance().reqCashCancel(agcNo, tmNo, agPw, orderNo, certMandatory, (Integer.parseInt(price) - Integer.parseInt(splitAmount) - Integer.parseInt(splitActual)) + "", splitActual, splitAmount, oldAuthNo, oldAuthDate, "1");
        } else if ("KOVAN".equals(vanName)) {
            // KOVAN gets extraCode second and a fixed "1" just before price.
            result = KoVan.getInstance().reqCashCancel(agcNo, extraCode, agPw, orderNo, tmNo, certMandatory, "1", price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if("JTNET".equals(vanName)) {
            result = JTNETVan.getInstance().reqCashCancel(extraCode, agcNo, tmNo, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("DRANODEX".equals(vanName)) {
            result = DranodexVan.getInstance().reqCashCancel(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("FDK".equals(vanName)) {
            result = FdkVan.getInstance().reqCashCancel(agcNo, tmNo, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if("SPC".equals(vanName)) {
            result = SPCVan.getInstance().reqCashCancel(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if("CALVILIX".equals(vanName)) {
            result = CalviLix.getInstance().reqCashCancel(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else {
            throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true).set("VAN", vanName);
        }
        return result;
    }

    public Hashtable<Integer, String> reqCashRollback(String vanName, String agcNo, String tmNo, String agPw, String orderNo, boolean certMandatory,
                                                      String price, String splitActual, String splitAmount, String extraCode) {
        // DRANODEX has no branch in this chain, so it throws NOT_SUPPORTED_VAN. The branches marked
        // as having no rollback return the previous result instead.
        if ("KSNET".equals(vanName)) {          // 롤백 없음
        } else if ("KICC".equals(vanName)) {
            result = KICCVan.getInstance().reqPayRollBack();
        } else if ("NICE".equals(vanName)) {
            result = NiceVan.getInstance().reqCashRollback(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, extraCode);
        } else if ("KCP".equals(vanName)) {
            result = KCPVan.getInstance().reqCashRollback(agcNo, tmNo, orderNo, certMandatory, price, splitActual, splitAmount);
        } else if("KIS".equals(vanName)) {
            // The same rule applies as for card rollback: today's device date is sent, not the
            // approval date.
            String tranDate = (new SimpleDateFormat("yyMMdd")).format(new Date());
            result = WelbeNia.getInstance().reqCashRollback(agcNo, tmNo, agPw, orderNo, certMandatory, price, splitActual, splitAmount, tranDate);
        } else if ("BRAVETO".equals(vanName)) {   // 롤백 없음
        } else if ("KOVAN".equals(vanName)) {
            result = KoVan.getInstance().reqCashRollBack(agcNo, extraCode, agPw, orderNo, tmNo, certMandatory, price, splitActual, splitAmount);
        } else if("JTNET".equals(vanName)) {    // 롤백 없음
        } else if ("FDK".equals(vanName)) {     // 롤백 없음
        } else if("SPC".equals(vanName)) {      // 롤백 없음
        } else if("CALVILIX".equals(vanName)) {  // 롤백 없음
        } else {
            throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true).set("VAN", vanName);
        }

        return result;
    }


    /******* 수표 조회 *******/

    /**
     * 수표 조회
     * @param vanName VAN사 이름
     * @param agcNo 사업자번호 또는 대리점 ID
     * @param tmNo 단말기 번호
     * @param agPw 대리점 비밀번호
     * @param orderNo 전표번호
     * @param cardNo 카드 번호
     * @param cardExpire 유효기간
     * @param price 금액
     * @param oldAuthNo 원거래 승인번호
     * @param oldAuthDate 원거래 승인일자
     * @return 결과 Hashtable 을 반환한다
     */
    public Hashtable<Integer, String> reqCheckInquiry(String vanName, String agcNo, String tmNo, String agPw, String orderNo, String cardNo, String cardExpire,
                                                      String price, String splitActual, String splitAmount, String oldAuthNo, String oldAuthDate) {

        // Only the VANs listed here support check inquiry. KOVAN and FDK fall through to
        // NOT_SUPPORTED_VAN.
        if ("KICC".equals(vanName)) {
            result = KICCVan.getInstance().reqCheckInquiry(agcNo, tmNo, agPw, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("KSNET".equals(vanName)) {
            result = KSNetVan.getInstance().reqCheckInquiry(agcNo, tmNo, agPw, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("NICE".equals(vanName)) {
            result = NiceVan.getInstance().reqCheckInquiry(agcNo, tmNo, agPw, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("KCP".equals(vanName)) {
            // KCP and JTNET inquiries take no agcNo and take orderNo instead.
            result = KCPVan.getInstance().reqCheckInquiry(tmNo, agPw, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("KIS".equals(vanName)) {
            result = WelbeNia.getInstance().reqCheckInquiry(agcNo, tmNo, agPw, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("BRAVETO".equals(vanName)) {
            result = BravetoVan.getInstance().reqCheckInquiry(agcNo, tmNo, agPw, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("JTNET".equals(vanName)) {
            result = JTNETVan.getInstance().reqCheckInquiry(tmNo, agPw, orderNo, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("DRANODEX".equals(vanName)) {
            // DRANODEX inquiry takes neither agcNo nor orderNo.
            result = DranodexVan.getInstance().reqCheckInquiry(tmNo, agPw, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if ("SPC".equals(vanName)) {
            result = SPCVan.getInstance().reqCheckInquiry(agcNo, tmNo, agPw, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else if("CALVILIX".equals(vanName)){
            result = CalviLix.getInstance().reqCheckInquiry(agcNo, tmNo, agPw, cardNo, cardExpire, price, splitActual, splitAmount, oldAuthNo, oldAuthDate);
        } else {
            throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true).set("VAN", vanName);
        }


        return result;
    }


    /**
     * VAN 인증 요청시 사용하는 함수
     */
    public Hashtable<Integer, String> reqVanAuth(String vanName, String agcNo, String tmNo, String agPw) {

        // Only NICE, KIS and BRAVETO receive agPw here, matching the names for which VanAuthManager
        // requires it.
        if ("NICE".equals(vanName)) {
            result = NiceVan.getInstance().reqAuthentication(agcNo, tmNo, agPw);
        } else if ("FDK".equals(vanName)) {
            result = FdkVan.getInstance().reqAuthentication(agcNo, tmNo);
        } else if ("KCP".equals(vanName)) {
            // KCP authenticates through downloadReq rather than reqAuthentication.
            result = KCPVan.getInstance().downloadReq(agcNo, tmNo);
        } else if ("KIS".equals(vanName)) {
            result = WelbeNia.getInstance().reqAuthentication(agcNo, tmNo, agPw);
        } else if ("BRAVETO".equals(vanName)) {
            result = BravetoVan.getInstance().reqAuthentication(agcNo, tmNo, agPw);
        } else if ("KOVAN".equals(vanName)) {
            result = KoVan.getInstance().reqAuthentication(agcNo, tmNo);
        } else if ("JTNET".equals(vanName)) {
            result = JTNETVan.getInstance().reqAuthentication(agcNo, tmNo);
        } else if ("DRANODEX".equals(vanName)) {
            result = DranodexVan.getInstance().reqAuthentication(agcNo, tmNo);
        } else if ("KSNET".equals(vanName)) {
            result = KSNetVan.getInstance().reqAuthentication(agcNo, tmNo);
        } else if ("KICC".equals(vanName)) {
            // KICC receives these two fixed values alongside agcNo and tmNo.
            String termAIAId = "02";
            String termAIATel = "15000000";
            result = KICCVan.getInstance().reqAuthentication(agcNo, tmNo, termAIAId, termAIATel);
        } else if ("SPC".equals(vanName)) {
            result = SPCVan.getInstance().reqAuthentication(agcNo, tmNo);
        } else if ("CALVILIX".equals(vanName)) {
            result = CalviLix.getInstance().reqAuthentication(agcNo, tmNo);
        } else {
            throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true).set("VAN", vanName);
        }


        return result;
    }

}
