/*
 * Builds the POS selection screen: shop details, a POS list backed by CrmSettingPosListAdapter, an
 * empty-state text, and OK and refresh buttons. The context must be a CrmSettingPage, because both
 * button handlers cast it to call back into the page. Tapping a row highlights it and copies the
 * row's POS id and serial from its view tags into this object. OK then passes the stored id to
 * setPosLink, and refresh clears the id and asks the page to reload the list, which comes back
 * through setData.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.crm.page.CrmSettingPage;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosSimpleListData;

import java.util.ArrayList;

public class CrmSettingPosListView implements
		AdapterView.OnItemClickListener {

	/**
	 * Id of the chosen POS, taken from a row tag or from setPosId; refresh resets it to an empty
	 * string.
	 */
	private String m_strPosId = null;
	private String m_strPosSn = null;

	private View m_view = null;

	private TextView m_shopName = null, m_licenseeNum = null, m_shopAddress = null, m_empty = null;

	private ListView m_posList = null;

	private Button m_okBtn = null, m_refresh = null;

	private Context m_context = null;
	private LayoutInflater m_liInflater = null;
	private CrmSettingPosListAdapter m_adapter = null;

	public CrmSettingPosListView(Context context) {
		m_context = context;

		// With a null context nothing is inflated, so getView returns null and the setters do
		// nothing.
		if (m_context != null) {
			m_liInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			initView();
		}
	}

	/**
	 * 화면 초기화
	 */
	private void initView() {
		m_view = m_liInflater.inflate(R.layout.view_crm_setting_pos_list, null);

		m_shopName = (TextView) m_view.findViewById(R.id.crm_setting_pos_list_shop);
		m_empty = (TextView) m_view.findViewById(R.id.crm_setting_pos_list_empty);
		m_licenseeNum = (TextView) m_view.findViewById(R.id.crm_setting_pos_list_licensee_number);
		m_shopAddress = (TextView) m_view.findViewById(R.id.crm_setting_pos_list_shop_address);

		m_posList = (ListView) m_view.findViewById(R.id.crm_setting_pos_list);

		m_okBtn = (Button) m_view.findViewById(R.id.crm_setting_pos_list_ok_btn);
		m_refresh = (Button) m_view.findViewById(R.id.crm_setting_pos_list_refresh);

		m_okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Taps that the page reports as double clicks are ignored; otherwise the current
				// id is sent, which may still be null or empty if no row was chosen.
				if (false == ((CrmSettingPage) m_context).isDoubleClick()) {
					((CrmSettingPage) m_context).setPosLink(m_strPosId);
				}
			}
		});
		
		m_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 선택 상태 초기화
				if(m_adapter!=null)
					m_adapter.setSelectPosition(-1);
				
				// The selection index is reset before the double-click check, so even an ignored
				// tap drops it, and the highlight disappears on the next redraw; the id is cleared
				// only when a reload is actually requested.
				if (false == ((CrmSettingPage) m_context).isDoubleClick()) {
					// 선택된 pos id 초기화
					m_strPosId = "";
					
					((CrmSettingPage) m_context).requestPosList(true);
				}
			}
		});

		// The adapter is created once here; later setData calls only swap its list.
		m_adapter = new CrmSettingPosListAdapter(m_context);
		m_posList.setAdapter(m_adapter);
		m_posList.setOnItemClickListener(this);

		// OK starts enabled, so it can be pressed before any row is chosen.
		setOkBtnEnabled(true);
	}
	
	/**
	 * pos 번호 설정
	 * */
	public void setPosId(String posId ){
		m_strPosId = posId;
	}
	
	/**
	 * 선택된 pos id 리턴
	 * */
	public String getPosId(){
		return m_strPosId;
	}

	/**
	 * 상점명 설정
	 */
	public void setShopName(String shop) {
		if (m_shopName != null) {
			m_shopName.setText(shop);
		}
	}

	/**
	 * 사업자번호 설정
	 */
	public void setLicenseeNumber(String licenseeNumber) {
		if (m_licenseeNum != null) {
			m_licenseeNum.setText(licenseeNumber);
		}
	}

	/**
	 * 상점주소 설정
	 */
	public void setShopAddress(String address) {
		if (m_shopAddress != null) {
			m_shopAddress.setText(address);
		}
	}
	
	/**
	 * 선택된 pos 시리얼 번호
	 * */
	public String getSelectPosSn(){
		return m_strPosSn;
	}

	/**
	 * 확인 버튼 설정
	 */
	public void setOkBtnEnabled(boolean isEnabled) {
		if (m_okBtn != null) {
			m_okBtn.setEnabled(isEnabled);
		}
	}

	/**
	 * 비어있음 설정
	 */
	private void setEmptyView(boolean isEmpty) {
		// The list and the empty text swap visibility; INVISIBLE keeps each one's layout space.
		if (m_posList != null && m_context != null) {
			if (isEmpty == true) {
				m_posList.setVisibility(View.INVISIBLE);
				m_empty.setVisibility(View.VISIBLE);
			} else {
				m_empty.setVisibility(View.INVISIBLE);
				m_posList.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 데이터 설정
	 */
	public void setData(ArrayList<ProdStorePosSimpleListData> data) {
		// Null or empty data only shows the empty text; the adapter keeps whatever rows it held
		// before.
		if (data != null && data.size() > 0) {
			setEmptyView(false);
			if (m_adapter != null) {
				m_adapter.setData(data);
			}
		} else {
			setEmptyView(true);
		}
	}

	/**
	 * 뷰 리턴
	 */
	public View getView() {
		return m_view;
	}
	
	/**
	 * 어댑터 리턴
	 * */
	public CrmSettingPosListAdapter getAdapter(){
		return m_adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// The clicked row's tag is the adapter's ViewHolder, set when the row was inflated.
		CrmSettingPosListAdapter.ViewHolder holder = (CrmSettingPosListAdapter.ViewHolder) arg1.getTag();
		
		if (m_adapter != null) {
			// Unlike refresh, this redraws at once so the new highlight shows immediately.
			m_adapter.setSelectPosition(pos);
			m_adapter.notifyDataSetChanged();
		}

		if(holder!=null && holder.m_posNumber!=null){
			// The id and serial come from tags bound in the adapter's getView, so they match the
			// item currently shown in that row.
			m_strPosId = (String) holder.m_posNumber.getTag();
		}
		
		if(holder!=null && holder.m_serial!=null){
			m_strPosSn = (String) holder.m_serial.getTag();
		}
	}

}
