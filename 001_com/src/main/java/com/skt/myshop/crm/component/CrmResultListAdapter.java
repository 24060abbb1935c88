/*
 * Turns the ResultListData rows built for the CRM result screen into list item views. Rows are
 * appended with addItem or replaced with setItems. getView picks one of three item layouts by
 * reward type, passes the new view to fillPoint, fillStamp or fillCoupon, then applies an
 * alternating background where the layout has a coupon info block. Neither setItems nor addItem
 * refreshes the list, so callers must call notifyDataSetChanged after changing rows.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.crm.NumberUtils;
import com.skt.myshop.crm.data.ResultListData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import java.util.ArrayList;

/**
 * @file CrmResultListAdapter.java
 * @brief CRM 결제 후 포인트/스탬프/쿠폰 조회 결과 항목 표시를 처리하기 위한 adapter 클래스.
 */
public class CrmResultListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
    private Context mContext = null;
    /**
     * Stays null until the first addItem or setItems call; getCount and getItem treat null as an
     * empty list.
     */
    private ArrayList<ResultListData> m_arrResultList = null;

	public CrmResultListAdapter(Context context) {
        /*Context that created this adapter*/
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
	}

	@Override
	public int getCount() {
		return m_arrResultList == null ? 0 : m_arrResultList.size();
	}

	@Override
	public Object getItem(int position) {
		return m_arrResultList != null ? m_arrResultList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged when there is nothing to bind or no context to read
        // resources from.
        if(getCount() == 0 || null == mContext) {
            return convertView;
        }

        ResultListData data = m_arrResultList.get(position);
        if(null == data){
            return convertView;
        }

        // convertView is not reused: each call inflates the layout that matches the row's reward
        // type, so a recycled view of another type is never rebound.
        if(data.m_nRewardType == ResultListData.REWARD_TYPE_POINT){
            /*Layout of single result with image and text view*/
            convertView = mInflater.inflate(R.layout.comp_crm_result_point_item, parent, false);
            fillPoint(convertView, data, position);
        }
        else if(data.m_nRewardType == ResultListData.REWARD_TYPE_STAMP){
            /*Layout of single result with image and text view*/
            convertView = mInflater.inflate(R.layout.comp_crm_result_stamp_item, parent, false);
            fillStamp(convertView, data, position);
        }
        else if(data.m_nRewardType == ResultListData.REWARD_TYPE_COUPON){
            /*Layout of single result with image and text view*/
            convertView = mInflater.inflate(R.layout.comp_crm_coupon_item, parent, false);
            fillCoupon(convertView, data, position);
        }

        // Only layouts that contain LL_COUPON_INFO get the stripe. The position counts every row,
        // so with a point row at 0 the first coupon at position 1 is odd and gets bg_cupon1, and
        // the next coupon gets bg_cupon2.
        LinearLayout llCouponInfo = (LinearLayout)convertView.findViewById(R.id.LL_COUPON_INFO);
        if(null != llCouponInfo){
            // 홀수열/짝수열 구분자
            if(0 == (position % 2)){
                llCouponInfo.setBackgroundResource(R.drawable.bg_cupon2);
            }
            else{
                llCouponInfo.setBackgroundResource(R.drawable.bg_cupon1);
            }
        }

		return convertView;
	}

    // 결과 리스트 설정
    public void setItems(ArrayList<ResultListData> arrData){
        m_arrResultList = arrData;
    }

    // 단일 아이템 추가
    public void addItem(ResultListData data){
        if(null == m_arrResultList){
            m_arrResultList = new ArrayList<ResultListData>();
        }
        m_arrResultList.add(data);
    }

    // 포인트 정보 표시
    private void fillPoint(View view, ResultListData data, int position){
        String strInfo = "";

        ImageView ivPoint = (ImageView)view.findViewById(R.id.IV_POINT_TITLE);
        TextView tvUsePoint = (TextView)view.findViewById(R.id.TV_USE_POINT);
        TextView tvEarnPoint = (TextView)view.findViewById(R.id.TV_EARN_POINT);
        TextView tvCancelUsePoint = (TextView)view.findViewById(R.id.TV_CANCEL_POINT);
        TextView tvCancelEarnPoint = (TextView)view.findViewById(R.id.TV_CANCEL_EARN_POINT);

        int pointCount = 0;

        // 포인트 사용시
        if(false == TextUtils.isEmpty(data.m_strUsedPoint)){
            strInfo = String.format(mContext.getResources().getString(R.string.str_crm_result_point),
                    NumberUtils.formatToInt(data.m_strUsedPoint),
                    mContext.getResources().getString(R.string.str_crm_result_use));

            tvUsePoint.setText(strInfo);
            tvUsePoint.setTextColor(mContext.getResources().getColor(R.color.color_ff4b4b));
            tvUsePoint.setVisibility(View.VISIBLE);

            ++pointCount;
        }

        // 포인트 적립시
        if(false == TextUtils.isEmpty(data.m_strEarnPoint)){
            strInfo = String.format(mContext.getResources().getString(R.string.str_crm_result_point),
                    NumberUtils.formatToInt(data.m_strEarnPoint),
                    mContext.getResources().getString(R.string.str_crm_result_earn));

            tvEarnPoint.setText(strInfo);
            tvEarnPoint.setTextColor(mContext.getResources().getColor(R.color.color_1bc8c6));
            tvEarnPoint.setVisibility(View.VISIBLE);

            ++pointCount;
        }

        // 포인트 사용취소시
        if(false == TextUtils.isEmpty(data.m_strUseCancelPoint)){
            strInfo = String.format(mContext.getResources().getString(R.string.str_crm_result_point),
                    NumberUtils.formatToInt(data.m_strUseCancelPoint),
                    mContext.getResources().getString(R.string.str_crm_result_use_cancel));

            tvCancelUsePoint.setText(strInfo);
            tvCancelUsePoint.setTextColor(mContext.getResources().getColor(R.color.color_ff4b4b));
            tvCancelUsePoint.setVisibility(View.VISIBLE);

            ++pointCount;
        }

        // 포인트 적립취소시
        if(false == TextUtils.isEmpty(data.m_strEarnCancelPoint)){
            strInfo = String.format(mContext.getResources().getString(R.string.str_crm_result_point),
                    NumberUtils.formatToInt(data.m_strEarnCancelPoint),
                    mContext.getResources().getString(R.string.str_crm_result_earn_cancel));

            tvCancelEarnPoint.setText(strInfo);
            tvCancelEarnPoint.setTextColor(mContext.getResources().getColor(R.color.color_1bc8c6));
            tvCancelEarnPoint.setVisibility(View.VISIBLE);

            ++pointCount;
        }

        // pointCount가 0인 경우에는 title이미지도 표시하지 않도록 한다.
        if(pointCount > 0){
            ivPoint.setVisibility(View.VISIBLE);
        }
        else{
            ivPoint.setVisibility(View.GONE);
        }
    }

    // 스탬프 정보 표시
    private void fillStamp(View view, ResultListData data, int position){

        // An empty or "0" count leaves the inflated layout as it is, including the title image and
        // the text.
        if(true == TextUtils.isEmpty(data.m_strStampCount) ||
                true == data.m_strStampCount.equals("0")){
            return;
        }

        ImageView ivStamp = (ImageView)view.findViewById(R.id.IV_STAMP_TITLE);
        ivStamp.setVisibility(View.VISIBLE);

        String strInfo = "";
        TextView tvInfo = (TextView)view.findViewById(R.id.TV_INFO_STAMP);
        // The count string is inserted as given, without the number formatting used for points.
        strInfo = String.format(mContext.getResources().getString(R.string.str_crm_result_stamp),
                data.m_strStampCount);

        tvInfo.setText(strInfo);
    }

    // 쿠폰 정보 표시
    private void fillCoupon(View view, ResultListData data, int position){
        CouponList coupon = data.m_coupon;

        // 쿠폰 할인금액/할인율 정보.
        TextView tvDiscount = (TextView)view.findViewById(R.id.discount_textview);
        if(null != tvDiscount){
            tvDiscount.setText(coupon.getDcBenefit());
        }

        // 쿠폰명
        TextView tvName = (TextView)view.findViewById(R.id.coupon_name_textview);
        if(null != tvName){
            tvName.setText(coupon.getCouponName());
        }

        // 만료일
        TextView tvExpiredDate = (TextView)view.findViewById(R.id.expired_date_textview);
        if(null != tvExpiredDate){
            tvExpiredDate.setText(coupon.getCouponVldDate());
        }

        // The default pair is color_ff4b4b and color_e55c5c. A discount code of CPN_DC_AMT,
        // compared without regard to case, switches to color_3bcfe5 and color_2db8cd. The first
        // color goes to the discount text, and the second goes to the name and the expiry date.
        if(null != mContext){
            // default
            int resColorId1 = mContext.getResources().getColor(R.color.color_ff4b4b);
            int resColorId2 = mContext.getResources().getColor(R.color.color_e55c5c);

            // 할인금액(CPN_DC_AMT) : blue 계열로 표시
            if("CPN_DC_AMT".equalsIgnoreCase(coupon.getCouponDcCd())){
                resColorId1 = mContext.getResources().getColor(R.color.color_3bcfe5);
                resColorId2 = mContext.getResources().getColor(R.color.color_2db8cd);
            }

            tvDiscount.setTextColor(resColorId1);
            tvName.setTextColor(resColorId2);
            tvExpiredDate.setTextColor(resColorId2);
        }

        // 쿠폰 사용/취소에 대한 marker 정보 표시
        if(data.m_nMode == ResultListData.MODE_USED){
            LinearLayout llCouponCheck = (LinearLayout)view.findViewById(R.id.LL_COUPON_MARK);
            llCouponCheck.setVisibility(View.VISIBLE);
        }
        else if(data.m_nMode == ResultListData.MODE_USED_CANCEL){
            TextView tvCancelCoupon = (TextView)view.findViewById(R.id.TV_CANCEL_COUPON);
            tvCancelCoupon.setVisibility(View.VISIBLE);
        }
    }
}
