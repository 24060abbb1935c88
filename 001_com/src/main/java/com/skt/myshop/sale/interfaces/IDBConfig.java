/*
 * Collects the integer request codes that sale pages pass to database requests; CleanSeatPage, for
 * instance, hands STORE_SEAT_TABLE_EMPTY_DATA to its empty-table request together with its DB
 * handler. The class only declares public static final int constants and has no methods or state.
 * Checked one by one, no two constants share a value. The codes sit in the 1100 range, plus a 3000
 * range for seat moves.
 */
package com.skt.myshop.sale.interfaces;

// 자주쓰는 클래스
public class IDBConfig {
	public static final int STORE_ORDER_ORDER_LIST = 1101;
	
	//자주쓰는 메뉴형태
	public static final int STORE_ORDER_MENU_CATEGORY = 1102;
	public static final int STORE_ORDER_ADD_ORDER_LIST = 1103;
	public static final int STORE_ORDER_DELETE_ORDER_LIST = 1104;
	
	public static final int STORE_ORDER_TABLE_OPEN_DATA = 1106;
	public static final int CARD_SIGNPAD_SET_CALCULRATOR_DATA = 1108;
	
	//카테고리별 메뉴 리스트
	public static final int STORE_ORDER_LIST_DATA = 1110;
	/**
	 * Declaration order does not follow numeric order: 1138 to 1142 sit here beside 1110, so scan
	 * the whole class before choosing a value for a new code.
	 */
	public static final int STORE_ORDER_ONLY_LARGE_CATEGORY = 1138;
	public static final int STORE_ORDER_ALL_MENU_ITEM = 1139;
	public static final int GET_DELIVERY_FAVORITE_DONG_LIST = 1141;
	public static final int GET_DELIVERY_FAVORITE_DETAIL_LIST = 1142;
	
	//최근 주문 리스트
	public static final int STORE_ORDER_MENU_ITEM = 1112;
	
	//주방 메모
	public static final int ORDER_KICHIN_MEMO_DATA = 1113;
	//사용자 리스트
	public static final int TABLE_USER_LIST_DATA = 1114;
	
	//결제 내용 리스트
	public static final int PAYMENT_LIST_DATA = 1116;
	public static final int PRODUCT_CHILD_LIST_DATA = 1117;
	
	public static final int ORDER_CANCLE_CODE_LIST_DATA = 1118;
	
	public static final int SETTLEMENT_START_DATA = 1119;
	public static final int SETTLEMENT_END_DATA = 1120;
	public static final int SETTLEMENT_OCB_SAVE_START = 1121;
	public static final int SETTLEMENT_OCB_SAVE_END = 1122;
	public static final int ORDER_POSTPONE_LIST_DATA = 1125;
	public static final int STORE_ARRAY_ORDER_LIST = 1127;
	public static final int STORE_PRE_BTN_LIST = 1128;
	public static final int STORE_PRE_SETTLEMENT_LIST = 1129;
	public static final int STORE_PRE_DELETE_PART_POSTPONE = 1131;
	public static final int STORE_PRE_DELETE_ALL_POSTPONE = 1132;
	/**
	 * 1126 is declared after 1132, and 1130 is not used by any constant in this class.
	 */
	public static final int STORE_PRE_ORDER_LIST = 1126;
	
	public static final int GET_CUSTOMER_VISIT_INFO = 1154;
	public static final int GET_ORDER_DETAIL_LIST = 1155;
	public static final int GET_RESALE_ORDERLIST = 1156;
	
	//멤버십 포인트 저장
	public static final int SETTLEMENT_MYPOINT_SAVE_START = 1135;
	public static final int SETTLEMENT_MYPOINT_SAVE_END = 1136;
	
	public static final int CANCEL_STORE_POINT_PAYMENT = 1157;
	public static final int CANCEL_CAT_PAYMENT = 1158;
	public static final int CANCEL_CASH_PAYMENT = 1159;
	
	public static final int GET_SELECT_MENULIST = 1160;
	
	public static final int GET_RECENTLY_DELIVERY_FROM_SERVER = 1161;
	public static final int SET_DELIVERY_CST_UID = 1162;
	
	//STT start
	public static final int DB_REQ_GET_PRODUCT = 1137;
	public static final int DB_REQ_ID_GET_PART_LIST = 1133;
	public static final int DB_REQ_ID_GET_PDT_STD_LIST = 1134;
	
	
//테이블 이동,합석, 빈좌석 (3000번대 사용)
public static final int STORE_SEAT_TABLE_MOVE_DATA = 3000;
/**
 * The seat codes from 3000 to 3003 are kept apart from the 1100 range; CleanSeatPage uses 3003 for
 * its empty-table request.
 */
public static final int STORE_SEAT_TABLE_GROUP_DATA = 3001;//합석/분리
public static final int STORE_SEAT_TABLE_SHARE_DATA = 3002;
public static final int STORE_SEAT_TABLE_EMPTY_DATA = 3003;

	
	//배달 데이타
	public static final int GET_DELIVERY_CALL_LIST = 1152;
	
	public static final int GET_GROUP_TABLE_NAME = 1153;
	
	//영업일자 가져오기
	public static final int GET_STORE_OPEN_YMD = 1149;
	
	//배달 주소 이력 데이타
	public static final int GET_DELIVERY_ADDRESS_HISTORY = 1140;
	
	/**
	 * 1143 to 1151 run in sequence except 1149, which is declared earlier for the business-date
	 * lookup.
	 */
	public static final int CREATE_DELIVERY = 1143;
	public static final int GET_RECENTLY_DELIVERY = 1144;
	public static final int SET_DELIVERY_ORDER_COMPLETE = 1145;
	public static final int SET_DELIVERY_ADDRESS = 1146;
	public static final int SET_CALL_STATUS = 1147;
	public static final int SET_DELIVERY_STATUS = 1148;
	public static final int SET_DELIVERY_READY_STATUS = 1150;
	public static final int SET_DELIVERY_REORDER_COMPLETE = 1151;
	
}
