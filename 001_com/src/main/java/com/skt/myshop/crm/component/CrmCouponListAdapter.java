/*
 * Shows a list of coupons as rows of the comp_crm_coupon_item layout. Each row gets its discount,
 * name and validity date, plus colours and a background chosen per row. setItems stores the
 * caller's list by reference without notifying, so the caller must call notifyDataSetChanged
 * afterwards, as CrmCustomerInfoView does. Until a list is set, the adapter reports zero rows.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import java.util.ArrayList;

public class CrmCouponListAdapter extends BaseAdapter{

	private final LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<CouponList> m_arrCouponList;
		
	public CrmCouponListAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return m_arrCouponList == null ? 0 : m_arrCouponList.size();
	}

	@Override
	public Object getItem(int position) {
		return m_arrCouponList != null ? m_arrCouponList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vRet = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comp_crm_coupon_item, parent, false);
		}		
		if(getCount() != 0){
			CouponList info = m_arrCouponList.get(position);
			if(info != null){
				TextView discount = (TextView) convertView.findViewById(R.id.discount_textview);
				if(discount != null)
					discount.setText(info.getDcBenefit());
				TextView name = (TextView) convertView.findViewById(R.id.coupon_name_textview);
				if(name != null)
					name.setText(info.getCouponName());
				TextView expiredDate = (TextView) convertView.findViewById(R.id.expired_date_textview);
				if(expiredDate != null)
					expiredDate.setText(info.getCouponVldDate());
				
				// Coupons whose discount code is CPN_DC_AMT, compared ignoring case, get the
				// second colour pair. Every other code keeps the default pair, with the discount
				// in the first colour and the name and date in the second.
				if(mContext != null){
					int resColorId1 = mContext.getResources().getColor(R.color.color_ff4b4b);
					int resColorId2 = mContext.getResources().getColor(R.color.color_e55c5c);
					if("CPN_DC_AMT".equalsIgnoreCase(info.getCouponDcCd())){
						resColorId1 = mContext.getResources().getColor(R.color.color_3bcfe5);
						resColorId2 = mContext.getResources().getColor(R.color.color_2db8cd);
					}
					discount.setTextColor(resColorId1);
					name.setTextColor(resColorId2);
					expiredDate.setTextColor(resColorId2);
				}
				LinearLayout linear = (LinearLayout)convertView.findViewById(R.id.LL_COUPON_INFO);
				if(linear != null){
					// Backgrounds alternate by position: rows 0, 2 and 4 get bg_cupon2 and rows 1
					// and 3 get bg_cupon1. They are set on every bind, so a reused view always
					// matches its new position.
					if(position%2 == 0){
						linear.setBackgroundResource(R.drawable.bg_cupon2);
					}else{
						linear.setBackgroundResource(R.drawable.bg_cupon1);
					}
				}
			}
		}
		vRet = convertView;
		return vRet;
	}
	
	public void setItems(ArrayList<CouponList> data){
		m_arrCouponList = data;
	}
}
