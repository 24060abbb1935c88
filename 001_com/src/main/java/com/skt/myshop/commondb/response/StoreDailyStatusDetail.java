/*
 * Carries one read-only row of a store's daily status breakdown: a settlement method code with its
 * amount, tip and VAT for a given open date and parent status uid. All fields are private and set
 * only in the constructors, and there are no setters, so the values are fixed once the object is
 * built. The public constructor is for values that have no row id. The protected one passes a
 * caller-supplied row id up to AbstractDbResponse.
 */
package com.skt.myshop.commondb.response;

public class StoreDailyStatusDetail extends AbstractDbResponse {

	private long m_lPosUid;
	/**
	 * This row's own uid. m_lStoreDailyStatusUid below holds the uid of the status row it belongs
	 * to.
	 */
	private long m_lStoreDailyStatusDetailUid;
	private String m_strStoreOpenYmd;
	private long m_lStoreDailyStatusUid;
	private String m_strSettlementMethodCd;
	private long m_lSettlementMethodAmount;
	private long m_lTipAmount;
	private long m_lVatAmount;

	/**
	 * Delegates to the protected constructor with -1 as the row id, so objects built here always
	 * carry -1 there.
	 */
	public StoreDailyStatusDetail(long PosUid, long storeDailyStatusDetailUid, String storeOpenYmd,
								  long storeDailyStatusUid, String settlementMethodCd, long settlementMethodAmount, long tipAmount, long vatAmount) {
		this(-1, PosUid, storeDailyStatusDetailUid, storeOpenYmd, storeDailyStatusUid, settlementMethodCd, settlementMethodAmount, tipAmount, vatAmount);
	}

	/**
	 * Visible only to subclasses and this package, for callers that know the row id. The id goes
	 * straight to AbstractDbResponse, and the remaining arguments are stored unchanged.
	 */
	protected StoreDailyStatusDetail(long rowId, long PosUid, long storeDailyStatusDetailUid, String storeOpenYmd,
									 long storeDailyStatusUid, String settlementMethodCd, long settlementMethodAmount, long tipAmount, long vatAmount) {
		super(rowId);
		this.m_lPosUid = PosUid;
		this.m_lStoreDailyStatusDetailUid = storeDailyStatusDetailUid;
		this.m_strStoreOpenYmd = storeOpenYmd;
		this.m_lStoreDailyStatusUid = storeDailyStatusUid;
		this.m_strSettlementMethodCd = settlementMethodCd;
		this.m_lSettlementMethodAmount = settlementMethodAmount;
		this.m_lTipAmount = tipAmount;
		this.m_lVatAmount = vatAmount;
	}

	public long getPosUid() {
		return m_lPosUid;
	}

	public long getStoreDailyStatusDetailUid() {
		return m_lStoreDailyStatusDetailUid;
	}

	public String getStoreOpenYmd() {
		return m_strStoreOpenYmd;
	}

	public long getStoreDailyStatusUid() {
		return m_lStoreDailyStatusUid;
	}

	public String getSettlementMethodCd() {
		return m_strSettlementMethodCd;
	}

	public long getSettlementMethodAmount() {
		return m_lSettlementMethodAmount;
	}

	public long getTipAmount() {
		return m_lTipAmount;
	}

	public long getVatAmount() {
		return m_lVatAmount;
	}
}
