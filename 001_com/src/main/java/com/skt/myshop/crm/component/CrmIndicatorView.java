/*
 * Builds a centred horizontal row of indicator dots and moves the highlighted dot forward or back.
 * The constructor creates the empty row and createIndicator fills it with dots. nextPosition and
 * prevPosition swap the selected and normal drawables, wrapping at both ends, and getView returns
 * the row for the caller to attach. Without a context no row is created and getView returns null.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;

public class CrmIndicatorView {

	/**
	 * Index of the highlighted dot; it starts at 0, matching the first dot that createIndicator
	 * selects.
	 */
	private int position = 0;
	private LinearLayout m_rootLayout = null;
	private Context m_context = null;
	private ImageView[] m_image = null;

	public CrmIndicatorView(Context context) {
		m_context = context;
		if (m_context != null) {
			initView();
		}
	}

	private void initView() {
		int height = (int) m_context.getResources().getDimension(R.dimen.y_30dp);
		int padding = (int) m_context.getResources().getDimension(R.dimen.y_10dp);
		m_rootLayout = new LinearLayout(m_context);
		m_rootLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		m_rootLayout.setPadding(padding, 0, padding, 0);
		m_rootLayout.setLayoutParams(params);
	}

	/**
	 * A count of zero or less adds nothing, which leaves next and prev as no-ops. Each call
	 * appends dots and removes none added by an earlier call; all dots share one LayoutParams
	 * built from the y_10dp and x_5dp dimensions.
	 */
	public void createIndicator(int totalCount) {
		if (totalCount > 0) {
			int width = (int) m_context.getResources().getDimension(R.dimen.y_10dp);
			int height = (int) m_context.getResources().getDimension(R.dimen.y_10dp);
			int margin = (int) m_context.getResources().getDimension(R.dimen.x_5dp);
			m_image = new ImageView[totalCount];
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.leftMargin = margin;
			params.rightMargin = margin;
			for (int i = 0; m_image.length > i; i++) {
				m_image[i] = new ImageView(m_context);
				m_image[i].setLayoutParams(params);
				if (i == 0) {
					m_image[i].setBackgroundResource(R.drawable.home_navigation_s);
				} else {
					m_image[i].setBackgroundResource(R.drawable.home_navigation_n);
				}
				
				if (m_rootLayout != null){
					m_rootLayout.addView(m_image[i]);
				}
			}
		}
	}

	public void nextPosition() {
		if (m_image != null && m_image.length > 0) {
			int size = m_image.length;
			m_image[position].setBackgroundResource(R.drawable.home_navigation_n);
			// Wraps after the last dot: with 3 dots and position 2, position becomes 3, which is
			// not below size, so it resets to 0 and the first dot is highlighted.
			position++;
			if(size > position){
				m_image[position].setBackgroundResource(R.drawable.home_navigation_s);
			}else{
				position = 0;
				m_image[position].setBackgroundResource(R.drawable.home_navigation_s);
			}
		}
	}

	public void prevPosition() {
		if (m_image != null && m_image.length > 0) {
			int size = m_image.length;
			m_image[position].setBackgroundResource(R.drawable.home_navigation_n);
			
			position--;
			// With position 0 the decrement gives -1, which wraps to size-1, the last dot;
			// otherwise the previous dot is highlighted.
			if(position < 0){
				position = size-1;
				m_image[position].setBackgroundResource(R.drawable.home_navigation_s);
			}else{
				m_image[position].setBackgroundResource(R.drawable.home_navigation_s);
			}
		}
	}

	public LinearLayout getView() {
		return m_rootLayout;
	}
}
