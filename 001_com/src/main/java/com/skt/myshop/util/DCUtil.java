/*
 * Compares order lines for equality and splits an order list into groups by table. isEqualProduct
 * matches table, product, price, discount uid, service flag and count, then the set children by
 * order uid, then the weight for type '8'. getGroupOrderList walks the list once and starts a new
 * group whenever the table uid differs from the previous line's, so a table whose lines are not
 * adjacent yields more than one group.
 */
package com.skt.myshop.util;

import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;

import java.util.ArrayList;

public class DCUtil {

	public static boolean isEqualProduct(DOdr objOrder1,
			DOdr objOrder2) {
		boolean bReturn = true;
		if( objOrder1.getTblUid() == objOrder2.getTblUid() &&
				objOrder1.getPdtUid() == objOrder2.getPdtUid() &&  
				objOrder1.getPdtAmt() == objOrder2.getPdtAmt() && 
				objOrder1.getDcUid() == objOrder2.getDcUid() && 
				objOrder1.isSvcYn() == objOrder2.isSvcYn() &&
				objOrder1.getPdtCnt() == objOrder2.getPdtCnt()) {
			
			// The set lists must have equal sizes, and each child of the first line must have an
			// odr uid found among the second line's children. Both set lists must be non-null.
			if ( objOrder1.getOdrSetList().size() != objOrder2.getOdrSetList().size() )
				return false;

			for (DOdr objSet1 : objOrder1.getOdrSetList()) {
				bReturn = false;
				for (DOdr objSet2 : objOrder2.getOdrSetList()) {
					if ( objSet1.getOdrUid() == objSet2.getOdrUid() ) {
						bReturn = true;
						break;
					}
				}
				
				if ( bReturn == false )
					return bReturn;
			}
			
			// 무게 이중값 해제
			String strPdtTp1 = objOrder1.getPdtTp();
			String strPdtTp2 = objOrder2.getPdtTp();
			// Weight only matters when both lines are type '8'.
			if ( "8".equals(strPdtTp1) && "8".equals(strPdtTp2) ) {
				if ( objOrder1.getPdtWt() != objOrder2.getPdtWt() )
					bReturn = false;
			}

		} else {
			bReturn = false;
		}
		return bReturn;
	}
	
	public static ArrayList<ExGrpTblOdrData> getGroupOrderList( ArrayList<DOdr> ayOrderList , long curTblUid ) {
		
		ArrayList<ExGrpTblOdrData> ayExGrpTblOdrData = new ArrayList<>();
		ArrayList<DOdr> ayGrpOdrList = null;
		
		long lPreTblUid = -1L;
		long lTblUid 	= -1L;
		for ( int i = 0; i < ayOrderList.size(); i++ ) {
			DOdr order = ayOrderList.get(i);
			lTblUid = order.getTblUid();
			if ( lPreTblUid == -1 ) {
				lPreTblUid = lTblUid;
				ayGrpOdrList = new ArrayList<>();
				ayGrpOdrList.add(order);
				
			} else {

				if ( lPreTblUid != lTblUid ) {
					ExGrpTblOdrData exGrpTblOdrData = new ExGrpTblOdrData( lPreTblUid , ayGrpOdrList );
					ayExGrpTblOdrData.add(exGrpTblOdrData);
					
					lPreTblUid = lTblUid;
					ayGrpOdrList = new ArrayList<>();
					ayGrpOdrList.add(order);
					
				} else {
					ayGrpOdrList.add(order);
				}
			}
		}
		
		// Closes the last run. With an empty input list, ayGrpOdrList stays null and no run group
		// is made.
		if ( ayGrpOdrList != null ) {
			ExGrpTblOdrData exGrpTblOdrData = new ExGrpTblOdrData( lTblUid , ayGrpOdrList );
			ayExGrpTblOdrData.add(exGrpTblOdrData);
		}
		
		boolean isFind = false;
		for ( ExGrpTblOdrData grpOdrData : ayExGrpTblOdrData ) {
			if ( grpOdrData.getTblUid() == curTblUid ) {
				isFind = true;
			}
		}
		
		// A group for curTblUid is appended when no run matched it. Its list is empty.
		if ( !isFind ) {
			ExGrpTblOdrData exGrpTblOdrData = new ExGrpTblOdrData( curTblUid , new ArrayList<DOdr>() );
			ayExGrpTblOdrData.add(exGrpTblOdrData);
		}
		
		// A null result means at most one group. For example, an empty input yields only the added
		// empty group and so returns null.
		if ( ayExGrpTblOdrData.size() <= 1 )
			ayExGrpTblOdrData = null;
		return ayExGrpTblOdrData;
	}
}
