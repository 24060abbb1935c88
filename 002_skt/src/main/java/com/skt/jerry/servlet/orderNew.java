/*
 * Creates an order for a table from a JSON request body, or hands the request on when the table
 * already has a sale. The request_json body gives the table, its version, the items, the memo and
 * the customer count. If the table's sale id is non-zero, an empty item list only bumps the
 * version and saves an empty order list, while a non-empty list goes whole to orderUpdate.
 * Otherwise the version is increased, and each item becomes a main DOdr with set, open-set, weight
 * and option children. The list is then inserted with DbReqSetOdrList and kitchen and customer
 * slips are printed.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 신규 주문 요청을 처리하는 모듈
 *
 */

public class orderNew extends LoginPosServlet{

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {

		C.printLog("==== Jerry API ====");
		C.printLog("API NAME : "+this.getClass().getName());

		String jsonBody = req.getParameter("request_json");
		// A null or empty body is answered with "No post body." at the end of the method.
		if (jsonBody != null && jsonBody.length() > 0) {

			// JSON Body 파싱.
			JSONObject bodyObj = null;
			try {
				bodyObj = new JSONObject(jsonBody);
			} catch (JSONException e1) {
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Parsing json failed."));
				return;
			}

			// body json <- 의 요소 가져오기.
			Long reqTableId = bodyObj.optLong("table_id");
			JSONArray reqOrderItemJsonList = bodyObj.optJSONArray("order_item_list");
			String cstMemo = bodyObj.optString("order_memo", "");
			int cstCnt = bodyObj.optInt("customer_cnt", 0);
			Long reqSaleAmount = bodyObj.optLong("sale_amt");

			Long tableVersion = bodyObj.optLong("table_version");

			if (reqTableId != null
					&& reqOrderItemJsonList != null
					&& reqSaleAmount != null) {
				JSONObject resultJson = new JSONObject();

				// GET 테이블 (tableUid) <- 추가 필요 없다. parameter 로 넘어옴.
				DbReqGetStoreTbl dbGetStoreTbl = new DbReqGetStoreTbl(context, -1, reqTableId, null);
				DStoreTbl dStoreTbl = dbGetStoreTbl.execute();

				// This local value, not the inherited field, is what the order builders and
				// DbReqSetOdrList calls in this method receive.
				long usrUid = 0L;

				// 기존 주문이 있나 체크 (DB?) -> 있으면 기존 주문에 추가 (기존 내역 없어야 함)
				long saleUid = dStoreTbl.getSaleUid();
				DTableVer[] tableInfo = new DTableVer[1];
				tableInfo[0] = new DTableVer(dStoreTbl.getTblUid(), tableVersion);
				// A non-zero sale id means the table already holds a sale, so no new sale is
				// created here.
				if (saleUid != 0) {
					// 주문 항목이 없으면 테이블 버전을 올려 처리하고, 있으면 Order Update로 진행한다.
					if(reqOrderItemJsonList.length() == 0) {
						// An empty item list still bumps the table version, so other clients
						// holding the old version are rejected afterwards.
						if(TblVerUtil.increaseTableVersion(context,tableInfo) <= 0) {
							out.write(
									ResultCodes.makeErrorResult(
											ResultCodes.RESULT_ORDER_LOCK
											, "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."
									));
							return;
						} else {
							if(dStoreTbl.getTblGrpNum() > 0){
								ArrayList<DOdr> reqOrderList = new ArrayList<DOdr>();

                                // An empty order list is written against the existing sale
                                // together with the request's customer count and memo.
                                new DbReqSetOdrList(context, -1, saleUid, reqTableId, -1L, reqOrderList, cstCnt, usrUid, cstMemo, 0, 0L, null).execute();
							} else {
								ArrayList<DOdr> reqOrderList = new ArrayList<DOdr>();
								new DbReqSetOdrList(context, -1, saleUid, reqTableId, -1L, reqOrderList, cstCnt, usrUid, cstMemo, 0, 0L, null).execute();
							}

							// 성공 응답.
							try {
								resultJson.put("result", ResultCodes.makeSuccessResult());
								C.printLog("response writed: "+resultJson.toString());
								out.write(resultJson.toString());
							} catch (JSONException e) {
								out.write(ResultCodes.makeErrorResult("Parsing Error"));
							}

						}

					}else {
						// The whole request, including its body, is handed to orderUpdate, which
						// parses it itself. The version is not increased here before delegating.
						orderUpdate _orderUpdate = new orderUpdate();
						_orderUpdate.usrUid = this.usrUid;
						_orderUpdate.doService(context, out, req, resp);
					}
				}
				else { // 새로 만들기.

					C.printLog("==== RECEIVED ORDER ====");
					C.printLog("table id : "+reqTableId);

					// The version is increased before any item is validated. An item error later
					// in the loop therefore returns with the version already raised and nothing
					// inserted.
					if (TblVerUtil.increaseTableVersion(context, tableInfo) > 0) {

						ArrayList<DOdr> reqOrderList = new ArrayList<>();

						// 1. 주문 항목들 생성.
						for (int itemIndex = 0; itemIndex < reqOrderItemJsonList.length(); ++itemIndex) {
							JSONObject reqOrderItem = reqOrderItemJsonList.optJSONObject(itemIndex);
							if (reqOrderItem != null) {
								long rsvUid = -1L;
								Long productId = reqOrderItem.optLong("product_id");
								Long productPrice = reqOrderItem.optLong("product_price");
								Integer productCnt = reqOrderItem.optInt("product_cnt");
								Long productWeight = reqOrderItem.optLong("weight");

								if (productId != null && productPrice != null && productCnt != null) {
									long dcAmt = reqOrderItem.optInt("discount_amt", 0);
									boolean isService = reqOrderItem.optBoolean("is_service", false);
									boolean isPackage = reqOrderItem.optBoolean("is_package", false);

									DbReqGetPdt dbGetPdt = new DbReqGetPdt(context, -1, productId, null);
									DPdt pdt = dbGetPdt.execute();
									DOdr mainOdr;
									try {
										// The main order starts from the stored product, and its
										// price, service flag, package flag and discount are
										// overwritten from the request further down.
										mainOdr = DOdr.createMainOdr(pdt, rsvUid, reqTableId, productCnt, -1L, 0L);

										// Type "1" copies every stored child of the set as a set
										// order.
										if ("1".equals(pdt.getPdtTp())) { // 세트 상품일 경우... 기존 세트 상품 템플릿을 여기서 세팅.
											DbReqGetPdtChdList dbGetPdtChdList = new DbReqGetPdtChdList(context, -1, pdt.getPdtUid(), true, null);
											ArrayList<DPdtSet> dPdtSetList = dbGetPdtChdList.execute();
											for (DPdtSet dPdtSet : dPdtSetList) {
												mainOdr.addOdrSet(DOdr.createSetOdr(dPdtSet, rsvUid, reqTableId, usrUid));
											}
											// For a product_cnt of 3, the count is first set to 1
											// and then raised by 2.
											mainOdr.setPdtCnt(1); // 세트 상품의 수량은 1 이고,
											mainOdr.addPdtCnt(productCnt-1); // 추가적으로 세트로 주문할 양의 개수만큼 더해준다.
										}

										/** OPEN SET 상품율 위해 */
										else if ("3".equals(pdt.getPdtTp())) { // 오픈 세트 상품일 경우...

											// Each selection names a division whose children are
											// loaded. Every chosen product_id is matched against
											// those children, the first match becomes an open-set
											// order, and an id with no match is skipped.
											JSONArray openSetSelectionList = reqOrderItem.optJSONArray("openset_selection");

											if (openSetSelectionList != null) {

                                                for(int i = 0; i < openSetSelectionList.length(); i++) {
													// getJSONObject throws on a non-object entry. A
													// missing "list" array fails at the loop below, and
													// both cases end in the catch that reports
													// RESULT_SQL_ERROR.
													JSONObject openSetSelection = openSetSelectionList.getJSONObject(i);

													Long opensSetId = openSetSelection.optLong("division_id", 0);
													JSONArray openSetList = openSetSelection.optJSONArray("list");

													DbReqGetPdtChdList dbGetPdtChdList = new DbReqGetPdtChdList(context, -1, opensSetId, true, null);
													ArrayList<DPdtSet> dPdtSetList = dbGetPdtChdList.execute();


													for (int k = 0; k < openSetList.length(); k++) {

														JSONObject openSet = openSetList.optJSONObject(k);

														long ptdId = openSet.optLong("product_id", 0);
														int pdtCnt = openSet.optInt("product_cnt", 0);
														for (DPdtSet dPdtSet : dPdtSetList) {

															if (dPdtSet.getChdPdtUid() == ptdId)
															{
																DOdr setOdr = DOdr.createOpenSetOdr(dPdtSet, rsvUid, reqTableId, usrUid, pdtCnt);
																// The child order is tagged with the parent
																// product's id rather than the child's.
																setOdr.setPdtUid(productId);
																mainOdr.addOdrSet(setOdr);
																break;
															}
														}
													}
												}
											}
										}
										else if ("2".equals(pdt.getPdtTp())){
											;
										}else if ("4".equals(pdt.getPdtTp())){
											;
										}else if ("5".equals(pdt.getPdtTp())){
											;
										}else if ("7".equals(pdt.getPdtTp())){
											;
										}else if ("8".equals(pdt.getPdtTp())) { // 저울 상품
                                            if(productWeight != null && productWeight > 0)
                                            {
                                                mainOdr.setPdtWt(productWeight);
                                            }
                                        }

										JSONArray optionList = reqOrderItem.optJSONArray("options");
										if (optionList != null) { // Option 있음.
											// Each option product is loaded by id and attached to
											// the main order with the requested count, which
											// defaults to 0.
											for (int i = 0; i < optionList.length(); ++i) {
												JSONObject option = optionList.optJSONObject(i);
												Long optionPdtUid = option.optLong("product_id", 0);
												int optionCnt = option.optInt("product_cnt", 0);

												// 옵션 상품 아이디로 정보 구한다.
												DbReqGetPdt dbOptionGetPdt = new DbReqGetPdt(context, -1, optionPdtUid, null);
												DPdt optionPdt = dbOptionGetPdt.execute();

												mainOdr.addOdrOpt(DOdr.createOptionOdr(optionPdt, mainOdr, rsvUid, optionCnt, reqTableId, usrUid));
											}
										}
										mainOdr.setPdtAmt(productPrice);
										mainOdr.setSvcYn(isService);
										mainOdr.setPkgYn(isPackage);
										// A service item keeps whatever discount the main order
										// was created with. The request's discount_amt applies
										// only to non-service items.
										if(!isService)
											mainOdr.setDcAmt(dcAmt);

										reqOrderList.add(mainOdr);
									} catch (Exception e) {
										out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_SQL_ERROR, e.toString()));
										return;
									}

								} else {
									out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - product id or cnt"));
									return;
								}

							} else {
								out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - order item"));
								return;
							}
						}

						// 2. 주문 INSERT.
						String saleTpCd = DStorePos.getInstance(context).getSaleTpCd();
						try {
							long time = System.currentTimeMillis();
							// Unlike the existing-sale branch, no sale id is passed. The store's
							// sale type code is passed instead, which this call uses to start a
							// new sale.
							DbReqSetOdrList dbReqSetOdrList = new DbReqSetOdrList(context, -1, reqTableId, -1L, reqOrderList, saleTpCd, cstCnt, usrUid, cstMemo, 0, 0L, null);
							dbReqSetOdrList.execute();
							time = System.currentTimeMillis() - time;
							C.printLog("Modified orerNew elapsed: "+time);
						} catch (Exception e) {
							out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_SQL_ERROR, e.toString()));
							return;
						}


						try {
							//1.1 주문의 출 프린터 출력시 출력 테이블 명칭 이용하여 출력
							String partNm = "";

							DbReqGetStorePartList dbReqGetStorePartList = new DbReqGetStorePartList(context, -1, null);

							ArrayList<DStorePart> dStorePartList = dbReqGetStorePartList.execute();

							// The part name is used only when the store has more than one part.
							// Table 5 in part A prints as "A 5", and in a single-part store as "
							// 5".
							if(dStorePartList.size() > 1) {
								for (DStorePart dStorePart : dStorePartList) {
									if(dStorePart.getStorePartUid() == dStoreTbl.getStorePartUid())
										partNm = dStorePart.getPartNm();
								}
							}

							// The printer targets are set from the request's kitchen_printer and
							// bill_printer JSON parameters before both print calls.
							PrintUtil.setPrinterInfo(
									HttpUtils.getLongArrayParamFromJson(req, "kitchen_printer"),
									HttpUtils.getLongArrayParamFromJson(req, "bill_printer")
							);

							String tableName = partNm + " " + dStoreTbl.getTblNm();

							PrintUtil.printKitchenOrderList(context, true, tableName, reqOrderList, null, null, cstMemo, cstCnt);
							PrintUtil.printCustomerOrderList(context, true, tableName, null, reqOrderList, null, null, dStoreTbl.getSaleUsrNm());
						} catch (Exception e) {
							// The orders are already inserted at this point, so a print error is
							// reported even though the order exists.
							out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_PRINT_ERROR, e.toString()));
							return;
						}

						// 성공 응답.
						try {
							resultJson.put("result", ResultCodes.makeSuccessResult());
							C.printLog("response writed: "+resultJson.toString());
							out.write(resultJson.toString());
						} catch (JSONException e) {
							out.write(ResultCodes.makeErrorResult("Parsing Error"));
						}

					} else {
						// A zero or negative result from the version increase means the table was
						// changed elsewhere, and no order is written.
						out.write( // DB 가 변경 되었습니다.
								ResultCodes.makeErrorResult(
										ResultCodes.RESULT_ORDER_LOCK
										, "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."
								));
					}

				}

			} else {
				// Given the defaults above, this is reached only when order_item_list is missing
				// or is not an array.
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Parameters are missed."));
			}
		} else {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "No post body."));
		}
	}
}
