package com.skt.myshop.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * 연도만 고르는 dialog. (spinner 형 DatePicker 에서 월, 일 spinner 를 숨긴다.)
 * onDateSet 으로는 고른 연도와 생성시 받은 월, 일이 전달된다.
 */
public class YearPickerDialog extends DatePickerDialog
{
	public YearPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth)
	{
		super(context, AlertDialog.THEME_HOLO_LIGHT, listener, year, monthOfYear, dayOfMonth);

		getDatePicker().setCalendarViewShown(false);
		hideSpinner("month");
		hideSpinner("day");
	}

	private void hideSpinner(String strName)
	{
		int nID = Resources.getSystem().getIdentifier(strName, "id", "android");
		View vwSpinner = (nID == 0) ? null : getDatePicker().findViewById(nID);
		if (vwSpinner != null) vwSpinner.setVisibility(View.GONE);
	}
}
