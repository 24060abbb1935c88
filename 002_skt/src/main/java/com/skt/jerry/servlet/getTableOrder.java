/*
 * Returns one table's current order as JSON for a POS client. The table_id parameter is parsed to
 * a long and the table row is loaded. If the row carries a sale uid, the sale row is also loaded,
 * so the response can include the paid amount, guest count, memo, VAT and product discount total,
 * and each order line becomes one object in order_item_list. The table's version is then read and
 * two store display settings are appended. With no sale on the table, the response still succeeds,
 * with an empty list and zero amounts.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.StrUtil;
import com.skt.jerry.assist.util.TblVerUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStoreCfg;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getTableOrder extends LoginPosServlet {

    @Override
	protected void doService(Context context, PrintWriter out,
			JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {

        // A missing or empty table_id is rejected before any database access. A non-numeric one
        // such as "12a" fails Long.valueOf below and gets the same bad-request code with a
        // different message.
        String _requestTableId = req.getParameter("table_id");
        if (_requestTableId == null || _requestTableId.isEmpty()) {
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "part id or table id is missing"));
            return;
        }

        Long requestTblId = -1L;

        try {
            requestTblId = Long.valueOf(_requestTableId);
        } catch(NumberFormatException e) {
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id or table id"));
            return;
        }

        try {
            // These defaults are what the response carries when the table has no sale, so every
            // key is present either way.
            String orderMemo = "";
            Long vat = 0L;
            int customerCnt = 0;
            Long dcAmt = 0L;
            Long paidAmt = 0L;
            Long tableVer = 0L;

	    	JSONArray orderItemJsonList = new JSONArray();
            DbReqGetStoreTbl dbReqGetStoreTbl = new DbReqGetStoreTbl(context, -1, requestTblId, null);
            DStoreTbl table = dbReqGetStoreTbl.execute();
            Long saleUid = table.getSaleUid();
            DStorePosCfg storePosCfg = DStorePosCfg.getInstance(context);
            DStorePos storePos = DStorePos.getInstance(context);
            DStoreCfg storeCfg = DStoreCfg.getInstance(context);

            // A sale uid of 0 marks a table with no sale; in that case neither the sale row nor
            // any order line is read.
            if (saleUid != 0) {
                DbReqGetSale dbReqGetSale = new DbReqGetSale(context, -1, saleUid, null);
                DSale dSale = dbReqGetSale.execute();
                // Paid amount, guest count and memo come from the table row, while VAT and the
                // discount total come from the sale row.
                paidAmt = table.getStlmtAmt();
                customerCnt = table.getSaleCstCnt();
                orderMemo = table.getSaleCstMemo();
                // A null memo becomes "" so order_memo is always a string.
                if (orderMemo == null) {
                    orderMemo = "";
                }
                vat = dSale.getVatAmt();

                if(table.getOdrList() != null) {
                    for (DOdr order : table.getOdrList()) {
                        if (order == null) {
                            continue;
                        }
                        if(order.getPdtCnt() <= 0) {
                            continue; // skip entries without a product count
                        }

                        JSONObject orderItemJson = new JSONObject();
                        orderItemJson.put("order_id", order.getOdrUid());
                        orderItemJson.put("product_id", order.getPdtUid());
                        orderItemJson.put("product_price", order.getPdtAmt());
                        orderItemJson.put("discount_amt", order.getDcAmt());
                        orderItemJson.put("product_cnt", order.getPdtCnt());
                        orderItemJson.put("is_service", order.isSvcYn());
                        orderItemJson.put("is_package", order.isPkgYn());
                        // When the order has no last order time, order_time is left out entirely
                        // rather than sent as null.
                        if(order.getLastOdrDttm() != null) {
                            orderItemJson.put("order_time", StrUtil.getHmFormat(order.getLastOdrDttm()));
                        }

                        // Only lines with a negative discount get discount_desc. A dc uid of -3 or
                        // -4 gives one of the fixed labels; any other uid gives an empty string.
                        if(order.getDcAmt() < 0) {
                            long pdtDcUid = order.getDcUid();
                            String dcDescript = "";

                            // -3: free gift discount, -4: 1+1 discount
                            if(pdtDcUid == -3L) {
                                dcDescript = "무료증정";
                            } else if(pdtDcUid == -4L) {
                                dcDescript = "1+1(무료)";
                            }
                            orderItemJson.put("discount_desc", dcDescript);
                        }

                        // Product type "3" lines carry their chosen set components under
                        // prev_openset_selection, each with id, count and additional amount, and
                        // only when at least one component exists. Type "8" lines carry weight
                        // only when it is above zero. Other types get neither key.
                        if("3".equals(order.getPdtTp())) {
                            if(order.getOdrSetList().size() > 0) {
                                JSONArray setPdtList = new JSONArray();
                                for (int i = 0; i < order.getOdrSetList().size(); i++) {
                                    DOdr setPdt = order.getOdrSetList().get(i);
                                    JSONObject setPdtJson = new JSONObject();
                                    setPdtJson.put("product_id", setPdt.getPdtUid());
                                    setPdtJson.put("product_cnt", setPdt.getPdtCnt());
                                    setPdtJson.put("addtm_amt", setPdt.getAddtnAmt());
                                    setPdtList.put(setPdtJson);
                                }
                                orderItemJson.put("prev_openset_selection", setPdtList);
                            }
                        } else if("8".equals(order.getPdtTp())) {
                            long lPdtWeight = order.getPdtWt();
                            if (lPdtWeight > 0) {
                                    orderItemJson.put("weight", lPdtWeight);
                                }
                            }

                        // Option sub-items are attached for every product type, each with only id
                        // and count, and the options key is left out when there are none.
                        if(order.getOdrOptList().size() > 0) {
                            JSONArray optionPdtList = new JSONArray();
                            for (int i = 0; i < order.getOdrOptList().size(); i++) {
                                DOdr optionPdt = order.getOdrOptList().get(i);
                                JSONObject optionPdtJson = new JSONObject();
                                optionPdtJson.put("product_id", optionPdt.getPdtUid());
                                optionPdtJson.put("product_cnt", optionPdt.getPdtCnt());
                                optionPdtList.put(optionPdtJson);
                            }
                            orderItemJson.put("options", optionPdtList);
                        }

                        orderItemJsonList.put(orderItemJson);
                    }
                }

                // This product discount total is sent under the service_charge key below.
                dcAmt = dSale.getDcPdtAmt();
            }

            // Debug Order Info
            C.printLog("==== getTableOrder [gw] orderItemJsonList ==== [" + orderItemJsonList + "]");

            // query table version.
            long[] tableUids = new long[1];
            // The version lookup takes an array of uids. With this single uid, the loop below
            // leaves tableVer as the version of the last returned entry, or 0 if the list is
            // empty.
            tableUids[0] = table.getTblUid();
            ArrayList<DTableVer> tableVerList = TblVerUtil.getTableVersion(context, tableUids);

            for(DTableVer tblVer : tableVerList) {
                tableVer = tblVer.getTableVer();
            }

			JSONObject resultJson = new JSONObject();
			resultJson.put("result", ResultCodes.makeSuccessResult());
			resultJson.put("order_item_list", orderItemJsonList);
			resultJson.put("order_memo", orderMemo);
			resultJson.put("customer_cnt", customerCnt);
			resultJson.put("vat", vat);
			resultJson.put("service_charge", dcAmt);
			resultJson.put("paid_amt", paidAmt);
            resultJson.put("table_version", tableVer);
            // Both store settings are held as strings and are sent as integers.
            resultJson.put("dft_ctg_dsp", Integer.parseInt(storePosCfg.getDftCtgDsp()));
            resultJson.put("use_small_layout_menu", Integer.parseInt(storeCfg.getPdtDspTp()));


			C.printLog("response writed: " + resultJson.toString());
			out.write(resultJson.toString());
		} catch (JSONException e) {
			// A JSONException from any put above replaces the whole response with a generic
			// parsing error, so no partial JSON is written.
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}
	}
}
