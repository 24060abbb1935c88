package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DBReqsetRsv;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.request.DbReqGetPdtChdList;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtStart;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.jerry.InterruptMsgData;
import com.skt.myshop.jerry.InterruptServiceConnector;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rsvOrderNew extends EveryonePosServlet {

	@Override
    protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse res) throws IOException {
		// 포스 로그인 상태인지 확인
		boolean isLogin = DbConfig.AppInfo.getBoolean(context, "POS_LOGIN");
		if(isLogin == false) {
			out.write(ResultCodes.makeErrorResult(403, "POS is not logined"));
			
		} else {
			// 매장 오픈 상태인지 확인
			boolean isStoreOpen = new DbReqIsStoreDailyStsOpen(context, -1, null).execute();
			if(isStoreOpen == false) {
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_STORE_NOT_OPENED, "Store is not opened"));
				
			} else {
		        // Step 1. 외부 주문 기능 서비스 지원 여부 체크
		        if(!DStorePosCfg.getInstance(context).isOutOdr()) {
					out.write(ResultCodes.makeErrorResult(301, "POS did not support Out Order"));
		        	
		        } else {
		        	// 요청 파라미터 정보 추출
					String _json_string = req.getParameter("request_json");
					if(_json_string != null && _json_string.length() > 0) {
						JSONObject requestJson = null;
						try {
							requestJson = new JSONObject(_json_string);
						} catch (JSONException e1) {
							// 2-1.json 요청 파라미터 파싱 실패한 경우
							out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Parsing json failed."));
							return;
						}

						// 주문 정보 리스트 추출
						JSONArray reqOrderItemJsonList = requestJson.optJSONArray("odrItemList");
						if(reqOrderItemJsonList == null || reqOrderItemJsonList.length() == 0) {
							out.write(ResultCodes.makeErrorResult(302, "odrItemList is null or empty"));
							return;
						}

						// 주문 메모 추출
						String cstMemo = requestJson.optString("odrMemo");
						if("null".equals(cstMemo)) 
							cstMemo = null;

						String stlmtNum = requestJson.optString("stlmtNum");
						if("null".equals(stlmtNum)) 
							stlmtNum = null;

						// 주문 사용자 Uid
						long usrUid = 0;

						// 요청된 주문 정보 리스트 생성
						ArrayList<DOdr> reqOrderList = new ArrayList<DOdr>();

						// Step 2. 현재 주문 정보리스트를 통해 주문단품 리스트 생성
						for(int i=0 ; i<reqOrderItemJsonList.length() ; i++) {
							JSONObject reqOrderItem = reqOrderItemJsonList.optJSONObject(i);
							if(reqOrderItem == null) {
								// 2-1-1. 단품 주문 ~ 옵셋 주문 정보 파싱 실패인 경우
								out.write(ResultCodes.makeErrorResult(302, "odrItemList is empty"));
								return;
							}

							// 단품 주문의 기본 정보 추출
							long rsvUid = -1;
							Long productId = reqOrderItem.optLong("pdtUid");
							Long productPrice = reqOrderItem.optLong("pdtPrc", -1);
							Integer productCnt = reqOrderItem.optInt("pdtCnt");
							Long productWeight = reqOrderItem.optLong("weight");

							// 상품 ID에 대한 유효성 체크
							if(productId <= 0) {
								// 2-1-1-1. 상품 ID 정보가 유효하지 않은 경우
								out.write(ResultCodes.makeErrorResult(302, "pdtUid is invalid"));
								return;
							}
							
							// 상품 가격에 대한 유효성 체크
							if(productPrice < 0) {
								// 2-1-1-2. 상품 가격 정보가 유효하지 않은 경우
								out.write(ResultCodes.makeErrorResult(302, "pdtPrc is invalid"));
								return;
							}

							// 상품 수량에 대한 유효성 체크
							if(productCnt <= 0) {
								// 2-1-1-3. 상품 수량 정보가 유효하지 않은 경우
								out.write(ResultCodes.makeErrorResult(302, "pdtCnt is invalid"));
								return;
							}
							
							// 주문 중량에 대한 유효성 체크
							if(productWeight < 0) {
								// 2-1-1-4. 주문 중량 정보가 유효하지 않은 경우
								out.write(ResultCodes.makeErrorResult(302, "weight is invalid"));
								return;
							}

							// 상품 정보 조회
							DPdt pdt = new DbReqGetPdt(context, -1, productId, null).execute();
							if(pdt == null) {
								// 2-1-1-5. 상품 정보가 존재하지 않는 경우
								out.write(ResultCodes.makeErrorResult(302, "pdt is not exist"));
								return;
							}
							if("9".equals(pdt.getPdtTp()) || "B".equals(pdt.getPdtTp())) {
								// 2-1-1-6. 상품 유형이 옵션메뉴 혹은 빈상품인 경우
								out.write(ResultCodes.makeErrorResult(302, "pdt is option or empty"));
								return;
							}

							// 포장 여부 확인
							boolean isPackage = reqOrderItem.optBoolean("isPkg", false);

							try {
								// Step 3. 단품 주문 생성
								DOdr orderEx = DOdr.createMainOdr(pdt, rsvUid, -1, productCnt, -1, 0);
								if(orderEx == null) {
									// 1-5. 상품 정보로 서버에서 주문 생성 실패한 경우
									out.write(ResultCodes.makeErrorResult(303, "order create failed"));
									return;
									
								} else {
									// 2. 주문 단품 생성 성공한 경우
									//  - 상품 유형에 따라 세트 / 오픈 세트 / 중량 단품 처리 등 수행
									if("1".equals(pdt.getPdtTp())) {
										// Step 3-1. 일반 세트단품인 경우
										ArrayList<DPdtSet> pdtCtgList = new DbReqGetPdtChdList(context, -1, pdt.getPdtUid(), true, null).execute();
										for(DPdtSet pdtSet : pdtCtgList) {
											DOdr setOdr = DOdr.createSetOdr(pdtSet, -1, -1, usrUid);
											orderEx.addOdrSet(setOdr);
										}

										// 세트단품 수량 초기화
										orderEx.setPdtCnt(1);
										orderEx.addPdtCnt(productCnt - 1);

									} else if("3".equals(pdt.getPdtTp())) {
										// Step 3-2. 오픈 세트 단품인 경우
										JSONArray openSetSelectionList = reqOrderItem.optJSONArray("openSetList");
										if(openSetSelectionList == null || openSetSelectionList.length() == 0) {
											out.write(ResultCodes.makeErrorResult(302, "openSetList is null or empty"));
											return;
											
										} else {
											// 오픈 세트 선택이 정상적으로 넘어온 경우
											//  => 선택된 그룹 정보 파싱/유효성판단/생성 작업 수행
											ArrayList<DPdtSet> pdtCtgList = new DbReqGetPdtChdList(context, -1, pdt.getPdtUid(), true, null).execute();
											if(openSetSelectionList.length() != pdtCtgList.size()) {
												// 선택된 그룹 수와 실제 구성 그룹 수가 다른 경우
												//  => 선택해야하는 그룹이 정상적으로 선택되지 않음
												out.write(ResultCodes.makeErrorResult(302, "openSetList is invalid"));
												return;
											}
											
											if(openSetSelectionList != null) {
												// Step 3-2-1. 오픈 세트에 구성된 하위 그룹 루프 수행
												for(int j=0; j<openSetSelectionList.length(); j++) {
													JSONObject openSetSelection = openSetSelectionList.getJSONObject(j);
													Long opensSetId = openSetSelection.optLong("divisionId", 0);
													JSONArray openSetList = openSetSelection.optJSONArray("pdtList");
													if(openSetList != null && openSetList.length() != 0) {
														if(opensSetId == 0) {
															// --- REQ.json 데이터중 DivisionId값이 유효하지 않음
															out.write(ResultCodes.makeErrorResult(302, "divisionId is invalid"));
															return;
														}
														
														// 그룹의 세부 상품정보 조회
														ArrayList<DPdtSet> dPdtSetList = new DbReqGetPdtChdList(context, -1, opensSetId, true, null).execute();
														if(dPdtSetList == null || dPdtSetList.size() == 0) {
															// ------ REQ.json 데이터중 DivisionId값이 유효하지 않음 -----
															out.write(ResultCodes.makeErrorResult(302, "divisionId is invalid"));
															return;
														}
														
														// -- 현재 선택한 그룹에 대한 선택 가능 총수량 조회
														long subOdrCnt = 0;
														for(DPdtSet pdtSetInfo : pdtCtgList) {
															if(pdtSetInfo.getChdPdtUid() == opensSetId) {
																subOdrCnt = pdtSetInfo.getChdPdtCnt();
															}
														}
														
														// --- REQ.json 에 도착한 현재 그룹 세부 선택 상품 수만큼 루프 수행 => 개별 하위 세부 상품정보 추출
														for (int k=0; k<openSetList.length(); k++) {
															JSONObject openSet = openSetList.optJSONObject(k);
															long pdtId = openSet.optLong("pdtUid", 0);
															int pdtCnt = openSet.optInt("pdtCnt", 0);
															if(pdtId == 0 || pdtCnt == 0) {
																// ------ REQ.json 에 도착한 상품 정보가 유효하지 않음(상품ID나 수량이 0인 경우) -------
																out.write(ResultCodes.makeErrorResult(302, "set pdt info is invalid"));
																return;
															}
															
															// -- 선택 상품이 그룹에 속하는지 확인
															boolean findSet = false;
															for(DPdtSet pdtSet : dPdtSetList) {
																if( pdtSet.getChdPdtUid() == pdtId ) {
																	// ---- 선택 가능 그룹 상품과 입력된 상품이 일치하는 경우
																	DOdr setOdr = DOdr.createOpenSetOdr(pdtSet, -1, -1, usrUid, pdtCnt * productCnt );
																	setOdr.setPdtUid(productId);
																	orderEx.addOdrSet(setOdr);
																	findSet		= true;
																	subOdrCnt	-= pdtCnt;		// 현재 수량만큼 감소시킴
																	break;
																}
															};
															
															if( findSet == false ) {
																// ------ REQ.json 에 도착한 상품 정보를 서버 데이터속에서 찾을수 없는 경우 -------
																out.write(ResultCodes.makeErrorResult(302, "set pdt info is invalid"));
																return;
															}
															
														}
														
														if(subOdrCnt != 0) {
															// 그룹에 속한 상품이 올바른 선택 수가 아닌 경우
															out.write(ResultCodes.makeErrorResult(302, "set pdt cnt is invalid"));
															return;
														}
														
													} else {
														// ------ DivisionId 하위에 도착된 상품 정보가 없거나 유효하지 않음 -----
														out.write(ResultCodes.makeErrorResult(302, "pdtList is null or empty"));
														return;
													}
												}
												
											}
											
										}
									} else if("8".equals(pdt.getPdtTp()) && (productWeight != null) && (productWeight > 0)) {
										// Step 3-3. 중량 단품인 경우 중량 반영
										orderEx.setPdtWt(productWeight);
										
										
									}

									// Step 4. 주문 세부 옵션 처리
									//  - 체크된 옵션메뉴 등에 대한 주문을 생성
									JSONArray optionList = reqOrderItem.optJSONArray("optionList");
									if(optionList != null) {
										for(int j=0; j<optionList.length(); j++) {
											JSONObject option = optionList.optJSONObject(j);
											Long optionPdtUid = option.optLong("pdtUid", 0);
											int optionCnt = option.optInt("pdtCnt", 0);
											DPdt optionPdt = new DbReqGetPdt(context, -1, optionPdtUid, null).execute();
											
											DOdr optOdr = DOdr.createOptionOdr(optionPdt, orderEx, -1, optionCnt, -1, usrUid);
											orderEx.addOdrOpt(optOdr);
										}
									}
									
									// Step 5. 요청된 상품 가격 반영
									orderEx.setPdtAmt(productPrice);
									
									// Step 6. 주문 등록
									orderEx.setSvcYn(false);
									orderEx.setPkgYn(isPackage);
									orderEx.setDcAmt(0);

									reqOrderList.add(orderEx);

								} // END > PDT ID
							} catch (Exception e) {
								// 1-6. 상품 정보로 서버에서 주문 생성 exception 발생한 경우
								e.printStackTrace();
								return;
							}
						} // END > odr list

						int costomerExitPsnCnt = 0;
						long time;
						long saveSaleUid;
						long time1;
						try {
							time = System.currentTimeMillis();
							saveSaleUid = (new DbReqSetOdrList(context, -1, -1, -1, reqOrderList, "PPMT", costomerExitPsnCnt, usrUid, cstMemo,0,0, null)).execute();
							time1 = System.currentTimeMillis();
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						long outTime = time1 - time;

						DSale saveTempSale = new DbReqGetSale(context, -1, saveSaleUid, null).execute();  // 임시로 생성된 주문의 매출
						
						// Step 8. 결제 처리
						String stlmtAt = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
						String stlmtTm = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
						DStlmt saveStlmt = new DbReqSetStlmtStart(context, -1, saveSaleUid, saveTempSale.getSaleAmt(), "CSH_STLMT", -1, 0, true, null).execute();
						new DbReqSetStlmtEnd(context, -1, saveStlmt.getStlmtUid(), saveStlmt.getStlmtMtdCd(), saveTempSale.getSaleAmt(), "", Integer.toString(-3), stlmtNum, stlmtAt, stlmtTm, "", "", "", "", "", "", "", false, -1, null).execute();
						(new DBReqsetRsv(context, -1, saveSaleUid, saveStlmt.getStlmtUid(), stlmtAt+stlmtTm, null)).execute();
						
						InterruptServiceConnector.requestAction(context, String.valueOf(saveSaleUid), InterruptMsgData.INTERRUPT_MSG_TYPE_PREORDER);

						try {
							out.write(ResultCodes.makeSuccessRsvOrder(ResultCodes.RESULT_OK, saveTempSale.getRcvOdrNum()));
						} catch (JSONException e) {
							// 결과 JSON 생성에 실패한 경우
							e.printStackTrace();
							return;
						}

					} else {
						out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "No post body."));
					}
				}
			}
				
		}
	}   
}
