/*
 * Keeps the customer uid together with a Vector of recent delivery order entries, shown as a live
 * Vector through its getter. init resets every entry and then empties that same Vector but leaves
 * the uid alone. copy keeps the uid and clones each entry into the new instance's Vector.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.RtnRecentlyDlvOdrVoList;

import java.util.Vector;

/**
 * 최근 배송 주문 리스트를 리턴하는 Data
 */
public class ProdDlvLastOrderListData extends Data {
		private Vector<RtnRecentlyDlvOdrVoList> m_vecRtnRecentlyDlvOdrVoList = new Vector<RtnRecentlyDlvOdrVoList>();
		/**
		 * Starts at -1 and only changes through setCstUid; init leaves it unchanged.
		 */
		private long m_cstUid = -1;// CST_UID

		public Vector<RtnRecentlyDlvOdrVoList> getRtnRecentlyDlvOdrVoListVec() {
			return m_vecRtnRecentlyDlvOdrVoList;
		}
		
		public void setCstUid(long lCstUid){
			m_cstUid = lCstUid;
		}
		
		public long getCstUid(){
			return m_cstUid;
		}
			
		@Override
		public void init(){
			if(m_vecRtnRecentlyDlvOdrVoList != null){
				Trace.Debug("++ m_vecDlvAddrList.size()=%d", m_vecRtnRecentlyDlvOdrVoList.size());
				for (int i = 0; i < m_vecRtnRecentlyDlvOdrVoList.size(); i++) {
					RtnRecentlyDlvOdrVoList result = m_vecRtnRecentlyDlvOdrVoList.elementAt(i);
					// Resets each entry in place before the Vector is emptied, so other holders of
					// these objects also see reset entries.
					result.init();
				}
				
				// Clears the existing Vector rather than creating a new one, so references from
				// getRtnRecentlyDlvOdrVoListVec see it empty.
				m_vecRtnRecentlyDlvOdrVoList.removeAllElements();				
			}
		}

		@Override
		public void dump(String strTab) {
			// The strTab prefix goes on this method's own lines, while each entry is dumped with a
			// fixed indent string.
			Trace.Debug(strTab + "++ m_vecRtnRecentlyDlvOdrVoList.size()=%d", m_vecRtnRecentlyDlvOdrVoList.size());
			for(int i=0; i < m_vecRtnRecentlyDlvOdrVoList.size(); i++){
				RtnRecentlyDlvOdrVoList coreApp = m_vecRtnRecentlyDlvOdrVoList.elementAt(i);
				Trace.Debug(strTab + "++ [%d]", i);
				coreApp.dump("     ");
			}		
		}

		@Override
		protected ProdDlvLastOrderListData copy(){
			ProdDlvLastOrderListData data = new ProdDlvLastOrderListData();
			
			// The uid is copied first; the list is filled after it.
			data.setCstUid(getCstUid());
			
			int nSize = m_vecRtnRecentlyDlvOdrVoList.size();
			Vector<RtnRecentlyDlvOdrVoList> vecCouponList = data.getRtnRecentlyDlvOdrVoListVec();		
			for(int i=0; i < nSize; i++){
				RtnRecentlyDlvOdrVoList coreApp = m_vecRtnRecentlyDlvOdrVoList.elementAt(i);
				// Each entry's clone() result is added to the new instance's own Vector.
				vecCouponList.add(coreApp.clone());	
			}
			
			return data;
		}
}
