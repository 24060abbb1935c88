package com.skt.myshop.commonui.manager;

import android.content.Context;

import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.BillPrintData;
import com.skt.myshop.commondevice.external.data.DeliveryData;
import com.skt.myshop.commondevice.external.data.DeliveryPrintData;
import com.skt.myshop.commondevice.external.data.KitchenPrintData;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;

public class PrintOrderListManager {
	private static PrintOrderListManager m_printOdrMgr = new PrintOrderListManager();
	private Context m_context = null;
	
	/**
	 * private 생성자.
	 */
	private PrintOrderListManager() {}
	
	/**
	 * PrintOrderListManager 객체 가져오기.
	 * @param context
	 * @return PrintOrderListManager 객체.
	 */
	public static PrintOrderListManager getInstance(Context context) {
		// The instance is shared, and each call replaces its context. Printing therefore uses the
		// context from the latest getInstance call.
		m_printOdrMgr.setContext(context);
		return m_printOdrMgr;
	}
	
	/**
	 * 컨텍스트 설정하기.
	 * @param context
	 */
	private void setContext(Context context) {
		this.m_context = context;
	}
	
	
	/**
	 * 요리상에 들어갈 추가주문를 계산해 리스트로 반환함
	 * @param origList 기존 주문 정보(이전 주문 + 새로 주문 정보들 포함한 정보)
	 * @param compareList 새로 주문한 정보(이전 주문 정보는 포함되지 않고 새로 주문한 정보들만 포함된)
	 * @return 추가된 주문 리스트
	 */
	public ArrayList<DOdr> getAddedKitchenOrderList( ArrayList<DOdr> origList, ArrayList<DOdr> compareList){
		boolean isFound = false;
		ArrayList<DOdr> addedOdrs = new ArrayList<DOdr>();
		for(DOdr odr1 : origList) {
			isFound = false;
			for(DOdr odr2 : compareList) {
				if(isEqualOrder(odr1, odr2)) {
					isFound = true;
					ArrayList<DOdr> options1 = odr1.getOdrOptList();
					ArrayList<DOdr> options2 = odr2.getOdrOptList();
					boolean bOpt1Empty = false;
					boolean bOpt2Empty = false;
					if(options1==null||options1.isEmpty()) {
						bOpt1Empty = true;
					}
					if(options2==null||options2.isEmpty()) {
						bOpt2Empty = true;
					}
					// A positive diff means the original side has more units than the compared
					// side. When the packaging flag matches, the clone is reduced by the compared
					// count, e.g. 5 vs 3 gives addPdtCnt(-3). When the flag differs, the whole
					// original count is emitted.
					int diff = odr1.getPdtCnt()-odr2.getPdtCnt();
					if( diff>=0 ) {//주문했던 수량과 같거나 많을 때
						if(bOpt1Empty&&bOpt2Empty) { //발주한 메뉴에 옵션이 둘다 없을때..
							DOdr temp = odr1.clone();
							if( diff>0) {
								if(odr1.isPkgYn()==odr2.isPkgYn()){
									temp.addPdtCnt(-odr2.getPdtCnt());
								}
								addedOdrs.add( temp );
							} else { //nDiff==0
								if(odr1.isPkgYn()!=odr2.isPkgYn()){
									addedOdrs.add( temp );
								}
							}
						} else if((bOpt1Empty&&!bOpt2Empty)||(!bOpt1Empty&&bOpt2Empty)) { //발주한 메뉴중 하나에만 옵션이 있을떄.
							addedOdrs.add(odr1.clone());
						} else {
							int nOpt1Cnt = options1.size();
							int nOpt2Cnt = options2.size();
							if( nOpt1Cnt == nOpt2Cnt) {
								//옵션 다 찾은 후에 같지가 않으면 그냥 새로 주문 내 주면 됨.
								boolean isOptionSameFind = false;
								for(DOdr opt1 : options1) {
									isOptionSameFind = false;
									for(DOdr opt2 : options2) {
										if(opt1.getPdtUid()==opt2.getPdtUid()) {
											isOptionSameFind = true;
											// Option counts are compared per unit of the main item
											// using integer division, e.g. 6 options on 3 mains
											// and 7 options on 3 mains both give 2. A main count
											// of 0 throws ArithmeticException here.
											int cnt1 = opt1.getPdtCnt()/odr1.getPdtCnt();
											int cnt2 = opt2.getPdtCnt()/odr2.getPdtCnt();
											if(cnt1!=cnt2) {
												isOptionSameFind = false;
												break;
											}
											
											break;
										}
									}
									if(!isOptionSameFind) {
										addedOdrs.add(odr1.clone());
										break;
									}
								}
								
								if(isOptionSameFind) {
									//수량 또 다 비교한 후 수량도 변한경우..
									//수량이 수정된 경우에도 주문 추가로 잡아주고 원래 주문은 취소로 큐로 잡아줘야 함
									DOdr temp = odr1.clone();
									if( diff>0) {
										if(odr1.isPkgYn()==odr2.isPkgYn()){
											temp.addPdtCnt(-odr2.getPdtCnt());
										}
										addedOdrs.add( temp );
									} else { //nDiff==0
										if(odr1.isPkgYn()!=odr2.isPkgYn()){
											addedOdrs.add( temp );
										}
									}
								}
								
							} else {
								addedOdrs.add(odr1.clone());
							}
						} 
					} else { //주문했던 수량보다 적을 때
						if((bOpt1Empty&&!bOpt2Empty)||(!bOpt1Empty&&bOpt2Empty)) { //발주한 메뉴중 하나에만 옵션이 있을떄.
							addedOdrs.add(odr1.clone());
						} else if( !bOpt1Empty && !bOpt2Empty ){ 
							for(DOdr opt1 : options1) {
								boolean isOptionSameFind = false;
								for(DOdr opt2 : options2) {
									if(opt1.getPdtUid()==opt2.getPdtUid()) {
										isOptionSameFind = true;
										int cnt1 = opt1.getPdtCnt()/odr1.getPdtCnt();
										int cnt2 = opt2.getPdtCnt()/odr2.getPdtCnt();
										if(cnt1!=cnt2) {
											isOptionSameFind = false;
										}
										
										break;
									}
								}
								if(!isOptionSameFind) {
									addedOdrs.add(odr1.clone());
									break;
								}
							}
						}
					}
					// Only the first order that matches on order, table and product is compared.
					// Later duplicates in compareList are ignored.
					break; //찾았으므로 이너루프에서 종료
				} // if(isEqualOrder(odr1, odr2)) {
			} // for(DOdr odr2 : compareList) {
			// No counterpart with the same order, table and product was found, so the whole line
			// is emitted.
			if(!isFound) {//없으면 새로 추가한 주문
				addedOdrs.add(odr1.clone());
			}
		}
		
		return addedOdrs;
	}
	
	/**
	 * 요리상에 취소되는 주문
	 * @param origList 기존 주문 정보(이전 주문 + 새로 주문 정보들 포함한 정보)
	 * @param compareList 새로 주문한 정보(이전 주문 정보는 포함되지 않고 새로 주문한 정보들만 포함된)
	 * @return 취소된 주문 리스트
	 */
	public ArrayList<DOdr> getCanceledKitchenOrderList(	ArrayList<DOdr> origList, ArrayList<DOdr> compareList){
		boolean isFound = false;
		ArrayList<DOdr> canceledOdrs = new ArrayList<DOdr>();
		
		for(DOdr odr1 : origList) {
			isFound = false;
			for(DOdr odr2 : compareList) {
				if(isEqualOrder(odr1, odr2)) {
					isFound = true;
					ArrayList<DOdr> options1 = odr1.getOdrOptList();
					ArrayList<DOdr> options2 = odr2.getOdrOptList();
					boolean bOpt1Empty = false;
					boolean bOpt2Empty = false;
					if(options1==null||options1.isEmpty()) {
						bOpt1Empty = true;
					}
					if(options2==null||options2.isEmpty()) {
						bOpt2Empty = true;
					}
					
					int diff = odr1.getPdtCnt()-odr2.getPdtCnt();
					if( diff>=0 ) {//주문했던 수량과 같거나 많을 때
						if(bOpt1Empty&&bOpt2Empty) { //발주한 메뉴에 옵션이 둘다 없을때..
							DOdr temp = odr1.clone();
							if( diff>0) {
								if(odr1.isPkgYn()==odr2.isPkgYn()){
									temp.addPdtCnt(-odr2.getPdtCnt());
								}
								canceledOdrs.add( temp );
							} else { //nDiff==0
								if(odr1.isPkgYn()!=odr2.isPkgYn()){
									canceledOdrs.add( temp );
								}
							}
						} else if((bOpt1Empty&&!bOpt2Empty)||(!bOpt1Empty&&bOpt2Empty)) { //발주한 메뉴중 하나에만 옵션이 있을떄.
							canceledOdrs.add(odr1.clone());
						} else {
							int nOpt1Cnt = options1.size();
							int nOpt2Cnt = options2.size();
							if( nOpt1Cnt == nOpt2Cnt) {
								//옵션 다 찾은 후에 같지가 않으면 그냥 새로 주문 내 주면 됨.
								boolean isOptionSameFind = false;
								for(DOdr opt1 : options1) {
									isOptionSameFind = false;
									for(DOdr opt2 : options2) {
										if(opt1.getPdtUid()==opt2.getPdtUid()) {
											isOptionSameFind = true;
											int cnt1 = opt1.getPdtCnt()/odr1.getPdtCnt();
											int cnt2 = opt2.getPdtCnt()/odr2.getPdtCnt();
											if(cnt1!=cnt2) {
												isOptionSameFind = false;
												break;
											}
											
											break;
										}
									}
									if(!isOptionSameFind) {
										canceledOdrs.add(odr1.clone());
										break;
									}
								}
								
								if(isOptionSameFind) {
									//수량 또 다 비교한 후 수량도 변한경우..
									//수량이 수정된 경우에도 주문 추가로 잡아주고 원래 주문은 취소로 큐로 잡아줘야 함
									DOdr temp = odr1.clone();
									if( diff>0) {
										if(odr1.isPkgYn()==odr2.isPkgYn()){
											temp.addPdtCnt(-odr2.getPdtCnt());
										}
										canceledOdrs.add( temp );
									} else { //nDiff==0
										if(odr1.isPkgYn()!=odr2.isPkgYn()){
											canceledOdrs.add( temp );
										}
									}
								}
								
							} else {
								// A different number of options counts as a different order, so
								// the whole original line is canceled.
								DOdr temp = odr1.clone();
								canceledOdrs.add(temp);
							}
						} 
					} else { //주문했던 수량보다 적을 때
						if(bOpt1Empty&&!bOpt2Empty ||
							!bOpt1Empty&&bOpt2Empty ) { //발주한 메뉴와 신규 메뉴에서 옵션이 다름..
							DOdr temp = odr1.clone();
							canceledOdrs.add( temp );
						} else if( !bOpt1Empty && !bOpt2Empty ){ 
							for(DOdr opt1 : options1) {
								boolean isOptionSameFind = false;
								for(DOdr opt2 : options2) {
									if(opt1.getPdtUid()==opt2.getPdtUid()) {
										isOptionSameFind = true;
										int cnt1 = opt1.getPdtCnt()/odr1.getPdtCnt();
										int cnt2 = opt2.getPdtCnt()/odr2.getPdtCnt();
										if(cnt1!=cnt2) {
											isOptionSameFind = false;
											break;
										}
										
										break;
									}
								}
								if(!isOptionSameFind) {
									canceledOdrs.add(odr1.clone());
									break;
								}
							}
						} else { //발주한 메뉴와 신규 메뉴의 옵션이 둘다 없음..
							if(odr1.isPkgYn()!=odr2.isPkgYn()){
								canceledOdrs.add(odr1.clone());
							}
						}
					}
					
					break;
				} // if(isEqualOrder(odr1, odr2)) {
			} // for(DOdr odr2 : compareList) {
			// A line present in origList but missing from compareList is canceled in full.
			if(!isFound) { // origList 에는 있지만 compareList 에 없는 주문
				canceledOdrs.add(odr1.clone());
			}
		}
		
		return canceledOdrs;
	}

	/**
	 * 두개의 주문 비교한 후 추가된 주문 / 삭제된 주문이 있으면 리턴.
	 * 
	 * @param isAdd 추가된 주문을 리턴할지 여부.
	 * @param arrOriginList 이전 주문 정보 리스트.
	 * @param arrCompareList 새로 발생된 증분 주문 정보 리스트.
	 * @return 추가 또는 삭제된 주문 정보 리스트.
	 */
	public ArrayList<DOdr> getCompareList(boolean isAdd, ArrayList<DOdr> arrOriginList, ArrayList<DOdr> arrCompareList) {
		ArrayList<DOdr> arrOrders = new ArrayList<DOdr>();
		ArrayList<DOdr> origList = arrOriginList;
		ArrayList<DOdr> compareList = arrCompareList;
		
		//삭제 주문 체킹 로직일 경우 체킹할 리스트를 변환함
		if (!isAdd) {
			origList = arrCompareList;
			compareList = arrOriginList;
		}
		
		boolean isFound = false;
		
		for (DOdr odr1 : origList) {
			isFound = false;

			for (DOdr odr2 : compareList) {				
				if (isEqualOrder(odr1, odr2)) {
					isFound = true;

					// 기존 주문과 신규 주문의 주문옵션(DOdr.getOdrOptList)을 체킹한다			
					ArrayList<DOdr> options1 = odr1.getOdrOptList();
					ArrayList<DOdr> options2 = odr2.getOdrOptList();
					
					boolean bOpt1Empty = false;
					boolean bOpt2Empty = false;
					
					if (options1 == null || options1.isEmpty()) {
						bOpt1Empty = true;
					}
					
					if (options2 == null || options2.isEmpty()) {
						bOpt2Empty = true;
					}
					
					// 기존 주문과 신규 주문 모두 주문옵션이 없는 경우
					if (bOpt1Empty && bOpt2Empty) {
						DOdr addOdr = checkPdtCntChange(odr1, odr2);
						
						if (addOdr != null) {
							arrOrders.add(addOdr);
						}
						
					// 기존 주문과 신규 주문 중 하나에만 주문옵션이 있는 경우
					} else if ((bOpt1Empty && !bOpt2Empty) || (!bOpt1Empty && bOpt2Empty)) {		
						arrOrders.add(odr1.clone());
						
					// 기존 주문과 신규 주문 모두 주문옵션이 있는 경우
					} else {
						int nOpt1Cnt = options1.size();
						int nOpt2Cnt = options2.size();

						if (nOpt1Cnt == nOpt2Cnt) {
							// 주문옵션 중 일치하지 않는 것이 있으면 주문을 결과값에 담는다
							boolean isOptionSameFind = false;
							
							for (DOdr opt1 : options1) {
								isOptionSameFind = false;
								
								for (DOdr opt2 : options2) {
									if (opt1.getPdtUid() == opt2.getPdtUid()) {
										isOptionSameFind = true;
										int cnt1 = opt1.getPdtCnt() / odr1.getPdtCnt();
										int cnt2 = opt2.getPdtCnt() / odr2.getPdtCnt();
										
										if (cnt1 != cnt2) {
											isOptionSameFind = false;
										}
										
										break;
									}
								}
								
								if (!isOptionSameFind) {
									arrOrders.add(odr1.clone());
									break;
								}
							}
							
							// The options matched per unit, so only the count, discount, service,
							// packaging and price can still differ.
							if (isOptionSameFind) {
								//수량 또 다 비교한 후 수량도 변한경우..
								//수량이 수정된 경우에도 주문 추가로 잡아주고 원래 주문은 취소(삭제)로 큐로 잡아줘야 함
								DOdr addOdr = checkPdtCntChange(odr1, odr2);
								
								if (addOdr != null) {
									arrOrders.add(addOdr);
								}
							}
						} else {
							arrOrders.add(odr1.clone());
						}

					}
					
					// Stops at the first matching order, so duplicates further on in compareList
					// are not compared.
					break;
				}
			}
			
			// No counterpart exists on the other side, so the whole line is returned.
			if (!isFound) {
				arrOrders.add(odr1.clone());
			}
		}
		
		return arrOrders;
	}
	
	/**
	 * 기존 주문과 신규 주문간의 수량 체크하는 로직.
	 * 
	 * @param orgOdr
	 * @param compOdr
	 * @return 변경이 없으면 null, 있으면 변경분 주문
	 */
	private DOdr checkPdtCntChange(DOdr orgOdr, DOdr compOdr) {
		// 수량 차이값을 계산한다
		int nDiff = orgOdr.getPdtCnt() - compOdr.getPdtCnt();
		
		DOdr temp = orgOdr.clone();
		
		// 기존 주문과 신규 주문의 할인 금액을 가져온다
		long dcAmt1 = orgOdr.getDcAmt();
		long dcAmt2 = compOdr.getDcAmt();

		// 결과 변수에 값을 대입한다
		if (nDiff > 0) {	// 기존 주문 수량이 비교 주문 수량보다 많은 경우
			if (dcAmt1 == 0 && dcAmt2 == 0 
					&& orgOdr.isSvcYn() == compOdr.isSvcYn()
					&& orgOdr.isPkgYn() == compOdr.isPkgYn()
					&& orgOdr.getPdtAmt() == compOdr.getPdtAmt()) {	// 기존 주문과 신규 주문간의 할인이 없고 서비스 여부, 포장 여부, 가격이 동일할 경우
				temp.addPdtCnt(-compOdr.getPdtCnt());
			}
			
		} else if( nDiff >= 0 || dcAmt1 == dcAmt2) {
			if (dcAmt1 == dcAmt2 
					&& (nDiff >= 0 || dcAmt1 == 0 || dcAmt2 == 0)
					&& temp.isSvcYn() == compOdr.isSvcYn()
					&& temp.isPkgYn() == compOdr.isPkgYn()
					&& temp.getPdtAmt() == compOdr.getPdtAmt()) { // 할인을 안했거나 같고 서비스 여부와 포장 여부, 가격이 같을 경우 추가된 주문이 없다
				
				temp = null;
			}

		}
		
		return temp;
	}
	
	/**
	 * 두개의 주문이 동일 메뉴, 동일 가격. 간단 동일 주문으로 판단되는 경우 체킹.
	 * (단 주문갯수, 할인등 다 비교는 안함)
	 * @param odr1
	 * @param odr2
	 * @return
	 */
	private boolean isEqualOrder(DOdr odr1, DOdr odr2) {
		// Orders match on order uid, table uid, product uid and an equal number of set components.
		// Counts, options and discounts are not compared here. Both set lists must be non-null.
		boolean result = false;
		if (odr1.getOdrUid() == odr2.getOdrUid()
				&& odr1.getTblUid() == odr2.getTblUid()
				&& odr1.getPdtUid() == odr2.getPdtUid()) {
			if (odr1.getOdrSetList().size() == odr2.getOdrSetList().size()) {
				//세트 구성품 개수가 같으면 결과를 true 로 변경.
				result = true; 
				for (DOdr set1 : odr1.getOdrSetList()) {
					result = false;
					for (DOdr set2 : odr2.getOdrSetList()) {
						if (set1.getOdrUid() == set2.getOdrUid()) {
							result = true;
							break;
						} 
					}
					
					if (!result) {
						break;
					}
				}
			}
		}
				
		return result;
	}
	
	/**
	 * 신규 주문과 취소 주문 리스트를 비교해 동일한 주문인지 판단하는 로직(신규/취소 주문에 대한 내부 동일 메뉴 삭제하는 로직).
	 * 만약 동일한 주문인 경우 주문/취소 리스트를 구축하지 않고 프린터 출력을 제외한다.
	 * @param addOrderList
	 * @param cancelOrderList
	 * @return
	 */
	public static boolean isSameOrderList(ArrayList<DOdr> addOrderList, ArrayList<DOdr> cancelOrderList) {
		// Both lists null counts as the same and gives true; exactly one null gives false. Matched
		// pairs are removed from the caller's lists, so whatever is printed after this call holds
		// only the unmatched entries.
		boolean result = true;
		
		if (addOrderList != null || cancelOrderList != null) {
			if (addOrderList == null && cancelOrderList != null) {
				result = false;
				
			} else if (addOrderList != null && cancelOrderList == null) {
				result = false;
				
			} else {
				int nAddCount = addOrderList.size() - 1;
				int nCnclCount = cancelOrderList.size() - 1;
				
				// Both loops run from the end so that remove(i) and remove(j) never shift an index
				// still to be visited. nCnclCount is lowered by one after each removal to stay
				// inside the shrunken cancel list.
				for (int i = nAddCount; i >= 0; i--) {
					DOdr addOdr = addOrderList.get(i);
					
					for (int j = nCnclCount; j >= 0; j--) {
						DOdr cnclOdr = cancelOrderList.get(j);
						
						boolean isSame = isSameOrder(true, addOdr, cnclOdr);
						
						if (isSame) {
							// 동일한 주문은 양쪽 리스트에서 제거한다
							cancelOrderList.remove(j);
							nCnclCount--;
							
							addOrderList.remove(i);
							
							break;
						}
					}
				}
				
				if (addOrderList.size() != 0 || cancelOrderList.size() != 0) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 신규 주문과 취소 주문 리스트를 비교해 동일한 주문인지 판단하는 로직(신규/취소 주문에 대한 내부 동일 메뉴 삭제하는 로직).
	 * 만약 동일한 주문인 경우 주문/취소 리스트를 구축하지 않고 프린터 출력을 제외한다.
	 * @param isKitchenOrder 주방 출력 주문 여부.
	 * @param addOrderList
	 * @param cancelOrderList
	 * @return
	 */
	public static boolean isSameOrderList(boolean isKitchenOrder, ArrayList<DOdr> addOrderList, ArrayList<DOdr> cancelOrderList) {
		// Same as the two-list version, but isKitchenOrder picks how strictly isSameOrder compares
		// the paired entries. This call also prunes matched pairs from both lists in place.
		boolean result = true;
		
		if (addOrderList != null || cancelOrderList != null) {
			if (addOrderList == null && cancelOrderList != null) {
				result = false;
				
			} else if (addOrderList != null && cancelOrderList == null) {
				result = false;
				
			} else {
				int nAddCount = addOrderList.size() - 1;
				int nCnclCount = cancelOrderList.size() - 1;
				
				for (int i = nAddCount; i >= 0; i--) {
					DOdr addOdr = addOrderList.get(i);
					
					for (int j = nCnclCount; j >= 0; j--) {
						DOdr cnclOdr = cancelOrderList.get(j);
						
						boolean isSame = isSameOrder(isKitchenOrder, addOdr, cnclOdr);
						
						if (isSame) {
							// 동일한 주문은 양쪽 리스트에서 제거한다
							cancelOrderList.remove(j);
							nCnclCount--;
							
							addOrderList.remove(i);
							
							break;
						}
					}
				}
				
				if (addOrderList.size() != 0 || cancelOrderList.size() != 0) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 두개의 주문이 비교하여 동일하면 true, 동일하지 않으면 false를 반환한다.
	 * @param isKitchenOrder 주방 출력 주문 여부.
	 * @param addOrder  신규 주문.
	 * @param cancelOrder 취소 주문.
	 * @return
	 */
	private static boolean isSameOrder(boolean isKitchenOrder, DOdr addOrder, DOdr cancelOrder) {
		boolean result = false;

		// Counts are compared by absolute value, so an add of 2 matches a cancel stored as -2 or
		// 2. Table, product, price and addition amount must all be equal first.
		if (addOrder.getTblUid() == cancelOrder.getTblUid() 
				&& addOrder.getPdtUid() == cancelOrder.getPdtUid()									
				&& (Math.abs(addOrder.getPdtCnt()) == Math.abs(cancelOrder.getPdtCnt()))
				&& addOrder.getPdtAmt() == cancelOrder.getPdtAmt()
				&& addOrder.getAddtnAmt() == cancelOrder.getAddtnAmt()
				) {
			//포장과 서비스 유무, 할인 유무등 메뉴의 부가 정보를 비교한다
			// 주방 출력 주문일 경우 포장 여부만 비교한다.
			if (!isKitchenOrder) {
				if (addOrder.isPkgYn() != cancelOrder.isPkgYn()) {
					return false;
				}
	
				if (addOrder.isSvcYn() != cancelOrder.isSvcYn()) {
					return false;
				}
	
				if (addOrder.getDcAmt() != cancelOrder.getDcAmt()) {
					return false;
				}
				
			} else {
				// 주방 출력 주문일 경우 포장 여부만 비교한다.
				if (addOrder.isPkgYn() != cancelOrder.isPkgYn()) {
					return false;
				}
			}
			
			//세트 구성품 개수가 같은지 비교함 
			if (addOrder.getOdrSetList().size() == cancelOrder.getOdrSetList().size()
					&& addOrder.getOdrOptList().size() == cancelOrder.getOdrOptList().size()) {
				if (addOrder.getOdrSetList().size() == cancelOrder.getOdrSetList().size()) {
					//신규주문의 세트구성품 개수와 기존 주문에 있는 주문의 세트구성품 개수가 같은지 비교함 				
					ArrayList<DOdr> addSetOdrList = addOrder.getOdrSetList();
					ArrayList<DOdr> cancelSetOdrList = cancelOrder.getOdrSetList();
					boolean isFind = false;
									
					for (DOdr set : addSetOdrList) {
						isFind = false;
						DPdt addPdt = set.getPdt();
						
						// Any set component without a product makes the orders unequal, on either
						// side.
						if (addPdt == null)	return false;
						
						for (DOdr cancelSet : cancelSetOdrList) {
							DPdt cnclPdt = cancelSet.getPdt();
							
							if (cnclPdt == null) return false;
							
							if (addPdt.getPdtUid() == cnclPdt.getPdtUid() 
									&& Math.abs(set.getPdtCnt()) == Math.abs(cancelSet.getPdtCnt())) {
									isFind = true;
									break;
							} 
						}
						
						// 신규 주문 세트 메뉴 개수만큼 취소 주문 세트 메뉴 개수들 중 없다면 같지 않은 주문임...
						if (!isFind) return false;
					}
				}
				
				//신규주문과 기존주문의 선택된 메뉴 옵션들 비교함.	
				if (addOrder.getOdrOptList().size() == cancelOrder.getOdrOptList().size()
						&& !addOrder.getOdrOptList().isEmpty() && !cancelOrder.getOdrOptList().isEmpty()) {

					ArrayList<DOdr> addOptOdrList = addOrder.getOdrOptList();
					ArrayList<DOdr> cancelOptOdrList = cancelOrder.getOdrOptList();
					boolean isFind = false;
									
					for (DOdr opt : addOptOdrList) {
						isFind = false;
						DPdt addPdt = opt.getPdt();
						
						if (addPdt == null)	return false;
						
						for (DOdr cancelOpt : cancelOptOdrList) {
							DPdt cnclPdt = cancelOpt.getPdt();
							
							if (cnclPdt == null) return false;
							
							if (addPdt.getPdtUid() == cnclPdt.getPdtUid() 
									&& Math.abs(opt.getPdtCnt()) == Math.abs(cancelOpt.getPdtCnt())) {
								isFind = true;
								break;
							} 
						}
						
						// 신규 주문 선택 옵션 개수만큼 취소 주문 선택 옵션 개수들 중 없다면 같지 않은 주문임...
						if (!isFind) return false;
					}
				}
				
				// 추가 주문과 취소 주문이 비교한 것이 동일할 경우 결과를 true로 반환
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * 요리상 프린터 출력.
	 * @param isNew
	 * @param strTableName
	 * @param allOrder
	 * @param addOrder
	 * @param cancelOrder
	 * @param strMemo
	 * @param cstCnt
	 * @param lSaleUid
	 * @param nRsvOdrNum
	 */
	public void printKitchenOrderList(boolean isNew, String strTableName,
			ArrayList<DOdr> allOrder, ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder,
			String strMemo, int cstCnt, long lSaleUid, int nRsvOdrNum) {

		// 출력시 출력시간으로 표시
		String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD); // 날짜
		String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS); // 시간
				
		String strOrderDayTime = Utility.parseDateNTimeS(ymd + hms);	

		// New orders always print. A changed order prints only when an unmatched add or cancel
		// remains.
		if (isNew) {
			KitchenPrintData kitchenPrintData = getKitchenData("ORDER_NEW", strTableName, strOrderDayTime, strMemo, allOrder, addOrder, cancelOrder, false, cstCnt);
			// Table kitchen slips pass the sale uid and reserve order number, while delivery slips
			// use the overload without them.
			ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData, lSaleUid, nRsvOdrNum);

		} else {
			//동일 주문 체킹하여 신규 주문과 취소 주문이 모두 동일 주문이면 프린터 출력하지 않는다
			if (!isSameOrderList(addOrder, cancelOrder)) {
				KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_ADD", strTableName, strOrderDayTime, strMemo, allOrder, addOrder, cancelOrder, false, cstCnt);					
				// 수정 주문 출력에 대해 테이블 영업ID, 차수를 추가한다
				ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData, lSaleUid, nRsvOdrNum);
			}
		}
	}
	
	/**
	 * 계산서 프린터 출력.
	 * @param isNew
	 * @param strTableName
	 * @param origOrder
	 * @param allOrder
	 * @param addOrder
	 * @param cancelOrder
	 * @param strTblUsrNm
	 */
	public void printCustomerOrderList(boolean isNew, String strTableName,
			ArrayList<DOdr> origOrder, ArrayList<DOdr> allOrder, ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder, String strTblUsrNm) {

		// isCalcPrintAddOdr selects printing only the added orders or the whole table on a bill
		// after changes.
		DStorePosCfg storePosCfg = DStorePosCfg.getInstance(m_context);
		// 계산서 출력 설정 ( 전체 / 추가건)
		boolean isCalcPrintAddOdr = storePosCfg.isCalcPrintAddOdr();

		// 출력시 출력시간으로 표시
		String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD); // 날짜
		String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS); // 시간
		
		String strOrderDayTime = Utility.parseDateNTimeS(ymd + hms);	

		if (isNew) {
			BillPrintData billPrintData = getBillPrintData("ORDER_NEW", strTableName, strOrderDayTime, strTblUsrNm, allOrder, addOrder, cancelOrder);
			ExternalDeviceManager.getInstance(m_context).printBill(billPrintData);
		} else {
			// 추가주문과 삭제주문이 동일할 경우 출력하지 않는다
			if (!isSameOrderList(false, addOrder, cancelOrder)) {
				if (isCalcPrintAddOdr) { // 추가건만 출력
					// With no earlier orders there is nothing to show the additions against, so
					// the additions are printed as a new order.
					if (origOrder != null && origOrder.size() > 0) {	 // 기존주문 존재함
						BillPrintData billPrintData = getBillPrintData("ORDER_TABLE_ADD", strTableName, strOrderDayTime, strTblUsrNm, origOrder, addOrder, cancelOrder);
						ExternalDeviceManager.getInstance(m_context).printBill(billPrintData);
					} else { // 기존 주문이 없으면 추가 주문을 신규 주문으로 출력
						BillPrintData billPrintData = getBillPrintData("ORDER_NEW", strTableName, strOrderDayTime, strTblUsrNm, addOrder, null, null);
						ExternalDeviceManager.getInstance(m_context).printBill(billPrintData);							
					}
				} else { // 전체 출력
					BillPrintData billPrintData = getBillPrintData("ORDER_TABLE_ADD", strTableName, strOrderDayTime, strTblUsrNm, allOrder, null, null);
					ExternalDeviceManager.getInstance(m_context).printBill(billPrintData);
				}				
			}
		}
	}

	/**
	 * 배달 요리상 프린터 출력.
	 * @param isNew
	 * @param strReceiptNum
	 * @param allOrder
	 * @param addOrder
	 * @param cancelOrder
	 * @param strMemo
	 */
	public void printDeliveryKitchenOrderList(boolean isNew, String strReceiptNum,
			ArrayList<DOdr> allOrder, ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder,
			String strMemo) {

		// 출력시 출력시간으로 표시
		String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD); // 날짜
		String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS); // 시간
		
		String strOrderDayTime = Utility.parseDateNTimeS(ymd + hms);	
				
		if (isNew) {
			// Delivery kitchen slips use a customer count of 0 and the delivery flag.
			KitchenPrintData kitchenPrintData = getKitchenData("ORDER_NEW", strReceiptNum, strOrderDayTime, strMemo,allOrder, addOrder, cancelOrder, true, 0);			
			ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData);
		} else {
			//동일 주문 체킹하여 신규 주문과 취소 주문이 모두 동일 주문이면 프린터 출력하지 않는다
			if (!isSameOrderList(addOrder, cancelOrder)) {
				KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_ADD", strReceiptNum, strOrderDayTime, strMemo, allOrder, addOrder, cancelOrder, true, 0);
				ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData);
			}
		}
	}

	/**
	 * 배달 계산서 프린터 출력.
	 * @param isNew
	 * @param strReceiptNum
	 * @param origOrder
	 * @param allOrder
	 * @param addedOrder
	 * @param canceledOrder
	 * @param strDeliveryMemo
	 * @param deliveryData
	 */
	public void printDeliveryCustomerOrderList(boolean isNew, String strReceiptNum,
			ArrayList<DOdr> origOrder, ArrayList<DOdr> allOrder, ArrayList<DOdr> addedOrder,
			ArrayList<DOdr> canceledOrder, String strDeliveryMemo, DeliveryData deliveryData) {
		
		// 출력시 출력시간으로 표시
		String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD); // 날짜
		String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS); // 시간
		
		String strOrderDayTime = Utility.parseDateNTimeS(ymd + hms);	

		if (isNew) {
			DeliveryPrintData deliveryPrintdata = getDeliveryPrintData("ORDER_NEW", strReceiptNum, strOrderDayTime, strDeliveryMemo, deliveryData, allOrder, null, null);
			ExternalDeviceManager.getInstance(m_context).printBillDelivery(deliveryPrintdata);	
		} else {		
			//동일 주문 체킹하여 신규 주문과 취소 주문이 모두 동일 주문이면 프린터 출력하지 않는다
			if (!isSameOrderList(false, addedOrder, canceledOrder)) {
				DeliveryPrintData deliveryPrintdata = getDeliveryPrintData("ORDER_TABLE_ADD", strReceiptNum, strOrderDayTime, strDeliveryMemo, deliveryData, allOrder, addedOrder, canceledOrder);
				ExternalDeviceManager.getInstance(m_context).printBillDelivery(deliveryPrintdata);	
			}
		}
	}	
	
	/**
	 * 요리상 다시 출력.
	 * @param allOrder
	 * @param strTableName
	 * @param strOrderDayTime
	 * @param strMemo
	 * @param cstCnt
	 * @param lSaleUid
	 * @param nRsvOdrNum
	 */
	public void printAgainKitchenOrderList(ArrayList<DOdr> allOrder, String strTableName, String strOrderDayTime, String strMemo, int cstCnt, long lSaleUid, int nRsvOdrNum) {
		// Reprints send the whole order list with no add or cancel lists and are flagged as
		// reprints.
		KitchenPrintData kitchenPrintData = getKitchenData("ORDER_RE_SEND", strTableName, strOrderDayTime, strMemo, allOrder, null, null, false, cstCnt, true);
		ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData, lSaleUid, nRsvOdrNum);
	}
	
	/**
	 * 배달 요리상 다시 출력.
	 * @param strReceiptNum
	 * @param allOrder
	 * @param strOrderDayTime
	 * @param strMemo
	 */
	public void printAgainDeliveryitchenOrderList(String strReceiptNum, ArrayList<DOdr> allOrder,String strOrderDayTime, String strMemo) {
		KitchenPrintData kitchenPrintData = getKitchenData("ORDER_RE_SEND", strReceiptNum, strOrderDayTime, strMemo, allOrder, null, null, true, 0, true);
		ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData);
	}
	
	/**
	 * 계산서 다시 출력.
	 * @param orderList
	 * @param strTableName
	 * @param strOrderDayTime
	 * @param strTblUsrNm
	 */
	public void printAgainCustomerOrderList(ArrayList<DOdr> orderList, String strTableName, String strOrderDayTime, String strTblUsrNm) {
		BillPrintData billPrintData = getBillPrintData("ORDER_RE_SEND", strTableName, strOrderDayTime, strTblUsrNm, orderList, null, null, true);
		ExternalDeviceManager.getInstance(m_context).printBill(billPrintData);
	}
	
	/**
	 * 계산서 다시 출력. 배달.
	 * @param strReceiptNum
	 * @param strDate
	 * @param orderList
	 * @param deliveryData
	 * @param strDeliveryMemo
	 */
	public void printAgainDeliveryCustomerOrderList(String strReceiptNum, String strDate, ArrayList<DOdr> orderList, DeliveryData deliveryData, String strDeliveryMemo) {
		DeliveryPrintData deliveryPrintdata = getDeliveryPrintData("ORDER_RE_SEND", strReceiptNum, strDate, strDeliveryMemo, deliveryData, orderList, null, null, true);
		ExternalDeviceManager.getInstance(m_context).printBillDelivery(deliveryPrintdata);
	}

	/**
	 * 테이블 변경 메시지에서 주방상 프린터.
	 * @param strTableName
	 * @param strOrderDayTime
	 * @param allOrder
	 * @param addOrder
	 * @param strMemo
	 * @param cstCnt
	 */
	public void printOrderTableShareKitchen(String strTableName,    //테이블명
			String strOrderDayTime, 
			ArrayList<DOdr> allOrder, 
			ArrayList<DOdr> addOrder,
			String strMemo,         //주문 메모
			int cstCnt              //고객 수
			) {
		
		// 테이블 변경 시 주방상 출력 여부
		boolean isPrinting = DStorePos.getInstance(m_context).isTblChgKchnPrintYn();
		ArrayList<DOdr> mergeOrder;

		if(isPrinting){
			// 추가건 출력 설정이면 기존의 Odr과 신규로 추가된 Odr을 하나의 리스트에 담아서 프린트 하도록 처리
			// odr <= sidemenu >> <= option 으로 구조가 되어 있기 때문에 각 단계별 merge 수행
			DStorePosCfg storePosCfg = DStorePosCfg.getInstance(m_context);
			boolean isOdrPrintAddOdr = storePosCfg.isOdrPrintAddOdr();
			
			// With this setting on, the additions are merged into the existing lines and printed
			// as one list. Otherwise they are passed as a separate add list.
			if (isOdrPrintAddOdr) {
				mergeOrder = mergeOrderList(allOrder, addOrder);
				KitchenPrintData kitchenPrintData =	getKitchenData("ORDER_TABLE_SHARE", strTableName, strOrderDayTime, strMemo, mergeOrder, null, null, false, cstCnt);		
				ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData);
				
			} else {
				KitchenPrintData kitchenPrintData =	getKitchenData("ORDER_TABLE_SHARE", strTableName, strOrderDayTime, strMemo, allOrder, addOrder, null, false, cstCnt);		
				ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData);
			}
		}
	}
	
	/**
	 * 테이블 변경 메시지에서 계산서 프린터.
	 * @param strTableName
	 * @param strOrderDayTime
	 * @param alOrder
	 * @param addOrder
	 * @param strCustom
	 * @param strTblUsrNm
	 */
	public void printOrderTableShareCustomer(String strTableName,  //테이블명
			String strOrderDayTime,                                //주문시간
			ArrayList<DOdr> alOrder, 
			ArrayList<DOdr> addOrder,
			String strCustom,                                      //고객 수
			String strTblUsrNm     //테이블 사용자.
			) {
		
		BillPrintData billPrintData = getBillPrintData("ORDER_TABLE_SHARE", strTableName, strOrderDayTime, strTblUsrNm, alOrder, addOrder, null);
		ExternalDeviceManager.getInstance(m_context).printBill(billPrintData);
	}
	
	/**
	 * 테이블 이동 메시지에서 주방상 프린터.
	 * @param strTableName
	 * @param strOrderDayTime
	 * @param alOrder
	 * @param strMemo
	 * @param cstCnt
	 */
	public void printOrderTableMoveKitchen(String strTableName,  //테이블명
			String strOrderDayTime,                                //주문날짜시각
			ArrayList<DOdr> alOrder, 
			String strMemo,								//주문 메모  
			int cstCnt                                     //고객 수	
			) {
				
		KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_MOVE", strTableName, strOrderDayTime, strMemo, alOrder, null, null, false, cstCnt);
		ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData);
	}

	
	/**
	 * 테이블 이동 메시지에서 계산서 프린터.
	 * @param strTableName
	 * @param strOrderDayTime
	 * @param alOrder
	 * @param strTblUsrNm
	 */
	public void printOrderTableMoveCustomer(String strTableName,  //테이블명
			String strOrderDayTime,                                //주문날짜시각
			ArrayList<DOdr> alOrder, 
			String strTblUsrNm 
			) {
		
		BillPrintData billPrintData = getBillPrintData("ORDER_TABLE_MOVE", strTableName, strOrderDayTime, strTblUsrNm, alOrder, null, null);
		ExternalDeviceManager.getInstance(m_context).printBill(billPrintData);
	}
	
	/**
	 * 테이블 취소 호출 프린터.
	 * @param strTableName
	 * @param strOrderDayTime
	 * @param orderList
	 * @param strMemo
	 * @param cstCnt
	 */
	public void printCancelKitchenOrderList(String strTableName,  
			String strOrderDayTime, 
			ArrayList<DOdr> orderList, 
			String strMemo,          //주문메모 
			int cstCnt               //고객수 
			) {
		
		KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_CANCEL", strTableName, strOrderDayTime, strMemo, orderList, null, null, false, cstCnt);
		ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData);
	}
	
	/**
	 * 테이블 취소 호출 프린터(배달).
	 * @param strTableName
	 * @param strOrderDayTime
	 * @param orderList
	 */
	public void printCancelDeliveryKitchenOrderList(String strTableName, String strOrderDayTime, ArrayList<DOdr> orderList) {
		
		// Delivery cancel slips carry an empty memo and a customer count of 0.
		KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_CANCEL", strTableName, strOrderDayTime, "", orderList, null, null, true, 0);
		ExternalDeviceManager.getInstance(m_context).printKitchen(kitchenPrintData);
	}
	
	/**
	 * Clones every original entry so setPdtCnt below never changes the caller's oriOrder objects.
	 * Entries from newOdrs with no match are appended as they are, so they stay shared with
	 * newOdrs.
	 */
	public ArrayList<DOdr> mergeOrderList(ArrayList<DOdr> oriOrder, ArrayList<DOdr> newOdrs) {
		
		ArrayList<DOdr> mergeOrder = new ArrayList<DOdr>();
        for(DOdr odr: oriOrder){
        	mergeOrder.add(odr.clone());
        }
		
		int oriSize;
		int newSize = newOdrs.size();

		for(int i = 0; i < newSize; i++) {
    		DOdr newOdr = newOdrs.get(i);
    		// oriSize is read again on each pass, so a new entry appended earlier can absorb a
    		// later new entry with the same product, sale amount and sub-menus.
    		oriSize = mergeOrder.size();
    		int j;
    		for(j = 0; j < oriSize; j++) {
    			DOdr odr = mergeOrder.get(j);
    			// 동일한 주메뉴 판별을 위해서는 두가지 조건 isSameSubMenus 추가 필요
   				// - pdtUid가 같더라도 금액이나 옵션, 세트 구성이 다를 수 있음
   				if (odr.getPdtUid() == newOdr.getPdtUid() 
   						&& odr.getSaleAmt() == newOdr.getSaleAmt()
   						&& hasSameSubMenus(odr.getOdrOptList(), newOdr.getOdrOptList()) //추가옵션메뉴 
   						&& hasSameSubMenus(odr.getOdrSetList(), newOdr.getOdrSetList()) //세트구성메뉴 
   						 ) {
   					isSameSubMenus(odr.getOdrOptList(), newOdr.getOdrOptList());
   					isSameSubMenus(odr.getOdrSetList(), newOdr.getOdrSetList());
   					odr.setPdtCnt(odr.getPdtCnt() + newOdr.getPdtCnt());
   					break;
   				}
   			}
    		
   			// j reaches oriSize only when the inner loop found no match.
   			if( j == oriSize) {
   				mergeOrder.add(newOdr);
   			}
			
		}
		
		return mergeOrder;
	}
	 
	/**
	 * Two null lists match, and exactly one null list does not. Each pre entry must have a new
	 * entry with the same product uid. Only when every pre entry matches is the matching new
	 * count added into each pre entry. Entries present only in newOdrs are not checked.
	 */
	public boolean isSameSubMenus(ArrayList<DOdr> preOdrs, ArrayList<DOdr> newOdrs) {
		boolean result = true;
				
		if(preOdrs == null && newOdrs == null ) {
			return result;
		} else if( (preOdrs == null && newOdrs != null)||(preOdrs != null && newOdrs == null) ) {
			return false;
		}
				
		int oriSize = preOdrs.size();
		int newSize = newOdrs.size();
		for(int i = 0; i < oriSize; i++) {
			DOdr ori = preOdrs.get(i);
			boolean isExist = false;
			for(int j = 0; j < newSize; j++) {
				DOdr newOdr = newOdrs.get(j);
				if(ori.getPdtUid() == newOdr.getPdtUid()) {
					isExist = true;
					break;
				}
			}
			if(!isExist) {
				return false;
			}
		}
		
		for(int i = 0; i < oriSize; i++) {
			DOdr ori = preOdrs.get(i);
			for(int j = 0; j < newSize; j++) {
				DOdr newOdr = newOdrs.get(j);
				if(ori.getPdtUid() == newOdr.getPdtUid()) {
					ori.setPdtCnt(ori.getPdtCnt() + newOdr.getPdtCnt());
					break;
				}
			}
		}
		
		return result;
	}

	private boolean hasSameSubMenus(ArrayList<DOdr> preOdrs, ArrayList<DOdr> newOdrs) {
		if(preOdrs == null || newOdrs == null) {
			return preOdrs == newOdrs;
		}
		for(DOdr ori : preOdrs) {
			boolean isExist = false;
			for(DOdr newOdr : newOdrs) {
				if(ori.getPdtUid() == newOdr.getPdtUid()) {
					isExist = true;
					break;
				}
			}
			if(!isExist) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 요리상 프린트 데이터를 구축한다.
	 * 
	 * @param printType 출력 타입(ORDER_NEW, ORDER_TABLE_ADD 등).
	 * @param strTitle 출력될 문서의 타이틀.
	 * @param OrderTime 출력 시간.
	 * @param strMemo 출력될 문서의 주문 메모.
	 * @param allOrder 신규/수정/재출력하는 경우 아직 주문한 모든 메뉴에 대한 리스트(신규/재출력의 경우는 신규 주문에 대한 정보이며 수정의 경우 이전 주문 시 주문한 정보 + 신규 주문에 대한 정보).
	 * @param addOrder 수정 시 이전에 출력한 각각의 증분의 주문 리스트(신규/재출력의 경우 null).
	 * @param cancelOrder 수정 시 이전에 출력한 각각의 중부의 취소 리스트(신규/재출력의 경우 null).
	 * @param isDelivery 배달 주문 여부.
	 * @param cstCnt 손님 수.
	 * @return
	 */
	private KitchenPrintData getKitchenData(String printType, String strTitle,
			String OrderTime, String strMemo, ArrayList<DOdr> allOrder,
			ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder, boolean isDelivery,
			int cstCnt) {
		
		// Non-reprint default, so the slip is not marked as a reprint.
		return getKitchenData(printType, strTitle, OrderTime, strMemo, allOrder,
				addOrder, cancelOrder, isDelivery, cstCnt, false);
	}
	
	/**
	 * 요리상 프린트 데이터를 구축한다.
	 * 
	 * @param printType 출력 타입(ORDER_NEW, ORDER_TABLE_ADD 등).
	 * @param strTitle 출력될 문서의 타이틀.
	 * @param OrderTime 출력 시간.
	 * @param strMemo 출력될 문서의 주문 메모.
	 * @param allOrder 신규/수정/재출력하는 경우 아직 주문한 모든 메뉴에 대한 리스트(신규/재출력의 경우는 신규 주문에 대한 정보이며 수정의 경우 이전 주문 시 주문한 정보 + 신규 주문에 대한 정보).
	 * @param addOrder 수정 시 이전에 출력한 각각의 증분의 주문 리스트(신규/재출력의 경우 null).
	 * @param cancelOrder 수정 시 이전에 출력한 각각의 중부의 취소 리스트(신규/재출력의 경우 null).
	 * @param isDelivery 배달 주문 여부.
	 * @param cstCnt 손님 수.
	 * @param isRePrint 재출력 주문 여부.
	 * @return
	 */
	private KitchenPrintData getKitchenData(String printType, String strTitle,
			String OrderTime, String strMemo, ArrayList<DOdr> allOrder,
			ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder, boolean isDelivery,
			int cstCnt, boolean isRePrint) {
		KitchenPrintData kitchenPrintData = new KitchenPrintData();
		kitchenPrintData.setPrintType(printType);
		kitchenPrintData.setTitle(strTitle);
		kitchenPrintData.setDate(OrderTime);
		kitchenPrintData.setMemo(strMemo);
		// The lists are handed over as they are, so changes made to them after this call also show
		// in the print data.
		kitchenPrintData.setAlOrderList(allOrder);
		kitchenPrintData.setAddOrderList(addOrder);
		kitchenPrintData.setCancelOrderList(cancelOrder);
		kitchenPrintData.setDelivery(isDelivery);
		kitchenPrintData.setReprint(isRePrint);
		kitchenPrintData.setCstCnt(cstCnt);
		return kitchenPrintData;
	}
	
	/**
	 * 계산서 프린트 데이터를 구축한다.
	 * 
	 * @param printType 출력 타입(ORDER_NEW, ORDER_TABLE_ADD 등).
	 * @param strTitle 출력될 문서의 타이틀.
	 * @param OrderTime 출력 시간.
	 * @param strTableUse 테이블 사용자.
	 * @param allOrder 신규/수정/재출력하는 경우 아직 주문한 모든 메뉴에 대한 리스트(신규/재출력의 경우는 신규 주문에 대한 정보이며 수정의 경우 이전 주문 시 주문한 정보 + 신규 주문에 대한 정보).
	 * @param addOrder 수정 시 이전에 출력한 각각의 증분의 주문 리스트(신규/재출력의 경우 null).
	 * @param cancelOrder 수정 시 이전에 출력한 각각의 중부의 취소 리스트(신규/재출력의 경우 null).
	 * @return
	 */
	private BillPrintData getBillPrintData(String printType, String strTitle,
			String OrderTime, String strTableUse, ArrayList<DOdr> allOrder,
			ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder) {

		// Non-reprint default. Reprints go through the overload with isReprint set.
		return getBillPrintData(printType, strTitle, OrderTime, strTableUse, allOrder,
				addOrder, cancelOrder, false);
	}

	/**
	 * 계산서 프린트 데이터를 구축한다.
	 * 
	 * @param printType 출력 타입(ORDER_NEW, ORDER_TABLE_ADD 등).
	 * @param strTitle 출력될 문서의 타이틀.
	 * @param OrderTime 출력 시간.
	 * @param strTableUse 테이블 사용자.
	 * @param allOrder 신규/수정/재출력하는 경우 아직 주문한 모든 메뉴에 대한 리스트(신규/재출력의 경우는 신규 주문에 대한 정보이며 수정의 경우 이전 주문 시 주문한 정보 + 신규 주문에 대한 정보).
	 * @param addOrder 수정 시 이전에 출력한 각각의 증분의 주문 리스트(신규/재출력의 경우 null).
	 * @param cancelOrder 수정 시 이전에 출력한 각각의 중부의 취소 리스트(신규/재출력의 경우 null).
	 * @param isReprint 재출력 주문 여부.
	 * @return
	 */
	private BillPrintData getBillPrintData(String printType, String strTitle,
			String OrderTime, String strTableUse, ArrayList<DOdr> allOrder,
			ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder, boolean isReprint) {
		
		BillPrintData billPrintData = new BillPrintData();
		billPrintData.setPrintType(printType);
		billPrintData.setTitle(strTitle);
		billPrintData.setDate(OrderTime);
		billPrintData.setTableUse(strTableUse);
		billPrintData.setAlOrderList(allOrder);
		billPrintData.setAddOrderList(addOrder);
		billPrintData.setCancelOrderList(cancelOrder);
	
		billPrintData.setReprint(isReprint);
		
		return billPrintData;
	}
	
	/**
	 * 배달 계산서 프린트 데이터를 구축한다.
	 * 
	 * @param printType 출력 타입(ORDER_NEW, ORDER_TABLE_ADD 등).
	 * @param strTitle 출력될 문서의 타이틀.
	 * @param OrderTime 출력 시간.
	 * @param strMemo 출력될 문서의 주문 메모.
	 * @param deliveryData 배달 데이터.
	 * @param allOrder 신규/수정/재출력하는 경우 아직 주문한 모든 메뉴에 대한 리스트(신규/재출력의 경우는 신규 주문에 대한 정보이며 수정의 경우 이전 주문 시 주문한 정보 + 신규 주문에 대한 정보).
	 * @param addOrder 수정 시 이전에 출력한 각각의 증분의 주문 리스트(신규/재출력의 경우 null).
	 * @param cancelOrder 수정 시 이전에 출력한 각각의 중부의 취소 리스트(신규/재출력의 경우 null).
	 * @return
	 */
	private DeliveryPrintData getDeliveryPrintData(String printType, String strTitle,
			String OrderTime, String strMemo, DeliveryData deliveryData, ArrayList<DOdr> allOrder,
			ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder) {
		
		// Non-reprint default for delivery bills.
		return getDeliveryPrintData(printType, strTitle, OrderTime, strMemo, deliveryData, allOrder,
				addOrder, cancelOrder ,false);	
	}
	
	/**
	 * 배달 계산서 프린트 데이터를 구축한다.
	 * 
	 * @param printType 출력 타입(ORDER_NEW, ORDER_TABLE_ADD 등).
	 * @param strTitle 출력될 문서의 타이틀.
	 * @param OrderTime 출력 시간.
	 * @param strMemo 출력될 문서의 주문 메모.
	 * @param deliveryData 배달 데이터.
	 * @param allOrder 신규/수정/재출력하는 경우 아직 주문한 모든 메뉴에 대한 리스트(신규/재출력의 경우는 신규 주문에 대한 정보이며 수정의 경우 이전 주문 시 주문한 정보 + 신규 주문에 대한 정보).
	 * @param addOrder 수정 시 이전에 출력한 각각의 증분의 주문 리스트(신규/재출력의 경우 null).
	 * @param cancelOrder 수정 시 이전에 출력한 각각의 중부의 취소 리스트(신규/재출력의 경우 null).
	 * @param isReprint 재출력 주문 여부.
	 * @return
	 */
	private DeliveryPrintData getDeliveryPrintData(String printType, String strTitle,
			String OrderTime, String strMemo, DeliveryData deliveryData, ArrayList<DOdr> allOrder,
			ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder, boolean isReprint) {
		
		DeliveryPrintData dvlBillPrintData = new DeliveryPrintData();
		dvlBillPrintData.setPrintType(printType);
		dvlBillPrintData.setTitle(strTitle);
		dvlBillPrintData.setDate(OrderTime);
		dvlBillPrintData.setMemo(strMemo);
		dvlBillPrintData.setDeliveryData(deliveryData);
		dvlBillPrintData.setAlOrderList(allOrder);
		dvlBillPrintData.setAddOrderList(addOrder);
		dvlBillPrintData.setCancelOrderList(cancelOrder);
		
		dvlBillPrintData.setReprint(isReprint);
		
		return dvlBillPrintData;	
	}
}
