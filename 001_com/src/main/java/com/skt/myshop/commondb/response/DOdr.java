package com.skt.myshop.commondb.response;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;

/**
 * 주문 정보 (odr 테이블 + 사용자명, 메모, 상품명, 세트명, 테이블명, 상품규격 조인 정보).
 * 변경 내역(연결 주문), 세트 구성품, 옵션 주문을 하위 목록으로 가진다.
 *
 * 메모리에서 만든 주문(odr_uid = -1)은 DbCommonFunc.arrangeOdrList 규칙을 따른다:
 * 본 상품은 pdt_set_uid = -1, 세트 구성품과 옵션은 pdt_uid = 본 상품 UID, pdt_set_uid = 구성품/옵션 상품 UID,
 * 세트 구성품은 set_odr_uid = 0, 옵션은 set_odr_uid = -1, optn_odr_uid = 본 주문 UID.
 * 세트 구성품과 옵션의 수량은 본 상품 전체 수량에 대한 수량이다.
 */
public class DOdr extends AbstractDbResponse {
	private long m_lPosUid;
	private String m_strStoreOpenYmd;
	private long m_lOdrUid;               //주문 UID
	private long m_lSaleUid;              //매출 UID
	private long m_lRsvUid;               //예약 UID
	private long m_lTblUid;               //테이블 UID
	private long m_lPdtUid;               //상품 UID
	private long m_lPdtSetUid;            //세트 UID
	private int m_nPdtCnt;                //상품 수량
	private long m_lPdtAmt;               //상품 금액
	private long m_lAddtnAmt;             //가산 금액
	private long m_lDcAmt;                //할인 금액
	private long m_lDcUid;                //할인 UID
	private long m_lSplyAmt;              //공급가 금액
	private long m_lTipAmt;               //팁 금액
	private long m_lVatAmt;               //부가세 금액
	private long m_lUsrUid;               //사용자 UID
	private boolean m_isSvcYn;            //서비스 여부
	private String m_strOdrDttm;          //주문 일시
	private long m_lLnkOdrUid;            //링크 주문 UID
	private String m_strMemoCd;           //메모 코드
	private String m_strCmt;
	private long m_lOptnOdrUid;           //옵션 주문 UID
	private long m_lSetOdrUid;            //세트 주문 UID
	private String m_strUsrNm;
	private String m_strMemoTxt;
	private String m_strPdtNm;
	private String m_strPdtSetNm;
	private String m_strTblNm;
	private String m_strPdtTp;
	private long m_lPdtWt;
	private boolean m_isPkgYn;
	private int m_nDcRate;                // 할인율
	private boolean m_isKchnPrintYn = true;	// 주방 출력 여부 (컬럼 기본값 'Y')
	private DPdt m_objPdt;
	private DPdtSet m_objPdtSet;
	private ArrayList<DOdr> m_arrOdrHisList = new ArrayList<DOdr>();     //변경 내역
	private ArrayList<DOdr> m_arrOdrSetList = new ArrayList<DOdr>();     //세트 주문 내역
	private ArrayList<DOdr> m_arrOdrOptList = new ArrayList<DOdr>();     //옵션 주문 내역

	protected DOdr(long posUid, String storeOpenYmd, long odrUid, long saleUid, long rsvUid, long tblUid, long pdtUid, long pdtSetUid, int pdtCnt, long pdtAmt, long addtnAmt, long dcAmt, long dcUid, long splyAmt,
			long tipAmt, long vatAmt, long usrUid, boolean svcYn, String odrDttm, long lnkOdrUid, String memoCd, String cmt, long optnOdrUid, long setOdrUid, String usrNm, String memoTxt, String pdtNm,
			String pdtSetNm, String tblNm, String pdtTp, long pdtWt, boolean pkgYn, int dcRt) {
		super(odrUid);
		m_lPosUid = posUid;
		m_strStoreOpenYmd = storeOpenYmd;
		m_lOdrUid = odrUid;
		m_lSaleUid = saleUid;
		m_lRsvUid = rsvUid;
		m_lTblUid = tblUid;
		m_lPdtUid = pdtUid;
		m_lPdtSetUid = pdtSetUid;
		m_nPdtCnt = pdtCnt;
		m_lPdtAmt = pdtAmt;
		m_lAddtnAmt = addtnAmt;
		m_lDcAmt = dcAmt;
		m_lDcUid = dcUid;
		m_lSplyAmt = splyAmt;
		m_lTipAmt = tipAmt;
		m_lVatAmt = vatAmt;
		m_lUsrUid = usrUid;
		m_isSvcYn = svcYn;
		m_strOdrDttm = odrDttm;
		m_lLnkOdrUid = lnkOdrUid;
		m_strMemoCd = memoCd;
		m_strCmt = cmt;
		m_lOptnOdrUid = optnOdrUid;
		m_lSetOdrUid = setOdrUid;
		m_strUsrNm = usrNm;
		m_strMemoTxt = memoTxt;
		m_strPdtNm = pdtNm;
		m_strPdtSetNm = pdtSetNm;
		m_strTblNm = tblNm;
		m_strPdtTp = pdtTp;
		m_lPdtWt = pdtWt;
		m_isPkgYn = pkgYn;
		m_nDcRate = dcRt;

		//make sure plus, minus
		alignAmtSign();
	}

	/*===========================================================================
	 * 메모리 주문 생성
	 *===========================================================================*/
	private static DOdr createNewOdr(DPdt pdt, long odrUid, long rsvUid, long tblUid, long pdtUid, long pdtSetUid, int pdtCnt, long pdtAmt, long addtnAmt, long usrUid, long optnOdrUid, long setOdrUid, long pdtWt) {
		DOdr odr = new DOdr(-1L, "", odrUid, -1L, rsvUid, tblUid, pdtUid, pdtSetUid, pdtCnt, pdtAmt, addtnAmt, 0L, 0L, 0L,
				0L, 0L, usrUid, false, DbUtils.makeDbDataDttm(TimeDate.getCurCalendar()), -1L, "", "", optnOdrUid, setOdrUid, "", "", pdt == null ? "" : pdt.getPdtNm(),
				"", "", pdt == null ? "" : pdt.getPdtTp(), pdtWt, false, 0);
		odr.m_objPdt = pdt;
		odr.calcAmt();
		return odr;
	}

	/**
	 * 본 상품 주문 (메모리 객체)
	 */
	public static DOdr createMainOdr(DPdt pdt, long rsvUid, long tblUid, int pdtCnt, long usrUid, long pdtWt) {
		return createNewOdr(pdt, -1L, rsvUid, tblUid, pdt.getPdtUid(), -1L, pdtCnt, pdt.getPdtAmt(), 0L, usrUid, -1L, -1L, pdtWt);
	}

	/**
	 * 모바일 주문 (이미 있는 주문이면 그 주문 UID를 가진다). 무게는 호출한 쪽에서 setPdtWt로 넣는다.
	 */
	public static DOdr createMainOdrPpos(DPdt pdt, long odrUid, long rsvUid, long tblUid, int pdtCnt, long lnkOdrUid, long usrUid) {
		DOdr odr = createNewOdr(pdt, odrUid, rsvUid, tblUid, pdt.getPdtUid(), -1L, pdtCnt, pdt.getPdtAmt(), 0L, usrUid, -1L, -1L, 0L);
		odr.m_lLnkOdrUid = lnkOdrUid;
		return odr;
	}

	/**
	 * 세트 구성품 주문: 수량 = 세트 1개당 구성 수량, 금액 = 추가 금액
	 */
	public static DOdr createSetOdr(DPdtSet pdtSet, long rsvUid, long tblUid, long usrUid) {
		return createSetOdrPpos(pdtSet, -1L, rsvUid, tblUid, usrUid);
	}

	public static DOdr createSetOdrPpos(DPdtSet pdtSet, long odrUid, long rsvUid, long tblUid, long usrUid) {
		return createOpenSetOdrPpos(pdtSet, odrUid, rsvUid, tblUid, usrUid, pdtSet.getChdPdtCnt());
	}

	/**
	 * 오픈 세트 선택 구성품 주문 (선택 수량)
	 */
	public static DOdr createOpenSetOdr(DPdtSet pdtSet, long rsvUid, long tblUid, long usrUid, int pdtCnt) {
		return createOpenSetOdrPpos(pdtSet, -1L, rsvUid, tblUid, usrUid, pdtCnt);
	}

	public static DOdr createOpenSetOdrPpos(DPdtSet pdtSet, long odrUid, long rsvUid, long tblUid, long usrUid, int pdtCnt) {
		DOdr odr = createNewOdr(pdtSet.getPdt(), odrUid, rsvUid, tblUid, pdtSet.getPdtUid(), pdtSet.getChdPdtUid(), pdtCnt, 0L, pdtSet.getAddtnAmt(), usrUid, -1L, 0L, 0L);
		odr.m_objPdtSet = pdtSet;
		return odr;
	}

	/**
	 * 옵션 주문: 수량 = 본 상품 전체 수량에 대한 옵션 수량
	 */
	public static DOdr createOptionOdr(DPdt pdt, DOdr mainOdr, long rsvUid, int pdtCnt, long tblUid, long usrUid) {
		return createOptionOdrPpos(pdt, mainOdr, -1L, rsvUid, pdtCnt, tblUid, usrUid);
	}

	public static DOdr createOptionOdrPpos(DPdt pdt, DOdr mainOdr, long odrUid, long rsvUid, int pdtCnt, long tblUid, long usrUid) {
		return createNewOdr(pdt, odrUid, rsvUid, tblUid, mainOdr.getPdtUid(), pdt.getPdtUid(), pdtCnt, pdt.getPdtAmt(), 0L, usrUid, mainOdr.getOdrUid(), -1L, 0L);
	}

	/**
	 * 서버의 최근 배달 주문 내역으로 만든 주문 (금액은 받은 그대로)
	 */
	public static DOdr createDlvOdr(long odrUid, long rsvUid, long tblUid, int pdtCnt, long usrUid, long pdtWt, long pdtUid, long pdtSetUid, long pdtAmt, long dcAmt, long lnkOdrUid, long splyAmt, long vatAmt, long tipAmt, long optnOdrUid, long setOdrUid, long addtnAmt) {
		return new DOdr(-1L, "", odrUid, -1L, rsvUid, tblUid, pdtUid, pdtSetUid, pdtCnt, pdtAmt, addtnAmt, dcAmt, 0L, splyAmt,
				tipAmt, vatAmt, usrUid, false, "", lnkOdrUid, "", "", optnOdrUid, setOdrUid, "", "", "",
				"", "", "", pdtWt, false, 0);
	}

	/**
	 * 배달 재주문용 새 주문: 현재 상품 가격으로 만들고, 세트 구성품과 옵션은 1개당 수량으로 다시 만든 뒤 수량을 맞춘다.
	 */
	public DOdr cloneDlv() {
		int nCnt = getPdtCnt();
		DOdr odr = createMainOdr(m_objPdt, -1L, -1L, 1, -1L, m_lPdtWt);
		for (DOdr setOdr : getOdrSetList()) {
			if (setOdr.getPdtSet() != null) {
				DOdr newSetOdr = createOpenSetOdr(setOdr.getPdtSet(), -1L, -1L, -1L, nCnt == 0 ? setOdr.getPdtCnt() : setOdr.getPdtCnt() / nCnt);
				newSetOdr.setPdtUid(odr.getPdtUid());
				odr.addOdrSet(newSetOdr);
			}
		}
		for (DOdr optOdr : m_arrOdrOptList) {
			if (optOdr.getPdt() != null) {
				odr.addOdrOpt(createOptionOdr(optOdr.getPdt(), odr, -1L, nCnt == 0 ? optOdr.getPdtCnt() : optOdr.getPdtCnt() / nCnt, -1L, -1L));
			}
		}
		odr.addPdtCnt(nCnt - 1);
		return odr;
	}

	/**
	 * 하위 목록(변경 내역, 세트, 옵션)까지 복사한다. 상품/세트 정보는 같은 객체를 가리킨다.
	 */
	@Override
	public DOdr clone() {
		DOdr odr = new DOdr(m_lPosUid, m_strStoreOpenYmd, m_lOdrUid, m_lSaleUid, m_lRsvUid, m_lTblUid, m_lPdtUid, m_lPdtSetUid, m_nPdtCnt, m_lPdtAmt, m_lAddtnAmt, m_lDcAmt, m_lDcUid, m_lSplyAmt,
				m_lTipAmt, m_lVatAmt, m_lUsrUid, m_isSvcYn, m_strOdrDttm, m_lLnkOdrUid, m_strMemoCd, m_strCmt, m_lOptnOdrUid, m_lSetOdrUid, m_strUsrNm, m_strMemoTxt, m_strPdtNm,
				m_strPdtSetNm, m_strTblNm, m_strPdtTp, m_lPdtWt, m_isPkgYn, m_nDcRate);
		odr.m_lSplyAmt = m_lSplyAmt;
		odr.m_lTipAmt = m_lTipAmt;
		odr.m_lVatAmt = m_lVatAmt;
		odr.m_isKchnPrintYn = m_isKchnPrintYn;
		odr.m_objPdt = m_objPdt;
		odr.m_objPdtSet = m_objPdtSet;
		for (DOdr item : getOdrHisList()) {
			odr.m_arrOdrHisList.add(item.clone());
		}
		for (DOdr item : getOdrSetList()) {
			odr.m_arrOdrSetList.add(item.clone());
		}
		for (DOdr item : getOdrOptList()) {
			odr.m_arrOdrOptList.add(item.clone());
		}
		return odr;
	}

	public DOdr createClone() {
		return clone();
	}

	/*===========================================================================
	 * 금액
	 *===========================================================================*/
	/**
	 * 판매 금액 = 단가 x 수량 + 세트 구성품 추가금액 x 수량 + 옵션 단가 x 옵션 수량 (수량이 0이면 0)
	 */
	public long getSaleAmt() {
		long lAmt = m_lPdtAmt * getPdtCnt();
		if (getPdtCnt() != 0) {
			for (DOdr setOdr : getOdrSetList()) {
				lAmt += setOdr.getAddtnAmt() * setOdr.getPdtCnt();
			}
			for (DOdr optOdr : m_arrOdrOptList) {
				lAmt += optOdr.getPdtAmt() * optOdr.getPdtCnt();
			}
		}
		return lAmt;
	}

	/**
	 * 상품 정보가 있는 본 상품 주문이면 (판매 금액 + 할인 금액)을 봉사료/공급가/부가세로 나눈다.
	 * 세트 구성품과 옵션의 금액은 본 주문에 포함된다. 서비스 주문의 할인 금액은 전체 금액이다.
	 */
	private void calcAmt() {
		if (m_isSvcYn) {
			m_lDcAmt = getSaleAmt() * -1;
		}
		if (m_objPdt != null && m_lPdtSetUid <= 0 && m_lSetOdrUid < 0 && m_lOptnOdrUid <= 0) {
			long lAmt = getSaleAmt() + m_lDcAmt;
			m_lTipAmt = m_objPdt.calcTipAmt(lAmt);
			m_lSplyAmt = m_objPdt.calcSplyAmt(lAmt);
			m_lVatAmt = m_objPdt.calcVatAmt(lAmt);
		}
	}

	// align the sign of supply, VAT and tip amounts with the product amount and quantity
	private void alignAmtSign() {
		// 생성 시점에는 하위 목록이 비어 있어 판매 금액 = 단가 x 수량
		boolean isPlusAmt = m_lPdtAmt * m_nPdtCnt + m_lDcAmt > 0;
		if (m_lPdtAmt > 0) {
			if (m_nPdtCnt < 0) {
				setAmtSign(-1);
			} else if (m_nPdtCnt > 0 && isPlusAmt) {
				setAmtSign(1);
			}
		} else if (m_lPdtAmt < 0) {
			if (m_nPdtCnt < 0) {
				setAmtSign(1);
			} else if (m_nPdtCnt > 0 && isPlusAmt) {
				setAmtSign(-1);
			}
		}
	}

	private void setAmtSign(int nSign) {
		m_lSplyAmt = Math.abs(m_lSplyAmt) * nSign;
		m_lVatAmt = Math.abs(m_lVatAmt) * nSign;
		m_lTipAmt = Math.abs(m_lTipAmt) * nSign;
	}

	public long getSplyAmt() {
		return m_lSplyAmt;
	}

	public void setSplyAmt(long lSplyAmt) {
		m_lSplyAmt = lSplyAmt;
	}

	public long getTipAmt() {
		return m_lTipAmt;
	}

	public long getVatAmt() {
		return m_lVatAmt;
	}

	/**
	 * 원 주문 + 변경 내역 중 수량이 있는 주문의 합계 (봉사료, 부가세도 같다)
	 */
	public long getHistorySplyAmt() {
		long lAmt = m_lSplyAmt;
		for (DOdr hisOdr : m_arrOdrHisList) {
			if (hisOdr.getOriginPdtCnt() != 0) {
				lAmt += hisOdr.getSplyAmt();
			}
		}
		return lAmt;
	}

	public long getHistoryTipAmt() {
		long lAmt = m_lTipAmt;
		for (DOdr hisOdr : m_arrOdrHisList) {
			if (hisOdr.getOriginPdtCnt() != 0) {
				lAmt += hisOdr.getTipAmt();
			}
		}
		return lAmt;
	}

	public long getHistoryVatAmt() {
		long lAmt = m_lVatAmt;
		for (DOdr hisOdr : m_arrOdrHisList) {
			if (hisOdr.getOriginPdtCnt() != 0) {
				lAmt += hisOdr.getVatAmt();
			}
		}
		return lAmt;
	}

	/*===========================================================================
	 * 수량
	 *===========================================================================*/
	/**
	 * 이 주문 자신의 수량 (변경 내역 제외)
	 */
	public int getOriginPdtCnt() {
		return m_nPdtCnt;
	}

	/**
	 * 이 주문 수량 + 변경 내역 수량
	 */
	public int getPdtCnt() {
		int nCnt = m_nPdtCnt;
		for (DOdr hisOdr : m_arrOdrHisList) {
			nCnt += hisOdr.getPdtCnt();
		}
		return nCnt;
	}

	public void setPdtCnt(int nPdtCnt) {
		m_nPdtCnt = nPdtCnt;
		calcAmt();
	}

	public int getOptnPdtCnt() {
		int nCnt = 0;
		for (DOdr optOdr : m_arrOdrOptList) {
			nCnt += optOdr.getPdtCnt();
		}
		return nCnt;
	}

	/**
	 * 수량을 더한다. 세트 구성품과 옵션은 본 상품 1개당 수량만큼 함께 늘거나 준다.
	 */
	public void addPdtCnt(int nCnt) {
		int nPrevCnt = getPdtCnt();
		if (nPrevCnt != 0) {
			for (DOdr setOdr : getOdrSetList()) {
				setOdr.addPdtCnt(setOdr.getPdtCnt() / nPrevCnt * nCnt);
			}
			for (DOdr optOdr : m_arrOdrOptList) {
				optOdr.addPdtCnt(optOdr.getPdtCnt() / nPrevCnt * nCnt);
			}
		}
		m_nPdtCnt += nCnt;
		calcAmt();
	}

	/*===========================================================================
	 * 비교
	 *===========================================================================*/
	public boolean isEqual(DOdr objOdr) {
		if (m_lOdrUid != objOdr.getOdrUid() ||
				m_lTblUid != objOdr.getTblUid() ||
				m_lPdtUid != objOdr.getPdtUid() ||
				getPdtCnt() != objOdr.getPdtCnt() ||
				m_lPdtAmt != objOdr.getPdtAmt() ||
				m_lAddtnAmt != objOdr.getAddtnAmt() ||
				m_lDcAmt != objOdr.getDcAmt() ||
				m_isSvcYn != objOdr.isSvcYn() ||
				m_isPkgYn != objOdr.isPkgYn() ||
				!isSameMemo(objOdr) ||
				getOdrSetList().size() != objOdr.getOdrSetList().size() ||
				m_arrOdrOptList.size() != objOdr.getOdrOptList().size()) {
			return false;
		}
		// 세트는 주문 UID, 상품, 수량으로 비교
		for (DOdr setOdr : getOdrSetList()) {
			boolean isFound = false;
			for (DOdr tarOdr : objOdr.getOdrSetList()) {
				if (setOdr.getOdrUid() == tarOdr.getOdrUid() && getChildPdtUid(setOdr) == getChildPdtUid(tarOdr) && setOdr.getPdtCnt() == tarOdr.getPdtCnt()) {
					isFound = true;
					break;
				}
			}
			if (!isFound) {
				return false;
			}
		}
		// 옵션은 상품, 수량으로 비교
		for (DOdr optOdr : m_arrOdrOptList) {
			boolean isFound = false;
			for (DOdr tarOdr : objOdr.getOdrOptList()) {
				if (getChildPdtUid(optOdr) == getChildPdtUid(tarOdr) && optOdr.getPdtCnt() == tarOdr.getPdtCnt()) {
					isFound = true;
					break;
				}
			}
			if (!isFound) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 테이블 합석 방식: 0 = 그대로 이동, 1 = 대상 주문의 변경 내역으로 연결, 2 = 두 주문을 합친 새 주문.
	 * 같은 상품/단가/추가금액/무게/서비스/포장/메모이고 할인이 없는 주문만 합친다 (서비스는 같이 합친다).
	 * 옵션 수량은 본 상품 수량에 대한 것이라 옵션이 있으면 내역 연결 대신 새 주문으로 합친다.
	 */
	public int getTypeForShare(DOdr target) {
		if (m_lPdtUid != target.getPdtUid() ||
				m_lPdtAmt != target.getPdtAmt() ||
				m_lAddtnAmt != target.getAddtnAmt() ||
				m_lPdtWt != target.getPdtWt() ||
				m_isSvcYn != target.isSvcYn() ||
				m_isPkgYn != target.isPkgYn() ||
				(!m_isSvcYn && (m_lDcAmt != 0 || target.getDcAmt() != 0)) ||
				!isSameMemo(target) ||
				getPdtCnt() <= 0 || target.getPdtCnt() <= 0 ||
				!isSameChildList(getOdrSetList(), getPdtCnt(), target.getOdrSetList(), target.getPdtCnt()) ||
				!isSameChildList(m_arrOdrOptList, getPdtCnt(), target.getOdrOptList(), target.getPdtCnt())) {
			return 0;
		}
		return m_arrOdrOptList.isEmpty() ? 1 : 2;
	}

	// 하위 주문의 상품 UID (상품 정보가 있으면 그 상품)
	private static long getChildPdtUid(DOdr odr) {
		return odr.getPdt() == null ? odr.getPdtUid() : odr.getPdt().getPdtUid();
	}

	// 하위 주문이 같은 상품, 같은 1개당 수량인지
	private static boolean isSameChildList(ArrayList<DOdr> list, int nCnt, ArrayList<DOdr> tarList, int nTarCnt) {
		if (list.size() != tarList.size()) {
			return false;
		}
		for (DOdr odr : list) {
			boolean isFound = false;
			for (DOdr tarOdr : tarList) {
				if (getChildPdtUid(odr) == getChildPdtUid(tarOdr) && odr.getPdtCnt() / nCnt == tarOdr.getPdtCnt() / nTarCnt) {
					isFound = true;
					break;
				}
			}
			if (!isFound) {
				return false;
			}
		}
		return true;
	}

	// 메모 코드, 코멘트: 값이 다르고 한쪽만 비어 있으면 다른 주문
	private boolean isSameMemo(DOdr objOdr) {
		return !((!getMemoCd().equals(objOdr.getMemoCd()) && getMemoCd().isEmpty() != objOdr.getMemoCd().isEmpty()) ||
				(!getCmt().equals(objOdr.getCmt()) && getCmt().isEmpty() != objOdr.getCmt().isEmpty()));
	}

	/*===========================================================================
	 * 하위 목록
	 *===========================================================================*/
	public ArrayList<DOdr> getOdrHisList() {
		return m_arrOdrHisList;
	}

	public void addOdrHis(DOdr objOdr) {
		m_arrOdrHisList.add(objOdr);
	}

	public void addOdrHis(int nIndex, DOdr objOdr) {
		m_arrOdrHisList.add(nIndex, objOdr);
	}

	public void clearOdrHis() {
		m_arrOdrHisList.clear();
	}

	public ArrayList<DOdr> getOdrSetList() {
		return m_arrOdrSetList;
	}

	public void addOdrSet(DOdr objOdr) {
		m_arrOdrSetList.add(objOdr);
		calcAmt();
	}

	public void addOdrSet(int nIndex, DOdr objOdr) {
		m_arrOdrSetList.add(nIndex, objOdr);
		calcAmt();
	}

	public ArrayList<DOdr> getOdrOptList() {
		return m_arrOdrOptList;
	}

	public void addOdrOpt(DOdr objOdr) {
		m_arrOdrOptList.add(objOdr);
		calcAmt();
	}

	public void addOdrOpt(int nIndex, DOdr objOdr) {
		m_arrOdrOptList.add(nIndex, objOdr);
		calcAmt();
	}

	public void clearOdrOpt() {
		m_arrOdrOptList.clear();
		calcAmt();
	}

	/**
	 * 배달 주문의 옵션: 이 주문의 옵션 + 세트 구성품의 옵션
	 */
	public ArrayList<DOdr> getDlvOdrOptList() {
		ArrayList<DOdr> arrOptList = new ArrayList<DOdr>(m_arrOdrOptList);
		for (DOdr setOdr : getOdrSetList()) {
			arrOptList.addAll(setOdr.getOdrOptList());
		}
		return arrOptList;
	}

	/*===========================================================================
	 * 상품 정보
	 *===========================================================================*/
	public DPdt getPdt() {
		return m_objPdt;
	}

	public void setPdt(DPdt pdt) {
		setPdt_(pdt);
	}

	protected void setPdt_(DPdt pdt) {
		m_objPdt = pdt;
	}

	public DPdtSet getPdtSet() {
		return m_objPdtSet;
	}

	public void setPdtSet(DPdtSet pdtSet) {
		setPdtSet_(pdtSet);
	}

	protected void setPdtSet_(DPdtSet pdtSet) {
		m_objPdtSet = pdtSet;
		// a set component read back from the db has only its set entry: its product is the entry's (as createOpenSetOdrPpos gives it)
		if (m_objPdt == null && pdtSet != null) m_objPdt = pdtSet.getPdt();
	}

	/*===========================================================================
	 * 값
	 *===========================================================================*/
	public long getPosUid() {
		return m_lPosUid;
	}

	public String getStoreOpenYmd() {
		return m_strStoreOpenYmd;
	}

	public long getOdrUid() {
		return m_lOdrUid;
	}

	public long getSaleUid() {
		return m_lSaleUid;
	}

	public long getRsvUid() {
		return m_lRsvUid;
	}

	public long getTblUid() {
		return m_lTblUid;
	}

	public void setTblUid(long lTblUid) {
		m_lTblUid = lTblUid;
	}

	public long getPdtUid() {
		return m_lPdtUid;
	}

	public void setPdtUid(long lPdtUid) {
		m_lPdtUid = lPdtUid;
	}

	public long getPdtSetUid() {
		return m_lPdtSetUid;
	}

	public void setPdtSetUid(long lPdtSetUid) {
		m_lPdtSetUid = lPdtSetUid;
	}

	public long getPdtAmt() {
		return m_lPdtAmt;
	}

	public void setPdtAmt(long lPdtAmt) {
		m_lPdtAmt = lPdtAmt;
		calcAmt();
	}

	public long getAddtnAmt() {
		return m_lAddtnAmt;
	}

	public long getDcAmt() {
		return m_lDcAmt;
	}

	public void setDcAmt(long lDcAmt) {
		m_lDcAmt = lDcAmt;
		calcAmt();
	}

	public long getDcUid() {
		return m_lDcUid;
	}

	public void setDcUid(long lDcUid) {
		m_lDcUid = lDcUid;
	}

	public int getDcRate() {
		return m_nDcRate;
	}

	public void setDcRate(int nDcRate) {
		m_nDcRate = nDcRate;
	}

	public long getUsrUid() {
		return m_lUsrUid;
	}

	public boolean isSvcYn() {
		return m_isSvcYn;
	}

	public void setSvcYn(boolean isSvcYn) {
		m_isSvcYn = isSvcYn;
		calcAmt();
	}

	public String getOdrDttm() {
		return m_strOdrDttm;
	}

	public void setOdrDttmCurrent() {
		m_strOdrDttm = DbUtils.makeDbDataDttm(TimeDate.getCurCalendar());
	}

	/**
	 * 원 주문과 변경 내역 중 가장 늦은 주문 일시
	 */
	public String getLastOdrDttm() {
		String strDttm = m_strOdrDttm;
		for (DOdr hisOdr : m_arrOdrHisList) {
			String strHisDttm = hisOdr.getOdrDttm();
			if (strHisDttm != null && (strDttm == null || strHisDttm.compareTo(strDttm) > 0)) {
				strDttm = strHisDttm;
			}
		}
		return strDttm;
	}

	public long getLnkOdrUid() {
		return m_lLnkOdrUid;
	}

	public void setLnkOdrUid(long lLnkOdrUid) {
		m_lLnkOdrUid = lLnkOdrUid;
	}

	public String getMemoCd() {
		return m_strMemoCd == null ? "" : m_strMemoCd;
	}

	public String getCmt() {
		return m_strCmt == null ? "" : m_strCmt;
	}

	public long getOptnOdrUid() {
		return m_lOptnOdrUid;
	}

	public long getSetOdrUid() {
		return m_lSetOdrUid;
	}

	public void setSetOdrUid(long lSetOdrUid) {
		m_lSetOdrUid = lSetOdrUid;
	}

	public String getUsrNm() {
		return m_strUsrNm;
	}

	public String getMemoTxt() {
		return m_strMemoTxt;
	}

	public String getPdtNm() {
		return m_strPdtNm;
	}

	public void setPdtNm(String strPdtNm) {
		m_strPdtNm = strPdtNm;
	}

	public String getPdtSetNm() {
		return m_strPdtSetNm;
	}

	public String getTblNm() {
		return m_strTblNm;
	}

	public void setTblNm(String strTblNm) {
		m_strTblNm = strTblNm;
	}

	public String getPdtTp() {
		return m_strPdtTp;
	}

	public void setPdtTp(String strPdtTp) {
		m_strPdtTp = strPdtTp;
	}

	public long getPdtWt() {
		return m_lPdtWt;
	}

	public void setPdtWt(long lPdtWt) {
		m_lPdtWt = lPdtWt;
	}

	public boolean isPkgYn() {
		return m_isPkgYn;
	}

	public void setPkgYn(boolean isPkgYn) {
		m_isPkgYn = isPkgYn;
	}

	public boolean isKchnPrintYn() {
		return m_isKchnPrintYn;
	}

	protected void setKchnPrintYn(boolean isKchnPrintYn) {
		m_isKchnPrintYn = isKchnPrintYn;
	}
}
