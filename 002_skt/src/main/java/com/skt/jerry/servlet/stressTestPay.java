/*
 * Settles a table's open sale in cash in a single request. It reads the table's sale uid, sale
 * amount and already settled amount, and starts a cash settlement for the sale. It then ends that
 * settlement with the remaining amount, result code "-3" and an approval date and time taken from
 * the current clock. Any exception in these steps returns an SQL error carrying the exception
 * text; otherwise the reply is a JSON success object.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtStart;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreTbl;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class stressTestPay extends EveryonePosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		C.printLog("==== Jerry API ====");
		C.printLog("API NAME : " + this.getClass().getName());
		
		String _requestTblId = req.getParameter("table_id");
		
		Integer requestTblId = -1;
		int reqId = -1;
		Long usrUid = -1L;
		Long cashRcptNum = -1L;
		
		String stlmtTp = null;
		String stlmtRsltCd = "-3";
		String stlmtAprvNum = "";
		String stlmtAprvYmd = null;
		String stlmtAprvHms = null;
		Boolean isPPmt = false;
		Long saleAmt;
		Long stlmtAmt;
		Long saleUid;
		Long stlmtUid;
		
		try {
			// A missing table_id also throws NumberFormatException here and gets the bad-request
			// reply.
			requestTblId = Integer.valueOf(_requestTblId);
		} catch (NumberFormatException ne) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid Table id"));
			return;
		}
		
		stlmtTp = "CSH_STLMT";
		// One timestamp feeds both formats below, so the approval date and time always describe
		// the same instant.
		Long today = System.currentTimeMillis();
		SimpleDateFormat sdf = null;
		SimpleDateFormat sdf2 = null;
		try {
			sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
			sdf2 = new SimpleDateFormat("HHmmss", Locale.KOREA);
			
			DbReqGetStoreTbl dbReqGetStoreTbl = new DbReqGetStoreTbl(context, -1, requestTblId, null);
			DStoreTbl dStoreTbl = dbReqGetStoreTbl.execute();
			
			saleUid = dStoreTbl.getSaleUid();
			saleAmt = dStoreTbl.getSaleAmt();
			stlmtAmt = dStoreTbl.getStlmtAmt();
			
			// The start request receives the full sale amount, while the end request receives only
			// what is still unpaid.
			DbReqSetStlmtStart dBSetStlmtStart = new DbReqSetStlmtStart(context, reqId, saleUid, saleAmt, stlmtTp, cashRcptNum, 1, false, null);
			DStlmt dStlmt = dBSetStlmtStart.execute();
			stlmtUid = dStlmt.getStlmtUid();
			
			stlmtAprvYmd = sdf.format(today);
			stlmtAprvHms = sdf2.format(today);
			
			// The amount sent is saleAmt - stlmtAmt; for a sale of 15000 with 5000 already
			// settled, 10000 is sent.
			DbReqSetStlmtEnd dbSetStlmtEnd = new DbReqSetStlmtEnd(context, reqId, stlmtUid, saleAmt - stlmtAmt, "", stlmtRsltCd, stlmtAprvNum, stlmtAprvYmd, stlmtAprvHms, "", "", "", "", "", "", "", isPPmt, usrUid, -1L, null);
			dbSetStlmtEnd.execute();
			
		} catch (Exception e) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_SQL_ERROR, e.toString()));
			return;
		}
		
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
