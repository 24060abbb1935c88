/*
 * Sends the full product menu as JSON, using a disk cache to avoid rebuilding it. The cache keeps
 * three files: the last sync time, the order memo list JSON and the whole menu response. The
 * cached menu is served only if three conditions hold: the stored sync time equals the latest sync
 * history time, the stored memos equal the freshly read kitchen memos, and the PDT_CHANGED flag is
 * off. Otherwise the files are deleted and the menu is rebuilt from many database requests. It is
 * then written out and re-cached, and the flag is cleared.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.requestCacheUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetLastSyncDownHis;
import com.skt.myshop.commondb.request.DbReqGetMemoList;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.request.DbReqGetPdtChdList;
import com.skt.myshop.commondb.request.DbReqGetPdtCountByPdtCtgUid;
import com.skt.myshop.commondb.request.DbReqGetPdtCtgList;
import com.skt.myshop.commondb.request.DbReqGetPdtList;
import com.skt.myshop.commondb.request.DbReqGetPdtListForPpos;
import com.skt.myshop.commondb.request.DbReqGetPdtStdList;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtCtg;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DSyncDownHis;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 상품정보를 전송
 */
public class getMenuAll extends LoginPosServlet {

	/**
	 * Name of the cache directory given to requestCacheUtil, also reused as the file name of the
	 * cached menu JSON.
	 */
	private final static String CACHE_DIR = "MENU";
	/**
	 * File names inside that directory for the two values that decide whether the cached menu is
	 * still valid.
	 */
	private final static String SYNC_TIME_FILE = "SYNC_TIME";
	private final static String MEMO_FILE = "MEMO";
	
	@Override
	protected void doService(Context context, PrintWriter out,
			JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		// Each starts as "" so the equals calls made on these locals later never run on null.
		String SYNC_DTTM = "";		//최근 싱크 업데이 시간
		String MENU_DATA = "";		//메뉴 데이터
		String MEMO_DATA = "";		//메모 데이터
		
		JSONArray orderMemoJSonList = new JSONArray();	
				
		//캐쉬 데이터 읽기.
		requestCacheUtil reqCache = new requestCacheUtil(context, CACHE_DIR);
		
		//캐쉬 데이터가 있나 없나 확인
		SYNC_DTTM = reqCache.getCacheFile(context, SYNC_TIME_FILE);
		// Normalises a missing cache value to "" so that SYNC_DTTM.equals(...) in the validity
		// check below can be called safely.
		if ("".equals(SYNC_DTTM) || SYNC_DTTM == null)
			SYNC_DTTM = "";
		
		//캐쉬된 메모 데이터
		String MEMO_CACHE_DATA = reqCache.getCacheFile(context, MEMO_FILE);
		// Same normalisation for the cached memo JSON, which is later compared as plain text with
		// the freshly built memo list.
		if ("".equals(MEMO_CACHE_DATA) || MEMO_CACHE_DATA == null)
			MEMO_CACHE_DATA = "";
		
		///////////////////////
		// ORDER MEMO
		// 주문메모 코드를 문자열로 변환
		{			
			try {
				// Reads memos of the kitchen memo type. Only non-null entries flagged in use
				// become {code, code_txt} objects. The array's text serves as the cache-validity
				// value and is also sent unchanged as preset_order_memo_list in a rebuilt
				// response.
				DbReqGetMemoList dbConn = new DbReqGetMemoList(context, 0, DbCode.UID_MEMO_TP_KCHN, null);			
				ArrayList<DMemo> memoList = dbConn.execute();				
				
				for (DMemo chDMemo : memoList) {
					JSONObject chDMemoTpJson = new JSONObject();
					if (chDMemo != null && chDMemo.isUseYn())
					{
						chDMemoTpJson.put("code", chDMemo.getMemoCd());
						chDMemoTpJson.put("code_txt", chDMemo.getMemo());
						orderMemoJSonList.put(chDMemoTpJson);
					}
				}
				
				MEMO_DATA = orderMemoJSonList.toString();
			} catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult("Parsing Error"));
			}			
		}
		
		//메인 메뉴의 "상품정보가 바뀌면" Flag ON
		//if 비교에서 Flag값 검사. true일경우 상품정보를 DB에서 새로 가져옴
		boolean isProductChangedForMainMenu = DbConfig.AppInfo.getBoolean(context, "PDT_CHANGED");		
				
    	// The latest sync history record gives the sync time compared with the cached one, and it
    	// is stored in the cache after a rebuild. PDT_CHANGED, read just above, forces a rebuild
    	// while true and is reset only after a rebuilt menu has been written.
    	DSyncDownHis reqDbSync = null;
		DbReqGetLastSyncDownHis dbSync = new DbReqGetLastSyncDownHis(context, 1, null);		
		reqDbSync = dbSync.execute();
					
		//최근 싱크 업데이트 시간, 메모정보, Flag Check 조건
		if(SYNC_DTTM.equals(reqDbSync.getSyncDttm()) && MEMO_CACHE_DATA.equals(MEMO_DATA) && !isProductChangedForMainMenu){
						
			// 캐쉬 DATA
			// 디스크 캐쉬에서 데이터를 읽는다.
			MENU_DATA = reqCache.getCacheFile(context, CACHE_DIR);
			// Cache-hit path: the stored menu JSON is used as is. If that file is missing,
			// MENU_DATA stays "" and the menu is rebuilt below even though the keys matched.
			if("".equals(MENU_DATA) || MENU_DATA == null)
				MENU_DATA = "";
		}	
		// 캐쉬 데이터가 최신이 아닐 경우
		else{
			// 최신 데이터를 디스크 클리어
			reqCache.deleteCacheFile(context, CACHE_DIR);
			// Any mismatch removes the menu, sync time and memo files together. MENU_DATA stays
			// "", which sends control into the rebuild branch.
			reqCache.deleteCacheFile(context, SYNC_TIME_FILE);		
			reqCache.deleteCacheFile(context, MEMO_FILE);
		}
									
		C.printLog("==== getMenuAll [gw]  menuData : [ " + MENU_DATA + " ]");
		C.printLog("==== getMenuAll [gw]  memo : [ " + MEMO_CACHE_DATA + " ]");		
		
		// A cached menu is written verbatim. It already carries the result field it was stored
		// with.
		if(!MENU_DATA.equals("") && MENU_DATA != null)
		{
			out.write(MENU_DATA.toString());
					
		}else{
			
					ArrayList<DPdtCtg> exPdtCatgList = null;
				
					// Top-level categories are read first, and each one's sub-categories are
					// appended right after it in a flat list. For example, A with subs A1 and A2,
					// followed by B, gives A, A1, A2, B.
					DbReqGetPdtCtgList dbConn = new DbReqGetPdtCtgList(context, 0, true, false, null);			
					exPdtCatgList = dbConn.execute();
					
					// A null category list yields an error result; nothing is cached and the
					// change flag is left as it was.
					if (exPdtCatgList == null) {
						out.write(ResultCodes.makeErrorResult("DB result empty."));
					
					} else {
							
						ArrayList<DPdtCtg> exPdtCatgAllList = new ArrayList<DPdtCtg>();
						for (DPdtCtg dPdtCtg : exPdtCatgList) {
							if (dPdtCtg != null) {
								exPdtCatgAllList.add(dPdtCtg);
								ArrayList<DPdtCtg> subList = dPdtCtg.getSubCtgList();
								if (subList != null && !subList.isEmpty()) {
									exPdtCatgAllList.addAll(subList);
								}
							}
						}
											
	
						try {
							JSONObject json = new JSONObject();
							JSONArray sizeInfoJSONList = new JSONArray();
							JSONArray productCategoryJSONList = new JSONArray();
							JSONArray productJSONList = new JSONArray();
							
							//사이즈정보 저장
							DbReqGetPdtStdList dbReqSizeList = new DbReqGetPdtStdList(context, -1, true, null);
							// Size entries come from the standard product list, and rows with a
							// zero size id are skipped. full_name joins the product and size names
							// with a space, so "Latte" and "Large" give "Latte Large".
							ArrayList<DPdt> exPdtStdList = dbReqSizeList.execute();							
							for (DPdt dPdt : exPdtStdList){
								if(dPdt.getPdtStdUid() != 0L){																									
									JSONObject objSizeInfo = new JSONObject();
						 			objSizeInfo.put("id", dPdt.getPdtStdUid());										
									objSizeInfo.put("full_name", dPdt.getPdtNm() + " " + dPdt.getStdNm());													
									objSizeInfo.put("name", dPdt.getStdNm());
									objSizeInfo.put("short_name", dPdt.getStdAbv());				
									sizeInfoJSONList.put(objSizeInfo);
								}
							}	
						
							// 상품의 카테고리리스트.
							
							 for (DPdtCtg p : exPdtCatgAllList) {
		
								// Each flattened category gets a JSON descriptor. Its products are
								// then appended to the single shared product_list, each tagged
								// with that category's id.
								if (p != null) {									
									JSONObject pcat = new JSONObject();	
									pcat.put("product_category_id", p.getPdtCtgUid());
									pcat.put("prt_product_category_id", p.getPrtPdtCtgUid());
									pcat.put("category_name", p.getPdtCtgNm());
									pcat.put("fvrt_ctg_yn", p.isFvrtCtgYn());
									// A favourite category in use gets use_flag true only when a
									// separate count query finds products in it. Every other
									// category's use_flag simply mirrors use type "Y".
									if(p.isFvrtCtgYn() && "Y".equals(p.getUseTp())){
										DbReqGetPdtCountByPdtCtgUid dbConnList = new DbReqGetPdtCountByPdtCtgUid(context, 0, 
												p.getPdtCtgUid(), null);
										int fvrtCtgPdtCnt = dbConnList.execute();
										pcat.put("use_flag", fvrtCtgPdtCnt > 0);																		
									}else{																		
										pcat.put("use_flag", "Y".equals(p.getUseTp()));
									}
									pcat.put("output_order", p.getOtptOdr());
		
									// Category type "1" sets the undefined flag and "2" the option
									// flag. Any other type, or null, leaves both false.
									if (p.getPdtCtgTp() != null && "1".equals(p.getPdtCtgTp())) {
										pcat.put("undefined_ctg_yn", true);
									}else{
										pcat.put("undefined_ctg_yn", false);
									}
		
									if (p.getPdtCtgTp() != null && "2".equals(p.getPdtCtgTp())) {
										pcat.put("opt_ctg_yn", true);
									}else{
										pcat.put("opt_ctg_yn", false);
									}
									
									
									productCategoryJSONList.put(pcat);
		
									// ##카테고리별 상품리스트.
									ArrayList<DPdt> dPdtList = null;							
									DbReqGetPdtListForPpos dDbReqGetPdtListByPdtCtg = new DbReqGetPdtListForPpos(context, 0, p.getPdtCtgUid(), false, null);								
									dPdtList = dDbReqGetPdtListByPdtCtg.execute();
		
									if (dPdtList != null) {
										//상품정보 전송
										for (DPdt product : dPdtList) {
											if (product != null) {
				
												Long pdtUid = product.getPdtUid();      //product id     
				
												JSONObject products = new JSONObject();
												products.put("size_id", product.getPdtStdUid());   // 사이즈  아이디 	  
												
								                // Type "0" adds nothing extra. Types "1", "3" and
								                // "6" add set_menu_list, openset_menu_list or sizes
								                // respectively, and the remaining listed types add
								                // nothing.
								                if(!"0".equals(product.getPdtTp())){
								             
													if("1".equals(product.getPdtTp())){
										
														// 세트 상품정보 가저오기                                                           
														JSONArray setmenu_list = new JSONArray();							//set_menu_list Array                                       
														ArrayList<DPdtSet> dPdtChdList = null;							
														// Each child row of a set becomes product_id and
														// product_cnt. For example, a set holding two of
														// product 12 gives {product_id:12, product_cnt:2}.
														DbReqGetPdtChdList dbReqPdtChdList = new DbReqGetPdtChdList(context, -1, pdtUid, true, null);
														dPdtChdList = dbReqPdtChdList.execute();
														for(DPdtSet sp : dPdtChdList){
															JSONObject setMenuPdtSetJson = new JSONObject();
															setMenuPdtSetJson.put("product_id", sp.getChdPdtUid());
															setMenuPdtSetJson.put("product_cnt", sp.getChdPdtCnt());
															setmenu_list.put(setMenuPdtSetJson);
														}	                                                    
														products.put("set_menu_list", setmenu_list);  			
								                           
									                }else if("3".equals(product.getPdtTp())){
									                        
									                    //오픈세트 상풍정보 가져오기                                                  
	                                                   	
														JSONArray openset_menu_list = new JSONArray();  	//openset_menu_list Array                                           
														ArrayList<DPdtSet> dPdtDiviList = null;	
														// Each child of an open set is a division, which is
														// itself a product. The division's own children
														// become its product_list, with order and added
														// amount. product_cnt comes from the parent set's
														// row for that division.
														DbReqGetPdtChdList dbReqDPdtChdList = new DbReqGetPdtChdList(context, -1, pdtUid, true, null);
														dPdtDiviList = dbReqDPdtChdList.execute();
														for(DPdtSet dp : dPdtDiviList){
															//분할정보                                           
															DPdt divisonPdt = null;
															DbReqGetPdt dbreqGetPdt = new DbReqGetPdt(context, -1, dp.getChdPdtUid(), null);
															divisonPdt = dbreqGetPdt.execute();
				
															JSONObject openSetJson = new JSONObject();
															openSetJson.put("division_id", divisonPdt.getPdtUid());
															openSetJson.put("division_name", divisonPdt.getPdtNm());
				
															//분할 상품정보                                                    
															ArrayList<DPdtSet> dPdtDivSetList = null;
															DbReqGetPdtChdList dbreqDPdtSetList = new DbReqGetPdtChdList(context, -1, divisonPdt.getPdtUid(), true, null);
															dPdtDivSetList = dbreqDPdtSetList.execute();
															JSONArray openset_pdt_list = new JSONArray();
															for(DPdtSet ds : dPdtDivSetList){                                               
																JSONObject setPdtSetJson = new JSONObject();
																setPdtSetJson.put("product_id", ds.getChdPdtUid());
																setPdtSetJson.put("product_order", ds.getChdPdtOdr());
																setPdtSetJson.put("addtm_amt", ds.getAddtnAmt());
				
																openset_pdt_list.put(setPdtSetJson);
															}
				
															openSetJson.put("product_cnt", dp.getChdPdtCnt());
															openSetJson.put("product_list", openset_pdt_list);
															openset_menu_list.put(openSetJson);  
				
														} 
				
														products.put("openset_menu_list", openset_menu_list);
				
													}else if("2".equals(product.getPdtTp())){                                             
														// 옵션상품: 추가 정보 없음
				
													}else if("4".equals(product.getPdtTp())){                                             
														// 나이트앤데이 상품: 추가 정보 없음
														
													}else if("5".equals(product.getPdtTp())){                                            
														// 싸구려 상품: 추가 정보 없음
										
													}else if("6".equals(product.getPdtTp())){    
														 	// 라지정보 가져오기
														 	ArrayList<Long> pdtUidList = new ArrayList<Long>();
														 	// Queries every flattened category again and
														 	// collects each product whose standard product uid
														 	// equals this product's id. pdtUidList only serves
														 	// the duplicate check, so a product reached through
														 	// two categories appears once in sizes.
														 	JSONArray pdtStdArray = new JSONArray();
														 //로컬db겡 모든상품의 사이즈별 아이디 정보를 담는다.
														 for (DPdtCtg p2 : exPdtCatgAllList) {
															    ArrayList<DPdt> dPdtListOfSize = null;	
												        		DbReqGetPdtList dbConnListOfSize = new DbReqGetPdtList(context, 0, p2.getPdtCtgUid(), true, null);
												        		dPdtListOfSize = dbConnListOfSize.execute();
																for(DPdt dPdtSize : dPdtListOfSize){
																	if(dPdtSize != null && pdtUid == dPdtSize.getStdPdtUid()){
																		boolean isProductHave = false;
																		for(Long sizePdtUid : pdtUidList){																		 
																		  if (sizePdtUid.equals(dPdtSize.getPdtUid()))
																			  isProductHave = true;
																		}
																		if(!isProductHave){
																			pdtUidList.add(dPdtSize.getPdtUid());
																			pdtStdArray.put(dPdtSize.getPdtUid());
																		}
																	}
																}
														}
														products.put("sizes", pdtStdArray);
														
													}else if("7".equals(product.getPdtTp())){                                           
														// 토핑 상품: 추가 정보 없음
				
													}else if("8".equals(product.getPdtTp())){
														// course 상품: 추가 정보 없음
												
													}else if("9".equals(product.getPdtTp())){
														// 스탬프 쿠폰: 추가 정보 없음
												
					                           	}
								                }
				
												String product_type = product.getPdtTp();
				                                
				                                // getImagePath returns "" when there is no usable
				                                // image, so bg_url and bg_type appear only for
				                                // products with a picture or icon.
				                                String fileName = getImagePath(product); 
				                                if (!UtilStr.isEmpty(fileName)) {
				                                    products.put("bg_url", fileName);
				                                    products.put("bg_type", product.getPdtDspTp());
				                                }                                    
				
												products.put("product_type", product_type);		//라지세트와 일반 제품 구분(0:일반 단품,1:세트메뉴,2:옵션메뉴,3:오픈세트,4:나이트앤데이,5:싸구려,6:라지정보,7:토핑,8:course id,9:스탬프쿠폰)
												products.put("product_id", pdtUid);
												products.put("product_category_id", p.getPdtCtgUid());
												products.put("product_name", product.getPdtNm());
												products.put("product_price", product.getPrc());
												products.put("tip_amt", (int)product.getTip());		
												products.put("can_discount", product.isDcYn());
				
				
												// display_flag mirrors use type "Y". is_course is
												// always sent as false, even for type "8".
												if ("Y".equals(product.getUseTp()))
													products.put("display_flag", true);
												else
													products.put("display_flag", false);
				
												products.put("is_course",false);
				
												productJSONList.put(products);
				
												
											}
										}
									}				
			
								}
		
								}
		
								json.put("size_info", sizeInfoJSONList);
								json.put("product_category_list", productCategoryJSONList);			//카테고리리스트	  
								json.put("product_list", productJSONList);							//상품리스트    
								json.put("preset_order_memo_list", orderMemoJSonList);				//메모
		
								// 캐쉬데이터 생성 
							    // 최근 동기화 시간을 디스크 캐쉬에 저장
								reqCache.setCacheFile(context, SYNC_TIME_FILE, reqDbSync.getSyncDttm());
								// Together with the sync time stored on the line above, this memo
								// text forms the key the next request compares before reusing the
								// cached menu.
								reqCache.setCacheFile(context, MEMO_FILE, orderMemoJSonList.toString());		
								
								json.put("result", ResultCodes.makeSuccessResult());                                                        
								C.printLog("response writed: " + json.toString());
								// The menu is cached only after this write and includes the result
								// field, so a later cache hit sends an identical body.
								out.write(json.toString());
																
								//디스크 캐쉬에 데이터를 만듬
								reqCache.setCacheFile(context, CACHE_DIR, json.toString());
								
								// 상품 변경 Flag 해제
								DbConfig.AppInfo.setBoolean(context, "PDT_CHANGED", false);									
								
							}catch (JSONException e) {
									// Every JSON operation in the rebuild runs before the menu
									// file is saved, so after this error the menu file stays
									// absent and PDT_CHANGED keeps its value. The next request
									// therefore rebuilds again.
									out.write(ResultCodes.makeErrorResult("Parsing Error"));
							}
	            }			
			}
		}
	
	/**
	 * Display type "2" yields the download base URL plus the picture path, when the picture is in
	 * use and the path is non-empty. Any other non-null type yields the icon's name after its last
	 * slash, so "img/icons/cafe.png" gives "cafe.png"; a path with no slash is returned whole. A
	 * null type or missing image gives "".
	 */
	private String getImagePath(DPdt product){        
		String filePath = "";
	  
		if(product.getPdtDspTp() != null){
            if("2".equals(product.getPdtDspTp())){
	                           
                if(product.isPicFileUseYn() && !UtilStr.isEmpty(product.getPicFilePath()))
                	filePath = CONFIG.URL_PDT_IMG_DOWN + product.getPicFilePath();  
            }else{
                if (product.getIconFilePath() != null && 0 < product.getIconFilePath().length()) {
		                String strIconPath = product.getIconFilePath();
		                int nIndex = strIconPath.lastIndexOf("/");
		                filePath = strIconPath.substring(nIndex + 1);	  
		        }           
			}
		}
		return filePath;
	}
	
	/**
	 * Display type "0" uses the icon path and "2" the picture path. The part after the last slash
	 * is placed under a fixed local folder, so "x/y/a.png" gives "/mobilePOS/product_image/a.png".
	 * Returns null for any other type, a null path or a path without a slash.
	 */
	private String convertImageUrlToLocalPath(DPdt product) {
      String localFileNameOrPath = null;
      String filePath = null;
      String pdtDspTp = product.getPdtDspTp();
      if (pdtDspTp != null) {
          if ("0".equals(product.getPdtDspTp())) {
              filePath = product.getIconFilePath();
          } else if ("2".equals(product.getPdtDspTp())) {
              filePath = product.getPicFilePath();
      }
      	if (filePath != null && filePath.contains("/")) {
          String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
          localFileNameOrPath = "/mobilePOS/product_image/" + filename;
      	}
   	}
      return localFileNameOrPath;
  }
}
