/*
 * Accumulates end-of-day closing totals for a store from three kinds of records: setSaleData takes
 * a sale record, setStlmtData takes one settlement (payment) record per call, and setOdrData takes
 * one order line per call. Settlements are sorted by their method code through DbCode predicates
 * into card, cash, cash receipt, credit, credit refund, point, OCB and discount buckets, and
 * cancel codes either lower a count or go to a separate cancel bucket. Order lines feed supply,
 * VAT, tip and three discount sums, with the sign flipped when the product count is not positive.
 * The getters combine these sums, and several order-side getters report 0 while the settlement
 * total is still zero.
 */
package com.skt.myshop.commondb.response;

import com.skt.myshop.assist.provider.DbCode;

public class ExStoreCloseData {

	/**
	 * Stays -1 until setSaleData copies the sale uid.
	 */
	private long 	m_lSaleUid 	= -1L;

	/**
	 * Starts true and is only ever cleared, by setSaleData when the sale has no end date and time;
	 * nothing sets it back to true.
	 */
	private boolean m_isDoneSale = true;

	/**
	 * Split by cancel status, and both leave out saving and credit-return codes, unlike
	 * m_lStlmtAmt.
	 */
	private long 	m_lTotalStlmtAmt = 0;
	private long 	m_lTotalCnclStlmtAmt = 0;

	private long	m_lSaleAmt		= 0;
	private long 	m_lSaleSplyAmt	= 0;
	private long 	m_lSaleVatAmt 	= 0;
	private long 	m_lSaleTipAmt 	= 0;
	private long 	m_lSaleDcAmt 	= 0;
	/**
	 * Accumulates over setSaleData calls, signed by each sale's amount, while the sale amounts
	 * above are overwritten on each call.
	 */
	private int		m_nSaleCstNum	= 0;
	
	private long	m_lStlmtSplyAmt	= 0;
	private long	m_lStlmtVatAmt	= 0;
	private long	m_lStlmtTipAmt	= 0;
	private long    m_lStlmtDcAmt   = 0;
	private long 	m_lStlmtAmt		= 0;
	
	private long 	m_lStlmtCashAmt		     = 0;
	private int		m_nStlmtCashCnt			 = 0;
	private long 	m_lStlmtCashRcptAprvAmt	 = 0;
	private int		m_nStlmtCashRcptAprvCnt	 = 0;
	private long 	m_lStlmtCashRcptCnclAmt	 = 0;
	private int		m_nStlmtCashRcptCnclCnt	 = 0;

	private long	m_lStlmtCardAprvAmt		 = 0;
	private int		m_nStlmtCardAprvCnt		 = 0;
	private long	m_lStlmtCardCnclAmt		 = 0;
	private int		m_nStlmtCardCnclCnt		 = 0;
	private long	m_lStlmtCardBackAprvAmt	 = 0;
	private int		m_nStlmtCardBackAprvCnt	 = 0;
	private long	m_lStlmtCardBackCnclAmt	 = 0;
	private int		m_nStlmtCardBackCnclCnt	 = 0;

	private long	m_lStlmtCrdtAmt			 = 0;
	private int		m_nStlmtCrdtCnt			 = 0;
	private long	m_lStlmtCrdtRtnCashAmt	 = 0;
	private int		m_nStlmtCrdtRtnCashCnt	 = 0;
	private long	m_lStlmtPointAmt		 = 0;
	private int		m_nStlmtPointCnt		 = 0;
	private long	m_lStlmtOcbAmt			 = 0;
	private int		m_nStlmtOcbCnt			 = 0;

	/**
	 * Filled only by setOdrData.
	 */
	private long	m_lOdrSvcDcAmt		= 0;
	private int		m_nOdrSvcDcCnt		= 0;
	private long	m_lOdrStoreDcAmt	= 0;
	private long	m_lOdrCouponDcAmt	= 0;
	private long	m_lOdrTaxFreeSplyAmt		= 0;
	private long	m_lOdrSplyAmt		= 0;
	private long	m_lOdrTipAmt		= 0;
	private long	m_lOdrVatAmt		= 0;

	/**
	 * Copies the sale amounts, so a second call replaces them, but adds to the customer count, so
	 * repeated calls accumulate it.
	 */
	public void setSaleData(DSale saleData)
	{
		m_lSaleUid		= saleData.getSaleUid();
		m_lSaleAmt 		= saleData.getSaleAmt();
		m_lSaleSplyAmt	= saleData.getSplyAmt();
		m_lSaleVatAmt 	= saleData.getVatAmt();
		m_lSaleTipAmt	= saleData.getTipAmt();
		m_lSaleDcAmt	= saleData.getDcPdtAmt();

		// A sale amount of -5000 with 2 customers lowers the count by 2, and an amount of exactly
		// 0 leaves the count unchanged.
		if(saleData.getSaleAmt() < 0){
			m_nSaleCstNum -= saleData.getSaleCstCnt();
		}else if(saleData.getSaleAmt() > 0){
			m_nSaleCstNum += saleData.getSaleCstCnt();
		}

		// 영업 종료일시가 없으면 아직 끝나지 않은 영업
		if("0".equals(saleData.getSaleToYmd()) && "0".equals(saleData.getSaleToHms())) {
			m_isDoneSale = false;
		}
	}

	/**
	 * Adds one settlement record; the if/else chain picks only the first bucket whose code test
	 * matches, so reordering branches changes which bucket a code lands in.
	 */
	public void setStlmtData(DStlmt stlmtData){

		boolean isDcCncl = false;
		String strStlmtCd = stlmtData.getStlmtMtdCd();

		long lStlmtAmt = stlmtData.getStlmtAmt();
		// A discount-cancel or cancel code marks the record as a cancel, which decides the total,
		// the count direction and the cancel buckets below.
		if(DbCode.isDiscountCancelStlmtCd(strStlmtCd) || DbCode.isCancelStlmt(strStlmtCd)){
			isDcCncl = true;
		}else {
			isDcCncl = false;
		}

		// Saving and credit-return codes stay out of both totals here but are still added to
		// m_lStlmtAmt and its parts below.
		if(DbCode.isSavingStlmt(strStlmtCd) || DbCode.isCrdtRtn(strStlmtCd)) {
			// 포인트, ocb 같은 적립,
			// 외상반제는 전체결제금액에 포함하지 않는다.
		}else{
			if(isDcCncl) {
				m_lTotalCnclStlmtAmt += stlmtData.getStlmtAmt();
			}else{
				m_lTotalStlmtAmt += stlmtData.getStlmtAmt();
			}
		}

		// Every record adds here whatever its code, and getStlmtAmt reads this sum to decide
		// whether the order-side getters return their values or 0.
		m_lStlmtAmt		+= stlmtData.getStlmtAmt();
		m_lStlmtSplyAmt	+= stlmtData.getSplyAmt();
		m_lStlmtVatAmt	+= stlmtData.getVatAmt();
		m_lStlmtTipAmt	+= stlmtData.getTipAmt();

		// 카드 : 승인총금액, 취소총금액, 상환승인금액, 상환취소금액
		if("CD_STLMT".equals(strStlmtCd) || DbCode.isCardCncl(strStlmtCd))
		{
			// A set CAT flag routes the card record to the repayment buckets instead of the
			// ordinary approve/cancel buckets; either cancel bucket counts up, not down.
			if(stlmtData.getCatUseYn())
			{   // 상환인경우
				if (isDcCncl) {  // 상환취소
					m_lStlmtCardBackCnclAmt += lStlmtAmt;
					m_nStlmtCardBackCnclCnt++;
				} else { // 상환승인
					m_lStlmtCardBackAprvAmt += lStlmtAmt;
					m_nStlmtCardBackAprvCnt++;
				}
			}else{
				// 상환이 아닌경우
				if( isDcCncl)
				{
					m_lStlmtCardCnclAmt += lStlmtAmt;
					m_nStlmtCardCnclCnt++;
				}else{
					m_lStlmtCardAprvAmt += lStlmtAmt;
					m_nStlmtCardAprvCnt++;
				}
			}

		}
		// 캐쉬 : 현금, 현금영수증 승인/취소
		else if(DbCode.isCsh(strStlmtCd)){
			 // Plain cash keeps a single amount as given and moves one count up or down, whereas a
			 // cash receipt keeps approvals and cancels apart; a cash code matching neither test
			 // adds nothing here.
			 if(DbCode.isCshOnly(strStlmtCd)){
				// 건별결제
				m_lStlmtCashAmt += lStlmtAmt;

				if(isDcCncl){
					m_nStlmtCashCnt--;
				}else{
					m_nStlmtCashCnt++;
				}
			}else if(DbCode.isCshRcptOnly(strStlmtCd)){
				if(isDcCncl){
					// 캐쉬영수증 취소
					m_lStlmtCashRcptCnclAmt += lStlmtAmt;
					m_nStlmtCashRcptCnclCnt++;
				}else{
					// 캐쉬영수증 승인
					m_lStlmtCashRcptAprvAmt += lStlmtAmt;
					m_nStlmtCashRcptAprvCnt++;
				}
			}
		}
		// 외상 : 외상금액, 외상건수
		else if("CRDT_CRT".equals(strStlmtCd) || "CRDT_CRT_CNCL".equals(strStlmtCd)){
			// The two credit codes are compared as literal strings; a cancel lowers the count but
			// the amount is added as given.
			m_lStlmtCrdtAmt += lStlmtAmt;
			if(isDcCncl){
				m_nStlmtCrdtCnt--;
			}else{
				m_nStlmtCrdtCnt++;
			}
		}
		// 외상환불 : 외상환불금액
		else if(DbCode.isCrdtRtnCash(strStlmtCd)){
			// Stored as an absolute value, so -3000 and 3000 both add 3000, and the count rises
			// for each record.
			m_lStlmtCrdtRtnCashAmt += Math.abs(lStlmtAmt);
			m_nStlmtCrdtRtnCashCnt++;
		}else if(DbCode.isEtc(strStlmtCd)) {
			// An etc code that is neither point nor OCB adds only to the general sums above.
			if(DbCode.isPoint(strStlmtCd)){
				m_lStlmtPointAmt += lStlmtAmt;
				if(isDcCncl){
					m_nStlmtPointCnt--;
				}else{
					m_nStlmtPointCnt++;
				}
			}else if(DbCode.isOCB(strStlmtCd)){
				m_lStlmtOcbAmt += lStlmtAmt;
				if(isDcCncl){
					m_nStlmtOcbCnt--;
				}else{
					m_nStlmtOcbCnt++;
				}
			}
		}else if( DbCode.isDiscountStlmt(strStlmtCd) ){
			// Discount settlements add an amount only; no discount count is kept on the settlement
			// side.
			m_lStlmtDcAmt += lStlmtAmt;
		}
	}

	/**
	 * Adds one order line; when the product count is 0 or negative, supply, VAT and tip are
	 * negated, e.g. supply 1000 with count -1 adds -1000.
	 */
	public void setOdrData(DOdr odrData)
	{
		// A line with zero VAT goes to the tax-free supply sum, any other line to the taxable
		// supply sum.
		if( odrData.getVatAmt() == 0 ){
			m_lOdrTaxFreeSplyAmt	+= (odrData.getPdtCnt() > 0)? odrData.getSplyAmt(): odrData.getSplyAmt() * -1L;
		}
		else{
			m_lOdrSplyAmt		+= (odrData.getPdtCnt() > 0)? odrData.getSplyAmt(): odrData.getSplyAmt() * -1L;
		}
		m_lOdrVatAmt		+= (odrData.getPdtCnt() > 0)? odrData.getVatAmt(): odrData.getVatAmt() * -1L;
		m_lOdrTipAmt		+= (odrData.getPdtCnt() > 0)? odrData.getTipAmt(): odrData.getTipAmt() * -1L;

		// Lines without a discount amount skip discount handling; discount uids 0, -3 and -4 go to
		// the coupon sum, -1 to service or store, and any other uid to none.
		if(odrData.getDcAmt() != 0){
			if( 0 == odrData.getDcUid()
			|| -3 == odrData.getDcUid()
			|| -4 == odrData.getDcUid()){
				// A product count of exactly 0 adds nothing to the coupon sum.
				if( odrData.getPdtCnt() > 0)
					m_lOdrCouponDcAmt	+= odrData.getDcAmt();
				else if(odrData.getPdtCnt() < 0)
					m_lOdrCouponDcAmt	+= (odrData.getDcAmt() * -1L);

			}else if( -1 == odrData.getDcUid() ){
				// 서비스 가감은 플러스와 마이너스로 표현한다
				if( odrData.isSvcYn() ){
					if(odrData.getPdtCnt() > 0){
						m_lOdrSvcDcAmt		+= odrData.getDcAmt();
					}
					else if(odrData.getPdtCnt() < 0){
						m_lOdrSvcDcAmt		-= odrData.getDcAmt();
					}
					// The service count moves by the signed product count, so a line with count -2
					// lowers it by 2.
					m_nOdrSvcDcCnt		+= odrData.getPdtCnt();
				}
				else{
					if(odrData.getPdtCnt() > 0){
						m_lOdrStoreDcAmt += odrData.getDcAmt();
					}
					else if(odrData.getPdtCnt() < 0){
						m_lOdrStoreDcAmt -= odrData.getDcAmt();
					}
				}
			}
		}
	}

	/**
	 * 영업일정보UID 
	 */
	public long getSaleUid()
	{
		return m_lSaleUid;
	}

	/**
	 * 면세공급가액
	 */
	public long getTaxFreeSplyAmt()
	{
		// Returns 0 while the settlement total is zero, even if orders were added; the next four
		// getters follow the same rule.
		return ( (getStlmtAmt() != 0) ? m_lOdrTaxFreeSplyAmt : 0);
	}

	/**
	 * 과세금액
	 */
	public long getSplyAmt()
	{
		return ( (getStlmtAmt() != 0) ? m_lOdrSplyAmt : 0);
	}
	
	/**
	 * 부가세
	 */
	public long getVatAmt()
	{
		return ( (getStlmtAmt() != 0) ? m_lOdrVatAmt : 0);
	}
	
	/**
	 * 봉사료금액 
	 */
	public long getTipAmt()
	{
		return ( (getStlmtAmt() != 0) ? m_lOdrTipAmt : 0);
	}

	/**
	 * 총고객수
	 */
	public int getCstNum()
	{
		return ( (getStlmtAmt() != 0) ? m_nSaleCstNum : 0);
	}
	
	/**
	 * 총 현금 금액 ( 현금 + 현금영수증 )
	 */
	public long getCashTotAmt()
	{
		long lTot = 0;
		lTot = getCashAmt() + getCashRcptAmt();
		return lTot;
	}
	
	/**
	 * 총 현금 개수 ( 현금 + 현금영수증 )
	 */
	public int getCashTotCnt()
	{
		int lTot = 0;
		lTot = getCashCnt() + getCashRcptCnt();
		return lTot;
	}
	
	/**
	 * 현금결제금액
	 */
	public long getCashAmt()
	{
		return m_lStlmtCashAmt;
	}
	
	/**
	 * 현금결제건수
	 */
	public int getCashCnt()
	{
		return m_nStlmtCashCnt;
	}
	
	/**
	 * 총 현금영수증 금액 ( 현금영수증승인 + 현금영수증취소 )
	 */
	public long getCashRcptAmt()
	{
		long lTot = 0;
		// Cancel amounts are added as stored, while the matching count below subtracts cancels
		// because each cancel bucket counts upward.
		lTot = getCashRcptAprvAmt() + getCashRcptCnclAmt();
		return lTot;
	}
	
	/**
	 * 총 현금영수증 개수 ( 현금영수증승인 - 현금영수증취소 )
	 */
	public int getCashRcptCnt()
	{
		int lTot = 0;
		// With 5 approvals and 2 cancels this returns 3.
		lTot = getCashRcptAprvCnt() - getCashRcptCnclCnt();
		return lTot;
	}
	
	/**
	 * 현금영수증승인금액
	 */
	public long getCashRcptAprvAmt()
	{
		return m_lStlmtCashRcptAprvAmt;
	}
	
	/**
	 * 현금영수증승인건수
	 */
	public int getCashRcptAprvCnt()
	{
		return m_nStlmtCashRcptAprvCnt;
	}
	
	/**
	 * 현금영수증취소금액
	 */
	public long getCashRcptCnclAmt()
	{
		return m_lStlmtCashRcptCnclAmt;
	}
	
	/**
	 * 현금영수증취소건수
	 */
	public int getCashRcptCnclCnt()
	{
		return m_nStlmtCashRcptCnclCnt;
	}
	
	/**
	 * 총 신용카드 금액 ( 신용카드승인 + 상환취소 + 신용카드취소 + 신용카드상환승인 )
	 */
	public long getCardTotAmt()
	{
		long lTot = 0;
		// Sums all four card buckets as stored, whereas the count below subtracts both cancel
		// counts.
		lTot = m_lStlmtCardAprvAmt + m_lStlmtCardBackAprvAmt + m_lStlmtCardCnclAmt + m_lStlmtCardBackCnclAmt;
		return lTot;
	}
	
	/**
	 * 총 신용카드 개수 ( 신용카드승인 - 상환취소 - 신용카드취소 + 신용카드상환승인 )
	 */
	public int getCardTotCnt()
	{
		int lTot = 0;
		// With 4 approvals, 1 repayment approval, 1 cancel and 1 repayment cancel this returns 3.
		lTot = m_nStlmtCardAprvCnt + m_nStlmtCardBackAprvCnt - m_nStlmtCardCnclCnt - m_nStlmtCardBackCnclCnt;
		return lTot;
	}
	
	/**
	 * 신용카드승인금액
	 */
	public long getCardAprvAmt()
	{
		return m_lStlmtCardAprvAmt;
	}
	
	/**
	 * 신용카드승인건수
	 */
	public int getCardAprvCnt()
	{
		return m_nStlmtCardAprvCnt;
	}

	/**
	 * 신용카드상환승인금액
	 */
	public long getCardBackAprvAmt()
	{
		return m_lStlmtCardBackAprvAmt;
	}
	
	/**
	 * 신용카드상환승인
	 */
	public int getCardBackAprvCnt()
	{
		return m_nStlmtCardBackAprvCnt;
	}

	/**
	 * 신용카드상환취소금액
	 */
	public long getCardBackCnclAmt()
	{
		return m_lStlmtCardBackCnclAmt;
	}
	
	/**
	 * 신용카드상환취소건수
	 */
	public int getCardBackCnclCnt()
	{
		return m_nStlmtCardBackCnclCnt;
	}

	/**
	 * 신용카드취소금액
	 */
	public long getCardCnclAmt()
	{
		return m_lStlmtCardCnclAmt;
	}
	
	/**
	 * 신용카드취소건수
	 */
	public int getCardCnclCnt()
	{
		return m_nStlmtCardCnclCnt;
	}

	/**
	 * 외상금액
	 */
	public long getCreditAmt()
	{
		return m_lStlmtCrdtAmt;
	}
	
	/**
	 * 외상건수
	 */
	public int getCreditCnt()
	{
		return m_nStlmtCrdtCnt;
	}
	
	/**
	 * 외상환불금액
	 */
	public long getCreditRtnCashAmt()
	{
		return m_lStlmtCrdtRtnCashAmt;
	}
	
	/**
	 * 외상환불(현금)건수
	 */
	public int getCreditRtnCashCnt()
	{
		return m_nStlmtCrdtRtnCashCnt;
	}
	
	/**
	 * 기타 전체금액(포인트,OCB)
	 */
	public long getEtcAmt()
	{
		long lTot = 0;
		lTot = getPointAmt() + getOcbAmt();
		return lTot;
	}
	
	/**
	 * 기타 전체 건수
	 */
	public int getEtcCnt()
	{
		int lTot = 0;
		// Point and OCB counts are already net of cancels, since setStlmtData decremented them.
		lTot = getPointCnt() + getOcbCnt();
		return lTot;
	}
	
	/**
	 * 포인트금액
	 */
	public long getPointAmt()
	{
		return m_lStlmtPointAmt;
	}
	
	/**
	 * 포인트개수
	 */
	public int getPointCnt()
	{
		return m_nStlmtPointCnt;
	}
	
	/**
	 * OCB금액
	 */
	public long getOcbAmt()
	{
		return m_lStlmtOcbAmt;
	}
	
	/**
	 * OCB개수
	 */
	public int getOcbCnt()
	{
		return m_nStlmtOcbCnt;
	}
	
	/**
	 * 전체할인금액 ( 쿠폰할인 + 서비스가감 + 매장할인 )
	 */
	public long getDcAmt()
	{
		long lTot = 0;
		// Adds the three order-side discounts; the settlement-side m_lStlmtDcAmt is not part of
		// it.
		lTot = getCouponDcAmt() + getSvcDcAmt() + getStoreDcAmt();
		return lTot;
	}

	/**
	 * 전체할인건수 ( 서비스가감 + 쿠폰할인 + 매장할인 )
	 */
	public int getDcCnt()
	{
		int lTot = 0;
		lTot = getSvcDcCnt() + getCouponDcCnt() + getStoreDcCnt();
		return lTot;
	}
	
	/**
	 * 쿠폰할인금액
	 */
	public long getCouponDcAmt()
	{
		return m_lOdrCouponDcAmt;
	}

	public int getCouponDcCnt() {
		// Returns a sign marker rather than a tally: a positive coupon sum such as 500 gives -1, a
		// negative sum gives 1 and zero gives 0.
		if(m_lOdrCouponDcAmt < 0){
			return 1;
		}else if(m_lOdrCouponDcAmt > 0){
			return -1;
		}else{
			return 0;
		}
	}

	/**
	 * 서비스가감금액
	 */
	public long getSvcDcAmt()
	{
		return m_lOdrSvcDcAmt;
	}

	/**
	 * 서비스가감건수
	 */
	public int getSvcDcCnt()
	{
		return m_nOdrSvcDcCnt;
	}

	/**
	 * 매장할인금액
	 */
	public long getStoreDcAmt()
	{
		return m_lOdrStoreDcAmt;
	}

	/**
	 * 매장할인개수
	 */
	public int getStoreDcCnt()
	{
		// Uses the same sign marker as getCouponDcCnt, here based on the store discount sum.
		if(m_lOdrStoreDcAmt < 0){
			return 1;
		}else if(m_lOdrStoreDcAmt > 0){
			return -1;
		}else{
			return 0;
		}

	}
	
	/**
	 * 마감 가능 여부
	 */
	public boolean isDoneSale()
	{
		// False if any setSaleData call saw both end date and end time equal to "0".
		return m_isDoneSale;
	}
	
	/**
	 * 영업총액
	 */
	public long getSaleAmt()
	{
		return m_lSaleAmt;
	}
	
	/**
	 * 영업과세금액
	 */
	public long getSaleSplyAmt()
	{
		return m_lSaleSplyAmt;
	}
	
	/**
	 * 영업부가세금액
	 */
	public long getSaleVatAmt()
	{
		return m_lSaleVatAmt;
	}
	
	/**
	 * 영업봉사료금액
	 */
	public long getSaleTipAmt()
	{
		return m_lSaleTipAmt;
	}
	
	/**
	 * 영업할인금액
	 */
	public long getSaleDcAmt()
	{
		return m_lSaleDcAmt;
	}
	
	/**
	 * 결제총금액
	 */
	public long getStlmtAmt()
	{
		return m_lStlmtAmt;
	}
	
	/**
	 * 결제과세금액
	 */
	public long getStlmtSplyAmt()
	{
		return m_lStlmtSplyAmt;
	}
	
	/**
	 * 결제부가세금액
	 */
	public long getStlmtVatAmt()
	{
		return m_lStlmtVatAmt;
	}
	
	/**
	 * 결제봉사료금액
	 */
	public long getStlmtTipAmt()
	{
		return m_lStlmtTipAmt;
	}

	public long getStlmtDcAmt()
	{
		return m_lStlmtDcAmt;
	}

	/**
	 * 주문총액 ( 면세 + 과세 + 부가세 + 봉사료 - 할인 )
	 */
	public long getOdrTotalAmt()
	{
		// With tax-free 1000, taxable 2000, VAT 200, tip 0 and discounts 300, this returns 2900;
		// unlike getSplyAmt it ignores whether any settlement was added.
		return (m_lOdrTaxFreeSplyAmt + m_lOdrSplyAmt + m_lOdrVatAmt + m_lOdrTipAmt - getDcAmt());
	}

	/**
	 * 주문공급가액 ( 면세 + 과세 )
	 */
	public long getOdrSplyAmt()
	{
		return m_lOdrTaxFreeSplyAmt + m_lOdrSplyAmt;
	}

	/**
	 * 주문부가세금액
	 */
	public long getOdrVatAmt()
	{
		return m_lOdrVatAmt;
	}
	
	/**
	 * 주문봉사료금액
	 */
	public long getOdrTipAmt()
	{
		return m_lOdrTipAmt;
	}
	
	/**
	 * 주문할인금액
	 */
	public long getOdrDcAmt()
	{
		// Returns the same value as getDcAmt.
		return getDcAmt();
	}

	
	/**
	 * 전체결제금액 (적립, 외상반제 제외)
	 */
	public long getTotalStlmtAmt()
	{
		// Excludes saving and credit-return codes, and cancel records go to getTotalCnclStlmtAmt
		// instead.
		return m_lTotalStlmtAmt;
	}
	
	/**
	 * 전체결제취소금액 (적립, 외상반제 제외)
	 */
	public long getTotalCnclStlmtAmt()
	{
		return m_lTotalCnclStlmtAmt;
	}
	
}
