/*
 * Takes a table order from the request_json parameter, saves it, and for a new sale prints it in
 * the kitchen and reports how that print went. The table's sale uid picks the path. An occupied
 * table with no items gets a version bump and an empty order list. An occupied table with items is
 * handed to orderUpdate. A free table gets one DOdr per item, built from product lookups, saved
 * under the POS sale type, then printed for the kitchen and the customer. Each path that writes to
 * the store first raises the table version through TblVerUtil and returns RESULT_ORDER_LOCK when
 * that yields zero or less.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.commondevice.external.PrntCode;
import com.skt.commondevice.external.interfaces.IPrinterResultCallback;
import com.skt.jerry.assist.C;
import com.skt.jerry.assist.PrintResult;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerry.assist.util.PrintUtil;
import com.skt.jerry.assist.util.TblVerUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.request.DbReqGetPdtChdList;
import com.skt.myshop.commondb.request.DbReqGetStorePartList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class orderNewWithKitchenResult extends LoginPosServlet {

	@Override
	protected void doService(Context context, PrintWriter out,
			JerryHttpServletRequest req, JerryHttpServletResponse resp)
			throws IOException {

		C.printLog("==== Jerry API ====");
		C.printLog("API NAME : " + this.getClass().getName());

		// The order arrives as a form parameter, not as the raw body that pushEvent reads.
		String jsonBody = req.getParameter("request_json");
		if (jsonBody == null || jsonBody.length() <= 0) {
			out.write(ResultCodes.makeErrorResult(
					ResultCodes.RESULT_BAD_REQUEST,
					"No post body."));
			return;
		}

		JSONObject requestJson = null;
		try {
			requestJson = new JSONObject(jsonBody);
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult(
					ResultCodes.RESULT_BAD_REQUEST,
					"Parsing json failed."));
			return;
		}

		// optLong and optInt return 0 for a missing key, so absent numbers arrive as 0.
		Long reqTableId = requestJson.optLong("table_id");
		JSONArray reqOrderItemJsonList = requestJson
				.optJSONArray("order_item_list");
		String cstMemo = requestJson.optString("order_memo", "");
		int cstCnt = requestJson.optInt("customer_cnt", 0);
		Long reqSaleAmount = requestJson.optLong("sale_amt");

		// The version the client last saw, paired with the table uid at the next step for the
		// version bump.
		Long tableVersion = requestJson.optLong("table_version");
		if (reqTableId == null || reqOrderItemJsonList == null
				|| reqSaleAmount == null) {
			out.write(ResultCodes.makeErrorResult(
					ResultCodes.RESULT_BAD_REQUEST,
					"Parameters are missed."));
			return;
		}

		JSONObject resultJson = new JSONObject();

		// The table is loaded by id, and its sale uid chooses between the update and new-order
		// paths.
		DStoreTbl dStoreTbl = (new DbReqGetStoreTbl(context, -1,
				reqTableId, null)).execute();
		long usrUid = 0;

		Long saleUid = dStoreTbl.getSaleUid();

		// table version increase
		DTableVer[] tableInfo = new DTableVer[1];
		tableInfo[0] = new DTableVer(dStoreTbl.getTblUid(), tableVersion);

		// A nonzero sale uid means the table already holds an open sale.
		if (saleUid != 0) {
			if (reqOrderItemJsonList.length() == 0) {
				if(TblVerUtil.increaseTableVersion(context, tableInfo) <= 0) {
					out.write(ResultCodes
							.makeErrorResult(ResultCodes.RESULT_ORDER_LOCK, "\ud574\ub2f9 \uc88c\uc11d\uc758 \uc0c1\ud0dc \ubc0f \uc8fc\ubb38 \uc815\ubcf4\uac00<br/>\ub2e4\ub978 \uacf3\uc5d0\uc11c \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.<br/>\ud655\uc778 \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4."));
					return;
				}
				
				// The list stays empty, so the sale is saved with no order lines and only the
				// count and memo from the request.
				ArrayList<DOdr> reqOrderList = new ArrayList<DOdr>();

				if (dStoreTbl.getTblGrpNum() > 0) {
					new DbReqSetOdrList(context, -1, saleUid, reqTableId,
							-1, reqOrderList, cstCnt, usrUid, cstMemo, 0, 0,
							null).execute();
				} else {
					new DbReqSetOdrList(context, -1, saleUid, reqTableId,
							-1, reqOrderList, cstCnt, usrUid, cstMemo, 0, 0,
							null).execute();
				}
				try {
					resultJson.put("result", ResultCodes.makeSuccessResult());
					C.printLog("response writed: " + resultJson.toString());
					out.write(resultJson.toString());
				} catch (JSONException e) {
					out.write(ResultCodes.makeErrorResult("Parsing Error"));
				}
			} else {
				// Items for an occupied table go to orderUpdate, which gets this servlet's usrUid
				// and the same request and writer.
				orderUpdate _orderUpdate = new orderUpdate();
				_orderUpdate.usrUid = this.usrUid;
				_orderUpdate.doService(context, out, req, resp);
			}
		} else {
			//new order request
			C.printLog("==== RECEIVED ORDER ====");
            C.printLog("table id : "+reqTableId);

            // The version bump must succeed before any item is read or saved; otherwise the lock
            // error at the end is written.
            if(TblVerUtil.increaseTableVersion(context, tableInfo) > 0)	{
		
				ArrayList<DOdr> reqOrderList = new ArrayList<DOdr>();
	
				// Items are only collected here and saved after the loop, so any bad item returns
				// an error with nothing stored.
				for (int i = 0; i < reqOrderItemJsonList.length(); i++) {
					JSONObject reqOrderItem = reqOrderItemJsonList
							.optJSONObject(i);
					if (reqOrderItem == null) {
						out.write(ResultCodes.makeErrorResult(
								ResultCodes.RESULT_BAD_REQUEST,
								"Unexpected parsing error - order item"));
						return;
					}
					long rsvUid = -1;
	
					Long productId = reqOrderItem.optLong("product_id");
					Long productPrice = reqOrderItem.optLong("product_price");
					Integer productCnt = reqOrderItem.optInt("product_cnt");
					Long productWeight = reqOrderItem.optLong("weight");
	
					if (productId == null || productPrice == null
							|| productCnt == null) {
						out.write(ResultCodes
								.makeErrorResult(
										ResultCodes.RESULT_BAD_REQUEST,
										"Unexpected parsing error - product id or cnt"));
						return;
					}
	
					// The discount is read as an int and widened to long.
					long dcAmt = reqOrderItem.optInt("discount_amt", 0);
					boolean isService = reqOrderItem.optBoolean("is_service",
							false);
					boolean isPackage = reqOrderItem.optBoolean("is_package",
							false);
	
					// The product is loaded by id, and its type code decides how the main order
					// line is extended.
					DPdt pdt = (new DbReqGetPdt(context, -1, productId,
							null)).execute();
	
					DOdr orderEx = null;
					
					try{
						orderEx = DOdr.createMainOdr(pdt, rsvUid, reqTableId,
								productCnt, -1, 0);
	
						DbReqGetPdtChdList dgetChdReq = null;
	
						// Type "1" attaches each child set product as a set order, then resets the
						// count; for productCnt 3 this is setPdtCnt(1) and then addPdtCnt(2).
						if ("1".equals(pdt.getPdtTp())) {
							dgetChdReq = new DbReqGetPdtChdList(context, -1,
									pdt.getPdtUid(), true, null);
							ArrayList<DPdtSet> pdtSet = dgetChdReq
									.execute();
							for (DPdtSet ds : pdtSet) {
								orderEx.addOdrSet(DOdr.createSetOdr(ds, -1,
										reqTableId, usrUid));
							}
	
							orderEx.setPdtCnt(1);
							orderEx.addPdtCnt(productCnt - 1);
	
						} else if ("3".equals(pdt.getPdtTp())) {
							// Type "3" reads each selection's division_id, loads its children, and
							// attaches each chosen product_id that matches a child, with the
							// chosen count and this product's id as pdtUid; ids with no match are
							// skipped.
							JSONArray openSetSelectionList = reqOrderItem
									.optJSONArray("openset_selection");
	
							if (openSetSelectionList != null) {
	
								for (int j = 0; j < openSetSelectionList.length(); j++) {
									JSONObject openSetSelection = openSetSelectionList
											.getJSONObject(j);
									Long opensSetId = openSetSelection.optLong(
											"division_id", 0);
									JSONArray openSetList = openSetSelection
											.optJSONArray("list");
	
									dgetChdReq = new DbReqGetPdtChdList(context, -1,
											opensSetId, true, null);
									ArrayList<DPdtSet> dPdtSetList = dgetChdReq
											.execute();
	
									for (int k = 0; k < openSetList.length(); k++) {
										JSONObject openSet = openSetList
												.optJSONObject(k);
										long ptdId = openSet
												.optLong("product_id", 0);
										int pdtCnt = openSet
												.optInt("product_cnt", 0);
	
										for (DPdtSet p : dPdtSetList) {
											if (p.getChdPdtUid() == ptdId) {
												DOdr setOdr = DOdr.createOpenSetOdr(p, -1,
														reqTableId, usrUid, pdtCnt);
												setOdr.setPdtUid(productId);
												orderEx.addOdrSet(setOdr);
												break;
											}
										}
									}
								}
							}
	
						} else if (!"2".equals(pdt.getPdtTp()) && !"4".equals(pdt.getPdtTp())
								&& !"5".equals(pdt.getPdtTp()) && !"7".equals(pdt.getPdtTp())
								&& "8".equals(pdt.getPdtTp())) {
							// A weight is applied only for type "8" with a weight above zero.
							if (productWeight != null && productWeight > 0) {
								orderEx.setPdtWt(productWeight);
							}
						}
	
						// Each option is loaded by product id and attached as an option order tied
						// to orderEx.
						JSONArray optionList = reqOrderItem.optJSONArray("options");
						if (optionList != null) {
							for (int j = 0; j < optionList.length(); j++) {
								JSONObject option = optionList.optJSONObject(j);
								Long optionPdtUid = option.optLong("product_id", 0);
								int optionCnt = option.optInt("product_cnt", 0);
	
								DPdt optionPdt = (new DbReqGetPdt(context, -1,
										optionPdtUid, null)).execute();
								orderEx.addOdrOpt(DOdr.createOptionOdr(optionPdt,
										orderEx, -1, optionCnt, reqTableId, usrUid));
							}
						}
	
						orderEx.setPdtAmt(productPrice); // 이 상품정보는 앱에서 넘어온
															// 정보로 대체한다.
						orderEx.setSvcYn(isService); // 이 상품정보는 앱에서 넘어온 정보로
														// 대체한다.
						orderEx.setPkgYn(isPackage); // 이 상품정보는 앱에서 넘어온 정보로
														// 대체한다.
	
						if (isService == false) {
							orderEx.setDcAmt(dcAmt);
						}
						
						reqOrderList.add(orderEx);
					} catch (Exception e) {
						out.write(ResultCodes.makeErrorResult(
								ResultCodes.RESULT_SQL_ERROR, e.toString()));
						return;
					}
				}
	
				// The POS sale type goes to the DbReqSetOdrList form that takes no sale uid, which
				// is the new-sale call.
				String saleTpCd = DStorePos.getInstance(context)
						.getSaleTpCd();
	
				try {
					long dd = System.currentTimeMillis();
					new DbReqSetOdrList(context, -1, reqTableId, -1,
							reqOrderList, saleTpCd, cstCnt, usrUid, cstMemo, 0, 0,
							null).execute();
					C.printLog("Modified orerNew elapsed: " + (System.currentTimeMillis() - dd));
				} catch (Exception e) {
					out.write(ResultCodes.makeErrorResult(
							ResultCodes.RESULT_SQL_ERROR, e.toString()));
					return;
				}
	
				// The printer callback fills printResult, and this thread reads it after the latch
				// wait.
				PrintResult printResult = new PrintResult();
				boolean kitchenError = false;
					
				try {
					String partNm = "";
					ArrayList<DStorePart> dStorePartList = (new DbReqGetStorePartList(
							context, -1, null)).execute();
				
					//reset partName
					if(dStorePartList.size() > 1){
						for(DStorePart dStorePart : dStorePartList){
							if(dStorePart.getStorePartUid() == dStoreTbl.getStorePartUid()){
								partNm = dStorePart.getPartNm();
							}
						}
					}
					
					// Set before printing, so any outcome other than PRINT_SUCCESS leaves the
					// error flag raised.
					kitchenError = true;
	
					// Printer ids come from the kitchen_printer and bill_printer request
					// parameters.
					PrintUtil.setPrinterInfo(
							HttpUtils.getLongArrayParamFromJson(req,
									"kitchen_printer"),
							HttpUtils.getLongArrayParamFromJson(req,
									"bill_printer"));
	
					String tableName = partNm  + " "	+ dStoreTbl.getTblNm();
	
					// print to kitchen
					final CountDownLatch signal = new CountDownLatch(1); // wait for callback
	
					PrintUtil.printKitchenOrderList(context, true,
							tableName, reqOrderList, null, null, cstMemo,
							cstCnt, new IPrinterResultCallback() {
	
								@Override
								public void sendResult(int resultCode,
										int id) {
									
									C.printLog("IPrinterResult callback - "
											+ resultCode + ", id: " + id);
									
									printResult.mResultCode = resultCode;
									printResult.mResultId = id;
									
									signal.countDown();
	
								}
	
							});
	
					C.printLog("Waiting print result...");
	
					// Waits at most 40000 ms, and the return value is ignored, so after a timeout
					// the check below sees whatever printResult holds.
					signal.await(40000L,
							TimeUnit.MILLISECONDS);
					C.printLog("callback received - code: "
							+ printResult.mResultCode + ", id: "
							+ printResult.mResultId);
	
					// Only PRINT_SUCCESS clears the flag; the customer list is printed afterward
					// either way, with no callback and no wait.
					if ((printResult.mResultCode == PrntCode.PRINT_SUCCESS)) {
						kitchenError = false;
					}
	
					// print customer order list
					PrintUtil.printCustomerOrderList(context, true, tableName, null, reqOrderList, null, null,	dStoreTbl.getSaleUsrNm());
				} catch (Exception e) {
					// A print exception reports RESULT_PRINT_ERROR even though the order was
					// already saved.
					out.write(ResultCodes.makeErrorResult(
							ResultCodes.RESULT_PRINT_ERROR, e.toString()));
					return;
				}
	
				try {
					// The order is already stored here, so code 201 reports only the kitchen print
					// failure, with the printer's result code and id.
					if (kitchenError == false ) {
						resultJson.put("result", ResultCodes.makeSuccessResult());
						C.printLog("response writed: " + resultJson.toString());
						out.write(resultJson.toString());
					} else {
						if (kitchenError == true) {
							out.write(ResultCodes
									.makeErrorResult(
											201,
											"Kitchen Print Error, code: "
													+ printResult.mResultCode + ", id: "
													+ printResult.mResultId));
						} 
					}
				} catch (JSONException e) {
					out.write(ResultCodes.makeErrorResult("Parsing Error"));
				}
            }else{
            	// The version bump failed, so nothing was saved for this table.
            	out.write(ResultCodes
                .makeErrorResult(ResultCodes.RESULT_ORDER_LOCK, "\ud574\ub2f9 \uc88c\uc11d\uc758 \uc0c1\ud0dc \ubc0f \uc8fc\ubb38 \uc815\ubcf4\uac00<br/>\ub2e4\ub978 \uacf3\uc5d0\uc11c \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.<br/>\ud655\uc778 \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4."));
            }
		}
	}
}
