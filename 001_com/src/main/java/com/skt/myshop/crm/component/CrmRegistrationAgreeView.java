/*
 * Builds the terms-agreement body of the CRM registration flow: it inflates the layout, wires one
 * agree toggle with its text label plus cancel and confirm buttons, and posts a terms-list request
 * with itself as the listener. The loading indicator shown in init is hidden by each of the three
 * data callbacks, and a successful response fills the title and content from the first terms
 * entry. Confirm passes on to the page only while the toggle is checked; otherwise a message box
 * is shown. Cancel and confirm cast the page to CrmRegistrationAgreePage, so the view must be
 * created with that page type.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.VerticalMarqueeTextView;
import com.skt.myshop.crm.page.CrmRegistrationAgreePage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.crm.data.ProdCrmTermsListData;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CrmTermsList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;

import java.util.ArrayList;

public class CrmRegistrationAgreeView extends CrmBaseView implements View.OnClickListener, IDataTransferListener   {

	private ToggleButton 	m_tbAgree1 			= null;

	private Button 			m_btCancel 			= null;
	private Button 			m_btConfirm 			= null;

	private TextView 		m_tvAgreeTitle1		= null;
	private TextView 		m_tvAgreeContent1 	= null;
	private TextView 		m_tvAgree1 			= null;
	
	/**
	 * Stays null until a terms-list response carries a list, and getTermsList hands it out as is,
	 * so callers may get null.
	 */
	ArrayList<CrmTermsList> m_arTermsList = null; 	

	public CrmRegistrationAgreeView( AbstractPage objPage ) {
		super();
		m_objPage = objPage;
		init();
	}

	private void init() {
		Trace.Debug("++ init()");
		// With no page nothing is inflated and no request is posted, so every widget field keeps
		// its null default.
		if( m_objPage != null ) {
			m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_vwMain = m_liInflater.inflate(R.layout.comp_crm_agree_body, null);

			m_tvPointInfo = ( VerticalMarqueeTextView ) m_vwMain.findViewById( R.id.TV_LEFT_INFO );

			String strStoreNm = DStore.getInstance( m_objPage ).getStoreNm();
			if( TextUtils.isEmpty( strStoreNm ) ) {
			}

			m_tvPointInfo.setText( m_vwMain.getResources().getString(R.string.str_crm_registration_agree_sub_comment));

			m_tvAgreeTitle1 = ( TextView ) m_vwMain.findViewById( R.id.TV_AGREE_TITLE1);
			m_tvAgreeContent1 = ( TextView ) m_vwMain.findViewById( R.id.TV_AGREE_CONTENT1);
			
			m_tbAgree1 = ( ToggleButton ) m_vwMain.findViewById( R.id.TB_AGREE1);
			// The toggle and its label share this listener; onClick tells them apart by view id.
			m_tbAgree1.setOnClickListener( this );

			m_tvAgree1 = ( TextView ) m_vwMain.findViewById( R.id.TV_AGREE1);
			m_tvAgree1.setOnClickListener( this );


			m_btCancel = ( Button ) m_vwMain.findViewById( R.id.BT_CANCEL );
			m_btCancel.setOnClickListener( this );

			m_btConfirm = ( Button ) m_vwMain.findViewById( R.id.BT_CONFIRM );
			m_btConfirm.setOnClickListener( this );
			
			if( m_objPage != null ) {
				m_objPage.showLoading();
			}
			// The loading indicator is shown before posting; the response and error callbacks hide it.
			DataManager.getInstance().postCrmTermsList( "8", this );
		}
	}



	/*
	 * (non Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick( View v ) {
		switch( v.getId() ) {
			case R.id.TB_AGREE1:
				// A ToggleButton has already flipped its checked state when the click listener
				// runs, so passing isChecked() only brings the background in line with the new
				// state.
				updateToggleBtn( m_tbAgree1, m_tbAgree1.isChecked() );
				break;
			case R.id.TV_AGREE1:
				// The label is not checkable, so it flips the state itself: unchecked gives true,
				// which updateToggleBtn writes back with setChecked(true).
				updateToggleBtn( m_tbAgree1, !m_tbAgree1.isChecked() );
				break;
			case R.id.BT_CANCEL:
				if( m_objPage != null ) {
					( ( CrmRegistrationAgreePage ) m_objPage ).onClickCancel();
				}
				break;
			case R.id.BT_CONFIRM:
				nextPage();
				break;
			default:
				break;
		}
	}

	/**
	 * Chooses the selected or unselected background from bCheck, then writes bCheck to m_tbAgree1
	 * when the given button carries the toggle's or label's id; both callers pass m_tbAgree1
	 * itself.
	 */
	private void updateToggleBtn( CompoundButton objButton, boolean bCheck ) {
		if( bCheck ) {
			objButton.setBackgroundResource( R.drawable.btn_radio_s );
		} else {
			objButton.setBackgroundResource( R.drawable.btn_radio_f );
		}
		
		if( objButton.getId() == R.id.TV_AGREE1 || objButton.getId() == R.id.TB_AGREE1
			   ) {
			m_tbAgree1.setChecked( bCheck );
		}
		
	}

	/**
	 * Acts as the confirm gate: only a checked toggle reaches onClickConfirm, and a null toggle
	 * does nothing at all.
	 */
	protected void nextPage() {

		if( m_tbAgree1 != null ) {
			if( m_tbAgree1.isChecked() ) {
				if( m_objPage != null ) {
					( ( CrmRegistrationAgreePage ) m_objPage ).onClickConfirm();
				}
			} else {
				if( m_objPage != null ) {
					// Shows a single-button OK box titled with the confirm label and carrying the
					// agreement alert text.
					m_objPage.showMsgBox( IUiConstants.MSGBOX_ID_NORMAL,
				              IUiConstants.MSGBOX_TYPE_OK,
				              m_objPage.getString( R.string.str_crm_btn_confirm ),
				              m_objPage.getString( R.string.str_crm_registration_agree_alert ),
				              m_objPage.getString( R.string.str_ok ),
				              null,
				              0 );
				}
			}
		}
	}

	/**
	 * Loading is hidden for every response id, but only the terms-list id is parsed; any other id
	 * is ignored.
	 */
	@Override
	public void onResponseData( int nDataID, Data objResponseData ) {
		if( m_objPage != null ) {
			m_objPage.hideLoading();
		}
		if( nDataID == Prot.ID_CRM_TERMS_LIST ) {
			ProdCrmTermsListData cCrmTermsListData = ( ProdCrmTermsListData ) objResponseData;
			
			if( cCrmTermsListData != null ) {
				
				m_arTermsList = cCrmTermsListData.getTermsList();
				
				// Only the first entry is shown even when more arrive; an empty or null list
				// leaves the layout's own texts in place.
				if( m_arTermsList != null && m_arTermsList.size() > 0 ) {
					m_tvAgreeTitle1.setText( m_arTermsList.get( 0 ).getTermsNm() );
					m_tvAgreeContent1.setText( m_arTermsList.get( 0 ).getTermsCntnt() );
				}
			}	
		}
	}

	/**
	 * On a request error the list stays null and the texts are unchanged; only the loading
	 * indicator is removed.
	 */
	@Override
	public void onResponseError( int nDataID, int nErrorCode, String strErrorMsg, Data objResponseData ) {
		if( m_objPage != null ) {
			m_objPage.hideLoading();
		}
	}

	@Override
	public void onFatalError( int nErrorCode, String strErrorMsg ) {
		if( m_objPage != null ) {
			m_objPage.hideLoading();
		}
	}

	public ArrayList<CrmTermsList> getTermsList() {
		return m_arTermsList;
	}
}
