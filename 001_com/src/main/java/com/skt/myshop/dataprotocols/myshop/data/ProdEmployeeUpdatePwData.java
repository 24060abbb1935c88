/*
 * Carries no fields, so init and dump do nothing and copy just returns a new empty instance.
 */
package com.skt.myshop.dataprotocols.myshop.data;

public class ProdEmployeeUpdatePwData extends Data {

	public void init() {
	}

	public void dump(String strTab) {
	}

	protected ProdEmployeeUpdatePwData copy() {
		return new ProdEmployeeUpdatePwData();
	}
}
