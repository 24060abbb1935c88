/*
 * Collects Korean display strings for settings, kitchen and receipt printouts, API result popups,
 * service-fee settlement states and payment-method labels; many embed <br/> or span markup, so
 * they assume a view that renders HTML, while plain text would show the tags literally.
 */
package com.skt.jerry.assist;

/**
 * 프로그램 문자열 정의(한국어)
 */
public interface LangKR
{
    /* string for settings */
    String BILL_PRINTER="영수증프린터";
    String USB_PRINTER="USB";
    /* string for printer */
    String PRINTER_DELEVERY_NUMBER="배달 주문번호";
    String PRINTER_KITCHEN_MEMO="주방 메모";
    String PRINTER_TABLE_TEXT="테이블 : ";
    String PRINTER_TABLE_OWNER="테이블 담당자 : ";
    String PRINTER_ORDER_TITLE ="[주문서_주방용]";
    String PRINTER_ORDER_DATE="주문 일시";
    /* string for payments */
    String PRINTER_SUM_PRICE="합계금액";
    String PRINTER_SUPPLY_PRICE="공급가액";
    String PRINTER_VAT_PRICE="부가세액";

    /* string for api message */
    String RESULT_ORDER ="일부 결제된 금액이 있습니다.<br/> 주문내역을 입력 후 완료해 주십시오.";
    /**
     * Several names mirror Key's STLMTSTS status constants, but these hold the message shown to
     * the user, not the status value; nothing in this interface links the two.
     */
    String STLMTSTS_NEVER="서비스 요금 미납 중입니다.<br/>결제 후 다시 시도해 주십시오.";

    String RESULT_STORE_NOT_OPENED="영업개시가 필요합니다.<br/> 개점 후 다시 로그인 해주십시오.";
    String RESULT_NO_USER_AUTH_SERVICE="사용자가 MY SHOP에 로그인 하지 않아<br/>사용자 이용권한을 알 수 없습니다.<br/>MY SHOP에 로그인 후 다시 시도해 주세요.";
    String RESULT_LOCKED="해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다.";
    String RESULT_FAIL_LOGIN="입력하신 로그인 정보가 정확하지 않습니다.<br/>확인 후 다시 시도해 주십시오";
    String RESULT_FAIL_PWD="비밀번호를 확인해주십시오.";
    String RESULT_FAIL_ID_PWD="존재하지 않는 아이디입니다.";
    String RESULT_NO_BARCODE_ITEM="등록되지 않은 상품입니다.<br/>확인 후 다시 시도해 주십시오.";
    String RESULT_SQL_ERROR="DB 오류 입니다.";
    String RESULT_NOT_DEFERRED_PAYMENT="이동형주문앱은 후불 매장만 사용 가능 합니다.";
    /* Settle - status code */
    String STLMTSTS_LOGIN_SUMMARY = "로그인";
    String STLMTSTS_OVER_EXPIRE_DATE = "서비스 요금이 납부되지 않았습니다.";
    String STLMTSTS_DELAY_SUMMARY = "서비스 요금 미납";
    /**
     * Built from two literals joined by +, which Java folds into one compile-time constant, so it
     * stays usable wherever a constant expression is required.
     */
    String STLMTSTS_DELAY="서비스 요금 미납 중입니다.<br /><br />" +
            "<span class='pop-txt1'>미납 15일 이내에 요금을 납부하지 않으시면<br /><br />서비스 자동해지처리</span>되며, 해지 후 최소<br /><br />15일간 재가입이 불가능합니다.<br /><br />즉시 해지신청을 원하실 경우 <span class='pop-txt1'>고객센터<br /><br />(1600-0000)</span>로 연락바랍니다.</span>";
    String STLMTSTS_NOTEXIST="매장 서비스 리스트에 이동형 포스가 포함되어 있지 않습니다.";
    String STLMTSTS_CANCELD="서비스 사용이 종료되었습니다.";
    String STLMTSTS_NO_SERVICE="이동형 주문기 서비스에<br/>가입되어 있지 않습니다.<br/>서비스 이용문의 : 고객센터 1600-0001";
    String STLMTSTS_SHARE_SEAT_ERROR="할인이 적용된 테이블이 포함되어 있습니다.<br>할인을 취소한 후 다시 시도해 주십시오.";
    String STLMTSTS_GROUP_SEAT_ERROR="지정하신 좌석 중에<br>할인이 적용된 테이블이 있습니다.<br>할인을 취소한 후 다시 시도해 주십시오.";
    String STLMTSTS_GROUP_CANCEL_SEAT_ERROR="선택하신 단체석에 할인이 적용되어 있습니다.<br>할인을 취소한 후 다시 시도해 주십시오.";
    /* additional string for api */
    String STR_PART_NAME_LIMIT="층(Room)명을 30바이트 이상 입력할 수 없습니다.<br/>다시 입력해 주십시오.";
    /* error string for settings */
    String STR_BACKUP_DEVICE="백업단말기";
    String STR_DB_UPDATE_FAIL="데이타베이스 업데이트에 실패하였습니다.<br/>다시 시도해 주십시오.";

    /* Settlement Methods */
    String STR_CASH="현금";

    String STR_SHARE_TITLE="합석";
    String STR_GROUP_TITLE="단체석 지정";
    String STR_GROUP_CANCEL_TITLE="단체석 해지";
    String STR_ORDER_CLEAR_ERROR="주문을 삭제 할 수 없습니다.<br>잠시 후 다시 시도 바랍니다.";

    /**
     * Payment and discount type labels as shown to users, alongside STR_CASH above.
     */
    String STR_1PLUS1="1+1(무료)";
    String STR_FREE_PRESENT="무료증정";
    String STR_OUTSTANDING="외상";
    String STR_PAYMENT="결제";
    String STR_CARD="카드";

    String STR_BARCODE_TITLE="상품 바코드";

    String STR_SELF_REPORTING="자진발급";
    String STR_SHOP_DISCOUNT="현장할인";
    String STR_SHOP_POINT="매장포인트";
    String STR_COUPON_DISCOUNT="쿠폰할인";
    String STR_RECEIPT_OF_CASH="현금영수증";
    String STR_MTIC="MTIC";
    String STR_DISCOUNT="할인";
    String STR_OCB="OK 캐쉬백";
}
