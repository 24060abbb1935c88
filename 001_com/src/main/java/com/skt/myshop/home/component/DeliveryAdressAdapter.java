/*
 * Backs a delivery-address favourites list that always shows at least LIST_MAX_ITEM_COUNT rows,
 * with invisible blank rows past the end of the data. getCount, getItem and getView read the
 * adapter's own m_data, not ArrayAdapter's storage, so add and setData change what is shown while
 * the base list stays the one given to the constructor. Each row's check box copies its state into
 * the item's useYn flag and sends the whole list plus the row position to the supplied Handler.
 * setSelectedPosition picks one row to highlight, and setSelectedClear resets the next bound row.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.model.dlv.ExDeliveryAddressFavorite;

import java.util.ArrayList;

public class DeliveryAdressAdapter extends ArrayAdapter<ExDeliveryAddressFavorite> implements View.OnClickListener {
    private LayoutInflater                      m_oInflater     = null;
    private Context                             m_context;
    private ArrayList<ExDeliveryAddressFavorite>	    m_data          = null;
    private Handler mAddrDataHandler        = null;
    /**
     * At -1, which is below any size, every bound row is painted white.
     */
    private int                                 m_nSelectedPosition = -1;
    private boolean                             m_isClear       = false;
    
    public DeliveryAdressAdapter(	Context context, int textViewResourceId, 
    											ArrayList<ExDeliveryAddressFavorite> mExDeliveryAddressFavorite, Handler handler) {
			super(context, textViewResourceId, mExDeliveryAddressFavorite);
			this.m_context		= context;
			this.m_data			= mExDeliveryAddressFavorite;
			this.m_oInflater	= (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mAddrDataHandler = handler;
			
	}
    
    /**
     * Adds to m_data without calling notifyDataSetChanged, so the list redraws only when something
     * else triggers a refresh.
     */
    @Override
    public void add(ExDeliveryAddressFavorite object) {
        m_data.add(object);
    }
    
    /**
     * With isClear, the old list is emptied before being replaced, which also empties it for
     * anything else holding it, such as the caller that passed it in.
     */
    public void setData(ArrayList<ExDeliveryAddressFavorite> objects,boolean isClear) {
    	if(isClear){
    		m_data.clear();
    	}
    	m_data = objects;
    	notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos){
    	m_nSelectedPosition = pos;
    }
    
    public void setSelectedClear(boolean isClear){
    	m_isClear = isClear;
    	notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		// Never fewer than LIST_MAX_ITEM_COUNT rows. If that constant were 5, three items give 5
		// rows (positions 3 and 4 are padding) and seven items give 7. A null list gives the
		// minimum.
		return (m_data != null && m_data.size()>= SettingDeliveryAddressView.LIST_MAX_ITEM_COUNT)?m_data.size():SettingDeliveryAddressView.LIST_MAX_ITEM_COUNT;
	}

	@Override
	public ExDeliveryAddressFavorite getItem(int arg0) {
		// Positions at or past m_data.size() are padding rows and give null.
		return (m_data == null || arg0 >= m_data.size()) ? null:m_data.get(arg0);
	}
	    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ExDeliveryAddressFavorite itemData = null;
	 
	    if(m_data != null && position < m_data.size() && position>=0 )
	    	itemData = m_data.get(position);
	    	
        final ViewHolder holder;
        if (convertView == null) {
            convertView = m_oInflater.inflate(R.layout.item_delivery_address_list, parent, false);
            holder = new ViewHolder();
            holder.tvAddrName   	  = (FontTextView) convertView.findViewById(R.id.TV_SEARCH_ADDRESS_NAME);
            holder.tvAddrNameDetail	  = (FontTextView) convertView.findViewById(R.id.TV_SEARCH_ADDRESS_DETAIL);
            holder.ivDelBtn = (CheckBox) convertView.findViewById(R.id.BTN_DELETE);
            holder.ivDivider = (ImageView)convertView.findViewById(R.id.IMG_FOR_LAST_ITEM);
            convertView.setTag(holder);
            convertView.setBackgroundColor(Color.WHITE);
        } 
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (m_data != null && position <= m_data.size()-1 ) {
            visibleItem(holder,View.VISIBLE);
            if(itemData.getAddressKeyword() != null && !itemData.getAddressKeyword().equals("")){
            	holder.tvAddrName.setText(itemData.getAddressKeyword());
            }else{
            	holder.tvAddrName.setText("");
            }
                
            if(itemData.getAddress() != null && !itemData.getAddress().equals("")){
                holder.tvAddrNameDetail.setText(itemData.getAddress());
            }else{
                holder.tvAddrNameDetail.setText("");
            }
            // A row whose keyword is blank is made clickable.
            if(holder.tvAddrName.getText().toString().equals("")){
            	convertView.setClickable(true);
            }
            // The divider appears only under the last real row, and only when the data outnumbers
            // LIST_MAX_ITEM_COUNT, i.e. when no padding rows follow it.
            if( m_data.size() > SettingDeliveryAddressView.LIST_MAX_ITEM_COUNT && position == m_data.size()-1){
            	holder.ivDivider.setVisibility(View.VISIBLE);
            }else{
            	holder.ivDivider.setVisibility(View.GONE);
            }
            if(itemData.isUseYn()){
               holder.ivDelBtn.setChecked(true);
            }
            else{
            	holder.ivDelBtn.setChecked(false);
            }
            // The position travels on the check box tag so onClick knows which item to update.
            holder.ivDelBtn.setTag(position);
            holder.ivDelBtn.setOnClickListener(this);
        }
        else{
        	// Padding rows are made INVISIBLE rather than GONE, so they keep their height and the
        	// list looks full.
        	visibleItem(holder,View.INVISIBLE);
        }
        
        // When the selected index is at or past the data size, the background is left as it was,
        // which for a recycled view is its earlier colour.
        if(m_nSelectedPosition < m_data.size()){
        	if(m_nSelectedPosition == position){
        		convertView.setBackgroundColor(Color.rgb(255, 238, 221));
        	}else{
        		convertView.setBackgroundColor(Color.WHITE);	
        	}
        }
        
        // The flag is consumed by the first row bound after setSelectedClear, so only that row is
        // reset.
        if(m_isClear){
        	convertView.setBackgroundColor(Color.WHITE);
        	holder.ivDelBtn.setChecked(false);
        	m_isClear = false;
        }
        return convertView;
       

	}
	
	/**
	 * Removes by index and shifts later items up; an index outside the list makes ArrayList throw
	 * IndexOutOfBoundsException.
	 */
	protected void setDeleteData(int position){
		m_data.remove(position);
		notifyDataSetChanged();
		
	}

    private void visibleItem(final ViewHolder holder,int nViewVisible){
        holder.tvAddrName.setVisibility(nViewVisible);
        holder.tvAddrNameDetail.setVisibility(nViewVisible);
        holder.ivDelBtn.setVisibility(nViewVisible);
        holder.ivDivider.setVisibility(nViewVisible);
    }
    
	@Override
	public void onClick(final View view) {
		if (view == null)
			return;
		final int id = view.getId();
		switch (id) {
			case R.id.BTN_DELETE:
				 
				// By the time the click arrives the check box has already toggled, so its new
				// checked state is copied straight into useYn.
				int pos = (Integer)view.getTag();
				m_data.get(pos).setUseYn(((CheckBox)view).isChecked());
				
				if (mAddrDataHandler != null) {
					// obj carries the whole list and arg1 carries the position; what stays 0.
					Message msg = new Message();
					msg.obj = m_data;
					msg.arg1 = pos;
					mAddrDataHandler.sendMessage(msg);
				}
				
				break;

			default:
				break;
		}		
	}
	/**
	 * Holds a row's child views on the row's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
	    private FontTextView tvAddrName ;
	    private FontTextView tvAddrNameDetail;
	    private CheckBox ivDelBtn;
        private ImageView ivDivider;
	}
	

}
