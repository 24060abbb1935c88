/*
 * Answers a request for one part's table status as a JSON object built from that part's
 * empty-table and empty-seat counts, every table's version, and each table's orders and amounts.
 * The part must first resolve to a status record, or the request ends with an error before any
 * table is read. Tables are then walked once. Each table adds one entry to table_info_list, and
 * any table with a positive group number also adds its UID to a map keyed by that number. After
 * the loop the map becomes group_table_list. The one piece of state shared between requests is the
 * static date formatter, and every use of it is synchronized.
 */
package com.skt.jerry.servlet;

import android.annotation.SuppressLint;
import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.DbUtil;
import com.skt.jerry.assist.util.TblVerUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetStorePartCurStatus;
import com.skt.myshop.commondb.request.DbReqGetStoreTblList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;
import com.skt.myshop.commondb.response.ExStorePartCurStatus;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getPartTableInfo extends LoginPosServlet {
	/**
	 * Shared by all requests, so the parse below locks on it; the date string and time string
	 * joined together must give 14 digits in this pattern, read in the device's default time zone.
	 */
	private final static SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	// part id 를 받아서, 해당 part의 테이블 현황 내려줌
    @SuppressLint("UseSparseArrays")
	@Override
    protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp)
            throws IOException {
        // A missing or empty part_id is rejected before any database access.
        String requestPartIdStr = req.getParameter("part_id");

        if(requestPartIdStr == null || requestPartIdStr.length() <= 0) {
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "part id missing"));
            return;
        }
        // Placeholder only; it is either overwritten by the parse or the method returns.
        Long requestPartId = Long.valueOf(-1);

        try {
        	// Long.valueOf rejects non-numeric input such as "12a" with NumberFormatException,
        	// which is answered as "Invalid part id".
        	requestPartId = Long.valueOf(requestPartIdStr);
        }catch(NumberFormatException nfe) {
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id"));
            return;
        }

        // Any JSONException raised while building the response replaces the whole result with a
        // single "Parsing Error", because nothing is written to out until the end.
        try {
            Long lastUpdate = 0L;
            // Keyed by group number; each value lists table UIDs in the order the tables arrive,
            // so a group spread over three tables becomes one key with three ids.
            HashMap<Integer, ArrayList<Long>> tblGroupList = new HashMap<Integer, ArrayList<Long>>();
            JSONArray tableJsonList = new JSONArray();
            JSONObject resultJson = new JSONObject();

        	DbReqGetStorePartCurStatus dbReqGetStorePartCurStatus = new DbReqGetStorePartCurStatus(context, -1, requestPartId, null);
        	ExStorePartCurStatus exStorePartCurStatus = dbReqGetStorePartCurStatus.execute();
            // A null status means the part did not resolve, so no table data is read.
            if(exStorePartCurStatus == null) {
                // part id 가 유효하지 않은 경우임
                out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id"));
                return;
            }
            // Both counts come straight from the part status and are copied unchanged into the
            // top-level result.
            int tableAvailable = exStorePartCurStatus.getEmptyTblCnt();
            int seatAvailable = exStorePartCurStatus.getEmptySeatCnt();

            // 여기서 테이블 버전을 미리 읽어두고
        	ArrayList<DTableVer> tableVerList = TblVerUtil.getAllTableVersion(context);

        	// 현재 상황을 조회한다.
    		DbReqGetStoreTblList dbReqGetStoreTblList = new DbReqGetStoreTblList(context, -1, requestPartId, null);
    		ArrayList<DStoreTbl> tables = dbReqGetStoreTblList.execute();

    		// table 하나마다...
    		for (DStoreTbl table : tables ) {
                if(table == null) {
                    continue;
                }
                JSONObject tableJson = new JSONObject();

                // 단체테이블이면 단체번호와 테이블UID 리스트 기억해둔다
                if(table.getTblGrpNum() > 0) {
                	if(tblGroupList.containsKey(table.getTblGrpNum())) {
                		ArrayList<Long> tmpGroupList = tblGroupList.get(table.getTblGrpNum());
                		tmpGroupList.add(table.getTblUid());
                		tblGroupList.put(table.getTblGrpNum(), tmpGroupList);
                	}else {
                		ArrayList<Long> tmpGroupList = new ArrayList<Long>();
                		tmpGroupList.add(table.getTblUid());
                		tblGroupList.put(table.getTblGrpNum(), tmpGroupList);
                	}
                }

                // table version 정의
                Long tableVer= 0L;
                // Linear search over the preloaded versions; a table with no matching version
                // entry reports version 0.
                for(DTableVer tblVer : tableVerList)
                {
                    if(tblVer.getTableUid() == table.getTblUid())
                    {
                        tableVer =tblVer.getTableVer();
                        break;
                    }
                }

                // 주문이 없고 단체테이블도 아니면 빈 테이블로 처리
                if( (table.getOdrList() == null || table.getOdrList().isEmpty()) && table.getTblGrpNum() <= 0)  {
                    if("TS03".equals(table.getTblStsCd()) )
                    {
                        // 주문중 상태 추가
                        tableJson.put("table_id", table.getTblUid());
                        tableJson.put("ordering", true);
                        tableJson.put("table_version", tableVer);
                        tableJsonList.put(tableJson);
                        continue;
                    }
                    else {
                        // 테이블 버전 추가
                        tableJson.put("table_id", table.getTblUid());
                        tableJson.put("table_version", tableVer);
                        tableJsonList.put(tableJson);
                        continue;
                    }
                }

                boolean ordering = false;
                boolean hasMemo = false;
                boolean isPaidTable = false;

                /* 일반 주문 처리 시작 */
                Long dcAmt = 0L;
                Long tableDcAmt = 0L;

                Long sitTime = 0L;

                // 테이블의 주문 리스트를 만들자
                ArrayList<DOdr> orders = table.getOdrList() != null ? table.getOdrList() : new ArrayList<DOdr>();
                JSONArray orderJsonList = new JSONArray();

                // 일반주문 리스트를 가지고 json 변환
                for(DOdr order :orders)	{
                    // Skipped items add neither to the discounts nor to product_list.
                    if(order == null || order.getPdtCnt() <= 0)	{
                        // 수량이 0 이하인 항목은 그냥 뺀다.
                        continue;
                    }

                    // dcAmt collects every listed item's discount, while tableDcAmt leaves out
                    // items whose discount UID is -1 and whose service flag is set.
                    dcAmt += order.getDcAmt();

                    //배경육(자동) 건은 합계금액에서 제외
                    if(order.getDcUid() != -1L || !order.isSvcYn())
                        tableDcAmt += order.getDcAmt();

                    JSONObject orderJson = new JSONObject();

                    orderJson.put("product_id", order.getPdtUid()); // 상품번호
                    orderJson.put("product_cnt",  order.getPdtCnt()); // 상품 갯수

                    // Weight is sent only for product type "8" and only when positive; other items
                    // carry no weight key.
                    if("8".equals(order.getPdtTp())) {
                        long lPdtWeight = order.getPdtWt();
                        if(lPdtWeight > 0){
                            orderJson.put("weight", lPdtWeight); // 저울상품일경우, 무게
                        }
                    }
                    orderJson.put("is_package", order.isPkgYn()); // 포장여부

                    orderJsonList.put(orderJson);
                }

                // 단체 주문 리스트
                ArrayList<DOdr> grpOrders = table.getGrpOdrList();
                // Group orders raise dcAmt, and through it current_sale, but they are not listed
                // in product_list and do not change discount_amt.
                for(DOdr order :grpOrders) {
                    if(order == null || order.getPdtCnt() <= 0)	{
                        // 수량이 0 이하인 항목은 그냥 뺀다.
                        continue;
                    }

                    dcAmt += order.getDcAmt();
                }

                // 메모 여부. 빈 문자열도 판별한다.
                if(table.getSaleCstMemo() != null && table.getSaleCstMemo().length() > 0) {
                    hasMemo = true;
                }

                if("TS03".equals(table.getTblStsCd())) {
                    ordering = true;
                }

                // Paid means a positive sale fully covered by settlements: sale 10000 with 10000
                // settled is paid, while a sale of 0 is never paid.
                if(table.getSaleAmt() > 0 && table.getSaleAmt() <= table.getStlmtAmt()) {
                    isPaidTable = true;
                }

                // 처리시작시간
                if(table.getUseFromHms() != null && table.getUseFromYmd() != null) {
                    Date sitDate;
                    try {
                        synchronized (sdFormat) {
                            sitDate = sdFormat.parse(table.getUseFromYmd() + table.getUseFromHms());
                        }
                        sitTime = sitDate.getTime();

                        if(lastUpdate < sitTime) {
                            lastUpdate = sitTime;
                        }
                    } catch (ParseException e) {
                        // 시간 형식이 맞지 않으면 sit_time 은 0 으로 둔다
                    }
                }

                Long saleAmt = table.getSaleAmt();
                Long stlmtAmt = table.getStlmtAmt();

                int stlmtCnt = table.getStlmtCnt();
                // Outstanding amount plus discounts: sale 30000, settled 10000 and discount 2000
                // give 22000.
                Long tblTotalAmt = saleAmt - stlmtAmt + dcAmt;

                // 0: 미결제, 1: 부분결제, 2: 전체결제
                int payStatus = 0;
                // With no settlements the status stays 0 whatever the amount; otherwise a
                // remaining positive total (22000 above) gives 1, and zero or less gives 2.
                if(stlmtCnt > 0) {
                    if(tblTotalAmt > 0)	{
                        payStatus = 1;
                    }
                    else
                    {
                        payStatus = 2;
                    }
                }

                tableJson.put("paid_table", isPaidTable);
                tableJson.put("customer_cnt", table.getSaleCstCnt());
                tableJson.put("sit_time", sitTime);
                tableJson.put("product_list", orderJsonList);
                tableJson.put("table_id", table.getTblUid());
                tableJson.put("current_sale", tblTotalAmt);
                tableJson.put("pay_status", payStatus);
                tableJson.put("has_memo", hasMemo);
                tableJson.put("ordering", ordering);
                tableJson.put("table_version", tableVer);
                tableJson.put("discount_amt", tableDcAmt);

                tableJsonList.put(tableJson);
            }

            // Groups are emitted after all tables, in HashMap iteration order, so their order in
            // the output is not fixed.
            JSONArray groupTableListJson = new JSONArray();

            Set<Map.Entry<Integer, ArrayList<Long>>> set = tblGroupList.entrySet();
            Iterator<Map.Entry<Integer, ArrayList<Long>>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, ArrayList<Long>> e = it.next();
                JSONObject groupTable = new JSONObject();
                // The group number is zero-padded to two digits, so group 3 is named "단체 03".
                groupTable.put("name", String.format("단체 %02d", e.getKey()));	//단체
                JSONArray arrayGroupTable = new JSONArray();
                for(int i = 0; i < e.getValue().size(); i++) {
                    arrayGroupTable.put(e.getValue().get(i));
                }
                groupTable.put("table_id_list", arrayGroupTable);
                groupTableListJson.put(groupTable);
            }

            resultJson.put("group_table_list", groupTableListJson);


            resultJson.put("table_info_list", tableJsonList);

            resultJson.put("table_available", tableAvailable);
            resultJson.put("seat_available", seatAvailable);

            // last_updated comes from DbUtil, not from the sit times gathered in the loop.
            resultJson.put("last_updated", DbUtil.getLastUpdatedTime(context));

            resultJson.put("result", ResultCodes.makeSuccessResult());

            // The full response body goes to the log before it is sent.
            C.printLog("response writed: "+resultJson.toString());

            out.write(resultJson.toString());
        } catch (JSONException e) {
            out.write(ResultCodes.makeErrorResult("Parsing Error"));
        }
    }
}
