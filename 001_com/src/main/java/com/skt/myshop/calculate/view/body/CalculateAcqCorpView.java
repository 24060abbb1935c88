/*
 * Shows card settlement totals per acquiring company for a date range and can print them. The
 * constructor builds the date sub-menu and draws a blank table, then triggers the sub-menu's
 * search, which reaches onSearchDateListener. That method stores the range and sends a database
 * request whose result arrives in onResponseDatabase. createCalculateAcqCorpData groups the
 * returned records by acquirer code, builds one formatted row per group, and either redraws the
 * table or shows the no-data cover. The groups are kept for onClickPrintButton, which sends them
 * with the stored dates to the external device manager.
 */
package com.skt.myshop.calculate.view.body;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.CalculateAcqCorpData;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetAcqCorpStlmt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.AcqCorpSalesData;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class CalculateAcqCorpView extends BaseBodyView implements CalculateBodySubMenuView.OnSearchDateListener {
	private static final int ID_DB_GET_ACQCORP_HISTORY       = 103001;	
	private static final int 					MAX_TABLE_COUNT = 20;
	private CalculateBodySubMenuView			m_vwBodySubMenu;
	private LinearLayout m_llSubMenu;
	private LinearLayout m_llNoSearchCover;
	/**
	 * Seven column view ids, one for each string getDataInfo puts in a row.
	 */
	int		 ROW_IDS[] = { 	R.id.COLUMN_1, 	R.id.COLUMN_2, 	R.id.COLUMN_3, 	R.id.COLUMN_4,
            	R.id.COLUMN_5,	R.id.COLUMN_6,	R.id.COLUMN_7
            	};
    private Vector<EmptyData> 	m_data = null;
    /**
     * Per-acquirer groups from the latest response, kept so that printing uses the same totals the
     * table shows.
     */
    private ArrayList<CalculateAcqCorpData> m_arrCalculateAcqCorpData = null;
    /**
     * Range of the last search, reused as the printed report period.
     */
    private String	m_strStartDate = "";
    private String  m_strEndDate   = "";
	
    public CalculateAcqCorpView(AbstractPage context) {
        super(context);
        init();
        initEvent();
    }

    private void init() {
    	m_data          = new Vector<EmptyData>();
    	m_llSubMenu     = (LinearLayout) getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
    	m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 42);
    	m_vwBodySubMenu.setCurrentTime();
    	m_vwBodySubMenu.setOnSearchDateListener(this);
    	m_llSubMenu.addView(m_vwBodySubMenu.getView());
    	
    	m_llNoSearchCover = (LinearLayout) getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
    	m_llNoSearchCover.setVisibility(View.GONE);
    	
        // Setting the size before drawList(0) makes the first, blank draw hold 20 rows.
        setDefaultTableSize(MAX_TABLE_COUNT);
        drawList(0);
        /**
		 * drawList 전 setDefaultTableSize 를 호출하여 사용할 리스트 전체 라인수를 설정한다.
		 * 해당 Actity의 Table View 라인수를 BaseBodyView Class에서 제어하기위한 용도
		 */
		final TableListViewEx listView = getListView();		
		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
		
		if (viewTreeObserver.isAlive()) 
		{
			// Runs once after the first layout, since the listener removes itself, and fits the
			// page to the real height. For a 400 px list where both dimensions convert to 70 px,
			// 330 px remain, which fits 4 whole rows, so the height becomes 280 px and the page
			// size becomes 4. The blank rows already drawn are not redrawn here; the new size
			// applies from the next drawList.
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
			{
				@Override
				public void onGlobalLayout() 
				{	
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int totalH = listView.getHeight();
										
					int headerH 	= UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
					totalH = totalH - headerH; // header height
					
					int itemH	 	= UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
										
					int itemCnt = totalH / itemH;   // item Count
					totalH = itemCnt * itemH; // item row count
					
					FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
					param.height = totalH;
					listView.setLayoutParams(param);
					setDefaultTableSize(itemCnt);
				}
			});
		}
    }
    private void initEvent()
    {
    	// Fires the sub-menu search at construction, so the table loads for the sub-menu's
    	// starting range without any user input.
    	m_vwBodySubMenu.runSearchDateButtonClick();
    }
    @Override
	protected int getLayoutResID() {
        return R.layout.comp_calc_calculate_body_card_acq_corp;
    }

    
	@Override
    protected TableListDataPack getDataInfo(int position)
    {
		String[] dataPack = new String[7];
		
        
		// Position -1 yields seven empty strings for the padding rows drawList asks for; any other
		// position must be a valid index into m_data.
		if(position >= 0)
		{
			dataPack[0] = m_data.get(position).getData01();
			dataPack[1] = m_data.get(position).getData02();
			dataPack[2] = m_data.get(position).getData03();
			dataPack[3] = m_data.get(position).getData04();
			dataPack[4] = m_data.get(position).getData05();
			dataPack[5] = m_data.get(position).getData06();
			dataPack[6] = m_data.get(position).getData07();
			
		}
		else // position < 0 
		{
			dataPack[0] = "";
			dataPack[1] = "";
			dataPack[2] = "";
			dataPack[3] = "";
			dataPack[4] = "";
			dataPack[5] = "";
			dataPack[6] = "";
		}
		Trace.Debug("++ CalculateAcqCorpView.getTableList()");
		
		TableListDataPack tale_list_data_pack = new TableListDataPack(dataPack);
		
        return tale_list_data_pack;
    }
    private void searchAcqCorpHistory(String strStartDate, String strEndDate)
    {
    	AbstractDbRequest request = new DbReqGetAcqCorpStlmt(m_objPage.getApplicationContext(), 
				ID_DB_GET_ACQCORP_HISTORY, strStartDate, strEndDate, getHandler()); 
				requestDB(request);
    }
    @Override
	public void onResponseDatabase(int requestId, Object response) 
	{
	    switch(requestId)
	    {
	        case ID_DB_GET_ACQCORP_HISTORY:
	            // A null response leaves the table and the cover as they are; a non-null response
	            // is cast to a DStlmt list without a check.
	            if(response != null) 
                {
	            	 ArrayList<DStlmt> dStlmtList = (ArrayList<DStlmt>) response;
	            	 createCalculateAcqCorpData(dStlmtList);
                }
	            break;
	        
	        default :
	            break;
	    }
	}
    /**
     * The group list is reused and cleared, so printing sees only this response. Records with a
     * null or empty acquirer code are skipped. Each other record joins the group with the same
     * code, found by linear search, or starts a new group, so groups keep the order in which codes
     * first appear; codes A, B, A give group A with two records and group B with one.
     */
    private void createCalculateAcqCorpData(ArrayList<DStlmt> dStlmtList)
    {
    	if(m_arrCalculateAcqCorpData != null)
    	{
    		m_arrCalculateAcqCorpData.clear();
    	}
    	else
    	{
    		m_arrCalculateAcqCorpData = new ArrayList<CalculateAcqCorpData>();
    	}
    	m_data.clear();
    	if(dStlmtList != null)
    	{
    		for(DStlmt dStlmt : dStlmtList)
    		{
    			String acqCorpCd = dStlmt.getAcqCorpCd();
    			if(acqCorpCd != null && !acqCorpCd.equals(""))
    			{
    				CalculateAcqCorpData tmpAcqCorpData = null;
    				for(CalculateAcqCorpData acqCorpData : m_arrCalculateAcqCorpData)
    				{
    					if(acqCorpData.getAcqCorpCd().equals(acqCorpCd))
    					{
    						tmpAcqCorpData = acqCorpData;
    						break;
    					}
    				}
    				if(tmpAcqCorpData == null)
    				{
    					tmpAcqCorpData = new CalculateAcqCorpData(acqCorpCd);
    					m_arrCalculateAcqCorpData.add(tmpAcqCorpData);
    				}
    				tmpAcqCorpData.addDStlmt(dStlmt);
    			}
    		}
    		m_data.clear();
    		for(CalculateAcqCorpData acqCorpData : m_arrCalculateAcqCorpData)
    		{
    			// Row columns are code, name, approval count and cancel count, then approval,
    			// cancel and deal amounts with thousands separators and no currency suffix.
    			EmptyData emptyData = new EmptyData();    			
    			emptyData.setData01(acqCorpData.getAcqCorpCd());
    			emptyData.setData02(acqCorpData.getAcqCorpName());
    			emptyData.setData03(String.valueOf(acqCorpData.getAgreeCount()));
    			emptyData.setData04(String.valueOf(acqCorpData.getCanCelCount()));
    			emptyData.setData05(getStringToCurrencyPrice(acqCorpData.getAgreeAmt(), false));
    			emptyData.setData06(getStringToCurrencyPrice(acqCorpData.getCanCelAmt(), false));
    			emptyData.setData07(getStringToCurrencyPrice(acqCorpData.getDealAmt(), false));
    			m_data.add(emptyData);
    		}
    	}
    	// With no rows the table is not redrawn; the no-data cover is shown and printing is
    	// disabled.
    	if((m_data != null && m_data.size() > 0 ))
        	{
        		m_llNoSearchCover.setVisibility(View.GONE);
        		m_vwBodySubMenu.setPrintButtonEnable(true);
        		drawList(m_data.size());
        	}
        	else
        	{
        		m_llNoSearchCover.setVisibility(View.VISIBLE);
        		m_vwBodySubMenu.setPrintButtonEnable(false);
        	}
    }
	/**
	 * Removes each record that another record's link uid points to, changing input in place. The
	 * loop runs over a copy, so removals do not disturb it, and removed records still have their
	 * own links applied. For example, uid 1 (link 0) and uid 2 (link 1) leave only uid 2; a null
	 * input is returned as is.
	 */
	static ArrayList<DStlmt> arrangeStlmtList(ArrayList<DStlmt> input){
    	if(input != null){
        	ArrayList<DStlmt> tempStlmtList = new ArrayList<DStlmt>();
        	tempStlmtList.addAll(input);        	
        	for(DStlmt stlmt : tempStlmtList){
        		long linkUid = stlmt.getLnkStlmtUid();
        		if(linkUid  > 0 ){        			
        			for(DStlmt realStlmt : input)
        			{
        				if(realStlmt.getStlmtUid() == linkUid)
        				{
        					input.remove(realStlmt);
        					break;
        				}
        			}
        		}
        	}
    	}
    	return input;
    }
	
	@Override
    protected int[] getRawIds()
	{
		return ROW_IDS;
	}
	@Override
	public void onClickPrintButton() {
        // Each group becomes one print line whose count is approvals plus cancellations and whose
        // amount is the deal amount.
        if(m_arrCalculateAcqCorpData.size() > 0)
        {
        	ArrayList<AcqCorpSalesData> acqCorpSalesDataList = new ArrayList<AcqCorpSalesData>();
        	for(CalculateAcqCorpData data : m_arrCalculateAcqCorpData)
        	{
        		AcqCorpSalesData item = new AcqCorpSalesData(data.getAcqCorpCd(), data.getAcqCorpName(), data.getAgreeCount() + data.getCanCelCount(), data.getDealAmt());
        		acqCorpSalesDataList.add(item);
        	}
        	ExternalDeviceManager.getInstance().printAcqCorpSalesTotal(m_strStartDate, m_strEndDate, acqCorpSalesDataList);
        }
	}

	@Override
	public void onSetStoreOpenYmdListener(String storeOpenYmd) {
		
	}

	@Override
	public void onSearchYearListener(String year) {
		
	}

	@Override
	public void onSearchDateListener(String startDate, String endDate) {
		// The dates are stored before the search, so a later print reports the range that produced
		// the data.
		m_strStartDate = startDate;
		m_strEndDate   = endDate;
		searchAcqCorpHistory(startDate, endDate);
	}

	@Override
	public void onSearchNameListener(String strSearchName) {
		
	}
	@Override
	public void onRadioCheckedChange(int id)
	{
	}
	

    
}
