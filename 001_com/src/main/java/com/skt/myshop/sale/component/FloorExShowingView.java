/*
 * Shows a one-line guidance message on the sales floor screen, chosen by a state code, plus a
 * two-step indicator row for the move and share flows. The constructors inflate the layout into
 * this view and keep the text view, the indicator container and the step 2 image. setData and
 * setInfoType then switch on the STATE_ constants: step 1 states show the indicator with step 2
 * off, step 2 states show it with step 2 on, and the other handled states hide it.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;

public class FloorExShowingView extends RelativeLayout {

    /**
     * Codes passed to setInfoType; each must differ from the rest, since all are case labels in
     * one switch.
     */
    public static final int STATE_GROUP 				= 0x10000182;
    public static final int STATE_RESERVATION 		= 0x10000183;
    public static final int STATE_MOVE_STEP1 		= 0x10000184;
    public static final int STATE_MOVE_STEP2			= 102;
    public static final int STATE_SHARE_STEP1 		= 0x10000185;
    public static final int STATE_SHARE_STEP2			= 103;
    public static final int STATE_EMPTY 				= 0x10000186;
    public static final int STATE_FIRST_PAYMENT 		= 0x10000187;
    public static final int STATE_DELETE_ORDER 		= 0x10000188;
    public static final int STATE_GROUP_SEPARATION 	= 0x10000189;
	//---------------------------------------------------------------------------------------------------

	// VARIABLES
	//---------------------------------------------------------------------------------------------------
	protected View m_view;

	//---------------------------------------------------------------------------------------------------

	// PRIVATES
	//---------------------------------------------------------------------------------------------------
	private FontTextView 					m_tvInfo 				= null;
	/**
	 * Container of the step images; visible only for the move and share step states.
	 */
	private LinearLayout 					m_llStateImg 			= null;
	/**
	 * Step 2 image, switched between its off and on drawables.
	 */
	private ImageView						m_ivStep2				= null;

	private Context							m_context					= null ;

	//---------------------------------------------------------------------------------------------------

	// CONSTRUCTORS
	//---------------------------------------------------------------------------------------------------
	public FloorExShowingView(Context context)
	{
		super(context);
        m_context = context;
		initialize();
	}

	public FloorExShowingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        m_context = context;
		initialize();
	}

	public FloorExShowingView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        m_context = context;
		initialize();
	}
	//---------------------------------------------------------------------------------------------------

	// INITS
	//---------------------------------------------------------------------------------------------------
	private void initialize()
	{
		LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as root and attachToRoot true returns this view itself, so m_view
		// and this are the same object.
		m_view 		= vi.inflate(R.layout.comp_sale_floor_ex_showing, this, true);


		m_tvInfo 		= (FontTextView)  		m_view.findViewById(R.id.TV_INFO);
		m_llStateImg	= (LinearLayout)		m_view.findViewById(R.id.LL_STATE_IMG);
		m_ivStep2		= (ImageView)			m_view.findViewById(R.id.IV_STEP2);
	}

	//---------------------------------------------------------------------------------------------------

	// Methods
	//---------------------------------------------------------------------------------------------------
	public void setData(int nType)
	{
		Trace.Debug("++ SaleBottomButtonView.setData()");
		// Delegates to setInfoType with no extra work.
		setInfoType(nType);
	}



	/**
	 * A code not among the cases changes nothing, leaving the previous text and indicator as they
	 * were.
	 */
	public void setInfoType(int nType)
	{
		Trace.Debug("++ FloorExShowingView.setInfoType( nType :" + nType + ")");

        // Extra logging for the two step 1 states only, before the switch logs again.
        if (nType == STATE_MOVE_STEP1)
            Trace.Debug("++ FloorExShowingView.setInfoType(STATE_MOVE_STEP1)");
        else if (nType == STATE_SHARE_STEP1)
            Trace.Debug("++ FloorExShowingView.setInfoType(STATE_SHARE_STEP1)");

		switch( nType )
		{
			case STATE_GROUP:
            case STATE_GROUP_SEPARATION:
			{
				Trace.Debug(" >> STATE_GROUP ");
				// The two group states share one branch and differ only in the string resource.
				int resId = (nType == STATE_GROUP) ? R.string.group_info : R.string.group_separation_info;
				// Goes through setInfo, which logs and sets the same text view the other cases set
				// directly.
				setInfo(m_context.getString(resId));
				m_llStateImg.setVisibility(View.GONE);
				break;
			}

			case STATE_RESERVATION:
			{
				Trace.Debug(" >> STATE_RESERVATION ");
				m_tvInfo.setText(m_context.getString(R.string.reservation_info));
				m_llStateImg.setVisibility(View.GONE);
				break;
			}
			case STATE_MOVE_STEP1 :
			{
				Trace.Debug(" >> STATE_MOVE_STEP1 ");
				m_tvInfo.setText(m_context.getString(R.string.move_step1_info));
				// Step 1 resets the step 2 image to off, so the indicator reads step 1 even right
				// after a step 2 state.
				m_ivStep2.setImageResource(R.drawable.sale_step2_off);
				m_llStateImg.setVisibility(View.VISIBLE);
				break;
			}
			case STATE_MOVE_STEP2 :
			{
				Trace.Debug(" >> STATE_MOVE_STEP2 ");
				m_tvInfo.setText(m_context.getString(R.string.move_step2_info));
				// Step 2 lights the step 2 image.
				m_ivStep2.setImageResource(R.drawable.sale_step2_on);
				m_llStateImg.setVisibility(View.VISIBLE);
				break;
			}
			case STATE_SHARE_STEP1 :
			{
				Trace.Debug(" >> STATE_SHARE_STEP1 ");
				m_tvInfo.setText(m_context.getString(R.string.share_step1_info));
				m_ivStep2.setImageResource(R.drawable.sale_step2_off);
				m_llStateImg.setVisibility(View.VISIBLE);
				break;
			}
			case STATE_SHARE_STEP2 :
			{
				Trace.Debug(" >> STATE_SHARE_STEP2 ");
				m_tvInfo.setText(m_context.getString(R.string.share_step2_info));
				m_ivStep2.setImageResource(R.drawable.sale_step2_on);
				m_llStateImg.setVisibility(View.VISIBLE);
				break;
			}
			case STATE_EMPTY :
			{
				Trace.Debug(" >> STATE_EMPTY ");
				m_tvInfo.setText(m_context.getString(R.string.share_empty));
				m_llStateImg.setVisibility(View.GONE);
				break;
			}
			case STATE_FIRST_PAYMENT :
			{
				Trace.Debug(" >> STATE_FIRST_PAYMENT ");
				m_tvInfo.setText(m_context.getString(R.string.first_payment_info));
				m_llStateImg.setVisibility(View.GONE);
				break;
			}
			case STATE_DELETE_ORDER :
			{
				Trace.Debug(" >> STATE_FIRST_PAYMENT ");
				m_tvInfo.setText(m_context.getString(R.string.delete_order_info));
				m_llStateImg.setVisibility(View.GONE);
				break;
			}
		}
		Trace.Debug("-- FloorExShowingView.setInfoType()");
	}

	/**
	 * Sets the message text with logging before and after.
	 */
	private void setInfo(String strInfo)
	{
		Trace.Debug("++ FloorExShowingView.setInfo(strInfo: " + strInfo + ")");
		m_tvInfo.setText(strInfo);
		Trace.Debug("-- FloorExShowingView.setInfo()");
	}
	//---------------------------------------------------------------------------------------------------

}
