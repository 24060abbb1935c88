/*
 * Runs a numeric keypad screen where the user enters an amount to pay back against an outstanding
 * credit balance, then opens the payment dialog by cash or by card. The credit and customer ids
 * and the outstanding amount arrive as intent extras in initialize(); the page setup shows the
 * outstanding amount and wires every button to onClick(). Key presses build a raw digit string in
 * m_sbInputData, and the input field shows a formatted copy of it. The cash and card buttons check
 * that the entered amount is above zero and no more than the outstanding amount before pushing
 * PaymentDialog with the entered amount and both ids.
 */
package com.skt.myshop.calculate.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.PaymentDialog;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.UIUtility;

public class CreditKeyPadInputDialog extends AbstractPage implements View.OnClickListener
{
    public static final String CST_UID =  "cst_uid";
	public static final String CRDT_UID = "crdt_uid";
	public static final String CREDIT_AMOUNT = "credit_amount";
    /**
     * Compared before each append, so the digit count can go past this value: at 10 digits a "00"
     * press is still accepted and gives 12.
     */
    private static int MAX_PRICE_SIZE = 10;
    
    private EditTextEx m_etInputField = null;
	/**
	 * Holds only the raw digits typed so far, with no separators; the input field shows the
	 * formatted form.
	 */
	private StringBuffer m_sbInputData = null;

	/**
	 * Both ids stay -1 only when the intent has no extras; if there are extras but a key is
	 * missing, Bundle.getLong gives 0 instead.
	 */
	private long m_lCrdtUid = -1;
	private long m_lCstUid = -1;
	private long m_lCreditAmount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Trace.Debug("++ KeyPadInputDialog.onCreate()");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initialize()
	{
        // Runs before initialPageSetting, which reads m_lCreditAmount to show the outstanding
        // amount.
        final Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null)
        {
            final Bundle bundle = intent.getExtras();
            m_lCrdtUid = bundle.getLong(CRDT_UID);
            m_lCstUid = bundle.getLong(CST_UID);
            m_lCreditAmount = bundle.getLong(CREDIT_AMOUNT);
        }
	}

	@Override
	protected void initialDataSetting()
	{
		m_sbInputData = new StringBuffer();
	}

	@Override
	protected void initialPageSetting()
	{
		setContentView(R.layout.dlg_credit_return);
		findViewById(R.id.BTN_DIALOG_EXIT).setOnClickListener(this);

		findViewById(R.id.BTN_CARD).setOnClickListener(this);
		findViewById(R.id.BTN_CASH).setOnClickListener(this);

		m_etInputField = (EditTextEx) findViewById(R.id.ET_INPUT_AMOUNT);
		// Input type 0 with no focus keeps the system keyboard away, so the text can change only
		// through the keypad buttons.
		m_etInputField.setFocusable(false);
		m_etInputField.setInputType(0);
		
		((FontTextView)findViewById(R.id.TV_OUTSTANDING_AMOUNT)).setText(UtilStr.getDecimalFormat(m_lCreditAmount));

		findViewById(R.id.BTN_KEYPAD_0).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_00).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_1).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_2).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_3).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_4).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_5).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_6).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_7).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_8).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_9).setOnClickListener(this);

		findViewById(R.id.BTN_KEYPAD_CLEAR).setOnClickListener(this);
		findViewById(R.id.BTN_KEYPAD_BACKSPACE).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.BTN_KEYPAD_7 :
				onClickKeyPadNumber("7");
				break;
			case R.id.BTN_KEYPAD_4 :
				onClickKeyPadNumber("4");
				break;
			case R.id.BTN_KEYPAD_1 :
				onClickKeyPadNumber("1");
				break;
			case R.id.BTN_KEYPAD_0 :
				onClickKeyPadNumber("0");
				break;
			case R.id.BTN_KEYPAD_BACKSPACE:
			{
				String strTransData = "";
				// Backspace on an empty buffer is ignored; removing the last digit clears the
				// field instead of parsing an empty string.
				if (m_sbInputData.length() > 0)
				{
					m_sbInputData.deleteCharAt(m_sbInputData.length() - 1);

					if (m_sbInputData.length() > 0)
						strTransData = UtilStr.getDecimalFormat(Long.parseLong(m_sbInputData.toString()));

					m_etInputField.setText(strTransData);
				}
			}
			break;
			case R.id.BTN_KEYPAD_8 :
				onClickKeyPadNumber("8");
				break;
			case R.id.BTN_KEYPAD_5 :
				onClickKeyPadNumber("5");
				break;
			case R.id.BTN_KEYPAD_2 :
				onClickKeyPadNumber("2");
				break;
			case R.id.BTN_KEYPAD_00 :
				onClickKeyPadNumber("00");
				break;
			case R.id.BTN_KEYPAD_CLEAR:
			{
				if (m_sbInputData.length() > 0)
				{
					// Empties the buffer in place so later appends start from an empty amount.
					m_sbInputData.delete(0, m_sbInputData.length());
					m_etInputField.setText("");
				}
			}
			break;
			case R.id.BTN_KEYPAD_9 :
				onClickKeyPadNumber("9");
				break;
			case R.id.BTN_KEYPAD_6 :
				onClickKeyPadNumber("6");
				break;
			case R.id.BTN_KEYPAD_3 :
				onClickKeyPadNumber("3");
				break;
			case R.id.BTN_CASH:
				stlmtCredit("CRDT_RTN_CSH");
				break;
			case R.id.BTN_CARD:
				stlmtCredit("CRDT_RTN_CD");
				break;
			case R.id.BTN_DIALOG_EXIT:
				finishPage();
			break;
		}
	}
	
    private void stlmtCredit(String type)
    {
        // With an empty buffer a toast asks for an amount; otherwise, with an outstanding amount
        // of 5000, an input of 6000 fails the range check and shows the error toast, while 3000
        // opens the payment dialog.
        if (m_sbInputData.length() > 0)
        {
            long depositAmount = Long.parseLong(m_sbInputData.toString());
            if(depositAmount > 0 && depositAmount <= m_lCreditAmount)
            {
                if("CRDT_RTN_CSH".equals(type))
                {
                    goPayment(8);
                }
                else if("CRDT_RTN_CD".equals(type))
                {
                    goPayment(7);
                }
            }
            else
            {
                UIUtility.showToast(this, "입금액이 미수금액을 넘을 수 없습니다.", Toast.LENGTH_SHORT);
            }
        }
        else
        {
            String strToast = getResources().getString(R.string.toast_input_price_data);
            UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
        }
    }
	
	public void onClickKeyPadNumber(String strKeyVal)
	{
		// A first key of "0" or "00" is dropped so the amount never starts with zero; typing 1
		// then "00" gives the digits "100", which are parsed and shown through
		// UtilStr.getDecimalFormat.
		if (strKeyVal.isEmpty())
			return;
		
		if (m_sbInputData.length() == 0)
		{
			if (strKeyVal.equals("0") || strKeyVal.equals("00"))
				return;
		}
		if (m_sbInputData.length() <= MAX_PRICE_SIZE)
		{
			m_sbInputData.append(strKeyVal);
			final String strTransData = UtilStr.getDecimalFormat(Long.parseLong(m_sbInputData.toString()));
			m_etInputField.setText(strTransData);
		}
	}
	
    private void goPayment(int nDlgType)
    {
        Trace.Debug("++ OrderPage.goPayment()");
        Bundle pBundleData = new Bundle();
        TransferBundleData data = new TransferBundleData();
        
        data.setPayType(3000);
        data.setDialogType(nDlgType);
        // The amount sent on is parsed back from the displayed formatted text, not from
        // m_sbInputData, so both must agree.
        data.setTotalPrice(UtilStr.getLongOriginalFormat(m_etInputField.getText().toString()));
        
        pBundleData.putParcelable("TRANSFER_ORDER_DATA", data);
        pBundleData.putLong(CST_UID,m_lCstUid);
        pBundleData.putLong(CRDT_UID,m_lCrdtUid);
        
        // The customer and credit ids travel beside the parcelable order data under the same keys
        // this page reads its own extras with.
        pushPage(PaymentDialog.class, pBundleData);
    }
}
