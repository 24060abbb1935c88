/*
 * Finds one receipt for an open date whose payment uses a single settlement method. It loads this
 * POS's settlements for that date, loads the sales they belong to, and fills in any further
 * settlements of those sales. It then builds per-sale receipts with totals and linked settlements,
 * folds linked sales into their partner receipt, and returns the first receipt that passes the
 * filters, or null. The constructor rejects an empty date.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExRcptHis;

import java.util.ArrayList;
import java.util.HashMap;

public class DbReqGetRcptHisLastSingle extends AbstractDbRequestGet<ExRcptHis> {
	
	private String m_strYmd;
	
	
    /**
     * Registers a group of Uri to be listened 
     */
    public static ArrayList<Uri> getWatchingContentUri() {
    	ArrayList<Uri> ret = new ArrayList<Uri>();
    	ret.add(TStlmt.CONTENT_URI);
        return ret;
    }

	public DbReqGetRcptHisLastSingle(Context context, int nReqId, String openYmd, Handler handler) {
		super(context, nReqId, handler);
		// TextUtils.isEmpty treats null and "" alike, so both throw.
		if (TextUtils.isEmpty(openYmd)) {
			throw new IllegalArgumentException("openYmd must set !!!!");
		}
		m_strYmd = openYmd;
	}

	@Override
	protected ExRcptHis _execute() {
		ArrayList<ExRcptHis> ret = new ArrayList<ExRcptHis>();
		ArrayList<DStlmt> stlmtList = new ArrayList<DStlmt>();
		HashMap<Long, ExRcptHis> rcptHisMap = new HashMap<Long, ExRcptHis>();
		DStorePos pos = DStorePos.getInstance(getContext());
		String posLastTwo = pos.getPosNm();

		// The POS name is cut or zero-padded to exactly two characters: "POS12" gives "12", "5"
		// gives "05", "" gives "00".
		if (posLastTwo.length() > 2) {
			posLastTwo = posLastTwo.substring(posLastTwo.length() - 2);
		} else if (posLastTwo.length() < 2) {
			while (posLastTwo.length() < 2) {
				posLastTwo = "0" + posLastTwo;
			}
		}

		ContentResolver cr = getContext().getContentResolver();
		// Argument order is -1, -1, open date, "true", null, null, POS suffix.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_rcpt_his_stlmt_list",
		new String[] { String.valueOf(-1), String.valueOf(-1), m_strYmd, String.valueOf(true), null, null,
				posLastTwo }, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					stlmtList.add(InDStlmt.createInstance(cursor));
				}
			} finally {
				cursor.close();
			}
		}

		// 포인트 정산 이동처리
		stlmtList = DbCommonFunc.arrangeStlmtList(stlmtList);
		int nSize = stlmtList.size();
		if (nSize > 0) {
			// One entry per settlement, so a sale uid repeats when a sale has several settlements.
			String[] saleUidList = new String[nSize];
			HashMap<Long, DStlmt> hmDStlmt = new HashMap<Long, DStlmt>();
			for (int i = 0; i < nSize; i++) {

				DStlmt stlmt = stlmtList.get(i);
				long saleUid = stlmt.getSaleUid();

				saleUidList[i] = String.valueOf(saleUid);
				// Keyed by settlement uid; used to skip duplicates and to resolve link targets
				// below.
				hmDStlmt.put(stlmt.getStlmtUid(), stlmt);
			}
			// / 판매 리스트 가져오기
			cursor = cr.query(DbConst.GETTER_URI, null, "get_rcpt_his_sale_list",
					saleUidList, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {

						InDSale sale = InDSale.createInstance(cursor);
						// Reservation orders with no receive-confirm user uid above zero get no
						// receipt.
						if (sale.isRsvOrder() && sale.getRcvCnfrmUsrUid() <= 0) {
							continue;
						}
						ret.add(new InExRcptHis(sale));
					}
				} finally {
					cursor.close();
				}
			}

			cursor = cr.query(DbConst.GETTER_URI, null, "get_search_stlmt_list_by_saleuid",
					saleUidList, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						DStlmt stlmt = InDStlmt.createInstance(cursor);
						// 가져온 정산내역이 DstlmtList에 없으면 추가

						if (!hmDStlmt.containsKey(stlmt.getStlmtUid())) {
							hmDStlmt.put(stlmt.getStlmtUid(), stlmt);
							stlmtList.add(stlmt);
						}
					}
				} finally {
					cursor.close();
				}
			}

			for (int i = 0; i < ret.size(); i++) {
				long lTotAmt = 0;
				long saleUid = ret.get(i).getSale().getSaleUid();
				for (DStlmt stlmt : stlmtList) {
					if (saleUid == stlmt.getSaleUid()) {
						// The total skips saving and discount methods; for example, 10000 in a
						// counted method plus 500 in a saving method totals 10000.
						if (!DbCode.isSavingStlmt(stlmt.getStlmtMtdCd())
								&& !DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())) {
							lTotAmt += stlmt.getStlmtAmt();
						}
						if (!DbCode.isRealStlmt(stlmt.getStlmtMtdCd())) {

							long linkStlmtUid = stlmt.getLnkStlmtUid();
							// A non-real settlement is attached to its linked settlement only when
							// the link uid is positive and that settlement was loaded.
							if (linkStlmtUid > 0 && hmDStlmt.containsKey(linkStlmtUid)) {
								hmDStlmt.get(linkStlmtUid).addLinkStlmt(stlmt);
							}
						}
						((InExRcptHis) ret.get(i)).addStlmt(stlmt);
					}
				}
				// Indexed by sale uid so the next pass can find a linked sale's receipt.
				rcptHisMap.put(saleUid, ret.get(i));
				((InExRcptHis) ret.get(i)).setTotAmt(lTotAmt);
			}

			// //1개만남기고 링크 거래는 삭제
			ArrayList<ExRcptHis> removeRcptHisList = new ArrayList<ExRcptHis>();
			// A receipt whose link sale uid points to another loaded receipt is attached to that
			// receipt and queued for removal; removal happens after the loop so indices do not
			// shift mid-scan.
			for (int i = 0; i < ret.size(); i++) {
				long lnkSaleUid = ret.get(i).getSale().getLnkSaleUid();
				if (lnkSaleUid > 0 && rcptHisMap.containsKey(lnkSaleUid)) {
					// 링크에 추가한다.
					InExRcptHis rcptHis = (InExRcptHis) rcptHisMap.get(lnkSaleUid);
					rcptHis.setLinkExRcptHis(ret.get(i));
					removeRcptHisList.add(ret.get(i));
				}
			}
			for (int i = 0; i < removeRcptHisList.size(); i++) {
				ret.remove(removeRcptHisList.get(i));
			}
			// 결제수단이 단일인 거래내역 하나를 조회한다.
			for (ExRcptHis his : ret) {
				// Delivery sales and sales whose to-date and to-time are both "0" are skipped.
				if (!"DLV".equals(his.getSale().getSaleTpCd()) && !("0".equals(his.getSale().getSaleToYmd())
						&& "0".equals(his.getSale().getSaleToHms()))) {

					if (his.getRcptSts() == 0) {
						if (his.getStlmtList() != null) {
							int count = 0;
							;
							for (DStlmt stlmt : his.getStlmtList()) {
								if (DbCode.isCancelStlmt(stlmt.getStlmtMtdCd())
										|| DbCode.isStlmt(stlmt.getStlmtMtdCd())) {
									count++;
								}
							}
							// Exactly one cancel-or-settlement entry is required; zero or two or
							// more move on to the next receipt.
							if (count == 1) {
								return his;
							}
						}
					}
				}
			}
		}

		// Reached when no settlements were found or no receipt passed every filter.
		return null;
	}

	/**
	 * 실제 결제 수단인 항목
	 */
	public static boolean isRealPaymentItem(String strMtdCd) {
		// Plain string membership over eleven method codes; a null code returns false because
		// equals is called on the literals.
		return "BTNG_STLMT".equals(strMtdCd) || "CSHCN_STLMT".equals(strMtdCd)
				|| "GFTCN_STLMT".equals(strMtdCd) || "MTIC_STLMT".equals(strMtdCd)
				|| "OCB_STLMT".equals(strMtdCd) || "PNT_STLMT".equals(strMtdCd)
				|| "CRDT_CRT".equals(strMtdCd) || "CSH_STLMT".equals(strMtdCd)
				|| "CSH_CORP_STLMT".equals(strMtdCd) || "CSH_PRIV_STLMT".equals(strMtdCd)
				|| "CD_STLMT".equals(strMtdCd);
	}

}
