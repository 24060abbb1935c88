package com.skt.myshop.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.gson.GsonBuilder;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetDbSyncDownDttm;
import com.skt.myshop.commondb.request.DbReqGetPdtPicList;
import com.skt.myshop.commondb.request.DbReqGetStorePosCfgUidList;
import com.skt.myshop.commondb.request.DbReqSetDbSyncDown;
import com.skt.myshop.commondb.request.DbReqSetStorePosCfgData;
import com.skt.myshop.commondb.request.DbReqSetUsrEncrypt;
import com.skt.myshop.commondb.response.DPdtPic;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePosCfgData;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataRestoreData;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataTableData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosCfgListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DataRestoreStateRequestVoList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ResStorePosCfgList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Table;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.manager.InterruptManager;
import com.skt.myshop.util.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * - Function : 데이터 리스토어(동기화) 클레스<br>
 * - 용도 : 데이터를 서버로 부터 받아오고 데이터베이스를 다시 만듬
 */
public class DataSyncExecuter implements IDataTransferListener {
	// DB요청 번호
	private static final int DB_REQ_SET_DB_SYNC = 100100;
	private static final int DB_REQ_SET_DB_SYNC_DOWN_DTTM = 100101;
	private static final int DB_REQ_GET_POS_CFG_UID_LIST = 100200;
	private static final int DB_REQ_SET_USR_DATA_ENCRYPT = 100300;
	
	public static final int REQ_OPEN_STORE = 90010;
	public enum COMPLETE_TYPE { SUCCESS,				// 성공
								EMPTY_SUCCESS,			// 테이블이 없지만 성공으로 간주함.
								ERROR_ALREADY_RUNNING,	// 이미 요청 중임.
								ERROR_DB_SYNC, 			// DB작업 실패, assert 로그 전송.
								ERROR_DB_SYNC_DOWN_DTTM,// 마지막 동기화 날짜 가져오기 실패.
								ERROR_NET_OFF,			// 네트워크 안 잡힘.
								ERROR_NET_DATA_TABLE,	// 데이터 싱크 실패 테이블이름 가져오기 실패, assert 로그 전송.
								ERROR_NET_DATA_RESTORE,	// 네트워크 실패 데이터 복구 실패.
								ERROR_NEED_EXIT_APP,	// 계속 동기화 시도하면 안됨. 앱 종료 후 팝업 안내
								ERROR_NEED_FORCE_UPDATE	//  강제 업데이트 상황에 대한 처리
								};
	public interface OnDataSyncListener {
		void onComplete(COMPLETE_TYPE eType, String strErrorMessage, int nRequestID);
	}

	private static DataSyncExecuter m_objInstance = null;
	
	private OnDataSyncListener m_objListener = null;
	private DBResponseHandler m_DBResponseHandler = null;
	private AbstractPage	m_objPage = null;
	
	private boolean m_isRunning = false;		// 작업 진행 중 인지 여부. 시작과 끝에 true false로 처리.
	private boolean m_isModeRestore = false;	// 리스토어 모드 인지 여부
	private boolean m_isSuccess = false;		// 테이블 생성에 성공 했는지 여부. => DB 생성 성공 유무,  보고시 사용한다.
	private String m_strDownSyncDttm = "";
	private int m_nReqID = -1;
	private int m_nLastReqID = -1;	// 다시시도 시 결과 보고에 사용할 마지막 요청 ID.
	
	private ArrayList<Table> m_arrTables = null;
	private ArrayList<DataRestoreStateRequestVoList> m_arrState = new ArrayList<DataRestoreStateRequestVoList>();
	
	private DataSyncExecuter() {
	}
	
	public static DataSyncExecuter getInstance() {
		// One shared instance holds all sync state, so only one sync can run at a time.
		if ( m_objInstance == null ) m_objInstance = new DataSyncExecuter();
		return m_objInstance;
	}
	
	/**
	 * 데이터 리스토어 요청. 
	 * 
	 * @param objPage
	 * @param listener
	 */
	public void requestDataSync(AbstractPage objPage, OnDataSyncListener listener) {
		requestDataSync(objPage, listener, -1);
	}
	
	/**
	 * 데이터 리스토어 요청
	 * 
	 * @param objPage
	 * @param listener
	 * @param nRequestID	// 요청된 객체를 구분하기 위해 설정.
	 */
	public void requestDataSync(AbstractPage objPage, OnDataSyncListener listener, int nRequestID) {
		// 이미 요청되었다면, complete 콜백 날림.
		if ( m_isRunning == true ) {
			// The rejected caller gets its own request ID back, and the running sync's listener
			// and ID are left unchanged.
			if (listener != null) listener.onComplete(COMPLETE_TYPE.ERROR_ALREADY_RUNNING, "", nRequestID);
			return;
		}
			
		// init does not reset m_nReqID, which is set right after.
		init();
		m_objPage = objPage;
		m_objListener = listener;
		m_nReqID = nRequestID;
		m_nLastReqID = nRequestID;
		m_isRunning = true;
		postDataSync();
	}
	
	/**
	 * 중간에 네트워크가 끊어질 경우, 보여지는 AlertDialog에서 다시시도 버튼을 눌렀을 경우 호출한다.
	 */
	public void requestRetry() {
		// When the table list was already received, the head table is requested again without
		// being removed. When every table was already downloaded, the state report is sent again.
		// Otherwise the whole sync starts over, including the restore-mode check.
		m_isRunning = true;
		m_nReqID = m_nLastReqID;
		if ( m_arrTables != null && m_arrTables.size() <= 0 ) {
			DataManager.getInstance().postDataRestoreState(m_arrState, this);
		} else if ( m_arrTables != null ) {
			nextDataRestore(false);
		} else {
			postDataSync();
		}
	}
	
	/**
	 * 변수 초기화
	 */
	private void init() {
		m_objListener = null;
		m_objPage = null;
		m_isModeRestore = false;
		m_strDownSyncDttm = "";
		m_isSuccess = false;
		m_arrTables = null;
		m_arrState = new ArrayList<DataRestoreStateRequestVoList>();
	}
	
	//==========================================================================
	// Database 쓰레드
	//==========================================================================
	
	/**
	 * DB요청 핸들러 처리.
	 * 
	 * @param nReqID	요청ID.
	 * @param objData	결과 데이터.
	 */
	protected void onResponseDBHandleMsg(final int nReqID, Object objData) {

		Trace.Debug("++ DataSyncExcutor.onDatabaseResultGet() reqId = " + nReqID);
		
		switch( nReqID ) {
		case DB_REQ_SET_DB_SYNC:
			Trace.Debug(">> case DB_REQ_SET_DB_SYNC :");
			
			// 데이터베이스 생성에 성공.
			m_isSuccess = true;

			// 테이블 다운로드 완료 => DB 생성 성공 보고하기
			if ( m_arrState.size() > 0 ) {
				// A null entry is removed in place, and i-- makes the element that moved into slot
				// i get checked too.
				for ( int i = 0; i < m_arrState.size(); i++ ) {
					DataRestoreStateRequestVoList objState = m_arrState.get(i);
					if ( objState == null ) {
						m_arrState.remove(i);
						i--;
						continue;
					}
					
					// 데이터 성공 처리
					objState.setSts("Y");
				}
				
				DataManager.getInstance().postDataRestoreState(m_arrState, this);
				
			} else {
				// 테이블 없음.
				complete(COMPLETE_TYPE.SUCCESS);
			}
			
			break;
			
		case DB_REQ_SET_DB_SYNC_DOWN_DTTM:
			Trace.Debug(">> case DB_REQ_SET_DB_SYNC_DOWN_DTTM ");
			// objData must be non-null here. The date read from the DB is sent with type "S".
			m_strDownSyncDttm = objData.toString();
			
			Trace.Debug(">> m_strDownSyncDttm = " + m_strDownSyncDttm);
			
			// 마지막 DownSync 날짜로 drsTyp = "S" 전송한다.
			DataManager.getInstance().postDataTable("S", m_strDownSyncDttm, this);
			break;
			
		case DB_REQ_GET_POS_CFG_UID_LIST:
			// uid = [uid1, uid2 ...]
			ArrayList<String> arrPosCfg = null;
			// A null result is passed on as a null uid list.
			if ( objData != null ) 
				arrPosCfg = (ArrayList<String>)objData;
			postPosCfgMst(arrPosCfg);
			break;
			
		case DB_REQ_SET_USR_DATA_ENCRYPT:
			// 사용자 정보 암호화 변경.
			DbConfig.AppInfo.setBoolean(m_objPage, "USR_TABLE_ENCRYPT_YN", true);
			break;
			
		}
		

		Trace.Debug("-- DataSyncExcutor.onDatabaseResultGet()");
	}

	
	/**
	 * 에러 상태 처리
	 * 
	 * @param nReqID		요청 에러.
	 * @param nErrorCode	에러 코드.
	 * @param objErrorMsg	기타 에러 메시지.
	 */
	protected void onResponseDBHandleMsgError(final int nReqID, int nErrorCode, Object objErrorMsg) {
		Trace.Debug("++ DataSyncExcutor.onDatabaseError(%d)", nReqID);
		
		switch( nReqID ) {
		case DB_REQ_SET_DB_SYNC:	// 진짜 Table생성에 대한 에러
			{
				Trace.Debug("++ DB_REQ_SET_DB_SYNC = [%s]", objErrorMsg);
				m_isSuccess = false;
				
				if( objErrorMsg != null )
				{
					// 생성이 실패했더라고 다운로드 테이블중엣 성공한 테이블이 있다면 서벌로 전송한다.
					ArrayList<String> arrSuccessTable = (ArrayList<String>)objErrorMsg; 
					int nSize = m_arrState.size();
					for( int i=0; i < nSize; i++ )
					{
						DataRestoreStateRequestVoList objState = m_arrState.get(i);
						
						int nSuccessSize = arrSuccessTable.size();
						if( nSuccessSize <= 0 )
							break;
						
						for( int j = 0; j < nSuccessSize; j++ )
						{
							String strLogUid = arrSuccessTable.get(j);
							if( objState.getDataSyncDnLogUid().equalsIgnoreCase(strLogUid) )
							{
								objState.setSts("Y");
								arrSuccessTable.remove(j);
								break;
							}
						}
					}
				}
				
				// 테이블 다운로드 완료 => DB 생성 에러 보고하기
				if ( m_arrState.size() > 0 ) {
					DataManager.getInstance().postDataRestoreState(m_arrState, this);
				} else {
					String strAssertLog = "서버로 부터 DB에 대한 정보 및 Table에 대한 정보는 저장하였으나\n실제 DB 생성 시 성공적으로 생성된 Table이 하나도 없음.";
					complete(COMPLETE_TYPE.ERROR_DB_SYNC, strAssertLog);
				}
				
			}
			break;
		case DB_REQ_SET_DB_SYNC_DOWN_DTTM: // 마지막 DownSync 날짜를 Sqlite에서 읽어오지 못함.
			{
				String strAssertLog = "마지막 DownSync 날짜 DB로 부터 얻어오지 못함.";
				complete(COMPLETE_TYPE.ERROR_DB_SYNC_DOWN_DTTM, strAssertLog);
			}
			break;
		}
	}
	
	//==========================================================================
	// 통신 쓰레드
	//==========================================================================
	
	@Override
	public void onResponseData(int nDataID, Data objResData) {
		
		Trace.Debug("++ DataSyncExcutor.onResponseData()");
		
		switch ( nDataID ) {
			case Prot.ID_DATA_TABLE:	// ID_PROD_DATA_TABLE
				// 다운로드할 테이블 목록 수신.
				{
					Trace.Debug(">> ID_PROD_DATA_TABLE");
					ProdDataTableData resData = (ProdDataTableData)objResData;
					if ( m_arrTables != null ) {
						m_arrTables.clear();
						m_arrTables = null;
					}
					
					m_arrTables = resData.getTableList();
					Trace.Debug("++ m_arrTables = [%s]", m_arrTables);
					if ( m_arrTables != null && m_arrTables.size() > 0 ) {
						nextDataRestore(false);
					} else {
						// 테이블이 없음.
						// Data가 없음 => 성공으로 간주함.
						complete(COMPLETE_TYPE.EMPTY_SUCCESS);
					}
				}
				break;
				
			case Prot.ID_DATA_RESTORE:	// ID_PROD_DATA_RESTORE
				// 테이블 데이터 설정 완료 => DB에 진짜 테이블 생성 안함.
				{
					Trace.Debug(">> ID_PROD_DATA_RESTORE");
					// The head is still the table whose restore just answered, because it is
					// removed only in nextDataRestore(true).
					Table objDownTable = m_arrTables.get(0);
					String strRestoreUid = objDownTable.getDataResotreUid();
					ProdDataRestoreData objData = (ProdDataRestoreData)objResData;
					
					// DB 테이블 다운로드 완료됨. => 서버에 성공 보고하기 위해 Model에 데이터 설정.
					DataRestoreStateRequestVoList objState = new DataRestoreStateRequestVoList();
					objState.setDataSyncDnLogUid(objData.getDataSyncDnLogUid());
					objState.setDataRestoreUid(strRestoreUid);
					// Status starts as "N" and becomes "Y" only when the DB build reports success
					// for it.
					objState.setSts("N");
					objState.setTblCd( (m_isModeRestore) ? "R" : "S" );
					m_arrState.add(objState);
			
					// 다음 테이블로 전송!!
					nextDataRestore(true);
				}
				break;
				
			case Prot.ID_DATA_RESTORE_STATE:	// ID_PROD_DATA_RESTORE_STATE
				{
					// => DB에 진짜 테이블 생성
					if ( m_isSuccess == true ) {
						InterruptManager.getInstance().setExSyncComplete();
						complete(COMPLETE_TYPE.SUCCESS);
					} else {
						String strAssertLog = "서버로 부터 DB에 대한 정보 및 Table에 대한 정보는 저장하였으나\n실제 DB 생성 시 중도에 실패함.\n";
						strAssertLog += "서버에 Table의 생성 성공 및 실패에 대한 전달은 완료 함.";
						
						// 테이블 정보 보내기.
						strAssertLog += "\n\n== Table Info ==\n\n" + new GsonBuilder().setPrettyPrinting().create().toJson(m_arrState);
						complete(COMPLETE_TYPE.ERROR_DB_SYNC, strAssertLog);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		Trace.Debug("++ DataSyncExcutor.onResponseError(" + nDataID + ", " + nError + ", " + strErrorMsg + ")");
		
		// 네트워크 에러 네트워크가 죽었다고 나오면.
		// => 다시시도를 할 수 있어야 함.
		if ( nError == Prot.NET_ERR_OFFLINE ) {
			complete(COMPLETE_TYPE.ERROR_NET_OFF);
			return;
		}

		// 서버 에러 처리.
		switch( nDataID ) {
		case Prot.ID_DATA_TABLE:	// ID_PROD_DATA_TABLE
			{
				Trace.Debug(">> DataSyncExcutor.onResponseError(Prot.ID_PROD_DATA_TABLE)");
				if ( nError == Prot.PROT_ERR_DATA_SYNC_08001 || nError == Prot.PROT_ERR_DATA_SYNC_08006 )
				{
					// Exit-app cases show the server message to the user and send no assert log.
					complete(COMPLETE_TYPE.ERROR_NEED_EXIT_APP, strErrorMsg, "");
				} else if ( nError == Prot.PROT_ERR_DATA_SYNC_08007 )	// 강제 업데이트 상황
				{
					complete(COMPLETE_TYPE.ERROR_NEED_FORCE_UPDATE);
				} else {
					// 서버 연동 실패. (데이터 리스토아,다운로드 테이블명 API 연동 실패)
					String strAssertLog = "서버 연동 실패. (데이터 리스토아,다운로드 테이블명 API 연동 실패)\n";
					strAssertLog += "error Code    : " + nError + "\n";
					strAssertLog += "error Message : " + strErrorMsg;
					complete(COMPLETE_TYPE.ERROR_NET_DATA_TABLE, strAssertLog);
				}
			}
			
			break;
			
		case Prot.ID_DATA_RESTORE:	// ID_PROD_DATA_RESTORE
			Trace.Debug(">> DataSyncExcutor.onResponseError(Prot.ID_PROD_DATA_RESTORE)");
			if ( nError == Prot.PROT_ERR_DATA_SYNC_08002 || nError == Prot.PROT_ERR_DATA_SYNC_08003 ) {
					complete(COMPLETE_TYPE.ERROR_NEED_EXIT_APP, strErrorMsg, "");
				} else {
					// 중간에 다운로드 도중 갑자기 인터넷 끊김. or Http응답 안옴.
					complete(COMPLETE_TYPE.ERROR_NET_DATA_RESTORE);
				}
			
			break;
			
		case Prot.ID_DATA_RESTORE_STATE:	// ID_PROD_DATA_RESTORE_STATE
			{
				// When the DB build succeeded, a failed state report still counts as success.
				if ( m_isSuccess == true ) {
					// 응답 실패 => DB에 진짜 테이블 생성 성공 => 그냥 COMPLETE_TYPE.SUCCESS 처리.
					complete(COMPLETE_TYPE.SUCCESS);
				} else {
					if ( ( nError == Prot.PROT_ERR_DATA_SYNC_08004 || nError == Prot.PROT_ERR_DATA_SYNC_08005 ) ) {
						complete(COMPLETE_TYPE.ERROR_NEED_EXIT_APP, strErrorMsg, "");
					} else {
						String strAssertLog = "서버로 부터 DB에 대한 정보 및 Table에 대한 정보는 저장하였으나\n실제 Table 생성 시 중도에 실패함.\n";
						strAssertLog += "서버에 Table의 생성 성공 및 실패에 대한 전달에 실패함.\n\n";
						strAssertLog += "error Code    : " + nError + "\n";
						strAssertLog += "error Message : " + strErrorMsg;
						
						// 테이블 정보 보내기.
						strAssertLog += "\n\n== Table Info ==\n\n" + new GsonBuilder().setPrettyPrinting().create().toJson(m_arrState);
						complete(COMPLETE_TYPE.ERROR_DB_SYNC, strAssertLog);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {
		complete(COMPLETE_TYPE.ERROR_NEED_EXIT_APP, strErrorMsg, "");
	}

	//==========================================================================
	// post 요청 보내기.
	//==========================================================================
	
	/**
	 * 최초 데이터 요청 핸들러 처리.
	 * 1: 데이터베이스로 부터 마지막 상품 마스터 동기화된 날짜 받기 요청
	 */
	private void postDataSync() {
		Trace.Debug("++ DataSyncExcutor.postDataSync()");
		// Restore mode is decided by whether store information exists, and it is decided again on
		// every postDataSync.
		m_isModeRestore = DStore.getInstance(m_objPage) == null;
		// 매장 정보 없음 => Restore모드
		if ( m_isModeRestore ) {
			// Restore 모드.
			Trace.Debug(">> #### Restore - DStore null");
			DataManager.getInstance().postDataTable("R", "", this);	// DB_SYNC_DOWN 날짜 값이 없으므로 drsTyp = "R", dataSyncDnDttm = ""로 전송한다.
		} else {
			// Down Sync 모드
			Trace.Debug(">> #### Down Sync - DStore not null");
			DbReqGetDbSyncDownDttm objReq = new DbReqGetDbSyncDownDttm(m_objPage, DB_REQ_SET_DB_SYNC_DOWN_DTTM, getDBHandler());
			DBManager.getInstance(m_objPage).requestDBData(objReq);
		}
	}
	
	/**
	 * 환경설정 마스터를 요청한다.
	 */
	private void postPosCfgMst(ArrayList<String> arrList) {
		Trace.Debug("++ DataSyncExcutor.postPosCfgMst()");
		
		DataManager.getInstance().postStorePosCfgMst(arrList, new IDataTransferListener() {
			@Override
			public void onResponseData(int nDataID, Data objResponseData) {
				ProdStorePosCfgListData data = (ProdStorePosCfgListData)objResponseData;
				
				ArrayList<ResStorePosCfgList> arrStorePosCfgList = data.getStorePosCfgList();
				// A response without a list stores nothing. Errors from this request never reach
				// the sync listener.
				if ( arrStorePosCfgList == null ) {
					return;
				}
				
				// 환경설정 데이터 db에 넣기.
				ArrayList<DStorePosCfgData> arrStorePosCfgData = new ArrayList<DStorePosCfgData>();
				for ( ResStorePosCfgList objSrc : arrStorePosCfgList ) {
					if ( objSrc == null ) continue;
					
					DStorePosCfgData objDst = new DStorePosCfgData( objSrc.getPosCfgId(),objSrc.getCfgNm(),objSrc.getCfgCmt(), 
													 objSrc.getVal1Cmt(), objSrc.getVal1Val(), objSrc.getVal2Cmt(), 
													 objSrc.getVal2Val(), objSrc.getVal3Cmt(), objSrc.getVal3Val(), 
													 objSrc.getVal4Cmt(), objSrc.getVal4Val(), objSrc.getRegDttm(), 
													 objSrc.getRegUsrUid(), objSrc.getEdtDttm(), objSrc.getEdtUsrUid());
					arrStorePosCfgData.add(objDst);
				}
				
				// 환경설정마스터 데이터 요청.
				DbReqSetStorePosCfgData reqDB = new DbReqSetStorePosCfgData(m_objPage, 0, arrStorePosCfgData, null);
				DBManager.getInstance(m_objPage).requestDBData(reqDB);
			}
			
			@Override
			public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
			}
			
			@Override
			public void onFatalError(int nError, String strErrorMsg) {
			}
		});
	}
	
	/**
	 * 테이블을 다운로드 요청
	 * 1: 다운로드할 테이블 정보를 가져온다.
	 * 2. 리스토어 모드이면 drsTyp = "R", dataSyncDnDttm = ""로 요청.
	 * 3. 다운싱크 모드이면 drsTyp = "S", 마지막 DB_SYNC 날짜로 요청.
	 * 4: 다음 테이블 요청.
	 * @param isPrevRemove
	 */
	private void nextDataRestore(boolean isPrevRemove) {
		Trace.Debug("++ DataSyncExcutor.nextDataRestore(%s)", isPrevRemove);
		// The head of m_arrTables is always the table being downloaded. true drops the finished
		// head, and false requests the current head again, so the list must be non-empty then.
		if ( isPrevRemove ) {
			m_arrTables.remove(0);
			
			// After the last table is downloaded, the DB is asked to build the real tables, and
			// its answer arrives as DB_REQ_SET_DB_SYNC.
			if ( m_arrTables.size() <= 0 ) {		// 더이상 다운로드 테이블 없음.
				DbReqSetDbSyncDown objReq = new DbReqSetDbSyncDown(m_objPage, DB_REQ_SET_DB_SYNC, getDBHandler());
				DBManager.getInstance(m_objPage).requestDBData(objReq);
				return;
			}
		}
		
		Table objTable = m_arrTables.get(0);
		String strTableName = objTable.getTblNm();
		String strRestoreUid = objTable.getDataResotreUid();
		
		Trace.Debug(">> strTableName = " + strTableName);
		Trace.Debug(">> strRestoreUid = " + strRestoreUid);
		if ( m_isModeRestore ) {
			DataManager.getInstance().postDataRestore(strTableName, strRestoreUid, "R", "", this);
		} else {
			DataManager.getInstance().postDataRestore(strTableName, strRestoreUid, "S", m_strDownSyncDttm, this);
		}
	}
	
	//==========================================================================
	// complete 내보내기.
	//==========================================================================
	
	/**
	 * 실행 종료 Complete 이벤트 날림.
	 */
	private void complete(COMPLETE_TYPE eType) {
		complete(eType, "", "");
	}
	private void complete(COMPLETE_TYPE eType, String strAssertLog) {
		complete(eType, "", strAssertLog);
	}
	private void complete(final COMPLETE_TYPE eType, String strErrorMessage, String strAssertLog) {
		Trace.Debug(">> DataSyncExcutor.complete(%s) ", eType);
		
		// 로그
		if ( UtilStr.isEmpty(strAssertLog) == false ) {
			String strLog = "TYPE = [" + eType + "]\n\n";
			strLog += strAssertLog;
			CrashErrorReporter.getInstance().assertLog(strLog);
		}

		// 성공, 빈성공 처리 후, 환경설정 테이블에서 Uid를 가져와서 이미지 다운로드 작업을 한다.
		if ( COMPLETE_TYPE.SUCCESS.equals(eType) || COMPLETE_TYPE.EMPTY_SUCCESS.equals(eType) ) {
			// DB 작업 한다.
			DbReqGetStorePosCfgUidList objReq = new DbReqGetStorePosCfgUidList(m_objPage, DB_REQ_GET_POS_CFG_UID_LIST, getDBHandler());
			DBManager.getInstance(m_objPage).requestDBData(objReq);
			
			// 다운로드
			ImageDownloader.getInstance().downloadInArrayPath(makeDownloadImagePaths(), 
					new ImageDownloader.OnComplete() {
						@Override
						public void onComplete(String url, Bitmap bitmap) {
							m_isRunning = false;
							if (m_objListener != null) m_objListener.onComplete(eType, strErrorMessage, m_nReqID);
							m_nReqID = -1;
						}
					});
			
			// 최초 작업
			if ( !DbConfig.AppInfo.getBoolean(m_objPage, "USR_TABLE_ENCRYPT_YN") ) {
				// 사용자 정보 암호화
				DbReqSetUsrEncrypt db = new DbReqSetUsrEncrypt(m_objPage, DB_REQ_SET_USR_DATA_ENCRYPT, getDBHandler());
				DBManager.getInstance(m_objPage).requestDBData(db);
			}
			
		} else {
			// 결과 날리기.
			m_isRunning = false;
			if (m_objListener != null) m_objListener.onComplete(eType, strErrorMessage, m_nReqID);
			m_nReqID = -1;
		}
	}
	
	/**
	 * 이미지를 새로 다운받아야 할 경로를 찾고, 삭제할 파일은 삭제한다.
	 * 
	 * 1:	실행 폴더 구하기.
	 * 1-1:	ProdPdtPicData 테이블에 있는 모든 파일에 대해 검사.
	 * 1-2:	So11234-0007/So11234-0007_20161117141907366_67867.jpg
	 * 		<생성된 폴더>
	 * 2: 	사용하지 않는 이미지 파일이 있으면 삭제하기.
	 * 3: 	이미지 다운로드해야할 경로 찾기
	 * 3-1:	사용여부가 true고, 파일이 존재하지 않는 데이터. 
	 */
	private ArrayList<ImageDownloader.InArrayPath> makeDownloadImagePaths() {
		Trace.Debug(">> makeDownloadImagePaths()");
		ArrayList<ImageDownloader.InArrayPath> arrPath = new ArrayList<ImageDownloader.InArrayPath>();

		// 매장정보 찾기.
		DStore storeDB = DStore.getInstance(m_objPage);
		// With no store information, no files are checked and an empty list is handed to the
		// downloader.
		if ( storeDB == null ) {
			Trace.Debug(">> storeDB is not create...");
			return arrPath;
		}

		// 1	실행 폴더 구하기.
		CONFIG.FILE_DIRECTORY = m_objPage.getApplication().getFilesDir().getAbsolutePath();
		
		// 1-1	ProdPdtPicData 테이블에 있는 모든 파일에 대해 검사.
		// 1-2	So11234-0007/So11234-0007_20161117141907366_67867.jpg
		// 		<생성된 폴드>
		ArrayList<DPdtPic> arrPicDBList = new DbReqGetPdtPicList(m_objPage, -1, storeDB.getStoreUid(), null).execute();
		for ( DPdtPic objPicData : arrPicDBList ) {
			String strFilePath = objPicData.getFilePath();	// So11234-0007/So11234-0007_20161117141907366_67867.jpg
			if ( UtilStr.isEmpty(strFilePath) ) continue;
			
			// C/.../files/So11234-0007/So11234-0007_20161117141907366_67867.jpg
			File objFile = new File( CONFIG.FILE_DIRECTORY + strFilePath );
			// Entries that resolve outside the files folder are neither deleted nor downloaded.
			if ( isInsideDirectory(CONFIG.FILE_DIRECTORY, objFile) == false ) {
				Trace.Debug(">> invalid file path = " + strFilePath);
				continue;
			}
			
			
			// 2:	사용여부가 false 파일이 존재하면 파일 삭제 처리.
			if ( objPicData.getUseYn() == false ) {
				if ( objFile.exists() == true ) {
					objFile.delete();		// 파일 삭제.
				}
				continue;
			}
			
			// 3-1:	사용여부가 true이면서, 파일이 존재하지 않는 데이터. 
			if ( objFile.exists() == false ) {
				ImageDownloader.InArrayPath objPath = new ImageDownloader.InArrayPath();
				objPath.setUrl(CONFIG.URL_PDT_IMG_DOWN + objPicData.getFilePath());
				
				String strFullPath = objFile.getAbsolutePath();	//  C/.../files/So11234-0007/So11234-0007_20161117141907366_67867.jpg
				// The full path is built from the absolute files folder, so it always contains "/"
				// and the index is never -1.
				int nIndex = strFullPath.lastIndexOf("/");		// So11234-0007_20161117141907366_67867.jpg 를 제외한 경로 추출.
				String strDirectory = strFullPath.substring(0, nIndex);
				objPath.setDirectory(strDirectory);	// C/.../files/So11234-0007
				
				arrPath.add(objPath);
			}
		}
		
		return arrPath;
	}
	
	/**
	 * 파일 경로가 기준 폴더 아래에 있는지 확인한다.
	 */
	private static boolean isInsideDirectory(String strBaseDir, File objFile) {
		try {
			String strBase = new File(strBaseDir).getCanonicalPath();
			String strPath = objFile.getCanonicalPath();
			// Both paths are made canonical first, so ".." parts and links are resolved before
			// comparing. The result must start with the base and be strictly longer: with base
			// /data/files, /data/files/A/b.jpg passes but /data/files itself fails.
			return strPath.startsWith(strBase) && strPath.length() > strBase.length();
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so its entry is skipped.
			return false;
		}
	}
	
	//==========================================================================
	// 그 외 기타 처리.
	//==========================================================================
	
	/**
	 * 데이터베이스 Tread  handler.
	 */
	public Handler getDBHandler() {
		if ( m_DBResponseHandler == null ) {
			// A Handler made with no arguments binds to the looper of the thread that creates it,
			// so DB results are handled on that thread.
			m_DBResponseHandler = new DBResponseHandler();
		}
		
		return m_DBResponseHandler;
	}
	
	@SuppressLint("HandlerLeak")
	private class DBResponseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// arg1 == -1 이면 DB 에러.
			if ( msg.arg1 == -1 ) {
				onResponseDBHandleMsgError(msg.what, msg.arg2, msg.obj);
				
			} else {
				onResponseDBHandleMsg(msg.what, msg.obj);
			}
		}
	}
	
}
