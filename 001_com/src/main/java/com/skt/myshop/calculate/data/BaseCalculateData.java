/*
 * Empty abstract base that gives the calculate row classes a shared supertype.
 */
package com.skt.myshop.calculate.data;

public abstract class BaseCalculateData {

	public BaseCalculateData() {
	}
}
