/*
 * Binds sale receipt settlements to a list for display. For each position, getView reads a
 * RcptListData and its RcptSettlement, then derives the date, receipt number, approval number,
 * amount, payment method, detail and a status label. It then applies visibility, colors, text
 * sizes and a status badge through the private helpers. The row count is padded to at least
 * m_nItemCnt, and positions past the data are drawn blank. The selected position, CAT mode,
 * POS-width flag and simple-view flag are fields read on every bind, so changing them takes effect
 * on the next redraw. Rows whose settlement reports isVanRollback show their values in
 * struck-through twin views.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.model.RcptSettlement;
import com.skt.myshop.sale.data.RcptListData;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class RcptListAdapter extends BaseAdapter {

	/**
	 * Rows to bind. Held by reference, so setData swaps the list itself and nothing here copies
	 * it.
	 */
	private ArrayList<RcptListData> m_data = new ArrayList<RcptListData>();
	/**
	 * Position drawn highlighted. The starting value of -1 matches no row, so nothing is
	 * highlighted until setSelectedPosition is called.
	 */
	private int m_nSelectedPosition = -1;
	private Context m_context = null;
	/**
	 * Set once in the constructor from RUtility.isPosDeviceWidth and not recomputed. True selects
	 * the fixed size-13 text path in getView; false resizes only the status text.
	 */
	private boolean m_isPosDevice = false;
	/**
	 * CAT mode hides the table and floor columns, uses an orange selection background and gives
	 * the selected row white text.
	 */
	private boolean m_isCatMode = false;
	/**
	 * Chooses which drawable pair the combined-payment badge uses in makePaymentState.
	 */
	private boolean m_isSimpleViewMode = true;
	/**
	 * Minimum number of rows getCount reports, so a short data list is padded with blank filler
	 * rows.
	 */
	private int m_nItemCnt = 10;
	/**
	 * Keeps the caller's list reference and checks the device width only here.
	 */
	public RcptListAdapter(ArrayList<RcptListData> pData, Context pContext, boolean isCatMode) {
		m_data = pData;
		m_context = pContext;
		m_isCatMode = isCatMode;
		m_isPosDevice = RUtility.isPosDeviceWidth(pContext);
	}

	/**
	 * Zero or negative counts are ignored and the previous minimum stays.
	 */
	public void setItemCnt(int nCnt){
    	if(nCnt>0)
    		m_nItemCnt = nCnt;
    }
	
	@Override
	public int getCount() {
		// Returns the larger of the data size and the minimum row count. With 3 rows and
		// m_nItemCnt 10 it reports 10, and positions 3 to 9 are drawn empty; with 15 rows it
		// reports 15. A null list still yields m_nItemCnt blank rows.
		return m_data != null && m_data.size() > m_nItemCnt ? m_data.size() : m_nItemCnt;
	}
	
	/**
	 * Replaces only the list reference; nothing here calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<RcptListData> pData) {
		this.m_data = pData;
	}

	public void setSelectedPosition(int position) {
		m_nSelectedPosition = position;
	}
	
	public void setSimpleViewType(boolean isSimple){
		m_isSimpleViewMode = isSimple;
	}
	
	@Override
	public Object getItem(int position) {
		// Always null; getView reads m_data directly by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Child views of one row layout, cached as the row view's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		public FontTextView tvReceiptNumber; // 영수번호
		public FontTextView tvAprvNum; // 승인번호
		public FontTextView tvPaymentDate; // 거래일시
		public FontTextView tvCost; // 금액
		public FontTextView tvCostCnclLn; // 취소가된 금액 라인처리
		public FontTextView tvPaymentType; // 결제수단코드
		public FontTextView tvPaymentTypeCnclLn; // 결제수단코드 라인처리
		public FontTextView tvPaymentState; // 결제상태
		public FontTextView tvDetail; // 상세
		public FontTextView tvDetailCnclLn; // 상세 라인처리
		public FontTextView tvTableNm; // 테이블명
		public FontTextView tvFloorNm; // 층
		public ImageView imgUnderLine;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Inflation runs only when no recycled view is passed in, so the strike-through flags and
		// CAT-mode hiding below are applied once per view and carry over on reuse.
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) m_context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.comp_sale_receipt_list_item, parent, false);

			holder = new ViewHolder();
			holder.tvPaymentDate = (FontTextView) convertView
					.findViewById(R.id.TV_PAYMENT_DATE);
			holder.tvReceiptNumber = (FontTextView) convertView
					.findViewById(R.id.TV_RECEIPT_NUM);
			holder.tvAprvNum = (FontTextView) convertView
					.findViewById(R.id.TV_APRV_NUM);
			
			holder.tvFloorNm = (FontTextView) convertView
					.findViewById(R.id.TV_FLOOR_NUM);
			holder.tvTableNm = (FontTextView) convertView
					.findViewById(R.id.TV_RECEIPT_TABLE_NM);
			
			holder.tvPaymentType = (FontTextView) convertView
					.findViewById(R.id.TV_PAYMENT_TYPE);
			holder.tvPaymentTypeCnclLn = (FontTextView) convertView
					.findViewById(R.id.TV_PAYMENT_TYPE_CANCEL_LINE);
			// The cancel-line twins get the strike-through paint flag, so any text later moved
			// into them is drawn crossed out.
			holder.tvPaymentTypeCnclLn.setPaintFlags(holder.tvPaymentTypeCnclLn
					.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			holder.tvCost = (FontTextView) convertView
					.findViewById(R.id.TV_PAYMENT_COST);
			holder.tvCostCnclLn = (FontTextView) convertView
					.findViewById(R.id.TV_PAYMENT_COST_CANCEL_LINE);
			holder.tvCostCnclLn.setPaintFlags(holder.tvCostCnclLn
					.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tvPaymentState = (FontTextView) convertView
					.findViewById(R.id.TV_PAYMENT_STATE);
			holder.tvDetail = (FontTextView) convertView
					.findViewById(R.id.TV_DETAIL);
			holder.tvDetailCnclLn = (FontTextView) convertView
					.findViewById(R.id.TV_DETAIL_CANCEL_LINE);
			holder.tvDetailCnclLn.setPaintFlags(holder.tvDetailCnclLn
					.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			holder.imgUnderLine = (ImageView) convertView
					.findViewById(R.id.IMG_FOR_LAST_ITEM);
			
			// Hidden with GONE at inflation. settingShowingViewOfList leaves these two views alone
			// in CAT mode, so they stay gone on every rebind.
			if(m_isCatMode){
				holder.tvTableNm.setVisibility(View.GONE);
				holder.tvFloorNm.setVisibility(View.GONE);
				convertView.findViewById(R.id.IV_FLOOR_NM_LINE).setVisibility(View.GONE);
				convertView.findViewById(R.id.IV_RECEIPT_TABLE_NM_LINE).setVisibility(View.GONE);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.tvReceiptNumber.setSingleLine();
		}

		// Positions at or beyond the data size are the filler rows counted by getCount and fall to
		// the blank branch.
		if (m_data != null && position <= m_data.size() - 1) {
			RcptSettlement dstlmt = m_data.get(position).getDstlmt();
			RcptListData dstlmtData = m_data.get(position);

			String paymentDate = "";
			String saleReceiptNumber = "";
			String aprvNum = "";
			String paymentType = "";
			String paymentCost = "";
			String detailPayment = "";
			String paymentState = ""; // 결제 상태
			String paymentTypeCd2 = ""; // 결재 수단 코드
			String strTableNm = "";
			String strFloorNm = "";
			
			// 총액 또는 1개 판매 항목에서는 거래일시를, 그 외 나머지는 화살표 표시
			if (dstlmtData.isTotalItemInfo() || dstlmtData.isOneItemOnSale() // 총액
			) {
				// Header rows are either a total row or a sale with a single payment. The date is
				// reformatted from yyyyMMddHHmmss to MM-dd HH:mm. A total row shows "-" as its
				// approval number and the sale price as its amount.
				paymentDate = TimeDate.chageFormat("yyyyMMddHHmmss", dstlmtData.getDateAndTime(), "MM-dd HH:mm");
				saleReceiptNumber = dstlmtData.getSaleReceiptNumber();
				aprvNum = dstlmtData.isTotalItemInfo() ? "-" : dstlmt.getStlmtAprvNum();
				paymentCost = UtilStr.getDecimalFormat(dstlmtData
						.getSalePrice());

				// 결제 데이터 부분
				if (!dstlmtData.isTotalItemInfo()) {
					// Single-payment header: the amount is overwritten with the settlement amount.
					// The status comes from getPaymentState unless the settlement reports a VAN
					// rollback.
					paymentTypeCd2 = dstlmt.getStlmtMtdCd();
					String str = paymentTypeCd2;
					paymentType = getPaymentType(str);
					detailPayment = dstlmtData.getDetailExplain();
					paymentCost = UtilStr.getDecimalFormat(dstlmt.getStlmtAmt());
					if (dstlmt.isVanRollback()) {
						paymentState = "망상취소";
					} else {
						paymentState = getPaymentState(paymentTypeCd2, dstlmt.getCatUseYn(), dstlmtData.isDelivery(), dstlmtData.getPaymentStateType(),dstlmt.getSlipNum());
					}
				} else {
					// Total rows always get the combined-payment label, which makePaymentState
					// turns into a badge; their method code stays empty.
					paymentState = "복합결제";
				}

				// Table and floor stay empty in CAT mode because their views are hidden.
				if(!m_isCatMode) {
					strTableNm = dstlmtData.getTblNm();
					strFloorNm = dstlmtData.getFloorNm();
				}
			} else if (!dstlmtData.isTotalItemInfo()
					&& !dstlmtData.isOneItemOnSale()) {

				// 거래일시
				paymentDate = "→";
				// 영수번호
				saleReceiptNumber = "→";
				// 승인번호
				aprvNum = dstlmt.getStlmtAprvNum();
				// 결제금액
				paymentCost = UtilStr.getDecimalFormat(dstlmt
						.getStlmtAmt());

				// Rows that are neither a total nor a single payment show arrows in place of the
				// date and receipt number, and take all other values from their own settlement.
				paymentTypeCd2 = dstlmt.getStlmtMtdCd();
				// 결제수단
				paymentType = getPaymentType(paymentTypeCd2);
				// 상세내역
				detailPayment = dstlmtData.getDetailExplain();
				// 결제 상태
				if (dstlmt.isVanRollback()) {
					paymentState = "망상취소";
				} else {
					paymentState = getPaymentState(paymentTypeCd2, dstlmt.getCatUseYn(), dstlmtData.isDelivery(), dstlmtData.getPaymentStateType(),dstlmt.getSlipNum());
				}
			}

			// 데이터가 있음
			settingShowingViewOfList(holder, true);

			// 글씨 컬러 변경 (배달이면 결제상태 빨간색)
			settingTextColorOfList(holder, dstlmtData.getPaymentStateType(),
					position, dstlmtData.isDelivery());

			// UI 사이즈 변경
			if (m_isPosDevice) {
				// POS-width devices set every column to size 13. Other devices only resize the
				// status text: 13 for delivery and 16 otherwise.
				settingTextSizeOfList(holder, paymentState);
			} else {
				settingTextSizeOfStlmtStatus(holder, dstlmtData.isDelivery());
			}

			// 선택된 항목 색상변경
			if (m_nSelectedPosition == position) {
				// CAT mode uses orange, paired with the white text settingTextColorOfList sets for
				// the selected row in that mode; other modes use a pale peach.
				if(m_isCatMode)
					convertView.setBackgroundColor(Color.rgb(255, 150, 66)); // ff9642
				else
					convertView.setBackgroundColor(Color.rgb(255, 238, 221)); // ffeedd
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}

			// Header rows after position 0 get a dark divider. Sub-payment rows and the row at
			// position 0 get the light grey one.
			if ((m_data.get(position).isOneItemOnSale()
					|| m_data.get(position).isTotalItemInfo())) {
				if (position > 0) {
					// 구분선은 색만 변경해준다.
					holder.imgUnderLine.setBackgroundColor(Color.rgb(92, 92, 92)); // 5c5c5c
				} else
					holder.imgUnderLine.setBackgroundColor(Color.rgb(199, 199, 199)); // c7c7c7
			} else
				holder.imgUnderLine.setBackgroundColor(Color.rgb(199, 199, 199)); // c7c7c7

			holder.tvPaymentDate.setText(paymentDate);
			holder.tvReceiptNumber.setText(saleReceiptNumber);
			holder.tvAprvNum.setText(aprvNum);

			holder.tvFloorNm.setText(strFloorNm);
			/**
			 * OCB 적립의 경우 따로 처리한다.
			 */
			String strOcbSavePoint = "";

			// For OCB_SAVE or its cancel code, the amount column shows earned points instead of
			// money. Commas are stripped from the return message first. When a pipe is present,
			// only the first field is parsed, so "1,200|5,000" becomes "1200|5000" and then 1200.
			// An empty message leaves the amount column empty. Total rows never enter this block
			// because their method code stays empty.
			if ("OCB_SAVE".equals(paymentTypeCd2)
					|| DbCode.isOCBSaveCncl(paymentTypeCd2)) {
				long lAddedPoint = 0;
				String strPoints = dstlmt.getStlmtRtnMsg();
				if (!UtilStr.isEmpty(strPoints)) {
					strPoints = strPoints.replaceAll(",", "");
					if (strPoints.contains("|")) {
						String addedPointAndSavedPoint[] = strPoints
								.split("\\|");
						if (addedPointAndSavedPoint != null
								&& addedPointAndSavedPoint.length > 0) {
							if (!UtilStr.isEmpty(addedPointAndSavedPoint[0])) {
								lAddedPoint = Long
										.parseLong(addedPointAndSavedPoint[0]);
								UtilStr.getDecimalFormat(lAddedPoint);
							}
						}
					} else {
						lAddedPoint = Long.parseLong(strPoints);
					}

					strOcbSavePoint = UtilStr
							.getDecimalFormat(lAddedPoint);
				}
				paymentCost = strOcbSavePoint; // 리스트 금액필드에 세팅(적립한 POINT);
			}

			// 금액
			holder.tvCost.setText("");
			holder.tvCostCnclLn.setText("");
			// Both views are cleared first so a recycled row keeps no stale text. VAN rollback
			// rows then write into the struck-through twin instead of the normal view; the method
			// and detail columns below follow the same pattern.
			if (dstlmt.isVanRollback()) {
				holder.tvCostCnclLn.setText(paymentCost); // 라인적용을 위해 쉬프트
			} else {
				holder.tvCost.setText(paymentCost);
			}

			// 결제 수단
			holder.tvPaymentType.setText("");
			holder.tvPaymentTypeCnclLn.setText("");
			if (dstlmt.isVanRollback()) {
				holder.tvPaymentTypeCnclLn.setText(paymentType);
			} else {
				holder.tvPaymentType.setText(paymentType);
			}

			// 상세
			holder.tvDetail.setText("");
			holder.tvDetailCnclLn.setText("");
			if (dstlmt.isVanRollback()) {
				// Detail text is parsed as HTML, so markup in getDetailExplain renders as styled
				// spans.
				holder.tvDetailCnclLn.setText(
						Html.fromHtml(detailPayment), TextView.BufferType.SPANNABLE);
			} else {
				holder.tvDetail.setText(Html.fromHtml(detailPayment),
						TextView.BufferType.SPANNABLE);
			}

			holder.tvTableNm.setText(strTableNm);
			
			// 결제 상태(임의승인, 정상승인, 복합결제 ...)
			makePaymentState(holder, paymentState,
					isCancelMode(dstlmtData.getPaymentStateType()));

		} else {
			// 데이터 없음
			settingShowingViewOfList(holder, false);

			// 배경색 초기화
			convertView.setBackgroundColor(Color.TRANSPARENT);

			// Filler rows hide every column and drop any selection background a recycled view
			// carried.
			holder.imgUnderLine.setBackgroundColor(Color
					.rgb(199, 199, 199));// c7c7c7
		}

		return convertView;
	}

	/**
	 * Uses INVISIBLE rather than GONE, so blank rows keep their layout space. In CAT mode, table
	 * and floor are skipped so the GONE state set at inflation holds.
	 */
	private void settingShowingViewOfList(ViewHolder holder, boolean isShowing) {
		if (holder != null) {
			// 항목 표시 여부
			int visibility = isShowing ? View.VISIBLE : View.INVISIBLE;
			holder.tvReceiptNumber.setVisibility(visibility);
			holder.tvAprvNum.setVisibility(visibility);
			holder.tvPaymentDate.setVisibility(visibility);
			
			if(!m_isCatMode){
				holder.tvTableNm.setVisibility(visibility);
				holder.tvFloorNm.setVisibility(visibility);
			}
			
			holder.tvCost.setVisibility(visibility);
			holder.tvCostCnclLn.setVisibility(visibility);
			holder.tvPaymentType.setVisibility(visibility);
			holder.tvPaymentTypeCnclLn.setVisibility(visibility);
			holder.tvPaymentState.setVisibility(visibility);
			holder.tvDetail.setVisibility(visibility);
			holder.tvDetailCnclLn.setVisibility(visibility);
		}
	}

	/**
	 * Sets the POS columns to size 13. The status drops to 10 when its label contains the line
	 * separator, which on Android is a newline, as in the delivery labels from getPaymentState.
	 */
	private void settingTextSizeOfList(ViewHolder holder,
			String stlmtStatusOfView) {
		if (holder != null) {
			// 글씨 사이즈들
			float textSizeOfPOS = 13;
			holder.tvReceiptNumber.setTextSize(textSizeOfPOS);
			holder.tvAprvNum.setTextSize(textSizeOfPOS);
			holder.tvPaymentDate.setTextSize(textSizeOfPOS);
			holder.tvCost.setTextSize(textSizeOfPOS);
			holder.tvCostCnclLn.setTextSize(textSizeOfPOS);
			holder.tvPaymentType.setTextSize(textSizeOfPOS);
			holder.tvPaymentTypeCnclLn.setTextSize(textSizeOfPOS);
			holder.tvFloorNm.setTextSize(textSizeOfPOS);
			// 줄바꿈이 있으면 3pt 줄인다
			if (stlmtStatusOfView.contains(System.getProperty("line.separator"))) {
				holder.tvPaymentState.setTextSize(textSizeOfPOS - 3);
			} else {
				holder.tvPaymentState.setTextSize(textSizeOfPOS);
			}

			holder.tvDetail.setTextSize(textSizeOfPOS);
			holder.tvDetailCnclLn.setTextSize(textSizeOfPOS);
		}
	}

	/**
	 * Non-POS path: only the status text is resized; the other columns keep their layout sizes.
	 */
	private void settingTextSizeOfStlmtStatus(ViewHolder holder,
			boolean isDelivery) {
		if (holder != null) {
			if (isDelivery) {
				holder.tvPaymentState.setTextSize(13);
			} else {
				holder.tvPaymentState.setTextSize(16);
			}
		}
	}

	/**
	 * The paymentState argument receives the row's payment state type code, not its label. Checks
	 * run in order and the first match wins: the selected row in CAT mode is all white, code 9 is
	 * grey, cancel codes 2 to 5 are red, and code 6 is dark with a red status. Anything else is
	 * dark, with a red status only for delivery. Every branch sets every view, so recycled rows
	 * never keep an older color.
	 */
	private void settingTextColorOfList(ViewHolder holder,
			String paymentState, int position, boolean idDelivery) {
		if (holder != null) {

			if (m_nSelectedPosition == position && m_isCatMode) {
				// 선택한 목록이 있을 때
				holder.tvReceiptNumber.setTextColor(Color
						.parseColor("#ffffff"));
				holder.tvAprvNum.setTextColor(Color.parseColor("#ffffff"));
				holder.tvPaymentDate.setTextColor(Color
						.parseColor("#ffffff"));
				holder.tvCost.setTextColor(Color.parseColor("#ffffff"));
				holder.tvCostCnclLn.setTextColor(Color
						.parseColor("#ffffff"));
				holder.tvPaymentType.setTextColor(Color
						.parseColor("#ffffff"));
				holder.tvPaymentTypeCnclLn.setTextColor(Color
						.parseColor("#ffffff"));
				holder.tvPaymentState.setTextColor(Color.parseColor("#ffffff"));
				holder.tvDetail.setTextColor(Color.parseColor("#ffffff"));
				holder.tvDetailCnclLn.setTextColor(Color
						.parseColor("#ffffff"));
				holder.tvTableNm.setTextColor(Color.parseColor("#ffffff"));
				holder.tvFloorNm.setTextColor(Color.parseColor("#ffffff"));
			}
			else if ("9".equals(paymentState)) {
				holder.tvReceiptNumber.setTextColor(Color
						.parseColor("#b7b7b7"));
				holder.tvAprvNum.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvPaymentDate.setTextColor(Color
						.parseColor("#b7b7b7"));
				holder.tvCost.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvCostCnclLn.setTextColor(Color
						.parseColor("#b7b7b7"));
				holder.tvPaymentType.setTextColor(Color
						.parseColor("#b7b7b7"));
				holder.tvPaymentTypeCnclLn.setTextColor(Color
						.parseColor("#b7b7b7"));
				holder.tvPaymentState.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDetail.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvDetailCnclLn.setTextColor(Color
						.parseColor("#b7b7b7"));
				holder.tvTableNm.setTextColor(Color.parseColor("#b7b7b7"));
				holder.tvFloorNm.setTextColor(Color.parseColor("#b7b7b7"));
			} else if (isCancelMode(paymentState)) {
				// 결제 취소
				holder.tvReceiptNumber.setTextColor(Color
						.parseColor("#ff0000"));
				holder.tvAprvNum.setTextColor(Color.parseColor("#ff0000"));
				holder.tvPaymentDate.setTextColor(Color
						.parseColor("#ff0000"));
				holder.tvCost.setTextColor(Color.parseColor("#ff0000"));
				holder.tvCostCnclLn.setTextColor(Color
						.parseColor("#ff0000"));
				holder.tvPaymentType.setTextColor(Color
						.parseColor("#ff0000"));
				holder.tvPaymentTypeCnclLn.setTextColor(Color
						.parseColor("#ff0000"));
				holder.tvPaymentState.setTextColor(Color.parseColor("#ff0000"));
				holder.tvDetail.setTextColor(Color.parseColor("#ff0000"));
				holder.tvDetailCnclLn.setTextColor(Color
						.parseColor("#ff0000"));
				holder.tvTableNm.setTextColor(Color.parseColor("#ff0000"));
				holder.tvFloorNm.setTextColor(Color.parseColor("#ff0000"));
			} else if ("6".equals(paymentState)) {
				holder.tvReceiptNumber.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvAprvNum.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvPaymentDate.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvCost.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvCostCnclLn.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvPaymentType.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvPaymentTypeCnclLn.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvPaymentState.setTextColor(Color.parseColor("#ff0000"));
				holder.tvDetail.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDetailCnclLn.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvTableNm.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvFloorNm.setTextColor(Color.parseColor("#3f3f3f"));
			} else {
				// 기본적으로 검은색 처리한다.
				holder.tvReceiptNumber.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvAprvNum.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvPaymentDate.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvCost.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvCostCnclLn.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvPaymentType.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvPaymentTypeCnclLn.setTextColor(Color
						.parseColor("#3f3f3f"));

				// Delivery rows color only the status red, matching the delivery labels built in
				// getPaymentState.
				if (idDelivery) {
					// 배달이라면 빨간색 적용
					holder.tvPaymentState.setTextColor(Color
							.parseColor("#ff0000"));
				} else {
					holder.tvPaymentState.setTextColor(Color
							.parseColor("#3f3f3f"));
				}

				holder.tvDetail.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvDetailCnclLn.setTextColor(Color
						.parseColor("#3f3f3f"));
				holder.tvTableNm.setTextColor(Color.parseColor("#3f3f3f"));
				holder.tvFloorNm.setTextColor(Color.parseColor("#3f3f3f"));
			}

		}
	}

	/**
	 * Maps a settlement method code, or its cancel variant, to a display string resource for cash,
	 * card, OCB, point or credit. An unrecognised or empty code yields an empty string.
	 */
	private String getPaymentType(String paymentTypeCd) {
		String result = "";

		if (RUtility.isCashPaymentOrCancelItem(paymentTypeCd)) {
			result = m_context.getResources().getString(
					R.string.opt_calculate_cash_stlmt);
		} else if ("CD_STLMT".equals(paymentTypeCd) || DbCode.isCardCncl(paymentTypeCd)) {
			result = m_context.getResources().getString(
					R.string.opt_calculate_card_stlmt);
		} else if ("OCB_STLMT".equals(paymentTypeCd)
				|| DbCode.isOCBCncl(paymentTypeCd)) {
			result = m_context.getResources().getString(
					R.string.opt_calculate_ocb_stlmt);
		} else if ("PNT_STLMT".equals(paymentTypeCd)
				|| DbCode.isPointCncl(paymentTypeCd)) {
			result = m_context.getResources().getString(
					R.string.str_close_discount3);
		} else if ("CRDT_CRT".equals(paymentTypeCd) || "CRDT_CRT_CNCL".equals(paymentTypeCd)) {
			result = m_context.getResources().getString(
					R.string.str_closing_credit);
		}

		return result;
	}

	 /**
	  * Checks run in order. Sale type code 0 gives the in-sale label before the method code is
	  * examined. Cancelled payments give forced cancel for delivery or when
	  * RUtility.isForcedFacnel matches, and normal cancel otherwise. Real payments give forced
	  * approval for delivery, or when CAT is used and the slip number is null or empty, and normal
	  * approval otherwise. Any other code returns an empty string.
	  */
	 private String getPaymentState(String type, boolean isCatUseYn, boolean isDelivery, String saleTpCd, String slipNum) {

		StringBuffer result = new StringBuffer("");

		if("0".equals(saleTpCd)) {
			result.append("판매중");
		}else if(RUtility.isCanceledPayment(type)) {
			if (isDelivery) {
				result.append("임의취소\n(배달)");
			} else {
				if (RUtility.isForcedFacnel(type)) {
					result.append("임의취소");
				} else {
					result.append("정상취소");
				}
			}
		} else if(RUtility.isRealPaymentItem(type)) {
			if (isDelivery) {
				result.append("임의승인\n(배달)");
			} else {
				if (isCatUseYn && (slipNum == null || slipNum.equals(""))){
					result.append("임의승인");
				} else {
					result.append("정상승인");
				}
			}
		}

		return result.toString();
	}

	/**
	 * Clears text, background and click listener first, because the status view is reused across
	 * rows. Three exact labels become a fixed 65 by 26 dp badge with no text; the forced approval
	 * and VAN rollback badges open an OK dialog when tapped. Every other label is shown as plain
	 * wrap-content text, including the two-line delivery variants, which do not match exactly.
	 */
	private void makePaymentState(ViewHolder holder, String paymentState,
			boolean isCancel) {
		if (holder != null) {

			holder.tvPaymentState.setText(null);
			holder.tvPaymentState.setBackgroundDrawable(null);
			holder.tvPaymentState.setOnClickListener(null);

			ViewGroup.LayoutParams params = holder.tvPaymentState.getLayoutParams();

			if ("임의승인".equals(paymentState)) {
				// 임의승인
				params.width = UIUtility.converDpToPixel(m_context,
						R.dimen.x_65dp);
				params.height = UIUtility.converDpToPixel(m_context,
						R.dimen.x_26dp);

				holder.tvPaymentState.setBackgroundResource(R.drawable.btn_approve);
				holder.tvPaymentState.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonPopup dialog = new CommonPopup(m_context,
								IUiConstants.MSGBOX_TYPE_OK, null);
						dialog.setTitleText(m_context
								.getString(R.string.dlg_forced_payment_title));
						dialog.setMessage(m_context
								.getString(R.string.dlg_forced_payment_message));
						dialog.setLeftOKBtnText(m_context
								.getString(R.string.str_ok));
						dialog.uiDrawMsgBox();
						dialog.show();
					}
				});
			} else if ("복합결제".equals(paymentState)) {
				// 복합결제
				params.width = UIUtility.converDpToPixel(m_context,
						R.dimen.x_65dp);
				params.height = UIUtility.converDpToPixel(m_context,
						R.dimen.x_26dp);

				// Four drawables cover simple or full view crossed with cancelled or not. isCancel
				// comes from isCancelMode applied to the row's state type code.
				if (m_isSimpleViewMode) {
					if (isCancel) {
						holder.tvPaymentState
								.setBackgroundResource(R.drawable.btn_payment3);
					} else {
						holder.tvPaymentState
								.setBackgroundResource(R.drawable.btn_payment2);
					}
				} else {
					if (isCancel) {
						holder.tvPaymentState
								.setBackgroundResource(R.drawable.btn_payment4);
					} else {
						holder.tvPaymentState
								.setBackgroundResource(R.drawable.btn_payment1);
					}
				}
			} else if ("망상취소".equals(paymentState)) {
				// 망상취소
				params.width = UIUtility.converDpToPixel(m_context,
						R.dimen.x_65dp);
				params.height = UIUtility.converDpToPixel(m_context,
						R.dimen.x_26dp);

				holder.tvPaymentState.setBackgroundResource(R.drawable.btn_cancel);

				holder.tvPaymentState.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonPopup dialog = new CommonPopup(m_context,
								IUiConstants.MSGBOX_TYPE_OK, null);
						dialog.setTitleText(m_context
								.getString(R.string.dlg_forced_van_title));
						dialog.setMessage(m_context
								.getString(R.string.dlg_forced_van_message));
						dialog.setLeftOKBtnText(m_context
								.getString(R.string.str_ok));
						dialog.uiDrawMsgBox();
						dialog.show();
					}
				});
			} else {
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.tvPaymentState.setText(paymentState);
			}

			// The params object is edited in place and then reassigned, so the new width and
			// height are applied.
			holder.tvPaymentState.setLayoutParams(params);
		}
	}

	/**
	 * Codes 2, 3, 4 and 5 count as cancelled; null and every other code return false.
	 */
	private boolean isCancelMode(String paymentTypeCd) {
		if ("2".equals(paymentTypeCd)
				|| "4".equals(paymentTypeCd)
				|| "3".equals(paymentTypeCd)
				|| "5".equals(paymentTypeCd)) {
			return true;
		}

		return false;
	}

}
