package com.skt.myshop;

public final class R {
    public static final class id {
        public final static int FL_SLIDE_MENU_CLOSE_PREFUND_TILE_BODY = 2131493708;
        /** 출금 해지 타일 */
        public final static int FL_SLIDE_MENU_CLOSE_WITHDRAW_TILE_BODY = 2131493709;
        public final static int FL_SMALLCATEGORY_TABVIEW = 2131493466;
        public final static int FL_SMALL_CATEGORY_EMPTY = 2131493083;
        /** 서브 추가 타일 Body */
        public final static int FL_SUB_MAIN_ADD_TILE_PROGRESS_BG = 2131494287;
        public final static int FL_TABLE_ONE_DOWN = 2131495380;
        public final static int FL_TABLE_ONE_UP = 2131495379;
        public final static int FL_TABLE_PAGE_DOWN = 2131495381;
        /** 테이블 Page Up */
        public final static int FL_TABLE_PAGE_UP = 2131495378;
        public final static int FL_TABLE_PERSON = 2131494035;
        public final static int FL_THE_LATEST_ORDER_LIST_ALL = 2131495322;
        public final static int FL_TOTAL = 2131494031;
        public final static int FL_TWO_CATEGORY_ITEM = 2131494246;
        public final static int FL_ZERO_ITEM = 2131494029;
        public final static int FTV_ADDRESS = 2131494431;
        public final static int FTV_CUSTOMER_NAME_TITLE = 2131493891;
        public final static int FTV_DELIVERY_EMPLOYEE = 2131494417;
        public final static int FTV_DELIVERY_EMPLOYEE_NAME = 2131494473;
        public final static int FTV_DELIVERY_START_TIME = 2131494474;
        public final static int FTV_DESC_TAX = 2131494536;
        public final static int FTV_INPUT_PASSWORD = 2131494751;
        public final static int FTV_INSTALLMENTS = 2131494682;
        public final static int FTV_KITCHENMEMO = 2131494416;
        public final static int FTV_PAY_PRICE = 2131494684;
        public final static int FTV_PHONENUMBER = 2131494427;
        public final static int FT_CANCEL_INFO = 2131493087;
        public final static int FT_DIVIDER = 2131493773;
        public final static int FT_KITCHENMEMO = 2131494651;
        public final static int FT_OPEND_DATE = 2131493089;
        public final static int FT_PREVIEW_ITEM1 = 2131493769;
        public final static int FT_PREVIEW_ITEM2 = 2131493770;
        public final static int FT_PREVIEW_ITEM3 = 2131493771;
        public final static int FT_PREVIEW_ITEM4 = 2131493772;
        /** 라벨 (고객 정보) */
        public final static int FT_SERVICE_CUSTOMER_INFO_LABEL = 2131493155;
        /** 계산서 총 합계 */
        public final static int FT_TOTAL_AMOUNT = 2131494119;
        /** 계산서 총 합계 */
        public final static int FT_TOTAL_AMOUNT_BTM = 2131494004;
        /** 계산서 총 합계 */
        public final static int FT_TOTAL_AMOUNT_TOP = 2131493995;
        public final static int FT_TOTAL_AMT = 2131494533;
        public final static int FT_TOTAL_DC_AMT = 2131494534;
        public final static int FT_TOTAL_SALES = 2131493090;
        public final static int FontTextView01 = 2131494475;
        public final static int FontTextView02 = 2131494656;
        public final static int FontTextView03 = 2131494686;
        public final static int FontTextView04 = 2131494666;
        public final static int FontTextView10 = 2131494659;
        public final static int GNB_ELV_MENUITEM = 2131495096;
        public final static int GNB_IV_ICON = 2131495091;
        public final static int GNB_IV_NEW = 2131495094;
        public final static int GNB_IV_SLIDINGBTN = 2131495093;
        public final static int GNB_IV_SUB_NEW = 2131495098;
        public final static int GNB_RL_MAIN = 2131495090;
        public final static int GNB_TV_NAME = 2131495092;
        public final static int GNB_TV_SUB_NAME = 2131495097;
        public final static int GV_ADDRESS = 2131494441;
        public final static int GV_MENU = 2131495285;
        public final static int HIDDEN_LIST_VIEW = 2131492993;
        public final static int IBTN_TOP_TITLE_BEACON_ICON = 2131495111;
        public final static int IBTN_TOP_TITLE_CID_ICON = 2131495112;
        public final static int IBTN_TOP_TITLE_CRM_NOTY = 2131495110;
        public final static int IBTN_TOP_TITLE_RSVORDER_ICON = 2131495118;
        public final static int IB_BOTTOM_SCROLL = 2131494437;
        /** Edit Focus 변환 */
        public final static int IB_CHANGE_INPUT = 2131493573;
        public final static int IB_FIRST_TOP_SCROLL = 2131494435;
        public final static int IB_HELP = 2131495116;
        public final static int IB_LAST_BOTTOM_SCROLL = 2131494438;
        /** 리스트 다운 */
        public final static int IB_LIST_DOWN = 2131495128;
        /** 리스트 업 */
        public final static int IB_LIST_UP = 2131495127;
        public final static int IB_PHONE_CHANGE_INPUT = 2131493598;
        public final static int IB_SCROLL_BOTTOM = 2131493374;
        public final static int IB_SCROLL_FIRST_TOP = 2131493372;
        public final static int IB_SCROLL_LAST_BOTTOM = 2131493375;
        public final static int IB_SCROLL_TOP = 2131493373;
        public final static int IB_TOP_SCROLL = 2131494436;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST1 = 2131493450;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST10 = 2131493459;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST2 = 2131493451;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST3 = 2131493452;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST4 = 2131493453;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST5 = 2131493454;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST6 = 2131493455;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST7 = 2131493456;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST8 = 2131493457;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST9 = 2131493458;
        public final static int IC_CLOSE_DETAIL_GROUP2_LIST_TITLE = 2131493449;
        public final static int IC_CLOSE_DETAIL_GROUP2_REAL_SALE = 2131493460;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT = 2131493440;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT1 = 2131493441;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT2 = 2131493442;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT3 = 2131493443;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT4 = 2131493444;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT5 = 2131493445;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_DISCOUNT6 = 2131493446;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_REAL_SALE = 2131493448;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_SALE = 2131493435;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_SALE1 = 2131493436;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_SALE2 = 2131493437;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_SALE3 = 2131493438;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_SALE5 = 2131493439;
        public final static int IC_CLOSE_DETAIL_GROUP_LIST_TIP = 2131493447;
        public final static int IC_CLOSE_DETAIL_GROUP_TITLE1 = 2131493434;
        public final static int IC_CLOSING_MIDDLE_CLOSE_LIST1 = 2131495020;
        public final static int IC_CLOSING_MIDDLE_CLOSE_LIST2 = 2131495021;
        public final static int IC_CLOSING_MIDDLE_CLOSE_LIST3 = 2131495022;
        public final static int IC_CLOSING_MIDDLE_CLOSE_LIST4 = 2131495023;
        public final static int IC_CLOSING_MIDDLE_CLOSE_LIST5 = 2131495024;
        public final static int IC_CLOSING_MIDDLE_CLOSE_LIST_TITLE = 2131495019;
        public final static int IC_CLOSING_MIDDLE_DISCOUNT_LIST1 = 2131495026;
        public final static int IC_CLOSING_MIDDLE_DISCOUNT_LIST2 = 2131495027;
        public final static int IC_CLOSING_MIDDLE_DISCOUNT_LIST3 = 2131495028;
        public final static int IC_CLOSING_MIDDLE_DISCOUNT_LIST4 = 2131495029;
        public final static int IC_CLOSING_MIDDLE_DISCOUNT_LIST_TITLE = 2131495025;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_LIST1 = 2131495031;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_LIST2 = 2131495032;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_LIST3 = 2131495033;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_LIST4 = 2131495034;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_LIST5 = 2131495035;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_LIST6 = 2131495036;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST1 = 2131495037;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST10 = 2131495046;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST2 = 2131495038;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST3 = 2131495039;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST4 = 2131495040;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST5 = 2131495041;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST6 = 2131495042;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST7 = 2131495043;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST8 = 2131495044;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST9 = 2131495045;
        public final static int IC_CLOSING_MIDDLE_HAVEPRICE_TITLE = 2131495030;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST1 = 2131495011;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST2 = 2131495012;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST3 = 2131495013;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST4 = 2131495014;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST5 = 2131495015;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST6 = 2131495016;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST7 = 2131495017;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST8 = 2131495018;
        public final static int IC_CLOSING_MIDDLE_SALSE_LIST_TITLE = 2131495008;
        public final static int IC_CLOSING_MIDDLE_TOTAL_CANCEL = 2131495010;
        public final static int IC_CLOSING_MIDDLE_TOTAL_SALE = 2131495009;
        public final static int IC_FULL_GUIDE_PAGE_1ST = 2131494492;
        public final static int IC_FULL_GUIDE_PAGE_2ND = 2131494497;
        public final static int IC_KEYPAD_0 = 2131493477;
        public final static int IC_KEYPAD_00 = 2131493482;
        public final static int IC_KEYPAD_1 = 2131493476;
        public final static int IC_KEYPAD_2 = 2131493481;
        public final static int IC_KEYPAD_3 = 2131493486;
        public final static int IC_KEYPAD_4 = 2131493475;
        public final static int IC_KEYPAD_5 = 2131493480;
        public final static int IC_KEYPAD_6 = 2131493485;
        public final static int IC_KEYPAD_7 = 2131493474;
        public final static int IC_KEYPAD_8 = 2131493479;
        public final static int IC_KEYPAD_9 = 2131493484;
        public final static int IC_LITE_MAIN_TILE1 = 2131495225;
        public final static int IC_LITE_MAIN_TILE2 = 2131495226;
        public final static int IC_LITE_MAIN_TILE3 = 2131495227;
        public final static int IC_LITE_MAIN_TILE4 = 2131495228;
        public final static int IC_LITE_MAIN_TILE5 = 2131495229;
        public final static int IC_LITE_MAIN_TILE6 = 2131495230;
        public final static int IC_LITE_MAIN_TILE7 = 2131495231;
        public final static int IC_MAIN_TILE1 = 2131495241;
        public final static int IC_MAIN_TILE2 = 2131495242;
        public final static int IC_MAIN_TILE3 = 2131495243;
        public final static int IC_MAIN_TILE4 = 2131495244;
        public final static int IC_MAIN_TILE6 = 2131495246;
        public final static int IC_MAIN_TILE7 = 2131495247;
        public final static int IC_MAIN_TILE8 = 2131495248;
        public final static int IC_MAIN_TILE9 = 2131495249;
        /** 서브 추가 타일 */
        public final static int IC_SUB_MAIN_ADD_TILE1 = 2131495394;
        public final static int IC_SUB_MAIN_ADD_TILE2 = 2131495395;
        public final static int IC_SUB_MAIN_ADD_TILE3 = 2131495396;
        public final static int IC_SUB_MAIN_ADD_TILE4 = 2131495397;
        public final static int IC_SUB_MAIN_ADD_TILE5 = 2131495398;
        public final static int IC_SUB_MAIN_ADD_TILE6 = 2131495399;
        public final static int IC_SUB_MAIN_ADD_TILE7 = 2131495400;
        public final static int IC_SUB_MAIN_ADD_TILE8 = 2131495401;
        public final static int IC_SUB_MAIN_ADD_TILE9 = 2131495402;
        public final static int IC_SUB_MAIN_TILE1 = 2131495391;
        public final static int IC_SUB_MAIN_TILE2 = 2131495392;
        public final static int IC_SUB_MAIN_TILE3 = 2131495393;
        public final static int ILV_PICTURE = 2131494976;
        public final static int IMG_ADDTION_CASHBAG_POINT = 2131494633;
        /** 콤보박스 태그 이미지 */
        public final static int IMG_COMPORT_COMBOBOX_TAG = 2131494227;
        /** 마지막 아이템 아래 여백 이미지 */
        public final static int IMG_FOR_LAST_ITEM = 2131493652;
        /** 마지막 아이템 위 여백 이미지 */
        public final static int IMG_FOR_LAST_ITEM_TOP = 2131493834;
        /** 리스트 밑줄 이미지 */
        public final static int IMG_FOR_LIST_UNDERLINE = 2131492960;
        public final static int IMG_LINE_TOP = 2131493651;
        /** 콤보박스 태그 이미지 */
        public final static int IMG_MODEL_COMBOBOX_TAG = 2131494220;
        /** 콤보박스 태그 이미지 */
        public final static int IMG_PRINTER_NET_WAY_COMBOBOX_TAG = 2131494223;
        /** 레드탭 이미지 2번 */
        public final static int IMG_RED_TAP_2 = 2131492950;
        /** 언더라인 이미지 */
        public final static int IMG_UNDERLINE = 2131493204;
        public final static int ITEM_CNT = 2131494137;
        public final static int ITEM_SPEC = 2131494138;
        public final static int ITEM_TV_PAYMENT_TERM_INFO_DESC = 2131494925;
        public final static int ITEM_TV_PAYMENT_TERM_INFO_TITLE = 2131494924;
        public final static int ITEM_TV_VAN_INFO_TITLE = 2131494926;
        public final static int ITEM_TV_VAN_INFO_TITLE_NAME = 2131494927;
        public final static int ITEM_TV_VAN_INFO_TITLE_TEL = 2131494928;
        public final static int IV = 2131495123;
        public final static int IV_AGREE_ICON = 2131493530;
        /** 반려 Icon */
        public final static int IV_BAN = 2131493528;
        public final static int IV_CAPA = 2131495295;
        /** ChgPWLogo 이미지 */
        public final static int IV_CHG_PW_LOGO = 2131492887;
        public final static int IV_CLOCK_ICON = 2131493675;
        public final static int IV_CLOSE_SEPARATOR = 2131493433;
        public final static int IV_COUPON_LIST_ITEM_ICON = 2131494870;
        public final static int IV_DEDUCTION_BUSINESS = 2131494697;
        public final static int IV_DEDUCTION_PRIVATE = 2131494695;
        public final static int IV_DIALOG_EXIT = 2131494415;
        /** 금액 */
        public final static int IV_DIS_CURRENCY = 2131494605;
        /** 퍼센테이지 */
        public final static int IV_DIS_PERCENT = 2131494603;
        public final static int IV_FLOOR_NM_LINE = 2131493820;
        /** BI 이미지 */
        public final static int IV_HOME_BANNER_LOGO = 2131495239;
        /** 원격안내SVC 이미지 */
        public final static int IV_HOME_BANNER_REMOTE_HELP = 2131495240;
        public final static int IV_HOME_LEFT_INDICATOR = 2131495390;
        public final static int IV_HOME_LEFT_INFO = 2131495224;
        public final static int IV_HOME_NETWORK_STATUS = 2131495223;
        public final static int IV_HOME_RIGHT_INDICATOR = 2131495238;
        public final static int IV_HOME_TILE_ANI_NEW = 2131493750;
        public final static int IV_HOME_TILE_IMAGE = 2131493749;
        public final static int IV_HOME_TILE_NEW = 2131493752;
        public final static int IV_ICON = 2131493843;
        public final static int IV_ICON_BG = 2131494966;
        public final static int IV_IMAGE_LOAD_VIEW = 2131493745;
        public final static int IV_LIST_LINE = 2131494912;
        public final static int IV_LOCK = 2131494370;
        public final static int IV_LOGO = 2131493602;
        /** 왼쪽 메뉴 MAIN 로고 */
        public final static int IV_MAIN_LEFT_MENU_LOGO = 2131495221;
        /** 메인네비게이터 - 1페이지 */
        public final static int IV_MAIN_NAVI_PAGE_1 = 2131492996;
        /** 메인네비게이터 - 2페이지 */
        public final static int IV_MAIN_NAVI_PAGE_2 = 2131492997;
        public final static int IV_MEMBERSHIP = 2131493493;
        public final static int IV_MEMO = 2131493856;
        public final static int IV_MENU_ICON = 2131494981;
        public final static int IV_MENU_ITEM_FOOD_ICON = 2131494969;
        public final static int IV_POINT_TITLE = 2131493590;
        public final static int IV_PRINTERROR = 2131493831;
        /** 계산서 발행 테이블 한 칸 아래로 */
        public final static int IV_PRINT_ONE_DOWN = 2131494539;
        /** 계산서 발행 테이블 한 칸 위로 */
        public final static int IV_PRINT_ONE_UP = 2131494538;
        /** 계산서 발행 테이블 스크롤 내리기 */
        public final static int IV_PRINT_PAGE_DOWN = 2131494540;
        /** 계산서 발행 테이블 스크롤 올리기 */
        public final static int IV_PRINT_PAGE_UP = 2131494537;
        public final static int IV_RECEIPT_TABLE_NM_LINE = 2131493821;
        public final static int IV_SCAN_PLZ = 2131493600;
        public final static int IV_SERVICE_REQEUST_PAYMENT_LOGO = 2131493192;
        public final static int IV_SERVICE_REQEUST_SERVCIE_LOGO = 2131493131;
        public final static int IV_SET_ITEM = 2131494963;
        public final static int IV_SLIDE_MENU_CLOSE = 2131493400;
        public final static int IV_SORT_ICON = 2131493266;
        public final static int IV_STAMP_TITLE = 2131493595;
        public final static int IV_STEP1 = 2131493776;
        public final static int IV_STEP2 = 2131493777;
        public final static int IV_STROKE_BOTTOM = 2131493429;
        public final static int IV_STROKE_LEFT = 2131493427;
        public final static int IV_STROKE_RIGHT = 2131493426;
        public final static int IV_STROKE_TOP = 2131493428;
        /** 서브 추가 타일 Body */
        public final static int IV_SUB_MAIN_ADD_TILE = 2131494281;
        /** 서브 추가 타일 Body */
        public final static int IV_SUB_MAIN_ADD_TILE_DELETE = 2131494286;
        /** 서브 추가 타일 Body */
        public final static int IV_SUB_MAIN_ADD_TILE_NEW = 2131494285;
        /** 서브 추가 타일 Body */
        public final static int IV_SUB_MAIN_ADD_TILE_PROGRESS = 2131494288;
        public final static int IV_UNDERLINE = 2131494692;
        public final static int ImageView01 = 2131494655;
        public final static int ImageView02 = 2131494665;
        /** 키패드 */
        public final static int KEYPAD = 2131495049;
        public final static int LISTVIEW_DELIVERY = 2131494421;
        public final static int LISTVIEW_DELIVERY_LIST = 2131492959;
        public final static int LISTVIEW_DELIVERY_LIST_HEAD = 2131492958;
        public final static int LISTVIEW_RECEIPT = 2131493102;
        public final static int LISTVIEW_RSVORDER = 2131493127;
        public final static int LIST_ADDRESS = 2131493908;
        public final static int LIST_ADDRESS_DETAIL = 2131493915;
        public final static int LIST_PRINTERS = 2131493926;
        public final static int LIST_TITLE = 2131493924;
        /** 포인트 적립 */
        public final static int LL_ACCUMULATE_POINT = 2131494728;
        /** 부가 주문 부분 */
        public final static int LL_ADDTIONAL_ORDER_1 = 2131493999;
        /** 부가 주문 부분 */
        public final static int LL_ADDTIONAL_ORDER_2 = 2131494001;
        public final static int LL_ADD_DELIVERY = 2131493664;
        public final static int LL_AGREE_ICON = 2131493529;
        public final static int LL_ALL_BOTTOM_BUTTON = 2131493614;
        public final static int LL_BACK_LAYOUT = 2131493371;
        public final static int LL_BODY = 2131492896;
        public final static int LL_BODYWEBVIEW = 2131493205;
        public final static int LL_BODY_LIST = 2131493224;
        public final static int LL_BODY_MONTH_DAYS_LIST = 2131493278;
        public final static int LL_BODY_MONTH_LIST = 2131493274;
        public final static int LL_BODY_SUB_MENU_AGREE_TYPE = 2131493291;
        public final static int LL_BODY_SUB_MENU_BLACK_TEXT = 2131493318;
        public final static int LL_BODY_SUB_MENU_BLUE_TEXT = 2131493310;
        public final static int LL_BODY_SUB_MENU_CST_NM = 2131493289;
        public final static int LL_BODY_SUB_MENU_HELP = 2131493323;
        public final static int LL_BODY_SUB_MENU_OPEN_YMD = 2131493285;
        public final static int LL_BODY_SUB_MENU_OPEN_YMD_BOX = 2131493286;
        public final static int LL_BODY_SUB_MENU_OPEN_YMD_FROM_BOX = 2131493300;
        public final static int LL_BODY_SUB_MENU_OPEN_YMD_FROM_TO = 2131493299;
        public final static int LL_BODY_SUB_MENU_OPEN_YMD_TO_BOX = 2131493303;
        public final static int LL_BODY_SUB_MENU_PRINT = 2131493324;
        public final static int LL_BODY_SUB_MENU_RED_TEXT = 2131493314;
    }
}
