package com.skt.myshop.home.component;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStoreCfg;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

/**
 * Base options panel of the settings page. It loads values from DStorePos and DStorePosCfg,
 * enables Save only while the screen differs from them, and writes them back on Save.
 */
public class SettingOptionBaseView extends LinearLayout {
	/** Pdt. Visible Type. index 0 => 기본, index 1 => 확장 */
	private static final String[] PDT_VISIBLE_TYPE = {"기본", "확장"};
	/** Pdt. Classification Type. */
	private static final String[] PDT_CLASSIFICATION_TYPE = {"대분류/중분류 보기", "대분류만 보기"};
	/** 바코드유형 Content */
	private static final String[] BARCODE_TYPE = {"13자리 (금액5자리)", "13자리 (금액6자리)",
												  "18자리 (금액5자리)", "18자리 (금액6자리)"};
	/** 바코드규격 Content */
	private static final String[] BARCODE_DESC = {"저울코드(2) + 품목코드(5) + 금액(5) + Check Digit(1)",
												  "저울코드(2) + 품목코드(4) + 금액(6) + Check Digit(1)",
												  "저울코드(2) + 품목코드(5) + 중량(5) + 금액(5) + Check Digit(1)",
												  "저울코드(2) + 품목코드(4) + 중량(5) + 금액(6) + Check Digit(1)"};
	
	private Context m_context;
	/********* View *********/
	private RadioGroup m_rbGroupLine1;					 //결제방식 선택
    private LinearLayout m_llRate;                       //부가세율/팁율 layout
    private CheckBox m_cbClassification;				 //분류 설정 대분류
    private CheckBox m_cbCustomCount;					 //고객 등록 설정
    private ComboBox m_comboThirteen;					 //바코드유형
    private ComboBox m_comboClassification;				 //분류 표시 유형
    private ComboBox m_combPdtDspTp;					 //상품표시유형 기본/확장
    private FontTextView m_tvBarcodeDesc;				 //바코드유형 주석
    private CheckBox m_cbUseBarcode;					 //바코드사용유무
    private FontButton m_btnHelp;						 //바코드 도움말
    /** ET_VATRATE 부가세율, ET_TIPRATE 팁율 */
    private EditTextEx m_etVatRate, m_etTipRate;
    private EditTextEx[] m_arrEditBoxs;
    private String[] m_arrString;
    /** 실적등록방식 group */
    private RadioGroup m_rgRealization;
    /** 실적등록 layout */
    private LinearLayout m_llRealization;
    
    /**
     * Holds 0 or 1 to mirror the customer count checkbox, and is compared with the stored code.
     */
    private int  m_nSavedUsingCstCountTypeId;			//고객등록설정
    private int  m_nSavedRealizationTypeId;				//저장된 실적 등록 방식
    
	private String m_strBarcodeDesc = "";
	private String  m_strBarcodeType = "";
	private String m_strClaasificationType = "";
	
	private FontButton m_btnSaving;
	private DStorePos m_dbData;	
	private DStorePosCfg m_dbCfgData;

	private ImageView m_ivDividerRate;
	private ImageView m_ivDividerBarcode;
	private LinearLayout m_llBarcode;

	/**
	 * Radio id of the last saved payment type. The comparison checks it against the currently
	 * checked id, and a save updates it.
	 */
	private int  m_nSavedPaingTypeId;
	/**
	 * Code of the product display type last accepted by the server, "0" for basic or "1" for
	 * extended. It is kept apart from m_dbData.
	 */
	private String m_strPdtDspTp = "0";
	private RadioGroup m_rgRsvDisplay;		//예약최대표시설정 group 
	private RadioGroup m_rgRsvOdrNumDisplay; //예약주문번호출력설정 group
	private RadioButton m_rbRsvOdrNumDisplayUnused;
	private FontTextView m_tvRsvOdrNumDisplayUnused;
	private FontTextView m_tvRsvOdrNumDisplayUnusedDisc;
	private int m_nRsvDisplayId;
	private int m_nRsvOdrNumDisplayId;
	
	/**
	 * dbData and cfgDbData are read immediately while the view is built, so both must be set.
	 */
	public SettingOptionBaseView(Context context, DStorePos dbData, DStorePosCfg cfgDbData) {
		super(context);
		
		m_context = context;	
		m_dbData = dbData;		
		m_dbCfgData = cfgDbData;
        initView();
	}
	
	private void initView() {		
		LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_opt_base, this);
		
		Resources r = getResources();
		
		m_rbGroupLine1 = (RadioGroup)findViewById(R.id.RG_ITEM_1);
		
		// 부가서비스 layout 설정
		m_llRate = (LinearLayout)findViewById(R.id.LL_ITEM_ADDED_RATE);
		
		// 부가서비스 set text
		m_etVatRate = (EditTextEx)findViewById(R.id.ET_VATRATE);
		m_etTipRate = (EditTextEx)findViewById(R.id.ET_TIPRATE);
		
		// 부가세율 divider
		m_ivDividerRate = (ImageView)findViewById(R.id.divider_rate);
		
		// 부가서비스 사용여부 설정에 따른 flag visible 설정
		if(CONFIG.FLAG_COUPON_STAMP_ENABLE) {
			m_llRate.setVisibility(View.VISIBLE);
			m_ivDividerRate.setVisibility(View.VISIBLE);
		}
		
		// 부가서비스 text set object
		EditTextEx[] arrEditBoxs = {m_etVatRate, m_etTipRate};
		m_arrEditBoxs = arrEditBoxs;
		
		// 부가서비스 string set object
		String[] arrStrEdits = {
								String.valueOf((int)m_dbData.getVatRt()), // Set VatRt value
								String.valueOf((int)m_dbData.getTipRt()), // Set TipRt value
								};	
		m_arrString = arrStrEdits;		
			
		// CID 사용 여부 항목 Hide
		View ll2Line4Item = findViewById(R.id.CV_CID_USE);
		// INVISIBLE hides the CID row but keeps its space in the layout, unlike GONE.
		FontTextView tv = (FontTextView)ll2Line4Item.findViewById(R.id.TV_ITEM_NAME);
		tv.setText(r.getString(R.string.opt_delivery_cid_use_yn));
		ll2Line4Item.setVisibility(View.INVISIBLE);
				
		View llClassification = findViewById(R.id.CV_CLASSIFICATION);
		tv = (FontTextView)llClassification.findViewById(R.id.TV_ITEM_NAME);
		tv.setText(r.getString(R.string.opt_sector_setting));
		m_cbClassification = (CheckBox)llClassification.findViewById(R.id.CB_CHCKING_ITEM);
		m_cbClassification.setVisibility(View.GONE);
		
		View llCUSTOMCOUNT= findViewById(R.id.CV_CUSTOMCOUNT);
		tv = (FontTextView)llCUSTOMCOUNT.findViewById(R.id.TV_ITEM_NAME);
		tv.setText(r.getString(R.string.opt_order_customer_count));
		m_cbCustomCount = (CheckBox)llCUSTOMCOUNT.findViewById(R.id.CB_CHCKING_ITEM);
		
		// 상품표시유형에 대한 저장 데이터 적용
		m_strPdtDspTp = DStoreCfg.getInstance(m_context).getPdtDspTp();

		// 상품표시유형 combo box object map
		m_combPdtDspTp = (ComboBox)findViewById(R.id.CB_PDT_VISIBLE_COUNT);
		
		if(!CONFIG.FLAG_DELIVERY_ENABLE) {
			findViewById(R.id.LL_ITEM_2).setVisibility(View.GONE);
		}
		
		m_comboClassification = (ComboBox)findViewById(R.id.CB_CLASSIFICATION);

		// 바코드사용 layout 설정
		View llBARCODELine = findViewById(R.id.CV_BARCODE);
		
		// 바코드사용 divider object map
		m_ivDividerBarcode = (ImageView)findViewById(R.id.divider_barcode);
		
		// 바코드사용 layout object map
		m_llBarcode = (LinearLayout)findViewById(R.id.LL_ITEM_BARCODE);
		
		// type item set label 바코드사용
		tv = (FontTextView)llBARCODELine.findViewById(R.id.TV_ITEM_NAME);
		tv.setText(r.getString(R.string.opt_barcode_use));
		// 바코드사용 check box
		m_cbUseBarcode = (CheckBox)llBARCODELine.findViewById(R.id.CB_CHCKING_ITEM);
		
		// 바코드규격 선택 combo box object map
		m_comboThirteen = (ComboBox)findViewById(R.id.CB_THIRTEEN); 
		// 바코드도움말 button object map
		m_btnHelp = (FontButton)findViewById(R.id.BTN_HELP);
		m_btnHelp.setOnClickListener(m_onClickListener); 
		// 바코드도움말 text view object map
		m_tvBarcodeDesc = (FontTextView)findViewById(R.id.TV_BARCODE_CONTENT); 
		
		// 부가서비스 사용 여부 설정에 따른 barcode option 사용 노출 여부 표시
		if(!CONFIG.FLAG_COUPON_STAMP_ENABLE) {
			m_ivDividerBarcode.setVisibility(View.GONE);
			m_llBarcode.setVisibility(View.GONE);
		}
		
		// 실적 등록 radio group set (카드번호 설정)
		m_rgRealization = (RadioGroup)findViewById(R.id.RG_ITEM_REALIZATION);
		
		// 실적 등록 layout set (카드번호 설정)
		m_llRealization = (LinearLayout)findViewById(R.id.LL_REALIZATION);
		
		// 부가서비스 사용 여부 설정에 따른 Realization option 사용 노출 여부 표시
		if(!CONFIG.FLAG_COUPON_STAMP_ENABLE) {
			m_llRealization.setVisibility(View.GONE);
		}
		
		m_rgRsvDisplay = (RadioGroup)findViewById(R.id.RG_GROUP_RSV_DISPLAY);
		m_rgRsvOdrNumDisplay = (RadioGroup)findViewById(R.id.RG_GROUP_RSV_ODR_NUM_DISPLAY);
		m_rbRsvOdrNumDisplayUnused = (RadioButton)findViewById(R.id.RADIO_RSV_ODR_NUM_DISPLAY_UNUSED);
		m_tvRsvOdrNumDisplayUnused = (FontTextView)findViewById(R.id.TV_RSV_ODR_NUM_DISPLAY_UNUSED);
		m_tvRsvOdrNumDisplayUnusedDisc = (FontTextView)findViewById(R.id.TV_RSV_ODR_NUM_DISPLAY_UNUSED_DISCRIPTION);
		
		// 하단 설정 저장 버튼 div view object map.
		View viewSaving = findViewById(R.id.VIEW_SAVING);
	
		// 하단 설정 저장 button logic set init.
		viewSaving.findViewById(R.id.BT_DELETE).setVisibility(View.GONE);
		viewSaving.findViewById(R.id.BT_ADDITIONAL).setVisibility(View.GONE);
		m_btnSaving = (FontButton)viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
		m_btnSaving.setEnabled(false);
		m_btnSaving.setOnClickListener(m_onClickListener);
		
		// 옵션 configration View display 되는 순간 init set value call func.	
		initViewDBSetting();
	}

	/**
	 * Configuration View display 되는 순간 Database 설정값 불러오는 함수 INIT
	 */
	private void initViewDBSetting() {
		//Paied table set value
		if (m_dbData.getSaleTpCd() == null || "DPMT".equals(m_dbData.getSaleTpCd())) {
			m_nSavedPaingTypeId = R.id.RADIO_PAIED_LATER;
			m_llRate.setEnabled(false);
			m_etVatRate.setEnabled(false);
			m_etTipRate.setEnabled(false);
		} else if ("CAT".equals(m_dbData.getSaleTpCd())){
            m_nSavedPaingTypeId = R.id.RADIO_PAIED_CATMODE;
            m_llRate.setEnabled(true);
	        m_etVatRate.setEnabled(true);
	        m_etTipRate.setEnabled(true);
		} else {
			m_nSavedPaingTypeId = R.id.RADIO_PAIED_BEFORE;
			m_llRate.setEnabled(false);
			m_etVatRate.setEnabled(false);
			m_etTipRate.setEnabled(false);
		}

		// m_arrString and m_arrEditBoxs are parallel: index 0 is VAT and index 1 is tip. A null
		// entry clears the field.
		for (int i = 0; i < m_arrString.length; i++) {
			if (m_arrString[i] != null) {
				m_arrEditBoxs[i].setText(m_arrString[i]);
			} else {
				m_arrEditBoxs[i].setText("");
			}
		}
		
		// Null or "1" selects card realization. Any other code selects barcode realization, which
		// saving writes back as "2".
		if (m_dbData.getOdrInptPrcsTp() == null || "1".equals(m_dbData.getOdrInptPrcsTp())) {
			m_nSavedRealizationTypeId = R.id.RADIO_CARD_REALIZATION;
		} else {
			m_nSavedRealizationTypeId = R.id.RADIO_BARCODE_REALIZATION;
		}
		
		//set reload page
		m_rbGroupLine1.check(m_nSavedPaingTypeId);
		m_cbUseBarcode.setChecked(m_dbData.isWtBcdUseYn());
		m_comboThirteen.setEnabled(m_dbData.isWtBcdUseYn());
		m_tvBarcodeDesc.setEnabled(m_dbData.isWtBcdUseYn());
		m_btnHelp.setEnabled(m_dbData.isWtBcdUseYn());
		m_rgRealization.check(m_nSavedRealizationTypeId);
		
		if (m_dbData.getCstCntUseTp() == null || "0".equals(m_dbData.getCstCntUseTp())) {
			m_cbCustomCount.setChecked(false);
			m_nSavedUsingCstCountTypeId = 0;
		} else {
			m_cbCustomCount.setChecked(true);
			m_nSavedUsingCstCountTypeId = 1;
		}	
		
		/** Combo Item initialize 및 Action listener 적용 */
		try {
			// 상품표시유형 combo box item 추가후 set listener
			m_combPdtDspTp.removeAllItems();
			for(String strPdtVisible : PDT_VISIBLE_TYPE) {
				m_combPdtDspTp.addItem(strPdtVisible);
			}
			m_combPdtDspTp.setOnComboBoxActionListener(CB_ACTION_LISTENER_PDT_DSP_TP);
			// 최종 자신이 선택한 항목으로 복원
			m_combPdtDspTp.setSelectedIndex(getSelectPdtDspTpIndex());
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		
		// The barcode type holds the raw stored code. A code outside "1" to "4" leaves the combo
		// text and m_strBarcodeDesc as they were.
		m_strBarcodeType = m_dbData.getWtBcdTp();
		
		try {
			//바코드유형 추가후 combo box set listener
			m_comboThirteen.removeAllItems();
			for(String strPdtVisible : BARCODE_TYPE) {
				m_comboThirteen.addItem(strPdtVisible);
			}
			m_comboThirteen.setOnComboBoxActionListener(m_comboboxActionListener);
			if("1".equals(m_dbData.getWtBcdTp())) {
				m_comboThirteen.setText(BARCODE_TYPE[0]);
				m_strBarcodeDesc = "저울코드(2) + 품목코드(5) + 금액(5) + Check Digit(1)";
		    } else if("2".equals(m_dbData.getWtBcdTp())) {
		    	m_comboThirteen.setText(BARCODE_TYPE[1]);
		    	m_strBarcodeDesc = "저울코드(2) + 품목코드(4) + 금액(6) + Check Digit(1)";
		    } else if("3".equals(m_dbData.getWtBcdTp())) {
		    	m_comboThirteen.setText(BARCODE_TYPE[2]);
		    	m_strBarcodeDesc = "저울코드(2) + 품목코드(5) + 중량(5) + 금액(5) + Check Digit(1)";
		    } else if("4".equals(m_dbData.getWtBcdTp())) {
		    	m_comboThirteen.setText(BARCODE_TYPE[3]);
		    	m_strBarcodeDesc = "저울코드(2) + 품목코드(4) + 중량(5) + 금액(6) + Check Digit(1)";
		    }
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		
		m_strClaasificationType = m_dbCfgData.getDftCtgDsp();
		
		try {
			//분류 표시 유형 추가후 combo box set listener
			m_comboClassification.removeAllItems();
			for(String strPdtVisible : PDT_CLASSIFICATION_TYPE) {
				m_comboClassification.addItem(strPdtVisible);
			}
			m_comboClassification.setOnComboBoxActionListener(m_comboboxActionListener);
			// Only "1" shows both levels. Null or any other code shows major categories only, and
			// saving then writes "2".
			if("1".equals(m_dbCfgData.getDftCtgDsp())) {
				m_comboClassification.setText(PDT_CLASSIFICATION_TYPE[0]);
		    } else {
				m_comboClassification.setText(PDT_CLASSIFICATION_TYPE[1]);
		    }
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		
		m_tvBarcodeDesc.setText(m_strBarcodeDesc);

		//예약최대표시설정 DB값 체크
		if(!m_dbCfgData.isOutOdr()){
			m_nRsvDisplayId = R.id.RADIO_RSV_DISPLAY_UNUSED;
			setEnableRsvNumDisplayButton(true);
		}else{
			m_nRsvDisplayId = R.id.RADIO_RSV_DISPLAY_USE;
			setEnableRsvNumDisplayButton(false);
		}
		m_rgRsvDisplay.check(m_nRsvDisplayId);
		
		//예약주문번호출력설정 DB값 체크 ,TRUE:출력함, FALSE:출력안함
		if(!m_dbCfgData.isRsvOdrNumPrint()){
			m_nRsvOdrNumDisplayId = R.id.RADIO_RSV_ODR_NUM_DISPLAY_UNUSED;
		}else{
			m_nRsvOdrNumDisplayId = R.id.RADIO_RSV_ODR_NUM_DISPLAY_USE;
		}
		m_rgRsvOdrNumDisplay.check(m_nRsvOdrNumDisplayId);
		
		//config data init
		m_rbGroupLine1.setOnCheckedChangeListener(m_raidoSelListener);
		m_rgRealization.setOnCheckedChangeListener(m_raidoSelListener);
		m_rgRsvDisplay.setOnCheckedChangeListener(m_raidoSelListener);
		m_rgRsvOdrNumDisplay.setOnCheckedChangeListener(m_raidoSelListener);
		m_cbCustomCount.setOnCheckedChangeListener(m_checkingLinstenr);
		m_cbUseBarcode.setOnCheckedChangeListener(m_checkingLinstenr);
		m_etTipRate.addTextChangedListener(m_txtWatcher);
		m_etVatRate.addTextChangedListener(m_txtWatcher);
		
		//init btn logic
		m_btnSaving.setEnabled(false);
	}

	/** ComboBox, 상품표시유형 Selected Action Listener */
	private IOnComboBoxActionListener CB_ACTION_LISTENER_PDT_DSP_TP = new IOnComboBoxActionListener() {
		@Override
		public void onShowComboBox() throws ComponentException {}
		@Override
		public void onSelectedItem(int nId, final int nIndex) throws ComponentException {
			int nSelectIndex = getSelectPdtDspTpIndex();
			Trace.Debug("++ nSelectIndex = %d, nIndex = %d", nSelectIndex, nIndex);
			if(nIndex != nSelectIndex) {
				// 팝업 노출 및 선택 확인 후처리
				showPopupPdtDspTpSave(nIndex);
			}
		}
		@Override
		public void onCloseComboBox() throws ComponentException {}
	};
	
	
	/**
	 * Shared by the barcode type and classification combos, which are told apart by view id. A
	 * barcode index maps to code index + 1, so index 2 gives "3" with the 18-digit weight layout.
	 * Classification index 0 gives "1" and any other index gives "2".
	 */
	private IOnComboBoxActionListener m_comboboxActionListener = new IOnComboBoxActionListener() {
		
		@Override
		public void onShowComboBox() throws ComponentException {}
		
		@Override
		public void onSelectedItem(int nId, int nIndex) throws ComponentException {
			if(nId == m_comboThirteen.getId()) {
				m_comboThirteen.setText(BARCODE_TYPE[nIndex]);
				m_strBarcodeDesc = BARCODE_DESC[nIndex];
				if(nIndex == 0) {
					m_strBarcodeType = "1";
			    } else if(nIndex == 1) {
			    	m_strBarcodeType = "2";
			    } else if(nIndex == 2) {
			    	m_strBarcodeType = "3";
			    } else if(nIndex == 3) {
			    	m_strBarcodeType = "4";
			    }
				m_tvBarcodeDesc.setText(m_strBarcodeDesc);
			} else if (nId == m_comboClassification.getId()) {
				m_comboClassification.setText(PDT_CLASSIFICATION_TYPE[nIndex]);
				if(nIndex == 0) {
					m_strClaasificationType = "1";
				} else {
					m_strClaasificationType = "2";
				}
			}
			setSavingBtnEnableState();
		}
		
		@Override
		public void onCloseComboBox() throws ComponentException {}
	};
	
	// config condition radio handler
	RadioGroup.OnCheckedChangeListener m_raidoSelListener = new RadioGroup.OnCheckedChangeListener() {
		
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			setSavingBtnEnableState();
				
			//part 1 결제방식 선택
			if(group == m_rbGroupLine1) {
				// CAT 모드에서만 부가세율/팁율 입력 활성화
				if (m_rbGroupLine1.getCheckedRadioButtonId() == R.id.RADIO_PAIED_CATMODE) {					
					m_llRate.setEnabled(true);
					m_etVatRate.setEnabled(true);
					m_etTipRate.setEnabled(true);
				} else {
					m_llRate.setEnabled(false);
					m_etVatRate.setEnabled(false);
					m_etTipRate.setEnabled(false);
				}				
			// 예약최대표시
			} else if(group == m_rgRsvDisplay) {
				// Choosing the used option forces order-number printing to its used option and
				// locks it. This check() fires this listener again for m_rgRsvOdrNumDisplay, which
				// reruns the comparison.
				if(m_rgRsvDisplay.getCheckedRadioButtonId() == R.id.RADIO_RSV_DISPLAY_USE){
					m_rgRsvOdrNumDisplay.check(R.id.RADIO_RSV_ODR_NUM_DISPLAY_USE);
					setEnableRsvNumDisplayButton(false);
				}else{
					setEnableRsvNumDisplayButton(true);
				}
			}

		}
	};
	
	// config condition checkbox handler
	CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
		
		// Unchecking barcode use only disables the type combo, description and help button. The
		// selected barcode type stays and is still saved.
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			//part 3 고객등록설정
			if(buttonView.equals(m_cbCustomCount)) { 
				if(isChecked) {
					m_nSavedUsingCstCountTypeId = 1;
				} else {
					m_nSavedUsingCstCountTypeId = 0;
				}
			//part 9	바코드사용
			} else if(buttonView.equals(m_cbUseBarcode)) {
				m_comboThirteen.setEnabled(isChecked);
				m_tvBarcodeDesc.setEnabled(isChecked);
				m_btnHelp.setEnabled(isChecked);
			}
			setSavingBtnEnableState();
		}
	};
	
	// config condition 부가서비스 edittext handler
	TextWatcher m_txtWatcher = new TextWatcher() {		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// change 경우 비교 검출
			setSavingBtnEnableState();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	// button handler help, setting save
	OnClickListener m_onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			
			case R.id.BTN_HELP:
				// dialog set contents.			
	            String strTitle = m_context.getString(R.string.opt_base_help_barcode);
	            String strMessage = m_context.getString(R.string.opt_barcode_popup);         
	            String strLeftButton = m_context.getString(R.string.str_close);
	            
	            ((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK,
	                    strTitle, strMessage,
	                    strLeftButton,
	                    "", 0);
				break;
			case R.id.BT_SAVING_SETTINGS:
				savingUserSettingsAtDBData();
				break;
			default:
				// do nothing.
				break;
			}
		}
	};

	IOnComboBoxActionListener m_onComboBoxListener = new IOnComboBoxActionListener() {
		
		@Override
		public void onShowComboBox() throws ComponentException {
		}
		
		@Override
		public void onSelectedItem(int nId, int nIndex) throws ComponentException {
			setSavingBtnEnableState();
		}
		
		@Override
		public void onCloseComboBox() throws ComponentException {
		}
	};
	/**
	 * 변경된 settings data 존재 유무에 따른 저장 btn logic set func.
	 */
	private void setSavingBtnEnableState() {
		// Also reports the result to SettingPage so the page knows this view has unsaved changes.
		boolean isNotSame = false;
		
		isNotSame = !isUserSettingSameWithDBData();
		
		SettingPage.setSubViewValueChange(isNotSame);
		m_btnSaving.setEnabled(isNotSame);
	}
	
	/**
	 * 화면에 보여지는 설정 값과 데이터베이스에 저장 되어 있는 설정값이 같은지 비교.
	 * */
	private boolean isUserSettingSameWithDBData() {
		
		// parsing 필요로 변수 선언.
		boolean isSame = false;
				
		if(    (m_etTipRate.getText().toString().equals("") || Integer.parseInt(m_etTipRate.getText().toString())    == m_dbData.getTipRt())  
			&& (m_etVatRate.getText().toString().equals("") || Integer.parseInt(m_etVatRate.getText().toString()) == m_dbData.getVatRt())
				&& m_nSavedPaingTypeId              == m_rbGroupLine1.getCheckedRadioButtonId()                      //설정 결제 방식
			&& m_cbUseBarcode.isChecked() 			== m_dbData.isWtBcdUseYn() //중량바코드 사용여부
			&& m_nSavedRealizationTypeId		    == m_rgRealization.getCheckedRadioButtonId()					//실적등록 
			&& m_nSavedUsingCstCountTypeId      	== (m_dbData.getCstCntUseTp() == null ? 0 : Integer.parseInt(m_dbData.getCstCntUseTp()))					//고객등록설정
			&& m_strBarcodeType.equals(m_dbData.getWtBcdTp()) 	                                      //바코드유형
			&& TextUtils.equals(m_strClaasificationType, m_dbCfgData.getDftCtgDsp())									  //분류 표시 유형
			&& m_nRsvDisplayId  ==  m_rgRsvDisplay.getCheckedRadioButtonId()                            //예약최대표시
			&& m_nRsvOdrNumDisplayId  ==  m_rgRsvOdrNumDisplay.getCheckedRadioButtonId()                 			  //예약주문번호출력
		   ) {
			isSame = true;
		}
		
		return isSame;
	}

	/**
	 * 사용자 설정값들을 데이터베이스(DB) 에 저장 하는 함수 with <DStorePos> class
	 */
	private void savingUserSettingsAtDBData() {
		
		int flVatRate;
		String strVatRate = m_etVatRate.getText().toString();
		int flTipRate;
		String strTipRate = m_etTipRate.getText().toString();
		
		if(m_etVatRate.getText().toString() == null ||  m_etVatRate.getText().toString().equals("")) {
			flVatRate = 00;
			m_etVatRate.setText(Integer.toString(flVatRate));
		} else {
			flVatRate = Integer.parseInt(strVatRate);	
			if(flVatRate >= 100 || flVatRate < 0) {
				return;
			}
		}
		
		m_dbData.setVatRt(flVatRate);
		
		if(m_etTipRate.getText().toString() == null ||  m_etTipRate.getText().toString().equals("")) {
			flTipRate = 00;
			m_etTipRate.setText(Integer.toString(flTipRate));
		} else {
			flTipRate = Integer.parseInt(strTipRate);
			if(flTipRate >= 100 || flTipRate < 0) {
				return;
			}
		}
		
		m_dbData.setTipRt(flTipRate);
		
		// The radio-to-code mapping mirrors the load in initViewDBSetting: pay-later gives "DPMT",
		// CAT gives "CAT", and anything else gives "PPMT".
		if (m_rbGroupLine1.getCheckedRadioButtonId() == R.id.RADIO_PAIED_LATER) {
			m_nSavedPaingTypeId = R.id.RADIO_PAIED_LATER;
			m_dbData.setSaleTpCd("DPMT");			
			m_llRate.setEnabled(false);
		} else if (m_rbGroupLine1.getCheckedRadioButtonId() == R.id.RADIO_PAIED_CATMODE) {
			m_nSavedPaingTypeId = R.id.RADIO_PAIED_CATMODE;
            m_dbData.setSaleTpCd("CAT"); 
            m_llRate.setEnabled(true);
		} else {
			m_nSavedPaingTypeId = R.id.RADIO_PAIED_BEFORE;
			m_dbData.setSaleTpCd("PPMT");			
			m_llRate.setEnabled(false);
		}

		if(m_rgRealization.getCheckedRadioButtonId() == R.id.RADIO_CARD_REALIZATION) {
			m_nSavedRealizationTypeId = R.id.RADIO_CARD_REALIZATION;
			m_dbData.setOdrInptPrcsTp("1");
		} else {
			m_nSavedRealizationTypeId = R.id.RADIO_BARCODE_REALIZATION;
			m_dbData.setOdrInptPrcsTp("2");
		}
		
		m_dbData.setWtBcdUseYn(m_cbUseBarcode.isChecked());
		
		// 사운드 설정은 사용하지 않음.
		m_dbData.setSndUseYn(false);
		m_dbData.setSndVol(0);
		
		
		if(m_cbCustomCount.isChecked()) {
			m_dbData.setCstCntUseTp("1");
			m_nSavedUsingCstCountTypeId = Integer.parseInt("1");
		} else {
			m_dbData.setCstCntUseTp("0");
			m_nSavedUsingCstCountTypeId = Integer.parseInt("0");
		}
		
		
		// Classification is saved from the combo text, so the labels in PDT_CLASSIFICATION_TYPE
		// must match what the combo shows.
		if(PDT_CLASSIFICATION_TYPE[0].equals(m_comboClassification.getText().toString())) {
			m_dbCfgData.setDftCtgDsp("1");
		} else {
			m_dbCfgData.setDftCtgDsp("2");
		}
		
		
		//예약최대표시설정 값 변경
		if(m_rgRsvDisplay.getCheckedRadioButtonId() == R.id.RADIO_RSV_DISPLAY_USE){
			m_nRsvDisplayId = R.id.RADIO_RSV_DISPLAY_USE;
			m_dbCfgData.setOutOdr(true);
		}else{
			m_nRsvDisplayId = R.id.RADIO_RSV_DISPLAY_UNUSED;
			m_dbCfgData.setOutOdr(false);
		}
		
		//예약주문번호출력설정 값 변경
		if(m_rgRsvOdrNumDisplay.getCheckedRadioButtonId() == R.id.RADIO_RSV_ODR_NUM_DISPLAY_USE){
			m_nRsvOdrNumDisplayId = R.id.RADIO_RSV_ODR_NUM_DISPLAY_USE;
			m_dbCfgData.setRsvOdrNumPrint(true);//예약주문번호출력설정 TRUE:출력함, FALSE:출력안함
		}else{
			m_nRsvOdrNumDisplayId = R.id.RADIO_RSV_ODR_NUM_DISPLAY_UNUSED;
			m_dbCfgData.setRsvOdrNumPrint(false);
		}
		
		m_dbData.setWtBcdTp(m_strBarcodeType);
		
		//상품표시유형은 팝업선택시 수정 가능함.
		m_dbData.commit(m_context);
		m_dbData = DStorePos.getInstance(m_context);
		m_dbCfgData.commit(m_context);
		m_dbCfgData = DStorePosCfg.getInstance(m_context);
		//buf casting for set reload data
		String[] reloadEtData = {
				String.valueOf((int)m_dbData.getVatRt()), // Set VatRt value
				String.valueOf((int)m_dbData.getTipRt()), // Set TipRt value
		};	
	
		// m_arrString is refreshed so reloadDatabase shows the saved rates. With the saved ids
		// updated above, the following comparison reports no change and disables the button.
		m_arrString = reloadEtData; //사용자 저장 데이터로 status update	
		setSavingBtnEnableState();
		UIUtility.showToast((AbstractPage)m_context, "저장 되었습니다.", Toast.LENGTH_SHORT);		
	}
	
	/** 예약 주문번호출력 기능 사용 가능여부 처리. */
	private void setEnableRsvNumDisplayButton(boolean isEnable) {
		// 1) 예약최대표시설정이 [미사용]에서 [n석]으로 변경되는 경우 예약주문번호출력설정값은 [사용함]으로 변경하고, radio button 사용불가 처리
		// 2) 예약최대표시설정이 [n석]에서 [미사용]으로 변경되는 경우예약주문번호출력설정 radio button 사용가능상태로 변경해줘야 하며, DB값은 변경하지 않음
		int nRsvNumDisplayCount = m_rgRsvOdrNumDisplay.getChildCount();
		for(int i = 0; i< nRsvNumDisplayCount; i++){
			View v = m_rgRsvOdrNumDisplay.getChildAt(i);
			v.setEnabled(isEnable);
		}
		
		m_rgRsvOdrNumDisplay.setEnabled(isEnable);
	}
	
	/** ComboBox, 상품표시유형 Save Request Popup Message Dialog 표시 */
	private void showPopupPdtDspTpSave(final int nSelextIndex) {
        // Set Content Input.
        Trace.Debug(">> showPopupPdtDspTpSave(%d)", nSelextIndex);
        final CommonPopup dialog = new CommonPopup(m_context,
        		IUiConstants.MSGBOX_TYPE_YES_NO,
        		new IMsgBoxListener() {
			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode,
					String strData, int nSelectedItemIndex, Object objTag) {
				if(0 == nResultCode) {
					// Yes - 저장 요청 동작
					requestPdtDspTpSave(nSelextIndex);
				} else {
					try {
						// No - 상품표시유형 선택 리프레쉬
						m_combPdtDspTp.setSelectedIndex(getSelectPdtDspTpIndex());
					} catch (ComponentException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		dialog.setTitleText(m_context.getResources().getString(R.string.str_setting)); // 설정
		dialog.setMessage(m_context.getResources().getString(R.string.str_popup_save_yesno)); // 저장하시겠습니까?
        dialog.setLeftOKBtnText(m_context.getResources().getString(R.string.str_yes)); // Yes Default
        dialog.setRightCancleBtnText(m_context.getString(R.string.str_no)); // No Default
        dialog.uiDrawMsgBox();
        dialog.show();
	}
	
	/**
	 * DB에 저장된 설정값의 콤보항목 index 회신
	 * @return 0, '기본', 1, '확장'
	 */
	private int getSelectPdtDspTpIndex() {
		Trace.Debug(">> getSelectPdtDspTpIndex(m_strPdtDspTp = %s)", m_strPdtDspTp);
		int nIndex = 0; // 기본 
		if("1".equals(m_strPdtDspTp)) {
			nIndex = 1; // 확장
		}
		Trace.Debug("-- return. getSelectPdtDspTpIndex(%d)", nIndex);
		return nIndex;
	}
	
	/**
	 * 선택된 상품표시유형 항목의 DB 저장 설정값 코드 회신
	 * @param nIndex 유형 Index 값
	 * @return 0, '기본', 1, '확장'
	 */
	private String getSelectPdtDspTpDbCode(int nIndex) {
		Trace.Debug(">> getSelectPdtDspTpDbCode(%s)", nIndex);
		return nIndex == 0 ? "0" : "1";
	}
	
	/**
	 * m_strPdtDspTp changes only after the server accepts the value. An error puts the combo back
	 * to the stored index, and a fatal error exits the app once its popup is confirmed.
	 */
	private void requestPdtDspTpSave(final int nSelextIndex) {
		Trace.Debug(">> requestPdtDspTpSave(%s)", nSelextIndex);
		final String strPdtDspTp = getSelectPdtDspTpDbCode(nSelextIndex);
		// 로딩바 표시
		((AbstractPage)m_context).showLoading();
		DataManager.getInstance().postPdtStoreCfgModify("PDT_DSP_TP", strPdtDspTp, new IDataTransferListener() {
			@Override
			public void onResponseError(int dataID, int error, String strErrorMsg, Data object) {
				// 로딩바 숨기기 호출
				((AbstractPage)m_context).hideLoading();
				// Display error message for toast popup.
				NetworkUtility.showErrorToast(m_context, error, strErrorMsg);
				// 상품표시유형 지정값 폴백
				try {
					m_combPdtDspTp.setSelectedIndex(getSelectPdtDspTpIndex());
				} catch (ComponentException e) {
					e.printStackTrace();
				}
				// 실패 노티 팝업 출력
				showNotiPopup(m_context.getString(R.string.str_setting),
						m_context.getString(R.string.str_popup_save_fail));
			}
			@Override
			public void onResponseData(int dataID, Data objResponseData) {
				// 로딩바 숨기기 호출
				((AbstractPage)m_context).hideLoading();
				// DB에 저장된 지정값 갱신
				try {
					// 상품표시유형 지정값 선택
					m_combPdtDspTp.setSelectedIndex(nSelextIndex);
					// 단말보관 상품표시유형 지정값 갱신
					m_strPdtDspTp = strPdtDspTp;
				} catch (ComponentException e) {
					e.printStackTrace();
				}
				// 저장 완료 노티 팝업 출력
				showNotiPopup(m_context.getString(R.string.str_setting),
						m_context.getString(R.string.str_dlg_pos_kchn_save_text));
			}
			@Override
			public void onFatalError(int error, String strErrorMsg) {
				// 로딩바 숨기기 호출
				((AbstractPage)m_context).hideLoading();
				// 단말기 오류 Fatal Error, 팝업
				final CommonPopup dialog = new CommonPopup(m_context,
						IUiConstants.MSGBOX_TYPE_OK,
						new IMsgBoxListener() {
							public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
								// 앱 종료
								AbstractPage.exitApp();
								}
				});

				dialog.setTitleText(m_context.getString(R.string.str_popup_service_info_title)); // 서비스 안내
				dialog.setMessage(strErrorMsg);
				dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
				dialog.uiDrawMsgBox();
				dialog.show();
			}
		});
	}

	// 알림 팝업 1개의 버튼 출력 및 결과 무처리
    private void showNotiPopup(String strTitle, String strMessage) {
        ((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_NONE,
                IUiConstants.MSGBOX_TYPE_OK,
                strTitle, strMessage,
                null, m_context.getString(R.string.str_ok), null, 0);
    }
    
    /**
   	 * 리스너 해제 후 DB 설정값으로 화면을 다시 설정.
   	 */
    public void reloadDatabase() {
    	// 모두 초기화 및 새로고침.
    	m_rbGroupLine1.setOnCheckedChangeListener(null);
		m_rgRealization.setOnCheckedChangeListener(null);
		m_rgRsvDisplay.setOnCheckedChangeListener(null);
		m_rgRsvOdrNumDisplay.setOnCheckedChangeListener(null);
		m_cbCustomCount.setOnCheckedChangeListener(null);
		m_cbUseBarcode.setOnCheckedChangeListener(null);
		try {
			m_comboThirteen.setOnComboBoxActionListener(null);
			m_comboClassification.setOnComboBoxActionListener(null);
			// 상품표시유형 부분 처리 함수 반영 필요 없음.
			m_comboClassification.setOnComboBoxActionListener(null);
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		// addTextChangedListener keeps every watcher it is given, so both watchers must be removed
		// here. Otherwise each reload would stack another copy and run the comparison once per
		// copy.
		m_etTipRate.removeTextChangedListener(m_txtWatcher);
		m_etVatRate.removeTextChangedListener(m_txtWatcher);

        initViewDBSetting(); //reset setting.
    }
	
}
