/*
 * Builds the order-line list for one sale and table by comparing the caller's in-memory order
 * lines with the lines stored for the sale. Current lines are sorted by order uid into new (not
 * yet stored), changed and unchanged ones. Stored lines on the table that no current line matches
 * become negated-count lines. The stored lines are then reloaded, linked to their product or
 * set-component data, and grouped by table: the requested table comes first, then other tables in
 * ascending uid, each followed by its negated, changed and new lines. The table name read from the
 * store table fills blank table names on new and changed lines.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStoreTbl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DbReqGetOdrDetailList extends AbstractDbRequestGet<ArrayList<DOdr>> {
	// ////////////////////////////////////////////////////////////////////////
	// watch uri
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		// Only TStlmt.CONTENT_URI is listed, though the queries below go through
		// DbConst.GETTER_URI.
		ret.add(TStlmt.CONTENT_URI);
		return ret;
	}

	/**
	 * Caller's current lines; when null, every stored line on the requested table with a nonzero
	 * count is treated as removed.
	 */
	private ArrayList<DOdr> m_arrCurrOdrList;
	private long m_lSaleUid;
	private long m_lTblUid;
	/**
	 * Set by the get_store_tbl query inside _execute; when several rows come back the last one
	 * wins, and it stays null when none do.
	 */
	private String m_strCurrTblNm;

	/**
	 * saleUid selects the stored lines and tblUid the table listed first and whose removed lines
	 * are reported; a non-positive saleUid makes getNewOdr ignore table uids.
	 */
	public DbReqGetOdrDetailList(Context context, int requestId, ArrayList<DOdr> currOdrList, long saleUid, long tblUid, Handler msgHandler) {
		super(context, requestId, msgHandler);

		m_lSaleUid = saleUid;
		m_lTblUid = tblUid;
		m_arrCurrOdrList = currOdrList;
	}

	@Override
	protected ArrayList<DOdr> _execute() {
		ContentResolver cr = getContext().getContentResolver();

		// src holds clones of the current lines and is consumed below, as each entry is removed
		// from it once classified.
		ArrayList<DOdr> src = new ArrayList<DOdr>();
		if (m_arrCurrOdrList != null) {
			for (int i = 0; i < m_arrCurrOdrList.size(); i++) {
				DOdr data = m_arrCurrOdrList.get(i).clone();
				src.add(data);
			}
		}

		src = DbCommonFunc.arrangeOdrList(src);

		ArrayList<DOdr> targetOdrList = new ArrayList<DOdr>();
		// Stored lines for the sale form the comparison baseline; the same query runs again later
		// to build the result.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_list", new String[] { String.valueOf(m_lSaleUid) }, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DOdr odr = InDOdr.createInstance(cursor);
					targetOdrList.add(odr);
				}
			} finally {
				cursor.close();
			}
		}

		if (!targetOdrList.isEmpty()) {
			// 주문 메뉴 정보 설정
			ArrayList<DPdt> pdtList = DbCacheQueryData.getPdtAllList(cr);
			ArrayList<DPdtSet> pdtSetList = new ArrayList<DPdtSet>();

			// Set component lines (setOdrUid > 0) are linked to a DPdtSet whose child product uid
			// matches; other lines are linked to the cached DPdt with the same product uid.
			// pdtSetList caches fetched components across lines, so a set is fetched only when no
			// cached entry matches.
			for (DOdr odr : targetOdrList) {
				if (odr.getSetOdrUid() > 0) {
					Iterator<DPdtSet> iter = pdtSetList.iterator();
					while (iter.hasNext()) {
						DPdtSet pdtSet = iter.next();
						if (odr.getPdtUid() == pdtSet.getChdPdtUid()) {
							((InDOdr) odr).setPdtSet(pdtSet);
							break;
						}
					}

					if (odr.getPdtSet() == null && odr.getPdtSetUid() > 0) {
						// On a cache miss, load the components of the line's set, plus one more
						// level for components of product type "5", then search again. Example:
						// set 10 has children A and B, B is type "5" with children C and D;
						// pdtSetList gains A, B, C and D, so a line for D now finds its DPdtSet.
						ArrayList<DPdtSet> tmp = new DbReqGetPdtChdList(getContext(), 0, odr.getPdtSetUid(), false, null).execute();
						pdtSetList.addAll(tmp);

						iter = tmp.iterator();
						while (iter.hasNext()) {
							DPdtSet pdtSet = iter.next();
							if (pdtSet.getPdt() != null) {
								if ("5".equals(pdtSet.getPdt().getPdtTp())) {
									pdtSetList.addAll(new DbReqGetPdtChdList(getContext(), 0, pdtSet.getChdPdtUid(), false, null).execute());
								}
							}
						}

						iter = pdtSetList.iterator();
						while (iter.hasNext()) {
							DPdtSet pdtSet = iter.next();
							if (odr.getPdtUid() == pdtSet.getChdPdtUid()) {
								odr = (InDOdr) odr;
								((InDOdr) odr).setPdtSet(pdtSet);
								break;
							}
						}
					}
					// Set component lines never fall back to the plain product list, even when no
					// component matched.
					continue;
				} else {
					for (DPdt pdt : pdtList) {
						if (odr.getPdtUid() == pdt.getPdtUid()) {
							odr = (InDOdr) odr;
							((InDOdr) odr).setPdt(pdt);
							break;
						}
					}
				}
			}
		}

		// The table name must be read before classifying, because new and changed lines copy it
		// into a blank table name.
		cursor = cr.query(DbConst.GETTER_URI, null, "get_store_tbl", new String[] { String.valueOf(m_lTblUid) }, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DStoreTbl tbl = InDStoreTbl.createInstance(cursor);
					m_strCurrTblNm = tbl.getTblNm();
				}
			} finally {
				cursor.close();
			}
		}

		targetOdrList = DbCommonFunc.arrangeOdrList(targetOdrList);

		ArrayList<DOdr> newList = new ArrayList<DOdr>();
		ArrayList<DOdr> updList = new ArrayList<DOdr>();
		ArrayList<DOdr> delList = new ArrayList<DOdr>();
		ArrayList<DOdr> constList = new ArrayList<DOdr>();

		// Walk backwards so remove(i) does not shift entries not yet visited; add(0, ...) keeps
		// the new lines in their original order.
		for (int i = src.size() - 1; i >= 0; i--) {
			if (src.get(i).isDbObject() == false) {
				DOdr odr = src.remove(i);
				if (TextUtils.isEmpty(odr.getTblNm())) {
					odr.setTblNm(m_strCurrTblNm);
				}
				newList.add(0, odr);
			}
		}

		// Each stored line matches at most one current line by order uid; the match leaves src,
		// goes to constList if isEqual holds or to updList otherwise, and target is nulled to mark
		// it found.
		for (int i = targetOdrList.size() - 1; i >= 0; i--) {
			DOdr target = targetOdrList.get(i);
			for (int j = src.size() - 1; j >= 0; j--) {
				if (target.getOdrUid() != src.get(j).getOdrUid()) {
					continue;
				}

				DOdr odr = src.remove(j);

				if (target.isEqual(odr)) {
					constList.add(odr);
				} else {
					updList.add(odr);
				}

				target = null;
				break;
			}

			// An unmatched stored line counts as removed only if it is on the requested table and
			// its count is nonzero, so a zero-count line yields no entry.
			if (target != null && target.getTblUid() == m_lTblUid && targetOdrList.get(i).getPdtCnt() != 0) {
				delList.add(targetOdrList.get(i));
			}
		}

		ArrayList<DOdr> ret = new ArrayList<DOdr>();
		// Reload the sale's lines as fresh objects for the result, separate from the targetOdrList
		// entries that getDelOdr negates in place; this copy is arranged without history.
		cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_list", new String[] { String.valueOf(m_lSaleUid) }, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DOdr odr = InDOdr.createInstance(cursor);
					ret.add(odr);
				}
			} finally {
				cursor.close();
			}
		}

		if (!ret.isEmpty()) {
			// 주문 메뉴 정보 설정
			ArrayList<DPdt> pdtList = DbCacheQueryData.getPdtAllList(cr);
			ArrayList<DPdtSet> pdtSetList = new ArrayList<DPdtSet>();

			for (DOdr odr : ret) {
				if (odr.getSetOdrUid() > 0) {
					Iterator<DPdtSet> iter = pdtSetList.iterator();
					while (iter.hasNext()) {
						DPdtSet pdtSet = iter.next();
						if (odr.getPdtUid() == pdtSet.getChdPdtUid()) {
							((InDOdr) odr).setPdtSet(pdtSet);
							break;
						}
					}

					if (odr.getPdtSet() == null && odr.getPdtSetUid() > 0) {
						ArrayList<DPdtSet> tmp = new DbReqGetPdtChdList(getContext(), 0, odr.getPdtSetUid(), false, null).execute();
						pdtSetList.addAll(tmp);

						iter = tmp.iterator();
						while (iter.hasNext()) {
							DPdtSet pdtSet = iter.next();
							if (pdtSet.getPdt() != null) {
								if ("5".equals(pdtSet.getPdt().getPdtTp())) {
									pdtSetList.addAll(new DbReqGetPdtChdList(getContext(), 0, pdtSet.getChdPdtUid(), false, null).execute());
								}
							}
						}

						iter = pdtSetList.iterator();
						while (iter.hasNext()) {
							DPdtSet pdtSet = iter.next();
							if (odr.getPdtUid() == pdtSet.getChdPdtUid()) {
								odr = (InDOdr) odr;
								((InDOdr) odr).setPdtSet(pdtSet);
								break;
							}
						}
					}
					continue;
				} else {
					for (DPdt pdt : pdtList) {
						if (odr.getPdtUid() == pdt.getPdtUid()) {
							odr = (InDOdr) odr;
							((InDOdr) odr).setPdt(pdt);
							break;
						}
					}
				}
			}
		}

		ret = DbCommonFunc.arrangeOdrListWithoutHistory(ret);

		// With a positive table uid the result is regrouped by table, so the requested table's
		// lines come first whatever the query order.
		if (m_lTblUid > 0) {
			HashMap<Long, ArrayList<DOdr>> hmOdr = new HashMap<Long, ArrayList<DOdr>>();
			ArrayList<Long> tblUidList = new ArrayList<Long>();

			// hmOdr keeps each table's lines in query order; tblUidList records each other table
			// uid once, at its first appearance, and never the requested one.
			for (int i = 0; i < ret.size(); i++) {
				DOdr odr = ret.get(i);
				ArrayList<DOdr> odrList;
				if (hmOdr.containsKey(odr.getTblUid())) {
					odrList = hmOdr.get(odr.getTblUid());
					odrList.add(odr);
				} else {
					if (odr.getTblUid() != m_lTblUid) {
						tblUidList.add(odr.getTblUid());
					}
					odrList = new ArrayList<DOdr>();
					odrList.add(odr);
					hmOdr.put(odr.getTblUid(), odrList);
				}
			}

			ret = new ArrayList<DOdr>();

			ArrayList<DOdr> currentTblOdrList = hmOdr.get(m_lTblUid);

			if (currentTblOdrList != null)
				for (DOdr currOdr : currentTblOdrList) {
					ret.add(currOdr);
				}

			ArrayList<DOdr> currentTblDelOdrList = getDelOdr(m_lTblUid, delList);
			Iterator<DOdr> iter = currentTblDelOdrList.iterator();
			while (iter.hasNext()) {
				DOdr currTblDelOdr = iter.next();
				ret.add(currTblDelOdr);
			}

			ArrayList<DOdr> currentTblUpdOdrList = getUpdOdr(m_lTblUid, updList, targetOdrList);
			iter = currentTblUpdOdrList.iterator();
			while (iter.hasNext()) {
				DOdr currTblUpdOdr = iter.next();
				ret.add(currTblUpdOdr);
			}

			ArrayList<DOdr> currentTblNewOdrList = getNewOdr(m_lTblUid, newList);
			iter = currentTblNewOdrList.iterator();
			while (iter.hasNext()) {
				DOdr currTblNewOdr = iter.next();
				ret.add(currTblNewOdr);
			}

			long grpTblUid;
			// Drain the other tables smallest uid first. Example: stored lines on tables 5, 9, 2,
			// 9 with m_lTblUid 5 give tblUidList [9, 2], so table 2's group is emitted before
			// table 9's.
			while (tblUidList.size() > 0) {
				grpTblUid = minTblUid(tblUidList);
				tblUidList = removeUid(grpTblUid, tblUidList);

				ArrayList<DOdr> grpTblOdrList = hmOdr.get(grpTblUid);
				if (grpTblOdrList != null) {
					iter = grpTblOdrList.iterator();
					while (iter.hasNext()) {
						DOdr grpOdr = iter.next();
						ret.add(grpOdr);
					}
				}

				ArrayList<DOdr> grpTblDelOdrList = getDelOdr(grpTblUid, delList);
				iter = grpTblDelOdrList.iterator();
				while (iter.hasNext()) {
					DOdr grpTblDelOdr = iter.next();
					ret.add(grpTblDelOdr);
				}

				ArrayList<DOdr> grpTblUpdOdrList = getUpdOdr(grpTblUid, updList, targetOdrList);
				iter = grpTblUpdOdrList.iterator();
				while (iter.hasNext()) {
					DOdr grpTblUpdOdr = iter.next();
					ret.add(grpTblUpdOdr);
				}

				ArrayList<DOdr> grpTblNewOdrList = getNewOdr(grpTblUid, newList);
				iter = grpTblNewOdrList.iterator();
				while (iter.hasNext()) {
					DOdr grpTblNewOdr = iter.next();
					ret.add(grpTblNewOdr);
				}
			}
		} else {
			// Without a positive table uid the arranged order is kept and only the requested uid's
			// negated, changed and new lines are appended.
			ArrayList<DOdr> currentTblDelOdrList = getDelOdr(m_lTblUid, delList);
			Iterator<DOdr> iter = currentTblDelOdrList.iterator();
			while (iter.hasNext()) {
				DOdr currTblDelOdr = iter.next();
				ret.add(currTblDelOdr);
			}

			ArrayList<DOdr> currentTblUpdOdrList = getUpdOdr(m_lTblUid, updList, targetOdrList);
			iter = currentTblUpdOdrList.iterator();
			while (iter.hasNext()) {
				DOdr currTblUpdOdr = iter.next();
				ret.add(currTblUpdOdr);
			}

			ArrayList<DOdr> currentTblNewOdrList = getNewOdr(m_lTblUid, newList);
			iter = currentTblNewOdrList.iterator();
			while (iter.hasNext()) {
				DOdr currTblNewOdr = iter.next();
				ret.add(currTblNewOdr);
			}
		}

		return ret;
	}

	private long minTblUid(ArrayList<Long> uidList) {
		// Returns Long.MAX_VALUE for an empty list; the caller only asks while the list is
		// non-empty. Example: [9, 2, 7] gives 2.
		long min = Long.MAX_VALUE;
		for (int i = 0; i < uidList.size(); i++) {
			if (uidList.get(i) < min) {
				min = uidList.get(i);
			}
		}
		return min;
	}

	private ArrayList<Long> removeUid(long tblUid, ArrayList<Long> uidList) {
		for (int i = 0; i < uidList.size(); i++) {
			// The Long element is unboxed, so values are compared; only the first match is
			// removed, and the same list object is returned.
			if (uidList.get(i) == tblUid) {
				uidList.remove(i);
				break;
			}
		}

		return uidList;
	}

	/**
	 * Turns removed lines of one table into negated copies: the line's count and its set and
	 * option counts flip sign, so 3 becomes -3, and the order time is set to now. The flip happens
	 * on the delList entries themselves and the filter passes any nonzero count, so a second call
	 * for the same table would flip them back; each table uid reaches here once per run.
	 */
	private ArrayList<DOdr> getDelOdr(long tblUid, ArrayList<DOdr> delList) {
		ArrayList<DOdr> ret = new ArrayList<DOdr>();

		for (DOdr delOdr : delList) {
			if (delOdr.getTblUid() == tblUid && delOdr.getPdtCnt() != 0) {
				delOdr.setPdtCnt(delOdr.getPdtCnt() * -1);
				if (delOdr.getOdrSetList() != null && !delOdr.getOdrSetList().isEmpty()) {
					for (int k = 0; k < delOdr.getOdrSetList().size(); k++) {
						delOdr.getOdrSetList().get(k).setPdtCnt(delOdr.getOdrSetList().get(k).getPdtCnt() * -1);
					}
				}
				if (delOdr.getOdrOptList() != null && !delOdr.getOdrOptList().isEmpty()) {
					for (int k = 0; k < delOdr.getOdrOptList().size(); k++) {
						delOdr.getOdrOptList().get(k).setPdtCnt(delOdr.getOdrOptList().get(k).getPdtCnt() * -1);
					}
				}

				delOdr.setOdrDttmCurrent();
				ret.add(delOdr.clone());
			}
		}

		return ret;
	}

	/**
	 * For each changed line on the table, find the stored line with the same order uid. If the
	 * line's type is neither "3" nor "4" and isAddable holds, one line carrying only the count
	 * difference is emitted; otherwise a negated copy of the stored line is emitted when its count
	 * is nonzero, followed by the full current line.
	 */
	private ArrayList<DOdr> getUpdOdr(long tblUid, ArrayList<DOdr> updList, ArrayList<DOdr> targetOdrList) {
		ArrayList<DOdr> ret = new ArrayList<DOdr>();

		for (DOdr updOdr : updList) {
			if (updOdr.getTblUid() != tblUid) {
				continue;
			}
			for (int j = 0; j < targetOdrList.size(); j++) {
				if (updOdr.getOdrUid() != targetOdrList.get(j).getOdrUid()) {
					continue;
				}

				DOdr orgOdr = targetOdrList.get(j);
				boolean chk = !"4".equals(updOdr.getPdtTp()) && !"3".equals(updOdr.getPdtTp()) && isAddable(orgOdr, updOdr);
				if (chk) {
					// Example: stored count 2 and current count 5 give 3; set components with the
					// same product uid are reduced the same way, and components with no stored
					// match keep their full count.
					updOdr.setPdtCnt(updOdr.getPdtCnt() - orgOdr.getPdtCnt());
					if (updOdr.getOdrSetList()!=null && !updOdr.getOdrSetList().isEmpty() && orgOdr.getOdrSetList()!=null && !orgOdr.getOdrSetList().isEmpty()) {
						for (int k = 0; k < updOdr.getOdrSetList().size(); k++) {
							DOdr tmpSet = updOdr.getOdrSetList().get(k);
							for (int l = 0; l < orgOdr.getOdrSetList().size(); l++) {
								if (tmpSet.getPdtUid() == orgOdr.getOdrSetList().get(l).getPdtUid()) {
									DOdr orgOdrSet = orgOdr.getOdrSetList().get(l);
									tmpSet.setPdtCnt(tmpSet.getPdtCnt() - orgOdrSet.getPdtCnt());
								}
							}
						}
					}

					updOdr.setOdrDttmCurrent();
					// History is cleared before cloning, so the emitted difference line carries
					// none.
					updOdr.clearOdrHis();

					ret.add(updOdr.createClone());
				} else {
					if (orgOdr.getPdtCnt() != 0) {
						DOdr delOdr = orgOdr.clone();
						// The negated copy uses getOriginPdtCnt rather than the current count, as
						// do its history lines, while set and option counts are negated from their
						// current values.
						delOdr.setPdtCnt(delOdr.getOriginPdtCnt() * -1);
						if (delOdr.getOdrHisList() != null && !delOdr.getOdrHisList().isEmpty()) {
							for (int k = 0; k < delOdr.getOdrHisList().size(); k++) {
								delOdr.getOdrHisList().get(k).setPdtCnt(delOdr.getOdrHisList().get(k).getOriginPdtCnt() * -1);

								DOdr hisOdr = delOdr.getOdrHisList().get(k);
								if (hisOdr.getOdrSetList() != null && !hisOdr.getOdrSetList().isEmpty()) {
									for (int l = 0; l < hisOdr.getOdrSetList().size(); l++) {
										hisOdr.getOdrSetList().get(l).setPdtCnt(hisOdr.getOdrSetList().get(l).getPdtCnt() * -1);
									}
								}
								if (hisOdr.getOdrOptList() != null && !hisOdr.getOdrOptList().isEmpty()) {
									for (int l = 0; l < hisOdr.getOdrOptList().size(); l++) {
										hisOdr.getOdrOptList().get(l).setPdtCnt(hisOdr.getOdrOptList().get(l).getPdtCnt() * -1);
									}
								}
							}
						}
						if (delOdr.getOdrSetList() != null && !delOdr.getOdrSetList().isEmpty()) {
							for (int k = 0; k < delOdr.getOdrSetList().size(); k++) {
								delOdr.getOdrSetList().get(k).setPdtCnt(delOdr.getOdrSetList().get(k).getPdtCnt() * -1);
							}
						}
						if (delOdr.getOdrOptList() != null && !delOdr.getOdrOptList().isEmpty()) {
							for (int k = 0; k < delOdr.getOdrOptList().size(); k++) {
								delOdr.getOdrOptList().get(k).setPdtCnt(delOdr.getOdrOptList().get(k).getPdtCnt() * -1);
							}
						}
						delOdr.setOdrDttmCurrent();
						ret.add(delOdr);
					}
					updOdr.setOdrDttmCurrent();

					if (TextUtils.isEmpty(updOdr.getTblNm())) {
						updOdr.setTblNm(m_strCurrTblNm);
					}

					// These lists are iterated with no null check, so the current line must carry
					// non-null set and option lists here; blank table names in them get the
					// current table name.
					Iterator<DOdr> iter = updOdr.getOdrSetList().iterator();
					while (iter.hasNext()) {
						DOdr set = iter.next();
						if (TextUtils.isEmpty(set.getTblNm())) {
							set.setTblNm(m_strCurrTblNm);
						}
					}

					iter = updOdr.getOdrOptList().iterator();
					while (iter.hasNext()) {
						DOdr op = iter.next();
						if (TextUtils.isEmpty(op.getTblNm())) {
							op.setTblNm(m_strCurrTblNm);
						}
					}

					ret.add(updOdr.createClone());
				}
			}
		}

		return ret;
	}

	/**
	 * Selects new lines for one table; when the sale uid is not positive every new line is
	 * selected regardless of table. newList is left unchanged by this call.
	 */
	private ArrayList<DOdr> getNewOdr(long tblUid, ArrayList<DOdr> newList) {
		ArrayList<DOdr> ret = new ArrayList<DOdr>();

		for (DOdr newOdr : newList) {
			if (newOdr.getTblUid() == tblUid || m_lSaleUid <= 0) {
				ret.add(newOdr);
			}
		}

		return ret;
	}

	// 원수정 / 이전 수정 동일여부 체크
	// 메뉴정보가 동일하고 구성품, 옵션이 동일한 경우 TRUE RETURN
	private boolean isAddable(DOdr src, DOdr target) {
		// Option count, discount, service and package must be zero or false on both sides, not
		// merely equal, and option lists are compared by size only. Example: same table, product
		// and amounts but a discount of 500 on either line returns false, so getUpdOdr emits a
		// negated copy plus the full line instead of a difference.
		return (src.getTblUid() == target.getTblUid())
				&& (src.getPdtUid() == target.getPdtUid())
				&& (src.getPdtAmt() == target.getPdtAmt())
				&& (src.getAddtnAmt() == target.getAddtnAmt())
				&& ((src.getOptnPdtCnt() == 0) && (target.getOptnPdtCnt() == 0))
				&& (src.getDcAmt() == 0 && target.getDcAmt() == 0)
				&& (src.isSvcYn() == false && target.isSvcYn() == false)
				&& (src.getPdtWt() == target.getPdtWt())
				&& (src.isPkgYn() == false && target.isPkgYn() == false)
				&& (!"4".equals(src.getPdtTp())) && (!"3".equals(src.getPdtTp())) && (src.getOdrOptList().size() == target.getOdrOptList().size());
	}
}
