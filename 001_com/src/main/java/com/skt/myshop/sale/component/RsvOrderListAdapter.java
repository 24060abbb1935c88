/*
 * Shows reservation orders as list rows and always reports at least a minimum number of rows (10
 * by default), drawing rows past the data as blank padding. getView reuses recycled row views
 * through a ViewHolder kept in the view's tag. It fills each data row from a RsvOrderListData
 * entry and stores the row position as a tag on the clickable views. Tapping a row or its detail
 * button selects and highlights that row. The detail and complete buttons call back into
 * RsvOrderPage with the order's sale id. setData and setSelectedPosition both redraw the list, and
 * the selected index stays valid only while it matches the current data.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.sale.data.RsvOrderListData;
import com.skt.myshop.sale.page.RsvOrderPage;
import com.skt.myshop.util.RUtility;

import java.util.ArrayList;

public class RsvOrderListAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList< RsvOrderListData > m_data;
	/**
	 * -1 means no row is selected; getView compares this with each position to pick the highlight
	 * colour.
	 */
	private int m_nSelectedPosition = -1;
	private boolean m_isPosDevice = false;
	private boolean m_isSimpleViewMode = true;
	/**
	 * Minimum row count; setItemCnt ignores zero or negative values, so this never drops below 1.
	 */
	private int m_nItemCnt = 10;
	private RsvOrderPage mRsvInstance;
	/**
	 * Scratch field overwritten by getView and by the click handlers, so it holds whichever entry
	 * was touched last, not the selected row.
	 */
	private RsvOrderListData mRsvOrderListData;
	private int m_nSelButtonId;

	
	/**
	 * Cached in the row view's tag so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		public LinearLayout llRsvWrap;
		public FontTextView tvRsvOrderNumber;
		public FontTextView tvRsvOrderDate;
		public FontTextView tvRsvOrderPayments;
		public FontTextView tvRsvOrderPrice;
		public FontTextView tvRsvOrderOrder;
		public FontButton fbRsvOrder_detail;
		public FontButton fbRsvOrder_complete;
		public ImageView ivPrintError;
	}

	public RsvOrderListAdapter(Context context, RsvOrderPage rsvInstance) {
		m_context = context;
		m_isPosDevice = RUtility.isPosDeviceWidth(context);
		mRsvInstance = rsvInstance;
	}
	
	public void setItemCnt(int nCnt){
		if( nCnt > 0 ){
			m_nItemCnt = nCnt;
		}	
	}

	public int getCount() {
		// With 3 entries and the default count of 10 this returns 10 (7 blank rows); with 12
		// entries it returns 12; with null data it returns 10.
		return (m_data != null && m_data.size() > m_nItemCnt) ? m_data.size() : m_nItemCnt;
	}
	
	/**
	 * The caller's list reference is kept as is, so later changes to it show on the next redraw.
	 */
	public void setData( ArrayList< RsvOrderListData > data ){
		m_data = data;
		this.notifyDataSetChanged();
	}
	
	public void setSelectedPosition( int pos ){
		m_nSelectedPosition = pos;
		this.notifyDataSetChanged();
	}
	
	public void setSimpleViewType( boolean isSimpleViewMode ){
		m_isSimpleViewMode = isSimpleViewMode;
	}

	/**
	 * Rows are identified by the position tag on their views rather than through getItem or
	 * getItemId.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Check if an existing view can be re-used
		if (convertView == null) {

			convertView = ((LayoutInflater) m_context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
					).inflate( R.layout.comp_sale_rsv_order_list_item, parent, false );

			holder = new ViewHolder();
			holder.llRsvWrap = (LinearLayout) convertView.findViewById( R.id.LL_WRAP );
			holder.tvRsvOrderNumber = (FontTextView) convertView.findViewById(R.id.TV_RSVORDER_NUM);
			holder.tvRsvOrderDate = (FontTextView) convertView.findViewById(R.id.TV_RSVORDER_DATE);
			holder.tvRsvOrderPayments  = (FontTextView) convertView.findViewById(R.id.TV_RSVORDER_PAYMENTS);
			holder.tvRsvOrderPrice  = (FontTextView) convertView.findViewById(R.id.TV_RSVORDER_PRICE);
			holder.tvRsvOrderOrder  = (FontTextView) convertView.findViewById(R.id.TV_RSVORDER_ORDER);
			holder.ivPrintError = (ImageView) convertView.findViewById( R.id.IV_PRINTERROR);
			// The buttons and icon start hidden when the view is inflated and are shown only when
			// bound to a data row.
			holder.ivPrintError.setVisibility(View.GONE);
			holder.fbRsvOrder_detail = (FontButton) convertView.findViewById(R.id.FB_RSVORDER_ORDERDETAIL);
			holder.fbRsvOrder_complete = (FontButton) convertView.findViewById(R.id.FB_RSVORDER_COMPLETE);
			holder.fbRsvOrder_detail.setVisibility(View.GONE);
			holder.fbRsvOrder_complete.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tags are refreshed on every bind because a recycled view may have held another
		// position; the listeners read the position from the tag at click time.
		holder.llRsvWrap.setTag( position );
		holder.fbRsvOrder_detail.setTag(position);
		holder.fbRsvOrder_complete.setTag(position);
		// Positions at or beyond the data size are padding rows produced by getCount's minimum.
		if( m_data != null && position < m_data.size() ){

			onSetClickListener(holder.llRsvWrap, holder.fbRsvOrder_detail, holder.fbRsvOrder_complete);
			holder.fbRsvOrder_detail.setVisibility(View.VISIBLE);
			holder.fbRsvOrder_complete.setVisibility(View.VISIBLE);

			mRsvOrderListData = m_data.get( position );
			ArrayList<DOdr> arrOrderList = mRsvOrderListData.getArrOrderList();
				
			holder.tvRsvOrderNumber.setText(mRsvOrderListData.getRsvOrderNum());
			holder.tvRsvOrderDate.setText(mRsvOrderListData.getRsvOrderTime());
			//isRsvOrderPaymentStatus true이면 결재완료 false미결재
			if(mRsvOrderListData.isRsvOrderPaymentStatus())
				holder.tvRsvOrderPayments.setText("Y");
			else
				holder.tvRsvOrderPayments.setText("N");
			// The print-error icon shows when the print status is false and is hidden otherwise,
			// which clears it on recycled views.
			if( !mRsvOrderListData.isRsvOrderPrintStatus() )
			{
				//레이아웃 빈곳에 프린트 에러 아이콘 처리 추가
				holder.ivPrintError.setVisibility(View.VISIBLE);
			}
			else
				holder.ivPrintError.setVisibility(View.GONE);
			// The price is formatted with UtilStr.getDecimalFormat; the empty-string prefix makes
			// the result a String.
			holder.tvRsvOrderPrice.setText(""+UtilStr.getDecimalFormat(mRsvOrderListData.getRsvOrderPrice()));
			holder.tvRsvOrderOrder.setText(getOrderList(arrOrderList));
		} else {
			// Padding rows may reuse a view that last showed data, so listeners, buttons and text
			// are cleared; otherwise old contents and clicks would remain.
			holder.llRsvWrap.setOnClickListener(null);
			holder.fbRsvOrder_detail.setOnClickListener(null);
			holder.fbRsvOrder_complete.setOnClickListener(null);
			holder.fbRsvOrder_detail.setVisibility(View.GONE);
			holder.fbRsvOrder_complete.setVisibility(View.GONE);
			holder.ivPrintError.setVisibility(View.GONE);
			holder.tvRsvOrderNumber.setText("");
			holder.tvRsvOrderDate.setText("");
			holder.tvRsvOrderPayments.setText("");
			holder.tvRsvOrderPrice.setText("");
			holder.tvRsvOrderOrder.setText("");
		}

		// The selected row gets a light orange background; 0 is fully transparent, which resets
		// recycled rows.
		if( m_nSelectedPosition == position ){			
			convertView.setBackgroundColor(Color.rgb(255,238,221));
		}else{
			convertView.setBackgroundColor(0);
		}

		return convertView;
	}
	
	public void onSetClickListener(LinearLayout llRsvWrap, FontButton fbRsvOrder_detail, FontButton fbRsvOrder_complete) {
		llRsvWrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the Integer position set in getView; selecting also triggers a
				// redraw.
				int pos = (Integer) v.getTag();
				setSelectedPosition( pos );
			}
		});
		
		fbRsvOrder_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int pos = (Integer) v.getTag();

				// The position is checked against the current data because the list may have been
				// replaced after the row was bound.
				if (m_data != null && mRsvInstance!=null && m_data.size() > 0 && pos < m_data.size()) {
					mRsvOrderListData = m_data.get(pos);
					mRsvInstance.requestRsvDetail(mRsvOrderListData.getRsvOrderSaleId(), 
													mRsvOrderListData.isRsvOrderPrintStatus(),
													mRsvOrderListData.getRsvOrderNum(), 
													mRsvOrderListData.getRsvOrderMemo(),
													mRsvOrderListData.getRsvOrderPrice());
				}
				// The tapped row is selected even when the detail request was skipped.
				setSelectedPosition( pos );
			}
		});
		
		fbRsvOrder_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int pos = (Integer) v.getTag();
				
				if (m_data != null && mRsvInstance!=null && m_data.size() > 0 && pos < m_data.size()) {
					mRsvOrderListData = m_data.get(pos);
					// The complete button passes the sale id and row position to the page and
					// leaves the selection as it is.
					mRsvInstance.setRsvUsrUid(mRsvOrderListData.getRsvOrderSaleId(), pos);
				}
			}
		});
	}
	
	/**
	 * Joins the entries into one line, skipping null entries and those with a count of zero or
	 * less; for example "A" at 200 g × 2 and "B" at 0 g × 1 give "A(200g) 2,B 1". An empty string
	 * is returned for a null or empty list.
	 */
	public String getOrderList( ArrayList<DOdr> arrOrderList ){
		StringBuffer strBuf = new StringBuffer("");

		if( arrOrderList != null && arrOrderList.size() > 0 ){
			int nCnt = arrOrderList.size();
			for( int j=0; j<nCnt; j++ ){
				DOdr odr = arrOrderList.get( j );
				if( odr != null && odr.getPdtCnt() > 0 ){
					strBuf.append(odr.getPdtNm());
					long lPdtWeight = odr.getPdtWt();
					if( lPdtWeight > 0 ){
						strBuf.append("(");
						strBuf.append(lPdtWeight);
						strBuf.append("g)");
					}
					strBuf.append(" ");
					strBuf.append(odr.getPdtCnt());
					
					if( j < nCnt-1 ){
						strBuf.append(",");
					}
				}
			}
		}		

		return strBuf.toString();
	}
	
	private boolean isCancelMode( String strPaymentType ){	// 취소 모드
		return ("2".equals( strPaymentType ) || "4".equals( strPaymentType ) || "3".equals( strPaymentType ) || "5".equals( strPaymentType ));
	}
}
