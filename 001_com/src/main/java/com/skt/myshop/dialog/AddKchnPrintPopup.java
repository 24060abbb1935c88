package com.skt.myshop.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.util.UIUtility;

import java.util.regex.Matcher;

/**
 * 고객응대 : 추가 프린터
 * @Class Name : AddKchnPrintPopup
 */
public class AddKchnPrintPopup extends AbstractDialog implements View.OnClickListener, TextWatcher, IOnComboBoxActionListener {

    /** 사용여부 콤보박스 내용 */
    private String[] m_strComboYN = { "\uc0ac\uc6a9", "\ubbf8\uc0ac\uc6a9" };

    /** 프린터 모델 */
    private String[] m_strComboModel = null;

    /** 프린터 ip */
    private EditText m_etPrinterIP = null;

    /** 프린터 Port */
    private EditText m_etPrinterPort= null;

    /** 프린터 명칭 */
    private EditText m_etPrinterName= null;

    /** 프린터 모델명 콤보박스 */
    private ComboBox m_comboPrinterModel = null;

    /** 프린터 포트 사용여부 */
    private ComboBox m_comboPrinterUsing = null;

    /** 확인 버튼 */
    private Button m_btOk = null;

    /** 취소 버튼 */
    private Button m_btCancel = null;

    /** X 버튼 */
    private ImageButton m_btExit = null;

    /**
     * Constructor
     * @param context
     * @param hdlr
     */
    public AddKchnPrintPopup(Context context, IMsgBoxListener hdlr) {
        // Builds the add-printer form. The model list is read once here, so a popup shows only the
        // models known when it was created.
        super(context, 16);
        Trace.Debug("++ AddKchnPrintPopup.LoginPopup()");
        setContentView(R.layout.dlg_comm_add_kchn_printer);
        m_Context = context;
        // m_Context must be assigned before the model lookup below, which passes it to
        // ExternalDeviceManager.getInstance.
        m_dlListener = hdlr;;

        //Combo Model 셋팅
        m_strComboModel = ExternalDeviceManager.getInstance(m_Context).getTcpPrinterModel();
    }

    /**
     * removeGlobalOnLayoutListener in the layout callbacks below is deprecated, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
	@Override
    public void uiDrawMsgBox() {

        super.uiDrawMsgBox();

        Trace.Debug("++ AddKchnPrintPopup.uiDrawMsgBox()");

        //컴퍼넌넌트 초기화
        m_etPrinterName = (EditText)findViewById(R.id.DLG_ET_PRINTER_NAME);
        // Activity가 실행되었을때 해당 EditText가 포커스가 가도록 한다.
        m_etPrinterName.requestFocus();


        m_etPrinterIP = (EditText)findViewById(R.id.DLG_ET_PRINTER_IP);
        m_etPrinterPort = (EditText)findViewById(R.id.DLG_ET_PRINTER_PORT);
        m_comboPrinterModel = (ComboBox)findViewById(R.id.CB_PRINTER_MODEL);
        m_comboPrinterUsing = (ComboBox)findViewById(R.id.CB_PRINTER_USING);
        m_btOk = (Button)findViewById(R.id.DLG_BT_YES);
        m_btCancel = (Button)findViewById(R.id.DLG_BT_NO);
        m_btExit = (ImageButton)findViewById(R.id.DLG_IB_EXIT);


        //콤보박스 리스트 width 값 설정
        ViewTreeObserver vto = m_comboPrinterModel.getViewTreeObserver();
        // Measured width is still 0 before the first layout pass, so the list width is copied from
        // the combo once it has been laid out.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = m_comboPrinterModel.getViewTreeObserver();
                // The listener removes itself on its first call, so the list width is set only
                // once and later layouts do not reset it.
                obs.removeGlobalOnLayoutListener(this);
                m_comboPrinterModel.setListWidth(m_comboPrinterModel.getMeasuredWidth());

            }
        });

        //콤보박스 리스트 width 값 설정
        ViewTreeObserver vto2 = m_comboPrinterUsing.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = m_comboPrinterUsing.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                m_comboPrinterUsing.setListWidth(m_comboPrinterUsing.getMeasuredWidth());
            }
        });

        //콤보박스 내용 설정
        try {
            //프린터 모델명 콤보박스

            //기존 아이템 삭제
            if (m_comboPrinterModel.getItemCount() > 0){
                // Clearing first means repeated drawing does not add the model entries twice.
                m_comboPrinterModel.removeAllItems();
            }

            //아이템 삽입
            if(m_strComboModel != null && m_strComboModel.length > 0) {
                // A null or empty model array leaves the combo empty, so onSelectedItem is never
                // called with a model position.
                for (int i=0;i<m_strComboModel.length;i++) {
                    m_comboPrinterModel.addItem(m_strComboModel[i]);
                }
            }

            //프린터 포트 사용 여부 콤보박스

            //기존 아이템 삭제
            if (m_comboPrinterUsing.getItemCount() > 0){
                m_comboPrinterUsing.removeAllItems();
            }

            //아이템 삽입
            for (int i=0;i<m_strComboYN.length;i++) {
                m_comboPrinterUsing.addItem(m_strComboYN[i]);
            }

            // Both combos share this listener, and onSelectedItem tells them apart by view id.
            m_comboPrinterModel.setOnComboBoxActionListener(this);
            m_comboPrinterUsing.setOnComboBoxActionListener(this);
        } catch (ComponentException e) {
            // If the combo fill throws, these listeners are never set, but the text watchers and
            // buttons below are still wired.
            e.printStackTrace();
        }

        //프린터명, Ip, Port TextChange listener 등록
        m_etPrinterName.addTextChangedListener(this);
        // All three text fields share one watcher, so any edit re-runs enableSaveBtn.
        m_etPrinterIP.addTextChangedListener(this);
        m_etPrinterPort.addTextChangedListener(this);

        // 버튼에 리스너 등록
        m_btOk.setOnClickListener(this);
        m_btCancel.setOnClickListener(this);
        m_btExit.setOnClickListener(this);

        // 확인 버튼 비활성화
        setOKBtnEnable(false);


        // Only the last requestFocus takes effect, so focus ends on the name field.
        m_etPrinterPort.requestFocus();
        m_etPrinterIP.requestFocus();
        m_etPrinterName.requestFocus();

    }

    /**
     * 확인버튼 enable 처리
     * @param isTrue true:enable, false:disable
     */
    protected void setOKBtnEnable(boolean isTrue) {
        // Does nothing until uiDrawMsgBox has bound m_btOk.
        if( m_btOk != null ) {
            m_btOk.setEnabled(isTrue);

            // 글자색 처리
            if(isTrue) {
                // The enabled state is always paired with a text color, white when enabled and the
                // cdcccc color when disabled.
                m_btOk.setTextColor(m_Context.getResources().getColor(R.color.color_white));
            }
            else {
                m_btOk.setTextColor(m_Context.getResources().getColor(R.color.color_cdcccc));
            }
        }
    }


    @Override
    public void onClick(View src) {
        Trace.Debug("++ AddKchnPrintPopup.onClick()");

        if (src.getId() == R.id.DLG_BT_YES) {
        	//확인 버튼 클릭
            m_strReturnValue = m_etPrinterName.getText().toString() + "/"
            				 + m_comboPrinterModel.getText().toString() + "/"
            				 + m_etPrinterIP.getText().toString() + "/"
            				 + m_etPrinterPort.getText().toString() + "/"
            				 + m_comboPrinterUsing.getText().toString() + "/";
            close(0,m_strReturnValue);

        }  else if (src.getId() == R.id.DLG_BT_NO
                 || src.getId() == R.id.DLG_IB_EXIT) {
        	//취소, X 버튼 클릭
            close(1);
        }

    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable arg0) {

    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {

    	//입력 여부에 따라 저장 버튼 활성화 판단
    	enableSaveBtn();

    }

    /*
     * (non-Javadoc)
     * Function : onShowComboBox
     * @see com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener#onShowComboBox()
     */
    @Override
    public void onShowComboBox() throws ComponentException {

    }

    /*
     * (non-Javadoc)
     * Function : onCloseComboBox
     * @see com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener#onCloseComboBox()
     */
    @Override
    public void onCloseComboBox() throws ComponentException {

    }


    /*
     * (non-Javadoc)
     * @see com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener#onSelectedItem(int, int)
     */
    @Override
    public void onSelectedItem(int id, int selPos) throws ComponentException {

    	// selPos indexes the same arrays used to fill the combos, so item order must stay in step
    	// with m_strComboModel and m_strComboYN.
    	if(id == R.id.CB_PRINTER_MODEL) {
    		//모델명 콤보박스 선택한 경우
    		m_comboPrinterModel.setText(m_strComboModel[selPos]);
    	} else if(id == R.id.CB_PRINTER_USING) {
    		//사용 여부 콤보박스 선택한 경우
    		m_comboPrinterUsing.setText(m_strComboYN[selPos]);
    	}

    	//입력 여부에 따라 저장 버튼 활성화 판단
    	enableSaveBtn();
    }

    //==========================================================================
    // Method Group - Util Method
    //==========================================================================
    /**
     * 저장 버튼  활성화 처리
     *
     * @see: enableSaveBtn()
     */
    private void enableSaveBtn() {

    	//IP, Por, 이름, 모델명, 사용 중 하나라도 입력이 되지 않은 경우
    	//저장 버튼 활성화 하지 않음
    	if( UtilStr.isEmpty(m_etPrinterIP.getText().toString()) ||
    			UtilStr.isEmpty(m_etPrinterPort.getText().toString()) ||
    			UtilStr.isEmpty(m_etPrinterName.getText().toString()) ||
    			UtilStr.isEmpty(m_comboPrinterModel.getText().toString()) ||
    			UtilStr.isEmpty(m_comboPrinterUsing.getText().toString()) ||
    			isValidIP() == false ) {

    		// isValidIP is tested last, so it runs only once every other field and both combos
    		// have text.
    		setOKBtnEnable(false);
    	}
    	else {
    		setOKBtnEnable(true);
    	}

    }
    
    
    
    /**
     * Besides returning the result, this shows a toast whenever the IP does not match. Because it
     * runs on every edit or selection once the other fields are filled, a partial IP such as
     * "192.168" shows the toast on each keystroke.
     */
    private boolean isValidIP() {
		boolean isValid = false;
		
		String strIP = m_etPrinterIP.getText().toString();
		// matches() needs the whole text to match, so surrounding spaces or a trailing port like
		// ":9100" fail.
		Matcher m = Patterns.IP_ADDRESS.matcher(strIP);
		
		//정규식 판단
		if(m.matches()) {
			isValid = true;
		} else {
			UIUtility.showToast(m_Context, m_Context.getResources().getString(R.string.str_dlg_kchn_printer_checkip), Toast.LENGTH_SHORT);
		}
		
		return isValid;
	} 


}
