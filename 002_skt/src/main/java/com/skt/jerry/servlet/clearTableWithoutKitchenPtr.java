/*
 * Clears a table and prints only the customer bill, never a kitchen slip. It rejects a null
 * table_id, loads the table row and bumps the table version against the client's table_version.
 * For a table with both use-from fields set, it writes an empty order list for its sale before
 * printing. Errors are reported as RESULT_BAD_REQUEST, RESULT_ORDER_LOCK, RESULT_PRINT_ERROR or
 * RESULT_SQL_ERROR, each ending the request. A table whose use-from fields are both null gets
 * RESULT_NOT_ORDER_CLEAR rather than success.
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
 * @brief JERRY 에서 테이블이 정리되었을때 호출하는 웹페이지. 주방프린트하지 않고 고객영수증만 출력한다.
 *
 */
public class clearTableWithoutKitchenPtr extends LoginPosServlet {

    @Override
    protected void doService (
            Context _ctx,
            PrintWriter out,
            JerryHttpServletRequest req,
            JerryHttpServletResponse resp
    ) throws IOException {

        // A null table_id is rejected just below; table_version gets no check of its own here and
        // goes straight into the DTableVer.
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
        // The uid comes from the loaded row rather than the request, paired with the client's
        // table_version.
        twtList[0] = new DTableVer(tbl.getTblUid(), paramTblVer);

        long ret = TblVerUtil.increaseTableVersion(_ctx, twtList);
        // Zero or less from increaseTableVersion stops the request with RESULT_ORDER_LOCK; nothing
        // has been written or printed yet.
        if (ret <= 0)
        {
            /* Error!! */
            out.write(ResultCodes.makeErrorResult(
                    ResultCodes.RESULT_ORDER_LOCK,
                    "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."));
            return;
        }
        ;

        // 더미주문 넣고 pos 프린트
        Long saleOdrUsrUid = 0L;
        ArrayList dummyList = new ArrayList();
        Long saleOdrTableId = paramTblUid;
        Long saleOdrRsvUid = -1L;
        String saleOdrMemo = "";
        int saleOdrDcTp = 0;
        long saleOdrDcAmt = 0;
        try {
            // Both use-from fields must be set to write the empty order and print. A row with only
            // one of them set skips this block and also misses the RESULT_NOT_ORDER_CLEAR check
            // below, so it is answered with success.
            if (!(tbl.getUseFromHms() == null) && !(tbl.getUseFromYmd() == null)) {
                // Empty order list, user uid 0, no discount. Sale uid and customer count are taken
                // from the table row.
                DbReqSetOdrList dbQuery = new DbReqSetOdrList(_ctx, -1, tbl.getSaleUid(), saleOdrTableId, saleOdrRsvUid, dummyList, tbl.getSaleCstCnt(), saleOdrUsrUid, saleOdrMemo, saleOdrDcTp, saleOdrDcAmt, null);
                dbQuery.execute();

                try {
                    ArrayList<DStorePart> dStorePartList = new ArrayList<DStorePart>();
                    dStorePartList = new DbReqGetStorePartList(_ctx, -1, null).execute();
                    String partNm = "";
                    // With a store of one part or none, partNm stays empty. With several parts,
                    // the part whose uid matches the table's is used, and the last match wins.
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
                    // Group member names are joined after the table's own name, so B1 in a group
                    // with B2 yields B1,B2.
                    if (grpTableList.size() > 0) {
                        tableNameBillForCustomer = tableNameBillForCustomer + "," + TextUtils.join(",", grpTableList);
                    }

                    // 다시기기에 출력정보 넣고...
                    long[] kitchenPrtList = HttpUtils.getLongArrayParamFromJson(req, "kitchen_printer");
                    long[] billPrtList = HttpUtils.getLongArrayParamFromJson(req, "bill_printer");

                    // kitchen_printer is still read and registered, even though no kitchen slip is
                    // printed in this servlet.
                    PrintUtil.setPrinterInfo(kitchenPrtList, billPrtList);

                    // 주방출력하지 않음.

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
                    // A print error returns RESULT_PRINT_ERROR; the empty order list already
                    // executed is not rolled back here.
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
            // Catches failures of the order write and anything else outside the inner handlers,
            // and reports them as RESULT_SQL_ERROR with the exception text.
            out.write(ResultCodes.makeErrorResult(
                    ResultCodes.RESULT_SQL_ERROR, e.toString()
            ));
        }
    }
}
