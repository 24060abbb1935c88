/*
 * A DatePickerDialog that passes its arguments through unchanged; monthOfYear counts from zero, so
 * January is 0 and December is 11.
 */
package com.skt.myshop.commonui.component;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 날짜 선택 dialog. (monthOfYear 는 0 부터)
 */
public class ExDatePickerDialog extends DatePickerDialog
{
	public ExDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth)
	{
		super(context, listener, year, monthOfYear, dayOfMonth);
	}
}
