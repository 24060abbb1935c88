/*
 * Shows order line items as rows of comp_crm_order_item, caching each row's text views in a
 * ViewHolder stored as the view's tag. setData swaps in a new list and notifies the list view.
 * getView writes the name, count, price and discount text, greys items flagged as group entries,
 * and colours the divider by whether the next item belongs to another group. Without a context
 * getView returns null for every row.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.crm.NumberUtils;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;

import java.util.ArrayList;

public class CrmOrderListAdapter extends BaseAdapter{

	private final LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<OrderItemList> m_arrOrderList;
	
	public CrmOrderListAdapter(Context context){
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return m_arrOrderList == null ? 0 : m_arrOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return m_arrOrderList != null ? m_arrOrderList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The previous list object is emptied before it is replaced, so a caller still holding the old
	 * list sees it cleared; the new list is held by reference.
	 */
	public void setData(ArrayList<OrderItemList> data){
		if(m_arrOrderList != null)
			m_arrOrderList.clear();
		m_arrOrderList = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vRet = null;
		ViewHolder viewholder; 
		if(mContext != null){
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.comp_crm_order_item, parent, false);
				viewholder = new ViewHolder();
				viewholder.productName = (TextView)convertView.findViewById(R.id.order_prodname_textview);
				viewholder.productCnt = (TextView)convertView.findViewById(R.id.order_amount_textview);
				viewholder.productPrice = (TextView)convertView.findViewById(R.id.order_price_textview);
				viewholder.discountDesc = (TextView)convertView.findViewById(R.id.order_discount_textview);
				viewholder.line = convertView.findViewById(R.id.order_line_view);
				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHolder) convertView.getTag();
			}

			OrderItemList info = m_arrOrderList.get(position);
			if(info != null){
				// Colour resource ids are chosen first and turned into colours with getColor only
				// when applied; group items use color_606060 and all others color_white.
				int nTextColor = R.color.color_white;
				if(info.isGroup()){
					nTextColor = R.color.color_606060;
				}
				if(viewholder.productName != null){
					viewholder.productName.setText(info.getProductName());
					viewholder.productName.setTextColor(mContext.getResources().getColor(nTextColor));
				}
				if(viewholder.productCnt != null){
					String count = NumberUtils.formatToInt(info.getProductCnt());
					viewholder.productCnt.setText(count);
					viewholder.productCnt.setTextColor(mContext.getResources().getColor(nTextColor));
				}
				if(viewholder.productPrice != null){
					String price = NumberUtils.formatToInt(info.getProductPrice());
					viewholder.productPrice.setText(price);
					viewholder.productPrice.setTextColor(mContext.getResources().getColor(nTextColor));
				}
				if(viewholder.discountDesc != null){
					viewholder.discountDesc.setText(info.getDiscountDesc());
					viewholder.discountDesc.setTextColor(mContext.getResources().getColor(nTextColor));
				}
				if(viewholder.line != null){
					int nLineColor = R.color.color_606060;
					// 같은그룹의 리스트를 표현하는 경우
					if(position+1 < this.getCount()-1){
						OrderItemList nextInfo = m_arrOrderList.get(position+1);
						if(nextInfo.getGroupUid() != info.getGroupUid()){
							nLineColor = R.color.color_c13221;
						}
					}
					viewholder.line.setBackgroundColor(mContext.getResources().getColor(nLineColor));
				}
			}
			vRet = convertView;
		}
		return vRet;
	}
	
	/**
	 * Holds one row's views so reused rows skip repeated findViewById lookups. A field is null if
	 * the layout lacks that id, which getView checks before each use.
	 */
	private class ViewHolder{
		public TextView productName = null;
		public TextView productCnt = null;
		public TextView productPrice = null;
		public TextView discountDesc = null;
		public View line = null;
	}
}
