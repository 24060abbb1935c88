/*
 * Van subclass with only a constructor passing the Context up.
 */
package com.skt.myshop.van.vanlist;

import android.content.Context;

import com.skt.myshop.van.Van;

public class CALVILIX extends Van
{
	public CALVILIX(Context con)
	{
		super(con);
	}
}
