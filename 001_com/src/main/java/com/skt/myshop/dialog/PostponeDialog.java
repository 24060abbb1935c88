/*
 * Shows the postponed (held) sales as a checkable table, lets the user pick one to restore, and
 * deletes one or all of them. Rows are built in two database round trips: drawList sends the
 * postponed sale uids as request 1127, and the reply fills m_ayOrder before drawPostponeList joins
 * each sale to its order lines. Deletions send a request 1131 per sale and then reload the list
 * with request 1125, whose reply runs drawList again. m_isDeleting blocks new deletes until the
 * next redraw, and a sale with a discount has its discount settlement cancelled through
 * PaymentManager before its order is deleted.
 */
package com.skt.myshop.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetSalePPmtList;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExPPmtList;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.data.TableListDataPack;
import com.skt.myshop.sale.data.TableListViewEx;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.ICancelOrderListListener;
import com.skt.myshop.van.Van;

import java.util.ArrayList;
import java.util.Iterator;

public class PostponeDialog extends AbstractPage implements View.OnClickListener ,TableListViewEx.OnTableListListener{
	private TableListViewEx m_tlvTable;

	/**
	 * Number of visible rows; stays 14 until the first layout pass measures the table, so the
	 * first drawList pads to 14.
	 */
	private int m_nListItemMaxCnt = 14;
	private FontButton m_allDelBtn;
	private FontButton m_partDelBtn;

	/**
	 * Set when a delete is sent and cleared at the end of both branches of drawPostponeList, so
	 * delete clicks made while a reload is pending are ignored.
	 */
	private boolean m_isDeleting = false;

	/**
	 * Order lines returned by request 1127, already filtered to lines with a product and a
	 * positive count.
	 */
	private ArrayList<DOdr> m_ayOrder = new ArrayList<DOdr>();
	/**
	 * Sale uids in the same order as OrderManager's postpone list, so a table position maps
	 * straight to a uid.
	 */
	long[] m_lSaleUid;

	private Handler m_objHandler;

	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ PostponeDialog.onCreate()");
		// Created on the thread that runs onCreate; the 1127 reply posts its redraw through it.
		m_objHandler = new Handler();
		super.onCreate(savedInstanceState);
		addWatchingTable(DbReqGetStoreTbl.getWatchingContentUri());
		Trace.Debug("-- PostponeDialog.onCreate()");
	}

	protected void initialize() {
		Trace.Debug("++ PostponeDialog.initialize()");
		Trace.Debug("-- PostponeDialog.initialize()");
	}

	protected void initialPageSetting() {
		Trace.Debug("++ PostponeDialog.initialPageSetting()");
		setContentView(R.layout.dlg_sale_postpone_list);
		m_tlvTable = (TableListViewEx) findViewById(R.id.TLV_POSTPONE_LIST);
		m_tlvTable.setOnTableListListener(this);
		ViewTreeObserver viewTreeObserver = m_tlvTable.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						public void onGlobalLayout() {
							// Removed at once so the row count is computed only on the first
							// layout.
							m_tlvTable.getViewTreeObserver().removeGlobalOnLayoutListener(this);

							ViewGroup.LayoutParams param = m_tlvTable.getLayoutParams();
							int cellHeight = UIUtility.converDpToPixel(getApplicationContext(),R.dimen.y_30dp);
							int viewHeight = m_tlvTable.getHeight();
							// Example: a 430 px table with 30 px cells gives 14 rows and a 10 px
							// remainder, so the table is shrunk to 420 px and shows only whole
							// rows.
							m_nListItemMaxCnt = viewHeight / cellHeight;
							int temp = ( viewHeight % cellHeight );
							if( temp != 0 ) {
								viewHeight = viewHeight - temp;
								param.height = viewHeight;
									m_tlvTable.setLayoutParams(param);
								}
							}
					});
		}

		((Button) findViewById(R.id.BT_DLG_CANCLE)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.BT_DLG_CANCLE)).setOnClickListener(this);
		((Button) findViewById(R.id.BT_DLG_CHECK)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.BT_DLG_CHECK)).setOnClickListener(this);

		((Button) findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_POSTPONE_PAGE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_POSTPONE_PAGE_DOWN)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_POSTPONE_ONE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_POSTPONE_ONE_DOWN)).setOnClickListener(this);

		m_partDelBtn = ((FontButton) findViewById(R.id.FBT_ALL_DEL));
		m_partDelBtn.setOnClickListener(this);
			m_allDelBtn = ((FontButton) findViewById(R.id.FBT_PART_DEL));
			m_allDelBtn.setOnClickListener(this);
		// Both delete buttons start disabled and drawPostponeList enables them only when there are
		// postponed sales.
		m_partDelBtn.setEnabled(false);
		m_allDelBtn.setEnabled(false);
		drawList();
		Trace.Debug("-- PostponeDialog.initialPageSetting()");
	}

	/**
	 * With no postponed sales the empty table is drawn at once; otherwise drawing waits for the
	 * 1127 reply, which calls drawPostponeList.
	 */
	public void drawList() {
		Trace.Debug("++ PostponeDialog.drawList()");

		if(OrderManager.getPostponeList().size()>0){
			ArrayList<ExPPmtList> aySale = OrderManager.getPostponeList();
			m_lSaleUid = new long[aySale.size()];
			if (m_lSaleUid != null) {
				for(int nIndex=0; nIndex<aySale.size(); nIndex++){
					m_lSaleUid[nIndex] = aySale.get(nIndex).getSale().getSaleUid();
				}
				if (m_lSaleUid.length > 0) {
					reqeustArrayOrderListData(m_lSaleUid);
				} else {
					drawPostponeList();
				}
			} else {
				drawPostponeList();
			}
		}else{
			drawPostponeList();
		}
		Trace.Debug("-- PostponeDialog.drawList()");

	}
	protected void initialDataSetting() {
		Trace.Debug("++ PostponeDialog.initialDataSetting()");
		Trace.Debug("-- PostponeDialog.initialDataSetting()");
	}

	/**
	 * Requires m_lSaleUid to be filled by drawList first; if it is null or empty, the table is
	 * drawn blank even when the postpone list has entries.
	 */
	public void drawPostponeList() {
		Trace.Debug("++ PostponeDialog.drawPostponeList()");
		int[] rowIds = { R.id.TV_LIST_POSTPONE_TIME,R.id.TV_LIST_POSTPONE_NAME};
		ArrayList<TableListDataPack> initials = new ArrayList<TableListDataPack>();

		if (OrderManager.getPostponeList()!=null && OrderManager.getPostponeList().size()>0 && m_lSaleUid != null && m_lSaleUid.length > 0) {
			m_partDelBtn.setEnabled(true);
			m_allDelBtn.setEnabled(true);
			StringBuilder sb = new StringBuilder();
			int nIndex = 0;
			for (nIndex = 0; nIndex < OrderManager.getPostponeList().size(); nIndex++) {
				ExPPmtList sale = OrderManager.getPostponeList().get(nIndex);
				String strTime = "";
				String strTemp = sale.getSale().getSaleFromHms();
				// The sale start time is read as six digits HHmmss, e.g. "093015" becomes
				// "09:30:15"; a shorter string would throw here.
				strTime = strTime + strTemp.substring(0, 2) + ":";
				strTime = strTime + strTemp.substring(2, 4) + ":";
				strTime = strTime + strTemp.substring(4, 6);
				String strName = "";
				Trace.Debug(">> m_lSaleUid.length = " + m_lSaleUid.length);

					// Every order line is scanned for each sale and only lines with that sale's
					// uid are appended, so the cost grows with sales times order lines.
					for (int nCount = 0; nCount < m_ayOrder.size(); nCount++) {
						DOdr order = m_ayOrder.get(nCount);
						if (order != null && order.getPdt()!=null &&
								order.getPdtCnt() > 0) {
							 if(sale.getSale().getSaleUid() == order.getSaleUid()){
								 if (order.isPkgYn()) {
									// Takeout lines get a "(포)" prefix, and weighted lines get the
									// weight in grams, e.g. "(포)Latte(250g) 2".
									sb.append("(포)");
								}
								sb.append(order.getPdtNm());
								
								// 무게 정보 표시 기능
								long lPdtWeight = order.getPdtWt();
								if (lPdtWeight > 0) {
									sb.append("(");
									sb.append(lPdtWeight);
									sb.append("g)");
								}
								
								sb.append(' ');
								sb.append(order.getPdtCnt());
								sb.append(", ");
							 }
							 
						}
					}

					if (sb.length() > 0) {
						// Drops the trailing ", " and clears the builder for the next sale, e.g.
						// "Latte 2, Tea 1, " becomes "Latte 2, Tea 1".
						strName = sb.substring(0, sb.length() - 2);
						sb.delete(0, sb.length());
					}

				Trace.Debug(">> strTime = " + strTime);
				Trace.Debug(">> strName = " + strName);
				TableListDataPack pack = new TableListDataPack(new String[] {
						strTime, strName });
				pack.setCbVisible(true);

				initials.add(pack);
			}
			// Pads with blank rows up to the visible count, e.g. 3 sales and 14 rows add 11 blank
			// rows, so the table always fills its height.
			if (m_lSaleUid.length < m_nListItemMaxCnt) {
				String[] row = { " ", " " };
				for (nIndex = m_lSaleUid.length; nIndex < m_nListItemMaxCnt; nIndex++) {
					TableListDataPack pack = new TableListDataPack(row);
					initials.add(pack);
				}
			}
			m_tlvTable.initTableListView(rowIds, initials, m_nListItemMaxCnt);
			m_tlvTable.checkScrollBtn(-1);
			m_isDeleting = false;
			Trace.Debug("-- PostponeDialog.drawPostponeList()");
		} else {
			Trace.Debug("-- m_ayDBOrderList is null");
			String[] row = { " ", " " };
			for (int nIndex = 0; nIndex < m_nListItemMaxCnt; nIndex++) {
				TableListDataPack pack = new TableListDataPack(row);
				initials.add(pack);
			}
			m_partDelBtn.setEnabled(false);
			m_allDelBtn.setEnabled(false);
			m_tlvTable.initTableListView(rowIds, initials, m_nListItemMaxCnt);
			m_tlvTable.checkScrollBtn(-1);
			m_isDeleting = false;
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BT_DLG_CANCLE:
			case R.id.BTN_DIALOG_EXIT:
			Trace.Debug(">> BT_DLG_CHECK");
			finishPage();
			break;
		case R.id.BT_DLG_CHECK: {
			Trace.Debug(">> BT_DLG_CHECK");
			// The selected position indexes m_lSaleUid, so blank padding rows beyond the sale
			// count are treated as no selection.
			int nSltPos = m_tlvTable.getSelectedPosition();
			if ( nSltPos <= -1 || m_lSaleUid == null || nSltPos >= m_lSaleUid.length) {
				String strToast = getResources().getString(R.string.str_not_selected_list);
				UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
				return;

			}

			long lSaleUid = m_lSaleUid[nSltPos];
			Trace.Debug(">> lSaleUid = " + lSaleUid);

			Trace.Error("보류복원화면 에서 선택한  saleUid="+lSaleUid);
			// The chosen uid is handed to OrderManager before the page closes; that stored value
			// is what this dialog reports as its result.
			OrderManager.setSaleUid(lSaleUid);

			finishPage();
			break;
		}
		case R.id.FBT_ALL_DEL: {
			Trace.Debug(">> FBT_ALL_DEL");
			allDelPostponeList();
		}
			break;
		case R.id.FBT_PART_DEL: {
			Trace.Debug(">> FBT_PART_DEL");
			PartDelPostponeList();
		}
			break;
		case R.id.FL_POSTPONE_PAGE_UP:
			Trace.Debug(">> FL_TABLE_PAGE_UP");
			m_tlvTable.pageUp();
			break;
		case R.id.FL_POSTPONE_ONE_UP:
			Trace.Debug(">> FL_TABLE_ONE_UP");
			m_tlvTable.scrollUp();
			break;
		case R.id.FL_POSTPONE_ONE_DOWN:
			Trace.Debug(">> FL_TABLE_ONE_DOWN");
			m_tlvTable.scrollDown();
			break;
		case R.id.FL_POSTPONE_PAGE_DOWN:
			Trace.Debug(">> FL_TABLE_PAGE_DOWN");
			m_tlvTable.pageDown();
			break;
		default:
			break;
		}
		// Every click, including the handled ones, is also passed to AbstractPage.
		super.onClick(v);
	}

	public void onResponseDBHandleMsg(int reqId, Object retObj) {
		Trace.Debug("++ PostponeDialog.onDatabaseResultGet()");
		Trace.Debug(">> reqId = " + reqId);
		ArrayList<DOdr> ayOrder;
		switch (reqId) {
		// Reply to requestPostponeData: replaces the shared postpone list and redraws, which
		// starts a new 1127 request for its orders.
		case 1125:
			Trace.Debug(">> ORDER_POSTPONE_LIST_DATA");
			if (retObj != null) {
				if (OrderManager.getPostponeList() != null && OrderManager.getPostponeList().size() > 0) {
					OrderManager.getPostponeList().clear();
				}
				OrderManager.setPostponeList((ArrayList<ExPPmtList>) retObj);
				drawList();
			}
			hideLoading();
		// Case 1125 has no break, so it also falls into this default and the superclass receives
		// the response too.
		default:
			super.onResponseDBHandleMsg(reqId, retObj);
			Trace.Debug("-- PostponeDialog.onDatabaseResultGet()");
			break;
		// Reply to the order request sent by drawList; it does not call the superclass or
		// hideLoading.
		case 1127:
			Trace.Debug(">> STORE_ARRAY_ORDER_LIST");
			if (retObj != null) {
				ayOrder = (ArrayList<DOdr>) retObj;
				if (ayOrder != null && ayOrder.size() > 0) {
                    ArrayList<DOdr> ayAddOrder = new ArrayList<DOdr>();
					for (int nIndex = 0; nIndex < ayOrder.size(); nIndex++) {
						DOdr order = ayOrder.get(nIndex);
                        if(order != null && order.getPdt()!=null &&
                                order.getPdtCnt() > 0){
                            ayAddOrder.add(order);
                            }
					}
                    // If the reply is empty, m_ayOrder keeps the lines from the previous load and
                    // the redraw still runs.
                    m_ayOrder = ayAddOrder;
				}
				// The redraw is posted to the handler made in onCreate, so it runs on that thread
				// rather than on the thread delivering this reply.
				m_objHandler.post(new Runnable() {
					public void run() {
						drawPostponeList();
					}
				});
			}

			break;

		}
	}

	public void reqeustArrayOrderListData(long[] lSaleUid) {
		Trace.Debug("++ PostponeDialog.reqeustArrayOrderListData()");
		DbReqGetOdrList reqArrayOrderData = new DbReqGetOdrList(this, 1127, lSaleUid, getDBHandler());
		requestDatabase(reqArrayOrderData);
		Trace.Debug("-- PostponeDialog.reqeustArrayOrderListData()");
	}

	/**
	 * True for null and for strings that are only whitespace.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().equals("");
	}

	/**
	 * Rechecks the scroll arrows whenever the table's top row changes.
	 */
	public void onSelectionTopIndex(int index) {
		Trace.Debug("++ PostponeDialog.onSelectionTopIndex()");
		Trace.Debug(">> index = " + index);
		int nTotalSize = m_tlvTable.getItemCount();
		Trace.Debug(">> nTotalSize = " + nTotalSize);
		((FrameLayout) findViewById(R.id.FL_POSTPONE_PAGE_DOWN)).setEnabled(true);
		((FrameLayout) findViewById(R.id.FL_POSTPONE_ONE_DOWN)).setEnabled(true);
		((FrameLayout) findViewById(R.id.FL_POSTPONE_PAGE_UP)).setEnabled(true);
		((FrameLayout) findViewById(R.id.FL_POSTPONE_ONE_UP)).setEnabled(true);
		if (index <= 0) {
			((FrameLayout) findViewById(R.id.FL_POSTPONE_PAGE_UP)).setEnabled(false);
			((FrameLayout) findViewById(R.id.FL_POSTPONE_ONE_UP)).setEnabled(false);
		}

		// Example: with 14 visible rows, top index 6 and 20 items, 14 + 6 >= 20, so both down
		// arrows are disabled.
		if (m_nListItemMaxCnt + index >= nTotalSize) {
			((FrameLayout) findViewById(R.id.FL_POSTPONE_PAGE_DOWN)).setEnabled(false);
			((FrameLayout) findViewById(R.id.FL_POSTPONE_ONE_DOWN)).setEnabled(false);
		}

	}

	/**
	 * Deletes every postponed sale, but only if none of them has a discount or a settled amount.
	 */
	public void allDelPostponeList() {
		Trace.Debug("++ PostponeDialog.allDelPostponeList()");
		if (!m_isDeleting) {

			ArrayList<ExPPmtList> arr = OrderManager.getPostponeList();

			if (arr != null && arr.size() > 0) {
				// All sales are checked before any delete is sent, so one blocked sale stops the
				// whole operation with a message box.
				for (ExPPmtList temp : arr) {
					if (temp.getSale().getDcPdtAmt() != 0) {
						showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK,
								getResources().getString(R.string.str_all_delete), getResources().getString(R.string.del_order_table_popup_info_dc),
								getResources().getString(R.string.str_ok), null, 0);
						return;
					}

					if (temp.getStlmtAmt() > 0) {
						showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK,
								getResources().getString(R.string.del_order_table), getResources().getString(R.string.del_order_table_popup_info),
								getResources().getString(R.string.str_ok),null, 0);
						return;
					}
				}
				m_isDeleting = true;
				
				Iterator<ExPPmtList> iter = arr.iterator();
				// Sales with a null sale or a uid of 0 or below are skipped without notice.
				while (iter.hasNext()) {
					ExPPmtList temp = iter.next();
					if ( temp != null && temp.getSale()!=null && temp.getSale().getSaleUid()>0 ) {
						requestDelOrder(temp.getSale().getSaleUid());
					}
				}
				// 주문 삭제 요청후 재출력
				requestPostponeData();

				m_tlvTable.setSelectedPosition(-1);
			} else {
				String strText = getResources().getString(R.string.str_toast_not_havent_list);
				UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
				return;
			}
		}
	}

	/**
	 * Deletes the selected sale: a settled amount blocks it, a discount sends it through the
	 * settlement-cancel path, and otherwise its order is deleted directly.
	 */
	public void PartDelPostponeList() {
		Trace.Debug("++ PostponeDialog.PartDelPostponeList()");
		if (!m_isDeleting) {

			ArrayList<ExPPmtList> arr = OrderManager.getPostponeList();

			if (arr != null && arr.size() > 0) {
				int nSelPosition = m_tlvTable.getSelectedPosition();

				// The selected position indexes the live postpone list, which matches table order
				// after each redraw.
				if (nSelPosition > -1 && nSelPosition < arr.size()) {
					ExPPmtList sale = arr.get(nSelPosition);
					if (sale.getStlmtAmt() > 0) {
						showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK,
								getResources().getString(R.string.del_order_table), getResources().getString(R.string.del_order_table_popup_info),
								getResources().getString(R.string.str_ok), null, 0);
						return;
					}else
					{
						if (sale.getSale().getDcPdtAmt() != 0) {
							// The delete then continues asynchronously in requestSettlementList,
							// which sets m_isDeleting only when it sends the delete.
							requestSettlementList(sale.getSale().getSaleUid());
							return;
						}
						if (sale!=null&&sale.getSale()!=null && sale.getSale().getSaleUid()>0 ){
							m_isDeleting = true;
							requestDelOrder(sale.getSale().getSaleUid());
							requestPostponeData();
							m_tlvTable.setSelectedPosition(-1);
						}else{
							Trace.Debug(">> sale is null");
						}
					}

				} else {
					// 선택된 데이터가 없습니다 메세지 출력
					String strText = getResources().getString(R.string.str_receipt_toast);
					UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
				}
				Trace.Debug("-- PostponeDialog.PartDelPostponeList()");
				
			} else {
					String strText = getResources().getString(R.string.str_toast_not_havent_list);
					UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Sends request 1131 with an empty order list for the sale; every delete path in this dialog
	 * goes through here, and uids of 0 or below are ignored.
	 */
	public void requestDelOrder(long lSaleUid) {
		Trace.Debug("++ PostponeDialog.requestDelOrder()");
		Trace.Debug(">> lSaleUid = " + lSaleUid);
		if (lSaleUid > 0) {
			new DbReqSetOdrList(this, 1131, lSaleUid, -1L, -1L, new ArrayList<DOdr>(), 0, -1L, "", 0, 0L,getDBHandler()).execute();
			Trace.Debug("-- PostponeDialog.requestDelOrder()");
		}
	}

	/**
	 * Reloads the postpone list as request 1125, whose reply runs drawList and redraws the table.
	 */
	public void requestPostponeData() {
		Trace.Debug("++ StoreOrderPage.requestPostponeData()");
		DbReqGetSalePPmtList reqGetSalePPmtList = new DbReqGetSalePPmtList(this, 1125,getDBHandler());
		requestDatabase(reqGetSalePPmtList);
		Trace.Debug("-- StoreOrderPage.requestPostponeData()");
	}
	
	// 이하 할인 결제 쿠폰 삭제위한 코드
	
	public void cancelStlmtStart(final DStlmt dStlmt)
	{
		// Registers a cancel listener on the shared PaymentManager, then starts cancelling the
		// discount settlement.
		Trace.Debug("++ OrderInfoView cancelStlmtStart");
		
		// 취소 과정을 위한 콜백함수
        PaymentManager paymentMgr = PaymentManager.getInstance(this);
        paymentMgr.setCancelOrderListListener(new ICancelOrderListListener(){
            
            public void onCancelCallback(int type, int errorCode, String errorMsg, int curIdx, boolean bEnd, long lParam){
                
                // Only coupon, free-product and one-plus-one callbacks are handled; for these the
                // loading indicator shown by the caller is hidden.
                if(type==Van.REQTYPE_COUPON ||
                        type==Van.REQTYPE_COUPON_FREE ||
                        type==Van.REQTYPE_COUPON_1PLUS1){
                    hideLoading();
                    // Only a zero error code deletes the order and reloads; on failure the order
                    // is kept and only an error is logged.
                    if(errorCode==0)
                    {
                        Trace.Debug("SUCCESS Dc CANCEL.");
                        m_isDeleting = true;
                        requestDelOrder(dStlmt.getSaleUid());
                        requestPostponeData();
                        m_tlvTable.setSelectedPosition(-1);
                        
                    }else{
                        Trace.Error("FAIL Coupon CANCEL.");
                    }
                }
            }
        });
        
        paymentMgr.cancelDcStlmtStart(dStlmt,true);
        
        Trace.Debug("-- OrderInfoView cancelStlmtStart");
	}

	/**
	 * Returns the first settlement that is not cancelled and uses coupon, point, free-product or
	 * one-plus-one payment, or null if none does.
	 */
	public DStlmt getDcStmlt(ArrayList<DStlmt> stlmtList) {
		DStlmt stlmt;
		if (stlmtList != null && stlmtList.size() > 0) {
			Iterator<DStlmt> iter = stlmtList.iterator();
			while (iter.hasNext()) {
				stlmt = iter.next();

				Trace.Debug(">> 할인결제를 가지고 있는지 체크 stlmt.getStlmtMtdCd() : "
						+ stlmt.getStlmtMtdCd());

				// 쿠폰
				if (("CPN_USE".equals(stlmt.getStlmtMtdCd()) && !stlmt.isCncled())
				// 포인트
						|| ("PNT_STLMT".equals(stlmt.getStlmtMtdCd()) && !stlmt.isCncled())
				// 무료제품
						|| ("FREE_PDT".equals(stlmt.getStlmtMtdCd()) && !stlmt.isCncled())
						// 1+1
						|| ("1PLUS1".equals(stlmt.getStlmtMtdCd()) && !stlmt.isCncled())) {

					return stlmt;
				}
			}
		}

		return null;
	}

	// 할인결제가 있으면 먼저 취소한 후 주문 삭제
	private void requestSettlementList(long lSaleUid) {
		Trace.Debug("++ DeleteOrderSEatPage.requestPreSettlementList()");

		Trace.Debug(">> lSaleUid : " + lSaleUid);
		if (lSaleUid > 0) {
			// The reply handler is created on the calling thread, so the settlement check and the
			// follow-up requests run there.
			DbReqGetStlmtList reqPreSelmtList = new DbReqGetStlmtList(this, 1129,lSaleUid, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// A failed request (arg1 -1) or a null obj ends the flow silently, with no delete and no
					// message.
					if (msg.arg1 >= 0 && msg.obj != null) {
						@SuppressWarnings("unchecked")
						ArrayList<DStlmt> settlementList = (ArrayList<DStlmt>) msg.obj;
						DStlmt dStlmt = getDcStmlt(settlementList);
						
						// A discount settlement is cancelled first and the delete follows in the
						// cancel callback; with none, the order is deleted at once.
						if (dStlmt != null) {
							showLoading();
							cancelStlmtStart(dStlmt);
						} else {
							m_isDeleting = true;
							requestDelOrder(lSaleUid);
							requestPostponeData();
							m_tlvTable.setSelectedPosition(-1);
						}
					}
				}
			});
			// Sent through DBManager with its own handler, so the reply goes to the handler above
			// and not to onResponseDBHandleMsg.
			DBManager.getInstance(this).requestDBData(reqPreSelmtList);
		}

		Trace.Debug("-- OrderInfoView.requestPreSettlementList()");
	}
}
