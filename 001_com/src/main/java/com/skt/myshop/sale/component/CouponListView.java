/*
 * Shows product coupons in a ListView that the user pages through with up and down image buttons
 * instead of dragging. setData stores the coupon Vector, builds a fresh CouponAdapter over it,
 * highlights the first row and sets the buttons' enabled state. moveScroll steps m_scrollIdx by
 * one and calls setSelection, then refreshes the buttons from that index, the list size and
 * ITEM_MAX_CNT. A tapped row becomes m_nSelectedIdx and is passed to the hosting Context through
 * IOrderMenuClickListener, and the adapter is redrawn so getView moves the highlight.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.ProdCouponInfoData;

import java.util.Vector;

public class CouponListView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Callback the hosting Context must implement; onItemClick casts mContext to it and passes the
	 * tapped row index.
	 */
	public interface IOrderMenuClickListener
	{
		public void addSelectedMenuToOrderList(int nPos) ;
	}

	// PRIVATES
	private Context mContext = null;

	private ListView						m_listView;
	private CouponAdapter				m_adapter;
	/**
	 * Coupons shown by the list. setData replaces the reference, and the adapter's getCount,
	 * getItem and getView read this field directly.
	 */
	private Vector<ProdCouponInfoData> 		m_data = new Vector<ProdCouponInfoData>();
	/**
	 * Index of the row scrolled to the top by the buttons; moveScroll keeps it between 0 and size
	 * minus 1.
	 */
	private int							m_scrollIdx = 0;
	/**
	 * Row drawn with a selected background; getView compares each position with it.
	 */
	private int							m_nSelectedIdx = 0;
	/**
	 * Rows taken as visible at once, used only to decide whether the up and down buttons are
	 * enabled.
	 */
	private static final int 				ITEM_MAX_CNT = 4;

	public CouponListView(Context context)
	{
		super(context);

		InitView(context);
	}

	public CouponListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		InitView(context);
	}

	public CouponListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		InitView(context);
	}

	/**
	 * Inflates the layout into this view and wires the buttons and list; both buttons start
	 * disabled until setData computes their state from the data size.
	 */
	private void InitView(Context context)
	{
		mContext = context;

		LayoutInflater.from(mContext).inflate(R.layout.view_coupon_menu, this, true);

		((ImageButton)findViewById(R.id.IB_LIST_UP)).setOnClickListener(this);
		((ImageButton)findViewById(R.id.IB_LIST_DOWN)).setOnClickListener(this);
		((ImageButton)findViewById(R.id.IB_LIST_UP)).setEnabled(false);
		((ImageButton)findViewById(R.id.IB_LIST_DOWN)).setEnabled(false);

		m_listView = (ListView) findViewById(R.id.LV_COUPON);
		m_listView.setDivider(null);
		m_listView.setOnItemClickListener(this);
				
	}

	/**
	 * Consumes ACTION_MOVE so the list cannot be dragged, leaving the buttons as the only way to
	 * scroll; other actions return false and reach the list, so taps still arrive at onItemClick.
	 */
	View.OnTouchListener m_TouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return ((event.getAction() == MotionEvent.ACTION_MOVE) ? true : false);
		}
		
	};
	
	
	/**
	 * couponData must not be null, since its size is read first. The drag-blocking touch listener
	 * is attached here rather than in InitView.
	 */
	public void setData(Vector<ProdCouponInfoData> couponData)
	{
		Trace.Debug("++ CouponListView.setData() nSize = "+ couponData.size());
		m_data = couponData;

		m_listView.setOnTouchListener(m_TouchListener);
		int nResId = R.layout.inflate_coupon_list_info_item;
		m_nSelectedIdx = 0; // setData() 가 호출되면 매번 0번째 아이템 선택 상태로 만들어준다.
		// A new adapter is built on each call over the new Vector rather than updating the old
		// one.
		m_adapter = new CouponAdapter(mContext, nResId, m_data);
		m_listView.setAdapter(m_adapter);

		// m_scrollIdx is left as it was, so the buttons are computed from the last scroll position
		// and the new size.
		setScollButtonEnable(m_scrollIdx, m_data.size(), ITEM_MAX_CNT);
	}

	/**
	 * Sets the scroll index and list selection without refreshing the button state; moveScroll
	 * does that right after.
	 */
	public void moveToPositionOfTableListView(int nPostion)
	{
		m_scrollIdx = nPostion;
		m_listView.setSelection(nPostion);
	}

	/**
	 * Example with 7 rows at index 2: Down passes 2 < 6, so the index becomes 3 and row 3 is
	 * selected; setScollButtonEnable then turns Down off (3+4 is not below 7) and Up on. At index
	 * 0, Up moves nothing but still refreshes both buttons.
	 */
	private void moveScroll(int nId)
	{
		Trace.Debug("++ OrderMenuView.moveScroll()");
		switch(nId)
		{
			case R.id.IB_LIST_UP:
				if( m_scrollIdx > 0 )
				{
					m_scrollIdx--;
					moveToPositionOfTableListView(m_scrollIdx);
				}
				setScollButtonEnable(m_scrollIdx, m_data.size(), ITEM_MAX_CNT);
				break;

			case R.id.IB_LIST_DOWN:
				if( m_scrollIdx < m_data.size()-1 )
				{
					m_scrollIdx++;
					moveToPositionOfTableListView(m_scrollIdx);
				}
				setScollButtonEnable(m_scrollIdx, m_data.size(), ITEM_MAX_CNT);
				break;
		}

		Trace.Debug("-- OrderMenuView.moveScroll()");
	}

	/**
	 * Up is enabled once past the first row and the list holds more rows than fit. Down is enabled
	 * while position plus visible rows is below size. Example with 7 rows and 4 visible:
	 * Down is on at 0, 1 and 2 (0+4<7, 1+4<7, 2+4<7) and off at 3 (3+4 is not below 7).
	 */
	private void setScollButtonEnable(int nScrollPosition, int nListTotalSize, int nViewMaxCount)
	{
		/** Scroll Up Button */
		if( nScrollPosition > 0 && nViewMaxCount < nListTotalSize )
		{
			findViewById(R.id.IB_LIST_UP).setEnabled(true);
		}
		else
		{
			findViewById(R.id.IB_LIST_UP).setEnabled(false);
		}

		/** Scroll Down Button */
		if( nScrollPosition+nViewMaxCount < nListTotalSize )
		{
			findViewById(R.id.IB_LIST_DOWN).setEnabled(true);
		}
		else
		{
			findViewById(R.id.IB_LIST_DOWN).setEnabled(false);
		}
	}

	//---------------------------------------------------------------------------------------------------

	// Interface Methods
	//---------------------------------------------------------------------------------------------------
	@Override
	public void onClick(View v)
	{
		// Only the two scroll buttons are handled; any other id is ignored.
		switch (v.getId())
		{
			/** Scroll Buttons */
			case R.id.IB_LIST_UP:
			case R.id.IB_LIST_DOWN:
				moveScroll(v.getId());
				break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
	{
		m_nSelectedIdx = pos; // 선택된 아이템 idx 

		((IOrderMenuClickListener)mContext).addSelectedMenuToOrderList(pos);
		// Redraws the visible rows so getView moves the selected background to the new
		// m_nSelectedIdx.
		m_adapter.notifyDataSetChanged();
	}
	//---------------------------------------------------------------------------------------------------

	private class CouponAdapter extends ArrayAdapter<ProdCouponInfoData>
	{
		/**
		 * Coupon for the row currently being bound in getView; overwritten on every call.
		 */
		private ProdCouponInfoData m_ProdCouponInfoData;
		private ViewHolder mViewHolder = null;

		/**
		 * When called from setData, objects is the same Vector as m_data, so the superclass and
		 * the overrides below see one list.
		 */
		public CouponAdapter(Context context, int textViewResourceId, Vector<ProdCouponInfoData> objects)
		{
			super(context, textViewResourceId, objects);
		}

		//---------------------------------------------------------------------------------------------

		// Overriding ArrayAdapter Methods
		//---------------------------------------------------------------------------------------------
		@Override
		public int getCount()
		{
			// Counts and fetches from the outer m_data, not from a copy held by the superclass.
			return m_data.size();
		}

		@Override
		public ProdCouponInfoData getItem(int position)
		{
			return m_data.get(position);
		}
    
		/**
		 * Recycles convertView through the ViewHolder stored in its tag, so findViewById runs only
		 * when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
    	{
			if(convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.inflate_coupon_list_info_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.tvCpnType = (TextView)convertView.findViewById(R.id.TV_COUPON_TYPE);
				mViewHolder.tvCpnBenefit = (TextView)convertView.findViewById(R.id.TV_COUPON_BENEFIT);
				mViewHolder.ivIcon = (ImageView)convertView.findViewById(R.id.IV_COUPON_LIST_ITEM_ICON);
				mViewHolder.llBg = (LinearLayout)convertView.findViewById(R.id.LL_COUPON_LIST_ITEM_BG);

				convertView.setTag(mViewHolder);
			}
			else
			{
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			CouponListView.CouponAdapter.this.m_ProdCouponInfoData = m_data.get(position);
			if (CouponListView.CouponAdapter.this.m_ProdCouponInfoData != null && position == m_nSelectedIdx) {
                mViewHolder.llBg.setSelected(true);
            } else {
                mViewHolder.llBg.setSelected(false);
            }

			// Picks the label and icon from the coupon's discount code: "CPN_DC_PDT", "CPN_DC_ADD"
			// and "CPN_DC_AMT" each get their own pair, and any other code falls to the last
			// branch.
			String strType = "";
			if( CouponListView.CouponAdapter.this.m_ProdCouponInfoData.getCouponDcCd().equals("CPN_DC_PDT") )
			{
				strType = "무료상품쿠폰";
				mViewHolder.ivIcon.setImageResource(R.drawable.icon_coupon_free);
			}
			else if( CouponListView.CouponAdapter.this.m_ProdCouponInfoData.getCouponDcCd().equals("CPN_DC_ADD") )
			{
				strType = "1+1상품쿠폰";
				mViewHolder.ivIcon.setImageResource(R.drawable.icon_coupon_plusone);
			}
			else if( CouponListView.CouponAdapter.this.m_ProdCouponInfoData.getCouponDcCd().equals("CPN_DC_AMT") )
			{
				strType = "금액할인쿠폰";
				mViewHolder.ivIcon.setImageResource(R.drawable.icon_coupon_amount);
			}
			else
			{
				strType = "비율할인쿠폰";
				mViewHolder.ivIcon.setImageResource(R.drawable.icon_coupon_percent);
			}

			mViewHolder.tvCpnType.setText(strType);
			mViewHolder.tvCpnBenefit.setText(CouponListView.CouponAdapter.this.m_ProdCouponInfoData.getDcBenefit());

			return convertView;
		}

		//---------------------------------------------------------------------------------------------

		// Inner Classes
		//---------------------------------------------------------------------------------------------
		class ViewHolder
		{
			/**
			 * Views of one row, found once when the row is inflated and reused while the row view
			 * is recycled.
			 */
			TextView tvCpnType;
			TextView tvCpnBenefit;			
			ImageView ivIcon;
			LinearLayout llBg;
		}
		//---------------------------------------------------------------------------------------------
	}
}
