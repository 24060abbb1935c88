/*
 * Keeps one shared instance of each table definition class in a single array and looks definitions
 * up by table name. Code can therefore either walk every definition in order or turn a table-name
 * string into its TBase.
 */
package com.skt.myshop.assist.provider;

public class DbCreationData {
	/**
	 * 데이터 베이스 생성 클래스의 사용 및 레퍼레스를 간편하게 사용을 위해서 데이터 베이스 구성은 배열로 제공
	 */
	public static final TBase[] tableInfoList = {
			new TAddr(), //1
			new TBnr(), //2
			new TCallList(), //3
			new TCmnCd(), //4
			new TCmnCdVal(), //5
			new TCshHis(), //6
			new TCstMemoHis(), //7
			new TDbSyncDownHis(), //8
			new TDbSyncUpHis(), //9
			new TDc(), //10
			new TDcPdt(), //11
			new TDlv(), //12
			new TDlvAddrFvrt(), //13
			new TKchnPrint(), //14
			new TMemo(), //15
			new TMemoTp(), //16
			new TMeta(), //17
			new TOdr(), //18
			new TPdt(), //19
			new TPdtCtg(), //20
			new TPdtCtgCfg(), //21
			new TPdtIcon(), //22
			new TPdtPic(), //23
			new TPdtSet(), //24
			new TPdtStd(), //25
			new TPdtKchnPrint(), //26
			new TPdtOdrLast(), //27
			new TPosApkVer(), //28
			new TRsv(), //29
			new TRsvTbl(), //30
			new TSale(), //31
			new TSaleTbl(), //32
			new TStlmt(), //33
			new TStlmtUse(), //34
			new TStore(), //35
			new TStoreDailySts(), //36
			new TStoreDailyStsDtl(), //37
			new TStorePart(), //38
			new TStorePos(), //39
			new TStoreSvc(), //40
			new TStoreSvcHis(), //41
			new TStoreSvcSts(), //42
			new TStoreTbl(), //43
			new TTkn(), //44
			new TUsr(), //45
			new TUsrAuth(), //46
			new TSvcAuth(), //47
			new TDataExamPos(), //48
			new TCurrCsh(), //49
			new TCurrCshHis(), //50
			new TLnkSvcDataDown(), //51
			new TLnkSvcDataUp(), //52
			new TStoreTblVer(), //53
			new TDeliveryFavoriteDong(), //54
			new TDeliveryFavoriteDetail(), //55
			new TStorePosCfg(), //56
			new TRsvHis(), //57
			new TCustomerVisitInfo(), //58
			new TStlmtErr(), //59
			new TStoreCfg(), //60
	};
	
	
	/**
	 * Scans tableInfoList in order and returns the first entry whose getTableName() equals name
	 * exactly, including case. For example, cmn_cd returns the TCmnCd instance, while CMN_CD or an
	 * unknown name returns null. A null name throws NullPointerException at the equals call. The
	 * returned object is the shared array element, not a new instance.
	 */
	public static TBase getTableFromName(String name){
		TBase result;
		for(int i=0;i<tableInfoList.length;i++){
			if(name.equals(tableInfoList[i].getTableName())){
				result = tableInfoList[i];
				return result;
			}
		}
		
		return null;
	}
	
	

}
