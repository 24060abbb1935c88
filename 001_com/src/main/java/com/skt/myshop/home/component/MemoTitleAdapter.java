/*
 * Supplies title rows for a list padded to at least SettingManageCodeView.LIST_MAX_ITEM_COUNT
 * entries. Each row shows its title string, and the shared click listener is attached only to rows
 * that have a title. Built rows are cached per position through weak references, so getView
 * returns the same view for a position while it is still reachable and ignores convertView. update
 * drops that cache so the next layout pass builds fresh rows from the current titles, and
 * getTitleViewItem exposes a cached row's clickable container.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class MemoTitleAdapter extends BaseAdapter {
	Context mContext;
	int mItemlayoutResId;
	ArrayList<String> mArrTitleData;
	/**
	 * Position-to-row cache; the weak references let unreachable rows be collected, after which
	 * getView builds them again.
	 */
	SparseArray<WeakReference<View>> mViewArray;
	View.OnClickListener mOnClickListener;
	
	LayoutInflater mInflater;
	LinearLayout llMemoCode;
	TextView btnMemoCode;
	
	public MemoTitleAdapter(Context context, int itemlayoutResId, ArrayList<String> arrTitle, View.OnClickListener clickListener) {
        mContext = context;
        mItemlayoutResId = itemlayoutResId;
        mArrTitleData = arrTitle;
        mOnClickListener = clickListener;
        mViewArray = new SparseArray<>(mArrTitleData.size());
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Same padding rule as the code list: never fewer than LIST_MAX_ITEM_COUNT rows.
        return ( (mArrTitleData == null ) || (mArrTitleData.size() < SettingManageCodeView.LIST_MAX_ITEM_COUNT)) ?  SettingManageCodeView.LIST_MAX_ITEM_COUNT : mArrTitleData.size();
    }

    public Object getItem(int position) {
        // Throws for padding positions past the title list, since ArrayList.get checks the index.
        return ( mArrTitleData == null ) ? null : mArrTitleData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
    	if(mViewArray != null && mViewArray.get(position) != null) {
    		convertView = mViewArray.get(position).get();
    		if(convertView != null) return convertView;
    	}
    	
    	try {
    		convertView = mInflater.inflate(mItemlayoutResId, parent, false);
    		
            llMemoCode = (LinearLayout)convertView.findViewById(R.id.LL_MEMO_CODE_VIEW);
            // The position in the tag lets the shared click listener tell which row was tapped.
            llMemoCode.setTag(position);

            btnMemoCode = (TextView)convertView.findViewById(R.id.BT_MEMO_CODE_VIEW);
            // Padding rows keep an empty text and get no click listener.
            if( mArrTitleData.size() > position ) {
                btnMemoCode.setText(mArrTitleData.get(position));
                
                llMemoCode.setOnClickListener(mOnClickListener);
            }
            
    	} finally {
    		// Stored so that later getView calls for this position return this same view.
    		mViewArray.put(position, new WeakReference<>(convertView));
    	}

        return convertView;
    }
    
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }
    
    public void update() {
		mViewArray.clear();
		notifyDataSetChanged();
	}
    
    public View getTitleViewItem(int pos) {
    	// Compares against the number of cached entries, not the highest cached position; returns
    	// null when nothing is cached there or the view has been collected.
    	if(mViewArray.size() <= pos) return null;
    	WeakReference<View> ref = mViewArray.get(pos);
    	View v = (ref == null) ? null : ref.get();
    	return (v == null) ? null : v.findViewById(R.id.LL_MEMO_CODE_VIEW);
    }
    
    public int getTitleViewItemCount() {
    	return mViewArray.size();
    }
}
