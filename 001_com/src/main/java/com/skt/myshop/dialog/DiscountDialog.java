/*
 * Lets the user apply a percent or fixed-amount discount to the discountable lines of the order
 * list held by OrderManager, either to every line at once or to one selected row. onCreate reads a
 * TransferBundleData parcel to set the dialog type, and page setup calls drawList, which fills the
 * table and builds m_ayDiscount with one DcData per listed order in table-row order. Keypad
 * presses go through WriteCalculate into m_strSaveData and m_strDcValue. Enter, or confirm with
 * pending input, validates through isInvalidData and then runs calculateDiscountPrice, which
 * updates the DcData rows and the table. On confirm, a yes/no popup leads to setDBData, which
 * copies the row discounts onto matching DOdr objects and fills the result intent before the page
 * finishes.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.data.TableListDataPack;
import com.skt.myshop.sale.data.TableListViewEx;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class DiscountDialog extends DataInputDialog implements TableListViewEx.OnTableListListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener
{
	/**
	 * Same value that calculateDiscountPrice stores with setDcUid(-1) and passes to
	 * CUtility.calcDc.
	 */
	public final static int DC_UID_NORMAL_DC = -1;

	/**
	 * Result extra keys written by setResultData: type 1 is per-item, 2 is whole-order percent and
	 * 3 is whole-order amount.
	 */
	public final static String KEY_RES_INT_DC_TP = "KEY_RES_INT_DC_TP";
	public final static String KEY_RES_LONG_DC_VALUE = "KEY_RES_LONG_DC_VALUE";
	
	public CheckBox m_cbAllDiscount;
	public FontTextView m_ftvOrderPrice, m_ftvDiscountPrice;
	public TableListViewEx m_TableListView;
	private ImageView m_ivDiscount_percent, m_ivDiscount_currency;
	/**
	 * Row index used to enable the partial-reset button; -1 means no row is selected.
	 */
	private int m_nSelectIdx = -1;
	private TransferBundleData m_ayPreData = new TransferBundleData();
	
	
	/**
	 * Current discount mode. DISCOUNT_PERCENT and DISCOUNT_CURRENCY are also set as tags on the
	 * two radio images, so onClick reads the mode from the tapped image.
	 */
	private int m_nUseDiscount = DISCOUNT_PERCENT;
	public static final int DISCOUNT_PERCENT = 1, DISCOUNT_CURRENCY = 2;

	/**
	 * Sum of all row discount amounts. It is zero or negative because rows store discounts as
	 * negative values, and it is negated again for the popup text.
	 */
	private long m_lDisPrc = 0;
    /**
     * Last keypad text. Unlike m_strSaveData it is not cleared on Enter, reset or mode change, so
     * setResultData can still read the value after the input line has been cleared.
     */
    private String m_strDcValue = "";
	/**
	 * Number of visible table rows. It is used both to pad the table with blank rows and to detect
	 * the last page in onSelectionTopIndex.
	 */
	public final static int MAX_LIST_COUNT = 12;
	
	
	
	/**
	 * Reused for every commit; setResultData removes its old extras before writing new ones.
	 */
	private Intent m_resIntent = new Intent();

	/**
	 * Working copy of the per-line discounts. Index n matches table row n for every n below its
	 * size, and any rows beyond that are blank padding.
	 */
	public ArrayList<CUtility.DcData> m_ayDiscount = new ArrayList<CUtility.DcData>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Trace.Debug("++ DiscountDialog.onCreate()");

		Bundle bundle = getIntent().getExtras();
		try
		{
			//Param check
			if (bundle == null)
			{
				Trace.Error("-- bundle is null!!");
				
				return;
			}
			
			// The order context arrives as a parcel under this key. If it is missing, the page
			// finishes before super.onCreate runs.
			m_ayPreData = (TransferBundleData) bundle.getParcelable("TRANSFER_ORDER_DATA");
			
			if (m_ayPreData == null)
			{
				Trace.Error("-- PrintBundleData is null!!");
				finishPage();
				return;
			}
			else
			{
				Trace.Debug(">> m_ayPreData.getUid() = " + m_ayPreData.getUid());
				Trace.Debug(">> m_ayPreData.getPayType() = " + m_ayPreData.getPayType());
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The type is set ahead of super.onCreate, so it is in place before any base-class setup
		// that runs inside that call.
		setDialogType(m_ayPreData.getDialogType());
		
		super.onCreate(savedInstanceState);
		
		Trace.Debug("-- DiscountDialog.onCreate()");
	}

	@Override
	protected void initialize()
	{
		Trace.Debug("++ DiscountDialog.initialize()");
		
		Trace.Debug("-- DiscountDialog.initialize()");
	}

	@Override
	protected void initialPageSetting()
	{
		Trace.Debug("++ DiscountDialog.initialPageSetting()");
		
		super.initialPageSetting();

		// The base page setup has already run, so the layout views can be looked up here.
		m_cbAllDiscount = (CheckBox) findViewById(R.id.CB_ALL_DISCOUNT);
		
		m_TableListView = (TableListViewEx) findViewById(R.id.TLV_DISCOUNT_LIST);
		m_TableListView.setOnTableListListener(this);
		m_TableListView.setOnItemClickListener(this);
		
		
		m_ftvOrderPrice = (FontTextView) findViewById(R.id.TV_ORDER_PRICE);
		m_ftvDiscountPrice = (FontTextView) findViewById(R.id.TV_DISCOUNT_PRICE);
		
		((LinearLayout) findViewById(R.id.LL_DIS_PERCENT)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.LL_DIS_CURRENCY)).setOnClickListener(this);
		
		((FontButton) findViewById(R.id.BT_INITIAL)).setOnClickListener(this);
		((FontButton) findViewById(R.id.BT_PART_INITIAL)).setOnClickListener(this);
		
		((FrameLayout) findViewById(R.id.FL_DISCOUNT_PAGE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_DISCOUNT_ONE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_DISCOUNT_ONE_DOWN)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_DISCOUNT_PAGE_DOWN)).setOnClickListener(this);

		m_ivDiscount_percent = (ImageView) findViewById(R.id.IV_DIS_PERCENT);
		m_ivDiscount_percent.setTag(DISCOUNT_PERCENT);
		m_ivDiscount_currency = (ImageView) findViewById(R.id.IV_DIS_CURRENCY);
		m_ivDiscount_currency.setTag(DISCOUNT_CURRENCY);
		
		
		// The box is checked before its listener is attached, so this initial state does not run
		// onCheckedChanged.
		m_cbAllDiscount.setClickable(true);
		m_cbAllDiscount.setChecked(true);
		m_cbAllDiscount.setOnCheckedChangeListener(this);
		
		// Percent mode is the default, and its radio image is shown as selected to match.
		m_ivDiscount_percent.setBackgroundResource(R.drawable.radio_btn_s);
		m_nUseDiscount = DISCOUNT_PERCENT;
		
		// The table posts to this handler when it reports a selection, and the handler unchecks
		// "all" to switch into per-item mode.
		m_TableListView.setOnSelectNotiHandler(m_hSelectNoti);
		
		// Runs after every view is looked up, because drawList writes to the table and both price
		// labels.
		drawList();
		
		Trace.Debug("-- DiscountDialog.initialPageSetting()");
	}
	
	@Override
	protected void initialDataSetting()
	{
		Trace.Debug("++ DiscountDialog.initialDataSetting()");
		
		super.initialDataSetting();
		
		Trace.Debug("-- DiscountDialog.initialDataSetting()");
	}

	/**
	 * Cuts the value down to a multiple of 10, keeping its sign because % does. For example,
	 * 1234.5 becomes 1234.5 - 4.5 = 1230, and -1234 becomes -1234 - (-4) = -1230.
	 */
	public float change10Unit( float fPrice )
	{
		return fPrice - ( fPrice % 10 );
	}

	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
	{
		Trace.Debug("++ DiscountDialog.onMsgBoxResult()");
		Trace.Debug(">> nMsgBoxID = " + nMsgBoxID);
		Trace.Debug(">> nResultCode = " + nResultCode);
		Trace.Debug(">> strData = " + strData);
		
		switch (nMsgBoxID)
		{
		case IUiConstants.MSGBOX_ID_DISCOUNT_POPUP:
			Trace.Debug(">> MSGBOX_ID_DISCOUNT_POPUP" );
			// Result code 0 is the yes answer to the popup raised by calculateDiscountPrice(true).
			if( nResultCode == 0 )	/* YES */
			{
				setDBData();
				setResult( RESULT_OK, m_resIntent );
				finishPage();
			}
			else	/* No */
			{
				// On no, the discounts stay in the table without being committed, and only the
				// partial-reset button state is refreshed.
				setPartInitialButtonEnable(m_nSelectIdx);
			}
			break;
		default:
			super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
			Trace.Debug("-- DiscountDialog.onMsgBoxResult()");
			break;
		}
	}

	@Override
	protected boolean onConfirm()
	{
		Trace.Debug(">> onConfirm");

		// With pending keypad input, the input is validated and applied with a popup, and the
		// commit then waits for the popup answer. With no pending input, the current row discounts
		// are committed directly.
		if( TextUtils.isEmpty( m_strSaveData ) == false )
		{
			// Invalid input is cleared and the dialog stays open. This branch returns true like
			// every other path.
			if( isInvalidData() == true )
			{
				setConfirmButtonEnabled(true);
				((TextView) findViewById(R.id.TV_SHOWING_TEXT)).setText("");
				m_strSaveData = "";
				return true;
			}
			
			calculateDiscountPrice(true);
		}
		else
		{
			setDBData();
			setResult( RESULT_OK, m_resIntent );
			finishPage();
		}
		
		setConfirmButtonEnabled(true);
		
		return true;
	}
	
	@Override
	public void onClick( View v )
	{
		Trace.Debug("++ DiscountDialog.onClick()");

		super.onClick(v);
		
		switch(v.getId())
		{
		case R.id.LL_DIS_PERCENT:
		case R.id.LL_DIS_CURRENCY:
			Trace.Debug(">> LL_DIS_CURRENCY");
			
			// Assumes the first child of each radio layout is the ImageView tagged in
			// initialPageSetting.
			int nTag = (Integer) ((ImageView) ((LinearLayout) v).getChildAt( 0 )).getTag();
			Trace.Debug(">> nTag = " + nTag);
			Trace.Debug(">> m_nUseDiscount = " + m_nUseDiscount);
			
			// Tapping the radio that is already active does nothing. Switching modes clears the
			// pending input but keeps the discounts already stored on rows.
			if( m_nUseDiscount != nTag )
			{
				m_nUseDiscount = nTag;
				
				m_ivDiscount_percent.setBackgroundResource(R.drawable.radio_btn_n);
				m_ivDiscount_currency.setBackgroundResource(R.drawable.radio_btn_n);
				
				
				Trace.Debug(">> m_nUseDiscount = " + m_nUseDiscount);
				
				((LinearLayout) v).getChildAt( 0 ).setBackgroundResource(R.drawable.radio_btn_s);
				
				((TextView) findViewById(R.id.TV_SHOWING_TEXT)).setText("");
				setDiscountUi();
			}
			break;
		case R.id.BT_INITIAL:
			Trace.Debug(">> BT_INITIAL");
			
			// Clears the rows only. The DOdr objects change only when setDBData commits.
			for( int nIndex = 0 ; nIndex < m_ayDiscount.size() ; nIndex ++ )
			{
				m_ayDiscount.get( nIndex ).setDcAmt( 0 );
				m_ayDiscount.get( nIndex ).setDcRate( 0 );
				m_TableListView.setCell( nIndex, R.id.TV_LIST_DISCOUNT, " " );
			}
			
			m_strSaveData = "";
			m_lDisPrc = 0;

			TextView tvShowingText = (TextView) findViewById(R.id.TV_SHOWING_TEXT);
			tvShowingText.setText(m_strSaveData);
			
			m_ftvDiscountPrice.setText( "0 " + getResources().getString( R.string.str_won ) );
			// If the box was unchecked, this runs onCheckedChanged, which clears the row
			// selection.
			m_cbAllDiscount.setChecked( true );
			break;
		case R.id.BT_PART_INITIAL:
			Trace.Debug(">> BT_PART_INITIAL");
			
			// Resets just the selected row and then sums the remaining rows. For example, rows at
			// -500 and -300 with the second reset give a total of -500, shown as 500.
			int nPos = m_TableListView.getSelectedPosition();
			
			if (nPos < 0) 
			{
				String strToast = getResources().getString(R.string.toast_select_order_list);
				UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
				
				break;
			}
			
			m_TableListView.setCell(nPos, R.id.TV_LIST_DISCOUNT, " ");
			long lOrderDiscount = 0;
			
			m_ayDiscount.get(nPos).setDcAmt(0);
			m_ayDiscount.get(nPos).setDcRate(0);
			
			for (int nIndex = 0; nIndex < m_ayDiscount.size(); nIndex++) 
			{
				lOrderDiscount += m_ayDiscount.get(nIndex).getDcAmt();
			}
			
			Trace.Debug(">> lOrderDiscount = " + lOrderDiscount);
			
			m_ftvDiscountPrice.setText(UtilStr.getDecimalFormat(Math.abs((int) lOrderDiscount)) + " "
					+ getResources().getString(R.string.str_won));
			
			m_lDisPrc = lOrderDiscount;
			
			m_TableListView.setSelectedPosition(-1);
			m_nSelectIdx = -1;
			setPartInitialButtonEnable(m_nSelectIdx);
			
			break;
		case R.id.BTN_KEYPAD_ENTER:
			Trace.Debug("++ BTN_KEYPAD_ENTER");
			// Applies the input straight to the rows without a popup, then clears the input and
			// the selection so the next entry starts fresh.
			if (isInvalidData() == true) 
			{
				((TextView) findViewById(R.id.TV_SHOWING_TEXT)).setText("");
				m_strSaveData = "";
				break;
			}
			
			calculateDiscountPrice(false);
			
			m_strSaveData = "";
			
			TextView tvShowingText1 = (TextView) findViewById(R.id.TV_SHOWING_TEXT);
			
			if (tvShowingText1 != null) 
			{
				tvShowingText1.setText("");
			}
			m_TableListView.setSelectedPosition(-1);
			m_nSelectIdx = -1;
			setPartInitialButtonEnable(m_nSelectIdx);
			
			Trace.Debug("-- DiscountDialog.onClick()");
			break;
		case R.id.FL_DISCOUNT_PAGE_UP:
			Trace.Debug(">> FL_DISCOUNT_PAGE_UP");
			
			m_TableListView.pageUp();
			break;
		case R.id.FL_DISCOUNT_ONE_UP:
			Trace.Debug(">> FL_DISCOUNT_ONE_UP");
			
			m_TableListView.scrollUp();
			break;
		case R.id.FL_DISCOUNT_ONE_DOWN:
			Trace.Debug(">> FL_DISCOUNT_ONE_DOWN");
			
			m_TableListView.scrollDown();
			break;
		case R.id.FL_DISCOUNT_PAGE_DOWN:
			Trace.Debug(">> FL_DISCOUNT_PAGE_DOWN");
			
			m_TableListView.pageDown();
			break;
		default:
			Trace.Debug("-- DiscountDialog.onClick()");
			break;
		}
	}

	/**
	 * Returns true and shows a toast on the first failing check, in this order: empty input,
	 * per-item mode with no row selected, percent above 100, no order list, and an amount above
	 * the discountable order total.
	 */
	public boolean isInvalidData()
	{
		boolean bRet = false;
		
		Trace.Debug(">> m_lDisPrc = " + m_lDisPrc);
		
		if( TextUtils.isEmpty( m_strSaveData ) == true )
		{
			bRet = true;
			
			String strToast = getResources().getString(R.string.str_input_discount_data);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
		}
		else if( m_cbAllDiscount.isChecked() == false && m_TableListView.getSelectedPosition() < 0 )
		{
			bRet = true;
			
			String strToast = getResources().getString(R.string.toast_select_order_list);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
		}
		else if( m_nUseDiscount == DISCOUNT_PERCENT && Integer.parseInt( m_strSaveData ) > 100 )
		{
			bRet = true;
			
			String strToast = getResources().getString(R.string.str_input_discount_percent);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
		}
		else
		{
			long lOrderPrice = 0;
			
			if( OrderManager.getOrderList() == null || OrderManager.getOrderList().size() < 0 )
			{
				Trace.Debug(">> m_mgOrderManager.getFakeOrder() == null || m_mgOrderManager.getFakeOrder().size() < 0" );
				
				bRet = true;
				return bRet;
			}
			else
			{
				// Uses the same skip rules as drawList: no product or a count of zero or less, a
				// service line, or a product that is not discountable.
				for( int nIndex = 0 ; nIndex < OrderManager.getOrderList().size() ; nIndex ++ )
				{
					DOdr order = OrderManager.getOrderList().get( nIndex );
					
					if( order.getPdt() == null || order.getPdtCnt() <= 0 )
					{
						continue;
					}

					if( order.isSvcYn() == true )
					{
						continue;
					}

					if( order.getPdt().isDcYn() == false )
					{
						continue;
					}
					else
					{
						// Line price is count times unit amount plus set and option add-ons. For
						// example, 2 x 4500 + 1000 = 10000.
						lOrderPrice += ( order.getPdtCnt() * (int) order.getPdtAmt() );
						lOrderPrice += getSetMenuPrice(order);
					}
					
				}
				
				Trace.Debug(">> m_strSaveData = " + m_strSaveData);
				Trace.Debug(">> lOrderPrice = " + lOrderPrice);
				
				long lDis = Long.parseLong( m_strSaveData );
				// The amount limit here is the whole discountable total even in per-item mode. The
				// single-line limit is checked again in calculateDiscountPrice.
				if( m_nUseDiscount == DISCOUNT_CURRENCY && lDis > lOrderPrice )
				{
					bRet = true;
					
					if( m_cbAllDiscount.isChecked() == true )
					{
						String strToast = getResources().getString(R.string.str_over_to_discount);
						UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
					}
					else
					{
						String strToast = getResources().getString(R.string.str_over_to_discount_per_product);
						UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
					}
				}
			}
		}

		return bRet;
	}

	public void drawList()
	{
		Trace.Debug("++ DiscountDialog.drawList()");
		
		if( OrderManager.getOrderList() == null || OrderManager.getOrderList().size() < 0 )
		{
			Trace.Debug(">> m_mgOrderManager.getFakeOrder() == null || m_mgOrderManager.getFakeOrder().size() < 0" );
			return;
		}
		
		ArrayList<DOdr> ayOrder = OrderManager.getOrderList();

		int[] rowIds = new int[] { R.id.TV_LIST_NAME, R.id.TV_LIST_COUNT, R.id.TV_LIST_PRICE, R.id.TV_LIST_DISCOUNT };
		ArrayList<TableListDataPack> initials = new ArrayList<TableListDataPack>();

		if (ayOrder != null && ayOrder.size() > 0)
		{
			Trace.Debug(">> ayOrder.size() = " + ayOrder.size());
			
			int nMinimunSize = MAX_LIST_COUNT;
			long lOrderPrice = 0;
			long ldisPrice = 0;
			int nIndex = 0;
			for (; nIndex < ayOrder.size(); nIndex++)
			{
				DOdr order = ayOrder.get( nIndex );

				// These filters decide which orders get a row and a DcData, so they must stay in
				// step with the total loops in isInvalidData and calculateDiscountPrice.
				if( order.getPdt() == null || order.getPdtCnt() <= 0 )
				{
					continue;
				}

				if( order.isSvcYn() == true )
				{
					continue;
				}

				if( order.getPdt().isDcYn() == false )
				{
					continue;
				}
				
				String strCount = Integer.toString(order.getPdtCnt());

				StringBuffer strName = new StringBuffer("");

				// Prefix and option marker are built before the product name, and the weight
				// suffix comes after it. For example, weight 250 adds "(250g)".
				if( order.isPkgYn() )
				{
					strName.append("(포)");
				}
				
				if( order.getOdrOptList() != null && order.getOdrOptList().size() > 0)
				{
					strName.append("+ ");
				}

				strName.append( order.getPdt().getPdtNm() );
				
				long lPdtWeight = order.getPdtWt();
				if (lPdtWeight > 0)
				{
					strName.append( "(" );
					strName.append( lPdtWeight );
					strName.append( "g)" );
				}

				// Line total including add-ons is the price column and feeds the order total
				// label.
				long lPrice = ( order.getPdtCnt() * order.getPdtAmt() );
				lPrice += getSetMenuPrice(order);
				boolean bSetPdt = isSetMenu(order);
				
				lOrderPrice += lPrice;

				String strPrice = UtilStr.getDecimalFormat(lPrice);
				
				long lDc = order.getDcAmt();

				long lUid = order.getPdtUid();
				
				Trace.Debug(">> lDc = " + lDc);

				// The second argument is the unit amount plus add-ons, the same sum setDBData
				// rebuilds from each order to find the DOdr a row belongs to.
				CUtility.DcData cal = new CUtility.DcData(lUid, order.getPdtAmt() + getSetMenuPrice(order), lPrice, order.isPkgYn() );
				// Starts from the discount already on the order, so reopening the dialog shows
				// earlier discounts.
				cal.setDcAmt( lDc );
				cal.setOdrUid( order.getOdrUid() );
				cal.setDcRate( order.getDcRate() );
				cal.setOdr(order);
				m_ayDiscount.add( cal );

				// Stored discounts are negative, so negating them gives a positive total for the
				// label and cell.
				ldisPrice += -lDc;

				String strDiscountInfo = UtilStr.getDecimalFormat((int)-lDc);

				TableListDataPack addpack = new TableListDataPack(new String[] { strName.toString(), strCount, strPrice, strDiscountInfo }, bSetPdt );

				initials.add(addpack);
			}
			
			// Pads to MAX_LIST_COUNT rows using the full order list size. All padding rows share
			// one array of blank strings.
			if( ayOrder.size() < MAX_LIST_COUNT )
			{
				String[] row = new String[4];
				row[0] = " ";
				row[1] = " ";
				row[2] = " ";
				row[3] = " ";
				
				for( nIndex = ayOrder.size() ; nIndex < MAX_LIST_COUNT ; nIndex ++ )
				{
					TableListDataPack addpack = new TableListDataPack(row, false );

					initials.add(addpack);
				}
			}

			Trace.Debug(">> lOrderPrice = " + lOrderPrice);
			Trace.Debug(">> ldisPrice = " + ldisPrice);
			
			m_TableListView.initTableListView(rowIds, initials, nMinimunSize);
			m_TableListView.checkScrollBtn(-1);
			
			m_ftvOrderPrice.setText(UtilStr.getDecimalFormat((int)lOrderPrice) + " " + getResources().getString(R.string.str_won));
			m_ftvDiscountPrice.setText(UtilStr.getDecimalFormat(Math.abs((int) ldisPrice)) + " " + getResources().getString(R.string.str_won));
			
			setPartInitialButtonEnable(m_nSelectIdx);
			
			Trace.Debug("-- DiscountDialog.drawList()");
		}
		else
		{
			Trace.Debug("-- ayOrder is null");
			
			String[] row = new String[4];
			row[0] = " ";
			row[1] = " ";
			row[2] = " ";
			row[3] = " ";
			
			for( int nIndex = 0 ; nIndex < MAX_LIST_COUNT ; nIndex ++ )
			{
				TableListDataPack addpack = new TableListDataPack(row, false );

				initials.add(addpack);
			}
			
			m_TableListView.initTableListView(rowIds, initials, MAX_LIST_COUNT);
			m_TableListView.checkScrollBtn(-1);
			
			m_ftvOrderPrice.setText("0 " + getResources().getString(R.string.str_won));
			m_ftvDiscountPrice.setText("0 " + getResources().getString(R.string.str_won));
		}
	}

	public void setDiscountUi()
	{
		Trace.Debug("++ DiscountDialog.setDiscountUi()");
		
		// Clearing the pending input is the only effect, since the switch has only a default case.
		m_strSaveData = "";
		
		switch( m_nUseDiscount )
		{
		default:
			break;
		}
		
		Trace.Debug("-- DiscountDialog.setDiscountUi()");
	}

	public void setDBData()
	{
		Trace.Debug("++ DiscountDialog.setDBData()");
		
		// Commits nothing when no rows were listed.
		if( m_ayDiscount.size() > 0 )
		{
			ArrayList<DOdr> ayOrder = OrderManager.getOrderList();

			if( ayOrder == null || ayOrder.size() < 0 )
			{
				return;
			}
	
			if (m_ayDiscount.size() > 0) {
	
				long lDcAmt = 0;
	
				long nDiscount = 0;
				long lUid = 0;
				long lPrc = 0;
				long lOdrUid = 0;
				long lDcUid = 0;
				boolean isPkgYN = false;
	
				for (int nIndex = 0; nIndex < m_ayDiscount.size(); nIndex++) {
	
					nDiscount = m_ayDiscount.get(nIndex).getDcAmt();
	
					lDcUid = m_ayDiscount.get(nIndex).getDcUid();
	
					lUid = m_ayDiscount.get(nIndex).getUid();

					lPrc = m_ayDiscount.get(nIndex).getAmt();
					
					lOdrUid = m_ayDiscount.get(nIndex).getOdrUid();

					isPkgYN = m_ayDiscount.get(nIndex).getPkgYN();

					Trace.Debug(">> nIndex = " + nIndex);

					Trace.Debug(">> nDiscount = " + nDiscount);

					Trace.Debug(">> lUid = " + lUid);

					Trace.Debug(">> ayOrder.get( nIndex ).getPdtUid() = "
							+ ayOrder.get(nIndex).getPdtUid());
	
					// Each row is matched against every order by product uid, unit-plus-add-on
					// price, order uid and package flag, and the order must also be non-service
					// and discountable. Every order that matches receives the row's amount, uid
					// and rate.
					for (int i = 0; i < ayOrder.size(); i++) {

						DOdr order = ayOrder.get(i);

						if (order.getPdt() == null) {
							continue;
						}

						long lPrice = (order.getPdtAmt());
						lPrice += getSetMenuPrice(order);
						
						if ((order.isSvcYn() == false) 
								&& (lUid == order.getPdtUid()) 
								&& (order.getPdt().isDcYn() == true) 
								&& (lPrice == lPrc) 
								&& (order.getOdrUid() == lOdrUid)
								&& (isPkgYN == order.isPkgYn()) ) {
							order.setDcAmt( nDiscount );
							order.setDcUid( lDcUid );
							
							order.setDcRate( m_ayDiscount.get(nIndex).getDcRate() );
							
							lDcAmt += nDiscount;
						}
					}
				}
	
				// Result extras are written only when the committed discounts add up to something
				// other than zero. Otherwise setResultData just removes old extras.
				setResultData(lDcAmt != 0);

				Trace.Debug(">> m_lDisPrc = " + m_lDisPrc);
	
				Trace.Debug("-- DiscountDialog.setDBData()");
			}
		}
	
	}
	
	private void setResultData(boolean isExistDc) {

		// Removes extras left by an earlier commit before deciding whether new ones are written.
		m_resIntent.removeExtra(KEY_RES_INT_DC_TP);
		m_resIntent.removeExtra(KEY_RES_LONG_DC_VALUE); 
		
		if (isExistDc == true) {
			
			/* 할인 가격 */
            float fInputData = 0;
            if( TextUtils.isEmpty( m_strDcValue ) == false )
            {
                // Parsed from m_strDcValue, the last typed text, because m_strSaveData has usually
                // been cleared by then.
                fInputData = Float.parseFloat( m_strDcValue );
            }
            
			/*************************************************************************/
            
			/* 개별 할인 */
			if (m_cbAllDiscount.isChecked() == false) {
				// Per-item discounts report type 1 with value 0, since each row may differ.
				m_resIntent.putExtra(KEY_RES_INT_DC_TP, Integer.parseInt("1"));
				m_resIntent.putExtra(KEY_RES_LONG_DC_VALUE, 0L);
			}
			
			/*************************************************************************/
			
			/* 전체 할인 */
			else {
				/* 퍼센트 할인 */
				if (m_nUseDiscount == DISCOUNT_PERCENT) {
					m_resIntent.putExtra(KEY_RES_INT_DC_TP, Integer.parseInt("2"));
	                // Whole-order discounts report the typed value negated. For example, 15
	                // percent gives type 2 and value -15.
	                m_resIntent.putExtra(KEY_RES_LONG_DC_VALUE, (long) -fInputData );	                
				}

				/*************************************************************************/
				
				/* 금액 할인 */
				else {
					m_resIntent.putExtra(KEY_RES_INT_DC_TP, Integer.parseInt("3"));
                    m_resIntent.putExtra(KEY_RES_LONG_DC_VALUE, (long) -fInputData );	
				}
			}

			/*************************************************************************/
		}
	}
	
	public void calculateDiscountPrice(boolean bShowPopup)
	{
		Trace.Debug("++ DiscountDialog.calculateDiscountPrice()");

		int nSelectedPosition = m_TableListView.getSelectedPosition();
		Trace.Debug(">> nSelectedPosition = " + nSelectedPosition);
		
		// In per-item mode, a selected row at or past the last DcData is a padding row and has
		// nothing to discount.
		if( m_cbAllDiscount.isChecked() == false && nSelectedPosition >= m_ayDiscount.size() )
		{
			String strToast = getResources().getString(R.string.toast_select_order_list);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			return;
		}
		
		if( OrderManager.getOrderList() == null || OrderManager.getOrderList().size() < 0 )
		{
			Trace.Debug(">> m_mgOrderManager.getFakeOrder() == null || m_mgOrderManager.getFakeOrder().size() < 0" );
			return;
		}

		ArrayList<DOdr> ayOrder = OrderManager.getOrderList();
		
		if( TextUtils.isEmpty( m_strSaveData ) == false )
		{
			// Commas are stripped before parsing, matching the grouped display WriteCalculate
			// produces.
			m_strSaveData = m_strSaveData.replaceAll(",", "");
		}
		
		Trace.Debug(">> m_strSaveData = " + m_strSaveData);
		
		float fInputData = 0;
		if( TextUtils.isEmpty( m_strSaveData ) == false )
		{
			fInputData = Float.parseFloat( m_strSaveData );
		}
		
		Trace.Debug(">> fInputData = " + fInputData);
		
		long lOrderDiscount = 0;
		
		for( int nIndex = 0 ; nIndex < m_ayDiscount.size() ; nIndex ++ )
		{
			Trace.Debug(">> m_ayDiscount.get( nIndex ).getAmt() = " + m_ayDiscount.get( nIndex ).getAmt());
		}
		
		// Store-level tip settings decide whether a line's tip amount is taken out of the price
		// before discounting.
		boolean isTipUseYn = DStorePos.getInstance(getApplicationContext()).isTipUseYn();
		boolean isTipDcUseYn = DStorePos.getInstance(getApplicationContext()).isTipDcUseYn();
		
		switch( m_nUseDiscount )
		{
		case DISCOUNT_PERCENT:
			Trace.Debug(">> DISCOUNT_PERCENT" );
			if( m_cbAllDiscount.isChecked() == false )
			{
				Trace.Debug(">> m_cbAllDiscount.isChecked() == false" );
				
				DOdr order = m_ayDiscount.get( nSelectedPosition ).getOdr();
				
				float fPrice = order.getPdtAmt() * order.getPdtCnt();
				fPrice += getSetMenuPrice(order);
				
				// In percent mode, the tip is removed from the base only when tips are used and
				// tip discounting is off.
				if( isTipUseYn == true && isTipDcUseYn == false )
				{
					fPrice -= order.getTipAmt();
				}
				
				// Discount is input/100 times the line price. For example, 10 percent of 15000
				// gives 1500, which is then passed through CUtility.change10Unit.
				float fDiscountPrice = CUtility.change10Unit( ( fInputData / 100 ) * fPrice );

				Trace.Debug(">> fPrice = " + fPrice);
				Trace.Debug(">> fDiscountPrice = " + fDiscountPrice);
				
				// Amount and rate are stored negative, and the uid is set to -1. The cell shows
				// the positive figure.
				m_ayDiscount.get( nSelectedPosition ).setDcAmt( (long) -fDiscountPrice );
				m_ayDiscount.get( nSelectedPosition ).setDcRate( (int) -fInputData );
				m_ayDiscount.get( nSelectedPosition ).setDcUid( -1 );
				m_TableListView.setCell( nSelectedPosition, R.id.TV_LIST_DISCOUNT, UtilStr.getDecimalFormat( (int) fDiscountPrice ) );
			}
			else
			{
				Trace.Debug(">> m_cbAllDiscount.isChecked() == true" );
				
				for( int nIndex = 0 ; nIndex < m_ayDiscount.size() ; nIndex ++ )
				{

					DOdr order = m_ayDiscount.get( nIndex ).getOdr();
					
					float fPrice = order.getPdtAmt() * order.getPdtCnt();
					fPrice += getSetMenuPrice(order);
					
					if( isTipUseYn == true && isTipDcUseYn == false )
					{
						fPrice -= order.getTipAmt();
					}
					
					float fDiscountPrice = CUtility.change10Unit( ( fInputData / 100 ) * fPrice );
				
					m_ayDiscount.get( nIndex ).setDcAmt( (long) -fDiscountPrice );
					m_ayDiscount.get( nIndex ).setDcRate( (int) -fInputData );
					m_ayDiscount.get( nIndex ).setDcUid( -1 );
					m_TableListView.setCell( nIndex, R.id.TV_LIST_DISCOUNT, UtilStr.getDecimalFormat( (int) fDiscountPrice ) );
					Trace.Debug(">> fDiscountPrice = " + fDiscountPrice);
				}
			}
			break;
		case DISCOUNT_CURRENCY:
			Trace.Debug(">> DISCOUNT_CURRENCY" );
			
			if( m_cbAllDiscount.isChecked() == false )
			{
				Trace.Debug(">> m_cbAllDiscount.isChecked() == false" );
				
				DOdr order = m_ayDiscount.get( nSelectedPosition ).getOdr();
				
				float fPrice = order.getPdtAmt() * order.getPdtCnt();
				fPrice += getSetMenuPrice(order);
				
				// In amount mode, the tip is removed from the base when tips are used and tip
				// discounting is on, which is the opposite flag test from the percent branch.
				if( isTipUseYn == true && isTipDcUseYn == true )
				{
					fPrice -= order.getTipAmt();
				}
				
				if( fPrice < 0. )
				{
					fPrice *= -1;
				}
				
				// An amount above the line price shows a toast and returns before any row, total
				// or cell is changed.
				if( fPrice < fInputData )
				{
					String strToast = getResources().getString(R.string.str_over_to_discount);
					UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
					
					return;
				}
			
				m_ayDiscount.get( nSelectedPosition ).setDcAmt( (long) -fInputData );
				m_ayDiscount.get( nSelectedPosition ).setDcRate( 0 );
				m_ayDiscount.get( nSelectedPosition ).setDcUid( -1 );
				m_TableListView.setCell( nSelectedPosition, R.id.TV_LIST_DISCOUNT, UtilStr.getDecimalFormat( (int) fInputData ) );
			}
			else
			{
				// For the whole order, the amount is handed to CUtility.calcDc with 10 and -1, and
				// that call sets the row amounts.
				CUtility.calcDc(m_ayDiscount, (long) fInputData, 10L, -1L);
			}
			
			Trace.Debug(">> lOrderDiscount = " + lOrderDiscount);
			
			break;
		default:
			break;
		}
		
		long lTotalPrice = 0;

		/*************************************************************************/
		/* 총 구매가격을 계산한다. */
		/* 총 구매가격 = 상품 개수 X 상품 가격 */
		for( int nIndex = 0 ; nIndex < ayOrder.size() ; nIndex ++ )
		{
			DOdr odr = ayOrder.get( nIndex );

			if( odr.getPdt() == null || odr.getPdtCnt() <= 0 )
			{
				continue;
			}

			if( odr.isSvcYn() == true )
			{
				continue;
			}

			if( odr.getPdt().isDcYn() == false )
			{
				continue;
			}
			
			int nCount = odr.getPdtCnt();
			long lPrice = odr.getPdtAmt();
			
			lTotalPrice += ( nCount * lPrice );
			
			lTotalPrice += getSetMenuPrice(odr);
			
			Trace.Debug(">> lTotalPrice = " + lTotalPrice);
		}
		
		/*************************************************************************/
		for( int nIndex = 0 ; nIndex < m_ayDiscount.size() ; nIndex ++ )
		{
			lOrderDiscount += m_ayDiscount.get( nIndex ).getDcAmt();
			Trace.Debug(">> m_ayDiscount.get( nIndex ).getDcAmt() = " + m_ayDiscount.get( nIndex ).getDcAmt());
		}
		
		Trace.Debug(">> lOrderDiscount = " + lOrderDiscount);
		
		
		// Discounts are negative, so the total is compared with the negated sum. For example, a
		// total of 20000 against a sum of -25000 fails because 20000 < 25000. The rows keep their
		// new amounts, and only the cells, label and m_lDisPrc are left unchanged.
		if( lTotalPrice < -lOrderDiscount )
		{
			String strToast = getResources().getString(R.string.str_over_to_discount);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			return;
		}
		
		Trace.Debug(">> lOrderDiscount = " + lOrderDiscount);
		// Rewrites every row's cell from its stored amount, which covers the whole-order amount
		// branch where no cells were set above.
		for( int nIndex = 0 ; nIndex < m_ayDiscount.size() ; nIndex ++ )
		{
			long ldis = m_ayDiscount.get( nIndex ).getDcAmt();
			Trace.Debug(">> ldis = " + ldis);
			m_TableListView.setCell( nIndex, R.id.TV_LIST_DISCOUNT,  UtilStr.getDecimalFormat( -ldis ) );
		}

		m_ftvDiscountPrice.setText(UtilStr.getDecimalFormat(Math.abs((int) lOrderDiscount)) + " "
				+ getResources().getString(R.string.str_won));		

		m_lDisPrc = lOrderDiscount;

		// The popup answer is handled in onMsgBoxResult, where yes commits and finishes the page.
		if( bShowPopup == true )
		{
			Trace.Debug(">> m_lDisPrc = " + m_lDisPrc);
			
			String strPopupTitle = getResources().getString(R.string.str_popup_discount_title);
			String strMessage = getResources().getString(R.string.str_popup_discount_price, UtilStr.getDecimalFormat( (int) -m_lDisPrc));
			
			showMsgBox(IUiConstants.MSGBOX_ID_DISCOUNT_POPUP, IUiConstants.MSGBOX_TYPE_YES_NO,
					strPopupTitle, strMessage, getResources().getString(R.string.str_yes), getResources().getString(R.string.str_no), 0);
		}
		
		Trace.Debug("-- DiscountDialog.calculateDiscountPrice()");
	}

	
	/**
	 * Add-ons count for product types "3" and "1" or for lines with options. The sum is each set
	 * component's extra amount times its count, plus each option's amount times its count, and it
	 * is not multiplied by the parent line's count. For example, one 500 extra plus two 300
	 * options gives 1100.
	 */
	private long getSetMenuPrice(DOdr order) {

		long fPrice = 0;
		
		boolean bSetPdt = false;
		
		if ("3".equals((order.getPdt().getPdtTp())) || "1".equals((order.getPdt().getPdtTp())) || (order.getOdrOptList() != null && order.getOdrOptList().size() > 0) ) {
			bSetPdt = true;
		}
		
		if (bSetPdt) {
			for (DOdr setOdr : order.getOdrSetList()) {
				int nPdtCnt = setOdr.getPdtCnt();
				fPrice += (setOdr.getAddtnAmt() * nPdtCnt);
			}
			
			for (DOdr optOdr : order.getOdrOptList()) {
				int nPdtCnt = optOdr.getPdtCnt();
				fPrice += (optOdr.getPdtAmt() * nPdtCnt);
			}
		}

		return fPrice;
	}
	
	/**
	 * Same condition as getSetMenuPrice. drawList passes the result as the row flag of
	 * TableListDataPack.
	 */
	private boolean isSetMenu(DOdr order) {
		
		boolean bSetPdt = false;
		
		if (("3".equals((order.getPdt().getPdtTp()))) || ("1".equals((order.getPdt().getPdtTp()))) || (order.getOdrOptList() != null && order.getOdrOptList().size() > 0) ) {
			bSetPdt = true;
		}
		
		return bSetPdt;
	}
	
	@Override
	protected void WriteCalculate(int nType)
	{
		// Edits the displayed input for one key code. 11 clears, 10 deletes the last digit, 12 is
		// ignored, 0 and 13 append one or two zeros only after a digit, and any other code is
		// appended as its decimal text.
		Trace.Debug("++ DataInputDialog.WriteCalculate() nType = " + nType);
		
		TextView tvShowingText = (TextView) findViewById(R.id.TV_SHOWING_TEXT);
		String strAddedText = tvShowingText.getText().toString();

		Trace.Debug(">> strAddedText = " + strAddedText);
		
		if( TextUtils.isEmpty( strAddedText ) == false )
		{
			strAddedText = strAddedText.replaceAll(",", "");
		}
		
		Trace.Debug(">> strAddedText = " + strAddedText);
		
		// Once the text is longer than 9 characters, only the delete and clear codes are accepted.
		if (nType != 10 && nType != 11
				&& strAddedText.length() != 0 
				&& strAddedText.length() > 9 
				)
		{
			Trace.Debug("-- return overflow Integer");
			
			return;
		}

		String strInputText = "";
		
		switch (nType)
		{
			case 11:
				strInputText = "";
				break;
			case 10:
				int nLength = strAddedText.length();

				if (nLength < 1)
				{
					Trace.Debug("-- return");
					
					return;
				}

				strInputText = strAddedText.substring(0, nLength - 1);
				break;
			case 12:
				return;
			case 0:
			case 13:
				int nLength2 = strAddedText.length();

				if (nLength2 < 1)
				{
					Trace.Debug("-- return");
					
					return;
				}

				strInputText = strAddedText + "0";

				// Zeros are refused on empty input, so there is never a leading zero, and refused
				// when they would pass 9 digits.
				if(strInputText.length() > 9)
				{
					Trace.Debug("-- return overflow Integer");
					
					return;
				}
				
				if (nType == 13) 
				{
					strInputText += "0";
				}

				break;
			default:
				// strInputText is still empty here, so the first branch yields the key's digit
				// alone, and the existing text is then put in front of it.
				if (strInputText.equals("") || strInputText.length() <= 0)
					strInputText = Integer.toString(nType);
				else
					strInputText = strInputText + Integer.toString(nType);

				if( strAddedText != null && !strAddedText.equals("") && strAddedText.length() > 0 )
					strInputText = strAddedText + strInputText;
				
				Trace.Debug(">> strInputText = " + strInputText);
				break;
		}

		Trace.Debug(">> strInputText = " + strInputText);
		
		// A 9-digit cap keeps the Integer.parseInt calls in this class within int range.
		if( strInputText.length() > 9 )
		{
			Trace.Debug("-- return overflow Integer");
			return;
		}
		
		// comma 처리
		strInputText = strInputText.replaceAll(",", "");
		
		// % 할인은 최대 3자리, 금액 할인은 최대 9자리
		if( (m_nUseDiscount == DISCOUNT_PERCENT && strInputText.length() > 3 )
				|| (m_nUseDiscount == DISCOUNT_CURRENCY && strInputText.length() > 9 ) )
		{
			return;
		}
		
		// Both fields get the same text. m_strSaveData is cleared after use, while m_strDcValue is
		// kept for the result extras.
		m_strSaveData = strInputText;
        m_strDcValue = strInputText;
		
		if (strInputText.length() <= 0)
		{
			tvShowingText.setText("");
		}
		else
		{
			int nData = Integer.parseInt(strInputText.trim());
			// Shown with grouping, so typing 6 after "12,345" displays "123,456".
			tvShowingText.setText(UtilStr.getDecimalFormat(nData));
		}
		
		Trace.Debug("-- DataInputDialog.WriteCalculate()");
	}


	@Override
	public void onSelectionTopIndex(int index) {

		Trace.Debug("++ OrderPage.onSelectionTopIndex()");
		
		Trace.Debug(">> index = " + index );

		// Up buttons turn off at the top, and down buttons turn off once the visible page reaches
		// the last DcData row. For example, with 15 rows and a top index of 3, 3 + 12 >= 15
		// disables them.
		int nTotalSize = (m_ayDiscount != null) ? m_ayDiscount.size() : 0;

		((FrameLayout) findViewById(R.id.FL_DISCOUNT_PAGE_UP)).setEnabled( true );
		((FrameLayout) findViewById(R.id.FL_DISCOUNT_ONE_UP)).setEnabled( true );
		((FrameLayout) findViewById(R.id.FL_DISCOUNT_ONE_DOWN)).setEnabled( true );
		((FrameLayout) findViewById(R.id.FL_DISCOUNT_PAGE_DOWN)).setEnabled( true );
		

		// First Page
		if (index <= 0) {
			((FrameLayout) findViewById(R.id.FL_DISCOUNT_PAGE_UP)).setEnabled( false );
			((FrameLayout) findViewById(R.id.FL_DISCOUNT_ONE_UP)).setEnabled( false );
		}
		// Last Page
		if (index + MAX_LIST_COUNT >= nTotalSize ) {
			((FrameLayout) findViewById(R.id.FL_DISCOUNT_ONE_DOWN)).setEnabled( false );
			((FrameLayout) findViewById(R.id.FL_DISCOUNT_PAGE_DOWN)).setEnabled( false );
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Unchecking "all" switches to per-item mode and selects the first row if nothing is
		// selected, while m_nSelectIdx is set to 0 in either case. Checking it clears the
		// selection.
		if(isChecked == false) {

			if(m_TableListView.getSelectedPosition() == -1)
			{
				m_TableListView.setSelectedPosition(0);
			}
			m_nSelectIdx = 0;
		} else {
			
			m_TableListView.setSelectedPosition(-1);
			m_nSelectIdx = -1;
		}

		setPartInitialButtonEnable(m_nSelectIdx);
	}

	private void setPartInitialButtonEnable(int nSelectIdx) {
		
		boolean isEnable = false;
		
		
		// Enabled only for a selected row that already shows a discount. Trimming is needed
		// because cleared and padding cells hold a single space.
		if(nSelectIdx >= 0 && TextUtils.isEmpty(m_TableListView.getCell(nSelectIdx, R.id.TV_LIST_DISCOUNT).trim()) == false) {
			isEnable = true;
		}
		
		findViewById(R.id.BT_PART_INITIAL).setEnabled(isEnable);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	 
		Trace.Debug(">> DiscountDialog onItemClick pos : " + position
				+ ", m_TableListView.getCell(pos, 3) : " + m_TableListView.getCell(position, R.id.TV_LIST_DISCOUNT));

		// Tracks the tapped row so the partial-reset button reflects that row's discount cell.
		m_nSelectIdx = position;

		setPartInitialButtonEnable(m_nSelectIdx);
	}
	
	/**
	 * Any message unchecks "all", which runs onCheckedChanged and moves the dialog into per-item
	 * mode.
	 */
	private Handler m_hSelectNoti = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			m_cbAllDiscount.setChecked(false);
		}
	};
}
