/*
 * Van subclass with only a constructor passing the Context up.
 */
package com.skt.myshop.van.vanlist;

import android.content.Context;

import com.skt.myshop.van.Van;

public class DRANODEX extends Van
{
	public DRANODEX(Context con)
	{
		super(con);
	}
}
