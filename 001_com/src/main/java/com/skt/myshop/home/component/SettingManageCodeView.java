/*
 * Shows and edits memo codes for one memo type at a time: a title list of memo types, a code list
 * for the selected type, add, delete and save buttons, and scroll buttons that page through the
 * code list. init() receives the saved memos, keeps a baseline copy, and builds the visible rows
 * for the selected type. New or edited rows go into a pending list; save and delete hand memo
 * lists to IOnSettingDataListener together with m_settingDBlistener, whose result message
 * refreshes the rows. A memo type is found from the text of its title view, and the selected title
 * is tracked by that view's tag. initView() must run before init(), because init() uses the list
 * views and adapters it creates.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetMemoTpList;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commondb.response.DMemoTp;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.SettingWithoutSaveDialog;
import com.skt.myshop.home.interfaces.IOnSettingDataListener;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Iterator;

public class SettingManageCodeView extends LinearLayout
	implements IOnDataChangeListener, IMsgBoxListener, IOnEtDataChangeListener
{
	private final static int DIALOG_MANAGE_CODE = 1;
	/**
	 * Static and reassigned by the layout listener in initView, so the row capacity measured by
	 * one instance is seen by every instance. Scroll-button enabling and addNewItem compare
	 * against it.
	 */
	public static int LIST_MAX_ITEM_COUNT = 10;				//메모 리스트 최대 아이템수

	private RadioGroup m_radioGroup;
	private ListView mlistViewMngTitle;
	private ListView m_listViewMngCode;

	private MemoTitleAdapter m_titleAdapter;					//메모타이틀 어뎁터
	private MemoCodeAdapter m_adapter;							//메모코드 어뎁터
	
	private Context m_context;
	
	/**
	 * Set to true when a delete or save request is sent; only init() sets it back to false.
	 */
	private boolean m_bSaveDb;									//코드 추가 및 변경시 디비에 저장하는 경우 설정
	/**
	 * Set when Add is pressed while this type already has a pending item. After a successful save
	 * the handler schedules addNewItem two seconds later. Any failed validation clears it.
	 */
	private boolean m_bSaveAddBtn;								//메모 추가시 최초 저장 후 추가버튼 처리하는 경우 설정
	
	/**
	 * Baseline that checkChangedData compares adapter rows against, filled in makeInitData from
	 * each memo's copy().
	 */
	private ArrayList<DMemo> m_arrInitList							//초기 표현 리스트
		= new ArrayList<DMemo>();
	/**
	 * Assigned the caller's list itself in init(), not a new list, so deleteMemoItem's
	 * setUseYn(false) changes the objects that list holds.
	 */
	private ArrayList<DMemo> m_arrCommonList;					//기존 DB에서 가져온 전체 데이터
	/**
	 * Unsaved rows: items created by addNewItem, plus rows that checkChangedData finds new or
	 * changed against the baseline. initView replaces this list with a new one.
	 */
	private ArrayList<MemoCode> m_arrAddMemoList						//추가 하는 아이템
		= new ArrayList<MemoCode>();
	/**
	 * This is the list passed to the MemoCodeAdapter constructor. updateListData clears and
	 * refills this same object instead of replacing it.
	 */
	private ArrayList<MemoCode> m_arrShownList;				//화면상 보여줄 아이템
	
	private ArrayList<String> m_arrTitleItems = new ArrayList<String>();	//타이틀 아이템
	
	/**
	 * Holds the tag of the selected title view, not a memo type uid; getTypeByButtonId converts
	 * it.
	 */
	private int m_nSelectedCategoryType = 0;					//메모 선택 타입
	
	/**
	 * These strings are matched against title-view text in getTypeByButtonId and getButtonIdByType
	 * to map titles to type uids.
	 */
	private String m_strMemoWithDraw;							//인출
	private String m_strMemoDeposit;							//입금
	private String m_strMemoKitchen;							//주방
	private String m_strCancelOrder;							//주문 취소
	private String m_strCancelSales;							//판매 취소
	private String m_strMemoDelivery;							//배달
	private String m_strCustomerTag;  // 고객 태그

	private FontButton m_btnAddItem;
	private FontButton m_btnDelItem;
	private FontButton m_btnSave;

	private IOnSettingDataListener m_dbListener;
	/**
	 * initView disables all four buttons of the upper scroller, and setTopEnable and
	 * setBottomEnable change only m_llScroll2.
	 */
	LinearLayout m_llScroll1;
	LinearLayout m_llScroll2;

	public SettingManageCodeView
		(	Context context
		,	ArrayList<DMemo> data
		,	IOnSettingDataListener listener
		)
	{
		// Views are built before init() because init() fills lists that initView creates. Type 1
		// is shown first.
		super(context);
		m_context = context;
		m_dbListener = listener;
		initView();
		init(data, 1L);
	}

	/**
	 * Can be called again with fresh DB data: it resets both flags, drops pending rows, rebuilds
	 * the baseline, then shows type lType and marks its title.
	 */
	public void init(ArrayList<DMemo> data, long lType)
	{
		Trace.Debug(">> init()");
		m_bSaveDb = false;
		m_bSaveAddBtn = false;
		m_arrCommonList = data;
		m_arrAddMemoList.clear();
		makeInitData(data);
		updateListData(lType);
		setButtonBG(getButtonIdByType(lType));
	}

	/**
	 * With null data the baseline stays empty, so every row counts as new in checkChangedData.
	 */
	private void makeInitData( ArrayList<DMemo> data )
	{
		Trace.Debug(">> makeInitData()");
		m_arrInitList.clear();
		if (data != null) {
		for (DMemo dMemo : data)
		{
			m_arrInitList.add(dMemo.copy());
		}}
	}

	private void initView()
	{
		Trace.Debug(">> initView()");
		LayoutInflater m_liInflater = LayoutInflater.from(m_context);
		m_liInflater.inflate(R.layout.comp_setting_body_manage_code, this);
		Resources resources = getResources();

		//초기화
		m_radioGroup = (RadioGroup) findViewById(R.id.RG_CODE_INCREASE);
		// Auto-increase is the default. updateListData and addNewItem read it through
		// isAutoIncrease().
		m_radioGroup.check(R.id.RADIO_CODE_AUTO_INGREASE);

		/*
		 * 저장영역
		 */
		View viewSaving = findViewById(R.id.VIEW_SAVING);
		m_btnAddItem = (FontButton) viewSaving.findViewById(R.id.BT_ADDITIONAL);
		m_btnAddItem.setOnClickListener(m_clickListener);
		m_btnSave = (FontButton) viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
		m_btnSave.setOnClickListener(m_clickListener);
		m_btnDelItem = (FontButton) viewSaving.findViewById(R.id.BT_DELETE);
		m_btnDelItem.setOnClickListener(m_clickListener);
		// Stays disabled until onListItemDataChange finds a checked, enabled row checkbox.
		m_btnDelItem.setEnabled(false);

		// 상단 스크롤 영역
		m_llScroll1 = (LinearLayout)findViewById(R.id.LL_SCROLLER_AREA_1);
		// The context must be an AbstractPage; any other context throws ClassCastException here.
		ScrollingControlView m_vwScroll1 = new ScrollingControlView((AbstractPage) m_context, m_clickListener);
		m_llScroll1.addView(m_vwScroll1.getView());
		m_llScroll1.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(false);
		m_llScroll1.findViewById(R.id.IB_SCROLL_TOP).setEnabled(false);
		m_llScroll1.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(false);
		m_llScroll1.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(false);

		// 하단 스크롤 영역
		m_llScroll2 = (LinearLayout)findViewById(R.id.LL_SCROLLER_AREA_2);
		ScrollingControlView m_vwScroll2 = new ScrollingControlView((AbstractPage) m_context, m_clickListener);
		m_llScroll2.addView(m_vwScroll2.getView());

		// 초기화
		m_arrAddMemoList = new ArrayList<MemoCode>();
		m_arrShownList = new ArrayList<MemoCode>();
		
		m_strMemoWithDraw = getResources().getString(R.string.str_memo_cash_out);
		m_strMemoDeposit = getResources().getString(R.string.str_memo_cash_in);
		m_strMemoKitchen = getResources().getString(R.string.str_memo_kitchen);
		m_strCancelOrder = getResources().getString(R.string.str_memo_order_cancel);
		m_strCancelSales = getResources().getString(R.string.str_memo_sale_cancel);
		m_strMemoDelivery = getResources().getString(R.string.str_memo_delivery);
		m_strCustomerTag = getResources().getString(R.string.manage_code_memo_customer_tag);

		// Builds the title items from the stored memo types. Uid 4 is skipped, and uid 6 appears
		// only when CONFIG.FLAG_DELIVERY_ENABLE is set. This matches getTypeByButtonId, which has
		// no branch for 4.
		ArrayList<DMemoTp> memoTpList = new DbReqGetMemoTpList(m_context, -1, null).execute();

		for (DMemoTp memoTp : memoTpList )
		{
			if(memoTp.getMemoTpUid() == 4L)
			{
				continue;
			}
			else if(memoTp.getMemoTpUid() == 6L)
			{
				if (CONFIG.FLAG_DELIVERY_ENABLE) {
					m_arrTitleItems.add(memoTp.getMemoTpNm());
				}
			}
			else
			{
				m_arrTitleItems.add(memoTp.getMemoTpNm());
			}
		}
		
		/*
		 * 메모 타이틀 영역 
		 */
		// List Item 구분선 설정
		mlistViewMngTitle = (ListView) findViewById(R.id.LIST_TITLE);
		mlistViewMngTitle.setDivider(new ColorDrawable(resources.getColor(R.color.color_c7c7c7)));
		mlistViewMngTitle.setDividerHeight(UIUtility.converDpToPixel(m_context, R.dimen.y_1dp));
		// Disables the list and any children it has so far. Touch scrolling is also blocked by
		// dispatchTouchEvent, so the scroll buttons are the way to move.
		enableDisableView(mlistViewMngTitle, false);
		// List Item Adapter 값 등록
		int nTitleLayout = R.layout.comp_setting_body_manage_title_item;
		m_titleAdapter = new MemoTitleAdapter(m_context, nTitleLayout, m_arrTitleItems, m_clickListener);
		mlistViewMngTitle.setAdapter(m_titleAdapter);
		
		/*
		 * 메모 리스트 영역 
		 */
		// List Item 구분선 설정
		m_listViewMngCode = (ListView) findViewById(R.id.LIST_PRINTERS);
		m_listViewMngCode.setDivider(new ColorDrawable(resources.getColor(R.color.color_c7c7c7)));
		m_listViewMngCode.setDividerHeight(UIUtility.converDpToPixel(m_context, R.dimen.y_1dp));
		enableDisableView(m_listViewMngCode, false);
		// List Item Adapter 값 등록
		int nLayoutId = R.layout.comp_setting_body_manage_code_item;
		m_adapter = new MemoCodeAdapter(m_context, nLayoutId, m_arrShownList, this, this);
		m_listViewMngCode.setAdapter(m_adapter);

		// 뷰가 그려짐이 종료되었을 때를 대기, 이벤트를 발생한다.
		ViewTreeObserver viewTreeObserver = m_listViewMngCode.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			// Runs once after the first layout. It shrinks the list container to a whole number of
			// rows and records that count. Example: container 700px, title 60px, row 60px gives
			// 640/60 = 10 rows. The new height is 10*60 + 60 = 660, plus 1px divider * 10 = 670.
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// 1번만 호출되도록 리스너를 제거한다.
					m_listViewMngCode.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					// 부모 타이틀(reSizeTitle)을 찾는다.
					LinearLayout reSizeTitle = (LinearLayout) findViewById(R.id.LL_WRAPED_TITLE);

					// 부모 리스트(reSizeParent)를 찾는다.
					LinearLayout reSizeParent = (LinearLayout) findViewById(R.id.LL_WRAPED_LISTS);

					// 계산 전, 가용한 ListView.height 값을 구한다.
					int heightParentAvailable = reSizeParent.getHeight() - reSizeTitle.getHeight();

					// ListView 아이템 1개의 높이
					int heightItem = UIUtility.converDpToPixel(m_context, R.dimen.y_40dp);

					// 아이템의 갯수 ( 가용한 ListView.height / 아이템 1개의 높이 )
					int itemCnt = heightParentAvailable / heightItem;

					// 부모 재설정 Height 전단계(리스트 재설정 Height + 타이틀 Height).
					int heightParent = (heightItem * itemCnt) + reSizeTitle.getHeight();

					// ListView 아이템의 구분선 높이
					int mItemDividerHeight = m_listViewMngCode.getDividerHeight();

					// 부모 재설정 Height (재설정 Height + 구분선 높이 * 아이템 갯수)
					int heightParentF = heightParent + (mItemDividerHeight * itemCnt);

					// 부모 재설정.
					ViewGroup.LayoutParams params = reSizeParent.getLayoutParams();
					params.height = heightParentF;
					reSizeParent.setLayoutParams(params);
					
					Trace.Debug(">> ViewTreeObserver::itemCnt : " + itemCnt);
					
					// A changed capacity is stored in the static field, and the adapter is
					// refreshed so it can use the new count.
					if( itemCnt != LIST_MAX_ITEM_COUNT )
					{
						LIST_MAX_ITEM_COUNT = itemCnt;
						m_adapter.notifyDataSetChanged();
					}
					
					// Marks the type 1 title whatever lType init() was given.
					setButtonBG(getButtonIdByType(1L));
				}
			});
		}
	}
	
	/**
	 * Rebuilds the visible rows for type lMemoTp in two parts. First come saved memos of that type
	 * with useYn true, each using the radio's current auto-increase state. Then come pending memos
	 * of that type with useYn false, each keeping the state it was created with.
	 */
	private void updateListData( long lMemoTp )
	{
		Trace.Debug(">> updateListData() " + lMemoTp);
		
		boolean isAutoIncrease = isAutoIncrease();
		Trace.Debug("++ isAutoIncrease=" + isAutoIncrease);
		
		// 입력된 타입값의 실제 리스트만를 화면에 보여준다 ( addItem 리스트에서 삭제값은 제외 )
		m_arrShownList.clear();
		for( DMemo item : m_arrCommonList )
		{
			if( item.getMemoTpUid() == lMemoTp
					&& item.isUseYn() )
				m_arrShownList.add(new MemoCode(isAutoIncrease, item));
		}
		
		// 추가 리스트에서 화면에 보여주는 리스트에 추가
		for( MemoCode addedMemo : m_arrAddMemoList )
		{
			DMemo item = addedMemo.getMemo();
			if( item.getMemoTpUid() == lMemoTp
					&& !item.isUseYn() )
				m_arrShownList.add(new MemoCode(addedMemo.isAutoIncrease(), item));
		}
		// Re-attaching the adapter puts the list back at its first row, which is why the
		// scroll-button message below uses index 0.
		m_listViewMngCode.setAdapter(m_adapter);
		m_adapter.notifyDataSetChanged();
	
		setBtnEnable(lMemoTp);

		m_hScrollBtnEnabler.sendMessage(genMsg(0));
	}

	/**
	 * Disables the title view whose tag equals nId, so it shows as selected, and enables all
	 * others. Title views that don't exist yet are skipped. With nId 0 or an unknown tag, every
	 * existing title is enabled.
	 */
	private void setButtonBG( int nId )
	{
		for( int i = 0; i < m_titleAdapter.getTitleViewItemCount(); i++ )
		{
			View view = m_titleAdapter.getTitleViewItem(i);
			if( view == null ) continue;
			int nTitleId = (Integer)view.getTag();
			if( nId == nTitleId )
			{
				view.setEnabled(false);
			}
			else
			{
				view.setEnabled(true);
			}
		}
		
		m_nSelectedCategoryType = nId;
	}
	
	/**
	 * 상단 버튼의 기능 설정
	 */
	private void setBtnEnable( long lMemoTp )
	{
		Trace.Debug(">> setBtnEnable()");
		// Clears the change state first. Any pending item of this type then turns it back on,
		// which enables Save and locks the row checkboxes.
		setChanged(false);
		m_btnDelItem.setEnabled(false);
		m_btnAddItem.setEnabled(true);

		// 현재 타입의 추가값이 존재할 경우 변경 상태로 설정한다.
		for( MemoCode addedItem : m_arrAddMemoList )
		{
			if( addedItem.getMemo().getMemoTpUid() == lMemoTp )
				setChanged(true);
		}
	}

	// 아이템 추가 가능 여부 검사
	private boolean enableAddItem()
	{
		Trace.Debug(">> enableAddItem()");
		
		boolean canAdd = true;
		long lMemoTpUid = getTypeByButtonId(m_nSelectedCategoryType);
		
		for( MemoCode addItem : m_arrAddMemoList )
		{
			if( addItem.getMemo().getMemoTpUid() == lMemoTpUid )
			{
				canAdd = false;
				break;
			}
		}
		
		return canAdd;
	}
	
	private void addNewItem()
	{
		// 코드 자동 증가 여부를 가지고 온다.
		boolean isAutoIncrease = isAutoIncrease();
		Trace.Debug("++ isAutoIncrease=" + isAutoIncrease);
		
		// 현재 버튼 중에 체크된 버튼의 타입값을 가지고 온다.
		long lMemoTpUid = getTypeByButtonId(m_nSelectedCategoryType);
		
		// 아이템 중에 타입의 사용되지 않는 최소값을 찾아낸다.
		ArrayList<Integer> arrUsedMemoCd = new ArrayList<Integer>();
		// Collects every saved code of this type, including rows with useYn false. Codes must
		// parse as int, or parseInt throws NumberFormatException.
		for( DMemo item : m_arrCommonList )
		{
			if( item.getMemoTpUid() == lMemoTpUid )
			{
				arrUsedMemoCd.add(Integer.parseInt(item.getMemoCd()));
			}
		}
		
		// Example: saved codes 001, 002 and 004 become [1, 2, 4]. The lowest unused value from 1
		// is 3, so the new row gets "003".
		int nCode = recursiveUnusedMemoCd(arrUsedMemoCd, 1);

		// 사용되지 않는 메모 코드 값으로 아이템을 추가한다.
		DMemo item = new DMemo(lMemoTpUid, setMemoCd(String.valueOf(nCode)), "", false);
		MemoCode addMemo = new MemoCode(isAutoIncrease, item);
		m_arrAddMemoList.add(addMemo);
		
		// 추가 되었으므로, 타입에 맞춰서 다시 리스트를 화면에 재등록 한다.
		updateListData(getTypeByButtonId(m_nSelectedCategoryType));
		
		// 추가되었으므로 리스트 맨 밑으로 이동
		m_listViewMngCode.setSelectionFromTop(m_adapter.getCount(), 0);

		// Example: with capacity 10 and 12 rows, index 12 is sent, so Top is enabled and Bottom is
		// disabled because 12 + 10 >= 12. With 10 rows or fewer, index 0 disables both.
		int nextIndex;
		if (m_adapter.getCount() > LIST_MAX_ITEM_COUNT){
			nextIndex = m_adapter.getCount();
		} else {
			nextIndex = 0;
		}
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}
	
	/**
	 * 재귀를 통해서 리스트 중 nCode부터 사용되지 않고 있는 최소값을 찾아낸다.
	 * 입력 되지 않은 값을 찾아내면 해당 값을 메모코드값으로 사용한다.
	 * @param arrUsedMemoCd 사용중인 메모 코드 리스트
	 * @param nCode 검사 시작 값
	 * @return 사용되지 않은 값
	 */
	private int recursiveUnusedMemoCd( ArrayList<Integer> arrUsedMemoCd, int nCode )
	{
		Trace.Debug(">> recursiveUnusedMemoCd()");
		
		int nRet = nCode;
		
		// Each match restarts the search one higher, so the recursion is as deep as the run of
		// consecutive used codes. Example: [1, 2] from 1 recurses to 2, then to 3, and returns 3.
		for( int nMemoCd : arrUsedMemoCd )
		{
			if( nMemoCd == nCode )
			{
				nRet = recursiveUnusedMemoCd( arrUsedMemoCd, nCode + 1 );
			}
		}
		
		return nRet;
	}
	
	/**
	 * 메모 코드값 앞에 0을 붙여 반환한다.
	 * @param strNum 메모 코드값
	 */
	private String setMemoCd( String strNum )
	{
		if( strNum.length() == 1 )
		{
			strNum = "00" + strNum;
		}
		else if( strNum.length() > 1 )
		{
			strNum = "0" + strNum;
		}
		Trace.Debug("++ strNum=" + strNum);
		return strNum;
	}
	
	/**
	 * 메모 아이템 삭제
	 */
	private void deleteMemoItem()
	{
		Trace.Debug(">> deleteMemoItem()");
		
		//저장되지 않은 아이템을 삭제했을 때 업데이트리스트 호출
		boolean bEmptyValue = false;
		ArrayList<DMemo> arrReqList = new ArrayList<DMemo>();
		
		for (int i = 0; i < m_listViewMngCode.getChildCount(); i++) {
			View view = m_listViewMngCode.getChildAt(i);
			if (view != null) {
				if (view.isShown()) {
					CheckBox cbISDel = (CheckBox) view.findViewById(R.id.CB_SEL_ITEM);
					if (cbISDel != null) {
						if (cbISDel.isChecked() && cbISDel.isEnabled()) {		// 체크되어있다. (다른 행의 체크 여부와 무관한 개별 체크 조건이다.)
							String selMemoCd = (String)cbISDel.getTag();

							//저장되지 않은 아이템들의 삭제
							Iterator<MemoCode> iter = m_arrAddMemoList.iterator();
							while( iter.hasNext() )
							{
								MemoCode addedMemo = iter.next();
								if( addedMemo.getMemo().getMemoTpUid() == getTypeByButtonId(m_nSelectedCategoryType)
										&& addedMemo.getMemo().getMemoCd() == selMemoCd )
								{
									bEmptyValue = true;
									selMemoCd = "";
									iter.remove();
								}
							}
							
							//이미 저장된 아이템들의 삭제
							iter = m_arrShownList.iterator();
							while( iter.hasNext() )
							{
								MemoCode shownItem = iter.next();
								if( shownItem.getMemo().getMemoCd().equals(selMemoCd) )
								{
									if( shownItem.getMemo().getRowId() > 0 )
									{
										m_bSaveDb = true;
										shownItem.getMemo().setUseYn(false);
										arrReqList.add(shownItem.getMemo());
										iter.remove();
									}
								}
							}
						}
					}
				}
			}
		}
		
		// When any saved row was marked, the DB result handler refreshes the screen. When only
		// pending rows were removed, the rows are rebuilt here and a toast is shown.
		if( m_bSaveDb )
		{
			m_dbListener.onSettingDataRequest( getTypeByButtonId(m_nSelectedCategoryType)
					, arrReqList
					, false
					, m_settingDBlistener
					);
		}
		else if( bEmptyValue )
		{
			// 지우고 난 후 화면 리스트 다시 등록
			updateListData(getTypeByButtonId(m_nSelectedCategoryType));
			UIUtility.showToast(m_context, getResources().getString(R.string.success_setting_delete), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 데이터 요청
	 * @param nBtnId 메모 타이틀 버튼 아이디
	 * @return 항상 false
	 */
	private boolean requestDbData( int nBtnId  )
	{
		m_dbListener.onSettingDataRequest
			( getTypeByButtonId(nBtnId), null, true, null );
		return false;
	}

	/**
	 * 입력된 메모코드 중복 체크
	 * @param lMemoTpUid 현재 선택된 메모 타입
	 * @param strMemoCd 중복 체크할 메모 코드
	 * @return valid = true / invalid = false
	 */
	private boolean validMemoCd( long lMemoTpUid, String strMemoCd )
	{
		Trace.Debug(">> isValidMemoCd");
		boolean isValid = true;
		
		Trace.Debug("++ strMemoCd="+strMemoCd);
		int nInputCd = Integer.parseInt(strMemoCd);
		
		for( DMemo item : m_arrCommonList )
		{
			int nMemoCd = Integer.parseInt(item.getMemoCd()); 

			if( item.getMemoTpUid() == lMemoTpUid
					&& nMemoCd == nInputCd )
			{
				isValid = false;
				break;
			}
		}

		return isValid;
	}
	
	private boolean isNumeric( String str )
	{
		boolean numeric = true;
    	
        // A leading sign passes ("-5" is numeric), and values outside the int range fail.
        try {
            // Accepts only what Integer.parseInt accepts, so "1.5" is rejected.
            Integer.parseInt(str);
        } catch(NumberFormatException e) {
            numeric = false;
        }
        
        return numeric;
	}
	
	/**
	 * Finds the title view whose tag is nId and maps its text to a memo type uid. It returns 0
	 * when no view has that tag or the text matches none of the branches.
	 */
	private long getTypeByButtonId( int nId )
	{
		for( int i = 0; i < m_titleAdapter.getTitleViewItemCount(); i++ )
		{
			View view = m_titleAdapter.getTitleViewItem(i);
			if( view == null ) continue;
			
			int nViewId = (Integer)view.getTag();
			if( nId == nViewId )
			{
				String strBtnName = (String) ((TextView)view.findViewById(R.id.BT_MEMO_CODE_VIEW)).getText();
				
				if( strBtnName.equals(m_strMemoWithDraw) ){
					return 1;
				}else if( strBtnName.equals(m_strMemoDeposit) ){
					return 2;
				}else if( strBtnName.equals(m_strMemoKitchen) ){
					return 3;
				}else if( strBtnName.equals(m_strCancelSales)){
					return 5;
				}else if( strBtnName.equals(m_strMemoDelivery) ){
					return 6;
				} else if (strBtnName.equals(m_strCustomerTag)) {
					return 7;
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * The reverse of getTypeByButtonId: it picks the title text for lType and returns the tag of
	 * the first title view with that text, or 0 when none matches.
	 */
	private int getButtonIdByType( long lType )
	{
    	int nBtnId = 0;
		String strBtnName = "";
		
		if( lType == 1 ){
			strBtnName = m_strMemoWithDraw;
		}else if( lType == 2 ){
			strBtnName = m_strMemoDeposit;
		}else if( lType == 3 ){
			strBtnName = m_strMemoKitchen;
		}else if( lType == 5 ){
			strBtnName = m_strCancelSales;
		}else if( lType == 6 ){
			strBtnName = m_strMemoDelivery;
		} else if (lType == 7) {
			strBtnName = m_strCustomerTag;
		}

		for( int i = 0; i < m_titleAdapter.getTitleViewItemCount(); i++ )
		{
			View view = m_titleAdapter.getTitleViewItem(i);
			if( view == null ) continue;
			
			if( ((TextView)view.findViewById(R.id.BT_MEMO_CODE_VIEW)).getText().equals(strBtnName) )
			{
				nBtnId = (Integer)view.getTag();
				break;
			}
		}
		
		return nBtnId;
	}
	
	
	/**
	 * Consumes every ACTION_MOVE before children see it, so neither list can be dragged, while
	 * taps still reach the buttons and rows.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if(ev.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		return super.dispatchTouchEvent(ev);
	}
	
	public void enableDisableView(View view, boolean enabled)
	{
	    view.setEnabled(enabled);
		
	    if ( view instanceof ViewGroup )
		{
	       ViewGroup group = (ViewGroup)view;
	       
	       for (int idx = 0; idx < group.getChildCount(); idx++)
			{
	    	   enableDisableView(group.getChildAt(idx), enabled);
	       }
	    }		
	}	

	/**
	 * Delete is enabled only if at least one attached, shown row has a checkbox that is both
	 * checked and enabled. Checkboxes are disabled while changes are pending (setChanged), which
	 * keeps Delete off then.
	 */
	@Override
	public void onListItemDataChange()
	{
		Trace.Debug(">> onListItemDataChange()");
		
		m_btnDelItem.setEnabled(false);

		boolean bSaveDb = false;

		for (int i = 0; i < m_listViewMngCode.getChildCount(); i++) {
			View view = m_listViewMngCode.getChildAt(i);
			if (view != null) {
				if (view.isShown()) {
					CheckBox cbISDel = (CheckBox) view.findViewById(R.id.CB_SEL_ITEM);
					if (cbISDel != null) {
						if (cbISDel.isChecked() && cbISDel.isEnabled()) {		// 체크되어있다. (다른 행의 체크 여부와 무관한 개별 체크 조건이다.)
							bSaveDb = true;
							break;
						}
					}
				}
			}
		}
		// 삭제 버튼
		if( bSaveDb )
		{
			m_btnDelItem.setEnabled(true);
		}
		else
		{
			m_btnDelItem.setEnabled(false);
		}
	}
	
	View.OnClickListener m_clickListener = new View.OnClickListener() {     
		@Override
		public void onClick(View v) {
			
			// Every button and title view in this view reports here, and the case is chosen by
			// view id. Title views share one id and are told apart by their integer tag.
			int btnId = Integer.valueOf(v.getId());

			switch (btnId)
			{
	            case R.id.IB_SCROLL_FIRST_TOP:		// 상단 첫번째
					pageUp();
	            	break;

	            case R.id.IB_SCROLL_TOP:			// 상단 한칸
					scrollUp();
	            	break;

	            case R.id.IB_SCROLL_BOTTOM:			// 하단 한칸
					scrollDown();
					break;

	            case R.id.IB_SCROLL_LAST_BOTTOM:	// 하단 마지막
	            	pageDown();
					break;

				case R.id.LL_MEMO_CODE_VIEW:	//  -- 메모 카테고리 선택
				{
					int btnTitleId = (Integer)v.getTag();
					
					// 이전화면에서 추가된 리스트가 있다면 경고 다이얼로그를 보여준다.
					if( m_arrAddMemoList != null
							&& m_arrAddMemoList.size() > 0 )
					{
						showWithoutSaveDialog(btnTitleId);
					}
					else
					{					
						m_nSelectedCategoryType = btnTitleId;

						// 데이터 요청
						if(!requestDbData(btnTitleId))
						{
							updateListData(getTypeByButtonId(m_nSelectedCategoryType));
						}
						setButtonBG(btnTitleId);
					}

					// 키패드 숨김
					viewKeypad(m_btnAddItem, false);
					break;
				}

				case R.id.BT_DELETE:		// -- 삭제
				{
					deleteMemoItem();
					break;
				}

				case R.id.BT_ADDITIONAL:	// -- 추가
				{
					// When this type already has a pending row, Add saves instead. m_bSaveAddBtn
					// makes the save handler add the new row once the save succeeds.
					if( enableAddItem() )
					{
						// 새로운 아이템 추가
						addNewItem();
					}
					else
					{
						m_bSaveAddBtn = true;
						saveContentChangedDataAtArray();
					}
					break;
				}

				case R.id.BT_SAVING_SETTINGS:	// -- 설정 값 저장
				{
					saveContentChangedDataAtArray();
					break;
				}

				default:		// default
					break;
			}
		}
	};
	
	View.OnTouchListener m_touchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if ( event.getAction() == MotionEvent.ACTION_MOVE )
			{
				return true;
			}
			return false;
		}
	};
	
	/**
	 * DB 저장 및 삭제 결과 처리
	 */
	private Handler m_settingDBlistener = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if( msg.arg1 >= 0 )		// 성공했을 경우 화면 페이지 갱신
			{
				switch( msg.what )
				{
					case 1:
					{
						/* 저장후 db에서 다시 가져온다 */
						requestDbData(m_nSelectedCategoryType);
						UIUtility.showToast
							( m_context
							, getResources().getString(R.string.success_setting_save)
							, Toast.LENGTH_SHORT
							);
						break;
					}
					case 2:
					{
						UIUtility.showToast
							( m_context
							, getResources().getString(R.string.success_setting_delete)
							, Toast.LENGTH_SHORT
							);
						break;
					}
				}
			
				// 화면 리스트 다시 등록
				updateListData(getTypeByButtonId(m_nSelectedCategoryType));
				setBtnEnable(getTypeByButtonId(m_nSelectedCategoryType));

				// The delayed message carries the title tag. m_addNewItemHandler adds a row only
				// if that title is still selected when it fires.
				if( m_bSaveAddBtn )
				{
					m_bSaveAddBtn = false;
					Message msgType = new Message();
					msgType.arg1 = m_nSelectedCategoryType;
					m_addNewItemHandler.sendMessageDelayed(msgType, 2000);
				}
			}
		}
	};
	
	private Handler m_addNewItemHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Also checks enableAddItem again, so a row pending by then stops the automatic add.
			if( msg.arg1 ==  m_nSelectedCategoryType )
			{
				if( enableAddItem() )
				{
					// 새로운 아이템 추가
					addNewItem();
				}			
			}
		}
	};

	/**
	 * arg1 is the index of the first visible row. Example: 15 rows and capacity 10. Index 5
	 * disables Bottom (5 + 10 >= 15), and index 3 leaves it enabled. Top is disabled whenever arg1
	 * <= 0.
	 */
	Handler m_hScrollBtnEnabler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			setTopEnable(true);
			setBottomEnable(true);

			if(msg.arg1 <= 0) setTopEnable(false);

			if(msg.arg1 + LIST_MAX_ITEM_COUNT >= m_adapter.getCount())
				setBottomEnable(false);
		}
	};

	/**
	 * Scroll Up
	 */
	public void scrollUp(){
		// At the top this gives -1, and the handler then disables the Top buttons.
		int nextIndex = m_listViewMngCode.getFirstVisiblePosition() - 1;
		m_listViewMngCode.setSelectionFromTop(nextIndex ,0);
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}

	/**
	 * Scroll Down
	 */
	public void scrollDown(){
		int nextIndex = m_listViewMngCode.getFirstVisiblePosition() + 1;
		m_listViewMngCode.setSelectionFromTop(nextIndex ,0);
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}

	/**
	 * Page Up
	 */
	public void pageUp(){
		// getFirstVisiblePosition is never negative here, so this always jumps to row 0.
		int nextIndex =  m_listViewMngCode.getFirstVisiblePosition();
		if(nextIndex >=0) nextIndex = 0;
		m_listViewMngCode.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}

	/**
	 * Page Down
	 */
	public void pageDown(){
		int nextIndex =  m_listViewMngCode.getFirstVisiblePosition();
		// Sends the row count as the index, so Bottom ends up disabled and Top is enabled when
		// there are rows.
		if(nextIndex < m_adapter.getCount()) nextIndex = m_adapter.getCount();
		m_listViewMngCode.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
	}

	/**
	 * Only the lower scroller changes; the upper one stays disabled after initView.
	 */
	private void setTopEnable(boolean enable)
	{
		// 스크롤 상단
		if(m_llScroll2 != null) {
			m_llScroll2.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(enable);
			m_llScroll2.findViewById(R.id.IB_SCROLL_TOP).setEnabled(enable);
		}
	}

	private void setBottomEnable(boolean enable)
	{
		// 스크롤 하단
		if(m_llScroll2 != null) {
			m_llScroll2.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(enable);
			m_llScroll2.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(enable);
		}
	}

	/**
	 * 스크롤 버튼 갱신 메시지 생성
	 * @param index 첫번째로 보여지는 아이템 위치
	 * @return 메시지
	 */
	private Message genMsg(int index) {
		Message msg = new Message();
		msg.arg1 = index;
		return msg;
	}

	/**
	 * Result code 0 discards pending rows and switches to the title whose tag is strData, which
	 * showWithoutSaveDialog passed as a string. Any other result keeps the current type and its
	 * pending rows.
	 */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
			int nSelectedItemIndex, Object objTag)
	{
		switch( nMsgBoxID )
		{
			//이전 페이지에서 데이터 저장 안함
			case DIALOG_MANAGE_CODE:
			{
				if (nResultCode == 0) {
					//데이터 초기화
					if( m_arrAddMemoList != null
							&& !m_arrAddMemoList.isEmpty() )
						m_arrAddMemoList.clear();
					m_nSelectedCategoryType = Integer.parseInt(strData);

					// 데이터 요청
					if(!requestDbData(m_nSelectedCategoryType))
					{
						updateListData(getTypeByButtonId(m_nSelectedCategoryType));
					}
					setButtonBG(m_nSelectedCategoryType);
				}
				break;
			}
		}
	}

	private void showWithoutSaveDialog( int vTag )
	{
		// When the stored WITHOUT_SAVED_DIALOG flag is true, no dialog is shown and pending rows
		// are dropped right away, the same as choosing discard.
		boolean bDontShowDlg = DbConfig.AppInfo.getBoolean(m_context, "WITHOUT_SAVED_DIALOG");
		if( !bDontShowDlg )
		{
			AbstractDialog m_adDialog
			= new SettingWithoutSaveDialog (m_context, SettingManageCodeView.this, String.valueOf(vTag));
			m_adDialog.setMsgBoxID(DIALOG_MANAGE_CODE);
			m_adDialog.setOnDialogResultListener(SettingManageCodeView.this);
			m_adDialog.uiDrawMsgBox();
			m_adDialog.show();
		}
		else
		{
			//데이터 초기화
			if( m_arrAddMemoList != null
					&& !m_arrAddMemoList.isEmpty() )
				m_arrAddMemoList.clear();
			m_nSelectedCategoryType = vTag;

			// 데이터 요청
			if(!requestDbData(vTag))
			{
				updateListData(getTypeByButtonId(m_nSelectedCategoryType));
			}
			setButtonBG(vTag);
		}
	}
	
	/**
	 * 리스트 아이템 입력값 변경 시 호출
	 */
	@Override
	public void onListItemEtDataChange()
	{
		checkChangedData();
	}
	
	/**
	 * 추가된 아이템 중 미입력값 포함되었는지 검사 후 데이터 베이스 저장 호출
	 */
	private void saveContentChangedDataAtArray()
	{
		Trace.Debug(">> saveContentChangedDataAtArray()");
		
		ArrayList<DMemo> arrReqList = new ArrayList<DMemo>();
		
		for( int i = 0; i < m_arrAddMemoList.size(); i++ )
		{
			DMemo addedMemoItem = m_arrAddMemoList.get(i).getMemo();
			
			String strMemoCd = addedMemoItem.getMemoCd();
			String strMemoContent = addedMemoItem.getMemo();
			
			try {
	
				// 기존에 등록되어있는 아이템이 아닐경우 입력값 검사
				if( !addedMemoItem.isDbObject() ) {
	
					// 입력된 메모 코드 중복 검사
					long lMemoTp = getTypeByButtonId(m_nSelectedCategoryType);
					if (!validMemoCd(lMemoTp, strMemoCd)) {
						m_bSaveAddBtn = false;
						UIUtility.showToast
								(m_context, getResources().getString(R.string.manage_code_already_code_use), Toast.LENGTH_SHORT);
						Trace.Debug("-- return false");
						return;
					}
				}
	
				// 입력된 값 미입력 검사
				if (UtilStr.isEmpty(strMemoCd) || UtilStr.isEmpty(strMemoContent)) {
					m_bSaveAddBtn = false;
					UIUtility.showToast
							(m_context, getResources().getString(R.string.manage_code_input_value), Toast.LENGTH_SHORT);
					Trace.Debug("-- return");
					return;
				}
	
				// 입력된 메모코드 숫자 검사
				if (!isNumeric(strMemoCd)) {
					m_bSaveAddBtn = false;
					UIUtility.showToast
							(m_context, getResources().getString(R.string.manage_code_input_code_numeric), Toast.LENGTH_SHORT);
					Trace.Debug("-- return");
					return;
				}
			}catch (Exception e){
				m_bSaveAddBtn = false;
				return;
			}
							
			addedMemoItem.setUseYn(true);
			arrReqList.add(addedMemoItem);
		}
		
		// 포스트 요청
		if( arrReqList.size() > 0 )
		{
			m_bSaveDb = true;
			m_dbListener.onSettingDataRequest( getTypeByButtonId(m_nSelectedCategoryType)
											, arrReqList
											, false						//포스트 = false, 전체 데이터 요청 = true
											, m_settingDBlistener
											);
		}
	}
	
	private void viewKeypad( View v, boolean isShow )
	{
		// With isShow false, the soft keyboard is hidden using the window token of the view passed
		// in; the category click passes m_btnAddItem.
		InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if( isShow )
		{
			imm.showSoftInput(v, 0);
		}
		else
		{
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	private boolean isAutoIncrease()
	{
		return m_radioGroup.getCheckedRadioButtonId() == R.id.RADIO_CODE_AUTO_INGREASE;
	}

	/**
	 * 기존 DB 데이터와 비교하여 변경되거나 새로 추가된 아이템을 추가 리스트에 담는다.
	 */
	private void checkChangedData()
	{
		Trace.Debug(">> checkChangedData()");		
		
		ArrayList<DMemo> arrDBList = new ArrayList<DMemo>(m_arrInitList);
		boolean isChanged = false;
		m_arrAddMemoList.clear();
		
		for (int i = 0; i < m_adapter.getDataSize(); i++)
		{
			MemoCode itemMemoCode = m_adapter.getItem(i);
			DMemo itemMemo = itemMemoCode.getMemo();
			boolean isExist = false;
			
			// 기존 DB 데이터와 변경값이 있는지 검사한다.
			for( int j = 0; j < arrDBList.size(); j++ )
			{
				DMemo dbMemo = arrDBList.get(j);
				if( dbMemo.getMemoUid() == itemMemo.getMemoUid() )
				{
					if( !dbMemo.getMemoCd().equals(itemMemo.getMemoCd())
							|| !dbMemo.getMemo().equals(itemMemo.getMemo()) )
					{
						MemoCode addMemoCode = new MemoCode(itemMemoCode.isAutoIncrease(), itemMemoCode.getMemo());
						m_arrAddMemoList.add(addMemoCode);
						// Stepping j back after the removal keeps the next baseline item from
						// being skipped.
						arrDBList.remove(j);
						j--;
						isChanged = true;
					}
					isExist = true;
				}
			}

			if( !isExist )
			{
				MemoCode addMemoCode = new MemoCode(itemMemoCode.isAutoIncrease(), itemMemoCode.getMemo());
				m_arrAddMemoList.add(addMemoCode);
				isChanged = true;
			}
		}
		
		setChanged(isChanged);
	}

	/**
	 * setting Changed
	 * @param is 변경 여부
	 */
	private void setChanged(boolean is){
		Trace.Debug(">> setChanged(%s)", is);
		SettingPage.setSubViewValueChange(is);
		m_btnSave.setEnabled(is);

		for (int i = 0; i < m_listViewMngCode.getCount(); i++) {
			View view = m_listViewMngCode.getChildAt(i);
			if (view != null){
				if (view.isShown()){
					CheckBox cbDelete = (CheckBox) view.findViewById(R.id.CB_SEL_ITEM);
					if (cbDelete != null){
						if (is) cbDelete.setChecked(false);
						cbDelete.setEnabled(!is);
					}
				}
			}
		}
	}
}
