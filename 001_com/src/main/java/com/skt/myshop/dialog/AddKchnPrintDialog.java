/*
 * Dialog for registering a kitchen printer. The user enters a name, IP and port, and picks a
 * model, a use flag, a COM port and a connection type from combo boxes. Choosing a model looks up
 * its printer type through ExternalDeviceManager, fills the connection-type combo with that one
 * type, and enables only the inputs that type needs. Every selection and keystroke re-runs
 * enableSaveBtn, which unlocks OK once the fields required for that printer kind are filled. On OK
 * the name is checked against the printers already saved. A new name goes back to the listener as
 * a seven-string array in the tag with result 0; cancel and exit close without a result.
 */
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
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.home.component.KitchenItemData;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class AddKchnPrintDialog extends AbstractDialog implements IOnComboBoxActionListener, View.OnClickListener, TextWatcher {

    private Context m_Context = null;

    /**
     * Index order matters: onSelectedItem maps the selected index straight back into this array,
     * and index 0 is preselected.
     */
    private String[] m_strComboYN = {"사용", "미사용"};
    /**
     * Filled from ExternalDeviceManager in the constructor; if null or empty, the model combo
     * stays without items.
     */
    private String[] m_strComboModel = null;

    private EditText m_etPrinterIP = null;
    private EditText m_etPrinterPort = null;
    private EditText m_etPrinterName = null;
    private ComboBox m_comboPrinterModel = null;
    private ComboBox m_comboPrinterCom = null;
    private ComboBox m_comboPrinterUsing = null;
    private ComboBox m_comboPrinterNetWay = null;

    /**
     * Printers already saved, supplied by the caller and only read here to reject duplicate names.
     */
    private ArrayList<KitchenItemData> m_SaveKitchenPrinterData;

    private Button m_btOk = null;
    private Button m_btCancel = null;
    private ImageButton m_btExit = null;

    /**
     * Root of the inflated layout; every child view is looked up from it before it becomes the
     * content view.
     */
    private View mView = null;

    public AddKchnPrintDialog(Context context, ArrayList<KitchenItemData> SaveKitchenPrinterData, IMsgBoxListener hdlr) {
        super(context, R.style.Custom_Dialog);
        this.setMsgBoxID(IUiConstants.MSGBOX_ID_ADD_KCHN_PRINTER);

        m_Context = context;
        m_SaveKitchenPrinterData = SaveKitchenPrinterData;
        // Assigned directly instead of through setOnDialogResultListener; close(0) on OK delivers
        // the result to it.
        m_dlListener = hdlr;

        mView = View.inflate(context, R.layout.dlg_comm_add_kchn_printer, null);

        // Only the models from the TCP printer list are offered.
        m_strComboModel = ExternalDeviceManager.getInstance(m_Context).getTcpPrinterModel();

        m_etPrinterName = (EditText) mView.findViewById(R.id.DLG_ET_PRINTER_NAME);
        m_etPrinterName.requestFocus();

        m_etPrinterIP = (EditText) mView.findViewById(R.id.DLG_ET_PRINTER_IP);
        m_etPrinterPort = (EditText) mView.findViewById(R.id.DLG_ET_PRINTER_PORT);
        m_comboPrinterModel = (ComboBox) mView.findViewById(R.id.CB_PRINTER_MODEL);
        m_comboPrinterUsing = (ComboBox) mView.findViewById(R.id.CB_PRINTER_USING);
        m_comboPrinterCom = (ComboBox) mView.findViewById(R.id.CB_PRINTER_COM);
        m_comboPrinterNetWay = (ComboBox) mView.findViewById(R.id.CB_PRINTER_NETWAY);
        // The COM selection starts disabled, with the disabled-style background, and is enabled
        // only when a serial model is chosen.
        m_comboPrinterCom.setEnabled(false);
        m_comboPrinterCom.setBackgroundResource(R.drawable.shape_inputbox_d);
        m_btOk = (Button) mView.findViewById(R.id.DLG_BT_YES);
        m_btCancel = (Button) mView.findViewById(R.id.DLG_BT_NO);
        m_btExit = (ImageButton) mView.findViewById(R.id.DLG_IB_EXIT);

        final ViewTreeObserver vto_model = m_comboPrinterModel.getViewTreeObserver();
        // The list width comes from the combo's measured width, which is known only after the
        // first layout pass. Each listener removes itself, so it runs once.
        vto_model.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                m_comboPrinterModel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                m_comboPrinterModel.setListWidth(m_comboPrinterModel.getMeasuredWidth());
            }
        });

        final ViewTreeObserver vto_using = m_comboPrinterUsing.getViewTreeObserver();
        vto_using.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                m_comboPrinterUsing.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                m_comboPrinterUsing.setListWidth(m_comboPrinterUsing.getMeasuredWidth());
            }
        });

        final ViewTreeObserver vto_com = m_comboPrinterCom.getViewTreeObserver();
        vto_com.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                m_comboPrinterCom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                m_comboPrinterCom.setListWidth(m_comboPrinterCom.getMeasuredWidth());
            }
        });

        final ViewTreeObserver vto_netway = m_comboPrinterNetWay.getViewTreeObserver();
        vto_netway.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                m_comboPrinterNetWay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                m_comboPrinterNetWay.setListWidth(m_comboPrinterNetWay.getMeasuredWidth());
            }
        });

        try {
            // Clears any existing items before filling, so each combo lists exactly the given
            // entries.
            if (m_comboPrinterModel.getItemCount() > 0) {
                m_comboPrinterModel.removeAllItems();
            }

            if (m_strComboModel != null && m_strComboModel.length > 0) {
                for (int i = 0; i < m_strComboModel.length; i++) {
                    m_comboPrinterModel.addItem(m_strComboModel[i]);
                }
            }

            if (m_comboPrinterUsing.getItemCount() > 0) {
                m_comboPrinterUsing.removeAllItems();
            }

            for (int i = 0; i < m_strComboYN.length; i++) {
                m_comboPrinterUsing.addItem(m_strComboYN[i]);
            }

            if (m_comboPrinterCom.getItemCount() > 0) {
                m_comboPrinterCom.removeAllItems();
            }

            // Same two entries as in onSelectedItem, where the COM combo's selected index reads
            // from that copy, so both must keep the same order.
            String[] comData = {"COM1", "COM2"};

            for (int i = 0; i < comData.length; i++) {
                m_comboPrinterCom.addItem(comData[i]);
            }

            // Preselects the first use-flag entry, so this field is never empty by default.
            m_comboPrinterUsing.setSelectedIndex(0);

            // 콤보박스 이벤트 리스너
            m_comboPrinterModel.setOnComboBoxActionListener(this);
            m_comboPrinterUsing.setOnComboBoxActionListener(this);
            m_comboPrinterCom.setOnComboBoxActionListener(this);
            m_comboPrinterNetWay.setOnComboBoxActionListener(this);
        } catch (ComponentException e) {
            e.printStackTrace();
        }

        m_etPrinterName.addTextChangedListener(this);
        m_etPrinterIP.addTextChangedListener(this);
        m_etPrinterPort.addTextChangedListener(this);

        m_btOk.setOnClickListener(this);
        m_btCancel.setOnClickListener(this);
        m_btExit.setOnClickListener(this);

        // OK starts disabled; enableSaveBtn turns it on once the required fields are filled.
        setOKBtnEnable(false);
        // The focus requests run in order, so the name field, requested last, ends up focused.
        m_etPrinterPort.requestFocus();
        m_etPrinterIP.requestFocus();
        m_etPrinterName.requestFocus();

        setContentView(mView);
    }

    /**
     * Maps a type code to the connection name shown in the combo: "U" gives USB, "T" gives TCP,
     * "B" gives BT, "S" gives SERIAL and "U/T" gives TCP. Any other code falls back to USB.
     */
    private String changePrinterType(String type, int position) {

        return type.equals("U") ? "USB" : type.equals("T") ? "TCP" : type.equals("B") ? "BT" : type.equals("S") ? "SERIAL" : type.equals("U/T") ? "TCP"
                : "USB";

    }

    @Override
    public void onShowComboBox() throws ComponentException {
    }

    @Override
    public void onCloseComboBox() throws ComponentException {
    }

    @Override
    public void onSelectedItem(int nId, int nIndex) throws ComponentException {
        if (nId == R.id.CB_PRINTER_MODEL) {
            m_comboPrinterModel.setText(m_strComboModel[nIndex]);
            // The connection-type combo is rebuilt with just the chosen model's type, so it always
            // offers exactly one option.
            m_comboPrinterNetWay.removeAllItems();

            String strArrprintType = ExternalDeviceManager.getInstance().getPrinterType(m_strComboModel[nIndex]);
            strArrprintType = changePrinterType(strArrprintType, nIndex);

            m_comboPrinterNetWay.setText(strArrprintType);
            m_comboPrinterNetWay.addItem(strArrprintType);

            // Inputs by type: USB and BT disable IP, port and COM; TCP enables IP and port; SERIAL
            // enables only COM and gives it the normal background. For example, a model whose code
            // is "S" becomes "SERIAL", leaving IP and port disabled.
            if (strArrprintType.equals("USB") || strArrprintType.equals("U")) {
                m_etPrinterIP.setEnabled(false);
                m_etPrinterPort.setEnabled(false);
                m_comboPrinterCom.setEnabled(false);
                m_comboPrinterCom.setBackgroundResource(R.drawable.shape_inputbox_d);
            }

            if (strArrprintType.equals("TCP") || strArrprintType.equals("T")) {
                m_etPrinterIP.setEnabled(true);
                m_etPrinterPort.setEnabled(true);
                m_comboPrinterCom.setEnabled(false);
                m_comboPrinterCom.setBackgroundResource(R.drawable.shape_inputbox_d);
            }

            if (strArrprintType.equals("SERIAL") || strArrprintType.equals("S")) {
                m_etPrinterIP.setEnabled(false);
                m_etPrinterPort.setEnabled(false);
                m_comboPrinterCom.setEnabled(true);
                m_comboPrinterCom.setBackgroundResource(R.drawable.shape_inputbox_n);
            }

            if (strArrprintType.equals("BT") || strArrprintType.equals("B")) {
                m_etPrinterIP.setEnabled(false);
                m_etPrinterPort.setEnabled(false);
                m_comboPrinterCom.setEnabled(false);
                m_comboPrinterCom.setBackgroundResource(R.drawable.shape_inputbox_d);
            }
        } else if (nId == R.id.CB_PRINTER_USING) {
            m_comboPrinterUsing.setText(m_strComboYN[nIndex]);
        } else if (nId == R.id.CB_PRINTER_COM) {
            String[] comData = {"COM1", "COM2"};
            m_comboPrinterCom.setText(comData[nIndex]);
        }

        // Re-checks the required fields after every selection, including the use flag and COM
        // port.
        enableSaveBtn();
    }

    /**
     * Classes the selected model as serial, Bluetooth (type code "B") or other. Every case needs
     * name, model, use flag and connection type. Serial also needs the COM port; all others also
     * need IP, port and a valid IP. With no model chosen, the model text is empty, so the last
     * branch applies and OK stays disabled.
     */
    private void enableSaveBtn() {
        boolean isSerialPrinter = false, isBTPrinter = false;

        if (!m_comboPrinterModel.getText().toString().isEmpty()) {
            if (ExternalDeviceManager.getInstance().isSerialPrinter(m_comboPrinterModel.getText().toString())) {
                isSerialPrinter = true;
            } else {
                if (ExternalDeviceManager.getInstance().getPrinterType(m_comboPrinterModel.getText().toString()).equals("B")) {
                    isBTPrinter = true;
                }
            }
        }


        if (isSerialPrinter) {
            if (!UtilStr.isEmpty(m_comboPrinterCom.getText().toString()) &&

                    !UtilStr.isEmpty(m_etPrinterName.getText().toString()) &&
                    !UtilStr.isEmpty(m_comboPrinterModel.getText().toString()) &&
                    !UtilStr.isEmpty(m_comboPrinterUsing.getText().toString())
                    && !UtilStr.isEmpty(m_comboPrinterNetWay.getText().toString())
                    ) {
                setOKBtnEnable(true);
            } else {
                setOKBtnEnable(false);
            }
        } else if (isBTPrinter) {
            if (!UtilStr.isEmpty(m_etPrinterName.getText().toString()) &&
                    !UtilStr.isEmpty(m_comboPrinterModel.getText().toString()) &&
                    !UtilStr.isEmpty(m_comboPrinterUsing.getText().toString())
                    && !UtilStr.isEmpty(m_comboPrinterNetWay.getText().toString())
                    ) {
                setOKBtnEnable(true);
            } else {
                setOKBtnEnable(false);
            }
        } else {
            // isValidIP is the last operand, so by short-circuit evaluation it and its toast run
            // only once every other field is filled. From then on, an invalid IP shows a toast on
            // each keystroke.
            if (!UtilStr.isEmpty(m_etPrinterIP.getText().toString()) &&
                    !UtilStr.isEmpty(m_etPrinterPort.getText().toString()) &&
                    !UtilStr.isEmpty(m_etPrinterName.getText().toString()) &&
                    !UtilStr.isEmpty(m_comboPrinterModel.getText().toString()) &&
                    !UtilStr.isEmpty(m_comboPrinterUsing.getText().toString())
                    && !UtilStr.isEmpty(m_comboPrinterNetWay.getText().toString()) && isValidIP()) {
                setOKBtnEnable(true);
            } else {
                setOKBtnEnable(false);
            }
        }


    }

    /**
     * Checks the IP field against Android's Patterns.IP_ADDRESS; a value missing its last octet
     * fails to match, so a toast asks the user to check the address and false is returned.
     */
    private boolean isValidIP() {
        boolean isValid = false;

        Matcher matcher = Patterns.IP_ADDRESS.matcher(m_etPrinterIP.getText().toString());
        if (!matcher.matches()) {
            UIUtility.showToast(m_Context, m_Context.getResources().getString(R.string.str_dlg_kchn_printer_checkip), Toast.LENGTH_SHORT);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The text color shows the state, white when enabled and color_cdcccc when disabled. The null
     * check covers calls made before m_btOk has been looked up.
     */
    protected void setOKBtnEnable(boolean isTrue) {
        if (m_btOk != null) {
            m_btOk.setEnabled(isTrue);
            if (isTrue) {
                m_btOk.setTextColor(m_Context.getResources().getColor(R.color.color_white));
            } else {
                m_btOk.setTextColor(m_Context.getResources().getColor(R.color.color_cdcccc));
            }
        }

    }

    @Override
    public void onClick(View v) {
        Trace.Debug("++ AddKchnPrintPopup.onClick()");

        // OK packs the fields into a fixed order: name, model, IP, port, COM, use flag, connection
        // type. The receiver reads them by position.
        if (v.getId() == R.id.DLG_BT_YES) {
            // 확인 버튼
            String[] arrRtnValue = {
                    m_etPrinterName.getText().toString(),
                    m_comboPrinterModel.getText().toString(),
                    m_etPrinterIP.getText().toString(),
                    m_etPrinterPort.getText().toString(),
                    m_comboPrinterCom.getText().toString(),
                    m_comboPrinterUsing.getText().toString(),
                    m_comboPrinterNetWay.getText().toString()
            };

            // A duplicate name shows a toast and keeps the dialog open so the user can change it.
            if (isKchnPrintDuplicate(m_etPrinterName.getText().toString())) {
                UIUtility.showToast(m_Context, getContext().getString(R.string.sub_kichen_printer_overlap), Toast.LENGTH_SHORT);
            } else {
                Trace.Debug("++ m_strReturnValue : " + arrRtnValue);
                // The array travels as the tag, so the listener gets it as the last argument of
                // onMsgBoxResult, with result code 0.
                setTag(arrRtnValue);
                close(0);

            }

        } else if (v.getId() == R.id.DLG_BT_NO || v.getId() == R.id.DLG_IB_EXIT) {
            // 취소/닫기 버튼: 결과 전달 없이 닫는다.
            close();

        }
    }


    /**
     * Exact, case-sensitive comparison with each saved printer name; an empty list gives false.
     */
    public boolean isKchnPrintDuplicate(String printTitle) {
        boolean isDuplicate = false;

        for (int i = 0; i < m_SaveKitchenPrinterData.size(); i++) {
            KitchenItemData item = m_SaveKitchenPrinterData.get(i);

            if (item.getPrinterName().equals(printTitle)) {
                isDuplicate = true;
                break;
            }
        }

        return isDuplicate;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for edits in the name, IP and port fields, so the OK state follows every
        // keystroke.
        enableSaveBtn();
    }

}
