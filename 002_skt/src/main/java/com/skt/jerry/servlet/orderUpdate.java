/*
 * Handles an order update for one table sent as JSON in request_json: it loads the table with its
 * current sale and orders, and when part of the bill is already settled it re-prices the requested
 * items and refuses a total below the paid amount. A non-empty item list becomes a list of order
 * rows, which are either edited clones of existing orders matched by order_id or new rows carrying
 * set, open-set, option and weight details. That list is written to the database and compared with
 * the loaded orders to print kitchen and customer slips. An empty item list writes an empty order
 * list instead and prints cancel slips. Before either write, the table uid and the client's
 * table_version go to TblVerUtil.increaseTableVersion, and a result of 0 or less stops the request
 * with a lock error.
 */
package com.skt.jerry.servlet;

import android.content.Context;
import android.text.TextUtils;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerry.assist.util.OrderUtil;
import com.skt.jerry.assist.util.PrintUtil;
import com.skt.jerry.assist.util.TblVerUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetGrpTblNm;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.request.DbReqGetPdtChdList;
import com.skt.myshop.commondb.request.DbReqGetStorePartList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class orderUpdate extends LoginPosServlet {
	@Override
	protected void doService(Context context, PrintWriter out,
			JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		C.printLog("==== Jerry API ====");
		C.printLog("API NAME : " + getClass().getName());
		
		// The whole request arrives as one form parameter holding JSON; a missing or empty value
		// falls through to the "No post body." reply at the end.
		String jsonBody = req.getParameter("request_json");
		if (jsonBody != null && jsonBody.length() > 0) {
			JSONObject requestJson;
			try {
				requestJson = new JSONObject(jsonBody);
			} catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Parsing json failed."));
				return;
			}
			
			// optLong and optInt return 0 when a key is absent or not numeric, so table_id,
			// sale_amt and table_version default to 0 and these boxed values are never null;
			// order_memo defaults to an empty string.
			Long reqTableId = requestJson.optLong("table_id");
			JSONArray reqOrderItemJsonList = requestJson.optJSONArray("order_item_list");
			String cstMemo = requestJson.optString("order_memo", "");
			int cstCnt = requestJson.optInt("customer_cnt", 0);
			Long reqSaleAmount = requestJson.optLong("sale_amt");
			Long tableVersion = requestJson.optLong("table_version");
			// 01. 주문 API 파라미터 확인
			if (reqTableId != null && reqOrderItemJsonList != null && reqSaleAmount != null) {
				// Single-element array pairing the table uid with the client's table_version; it
				// is handed to TblVerUtil.increaseTableVersion just before each database write.
				DTableVer[] tableInfo = new DTableVer[1];
				DbReqGetStoreTbl dbReqGetStoreTbl;
				DStoreTbl table;
				Long saleUid;
				ArrayList<DStorePart> dStorePartList;
				dbReqGetStoreTbl = new DbReqGetStoreTbl(context, -1, reqTableId, null);
				table = dbReqGetStoreTbl.execute();
				// A saleUid above 0 later selects the change-only print path; otherwise the slips
				// are printed as a new order.
				saleUid = table.getSaleUid();
				dStorePartList = (new DbReqGetStorePartList(context, -1, null)).execute();
				tableInfo[0] = new DTableVer(table.getTblUid(), tableVersion);
				// 02. 결제상태(사용자 결제수단 선택이후) 확인
				Long RePaidAmt = table.getStlmtAmt();
				// Any settled amount above 0, for example 5000, means part of the bill is paid,
				// which switches on the total check below.
				boolean bPrice = (RePaidAmt > 0) ? true : false; // 결제완료인가 결재완료 아닌가
				C.printLog("==== orderUpdate [gw] print orderCount ==== [" + table.getOdrList().size() + "]");
				C.printLog("==== orderUpdate [gw] print reqOrderItemJsonList.length() ==== [" + reqOrderItemJsonList.length() + "]");
				// 03. 결재금액 보다 주문합산금액 확인
				long newOrderPrice = 0; // 신규 요청 결제금액 합계
				// When something is already paid, an empty list would cancel every order, so it is
				// refused, and the requested items are re-priced to check that the new total still
				// covers the paid amount.
				if (bPrice) {
					if (reqOrderItemJsonList.length() == 0) {
						out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_ORDER_PREPAYMENT, "일부 결제된 금액이 있습니다.<br/> 주문내역을 입력 후 완료해 주십시오."));
						return;
					}
					for (int i = 0; i < reqOrderItemJsonList.length(); i++) {
						JSONObject reqOrderItem = reqOrderItemJsonList.optJSONObject(i);
						if (reqOrderItem == null) {
							out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - order item"));
							return;
						}
						// Each main item is priced from the client's product_price times
						// product_cnt, not from the stored product amount.
						Long productId = reqOrderItem.optLong("product_id");
						Long productPrice = reqOrderItem.optLong("product_price");
						Integer productCnt = reqOrderItem.optInt("product_cnt");
						String strOrderId = reqOrderItem.optString("order_id");
						if (productId == null || productPrice == null || productCnt == null) {
							out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - product id or cnt"));
							return;
						}
						long dcAmt = reqOrderItem.optInt("discount_amt", 0);
						boolean isService = reqOrderItem.optBoolean("is_service", false);
						// The stored product is loaded here only to read its type; type "3" adds
						// the extra amounts of the chosen open-set components.
						DPdt pdt = (new DbReqGetPdt(context, -1, productId, null)).execute();
						if (!isService) {
							newOrderPrice += productPrice * productCnt;
							// 세트 아이템
							if ("3".equals(pdt.getPdtTp())) {
								// An item with order_id edits an existing set order: each
								// prev_openset_selection entry is searched two levels down, from
								// the set's children to each child's own children, and the first
								// match in each child adds addtnAmt times product_cnt. Example:
								// selection product 77 with count 2 and addtnAmt 500 adds 1000.
								if (!"".equals(strOrderId) && strOrderId != null) {
									JSONArray openSetSelectionList = reqOrderItem.optJSONArray("prev_openset_selection");
									if (openSetSelectionList != null) {
										for (int j = 0; j < openSetSelectionList.length(); j++) {
											JSONObject openSetSelection = openSetSelectionList.optJSONObject(j);
											ArrayList<DPdtSet> dPdtSetList = (ArrayList) (new DbReqGetPdtChdList(context, -1, productId, true, null)).execute();
											long ptdId = openSetSelection.optLong("product_id", 0);
											int pdtCnt = openSetSelection.optInt("product_cnt", 0);
	
											for (DPdtSet pdtSet : dPdtSetList) {
												ArrayList<DPdtSet> dPdtSetList_option = (new DbReqGetPdtChdList(context, -1, pdtSet
														.getChdPdtUid(), true, null)).execute();
												for (DPdtSet pdtSet_Option : dPdtSetList_option) {
													if (pdtSet_Option.getChdPdtUid() == ptdId) {
														newOrderPrice += (pdtSet_Option.getAddtnAmt() * pdtCnt);
														break;
													}
												}
											}
										}
									}
								
								} else {
									// A new set order lists choices per division: division_id
									// names the group whose children are searched, and each list
									// entry adds addtnAmt times product_cnt for the first child
									// with that product_id; an entry with no matching child adds
									// nothing.
									JSONArray openSetSelectionList = reqOrderItem.optJSONArray("openset_selection");
	
									if (openSetSelectionList != null) {
										for (int j = 0; j < openSetSelectionList.length(); j++) {
											JSONObject openSetSelection = openSetSelectionList.optJSONObject(j);
											Long opensSetId = openSetSelection.optLong("division_id", 0);
											JSONArray openSetList = openSetSelection.optJSONArray("list");
											ArrayList<DPdtSet> dPdtSetList = (ArrayList) (new DbReqGetPdtChdList(context, -1, opensSetId, true, null)).execute();
	
											for (int k = 0; k < openSetList.length(); k++) {
												JSONObject openSet = openSetList.optJSONObject(k);
												long ptdId = openSet.optLong("product_id", 0);
												int pdtCnt = openSet.optInt("product_cnt", 0);
	
												for (DPdtSet pdtSet : dPdtSetList) {
													if (pdtSet.getChdPdtUid() == ptdId) {
														newOrderPrice += (pdtSet.getAddtnAmt() * pdtCnt);
														break;
													}
												}
											}
										}
									}
								}
							} else if ("4".equals(pdt.getPdtTp())) {
								
							}
							
							// 옵션 아이템
							JSONArray optionList = reqOrderItem.optJSONArray("options");

							// Options are priced from the stored product amount, pdtAmt times
							// product_cnt, unlike the main item, which uses the client price.
							if (optionList != null) {
								for (int j = 0; j < optionList.length(); j++) {
									JSONObject option = optionList.optJSONObject(j);
									Long optionPdtUid = option.optLong("product_id", 0);
									int optionCnt = option.optInt("product_cnt", 0);
									DPdt optionPdt	= (new DbReqGetPdt(context, -1, optionPdtUid, null)).execute();
									newOrderPrice += (optionPdt.getPdtAmt() * optionCnt);
								}
							}
							// Subtracting the negated discount adds discount_amt to the total:
							// 8000 with a discount of 500 becomes 8500.
							newOrderPrice -= (dcAmt * -1);
						}
					}
					// Orders of grouped tables count too, adding saleAmt plus dcAmt for each group
					// row whose count is not 0.
					if(table.getGrpOdrList() != null){
						for (DOdr groupItem : table.getGrpOdrList()) {
							if(groupItem.getPdtCnt() != 0){
								newOrderPrice += groupItem.getSaleAmt() + groupItem.getDcAmt();
							}
						}
						
					}
					// Example: items re-priced to 8500 against 10000 already settled give -1500,
					// so the request is refused; a total of 12000 gives 2000 and the request
					// continues.
					long newGetPrice = newOrderPrice - RePaidAmt;
					C.printLog("==== newGetPrice ==== [" + newGetPrice + "]");
					if (newGetPrice < 0) {
						out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_ORDER_PREPAYMENT, "일부 결제된 금액이 있습니다.<br/> 주문내역을 입력 후 완료해 주십시오."));
						return;
					}
				}
				// 04. 각종 정보를 추린다.
				JSONObject resultJson = new JSONObject();
	
				// Used only by the cancel-all branch, where it is formatted for the kitchen cancel
				// slip.
				Long today = System.currentTimeMillis();
				
				// A non-empty list is turned into reqOrderList, which is both written to the
				// database and compared with the table's loaded orders for printing.
				if (reqOrderItemJsonList.length() != 0) {
					ArrayList<DOdr> reqOrderList = new ArrayList<DOdr>();
					for (int i = 0; i < reqOrderItemJsonList.length(); i++) {
						JSONObject reqOrderItem = reqOrderItemJsonList.optJSONObject(i);
						if (reqOrderItem == null) {
							out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - order item"));
							return;
						}
						// Parsed again because this loop runs whether or not anything was paid;
						// weight is used only for type "8" products.
						Long productId = reqOrderItem.optLong("product_id");
						Long productPrice = reqOrderItem.optLong("product_price");
						Integer productCnt = reqOrderItem.optInt("product_cnt");
						String strOrderId = reqOrderItem.optString("order_id");
						String prevOrderId = reqOrderItem.optString("prev_order_id");
						Long productWeight = reqOrderItem.optLong("weight");

						if (productId == null || productPrice == null || productCnt == null) {
							out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - product id or cnt"));
							return;
						}
						long dcamt = reqOrderItem.optInt("discount_amt", 0);
						boolean svcyn = reqOrderItem.optBoolean("is_service", false);
						boolean pkgyn = reqOrderItem.optBoolean("is_package", false);
						// Every new main order is created with -1 as the menupan uid.
						long menupanUid = -1;
						DPdt pdt = (new DbReqGetPdt(context, -1, productId, null)).execute();
						C.printLog("==== orderUpdate [gw] orderId ==== [" + strOrderId + "]");
						// A non-empty order_id edits an existing order found by uid among the
						// table's orders; an order_id that matches none adds nothing to
						// reqOrderList.
						if (!"".equals(strOrderId) && strOrderId != null) { // 주문내역정보가 있다면
							for (DOdr reqOdr : table.getOdrList()) {
								// Edits are made on the clone() result, while table.getOdrList()
								// itself is later passed to OrderUtil as the original list for the
								// kitchen and customer comparisons.
								DOdr ReOrder = reqOdr.clone();

								if (strOrderId.equals(String.valueOf(ReOrder.getOdrUid()))) {
									DPdt optionPdt = null;
									//주문건은 +/- 로 보낸다.
									int ordSetCntTmp = productCnt - ReOrder.getPdtCnt();
									ReOrder.addPdtCnt(ordSetCntTmp);
									ReOrder.setPdtAmt(productPrice);

									JSONArray optionList = reqOrderItem.optJSONArray("options");
									// Sent options replace the order's existing ones; when the
									// options key is absent, the cloned order keeps its options.
									if (optionList != null) {
										if(ReOrder.getOdrOptList().size() != 0){
											ReOrder.clearOdrOpt();
										}
										
										for (int j = 0; j < optionList.length(); j++) {
											JSONObject option = optionList.optJSONObject(j);
											Long orderpdtUId = option.optLong("product_id", 0);
											int orderpdtCnt = option.optInt("product_cnt", 0);
											optionPdt = (new DbReqGetPdt(context, -1, orderpdtUId, null)).execute();
											
											DOdr optionOdr =  DOdr.createOptionOdr(optionPdt, ReOrder, -1, orderpdtCnt, reqTableId, this.usrUid);
											ReOrder.addOdrOpt(optionOdr);
										}
									}

									// Service items leave the discount as it was; on this path
									// setSvcYn is only ever called with true.
									if (svcyn) {
										ReOrder.setSvcYn(true);
									} else {
										ReOrder.setDcAmt(dcamt);
									}

									ReOrder.setPkgYn(pkgyn);
									reqOrderList.add(ReOrder);
								}
	
							}
						} else { // 앱에서 보내온 주문 값 그대로 넣어준다.
							// New items start from the stored product; its type decides which
							// child rows are attached before the price, flags and discount are
							// applied at the end.
							DOdr orderEx = DOdr.createMainOdr(pdt, menupanUid, reqTableId, productCnt, -1, 0);
	
							if ("0".equals(pdt.getPdtTp()) || "1".equals(pdt.getPdtTp())) { // 일반상품 또는 구성상품
								// Type "1" copies every stored child as a set row; the count is
								// set to 1 and then productCnt - 1 is added, so a request for 3
								// sets 1 and then adds 2.
								if ("1".equals(pdt.getPdtTp())) { //구성상품
									
									ArrayList<DPdtSet> dPdtSetList = (new DbReqGetPdtChdList(context, -1, pdt.getPdtUid(), true, null)).execute();
									for(DPdtSet pdtSet : dPdtSetList){
										orderEx.addOdrSet(DOdr.createSetOdr(pdtSet, -1, reqTableId, this.usrUid));
									}			
									orderEx.setPdtCnt(1); //구성상품은 기본 1개를 넣고
									orderEx.addPdtCnt(productCnt-1); // 요청한 주문건을 잔여 수량으로 넣는다.
								}
								
							} else if ("3".equals(pdt.getPdtTp())) { //세트상품
								// An add-on to an earlier set order: prev_order_id identifies that
								// order, and the set whose children are searched is taken from it.
								if (!"".equals(prevOrderId) && prevOrderId != null) { //추가주문
									JSONArray openSetSelectionList = reqOrderItem.optJSONArray("prev_openset_selection");
									if (openSetSelectionList != null) {
										for (int j = 0; j < openSetSelectionList.length(); j++) {
											JSONObject openSetSelection = openSetSelectionList.optJSONObject(j);
											Long opensSetId = -1L;
											// The table is read again for every selection, and
											// only a table with a non-zero sale uid is searched
											// for the earlier order.
											DStoreTbl divisionReTable = dbReqGetStoreTbl.execute();
											if (Long.valueOf(divisionReTable.getSaleUid()).longValue() != 0) {
												if(divisionReTable.getOdrList() != null){
													for (DOdr ReOrder : divisionReTable.getOdrList()) {
														if(ReOrder != null){
															// Only an order with a count above 0, uid equal to
															// prev_order_id and type "3" is used; only its first
															// set row is checked, and both branches set
															// opensSetId to that order's product uid, so if no
															// such order is found it stays -1.
															if (ReOrder.getPdtCnt() > 0 && prevOrderId.equals(String.valueOf(ReOrder.getOdrUid()))) {
																if ("3".equals(ReOrder.getPdtTp())) {
																	for (DOdr set : ReOrder.getOdrSetList()) {
																		if (set.getPdtSet().getPdtUid() == ReOrder.getPdtUid()) {
																			opensSetId = set.getPdtSet().getPdtUid();
																			break;
																		} else {
																			opensSetId = ReOrder.getPdtUid();
																			break;
																		}
																	}
																}
															}
														}
													}
												}
											}
											ArrayList<DPdtSet> dPdtSetList = (ArrayList) (new DbReqGetPdtChdList(context, -1, opensSetId, true, null)).execute();
											long ptdId = openSetSelection.optLong("product_id", 0);
											int pdtCnt = openSetSelection.optInt("product_cnt", 0);
											// Reset for each selection, it stops an option child
											// already added in this selection from being added
											// again when a later option group lists the same
											// product id.
											long prePdtSetChdPdtUid = -1L;
											for (DPdtSet pdtSet : dPdtSetList) {
												// A type "5" child is an option group, so the match
												// is searched among its own children and only that
												// group's search ends on a match; any other child is
												// matched directly, and a direct match ends the
												// whole search. Either way the new row gets the
												// client's product_id as its product uid.
												if("5".equals(pdtSet.getPdt().getPdtTp())){ // 옵션일경우  옵션의 부모 아이디 가지고와서 처리
													ArrayList<DPdtSet> dPdtSetList_option = (new DbReqGetPdtChdList(context, -1, pdtSet
															.getPdt().getPdtUid(), true, null)).execute();
													for (DPdtSet pdtSet_Option : dPdtSetList_option) {
														long pdtSetChdPdtUid = pdtSet_Option.getChdPdtUid();
														if (pdtSetChdPdtUid == ptdId && prePdtSetChdPdtUid != pdtSetChdPdtUid) {
															prePdtSetChdPdtUid = pdtSetChdPdtUid;
															DOdr setOdr = DOdr.createOpenSetOdr(pdtSet_Option, -1, reqTableId, this.usrUid, pdtCnt);
															setOdr.setPdtUid(productId);
															orderEx.addOdrSet(setOdr);
															break;
														}
													}
												}else{
													if (pdtSet.getChdPdtUid() == ptdId) {
														DOdr setOdr = DOdr.createOpenSetOdr(pdtSet, -1, reqTableId, this.usrUid, pdtCnt);
														setOdr.setPdtUid(productId);
														orderEx.addOdrSet(setOdr);
														break;
													}
												}
											}
										}
									}
								} else { //이전 주문내역 없는경우
									// A first-time set order names each division by division_id;
									// open-set rows are created only for list entries matching a
									// child of that division, with product_cnt as their count.
									JSONArray openSetSelectionList = reqOrderItem.optJSONArray("openset_selection");
									if (openSetSelectionList != null) {
										for (int j = 0; j < openSetSelectionList.length(); j++) {
											JSONObject openSetSelection = openSetSelectionList.optJSONObject(j);
											Long opensSetId = openSetSelection.optLong("division_id", 0);
											JSONArray openSetList = openSetSelection.optJSONArray("list");
											ArrayList<DPdtSet> dPdtSetList = (ArrayList) (new DbReqGetPdtChdList(context, -1, opensSetId, true, null)).execute();
	
											for (int k = 0; k < openSetList.length(); k++) {
												JSONObject openSet = openSetList.optJSONObject(k);
												long ptdId = openSet.optLong("product_id", 0);
												int pdtCnt = openSet.optInt("product_cnt", 0);
	
												for (DPdtSet pdtSet : dPdtSetList) {
													if (pdtSet.getChdPdtUid() == ptdId) {
														DOdr setOdr = DOdr.createOpenSetOdr(pdtSet, -1, reqTableId, this.usrUid, pdtCnt);
														setOdr.setPdtUid(productId);
														orderEx.addOdrSet(setOdr);
														break;
													}
												}
											}
										}
									}
								}
							} else if ("4".equals(pdt.getPdtTp())) {
								
							} else if("8".equals(pdt.getPdtTp())){ // 중량 상품
								// Type "8" is sold by weight; a missing or 0 weight leaves
								// whatever weight createMainOdr set.
								if(productWeight != null && productWeight > 0){
									orderEx.setPdtWt(productWeight);
								}
							} 
							
							// 옵션 아이템
							JSONArray optionList = reqOrderItem.optJSONArray("options");
							if (optionList != null) {
								for (int j = 0; j < optionList.length(); j++) {
									JSONObject option = optionList.optJSONObject(j);
									Long optionPdtUid = option.optLong("product_id", 0);
									int optionCnt = option.optInt("product_cnt", 0);
									DPdt optionPdt	= (new DbReqGetPdt(context, -1, optionPdtUid, null)).execute();
									orderEx.addOdrOpt(DOdr.createOptionOdr(optionPdt, orderEx, -1, optionCnt, reqTableId, this.usrUid));
								}
							}
							
							// Client price, service and package flags apply to every new row, and
							// the discount applies only when the item is not a service, as on the
							// edit path.
							orderEx.setPdtAmt(productPrice);
							orderEx.setSvcYn(svcyn);
							orderEx.setPkgYn(pkgyn);
							if (!svcyn) {
								orderEx.setDcAmt(dcamt);
							}
	
							reqOrderList.add(orderEx);
						}
					}
					// Orders are written under the table's current sale user uid, while the option
					// and set rows above carry this.usrUid.
					long usruid = table.getSaleUsrUid();
					// The version is raised before the write; a result of 0 or less is answered
					// with a lock error and nothing is written for this request.
					if (TblVerUtil.increaseTableVersion(context, tableInfo) > 0) {
	
					} else {
						out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_ORDER_LOCK, "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."));
						return;
					}
					// Any exception from the write is returned as an SQL error carrying its text.
					try {
						(new DbReqSetOdrList(context, -1, saleUid, reqTableId, -1L, reqOrderList, cstCnt, usruid, cstMemo, 0, 0, null)).execute();
					} catch (Exception e) {
						out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_SQL_ERROR, e.toString()));
						return;
					}
					// 06. 프린트 출력 여부 확인
					try {
						// Orders are already saved when printing runs, so a print error reply does
						// not undo them.
						String partNm = "";
						// A part name is prefixed only when the store has more than one part; if
						// several parts match, the last match wins.
						if (dStorePartList.size() > 1) {
							for (DStorePart dStorePart : dStorePartList) {
								if (dStorePart.getStorePartUid() == table.getStorePartUid()) {
									partNm = dStorePart.getPartNm();
								}
							}
						}
						
						// The comparisons use the table as loaded before the write: added and
						// cancelled rows for kitchen and customer slips, plus before and after
						// lists that include grouped tables' orders.
						ArrayList<DOdr> originalOrderList = OrderUtil.getRealOrderList(table.getOdrList(), null);
						ArrayList<DOdr> addKitchenOrderList = OrderUtil.getAddedKitchenOrderList(context, reqOrderList, originalOrderList);
						ArrayList<DOdr> cancelKitchenOrderList = OrderUtil.getCanceledKitchenOrderList(context, originalOrderList, reqOrderList);
						ArrayList<DOdr> addCustomerOrderList = OrderUtil.getAddedCustomerOrderList(context, reqOrderList, originalOrderList);
						ArrayList<DOdr> cancelCustomerOrderList = OrderUtil.getCanceledCustomerOrderList(context, originalOrderList, reqOrderList);
						ArrayList<DOdr> currentWithGroupOrderList = OrderUtil.getRealOrderList(table.getGrpOdrList(), reqOrderList);
						ArrayList<DOdr> originalWithGroupOrderList = OrderUtil.getRealOrderList(table.getOdrList(), table.getGrpOdrList());
						
						// The customer slip names this table followed by its group members, such
						// as "T1,T2,T3"; the kitchen slip uses only this table's name.
						String tableGroupNames = table.getTblNm();
						ArrayList<String> groupNameArray = (new DbReqGetGrpTblNm(context, -1, table.getTblUid(), null)).execute();
						if (groupNameArray.size() > 0) {
							tableGroupNames += "," + TextUtils.join(",", groupNameArray);
						}
						
						// Printer targets come from the kitchen_printer and bill_printer request
						// parameters and are stored in PrintUtil before the print calls that
						// follow.
						PrintUtil.setPrinterInfo(HttpUtils.getLongArrayParamFromJson(req, "kitchen_printer"), HttpUtils.getLongArrayParamFromJson(req, "bill_printer"));
						String tableNameForKitchen = partNm + " " + table.getTblNm();
						String tableNameForCustomer = partNm + " " + tableGroupNames;
						
						// With an existing sale the slips show only the changes; for a new sale
						// the first flag is true and the full request list is printed without
						// comparison lists.
						if (saleUid > 0L) { // 신규주문이 아닌 경우
							PrintUtil.printKitchenOrderList(context, false, tableNameForKitchen, reqOrderList, addKitchenOrderList, cancelKitchenOrderList, cstMemo, cstCnt);
							PrintUtil.printCustomerOrderList(context, false, tableNameForCustomer, originalWithGroupOrderList, currentWithGroupOrderList, addCustomerOrderList, cancelCustomerOrderList, table.getSaleUsrNm());
						} else { // 신규주문인 경우
							PrintUtil.printKitchenOrderList(context, true, tableNameForKitchen, reqOrderList, null, null, cstMemo, cstCnt);
							PrintUtil.printCustomerOrderList(context, true, tableNameForCustomer, null, currentWithGroupOrderList, null, null, table.getSaleUsrNm());
						}
					} catch (Exception e) {
						out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_PRINT_ERROR, e.toString()));
						return;
					}
				} else { // 주문 항목이 없으면 전체 주문 취소
					// With no items every order is cancelled: an empty list is written with user
					// uid 0, and the orders loaded earlier are printed as cancelled.
					long usrUid = 0; // 주문의 사용자 아이디 필요 없음
					ArrayList<DOdr> DelReqOrderList = new ArrayList<DOdr>(); // orderItem 리스트가 비었을때 사용하는 주문내역 테이블
					String partNm = "";
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String strDate = sdf.format(today);
					Long DelSaleUid = table.getSaleUid();
					if (dStorePartList.size() > 1) {
						for (DStorePart dStorePart : dStorePartList) {
							if (dStorePart.getStorePartUid() == table.getStorePartUid()) {
								partNm = dStorePart.getPartNm();
							}
						}
					}
					// Same version check as the other branch, made before the empty list is
					// written.
					if (TblVerUtil.increaseTableVersion(context, tableInfo) > 0) {
	
					} else {
						out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_ORDER_LOCK, "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."));
						return;
					}
					// 05. 주문 정보를 DB에 업데이트 한다.
					ArrayList<DOdr> DelCancelOderList = table.getOdrList(); // 취소 주문내역 테이블
					(new DbReqSetOdrList(context, -1, DelSaleUid, reqTableId, -1L, DelReqOrderList, cstCnt, usrUid, cstMemo, 0, 0, null)).execute();
					// 06. 프린트 출력 여부 확인
					String tableGroupNames = table.getTblNm();
					ArrayList<String> groupNameArray = (new DbReqGetGrpTblNm(context, -1, table.getTblUid(), null)).execute();
					if (groupNameArray.size() > 0) {
						tableGroupNames += "," + TextUtils.join(",", groupNameArray);
					}
					String tableNameForKitchen = partNm + " " + table.getTblNm();
					String tableNameForCustomer = partNm + " " + tableGroupNames;
					PrintUtil.setPrinterInfo(HttpUtils.getLongArrayParamFromJson(req, "kitchen_printer"), HttpUtils.getLongArrayParamFromJson(req, "bill_printer"));
					// The kitchen cancel slip uses the memo stored with the sale, not order_memo
					// from the request.
					PrintUtil.printOrderAllCancleKitchen(context, tableNameForKitchen, strDate, DelCancelOderList, table.getSaleCstMemo(), cstCnt) ;
					// A customer slip is printed only if OrderUtil.getRealOrderList finds rows
					// among the grouped tables' orders, with this table's previous orders passed
					// as the cancelled list.
					if(OrderUtil.getRealOrderList(table.getGrpOdrList(), null).size() > 0){
						PrintUtil.printCustomerOrderList(context, false, tableNameForCustomer, OrderUtil.getRealOrderList(table.getGrpOdrList(), table.getOdrList()), table.getGrpOdrList(), null, DelCancelOderList, table.getSaleUsrNm());
					}
				}
				try {
					// The success body puts makeSuccessResult under the key "result"; a
					// JSONException from put sends a generic parsing error instead.
					resultJson.put("result", ResultCodes.makeSuccessResult());
					C.printLog("response writed: " + resultJson.toString());
					out.write(resultJson.toString());
				} catch (JSONException e) {
					out.write(ResultCodes.makeErrorResult("Parsing Error"));
				}
			} else {
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Parameters are missed."));
			}
		} else {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "No post body."));
		}		
	}
}
