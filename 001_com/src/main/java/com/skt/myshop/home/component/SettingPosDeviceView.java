/*
 * Settings panel that edits one receipt printer and a list of kitchen printers, shown together as
 * rows of one list, and saves them. The constructor turns the stored store rows into row objects,
 * keeps a copy of the kitchen rows as the last saved state, and builds the views. Adapter edits
 * call onListItemDataChange, which compares the rows with that copy and the stored values and sets
 * three change flags that drive the save button. On save, receipt settings are committed to the
 * local store objects and kitchen changes are posted through DataManager. The host page reports
 * the result through notifyResponseData, which also closes the loading popup opened for the post.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DKchnPrint;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.KitchenPrinterList;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.AddKchnPrintDialog;
import com.skt.myshop.dialog.LoadingPopup;
import com.skt.myshop.dialog.SettingKitchenPrinterNotiDialog;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;

/**
 * Row 0 of the list is always the receipt printer and the remaining rows are kitchen printers. The
 * flags m_isDeviceChangeYn (receipt side), m_isKchnPrinterChangeYn (kitchen edits) and
 * m_isKchnPrinterAddYn (pending add) are ORed to enable the save button.
 */
public class SettingPosDeviceView extends LinearLayout implements IOnDataChangeListener {
	/**
	 * Row operation codes written into KitchenPrinterList.setCrud: insert for a new printer,
	 * update for edited rows, delete by UID.
	 */
	private static final String						DB_INSERT = "I";
	private static final String						DB_UPDATE = "U";
	private static final String						DB_DELETE = "D";
	
	private Context 								m_context;
	private ComboBox 								m_comboReceiptPrinterModel;
	private ComboBox 								m_comboReceiptPrinterComport;
	private FontButton 								m_btnAddPrinter;
	/**
	 * Static, so the most recently built instance owns this button and every instance enables or
	 * disables the same one.
	 */
	public static FontButton 						m_btnSaving;
	/**
	 * Number of rows that fit on one page of the list; static and recomputed from the layout in
	 * initView, then used by the scroll handler to decide when the bottom buttons turn off.
	 */
	public static int								LIST_MAX_ITEM_COUNT = 10;
	private ListView 								m_listViewPrinter;
	private LinearLayout 							m_llScroll;
	
	private String[] 								m_strPrinterModel;
	private DStorePos 								m_dbData;
	private ArrayList<DKchnPrint> 					m_arrKchnData;
	private DStorePosCfg 							m_dbCfgData;
	/**
	 * The pending insert or delete request; requestRegisterKchnPrint(boolean, ...) replaces its
	 * contents, so it holds at most one entry, and setPostPosOptionPrinter sends it.
	 */
	private Vector<KitchenPrinterList> 				m_vecKitchenPrinterList = new Vector<KitchenPrinterList>();
	private ArrayList<KitchenItemData> 				m_curKitchenPrinterData;
	private ArrayList<KitchenItemData> 				m_curReceiptPrinterData;
	/**
	 * Backing list for the adapter: the receipt row first, then the kitchen rows.
	 */
	private ArrayList<KitchenItemData> 				m_curAllPrinterData;
	private KitchenPriterAdapter 					m_kchnAdapter;
	/**
	 * Raw fields of the last printer passed to addKchnPrinter, kept so setSaveKitchenArray can
	 * build the insert request later.
	 */
	private ArrayList<String> 						marrPrinterData = new ArrayList<String>();
	private boolean 								m_isKchnPrinterChangeYn = false;
	private boolean 								m_isDeviceChangeYn = false;
	private boolean									m_isKchnPrinterAddYn = false;
	private boolean									m_isKitchenAddSave = false;
	private AddKchnPrintDialog 						mAddKchnPrintDialog = null;
	
	/**
	 * Snapshot of the kitchen rows as last loaded or saved; edits are detected by comparing
	 * m_curKitchenPrinterData against it, and it is replaced only through cloneKitchenPrinterData.
	 */
	private ArrayList<KitchenItemData>				m_SaveKitchenPrinterData;
	private AbstractDialog 							m_adLoadingDialog;
	
	/**
	 * Receipt-row values cached by onListItemDataChange and isUserSettingSameWithDBData;
	 * savingUserSettingsAtDBData writes them to the store, so they must hold the current row
	 * values when saving.
	 */
	private boolean									isReceiptUseYn = false;
	private boolean									isReceiptBillYn = false;
	private boolean									isReceiptRectYn = false;
	private String									strReceiptComboModel = null;
	private String									strReceiptComport = null;
	private String									strReceiptNetWay = null;
	
	/**
	 * The order matters: both row lists must exist before initView hands them to the adapter, and
	 * initDBSetting needs the combo boxes that initView finds.
	 */
	public SettingPosDeviceView(Context context, DStorePos dbData, ArrayList<DKchnPrint> arrDatas, DStorePosCfg dbCfgData) {
		super(context);
		this.m_context = context;
		this.m_dbData = dbData;
		this.m_arrKchnData = arrDatas;
		this.m_dbCfgData = dbCfgData;
		
		setReceiptPrintData();
		setKchnPrintData(arrDatas);
		initView();
		initDBSetting();
		// Index 0 sets the scroll buttons for a list at its top; initView leaves them all disabled
		// until this message is handled.
		m_hScrollBtnEnabler.sendMessage(genMsg(0));
	}
	
	/**
	 * Builds the single receipt-printer row from the stored POS row and POS config. The link type
	 * follows the stored port text: containing "COM" gives "S", containing "BT" gives "B",
	 * anything else or null gives "U"; the com port is copied only when it contains "COM".
	 */
	private void setReceiptPrintData() {
		Trace.Debug(">> setKchnPrintData()");
		
		DStore dStore = DStore.getInstance(m_context);
		long lMainPrintUid = dStore.getDftKchnPrintUid(); 

		Trace.Debug("++ lMainPrintUid= " + lMainPrintUid);
		
		m_curReceiptPrinterData = new ArrayList<KitchenItemData>();
		
		KitchenItemData Receiptdata = new KitchenItemData();
		Receiptdata.setPrinterName("영수증프린터");
		Receiptdata.setPrinterModel(m_dbData.getRcptPrintCd());
		Receiptdata.setPrinterIP("");
		Receiptdata.setPrinterPort("");
		if(m_dbCfgData.getRcpPrintComport() != null && m_dbCfgData.getRcpPrintComport().contains("COM")){
			Receiptdata.setComPort(m_dbCfgData.getRcpPrintComport());
		}
		Receiptdata.setIsMainPrinter(true);
		Receiptdata.setIsUsingPrinter(m_dbData.isRcptPrintKchnPrintUseYn());
		Receiptdata.setIsBillPrint(m_dbCfgData.isPrntrPpsCalc());
		Receiptdata.setPrinterUID("");
		Receiptdata.setIsReceitpPrint(m_dbData.isRcptPrintYn());
		
		if(m_dbCfgData.getRcpPrintComport() != null) {
			if(m_dbCfgData.getRcpPrintComport().contains("COM")) {
				Receiptdata.setPrinterNetWay("S");
			}else if(m_dbCfgData.getRcpPrintComport().contains("BT")) {
				Receiptdata.setPrinterNetWay("B");
			}else {
				Receiptdata.setPrinterNetWay("U");
			}
		}else{
			Receiptdata.setPrinterNetWay("U");
		}
		
		m_curReceiptPrinterData.add(Receiptdata);
	}
	 
	/**
	 * Converts each stored kitchen printer into a row, replacing null strings with "" so later
	 * equals() comparisons do not fail. A row is marked main when its UID equals the store's
	 * default kitchen printer UID. The rows are then copied into the saved snapshot, so right
	 * after loading nothing counts as changed.
	 */
	private void setKchnPrintData(ArrayList<DKchnPrint> arrDatas) {
		Trace.Debug(">> setKchnPrintData()");
		
		DStore dStore = DStore.getInstance(m_context);
		long lMainPrintUid = dStore.getDftKchnPrintUid(); 

		Trace.Debug("++ lMainPrintUid= " + lMainPrintUid);
		
		m_curKitchenPrinterData = new ArrayList<KitchenItemData>(); 
		for(DKchnPrint kchnPrint : arrDatas) { 
			KitchenItemData data = new KitchenItemData();
			data.setPrinterName(kchnPrint.getKchnPrintNm() == null ? "" : kchnPrint.getKchnPrintNm());
			data.setPrinterModel(kchnPrint.getKchnPrintMdl() == null ? "" : kchnPrint.getKchnPrintMdl());
			data.setPrinterIP(kchnPrint.getKchnPrintIp() == null ? "" : kchnPrint.getKchnPrintIp());
			data.setPrinterPort(String.valueOf(kchnPrint.getKchnPrintPort()));
			data.setComPort(kchnPrint.getKchnPrintCom() == null ? "" : kchnPrint.getKchnPrintCom());
			data.setIsMainPrinter( (lMainPrintUid == kchnPrint.getKchnPrintUid()) ? true : false);
			data.setIsUsingPrinter(kchnPrint.isUseYn());
			data.setIsBillPrint(kchnPrint.isBillPrintYn());
			data.setPrinterUID(String.valueOf(kchnPrint.getKchnPrintUid()));
			data.setIsReceitpPrint(kchnPrint.getRcptPrintYn());
			data.setPrinterNetWay(kchnPrint.getPosLnkTp());
			m_curKitchenPrinterData.add(data);
        } 
        m_SaveKitchenPrinterData = cloneKitchenPrinterData(m_curKitchenPrinterData);
	} 
	
	/**
	 * Exact, case-sensitive name match against the saved snapshot, which also holds a printer
	 * queued by setSaveKitchenArray.
	 */
	public boolean isKchnPrintDuplicate(String printTitle) { 
		for(int i = 0; i < m_SaveKitchenPrinterData.size(); i++) {
			KitchenItemData item = m_SaveKitchenPrinterData.get(i);
			if(item.getPrinterName().equals(printTitle)) {
				return true;
			}
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	private ArrayList<KitchenItemData> cloneKitchenPrinterData(ArrayList<KitchenItemData> srcData) {
		ArrayList<KitchenItemData> kitchenPrinterData = new ArrayList<KitchenItemData>(srcData.size());
		for (KitchenItemData item : srcData) {
			KitchenItemData data = new KitchenItemData();
			data.setPrinterName(item.getPrinterName());
			data.setPrinterModel(item.getPrinterModel());
			data.setPrinterIP(item.getPrinterIP());
			data.setPrinterPort(item.getPrinterPort());
			data.setComPort(item.getComPort());
			data.setIsMainPrinter(item.isMainPrinter());
			data.setIsUsingPrinter(item.isUsingPrinter());
			data.setIsBillPrint(item.isBillPrint());
			data.setPrinterUID(item.getPrinterUID());
			data.setIsReceitpPrint(item.isReceitpPrint());
			data.setPrinterNetWay(item.getPrinterNetWay());
			kitchenPrinterData.add(data);
		}
		return (ArrayList<KitchenItemData>)kitchenPrinterData.clone();
	}
	
	/**
	 * Both layouts are inflated into this view; the receipt printer's model and com combo boxes
	 * come from the kitchen-item layout, and the list comes from the device layout.
	 */
	private void initView() {
		View root = LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_pos_device, this); 
		Resources r = getResources();
		
		View rootReceipt = LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_pos_kitchen_item, this); 
		
		m_comboReceiptPrinterModel = (ComboBox)rootReceipt.findViewById(R.id.CB_PRINTER_MODEL);
		m_comboReceiptPrinterComport = (ComboBox)rootReceipt.findViewById(R.id.CB_COM);
		m_listViewPrinter = (ListView)root.findViewById(R.id.LIST_PRINTERS);
		m_listViewPrinter.setDivider(new ColorDrawable(r.getColor(R.color.color_c7c7c7)));
		m_listViewPrinter.setDividerHeight(1);
		m_listViewPrinter.setClickable(false);
		m_listViewPrinter.setItemsCanFocus(true);
		ViewTreeObserver viewTreeObserver = m_listViewPrinter.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
		    // Runs once, on the first layout pass, and removes itself. It sizes the list so whole
		    // rows fit: for a 500px parent, 40px title and 57px rows, (500-40)/57 = 8 rows, giving
		    // 40+456 = 496px plus 8px of 1px dividers, 504px for both the scroll area and the list
		    // parent.
		    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		        @Override
		        public void onGlobalLayout() {
		        	m_listViewPrinter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		            LinearLayout title = (LinearLayout)findViewById(R.id.LL_WRAPED_TITLE);
		            LinearLayout listParent = (LinearLayout)findViewById(R.id.RL_WRAEPD_LIST);
		            LinearLayout scroll = (LinearLayout)findViewById(R.id.LL_SCROLLER_AREA);
		            int height = listParent.getHeight() - title.getHeight();
		            int itemHeight = UIUtility.converDpToPixel(m_context, R.dimen.y_38dp);
		            int itemCnt = height / itemHeight;
		            int listParentHeight = title.getHeight() + (itemHeight * itemCnt);
		            int dividerHeight = m_listViewPrinter.getDividerHeight() * itemCnt;
		            LinearLayout.LayoutParams lpScroll = (LinearLayout.LayoutParams)scroll.getLayoutParams();
		            lpScroll.height = listParentHeight + dividerHeight;
		            scroll.setLayoutParams(lpScroll);
		            ViewGroup.LayoutParams param = listParent.getLayoutParams();
		            param.height = listParentHeight + dividerHeight;
		            listParent.setLayoutParams(param);
		            Trace.Debug(">> ViewTreeObserver::itemCnt : " + itemCnt);
		            // A new page size changes when the bottom scroll buttons should be off, so the
		            // button state is re-evaluated from the top.
		            if(itemCnt != LIST_MAX_ITEM_COUNT) {
		            	LIST_MAX_ITEM_COUNT = itemCnt;
		            	m_hScrollBtnEnabler.sendMessage(genMsg(0));
		            }
		        }
		    });
		}
		
		// Rebuilds the receipt row from the store and replaces the row made in
		// setReceiptPrintData; unlike that method, the com port is taken as stored even when it
		// lacks "COM".
		KitchenItemData Receiptdata = new KitchenItemData();
		Receiptdata.setPrinterName("영수증프린터");
		Receiptdata.setPrinterModel(m_dbData.getRcptPrintCd());
		Receiptdata.setPrinterIP("");
		Receiptdata.setPrinterPort("");
		Receiptdata.setComPort(m_dbCfgData.getRcpPrintComport());
		Receiptdata.setIsMainPrinter(true);
		Receiptdata.setIsUsingPrinter(m_dbData.isRcptPrintKchnPrintUseYn());
		Receiptdata.setIsBillPrint(m_dbCfgData.isPrntrPpsCalc()); 
		Receiptdata.setPrinterUID("");
		Receiptdata.setIsReceitpPrint(m_dbData.isRcptPrintYn());
		
		if(m_dbCfgData.getRcpPrintComport() != null) {
			if(m_dbCfgData.getRcpPrintComport().contains("COM")) {
				Receiptdata.setPrinterNetWay("S");
			}else if(m_dbCfgData.getRcpPrintComport().contains("BT")) {
				Receiptdata.setPrinterNetWay("B");
			}else {
				Receiptdata.setPrinterNetWay("U");
			}
		}else{
			Receiptdata.setPrinterNetWay("U");
		}
		
		for (int i = 0; i < m_curReceiptPrinterData.size(); i++) { 
			if(m_curReceiptPrinterData.size() > i) {
				m_curReceiptPrinterData.set(i, Receiptdata);
			}
		}
		
		m_curAllPrinterData = new ArrayList<KitchenItemData>();
		
		m_curAllPrinterData.addAll(m_curReceiptPrinterData);
		m_curAllPrinterData.addAll(m_curKitchenPrinterData);
		m_kchnAdapter = new KitchenPriterAdapter(m_context, -1, m_curAllPrinterData, this, null, m_dbData); 
		m_listViewPrinter.setAdapter(m_kchnAdapter);
		
		// Consuming ACTION_MOVE stops the list from being dragged, so paging happens only through
		// the scroll buttons.
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		};
		m_listViewPrinter.setOnTouchListener(touchListener);
		m_listViewPrinter.setScrollContainer(false);
		// Disables the list and the children it has at this moment.
		enableDisableView(m_listViewPrinter,false);
		
		
		View viewSaving = root.findViewById(R.id.VIEW_SAVING);
		// The shared button bar also has a delete button, hidden here; the other button becomes
		// "add printer".
		viewSaving.findViewById(R.id.BT_DELETE).setVisibility(View.GONE);
		m_btnAddPrinter = (FontButton)viewSaving.findViewById(R.id.BT_ADDITIONAL);
		m_btnSaving = (FontButton)viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
		m_btnSaving.setEnabled(false);
		m_btnAddPrinter.setEnabled(true);
		m_btnAddPrinter.setText(r.getString(R.string.setting_printer_add));
		
		
		View vwKchnPrinter = root.findViewById(R.id.VIEW_KCHN_PRINTER);
		
		m_llScroll = (LinearLayout)vwKchnPrinter.findViewById(R.id.LL_SCROLLER_AREA);
		m_llScroll.removeAllViews();
		// The scroll-button strip reports its clicks to m_onClickListener; all four start disabled
		// until m_hScrollBtnEnabler runs.
		ScrollingControlView m_vwScroll1 = new ScrollingControlView((AbstractPage)m_context, m_onClickListener);
		m_llScroll.addView(m_vwScroll1.getView());
		m_llScroll.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(false);
		m_llScroll.findViewById(R.id.IB_SCROLL_TOP).setEnabled(false);
		m_llScroll.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(false);
		m_llScroll.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(false);
	}
	
	/**
	 * Loads the stored receipt model and port into the combo boxes, fills the model list from
	 * ExternalDeviceManager and wires listeners. The index chosen in the combo later indexes
	 * m_strPrinterModel, so the item order must match that array.
	 */
	private void initDBSetting() {
		if (m_dbData == null) {
			Trace.Debug("-- return");
			return;
		}
		
		String strPrinterModel = m_dbData.getRcptPrintCd();
		if (UtilStr.isEmpty(strPrinterModel)) {
			strPrinterModel = "";
		}
		m_comboReceiptPrinterModel.setText(strPrinterModel);
		
		String strPrintPort = m_dbCfgData.getRcpPrintComport();
		if (UtilStr.isEmpty(strPrintPort)) {
			strPrintPort = "";
		}
		m_comboReceiptPrinterComport.setText(strPrintPort);
		
		ExternalDeviceManager exDM = ExternalDeviceManager.getInstance(m_context);
		m_strPrinterModel = exDM.getPosPrinterModel();
		try {
			for (int i = 0; i < m_strPrinterModel.length; i++) {
				m_comboReceiptPrinterModel.addItem(m_strPrinterModel[i]);
			}
			m_comboReceiptPrinterModel.setOnComboBoxActionListener(m_onComboBoxListener);
		} catch (ComponentException e) {
			e.printStackTrace();
		} 
		
		KitchenItemData Receiptdata = new KitchenItemData();
		Receiptdata.setIsUsingPrinter(m_dbData.isRcptPrintKchnPrintUseYn());
		Receiptdata.setIsBillPrint(m_dbCfgData.isPrntrPpsCalc());
		
		m_btnAddPrinter.setOnClickListener(m_onClickListener);
		m_btnSaving.setOnClickListener(m_onClickListener);
	} 
	
	/**
	 * isUserSettingSameWithDBData may itself set m_isDeviceChangeYn or m_isKchnPrinterAddYn before
	 * the flags are combined; the page is told as well so it knows there are unsaved values.
	 */
	private void setSavingBtnEnableState() {
		m_isDeviceChangeYn = !isUserSettingSameWithDBData();
		
		boolean isChanged = m_isDeviceChangeYn | m_isKchnPrinterChangeYn | m_isKchnPrinterAddYn;
		SettingPage.setSubViewValueChange(isChanged);
		
		m_btnSaving.setEnabled(isChanged);
	}
	
	/**
	 * Queues the printer last given to addKchnPrinter: it is added to the saved snapshot, so
	 * duplicate-name checks see it, and becomes the single pending insert request. Nothing is sent
	 * here; setPostPosOptionPrinter does that. The fields must have the layout addKchnPrinter
	 * expects.
	 */
	protected void setSaveKitchenArray() {
    	if( marrPrinterData.size() < 1) {
    		return;
    	}

    	KitchenItemData data = new KitchenItemData();
    	data.setPrinterName(marrPrinterData.get(0)); 
		data.setPrinterModel(marrPrinterData.get(1));
		data.setPrinterIP(marrPrinterData.get(2));
		data.setPrinterPort(String.valueOf(marrPrinterData.get(3)));
		data.setComPort(marrPrinterData.get(4));
		data.setIsUsingPrinter(DbUtils.getBoolean(
				marrPrinterData.get(5).equalsIgnoreCase(getResources().getString(R.string.pos_kitchen_using)) ? "Y" : "N"));
		data.setPrinterNetWay(marrPrinterData.get(6).substring(0, 1));
		data.setPrinterUID("");
		m_SaveKitchenPrinterData.add(data);
		setKitchenAddSave(true);
		requestRegisterKchnPrint(false, data);
	}
	
	/**
	 * Checks in order and stops at the first difference: receipt model against the stored code,
	 * kitchen row count against the snapshot (which marks a pending add), cached receipt flags
	 * against the store, and finally the receipt com port when the stored one contains "COM". It
	 * also overwrites strReceiptComboModel and strReceiptComport with the stored values.
	 */
	private boolean isUserSettingSameWithDBData() {
		boolean isSameData = true;
		
		strReceiptComboModel = m_dbData.getRcptPrintCd() == null ? "" :  m_dbData.getRcptPrintCd();
		if (!m_comboReceiptPrinterModel.getText().toString().equalsIgnoreCase(strReceiptComboModel) && strReceiptComboModel.isEmpty()) {
			isSameData = false;
			m_isDeviceChangeYn = true;
		}
		else if (m_curKitchenPrinterData.size() != m_SaveKitchenPrinterData.size()) {
			isSameData = false;
			m_isKchnPrinterAddYn = true;
			
		}
		else if (isReceiptUseYn != m_dbData.isRcptPrintKchnPrintUseYn()) {
			isSameData = false;
		}
		else if (isReceiptBillYn != m_dbCfgData.isPrntrPpsCalc()) {
			isSameData = false;
		}
		else if (isReceiptRectYn != m_dbData.isRcptPrintYn()) {
			isSameData = true;
		}
		else {
			strReceiptComport = m_dbCfgData.getRcpPrintComport() == null ? "" : m_dbCfgData.getRcpPrintComport();
			if(strReceiptComport.contains("COM")) {
				if (!strReceiptComport.equals(m_comboReceiptPrinterComport.getText().toString())) {
					isSameData = false;
					m_isDeviceChangeYn = true;
				}
			}
		}
		
		return isSameData;
	}
	
	/**
	 * Writes the receipt row into DStorePos and DStorePosCfg, commits both, and reloads them with
	 * getInstance. strReceiptNetWay is set only by onListItemDataChange, so that must have run
	 * first. The com port is stored as "USB" for link type "U", "BT" for "B", and the cached port
	 * otherwise.
	 */
	private void savingUserSettingsAtDBData() {
		for (int i = 0; i < m_curReceiptPrinterData.size(); i++) { 
			if(m_curReceiptPrinterData.size() > i) {
					isReceiptUseYn = m_curReceiptPrinterData.get(i).isUsingPrinter();
					isReceiptBillYn = m_curReceiptPrinterData.get(i).isBillPrint();
					isReceiptRectYn = m_curReceiptPrinterData.get(i).isReceitpPrint(); 
					strReceiptComboModel = m_curReceiptPrinterData.get(i).getPrinterModel();
				}
			}
		
		m_dbData.setRcptPrintCd(strReceiptComboModel);
		m_dbData.setRcptPrintYn(strReceiptComboModel != null && !strReceiptComboModel.isEmpty() ? true : false);
		m_dbData.setRcptPrintKchnPrintUseYn(isReceiptUseYn);
		m_dbCfgData.setPrntrPpsCalc(isReceiptBillYn);
		// This second write of the receipt-print flag is the one that stays in the committed row.
		m_dbData.setRcptPrintYn(isReceiptRectYn); 
		if(strReceiptNetWay.equals("U")) {
			strReceiptComport = "USB";
			m_comboReceiptPrinterComport.setText("");
		}else if(strReceiptNetWay.equals("B")) {
			strReceiptComport = "BT";
			m_comboReceiptPrinterComport.setText("");
		}else {
			m_comboReceiptPrinterComport.setText(strReceiptComport);
		}
		
		m_dbCfgData.setRcpPrintComport(strReceiptComport);
		
		// Each object is committed before it is replaced by a fresh instance, so later comparisons
		// read the values just saved.
		m_dbData.commit(m_context);  
		m_dbData = DStorePos.getInstance(m_context);
		m_dbCfgData.commit(m_context);
		m_dbCfgData = DStorePosCfg.getInstance(m_context);
			
		if (m_isDeviceChangeYn) {
			AbstractDialog dlg = new SettingKitchenPrinterNotiDialog(m_context);
			dlg.uiDrawMsgBox();
			if ( isKitchenAddSave() ) {
				dlg.setMessage(getContext().getString(R.string.str_dlg_pos_kchn_add_save_text));
			}
			else {
				m_isKchnPrinterChangeYn = false;
				dlg.setMessage(getContext().getResources().getString(R.string.str_dlg_pos_kchn_save_text));
			}
			dlg.show();
		}
		
		UIUtility.showToast(m_context, getContext().getString(R.string.success_setting_save), Toast.LENGTH_SHORT);
		m_btnSaving.setEnabled(false);
	}
	
	/**
	 * Detaches listeners, clears all change flags and rebuilds the whole view. Kitchen rows come
	 * again from the list given to the constructor and the receipt row from the current store
	 * objects.
	 */
	public void reloadDatabase() {
		try {
			if (m_comboReceiptPrinterModel.getItemCount() > 0) {
				m_comboReceiptPrinterModel.removeAllItems();
			}
			m_comboReceiptPrinterModel.setOnComboBoxActionListener(null);
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		m_btnSaving.setOnClickListener(null);
		m_listViewPrinter.setOnTouchListener(null);
		
		m_isKchnPrinterChangeYn = false;
		m_isDeviceChangeYn = false;
		m_isKchnPrinterAddYn = false;
		
		setKchnPrintData(m_arrKchnData);
		removeAllViews();
		initView();
		initDBSetting();
		m_hScrollBtnEnabler.sendMessage(genMsg(0));
	}
	
	/**
	 * Expects at least seven fields: name, model, IP, port, com port, a use label and a link type.
	 * The use label becomes true only when it matches the "using" string ignoring case; only the
	 * first character of the link type is kept, so "S..." becomes "S". The new row increases the
	 * kitchen list past the snapshot, which keeps the add flag set.
	 */
	public void addKchnPrinter(String[] strElements) {
		m_isKchnPrinterAddYn = true;
		
		Trace.Debug(">> addKchnPrinter()");
		ArrayList<String> arrPrinterData = new ArrayList<String>();
		for (int i = 0; i < strElements.length; i++) {
			String strElement = strElements[i];
			arrPrinterData.add(strElement);
		}
		
		if (marrPrinterData.size() > 0) {
			marrPrinterData.clear();
		}
		marrPrinterData.addAll(arrPrinterData);
		
		KitchenItemData data = new KitchenItemData();
		data.setPrinterName(arrPrinterData.get(0));
		data.setPrinterModel(arrPrinterData.get(1));
		data.setPrinterIP(arrPrinterData.get(2));
		data.setPrinterPort(String.valueOf(arrPrinterData.get(3)));
		data.setComPort(arrPrinterData.get(4));
		data.setIsUsingPrinter(DbUtils.getBoolean(
				arrPrinterData.get(5).equalsIgnoreCase(getResources().getString(R.string.pos_kitchen_using)) ? "Y" : "N"));
		data.setPrinterNetWay(arrPrinterData.get(6).substring(0, 1));
		data.setPrinterUID(""); 
		data.setIsBillPrint(false);
		data.setIsReceitpPrint(false);
		m_kchnAdapter.add(data);
		m_curKitchenPrinterData.add(data);
		
		setSavingBtnEnableState();
		
		m_kchnAdapter.notifyDataSetChanged();
		m_hScrollBtnEnabler.sendMessage(genMsg(0));
	}
	
	/**
	 * Net effect is that a pending add is dropped; the other flags are left as they were.
	 */
	public void cancelAddKchnPrinter() {
		Trace.Debug(">> cancelAddKchnPrinter()");
		boolean isChanged = m_isDeviceChangeYn | m_isKchnPrinterChangeYn | m_isKchnPrinterAddYn;
		
		if ( isChanged ) {
			m_isKchnPrinterAddYn = false;
		}
	}
	
	/**
	 * Builds one request row: delete sends the row's UID, insert sends an empty UID. The previous
	 * pending request is discarded, so only the latest row is kept.
	 */
	private void requestRegisterKchnPrint(boolean bDelete, KitchenItemData data) {
		KitchenPrinterList kitchenData = new KitchenPrinterList();
		if (bDelete) {
			kitchenData.setCrud(DB_DELETE);
			kitchenData.setKchnPrintUid(data.getPrinterUID());
		}
		else {
			kitchenData.setCrud(DB_INSERT);
			kitchenData.setKchnPrintUid("");
		}
		kitchenData.setKchnPrintMdl(data.getPrinterModel());
		kitchenData.setKchnPrintNm(data.getPrinterName());
		kitchenData.setKchnPrintIp(data.getPrinterIP());
		kitchenData.setKchnPrintPort(data.getPrinterPort());
		kitchenData.setKchnPrintCom(data.getComPort());
		kitchenData.setBasicPrintYn("N");
		kitchenData.setPosLnkTp(data.getPrinterNetWay());
		kitchenData.setBillPrintYn(data.isBillPrint() ? "Y" : "N");
		kitchenData.setRcptPrintYn(data.isReceitpPrint() ? "Y" : "N");
		kitchenData.setUseYn(data.isUsingPrinter() ? "Y" : "N");
		
		Vector<KitchenPrinterList> vecKitchenPrinterList = new Vector<KitchenPrinterList>();
		vecKitchenPrinterList.add(kitchenData);
		
		if (m_vecKitchenPrinterList.size() > 0) {
			m_vecKitchenPrinterList.clear();
		}
		m_vecKitchenPrinterList.addAll(vecKitchenPrinterList);
	}
	
	/**
	 * Opens the loading popup and posts the pending request; the context must implement
	 * IDataTransferListener. notifyResponseData toggles the popup closed again, so each post must
	 * be followed by exactly one such call.
	 */
	public void setPostPosOptionPrinter(boolean isAll) {
		toggleLoading();
		DataManager.getInstance().postPosOptionProductPrinter(m_vecKitchenPrinterList, isAll, (IDataTransferListener)m_context);
	}
	
	/**
	 * Only when an add is pending; the dialog gets the saved snapshot, which is used for duplicate
	 * checks, and the context must implement IMsgBoxListener.
	 */
	public void setAddKitchenDlg() {
		if(m_isKchnPrinterAddYn) {
			mAddKchnPrintDialog = new AddKchnPrintDialog(getContext(), m_SaveKitchenPrinterData, (IMsgBoxListener)m_context);
			mAddKchnPrintDialog.show();
			setSavingBtnEnableState();
		}
	}
	
	/**
	 * Validates every kitchen row and sends all of them as updates, whether changed or not. The
	 * first invalid row shows a toast and returns, so no request is sent and no loading popup is
	 * opened.
	 */
	private void requestRegisterKchnPrint() {
		if (m_curKitchenPrinterData == null || m_curKitchenPrinterData.size() == 0) {
			return;
		} 
		
		Vector<KitchenPrinterList> vecKitchenPrinterList = new Vector<KitchenPrinterList>();
		
		Iterator<KitchenItemData> iter = m_curKitchenPrinterData.iterator();
		while (iter.hasNext()) {
			KitchenItemData iterData = iter.next();
			// The model decides which address fields are required: a serial model needs a com
			// port, a "B" type or a type containing "U" needs none, and any other model needs an
			// IP and port.
			boolean isSerialPrinter = ExternalDeviceManager.getInstance().isSerialPrinter(iterData.getPrinterModel());
			boolean isBTPrinter = ExternalDeviceManager.getInstance().getPrinterType(iterData.getPrinterModel()).equals("B"); 
			boolean isUSBPrinter = ExternalDeviceManager.getInstance().getPrinterType(iterData.getPrinterModel()).contains("U");
			
			if (UtilStr.isEmpty(iterData.getPrinterName())) {
				UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_name), Toast.LENGTH_SHORT);
				return;
			} 
			
			if (UtilStr.isEmpty(iterData.getPrinterModel())) {
				UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_model), Toast.LENGTH_SHORT);
				return;
			}
			
			if (isSerialPrinter) { 
				if (UtilStr.isEmpty(iterData.getComPort())) {
					UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_com), Toast.LENGTH_SHORT);
					return;
				}
			} 
			
			else if (isBTPrinter || isUSBPrinter) {
				;
			} 
			
			else {
				if (UtilStr.isEmpty(iterData.getPrinterIP())) {
					UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_ip), Toast.LENGTH_SHORT);
					return;
				}
				if (UtilStr.isEmpty(iterData.getPrinterPort())) {
					UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_port), Toast.LENGTH_SHORT);
					return;
				}
				
				Matcher matcher = Patterns.IP_ADDRESS.matcher(iterData.getPrinterIP());
				if (!matcher.matches()) {
					UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_ip), Toast.LENGTH_SHORT);
					return;
				}
			}
			
			KitchenPrinterList kitchenData = new KitchenPrinterList();
			kitchenData.setCrud(DB_UPDATE);
			kitchenData.setKchnPrintUid(iterData.getPrinterUID());
			kitchenData.setKchnPrintMdl(iterData.getPrinterModel());
			kitchenData.setKchnPrintNm(iterData.getPrinterName());
			kitchenData.setKchnPrintIp(iterData.getPrinterIP());
			kitchenData.setKchnPrintPort(iterData.getPrinterPort());
			kitchenData.setKchnPrintCom(iterData.getComPort());
			kitchenData.setBasicPrintYn("N");
			kitchenData.setPosLnkTp(iterData.getPrinterNetWay());
			kitchenData.setBillPrintYn(iterData.isBillPrint() ? "Y" : "N");
			kitchenData.setRcptPrintYn(iterData.isReceitpPrint() ? "Y" : "N");
			kitchenData.setUseYn(iterData.isUsingPrinter() ? "Y" : "N");
			
			vecKitchenPrinterList.add(kitchenData);
		}
		
		toggleLoading();
		DataManager.getInstance().postPosOptionProductPrinter(vecKitchenPrinterList, false, (IDataTransferListener)m_context);
	}
	
	/**
	 * Set when an insert is queued and read when a save result comes back, to choose between the
	 * "added" and the "saved" message.
	 */
	private void setKitchenAddSave(boolean isKitchenAddSave) {
		synchronized (this) {
			m_isKitchenAddSave = isKitchenAddSave;
		}
	}
	
	public boolean isKitchenAddSave() {
		synchronized (this) {
			return m_isKitchenAddSave;
		}
	}
	
	
	/**
	 * Closes the loading popup opened before the post. On success the current kitchen rows become
	 * the new snapshot, so later edits are compared against them. Error code 100 gets its own
	 * toast; on any failure the list is redrawn from the current rows.
	 */
	public void notifyResponseData(boolean bSuccess, int nCode) { 
		
		toggleLoading();
		if (bSuccess) {
			m_SaveKitchenPrinterData = cloneKitchenPrinterData(m_curKitchenPrinterData);
			if (m_isKchnPrinterChangeYn) { 
				AbstractDialog dlg = new SettingKitchenPrinterNotiDialog(m_context);
				dlg.uiDrawMsgBox();
				if ( isKitchenAddSave() ) {
					dlg.setMessage(getContext().getString(R.string.str_dlg_pos_kchn_add_save_text));
					setKitchenAddSave(false);
				}
				else {
					m_isKchnPrinterChangeYn = false;
					dlg.setMessage(getContext().getResources().getString(R.string.str_dlg_pos_kchn_save_text));
				}
				UIUtility.showToast(m_context, getContext().getString(R.string.success_setting_save), Toast.LENGTH_SHORT);
				dlg.show();
			}
		}
		else {
			if ( nCode == 100 ) {
				UIUtility.showToast(m_context, "동일한 프린터가 등록이 되있습니다.", Toast.LENGTH_SHORT);
			}
			m_kchnAdapter.notifyDataSetChanged();
		}

		setSavingBtnEnableState();
		
	}
	
	/**
	 * Shows the popup when none is open and closes it otherwise, so calls must come in pairs: one
	 * before each post and one when its result arrives.
	 */
	private void toggleLoading() {
		if (m_adLoadingDialog != null) {
			m_adLoadingDialog.close(-1);
			m_adLoadingDialog = null;
		}
		else {
			m_adLoadingDialog = new LoadingPopup(m_context, null);
			m_adLoadingDialog.setTitleText("Loading");
			m_adLoadingDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_LOADING_POPUP);
			m_adLoadingDialog.uiDrawMsgBox();
			m_adLoadingDialog.show();
		}
	}
	
	/**
	 * Steps the list one row up, clamped at row 0, and re-evaluates the scroll buttons for the new
	 * first row.
	 */
	public void scrollUp() {
		int nextIndex = m_listViewPrinter.getFirstVisiblePosition() - 1;
		if(nextIndex < 0)	nextIndex = 0;
		m_listViewPrinter.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}
	public void scrollDown() {
		int nextIndex = m_listViewPrinter.getFirstVisiblePosition() + 1;
		m_listViewPrinter.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}
	/**
	 * The first visible position is never negative, so this always jumps to row 0.
	 */
	public void pageUp() {
		int nextIndex = m_listViewPrinter.getFirstVisiblePosition();
		if( nextIndex >= 0)	nextIndex = 0;
		m_listViewPrinter.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}
	
	/**
	 * Jumps to the adapter count, one past the last row; with 12 rows the handler then sees 12 +
	 * LIST_MAX_ITEM_COUNT >= 12 and disables the bottom buttons.
	 */
	public void pageDown() {
		int nextIndex = m_listViewPrinter.getFirstVisiblePosition();
		if( nextIndex < m_kchnAdapter.getCount() )	nextIndex = m_kchnAdapter.getCount();
		m_listViewPrinter.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}
	
	private void setTopEnable(boolean enable) {
		if(m_llScroll != null) {
			m_llScroll.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(enable);
			m_llScroll.findViewById(R.id.IB_SCROLL_TOP).setEnabled(enable);
		}
	}
	
	private void setBottomEnable(boolean enable) {
		if(m_llScroll != null) {
			m_llScroll.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(enable);
			m_llScroll.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(enable);
		}
	}
	
	/**
	 * arg1 carries the intended first visible row for m_hScrollBtnEnabler.
	 */
	private Message genMsg(int index) {
		Message msg = new Message();
		msg.arg1 = index;
		return msg;
	}
	
	/**
	 * Bound to the looper of the thread that builds this view. Top buttons are off at row 0;
	 * bottom buttons are off once the page reaches the last row: with 12 rows, 8 per page and arg1
	 * = 4, 4 + 8 >= 12 disables them.
	 */
	Handler m_hScrollBtnEnabler = new Handler() {
		public void handleMessage(Message msg) {
			
			setTopEnable(true);
			setBottomEnable(true);
			
			if (msg.arg1 <= 0) {
				setTopEnable(false);
			}
			
			if (msg.arg1 + LIST_MAX_ITEM_COUNT >= m_kchnAdapter.getCount()) {
				setBottomEnable(false);
			}
		}
	};
 
	/**
	 * Walks the view tree depth first and applies the same state to every view below the given
	 * one.
	 */
	public void enableDisableView(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			for (int idx = 0; idx < group.getChildCount(); idx++) {
				enableDisableView(group.getChildAt(idx), enabled);
			}
		}
	}
	
	OnClickListener m_onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Trace.Debug(">> onClickListener()");
			switch (v.getId()) {
			case R.id.IB_SCROLL_FIRST_TOP:
				pageUp();
				break;
			case R.id.IB_SCROLL_TOP:
				scrollUp();
				break;
			case R.id.IB_SCROLL_BOTTOM:
				scrollDown();
				break;
			case R.id.IB_SCROLL_LAST_BOTTOM:
				pageDown();
				break;
			
			// With an add pending, the pending printer is queued and a yes/no box asks to send it
			// instead of opening another add dialog; otherwise one add dialog is opened unless one
			// is already showing.
			case R.id.BT_ADDITIONAL:
				if(m_isKchnPrinterAddYn) {
					setSaveKitchenArray();
					((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_SETTING_KITCHENPRINT, 
							IUiConstants.MSGBOX_TYPE_YES_NO,
							getResources().getString(R.string.str_dlg_pos_kchn_setting_title),
							getResources().getString(R.string.str_dlg_pos_kchn_setting_desc),
							getResources().getString(R.string.yes),
							getResources().getString(R.string.no),
							0);
					return;
				}
				if( mAddKchnPrintDialog != null && mAddKchnPrintDialog.isShowing() ) {
					return;
				}
				
				mAddKchnPrintDialog = new AddKchnPrintDialog(getContext(), m_SaveKitchenPrinterData, (IMsgBoxListener)m_context);
				mAddKchnPrintDialog.show();
				break;
			case R.id.BT_SAVING_SETTINGS:
				// The flags are copied first because the saving calls below recompute or clear the
				// fields.
				boolean isDeviceChangeYn = m_isDeviceChangeYn;
				boolean isKchnPrinterChangeYn = m_isKchnPrinterChangeYn;
				boolean isKchnPrinterAddYn = m_isKchnPrinterAddYn;
				
				//중복된 포트가 있는지 확인
				if (isDeviceChangeYn || isKchnPrinterChangeYn || isKchnPrinterAddYn) {
					if (isDuplicatedComPort()) {
						((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, 
								IUiConstants.MSGBOX_TYPE_OK,
								m_context.getResources().getString(R.string.setting_pos_option),
								m_context.getResources().getString(R.string.str_dlg_pos_rcpt_setting_msg_duplicate_port), 
								m_context.getResources().getString(R.string.str_ok), "", 
								0);
						return;
					}
				}
				
				// Receipt settings are saved only when a receipt model is known; otherwise a
				// dialog asks for one.
				if (isDeviceChangeYn) {
					if(strReceiptComboModel != null && !strReceiptComboModel.isEmpty()) {
						savingUserSettingsAtDBData();
						setSavingBtnEnableState();
					}else{
						AbstractDialog dlg = new SettingKitchenPrinterNotiDialog(m_context);
						dlg.uiDrawMsgBox();
						dlg.setTitleText(getContext().getString(R.string.str_dlg_pos_kchn_setting_title));
						dlg.setMessage(getContext().getString(R.string.str_dlg_pos_rcpt_setting_msg_model_empty));
						dlg.show();
					}
				}
				if (isKchnPrinterChangeYn) {
					// Clearing the add-save marker makes the response dialog show the plain
					// "saved" message for this update.
					setKitchenAddSave(false);
					requestRegisterKchnPrint();
				}
				
				if(isKchnPrinterAddYn) {
					setSaveKitchenArray();
					((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_SETTING_KITCHENPRINT, 
							IUiConstants.MSGBOX_TYPE_YES_NO,
							getResources().getString(R.string.str_dlg_pos_kchn_setting_title),
							getResources().getString(R.string.str_dlg_pos_kchn_setting_desc),
							getResources().getString(R.string.yes),
							getResources().getString(R.string.no),
							0);
					
					// The add flag is cleared here, while the request queued above waits for the
					// answer to the yes/no box.
					m_isKchnPrinterAddYn = false;
					
				}
				break;
				
			}
		}
	};
	
	private IOnComboBoxActionListener m_onComboBoxListener = new IOnComboBoxActionListener() {
		@Override
		public void onShowComboBox() throws ComponentException {
		}

		@Override
		public void onSelectedItem(int id, int index) throws ComponentException {
			switch (id) {
			case R.id.CB_PRINTER_MODEL:
				m_comboReceiptPrinterModel.setText(m_strPrinterModel[index]);
				break;
			}
			setSavingBtnEnableState();
		}

		@Override
		public void onCloseComboBox() throws ComponentException {
		}
	};
	
	@Override
	public void onListItemDataChange() {
		Trace.Debug(">> onListItemDataChange()");
		m_isKchnPrinterChangeYn = false;
		m_isDeviceChangeYn = false;
		for(int i = 0; i < m_curKitchenPrinterData.size() ; i++) {
			if(m_SaveKitchenPrinterData.size() > i) {
				String strPrinterName = m_SaveKitchenPrinterData.get(i).getPrinterName();
				String strModel = m_SaveKitchenPrinterData.get(i).getPrinterModel();
				String strPrinterIP = m_SaveKitchenPrinterData.get(i).getPrinterIP();
				String strPort = String.valueOf(m_SaveKitchenPrinterData.get(i).getPrinterPort());
				String strComPort = m_SaveKitchenPrinterData.get(i).getComPort();
				boolean isUseYn = m_SaveKitchenPrinterData.get(i).isUsingPrinter();
				boolean isBillYn = m_SaveKitchenPrinterData.get(i).isBillPrint();
				boolean isRectYn = m_SaveKitchenPrinterData.get(i).isReceitpPrint();
			
				if (strPrinterName == null && strModel == null) {
					strModel = "";
				}
				if (strPrinterIP == null) {
					strPrinterIP = "";
				}
				if (strPort == null) {
					strPort = "";
				}
				if (strComPort == null) {
					strComPort = "";
				} 
				
				if(!strPrinterName.equals(m_curKitchenPrinterData.get(i).getPrinterName())) {
					m_isKchnPrinterChangeYn = true;
					break;
				}
				if(!strModel.equals(m_curKitchenPrinterData.get(i).getPrinterModel())) {
					m_isKchnPrinterChangeYn = true;
					break;
				}
				if(!strPrinterIP.equals(m_curKitchenPrinterData.get(i).getPrinterIP())) {
					m_isKchnPrinterChangeYn = true;
					break;
				}
				if(!strPort.equals(m_curKitchenPrinterData.get(i).getPrinterPort())) {
					m_isKchnPrinterChangeYn = true;
					break;
				}
				if(!strComPort.equals(m_curKitchenPrinterData.get(i).getComPort())) {
					m_isKchnPrinterChangeYn = true;
					break;
				}
				if(isUseYn != m_curKitchenPrinterData.get(i).isUsingPrinter()) {
					m_isKchnPrinterChangeYn = true;
					break;
				}
				if(isBillYn != m_curKitchenPrinterData.get(i).isBillPrint()) {
					m_isKchnPrinterChangeYn = true;
					break;
				}
				if(isRectYn != m_curKitchenPrinterData.get(i).isReceitpPrint()) {
					m_isKchnPrinterChangeYn = true;
					break;
				}
			}
		}
		
		for (int i = 0; i < m_curReceiptPrinterData.size(); i++) { 
			if(m_curReceiptPrinterData.size() > i) {
					isReceiptUseYn = m_curReceiptPrinterData.get(i).isUsingPrinter();
					isReceiptBillYn = m_curReceiptPrinterData.get(i).isBillPrint();
					isReceiptRectYn = m_curReceiptPrinterData.get(i).isReceitpPrint(); 
					strReceiptComboModel = m_curReceiptPrinterData.get(i).getPrinterModel();
					strReceiptComport = m_curReceiptPrinterData.get(i).getComPort();
					strReceiptNetWay = m_curReceiptPrinterData.get(i).getPrinterNetWay();
				if (strReceiptComboModel == null) {
					strReceiptComboModel = "";
				}				
				
				if(isReceiptUseYn != m_dbData.isRcptPrintKchnPrintUseYn()) {
					m_isDeviceChangeYn = true;
					break;
				}
				if(isReceiptBillYn != m_dbCfgData.isPrntrPpsCalc()) {
					m_isDeviceChangeYn = true;
					break;
				}
				// A changed receipt-print flag on the first row counts as a change only when the
				// model also differs from the stored code.
				if(isReceiptRectYn != m_dbData.isRcptPrintYn()) { 
					if(i == 0) {
						String strRcptPrintCD;
						if(m_dbData.getRcptPrintCd() == null) {
							strRcptPrintCD = "";
						}else {
							strRcptPrintCD =m_dbData.getRcptPrintCd();
						}
						
						if(!strReceiptComboModel.equals(strRcptPrintCD)) {
							m_isDeviceChangeYn = true;
						}
					}else {
						m_isDeviceChangeYn = true;
					}
					break;
				}
				
				if (strReceiptComport == null) {
					strReceiptComport = "";
				}
				if(!strReceiptComport.equals(m_dbCfgData.getRcpPrintComport())) { 
					m_isDeviceChangeYn = true;
				}
				String strRcptPrintCD;
				if(m_dbData.getRcptPrintCd() == null ) {
					strRcptPrintCD = "";
				}else {
					strRcptPrintCD =m_dbData.getRcptPrintCd();
				}
				

				if(!strReceiptComboModel.equals(strRcptPrintCD)) { 
					m_isDeviceChangeYn = true;
					break;
				}
				// Link type and port must agree: "U" with a COM or BT port, "S" without "COM", or
				// "B" with anything but exactly "BT" counts as changed, for example "S" with
				// "USB".
				if((strReceiptNetWay.equals("U") && (strReceiptComport.contains("COM") || strReceiptComport.contains("BT")))|| (strReceiptNetWay.equals("S") && !strReceiptComport.contains("COM")) || (strReceiptNetWay.equals("B") && !strReceiptComport.equals("BT"))){
					m_isDeviceChangeYn = true;
				}
			}
		}
		
		// The flags are combined directly rather than through setSavingBtnEnableState, so the
		// values just computed are not recalculated.
		boolean isChanged = m_isKchnPrinterChangeYn | m_isDeviceChangeYn | m_isKchnPrinterAddYn;
		SettingPage.setSubViewValueChange(isChanged);
		m_btnSaving.setEnabled(isChanged);
	}
	
	
	/**
	 * Collects ports in a map used as a set and returns true at the first repeat. The receipt port
	 * is always counted, kitchen ports only for "S" rows, then the two stored device ports unless
	 * they are "USB". For example, a receipt printer and a serial kitchen printer both on "COM1"
	 * return true.
	 */
	private boolean isDuplicatedComPort() {
		HashMap<String, String> hsCheckPort = new HashMap<String, String>();
		
		//영수증 프린터 검색 
		for(int i = 0; i < m_curReceiptPrinterData.size() ; i++) {
			if(m_curReceiptPrinterData.size() > i) {
				if(hsCheckPort.containsKey(m_curReceiptPrinterData.get(i).getComPort())) {
					return true;
				}else {
					hsCheckPort.put(m_curReceiptPrinterData.get(i).getComPort(),m_curReceiptPrinterData.get(i).getComPort());
				}
			}
		}
		
		//주방 프린터 검색 
		for(int i = 0; i < m_curKitchenPrinterData.size() ; i++) {
			if("S".equals(m_curKitchenPrinterData.get(i).getPrinterNetWay())) {
				if(hsCheckPort.containsKey(m_curKitchenPrinterData.get(i).getComPort())) {
					return true;
				}else {
					hsCheckPort.put(m_curKitchenPrinterData.get(i).getComPort(),m_curKitchenPrinterData.get(i).getComPort());
				}
			}
		}
		
		if(!"USB".equals(m_dbData.getSnpdPort())) {
			if(hsCheckPort.containsKey(m_dbData.getSnpdPort())) {
				return true;
			}else {
				hsCheckPort.put(m_dbData.getSnpdPort(), m_dbData.getSnpdPort());
			}
		} 
		// This port is the last one checked, so it is compared but not added to the map.
		if(!"USB".equals(m_dbData.getCidPort())) {
			if(hsCheckPort.containsKey(m_dbData.getCidPort())) {
				return true;
			}
		}
		
		return false;
	}
}
