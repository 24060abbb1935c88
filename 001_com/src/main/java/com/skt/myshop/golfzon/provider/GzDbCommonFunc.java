package com.skt.myshop.golfzon.provider;

import com.skt.myshop.golfzon.provider.data.GzOdr;

import java.util.ArrayList;

public class GzDbCommonFunc 
{
	/**
	 * GzOdr 리스트를 정렬한다.
	 * @param lstOdr 인접한 주문별로 정렬된 주문리스트
	 * @return 주문세트, 주문이력, 옵션이 Parent의 자식 노드로 붙어서 정렬된 리스트
	 */
	public static final ArrayList<GzOdr> arrangeOdrList(ArrayList<GzOdr> lstOdr)
	{
		ArrayList<GzOdr> lstRet = lstOdr;
		
		if(lstRet != null)
		{
			// 직전 주문 세트 아이템
			GzOdr wcPreSet = null;
			
			for(int i=0;i<lstRet.size();i++)
			{
				GzOdr renItem = lstRet.get(i);
				// 0. 주문키가 "-"인것 중에서
				if(renItem.getOdrUid() < 0)
				{
					// 1. 세트 상품이
					if(renItem.getPdtSetUid() > 0)
					{
						if(wcPreSet != null && wcPreSet.getPdtUid() == renItem.getPdtUid())
						{
							if(renItem.getSetOdrUid() == 0)
									wcPreSet.addOdrSet(lstRet.remove(i));
							else
								wcPreSet.addOdrOpt(lstRet.remove(i));
							
							i--;
						}
					}
					
					// 2. 주문 세트이면
					else if(renItem.getPdtSetUid() == -1 )
					{
						// 주문세트 아이템 저장
						wcPreSet = renItem;
					}
				}
	        }

			// 1. 주문이력, 세트상품, 옵션 아이템을 하위로 묶기
			for(int i=lstRet.size()-1;i>=0;i--) // 결과 리스트 루핑
	        {
				// 1-1. 아이템
				GzOdr renItem = lstRet.get(i);
	        
	        	// 1-2. 주문이력, 세트상품, 옵션상품만.
				if(renItem.getSetOdrUid() > 0 || renItem.getLnkOdrUid() > 0 || renItem.getOptnOdrUid() > 0)
	        	{
					lstRet.remove(i);
	                                   
	                // 매칭될 부모 아이템을 찾는다.
	                for(int j=0;j<lstRet.size();j++)
	                {
	                    // 1-3. 로딩된 리스트중 주문 키가 일치를 찾으면 child로 추가한다.
	                	if(renItem.getLnkOdrUid() == lstRet.get(j).getOdrUid()
	                			&& renItem.getLnkOdrUid() > 0) 
	                	{ 
	                		lstRet.get(j).addOdrHis(0, renItem);
	                    }

	                    if(renItem.getSetOdrUid() == lstRet.get(j).getOdrUid()
	                    		 && renItem.getSetOdrUid() > 0) 
	                    {
	                    	lstRet.get(j).addOdrSet(0, renItem);
	                    }

	                    if(renItem.getOptnOdrUid() == lstRet.get(j).getOdrUid() 
	                    		&& renItem.getOptnOdrUid() > 0) 
	                    {
	                    	lstRet.get(j).addOdrOpt(0, renItem);
	                    }
	                }
	        	}
	        }
			
		}
		
		return lstRet;
	}
}
