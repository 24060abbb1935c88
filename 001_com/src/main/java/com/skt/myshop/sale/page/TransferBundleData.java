/*
 * Holds the data one sale page passes to the next inside an Intent, and flattens it through
 * Android's Parcelable mechanism. Callers fill it with setters: table UIDs, table names, the price
 * breakdown, order date and time, dialog and pay types, sale UIDs, card, coupon and sale-type
 * fields. writeToParcel and readFromParcel move every field in one fixed order, and CREATOR
 * rebuilds an object from a Parcel through the Parcel constructor. The string constants are Intent
 * extra keys, and no method of this class reads or writes them.
 */
package com.skt.myshop.sale.page;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 인텐트 데이터 처리하는 클래스
 *
 */
public class TransferBundleData implements Parcelable {

    // Intent 데이터 타입
    public static final String TRANSFER_NORMAL_SETTLE = "TRANSFER_NORMAL_SETTLE";
    /**
     * Only TRANSFER_GROUP_SETTLE changes the behaviour of this class, through isGroupSettle. The
     * other key strings must match exactly between the code that puts an extra into an Intent and
     * the code that reads it back. For the cancel-user key, the value in quotes is the key that
     * gets used, not the constant's name.
     */
    public static final String TRANSFER_GROUP_SETTLE = "TRANSFER_GROUP_SETTLE";

    // Intent entry
    public static final String TRANSFER_ORDER_DATA = "TRANSFER_ORDER_DATA";
    public static final String TRANSEFER_ORDER_DETAIL_DIALOG_TYPE = "TRANSEFER_ORDER_DETAIL_DIALOG_TYPE";
    public static final String TRANSEFER_ORDER_SALE_PAYMENT_CODE = "TRANSEFER_ORDER_SALE_PAYMENT_CODE";

    // Trasfer history page
    public static final String TRANSEFER_CANCEL_SALE_UID = "TRANSEFER_CANCEL_SALE_UID";
    public static final String TRANSEFER_CANCEL_USR_UID = "TRANSEFER_CANCEL_PERSON";
    public static final String TRANSEFER_CANCEL_CARD = "TRANSEFER_CANCEL_CARD";
    public static final String TRANSEFER_CANCEL_DEVIDED="TRANSEFER_CANCEL_DEVIDED";
    public static final String TRANSEFER_CANCEL_MEMO_CODE = "TRANSEFER_CANCEL_MEMO_CODE";
    public static final String TRANSEFER_CANCEL_TYPE = "TRANSEFER_CANCEL_TYPE";
    public static final String TRANSEFER_CANCEL_DELIVERY_CASH = "TRANSEFER_CANCEL_DELIVERY_CASH";

    // Transfer add menu page
    public static final String TRANSEFER_TIP = "TRANSEFER_TIP";
    public static final String TRANSEFER_VAT = "TRANSEFER_VAT";
    public static final String TRANSEFER_SALE_TYPE = "TRANSEFER_SALE_TYPE";

    // Transfer Deduction remaining -> Order payment
    public static final String TRANSEFER_DEDUCTION_SALE_UID = "TRANSEFER_DEDUCTION_SALE_UID";
	public static final String TRANSEFER_DEDUCTION_PRICE = "TRANSEFER_DEDUCTION_PRICE";
	public static final String TRANSEFER_DEDUCTION_RESULT_CD = "TRANSEFER_DEDUCTION_RESULT_CD";
	public static final String TRANSEFER_DEDUCTION_CST_UID = "TRANSEFER_DEDUCTION_CST_UID";
	public static final String TRANSEFER_DEDUCTION_STLMT_UID = "TRANSEFER_DEDUCTION_STLMT_UID";
	public static final String TRANSEFER_DEDUCTION_DATE = "TRANSEFER_DEDUCTION_DATE";
	public static final String TRANSEFER_DEDUCTION_TIME = "TRANSEFER_DEDUCTION_TIME";
	public static final String TRANSEFER_DEDUCTION_RAMAIN_PRICE = "TRANSEFER_DEDUCTION_RAMAIN_PRICE";
    public static final String TRANSEFER_DEDUCTION_SALE_RCPT_NUM = "TRANSEFER_DEDUCTION_SALE_RCPT_NUM";
    public static final String TRANSEFER_DEDUCTION_APRV_NUM = "TRANSEFER_DEDUCTION_APRV_NUM";
    public static final String TRANSEFER_DEDUCTION_SELF_REPORTING = "TRANSEFER_DEDUCTION_SELF_REPORTING";


    // Transfer Deduction Cancel remaining -> Order payment
    public static final String TRANSEFER_DEDUCTION_UNIQUE_NUMBER = "TRANSEFER_DEDUCTION_UNIQUE_NUMBER";
    public static final String TRANSEFER_DEDUCTION_RTN_MSG = "TRANSEFER_DEDUCTION_RTN_MSG";
    public static final String TRANSEFER_DEDUCTION_MTDID = "TRANSEFER_DEDUCTION_MTDID";
    public static final String TRANSEFER_DEDUCTION_SALE_PRICE = "TRANSEFER_DEDUCTION_SALE_PRICE";

    // Transfer Coupon number -> Order payment
    public static final String TRANSEFER_COUPON_NUMBER = "TRANSEFER_COUPON_NUMBER";
    public static final String TRANSEFER_COUPON_NAME = "TRANSEFER_COUPON_NAME";


    // Transfer Order payment -> Order payment order
    public static final String TRANSEFER_IS_COMPLEX_STLMT = "TRANSEFER_IS_COMPLEX_STLMT";
    public static final String TRANSEFER_IS_STLMT_DIALOG = "TRANSEFER_IS_STLMT_DIALOG";

    /**
     * Starts as the normal-settle value, so isGroupSettle returns false until setGroupSettle
     * stores the group value. It is also written into and read back from the Parcel, so the mode
     * survives the Intent.
     */
    private String m_strGroupSettle = TRANSFER_NORMAL_SETTLE;

    /**
     * 선택된 테이블의 UID(consumerTable uid가 Parcelable을 통해 Intent로 직접 전달되지 않기 때문에 배열로 전달)
     */
    private long[] m_ayTblUid;

    /**
     * 테이블 좌석수
     */
    private int m_nTableCapacity;

    /**
     * 테이블 이름(화면에 뿌려질 주문 테이블 이름)
     */
    private String m_strCustomerTableName;

    /**
     * 해당 테이블이 매핑된 테이블 이름(있다면 키친테이블의 이름)
     */
    private String m_strKitchenTableName;

    /**
     * 수량 * 단가를 모두 합한 가격(금액 계산의 표준)
     */
    private long m_lSumPrice = 0;

    /**
     * 팁 금액
     */
    private long m_lTipPrice = 0;

    /**
     * 할인 금액
     */
    private long m_lDiscountPrice = 0;

    /**
     * 정산 금액
     */
    private long m_lSettlementPrice = 0;

    /**
     * 최종 결제 금액
     */
    private long m_lTotalPrice = 0;

    /**
     * 주문 일자
     */
    private String m_strDate;

    /**
     * 주문 시간
     */
    private String m_strTime;


    /**
     * 다이얼로그 타입(전체, 합계, 상세)
     */
    private int m_nDialogType;

    /**
     * 결제 타입(카드, 현금, 상품권)
     */
    private int m_nPayType;

    /**
     * 선택된 주방 이름
     */
    private String m_strSelectedKichin;

    /**
     * 영수증 번호(History에서 사용)
     */
    private long m_nSaleUid = -1;

    /**
     * 영수증 번호(Order에서 History로 넘어갈때 사용)
     */
    private long m_lOrgSaleUid = -1;

    /**
     * 카드번호로 고객 조회한 데이터가 있는지?
     */
    private int isCstData = -1;

    /**
     * 카드정보 유효기간 년도
     */
    private String m_strCardExpiredYear = null;

    /**
     * 카드정보 유효기간 월
     */
    private String m_strCardExpiredMonth = null;

    /**
     * 카드 트랙정보
     */
    private String m_strMsrNum = null;

    /**
     * 카드정보 카드번호
     */
    private String m_strCardNum = null;

    /**
     * 쿠폰번호
     */
    private String m_strCouponNum = null;

    /**
     * 쿠폰명
     */
    private String m_strCouponName = null;

    /**
     * 매출유형코드
     */
    private String m_strSaleTpCd = null;

    /**
     * Leaves every field at its declared default. The five prices are 0, both sale UIDs and
     * isCstData are -1, the settle mode is normal, and the table UID array and the String fields
     * are null.
     */
    public TransferBundleData() {

    }

    /**
     * CREATOR calls this while rebuilding the object. All fields come from readFromParcel, in the
     * order writeToParcel wrote them.
     */
    public TransferBundleData(Parcel in) {
        readFromParcel(in);
    }

    public void setGroupSettle(String strGroupSettle) {
        m_strGroupSettle = strGroupSettle;
    }

    /**
     * Gives true only when the stored mode equals TRANSFER_GROUP_SETTLE, ignoring case. The stored
     * value must not be null here, because equalsIgnoreCase is called on it.
     */
    public boolean isGroupSettle() {
        boolean bRet = false;
        // For example, "transfer_group_settle" also counts as group settle, while
        // TRANSFER_NORMAL_SETTLE or any other string gives false.
        if (m_strGroupSettle.equalsIgnoreCase(TRANSFER_GROUP_SETTLE)) {
            bRet = true;
        }

        return bRet;
    }

    public long[] getUid() {
        return m_ayTblUid;
    }

    /**
     * Stores the caller's array reference as it is, so later changes to that array show up here
     * and get written into the Parcel.
     */
    public void setUid(long[] ayUid) {
        m_ayTblUid = ayUid;
    }

    public int getTableCapacity() {
        return m_nTableCapacity;
    }

    public void setTableCapacity(int nTableCapacity) {
        m_nTableCapacity = nTableCapacity;
    }

    public String getCustomerTableName() {
        return m_strCustomerTableName;
    }

    public void setCustomerTableName(String strCustomerTableName) {
        m_strCustomerTableName = strCustomerTableName;
    }

    public String getKitchenTableName() {
        return m_strKitchenTableName;
    }

    public void setKitchenTableName(String strKitchenTableName) {
        m_strKitchenTableName = strKitchenTableName;
    }

    public long getSumPrice() {
        return m_lSumPrice;
    }

    public void setSumPrice(long nSumPrice) {
        m_lSumPrice = nSumPrice;
    }

    public long getTipPrice() {
        return m_lTipPrice;
    }

    public void setTipPrice(long nTipPrice) {
        m_lTipPrice = nTipPrice;
    }

    public long getDiscountPrice() {
        return m_lDiscountPrice;
    }

    public void setDiscountPrice(long nDiscountPrice) {
        m_lDiscountPrice = nDiscountPrice;
    }

    public long getSettlementPrice() {
        return m_lSettlementPrice;
    }

    public void setSettlementPrice(long nSettlementPrice) {
        m_lSettlementPrice = nSettlementPrice;
    }

    public long getTotalPrice() {
        return m_lTotalPrice;
    }

    public void setTotalPrice(long nTotalPrice) {
        m_lTotalPrice = nTotalPrice;
    }

    public String getDate() {
        return m_strDate;
    }

    public void setDate(String strDate) {
        m_strDate = strDate;
    }

    public String getTime() {
        return m_strTime;
    }

    public void setTime(String strTime) {
        m_strTime = strTime;
    }

    public int getDialogType() {
        return m_nDialogType;
    }

    public void setDialogType(int nDialogType) {
        m_nDialogType = nDialogType;
    }

    public int getPayType() {
        return m_nPayType;
    }

    public void setPayType(int nPayType) {
        m_nPayType = nPayType;
    }

    public String getSelectedKichinData() {
        return m_strSelectedKichin;
    }

    public void setSelectedKichinData(String strData) {
        m_strSelectedKichin = strData;
    }

    /**
     * Stays at -1 when never set, and -1 is also what the receiving side reads back in that case.
     */
    public void setSaleUid(long lUid) {
        m_nSaleUid = lUid;
    }

    public long getSaleUid() {
        return m_nSaleUid;
    }

    public void setOrgSaleUid(long lUid) {
        m_lOrgSaleUid = lUid;
    }

    public long getOrgSaleUid() {
        return m_lOrgSaleUid;
    }

    public void setCardExpiredYear(String year){
        m_strCardExpiredYear = year;
    }

    public String getCardExpiredYear(){
        return m_strCardExpiredYear;
    }

    public void setCardExpiredMonth(String month){
        m_strCardExpiredMonth = month;
    }

    public String getCardExpiredMonth(){
        return m_strCardExpiredMonth;
    }

    public void setMsrNum(String cardTotalNum){
        m_strMsrNum = cardTotalNum;
    }

    public String getMsrNum(){
        return m_strMsrNum;
    }

    public void setCardNum(String cardFullNum){
        m_strCardNum = cardFullNum;
    }

    public String getCardNum(){
        return m_strCardNum;
    }

    /**
     * Stored as an int, not a boolean, with a default of -1. Any value the sender sets reaches the
     * receiver unchanged through the Parcel.
     */
    public void setCstData(int isExist){
        isCstData = isExist;
    }

    public int getCstData(){
        return isCstData;
    }

    public void setCouponNum(String couponNum){
        m_strCouponNum = couponNum;
    }

    public String getCouponNum(){
        return m_strCouponNum;
    }

    public void setCouponName(String couponName){
        m_strCouponName = couponName;
    }

    public String getCouponName(){
        return m_strCouponName;
    }

    public  void setSaleTpCd(String strSaleTpCd){
        m_strSaleTpCd = strSaleTpCd;
    }

    public String getSaleTpCd(){
        return m_strSaleTpCd;
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors, which fits because
     * only primitives, strings and a long array are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format. readFromParcel must read the same types in the
     * same order. Adding, removing or reordering a field on only one side shifts every later
     * value, such as a price being read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLongArray(m_ayTblUid);
        dest.writeInt(m_nTableCapacity);
        dest.writeString(m_strCustomerTableName);
        dest.writeString(m_strKitchenTableName);
        dest.writeLong(m_lTipPrice);
        dest.writeLong(m_lDiscountPrice);
        dest.writeLong(m_lSettlementPrice);
        dest.writeLong(m_lSumPrice);
        dest.writeLong(m_lTotalPrice);
        dest.writeString(m_strDate);
        dest.writeString(m_strTime);
        dest.writeInt(m_nDialogType);
        dest.writeInt(m_nPayType);
        dest.writeString(m_strSelectedKichin);
        // The settle mode travels between the selected kitchen and the sale UID. A null written
        // here comes back as null, and isGroupSettle needs it non-null.
        dest.writeString(m_strGroupSettle);
        dest.writeLong(m_nSaleUid);
        dest.writeLong(m_lOrgSaleUid);
        dest.writeInt(isCstData);
        dest.writeString(m_strCardExpiredYear);
        dest.writeString(m_strCardExpiredMonth);
        dest.writeString(m_strMsrNum);
        dest.writeString(m_strCardNum);
        dest.writeString(m_strCouponNum);
        dest.writeString(m_strCouponName);
        dest.writeString(m_strSaleTpCd);

    }

    /**
     * Mirrors writeToParcel field by field. The four longs for tip, discount, settlement and sum
     * price must keep that exact order, or the prices swap between fields with no error raised.
     */
    private void readFromParcel(Parcel in) {
        // Reads the array that writeLongArray produced: a length first, then that many longs.
        m_ayTblUid = readLongArray(in);
        m_nTableCapacity = in.readInt();
        m_strCustomerTableName = in.readString();
        m_strKitchenTableName = in.readString();
        m_lTipPrice = in.readLong();
        m_lDiscountPrice = in.readLong();
        m_lSettlementPrice = in.readLong();
        m_lSumPrice = in.readLong();
        m_lTotalPrice = in.readLong();
        m_strDate = in.readString();
        m_strTime = in.readString();
        m_nDialogType = in.readInt();
        m_nPayType = in.readInt();
        m_strSelectedKichin = in.readString();
        m_strGroupSettle = in.readString();
        m_nSaleUid = in.readLong();
        m_lOrgSaleUid = in.readLong();
        isCstData = in.readInt();
        m_strCardExpiredYear = in.readString();
        m_strCardExpiredMonth = in.readString();
        m_strMsrNum = in.readString();
        m_strCardNum = in.readString();
        m_strCouponNum = in.readString();
        m_strCouponName = in.readString();
        m_strSaleTpCd = in.readString();
    }

    /**
     * Rebuilds a long array from the current Parcel position, advancing it by one int plus one
     * long per element. For example, the array {7, 9} was written as 2, 7, 9; the method reads
     * size 2 and then the values 7 and 9.
     */
    public long[] readLongArray(Parcel in){
        long[] values;
        int size = in.readInt();

        // writeLongArray writes -1 for a null array
        if(size == -1){
            values = null;
        }else {
            // A size of 0 gives an empty array, not null. Only -1 brings back null, so an empty
            // array and a null array stay distinct after transfer.
            values = new long[size];

            for (int i = 0; i < values.length; i++) {
                values[i] = in.readLong();
            }
        }
        return values;
    }

    /**
     * Android looks up a static field with exactly the name CREATOR to rebuild a Parcelable from
     * an Intent. It is declared with the raw Creator type, so callers get Object and need a cast.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TransferBundleData createFromParcel(Parcel in) {
            return new TransferBundleData(in);
        }

        @Override
        public TransferBundleData[] newArray(int size) {
            return new TransferBundleData[size];
        }
    };
}
