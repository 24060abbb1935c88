/*
 * Collects a customer phone number for CRM registration from a combo box holding the first segment
 * and two EditTexts for the rest, typed only through an on-screen digit keypad. m_focusET records
 * which field the keypad writes into; setFocusEditText is the single place that moves it, digits
 * move on from the first field to the second once it holds four, and clear steps back from an
 * empty second field. OK sends the dash-joined number from getPhoneNumber to the
 * CrmRegistrationPage, or null when a field is too short. The scanner button listener is attached
 * by a Timer task only once the root view is on screen.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.VerticalMarqueeTextView;
import com.skt.myshop.crm.page.CrmRegistrationPage;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberQueryData;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.util.Timer;
import java.util.TimerTask;

public class CrmRegistrationView extends CrmBaseView implements View.OnClickListener, View.OnTouchListener {

	private Button 		m_btInputSelect			= null;

	private CrmComboBox m_cbInputCellPhone1 	= null;

	/**
	 * Index 0 is the middle segment (ET_CST_PHONE2) and index 1 the last (ET_CST_PHONE3); the
	 * array is sized to 2 in the constructor before init, and setFocusEditText checks indexes
	 * against that length.
	 */
	private EditText 	m_etInputCellPhone[];

	/**
	 * Always 0 or 1, since it is only changed by setFocusEditText after a range check.
	 */
	private int 		m_focusET 					= 0;

	/**
	 * Combo entries in the same order as the combo items, so onSelectedItem's item index reads the
	 * matching text.
	 */
	private String 		m_strComboCell[] 			= null;

	private Timer 		m_timer = null;

	String m_strMsgType = JerryCrmMsgType.MSG_MEMBER_QUERY.mMsgType;

	public CrmRegistrationView( AbstractPage objPage, ProdPosCrmMemberQueryData cData ) {
		super();
		m_etInputCellPhone = new EditText[2];
		m_objPage = objPage;
		init();
	}

	private void init() {
		Trace.Debug("++ init()");
		if( m_objPage != null ) {
			m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_vwMain = m_liInflater.inflate(R.layout.comp_crm_registration_body, null);

			m_tvPointInfo = (VerticalMarqueeTextView) m_vwMain.findViewById( R.id.TV_LEFT_INFO );

			setDefaultPointInfo();

			m_btInputSelect = ( Button ) m_vwMain.findViewById( R.id.IB_CHANGE_INPUT );

			m_cbInputCellPhone1 = ( CrmComboBox ) m_vwMain.findViewById( R.id.CB_CST_PHONE1 );

			m_etInputCellPhone[0] = ( EditText ) m_vwMain.findViewById( R.id.ET_CST_PHONE2 );
			m_etInputCellPhone[1] = ( EditText ) m_vwMain.findViewById( R.id.ET_CST_PHONE3 );

			try {
				m_strComboCell = m_objPage.getResources().getStringArray( R.array.cell_first_list_temp );

				/** Create ComboBox **/
				if( m_cbInputCellPhone1.getItemCount() > 0 ) {
					m_cbInputCellPhone1.removeAllItems();
				}

				if( m_strComboCell != null && m_strComboCell.length > 0 ) {
					for( int i = 0; i < m_strComboCell.length; i++ ) {
						m_cbInputCellPhone1.addItem( m_strComboCell[i] );
					}
					// Preselects the first entry so the combo already has text, which
					// getPhoneNumber reads.
					m_cbInputCellPhone1.setSelectedIndex( 0 );
				}



				m_cbInputCellPhone1.setOnComboBoxActionListener( new IOnComboBoxActionListener() {

					@Override
					public void onShowComboBox() throws ComponentException {}

					@Override
					public void onSelectedItem( int id, int item ) throws ComponentException {
						if( id == R.id.CB_CST_PHONE1 ) {
							// Choosing a prefix sets the combo text and sends keypad input back to
							// the middle field.
							m_cbInputCellPhone1.setText( m_strComboCell[item] );
							setFocusEditText( 0 );

						}
					}
					@Override
					public void onCloseComboBox() throws ComponentException {}
				} );
			} catch ( ComponentException e ) {
				e.printStackTrace();
			}

			m_etInputCellPhone[0].setOnTouchListener( this );
			// Field 0 cannot take focus and field 1 has no input type, so neither opens the soft
			// keyboard and digits arrive only through the keypad buttons.
			m_etInputCellPhone[0].setFocusable( false );

			m_etInputCellPhone[1].setOnTouchListener( this );
			m_etInputCellPhone[1].setInputType(InputType.TYPE_NULL);

			// Starts with the middle field selected and the caret after its last digit.
			setFocusEditText( 0 );


			( ( Button ) m_vwMain.findViewById( R.id.BTN_1 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_2 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_3 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_4 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_5 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_6 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_7 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_8 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_9 ) ).setOnClickListener( this );
			( ( Button ) m_vwMain.findViewById( R.id.BTN_0 ) ).setOnClickListener( this );

			( ( Button ) m_vwMain.findViewById( R.id.BTN_CLEAR ) ).setOnClickListener( this );

			( ( Button ) m_vwMain.findViewById( R.id.BTN_OK ) ).setOnClickListener( this );

			// Runs on the Timer thread and cancels itself in either case: when releaseResource has
			// cleared the root view, or once the view is shown and the scanner button listener is
			// attached.
			TimerTask scanHandler = new TimerTask() {
				@Override
				public void run() {
					if( m_vwMain == null ) { // 팝업 종료.
						m_timer.cancel();
					} else {
						Trace.Debug("++ TimerTask.isShown :" + m_vwMain.isShown() );
						if( m_vwMain.isShown() ) {
							m_timer.cancel();
							m_btInputSelect.setOnClickListener( CrmRegistrationView.this );	
						}
					}

				}
			};

			// 0.5 초 후부터 1초 간격으로 스케줄러 실행처리.
			m_timer = new Timer();
			m_timer.schedule( scanHandler, 500, 1000 );
		}
	}

	/*
	 * (non Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick( View v ) {
		switch( v.getId() ) {
			case R.id.IB_CHANGE_INPUT:
				if( m_objPage != null ) {
					
					Trace.Debug( "CrmRegistrationView.onClick( R.id.IB_CHANGE_INPUT )" );
					( ( CrmRegistrationPage ) m_objPage ).onClickScannerBtn();
				}
				break;
			case R.id.BTN_1:
			case R.id.BTN_2:
			case R.id.BTN_3:
			case R.id.BTN_4:
			case R.id.BTN_5:
			case R.id.BTN_6:
			case R.id.BTN_7:
			case R.id.BTN_8:
			case R.id.BTN_9:
			case R.id.BTN_0:
				// The digit is read from the button's tag, so each keypad button must have its
				// digit set as a tag in the layout.
				String strBtnText = ( ( Button ) v ).getTag().toString();

				if( m_etInputCellPhone[m_focusET] != null ) {
					// Example: field 0 holds "1234" and field 1 is empty, so setFocusEditText(1)
					// moves focus and the digit lands in field 1. If field 1 already holds text,
					// the || skips the focus change, focus stays on the full field 0 and the digit
					// is dropped until field 1 is touched.
					if( ( m_focusET == 0 ) && m_etInputCellPhone[m_focusET].length() >= 4 ) {
						if( m_etInputCellPhone[1].length() > 0 || setFocusEditText( 1 ) ) {   // 두번째 EditTex 에 필드가 있거나 포커스 변경시 처리.
							if( m_etInputCellPhone[m_focusET].length() < 4 ) {
								m_etInputCellPhone[m_focusET].append( strBtnText );
							}
						}
					} else {
						// Either field takes at most four digits; further digits are ignored.
						if( m_etInputCellPhone[m_focusET].length() < 4 ) {
							m_etInputCellPhone[m_focusET].append( strBtnText );
						}
					}
				}
				break;

			case R.id.BTN_CLEAR:
				if( m_etInputCellPhone[m_focusET] != null ) {

					// On an empty last field, clear moves back and removes one digit from field 0
					// in the same tap: "1234" and "" become "123" with focus on field 0.
					if( ( m_focusET == 1 ) && m_etInputCellPhone[m_focusET].length() <= 0 ) {
						if( setFocusEditText( 0 ) ) {   // 첫번째 EditTex 로 포커스 변경시 처리.
							
							if( m_etInputCellPhone[m_focusET].length() > 0 ) {
								deleteFoucsEditText();
							}	
						}
					} else {
						if( m_etInputCellPhone[m_focusET].length()  > 0 ) {
							deleteFoucsEditText();
						}
					}
					
				}
				break;
			case R.id.BTN_OK:
				if( m_objPage != null ) {
					( ( CrmRegistrationPage ) m_objPage ).onClickConform( getPhoneNumber() );
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Returns false only for an index outside the array and true otherwise, even when focus stays
	 * where it was. The old field is deselected and made non-focusable, only field 1 requests real
	 * focus, and the caret is put after the last digit.
	 */
	private boolean setFocusEditText( int newPos ) {
		boolean bFocsChange = false;
		
		if( newPos >= 0 && newPos < m_etInputCellPhone.length ) {
			int oldPos = m_focusET;
			m_focusET = newPos;
			
			if( oldPos != m_focusET ) {
				
				m_etInputCellPhone[oldPos].setSelected( false );
				m_etInputCellPhone[oldPos].setFocusable( false );
			}
			
			if( m_focusET > 0 ) {
				m_etInputCellPhone[m_focusET].requestFocus();
				m_etInputCellPhone[m_focusET].setFocusable(true);
			}
			m_etInputCellPhone[m_focusET].setSelected( true );
			
			
			m_etInputCellPhone[m_focusET].setSelection( m_etInputCellPhone[m_focusET].length() );
			
			bFocsChange = true;
		}
		
		return bFocsChange;
	}
	
	/**
	 * Removes the last character; callers check that the length is above zero first, because on
	 * empty text delete(-1, 0) would throw.
	 */
	private void deleteFoucsEditText() {
		if( m_etInputCellPhone[m_focusET] != null ) {
			Editable ed = m_etInputCellPhone[m_focusET].getText();
			int position = ed.length();
			ed.delete( position - 1, position  );
			
			// setText moves the caret, so it is placed at the end again afterwards.
			m_etInputCellPhone[m_focusET].setText( ed );
			m_etInputCellPhone[m_focusET].setSelection( m_etInputCellPhone[m_focusET].length() );
		}
	}

	/**
	 * Returns false so the EditText still handles the touch itself after focus has moved.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent mEvent) {
		if( v.getId() == R.id.ET_CST_PHONE2 ) {
			setFocusEditText( 0 );
		} else if( v.getId() == R.id.ET_CST_PHONE3 ) {
			setFocusEditText( 1 );
		}
		return false;
	}

	public String getPhoneNumber() {
		String resultPhoneNumber = null;

		if( m_cbInputCellPhone1 != null && m_etInputCellPhone[0] != null && m_etInputCellPhone[1] != null ) {
			// The middle field needs at least 3 digits and the last at least 4: combo text C with
			// "123" and "4567" gives "C-123-4567", while "12" in the middle field gives null,
			// which is what the page then receives.
			if( m_etInputCellPhone[0].length() >= 3 && m_etInputCellPhone[1].length() >= 4 ) {
				resultPhoneNumber = String.format( "%s-%s-%s", 
						new Object[]{ m_cbInputCellPhone1.getText().toString(), 
						m_etInputCellPhone[0].getText().toString(), 
						m_etInputCellPhone[1].getText().toString() } );
			}
		}

		return resultPhoneNumber;
	}

	/**
	 * Clearing the root view also makes a still-scheduled timer task cancel itself on its next
	 * run.
	 */
	public void releaseResource() {
		if (m_vwMain != null) {
			m_vwMain = null;
		}
	}
}
