/*
 * Van subclass with only a constructor passing the Context up.
 */
package com.skt.myshop.van.vanlist;

import android.content.Context;

import com.skt.myshop.van.Van;

public class SPC extends Van {
	
	public SPC(Context con) {
		super(con);
	}
}
