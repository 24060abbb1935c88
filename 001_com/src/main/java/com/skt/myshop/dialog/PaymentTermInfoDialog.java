/*
 * Dialog that lists fixed payment-status terms with their descriptions and closes with code 0 on
 * OK or -1 on the exit button. The terms are held in a static list that is filled once when the
 * class loads and is shared by every instance. uiDrawMsgBox wraps that list in an adapter that
 * inflates one row per term and fills in the title and description. The constructor only sets the
 * layout and the listener fields, so the views are bound and clicks are handled only after
 * uiDrawMsgBox has run.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

import java.util.ArrayList;

/**
 * 결제용어 정보 디이얼로그
 */
public class PaymentTermInfoDialog extends AbstractDialog implements View.OnClickListener {

	private Button m_btOK = null;
	private ImageButton m_btExit = null;
	private ListView m_lvVanInfoList = null;
	private InfoListAdapter m_adptVanInfo = null;

	public PaymentTermInfoDialog(Context context, IMsgBoxListener hdlr) {

		super(context, 16);

		Trace.Debug("++ PaymentTermInfoDialog.PaymentTermInfoDialog()");

		setContentView(R.layout.dlg_payment_term_info);

		m_Context = context;
		m_dlListener = hdlr;
	}

	@Override
	public void uiDrawMsgBox() {

		super.uiDrawMsgBox();

		Trace.Debug("++ PaymentTermInfoDialog.uiDrawMsgBox()");

		m_btOK = (Button) findViewById(R.id.DLG_BT_PAYMENT_TERM_INFO_OK);
		m_btOK.setOnClickListener(this);

		m_btExit = (ImageButton) findViewById(R.id.DLG_IB_PAYMENT_TERM_INFO_EXIT);
		m_btExit.setOnClickListener(this);

		m_adptVanInfo = new InfoListAdapter(PAYMENT_TERM_INFO_LIST);
		m_lvVanInfoList = (ListView) findViewById(R.id.DLG_LV_PAYMENT_TERM_INFO_LIST);
		m_lvVanInfoList.setAdapter(m_adptVanInfo);
	}

	@Override
	public void onClick(View v) {

		Trace.Debug("++ PaymentTermInfoDialog.onClick()");

		int nID = v.getId();
		if (nID == R.id.DLG_BT_PAYMENT_TERM_INFO_OK) {
			close(0);
		} else if (nID == R.id.DLG_IB_PAYMENT_TERM_INFO_EXIT) {
			close(-1);
		}
	}

	/**
	 * Order of the add calls is the display order; the adapter keeps this same list object.
	 */
	private static final ArrayList<InfoData> PAYMENT_TERM_INFO_LIST = new ArrayList<InfoData>();
	static {
		PAYMENT_TERM_INFO_LIST.add(new InfoData("정상승인", "결제가 정상적으로 이루어진 상태"));
		PAYMENT_TERM_INFO_LIST.add(new InfoData("임의승인", 
				"-카드/현금영수증으로 결제 시 임의등록으로 승인처리 한 상태\n-백업단말기로 결제한 건을 임의등록으로 승인처리 한 상태"));
		PAYMENT_TERM_INFO_LIST.add(new InfoData("재결제", "매출취소 건을 다시 결제한 상태"));
		PAYMENT_TERM_INFO_LIST.add(new InfoData("복합결제", "결제건을 분할하여 결제한 상태"));
		PAYMENT_TERM_INFO_LIST.add(new InfoData("정상취소", "결제가 정상적으로 취소된 상태"));
		PAYMENT_TERM_INFO_LIST.add(new InfoData("매출취소", "원결제가 취소된 상태"));
		PAYMENT_TERM_INFO_LIST.add(new InfoData("임의취소", 
				"-카드/현금영수증으로 승인(정상/임의승인)된 건을 임의로 취소처리 한 상태\n -백업단말기로 임의승인 된 건을 취소처리 한 상태"));
		PAYMENT_TERM_INFO_LIST.add(new InfoData("망상취소", "결제 진행중에 네크워크 오류로 인해 승인이 실패된 상태"));
	};

	/**
	 * 결제용어 정보 아이템
	 */
	private static class InfoData {

		private String strKind = null;
		private String strDescription = null;

		public InfoData(String strKind, String strDescription) {
			this.strKind = strKind;
			this.strDescription = strDescription;
		}

		public String getKind() {
			return this.strKind;
		}

		public String getDescription() {
			return this.strDescription;
		}
	}

	/**
	 * 결제용어 정보 어댑터
	 */
	private class InfoListAdapter extends BaseAdapter {

		private ArrayList<InfoData> m_arrList = null;

		/**
		 * Default Constructor
		 */
		public InfoListAdapter(ArrayList<InfoData> arrList) {
			// Keeps the given list by reference, so it reads whatever the static list holds at the
			// time.
			m_arrList = arrList;
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows.
			return m_arrList == null ? 0 : m_arrList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null only for a null or empty list; otherwise the position is expected to be
			// below getCount.
			return (m_arrList != null && m_arrList.size() > 0) ? m_arrList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the adapter has no stable ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row view is reused, and both text fields are overwritten below, so no
			// stale text carries over.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.item_dlg_payment_term_info, null);
			}

			InfoData data = (InfoData) getItem(position);

			FontTextView tvKind = (FontTextView) convertView.findViewById(R.id.ITEM_TV_PAYMENT_TERM_INFO_TITLE);
			tvKind.setText(data.getKind());

			FontTextView tvDescription = (FontTextView) convertView.findViewById(R.id.ITEM_TV_PAYMENT_TERM_INFO_DESC);
			tvDescription.setText(data.getDescription());

			return convertView;
		}
	}
}
