/*
 * A menu-picking panel for an order screen: it inflates its layout, loads product categories and
 * products through DBManager requests, and reports the product the user picks to an
 * IMenuViewOnClickListener. Loading starts only from the first setData call. That call may first
 * fetch the table's remembered product for each category (request 1160), then, on success or error
 * alike, requests categories either as a large/small tree (1102) or as large categories only
 * (1138), as the store display setting chooses. Each category response is filtered and sorted,
 * products of the first category are then requested (1112 or 1139), and the tab views are built
 * when the first product response arrives. Response handlers pass the message what value as the
 * request id, so a response whose id has no case in the switch methods is dropped.
 */
package com.skt.myshop.commonui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetPdtChdList;
import com.skt.myshop.commondb.request.DbReqGetPdtCtgList;
import com.skt.myshop.commondb.request.DbReqGetPdtList;
import com.skt.myshop.commondb.request.DbReqGetPdtListChildAll;
import com.skt.myshop.commondb.request.DbReqGetPdtOrdLastByTblUid;
import com.skt.myshop.commondb.request.DbReqGetPdtStdList;
import com.skt.myshop.commondb.request.DbReqSetPdtOdrLastList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtCtg;
import com.skt.myshop.commondb.response.DPdtOdrLast;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.sale.component.OrderInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MenuView extends LinearLayout implements
 OrderMenuView.IOrderMenuClickListener,
 abstractCategoryTabView.ICategoryTabViewOnClickListener<DPdtCtg> ,
 View.OnClickListener
{
	/**
	 * View ids given to the tab views this class creates, so that onClickTab can tell from nViewId
	 * which of the three tab views raised the click.
	 */
	private final int LARGECATEGORY_TABVIEW_ID = 1000;
	private final int SMALLCATEGORY_TABVIEW_ID = 1001;
	private final int ONLY_LARGECATEGORY_TABVIEW_ID = 1002;
	
	private Context m_context = null;
	private DBManager m_objDbMgr = null;		// DB 처리 담당자
	private DBResponseHandler m_DBResponseHandler = null;
	
	private LinearLayout m_tabViewLL;
	private FrameLayout m_largeCategoryTabViewFL;
	private FrameLayout m_largeCategoryTabViewEmptyFL;
	private LargeCategoryTabView<DPdtCtg> m_largeCategoryTabView;
    private FrameLayout m_smallCategoryTabViewFL;
    private SmallCategoryTabView<DPdtCtg> m_smallCategoryTabView;
    private FontTextView m_smallCategoryTabViewEmptyTV;
    private FrameLayout m_onlyLargeCategoryTabViewFL;
    private OnlyLargeCategoryTabView<DPdtCtg> m_onlyLargeCategoryTabView;
    private FrameLayout m_memoBtn;
    
    /**
     * Time in milliseconds of the last accepted kitchen memo click, used by isDoubleClick.
     */
    private long m_prevTime = 0;
	
	// contents
    private ArrayList<DPdtCtg> m_ayDBMenuCategory = null;
    
    // selected
    private DPdtCtg m_selectedLargeCategory = null;
    private DPdtCtg m_selectedSmallCategory = null;

    // data
    private IMenuViewOnClickListener m_listener = null;
    private OrderInfoView m_orderInfoView = null;
	private INPUTMODE m_mode;
    
    private MenuSizeTabView<DPdt> m_menuSizeTabView;
    private FrameLayout m_menuSizeTabViewFL;
    private FontTextView m_menuSizeInfoTV;
    
    // component
    private OrderMenuView m_orderMenuView;
    
    /**
     * Only element 0 is read, as the table uid for loading and saving the remembered products;
     * null or empty means no table, so nothing is remembered.
     */
    private long [] m_handedUid = null;
    /**
     * Gates setData so the listener, mode and view are applied and loading is started only once.
     */
    private boolean isFirst = true;
    
    /**
     * Each flag lets its tab view be built only on the first product response of its mode; later
     * product loads from tab clicks leave the existing tabs as they are.
     */
    private boolean bFirstLoadLargeCategory = true;
    private boolean bFirstLoadSmallCategory = true;
    private boolean bFirstLoadOnlyLargeCategory = true;
    
    // 테이블별 전메뉴 (키: 대분류 카테고리 uid, 값: 상품 uid)
    private HashMap<Long,Long> m_curTableHashMap = null;
    
 // enumeration
 	public enum INPUTMODE {
 		DEFERRED_PAYMENT,		// 후불
 		PRE_PAYMENT,			// 선불
 		RESALE_PAYMENT,			// 재판매
		DELIVERY_PAYMENT		// 배달		 	
 	}	  
    
 	/**
	 * 주문정보 뷰, 입력모드, 리스너를 설정한다. (최초 1회만 적용)
	 * @param view
	 * @param mode
	 * @param listener
	 */
 	public void setData(OrderInfoView view, INPUTMODE mode, 
 						IMenuViewOnClickListener listener) {
 		// Later calls change nothing, so switching the mode or listener needs a new MenuView.
 		if (isFirst) {
 			m_listener = listener;
 			m_mode = mode;
 			m_orderInfoView = view;
 		
 			// Deferred mode is pushed into the product grid, resale mode disables the kitchen memo
 			// button, and delivery mode is read later as the delivery flag of product and size
 			// queries.
 			if(m_mode == INPUTMODE.DEFERRED_PAYMENT) {
 				m_orderMenuView.setDeferredMode(true);
 			}
 			
 			// Starts the request chain; it must run after m_mode is set, because changeMode and
 			// the product requests read the mode.
 			loadMenuSelected();
 			
 			if (m_mode == INPUTMODE.RESALE_PAYMENT) {
 				m_memoBtn.setEnabled(false);
 			}
 		}
 		
 		isFirst = false;
 	}
 	
	public void setData(OrderInfoView view, INPUTMODE mode, long [] handedUid, 
				IMenuViewOnClickListener listener) {
		// Assigned on every call, even after the first, and before delegating, so loadMenuSelected
		// on the first call and saveMenuFile on later calls see the current table uid.
		m_handedUid = handedUid;
		setData(view, mode, listener);
	}

	/**
	 * 메뉴 데이터를 새로 갱신한다.
	 */
	public void refreshMenuList() {
		// Prefers the small category over the large one; with no selection the uid stays -1 and
		// requestMenu returns without asking the database.
		long nCtUid = -1;

		if ( m_selectedSmallCategory != null ) {
			nCtUid = m_selectedSmallCategory.getPdtCtgUid(); 
		} else if ( m_selectedLargeCategory != null ){
			nCtUid = m_selectedLargeCategory.getPdtCtgUid();
		}

		// Any open size picker is closed because the product list is being replaced.
		m_menuSizeInfoTV.setVisibility(View.VISIBLE);
		m_menuSizeTabViewFL.setVisibility(View.GONE);
		
		if ( isShowOnlyLargeCategory() ) {
			if (m_selectedLargeCategory != null)
				requestAllMenu(m_selectedLargeCategory);
		} else
			requestMenu(nCtUid);
	}

	/**
	 * 세트상품의 구성 상품 리스트를 DB에 요청하는 메소드
	 * @param pdt	: 세트상품
	 */
	public void requestPdtChildList(DPdt pdt) {
		// 1117 is the id matched in the three-argument onResponseDBHandleMsg; RequestPdtHandler
		// carries pdt along so the set components can be returned together with the set product.
		AbstractDbRequest reqPdtChildList = new DbReqGetPdtChdList(m_context, 1117, pdt.getPdtUid(),
				true, new RequestPdtHandler(pdt));
		
		requestDatabase(reqPdtChildList);
	}
	
	/** 
	 * 생성자 - 설정 XML로부터 실체만들기
	 * 
	 * @param context
	 * @param attrs
	 */
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		m_context = context;
		initialize();
	}
	
	/**
	 * 생성자 - 설정 XML로부터 실체 만들기 + 디폴트 스타일 적용
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		m_context = context;
		initialize();
	}
	
	/**
	 * 생성자
	 * 
	 * @param context
	 */
	public MenuView(Context context) {
		super(context);
		
		m_context = context;
		initialize();
	}

	/**
	 * 초기화
	 */
	private void initialize() {
		
		// Inflates into this LinearLayout and attaches the children, so every findViewById below
		// searches this view's own subtree.
		LayoutInflater inflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.comp_comm_menu_view,this, true);
			
		m_tabViewLL = (LinearLayout) findViewById(R.id.LL_CATEGORY_TAB);
		// 대분류 탭뷰 제어
		m_largeCategoryTabViewFL = (FrameLayout) findViewById(R.id.FL_LARGECATEGORY_TABVIEW);
		m_largeCategoryTabViewEmptyFL = (FrameLayout) findViewById(R.id.FL_LARGE_CATEGORY_EMPTY);
		// 중분류 탭뷰 제어
        m_smallCategoryTabViewFL = (FrameLayout) findViewById(R.id.FL_SMALLCATEGORY_TABVIEW);
        m_smallCategoryTabViewEmptyTV = (FontTextView) findViewById(R.id.TV_SMALLCATEGORY_INFO);
        // 대분류만 노출하는 탭뷰
        m_onlyLargeCategoryTabViewFL = (FrameLayout) findViewById(R.id.FL_ONLYLARGECATEGORY_TABVIEW);
        // 상품노출
     	m_orderMenuView = (OrderMenuView) findViewById(R.id.ORDERMENUVIEW);
     	// Product taps in the grid come back to this class through the IOrderMenuClickListener
     	// interface.
     	m_orderMenuView.setListener(this);
     	
     	// 상품 사이즈 탭뷰
     	m_menuSizeTabViewFL = (FrameLayout) findViewById(R.id.FL_MENUSIZETABVIEW);
     	// The size tab view starts hidden and the size hint is shown; the 1134 response swaps the
     	// two when a product has sizes.
     	m_menuSizeTabViewFL.setVisibility(View.GONE);

     	m_menuSizeInfoTV = (FontTextView) findViewById(R.id.TV_MENUSIZE);
     	
     	m_menuSizeInfoTV.setText(getResources().getString(R.string.str_sizebutton_info));
     	m_menuSizeInfoTV.setVisibility(View.VISIBLE);

     	// 주방 메모버튼
     	m_memoBtn = (FrameLayout) findViewById(R.id.BTN_ORDER_MEMO);
     	m_memoBtn.setOnClickListener(this);
     	
     	// 옵션 메뉴 버튼
     	findViewById(R.id.BTN_OPTIONMENU).setOnClickListener(this);
     	
		// DB 관리자 객체 생성
		m_objDbMgr = DBManager.getInstance(m_context);
	}
	/**
	 * 대분류만 보여주는지 여부 조회
	 * @return 기본 카테고리 표시 설정이 2(대분류만)이면 true
	 */
	private boolean isShowOnlyLargeCategory() {
		// Read on each call, so a changed store setting takes effect at the next category load or
		// refresh.
		DStorePosCfg storePosCfg = DStorePosCfg.getInstance(m_context);
		String strDftCtgDsp = storePosCfg.getDftCtgDsp();
		return "2".equals(strDftCtgDsp);
	}
	/**
	 * 카테고리 정보가 없으면 표시 설정에 맞게 카테고리를 요청함
	 */
	private void changeMode() {
		// Categories are requested only while none are loaded, so the 1160 success and error paths
		// can both call this without loading them twice.
		if ( isShowOnlyLargeCategory() ) {
			if (m_ayDBMenuCategory == null)
				requestOnlyLargeCategory();
		} else {
			if (m_ayDBMenuCategory == null)
				requestMenuCategory();
		}
	}
	
    /**
     * OnlyLargeCategory Tab View를 Refresh함
     */
    private void refreshOnlyLargeCategory() {
    	
    	// Requires m_ayDBMenuCategory to be non-null; it is called only from the 1139 response,
    	// after the 1138 response has filled the list.
    	int nLargeCount = m_ayDBMenuCategory.size();

    	if (nLargeCount <= 0) {
    		// empty view
    		m_onlyLargeCategoryTabViewFL.setVisibility(View.GONE);
    		m_largeCategoryTabViewEmptyFL.setVisibility(View.VISIBLE);
    	} else {
    		
    		// The tab view is created and attached once and reused, with data replaced, on later
    		// refreshes.
    		if (m_onlyLargeCategoryTabView == null) {
    			m_onlyLargeCategoryTabView = new OnlyLargeCategoryTabView<DPdtCtg>(m_context);
        		m_onlyLargeCategoryTabView.setId(ONLY_LARGECATEGORY_TABVIEW_ID);
        		m_onlyLargeCategoryTabViewFL.addView(m_onlyLargeCategoryTabView);
    		}
    		m_onlyLargeCategoryTabViewFL.setVisibility(View.VISIBLE);
    		m_onlyLargeCategoryTabView.setData(m_ayDBMenuCategory, this, 0);
    		// Selects the first large category, in step with the index 0 passed to setData and
    		// with the first category whose products the 1138 response requested.
    		m_selectedLargeCategory = m_ayDBMenuCategory.get(0);
    		
    		m_largeCategoryTabViewEmptyFL.setVisibility(View.GONE);
    		m_smallCategoryTabViewEmptyTV.setVisibility(View.GONE);
    	}

    	
    }
    
    /**
     * Large Category Tab View를 Refresh함
     */
    private void refreshLargeCategory() {
    	
    	// Same flow as refreshOnlyLargeCategory, for the large/small tree layout; it requires the
    	// list filled by the 1102 response.
    	int nLargeCount = m_ayDBMenuCategory.size();

    	if (nLargeCount <= 0) {
    		// empty view
    		m_largeCategoryTabViewFL.setVisibility(View.GONE);
    		m_largeCategoryTabViewEmptyFL.setVisibility(View.VISIBLE);
    	} else {
    		
    		if (m_largeCategoryTabView == null) {
    			m_largeCategoryTabView = new LargeCategoryTabView<DPdtCtg>(m_context);
        		m_largeCategoryTabView.setId(LARGECATEGORY_TABVIEW_ID);
        		m_largeCategoryTabViewFL.addView(m_largeCategoryTabView);
    		}
    		m_largeCategoryTabViewFL.setVisibility(View.VISIBLE);
    		m_largeCategoryTabView.setData(m_ayDBMenuCategory, this, 0);
    		m_selectedLargeCategory = m_ayDBMenuCategory.get(0);
    		
    		m_largeCategoryTabViewEmptyFL.setVisibility(View.GONE);
    	}

    	
    }    
    
    /**
     * Small Category Tab View를 Refresh함
     */
    private void refreshSmallCategory() {
    	// Stays empty and falls to the empty-text branch when no large category is selected or it
    	// has no sub-category list.
    	ArrayList<DPdtCtg> ayDBMenuPdtCategory = null;
    	int nSmallCount = 0;
    	boolean isFavoriteCtgYN = false;
    	if (m_selectedLargeCategory != null) {
			if (m_selectedLargeCategory.getSubCtgList() != null){
				nSmallCount = m_selectedLargeCategory.getSubCtgList().size();
				ayDBMenuPdtCategory = m_selectedLargeCategory.getSubCtgList();
				isFavoriteCtgYN     = m_selectedLargeCategory.isFvrtCtgYn(); 
			}
    	}
    	

    	if (nSmallCount <= 0) {
    		m_smallCategoryTabViewFL.setVisibility(View.GONE);
    		m_smallCategoryTabViewEmptyTV.setVisibility(View.VISIBLE);
    	} else {

    		if ( m_smallCategoryTabView == null ) {
    			m_smallCategoryTabView = new SmallCategoryTabView<DPdtCtg>(m_context);
    			m_smallCategoryTabView.setId(SMALLCATEGORY_TABVIEW_ID);
    			m_smallCategoryTabViewFL.addView(m_smallCategoryTabView);
    		}

    		m_smallCategoryTabViewFL.setVisibility(View.VISIBLE);
    		m_smallCategoryTabView.setData(ayDBMenuPdtCategory, this);
    		m_smallCategoryTabViewEmptyTV.setVisibility(View.GONE);
    	}
    	
    	// The empty text is chosen only while categories exist: a favourite large category asks
    	// the user to pick a category, any other says no sub-category exists; with no categories
    	// at all the text is hidden.
    	if(m_ayDBMenuCategory != null && m_ayDBMenuCategory.size() > 0){
    		if(isFavoriteCtgYN) {
    			m_smallCategoryTabViewEmptyTV.setText(R.string.str_select_category);
        	}else{
        		m_smallCategoryTabViewEmptyTV.setText(R.string.str_not_exist_subcategory);
        	}
    	}else{
    		m_smallCategoryTabViewEmptyTV.setVisibility(View.GONE);
    	}
    }
	
    /**
     * 선호 카테고리 순서대로 대분류 카테고리를 정렬한다.
     */
    private Comparator<DPdtCtg> comparator = new Comparator<DPdtCtg>() {
		  // Orders favourites before non-favourites and treats two of the same kind as equal;
		  // Collections.sort is stable, so each group keeps its database order, for example A, fav
		  // B, C, fav D becomes B, D, A, C.
		  @Override
		  public int compare(DPdtCtg arg0, DPdtCtg arg1) {
			  int i;

			  if(arg0.isFvrtCtgYn() && !arg1.isFvrtCtgYn())		// 즐겨찾기는 앞으로
				  i = -1;
			  else if(arg0.isFvrtCtgYn() == arg1.isFvrtCtgYn())	// 둘다같을시 원래대로
				  i = 0;
			  else												// 즐겨찾기만 뒤로
				  i= +1; 
			  
			  return i;
		  }
		 };
		 
    /**
     * Copies, sorts and filters the category list from a 1102 or 1138 response into
     * m_ayDBMenuCategory, reusing the same list object across loads.
     */
    private void sortMajorCategory(Object retObj){
    	if(retObj != null){
			ArrayList<DPdtCtg> ayDBMenuCategory = (ArrayList<DPdtCtg>) retObj;
			int nSize = ayDBMenuCategory.size();

			if (m_ayDBMenuCategory == null) { 
				m_ayDBMenuCategory = new ArrayList<DPdtCtg>();
			} else {
				m_ayDBMenuCategory.clear(); 
			}
			

			m_ayDBMenuCategory.addAll(ayDBMenuCategory);

			  Collections.sort(m_ayDBMenuCategory, comparator);

				// 대분류 및 중분류 카테고리의 사용유무를 체크한다
			for (int nIdx = nSize-1; nIdx >  -1; nIdx--) {
				DPdtCtg ctg = m_ayDBMenuCategory.get(nIdx);
				if( ctg != null && ctg.getUseTp().equalsIgnoreCase("Y") ){
					for (int nSIdx = ctg.getSubCtgList().size()-1; nSIdx >  -1; nSIdx--){
							DPdtCtg subCtg = m_ayDBMenuCategory.get(nIdx).getSubCtgList().get(nSIdx);
						if( subCtg == null || !subCtg.getUseTp().equalsIgnoreCase("Y") ){
							m_ayDBMenuCategory.get(nIdx).getSubCtgList().remove(nSIdx);
						}
					}
						
				}else{
					m_ayDBMenuCategory.remove(nIdx);
				}
			}	
				
    	}
    }
    /**
     * 주문내역 리스트와 조회한 메뉴상품 데이타를 비교하여 수량이 다른 상품에 주문내역의 수량을 반영한다.
     * 
     * @param arrPdtList	: 조회된 메뉴상품 리스트
     */
	private void compareOrderListToPdtList(ArrayList<DPdt> arrPdtList) {
		
		// Without an order view nothing is compared, so the products keep the amounts they came
		// with.
		if (m_orderInfoView != null) {

			// 주문 내역 리스트 가져오기
			ArrayList<DOdr> arrOrderList = m_orderInfoView.getTableOrderList();
			
			// For each order entry every product with the same uid takes the order amount; if two
			// entries hold the same product, the later entry wins.
			for (DOdr odr : arrOrderList) {
				DPdt compPdt = odr.getPdt();
				long compPdtUid = compPdt.getPdtUid();
				// 원래 주문리스트에서 상품고유값, 상품수량을 비교하여 리스트에 차이가 나는 수량에 대해 처리한다			
				long compAmount = odr.getPdtAmt();
				
				for(DPdt pdt : arrPdtList){
					if( pdt.getPdtUid() != compPdtUid ) {
						continue;
					}
					
					// Types 7 and 8 keep their own amounts, the same types that
					// addSelectedMenuToOrderList passes straight to the listener.
					if (pdt.getPdtAmt() != compAmount && !"7".equals(pdt.getPdtTp()) && !"8".equals(pdt.getPdtTp())) {			// 7, 8 유형은 제외
						pdt.setPdtAmt(compAmount);
					}

				}
			}
		}
	}
	
	/**
	 * Returns true for a click under 500 ms after the last accepted one and does not move
	 * m_prevTime then. With an accepted click at 1000 ms, a click at 1300 is ignored and a click
	 * at 1600 is accepted, since it is measured from 1000.
	 */
	private boolean isDoubleClick() {

		long curMilis = System.currentTimeMillis();
		
		// 0.5초미만으로 클라이언트가 클릭시 무시한다
		if ((curMilis - m_prevTime) < 500) {
			return true;
		}

		m_prevTime = curMilis;
		return false;
	}
    
	/**
	 * 카테고리 리스트를 DB에 요청하는 메소드
	 */
	private void requestMenuCategory() {
		
		// Its response, 1102, is routed to onResponseDBHandleMsg through the shared handler.
		AbstractDbRequest reqMenuList = new DbReqGetPdtCtgList(m_context, 1102,
				true, getDBHandler());
		requestDatabase(reqMenuList);
	}

	/**
	 * 대분류 카테고리 리스트를 DB에 요청하는 메소드
	 */
	private void requestOnlyLargeCategory() {
		
		// Same as requestMenuCategory but with id 1138, whose response requests all products of
		// the first large category instead of one category's products.
		AbstractDbRequest reqMenuList = new DbReqGetPdtCtgList(m_context, 1138,
				true, getDBHandler());
		requestDatabase(reqMenuList);
	}
	
	/**
	 * 대분류 카테고리에 속한 모든 상품 리스트를 DB에 요청하는 메소드
	 * @param pdtCtg	: 대분류 카테고리
	 */
	private void requestAllMenu(DPdtCtg pdtCtg) {

		boolean isDelivery = false;
		if (m_mode == INPUTMODE.DELIVERY_PAYMENT) {
			isDelivery = true;
		} 
		
		// Its response, 1139, builds the large-only tab view on the first load and fills the
		// product grid.
		AbstractDbRequest reqMenuList = new DbReqGetPdtListChildAll(m_context, 1139
				
				, pdtCtg,true, true, null, isDelivery, getDBHandler());
		requestDatabase(reqMenuList);
	}
	
	/**
	 * 카테고리의 상품 리스트를 DB에 요청하는 메소드
	 * @param smallCtUid	: 카테고리 번호 (0 미만이면 요청하지 않음)
	 */
	private void requestMenu(long smallCtUid) {

		boolean isDelivery = false;
		
		// Negative uids mean nothing is selected, as from refreshMenuList; no request is sent
		// then.
		if (smallCtUid < 0)
			return;
		
		
		if (m_mode == INPUTMODE.DELIVERY_PAYMENT) {
			isDelivery = true;
		} 
		
		AbstractDbRequest reqMenuList = new DbReqGetPdtList(m_context, 1112,
				  smallCtUid, true, true, isDelivery, getDBHandler());
		requestDatabase(reqMenuList);
	}
	
	/**
	 * 상품의 표준 구성(사이즈) 리스트를 DB에 요청하는 메소드
	 * @param pdt	: 선택된 상품
	 */
	private void requestPdtStdList(DPdt pdt) {
		
		// Uses m_mode, so setData must have been called first; delivery mode adds an extra flag to
		// the query, and both branches answer with id 1134 through a RequestPdtHandler.
		if (m_mode.equals(INPUTMODE.DELIVERY_PAYMENT)) {
			AbstractDbRequest reqGetPdtStdList = new DbReqGetPdtStdList(m_context, 1134,
					pdt.getPdtUid(), true, true,
					new RequestPdtHandler(pdt));
					
			requestDatabase(reqGetPdtStdList);
		} else {
			AbstractDbRequest reqGetPdtStdList = new DbReqGetPdtStdList(m_context, 1134,
					pdt.getPdtUid(), true, new RequestPdtHandler(pdt));
					
			requestDatabase(reqGetPdtStdList);
		}
	}
	
	/**
	 * DBManager에 요청을 전달한다.
	 * @param req	: DB 요청
	 */
	private void requestDatabase(AbstractDbRequest req) {
		
		m_objDbMgr.requestDBData(req);
	}	
	
	/**
	 * DBManager를 통해 받은 응답결과를 처리할 Handler 반환 메소드
	 * @return	: DB응답결과를 처리할 handler 객체
	 */
	private Handler getDBHandler() {

		// Created lazily and shared by all category, product and remembered-product requests; as
		// an Android Handler built with no Looper, it runs handleMessage on the looper of the
		// thread that first calls this.
		if ( m_DBResponseHandler == null )
			m_DBResponseHandler = new DBResponseHandler();

		return m_DBResponseHandler;
	}

	/**
	 * DB요청에 대한 응답정보를 처리할 handler 클래스
	 */
	@SuppressLint("HandlerLeak")
	private class DBResponseHandler extends Handler {
		
		@Override
		public void handleMessage( Message msg ) {

			// arg1 of -1 marks a failed request, and arg2 then carries the result code.
			if (msg.arg1 == -1) {
				// 오류 응답
				onResponseDBHandleMsgError(msg.what, msg.arg2, msg.obj);
			} else {
				// 정상 응답
				onResponseDBHandleMsg(msg.what, msg.obj);
			}

		}
	}

	/**
	 * 요청한 상품 정보를 함께 응답 처리로 넘기는 handler 클래스
	 */
	private class RequestPdtHandler extends Handler {
		/**
		 * Passes the product of the request to the response so it can be matched with its set
		 * components or sizes.
		 */
		private DPdt m_pdt;

		public RequestPdtHandler(DPdt pdt) {
			// Keeps pdt.clone() taken when the request is built, and that object is what reaches
			// the response.
			m_pdt = pdt.clone();
		}

		@Override
		public void handleMessage( Message msg ) {
			if (msg.arg1 == -1) {
				onResponseDBHandleMsgError(msg.what, msg.arg2, msg.obj);
			} else {
				onResponseDBHandleMsg(msg.what, msg.obj, m_pdt);
			}
		}
	}
	
    /**
     * Called for a product picked in the grid; the pick is remembered for the current large
     * category before any routing, even when no listener is set.
     */
    public void addSelectedMenuToOrderList(DPdt selPdt, DPdtSet pdtSet) {

    	if (selPdt != null) {
    		
    		saveMenuSelected(selPdt);
    		
    		if ( m_listener != null ) {
    			
    			// Set products fetch their components (1117) and other types not listed here fetch
    			// their sizes (1134) before the listener hears of them; types 7, 3 and 8 go to the
    			// listener at once.
    			if ("1".equals(selPdt.getPdtTp())) {
    				// 1-조합(세트상품)
    				requestPdtChildList(selPdt);

    			} else {
    				
					if ("7".equals(selPdt.getPdtTp()) ) { 
						// 7-무료메뉴
						m_listener.getSelectedMenu(selPdt);
						
					} else if ("3".equals(selPdt.getPdtTp())) {
						// 3-교환권(단품상품)
						m_listener.getSelectedMenu(selPdt);
						
					} else if ("8".equals(selPdt.getPdtTp())) {
						// 8-충전권(단품상품)
						m_listener.getSelectedMenu(selPdt);
					} else {
						
						// 그 외 단품: 표준 구성 리스트를 요청한다.
						requestPdtStdList(selPdt);
					}
    			}
    		}
    	}
    }

    /**
     * Each case closes the size picker because the shown products change.
     */
    public void onClickTab(int nViewId, DPdtCtg obj, int index) {
    	
    	switch (nViewId) {
    	case LARGECATEGORY_TABVIEW_ID:
    		m_menuSizeInfoTV.setVisibility(View.VISIBLE);
    		m_menuSizeTabViewFL.setVisibility(View.GONE);    		
    		
    		// Choosing a large category clears the small selection, loads that large category's
    		// own products, and rebuilds the small tab view from its sub-categories.
    		m_selectedLargeCategory = obj;
    		m_selectedSmallCategory = null;
    		
    		long lSmallUid = obj.getPdtCtgUid(); 
    		requestMenu(lSmallUid);
    		
    		refreshSmallCategory();
    		break;
    		
    	case ONLY_LARGECATEGORY_TABVIEW_ID:
    		m_menuSizeInfoTV.setVisibility(View.VISIBLE);
    		m_menuSizeTabViewFL.setVisibility(View.GONE);    		
    		
    		// In large-only mode the whole tree under the large category is requested.
    		m_selectedLargeCategory = obj;
    		m_selectedSmallCategory = null;

    		requestAllMenu(obj);
    		
    		break;    		
    		
    	case SMALLCATEGORY_TABVIEW_ID:
    		m_menuSizeInfoTV.setVisibility(View.VISIBLE);
    		m_menuSizeTabViewFL.setVisibility(View.GONE);    		
    		// The large selection is kept, so remembered-product lookups still use the large
    		// category.
    		m_selectedSmallCategory = obj;

    		long lSmallUid2 = obj.getPdtCtgUid();
    		requestMenu(lSmallUid2);
    		
    		break;
    	default:
    		break;
    	}
	}

    /**
     * 상품 단위 DB 요청에 대한 응답처리 메소드
     * 
     * @param reqId		: 요청 타입
     * @param retObj	: 응답 결과
     * @param pdt		: 요청한 상품
     */
	public void onResponseDBHandleMsg(int reqId, Object retObj, DPdt pdt) {
		
		switch ( reqId ) {
		// An empty or null result sends nothing to the listener.
		case 1117:
			if (retObj != null) {
				ArrayList<DPdtSet> setPdtList = (ArrayList<DPdtSet>) retObj;				
				if (m_listener != null) {
					m_listener.getSelectedSetMenu(setPdtList, pdt);
				}
			}
			break;
			
		case 1134:
			ArrayList<DPdt> pdtStdList = (ArrayList<DPdt>)retObj;
			// With sizes present, the size picker replaces the hint and the product is held until
			// a size is tapped; with no sizes the requested product itself is sent to the
			// listener.
			if (pdtStdList != null && pdtStdList.size() != 0) {

				m_menuSizeInfoTV.setVisibility(View.GONE);
				m_menuSizeTabViewFL.setVisibility(View.VISIBLE);

				// 표준 구성 메뉴 리스트 형태아이템 형태로 만들어 줌
				if (m_menuSizeTabView == null) {
					m_menuSizeTabView = new MenuSizeTabView<DPdt>(m_context);
					
					m_menuSizeTabViewFL.addView(m_menuSizeTabView);
				}
				
				// 주문리스트와의 차이데이타를 비교하여 수량이 다른경우 반영
				compareOrderListToPdtList(pdtStdList);

				m_menuSizeTabView.setData(pdtStdList, new abstractCategoryTabView.ICategoryTabViewOnClickListener<DPdt>() {
					
					@Override
					public void onClickTab(int nViewId, DPdt obj, int index) {

						// Tapping a size closes the picker and sends the chosen size product, not
						// the base product, to the listener.
						m_menuSizeInfoTV.setVisibility(View.VISIBLE);
						m_menuSizeTabViewFL.setVisibility(View.GONE);
						
						
						if (m_listener != null) {
							m_listener.getSelectedMenu(obj);
						}
					}
				});
				
			} else {
				if (m_listener != null) {
					m_menuSizeInfoTV.setVisibility(View.VISIBLE);
					m_menuSizeTabViewFL.setVisibility(View.GONE);
					
					m_listener.getSelectedMenu(pdt);
				}
			}
			break;
		}
	}

	public void onResponseDBHandleMsg(int reqId, Object retObj) {
		
		switch ( reqId ) {
		// A null result leaves the view as it was; an empty list after filtering shows the empty
		// state and marks the grid empty, while otherwise the first category's products are
		// requested.
		case 1102:
			
			if (retObj != null) {
				sortMajorCategory(retObj);
				
				if(m_ayDBMenuCategory!=null && m_ayDBMenuCategory.size() > 0){
					long nCtUid = m_ayDBMenuCategory.get(0).getPdtCtgUid();
					requestMenu(nCtUid);
				}else{
					m_tabViewLL.setVisibility(View.VISIBLE);
					m_largeCategoryTabViewFL.setVisibility(View.GONE);
		    		m_largeCategoryTabViewEmptyFL.setVisibility(View.VISIBLE);
		    		m_smallCategoryTabViewEmptyTV.setVisibility(View.GONE);
		    		m_orderMenuView.isEmptyPdt(true);
				}
			}	
			break;

		case 1112:
			
			// Tabs are built here rather than in the 1102 case, so they appear together with the
			// first products; refreshLargeCategory must run first because it sets the large
			// selection read by refreshSmallCategory and getMenuSelected.
			if (bFirstLoadLargeCategory) {
				m_tabViewLL.setVisibility(View.VISIBLE);
				refreshLargeCategory();
				bFirstLoadLargeCategory = false;
			}
			
			if (bFirstLoadSmallCategory) {
				m_tabViewLL.setVisibility(View.VISIBLE);
				refreshSmallCategory();
				bFirstLoadSmallCategory = false;
			}			
			
			if (retObj != null) {
				ArrayList<DPdt> arrPdtList = (ArrayList<DPdt>)retObj;
				
				// 주문리스트와의 차이데이타를 비교하여 수량이 다른경우 반영
				compareOrderListToPdtList(arrPdtList);
				// 표로 표시해줌
		    	m_orderMenuView.setData(arrPdtList, getMenuSelected());
			}
			
			
			
			break;
			
		// Mirrors 1102 for the large-only layout, requesting every product of the first category
		// through requestAllMenu.
		case 1138:
			
			if (retObj != null) {
				sortMajorCategory(retObj);
				
				if(m_ayDBMenuCategory!=null && m_ayDBMenuCategory.size() > 0){
					requestAllMenu(m_ayDBMenuCategory.get(0));
				}else{
					m_tabViewLL.setVisibility(View.VISIBLE);
					m_onlyLargeCategoryTabViewFL.setVisibility(View.GONE);
		    		m_largeCategoryTabViewEmptyFL.setVisibility(View.VISIBLE);
		    		m_smallCategoryTabViewEmptyTV.setVisibility(View.GONE);
		    		m_orderMenuView.isEmptyPdt(true);
				}
			}	

			break;
			
		case 1139:
			
			// Builds the large-only tab view once, before the grid data, so the selected category
			// is set before getMenuSelected reads it.
			if (bFirstLoadOnlyLargeCategory) {
				m_tabViewLL.setVisibility(View.VISIBLE);
				refreshOnlyLargeCategory();
				bFirstLoadOnlyLargeCategory = false;
			}
			

			if (retObj != null) {
				ArrayList<DPdt> arrPdtList = (ArrayList<DPdt>)retObj;
				
				// 주문리스트와의 차이데이타를 비교하여 수량이 다른경우 반영
				compareOrderListToPdtList(arrPdtList);
		    	m_orderMenuView.setData(arrPdtList, getMenuSelected());
			}
			
			break;
			
		// Builds the map of category uid to remembered product uid; a null result leaves the map
		// null, which turns off remembering and saving.
		case 1160:			//테이블에 지정된 전메뉴 가져와서 적용
			if (retObj != null) {
				ArrayList<DPdtOdrLast> pdtList = (ArrayList<DPdtOdrLast>) retObj;
				m_curTableHashMap = new HashMap<Long, Long>();
				if (pdtList != null) {
					for (DPdtOdrLast pdt : pdtList) {
						m_curTableHashMap.put(pdt.getPdtCfgUid(),
								pdt.getPdtUid());
					}
				}
			}
			// Runs whatever the result, so categories load even without remembered products.
			changeMode();
			break;
			
		default:
			break; 
		}
		
	}
	
	/**
	 * DB 요청 후 실패에 대한 응답처리 메소드
	 * @param reqId		: 요청 타입
	 * @param resultCode: 결과 코드
	 * @param obj		: 결과 객체
	 */
	public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj) {
		
		switch ( reqId ) {
		case 1160:
			// A failed remembered-product load still goes on to load the categories; failures of
			// other requests are ignored.
			changeMode();
			break;
		}
	}

    /**
     * 메뉴 뷰 클릭 리스너
     */
    public interface IMenuViewOnClickListener {

          /**
           * Receives one product ready to add: a direct pick, a chosen size, or the base product
           * when it has no sizes.
           */
          public void getSelectedMenu(DPdt pdt);
          
          /**
           * Receives the set components from request 1117 together with the set product.
           */
          public void getSelectedSetMenu(ArrayList<DPdtSet> setPdtList, DPdt pdt);
          
          public void onOptionMenuClick();

          public void onKitchenMemoClick();
    }

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()) {
		// The option button always forwards, while the memo button is filtered by isDoubleClick
		// and is disabled in resale mode.
		case R.id.BTN_OPTIONMENU:
			if(m_listener != null) m_listener.onOptionMenuClick();
			break;
		case R.id.BTN_ORDER_MEMO:
			if(isDoubleClick() == false && m_listener != null) m_listener.onKitchenMemoClick();
			break;
			
		}
		
	}

	/**
	 * 테이블 별 카테고리 선택한 전메뉴를 불러오기 위해 사용
	 * 
	 */
	private void loadMenuSelected() {
		// Only the first handed uid is used as the table uid; with none, categories load straight
		// away and the remembered-product map stays null.
		if ( m_handedUid != null && m_handedUid.length >= 1) {
			long lTableUid = m_handedUid[0];
		
			AbstractDbRequest reqGetPdtOrdLastByTblUid = new DbReqGetPdtOrdLastByTblUid(m_context, 1160,
						lTableUid,
						getDBHandler());
			
			requestDatabase(reqGetPdtOrdLastByTblUid);
		} else {
			changeMode();	// 없으면 전메뉴 없음.
		}

	}

	/**
	 * 현재 화면에 카테고리에 맞는 전메뉴 가져옴. 
	 * @return 전메뉴 상품 uid, 없으면 -1
	 */
	private long getMenuSelected() {
		
		// For example, with map {10=501} and selected large category 10 this returns 501; with no
		// selection, no map or no entry it returns -1.
		long l = -1;
		
		if (m_selectedLargeCategory != null && m_curTableHashMap != null) {
			long lPdtCtgUid = m_selectedLargeCategory.getPdtCtgUid();
			
			Long lPdtUid = m_curTableHashMap.get(lPdtCtgUid);
			
			Trace.Debug("getMenuSelected() 키 :" + lPdtCtgUid + "pdtUid = " + lPdtUid);

			if (lPdtUid != null) {
				l = lPdtUid.longValue();
			}
		}
		
		return l;
	}

	/**
	 * 사용자 선택 메뉴를 대분류 카테고리별로 저장한다.
	 * 
	 * @param pdt
	 */
	private void saveMenuSelected(DPdt pdt) {
		
		// Records only after a successful 1160 load; one product per large category is kept, the
		// latest pick replacing the earlier one.
		if ( (m_selectedLargeCategory != null) && (m_curTableHashMap != null) ) {
			Trace.Debug("해쉬를 저장한다.");
			long lPdtCtgUid = m_selectedLargeCategory.getPdtCtgUid();
			long lPdtUid = pdt.getPdtUid();
			
			m_curTableHashMap.put(lPdtCtgUid, lPdtUid);
			
			
			Trace.Debug("saveMenuSelected()업데이트한다. 현재 테이블 map =" + m_curTableHashMap.toString());
		}
	}
	/**
	 * 테이블별 전메뉴 정보를 DB에 저장한다
	 */
	public void saveMenuFile() {
		// Nothing is saved without a map or a table uid.
		if( m_curTableHashMap == null  || m_handedUid == null  || m_handedUid.length < 1)
			return;
		else{
			long tblUid = m_handedUid[0];
			
			//키와 메뉴리스트 초기화, 키 -pdtUid
			ArrayList<DPdtOdrLast> pdtOdrLastList = new ArrayList<DPdtOdrLast>();
			// Each map entry becomes one row of table uid, category uid and product uid.
			Set<Long> keyset = m_curTableHashMap.keySet();
			Iterator<Long> iter = keyset.iterator();
			while(iter.hasNext()) {
				Long key = iter.next();
				Long pdtUid = m_curTableHashMap.get(key);
				pdtOdrLastList.add(new DPdtOdrLast(tblUid, key.longValue(), pdtUid.longValue()));
			}
			//테이블과 주문리스트(키,메뉴리스트)를 디비에 저장한다.
			AbstractDbRequest reqSetPdtOdrLastList = new DbReqSetPdtOdrLastList(m_context, 1, tblUid, pdtOdrLastList, null);
			requestDatabase(reqSetPdtOdrLastList);
			
		}
	}
}
