/*
 * Returns the settlement details of the sale currently held by one table. It reads table_id, loads
 * the table row to get the sale uid and its totals, and loads the sale for the receipt number,
 * start time and amounts. It then turns each settlement row of that sale into a paid_details entry
 * with a type label, detail text, state, cancel flag and amount. Accrual rows for OCB and points,
 * and their cancellations, are left out.
 */
package com.skt.jerry.servlet;

import android.content.Context;
import android.text.TextUtils;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.StrUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreTbl;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getSettlementDetail extends LoginPosServlet {

	/**
	 * Parses a yyyyMMdd date string followed by an HHmmss time string, 14 digits in all. One
	 * instance is shared by every request, and SimpleDateFormat is not thread-safe, so each parse
	 * below holds its lock.
	 */
	private static final SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		String _requestTblId = req.getParameter("table_id");

		// Only a missing table_id gives RESULT_FAIL. A value that is present but not a number is
		// handled below as RESULT_BAD_REQUEST.
		if ( _requestTblId == null  )
		{
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_FAIL, "part id or table id  is missing") );
		}
		else
		{
			// -1 is only a starting value: after this point either the parse succeeds or the
			// method returns.
			Integer requestTblId = Integer.valueOf(-1);

			try {
				requestTblId = Integer.valueOf(_requestTblId);
			} catch (NumberFormatException e) {
				// For example, table_id=abc writes a bad-request result, and the return stops all
				// database work.
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id or table id") );
				return;
			}

			// 맨처음 Sale uid를 얻는다. Table Uid로 Sale uid 얻어오기
			DbReqGetStoreTbl dbReqGetStoreTbl = new DbReqGetStoreTbl(context, -1, requestTblId.intValue(), null);
			// The table row supplies the sale uid plus the sale amount and settled amount, which
			// become total_amt and paid_amt.
			DStoreTbl dStoreTbl = dbReqGetStoreTbl.execute();
			Long saleUid = dStoreTbl.getSaleUid();
			Long total_Amt = dStoreTbl.getSaleAmt();
			Long stlmtAmt = dStoreTbl.getStlmtAmt();

			//매출Uid를 통해 필요한 Sale 정보를 가져온다
			DbReqGetSale dbReqGetSale = new DbReqGetSale(context, -1, saleUid, null);
			DSale dSale = dbReqGetSale.execute();

			// sale Uid -> String
			String strSaleUid = String.valueOf(saleUid);
			if(strSaleUid.length()<5){
				strSaleUid = String.format("%05d", dStoreTbl.getSaleUid());
			}

			String strReceiptNum = dSale.getRcptNum();

			// If parsing fails, saleDate keeps the current time, so sale_from_time falls back to
			// the request time and the request does not fail.
			Date saleDate = new Date();
			try {
				synchronized (sdFormat) {
					saleDate = sdFormat.parse(dSale.getSaleFromYmd() + dSale.getSaleFromHms());
				}
			} catch (ParseException e2) {
				e2.printStackTrace();
			}

			Long tipAmt = dSale.getTipAmt(); 
			Long vatAmt = dSale.getVatAmt();
			// sale_amt is taken from the supply amount, and discount_amt from the product discount
			// amount.
			Long saleAmt = dSale.getSplyAmt();
			Long dcSaleAmt = dSale.getDcPdtAmt();

			// saleUid로 결제정보를 구한다.
			DbReqGetStlmtList dbReqGetStlmtList = new DbReqGetStlmtList(context, -1, saleUid, null);

			ArrayList<DStlmt> dStlmtList = dbReqGetStlmtList.execute();

			try {
				JSONObject resultJson = new JSONObject();
				JSONArray paidDetailsList = new JSONArray();

				resultJson.put("result", ResultCodes.makeSuccessResult());
				resultJson.put("sale_id", strReceiptNum);	//영수증 번호
				resultJson.put("sale_from_time", saleDate.getTime());//long 형태의 날짜시간
				resultJson.put("sale_amt", saleAmt);
				resultJson.put("tip_amt", tipAmt);
				resultJson.put("vat_amt", vatAmt);
				resultJson.put("discount_amt", dcSaleAmt);
				resultJson.put("total_amt", total_Amt);
				resultJson.put("paid_amt", stlmtAmt);


				for(DStlmt dStlmt : dStlmtList) {
					JSONObject paidDetailsJson = new JSONObject();

					String cashier_name = dStlmt.getUsrNm();

					// As with the sale date, a paid time that cannot be parsed falls back to the
					// time of the request.
					Date paidTime = new Date();
					try {
						synchronized (sdFormat) {
							paidTime = sdFormat.parse(dStlmt.getStlmtYmd()+dStlmt.getStlmtHms());
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					String strPaymentMethod = "";
					String strDetail = "";
					String strState = "정상";
					String strAprvNum = dStlmt.getStlmtAprvNum();

					boolean isBackupDevPayment = dStlmt.getCatUseYn();
					boolean isPaymentCancel = false;


					String strMethodCd = dStlmt.getStlmtMtdCd();
					// Accrual rows and accrual cancellations are skipped entirely, so they never
					// appear in paid_details.
					if("OCB_SAVE".equals(strMethodCd) || DbCode.isOCBSaveCncl(strMethodCd) 
							|| "PNT_SAVE".equals(strMethodCd) || DbCode.isPointSaveCncl(strMethodCd) ){
						continue;// 적립, 적립취소는 노출시키지 않는다.
					}else if( strMethodCd.contains("CNCL") || strMethodCd.contains("RTN") || strMethodCd.contains("OUT") ){
						isPaymentCancel = true;
					}

					if ("CSH_STLMT".equals(strMethodCd)				//현금결제
							|| "CSH_RTN".equals(strMethodCd)		// 현금반환
							|| "CSH_IN".equals(strMethodCd)			// 현금추가
							|| "CSH_OUT".equals(strMethodCd)){		// 현금회수
						strPaymentMethod = "현금";
						// Cash gets detail text only on cancellations, so a plain cash payment has
						// empty details unless the backup-device suffix is added below.
						if(isPaymentCancel)
							strDetail += "현금";
					}
					else if("CSH_PRIV_STLMT".equals(strMethodCd) 
							|| DbCode.isCshRcptCnclStlmt(strMethodCd)
							|| "CSH_CORP_STLMT".equals(strMethodCd)	){//자진발급, 지출
						strPaymentMethod = "현금";
						// Cash receipt rows get detail text only when an approval number exists.
						// The payment method ID then chooses between the self-issued label and the
						// cash receipt label.
						if(!TextUtils.isEmpty(strAprvNum)){	//승인번호가 NULL값이 아닌경우만 처리
							if("0100001234".equals(dStlmt.getEncStlmtMtdId()))// (JERRY,Card/Cash,String )[영수증:현금] 결제수단 아이디
								strDetail += "자진발급";
							else{
								strDetail += "현금영수증";
							}
						}
					}
					else if ("CD_STLMT".equals(strMethodCd) || DbCode.isCardCncl(strMethodCd)) {		//카드관련
						strPaymentMethod = "카드";
						// Card detail is the card company name, and it replaces the text rather
						// than appending to it.
						strDetail = dStlmt.getCdCorp();					//카드사
					} else if("CRDT_CRT".equals(strMethodCd) || "CRDT_CRT_CNCL".equals(strMethodCd)){//외상, 외상취소
						strPaymentMethod = "외상";
						strDetail += dStlmt.getEncStlmtMtdId();	//(JERRY,Card/Cash,String )[외상] 결제수단 아이디
					}else if("MTIC_STLMT".equals(strMethodCd) || "MTIC_CNCL".equals(strMethodCd) ){//식권 결제,취소
						strPaymentMethod = "결제";
						strDetail = "MTIC";	//문구
					}else if("OCB_STLMT".equals(strMethodCd) || DbCode.isOCBCncl(strMethodCd) ){//OCB 사용
						strPaymentMethod = "OK 캐쉬백";
						strDetail += dStlmt.getEncStlmtMtdId();	//(JERRY_POS,OCB Card,String )[OK 캐쉬백] 결제수단 아이디
					}else if("CPN_USE".equals(strMethodCd) || DbCode.isCouponCncl(strMethodCd) ){//쿠폰 사용
						strPaymentMethod = "할인";
						strDetail = "쿠폰할인"; //문구
					}else if("FREE_PDT".equals(strMethodCd) || DbCode.isCouponCncl(strMethodCd) ){//무료상품 사용
						strPaymentMethod = "할인";
						strDetail = "쿠폰할인"; 
					}else if("1PLUS1".equals(strMethodCd) || DbCode.isCouponCncl(strMethodCd) ){//1+1 사용
						strPaymentMethod = "할인";
						strDetail = "쿠폰할인"; 
					}else if("DC_CRT".equals(strMethodCd) || "DC_CNCL".equals(strMethodCd)){//계산시 메뉴 할인, 취소
						strPaymentMethod = "할인";
						strDetail = "현장할인"; //문구
					}else if("PNT_STLMT".equals(strMethodCd) || DbCode.isPointCncl(strMethodCd) ){//포인트사용 등록
						strPaymentMethod = "매장포인트";
						String rtnMsg = dStlmt.getStlmtRtnMsg();
						// The return message is comma-separated, and only its first field is
						// masked and shown.
						String[] arrCardNum = rtnMsg.split(",");
						strDetail += StrUtil.getMaskedCardNumberString(arrCardNum[0]);
					}

					// A backup-device payment has its label appended after a comma when detail
					// text already exists. For example, a card company name X becomes "X,백업단말기".
					if(isBackupDevPayment){		
						if(strDetail.length() > 0){
							strDetail += ",";
						}
						strDetail += "백업단말기";
					} 

					// The prefix is added last, so it also covers the backup suffix. For example,
					// a cash return becomes "(취소)현금".
					if(isPaymentCancel){
						strDetail = "(취소)" + strDetail;
						strState = "취소";
					}
					boolean bPaid_cancel = false;
					// paid_cancel is set apart from paid_status: it is true when the row is marked
					// cancelled or links to another settlement uid, even if its method code is a
					// normal payment.
					if(dStlmt.isCncled() || dStlmt.getLnkStlmtUid() > 0){
						bPaid_cancel = true;
					}

					Long amt = dStlmt.getStlmtAmt();

					paidDetailsJson.put("cashier_name", cashier_name);
					paidDetailsJson.put("paid_time", paidTime.getTime()); //long 형태
					paidDetailsJson.put("paid_type", strPaymentMethod);
					paidDetailsJson.put("paid_cancel", bPaid_cancel); //결제 내역 중 취소 여부
					paidDetailsJson.put("paid_status", strState); // 결제내용중 취소 여부 결정 "정상" or 취소
					paidDetailsJson.put("details", strDetail);	// 결제내용
					paidDetailsJson.put("amt", amt );			// 결제금액
					paidDetailsList.put(paidDetailsJson);
				}

				// Entries keep the order in which the settlement query returned them, minus the
				// skipped accrual rows.
				resultJson.put("paid_details", paidDetailsList);

				C.printLog("response writed: " + resultJson.toString() );
				out.write(resultJson.toString());
			} catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult("Parsing Error" ));
			}

		}
	}
}
