/*
 * Builds a table with a title. init inflates a layout that holds a title view and a table area,
 * and each addRow appends one row of one or two label/value columns made from ColumnData. A 1dp
 * gray line goes above every row except the first, and a vertical line separates two columns in
 * the same row. Labels are string resource ids and values are plain text. The title view is hidden
 * whenever the title is empty.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.util.UIUtility;

public class LabelTableView extends LinearLayout
{
	private String m_strTitleText = "";
	
	private FontTextView m_tvTitle = null;
	private LinearLayout m_llTableArea = null;
	
	public LabelTableView(Context context)
	{
		super(context);

		init(null);
	}

	public LabelTableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init(attrs);
	}

	public LabelTableView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init(attrs);
	}
	
	/**
	 * An empty title hides the view with GONE but still sets its text, so getTitleText and the
	 * view agree; UtilStr.isEmpty decides what counts as empty.
	 */
	public void setTitleText(String strTitle)
	{
		m_strTitleText = strTitle;
		
		if(!UtilStr.isEmpty(m_strTitleText))
		{
			m_tvTitle.setVisibility(VISIBLE);
			m_tvTitle.setText(m_strTitleText);
		}
		else
		{
			m_tvTitle.setVisibility(GONE);
			m_tvTitle.setText(m_strTitleText);
		}
	}
	
	public String getTitleText()
	{
		return m_strTitleText;
	}
	
	public void addRow(ColumnData data)
	{
		addRow(makeRow(data, null));
	}
	
	public void addRow(ColumnData firstData, ColumnData secondData)
	{
		addRow(makeRow(firstData, secondData));
	}
	
	/**
	 * A separator is added only when rows already exist, so n rows give n-1 lines and 2n-1
	 * children; three rows, for example, give five children.
	 */
	public void addRow(View view)
	{
		int nCount = m_llTableArea.getChildCount();
		// 첫번째 Row의 상단 라인은 노출되지 않는다.
		if(nCount > 0)
		{
			m_llTableArea.addView(makeLine());
		}

		m_llTableArea.addView(view);
		
		// Requests a redraw and a new layout so the added row appears right away.
		invalidate();
		requestLayout();
	}
	
	private void init(AttributeSet attrs)
	{
		Trace.Debug(">> init()");
		
		View vRootView = View.inflate(getContext(), R.layout.comp_label_table_view, this);
		
		m_tvTitle = (FontTextView) vRootView.findViewById(R.id.TV_LABEL_TABLE_TITLE);
		m_llTableArea = (LinearLayout) vRootView.findViewById(R.id.LL_LABEL_TABLE_AREA);
	}
	
	/**
	 * Either column may be null. With only the first, that column fills the row; the divider is
	 * added only together with a second column. If both are null, the row is empty.
	 */
	private View makeRow(ColumnData firstData, ColumnData secondData)
	{
		Context context = getContext();
		
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
																			LayoutParams.WRAP_CONTENT);
		LinearLayout llRow = new LinearLayout(context);
		llRow.setLayoutParams(llParams);
		
		if(firstData != null)
		{
			llRow.addView(makeColumn(firstData));
		}
		
		if(secondData != null)
		{
			llRow.addView(makeHeightLine());
			llRow.addView(makeColumn(secondData));
		}
		
		return llRow;
	}
	
	/**
	 * Each column is 49dp high with weight 1, so two columns share the row's width equally. Inside
	 * a column the label takes a fixed 172dp and the value takes the rest, both centered
	 * vertically.
	 */
	private View makeColumn(ColumnData data)
	{
		Context context = getContext();

		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
																			UIUtility.converDpToPixel(context, R.dimen.y_49dp));
		llParams.weight = 1.0f;
		
		LinearLayout llColumn = new LinearLayout(context);
		llColumn.setPadding(UIUtility.converDpToPixel(context, R.dimen.x_20dp), 0, UIUtility.converDpToPixel(context, R.dimen.x_20dp), 0);
		llColumn.setLayoutParams(llParams);
		
		// 라벨 추가
		LinearLayout.LayoutParams ftvLabelParams = new LinearLayout.LayoutParams(UIUtility.converDpToPixel(context, R.dimen.x_172dp), 
					LayoutParams.MATCH_PARENT);
		FontTextView ftvLabel = new FontTextView(context);
		ftvLabel.setTextColor(getResources().getColor(R.color.color_3f3f3f));
		// converDpToPixel returns pixels, so the size is passed with COMPLEX_UNIT_PX to keep it
		// from being scaled a second time.
		ftvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtility.converDpToPixel(context, R.dimen.x_16dp));
		ftvLabel.setGravity(Gravity.CENTER_VERTICAL);
		// getLabel returns a string resource id, so this calls setText(int) and the text is loaded
		// from resources.
		ftvLabel.setText(data.getLabel());
		ftvLabel.setLayoutParams(ftvLabelParams);
		
		llColumn.addView(ftvLabel);
		
		// 값 추가
		LinearLayout.LayoutParams ftvValueParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FontTextView ftvValue = new FontTextView(context);
		ftvValue.setTextColor(getResources().getColor(R.color.color_387da9));
		ftvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtility.converDpToPixel(context, R.dimen.x_16dp));
		ftvValue.setGravity(Gravity.CENTER_VERTICAL);
		ftvValue.setText(data.getValue());
		ftvValue.setLayoutParams(ftvValueParams);
		
		llColumn.addView(ftvValue);
		
		return llColumn;
	}
	
	/**
	 * Full-width horizontal line, one x_1dp tall, placed between rows.
	 */
	private View makeLine()
	{
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				UIUtility.converDpToPixel(getContext(), R.dimen.x_1dp));
		View line = new View(getContext());
		line.setLayoutParams(lineParams);
		line.setBackgroundResource(R.color.color_c7c7c7);
		
		return line;
	}
	
	/**
	 * Vertical line, one y_1dp wide and as tall as the row, placed between two columns.
	 */
	private View makeHeightLine()
	{
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(UIUtility.converDpToPixel(getContext(), R.dimen.y_1dp), 
				LayoutParams.MATCH_PARENT);
		View line = new View(getContext());
		line.setLayoutParams(lineParams);
		line.setBackgroundResource(R.color.color_c7c7c7);
		
		return line;
	}
	
	/**
	 * The label is a string resource id, not text; the value is shown as given.
	 */
	public static class ColumnData
	{
		private int resId = 0;
		private String value = "";
		
		public ColumnData(int resId, String strValue)
		{
			setLabel(resId);
			setValue(strValue);
		}
		public int getLabel()
		{
			return resId;
		}
		public void setLabel(int resId)
		{
			this.resId = resId;
		}
		public String getValue()
		{
			return value;
		}
		public void setValue(String value)
		{
			this.value = value;
		}
	}
}
