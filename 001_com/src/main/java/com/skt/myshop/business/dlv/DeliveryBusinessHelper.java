package com.skt.myshop.business.dlv;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.model.Settlement;

import java.util.ArrayList;

public class DeliveryBusinessHelper {
	/**
	 * 결제 리스트중 이전 결제만 남긴다.
	 * @param stlmtList 기존 결제 리스트
	 * @return 원결제만을 갖는 리스트
	 */
	final static ArrayList<Settlement> findOldSettlement(ArrayList<Settlement> stlmtList){
		// Keeps at most one entry: the first non-discount settlement in list order. The result is
		// empty if every entry is a discount or the input is empty.
		ArrayList<Settlement> oldSettlementList = new ArrayList<Settlement>();
		for (Settlement stlmt : stlmtList){
			if (!DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())) {
				oldSettlementList.add(stlmt);
				break;
			}
		}
		
		return oldSettlementList;
	}

	/**
	 * 주문내역이 조회시 포장불릿 개별 배치로 
	 * 관련옵션의 UID만 잡아서 사용하기 어려운 점이 있다.
	 * 이를 GB단위로 모아서 관련되는 주문상세를 모두 내부 객채안에 넣어버린다.
	 * 또한 삭제할 객채는 리스트에서 제거한다.
	 * @param input DB로 부터 생성된 주문리스트
	 * @return 주문리스트
	 */
	final static ArrayList<DOdr> arrangeOdrList(ArrayList<DOdr> input){
		// Changes the input list in place and returns that same list. A null input is returned as
		// null.
		ArrayList<DOdr> ret = input;
		
		if(ret != null) {
			DOdr src = null;
			for(int index=0; index < ret.size(); index++) {
				DOdr bullet = ret.get(index);
				if(bullet.getOdrUid() < 0) {
					if(bullet.getPdtSetUid() > 0) {
						if(src != null && src.getPdtUid() == bullet.getPdtUid()) {
							if(bullet.getSetOdrUid() == 0) src.addOdrSet( ret.remove(index) );
							else src.addOdrOpt( ret.remove(index) );
							// Step back because remove shifts the next row into this index.
							index--;
						}
					} else if(bullet.getPdtSetUid() == -1) {
						src = bullet;
					}
				}
			}
			
		    // Walks backwards so removals don't skip rows. Since each child is inserted at index
		    // 0, children end up in their original order. A child whose parent uid is not in the
		    // list is dropped.
		    for(int idx = ret.size()-1; idx >= 0; idx--) {
		    	DOdr mt = ret.get(idx);
		    	if(mt.getSetOdrUid()>0 || mt.getLnkOdrUid()>0 || mt.getOptnOdrUid()>0) {
		    		ret.remove(idx);
		    		for(int jdx = 0; jdx < ret.size(); jdx++) {
		    			if(mt.getLnkOdrUid() == ret.get(jdx).getOdrUid() && mt.getLnkOdrUid() > 0) ret.get(jdx).addOdrHis(0, mt);
		    			if(mt.getSetOdrUid() == ret.get(jdx).getOdrUid() && mt.getSetOdrUid() > 0) ret.get(jdx).addOdrSet(0, mt); 
		    			if(mt.getOptnOdrUid() == ret.get(jdx).getOdrUid() && mt.getOptnOdrUid() > 0) ret.get(jdx).addOdrOpt(0, mt); 
		    		}
		    	}
		    }			
		}

		
		return ret;
	}	
}
