/*
 * Keeps the customer uid together with a Vector of recent delivery address history entries. init
 * resets each entry and then empties the same Vector, and copy carries the uid over and fills a
 * new Vector with clone() of every entry.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.RtnDlvHistoryVoList;

import java.util.Vector;

/**
 * 최신
 */
public class ProdDlvLastAddrListData extends Data {
		private Vector<RtnDlvHistoryVoList> m_vecLastDlvAddrList = new Vector<RtnDlvHistoryVoList>();
		/**
		 * -1 is the starting value until setCstUid is called; init does not reset it, so the uid
		 * outlives a reset of the list.
		 */
		private long m_cstUid = -1;

		public Vector<RtnDlvHistoryVoList> getLastDlvAddrListVec() {
			return m_vecLastDlvAddrList;
		}
		
		public void setCstUid(long lCstUid){
			m_cstUid = lCstUid;
		}
		
		public long getCstUid(){
			return m_cstUid;
		}
		
			
		@Override
		public void init(){
			if(m_vecLastDlvAddrList != null){
				Trace.Debug("++ m_vecDlvAddrList.size()=%d", m_vecLastDlvAddrList.size());
				for (int i = 0; i < m_vecLastDlvAddrList.size(); i++) {
					RtnDlvHistoryVoList result = m_vecLastDlvAddrList.elementAt(i);
					// Each entry is reset in place, so other holders of these RtnDlvHistoryVoList
					// objects also see the reset.
					result.init();
				}
				
				// The Vector object itself is kept, so references from getLastDlvAddrListVec stay
				// valid and see it emptied.
				m_vecLastDlvAddrList.removeAllElements();				
			}
		}
		@Override
		public void dump(String strTab) {
			Trace.Debug("++ m_vecDlvAddrList.size()=%d", m_vecLastDlvAddrList.size());
			for(int i=0; i < m_vecLastDlvAddrList.size(); i++){
				RtnDlvHistoryVoList coreApp = m_vecLastDlvAddrList.elementAt(i);
				Trace.Debug("++ [%d]", i);
				coreApp.dump("     ");
			}		
		}

		@Override
		protected ProdDlvLastAddrListData copy(){
			ProdDlvLastAddrListData data = new ProdDlvLastAddrListData();
			
			// The uid is copied along with the list, so the copy stays tied to the same customer.
			data.setCstUid(getCstUid());
			
			int nSize = m_vecLastDlvAddrList.size();
			Vector<RtnDlvHistoryVoList> vecCouponList = data.getLastDlvAddrListVec();		
			for(int i=0; i < nSize; i++){
				RtnDlvHistoryVoList coreApp = m_vecLastDlvAddrList.elementAt(i);
				// Adds each entry's clone() result into the new instance's own Vector.
				vecCouponList.add(coreApp.clone());	
			}
			
			return data;
		}
}
