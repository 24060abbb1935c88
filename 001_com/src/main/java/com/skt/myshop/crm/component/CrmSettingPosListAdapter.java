/*
 * Backs a list of POS entries with one reusable row layout, showing each item's serial and name
 * (with its memo appended) plus a 1-based row number. Two separate positions drive row state: the
 * selected position sets the row root's selected state, and the checked position shows the check
 * mark. Each row stores its serial and POS id as view tags so that a click handler can read them
 * back through the row's ViewHolder. Setting data refreshes the list, but the position setters
 * leave redrawing to the caller.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosSimpleListData;

import java.util.ArrayList;

/**
 * POS 목록 어댑터
 * */
public class CrmSettingPosListAdapter extends BaseAdapter {

	/**
	 * -10 matches no row index, so no row is highlighted or checked until a position is set.
	 */
	private int m_selPosition = -10;
	private int m_checkPosition = -10;
	private ArrayList<ProdStorePosSimpleListData> m_data = null;
	private Context m_context = null;
	private LayoutInflater m_layoutInflater = null;

	public CrmSettingPosListAdapter(Context context) {
		m_context = context;

		if(m_context != null) {
			m_layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	public int getCount() {
		return m_data != null ? m_data.size() : 0;
	}

	public Object getItem(int arg0) {
		return m_data != null ? m_data.get(arg0) : null;
	}

	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * 데이터 설정 함수
	 * */
	public void setData(ArrayList<ProdStorePosSimpleListData> data){
		m_data = data;
		notifyDataSetChanged();
	}
	
	/**
	 * 선택된 아이템 위치 설정
	 * */
	public void setSelectPosition(int pos){
		// Only stores the index; rows show the new highlight once notifyDataSetChanged runs.
		m_selPosition = pos;
	}
	
	/**
	 * 선택된 아이템 위치 리턴
	 * */
	public int getSelectPosition(){
		return m_selPosition;
	}
	
	/**
	 * 사용할 POS 체크
	 * */
	public void setCheckPosition(int pos){
		m_checkPosition = pos;
	}
		
	/**
	 * ViewHolder
	 * */
	public class ViewHolder {
		public TextView 	m_number = null;
		public TextView 	m_serial = null;
		public TextView		m_posNumber = null;
		
		public LinearLayout	m_root = null;
		public LinearLayout	m_check = null;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		View ret = null;
		
		// Without a context no inflater exists, so no row view is built and null is returned.
		if(m_context != null ) {
			ViewHolder viewHolder = null;
			if(view == null)
			{
				view = m_layoutInflater.inflate(R.layout.item_crm_setting_pos_list, null);
				
				viewHolder = new ViewHolder();

				viewHolder.m_root 			= (LinearLayout)	view.findViewById(R.id.crm_setting_pos_list_root);
				viewHolder.m_number			= (TextView)		view.findViewById(R.id.crm_setting_pos_list_number);
				viewHolder.m_serial			= (TextView)		view.findViewById(R.id.crm_setting_pos_list_serial);
				viewHolder.m_posNumber		= (TextView)		view.findViewById(R.id.crm_setting_pos_list_pos_number);
				viewHolder.m_check          = (LinearLayout)    view.findViewById(R.id.crm_setting_pos_list_check);
				
				view.setTag(viewHolder);
			}
			else
			{
				// A recycled row already carries the holder set when it was inflated.
				viewHolder = (ViewHolder)view.getTag();
			}

			// 선택 상태 설정
			if(viewHolder.m_root != null) {
				// Both branches set the state because a recycled row may still show the state of
				// the row it displayed before.
				if(m_selPosition == position ) {
					viewHolder.m_root.setSelected(true);
				}
				else {
					viewHolder.m_root.setSelected(false);
				}
			}
			// 체크
			if(viewHolder.m_check!=null){
				if(m_checkPosition == position){
					viewHolder.m_check.setVisibility(View.VISIBLE);
				}else{
					viewHolder.m_check.setVisibility(View.INVISIBLE);
				}
			}
			
			// 번호
			if(viewHolder.m_number != null) {
				// The displayed number is 1-based: position 0 shows "1".
				String number = String.valueOf(position+1);
				viewHolder.m_number.setText(number);
			}
			// 시리얼번호
			if(viewHolder.m_serial != null) {
				String serial = m_data.get(position).getPosSn();
				viewHolder.m_serial.setText(serial);
				// The serial is also kept as the tag, which the list view reads back when the row
				// is clicked.
				viewHolder.m_serial.setTag(serial);
			}
			// POS번호
			if(viewHolder.m_posNumber != null) {
				String posName = m_data.get(position).getPosNm();
				long posId = m_data.get(position).getPosUid(); 
				String memo = m_data.get(position).getPosCmt();
				// With name "A" and memo "B", the text becomes "A / B"; a null or empty memo
				// leaves only the name.
				if(TextUtils.isEmpty(memo) == false) {
					posName += " / " + memo;
				}
				viewHolder.m_posNumber.setText(posName);
				// The numeric POS uid is tagged as a String, so readers cast the tag to String.
				viewHolder.m_posNumber.setTag(posId+"");
			}

			ret = view;
		}
		
		return ret;
	}
}
