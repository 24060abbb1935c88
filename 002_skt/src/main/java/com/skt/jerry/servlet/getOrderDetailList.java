/*
 * Rebuilds the order items posted for one table as DOdr objects and asks the database for that
 * table's order detail, then either prints it or returns it as JSON. Each item becomes a main
 * order, extended by product type with set children, open-set choices or a weight, plus options,
 * the request's price and flags, and a discount. The rebuilt list goes to DbReqGetOdrDetailList
 * along with the table's sale uid. When "execute_print" is true, a table name and totals are sent
 * to the external device printer and only a success result is returned. Otherwise each returned
 * order is serialized under "order_item_list".
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.commondevice.external.ExternalDeviceManager;
import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.StrUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetGrpTblNm;
import com.skt.myshop.commondb.request.DbReqGetOdrDetailList;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.request.DbReqGetPdtChdList;
import com.skt.myshop.commondb.request.DbReqGetStorePartNm;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStoreTbl;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getOrderDetailList extends LoginPosServlet {

	@Override
	protected void doService(Context context,
			PrintWriter out,
			JerryHttpServletRequest req,
			JerryHttpServletResponse resp) throws IOException {
		C.printLog("==== Jerry API ====");
		C.printLog("API NAME : " + this.getClass().getName());
		// The whole request arrives in the single "request_json" parameter; if it is absent or
		// empty, control falls to the "No post body." error at the end.
		String jsonBody = req.getParameter("request_json");
		
		if (jsonBody != null && jsonBody.length() > 0) {
			JSONObject requestJson;
			
			try {
				requestJson = new JSONObject(jsonBody);
			} catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Parsing json failed."));
				return;
			}
			
			// init
			Long reqTableId = requestJson.optLong("table_id");
			JSONArray reqOrderItemJsonList = requestJson.optJSONArray("order_item_list");
			
			if (reqOrderItemJsonList == null) {
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - order item list"));
				return;
			}
			
			// The table row is loaded once: its sale uid scopes the detail query, and its name,
			// settled amount and sale user name feed the printout.
			DStoreTbl dStoreTbl = new DbReqGetStoreTbl(context, -1, reqTableId, null).execute();
			// usrUid stays 0 for every order, set order and option built below.
			long usrUid = 0L;
			Long saleUid = dStoreTbl.getSaleUid();
			
			// order list
			ArrayList<DOdr> reqOrderList = new ArrayList<DOdr>();
			
			for (int i = 0; i < reqOrderItemJsonList.length(); i++) {
				JSONObject reqOrderItem = reqOrderItemJsonList.optJSONObject(i);
				
				if (reqOrderItem == null) {
					out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - order item"));
					return;
				}
				
				long rsvUid = -1L;
				Long orderId = reqOrderItem.optLong("order_id");
				Long productId = reqOrderItem.optLong("product_id");
				Long productPrice = reqOrderItem.optLong("product_price");
				Integer productCnt = reqOrderItem.optInt("product_cnt");
				Long productWeight = reqOrderItem.optLong("weight");
				
				if (productId == null || productPrice == null || productCnt == null) {
					out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Unexpected parsing error - product id or cnt"));
					return;
				}
				
				// The discount defaults to 0 and is applied only when the item is not a service
				// item.
				long dcAmt = reqOrderItem.optInt("discount_amt", 0);
				boolean isService = reqOrderItem.optBoolean("is_service", false);
				boolean isPackage = reqOrderItem.optBoolean("is_package", false);
				
				DPdt pdt = new DbReqGetPdt(context, -1, productId, null).execute();
					
				// optLong yields 0 for a missing "order_id", so both an absent id and an explicit
				// 0 become -1 before any DOdr is built.
				if (orderId == null || orderId == 0) {
					orderId = -1L;
				}
				
				try {
					DOdr orderEx = DOdr.createMainOdrPpos(pdt, orderId, rsvUid, reqTableId, productCnt,
							-1L, usrUid);
					
					// Type "1" products get one set order per child in their set list; the count
					// is set to 1 and then raised through addPdtCnt by productCnt - 1 (by 2 for a
					// count of 3).
					if ("1".equals(pdt.getPdtTp())) {
						ArrayList<DPdtSet> dPdtSetList = new DbReqGetPdtChdList(context, -1, pdt.getPdtUid(), true, null).execute();
						
						for (DPdtSet pdtSet : dPdtSetList) {
							orderEx.addOdrSet(DOdr.createSetOdrPpos(pdtSet, orderId,
									-1L, reqTableId, usrUid));
						}
						
						orderEx.setPdtCnt(1);
						orderEx.addPdtCnt(productCnt - 1);
					} else if ("3".equals(pdt.getPdtTp())) {
						
						// prev openset selection
						JSONArray prevOpenSetSelectionList = reqOrderItem.optJSONArray("prev_openset_selection");
						
						// For each earlier open-set choice, the product's set groups are read
						// again and each group's children are searched for the chosen product id;
						// the first match becomes an open-set order with the chosen count and the
						// parent's product id.
						if (prevOpenSetSelectionList != null) {
							for (int j = 0; j < prevOpenSetSelectionList.length(); j++) {
								JSONObject openSetSelection = prevOpenSetSelectionList.getJSONObject(j);
								ArrayList<DPdtSet> dPdtSetList = new DbReqGetPdtChdList(context, -1, orderEx.getPdtUid(), true, null).execute();
								long ptdId = openSetSelection.optLong("product_id", 0L);
								int pdtCnt = openSetSelection.optInt("product_cnt", 0);
								boolean bFindSamePdt = false;
								
								for (DPdtSet pdtSet : dPdtSetList) {
									// After a match, the remaining groups are skipped, so a child
									// id that appears in two groups is attached only once per
									// choice.
									if (bFindSamePdt == true) {
										break;
									}
									
									ArrayList<DPdtSet> dPdtSetElementList = new DbReqGetPdtChdList(context, -1, pdtSet.getChdPdtUid(), true, null).execute();
									
									for (DPdtSet pdtSetChild : dPdtSetElementList) {
										if (pdtSetChild.getChdPdtUid() == ptdId) {
											bFindSamePdt = true;
											
											// made DOdr oject and substitution pdtSet child
											DOdr setOdr = DOdr.createOpenSetOdrPpos(pdtSetChild, orderId,
													-1L, reqTableId, usrUid, pdtCnt);
											
											setOdr.setPdtUid(productId);
											orderEx.addOdrSet(setOdr);
											break;
										}
									}
								}
								
							}
						}
						
						// openset selection
						JSONArray openSetSelectionList = reqOrderItem.optJSONArray("openset_selection");

						// Each new selection names a division whose children are matched against
						// its "list"; these use createOpenSetOdr, which is not given the order id,
						// unlike the earlier-choice path.
						if (openSetSelectionList != null) {
							for (int j = 0; j < openSetSelectionList.length(); j++) {
								JSONObject openSetSelection = openSetSelectionList.getJSONObject(j);
								Long opensSetId = openSetSelection.optLong("division_id", 0L);
								JSONArray openSetList = openSetSelection.optJSONArray("list");
								
								ArrayList<DPdtSet> dPdtSetList = new DbReqGetPdtChdList(context, -1, opensSetId, true, null).execute();
								
								for (int k = 0; k < openSetList.length(); k++) {
									JSONObject openSet = openSetList.optJSONObject(k);

									long ptdId = openSet.optLong("product_id", 0L);
									int pdtCnt = openSet.optInt("product_cnt", 0);
									
									for (DPdtSet pdtSet : dPdtSetList) {
										if (pdtSet.getChdPdtUid() == ptdId) {
											DOdr setOdr = DOdr.createOpenSetOdr(pdtSet, -1L, reqTableId, usrUid, pdtCnt);
											setOdr.setPdtUid(productId);
											orderEx.addOdrSet(setOdr);
											break;
										}
									}
								}
							}
						}
					} else if ("2".equals(pdt.getPdtTp()) ||
							"4".equals(pdt.getPdtTp()) ||
							"5".equals(pdt.getPdtTp()) ||
							"7".equals(pdt.getPdtTp())) {
						// default product ppos
					} else if ("8".equals(pdt.getPdtTp())) { // weight
						// The weight is set only for type "8" and only when it is above 0.
						if(productWeight != null && productWeight > 0) {
							orderEx.setPdtWt(productWeight);
						}
					}
						// options
						JSONArray optionList = reqOrderItem.optJSONArray("options");
						
						// Options are handled for every product type: each option product is
						// loaded by id and attached through createOptionOdrPpos, linked to
						// orderEx.
						if (optionList != null) {
							for (int j = 0; j < optionList.length(); j++) {
								JSONObject option = optionList.optJSONObject(j);
								
								Long optionPdtUid = option.optLong("product_id", 0L);
								int optionCnt = option.optInt("product_cnt", 0);
								DPdt optionPdt = new DbReqGetPdt(context, -1, optionPdtUid, null).execute();

								orderEx.addOdrOpt(DOdr.createOptionOdrPpos(optionPdt, orderEx, orderId,
										-1L, optionCnt, reqTableId, usrUid));
							}
						}
						
					// Price, service and package flags come from the request, not from the product
					// record.
					orderEx.setPdtAmt(productPrice);
					orderEx.setSvcYn(isService);
					orderEx.setPkgYn(isPackage);
					
					if (isService == false) {
						orderEx.setDcAmt(dcAmt);
					}
					
					reqOrderList.add(orderEx);
				
				} catch (JSONException e) {
					// Only this item is lost here; the loop goes on with the next item after
					// writing the error.
					out.write(ResultCodes.makeErrorResult("Parsing Error"));
				}
				
			}
			
			ArrayList<DOdr> orderDetailList = new DbReqGetOdrDetailList(context, -1, reqOrderList, saleUid, reqTableId, null).execute();
			
			// optBoolean is false when the key is missing, so printing happens only on an explicit
			// true.
			boolean bExecutePrint = requestJson.optBoolean("execute_print");
			
			if (bExecutePrint) {
				try {
					// build table name
					String floorNm = new DbReqGetStorePartNm(context, -1, reqTableId, null).execute();
					ArrayList<String> groupNames = new DbReqGetGrpTblNm(context, -1, reqTableId, null).execute();
					String currentTblnm = dStoreTbl.getTblNm();
					// The name is the floor name, a space and the table name, then each grouped
					// table name after a comma, e.g. "1F T3,T4,T5".
					StringBuffer sb = new StringBuffer(floorNm);
		            sb.append(" ");
		            sb.append(currentTblnm);
		            
		            for(String groupNm : groupNames) {
		            	sb.append(",");
		            	sb.append(groupNm);
		            }
		            
		            String tableName = sb.toString();
		            long receivedAmt = dStoreTbl.getStlmtAmt();
		            long totalAmt = 0;
		            long dcAmt = 0;
		            String userName = dStoreTbl.getSaleUsrNm();
		            long currentDc;
		            
		            // A line whose count is 0 or less adds its discount with the sign reversed.
		            for(DOdr odr : orderDetailList) {
		            	if (odr.getPdtCnt() > 0) {
		            		currentDc = odr.getDcAmt();
		            	} else {
		            		currentDc = odr.getDcAmt() * -1;
		            	}
		            	
		            	totalAmt += odr.getSaleAmt();
		            	dcAmt += currentDc;
		            }
		            
		            // Example: total 20000, received 5000, dc -1000 gives a receivable of 14000.
		            long receivableAmt = totalAmt - receivedAmt + dcAmt;
		            
		            ExternalDeviceManager.getInstance(context).printDetailOrder(tableName,
		            		orderDetailList, totalAmt, dcAmt,
		            		receivedAmt, receivableAmt, userName);
		            
					JSONObject resultJson = new JSONObject();
					
					resultJson.put("result", ResultCodes.makeSuccessResult());
					
					C.printLog("response writed: " + resultJson.toString());
					out.write(resultJson.toString());
					
					// The print path replies with only the success result and returns before the
					// item list is built.
					return;
				} catch (JSONException e) {
					out.write(ResultCodes.makeErrorResult("Parsing Error"));
					return;
				}
			}
			
			try {
				JSONArray orderItemJsonList = new JSONArray();
				
				// A null detail list ends the request without writing any response.
				if (orderDetailList == null) {
					return;
				}
				
				for (DOdr order : orderDetailList) {
					if (order == null) {
						continue;
					}
					
					JSONObject orderItemJson = new JSONObject();
					
					orderItemJson.put("table_id", order.getTblUid());
					orderItemJson.put("order_id", order.getOdrUid());
					orderItemJson.put("product_id", order.getPdtUid());
					orderItemJson.put("product_price", order.getPdtAmt());
					
					long dcAmt;
					
					// The same sign rule as the print totals applies: a count of 0 or less
					// reverses the discount.
					if (order.getPdtCnt() > 0) {
						dcAmt = order.getDcAmt();
					} else {
						dcAmt = order.getDcAmt() * -1;
					}
					
					orderItemJson.put("discount_amt", dcAmt);
					orderItemJson.put("product_cnt", order.getPdtCnt());
					orderItemJson.put("is_service", order.isSvcYn());
					orderItemJson.put("is_package", order.isPkgYn());

					// order_time is added only when a last order time exists, formatted by
					// StrUtil.getHmFormat.
					if (order.getLastOdrDttm() != null) {
						orderItemJson.put("order_time", StrUtil.getHmFormat(order.getLastOdrDttm()));
					}
					
					// Only negative discounts get a description; dc uid -3 and -4 map to fixed
					// labels, and any other uid gets an empty string.
					if (order.getDcAmt() < 0) {
						long pdtDcUid = order.getDcUid();
						String dcDescript = "";
						
						if (pdtDcUid == -3L) {
							dcDescript = "무료증정";
						} else if (pdtDcUid == -4L) {
							dcDescript = "1+1(무료)";
						}
						
						orderItemJson.put("discount_desc", dcDescript);
					}
					
					// Type "3" children go out under "prev_openset_selection", the same key this
					// servlet reads from each request item.
					if ("3".equals(order.getPdtTp())) {
						
						if (order.getOdrSetList().size() > 0) {
							JSONArray setPdtList = new JSONArray();
							
							for (int i = 0; i < order.getOdrSetList().size(); i++) {
								DOdr setPdt = order.getOdrSetList().get(i);
								JSONObject setPdtJson = new JSONObject();

								// A child whose order uid is -1 reports getPdtSetUid as its
								// product id; otherwise it reports getPdtUid.
								if (setPdt.getOdrUid() == -1L) {
									setPdtJson.put("product_id", setPdt.getPdtSetUid());
								} else {
									setPdtJson.put("product_id", setPdt.getPdtUid());
								}

								setPdtJson.put("product_cnt", setPdt.getPdtCnt());
								setPdtJson.put("addtm_amt", setPdt.getAddtnAmt());
								setPdtList.put(setPdtJson);
							}
							
							orderItemJson.put("prev_openset_selection", setPdtList);
							
						}
					} else if ("8".equals(order.getPdtTp())) { // weight
						long lPdtWeight = order.getPdtWt();
						if (lPdtWeight > 0) {
							orderItemJson.put("weight", lPdtWeight);
						}
					}
					
					// Options are listed for every product type with the same id rule as set
					// children, but without an added amount.
					if (order.getOdrOptList().size() > 0) { // optionlist
						JSONArray optionPdtList = new JSONArray();
						
						for (int i = 0; i < order.getOdrOptList().size(); i++) {
							DOdr optionPdt = order.getOdrOptList().get(i);
							JSONObject optionPdtJson = new JSONObject();

							if (optionPdt.getOdrUid() == -1L) {
								optionPdtJson.put("product_id", optionPdt.getPdtSetUid());
							} else {
								optionPdtJson.put("product_id", optionPdt.getPdtUid());
							}

							optionPdtJson.put("product_cnt", optionPdt.getPdtCnt());

							optionPdtList.put(optionPdtJson);
						}
						orderItemJson.put("options", optionPdtList);
						
					}
					
					orderItemJsonList.put(orderItemJson);
				}

				JSONObject resultJson = new JSONObject();

				resultJson.put("result", ResultCodes.makeSuccessResult());
				resultJson.put("order_item_list", orderItemJsonList);

				C.printLog("response writed: " + resultJson.toString());
				out.write(resultJson.toString());
			} catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult("Parsing Error"));
			}
		} else {
			// Reached when request_json is missing or empty.
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "No post body."));
			return;
		}


	}
	
}
