/*
 * Builds the rows of a printer settings list, where row 0 is the POS receipt printer and every
 * later row is a kitchen printer. getView binds each KitchenItemData to a recycled ViewHolder and
 * fills the model, connection and COM combos from ExternalDeviceManager. It then enables the IP,
 * port and COM inputs to match the connection type. Each holder owns one listener object per
 * input; getView points them at the row's current position, and they write edits back into m_data
 * and call IOnDataChangeListener.onListItemDataChange. m_viewHolderRef records which holder last
 * showed each position, and the model listener reads it.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComboListItemData;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextPreIme;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.SettingKitchenPrinterNotiDialog;
import com.skt.myshop.dialog.SettingPrintNotSettingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//--------------------------------------------------------
//	클래스명	: KitchenPriterAdapter
//	내용		: 키친 프린터 추가화면의 리스트용 아답터이다.
//--------------------------------------------------------
class KitchenPriterAdapter extends ArrayAdapter<KitchenItemData>
{
	//--------------------------------------------------------
	// Private Membets
	//--------------------------------------------------------
	private LayoutInflater m_oInflater      = null;
	/**
	 * Used for the inflater, for ExternalDeviceManager.getInstance and as the owner of the dialogs
	 * the row listeners open.
	 */
	private Context        m_context        = null;
	/**
	 * The same list object is passed to the ArrayAdapter superclass; add() and setData change it
	 * directly, and every listener indexes it by row position.
	 */
	private ArrayList<KitchenItemData> m_data = null;
	/**
	 * Models offered for rows 1 and later; PrinterModelComboBoxListener indexes this array with
	 * the selected index, so the combo must be filled in array order, which getView does after
	 * removeAllItems.
	 */
	private String[]       m_strArrPrinterModel   = null;
	/**
	 * Models offered only for row 0, indexed the same way by the model listener's row-0 branch.
	 */
	private String[]       m_strDefaultPrinterModel = null;
	/**
	 * The constructor copies these four labels into m_comboDeviceItem, while the connection combo
	 * in each row is filled from changePrinterType instead.
	 */
	private String[]       m_strArrPirnterNetWay  = new String[] { "USB", "TCP", "BT", "Serial" };
	
	/**
	 * Keyed by String.valueOf(position). getView replaces the entry every time it binds a
	 * position, so a recycled holder can still sit under an older key until that position is bound
	 * again; setData and the constructor empty the map.
	 */
	private Map<String,ViewHolder> m_viewHolderRef = new HashMap<String,ViewHolder>();
	
	// 이벤트 리스너
	private IMsgBoxListener m_msgBoxListener      = null;
	/**
	 * Called after every edit that has been applied to m_data.
	 */
	private IOnDataChangeListener   m_listener           = null;
	
	// 콤보박스 아이템
	private ArrayList<ComboListItemData> m_comboModelItem    = null;
	private ArrayList<String>            m_comboDeviceItem   = null;
	
	/**
	 * Supplies the stored receipt printer code that row 0's test print button compares against
	 * when it is clicked.
	 */
	private DStorePos	m_dbData;
	protected static final TextView comboPrinterModel = null;
	protected static final TextView comboPrinterNetWay = null; 
	
	//--------------------------------------------------------
	// Constructor
	//--------------------------------------------------------
	public KitchenPriterAdapter(Context context, int textViewResourceId,
			ArrayList<KitchenItemData> objects, IOnDataChangeListener dataChangeListener,
			IMsgBoxListener iMsgBoxListener, DStorePos dbData)
	{
		// The superclass holds the same list, but getCount and getItem are overridden, so the row
		// count comes from m_data and LIST_MAX_ITEM_COUNT rather than from ArrayAdapter.
		super(context, textViewResourceId, objects);
		m_context = context;
		m_data    = objects;
		m_viewHolderRef.clear();
		m_dbData = dbData;
		
		// Tcp/Ip Printer Model
		m_oInflater            = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both model arrays are read by length in the loop below, so the device manager must
		// return non-null arrays here.
		m_strArrPrinterModel = ExternalDeviceManager.getInstance(m_context).getTcpPrinterModel();
		m_strDefaultPrinterModel = ExternalDeviceManager.getInstance(m_context).getPosPrinterModel();
		
		m_msgBoxListener = iMsgBoxListener;
		m_listener = dataChangeListener;
		
		// Builds one ComboListItemData per TCP model, kept in the same order as
		// m_strArrPrinterModel.
		m_comboModelItem = new ArrayList<ComboListItemData> ();
		int i = 0;
		for(i = 0; i < m_strArrPrinterModel.length; i++)
		{
			ComboListItemData combo = new ComboListItemData(m_strArrPrinterModel[i]);
			m_comboModelItem.add(combo);
		}
		
		m_comboDeviceItem = new ArrayList<String> ();
		for(i = 0; i < m_strArrPirnterNetWay.length; i++)
			m_comboDeviceItem.add(m_strArrPirnterNetWay[i]);
	}
	
	/**
	 * Appends to m_data without calling notifyDataSetChanged, so the list redraws only when
	 * something else triggers it.
	 */
	public void add(KitchenItemData object) {
		m_data.add(object);
	}
	
	/**
	 * Resets the holder map and empties the previous list before adopting the new one, so any
	 * other reference to the old list sees it empty afterwards.
	 */
	public void setData(ArrayList<KitchenItemData> objects) {
		m_viewHolderRef.clear();  // 뷰홀더 모두 리셋		
		m_data.clear();
		m_data = objects;
		
		notifyDataSetChanged();
	}
	
	/**
	 * The count never drops below LIST_MAX_ITEM_COUNT; with a maximum of 5 and 3 items it returns
	 * 5, and positions 3 and 4 become blank placeholder rows, while 7 items return 7.
	 */
	public int getCount() {
		return (m_data != null && m_data.size() >= SettingPosDeviceView.LIST_MAX_ITEM_COUNT) ? m_data.size() : SettingPosDeviceView.LIST_MAX_ITEM_COUNT;
	}

	/**
	 * ArrayList.get throws for a placeholder position past the data, so getView reads m_data
	 * directly with its own bounds check instead of calling this.
	 */
	public KitchenItemData getItem(int position) {
		return m_data == null ? null : m_data.get(position);
	}
	
	/**
	 * Empties the data and redraws, which leaves only blank placeholder rows, because getCount
	 * still reports the minimum count.
	 */
	public void update() {
		m_data.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Binds one row: it inflates or reuses the view, hides placeholder rows, rebuilds the combos,
	 * re-points the listeners and then copies the item's values into the inputs.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		KitchenItemData itemData = null;
		
		// itemData stays null for placeholder positions, and the early return below keeps the rest
		// of the method from using it.
		if (position < m_data.size() && position >= 0) {
			itemData = m_data.get(position);
		}
		
		// Inflation and listener creation happen once per new row view; on reuse the same listener
		// objects stay and only their position and holder fields are updated further down.
		if(convertView == null) {
			convertView = m_oInflater.inflate(R.layout.comp_setting_body_pos_kitchen_item, parent, false);
			holder = new ViewHolder();
		
			holder.etPrinterName = (EditTextPreIme)convertView.findViewById(R.id.ET_PRINTER_NAME) ;
			holder.comboPrinterModel = (ComboBox)convertView.findViewById(R.id.CB_PRINTER_MODEL);
			holder.comboPrinterNetWay = (ComboBox)convertView.findViewById(R.id.CB_PRINTER_NET_WAY);
			holder.etPrinterIP = (EditTextPreIme)convertView.findViewById(R.id.ET_PRINTER_IP);
			holder.etPrinterPort = (EditTextPreIme)convertView.findViewById(R.id.ET_PRINTER_PORT);
			holder.comboComPort = (ComboBox)convertView.findViewById(R.id.CB_COM);
			holder.checkIsUsing = (CheckBox)convertView.findViewById(R.id.CHK_USING_PRINTER);
			holder.checkIsBill = (CheckBox)convertView.findViewById(R.id.CHK_BILL);
			holder.checkIsReceipt = (CheckBox)convertView.findViewById(R.id.CHK_RECEIPT);
			holder.comboPrinterModel.uiMakeDropDown(0);
			holder.comboPrinterNetWay.uiMakeDropDown(0);
			holder.comboComPort.uiMakeDropDown(0);
			// A tap on any of the three combos opens its own drop-down list.
			holder.comboPrinterModel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ComboBox)v).dropDown(v);
				}
			});
			holder.comboPrinterNetWay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ComboBox)v).dropDown(v);
				}
			});
			holder.comboComPort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ComboBox)v).dropDown(v);
				}
			});
			// The extra divider shown under the last data row, toggled at the end of getView.
			holder.imgLastDivider = (ImageView)convertView.findViewById(R.id.IMG_FOR_LAST_ITEM);
			
			// 콤보박스 이미지
			holder.imgModelComboBoxTag = (ImageView)convertView.findViewById(R.id.IMG_MODEL_COMBOBOX_TAG);
			holder.imgNetWayComboBoxTag  = (ImageView)convertView.findViewById(R.id.IMG_PRINTER_NET_WAY_COMBOBOX_TAG);
			holder.imgComPortComboBoxTag  = (ImageView)convertView.findViewById(R.id.IMG_COMPORT_COMBOBOX_TAG);
			
			// 이벤트 리스너 설정
			holder.printerNameTextWather = new PrinterNameTextWatcher();
			holder.printerModelListener = new PrinterModelComboBoxListener();
			holder.printerLinkTypeListener = new PrinterLinkTypeComboBoxListener();
			holder.printerIpTextWather = new PrinterIpTextWatcher();
			holder.printerPortTextWather = new PrinterPortTextWatcher();
			holder.printerComPortListener = new PrinterComPortComboBoxListener();
			holder.printerUsingListener = new PrinterUsingClickListener();
			holder.printerBillListener =  new PrinterBillClickListener();
			holder.printerReceiptListener =  new PrinterReceiptClickListener();
			
			// 테스트 프린터 버튼
			holder.fbtPrint = (FontButton)convertView.findViewById(R.id.BT_PRINT_TEST);
			
			// The holder is stored as the view's tag so that the else branch can recover it when
			// the view is recycled.
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Registered before the placeholder check, so blank rows also get an entry in the map.
		m_viewHolderRef.put(String.valueOf(position), holder);
		
		// Placeholder rows hide every input and return early, because everything below assumes
		// itemData is not null.
		if(m_data == null || position > m_data.size() - 1) {
			visibleItem(holder, View.INVISIBLE);
			return convertView;
		}
		else {
			// A recycled view that was last hidden as a placeholder is shown again; the name field
			// serves as the test for the whole row.
			if(holder.etPrinterName.isShown() == false) {
				visibleItem(holder, View.VISIBLE);
			}
		}
		
		// 콤보박스 아이템 설정
		try {
			// The model list is rebuilt on every bind because a recycled view may last have shown
			// the other kind of row, POS or kitchen.
			holder.comboPrinterModel.removeAllItems();
			
			if (position == 0) {
				// 로컬 프린터 모델 설정 (posprinter)
				for (String strPrinterModel : m_strDefaultPrinterModel) 
					holder.comboPrinterModel.addItem(strPrinterModel);					
			}
			else { // 일반 프린터 모델 설정
				for (String strPrinterModel : m_strArrPrinterModel) 
					holder.comboPrinterModel.addItem(strPrinterModel);
			}
			
			final ComboBox comboModel = holder.comboPrinterModel;
			ViewTreeObserver vtoModel = holder.comboPrinterModel.getViewTreeObserver();
			// A one-shot layout listener removes itself on its first callback and then sizes the
			// drop-down to the combo's measured width, which is only known after layout.
			vtoModel.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					comboModel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					comboModel.setListWidth(comboModel.getMeasuredWidth());
				}
			});
			
			holder.comboPrinterNetWay.removeAllItems();
			
			// 프린터 연결 구간 
			String strArrprintType = ExternalDeviceManager.getInstance().getPrinterType(itemData.getPrinterModel());
			ArrayList<String> arrConTypes = changePrinterType(strArrprintType, position);
			for(String strConType : arrConTypes)
			{
				holder.comboPrinterNetWay.addItem(strConType);
				itemData.addUsableNetWay(strConType);
			}
			
			// The stored one-letter code is shown as its label, so "T" becomes "TCP", and
			// setPrinterNetWayType stores the first letter back, which leaves "T" unchanged.
			setPrinterNetWayType(holder, getNetTypeString(itemData.getPrinterNetWay()), position);
			// Enables or disables the IP, port and COM inputs to match the stored connection type.
			printModelCaseEnableItem(holder, itemData.getPrinterNetWay());
			
			final ComboBox comboNetWay = holder.comboPrinterNetWay;
			ViewTreeObserver vtoNetWay = holder.comboPrinterNetWay.getViewTreeObserver();
			vtoNetWay.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					comboNetWay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					comboNetWay.setListWidth(comboNetWay.getMeasuredWidth());
				}
			});
			
			// Row 0 shows no COM port when it is connected over Bluetooth ("B") or USB ("U").
			String strComPort = itemData.getComPort();
			if (position == 0)
				if (itemData.getPrinterNetWay().equals("B") || itemData.getPrinterNetWay().equals("U")) {
					strComPort = "";
				}
			
			setComPortItems(holder, itemData.getPrinterModel(), strComPort);
			
			final ComboBox comboComPort = holder.comboComPort;
			ViewTreeObserver vtoComPort = holder.comboComPort.getViewTreeObserver();
			vtoComPort.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					comboComPort.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					comboComPort.setListWidth(comboComPort.getMeasuredWidth());
				}
			});
			
		} catch(ComponentException ce) {
			Trace.Error(ce.getMessage());
		}

		// 리스너 객체 설정
		holder.printerNameTextWather.position = position;
		holder.printerModelListener.position = position;
		holder.printerModelListener.holder   = holder;
		holder.printerLinkTypeListener.position = position;
		holder.printerLinkTypeListener.holder   = holder;
		holder.printerIpTextWather.position = position;
		holder.printerPortTextWather.position = position;
		holder.printerComPortListener.position = position;
		holder.printerUsingListener.position = position;
		holder.printerBillListener.position = position;
		holder.printerReceiptListener.position = position;
		
		// Data 설정
		holder.checkIsUsing.setChecked(itemData.isUsingPrinter());
		holder.checkIsBill.setChecked(itemData.isBillPrint());
		if(position == 0) {
			holder.checkIsReceipt.setChecked(true);
		}
		else {
			holder.checkIsReceipt.setChecked(itemData.isReceitpPrint());
		}
		// On a recycled view the text watchers added earlier already point at this position, so
		// these setText calls write the same values back into the item and trigger
		// onListItemDataChange.
		holder.comboPrinterModel.setText(itemData.getPrinterModel());
		holder.etPrinterIP.setText(itemData.getPrinterIP());
		holder.etPrinterName.setText(itemData.getPrinterName());
		holder.etPrinterPort.setText(itemData.getPrinterPort());
		
		String strComPort = itemData.getComPort();
		if (position == 0)
			if (itemData.getPrinterNetWay().equals("B") || itemData.getPrinterNetWay().equals("U")) {
				strComPort = "";
			}
	
		setComPortItems(holder, itemData.getPrinterModel(), strComPort);
		
		// Shows the port computed above, which is blank for row 0 over Bluetooth or USB, even when
		// that name is not one of the listed ports.
		holder.comboComPort.setText(strComPort);
		
		try {
		
		// 리스너 설정
		holder.comboPrinterModel.setOnComboBoxActionListener(holder.printerModelListener);
		holder.etPrinterIP.addTextChangedListener(holder.printerIpTextWather);
		holder.etPrinterName.addTextChangedListener(holder.printerNameTextWather);
		holder.etPrinterPort.addTextChangedListener(holder.printerPortTextWather);
		holder.comboComPort.setOnComboBoxActionListener(holder.printerComPortListener);
		holder.checkIsUsing.setOnClickListener(holder.printerUsingListener);
		holder.checkIsBill.setOnClickListener(holder.printerBillListener);
		
		// Row 0's receipt checkbox has no handler, so clicks on it are not written into the item.
		if(position == 0) {
			holder.checkIsReceipt.setOnClickListener(null);
		}
		else {
			holder.checkIsReceipt.setOnClickListener(holder.printerReceiptListener);
		}
		
		holder.comboPrinterNetWay.setOnComboBoxActionListener(holder.printerLinkTypeListener);
		
		// A back key press in an edit field moves focus to the list itself, taking it off the
		// field.
		holder.etPrinterName.setBackKeyListener(new EditTextPreIme.IKeyBackPress(){
            @Override
            public void onBackPressed(View v) {
            	parent.requestFocus();
            }
        });
		
		holder.etPrinterIP.setBackKeyListener(new EditTextPreIme.IKeyBackPress(){
            @Override
            public void onBackPressed(View v) {
            	parent.requestFocus();
            }
        });
		
		holder.etPrinterPort.setBackKeyListener(new EditTextPreIme.IKeyBackPress(){
            @Override
            public void onBackPressed(View v) {
            	parent.requestFocus();
            }
        });
		
		} catch(ComponentException ce) {
			ce.printStackTrace();
		}
		
		/////////////////////////////////////////////////////////////////////////////////////
		long uid = -999;
		if (!UtilStr.isEmpty(itemData.getPrinterUID()))
			uid = Long.parseLong(itemData.getPrinterUID());

		final long printUid = uid;
		
			/// 주방프린터 모델  ///
		final String strKitchenPrintModelder = holder.comboPrinterModel.getText().toString();
		final String savedKitchenPrintModel = itemData.getPrinterModel();
		holder.fbtPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if((!TextUtils.isEmpty(strKitchenPrintModelder.trim()))
						&& (savedKitchenPrintModel.equals(strKitchenPrintModelder))){
					ExternalDeviceManager.getInstance(m_context).testPrintKitchen(printUid);
				}
				else {
					AbstractDialog dlg = new SettingPrintNotSettingDialog(m_context);
					dlg.uiDrawMsgBox();
					dlg.show();
				}
			}
		});
		
		    /// 영수증 모델  ///
		if(position == 0) {
			final String strReceiptPrintModelder = holder.comboPrinterModel.getText().toString();		
			holder.fbtPrint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					String savedReceiptPrintModel = m_dbData.getRcptPrintCd();
					if((!TextUtils.isEmpty(strReceiptPrintModelder.trim()))
							&& (savedReceiptPrintModel.equals(strReceiptPrintModelder))){
						ExternalDeviceManager.getInstance(m_context).testPrintPOS();
					}
					else {
						AbstractDialog dlg = new SettingPrintNotSettingDialog(m_context);
						dlg.uiDrawMsgBox();
						dlg.show();
					}
				}
			});
			// Row 0 keeps a fixed name and a locked receipt flag; the else branch re-enables both
			// because the same view may later show a kitchen row.
			holder.etPrinterName.setEnabled(false);
			holder.comboPrinterNetWay.setEnabled(true);
			holder.checkIsReceipt.setEnabled(false);
		}
		else {
			holder.etPrinterName.setEnabled(true);
			holder.comboPrinterNetWay.setEnabled(true);
			holder.checkIsReceipt.setEnabled(true);
		}		
		/////////////////////////////////////////////////////////////////////////////////////
		
		if (m_data.size() > SettingPosDeviceView.LIST_MAX_ITEM_COUNT && position == m_data.size() - 1) 
			holder.imgLastDivider.setVisibility(View.VISIBLE);
		else
			holder.imgLastDivider.setVisibility(View.GONE);
		
		return convertView;
	}
	
	/**
	 * Copies the typed name into the item at its position; the bounds check skips placeholder
	 * positions.
	 */
	private class PrinterNameTextWatcher implements TextWatcher
	{
		private int position;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (position < m_data.size() && position >= 0) {
				KitchenItemData itemData = m_data.get(position);
				if (itemData != null) {
					itemData.setPrinterName(s.toString());
					m_listener.onListItemDataChange();	// 변경 리스너 호출
				}
			}
		}
	}
	
	/**
	 * Handles a model choice by storing the model, rebuilding the connection choices for that
	 * model and refreshing the COM port list.
	 */
	private class PrinterModelComboBoxListener implements IOnComboBoxActionListener
	{
		private int position;
		private ViewHolder holder;
		
		@Override
		public void onShowComboBox() throws ComponentException {
		}

		@Override
		public void onSelectedItem(int nId, int nIndex)
				throws ComponentException {
			// 로컬 프린터 모델 설정 Printer 모델
			if (position == 0) {
				KitchenItemData item = m_data.get(position);
				if (item != null) {
					if (holder != null) {
						String strArrprintType = ExternalDeviceManager.getInstance().getPrinterType(m_strDefaultPrinterModel[nIndex]);
						// changePrinterType always returns at least one label, so get(0) below is
						// defined; the first label becomes the selected connection.
						ArrayList<String> arrConTypes = changePrinterType(strArrprintType, 0);
						
						holder.comboPrinterNetWay.removeAllItems();
						item.removeAllUsableNetWay();
						for(String strConType : arrConTypes)
						{
							holder.comboPrinterNetWay.addItem(strConType);
							item.addUsableNetWay(strConType);
						}
						
						setPrinterNetWayType(holder, arrConTypes.get(0), position);
						printModelCaseEnableItem(holder, arrConTypes.get(0));
					}
					
					item.setPrinterModel(m_strDefaultPrinterModel[nIndex]);
					// Row 0 starts with a blank COM port after a model change.
					setComPortItems(holder, m_strDefaultPrinterModel[nIndex], "");
					
					m_listener.onListItemDataChange();	// 변경 리스너 호출
				}
			}
			else { // 일반 프린터 모델 설정
				// Other rows look their holder up in m_viewHolderRef by position; this local
				// variable hides the field of the same name.
				if (position < m_data.size() && position > 0) {
					KitchenItemData itemData = m_data.get(position);
					if (itemData != null) {
						ViewHolder holder = m_viewHolderRef.get(String.valueOf(position));
						if(holder != null)	{
							holder.comboPrinterNetWay.removeAllItems();
							
							// 프린터 연결 구간 
							String strArrprintType = ExternalDeviceManager.getInstance().getPrinterType(m_strArrPrinterModel[nIndex]);
							ArrayList<String> arrConTypes = changePrinterType(strArrprintType, position);
							printModelCaseEnableItem(holder, arrConTypes.get(0));
							
							itemData.removeAllUsableNetWay();
							for(String strConType : arrConTypes)
							{
								holder.comboPrinterNetWay.addItem(strConType);
								itemData.addUsableNetWay(strConType);
							}
							
							setPrinterNetWayType(holder, arrConTypes.get(0), position);
						}
						
						// If no holder was found, only the model is stored and the combos are left
						// untouched, apart from the setComPortItems call below, which is handed
						// that missing holder.
						itemData.setPrinterModel(m_strArrPrinterModel[nIndex]);
						// Keeps the item's current COM port text while the port list is rebuilt
						// for the new model.
						setComPortItems(holder, m_strArrPrinterModel[nIndex], itemData.getComPort());

						m_listener.onListItemDataChange();	// 변경 리스너 호출
					}
				}
			}
		}

		@Override
		public void onCloseComboBox() throws ComponentException {
		}
	}
	
	private class PrinterLinkTypeComboBoxListener implements IOnComboBoxActionListener
	{
		private int position;
		private ViewHolder holder;
		
		@Override
		public void onShowComboBox() throws ComponentException {
		}

		@Override
		public void onSelectedItem(int nId, int nIndex)
				throws ComponentException {
			// nIndex indexes the usable net ways recorded in the same order the labels went into
			// the combo. For row 0 with a "U/S" model the list is ["USB","SERIAL"]; index 1 first
			// stores "SERIAL", and setPrinterNetWayType then overwrites it with "S".
			KitchenItemData itemData = m_data.get(position);
			itemData.setPrinterNetWay(itemData.getUsableNetWay(nIndex));
			
			if(holder != null) {
				setPrinterNetWayType(holder, itemData.getUsableNetWay(nIndex), position);
				printModelCaseEnableItem(holder, itemData.getUsableNetWay(nIndex));
			}
			
			m_listener.onListItemDataChange();	// 변경 리스너 호출
		}

		@Override
		public void onCloseComboBox() throws ComponentException {
		}
	}
	
	private class PrinterIpTextWatcher implements TextWatcher
	{
		private int position;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (position < m_data.size() && position >= 0) {
				KitchenItemData itemData = m_data.get(position);
				if (itemData != null) {
					itemData.setPrinterIP(s.toString());
					m_listener.onListItemDataChange();	// 변경 리스너 호출
				}
			}
		}
	}
	
	private class PrinterPortTextWatcher implements TextWatcher
	{
		private int position;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (position < m_data.size() && position >= 0) {
				KitchenItemData itemData = m_data.get(position);
				if (itemData != null) {
					itemData.setPrinterPort(s.toString());
					m_listener.onListItemDataChange();	// 변경 리스너 호출
				}
			}
		}
	}

	/**
	 * COM Port 설정 리스너
	 *
	 */
	private class PrinterComPortComboBoxListener implements IOnComboBoxActionListener
	{
		private int position;
		
		@Override
		public void onShowComboBox() throws ComponentException {
		}

		@Override
		public void onSelectedItem(int nId, int nIndex) throws ComponentException {
			if (position < m_data.size() && position >= 0) {
				KitchenItemData itemData = m_data.get(position);
				if (itemData != null) {
					// The selected index is mapped onto these four fixed names, so index 2 stores
					// "COM3" whatever the combo itself displays.
					String[] comPort = new String[]{"COM1", "COM2", "COM3", "COM4"};
					itemData.setComPort(comPort[nIndex]);
					m_listener.onListItemDataChange();	// 변경 리스너 호출
				}
			}
		}

		@Override
		public void onCloseComboBox() throws ComponentException {
		}
	}
	
	private class PrinterUsingClickListener implements View.OnClickListener
	{
		private int position;
		
		/**
		 * Stores the using flag; unchecking it also opens a notice that names the printer, built
		 * from the item's current name.
		 */
		public void onClick(View v) {
			CompoundButton button = (CompoundButton)v;
			boolean isChecked = button.isChecked();
			
			if (position < m_data.size() && position >= 0) {
				KitchenItemData itemData = m_data.get(position);
				if (itemData != null) {
					itemData.setIsUsingPrinter(isChecked);
					m_listener.onListItemDataChange();	// 변경 리스너 호출
					
					if(isChecked == false) {
						AbstractDialog dlg = new SettingKitchenPrinterNotiDialog(m_context);
						dlg.uiDrawMsgBox();
						dlg.setTitleText(getContext().getResources().getString(R.string.str_dlg_pos_kchn_setting_title));
						dlg.setMessage("'" + itemData.getPrinterName() + "' " + getContext().getResources().getString(R.string.str_dlg_pos_kchn_not_print));
						dlg.show();
					}
				}
			}
		}
	}

	private class PrinterBillClickListener implements View.OnClickListener
	{
		private int position;
		
		public void onClick(View v) {
			// Reads the new checked state, which has already toggled by the time the click is
			// delivered.
			CompoundButton button = (CompoundButton)v;
			boolean isChecked = button.isChecked();
			
			if (position < m_data.size() && position >= 0) {
				KitchenItemData itemData = m_data.get(position);
				if (itemData != null) {
					itemData.setIsBillPrint(isChecked);
					m_listener.onListItemDataChange();	// 변경 리스너 호출
				}
			}
		}
	}
	
	private class PrinterReceiptClickListener implements View.OnClickListener
	{
		private int position;
		
		public void onClick(View v) {
			CompoundButton button = (CompoundButton)v;
			boolean isChecked = button.isChecked();
			if (position < m_data.size() && position >= 0) {
				KitchenItemData itemData = m_data.get(position);
				if (itemData != null) {
					itemData.setIsReceitpPrint(isChecked);
					m_listener.onListItemDataChange();	// 변경 리스너 호출
				}
			}
		}
	}
	
	/**
	 * The combo shows the full label while the item stores only its first letter, so "TCP" becomes
	 * "T" and "SERIAL" becomes "S". Only the upper bound of position is checked.
	 */
	private void setPrinterNetWayType(ViewHolder holder, String strType, int position)
	{
		holder.comboPrinterNetWay.setText(strType);
		if (position < m_data.size()) {
			KitchenItemData itemData = m_data.get(position);
			if (itemData != null) 
				itemData.setPrinterNetWay(strType.substring(0, 1));
		}
	}
	
	/**
	 * Maps a model's connection code to the labels offered for that row. "U/T" gives USB for row 0
	 * and TCP for other rows, "U/S" gives USB and SERIAL for row 0 and SERIAL alone otherwise, and
	 * any unknown code gives USB, so the result is never empty.
	 */
	private ArrayList<String> changePrinterType(String type, int position)
	{
		ArrayList<String> rtnPrinterType = new ArrayList<String>();
		if(type.equals("U"))
		{
			rtnPrinterType.add("USB");
		}
		else if(type.equals("T"))
		{
			rtnPrinterType.add("TCP");
		}
		else if(type.equals("B"))
		{
			rtnPrinterType.add("BT");
		}
		else if(type.equals("S"))
		{
			rtnPrinterType.add("SERIAL");
		}
		else if(type.equals("U/T")) {
			if(position == 0) {
				rtnPrinterType.add("USB");
			}
			else {
				rtnPrinterType.add("TCP");
			}
		}
		else if(type.equals("U/S")) {
			if(position == 0) {
				rtnPrinterType.add("USB");
			}
			rtnPrinterType.add("SERIAL");
		}
		else {
			rtnPrinterType.add("USB");
		}
		
		return rtnPrinterType;
	}
	
	/**
	 * Switches every input of a row at once; the last-item divider is left to the end of getView.
	 */
	private void visibleItem(ViewHolder holder, int nViewVisible) { 
		holder.etPrinterName.setVisibility(nViewVisible);
		holder.comboPrinterModel.setVisibility(nViewVisible);
		holder.imgModelComboBoxTag.setVisibility(nViewVisible);
		holder.imgNetWayComboBoxTag.setVisibility(nViewVisible);
		holder.imgComPortComboBoxTag.setVisibility(nViewVisible);
		holder.etPrinterIP.setVisibility(nViewVisible);
		holder.etPrinterPort.setVisibility(nViewVisible);
		holder.comboComPort.setVisibility(nViewVisible);
		holder.checkIsUsing.setVisibility(nViewVisible);
		holder.checkIsBill.setVisibility(nViewVisible);
		holder.checkIsReceipt.setVisibility(nViewVisible);
		holder.fbtPrint.setVisibility(nViewVisible);
		holder.comboPrinterNetWay.setVisibility(nViewVisible);
	 }
	
	/**
	 * Refills the COM combo from the model's serial port list, leaving it empty when the list is
	 * null, and then shows portName whether or not it is in the list.
	 */
	private void setComPortItems(ViewHolder holder, String printModel, String portName) {
		try {
			holder.comboComPort.removeAllItems();
			
			String[] printPort = ExternalDeviceManager.getInstance().getSerialPortList(printModel);
			if (printPort != null) {
				for (String port : printPort)
					holder.comboComPort.addItem(port);
			}
			
			holder.comboComPort.setText(portName);
		} catch (ComponentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Accepts either a full label or a one-letter code. TCP enables IP and port, SERIAL enables
	 * only the COM combo, and BT and USB disable all three; null or any other value leaves the
	 * inputs as they were.
	 */
	private void printModelCaseEnableItem(ViewHolder holder, String printType) {
		if (holder != null) {
			if (printType != null) {
				if (printType.equals("SERIAL") || printType.equals("S")) {
					holder.etPrinterIP.setEnabled(false);
					holder.etPrinterPort.setEnabled(false);
					holder.comboComPort.setEnabled(true);
					holder.comboComPort.setBackgroundResource(R.drawable.shape_inputbox_n);
				}
				
				if (printType.equals("BT") || printType.equals("B")) {
					holder.etPrinterIP.setEnabled(false);
					holder.etPrinterPort.setEnabled(false);
					holder.comboComPort.setEnabled(false);
					holder.comboComPort.setBackgroundResource(R.drawable.shape_inputbox_d);
				}
				
				if (printType.equals("USB") || printType.equals("U")) {
					holder.etPrinterIP.setEnabled(false);
					holder.etPrinterPort.setEnabled(false);
					holder.comboComPort.setEnabled(false);
					holder.comboComPort.setBackgroundResource(R.drawable.shape_inputbox_d);
				}
				
				if (printType.equals("TCP") || printType.equals("T")){
					holder.etPrinterIP.setEnabled(true);
					holder.etPrinterPort.setEnabled(true);
					holder.comboComPort.setEnabled(false);
					holder.comboComPort.setBackgroundResource(R.drawable.shape_inputbox_d);
				}
			}
		}
	}
	
	/**
	 * Reverses the one-letter storage by looking only at the first character, so "S" gives
	 * "SERIAL", "B" gives "BT", "T" gives "TCP", and null or anything else gives "USB".
	 */
	private String getNetTypeString(String netType) {
		String rtnNetType = "USB";
		
		if (netType != null) {
			if (netType.startsWith("S", 0)) {
				rtnNetType = "SERIAL";
			} else if (netType.startsWith("B", 0)) {
				rtnNetType = "BT";
			} else if (netType.startsWith("T", 0)) {
				rtnNetType = "TCP";
			}
		}
		return rtnNetType;
	}
	
	//--------------------------------------------------------
	//	클래스명 	: KitchenPriterAdapter.ViewHolder
	//	내용		: 현재 화면내에 위치한 아이템 홀더를 유지한다.
	//--------------------------------------------------------
	private class ViewHolder
	{
		/**
		 * The widgets of one row view and the listener objects bound to them, kept together so
		 * that a recycled view is re-bound without new lookups.
		 */
		ComboBox 					comboPrinterModel;
		ComboBox 					comboPrinterNetWay;
		EditTextPreIme				etPrinterName;
		EditTextPreIme				etPrinterIP;
		EditTextPreIme				etPrinterPort;
		ComboBox 					comboComPort;
		CheckBox 					checkIsUsing;
		CheckBox 					checkIsBill;
		CheckBox 					checkIsReceipt;
		ImageView 					imgLastDivider;
		ImageView					imgModelComboBoxTag;
		ImageView					imgNetWayComboBoxTag;
		ImageView					imgComPortComboBoxTag;
		FontButton 					fbtPrint;
		PrinterNameTextWatcher		printerNameTextWather;
		PrinterModelComboBoxListener printerModelListener;
		PrinterLinkTypeComboBoxListener printerLinkTypeListener;
		PrinterIpTextWatcher		printerIpTextWather;
		PrinterPortTextWatcher		printerPortTextWather;
		PrinterComPortComboBoxListener	printerComPortListener;
		PrinterUsingClickListener	printerUsingListener;
		PrinterBillClickListener	printerBillListener;
		PrinterReceiptClickListener printerReceiptListener;
	}

}
