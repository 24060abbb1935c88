/*
 * Adapter for the delivery list that always shows at least a minimum number of rows, padding with
 * blank rows when data runs short. Each row is built once with a ViewHolder and then reused. Its
 * data item is stored in the checkbox tag, so a click toggles that item's checked flag, tells the
 * owning DeliveryListPage and redraws the list. Row text colour depends on the item's state code,
 * and checked rows get a tinted background.
 */
package com.skt.myshop.delivery.componant;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.delivery.model.DeliveryListItem;
import com.skt.myshop.delivery.page.DeliveryListPage;
import com.skt.myshop.util.RUtility;

import java.util.ArrayList;

public class DeliveryListAdapter extends BaseAdapter {
	/**
	 * Static, so the minimum row count is shared by every adapter instance; changing it through
	 * setDefaultCount affects them all.
	 */
	private static int MAX_ROW_ITEM_COUNT = 8;

	private ArrayList<DeliveryListItem> m_data = new ArrayList<DeliveryListItem>();

	private Context m_context;

	private int m_nSelectedPosition = -1;

	private boolean m_isPosDevice = false;

	private DeliveryListPage m_DeliveryListPage = null;

	public final int DESK_POS_TEXT_SIZE = 12;
	/**
	 * The context must be a DeliveryListPage, or the cast below throws ClassCastException; that
	 * page receives the click callbacks.
	 */
	public DeliveryListAdapter(ArrayList<DeliveryListItem> data, Context context) {
		m_data = data;
		m_context = context;

		m_DeliveryListPage = (DeliveryListPage) context;

		m_isPosDevice = RUtility.isPosDeviceWidth(context);
	}

	@Override
	public int getCount() {
		// At least MAX_ROW_ITEM_COUNT rows: with 3 items and a minimum of 8 the list shows 8 rows,
		// five of them blank; with 12 items it shows 12; null data still gives 8.
		return ((m_data != null && m_data.size() > MAX_ROW_ITEM_COUNT) ? (m_data.size()) : (MAX_ROW_ITEM_COUNT));
	}

	public void setData(ArrayList<DeliveryListItem> data) {
		m_data = data;
	}

	public void setDefaultCount(int a_nMAX_ROW_ITEM_COUNT){
		// Writes the static field, so the new minimum applies to every instance the next time
		// getCount runs.
		MAX_ROW_ITEM_COUNT = a_nMAX_ROW_ITEM_COUNT;
	}

	public void setSelectedPosition(int pos) {
		m_nSelectedPosition = pos;
	}

	@Override
	public DeliveryListItem getItem(int position) {
		return m_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) m_context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.comp_delivery_list_item,
					parent, false);
			
			// The listener is attached once, when the row is inflated; it reads the item from the
			// checkbox tag, so a reused row acts on the item it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(position > -1 && m_data != null && m_data.size() > position){
						ViewHolder holder = (ViewHolder) v.getTag();
						DeliveryListItem tempItem = (DeliveryListItem)holder.tvDeliveryCheck.getTag(); 
						// Blank padding rows have a null tag and are ignored, and items with a
						// delivery man uid of zero or less cannot be toggled.
						if(tempItem!=null && tempItem.getDeliveryManUid()>0)
						{
							boolean isState = tempItem.isChecked();
							if(isState){
								tempItem.setChecked(false);
							} else {
								tempItem.setChecked(true);
							}
							
							// The page is told before notifyDataSetChanged, so it sees the new
							// checked state when the rows are redrawn.
							m_DeliveryListPage.onClickListItem();
							
							notifyDataSetChanged();
						}
					}
				}
			});

			holder = new ViewHolder();

			holder.tvDeliveryCheck = (CheckBox) convertView.findViewById(R.id.CB_STORE_REG_INFO_CONF_CHECK);
			// The checkbox is made not clickable so it only shows the state and the row click
			// above owns the toggle.
			holder.tvDeliveryCheck.setClickable(false);
			
			holder.tvPaymentDate = (FontTextView) convertView.findViewById(R.id.TV_PAYMENT_DATE);
			holder.tvStartTime = (FontTextView) convertView.findViewById(R.id.TV_START_TIME);
			holder.tvDeliveryState = (FontTextView) convertView.findViewById(R.id.TV_DELIVERY_STATE);
			holder.tvDeliveryMan = (FontTextView) convertView.findViewById(R.id.TV_DELIVERY_MAN);
			holder.tvDeliverAddress = (FontTextView) convertView.findViewById(R.id.TV_DELIVERY_ADDRESS);
			holder.tvDeliverReceiptNumber = (FontTextView) convertView.findViewById(R.id.TV_DELIVERY_RECEIPT_NUMBER);
			holder.tvDeliverTotalAmount = (FontTextView) convertView.findViewById(R.id.TV_DELIVERY_TOTAL_AMOUNT);
			holder.tvDeliverStlmtType = (FontTextView) convertView.findViewById(R.id.TV_DELIVERY_SETTLEMENT);
			holder.tvDeliverDeposit= (FontTextView) convertView.findViewById(R.id.TV_DELIVERY_DEPOSIT);

			// On POS-width screens only the receipt-number column is set to the smaller text size.
			if(RUtility.isPosDeviceWidth(m_context))
				holder.tvDeliverReceiptNumber.setTextSize(DESK_POS_TEXT_SIZE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String strPaymentDate, strStartTime, strDlvState, strDlvMan, strDlvAddress, strDlvRcptNum, strDlvTotalAmount, strDlvStlmtType;
		boolean isDlvDeposit;
		// Positions past the end of the data are the padding rows from getCount and take the else
		// branch, which blanks every field.
		if (m_data != null && m_data.size() >= (position + 1)) {
			DeliveryListItem item = null;
			item = m_data.get(position);

			// Storing the item here is what lets the row's click listener find the row's current
			// data.
			holder.tvDeliveryCheck.setTag(item);

			boolean isChecked = item.isChecked();
			strPaymentDate = item.getOrderTime();
			strStartTime = item.getStartTime();
			strDlvState = item.getState();
			strDlvMan = item.getDeliveryMan();
			strDlvAddress = item.getAddress();
			strDlvRcptNum = item.getReceiptNum();
			strDlvTotalAmount = item.getTotalAmount();
			strDlvStlmtType = item.getCashType();
			isDlvDeposit = item.getDeposti();

			// Rows are always made visible, so visibility set by an earlier bind of a reused row
			// does not carry over.
			settingShowingViewOfList(holder, true);

			settingTextColorOfList(holder, item.getStateCode());

			if(isChecked){
				// Checked rows get the tinted background; the other branch and padding rows reset
				// it to transparent, because a reused view keeps its last colour.
				convertView.setBackgroundColor(Color.rgb(255, 238, 221));
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}


			holder.tvDeliveryCheck.setChecked(isChecked);
			holder.tvPaymentDate.setText(strPaymentDate);
			holder.tvStartTime.setText(strStartTime);
			holder.tvDeliveryState.setText(strDlvState);
			holder.tvDeliveryMan.setText(strDlvMan);
			holder.tvDeliverAddress.setText(strDlvAddress);
			holder.tvDeliverReceiptNumber.setText(strDlvRcptNum);
			holder.tvDeliverTotalAmount.setText(strDlvTotalAmount);
			holder.tvDeliverStlmtType.setText(strDlvStlmtType);
			if(isDlvDeposit){
				// Deposit is shown as one of two string resources chosen by the item's boolean
				// flag.
				holder.tvDeliverDeposit.setText(R.string.str_eng_y);
			} else {
				holder.tvDeliverDeposit.setText(R.string.str_eng_n);
			}
			
		} else {
			// Clearing the tag also makes clicks on padding rows do nothing.
			holder.tvDeliveryCheck.setTag(null);
			holder.tvDeliveryCheck.setChecked(false);
			holder.tvPaymentDate.setText("");
			holder.tvStartTime.setText("");
			holder.tvDeliveryState.setText("");
			holder.tvDeliveryMan.setText("");
			holder.tvDeliverAddress.setText("");
			holder.tvDeliverReceiptNumber.setText("");
			holder.tvDeliverTotalAmount.setText("");
			holder.tvDeliverStlmtType.setText("");
			holder.tvDeliverDeposit.setText("");
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	public class ViewHolder {
		public CheckBox tvDeliveryCheck;
		public FontTextView tvPaymentDate, tvStartTime, tvDeliveryState, tvDeliveryMan, tvDeliverAddress, tvDeliverReceiptNumber, tvDeliverTotalAmount, tvDeliverStlmtType, tvDeliverDeposit;
	}
	
	/**
	 * Uses INVISIBLE rather than GONE, so the columns keep their space when hidden.
	 */
	private void settingShowingViewOfList(ViewHolder holder, boolean isShow){
		if(holder != null){
			int visible = (isShow)?View.VISIBLE:View.INVISIBLE;
			
			holder.tvDeliveryCheck.setVisibility(visible);
			holder.tvPaymentDate.setVisibility(visible);
			holder.tvStartTime.setVisibility(visible);
			holder.tvDeliveryState.setVisibility(visible);
			holder.tvDeliveryMan.setVisibility(visible);
			holder.tvDeliverAddress.setVisibility(visible);
			holder.tvDeliverReceiptNumber.setVisibility(visible);
			holder.tvDeliverTotalAmount.setVisibility(visible);
			holder.tvDeliverStlmtType.setVisibility(visible);
			holder.tvDeliverDeposit.setVisibility(visible);
		}
	}
	
	private void settingTextColorOfList(ViewHolder holder, String strDlvState){
		if(holder != null){
			// Items whose state code is DLV01 are drawn in light grey and every other state, null
			// included, in dark grey; every row is set one way or the other, so no colour carries
			// over when a view is reused.
			if("DLV01".equals(strDlvState)){
				holder.tvPaymentDate.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvStartTime.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDeliveryState.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDeliveryMan.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDeliverAddress.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDeliverReceiptNumber.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDeliverTotalAmount.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDeliverStlmtType.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDeliverDeposit.setTextColor(Color.parseColor("#b7b7b7"));
			} else {
				holder.tvPaymentDate.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvStartTime.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDeliveryState.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDeliveryMan.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDeliverAddress.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDeliverReceiptNumber.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDeliverTotalAmount.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDeliverStlmtType.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDeliverDeposit.setTextColor(Color.parseColor("#3f3f3f"));
			}
		}
	}
}
