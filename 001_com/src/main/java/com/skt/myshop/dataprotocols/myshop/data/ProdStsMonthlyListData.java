/*
 * Wraps a list of SaleStsList rows as a Data subclass. The list is filled in place through
 * getSaleStsList, init swaps in an empty list, and copy adds each row's clone() to a list of its
 * own.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SaleStsList;

import java.util.ArrayList;

public class ProdStsMonthlyListData extends Data {

	private ArrayList<SaleStsList> m_alSaleStsList = new ArrayList<SaleStsList>();

	public ArrayList<SaleStsList> getSaleStsList() {
		return this.m_alSaleStsList;
	}

	@Override
	public void init() {
		this.m_alSaleStsList = new ArrayList<SaleStsList>();
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug("++ m_alSaleStsList.size()=%d", this.m_alSaleStsList.size());
		for (int i = 0; i < this.m_alSaleStsList.size(); i++) {
			Trace.Debug("++ [%d]", i);
			this.m_alSaleStsList.get(i).dump(strTab + "     ");
		}
	}

	@Override
	protected ProdStsMonthlyListData copy() {
		ProdStsMonthlyListData data = new ProdStsMonthlyListData();
		// The new object owns a separate list, so later additions or removals on either side do
		// not show up on the other.
		for (int i = 0; i < this.m_alSaleStsList.size(); i++) {
			data.m_alSaleStsList.add(this.m_alSaleStsList.get(i).clone());
		}
		return data;
	}
}
