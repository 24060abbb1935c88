/*
 * An Android screen that shows a store's floors (store parts) and the tables on the selected
 * floor, with title-bar controls for the cash drawer, the stamp feature and going home. Data
 * arrives through a chain of asynchronous database requests, and each response starts the next.
 * onResume, and onDbChanged while the page is visible, request the part list. That response builds
 * the floor view and records the current part uid, then asks for that part's status, whose
 * response asks for its tables. The table response builds or refreshes the SaleView and releases
 * the application's sale-table lock. m_nCurrentFloor and m_lCurrentPartUid decide which part is
 * queried; floor tabs and the seat-move result change them and restart the chain at the status
 * request.
 */
package com.skt.myshop.sale.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreCurrentStatus;
import com.skt.myshop.commondb.request.DbReqGetStorePartCurStatus;
import com.skt.myshop.commondb.request.DbReqGetStorePartList;
import com.skt.myshop.commondb.request.DbReqGetStoreTblList;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExStoreCurrentStatus;
import com.skt.myshop.commondb.response.ExStorePartCurStatus;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.GoToIDLEState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.manager.InterruptManager;
import com.skt.myshop.manager.TableVerManager;
import com.skt.myshop.sale.component.SaleFloorView;
import com.skt.myshop.sale.component.SaleView;
import com.skt.myshop.sale.component.TablePlaceView;
import com.skt.myshop.sale.component.WrapHistoryView;
import com.skt.myshop.sale.data.WrapHistoryData;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class SalesPage extends AbstractPage implements View.OnClickListener  {
	/**
	 * Request code that onActivityResult matches, together with RESULT_OK and non-null data, to
	 * rebuild the screen after a seat move.
	 */
	public static final int ID_ACTIVITY_RESULT_MOVE_SEAT	= 100006;
	
	public static final int SALEVIEW_REQ_ID 		= 268435455;
	public static final int SALEPAGE_ID 			= 33554431;
	public static final int VIEW_TYPE_WRAP_LIST 	= 33554732;
	private int m_selectedIdxOfSeatList = 0;
	/**
	 * Static, so every SalesPage instance shares this one vector; createListView hands it to
	 * WrapHistoryView.
	 */
	public static Vector<WrapHistoryData> m_vecWrapHistory = new Vector<WrapHistoryData>();
	public static final int BUTTON_HOME 		= 100;
	public static final int BUTTON_EXIT 		= 101;
	public static final int BT_MENU_TAB 		= 5383;
	
	protected LinearLayout m_view = null;
	protected LinearLayout m_vTop = null;
	protected LinearLayout m_vFloor = null;
	

	protected SaleView 				m_saleView 	= null;
	private SaleFloorView			m_saleFloorView 	= null;
	/**
	 * Becomes true after the first part list builds the floor view, so later part-list reloads
	 * keep the existing SaleFloorView instead of recreating it.
	 */
	protected Boolean			m_bFirstRead 	= false;
	protected int				m_ViewType  	= SaleView.VIEW_TYPE_SEAT;
	protected ArrayList<DStorePart> m_arrStorePart = null;
	private ArrayList<DStoreTbl> m_arrPartTable = null;
	private ExStorePartCurStatus m_partCurStatus = null;
	/**
	 * Parallel cache with m_arrView: the floor index whose SaleView is on screen. isExistView and
	 * setTableUI keep both lists at one entry at most.
	 */
	private ArrayList<Integer>	m_arrViewIdx = new ArrayList<Integer>();
	private ArrayList<SaleView>	m_arrView = new ArrayList<SaleView>();
	
	
	public static final int	VIEW_TYPE_DELIVERY_LIST = 33554731;//배차 배달음식
	public static final int	VIEW_TYPE_RESERVATION_LIST = 33554733;//예약 리스트
	

	/**
	 * Request ids used to tell the responses apart in onResponseDBHandleMsg; each must differ from
	 * the others for the switch to work.
	 */
	private static final int DB_REQ_ID_GET_PART_LIST 			= 100002;
	private static final int DB_REQ_ID_GET_PART_STS 			= 100003;
	private static final int DB_REQ_ID_GET_TABLE_LIST 			= 100004;
	private static final int DB_REQ_ID_GET_STORE_STS			= 100005;
	
	private int m_nCurrentFloor = 0;
	/**
	 * A value of -1 means no part has been chosen yet, and requestStoreTblList skips its query
	 * while the uid is negative.
	 */
	private long m_lCurrentPartUid = -1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ SalesPage.onCreate()");
		
		super.onCreate(savedInstanceState);


		// Merges the URIs of the four request types and drops duplicates by equals, so each
		// content URI is registered only once. For example, a URI returned by two request types is
		// added a single time.
		ArrayList<Uri> watchingUriList = new ArrayList<Uri>();
		
		
		ArrayList<ArrayList<Uri>> arrUris = new ArrayList<ArrayList<Uri>>();
		
		arrUris.add(DbReqGetStorePartList.getWatchingContentUri());
		arrUris.add(DbReqGetStorePartCurStatus.getWatchingContentUri());
		arrUris.add(DbReqGetStoreCurrentStatus.getWatchingContentUri());
		arrUris.add(DbReqGetStoreTblList.getWatchingContentUri());
		
		for(int i=0; i<arrUris.size(); ++i){
			for(int j=0; j<arrUris.get(i).size(); ++j){
				boolean isExist = false;
				for(int k=0; k<watchingUriList.size(); ++k){
					if(watchingUriList.get(k).equals(arrUris.get(i).get(j))){
						isExist = true;
					}
				}
				if(!isExist){
					watchingUriList.add(arrUris.get(i).get(j));
				}
			}
		}
		
		/* Set Watch Table List */
		addWatchingTable(watchingUriList);
		
		Trace.Debug("-- SalesPage.onCreate()");
	}


	@Override
	protected void initialize() {
		Trace.Debug("++ SalesPage.initialize()");
	}



	/**
	 * Called only from setStorePartData, after the floor view is first built.
	 */
	public void firstRoadComplet(){
		Trace.Debug("++ SalesPage.firstRoadComplet()");
		m_bFirstRead = true;
		Trace.Debug("-- SalesPage.firstRoadComplet( " + m_bFirstRead + ")");
	}

	public boolean isFirstRoading(){
		Trace.Debug("++ SalesPage.isFirstRoading()");
		return m_bFirstRead;
	}
	
	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ SalesPage.initialPageSetting()");

		setContentView(R.layout.act_sale);
		
		m_view = (LinearLayout) findViewById(R.id.LL_SALES);
		m_vTop = (LinearLayout) m_view.findViewById(R.id.TOP_LL_TITLE);		
		m_vFloor = (LinearLayout) findViewById(R.id.LL_FLOOR);
		
		// Passing 100, the BUTTON_HOME value, takes the home branch in setTableView's sibling
		// setTitleView: the home icon gets this page as its click listener, and the exit area is
		// left as TopView lays it out.
		setTitleView(100);
	}


	protected void setTitleView(int nButtonType){
		Trace.Debug("++ SalesPage.setTitleView()");
		m_vTop.removeAllViews();		
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams
		(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);

		TopView vwTopTitle = new TopView(this, BUTTON_EXIT, this);
		vwTopTitle.setTitleText(getResources().getString(R.string.main_menu_1));
		/* 매뉴얼 경로 설정 */
		vwTopTitle.setHelpInfo("manual_09_sell.html");

		
		// Any button type other than BUTTON_HOME hides the home icon and shows the exit area
		// instead.
		if(nButtonType != BUTTON_HOME){
			((ImageView)vwTopTitle.findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);
			((LinearLayout)vwTopTitle.findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.VISIBLE);
		}else{
			((ImageView)vwTopTitle.findViewById(R.id.TOP_IV_HOME)).setOnClickListener(this);
		}
		
		
			((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
			((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);
			
		// The stamp button is shown only when the config flag is on. It is enabled or disabled
		// according to the store POS setting read just above.
		if(CONFIG.FLAG_COUPON_STAMP_ENABLE)
		{
			boolean isStampUseYn = DStorePos.getInstance(this).isStampUseYn();
			((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.VISIBLE);
			((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setOnClickListener(this);
			
			if(isStampUseYn){
				((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);
			}else{
				((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
			}
		}
		
		vwTopTitle.setUserName();
		
		m_vTop.addView(vwTopTitle, llParam);
		
	}


	
	@Override
	protected void initialDataSetting() {
		Trace.Debug("++ SalesPage.initialDataSetting()");
		
		
		/* Set Watch Table List */
		addWatchingTable(DbReqGetStoreCurrentStatus.getWatchingContentUri());
		addWatchingTable(DbReqGetStorePartList.getWatchingContentUri());
		
	}

		 
	protected void visibleFloorView(boolean bState){
		Trace.Debug("++ SalesPage.visibleFloorView()");
		if(bState){
			m_vFloor.setVisibility(View.VISIBLE);	
		}else{
			m_vFloor.setVisibility(View.GONE);
		}
	}
	
 

	
	
	/**
	 * On the first load the floor view is built from the parts. On every load a current floor past
	 * the end is reset to 0, and then the part uid is taken for that floor. For example, floor
	 * index 2 with only 2 parts becomes 0. An empty list leaves both the floor index and the uid
	 * unchanged.
	 */
	protected void setStorePartData(ArrayList<DStorePart> store){
		Trace.Debug("++ SalesPage.addStorePartData( " + store.size() +")");
		
		if(!isFirstRoading()){
			m_saleFloorView = new SaleFloorView(this);		
			m_saleFloorView.setData(store);	
			m_vFloor.removeAllViews(); 
			m_vFloor.addView(m_saleFloorView);
			firstRoadComplet();
		}
		
				
		if(store.size() > 0){
			if(getCurrnetFloor() >= store.size()){
				setCurrnetFloor(0);
			}
			setTableView(getCurrnetFloor());
		}
	}
	 
	
	
	 
	public int getCurrentViewType(){
		return m_ViewType;
	}
	
	
	protected void setCurrentViewType(int ntype){			
		m_ViewType = ntype;
	}
	
	
	/**
	 * Requires the part list to be loaded and the current floor to be within its range; otherwise
	 * get throws.
	 */
	public DStorePart getStorePart(){
		Trace.Debug("++ SalesPage.getStorePart(m_nCurrentFloor : "+getCurrnetFloor() + ")");
		return m_arrStorePart.get(getCurrnetFloor());
	}
	
	
	/**
	 * Indexes at or past the end of the list give an empty string instead of throwing.
	 */
	public String getStorePartName(int nIdx){
		if(nIdx >= m_arrStorePart.size()){
			return "";
		}else{
			return m_arrStorePart.get(nIdx).getPartNm();
		}
	}
	
	
	public boolean isStoreMultiFloor(){
		// True only when the list is loaded and holds more than one part.
		return m_arrStorePart==null?false:(m_arrStorePart.size()>1?true:false);
	}
	
	
	public ExStorePartCurStatus getStorePartCurSts(){
		return m_partCurStatus;
	}
	
	
	public ArrayList<DStoreTbl> getStorePartTable(){
		return m_arrPartTable;
	}
	
	
	/*
	 * SalesFloorview에서 Floor가 변경될 경우 현재 Floor를 설정함
	 * */
	protected void setCurrnetFloor(int nFloor){
		m_nCurrentFloor = nFloor;
	}
	
	/*
	 * 현재 화면에 표시중인 Floor의 Index를 반환함
	 * */
	public int getCurrnetFloor(){
		return m_nCurrentFloor;
	}

	
	public void setCurrnetPositionOfListView(int nPosition) {
		m_selectedIdxOfSeatList = nPosition;
	}
	
	public int getCurrentPositionOfListView() {
		return m_selectedIdxOfSeatList;
	}
	
	
	protected ArrayList<Integer> getBeFloorIndex(){
		Trace.Debug("++ SalesPage.getBeFloorIndex()");
		Trace.Debug("-- SalesPage.getBeFloorIndex()");
		return m_arrViewIdx;
	}

	
	/*
	 * 선택된 Floor의 Store Part UID를 현재 Part로 설정함
	 * @nFloor	: 선택된 플로어의 Index
	 * */
	protected void setTableView(int nFloor){
		// Only records the uid of the part at nFloor, which the later status and table requests
		// use; it builds no views. nFloor must be within range whenever the list is loaded.
		Trace.Debug("++ SalesPage.createSaleView()");
		if(m_arrStorePart != null)
		{
			DStorePart storePart = m_arrStorePart.get(nFloor);
			m_lCurrentPartUid = storePart.getStorePartUid();
		}
		Trace.Debug("-- SalesPage.createSaleView()");
	}
	
	
	/*
	 * Store Part의 테이블 목록을 설정하여 화면에 보여줌
	 * @arrTable	:	DB에서 추출된 Store Part 정보 List
	 * */
	protected void setTableUI(ArrayList<DStoreTbl> arrTable){

		LinearLayout llbody = (LinearLayout) m_view.findViewById(R.id.LL_BODY);	
		// The cached SaleView is reused only when it belongs to the current floor. Otherwise
		// isExistView empties the cache, and the body is rebuilt with a new SaleView that becomes
		// the sole cache entry.
		SaleView saleView = isExistView(getCurrnetFloor());

		
		if(saleView == null){
			llbody.removeAllViews();
			m_saleView = new SaleView(this);
			m_saleView.setData(m_ViewType, arrTable);
			m_saleView.setfloorInfo();
			llbody.addView(m_saleView);

			
			m_arrView.add(m_saleView);
			m_arrViewIdx.add(getCurrnetFloor());
			
		}else{
			m_saleView.replaceData(m_ViewType, arrTable);
			m_saleView.refreshTableView();
		}
		
		// Restores the saved scroll position: 0 after a floor tab is pressed, or SCROLL_INDEX
		// after a seat move.
		if(m_saleView != null){
			m_saleView.setTableListPostion(getCurrentPositionOfListView());
		}
		
		// A null or empty table list marks the floor as empty and disables the view's buttons; any
		// tables re-enable them.
		if(arrTable == null || arrTable.size() == 0){
			m_saleView.settingEmptyFloorInfo(true);
			m_saleView.setButtonEnabled(false);
		}else{
			m_saleView.settingEmptyFloorInfo(false);
			m_saleView.setButtonEnabled(true);
		}
	}
	
	
	
	/* Layer나 Floor, Table의 데이터 초기화후 호출 */
	private void setStoreTblAllList(ExStoreCurrentStatus storeCurrStatus) {
		// A store status that arrives before any SaleView exists is ignored.
		if(m_saleView != null){
			m_saleView.setFloorStatusData(storeCurrStatus, m_partCurStatus);
		}
	}





	/*
	 * 현재 화면에 보여지는 Store Part의 SaleView가 nIndex의 것이면 반환하고, 아니면 목록을 비움
	 * @nIndex : Floor의 Index
	 * */
	protected SaleView isExistView(int nIndex) {
		Trace.Debug("++ SalesPage.isExistView()");

		// Has a side effect: a mismatch clears both cache lists. For example, with floor 0 cached
		// and nIndex 1, the cache empties and null is returned, so setTableUI builds a fresh view.
		int size = m_arrViewIdx.size();
		SaleView ret = null;
		if (size == 0) {
			m_arrView.clear();
			m_arrViewIdx.clear();
		}else {
			Integer idx = m_arrViewIdx.get(0);
			if (idx == nIndex) {
				ret = m_arrView.get(0);
			}else {
				m_arrView.clear();
				m_arrViewIdx.clear();
			}
		}
		return ret;
	}
	
	protected void createListView(int nType){
		Trace.Debug("++ SalesPage.createListView()");
		
		LinearLayout llbody = (LinearLayout) m_view.findViewById(R.id.LL_BODY);
		
		View list = null;
		
		
		
		// The only type handled here is the wrap list, which shows the shared wrap-history vector
		// in the body.
		switch(nType){


		case  VIEW_TYPE_WRAP_LIST:
			WrapHistoryView historyView = new WrapHistoryView(this);
			historyView.setData(BUTTON_EXIT, m_vecWrapHistory);
			list = historyView;
			break;
		
		
		}
		llbody.removeAllViews();
		llbody.addView(list);
		
		Trace.Debug("-- SalesPage.createListView()");
	}

	

	@Override
	 public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);

		// The normal OK box closes the page when no part list was ever loaded, which pairs with
		// the error popup in onResponseDBHandleMsgError.
		if (nMsgBoxID == IUiConstants.MSGBOX_ID_NORMAL) {
			/*
			 * Store Part 정보가 없을 경우 Sales Page를 강제로 종료함
			 * */
			if(m_arrStorePart == null)
				finishPage();
		} else if (nMsgBoxID == IUiConstants.MSGBOX_ID_PW_SAFE) {
			Trace.Debug(">> MSGBOX_ID_PW_SAFE");
			// Result code 0 from the password box opens the cash drawer.
			if (nResultCode == 0) {
				/* 금고 오픈 요청 */
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
		} else if (nMsgBoxID == IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE) {
			finishPage();
		}
	
	}
	

	@Override
	 public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
		 Trace.Debug("++ SalesPage.onDatabaseError()");

     // Releases the sale-table lock on any database error, so a lock set by onDbChanged does not
     // stay held when the chain fails.
     MyShopApplication.setSaleTableLock(false);

		// The error popup appears only if parts were never loaded; errors after a successful load
		// show nothing.
		if(m_arrStorePart == null){
			showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK,
					getResources().getString(R.string.str_popup_seat_error_title),
					getResources().getString(R.string.str_popup_seat_error_content),
					getResources().getString(R.string.str_ok),
					"", 0);
		}

	}
	 
	@Override
	 public void onResponseDBHandleMsg(int reqId, Object retObj) {
		 Trace.Debug("++ SalesPage.onDatabaseResultGet() reqId : " + reqId + ", store : " + retObj);

		// Responses that arrive after the page has started finishing are dropped before any view
		// is touched.
		if(isFinishing()){
			Trace.Debug("-- return Page Finished...!!");
			return;
		}
		
		// The order is part list, then part status, then table list; each case issues the next
		// request. A failure anywhere stops the chain at that point.
		switch(reqId) {
		case DB_REQ_ID_GET_PART_LIST:
			m_arrStorePart = (ArrayList<DStorePart>) retObj;
			setStorePartData(m_arrStorePart);
			requestStorePartCurStatus();
			break;
		case DB_REQ_ID_GET_PART_STS:
			ExStorePartCurStatus partSts = (ExStorePartCurStatus)retObj;
			m_partCurStatus = partSts;
			requestStoreTblList();
			break;
		case DB_REQ_ID_GET_TABLE_LIST:
			m_arrPartTable = (ArrayList<DStoreTbl>) retObj;
			setTableUI(m_arrPartTable);
			// The table list is the last step of the chain, so the lock set in onDbChanged is
			// released here.
			MyShopApplication.setSaleTableLock(false);
			break;
			 
		case DB_REQ_ID_GET_STORE_STS:
			setStoreTblAllList((ExStoreCurrentStatus)retObj);
			break;

		default:
			Trace.Debug("unknown req id !!");
			// Ids this page did not issue go to the superclass.
			super.onResponseDBHandleMsg(reqId, retObj);
			return;
			
		}
	}
	
	@Override
	public void onPassOneMinute() {
		super.onPassOneMinute();
		
		// Runs once a minute and redraws the tables only when the view holds at least one line.
		if(m_saleView != null){
			ArrayList<TablePlaceView.OneLine> arr = m_saleView.getData();
			
			if(arr != null && arr.size() > 0){
				m_saleView.refreshTableView();
			}
		}
	}
	
	
	/*
	 * Store Part List를 가져옴
	 * */
	protected void requestStorePartList(){
		AbstractDbRequest req = new DbReqGetStorePartList(this, DB_REQ_ID_GET_PART_LIST, getDBHandler());
		requestDatabase(req);
	}
	
	
	
	
	private void requestStorePartCurStatus(){
		AbstractDbRequest req = new DbReqGetStorePartCurStatus(this, DB_REQ_ID_GET_PART_STS, m_lCurrentPartUid, getDBHandler());
		requestDatabase(req);
	}
	
	
	
	private void requestStoreTblList(){
		// Skipped until setTableView has recorded a part uid.
		if(m_lCurrentPartUid >= 0){
			AbstractDbRequest req = new DbReqGetStoreTblList(this, DB_REQ_ID_GET_TABLE_LIST, m_lCurrentPartUid, getDBHandler());
			requestDatabase(req);
		}
	}
	
	
	
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Trace.Debug("++ SalesPage.onClick("+v.getId()+")");

		switch (v.getId())
		{
		case BT_MENU_TAB:// for sales Floor
			
			// The tab's tag is a 1-based floor number, so tag 3 selects index 2. The scroll
			// position resets to the top, and the chain restarts at the status request without
			// re-reading the part list.
			int nTag = (Integer)v.getTag();
			m_nCurrentFloor = nTag - 1;
			setTableView(m_nCurrentFloor);
			
			setCurrnetPositionOfListView(0);
			
			requestStorePartCurStatus();
			break;		
		case R.id.MIDDLE_BT_PACKAGE:
			createListView(VIEW_TYPE_WRAP_LIST);
			break;


		case R.id.BTN_OPEN_SAFE:
			// When the POS setting requires a password, a password box is shown and onMsgBoxResult
			// opens the drawer on result 0; otherwise the drawer opens at once.
			if(DStorePos.getInstance(this).isMnbxPwUseYn()){
				showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
						getResources().getString(R.string.str_popup_title_safe),
						"",
						"",
						"", 0);
			}else{
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
			break;

		case R.id.TOP_IV_HOME:
			// Notifies CRM before closing; that happens only when CRM is enabled.
			sendCancelToCRM();
			finishPage();
			break;

		default:
		    break;
		}
		
	}


 

	/**
	 * True between onResume and onPause; onDbChanged ignores changes while the page is hidden.
	 */
	private boolean m_isShow = false;
	
	@Override
	protected void onDbChanged() {// for update
		if(m_isShow)
		{
			Trace.Debug("++ SalesPage.onDbChanged() m_ViewType = " + m_ViewType);
			// The delivery, wrap and reservation list types skip the reload. Any other type
			// re-requests the part list and takes the sale-table lock, which the table response or
			// an error releases.
			if(m_ViewType == VIEW_TYPE_DELIVERY_LIST
					|| m_ViewType == VIEW_TYPE_WRAP_LIST
					|| m_ViewType == VIEW_TYPE_RESERVATION_LIST){
			}else{
				requestStorePartList();
				MyShopApplication.setSaleTableLock(true);
			}
			super.onDbChanged();
		}
		
	}
	
	@Override
	protected void onResume() {
		// Every resume reloads the part list, releases the table version and checks whether a
		// down-sync is needed.
		m_isShow = true;
		super.onResume();
		if(MyShopApplication.isCID_RECEIVE()){
			setTitleBar_DeliveryIconAnimationStart(true);
		}else{
			setTitleBar_DeliveryIconAnimationStart(false);
		}
		requestStorePartList();
		
		TableVerManager.getInstance().releaseTableVer(getApplicationContext());
		doDownSync();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		m_isShow = false;
	}
	
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
		// Only TopView children of the title container are animated; other children are skipped.
		if(m_vTop != null)
		{
			if(m_vTop.getChildCount() > 0)
			{
				int count = m_vTop.getChildCount();
				for(int i = 0; i < count; i++)
				{
					View v = m_vTop.getChildAt(i);
					if(v instanceof TopView)
					{
						if(startStop)
						{
							((TopView)v).startCidIconAnimation();
						}
						else
						{
							((TopView)v).stopCidIconAnimation();
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		if(m_vTop != null)
		{
			if(m_vTop.getChildCount() > 0)
			{
				int count = m_vTop.getChildCount();
				for(int i = 0; i < count; i++)
				{
					View v = m_vTop.getChildAt(i);
					if(v instanceof TopView)
					{
						((TopView)v).startBeaconIconAnimation();
					}
				}
			}
		}
	}
	
	
	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop) {
		if(m_vTop != null)
		{
			if(m_vTop.getChildCount() > 0)
			{
				int count = m_vTop.getChildCount();
				for(int i = 0; i < count; i++)
				{
					View v = m_vTop.getChildAt(i);
					if(v instanceof TopView)
					{
						if(startStop)
						{
							((TopView)v).startCrmNotifyAnimation();
						}
						else
						{
							((TopView)v).stopCrmNotifyAnimation();
						}
					}
				}
			}
		}		
	}
	
	

    private void sendCancelToCRM() {
        // Does nothing unless CRM is enabled. Otherwise it switches to the idle state and has that
        // new state send its request to the server.
        if (PosDataManager.getInstance().isCrmEnable()) {
            changeState(new GoToIDLEState(this));
            
            State state = getCurrentState();
            if(state != null)
            {
            	state.requestToServer();
            }
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when the seat move changed the floor. For example, from floor 0 with
		// FLOOR_INDEX 1, the page moves to floor 1, updates the uid, keeps SCROLL_INDEX,
		// highlights the floor tab and restarts the status request, and return skips the
		// superclass. A missing FLOOR_INDEX defaults to the current floor, so there is no change.
		// m_saleFloorView must already have been built by the first part-list load.
		if(requestCode == ID_ACTIVITY_RESULT_MOVE_SEAT && resultCode == Activity.RESULT_OK && data != null){
			/* 좌석이동창 결과에 따라 화면재구성 */
			int floorIdx = data.getIntExtra("FLOOR_INDEX", m_nCurrentFloor);
			int seatListIdx = data.getIntExtra("SCROLL_INDEX", 0);
			if(floorIdx != m_nCurrentFloor){
				m_nCurrentFloor = floorIdx;
				setTableView(m_nCurrentFloor);
				setCurrnetPositionOfListView(seatListIdx);
				m_saleFloorView.setSelected(m_nCurrentFloor);
				requestStorePartCurStatus();
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    
    /*======================================================================================================
	 DownSync Data
	 *======================================================================================================*/

	/**
	 * 환경 DownSync Data 여부판단
	 */
	private void doDownSync() {
		// The loading overlay shown here is hidden again by onDownSyncSuccess or onDownSyncError.
		if( InterruptManager.getInstance().needUpdate() ) {
			showLoading( getResources().getString( R.string.str_downsync_title ), getResources().getString( R.string.str_downsync_msg ) );
			InterruptManager.getInstance().updateSyncData();
		}
	}

	@Override
	public void onReceiveEvent(int msgID, Object data) {
		/* 매니저로부터 메세지를 제대로 수신하지 못하였을 경우 호출되는 Callback */
		switch( msgID ) {
		// Message id 1 repeats the down-sync check; other ids are ignored.
		case 1:
			doDownSync();
			break;
		}
	}

	/**
	 *  Environment Param Down Sync 성공 호출함수
	 */
	@Override
	public void onDownSyncSuccess() {
		UIUtility.showToast( this, "UPDATE SYNC : onDownSyncSuccess", 1 );
		hideLoading();
	}
	/**
	 * Environment Param Down Sync 실패시 호출 함수
	 */
	@Override
	public void onDownSyncError() {
		// A failed sync also shows a MSGBOX_ID_NORMAL box, and closing it finishes the page when
		// no part list has loaded.
		UIUtility.showToast( this, "UPDATE SYNC : onDownSyncError", 1 );
		hideLoading();
		showMsgBox( IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, 
				getResources().getString( R.string.str_downsync_title ), getResources().getString( R.string.str_downsync_fail_msg ), getResources().getString( R.string.str_ok ), "", 0);
	}
	/*====================================================================================================*/
	
	
}
