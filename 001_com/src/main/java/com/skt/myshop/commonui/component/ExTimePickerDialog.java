/*
 * A TimePickerDialog that passes its arguments through unchanged; hourOfDay runs 0 to 23 and
 * is24HourView picks the clock format shown.
 */
package com.skt.myshop.commonui.component;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * 시간 선택 dialog.
 */
public class ExTimePickerDialog extends TimePickerDialog
{
	public ExTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView)
	{
		super(context, listener, hourOfDay, minute, is24HourView);
	}
}
