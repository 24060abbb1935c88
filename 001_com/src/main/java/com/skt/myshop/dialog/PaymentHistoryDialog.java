package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.utils.MSDMLogger;
import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetRcptHisList;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExRcptHis;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.component.SaleScrollView;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.pay.ResaleLogicBroker;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The page passes itself as the listener to its buttons, its list, ResaleLogicBroker and
 * ExternalDeviceManager, so every asynchronous result lands in this one instance and reads the
 * same selection fields.
 */
public class PaymentHistoryDialog extends AbstractPage implements View.OnClickListener, 
																  AdapterView.OnItemClickListener,
																  LogicBrokerListener,
																  IJobResultCallback
{
	/**
	 * Message box id for the force-cancel offer shown when a store point cancel (broker request
	 * 1157) fails; onMsgBoxResult answers a 0 result by setting m_isForceCancel and retrying
	 * cancelStorePoint.
	 */
	private final int 					DLG_ID_FORCE_CANCEL_STORE_POINT	= 100;
	
	/**
	 * Assigned only in the message box 107 path, where it posts the delayed no-response popup;
	 * both onFinish overloads clear this handler's pending callbacks once the device answers.
	 */
	private Handler						handler;
	
	ListView							m_listView;
	/**
	 * After the first layout this is replaced by the number of whole rows that fit the list
	 * height. It serves as the page size for the scroll buttons and as the adapter's minimum row
	 * count.
	 */
	private int							m_nListItemMaxCnt 				= 10;		// 리스트가 보일 수 있는 최대 아이템 수
	/**
	 * Stays -1 until initialPageSetting copies it from the bundle data; every list reload and both
	 * exit paths use it.
	 */
	private long 						m_saleUid 						= -1;

	/**
	 * Backing list shared by reference with the adapter. It is cleared and refilled in place on
	 * each 1116 response, so m_nSelectIdx always indexes into the latest contents.
	 */
	ArrayList<DStlmt>					m_arrDStlmt 					= new ArrayList<DStlmt>();
	/**
	 * Record chosen for cancellation, set in goCancelPaymentStep1. Every later popup answer, page
	 * result and device callback in the cancel flow reads it.
	 */
	private DStlmt						m_selectedDstlmt 				= null;
	/**
	 * Queue of point-save records (OCB first, then store point) that are reversed before the
	 * selected payment itself; the head is removed after each OK result for request 10003.
	 */
	private ArrayList<DStlmt>			m_arrAddtionPointData 			= null;
	/**
	 * Cancel reason code returned by the 10002 page. cancelStorePoint, cancelCashReceipt,
	 * moveToCrdtCancel and goCancelPayment reset it to null once they have passed it on.
	 */
	private String						m_strMemoCode 					= null;
	
	private TransferBundleData 			m_ayPreData 		 			= null;		//이 페이지에서 출력할 최근 판매정보

	private PaymentHistoryAdapter 		m_adapter 						= null;		// ArrayAdpater
	/**
	 * Highlighted row. It can point at a padded blank row, so every reader compares it with
	 * m_arrDStlmt.size() before indexing.
	 */
	private int 						m_nSelectIdx 					= 0;		//선택 인덱스
	/**
	 * Set by which cancel button was pressed, or forced true by the
	 * DLG_ID_FORCE_CANCEL_STORE_POINT answer; passed to the broker and to the cancel pages.
	 */
	private boolean 					m_isForceCancel 				= false;
	/**
	 * Replaced by the launch bundle value and forwarded unchanged to CancelSavingPointDialog,
	 * CancelCreditDialog and CancelCardSaleDialog.
	 */
	private OrderInfoView.PAYMENTMODE 	m_paymentMode 					= OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
	/**
	 * Index of the first visible row, moved only by the scroll buttons and reset to 0 on every
	 * list reload.
	 */
	private int 						m_nScrollPosition 				= 0;
	
	FontTextView 						m_ftvOrderNumber;
	FontTextView 						m_ftvDateYMD;
	FontTextView 						m_ftvDateHMS;
	FontTextView 						m_ftvSupplyPrice; 		// 공급가액
	FontTextView 						m_ftvServicePrice; 		// 봉사료
	FontTextView 						m_ftvAddPrice; 			// 부가세 
	FontTextView 						m_ftvDisPrice; 			// 할인금액
	FontTextView 						m_ftvReceivePrice; 		// 수금금액
	FontTextView 						m_ftvTotalPrice;		// 총판매금액
	
	
	private String 						m_strReceiptNum 				= null;
	
	
	private long 						m_lTotalPrice 					= 0;		// 총판매 금액
	private long 						m_lDiscountPrice 				= 0;		// 할인 금액
	/**
	 * Recomputed from 0 on each 1116 response as the sum of getStlmtAmt over the records kept in
	 * m_arrDStlmt, so the filtered point-save records never count.
	 */
	private long 						m_lSettlementPrice 				= 0;		// 총 결제 금액
	private long 						m_lReceivePrice 				= 0; 		// 총판매 금액 - (할인 + 결제)
	/**
	 * Created on the first CRM send and installed with changeState; later sends reuse the same
	 * state object.
	 */
	private OrderState 					m_orderState 					= null;
	
	private Button 						m_btnForceCancel;
	private Button 						m_btnApprovalCancel;

	/**
	 * Makes sure only the first list load sets m_lFirstSettlementPrice.
	 */
	private boolean 					m_isFirst 						= true;
	
	/**
	 * Baseline settlement sum. The exit paths compare it with m_lSettlementPrice and call
	 * OrderManager.setSaleUid only when the sum changed, meaning a cancel altered this sale.
	 */
	private long						m_lFirstSettlementPrice 		= 0;
	
	private SaleScrollView 				m_scrollView;
	
	/**
	 * Each scroll button moves m_nScrollPosition by one row or one page, moves the list selection
	 * to match, and refreshes the button enablement through RUtility.setScollButtonEnable.
	 */
	IScrollViewClickListener m_scrollViewClick 	= new IScrollViewClickListener(){

		@Override
		public void topMoveClick(View v) {
			// 위로
			if(m_nScrollPosition > 0)
			{
				// The guard above stops the position from going below row 0.
				m_nScrollPosition = m_nScrollPosition -1;
				m_listView.setSelection(m_nScrollPosition);
				RUtility.setScollButtonEnable(m_scrollView, m_nScrollPosition, m_arrDStlmt.size(), m_nListItemMaxCnt);
			}
		}

		@Override
		public void fastTopMoveClick(View v) {
			// 페이지 단위로 위로
			int nfPosition = m_nScrollPosition - m_nListItemMaxCnt;
			if( nfPosition < 0 )
				m_nScrollPosition = 0;
			else
				m_nScrollPosition = nfPosition;
			m_listView.setSelection(m_nScrollPosition);
			RUtility.setScollButtonEnable(m_scrollView, m_nScrollPosition, m_arrDStlmt.size(), m_nListItemMaxCnt);
		}

		@Override
		public void fastBottomClick(View v) {
			// 페이지 단위로 아래로
			int lineCnt = m_arrDStlmt.size();
			int nNewPosition = m_nScrollPosition + m_nListItemMaxCnt;
			// Last position that still shows a full page. With 25 records and 10 per page this is
			// 15, so a page step from position 10 (giving 20) is clamped to 15.
			int nCheckPostion = lineCnt - m_nListItemMaxCnt;
			if( nNewPosition > nCheckPostion )
				m_nScrollPosition = nCheckPostion;
			else
				m_nScrollPosition = nNewPosition;
			
			m_listView.setSelection(m_nScrollPosition);
			RUtility.setScollButtonEnable(m_scrollView, m_nScrollPosition, lineCnt, m_nListItemMaxCnt);
		}

		@Override
		public void bottomClick(View v) {
			// 아래로
			int lineCnt = m_arrDStlmt.size();
			// With 25 records and 10 per page, single steps stop once the position reaches 15,
			// when the last record is already visible.
			if( m_nScrollPosition < (lineCnt-m_nListItemMaxCnt)  )
			{
				m_nScrollPosition = m_nScrollPosition +1;
				m_listView.setSelection(m_nScrollPosition);
				RUtility.setScollButtonEnable(m_scrollView, m_nScrollPosition, lineCnt, m_nListItemMaxCnt);
			}
		}
	};
	
	/**
	 * Turns each DStlmt into one row. It formats the time, maps the method code to a method label
	 * and detail text, and marks cancel records. Cancelled or linked records are greyed, and the
	 * row at m_nSelectIdx is highlighted.
	 */
	private class PaymentHistoryAdapter extends ArrayAdapter<DStlmt>
	{
		private ArrayList<DStlmt> 	arrDStlmt 	= null;
		private Context 				context 			= null;
		private int 					resId 				= 0;

		public PaymentHistoryAdapter(Context con, int textViewResourceId, ArrayList<DStlmt> objects) 
		{
			super(con, textViewResourceId, objects);
			context = con;
			resId = textViewResourceId;
			arrDStlmt = objects;
		}

		@Override
		public int getCount() {
			// Pads the list to at least one page so the grid lines are always drawn. For example,
			// 3 records with 10 rows per page report 10 rows, and the last 7 are blank.
			return ((arrDStlmt.size() < m_nListItemMaxCnt) ? m_nListItemMaxCnt : arrDStlmt.size());
		}

		@Override
		public DStlmt getItem(int position) {
			// Padded positions past the data return null instead of throwing.
			return (arrDStlmt.size() <= position ? null : arrDStlmt.get(position));
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder viewHolder = null;
			
			// A new row view is inflated and its holder cached in the tag; recycled views reuse
			// the cached holder and skip the findViewById calls.
			if (v == null) 
			{
				LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(resId, null);
				
				viewHolder = new ViewHolder();
				viewHolder.paymentTimeTV 		= (FontTextView)v.findViewById(R.id.TV_PAYMENT_LIST_TIME);
				viewHolder.paymentMethodTV 		= (FontTextView)v.findViewById(R.id.TV_PAYMENT_LIST_METHOD);
				viewHolder.paymentDetailTV 		= (FontTextView)v.findViewById(R.id.TV_PAYMENT_LIST_DETAIL);
				viewHolder.paymentPriceTV 		= (FontTextView)v.findViewById(R.id.TV_PAYMENT_LIST_PRICE);
				viewHolder.paymentStateTV 		= (FontTextView)v.findViewById(R.id.TV_PAYMENT_LIST_STATE);		
				v.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder)v.getTag();
			}
			// Recycled views keep the previous row's text, so padded rows must blank all five
			// fields.
			if(position >= arrDStlmt.size())
			{
				viewHolder.paymentTimeTV.setText("");
				viewHolder.paymentMethodTV.setText("");
				viewHolder.paymentDetailTV.setText("");
				viewHolder.paymentPriceTV.setText("");
				viewHolder.paymentStateTV.setText("");				
			}
			else
			{	
				DStlmt dstlmt 					= arrDStlmt.get(position);
				
				String strHms 					= "";
				String strPaymentMethod 		= "";
				StringBuffer strBufDetail 		= new StringBuffer();
				String strState 				= "정상";
				
				String strAprvNum 				= dstlmt.getStlmtAprvNum();
				boolean isBackupDevPayment 		= dstlmt.getCatUseYn();
				boolean isPaymentCancel 		= false;
				String strMethodCd 				= dstlmt.getStlmtMtdCd();
				long lAmount 					= dstlmt.getStlmtAmt();
				String strTemp 					= dstlmt.getStlmtHms();
				
				// The time is read as HHMMSS and needs at least six characters; 143005 is shown as
				// 14:30:05.
				strHms += strTemp.substring(0, 2) 	+ ":";
				strHms += strTemp.substring(2, 4) 	+ ":";
				strHms += strTemp.substring(4, 6);

				// Matches by substring, so any code containing CNCL, RTN or OUT (for example
				// CSH_RTN and CSH_OUT) counts as a cancel. This flag drives the prefix and the
				// state label below.
				if( strMethodCd.contains("CNCL") || strMethodCd.contains("RTN") || strMethodCd.contains("OUT") )
				{
					isPaymentCancel = true;
				}
					
				// Plain cash codes show detail text only on cancel records, where the word cash
				// appears after the cancel prefix.
				if( "CSH_STLMT".equals(strMethodCd) 		|| 
					"CSH_RTN".equals(strMethodCd) 	|| 
					"CSH_IN".equals(strMethodCd) 		|| 
					"CSH_OUT".equals(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_cash);
					if( isPaymentCancel )
						strBufDetail.append(getString(R.string.str_cash));
				}
				else if( "CSH_PRIV_STLMT".equals(strMethodCd) || DbCode.isCshRcptCnclStlmt(strMethodCd) || "CSH_CORP_STLMT".equals(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_cash);
					if( !TextUtils.isEmpty(strAprvNum) )
					{
						if( "0100001234".equals(dstlmt.getEncStlmtMtdId()) )
							strBufDetail.append(getString(R.string.str_receipt_self_reporting));
						else
							strBufDetail.append(getString(R.string.str_receipt_of_cash));
					}
				}
				else if( "CD_STLMT".equals(strMethodCd) || DbCode.isCardCncl(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_card);
					if( !TextUtils.isEmpty(dstlmt.getCdCorp()) )
						strBufDetail.append(dstlmt.getCdCorp());
				}
				else if( "CRDT_CRT".equals(strMethodCd) || "CRDT_CRT_CNCL".equals(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_outstanding);
					if( !TextUtils.isEmpty(dstlmt.getEncStlmtMtdId()) )
						strBufDetail.append(dstlmt.getEncStlmtMtdId());
				}
				else if( "MTIC_STLMT".equals(strMethodCd) || "MTIC_CNCL".equals(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_payment);
					strBufDetail.append(getString(R.string.str_mtic));
				}
				else if( "OCB_STLMT".equals(strMethodCd) || DbCode.isOCBCncl(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.payment_okcashbag);
					if( !TextUtils.isEmpty(dstlmt.getEncStlmtMtdId()) )
						strBufDetail.append(dstlmt.getEncStlmtMtdId());
				}
				else if( "CPN_USE".equals(strMethodCd) || DbCode.isCouponCncl(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_discount);
					strBufDetail.append(getString(R.string.str_coupon_discount));
				}
				else if( "FREE_PDT".equals(strMethodCd) || DbCode.isFreePdtCncl(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_discount);
					strBufDetail.append(getString(R.string.str_coupon_discount));
				}
				else if( "1PLUS1".equals(strMethodCd) || DbCode.is1Plus1Cncl(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_discount);
					strBufDetail.append(getString(R.string.str_coupon_discount));
				}
				else if( "DC_CRT".equals(strMethodCd) || "DC_CNCL".equals(strMethodCd) )
				{
					strPaymentMethod = getString(R.string.str_discount);
					strBufDetail.append(getString(R.string.str_shop_discount));
				}
				else if( "PNT_STLMT".equals(strMethodCd) || DbCode.isPointCncl(strMethodCd) )
				{
					strPaymentMethod 			= getString(R.string.str_dis_mypoint);
					
					String rtnMsg = dstlmt.getStlmtRtnMsg();
					
					strBufDetail.append(HomeUtility.getMaskedCardNumberString(rtnMsg.split(",")[0]));
				}
							
				// The backup-device marker goes after any existing detail, separated by a comma,
				// or stands alone when the detail is empty.
				if( isBackupDevPayment )
				{
					if( strBufDetail.length() > 0 )
						strBufDetail.append(",");
					strBufDetail.append(getString(R.string.str_receipt_state_backup_device));
				}
				
				// The cancel prefix is inserted at index 0, so it comes before both the method
				// detail and the backup-device marker.
				if( isPaymentCancel )
				{
					strBufDetail.insert(0, "(취소)");
					strState 			= "취소";
				}
				
				viewHolder.paymentTimeTV.setText(strHms);
				viewHolder.paymentMethodTV.setText(strPaymentMethod);
				viewHolder.paymentDetailTV.setText(strBufDetail.toString());
				viewHolder.paymentPriceTV.setText(UtilStr.getDecimalFormat(lAmount));
				viewHolder.paymentStateTV.setText(strState);
			
				// Cancelled records and records linked to another payment (link uid above 0) are
				// greyed out; setButtonState uses the same test to disable both cancel buttons.
				if( !dstlmt.isCncled() && dstlmt.getLnkStlmtUid() <= 0 )
				{
					viewHolder.paymentTimeTV.setTextColor(context.getResources().getColor(R.color.color_3f3f3f));
					viewHolder.paymentMethodTV.setTextColor(context.getResources().getColor(R.color.color_3f3f3f));
					viewHolder.paymentDetailTV.setTextColor(context.getResources().getColor(R.color.color_3f3f3f));
					viewHolder.paymentPriceTV.setTextColor(context.getResources().getColor(R.color.color_3f3f3f));
					viewHolder.paymentStateTV.setTextColor(context.getResources().getColor(R.color.color_3f3f3f));
				}
				else
				{
					viewHolder.paymentTimeTV.setTextColor(context.getResources().getColor(R.color.color_c7c7c7));
					viewHolder.paymentMethodTV.setTextColor(context.getResources().getColor(R.color.color_c7c7c7));
					viewHolder.paymentDetailTV.setTextColor(context.getResources().getColor(R.color.color_c7c7c7));
					viewHolder.paymentPriceTV.setTextColor(context.getResources().getColor(R.color.color_c7c7c7));
					viewHolder.paymentStateTV.setTextColor(context.getResources().getColor(R.color.color_c7c7c7));
				}
				
				// Highlights the selected row; onItemClick calls notifyDataSetChanged so the
				// highlight moves.
				if(position == m_nSelectIdx)
					v.setBackgroundResource(R.color.color_fbb607);
				else
					v.setBackgroundResource(R.color.color_white);
			}
			return v;
		}
	}

	/**
	 * Caches the five text views of one row, stored in the row view's tag by getView.
	 */
	private class ViewHolder
	{
		public FontTextView paymentTimeTV; 		//결제 시간
		public FontTextView paymentMethodTV;	//결제 수단
		public FontTextView paymentDetailTV; 	//결제 상세
		public FontTextView paymentPriceTV; 	//결제 금액
		public FontTextView paymentStateTV; 	//결제 상태	
	} 

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Trace.Debug("++ PaymentHistoryDialog.onCreate()");
		
		// The transfer data and payment mode are read before super.onCreate; initialPageSetting
		// later takes the sale uid from m_ayPreData.
		Bundle bundle = getIntent().getExtras();

		try 
		{
			if (bundle == null) {
				Trace.Error("-- bundle is null!!");
				return;
			}
	
			m_ayPreData = (TransferBundleData) bundle.getParcelable("TRANSFER_ORDER_DATA");
			// If the key is absent, getSerializable returns null, and that null is what gets
			// forwarded to the cancel pages.
			m_paymentMode = (OrderInfoView.PAYMENTMODE) bundle.getSerializable("TRANSEFER_SALE_TYPE");
			
			// Missing order data closes the page, because no sale uid would be available for the
			// list request.
			if (m_ayPreData == null) {
				Trace.Error("-- PrintBundleData is null!!");
				finishPage();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onCreate(savedInstanceState);
		
		Trace.Debug("-- PaymentHistoryDialog.onCreate()");
	}

	@Override
	protected void initialize() 
	{
		Trace.Debug("++ PaymentHistoryDialog.initialize()");

		Trace.Debug("-- PaymentHistoryDialog.initialize()");
	}

	@Override
	protected void initialPageSetting() 
	{
		Trace.Debug("++ PaymentHistoryDialog.initialPageSetting()");
		
		// Inflates the layout, binds the summary views, attaches the adapter over m_arrDStlmt,
		// fixes the row count after layout, wires the buttons, and finally starts the 1116
		// request.
		setContentView(R.layout.dlg_sale_payment_list);
		
		m_ftvOrderNumber 	= (FontTextView) findViewById(R.id.TV_ORDER_NUMBER); 	// 영수증 번호
		m_ftvDateYMD 		= (FontTextView) findViewById(R.id.TV_DATE_YMD); 		// 영수증 발행 일자
		m_ftvDateHMS 		= (FontTextView) findViewById(R.id.TV_DATE_HMS); 		// 영수증 발행 시각 
		m_ftvSupplyPrice 	= (FontTextView) findViewById(R.id.TV_SUPPLY_PRICE); 	// 공급가액
		m_ftvServicePrice 	= (FontTextView) findViewById(R.id.TV_SERVICE_PRICE); 	// 봉사료
		m_ftvAddPrice 		= (FontTextView) findViewById(R.id.TV_ADD_PRICE); 		// 부가세 
		m_ftvDisPrice 		= (FontTextView) findViewById(R.id.TV_DIS_PRICE); 		// 할인금액
	    m_ftvReceivePrice 	= (FontTextView) findViewById(R.id.TV_RECEIVE_PRICE); 	// 수금금액
	    m_ftvTotalPrice 	= (FontTextView) findViewById(R.id.TV_TOTAL_PRICE); 	// 총판매금액

		// The adapter built below is replaced with a new one on every 1116 response; this first
		// one only shows blank padded rows until data arrives.
		this.m_listView = (ListView)findViewById(R.id.LV_PAY_LIST);
		
		// ArrayAdpater 생성 및 할당
		this.m_adapter = new PaymentHistoryAdapter(this, R.layout.item_sale_payment_list, this.m_arrDStlmt);
		this.m_listView.setAdapter(this.m_adapter);
				
		//아이템 클릭 리스너 할당
		this.m_listView.setOnItemClickListener(this);

		this.m_listView.setDivider(null);
		
		// Runs once after the first layout and then removes itself. It computes rows per page from
		// the real list height and trims the height to whole rows: a height of 310 with cells of
		// 30 gives 10 rows, remainder 10, and a new height of 300.
		ViewTreeObserver viewTreeObserver = this.m_listView.getViewTreeObserver(); 
		if (viewTreeObserver .isAlive()) 
		{ 
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
				@Override 
				public void onGlobalLayout() {
					 m_listView.getViewTreeObserver() .removeGlobalOnLayoutListener( this);
					 
	                 ViewGroup.LayoutParams param = m_listView.getLayoutParams();
	                 int cellHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_30dp);
	                 int viewHeight = m_listView.getHeight(); 
	                 m_nListItemMaxCnt = viewHeight / cellHeight;
	                 int temp = viewHeight % cellHeight;
	                 if(temp != 0)
	                 {
	                	 viewHeight = (viewHeight - temp);
	                	 param.height = viewHeight;
	                	 m_listView.setLayoutParams(param);
	                	 
	                 }
				} 
		    });
		}
		
		((FrameLayout) findViewById(R.id.FL_EXIT)).setOnClickListener(this);
		
		((Button) findViewById(R.id.BT_PAYMENT_LIST_CLOSE)).setOnClickListener(this);
		
		m_scrollView 		= (SaleScrollView)findViewById(R.id.SV_PAYMENT_LIST);
		m_scrollView.setListener(m_scrollViewClick);
		// Scroll buttons start in the zero-record state until the first list load recomputes them.
		RUtility.setScollButtonEnable(m_scrollView, m_nScrollPosition, 0, m_nListItemMaxCnt);

        m_btnForceCancel = (Button)findViewById(R.id.BT_FORCE_CANCEL);
        m_btnForceCancel.setOnClickListener(this);
        m_btnApprovalCancel = (Button)findViewById(R.id.BT_APPROVAL_CANCEL);
        m_btnApprovalCancel.setOnClickListener(this);
		
		// The uid of the sale whose payments are shown, reused by every reload after a cancel.
		m_saleUid = m_ayPreData.getSaleUid();
		
		requestPayListData(m_saleUid);
		
		Trace.Debug("-- PaymentHistoryDialog.initialPageSetting()");
	}

	@Override
	protected void initialDataSetting() 
	{
		Trace.Debug("++ PaymentHistoryDialog.initialDataSetting()");

		Trace.Debug("-- PaymentHistoryDialog.initialDataSetting()");
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ PaymentHistoryDialog.onClick()");

		// isComboClick(1000) returning true drops the tap before any button is handled.
		if (isComboClick(1000)) {
			return;
		}
		switch (v.getId()) {
		case R.id.FL_EXIT:
		case R.id.BT_PAYMENT_LIST_CLOSE:
			Trace.Debug(">> BT_EXIT");
			// The exit buttons and the back key do the same OrderManager bookkeeping before
			// leaving.
			OrderManager.setTable(null);
			// OrderManager gets the sale uid only when the settlement sum differs from the first
			// load, meaning a cancel changed this sale.
			if( m_lFirstSettlementPrice != m_lSettlementPrice)
				OrderManager.setSaleUid(m_saleUid);

			finishPage();
			return;
		case R.id.BT_FORCE_CANCEL:
			m_isForceCancel = true;
			break;
		case R.id.BT_APPROVAL_CANCEL:
			m_isForceCancel = false;
			break;
		default:
			break;
		}
		
		// Both cancel buttons, and any other clicked view that is not an exit, reach here. A press
		// on a padded blank row starts nothing because the index is past the data.
		if (m_nSelectIdx < m_arrDStlmt.size())
		{
			goCancelPaymentStep1(m_arrDStlmt.get(m_nSelectIdx));
		}

		super.onClick(v);

		Trace.Debug("-- PaymentHistoryDialog.onClick()");
	}
	
	@Override
	public void onResponseDBHandleMsg(int reqId, Object retObj) {
		Trace.Debug("++ PaymentHistoryDialog.onDatabaseResultGet()");
		Trace.Debug(">> reqId = " + reqId);

		switch (reqId) 
		{
			case 1116: 
			{
				Trace.Debug(">> PAYMENT_LIST_DATA");
				// The list and the sum are rebuilt from scratch, so cancelled and new records from
				// the latest DB state replace the old ones.
				m_arrDStlmt.clear();
				
				m_lSettlementPrice = 0;
				if( retObj != null)
				{
					ArrayList<ExRcptHis> arrRcptHis = (ArrayList<ExRcptHis>)retObj;
					for( ExRcptHis his : arrRcptHis)
					{
						ArrayList<DStlmt> arrDstlmt = his.getStlmtList();
						if( arrDstlmt != null)
						{
							for( DStlmt dstlmt : arrDstlmt)
							{
								String strMethodCd = dstlmt.getStlmtMtdCd();
								// Point-save records and their cancels stay out of the list and
								// the sum; getAddedPoint reaches them instead through the payment
								// record's last-save accessors.
								if( !"OCB_SAVE".equals(strMethodCd) && !DbCode.isOCBSaveCncl(strMethodCd) &&
									!"PNT_SAVE".equals(strMethodCd) && !DbCode.isPointSaveCncl(strMethodCd) )
								{
									m_arrDStlmt.add(dstlmt);
									m_lSettlementPrice += dstlmt.getStlmtAmt();
								}
							}
						}
					}
					
					// Sale info is requested only when history data arrived; on a null result the
					// summary keeps its previous values.
					requestSaleInfo(m_saleUid);
				}
				
				if( m_isFirst )
				{
					m_lFirstSettlementPrice = m_lSettlementPrice;
					m_isFirst = false;
				}
				
				
				// A fresh adapter is attached on every load, which also makes the list redraw from
				// the top.
				if(m_adapter != null)
				{
					m_adapter = null;
				}					
				this.m_adapter = new PaymentHistoryAdapter(this, R.layout.item_sale_payment_list, this.m_arrDStlmt);
				this.m_listView.setAdapter(this.m_adapter);
				this.m_adapter.notifyDataSetChanged();
				
				// Reloads always return to the first row, matching the list's scroll position
				// after the new adapter is set.
				m_nScrollPosition = 0;
				RUtility.setScollButtonEnable(m_scrollView, m_nScrollPosition, m_arrDStlmt.size(), m_nListItemMaxCnt);
				
				// A still-valid selection keeps its index and refreshes the buttons; otherwise the
				// index falls back to 0 without changing the buttons.
				if (m_nSelectIdx < m_arrDStlmt.size())
				{
					DStlmt dstlmt = m_arrDStlmt.get(m_nSelectIdx);
					setButtonState(dstlmt);
				}else
					m_nSelectIdx = 0;
								
			}
			break;
		default:
			break;
		}
		super.onResponseDBHandleMsg(reqId, retObj);

		Trace.Debug("-- PaymentHistoryDialog.onDatabaseResultGet()");
	}

	@Override
	public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) 
	{
		Trace.Debug("++ PaymentHistoryDialog.onDatabaseError()");
		Trace.Debug(">> reqId = " + reqId);
		Trace.Debug(">> errorCode = " + errorCode);

		switch (reqId) 
		{
			// A failed 1116 request is only logged; the list and the summary keep their previous
			// contents.
			case 1116: 
			{
				Trace.Debug(">> PAYMENT_LIST_DATA");
			}
			break;
			default:
			break;
		}
		
		super.onResponseDBHandleMsgError(reqId, errorCode, obj);
		
		Trace.Debug("-- PaymentHistoryDialog.onDatabaseError()");
	}
	
	protected void requestPayListData(long lSaleUid) 
	{
		Trace.Debug("++ requestPayListData()");
		Trace.Debug(">> lSaleUid = " + lSaleUid);

		// Uses the page's DB handler, so the answer arrives in onResponseDBHandleMsg under id
		// 1116.
		AbstractDbRequest reqRcptHisList = new DbReqGetRcptHisList(this, 1116, lSaleUid, getDBHandler());
		requestDatabase(reqRcptHisList);

	}
	
	private void requestSaleInfo(long saleUid)
	{
		// Uses its own SaleResultHandler rather than the page DB handler, so this answer never
		// passes through onResponseDBHandleMsg.
		AbstractDbRequest reqSaleInfo = new DbReqGetSale(this, 0, saleUid, new SaleResultHandler());
		requestDatabase(reqSaleInfo);
	}
	
	private class SaleResultHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			// A negative arg1 or a null object leaves the summary untouched and skips the CRM
			// send.
			if(msg.arg1 >= 0 && msg.obj != null)
			{
				DSale sale 						= (DSale)msg.obj;
				long vatAmt 					= sale.getVatAmt();
				long tipAmt 					= sale.getTipAmt();
				long supplyAmount 				= sale.getSplyAmt();
				
				m_lDiscountPrice 				= sale.getDcPdtAmt();
				m_strReceiptNum 				= sale.getRcptNum();
				m_lTotalPrice 					= sale.getSaleAmt();
				// The discount counts as an absolute value: a total of 10000, a discount of -1000
				// and settlements of 6000 give 10000 - (1000 + 6000) = 3000.
				m_lReceivePrice 				= m_lTotalPrice - (Math.abs(m_lDiscountPrice) + m_lSettlementPrice);
				
				// Groups thousands and drops zero decimals, so 1234567 prints as 1,234,567.
				DecimalFormat df 				= new DecimalFormat("#,##0.##");
				
				String strVatAmt 				= df.format(vatAmt);
				String strTipAmt 				= df.format(tipAmt);
				String strSupplyAmt 			= df.format(supplyAmount);
				String strDcPdtAmt 				= df.format(m_lDiscountPrice);
				
				String strYMD 					= sale.getSaleFromYmd();
				String strHMS 					= sale.getSaleFromHms();
				
				if (m_ftvDateYMD != null &&
					!TextUtils.isEmpty(strYMD) && 
					m_ftvDateHMS != null && 
					!TextUtils.isEmpty(strHMS)) 
				{
					// The text reads year 년, month 월, day 일, a slash, then HH:MM:SS; the result
					// goes into the YMD view only, and the HMS view is left unchanged.
					String strTemp = "";
					
					// 연도가 두 자리이면 현재 세기를 앞에 붙임
					if( strYMD.length() < 8 )
					{
						Calendar calendar = TimeDate.getCurCalendar();
						int year 				= calendar.get(Calendar.YEAR) / 100;
						strYMD = Integer.toString(year) + strYMD;
					}
					
					// After the century fix the date needs eight digits, and the time needs at
					// least six, for these substrings.
					strTemp += strYMD.substring(0, 4) + "년 ";
					strTemp += strYMD.substring(4, 6) + "월 ";
					strTemp += strYMD.substring(6, 8) + "일 / ";
					strTemp += strHMS.substring(0, 2) + ":";
					strTemp += strHMS.substring(2, 4) + ":";
					strTemp += strHMS.substring(4, 6);

					Trace.Debug(">> strTemp = " + strTemp);

					m_ftvDateYMD.setText(strTemp);
				}
				
				if( m_ftvOrderNumber != null && !TextUtils.isEmpty(m_strReceiptNum) )
					m_ftvOrderNumber.setText(m_strReceiptNum);

				m_ftvSupplyPrice.setText(strSupplyAmt + getResources().getString(R.string.str_won));
				m_ftvServicePrice.setText(strTipAmt + getResources().getString(R.string.str_won));
				m_ftvAddPrice.setText(strVatAmt + getResources().getString(R.string.str_won));
				m_ftvDisPrice.setText(strDcPdtAmt + getResources().getString(R.string.str_won));

				m_ftvTotalPrice.setText(UtilStr.getDecimalFormat(m_lTotalPrice) + getResources().getString(R.string.str_won));

				// The 수금 field shows the settlement sum; m_lReceivePrice is used only in the CRM
				// payload.
				m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(m_lSettlementPrice) + getResources().getString(R.string.str_won));

				// Runs last because it reads the totals assigned just above.
				sendOrderListToCRM();
			}
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back does the same OrderManager bookkeeping as the exit buttons; closing the page is
		// left to super.onKeyUp.
		case KeyEvent.KEYCODE_BACK: {
			try {
				OrderManager.setTable(null);
				if( m_lFirstSettlementPrice != m_lSettlementPrice)
					OrderManager.setSaleUid(m_saleUid);

			} catch (Exception e) {
				Trace.Error("++ e.getMessage() = %s", e.getMessage());
				e.printStackTrace();
			}
		}
		break;
		default:
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The index is stored even for padded rows, but the buttons and the highlight are
		// refreshed only for real records.
		m_nSelectIdx = position;
		if( m_nSelectIdx < m_arrDStlmt.size())
		{
			DStlmt dstlmt = m_arrDStlmt.get(position);
			setButtonState(dstlmt);
			m_adapter.notifyDataSetChanged();
		}
	}
	
	private void goCancelPaymentStep1(DStlmt dstlmt)
	{
		// Stored first because every later step, including popup answers and page results, cancels
		// m_selectedDstlmt rather than a passed argument.
		m_selectedDstlmt 			= dstlmt;
		
		// When the store requires a cancel comment, the reason page (request 10002) runs first,
		// and its OK result resumes at goCancelPaymentStep2.
		if( DStorePos.getInstance(this).isOdrCnclCmtYn() )			// '주문취소코멘트 사용여부' 체크
		{
			// 취소사유 입력 화면으로
			moveToCancelReasonDlg();
		}
		else
		{
			// Backup-device records go to a question popup. A CAT payment or a force cancel gets
			// the backup-device question; other records get the CAT question.
			if( RUtility.isBackupDevPayment(m_selectedDstlmt) )
			{
				if( RUtility.isCatPayment(m_selectedDstlmt) || m_isForceCancel )
					RUtility.showPopupBckupDevCancelQuest(this);
				else
					RUtility.showPopupCatCancelQuest(this);
			}
			else
				goCancelPaymentStep2();
		}
	}
	
	private void goCancelPaymentStep2()
	{
		// Point-save reversals come first. Each runs as request 10003, and onActivityResult
		// continues with the next one or with the payment itself.
		if( getAddedPoint(m_selectedDstlmt) )
		{
			moveToPointCancel(m_arrAddtionPointData.get(0), 10003);
		}
		else
		{
			if( RUtility.isBackupDevPayment(m_selectedDstlmt) )
			{
				if( RUtility.isCatPayment(m_selectedDstlmt) || m_isForceCancel )
					RUtility.showPopupBckupDevCancelQuest(this);
				else
					RUtility.showPopupCatCancelQuest(this);
			}
			else
			{
				// The method code picks the route: PNT_STLMT gets a yes/no box, CRDT_CRT opens the
				// credit page, CSH_STLMT opens the cash popup, and every other code opens the card
				// sale cancel page.
				if( "PNT_STLMT".equals(m_selectedDstlmt.getStlmtMtdCd()) )
				{
					showCancelStorePointDlg();
				}
				else if( "CRDT_CRT".equals(m_selectedDstlmt.getStlmtMtdCd()) )
				{
					moveToCrdtCancel(m_selectedDstlmt, 10000);
				}
				else if( "CSH_STLMT".equals(m_selectedDstlmt.getStlmtMtdCd()) )
				{
					RUtility.showCancelCashPopup(this);
				}
				else
				{
					goCancelPayment(m_selectedDstlmt);
				}	
			}
		}
	}
	
	private void showCancelStorePointDlg()
	{
		showMsgBox( IUiConstants.MSG_BOX_TYPE_CANCEL_STORE_POINT, IUiConstants.MSGBOX_TYPE_YES_NO, 
						getResources().getString(R.string.str_dlg_title_cancle_store_point), 
						getResources().getString(R.string.str_dlg_cancle_store_pont_info), 
						getResources().getString(R.string.str_yes), getString(R.string.str_no), 0);
	}
	
	private boolean getAddedPoint(DStlmt item)
	{
		// The list object is reused and cleared rather than reallocated on later calls.
		if( m_arrAddtionPointData == null )
			m_arrAddtionPointData = new ArrayList<DStlmt>();
		else
			m_arrAddtionPointData.clear();

		// Only records whose code is exactly OCB_SAVE or PNT_SAVE are queued, OCB first, so the
		// reversals run in that order.
		DStlmt objStlmtOCB 			= item.getLastOCBSaveStlmt();
		if( objStlmtOCB != null && "OCB_SAVE".equals(objStlmtOCB.getStlmtMtdCd()) )
			m_arrAddtionPointData.add(objStlmtOCB);
		DStlmt objStlmtPoint 			= item.getLastPointSaveStlmt();
		if( objStlmtPoint != null && "PNT_SAVE".equals(objStlmtPoint.getStlmtMtdCd()) )
			m_arrAddtionPointData.add(objStlmtPoint);

		return (m_arrAddtionPointData.size() > 0);
	}
	
	private void moveToPointCancel(DStlmt stlmtData, int nActivityReqId)
	{
		String strMtdStlmt 			= stlmtData.getStlmtMtdCd();	//결제수단 코드
		int nType 					= 1;		//포인트 타입(0: OK캐쉬백, 1: 매장 포인트)
		
		if( "OCB_SAVE".equals(strMtdStlmt) )	//오케이 캐쉬백 적립
		{
			nType 					= 0;
		}
		
		// The uid and amount come from the payment being cancelled, while the point ids below come
		// from the point-save record, so one bundle describes both.
		long lStlmtUid 				= m_selectedDstlmt.getStlmtUid();			//취소하고자 하는 결제의 결제 UID
		long lTotalPrice 			= m_selectedDstlmt.getStlmtAmt();			//취소하고자 하는 결제의 결제 금액
		
		Bundle bundle 				= new Bundle();
		bundle.putInt("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_POINT_TYPE", nType);		//포인트 타입
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_CST_UID", stlmtData.getCstUid());		//CstUid
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_SALE_UID", stlmtData.getSaleUid());		//SaleUid
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID", lStlmtUid);	//결제 UID
		bundle.putString("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_MTD_CODE", stlmtData.getStlmtMtdCd()); //결제 수단 코드
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_PRICE", lTotalPrice);	//결제 금액
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID_OF_POIONT", stlmtData.getStlmtUid());	//포인트 결제 UID
		bundle.putString("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_APPRNUM_OF_POINT", stlmtData.getStlmtAprvNum()); //포인트 결제 승인번호
		bundle.putString("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_ACTDATE_OF_POINT", stlmtData.getStlmtAprvYmd()); //포인트 결제 승인일자
		bundle.putSerializable("TRANSEFER_SALE_TYPE", m_paymentMode);
		
		bundle.putBoolean("TRANSEFER_CANCEL_TYPE", false);

		long lWillCancelPoint = 0;
		// For OCB the point count is the part of the return message before the first pipe, so
		// '500|x' gives 500; store points use the record amount.
		if( nType == 0 ) // OKCashbag Point
		{
			String strRtnMsg = stlmtData.getStlmtRtnMsg();	//결제 반환 메시지
			if( strRtnMsg != null && strRtnMsg.contains("|") )
			{
				String strPoint = strRtnMsg.split("\\|")[0];
				lWillCancelPoint = Long.parseLong(strPoint);
			}
		}
		else if( nType == 1 ) // Store Point
		{
			lWillCancelPoint = stlmtData.getStlmtAmt();
		}
		
		boolean isDividedPayment = true;
		// Compares absolute values, so a payment of 10000 or -10000 against a sale total of 10000
		// counts as a full payment.
		if (Math.abs(lTotalPrice) == m_lTotalPrice)	//전체 결제이면 분할 결제 아님
		{
			isDividedPayment = false;
		}
		
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_WILL_CANCLE_POINT",lWillCancelPoint);		
		bundle.putBoolean("TRANSEFER_IS_STLMT_DIALOG", true);
		bundle.putBoolean("TRANSEFER_IS_COMPLEX_STLMT", isDividedPayment);
		
		pushPageForResult(CancelSavingPointDialog.class, bundle, nActivityReqId);		
	}
	
	/**
	 * 쇼핑몰 포인트 결제 취소
	 */
	private void cancelStorePoint(DStlmt storePointStlmt)
	{
		// Loading stays visible until onHandleMsg hides it when broker request 1157 returns.
		showLoading();
		
		IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
		stlmtInfo.setCstUid(storePointStlmt.getCstUid());
		stlmtInfo.setStlmtUid(storePointStlmt.getStlmtUid());
		stlmtInfo.setCancelMemoCd(m_strMemoCode);
		stlmtInfo.setCancelUsrUid(storePointStlmt.getUsrUid());
		
		ResaleLogicBroker logicBroker = new ResaleLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.stlmtCancel(this, 1157, m_isForceCancel, stlmtInfo);
		// The reason code is cleared right after the request, so it applies to this one cancel
		// only.
		m_strMemoCode = null;
	}
	
	private void moveToCrdtCancel(DStlmt item, int nReqId)
	{
		boolean isDividedPayment = true;
		
		long lAmount = item.getStlmtAmt();
		// Compares the signed amount directly, unlike moveToPointCancel and onHandleMsg, which use
		// Math.abs.
		if (lAmount == m_lTotalPrice)	//전체 결제이면 복합/분할 여부에 상관 없이 무조건 false
		{
			isDividedPayment = false;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("TRANSEFER_DEDUCTION_MTDID",		item.getStlmtMtdCd());
		bundle.putLong("TRANSEFER_CANCEL_SALE_UID", 			item.getSaleUid());
		bundle.putLong("TRANSEFER_DEDUCTION_STLMT_UID",		item.getStlmtUid());
		bundle.putString("TRANSEFER_CANCEL_MEMO_CODE", 		m_strMemoCode);
		bundle.putSerializable("TRANSEFER_SALE_TYPE", 		m_paymentMode);
		bundle.putBoolean("TRANSEFER_CANCEL_TYPE", 			m_isForceCancel);
		bundle.putBoolean("TRANSEFER_CANCEL_DEVIDED", 		isDividedPayment);
		
		// Request id 10000 makes onActivityResult reset the selection and reload the list on an OK
		// result.
		pushPageForResult(CancelCreditDialog.class, bundle, nReqId);
		m_strMemoCode = null;
	}
	
	/**
	 * 현금영수증 취소
	 */
	private void cancelCashReceipt(DStlmt cashStlmt)
	{
		// Sent as broker request 1159; onHandleMsg prints the receipt and reloads the list.
		showLoading();

		IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
		stlmtInfo.setCstUid(cashStlmt.getCstUid());
		stlmtInfo.setStlmtUid(cashStlmt.getStlmtUid());
		stlmtInfo.setCancelMemoCd(m_strMemoCode);
		stlmtInfo.setCancelUsrUid(cashStlmt.getUsrUid());

		ResaleLogicBroker logicBroker = new ResaleLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.stlmtCancel(this, 1159, m_isForceCancel, stlmtInfo);
		m_strMemoCode = null;
	}
	
	/**
	 * 결제 취소 화면으로 이동
	 */
	private void goCancelPayment(DStlmt item)
	{
		// The full-payment test is the same as in moveToCrdtCancel, comparing the signed amount
		// with the sale total.
		boolean isDividedPayment = true;
		
		long lAmount = item.getStlmtAmt();
		if (lAmount == m_lTotalPrice)	//전체 결제이면 복합/분할 여부에 상관 없이 무조건 false
		{
			isDividedPayment = false;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("TRANSEFER_DEDUCTION_MTDID",		item.getStlmtMtdCd());
		bundle.putLong("TRANSEFER_CANCEL_SALE_UID", 			item.getSaleUid());
		bundle.putLong("TRANSEFER_DEDUCTION_STLMT_UID",		item.getStlmtUid());
		bundle.putString("TRANSEFER_CANCEL_MEMO_CODE", 		m_strMemoCode);
		bundle.putSerializable("TRANSEFER_SALE_TYPE", 		m_paymentMode);
		bundle.putBoolean("TRANSEFER_CANCEL_TYPE", 			m_isForceCancel);
		bundle.putBoolean("TRANSEFER_CANCEL_DEVIDED", 		isDividedPayment);
		
		// Uses request id 10000, so an OK result reloads the list.
		pushPageForResult(CancelCardSaleDialog.class, bundle, 10000);
		m_strMemoCode = null;
	}
	
	/**
	 *  취소사유 입력 화면으로 이동
	 */
	private void moveToCancelReasonDlg()
	{
		Bundle bundle = new Bundle();
		// The boolean under the memo key asks TableDialog for a reason; the string reply under the
		// same key is read when request 10002 returns.
		bundle.putBoolean("TRANSEFER_CANCEL_MEMO_CODE", true);
		pushPageForResult(TableDialog.class, bundle, 10002);
	}
	
	/**
	 * 대행업체 결제 취소 (주의 팝업 표시 또는 취소 요청)
	 */
	private void cancelBackupDevPayment(boolean isShowCautionPopup, DStlmt catStlmt)
	{
		// The true branch only shows the caution popup; the false branch sends broker request
		// 1158. Neither branch clears m_strMemoCode.
		if( isShowCautionPopup )
			RUtility.showPopupBckupDevCancel(this);
		else
		{
			showLoading();

			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setCstUid(catStlmt.getCstUid());
			stlmtInfo.setStlmtUid(catStlmt.getStlmtUid());
			stlmtInfo.setCancelMemoCd(m_strMemoCode);
			stlmtInfo.setCancelUsrUid(catStlmt.getUsrUid());

			ResaleLogicBroker logicBroker = new ResaleLogicBroker();
			logicBroker.setLogicBrokerListener(this);
			logicBroker.stlmtCancel(this, 1158, m_isForceCancel, stlmtInfo);
		}	
	}

	
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
	{
		switch( nMsgBoxID )
		{
		case 53:
		{
			// For popup 53 a 0 result moves on to the caution popup, and any other result just
			// reloads the list and the payment info.
			if( nResultCode  == 0 )
			{
				cancelBackupDevPayment(true, m_selectedDstlmt);
			}
			else
			{
				//갱신된 리스트, 결제 정보
				requestPayListData(m_saleUid);
			}
		}
			break;
			
		case 54:
		{
			// Popup 54 is answered by sending the backup-device cancel, whatever the result code.
			cancelBackupDevPayment(false, m_selectedDstlmt);
		}
			break;
			
		case IUiConstants.MSG_BOX_TYPE_CANCEL_CSH:
		{
			// The cash cancel popup works like popup 53: 0 sends broker request 1159, and anything
			// else reloads the list.
			if( nResultCode  == 0 )
			{
				cancelCashReceipt(m_selectedDstlmt);
			}
			else
			{
				//갱신된 리스트, 결제 정보
				requestPayListData(m_saleUid);
			}
		}
			break;
			
		case IUiConstants.MSG_BOX_TYPE_CANCEL_STORE_POINT:
			if( nResultCode  == 0 )
			{
				// Loading is shown here and again inside cancelStorePoint; onHandleMsg hides it.
				showLoading();

				cancelStorePoint(m_selectedDstlmt);
			}
			break;
			
		case DLG_ID_FORCE_CANCEL_STORE_POINT:		// 강제취소
			if (nResultCode == 0) {
				m_isForceCancel = true;
				cancelStorePoint(m_selectedDstlmt);
			}
			break;
		
		case 106:
		{
			Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
			// Popup 106 is the success check shown after the device timeout. A result of -1
			// ignores it, 1 returns before super.onMsgBoxResult, and any other code cancels the
			// record in the DB: cash receipts through broker request 1159, everything else through
			// the caution popup.
			if( nResultCode != -1 )
			{
				
				DataManager.getInstance().postCatSmsTransfer(this);
				
				MSDMLogger.fileCreate("nResultCode : " + nResultCode);
		
				hideLoading();
				if( nResultCode != 1 )
				{
					Trace.Debug("++ m_isForceCancel = " + m_isForceCancel);
					Trace.Debug("++ m_complexStlmtData.StlmtMtdCd = " + m_selectedDstlmt.getStlmtMtdCd());
					String mtdCd = m_selectedDstlmt.getStlmtMtdCd();
					if (mtdCd.equals("CSH_PRIV_STLMT") || mtdCd.equals("CSH_CORP_STLMT"))
					{
						cancelCashReceipt(m_selectedDstlmt);
					}
					else
					{
						// EMV 취소
						cancelBackupDevPayment(true, m_selectedDstlmt);
					}
					break;
				}
				return;
			}
		
		}
			break;
			
		case IUiConstants.MSGBOX_ID_PW_SAFE:
			if( nResultCode == 0 )
			{
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
			break;
			
		case 107:
		{
			if( nResultCode == 0 )
			{
				// Popup 107 sends an IC cancel to the external device. The trade type and sub-type
				// depend on the method code, and amount, approval date and approval number come
				// from the selected record.
				int nType 		= 4;//CARD
				
				String mtdCd = m_selectedDstlmt.getStlmtMtdCd();

				if (mtdCd.equals("CSH_PRIV_STLMT") || mtdCd.equals("CSH_CORP_STLMT") )
				{
					nType 		= 5;//cash
				}
				
				int subTypeCd 	= 100;//소득공제
				
				if( mtdCd.equals("CSH_CORP_STLMT") )
				{
					subTypeCd 	= 101;//지출증빙
				}

				Trace.Debug(">> onMsgBoxResult() : m_selectedDstlmt.StlmtAmt => " + m_selectedDstlmt.getStlmtAmt());
				Trace.Debug(">> onMsgBoxResult() : m_selectedDstlmt.StlmtAprvYmd => " + m_selectedDstlmt.getStlmtAprvYmd());
				Trace.Debug(">> onMsgBoxResult() : m_selectedDstlmt.StlmtAprvNum => " + m_selectedDstlmt.getStlmtAprvNum());
				Trace.Debug(">> onMsgBoxResult() : m_selectedDstlmt.StlmtMtdCd => " + m_selectedDstlmt.getStlmtMtdCd());

				ICTradeData icData 	= new ICTradeData
											(
												nType,
												subTypeCd,
												m_selectedDstlmt.getStlmtAmt(),
												m_selectedDstlmt.getStlmtAprvYmd(), 
												m_selectedDstlmt.getStlmtAprvNum()
											);			
				
				showLoading();
				// 외부단말기 취소 요청
				ExternalDeviceManager.getInstance(getApplicationContext()).reqTradeByIC(icData, this);
				// 일정 시간 안에 응답이 없으면 취소성공여부 확인 팝업을 띄운다
				int time;
				// The device answer is awaited 15000 ms on DEV or QA builds and 65000 ms
				// otherwise; after that, popup 106 asks the user whether the cancel succeeded.
				if("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET))
					time = MSGBOX_POPUP_DELAY_TIME_DEV;
				else
					time = MSGBOX_POPUP_DELAY_TIME_REAL;
				
				// Kept in the field so that both onFinish overloads can withdraw this delayed
				// popup once the device answers.
				handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showMsgBox(106, 12, "취소성공여부 확인",
								"외부단말기로부터 응답이 없습니다. \n외부단말기에서 이미 취소가 성공되었으면 [취소성공]버튼을 실패하였으면 [취소실패]버튼 클릭후 다시 취소신청 해주십시오.", 
								"취소성공", "취소실패", 0); 							
					}
				}, time);
			}
		}
			break;
			
		default :
			break;
		}
		
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// -1 is Activity.RESULT_OK; cancelled child pages leave the selection and the list as they
		// are.
		if( resultCode == -1 )
		{
			if( requestCode == 10002 )
			{
				// An empty reason is stored as null, so the cancel pages get null instead of an
				// empty code.
				m_strMemoCode 		= data.getStringExtra("TRANSEFER_CANCEL_MEMO_CODE");
				if( TextUtils.isEmpty(m_strMemoCode) )
					m_strMemoCode 	= null;
				
				goCancelPaymentStep2();
			}
			else if( requestCode == 10003 ) // 적립 + 사용취소
			{
				if( resultCode == -1 )
				{
					// Drops the reversal that just succeeded, then either opens the next one or
					// moves on to the payment itself.
					if( m_arrAddtionPointData != null && m_arrAddtionPointData.size() > 0 )
						m_arrAddtionPointData.remove(0);

					if( m_arrAddtionPointData != null && m_arrAddtionPointData.size() > 0 )
					{
						moveToPointCancel(m_arrAddtionPointData.get(0), 10003);
					}
					else
					{
						// After the reversals, backup-device records always get
						// showPopupBckupDevCancelQuest here, without the CAT or force check made
						// in goCancelPaymentStep2.
						if( RUtility.isBackupDevPayment(m_selectedDstlmt) )
						{
							RUtility.showPopupBckupDevCancelQuest(this);
						}
						else
						{
							if( "PNT_STLMT".equals(m_selectedDstlmt.getStlmtMtdCd()) )
							{
								showCancelStorePointDlg();
							}
							else if( "CRDT_CRT".equals(m_selectedDstlmt.getStlmtMtdCd()) )
							{
								moveToCrdtCancel(m_selectedDstlmt, 10000);
							}
							else if( "CSH_STLMT".equals(m_selectedDstlmt.getStlmtMtdCd()) )
							{
								RUtility.showCancelCashPopup(this);
							}
							else
							{
								goCancelPayment(m_selectedDstlmt);
							}	
						}
					}
				}
			}
			else if( requestCode == 10000 )
			{	
				// A completed cancel page resets the selection to the first row and reloads the
				// records and the summary.
				m_nSelectIdx = 0;
				requestPayListData(m_saleUid);
			}
		}
	}	

	private void setButtonState(DStlmt dstlmt)
	{
		if(dstlmt != null)
		{
			// Cancelled or linked records cannot be cancelled again, so both buttons are disabled.
			if( dstlmt.isCncled() || dstlmt.getLnkStlmtUid() > 0 )
			{
				m_btnApprovalCancel.setEnabled(false);
				m_btnForceCancel.setEnabled(false);
			}
			else
			{
				String strMethodCd 			= dstlmt.getStlmtMtdCd(); 		// 결제수단 코드
				ComplexStlmtData.STLMT_TYPE eType = ComplexStlmtData.getStlmtType(strMethodCd);
				boolean isCatUseYn 			= dstlmt.getCatUseYn();
				boolean isFCnclEnable 		= false;
				boolean isCnclEnable 		= false;
				
				String slipNum = dstlmt.getSlipNum();
				
				Trace.Debug(">> setButtonState()" + "slipNum : " + slipNum);
				
				// CASH allows approval cancel only. STORE_POINT, OCB and CREDIT allow approval
				// cancel only without a CAT device, and nothing with one. CASH_RECEIPT and CARD
				// allow both without a CAT device; with one they allow both when a slip number
				// exists and only force cancel when it does not. Any other type disables both.
				if( ComplexStlmtData.STLMT_TYPE.CASH.equals(eType) )
				{
					isFCnclEnable = false;
					isCnclEnable = true;
				}
				else if( ComplexStlmtData.STLMT_TYPE.STORE_POINT.equals(eType) || ComplexStlmtData.STLMT_TYPE.OCB.equals(eType) || ComplexStlmtData.STLMT_TYPE.CREDIT.equals(eType) )
				{
					if( !isCatUseYn ) 
					{	
						isFCnclEnable = false;
						isCnclEnable = true;
					}
				}
				else if( ComplexStlmtData.STLMT_TYPE.CASH_RECEIPT.equals(eType) || ComplexStlmtData.STLMT_TYPE.CARD.equals(eType) )
				{
					if( !isCatUseYn ) 
					{	
						isFCnclEnable = true;
						isCnclEnable = true;
					}
					else
					{
						if(slipNum != null && !slipNum.equals(""))
						{
							isFCnclEnable = true;
							isCnclEnable = true;
						}
						else
						{
							isFCnclEnable = true;
							isCnclEnable = false;
						}
					}
				}
						
				m_btnForceCancel.setEnabled(isFCnclEnable);
				m_btnApprovalCancel.setEnabled(isCnclEnable);
			}
		}
		else
		{
			m_btnApprovalCancel.setEnabled(false);
			m_btnForceCancel.setEnabled(false);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are consumed at the window, so the list cannot be dragged and scrolling is
		// left to the scroll buttons.
		if( ev.getAction() == MotionEvent.ACTION_MOVE )
			return true;
		else
			return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onHandleMsg(int reqId, int resultCd, Object obj) 
	{
		// Hides the loading shown before each broker request, whatever the result.
		hideLoading();
		
		OnCallBack onCallback = (OnCallBack)obj;
		
		DStorePos posData = DStorePos.getInstance(this);
		boolean isMenuPrint = posData.isRcptPdtLstXcldYn(); // 영수증 제품명단 제외영수증 발행 여부
		
		switch( reqId )
		{
			case 1157 :
			{
    			// A failed 1157 offers a force cancel and breaks out without reloading. A
    			// successful 1157 falls through into the 1158/1159 handling below.
    			if( resultCd != 0 )
    			{
    				String errorMsg = "";
    				if (onCallback != null)
    				{
    					errorMsg = onCallback.getMsg();
    				}
    				
					showMsgBox( DLG_ID_FORCE_CANCEL_STORE_POINT, 2, 
							getResources().getString(R.string.str_payment_cancel_fail), 
							getString(R.string.str_stlmt_force_cancel, errorMsg), 
							getResources().getString(R.string.str_forced_cancel), getResources().getString(R.string.str_close), 0 );
    				break;
    			}
			}
			case 1158 		:
			case 1159 		:
			{
    			// The follow-up runs only on success with a real payment uid; in every case
    			// control then falls into default and reloads the list.
    			if( resultCd == 0 && onCallback != null && onCallback.getStlmtUid() != -1 )
    			{
    				// Loads the new cancel record synchronously so the receipt and the drawer
    				// logic use its stored amount and code.
    				DStlmt dbItem = new DbReqGetStlmt(this, -1, onCallback.getStlmtUid(), null).execute();
    				boolean isDividedPayment = true;
    				
    				long lAmount = dbItem.getStlmtAmt();
    				// A cancel record of -10000 against a sale total of 10000 counts as a full
    				// payment for the receipt layout.
    				if (Math.abs(lAmount) == m_lTotalPrice)	//전체 결제이면 복합/분할 여부에 상관 없이 무조건 false
    				{
    					isDividedPayment = false;
    				}
    				RUtility.printReceipt(false, this, OrderManager.getOrderList(), dbItem, m_strReceiptNum, m_lTotalPrice, isDividedPayment, null, null, isMenuPrint, 0);
    				
    				String strMdtCode = dbItem.getStlmtMtdCd();
    				// Non-card cancels always open the cash drawer; card cancels open it only when
    				// the store enables the drawer for card payments. In both cases a store drawer
    				// password shows the password box instead of opening directly.
    				if( !DbCode.isCardCncl(strMdtCode) && !"CD_STLMT".equals(strMdtCode) )
    				{
    					if( !DStorePos.getInstance(this).isMnbxPwUseYn() ) 	// 돈통 비번 사용 안함? 
    						ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
    					else
    						showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
    								  getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
    				}
    				else if( DStorePos.getInstance(this).isCdStlmtMnbxOpenYn() )
    				{
    					if( !DStorePos.getInstance(this).isMnbxPwUseYn() ) 	// 돈통 비번 사용 안함? 
    						ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
    					else
    						showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
    								  getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
    				}
    				
    				// 포인트 취소 시 CRM 연동
    				if( PosDataManager.getInstance().isCrmEnable() )
    				{
    					if(  reqId == 1157 ) 
    					{						
    						String strResMsg = dbItem.getStlmtRtnMsg();
    						Trace.Debug("++ strResMsg = [%s]", strResMsg);
    						
    						String [] rtnMsg = null;
    						if( !UtilStr.isEmpty(strResMsg) )
    							rtnMsg = strResMsg.split(",");
    						
    						// Only for store point cancels with more than three comma fields.
    						// Field 2 is masked as the name, field 3 is passed as is, and field 1
    						// must parse as an int. The amount is negated, so a stored -500 is
    						// sent as 500.
    						if( rtnMsg != null && rtnMsg.length > 3 )
    						PosDataManager.getInstance().postPosToCrm_Point_CancelUse(HomeUtility.getMaskingName(rtnMsg[2]),	           		// 이름 마스킹
    								                                		  rtnMsg[3],
    								                                		  0,
    								                                		  (int) (-1 * dbItem.getStlmtAmt()),
    								                                		  Integer.parseInt(rtnMsg[1]),
    								                                		  "N",
    								                                          new IDataTransferListener(){
    							
    							@Override
    							public void onResponseData(int nDataID, Data objResponseData) {
    								;
    							}
    							
    							@Override
    							public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
    								;
    							}
    							
    							@Override
    							public void onFatalError(int nError, String strErrorMsg) {
    								;
    							}
    						});
    					  }
    				}
    			}
    			// 결과와 관계없이 목록 갱신으로 이어짐
			}
			default :
			{
				// Every result that reaches here resets the selection and reloads the list so the
				// buttons match the new DB state.
				m_nSelectIdx = 0;
				requestPayListData(m_saleUid);
			}
			break;
		}
	}
	
	private void sendOrderListToCRM()
	{
		if( PosDataManager.getInstance().isCrmEnable() )
		{
			// The CRM payload is built from the current list and the four totals; the table uid is
			// forced to -1 because this page has no table.
			ComplexStlmtData stlmtData = new ComplexStlmtData(this, m_arrDStlmt, false);
			OrderState.OrderData data = CUtility.makeOrderCrm(this, -1L, stlmtData, "N", m_lSettlementPrice, m_lReceivePrice, m_lDiscountPrice, m_lTotalPrice, OrderManager.getOrderList(), 0);

			// The order state is installed once; later calls only hand new query data to whichever
			// state is current.
			if( m_orderState == null )
			{
				m_orderState = new OrderState();
				
				changeState(m_orderState);
			}
			
			data.m_ltblUid = -1;
			State curState = getCurrentState();
			if( curState != null )
				curState.setQueryData(data);
		}
	}
	
	/**
	 * Delay in milliseconds before popup 106 on DEV and QA builds.
	 */
	private static final int MSGBOX_POPUP_DELAY_TIME_DEV = 15000;
	/**
	 * Delay in milliseconds before popup 106 on all other builds.
	 */
	private static final int MSGBOX_POPUP_DELAY_TIME_REAL = 65000;
	
	/** Broker에서 해당 Req Job의 Done 상태만을 전달해줄 때 받는 함수.
	 * @param resultCode 		: 결과 코드
	 */
	@Override
	public void onFinish(int resultCode)
	{
		// A device answer closes any open success-check popup and withdraws the pending timeout
		// popup, so the user is not asked twice.
		if(isShowMsgBox())
			closeForceMsgBox( 106 );
		
		handler.removeCallbacksAndMessages(null);
		hideLoading();
		 
		// Any code other than 1000 shows failure box 24 after 100 ms; 1000 leads to the caution
		// popup for the selected record.
		if (resultCode != 1000)
		{
	    	// This local handler hides the field, so these 100 ms posts are not withdrawn by a
	    	// later onFinish.
	    	Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showMsgBox(24, 1, 
							"취소실패", "취소가 실패 하였습니다.\n", getResources().getString(R.string.str_ok), "", 0);
					
				}
			}, 100);
		}
		else
		{
			Trace.Debug("++ m_isForceCancel = " + m_isForceCancel);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					cancelBackupDevPayment(true, m_selectedDstlmt);
				}
			}, 100);
		}
	}
	
	/** Broker에서 해당 Req Job의 Done 상태와 ICResponseData 객체를 전달해줄 때 받는 함수.
	 * @param resultCode  		: 결과 코드
	 * @param responseData 		: 결과 값(ICResponseData)
	 */
	@Override
	public void onFinish(int resultCode, final ICResponseData responseData)
	{
		// Same cleanup as the other overload, but this one also reads the device's response data.
		Trace.Debug("++ resultCode = " + resultCode + ", responseData = " + responseData.toString());
		
		if(isShowMsgBox())
			closeForceMsgBox( 106 );
		
		handler.removeCallbacksAndMessages(null);
		hideLoading();
		// On failure the device result is written to the payment error table before the failure
		// box; the record holds result type 0, the POS uid, the current date and time, the device
		// result code and both return messages.
		if (resultCode != 1000)
		{
	    	Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					StlmtErrorData stlmtErrorData = new StlmtErrorData();
					stlmtErrorData.init();
					stlmtErrorData.setStlmtUid(m_selectedDstlmt.getStlmtUid());
					stlmtErrorData.setResultTp("0");
					stlmtErrorData.setPosUid(DStorePos.getInstance(PaymentHistoryDialog.this).getPosUid());
					stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
					stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
					stlmtErrorData.setExceptionCd(responseData.getRsltCd());
					stlmtErrorData.setErrMsg(responseData.getRtnMsg1() + " " + responseData.getRtnMsg2());
					
					Trace.Debug("++ stlmtErrorData = " + stlmtErrorData.toString());
					new DbReqSetStlmtErr(PaymentHistoryDialog.this, -1, stlmtErrorData, null).execute();
					
					showMsgBox(24, 1, 
							"취소실패", "취소가 실패 하였습니다.\n", getResources().getString(R.string.str_ok), "", 0);
				}
			}, 100);
		}
		else
		{

			Trace.Debug("++ m_isForceCancel = " + m_isForceCancel);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Trade code 4 matches the card type sent in popup 107 and leads to the
					// caution popup; any other code cancels the cash receipt through broker
					// request 1159.
					if (responseData.getTradeCode() == 4) // CARD
					{
						cancelBackupDevPayment(true, m_selectedDstlmt);
					}
					else
					{
						cancelCashReceipt(m_selectedDstlmt);
					}
				}
					
			}, 100);
		}
	}
}
