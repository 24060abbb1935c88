/*
 * Lets the user agree to the membership terms before store registration: it requests the terms
 * list from the server, shows each entry as a checkable row, and moves on only once every
 * mandatory entry is checked. onResponseData wraps each non-null record in a TermsItem and appends
 * it to m_arrTermsList. The adapter holds that same list, so notifyDataSetChanged is enough to
 * redraw it. Next collects the detail UIDs of the checked rows and passes them to
 * PosRegInputLitePage. The back key and the volume keys share a small counter state that can open
 * a hidden page.
 */
package com.skt.myshop.launcher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdTermsMembershipListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.TermsDtlListVo;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;

import java.util.ArrayList;

/**
 * <pre>
 * It is a Screen to view the items shown in the Terms List. 
 * </pre>
 */
public class PosRegTermsLitePage extends AbstractPage
{
	/**
	 * Shared with m_adapter by reference, so every add or check change must be followed by
	 * notifyDataSetChanged on the adapter.
	 */
	private ArrayList<TermsItem> m_arrTermsList = new ArrayList<TermsItem>();
	
	private TermsListAdapter m_adapter = null;
	private ListView m_lvTermsList = null;
	
	/**
	 * Volume presses counted during the window that the back key starts; checkHidden resets them
	 * when a window opens and HANDLER_HIDDEN resets them when it closes.
	 */
	private int m_nHiddenUpCount = 0;
	private int m_nHiddenDownCount = 0;
	
	@Override
	protected void initialize()
	{
		setContentView(R.layout.act_pos_reg_terms_lite);
		
		// The adapter wraps the page's own list rather than a copy, so items added later in
		// onResponseData show up without setting the adapter again.
		m_adapter = new TermsListAdapter(m_arrTermsList);
		
		m_lvTermsList = (ListView) findViewById(R.id.LV_POS_REG_TERMS_LIST);
		m_lvTermsList.setAdapter(m_adapter);
	}
	
	@Override
	protected void initialPageSetting()
	{
		findViewById(R.id.LL_POS_REG_TERMS_ALL_CHECK).setOnClickListener(this);	// ALL CHECK
		findViewById(R.id.BT_POS_REG_TERMS_PREV).setOnClickListener(this);		// PREV
		findViewById(R.id.BT_POS_REG_TERMS_NEXT).setOnClickListener(this);		// NEXT
	}
	
	@Override
	protected void initialDataSetting()
	{
		// request terms data
		requestTermsData();
	}
	
	@Override
	public boolean onKeyUp(int nKeyCode, KeyEvent event)
	{
		switch(nKeyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// When isExitWithToast returns false, the key is consumed here and starts the
			// hidden-page window; otherwise the event goes on to the base class.
			if(isExitWithToast() == false)
			{
				// Back key starts a 3 second window; 3 volume up and 3 volume down presses in it open the hidden page
				checkHidden();
				return true;
			}
			break;
			
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Counted on every release, but checkHidden clears the count, so only presses made
			// after the back key can count.
			m_nHiddenUpCount++;
			
			break;
			
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			m_nHiddenDownCount++;
			
			break;
		}
		
		return super.onKeyUp(nKeyCode, event);
	}
	
	@Override
	public void onClick(View v)
	{
		int nID = v.getId();
		
		switch(nID)
		{
		case R.id.LL_POS_REG_TERMS_ALL_CHECK:		// All check
			m_adapter.setAllChecked();
			
			break;
			
		case R.id.BT_POS_REG_TERMS_PREV:			// Previous
			prevPage();
			break;
			
		case R.id.BT_POS_REG_TERMS_NEXT:			// Next
			nextPage();
			break;
			
		default:
			super.onClick(v);
		} 
	}
	
	/**
	 * Go to the previous screen.
	 */
	private void prevPage()
	{
		Trace.Debug(">> prevPage()");
		
		finishPage();
	}
	
	/**
	 * Go to the next screen.
	 */
	private void nextPage()
	{
		Trace.Debug(">> nextPage()");
		
		// Unchecked confirmation check.
		if(m_adapter.isValideCheck() == false)
		{
			// Unchecked optional rows do not block this step, but an empty list always fails the
			// check, for example before the server has answered.
			String strTitle = getString(R.string.terms_dlg_need_agree_title);
			String strMessage = getString(R.string.terms_dlg_need_agree_message);
			String strLeftBtn = getString(R.string.str_ok);
			
			showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, "", strLeftBtn, "", 0);
		} else {
			// Only checked rows are sent, so optional terms the user skipped are left out; the
			// UIDs keep the order of m_arrTermsList, which is the order the server sent.
			ArrayList<String> arrTermsDtlUid = new ArrayList<String>();
			
			for(TermsItem item: m_arrTermsList)
			{
				if(item.isChecked())
					arrTermsDtlUid.add(item.getTermsData().getTermsDtlUid());
			}
			
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("EXTRA_ARR_USER_TERMS_DTL_UID", arrTermsDtlUid);
			
			pushPage(PosRegInputLitePage.class, bundle);
		}
	}
	
	/**
	 * Request terms data from the server.
	 */
	private void requestTermsData()
	{
		Trace.Debug(">> requestTermsData()");
		
		// The loading indicator is hidden again in both onResponseData and onResponseError for
		// this request ID.
		showLoading();
		
		DataManager.getInstance().postTermsMembershipList(this);
	}
	
	@Override
	public void onResponseData(int nDataID, Data objResData)
	{
		switch(nDataID)
		{
		case Prot.ID_TERMS_MEMBERSHIPLIST:			// Answer for terms data to server.
			hideLoading();
			
			ProdTermsMembershipListData prod = (ProdTermsMembershipListData) objResData;
			
			// A null response or a null list leaves the list and the adapter untouched, and null
			// entries inside the list are skipped one by one.
			if(prod != null && prod.getSortTermsDtlListVo() != null)
			{
				for(TermsDtlListVo data: prod.getSortTermsDtlListVo())
				{
					if(data != null)
					{
						TermsItem termsItem = new TermsItem();
						termsItem.setTermsData(data);
						
						// Items are appended, not replaced, so a second response for this ID would
						// add its records after the rows already shown.
						m_arrTermsList.add(termsItem);
					}
				}
				
				m_adapter.notifyDataSetChanged();
			}
			
			break;
			
		default:
			super.onResponseData(nDataID, objResData);
			break;
		}
	}
	
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData)
	{
		switch(nDataID)
		{
		case Prot.ID_TERMS_MEMBERSHIPLIST:			// Response Error for terms data to server.
			hideLoading();
			
			break;
			
		default:
			break;
		}
		
		// The base class sees every error, including this ID, after the loading indicator has been
		// hidden.
		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}
	
	/**
	 * Check whether the operation is hidden.
	 */
	private void checkHidden()
	{
		// Each back press restarts the window: both counts go to zero and any pending message is
		// dropped before a new one is queued 3000 ms out.
		m_nHiddenUpCount = 0;
		m_nHiddenDownCount = 0;
		
		HANDLER_HIDDEN.removeMessages(0);
		HANDLER_HIDDEN.sendEmptyMessageDelayed(0, 3000);
	}
	
	private Handler HANDLER_HIDDEN = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// The counts must match exactly: 3 up and 3 down presses open the hidden page, but 4
			// up and 3 down do not. Either way, both counts are reset for the next window.
			if(m_nHiddenUpCount == 3
			&& m_nHiddenDownCount == 3)
			{
				showHiddenPage();
			}
			
			m_nHiddenUpCount = 0;
			m_nHiddenDownCount = 0;
			
			return false;
		}
	});
	
	/**
	 * A class that manages TermsItem data.
	 */
	private class TermsItem
	{
		private TermsDtlListVo termsData = null;
		
		/**
		 * Starts false, so every row begins unchecked until the user taps it or uses the all-check
		 * control.
		 */
		private boolean isChecked = false;
		
		public TermsDtlListVo getTermsData()
		{
			return termsData;
		}
		
		public void setTermsData(TermsDtlListVo termsData)
		{
			this.termsData = termsData;
		}
		
		public boolean isChecked()
		{
			return isChecked;
		}
		
		public void setChecked(boolean isChecked)
		{
			this.isChecked = isChecked;
		}
	}
	
	/**
	 * Adapter class to handle list items.
	 */
	private class TermsListAdapter extends BaseAdapter
	{
		protected ArrayList<TermsItem> m_arrList = new ArrayList<PosRegTermsLitePage.TermsItem>();
		
		protected TermsListAdapter(ArrayList<TermsItem> arrList)
		{
			m_arrList = arrList;
		}
		
		@Override
		public int getCount()
		{
			return (m_arrList == null) ? 0 : m_arrList.size();
		}
		
		@Override
		public TermsItem getItem(int position)
		{
			return (m_arrList != null 
					&& position >= 0 
					&& position < m_arrList.size()) ? m_arrList.get(position) : null;
		}
		
		@Override
		public long getItemId(int position)
		{
			// Row ids are not used; every position reports 0.
			return 0;
		}
		
		/**
		 * Are all mandatory terms checked? An empty list is not valid.
		 */
		public boolean isValideCheck()
		{
			if(getCount() == 0)
				return false;
			
			for(TermsItem item: m_arrList)
			{
				// Assumes each item holds non-null terms data, which onResponseData ensures by
				// skipping null records.
				if(item.getTermsData().isAgmtMdtryYn()
				&& item.isChecked() == false)
				{
					return false;
				}
			}
			
			return true;
		}
		
		/**
		 * All check
		 */
		public void setAllChecked()
		{
			if(getCount() == 0)
				return;
			
			for(TermsItem item: m_arrList)
			{
				// Mandatory and optional rows are both checked.
				item.setChecked(true);
			}
			
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			
			if(convertView == null)
			{
				// Rows are inflated once and then recycled, and the ViewHolder tag saves repeated
				// findViewById lookups on recycled views.
				convertView = View.inflate(PosRegTermsLitePage.this, R.layout.item_pos_reg_terms_lite, null);
				
				holder = new ViewHolder();
				holder.llCheckLayout = (LinearLayout) convertView.findViewById(R.id.LL_POS_REG_TERMS_CONFIRM_CHECK_LAYOUT);
				holder.cbCheck = (CheckBox) convertView.findViewById(R.id.CB_POS_REG_TERMS_CONFIRM_CHECK);
				holder.tvTitle = (FontTextView) convertView.findViewById(R.id.TV_POS_REG_TERMS_CONFIRM_TITLE);
				holder.btContentConfirm = (FontButton) convertView.findViewById(R.id.BT_POS_REG_TERMS_CONFIRM_BTN);
				
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final TermsItem item = getItem(position);
			
			LinearLayout llCheckLayout = holder.llCheckLayout;
			FontTextView tvTitle = holder.tvTitle;
			CheckBox cbCheck = holder.cbCheck;
			
			String strTermsName = item.getTermsData().getTermsNm();
			
			// Optional terms get a prefix on their title so the user can tell them apart from the
			// mandatory ones.
			if(item.getTermsData().isAgmtMdtryYn() == false)
				strTermsName = "(옵션) " + strTermsName;
			
			tvTitle.setText(strTermsName);
			cbCheck.setChecked(item.isChecked());
			
			// The checked state uses a fixed background and text colour; the unchecked state uses
			// selector resources instead.
			if(item.isChecked())
			{
				llCheckLayout.setBackgroundResource(R.drawable.info_btn05_s);
				tvTitle.setTextColor(getResources().getColor(R.color.color_f86959));
			} else {
				llCheckLayout.setBackgroundResource(R.xml.selector_info_btn05);
				tvTitle.setTextColor(getResources().getColorStateList(R.xml.selector_color_info_terms_check_txt));
			}
			
			// For CheckBox
			cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					notifyDataSetChanged();
				}
			});
			
			// For CheckLayout
			llCheckLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					// Each bind attaches a new listener that captures the item now at this
					// position, so a recycled row toggles its current item. Flipping the model and
					// redrawing lets getView reapply the checkbox, the background and the title
					// colour.
					item.setChecked(! item.isChecked());
					notifyDataSetChanged();
				}
			});
			
			// For Check Content Button
			holder.btContentConfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
					// The detail page reads these two extras to build its URL.
					bundle.putString(PosRegTermsLiteDetailPage.EXTRA_TERMS_DETAIL_UID, item.getTermsData().getTermsDtlUid());
					bundle.putString(PosRegTermsLiteDetailPage.EXTRA_TERMS_UID, item.getTermsData().getTermsUid());
					
					pushPage(PosRegTermsLiteDetailPage.class, bundle);
				}
			});
			
			return convertView;
		}
		
		/**
		 * Class to apply ViewHolder Pattern.
		 */
		private class ViewHolder
		{
			public LinearLayout llCheckLayout;
			public CheckBox cbCheck;
			public FontTextView tvTitle;
			public FontButton btContentConfirm;
		}
	}
}
