/*
 * Feeds an adapter view with stamp cells: getCount returns the total set by setTotalCount, and
 * getView picks one drawable per position from three resource arrays of four entries each. The
 * caller sets the counts, the design type and the order mode through the setters before the view
 * asks for cells. The setters do not notify observers, so the caller must call
 * notifyDataSetChanged after a change. Cells carry no data objects, and each one depends only on
 * its position.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.crm.NumberUtils;

/**
 * Crm 스탬프 Adapter
 */
public class CrmStampAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    private int m_nTotalCount;
    private int m_nStampCount;

    /**
     * Mode codes passed to getStampDgnTp to choose one of the three arrays; any value other than
     * today or disable falls back to stampRscId.
     */
    private int DGN_MODE_DEFAULT = 0;
    private int DGN_MODE_TODAY = 1;
    private int DGN_MODE_DISABLE = 2;

    /**
     * The three arrays are parallel: one design index picks the earned, today and disabled
     * variants of the same stamp style.
     */
    private int[] stampRscId = { R.drawable.stamp,
            R.drawable.stamp1, R.drawable.stamp3, R.drawable.stamp2};
    private int[] stampTodayRscId = { R.drawable.stemp_today,
            R.drawable.stemp1_today, R.drawable.stemp3_today, R.drawable.stemp2_today };
    private int[] stampDisRscId = { R.drawable.stemp_d,
            R.drawable.stemp1_d, R.drawable.stemp3_d, R.drawable.stemp2_d };

    private int m_nCurrentStampCount = 0;
    private String  m_nStampDgnTp = null;

    private boolean m_isOrderStamp = false;

    public CrmStampAdapter(Context context) {
        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOrderSteamp(boolean isOrder){
        m_isOrderStamp = isOrder;
    }

    public void setTotalCount(int nTotalCount){
        m_nTotalCount = nTotalCount;
    }

    public void setStampCount(int nStampCount){
        m_nStampCount = nStampCount;
    }

    public void setCurrentStampCount(int nCurrentStampCount){
        m_nCurrentStampCount = nCurrentStampCount;
    }

    public void setStampDgnTp(String nStampDgnTp){
        m_nStampDgnTp = nStampDgnTp;
    }

    @Override
    public int getCount() {
        return m_nTotalCount;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is chosen only when a cell is first inflated, so setOrderSteamp must be
        // called before the first getView; recycled views keep the layout they were inflated with.
        if (convertView == null) {
            if ( m_isOrderStamp ){
                convertView = mInflater.inflate(R.layout.comp_crm_order_stemp_image_item, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.comp_crm_stemp_image_item, parent, false);
            }
        }
        ImageView image = (ImageView)convertView.findViewById(R.id.stemp_image);

        // Example: total 10, stamps 5 and current 2 give default cells at positions 0 to 2, today
        // cells at 3 and 4, and disabled cells at 5 to 9. If current is greater than stamps, every
        // earned cell shows the today variant.
        if ( position < m_nStampCount ){
            if ( position < (m_nStampCount - m_nCurrentStampCount) ){
                image.setBackgroundResource(getStampDgnTp(DGN_MODE_DEFAULT));
            } else {
                image.setBackgroundResource(getStampDgnTp(DGN_MODE_TODAY));
            }
        } else {
            image.setBackgroundResource(getStampDgnTp(DGN_MODE_DISABLE));
        }

        return convertView;
    }


    private int getStampDgnTp(int type){
        // A null design type is replaced with "0" and stored, so later calls read "0".
        if ( m_nStampDgnTp == null )
            m_nStampDgnTp = "0";

        // The number that NumberUtils.strToInt returns for the design type indexes each array, so
        // it must be between 0 and 3.
        return (type == DGN_MODE_TODAY)?stampTodayRscId[NumberUtils.strToInt(m_nStampDgnTp)]:
                                        (type == DGN_MODE_DISABLE)?stampDisRscId[NumberUtils.strToInt(m_nStampDgnTp)]:
                                        stampRscId[NumberUtils.strToInt(m_nStampDgnTp)];
    }


}
