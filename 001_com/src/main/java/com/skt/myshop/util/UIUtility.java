/*
 * Static UI helpers: a single reused toast, opening links with ACTION_VIEW, price text, lazily
 * cached bold and regular typefaces applied to TextViews, and screen measurements. The typeface
 * fields are shared state: the getters fill them on first use and releaseFont clears them, so the
 * next call rebuilds them.
 */
package com.skt.myshop.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;

import java.text.NumberFormat;

/**
 * UI관련한 Utility Class 처리를 담담한다.<br>
 */
public class UIUtility
{
	// ************************************************************
	// Toast Duration
	// ************************************************************
	public static final int TOAST_DURATION_SHORT = Toast.LENGTH_SHORT;
	public static final int TOAST_DURATION_LONG = Toast.LENGTH_LONG;


	// ************************************************************
	// 맴버 변수
	// ************************************************************
	private static Toast m_toast = null;
	/**
	 * Cached typefaces, built on first request and cleared by releaseFont.
	 */
	private static Typeface m_tfMoebiusBoldKor = null;
	private static Typeface m_tfMoebiusRegularKor = null;


	// ************************************************************
	// Toast 처리
	// ************************************************************
	/***
	 * Toast Message 처리<br>
	 * String 값으로 처리한다.
	 * 
	 * @param strMessage
	 *            Toast Message
	 * @param nDuration
	 *            Toast 지주 시간 <br>
	 *            <br>
	 *            UIUtility.TOAST_DURATION_SHORT : 짧게 보이기 <br>
	 *            UIUtility.TOAST_DURATION_LONG : 길게 보이기 <br>
	 */
	public static void showToast(Context context, String strMessage, int nDuration)
	{
		// One Toast is made with the first context passed and then reused, so a new message
		// replaces the text shown instead of queueing another toast. The LENGTH_SHORT used here is
		// overwritten by nDuration below.
		if (m_toast == null)
		{
			m_toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}

		m_toast.setText(strMessage);
		m_toast.setDuration(nDuration);
		m_toast.show();
	}


	// ************************************************************
	// Browser
	// ************************************************************
	/***
	 * Browser 호출<br>
	 */
	public static void showBrowser(final Context context, String strLink)
	{
		Trace.Debug(">> showBrowser(%s)", strLink);
		// Empty or null links are ignored; anything else is parsed as a Uri and opened with no
		// MIME type.
		if (UtilStr.isEmpty(strLink) == false)
		{
			showLinkMimeType(context, Uri.parse(strLink), null);
		}
	}

	/***
	 * 상세 Mime 타입을 지정하여 호출<br>
	 */
	public static void showLinkMimeType(final Context context, Uri uri, String strType)
	{
		Trace.Debug(">> showLinkMimeType(%s, %s)", uri, strType);
		if (context == null || uri == null)
		{
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);

		// With a type, setDataAndType picks handlers for that MIME type; without one, setData lets
		// the system infer it.
		if (UtilStr.isEmpty(strType) == false)
		{
			intent.setDataAndType(uri, strType);
		}
		else
		{
			intent.setData(uri);
		}

		// Throws if no activity can handle the intent, and a non-Activity context may need the
		// new-task flag that is not set here.
		context.startActivity(intent);
	}


	// ************************************************************
	// Number Format
	// ************************************************************
	/***
	 * 가격 표시 문자열을 생성한다. 0 이하이면 무료로 표시한다.
	 */
	public static String getPriceFormat(int price)
	{
		// Zero and negative prices both return the free label.
		if (price <= 0)
		{
			return "무료";
		}
		else
		{
			// Grouping follows the default locale; for example 12000 gives "12,000" followed by
			// the won suffix under comma grouping.
			return NumberFormat.getInstance().format(price) + "원";
		}
	}


	// ************************************************************
	// Font
	// ************************************************************
	public static Typeface getMoebiusBoldFont_Kor(Context context)
	{
		// Built from the default family in bold rather than loaded from a font file, and reused
		// until releaseFont is called.
		if (m_tfMoebiusBoldKor == null)
		{
			m_tfMoebiusBoldKor = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		}

		return m_tfMoebiusBoldKor;
	}

	public static Typeface getMoebiusRegularFont_Kor(Context context)
	{
		if (m_tfMoebiusRegularKor == null)
		{
			m_tfMoebiusRegularKor = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		}

		return m_tfMoebiusRegularKor;
	}

	/**
	 * Drops the cached typefaces; the next getter call creates new ones.
	 */
	public static void releaseFont()
	{
		m_tfMoebiusRegularKor = null;
		m_tfMoebiusBoldKor = null;
	}

	/***
	 * 한글 Bold Font 변경 함수<br>
	 */
	public static void setBoldKorFont(Context context, Object objParent, int nTextViewId)
	{
		// A null parent or a negative id returns early. Parents that are not a View, Activity or
		// Dialog are silently ignored.
		if (objParent == null)
		{
			Trace.Debug("-- return ( objParent is null )");
			return;
		}

		if (nTextViewId < 0)
		{
			Trace.Debug("-- return ( nTextViewId is %d )", nTextViewId);
			return;
		}

		if (objParent instanceof View)
		{
			// The cast assumes the id refers to a TextView; a view of another type throws
			// ClassCastException.
			setBoldKorFont(context, (TextView)((View)objParent).findViewById(nTextViewId));
		}
		else if (objParent instanceof Activity)
		{
			setBoldKorFont(context, (TextView)((Activity)objParent).findViewById(nTextViewId));
		}
		else if (objParent instanceof Dialog)
		{
			setBoldKorFont(context, (TextView)((Dialog)objParent).findViewById(nTextViewId));
		}
	}

	public static void setBoldKorFont(Context context, TextView tvTarget)
	{
		// Requires both a context and a target; either being null only logs and returns.
		if (context == null)
		{
			Trace.Debug("-- return ( context is null )");
			return;
		}

		if (tvTarget == null)
		{
			Trace.Debug("-- return ( vTarget is null )");
			return;
		}

		tvTarget.setTypeface(getMoebiusBoldFont_Kor(context));
	}

	/***
	 * 한글 Regular Font 변경 함수<br>
	 */
	public static void setRegularKorFont(Context context, Object objParent, int nTextViewId)
	{
		// Regular-weight counterpart of the id-based setBoldKorFont, with the same checks and
		// dispatch by parent type.
		if (objParent == null)
		{
			Trace.Debug("-- return ( objParent is null )");
			return;
		}

		if (nTextViewId < 0)
		{
			Trace.Debug("-- return ( nTextViewId is %d )", nTextViewId);
			return;
		}

		if (objParent instanceof View)
		{
			setRegularKorFont(context, (TextView)((View)objParent).findViewById(nTextViewId));
		}
		else if (objParent instanceof Activity)
		{
			setRegularKorFont(context, (TextView)((Activity)objParent).findViewById(nTextViewId));
		}
		else if (objParent instanceof Dialog)
		{
			setRegularKorFont(context, (TextView)((Dialog)objParent).findViewById(nTextViewId));
		}
	}

	public static void setRegularKorFont(Context context, TextView tvTarget)
	{
		if (context == null)
		{
			Trace.Debug("-- return ( context is null )");
			return;
		}

		if (tvTarget == null)
		{
			Trace.Debug("-- return ( vTarget is null )");
			return;
		}

		tvTarget.setTypeface(getMoebiusRegularFont_Kor(context));
	}


	// ************************************************************
	// Display Setting
	// ************************************************************
	/**
	 * 레이아웃 설정 시 Dp를 px로 변환할때 이용된다.
	 * */
	public static int converDpToPixel(Context context, int id)
	{
		// The id is a dimension resource id, not a dp value; getDimensionPixelSize converts it to
		// whole pixels for the current display.
		Resources resources = context.getResources();
		return resources.getDimensionPixelSize(id);
	}

	public static int getDisplayHeight(Context context)
	{
		// The context must be an Activity, otherwise the cast throws.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics.heightPixels;
	}

	public static boolean isWideScreen(Context context)
	{
		boolean bRet = true;

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The ratio is always long side over short side, so orientation does not matter.
		float div = 1;
		float hPixels = (float)metrics.heightPixels;
		float wPixels = (float)metrics.widthPixels;

		if (hPixels < wPixels)
		{
			div = wPixels / hPixels;
		}
		else
		{
			div = hPixels / wPixels;
		}

		// For 1920x1080 the ratio is about 1.78, which counts as wide; for 1024x768 it is about
		// 1.33, which does not.
		if (div < 1.5)
		{
			bRet = false;
		}

		return bRet;
	}
	
	/**
	 * Removes grouping commas before parsing, so "1,234" gives 1234; any other non-digit character
	 * throws NumberFormatException.
	 */
	public static Long convertCommaStringToLong(String strVal){
		String newStr = strVal.replaceAll(",", "");
		return Long.parseLong(newStr);
	}
	
	/**
	 * Same as convertCommaStringToLong but limited to int range; for example "3,000,000,000"
	 * overflows and throws NumberFormatException.
	 */
	public static Integer convertCommaStringToInteger(String strVal){
		String newStr = strVal.replaceAll(",", "");
		return Integer.parseInt(newStr);
	}
}
