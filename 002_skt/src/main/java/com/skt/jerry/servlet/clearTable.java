/*
 * Clears a table by loading the row named by table_id and bumping its version through
 * TblVerUtil.increaseTableVersion with the client's table_version. When the table has both a
 * use-from date and time, it then writes an empty order list for the table's sale and prints a
 * kitchen all-cancel slip and a customer bill. The reply is a success result,
 * RESULT_NOT_ORDER_CLEAR when both use-from fields are null, or an error code for a bad parameter,
 * a missing table, a refused version bump, a print failure or a database failure. Each step runs
 * only after the previous one succeeded, and the version bump comes before any order is written.
 */
package com.skt.jerry.servlet;

import android.content.Context;
import android.text.TextUtils;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerry.assist.util.OrderUtil;
import com.skt.jerry.assist.util.PrintUtil;
import com.skt.jerry.assist.util.TblVerUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetGrpTblNm;
import com.skt.myshop.commondb.request.DbReqGetStorePartList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief JERRY 에서 테이블이 정리되었을때 호출하는 웹페이지.
 *        
 */
public class clearTable extends LoginPosServlet {

	@Override
	protected void doService (
							Context _ctx,
							PrintWriter out, 
							JerryHttpServletRequest req, 
							JerryHttpServletResponse resp
							) throws IOException {

		Long paramTblUid = HttpUtils.getLongParam(req, "table_id");
		Long paramTblVer = HttpUtils.getLongParam(req, "table_version");

		if (paramTblUid == null) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "param error"));
			return;
		}

		DbReqGetStoreTbl getStoretblData = new DbReqGetStoreTbl(_ctx, -1, paramTblUid, null);
		
		DStoreTbl tbl = getStoretblData.execute();
		
		if (tbl == null) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "table error"));
			return;
		}

        /* 정상케이스일때 tblver 을 업해준다. */
        DTableVer []twtList = new DTableVer[1];
        twtList[0] = new DTableVer(tbl.getTblUid(), paramTblVer);

        long ret = TblVerUtil.increaseTableVersion(_ctx, twtList);
        // A result of zero or less means the bump was refused; the call returns RESULT_ORDER_LOCK
        // before any order is written or printed.
        if (ret <= 0)
        {
            /* Error!! */
            out.write(ResultCodes.makeErrorResult(
                    ResultCodes.RESULT_ORDER_LOCK,
                    "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."));
            return;
        };
		
		// 더미주문 넣고 pos 프린트
		Long saleOdrUsrUid = 0L;
		ArrayList dummyList = new ArrayList();
		Long saleOdrTableId = paramTblUid;
		Long saleOdrRsvUid = -1L;
		String saleOdrMemo = "";
		int saleOdrDcTp = 0;
		long saleOdrDcAmt = 0;
		try {
			// Only a table with both use-from fields set gets the empty order and the slips. If
			// exactly one of them is null, both this block and the RESULT_NOT_ORDER_CLEAR branch
			// below are skipped, and success is returned.
			if (!(tbl.getUseFromHms() == null) && !(tbl.getUseFromYmd() ==null)) {
				// Empty order list, user uid 0, no discount. Sale uid and customer count come from
				// the current table.
				DbReqSetOdrList dbQuery = new DbReqSetOdrList(_ctx, -1, tbl.getSaleUid(), saleOdrTableId, saleOdrRsvUid, dummyList, tbl.getSaleCstCnt(), saleOdrUsrUid, saleOdrMemo, saleOdrDcTp, saleOdrDcAmt, null);
					dbQuery.execute();
				
				try {
						ArrayList<DStorePart> dStorePartList = new ArrayList<DStorePart>();
						dStorePartList = new DbReqGetStorePartList(_ctx, -1, null).execute();
						String partNm = "";
						// The part name prefixes labels only when the store has more than one
						// part; with a single part partNm stays empty and the label becomes a
						// space followed by the table name.
						if (dStorePartList.size() > 1) {
							for (DStorePart dStorePart : dStorePartList) {
								if (dStorePart.getStorePartUid() == tbl.getStorePartUid()) {
									partNm = dStorePart.getPartNm();
								} 
							}
						} else {
							partNm = "";
						}
						
						SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Long currentTime = 0L;
						currentTime = System.currentTimeMillis();
						String currentTimeBill = dFormat.format(currentTime);
						String tableNameBillForCustomer = tbl.getTblNm();

						ArrayList<String> grpTableList;
						DbReqGetGrpTblNm gtTblNm = new DbReqGetGrpTblNm(_ctx, -1, tbl.getTblUid(), null);
						grpTableList = gtTblNm.execute();
						// Grouped table names are appended with commas, so table A1 grouped with
						// A2 and A3 gives A1,A2,A3 on the customer bill.
						if (grpTableList.size() > 0) {
							tableNameBillForCustomer = tableNameBillForCustomer + "," + TextUtils.join(",", grpTableList);
						}
						
                        // 다시기기에 출력정보 넣고...
                        long[] kitchenPrtList = HttpUtils.getLongArrayParamFromJson(req, "kitchen_printer");
                        long[] billPrtList = HttpUtils.getLongArrayParamFromJson(req, "bill_printer");

                        // Printer ids from the request's kitchen_printer and bill_printer JSON are
                        // handed to PrintUtil before either print call.
                        PrintUtil.setPrinterInfo(kitchenPrtList, billPrtList);

                        PrintUtil.printOrderAllCancleKitchen(_ctx, partNm + " " + tbl.getTblNm(), currentTimeBill, tbl.getOdrList(), tbl.getSaleCstMemo(), 0);

						// The customer bill is printed only when getRealOrderList on the group
						// orders alone returns a non-empty list.
						if (OrderUtil.getRealOrderList(tbl.getGrpOdrList(), null).size() > 0) {
							PrintUtil.printCustomerOrderList(_ctx, false, partNm + " " + tableNameBillForCustomer,
								OrderUtil.getRealOrderList(tbl.getGrpOdrList(), tbl.getOdrList()),
									tbl.getGrpOdrList(),
									null,
									tbl.getOdrList(),
									tbl.getSaleUsrNm()
							);
						}

				} catch (Exception e) {
					// A print failure answers RESULT_PRINT_ERROR and returns, while the empty
					// order list written above stays in place.
					out.write(ResultCodes.makeErrorResult(
							ResultCodes.RESULT_PRINT_ERROR, e.toString()));
					return;
				}
			}
					
	        JSONObject resultJson = new JSONObject();
			try {
                // NoorderHistory를 고려한다.
                if (tbl.getUseFromHms() == null && tbl.getUseFromYmd() == null ) {
                    JSONObject resultCode = new JSONObject();
                    resultCode.put("code", ResultCodes.RESULT_NOT_ORDER_CLEAR);
                    resultCode.put("additional_msg", "주문을 삭제 할 수 없습니다.<br>잠시 후 다시 시도 바랍니다.");
                    resultJson.put("result", resultCode);
                }
                else {
                    resultJson.put("result", ResultCodes.makeSuccessResult());
                };

				out.write(resultJson.toString());	
			}
			catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult("Parsing Error"));
			}

		} catch (Exception e) {
			// Exceptions from the order write land here as RESULT_SQL_ERROR; the version increase
			// made earlier is not undone.
			out.write(ResultCodes.makeErrorResult( 
					ResultCodes.RESULT_SQL_ERROR, e.toString()
					));
		}
	}
}
