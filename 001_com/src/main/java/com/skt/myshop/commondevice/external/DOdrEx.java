/*
 * Extends an order with a link to a second order and with a set-item list of its own, which
 * replaces the parent's list. Instances come only from createInstance. It copies the source
 * order's scalar values and adds clones of its history, set and option items and of its product
 * and product set. Set items copied this way, and any added later, live only in this class's list,
 * because both getOdrSetList and addOdrSet are overridden to use it.
 */
package com.skt.myshop.commondevice.external;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;
import java.util.Iterator;

public class DOdrEx extends DOdr {

	/**
	 * Not copied by createInstance. It stays null until setLinkedOrder is called.
	 */
	private DOdr m_linkedOrder;
	// Replaces the parent's set-order list; see getOdrSetList / addOdrSet
	private ArrayList<DOdr> m_arrExOdrSetList;

	/**
	 * Private, so createInstance is the only way to build an instance. The trailing -1 is passed
	 * to the parent constructor as its last argument.
	 */
	private DOdrEx(long posUid, String storeOpenYmd, long odrUid, long saleUid, long rsvUid, long tblUid, long pdtUid, long pdtSetUid, int pdtCnt, long pdtAmt, long addtnAmt, long dcAmt, long dcUid, long splyAmt,
				   long tipAmt, long vatAmt, long usrUid, boolean svcYn, String odrDttm, long lnkOdrUid, String memoCd, String cmt, long optnOdrUid, long setOdrUid, String usrNm, String memoTxt, String pdtNm,
				   String pdtSetNm, String tblNm, String pdtTp, long pdtWt, boolean pkgYn) {
		super(posUid, storeOpenYmd, odrUid, saleUid, rsvUid, tblUid, pdtUid, pdtSetUid, pdtCnt, pdtAmt, addtnAmt, dcAmt, dcUid, splyAmt, tipAmt, vatAmt, usrUid, svcYn, odrDttm, lnkOdrUid, memoCd, cmt, optnOdrUid, setOdrUid, usrNm, memoTxt, pdtNm, pdtSetNm, tblNm, pdtTp, pdtWt, pkgYn, -1);
		m_arrExOdrSetList = new ArrayList<DOdr>();
		m_arrExOdrSetList.clear();
	}

	/**
	 * Returns null for a null origin. Otherwise it builds the copy and then walks the origin's
	 * history, set and option lists in order, adding a clone of each item. Set items go through
	 * the overridden addOdrSet into m_arrExOdrSetList. The product and product set are cloned only
	 * when present; otherwise null is stored.
	 */
	public static DOdrEx createInstance(DOdr origin) {
		DOdrEx newInstance = null;
		if (origin == null) {
			newInstance = null;
		} else {
			newInstance = new DOdrEx(origin.getPosUid(), origin.getStoreOpenYmd(), origin.getOdrUid(), origin.getSaleUid(), origin.getRsvUid(), origin.getTblUid(), origin.getPdtUid(), origin.getPdtSetUid(), origin.getPdtCnt(), origin.getPdtAmt(), origin.getAddtnAmt(), origin.getDcAmt(), origin.getDcUid(), origin.getSplyAmt(), origin.getTipAmt(), origin.getVatAmt(), origin.getUsrUid(), origin.isSvcYn(), origin.getOdrDttm(), origin.getLnkOdrUid(), origin.getMemoCd(), origin.getCmt(), origin.getOptnOdrUid(), origin.getSetOdrUid(), origin.getUsrNm(), origin.getMemoTxt(), origin.getPdtNm(), origin.getPdtSetNm(), origin.getTblNm(), origin.getPdtTp(), origin.getPdtWt(), origin.isPkgYn());
			Iterator<DOdr> it = origin.getOdrHisList().iterator();
			while (it.hasNext()) {
				DOdr odrItem = it.next();
				newInstance.addOdrHis(odrItem.clone());
			}
			it = origin.getOdrSetList().iterator();
			while (it.hasNext()) {
				DOdr odrItem = it.next();
				newInstance.addOdrSet(odrItem.clone());
			}
			it = origin.getOdrOptList().iterator();
			while (it.hasNext()) {
				DOdr odrItem = it.next();
				newInstance.addOdrOpt(odrItem.clone());
			}

			newInstance.setPdt_(origin.getPdt() == null ? null : origin.getPdt().clone());
			newInstance.setPdtSet_(origin.getPdtSet() == null ? null : origin.getPdtSet().clone());
		}
		return newInstance;
	}

	public void setLinkedOrder(DOdr order) {
		m_linkedOrder = order;
	}

	public DOdr getLinkedOrder() {
		return m_linkedOrder;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by callers change this order's set
	 * items.
	 */
	@Override
	public ArrayList<DOdr> getOdrSetList() {
		return m_arrExOdrSetList;
	}

	@Override
	public void addOdrSet(DOdr odr) {
		m_arrExOdrSetList.add(odr);
	}

	/**
	 * Appends every item in the list's iteration order without removing duplicates. A null list
	 * makes ArrayList.addAll throw NullPointerException.
	 */
	public void addOdrSetList(ArrayList<DOdr> odrList) {
		m_arrExOdrSetList.addAll(odrList);
	}

	public void clearOdrSetList() {
		m_arrExOdrSetList.clear();
	}
}
