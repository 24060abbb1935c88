/*
 * Places one test order on an empty table and logs how long the order write takes. It parses
 * table_id and refuses a table that already holds a sale. It then walks every category and its
 * subcategories to pick a product, builds a single main order for that product, and writes it
 * through DbReqSetOdrList with the POS sale type code. Only that call is timed.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.request.DbReqGetPdtCtgList;
import com.skt.myshop.commondb.request.DbReqGetPdtList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtCtg;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class stressTestOrderNew extends EveryonePosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		C.printLog("==== Jerry API ====");
		C.printLog("API NAME : " + this.getClass().getName());
		
		String _requestTblId = req.getParameter("table_id");

		Integer tblId = -1;
		Long pdtUid = 1L;
		Long reserveUid = -1L;
		Long usrUid = -1L;
		
		try {
			// A missing table_id also lands here, since Integer.valueOf(null) throws
			// NumberFormatException.
			tblId = Integer.valueOf(_requestTblId);
		} catch (NumberFormatException ne) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid Table id"));
			return;
		}
		
		DbReqGetStoreTbl dbReqGetStoreTbl = new DbReqGetStoreTbl(context, -1, tblId, null);
		DStoreTbl dStoreTbl = dbReqGetStoreTbl.execute();
		Long saleUid = dStoreTbl.getSaleUid();
		// A nonzero sale uid means the table already carries a sale, so no second order is placed.
		if (saleUid != 0L) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_INTERNAL_ERROR, "Order exists."));
			return;
		}
		
		ArrayList<DPdtCtg> categoryExs = new DbReqGetPdtCtgList(context, 0, true, null).execute();
		
		// The list is flattened one level: each non-null top category is followed by its own
		// subcategories, so A (with subs A1 and A2) and B give A, A1, A2, B.
		ArrayList<DPdtCtg> fullCategoryExs = new ArrayList<DPdtCtg>();
		for (DPdtCtg categoryEx : categoryExs) {
			if (categoryEx != null) {
				fullCategoryExs.add(categoryEx);
				
				ArrayList<DPdtCtg> subCategoryExs = categoryEx.getSubCtgList();
				if (subCategoryExs != null && !subCategoryExs.isEmpty()) {
					fullCategoryExs.addAll(subCategoryExs);
				}
			}
		}
		
		// Each pass overwrites pdtUid, so the chosen product is the last non-null product of the
		// last category in flattened order that returns any. If none do, pdtUid keeps its start
		// value of 1.
		for (DPdtCtg categoryEx : fullCategoryExs) {
			if (categoryEx != null) {
				ArrayList<DPdt> products = new DbReqGetPdtList(context, 0, categoryEx.getPdtCtgUid(), true, null).execute();
				
				if (products != null) {
					for (DPdt product : products) {
						if (product != null) {
							pdtUid = product.getPdtUid();
						}
					}
				}
			}
		}
		
		DPdt pdt = new DbReqGetPdt(context, -1, pdtUid, null).execute();
		
		ArrayList<DOdr> reqOrderList = new ArrayList<DOdr>();
		DOdr orderEx = DOdr.createMainOdr(pdt, reserveUid, tblId, 5, -1L, 0L);
		reqOrderList.add(orderEx);
		String saleTpCd = DStorePos.getInstance(context).getSaleTpCd();
		
		// The timer covers only the order write, not the lookups above, and the elapsed
		// milliseconds go to the log.
		long time = System.currentTimeMillis();
		new DbReqSetOdrList(context, -1, tblId, -1L, reqOrderList, saleTpCd, 4, usrUid, "", 0, 0L, null).execute();
		time = System.currentTimeMillis() - time;
		C.printLog("Modified orerNew elapsed: " + time);
		
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("result", ResultCodes.makeSuccessResult());
			 
			C.printLog("response writed: " + resultJson.toString());
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}

	}

}
