/*
 * Holds the parsed screen configuration: host and prefix strings, package and app names, a logo
 * URL, the tile menus, the GNB menus and the image URLs. The three lists are created once and
 * handed out live, so whatever fills them adds through the getters, and readers see the same
 * objects. The nested MenuInfo, Bundle and GnbMenuInfo classes carry fixed code tables, which the
 * shared private isContains checks values against. getMenuInfoByOrder finds a tile by its order
 * letter.
 */
package com.skt.myshop.home.menu;

import java.util.ArrayList;

/**
 * 서비스화면(메뉴, GNB) 구성 정보. MenuParser가 메뉴 파일(myshopmenu.st)로부터 채운다.
 *
 * <pre>
 * {
 *   "skinJsonUid" : 1,
 *   "jsonObj" : "{                                     // 문자열로 담긴 JSON
 *       \"host\" : \"...\", \"context\" : \"...\",      // TARGET, PREFIX (context 는 null 가능)
 *       \"pkgNm\" : \"...\", \"appNm\" : \"...\", \"logoImgNm\" : \"...\",
 *       \"tabletApkSkinMnListResponseVo\" : [           // MenuInfo
 *         { \"mnTp\" : \"O|A|W\", \"mnCtg\" : \"SL\", \"mnClassNm\" : \"...\", \"mnUrl\" : \"...\",
 *           \"mnOdr\" : \"A\"~\"H\", \"mnTlt\", \"mnBgClr\", \"mnBdrClr\", \"mnIcnUrl\", \"chkSts\" : \"OPEN\",
 *           \"tabletApkSkinAuthListResponseVoList\" : [ { \"mnAuth\" : \"STORE_OWNER\" } ],
 *           \"tabletApkSkinBndlListResponseVoList\" : [ { \"mnBndlTp\" : \"N|S|D|F|L|B|STR\", \"mnBndlKey\", \"mnBndlVlu\" } ] } ],
 *       \"tabletApkSkinGnbListResponseVo\" : [          // GnbMenuInfo
 *         { \"gnbMnOdr\" : \"A\"~\"H\"|GH|GC|GS|GE, \"gnbMnTlt\", \"gnbIconUrl\", \"gnbExpnd\" : true,
 *           \"tabletApkSkinSubListResponseVo\" : [ { \"gnbSubTlt\", \"gnbSubOdr\" } ] } ] }",
 *   "imgUrlList" : [ { "downloadUrl" : "..." } ]
 * }
 * </pre>
 */
public class MenuData {

	/**
	 * Every string field starts as an empty string, so the getters return "" until a setter is
	 * called.
	 */
	private String m_strTarget = "";
	private String m_strPrefix = "";
	private String m_strPackageNm = "";
	private String m_strAppNm = "";
	private String m_strLogoUrl = "";

	/**
	 * Created once and never replaced in this class; the getters below return these very lists.
	 */
	private ArrayList<MenuInfo> m_arrMenuInfo = new ArrayList<MenuInfo>();
	private ArrayList<GnbMenuInfo> m_arrGnbInfo = new ArrayList<GnbMenuInfo>();
	private ArrayList<String> m_arrImgUrl = new ArrayList<String>();

	public String getTarget() {
		return m_strTarget;
	}

	public void setTarget(String strTarget) {
		m_strTarget = strTarget;
	}

	public String getPrefix() {
		return m_strPrefix;
	}

	public void setPrefix(String strPrefix) {
		m_strPrefix = strPrefix;
	}

	public String getPackageNm() {
		return m_strPackageNm;
	}

	public void setPackageNm(String strPackageNm) {
		m_strPackageNm = strPackageNm;
	}

	public String getAppNm() {
		return m_strAppNm;
	}

	public void setAppNm(String strAppNm) {
		m_strAppNm = strAppNm;
	}

	public String getLogoUrl() {
		return m_strLogoUrl;
	}

	public void setLogoUrl(String strLogoUrl) {
		m_strLogoUrl = strLogoUrl;
	}

	public ArrayList<MenuInfo> getMenuInfoList() {
		return m_arrMenuInfo;
	}

	public ArrayList<GnbMenuInfo> getGnbInfoList() {
		return m_arrGnbInfo;
	}

	public ArrayList<String> getImgUrlList() {
		return m_arrImgUrl;
	}

	/**
	 * 메뉴 순서(식별자)로 MenuInfo 를 찾는다.
	 * @param strOrder 메뉴 순서 ("A" ~ "H")
	 * @return MenuInfo, 없으면 null
	 */
	public MenuInfo getMenuInfoByOrder(String strOrder) {
		// Linear scan that returns the first match, skipping null entries and entries whose order
		// is null. With orders "B", "A", "A" and strOrder "A", the second element is returned. A
		// null strOrder never matches, since equals(null) is false, so the result is null.
		for (MenuInfo info : m_arrMenuInfo) {
			if (info != null && info.getOrder() != null && info.getOrder().equals(strOrder)) {
				return info;
			}
		}
		return null;
	}


	/**
	 * 메뉴(타일) 정보
	 */
	public static class MenuInfo {

		// 메뉴 Type : O(기본기능), A(Activity), W(Webview)
		private static final String[] TYPES = {"O", "A", "W"};
		// 기본기능 분류코드
		private static final String[] ORG_CODES = {"SL", "DV", "CA", "CM", "EV", "SA", "SM", "PM", "ST", "BO", "HP"};
		// 메뉴 순서
		private static final String[] ORDERS = {"A", "B", "C", "D", "E", "F", "G", "H"};

		/**
		 * As in the outer class, each field defaults to "" and each list to an empty list, so a
		 * MenuInfo built without setters reads as empty.
		 */
		private String m_strType = "";
		private String m_strOrgCode = "";
		private String m_strOrder = "";
		private String m_strTitle = "";
		private String m_strBgColor = "";
		private String m_strBorderColor = "";
		private String m_strIconUrl = "";
		private String m_strCheckState = "";
		private String m_strClassNm = "";
		private String m_strUrl = "";
		private ArrayList<String> m_arrAuth = new ArrayList<String>();
		private ArrayList<Bundle> m_arrBundle = new ArrayList<Bundle>();

		/**
		 * Checks only against the O/A/W table; setType does not call it, so m_strType can hold any
		 * value a caller sets.
		 */
		public static boolean isContainsType(String strType) {
			return isContains(TYPES, strType);
		}

		public static boolean isContainsOrgCode(String strOrgCode) {
			return isContains(ORG_CODES, strOrgCode);
		}

		/**
		 * Exact, case-sensitive match against "A" to "H": "C" gives true, while "c" or "I" gives
		 * false.
		 */
		public static boolean isContainsOdr(String strOrder) {
			return isContains(ORDERS, strOrder);
		}

		public String getType() {
			return m_strType;
		}

		public void setType(String strType) {
			m_strType = strType;
		}

		public String getOrgCode() {
			return m_strOrgCode;
		}

		public void setOrgCode(String strOrgCode) {
			m_strOrgCode = strOrgCode;
		}

		public String getOrder() {
			return m_strOrder;
		}

		public void setOrder(String strOrder) {
			m_strOrder = strOrder;
		}

		public String getTitle() {
			return m_strTitle;
		}

		public void setTitle(String strTitle) {
			m_strTitle = strTitle;
		}

		public String getBgColor() {
			return m_strBgColor;
		}

		public void setBgColor(String strBgColor) {
			m_strBgColor = strBgColor;
		}

		public String getBorderColor() {
			return m_strBorderColor;
		}

		public void setBorderColor(String strBorderColor) {
			m_strBorderColor = strBorderColor;
		}

		public String getIconUrl() {
			return m_strIconUrl;
		}

		public void setIconUrl(String strIconUrl) {
			m_strIconUrl = strIconUrl;
		}

		public String getCheckState() {
			return m_strCheckState;
		}

		public void setCheckState(String strCheckState) {
			m_strCheckState = strCheckState;
		}

		public String getClassNm() {
			return m_strClassNm;
		}

		public void setClassNm(String strClassNm) {
			m_strClassNm = strClassNm;
		}

		public String getUrl() {
			return m_strUrl;
		}

		public void setUrl(String strUrl) {
			m_strUrl = strUrl;
		}

		public ArrayList<String> getAuthList() {
			return m_arrAuth;
		}

		public ArrayList<Bundle> getBundleList() {
			return m_arrBundle;
		}


		/**
		 * Activity 메뉴 실행시 Intent 에 넣을 extra
		 */
		public static class Bundle {

			// N(int), S(short), D(double), F(float), L(long), B(boolean), STR(String)
			private static final String[] TYPES = {"N", "S", "D", "F", "L", "B", "STR"};

			private String m_strType = "";
			private String m_strKey = "";
			private String m_strValue = "";

			/**
			 * Inside Bundle the name TYPES resolves to Bundle's own seven-code table, not
			 * MenuInfo's. So here isContainsType("STR") is true and isContainsType("O") false, the
			 * reverse of MenuInfo.isContainsType for those two values.
			 */
			public static boolean isContainsType(String strType) {
				return isContains(TYPES, strType);
			}

			public String getType() {
				return m_strType;
			}

			public void setType(String strType) {
				m_strType = strType;
			}

			public String getKey() {
				return m_strKey;
			}

			public void setKey(String strKey) {
				m_strKey = strKey;
			}

			public String getValue() {
				return m_strValue;
			}

			public void setValue(String strValue) {
				m_strValue = strValue;
			}
		}
	}


	/**
	 * GNB 1차 메뉴 정보
	 */
	public static class GnbMenuInfo {

		// 기능메뉴 : GH(Home), GC(마감), GS(설정) - GE(펼침메뉴)는 따로 처리한다.
		private static final String[] FUNCS = {"GH", "GC", "GS"};

		private String m_strUseMenuOrder = "";
		private String m_strTitle = "";
		private String m_strIconUrl = "";
		private boolean m_bExpand = false;
		/**
		 * Second-level entries of this GNB item, empty until filled through getGnbSubInfoList.
		 */
		private ArrayList<GnbSubMenuInfo> m_arrGnbSubInfo = new ArrayList<GnbSubMenuInfo>();

		/**
		 * Looks only at GH, GC and GS, so "GE" and the letters "A" to "H" all return false.
		 */
		public static boolean isContainsFunc(String strOrder) {
			return isContains(FUNCS, strOrder);
		}

		public String getUseMenuOrder() {
			return m_strUseMenuOrder;
		}

		public void setUseMenuOrder(String strUseMenuOrder) {
			m_strUseMenuOrder = strUseMenuOrder;
		}

		public String getTitle() {
			return m_strTitle;
		}

		public void setTitle(String strTitle) {
			m_strTitle = strTitle;
		}

		public String getIconUrl() {
			return m_strIconUrl;
		}

		public void setIconUrl(String strIconUrl) {
			m_strIconUrl = strIconUrl;
		}

		public boolean isExpand() {
			return m_bExpand;
		}

		public void setExpand(boolean bExpand) {
			m_bExpand = bExpand;
		}

		public ArrayList<GnbSubMenuInfo> getGnbSubInfoList() {
			return m_arrGnbSubInfo;
		}


		/**
		 * GNB 2차 메뉴 정보
		 */
		public static class GnbSubMenuInfo {

			/**
			 * Both fields start empty; the class holds no checks of its own.
			 */
			private String m_strTitle = "";
			private String m_strUseMenuOrder = "";

			public String getTitle() {
				return m_strTitle;
			}

			public void setTitle(String strTitle) {
				m_strTitle = strTitle;
			}

			public String getUseMenuOrder() {
				return m_strUseMenuOrder;
			}

			public void setUseMenuOrder(String strUseMenuOrder) {
				m_strUseMenuOrder = strUseMenuOrder;
			}
		}
	}


	/**
	 * Reachable from the nested classes because they may use private members of the enclosing
	 * class. Each table holds non-null constants and equals is called on them, so a null strCode
	 * returns false without throwing. The scan stops at the first equal code.
	 */
	private static boolean isContains(String[] arrCodes, String strCode) {
		for (String code : arrCodes) {
			if (code.equals(strCode)) return true;
		}
		return false;
	}
}
