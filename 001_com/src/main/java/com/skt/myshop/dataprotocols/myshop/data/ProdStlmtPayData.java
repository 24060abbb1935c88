/*
 * Carries no fields, so init() and dump() do nothing and copy() returns a new empty instance.
 */
package com.skt.myshop.dataprotocols.myshop.data;

public class ProdStlmtPayData extends Data {

	@Override
	public void init() {
		return;
	}

	@Override
	public void dump(String strTab) {
		return;
	}

    @Override
    protected ProdStlmtPayData copy() {
        ProdStlmtPayData data = new ProdStlmtPayData();

        return data;
    }
}
