/*
 * Activity page showing one credit customer's detail and totals. initialize copies the customer
 * id, name and four totals out of the Intent extras. initialPageSetting then builds a
 * CalculateDlgCreditDetailView from those values and places it in the body area. Message-box
 * results that reach this page are forwarded to that view, which handles them.
 */
package com.skt.myshop.calculate.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.view.dlg.CalculateDlgCreditDetailView;
import com.skt.myshop.commonui.page.AbstractPage;

public class CalculateCreditDetailDialog extends AbstractPage implements View.OnClickListener {
    /**
     * Extra keys: callers put the id and totals as longs and the customer name as a string.
     */
    public static final String CRDT_UID         = "crdt_uid" ;
    public static final String CST_NM           = "cst_nm" ;
    public static final String TOTAL_CREDIT     = "total_credit" ;
    public static final String TOTAL_COLLECT    = "total_collect" ;
    public static final String TOTAL_DELETE     = "total_delete" ;
    public static final String TOTAL_BALANCE    = "total_balance" ;

    /**
     * Stays -1 only when the Intent has no extras. If extras exist but the key is missing,
     * Bundle.getLong returns 0 instead.
     */
    private long m_lCrdtUid = -1 ;
    private String m_strCstNm = "" ;
    private long m_lTotalCredit = 0 ;
    private long m_lTotalCollect = 0 ;
    private long m_lTotalDelete = 0 ;
    private long m_lTotalBalance = 0 ;
	private LinearLayout m_llBody = null;
    private CalculateDlgCreditDetailView m_calculateDlgCreditDetailView = null ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initialize() {
		Intent intent = getIntent();
		if(intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
            m_lCrdtUid = bundle.getLong(CRDT_UID);
            m_strCstNm = bundle.getString(CST_NM);
            m_lTotalCredit = bundle.getLong(TOTAL_CREDIT);
			m_lTotalCollect = bundle.getLong(TOTAL_COLLECT);
			m_lTotalDelete = bundle.getLong(TOTAL_DELETE);
			m_lTotalBalance = bundle.getLong(TOTAL_BALANCE);
		}
	}

	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ CalculateAgreeDetailDialog.initialPageSetting()");

		setContentView(R.layout.act_credit_detail_dialog);		// layout 설정
		m_llBody = (LinearLayout) findViewById(R.id.LL_BODY);

        // Empties the body container before the single detail view is added.
        m_llBody.removeAllViews();
        m_calculateDlgCreditDetailView = new CalculateDlgCreditDetailView(this,
                m_lCrdtUid, m_strCstNm, m_lTotalCredit, m_lTotalCollect, m_lTotalDelete, m_lTotalBalance);
        m_llBody.addView(m_calculateDlgCreditDetailView.getView());
	}

    @Override
    protected void initialDataSetting() {
        Trace.Debug("++ CalculateAgreeDetailDialog.initialDataSetting()");
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        if(m_calculateDlgCreditDetailView != null) {
            m_calculateDlgCreditDetailView.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
        }
    }

}
