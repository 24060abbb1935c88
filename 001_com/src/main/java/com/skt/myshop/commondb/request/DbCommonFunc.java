/*
 * Static helpers shared by the request classes in this package. Most of them query the content
 * provider at DbConst.GETTER_URI, passing a named query as the selection string and its arguments
 * as selection args, and they close the cursor in a finally block. They build response objects
 * through the InD* createInstance factories. Some helpers call others: isStoreOpenState and
 * getCurStoreOpenYmd both rely on getLastStoreDailyStatus, and getOdrDcAmt loads order rows and
 * runs them through arrangeOdrList before summing discounts. The arrange, count and remove helpers
 * do no queries; they only reshape or count lists already in memory.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.ExDailyPdtSaleStatus;

import java.util.ArrayList;
import java.util.HashMap;

class DbCommonFunc {

	/**
	 * Runs get_store_daily_sts_last with the status code and open date and returns the first row
	 * as a DStoreDailySts. It returns null when the cursor is null or has no rows.
	 */
	static DStoreDailySts getLastStoreDailyStatus(
			ContentResolver cr, String storeWrkStsCd, String strOpenYmd) {

		// 알 수 없는 상태코드는 조건 없이 조회한다.
		if (!("CLS".equals(storeWrkStsCd) || "OPN".equals(storeWrkStsCd) 
			|| "TMP_CLS".equals(storeWrkStsCd) || "CLS_CNCL".equals(storeWrkStsCd))) {
			// A null code and an unrecognised code therefore reach the provider as the same null
			// argument. For example, "XYZ" is sent exactly like null.
			storeWrkStsCd = null;
		}

		Cursor c = null;
		try {
			c = cr.query(DbConst.GETTER_URI, null, "get_store_daily_sts_last", new String[] { storeWrkStsCd, strOpenYmd }, null);
			if (c != null) {
				if (c.moveToFirst()) {
					// Only the first row is used. Returning from inside the try still runs the
					// finally block, so the cursor is closed.
					return InDStoreDailySts.createInstance(c);
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return null;
	}
	
	/**
	 * 해당 매장의 일일 마감이 되었는지 여부를 판별한다.
	 * 
	 * */
	static DStoreDailySts getStoreDailyCloseStatus(ContentResolver cr, String storeOpenYmd) {
		
		// A null or empty date returns null without querying the provider.
		if (TextUtils.isEmpty(storeOpenYmd))
			return null;
		
		Cursor c = null;
		try {
			c = cr.query(DbConst.GETTER_URI, null, "get_store_daily_close_status", new String[] { storeOpenYmd }, null);
			if (c != null) {
				if (c.moveToFirst()) {
					return InDStoreDailySts.createInstance(c);
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		return null;
	}



	/**
	 * Passes a null open date, so only the status code narrows the query.
	 */
	static DStoreDailySts getLastStoreDailyStatus(ContentResolver cr,
			String storeWrkStsCd) {
		return getLastStoreDailyStatus(cr, storeWrkStsCd, null);
	}

	/**
	 * Returns the first row of get_cls_store_daily_status whose store_wrk_sts_cd is not CLS_CNCL,
	 * or null if there is none.
	 */
	static DStoreDailySts getClsStoreDailyStatus(ContentResolver cr, 
			String strClsYmd, String strClsHms) {
        Trace.DebugDB(">> getClsStoreDailyStatus()");
        
        DStoreDailySts lastStatus = null;
        
        // The date and time strings are joined with no separator into one argument. By Java string
        // concatenation, a null part becomes the text "null".
        String[] selectionArgs = {
        		strClsYmd + strClsHms
        };
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_cls_store_daily_status", selectionArgs, null);
        
        if (cursor != null) {
            try {
                // Rows are read in the order the provider returns them. If every row is CLS_CNCL,
                // or there are no rows, lastStatus stays null.
                while (cursor.moveToNext()) {
                    // store_wrk_sts_cd가 CLS_CNCL 인 행은 건너뛰고 첫 번째 나머지 행을 사용한다.
                	
                	String strWrkCd = cursor.getString(cursor.getColumnIndex("store_wrk_sts_cd"));
                	
                	if ("CLS_CNCL".equals(strWrkCd))
                		continue;
                	
                    lastStatus = InDStoreDailySts.createInstance(cursor);
                    
                    break;
                }
            } finally {
            	cursor.close();
            }
        }
		
		return lastStatus;
	}

	/**
	 * Looks at the latest status with no code filter. Any code other than CLS counts as open,
	 * including OPN, TMP_CLS, CLS_CNCL and a null code. If there is no status row at all, it
	 * returns false.
	 */
	static boolean isStoreOpenState(ContentResolver cr) {
		boolean isOpenState = false;
		DStoreDailySts lastStatus = getLastStoreDailyStatus(cr, null);
		if (lastStatus != null) {
			if (!"CLS".equals(lastStatus.getStoreWrkStsCd())) {
				// != CLS 인 경우는 오늘 영업 중인 상태이다.
				isOpenState = true; 
			}
		}
		return isOpenState;
	}

	/**
	 * Uses the same open rule as isStoreOpenState, but returns the open date of the latest status
	 * instead of a flag. When the store is closed or has no status row, it returns null.
	 */
	static String getCurStoreOpenYmd(ContentResolver cr) {
		String curOpenYmd = null;
		DStoreDailySts lastStatus = getLastStoreDailyStatus(cr, null);
		if (lastStatus != null) {
			if (!"CLS".equals(lastStatus.getStoreWrkStsCd())) {
				// != CLS 인 경우는 오늘 영업 중인 상태이다.
				curOpenYmd = lastStatus.getStoreOpenYmd();
			}
		}
		
		return curOpenYmd;
	}

	/**
	 * Returns the first column of the first row of get_last_store_open_ymd, or null when nothing
	 * comes back.
	 */
	static String getLastStoreOpenYmd(ContentResolver cr) {
		String strStoreOpenYmd = null;

		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_last_store_open_ymd", null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					strStoreOpenYmd = cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}
		
		return strStoreOpenYmd;
	}

	/**
	 * Each sale uid becomes one selection argument, so the argument count equals the list size. A
	 * null or empty list returns 0 without querying.
	 */
	static int countTotalCustomer(ContentResolver cr, ArrayList<Long> alsSaleUid) {
		Trace.Debug(">> countTotalCustomer()");
		
		int nTotalCnt = 0;
		if (alsSaleUid != null && alsSaleUid.size() > 0) {
			String[] saleUidList = new String[alsSaleUid.size()];
			for (int i = 0; i < alsSaleUid.size(); i++) {
				saleUidList[i] = String.valueOf(alsSaleUid.get(i));
			}
			Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_count_total_customer", saleUidList, null);
			
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						nTotalCnt = cursor.getInt(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		
		Trace.Debug("++ nTotalCnt=" + nTotalCnt);
		
		return nTotalCnt;
	}

    /**
     * One uid list is shared across all entries, so a linked settlement can cancel a receipt
     * counted for an earlier entry. Trace: A has a method code containing STLMT, lnk -1 and uid
     * 10, so the count becomes +1 and the list holds [10]. B has lnk 10 and gives -1, for a total
     * of 0. If B came before A, nothing would cancel and the total would be 1.
     */
    static int countReceipt(ArrayList<DStlmt> arrStlmt) {
    	Trace.DebugDB(">> countReceipt()");
    	
        int nCount = 0;
        ArrayList<Long> arrUid = new ArrayList<Long>();
        for (DStlmt stlmt :  arrStlmt) {
        	nCount += DbCommonFunc.countReceipt(stlmt, arrUid);
        }
        
        Trace.DebugDB("++ nCount=" + nCount);
        return nCount;
    }
	
    /**
     *  주어진 정산정보의 영수증 매수를 계산하여 반환 
     *  
     *  */
    static int countReceipt(DStlmt stlmt) {
        // Starts from an empty list, so the decrement can only match the uid this same call just
        // added. The result is 1 only when the method code contains STLMT and lnk is -1, unless
        // the stlmt uid is also -1, which cancels back to 0.
        return countReceipt(stlmt, new ArrayList<Long>());
    }

    /**
     * Adds 1 for an unlinked settlement whose method code contains STLMT and records its uid. It
     * then subtracts 1 at most once, if its lnk uid matches any recorded uid. Each call therefore
     * returns -1, 0 or 1.
     */
    private static int countReceipt(DStlmt stlmt, ArrayList<Long> arrUid) {
        int nCount = 0;
        
        if (stlmt.getStlmtMtdCd().contains("STLMT")) {
            if (stlmt.getLnkStlmtUid() == -1) {
        		nCount ++;
        		arrUid.add(stlmt.getStlmtUid());
            }
        }
        
        for (Long uid : arrUid) {
            if (stlmt.getLnkStlmtUid() == uid.longValue()) {
        		nCount --;
        		break;
        	}
        }
       
        Trace.DebugDB("++ nCount=" + nCount);
        return nCount;
    }

	/**
	 * Requires exactly eight characters, all digits. "12345678" passes, while "1234567",
	 * "1234567a" and null fail. Month and day ranges are not checked.
	 */
	static boolean isValidYMDFormat(String strYMD) {
		return (strYMD != null && strYMD.length() == 8 && TextUtils.isDigitsOnly(strYMD));
	}

	/**
	 * Reads the cached PdtKchnPrint list before the product query. Every entry with the same pdt
	 * uid adds its kchnPrintUid, so duplicate entries are added more than once. It returns null
	 * when no product row exists.
	 */
	static DPdt getPdtInfo(ContentResolver cr, long lPdtUid) {
		DPdt dPdt = null;
		Cursor cursor = null;
		
		ArrayList<PdtKchnPrint> arrPdtKchnPrint = DbCacheQueryData.getPdtKchnPrintList(cr);
		
		try {
			cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_info", new String[] { String.valueOf(lPdtUid) }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					dPdt = InDPdt.createInstance(cursor);
					
					for (int i = 0; i < arrPdtKchnPrint.size(); i++) {
						if (dPdt.getPdtUid() == arrPdtKchnPrint.get(i).getPdtUid()) {
							dPdt.addPdtKchnPrintUid(arrPdtKchnPrint.get(i).getKchnPrintUid());
						}
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}	
		}
		
		return dPdt;
	}

	/**
	 * Regroups the order rows in place and returns the same list object, not a copy.
	 */
	static final ArrayList<DOdr> arrangeOdrList(ArrayList<DOdr> input) {
        
        ArrayList<DOdr> ret = input;
        DOdr src = null;
        
        if(ret != null) {
            // First pass, over rows with odrUid < 0 only. A row with pdtSetUid -1 becomes the
            // current parent. Later rows with pdtSetUid > 0 and the same pdt uid are removed from
            // the list and attached to that parent: as a set when setOdrUid is 0, otherwise as an
            // option.
            for (int i = 0; i < ret.size(); i++) {
                
                DOdr bullet = ret.get(i);
                
                if (bullet.getOdrUid() < 0) {
                    // set, optn는 pdt_set_uid가 있다.
                    if (bullet.getPdtSetUid() > 0) {
                        // set, optn를 붙인다.
                        // 그런데 혹 불완전하게 가져왔을 수 있는 case를 대비하여 같은 상품번호가 있는 경우
                        // odr_uid < 0인 row 를 main으로한다.
                        if (src != null && src.getPdtUid() == bullet.getPdtUid()) {
                            if (bullet.getSetOdrUid() == 0) {
                                // remove(i) returns the removed row, which is what gets attached.
                                src.addOdrSet(ret.remove(i));
                            } else {
                                src.addOdrOpt(ret.remove(i));
                            }
                            // Steps back because the next element has shifted into index i and
                            // would otherwise be skipped.
                            i--;
                        }
                    } else if (bullet.getPdtSetUid() == -1) {
                        // 이때의 bullet는 대표상품이다.
                        src = bullet;
                    }
                }
            }
            
            // Second pass, run backward so that removals do not shift the indices still to be
            // visited. Any row with a positive set, link or option parent uid is taken out and
            // inserted at index 0 of its parent's matching list. Trace: [P(5), S1(set 5), S2(set
            // 5)] gives P.set [S2] and then [S1, S2], keeping the original order. A child whose
            // parent is not in the list is dropped.
            for (int i = ret.size()-1; i >= 0; i--) {
                
                DOdr bullet = ret.get(i);
                
                if (bullet.getSetOdrUid() > 0 || bullet.getLnkOdrUid() > 0 || bullet.getOptnOdrUid() > 0) {
                    
                    // 목록에서 삭제한다.
                    ret.remove(i);
                    
                    // linked odr, already linked odr(history)을 찾아야 한다.
                    for (int j = 0; j < ret.size(); j++) {
                        
                        // linked odr
                        if (bullet.getLnkOdrUid() == ret.get(j).getOdrUid() && bullet.getLnkOdrUid() > 0) {
                            ret.get(j).addOdrHis(0, bullet);
                        }
                        
                        // set
                        if (bullet.getSetOdrUid() == ret.get(j).getOdrUid() && bullet.getSetOdrUid() > 0) {
                            ret.get(j).addOdrSet(0, bullet);
                        }
                        
                        // optn
                        if (bullet.getOptnOdrUid() == ret.get(j).getOdrUid() && bullet.getOptnOdrUid() > 0) {
                            ret.get(j).addOdrOpt(0, bullet);
                        }
                    }
                }
            }
            
            // 수량이 0인 상품을 정리한다. 실시간 선택취소한 상품들이 여기에 해당한다.
            for (int i = ret.size()-1; i >= 0; i--) {
                // Only top-level rows are checked. Children already nested under a parent are kept
                // even if their count is 0.
                if (ret.get(i).getPdtCnt() == 0) {
                    ret.remove(i);
                }
            }
        }
            
        return ret;
    }

    /**
     * Same grouping as arrangeOdrList, but rows linked only through lnkOdrUid stay at top level
     * and no history is built. Zero-quantity rows are also kept.
     */
    static final ArrayList<DOdr> arrangeOdrListWithoutHistory(ArrayList<DOdr> input) {
        
        ArrayList<DOdr> ret = input;
        DOdr src = null;
        
        if(ret != null) {
            for (int i = 0; i < ret.size(); i++) {
                
                DOdr bullet = ret.get(i);
                
                if (bullet.getOdrUid() < 0) {
                    // set, optn는 pdt_set_uid가 있다.
                    if (bullet.getPdtSetUid() > 0) {
                        // set, optn를 붙인다.
                        // 그런데 혹 불완전하게 가져왔을 수 있는 case를 대비하여 같은 상품번호가 있는 경우
                        // odr_uid < 0인 row 를 main으로한다.
                        if (src != null && src.getPdtUid() == bullet.getPdtUid()) {
                            if (bullet.getSetOdrUid() == 0) {
                                src.addOdrSet(ret.remove(i));
                            } else {
                                src.addOdrOpt(ret.remove(i));
                            }
                            i--;
                        }
                    } else if (bullet.getPdtSetUid() == -1) {
                        // 이때의 bullet는 대표상품이다.
                        src = bullet;
                    }
                }
            }
            
            for (int i = ret.size()-1; i >= 0; i--) {
                
                DOdr bullet = ret.get(i);
                
                if (bullet.getSetOdrUid() > 0 || bullet.getOptnOdrUid() > 0) {
                    
                    // 목록에서 삭제한다.
                    ret.remove(i);
                    
                    // set, optn의 대표 odr을 찾아야 한다.
                    for (int j = 0; j < ret.size(); j++) {
                        
                        // set
                        if (bullet.getSetOdrUid() == ret.get(j).getOdrUid() && bullet.getSetOdrUid() > 0) {
                            ret.get(j).addOdrSet(0, bullet);
                        }
                        
                        // optn
                        if (bullet.getOptnOdrUid() == ret.get(j).getOdrUid() && bullet.getOptnOdrUid() > 0) {
                            ret.get(j).addOdrOpt(0, bullet);
                        }
                    }
                }
            }
        }

        return ret;
    }

	/**
	 * Keeps one settlement per stlmt uid and removes the other rows from input itself. A null
	 * input is returned as null.
	 */
	static ArrayList<DStlmt> arrangeStlmtList(ArrayList<DStlmt> input) {
		if (input != null) {
            HashMap<Long, DStlmt> stlmtMap = new HashMap<Long, DStlmt>();
            
            ArrayList<DStlmt> tempStlmtList = new ArrayList<DStlmt>();
            // Iterates over a copy because entries are removed from input during the loop.
            tempStlmtList.addAll(input);
			for (DStlmt stlmt : tempStlmtList) {
				long uid = stlmt.getStlmtUid();
				
				if (stlmtMap.containsKey(uid)) {
                    // 같은 stlmt_uid로 여러 행이 들어온 정산은 linked_stlmt_ocb_uid, linked_stlmt_point_uid 값으로 하나를 고른다
                    DStlmt tempStlmt = stlmtMap.get(uid);
                    // The newer row replaces the kept row only when both its OCB and point link
                    // uids are greater than or equal to the kept row's. Example: kept (0,0) and
                    // new (3,0) keeps the new row. Kept (3,0) and new (0,5) drops the new row.
                    if (tempStlmt.getLinkedStlmtOCBUid() <= stlmt.getLinkedStlmtOCBUid() && tempStlmt.getLinkedStlmtPointUid() <= stlmt.getLinkedStlmtPointUid()) {
                    	input.remove(tempStlmt);
                        stlmtMap.put(uid, stlmt);
                    } else {
                    	input.remove(stlmt);
                    }
				} else {
				    stlmtMap.put(uid, stlmt);
				}
			}
		}
		
		return input;
	}

	/**
	 * The sale uid strings are passed straight through as selection args. Every row becomes a
	 * DStlmt. The result is an empty list, never null, when nothing matches.
	 */
	static ArrayList<DStlmt> searchStlmtList(ContentResolver cr, String[] alSaleUid) {
		Trace.Debug(">> DbCommonFunc::searchStlmtList() ");

		ArrayList<DStlmt> arrSettlement = new ArrayList<DStlmt>();
		
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_search_stlmt_list_by_saleuid", alSaleUid, null);
		if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DStlmt stlmt = InDStlmt.createInstance(cursor);
                    arrSettlement.add(stlmt);
                }
            } finally {
                cursor.close();
            }
        }
		
		return arrSettlement;
	}

	/**
	 * Folds the amounts of each set component into its main row, the row whose odr uid equals the
	 * component's setOdrUid, and then removes the component. Components with no main row in the
	 * list stay as they are.
	 */
	static void removeComposedSetPdt(ArrayList<ExDailyPdtSaleStatus> arrPdtSaleStatus) {
		Trace.DebugDB(">> removeComposedSetPdt()");
		
		ArrayList<Integer> arrRemove = new ArrayList<Integer>();
		
        // Walking backward fills arrRemove with indices in descending order.
        for (int i=arrPdtSaleStatus.size()-1; i >= 0; i--) {
			ExDailyPdtSaleStatus orgPdtSaleStatus = arrPdtSaleStatus.get(i);
			long lSetOdrUid = orgPdtSaleStatus.getSetOdrUid();
			if (lSetOdrUid > 0) {
				for (ExDailyPdtSaleStatus mainPdtSaleStatus : arrPdtSaleStatus) {
					if (mainPdtSaleStatus.getOdrUid() == lSetOdrUid) {
						mainPdtSaleStatus.addRealSaleAmt(orgPdtSaleStatus.getSumRealSaleAmt());
						mainPdtSaleStatus.addSaleAmt(orgPdtSaleStatus.getSumSaleAmt());
						mainPdtSaleStatus.addTotAmt(orgPdtSaleStatus.getSumTotAmt());
						
						arrRemove.add(i);
						break;
					}
				}
			}
		}
        
        // 인덱스가 내림차순으로 쌓여 있으므로 순서대로 삭제해도 된다.
        for (int nIdx : arrRemove) {
            // nIdx is an int, so this calls remove(int index) rather than remove(Object). Removing
            // the highest index first leaves the lower indices still to be removed unchanged.
            arrPdtSaleStatus.remove(nIdx);
        }
	}

	/*
	 * 주어진 판매UID에 해당하는 odr의 할인액을 구한다.
	 * DbCommonFunc.arrangeOdrList로 데이터를 정리한 후 대표 odr과 그 history의 할인액을 합산한다.
	 * 
	 * */
	static int getOdrDcAmt(ContentResolver cr, long lSaleUid) {
		Trace.DebugDB(">> getOdrDcAmt()");
		Trace.DebugDB("++ lSaleUid= " + lSaleUid);
		
		int nTotDcAmt = 0;
		
		// A sale uid of 0 or less returns 0 without querying.
		if (lSaleUid > 0) {
            ArrayList<DOdr> arrOdr = new ArrayList<DOdr>();
            
            // DB 에서 Master Data 가져오기
            Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_list", new String[] { String.valueOf(lSaleUid) } , null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        DOdr odr = InDOdr.createInstance(cursor);
                        arrOdr.add(odr);
                    }
                } finally {
                    cursor.close();
                }
            }
            
            // After arranging, set and option children sit under their parents and are not summed.
            // Zero-count rows are also gone before summing.
            ArrayList<DOdr> ret = DbCommonFunc.arrangeOdrList(arrOdr);
            
            for (DOdr mainOdr : ret) {
                long lDcUid = mainOdr.getDcUid();
                long lDcAmt = mainOdr.getDcAmt();
                
                // A row counts only when dcUid is -1, dcAmt is nonzero and originPdtCnt is
                // nonzero. A negative count subtracts. Example: a main row with 500 and count 2
                // adds 500; a history row with 500 and count -2 subtracts 500, for a total of 0.
                if (lDcUid == -1 && lDcAmt != 0 && mainOdr.getOriginPdtCnt() != 0) {
                    if (mainOdr.getOriginPdtCnt() > 0) {
                        nTotDcAmt += lDcAmt;
                    } else {
                        nTotDcAmt -= lDcAmt;
                    }
                    
                    // History rows are summed only when their main row qualified.
                    ArrayList<DOdr> historyOdrList = mainOdr.getOdrHisList();
                    for (DOdr hisOdr : historyOdrList) {
                        if (hisOdr.getDcUid() == -1 && hisOdr.getDcAmt() != 0 && hisOdr.getOriginPdtCnt() != 0) {
                            if (hisOdr.getOriginPdtCnt() > 0) {
                                nTotDcAmt += hisOdr.getDcAmt();
                            } else {
                                nTotDcAmt -= hisOdr.getDcAmt();
                            }
                        }
                    }
                }
            }
		}
		
		return  nTotDcAmt;
	}

	/** 해당 판매에 대해 등록된 결제수단이 있는지 확인한다.
	 * */
    public static boolean isExistStlmt(ContentResolver cr, long lSaleUid) {
    	boolean bExist = false;
        // Returns true only when the first column of the first row is above 0. A null cursor or an
        // empty result gives false.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "is_exist_stlmt", new String[] { String.valueOf(lSaleUid) } , null);
        if (cursor != null) {
        	try {
        		if (cursor.moveToFirst()) {
                    int nCnt = cursor.getInt(0);
                    if (nCnt <= 0)
                    	bExist = false;
                    else 
                    	bExist = true;
                }
        	}
        	finally {
        		cursor.close();
        	}
        }
    	return bExist;    
    }
}
