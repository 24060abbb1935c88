/*
 * Provides the settings panel for a POS terminal: it builds combo boxes for VAN, CID and sign-pad
 * models and ports, fills them and the text fields from a DStorePos record, and keeps the save
 * button in step with unsaved edits. Every combo selection, text edit in the VAN fields or CID
 * toggle reruns checkChangeSettingData, which compares the widgets with the record, stores a
 * CHANGE_TYPE in m_eChangeType and enables saving only when something differs. On save, onClick
 * rejects clashing serial ports, then either writes device settings at once or takes the VAN path,
 * where setDataSave starts a PaymentManager authorization whose answer arrives in onCallBack.
 * onCallBack writes or clears the VAN fields and, for CHANGE_ALL, then saves the device settings.
 * After the commits in initPosData, onCallBack and saveDeviceInfo the record is reloaded through
 * DStorePos.getInstance, so later comparisons read the committed values.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatix.printer.ModelInfo;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DKchnPrint;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IOnEditTextActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.InputSignDialog;
import com.skt.myshop.dialog.LoadingPopup;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IResultCallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements IResultCallBack so that setDataSave can register this view with PaymentManager and
 * receive the authorization result in onCallBack.
 */
public class SettingPosView extends LinearLayout implements View.OnClickListener, IResultCallBack {
	private Context 		m_context;
	private DStorePos		m_dbData;
	
	/**
	 * Positions matter: the combo is filled in this order, onSelectedItem indexes this array with
	 * the chosen position, and the auth-number rules test indices 0, 3 and 4, so reordering
	 * changes which VAN enables that field.
	 */
	private final String[] m_asVans = { "NICE", "FDK", "KCP", "KIS", "BRAVETO", "KOVAN", "JTNET", "DRANODEX", "KSNET", "KICC", "SPC", "CALVILIX" };
	
	private ArrayList<DKchnPrint> m_arrKchnData;
	
	private LinearLayout	m_viewRoot;
	
	private InputMethodManager	m_imm;
	
	private EditTextEx m_etPosNum = null;
	private EditTextEx m_etPosIP = null;
	
	/**
	 * Model lists taken from ModelInfo; combo positions map straight back into these arrays, as
	 * for the VAN list.
	 */
	private final String[]	m_asCIDs 		= ModelInfo.CID_MD_LIST;
	private final String[]	m_asSignPads 	= ModelInfo.SNPD_MD_LIST;
	private FontButton	m_btnSignPadTest = null;
	
	private EditTextEx	m_etDualMonitor = null;


	private ComboBox m_comboVANNum;
	private ComboBox m_comboCid;
	private ComboBox m_comboCidCom;
	private CheckBox m_cbCIDUse;
	private ComboBox m_comboSignPad;
	private ComboBox m_comboSignPadCom;
	
	private EditTextEx m_etLicenseNum	 	= null;	//사업자 번호	
	private EditTextEx m_etDeviceNum	 	= null;	//가맹점 번호
	private EditTextEx m_etAuthNum 			= null;	//인증 번호
	private AbstractDialog	 m_adLoadingDialog;
	
	/**
	 * NONE means widgets match the record; CHANGE_DEVICE means only CID or sign-pad values differ;
	 * CHANGE_VAN means only the POS number or VAN fields differ; CHANGE_ALL means both groups
	 * differ.
	 */
	private enum CHANGE_TYPE{
		NONE,
		CHANGE_DEVICE,
		CHANGE_VAN,
		CHANGE_ALL
	}
	/**
	 * Holds the result of the most recent checkChangeSettingData call; onClick and onCallBack read
	 * it instead of recomputing, so it reflects the widgets as of the last change event.
	 */
	private CHANGE_TYPE 	m_eChangeType 	= CHANGE_TYPE.NONE;

	private FontButton	m_btnSaving 		= null;
	
	/**
	 * initView must run first because the other two steps use the widgets it finds; the combo and
	 * edit-text listeners are attached only after loadInitData fills the widgets, so those initial
	 * setText calls do not trigger change checks through them.
	 */
	public SettingPosView(Context context, DStorePos dbData, ArrayList<DKchnPrint> arrDatas) {
		super(context);
		m_context = context;
		m_dbData = dbData;
		m_arrKchnData = arrDatas;
		initView();
		loadInitData();
		initEvent();
	}

	public void loadInitData() {
		m_etPosNum.setText(String.valueOf(m_dbData.getPosNm()));
		// Shows the device's current IP rather than a stored value, and this field takes no part
		// in the change check.
		m_etPosIP.setText(NetworkUtility.getDeviceOwnIP());		
		
		// CID 모델
		String strCidModel = m_dbData.getCidCd();
		// CID 포트
		String strCidPort = m_dbData.getCidPort();
		// 서명패드 모델
		String strSignPadModel = m_dbData.getSnpdCd();
		// 서명패드 포트
		String strSignPadPort = m_dbData.getSnpdPort();
		// CID 사용여부
		boolean isCidUseYn = m_dbData.isCidUseYn();
		// Each check rewrites an empty, null or unknown port in the record to the first entry of
		// ModelInfo.PORTLIST_CID_SNPD; the commit below runs only when the sign-pad check reports
		// a correction.
		checkInvalidCidPort(m_dbData);
		if ( checkInvalidSignPadPort(m_dbData) ) {
			m_dbData.commit(m_context);
		}
		m_comboCid.setText( (UtilStr.isEmpty(strCidModel))?"":strCidModel );
		// Reads the port again after the correction above, so a stored port missing from the list
		// shows up here as the first list entry.
		m_comboCidCom.setText((UtilStr.isEmpty(m_dbData.getCidPort()))? "":m_dbData.getCidPort());
		m_comboSignPad.setText((UtilStr.isEmpty(strSignPadModel))? "":strSignPadModel);
		m_comboSignPadCom.setText((UtilStr.isEmpty(m_dbData.getSnpdPort()))? "":m_dbData.getSnpdPort());
		m_cbCIDUse.setChecked(isCidUseYn);
		m_comboVANNum.setText( (UtilStr.isEmpty(m_dbData.getVanCd()))?"":m_dbData.getVanCd() );
		m_etLicenseNum.setText( (UtilStr.isEmpty(m_dbData.getBrn()))?"":m_dbData.getBrn() );
		m_etAuthNum.setText( (UtilStr.isEmpty(m_dbData.getVanPw()))?"":m_dbData.getVanPw() );
		m_etDeviceNum.setText( (UtilStr.isEmpty(m_dbData.getVanMbrStoreNum()))? "":m_dbData.getVanMbrStoreNum());
		
		// The auth number field is disabled by default. For stored data it is enabled only when
		// the VAN is KIS or BRAVETO.
		setVanInfoEnableState(false);
		// Besides enabling the CID combos, changeCidEnable runs a change check and sets the save
		// button accordingly.
		changeCidEnable(isCidUseYn);
		
		if ( !UtilStr.isEmpty(m_dbData.getVanCd()) &&(m_dbData.getVanCd().equals(m_asVans[3]) || m_dbData.getVanCd().equals(m_asVans[4]) ) ) {
			setVanInfoEnableState(true);
		}
		
		// 듀얼모니터
		if( PosDataManager.getInstance().isCrmEnable() )
		{
			m_etDualMonitor.setText(m_context.getString(R.string.pos_kitchen_using));
		} else
		{
			m_etDualMonitor.setText(m_context.getString(R.string.pos_kitchen_using_no));
		}
	}
	
	/**
	 * Clears the four VAN fields in the record, commits and reloads it. The widgets keep their
	 * text, and the save button is switched off directly without rerunning checkChangeSettingData.
	 */
	public void initPosData() {
		Trace.Debug(">> initPosData()");
		
		m_dbData.setVanCd( "" );
		m_dbData.setBrn("");
		m_dbData.setVanPw("");
		m_dbData.setVanMbrStoreNum("");
		m_dbData.commit(m_context);	
		
		m_dbData = DStorePos.getInstance(m_context);		
		
		
		
		UIUtility.showToast(m_context, getResources().getString(R.string.pos_toast_init), Toast.LENGTH_SHORT);
		
		this.setSavingBtnEnableState(false);
	}
	
	private void initView() {
		
		// Inflating with this view as root attaches the layout to it and returns the root, so
		// m_viewRoot is this view itself.
		m_viewRoot = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_pos, this);
		
		m_etPosNum = (EditTextEx) m_viewRoot.findViewById(R.id.ET_POS_NUM);
		m_etPosIP = (EditTextEx) m_viewRoot.findViewById(R.id.ET_POS_IP);
		
		
		m_comboCid = (ComboBox)m_viewRoot.findViewById(R.id.CB_OTHER_DEV_CID);
		m_comboCidCom = (ComboBox)m_viewRoot.findViewById(R.id.CB_OTHER_DEV_CID_COM);
		m_cbCIDUse = (CheckBox)m_viewRoot.findViewById(R.id.CB_CID_USE);
		m_comboSignPad = (ComboBox)m_viewRoot.findViewById(R.id.CB_OTHER_DEV_SIGNPAD);
		m_comboSignPadCom = (ComboBox)m_viewRoot.findViewById(R.id.CB_OTHER_DEV_SIGNPAD_COM);
		m_btnSignPadTest = (FontButton)m_viewRoot.findViewById(R.id.BT_OTHER_DEV_SIGNPAD_TEST);
		
		m_etDualMonitor = (EditTextEx)m_viewRoot.findViewById(R.id.ET_DUAL_MONITOR);
		
		m_comboVANNum = ((ComboBox) m_viewRoot.findViewById(R.id.CB_SEL_VAN)); 				//밴사		
		m_comboVANNum.setHint(getResources().getString(R.string.str_combo_default));
		
		m_etLicenseNum = ((EditTextEx)m_viewRoot.findViewById(R.id.ET_LICENSE_NUM)); 	//사업자번호		
		m_etDeviceNum = ((EditTextEx)m_viewRoot.findViewById(R.id.ET_DIVICE_NUM));  			//가맹점 번호		
		m_etAuthNum = (EditTextEx) m_viewRoot.findViewById(R.id.ET_SET_AUTH_NUM);		 	//인증번호
		
		int i;
		// addItem may throw ComponentException; the catch only logs it, and any loops after the
		// failing one are skipped.
		try {
			
			for(i = 0; i < m_asVans.length; i++) {
				m_comboVANNum.addItem(m_asVans[i]);
			}
			for(i = 0; i < m_asCIDs.length; i++) {
				m_comboCid.addItem( m_asCIDs[i] );
			}
			for(i = 0; i < m_asSignPads.length; i++) {
				m_comboSignPad.addItem( m_asSignPads[i] );
			}
			// Both port combos share one list, so onSelectedItem maps an index from either combo
			// into ModelInfo.PORTLIST_CID_SNPD.
			for(i=0;i<ModelInfo.PORTLIST_CID_SNPD.length;i++) {
				m_comboCidCom.addItem(ModelInfo.PORTLIST_CID_SNPD[i]);
				m_comboSignPadCom.addItem(ModelInfo.PORTLIST_CID_SNPD[i]);
			}
			
			m_cbCIDUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					changeCidEnable(isChecked);
				}
			});
			
			
		} catch(ComponentException e) {
			Trace.Error( e.getMessage() );
		}
		
		
		// The shared button bar also holds delete and additional buttons; both are hidden so only
		// the save button is used here.
		View viewSaving = m_viewRoot.findViewById(R.id.VIEW_SAVING);
		((FontButton) viewSaving.findViewById(R.id.BT_DELETE)).setVisibility(View.GONE);		//삭제 버튼 숨김
		((FontButton) viewSaving.findViewById(R.id.BT_ADDITIONAL)).setVisibility(View.GONE);
		
		m_btnSaving = (FontButton) viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);		//저장
		
		// Starts with the auth-number field and save button disabled; loadInitData then decides
		// the real states.
		setVanInfoEnableState(false);
		setSavingBtnEnableState(false);
		
	}
	private void initEvent() {
		
		m_cbCIDUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				changeCidEnable(isChecked);
			}
		});
		
		// One combo listener and one edit-text listener serve all fields and tell them apart by
		// view id.
		try {
			m_comboCid.setOnComboBoxActionListener(m_onComboBoxListener);
			m_comboCidCom.setOnComboBoxActionListener(m_onComboBoxListener);			
			m_comboSignPad.setOnComboBoxActionListener(m_onComboBoxListener);
			m_comboSignPadCom.setOnComboBoxActionListener(m_onComboBoxListener);
			m_comboVANNum.setOnComboBoxActionListener(m_onComboBoxListener); 
			
			m_etLicenseNum.setOnEditTextActionListener(m_onEditTextListener);
			m_etDeviceNum.setOnEditTextActionListener(m_onEditTextListener);
			m_etAuthNum.setOnEditTextActionListener(m_onEditTextListener);
		} catch(Exception e) {
			Trace.Error( e.getMessage() );
		}
		
		m_btnSaving.setOnClickListener(this);
		// Disables the button directly, without the SettingPage.setSubViewValueChange call that
		// setSavingBtnEnableState makes.
		m_btnSaving.setEnabled(false);
		
		m_btnSignPadTest.setOnClickListener(this);
		
		// Only the license and store-number fields get the focus listener that pops up the soft
		// keyboard.
		m_etLicenseNum.setOnFocusChangeListener(m_focusChangeListener);
		m_etDeviceNum.setOnFocusChangeListener(m_focusChangeListener);
	}
	
	private View.OnFocusChangeListener m_focusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus) {
				// The InputMethodManager is fetched once, on the first focus gain, and reused
				// afterwards.
				if(m_imm == null) m_imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
				m_imm.showSoftInput(v, 0);
			}
		}
	};
	
	IOnComboBoxActionListener m_onComboBoxListener = new IOnComboBoxActionListener() {
		
		/**
		 * 콤보박스 보여질때
		 * @throws ComponentException
		 */
		@Override
		public void onShowComboBox() throws ComponentException {}
		/**
		 * 콤보 아이템 선택시
		 * @param id
		 * @param index
		 * @throws ComponentException
		 */
		@Override
		public void onSelectedItem(int id, int index)
				throws ComponentException {
			Trace.Debug( "++ m_onComboBoxListener::onSelectedItem()");
			Trace.Debug( "++ id=" + id + ", index=" + index);
			
			// index is the item's position in the combo, which initView filled in array order, so
			// it indexes the matching array.
			switch(id) {
			// Any VAN selection, even re-picking the current one, empties the three VAN text
			// fields; each setText fires the edit-text listener and its own change check.
			case R.id.CB_SEL_VAN:
				m_comboVANNum.setText(m_asVans[index]);
				
				m_etLicenseNum.setText("");
				m_etDeviceNum.setText("");
				m_etAuthNum.setText("");
				
				// In the combo, NICE also enables the auth number field, on top of KIS and BRAVETO.
				if( index ==  0 ||  index == 3 || index == 4	) {	//NICE,KIS,BRAVETO
					setVanInfoEnableState(true);
				} else {
					setVanInfoEnableState(false);
				}
				
				break;
			case R.id.CB_OTHER_DEV_CID:
				m_comboCid.setText(m_asCIDs[index]);
				break;
			case R.id.CB_OTHER_DEV_CID_COM:
				m_comboCidCom.setText(ModelInfo.PORTLIST_CID_SNPD[index]);
				break;
			case R.id.CB_OTHER_DEV_SIGNPAD:
				m_comboSignPad.setText(m_asSignPads[index]);
				break;
			case R.id.CB_OTHER_DEV_SIGNPAD_COM:
				m_comboSignPadCom.setText(ModelInfo.PORTLIST_CID_SNPD[index]);
				break;
			}
			// Runs after every selection, so picking the stored value again turns the save button
			// back off.
			setSavingBtnEnableState( (checkChangeSettingData() == CHANGE_TYPE.NONE)? false : true );
		}
		
		/**
		 * 콤보박스 닫힐때
		 * @throws ComponentException
		 */
		@Override
		public void onCloseComboBox() throws ComponentException {}
	};
	
	IOnEditTextActionListener m_onEditTextListener = new IOnEditTextActionListener() {

		@Override
		public void onAfterTextChanged(Editable e, int id) throws ComponentException {
			// Each edit in the license, store-number or auth field re-evaluates whether saving is
			// allowed.
			setSavingBtnEnableState(checkChangeSettingData() != CHANGE_TYPE.NONE);
		}
		
		@Override
		public void onKeyPreImeForCustomEditText(int keyCode, int id)throws ComponentException {}
		
		@Override
		public boolean onEditTextTouch(View v, MotionEvent event)throws ComponentException {
			return false;
		}
		
		@Override
		public void onEditTextClick(View v) throws ComponentException {}
		
		@Override
		public boolean onEditTextAction(TextView v, int actionId, KeyEvent event)throws ComponentException {
			return false;
		}
	};
	
	
	/**
	 * PosDB 데이터 변경여부 체크
	 * @return 변경 유형
	 */
	private CHANGE_TYPE checkChangeSettingData() {
		Trace.Debug( ">> chechangeSettingData()");
		// Builds the result in two passes: VAN-related differences give CHANGE_VAN, then any
		// device difference upgrades it to CHANGE_ALL or sets CHANGE_DEVICE. Example: only the
		// sign-pad port changed gives CHANGE_DEVICE; changing the license number as well gives
		// CHANGE_ALL.
		CHANGE_TYPE eType = CHANGE_TYPE.NONE;
		
		
		String originPosNm = m_dbData.getPosNm();
		String  strOriginVanNum 		= m_dbData.getVanCd();		//VAN사
		String strOriginDeviceNum	= m_dbData.getVanMbrStoreNum();//가맹점번호
		String strOriginLicenseNum	= m_dbData.getBrn();	//사업자번호
		String strOriginVanPw = m_dbData.getVanPw();
		// The store id is only logged; it plays no part in the comparison.
		String strStoreId = String.valueOf( m_dbData.getStoreUid());
		
		// Empty or null stored VAN values become "" so they compare equal to an empty text field
		// rather than counting as a change.
		if ( UtilStr.isEmpty(strOriginVanPw) ) {
			strOriginVanPw = "";
		}
		
		if ( UtilStr.isEmpty(originPosNm) ) {
			originPosNm = "";
		}
		if ( UtilStr.isEmpty(strOriginVanNum) ) {
			strOriginVanNum = "";
		}
		if ( UtilStr.isEmpty(strOriginDeviceNum) ) {
			strOriginDeviceNum = "";
		}
		if ( UtilStr.isEmpty(strOriginLicenseNum) ) {
			strOriginLicenseNum = "";
		}
		
		if ( UtilStr.isEmpty(strStoreId) ) {
			strStoreId = "";
		}
		
		Trace.Debug( "++ lOriginPosUid=" + originPosNm);
		Trace.Debug( "++ strOriginVanNum= " + strOriginVanNum); 
		Trace.Debug( "++ strOriginDeviceNum= " + strOriginDeviceNum); 
		Trace.Debug( "++ strOriginLicenseNum= " + strOriginLicenseNum); //사업자번호 정보
		// The auth number is masked in the log; only whether it is empty shows.
		Trace.Debug( "++ strOriginVanPw= " + (strOriginVanPw.isEmpty() ? "" : "****"));
		Trace.Debug( "++ strStoreId= " +strStoreId);
		
		//POS번호, VAN사, 가맹점번호, 사업자번호, 인증번호 중 변경이 있다면 VAN사 셋팅을 해야한다.
		if ( !originPosNm.equals(m_etPosNum.getText().toString()) 			// POS번호 변경 
				|| !m_comboVANNum.getText().toString().equals(strOriginVanNum) 							//VAN사가 변경되었을 경우
				|| !m_etDeviceNum.getText().toString().equals(strOriginDeviceNum) 														// 가맹점번호 변경 여부
				|| !m_etLicenseNum.getText().toString().equals(strOriginLicenseNum)  //사업자번호 변경여부
				|| !m_etAuthNum.getText().toString().equals(strOriginVanPw))  //인증번호 변경여부
		{
			// A difference in any one of the five fields is enough; the POS number counts as a VAN
			// change, so editing it alone routes saving through authorization.
			eType = CHANGE_TYPE.CHANGE_VAN;
		}

		String strCidModel = m_dbData.getCidCd();
		String strCidPort = m_dbData.getCidPort();
		String strSignPadModel = m_dbData.getSnpdCd();
		String strSignPadPort = m_dbData.getSnpdPort();
		boolean isCidUseYn = m_dbData.isCidUseYn();
		
		Trace.Debug( "++ strCidModel=" + strCidModel);
		Trace.Debug( "++ strCidPort= " + strCidPort); 
		Trace.Debug( "++ strSignPadModel= " + strSignPadModel); 
		Trace.Debug( "++ strSignPadPort= " + strSignPadPort);
		Trace.Debug( "++ isCidUseYn= " + isCidUseYn);
		
		if (!m_comboCid.getText().toString().equals(strCidModel) || !m_comboCidCom.getText().toString().equals(strCidPort)
				|| !m_comboSignPad.getText().toString().equals(strSignPadModel) || !m_comboSignPadCom.getText().toString().equals(strSignPadPort)
				|| isCidUseYn != m_cbCIDUse.isChecked()) {
			// Upgrades an earlier VAN change to CHANGE_ALL so both parts are saved.
			if (CHANGE_TYPE.CHANGE_VAN.equals(eType)) {
				eType = CHANGE_TYPE.CHANGE_ALL;
			} else {
				eType = CHANGE_TYPE.CHANGE_DEVICE;
			}
		}
		Trace.Debug( "++ eType= " + eType);
		m_eChangeType = eType;
		return eType;
	}
	
	
	
	/**
	 * 인증번호 입력 활성화/비활성화 (가맹점번호는 항상 활성화)
	 * @param bEnable
	 */
	private void setVanInfoEnableState(boolean bEnable) {
		Trace.Debug( ">> setVanInfoEnablestate() " + bEnable );
		// The store-number field stays enabled whatever the argument; only the auth-number field
		// follows bEnable.
		m_etDeviceNum.setEnabled(true);
		m_etAuthNum.setEnabled( bEnable );
	}
	/**
	 * 저장버튼 활성화/비활성화
	 * @param bEnable
	 */
	private void setSavingBtnEnableState(boolean bEnable) {
		Trace.Debug( ">> setSavingBtnEnableState() " + bEnable );
		
		// Also reports the unsaved-changes state to SettingPage through a static call, so the page
		// and the button stay in step.
		SettingPage.setSubViewValueChange(bEnable);
		m_btnSaving.setEnabled(bEnable);
	}
	
	
	@Override
	public void onClick(View v) {
		Trace.Debug( ">> onClick()");
		
		
		
		if ( v.getId() == m_btnSaving.getId() ) {
			// On any port clash a message box is shown and nothing is saved.
			if ( isDuplicateComPort() ) {
				((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, m_context.getResources().getString(R.string.str_dlg_pos_kchn_setting_title),
						m_context.getResources().getString(R.string.str_dlg_pos_rcpt_setting_msg_duplicate_port), m_context.getResources().getString(R.string.str_ok), "", 0); 
			} else {
				
				// CHANGE_DEVICE saves at once without authorization; every other stored type goes
				// down the VAN path below.
				if ( CHANGE_TYPE.CHANGE_DEVICE.equals(m_eChangeType) ) {
					saveDeviceInfo();	//기기설정저장
				} else {	//VAN설정 저장
					// If a previously stored VAN code, license number or store number is now
					// blank, no authorization starts: a toast is shown and, for CHANGE_ALL, only
					// the device settings are saved. Example: stored license "123" and an emptied
					// license field take this branch. Otherwise a password-confirmation message
					// box is shown.
					String strOriginVanNum 			= m_dbData.getVanCd();		//VAN사
					String strOriginDeviceNum		= m_dbData.getVanMbrStoreNum();//가맹점번호
					String strOriginLicenseNum		= m_dbData.getBrn();	//사업자번호
					
					if( (!UtilStr.isEmpty(strOriginVanNum) && UtilStr.isEmpty(m_comboVANNum.getText().toString()))
							|| (!UtilStr.isEmpty(strOriginLicenseNum) && UtilStr.isEmpty(m_etLicenseNum.getText().toString())) 
							|| (!UtilStr.isEmpty(strOriginDeviceNum) && UtilStr.isEmpty(m_etDeviceNum.getText().toString()))  )
					{
						//기존 밴사 정보가 있는 상태에서 밴정보 3개중 하나라도 빈값인경우 VAN정지상태
						UIUtility.showToast(m_context, m_context.getString(R.string.pos_toast_check_info), Toast.LENGTH_SHORT);
										
						
						
						if ( CHANGE_TYPE.CHANGE_ALL.equals(m_eChangeType) ) {	//밴정보는 삭제되고, 기기정보는 업데이트 해야됨
							saveDeviceInfo();
						} 
					} else {
						
						((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_CONFIRMPASSWORD, IUiConstants.MSGBOX_TYPE_SPECIAL, ((AbstractPage)m_context).getResources().getString(R.string.setting_pos_option), "", "", "", 0);
					}
					
				}
			}
		} else if ( v.getId() == m_btnSignPadTest.getId() ) {
			// The sign-pad test opens InputSignDialog as a page with KEY_TYPE set to TYPE_TEST.
			Bundle bundle = new Bundle();
			bundle.putString("KEY_TYPE", "TYPE_TEST" );
			((AbstractPage)m_context).pushPage(InputSignDialog.class, bundle);
		}
	}
	
	/**
	 * VAN저장
	 */
	public void setDataSave() {
		
		// Opens the loading popup; onCallBack closes it with the matching toggleLoading call in
		// both its success and failure branches.
		toggleLoading();
		
		PaymentManager pm = PaymentManager.getInstance(m_context);
		// Registers this view so the authorization result is delivered to onCallBack.
		pm.setListener(this);
		
		// Sends the values typed in the widgets; the record is updated only after the result comes
		// back.
		pm.authInit(
				m_comboVANNum.getText().toString(), //밴사
				m_etDeviceNum.getText().toString(),			//가맹점 번호
				m_etLicenseNum.getText().toString(),	//사업자 번호
				m_etAuthNum.getText().toString());	//인증번호	
		
	}
	
	@Override
	public void onCallBack(int type, int errorcode, String msg, Object obj) {
		Trace.Debug( ">> onCallBack() type : " + type + " errorcode : " + errorcode + " msg : " + msg);
		
		// Only callbacks of type 8 are handled; any other type is just logged.
		if( type == 8 ) {
			if( errorcode == 0 ) {				// 성공
				
				
				m_dbData.setVanCd(m_comboVANNum.getText().toString());
				m_dbData.setBrn(m_etLicenseNum.getText().toString());
				m_dbData.setRcptTopMsg5( getRcptTopMsg5( m_etLicenseNum.getText().toString()));		//5라인 데이터 적용
				m_dbData.setVanMbrStoreNum( m_etDeviceNum.getText().toString() );
				m_dbData.setVanPw( m_etAuthNum.getText().toString() );

				//콜백을 통해 업데이트된 인증번호 업데이트 반영
				if( obj != null ) {
					// A non-empty String result overrides the typed auth number in both the record
					// and the field.
					if( obj instanceof String ) {
						if ( !UtilStr.isEmpty((String)obj) ) {
							m_dbData.setVanPw((String)obj);
							
							try {
								// The listener is detached around setText so the programmatic
								// update does not run a change check, then reattached.
								m_etAuthNum.setOnEditTextActionListener(null);
								m_etAuthNum.setText((String)obj);
								m_etAuthNum.setOnEditTextActionListener(m_onEditTextListener);
							} catch (ComponentException e) {
								Trace.Debug(e.getMessage());
							}
						} 
					}					
				}
				
				m_dbData.commit(m_context);	
				
				// Reloads the record, and the PREV_ values below are copied from it, not from the
				// widgets.
				m_dbData = DStorePos.getInstance(m_context);	

				DbConfig.AppInfo.setString(m_context, "PREV_VANNAME", m_dbData.getVanCd());
				DbConfig.AppInfo.setString(m_context, "PREV_DEVICE_NUM", m_dbData.getVanMbrStoreNum());
				DbConfig.AppInfo.setString(m_context, "PREV_VAN_PASSWORD", m_dbData.getVanPw());
				DbConfig.AppInfo.setString(m_context, "PREV_LICENSE_NUM", m_dbData.getBrn());
				
				
				
				DbConfig.AppInfo.setBoolean(m_context, "VAN_AUTH_ONCE_212H3", true);
				
				toggleLoading();
				
				UIUtility.showToast(m_context, m_context.getString(R.string.success_setting_save), Toast.LENGTH_SHORT);
			} else {	//VAN 저장 실패
				// The auth field is cleared only when it is disabled; an enabled field keeps what
				// the user typed.
				if( !m_etAuthNum.isEnabled() ) {		
					
					try {
						m_etAuthNum.setOnEditTextActionListener(null);
						m_etAuthNum.setText("");
						m_etAuthNum.setOnEditTextActionListener(m_onEditTextListener);
					} catch (ComponentException e) {
						Trace.Debug(e.getMessage());
					}
				} 
				
				// A failed authorization erases all four stored VAN values and commits that, while
				// the other text fields keep their text, so the next check normally still reports
				// a VAN change.
				m_dbData.setVanCd("");
				m_dbData.setBrn("");
				m_dbData.setVanMbrStoreNum("");
				m_dbData.setVanPw("");
				
				m_dbData.commit(m_context);	
				m_dbData = DStorePos.getInstance(m_context);
				
				toggleLoading();
				
				UIUtility.showToast(m_context, PaymentManager.getInstance(m_context).makeErrorMsg( obj, msg, errorcode) , Toast.LENGTH_SHORT);
				
			}
			Trace.Debug( "++ m_eChangeType= " + m_eChangeType);
			//데이터 적용이 다 끝난 이후 디바이스 정보정장
			if ( CHANGE_TYPE.CHANGE_ALL.equals(m_eChangeType) ) {	//밴데이터도 변화가 있고, 기기정보도 변화가 있을경우
				saveDeviceInfo();
			} else {
				setSavingBtnEnableState( (checkChangeSettingData() == CHANGE_TYPE.NONE)? false : true );
			}
		}
	}
	
	/**
	 * 기기설정저장
	 */
	private void saveDeviceInfo() {
		Trace.Debug( ">> saveDeviceInfo()");
		
		
		
		// The old CID model must be read before the setters below overwrite it; if the chosen
		// model differs, the sign pad is closed.
		String strCidModel = m_dbData.getCidCd();
		Trace.Debug( "++ strCidModel=" + strCidModel);
		//CID 모델이 변경된 경우 서명패드를 닫는다.
		if ( !m_comboCid.getText().toString().equals(strCidModel) ) {
			ExternalDeviceManager.getInstance(m_context).closeSignPad();
		}
		
		m_dbData.setCidCd(m_comboCid.getText().toString());
		m_dbData.setCidPort(m_comboCidCom.getText().toString());
		m_dbData.setCidUseYn(m_cbCIDUse.isChecked());
		m_dbData.setSnpdCd(m_comboSignPad.getText().toString());
		m_dbData.setSnpdPort(m_comboSignPadCom.getText().toString());
		// The CID is opened only when the checkbox is both enabled and checked; in every other
		// case closeCID is called.
		if ( m_cbCIDUse.isEnabled() && m_cbCIDUse.isChecked() ) {
			CIDManager.getInstance(m_context).openCID();
		}else {
			CIDManager.getInstance(m_context).closeCID();
		}
		
		// 변경된 값으로 DB 입력		
		m_dbData.commit(m_context);	
		
		// Reloading makes the change check below compare against the saved values.
		m_dbData = DStorePos.getInstance(m_context);
		
		((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, m_context.getResources().getString(R.string.pos_other_device_setting_title),
				m_context.getResources().getString(R.string.str_dlg_pos_kchn_save_text), m_context.getResources().getString(R.string.str_ok), "", 0);
		
		setSavingBtnEnableState( (checkChangeSettingData() == CHANGE_TYPE.NONE)? false : true );
	}

	
	/**
	 * Joins owner name, license number and "T " plus phone with "/" and skips empty parts.
	 * Example: owner "A", license "123", phone "0200" gives "A/123/T 0200"; with no owner it gives
	 * "123/T 0200"; all empty gives "".
	 */
	private String getRcptTopMsg5(String strLicenseNum) {
		// rcpt_top_msg5/BF/사업자번호/T phn : 영업주명/사업자번호/T 대표번호
		DStore dStore = DStore.getInstance(m_context);
		String line5info = "";
		if( !TextUtils.isEmpty(dStore.getOwnerNm()))
			line5info += dStore.getOwnerNm();
		if( !TextUtils.isEmpty(strLicenseNum)) {
			if( !TextUtils.isEmpty(line5info) )
				line5info += "/";
			line5info += strLicenseNum;
		}
		if( !TextUtils.isEmpty(dStore.getPhn())) {
			if( !TextUtils.isEmpty(line5info) )
				line5info += "/";
			line5info += "T " + dStore.getPhn();
		}
		return line5info;
	}
	
	/**
	 * CID_USE 상태변경
	 * @param isEnable
	 */
	private void changeCidEnable(boolean isEnable) {
		Trace.Debug( ">> changeCidEnable(%s)", isEnable );
		// Enables or disables the CID model and port combos together and swaps their background;
		// setting the same layout params again makes the view request a new layout.
		m_comboCid.setEnabled(isEnable);
		m_comboCidCom.setEnabled(isEnable);
		
		if ( isEnable ) {
			m_comboCid.setBackgroundResource(R.drawable.txt_inputbox_n);
			m_comboCid.setLayoutParams(m_comboCid.getLayoutParams());
			m_comboCidCom.setBackgroundResource(R.drawable.txt_inputbox_n);
			m_comboCidCom.setLayoutParams(m_comboCidCom.getLayoutParams());
		} else {
			m_comboCid.setBackgroundResource(R.drawable.txt_inputbox_d);
			m_comboCid.setLayoutParams(m_comboCid.getLayoutParams());
			m_comboCidCom.setBackgroundResource(R.drawable.txt_inputbox_d);
			m_comboCidCom.setLayoutParams(m_comboCidCom.getLayoutParams());
		}
		
		// The checkbox state is part of the device comparison, so toggling it alone can enable
		// saving.
		setSavingBtnEnableState( (checkChangeSettingData() == CHANGE_TYPE.NONE)? false : true );
	}
	
	/**
	 * Toggles the popup: closes and forgets it if one is open, otherwise builds and shows a new
	 * one, so calls must come in open/close pairs.
	 */
	private void toggleLoading() {

		if ( m_adLoadingDialog != null ) {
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
	 * Returns false when the port is found in ModelInfo.PORTLIST_CID_SNPD; for a null, empty or
	 * unlisted port it sets the first list entry on the given record and returns true. It does not
	 * commit.
	 */
	boolean checkInvalidCidPort(DStorePos dstorepos) {
		boolean corrected = false;
		String cidPort = dstorepos.getCidPort();
		if ( cidPort != null && !cidPort.equals("") ) {
			for (String cidMdItem : ModelInfo.PORTLIST_CID_SNPD) {
				if (cidPort.equals(cidMdItem))
					return corrected;
			}
		}
		dstorepos.setCidPort(ModelInfo.PORTLIST_CID_SNPD[0]);
		corrected = true;
		return corrected;
	}
	/**
	 * Same rule as checkInvalidCidPort, applied to the sign-pad port.
	 */
	boolean checkInvalidSignPadPort(DStorePos dstorepos) {
		boolean corrected = false;
		String sndpPort = dstorepos.getSnpdPort();
		if ( sndpPort != null && !sndpPort.equals("") ) {
			for (String snpdMdItem : ModelInfo.PORTLIST_CID_SNPD) {
				if (sndpPort.equals(snpdMdItem))
					return corrected;
			}
		}
		dstorepos.setSnpdPort(ModelInfo.PORTLIST_CID_SNPD[0]);
		corrected = true;
		return corrected;
	}
	
	/**
	 * Collects ports in order, returning true at the first repeat: the receipt printer port if it
	 * contains "COM", kitchen printers linked with type "S", then the CID port and the sign-pad
	 * port unless they are "USB". Example: receipt printer on COM1 and CID on COM1 gives true.
	 */
	private boolean isDuplicateComPort() {
		boolean isDuplicate = true;
		HashMap<String, String> hsCheckPort = new HashMap<String, String>();
		
		DStorePosCfg dbCfgData = DStorePosCfg.getInstance(m_context);
		if ( dbCfgData.getRcpPrintComport().contains("COM") ) {
			hsCheckPort.put(dbCfgData.getRcpPrintComport(), dbCfgData.getRcpPrintComport());
		}
		
		for ( DKchnPrint kchnPrintData : m_arrKchnData ) {
			// 연동 타입이 "S"인 주방프린터만 포트 중복 체크
			if(!"S".equals(kchnPrintData.getPosLnkTp()))
				continue;
			if ( hsCheckPort.containsKey(kchnPrintData.getKchnPrintCom()) ) {
				return isDuplicate;
			} else {
				hsCheckPort.put(kchnPrintData.getKchnPrintCom(), kchnPrintData.getKchnPrintCom());
			}
		}
		
		// The CID port is checked even when the CID checkbox is off.
		if ( !"USB".equals(m_comboCidCom.getText().toString()) ) {
			if ( hsCheckPort.containsKey(m_comboCidCom.getText().toString()) ) {
				return isDuplicate;
			} else {
				hsCheckPort.put(m_comboCidCom.getText().toString(), m_comboCidCom.getText().toString());
			}
		}
		
		// The sign-pad port is the last one checked, so it is only looked up and not added to the
		// map.
		if ( !"USB".equals(m_comboSignPadCom.getText().toString()) ) {
			if ( hsCheckPort.containsKey(m_comboSignPadCom.getText().toString()) ) {
				return isDuplicate;
			}
		}
		isDuplicate = false;
		
		return isDuplicate;
	}
}
