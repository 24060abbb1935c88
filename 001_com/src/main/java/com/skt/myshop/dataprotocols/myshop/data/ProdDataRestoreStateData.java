/*
 * Holds a list of data-restore state results, logs each entry's result code, message, uids, status
 * and table code, and builds a copy. The list may be absent: it starts as null, init sets it back
 * to null, and dump and copy both check for null before touching it. copy rebuilds every entry as
 * a new DataRestoreStateResponseVo, field by field, so the copy and the source do not share
 * entries.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.DataRestoreStateResponseVo;

import java.util.ArrayList;
import java.util.Iterator;

public class ProdDataRestoreStateData extends Data {

	/**
	 * Null means no result list has been set; getRestoreStateResponseVoList then returns null, so
	 * callers must check before iterating.
	 */
	private ArrayList<DataRestoreStateResponseVo> m_arrRestoreState = null;

	public void setRestoreStateResponseVoList(
			ArrayList<DataRestoreStateResponseVo> arrRestoreState) {
		// Stores the caller's list object itself, so later changes the caller makes to that list
		// also show through this instance.
		m_arrRestoreState = arrRestoreState;
	}

	public ArrayList<DataRestoreStateResponseVo> getRestoreStateResponseVoList() {
		return m_arrRestoreState;
	}

	public void init() {
		// Drops the list reference instead of clearing it, so a list passed in earlier keeps its
		// entries for whoever still holds it.
		m_arrRestoreState = null;

	}

	public void dump(String strTab) {
		// Logs the list reference first, which is how a null list shows up, since the loop below
		// is then skipped.
		Trace.Debug(">> m_arrRestoreState =%s", m_arrRestoreState);

		if (m_arrRestoreState != null) {
			int nSize = m_arrRestoreState.size();
			for (int i = 0; i < nSize; i++) {
				DataRestoreStateResponseVo state = m_arrRestoreState.get(i);
				// A null entry is logged as a marker line instead of calling its getters.
				if(state == null){
					Trace.Debug("++ state is null...!!");
				} else {
					Trace.Debug("++ state.getResultCode()       = [%s]", state
							.getResultCode());
					Trace.Debug("++ state.getResultMessage()    = [%s]", state
							.getResultMessage());
					Trace.Debug("++ state.getDataRestoreUid()   = [%s]", state
							.getDataRestoreUid());
					Trace.Debug("++ state.getDataSyncDnLogUid() = [%s]", state
							.getDataSyncDnLogUid());
					Trace.Debug("++ state.getSts()              = [%s]", state
							.getSts());
					Trace.Debug("++ state.getTblCd()            = [%s]", state
							.getTblCd());
				}
			}
		}
	}

	protected ProdDataRestoreStateData copy() {
		Trace.Debug("++ ProdDataRestoreStateData.copy()");

		ProdDataRestoreStateData data = new ProdDataRestoreStateData();

		// A null source list leaves the copy's list null too, so copy keeps the difference between
		// no list and an empty list.
		if (m_arrRestoreState != null) {
			// the new instance starts with no list, so give it one to fill
			data.m_arrRestoreState = new ArrayList<DataRestoreStateResponseVo>();

			Iterator<?> iter = m_arrRestoreState.iterator();
			while (iter.hasNext()) {
				DataRestoreStateResponseVo item = (DataRestoreStateResponseVo) iter
						.next();
				// Each entry is rebuilt from its six getters; a field added to
				// DataRestoreStateResponseVo must also be copied here or it will be missing from
				// the copy.
				DataRestoreStateResponseVo newItem = new DataRestoreStateResponseVo();

				newItem.setResultCode(item.getResultCode());
				newItem.setResultMessage(item.getResultMessage());
				newItem.setDataRestoreUid(item.getDataRestoreUid());
				newItem.setDataSyncDnLogUid(item.getDataSyncDnLogUid());
				newItem.setSts(item.getSts());
				newItem.setTblCd(item.getTblCd());

				// Goes through the getter, which returns the list created just above for the new
				// instance.
				data.getRestoreStateResponseVoList().add(newItem);
			}
		}

		return data;
	}
}
