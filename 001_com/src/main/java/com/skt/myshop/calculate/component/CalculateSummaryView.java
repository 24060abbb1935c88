/*
 * Summary panel for the calculation screen: it inflates its own layout and offers setters for the
 * open date, table usage, net sale and total sale with its non-payment part. Every constructor
 * runs initLayout, which caches the text views that the setters write to, so the setters work as
 * soon as the view exists. setNotOpen fills fixed zero texts, while the other setters format the
 * numbers they are given.
 */
package com.skt.myshop.calculate.component;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontTextView;

public class CalculateSummaryView extends LinearLayout
{
	private FontTextView				m_tvOpenDate;
	private FontTextView				m_tvTableStatus;
	private FontTextView				m_tvNetSale;
	private FontTextView				m_tvTotalSale;
	private FontTextView				m_tvTotalSaleNonPayment;
	private View						m_vTotalSaleNonPaymentIcon;

	public CalculateSummaryView(Context context)
	{
		super(context);
		m_tvOpenDate = null;
		m_tvTableStatus = null;
		m_tvNetSale = null;
		m_tvTotalSale = null;
		m_tvTotalSaleNonPayment = null;
		m_vTotalSaleNonPaymentIcon = null;
		initLayout();
	}

	public CalculateSummaryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_tvOpenDate = null;
		m_tvTableStatus = null;
		m_tvNetSale = null;
		m_tvTotalSale = null;
		m_tvTotalSaleNonPayment = null;
		m_vTotalSaleNonPaymentIcon = null;
		initLayout();
	}

	public CalculateSummaryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		m_tvOpenDate = null;
		m_tvTableStatus = null;
		m_tvNetSale = null;
		m_tvTotalSale = null;
		m_tvTotalSaleNonPayment = null;
		m_vTotalSaleNonPaymentIcon = null;
		initLayout();
	}

	private void initLayout()
	{
		Trace.Debug(">> initLayout()");
		// Inflating with this as root attaches the layout's children to this view, so the lookups
		// below find them. An id missing from the layout leaves its field null.
		LayoutInflater.from(getContext()).inflate(R.layout.comp_calculate_summary_view, this);
		m_tvOpenDate = (FontTextView) findViewById(R.id.TV_COMP_CALC_SUMMARY_OPEN_DATE);
		m_tvTableStatus = (FontTextView) findViewById(R.id.TV_COMP_CALC_SUMMARY_TABLE_STATUS);
		m_tvNetSale = (FontTextView) findViewById(R.id.TV_COMP_CALC_SUMMARY_NET_SALE);
		m_tvTotalSale = (FontTextView) findViewById(R.id.TV_COMP_CALC_SUMMARY_TOTAL_SALE);
		m_tvTotalSaleNonPayment = (FontTextView) findViewById(R.id.TV_COMP_CALC_SUMMARY_NONPAYMENT);
		m_vTotalSaleNonPaymentIcon = findViewById(R.id.V_COMP_CALC_SUMMARY_NONPAYMENT_ICON);
	}

	public void setNotOpen(String strOpenDate)
	{
		m_tvOpenDate.setText(strOpenDate);
		m_tvOpenDate.setTextColor(getResources().getColor(R.color.color_ff5f3f));
		m_tvTableStatus.setText("0/\uc11d(0%)");
		m_tvNetSale.setText("0\uc6d0");
		m_tvTotalSale.setText("0\uc6d0(");
		// 0 is View.VISIBLE, so the non-payment icon is shown even in the not-open state.
		m_vTotalSaleNonPaymentIcon.setVisibility(0);
		m_tvTotalSaleNonPayment.setText("\uC6D0)");
	}

	public void setOpenDate(String strTotalString, String strChangeString)
	{
		Trace.Debug(">> setOpenDate(%s, %s)", strTotalString, strChangeString);
		// An empty strTotalString changes nothing. An empty or absent strChangeString shows the
		// whole text without a span.
		if (!UtilStr.isEmpty(strTotalString))
		{
			if (UtilStr.isEmpty(strChangeString) || !strTotalString.contains(strChangeString))
			{
				m_tvOpenDate.setText(strTotalString);
			}
			else
			{
				// Only the first occurrence is coloured, e.g. total "Day 3 closed" with change
				// "closed" gives index 6 and a span from 6 to 12. Flag 33 is
				// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
				int nIndex = strTotalString.indexOf(strChangeString);
				SpannableStringBuilder sp = new SpannableStringBuilder(strTotalString);
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff5f3f)), nIndex, strChangeString.length() + nIndex, 33);
				m_tvOpenDate.setText(sp);
			}
		}
	}

	public void setTableStatus(long lTotal, long lUse)
	{
		Trace.Debug(">> setTableStatus(%s, %s)", Long.valueOf(lTotal), Long.valueOf(lUse));
		// A total of 0 or less leaves the previous text in place and keeps the division away from
		// a zero total. The percent is truncated, e.g. 3 of 8 tables is 37.5 and shows as "3/8
		// (37%)".
		if (lTotal > 0L)
		{
			int nPercent = (int) (((float) lUse / (float) lTotal) * 100F);
			String strStatus = (new StringBuilder()).append(lUse).append("/").append(lTotal).append(" (")
					.append(nPercent).append("%)").toString();
			m_tvTableStatus.setText(strStatus);
		}
	}

	public void setNetSale(long lNetSale)
	{
		Trace.Debug(">> setNetSale(%s)", Long.valueOf(lNetSale));
		m_tvNetSale.setText((new StringBuilder()).append(UtilStr.getDecimalFormat(lNetSale)).append("\uc6d0").toString());
	}

	public void setTotalSale(long lTotalSale, long lNonPayment)
	{
		Trace.Debug(">> setNetSale(%s, %s)", Long.valueOf(lTotalSale), Long.valueOf(lNonPayment));
		// The sign depends only on lNonPayment: zero or positive gets " +" and negative gets " -".
		// The total and the non-payment part are written to two separate text views, and the icon
		// is made visible.
		String strSign = " +";
		if (lNonPayment < 0L)
			strSign = " -";
		m_tvTotalSale.setText((new StringBuilder()).append(UtilStr.getDecimalFormat(lTotalSale))
				.append("\uc6d0 (").toString());
		m_vTotalSaleNonPaymentIcon.setVisibility(0);
		m_tvTotalSaleNonPayment.setText((new StringBuilder()).append(strSign)
				.append(UtilStr.getDecimalFormat(lNonPayment)).append("\uc6d0)").toString());
	}
}
