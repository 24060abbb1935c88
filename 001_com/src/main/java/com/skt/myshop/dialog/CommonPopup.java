/*
 * Builds a general message box on the dlg_comm_normal layout. The dialog type given at
 * construction decides which button panel, text views and labels are shown. The constructor stores
 * the context, type, listener and optional message box ID. uiDrawMsgBox later reads the title,
 * message, sub-message and button texts held in AbstractDialog fields, so those must be set before
 * it runs. It fills the views and binds every button it finds to onClick. onClick closes the
 * dialog with a result code chosen from the button pressed and the message box ID.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;

public class CommonPopup extends AbstractDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private FontTextView m_tvTitle = null;
    private FontTextView m_tvDescription = null;
    private FontTextView m_tvSubDescription = null;
    private Button m_btOKButton = null;
    private Button m_btCancleButton = null;
    private LinearLayout m_llCheckComp = null;
    private ImageButton m_ibExit = null;

    /**
     * Default of 1, replaced by both constructors. uiDrawMsgBox reads it to choose the layout
     * branch, and onClick reads it on confirm.
     */
    private int m_nDialogType = 1;

    // 닫기 처리 시 결과 코드를 구분하기 위한 메시지 박스 ID
    private int m_nMsgBoxID = -1;
    
    /**
     * @param context
     * @param type
     * @param hdlr
     */
    public CommonPopup(Context context, int type, IMsgBoxListener hdlr) {
        super(context);

        // Only these seven types load dlg_comm_normal. For any other type this constructor sets no
        // layout, and uiDrawMsgBox matches none of its branches.
        if(type == IUiConstants.MSGBOX_TYPE_OK ||
                type == IUiConstants.MSGBOX_TYPE_YES_NO ||
                type == IUiConstants.MSGBOX_TYPE_CHECK ||
                type == IUiConstants.MSGBOX_TYPE_STORE_RED_TITLE ||
                type == IUiConstants.MSGBOX_TYPE_OK_LOCK || 
                type == IUiConstants.MSGBOX_TYPE_OK_NO_BACK ||
                type == IUiConstants.MSGBOX_TYPE_YES_NO_BACK) {
            setContentView(R.layout.dlg_comm_normal);
        }

        m_Context = context;
        m_nDialogType = type;
        m_dlListener = hdlr;
    }
    
    /**
     * @param context
     * @param type
     * @param hdlr
     * @param nMsgBoxId
     */
    public CommonPopup(Context context, int type, IMsgBoxListener hdlr, int nMsgBoxId) {
        // Same as the first constructor, but it also records a message box ID. The first
        // constructor keeps the ID at -1, so the two ID checks in onClick run against -1 for those
        // dialogs.
        super(context);

        if(type == IUiConstants.MSGBOX_TYPE_OK ||
                type == IUiConstants.MSGBOX_TYPE_YES_NO ||
                type == IUiConstants.MSGBOX_TYPE_CHECK ||
                type == IUiConstants.MSGBOX_TYPE_STORE_RED_TITLE ||
                type == IUiConstants.MSGBOX_TYPE_OK_LOCK || 
                type == IUiConstants.MSGBOX_TYPE_OK_NO_BACK ||
                type == IUiConstants.MSGBOX_TYPE_YES_NO_BACK) {
            setContentView(R.layout.dlg_comm_normal);
        }
            
        m_Context = context;
        m_nDialogType = type;
        m_dlListener = hdlr;
        
        m_nMsgBoxID = nMsgBoxId;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void uiDrawMsgBox() {
        Trace.Debug("++ CommonPopup.uiDrawMsgBox()");

        // ==== Title ====
        m_tvTitle = (FontTextView) findViewById(R.id.DLG_TV_TITLE);
        // The title text comes from m_strTitle on the base dialog. The null check lets a layout
        // without DLG_TV_TITLE pass without error.
        if(m_tvTitle != null){
            m_tvTitle.setText(m_strTitle);
        }

        // get contents layout
        Trace.Debug(">> m_nDialogType = " + m_nDialogType);

        // MSGBOX_TYPE_OK_LOCK never looks up or binds the exit button, so that type cannot be
        // closed through the exit branch of onClick. Every other type expects DLG_IB_EXIT to exist
        // and calls it without a null check.
        if(m_nDialogType != IUiConstants.MSGBOX_TYPE_OK_LOCK ) {
            m_ibExit = (ImageButton) findViewById(R.id.DLG_IB_EXIT);
            m_ibExit.setOnClickListener(this);
        }

        // Single-button types show the OK panel and hide the yes/no panel, then fill the message
        // and sub-message.
        if(m_nDialogType == IUiConstants.MSGBOX_TYPE_OK ||
                m_nDialogType == IUiConstants.MSGBOX_TYPE_OK_LOCK ||
                m_nDialogType == IUiConstants.MSGBOX_TYPE_OK_NO_BACK) {
            findViewById(R.id.DLG_LL_TYPE_OK).setVisibility(View.VISIBLE);
            findViewById(R.id.DLG_LL_TYPE_YESNO).setVisibility(View.GONE);

            m_tvDescription = (FontTextView) findViewById(R.id.DLG_TV_CONTENT);
            if(m_tvDescription != null){
                m_tvDescription.setText(m_strMessage);
            }

            m_tvSubDescription = (FontTextView) findViewById(R.id.DLG_TV_SUB_CONTENT);
            if(m_tvSubDescription != null){
                // The sub-message is shown only when it is non-null and non-empty. Otherwise the
                // view is set to GONE so it takes no space.
                if(m_strSubMessage != null && ! m_strSubMessage.equals(""))
                {
                    m_tvSubDescription.setVisibility(View.VISIBLE);
                    m_tvSubDescription.setText(m_strSubMessage);
                }
                else
                {
                    m_tvSubDescription.setVisibility(View.GONE);
                }
            }

            m_btOKButton = (Button) findViewById(R.id.DLG_BT_OK);
            m_btOKButton.setOnClickListener(this);
            // A custom OK label is applied only when m_btOKText is non-null and has at least one
            // character. Otherwise the label from the layout stays.
            if (! (m_btOKText == null || m_btOKText.length() <= 0)) {
                m_btOKButton.setText(m_btOKText);
            }
        } else if(m_nDialogType == IUiConstants.MSGBOX_TYPE_YES_NO || m_nDialogType == IUiConstants.MSGBOX_TYPE_YES_NO_BACK) {
            // Two-button types swap the panels: OK is hidden and yes/no is shown.
            findViewById(R.id.DLG_LL_TYPE_OK).setVisibility(View.GONE);
            findViewById(R.id.DLG_LL_TYPE_YESNO).setVisibility(View.VISIBLE);

            m_tvDescription = (FontTextView) findViewById(R.id.DLG_TV_CONTENT);
            if(m_tvDescription != null) {
                m_tvDescription.setText(m_strMessage);
            }

            m_tvSubDescription = (FontTextView) findViewById(R.id.DLG_TV_SUB_CONTENT);
            if(m_tvSubDescription != null) {
                if(m_strSubMessage != null && ! m_strSubMessage.equals("")) {
                    m_tvSubDescription.setVisibility(View.VISIBLE);
                    m_tvSubDescription.setText(m_strSubMessage);
                } else {
                    m_tvSubDescription.setVisibility(View.GONE);
                }
            }

            // In this panel the confirm button is DLG_BT_YES, but it is kept in the same
            // m_btOKButton field. onClick handles DLG_BT_OK and DLG_BT_YES alike, so both close
            // with 0.
            m_btOKButton = (Button) findViewById(R.id.DLG_BT_YES);
            m_btOKButton.setOnClickListener(this);
            if (! (m_btOKText == null || m_btOKText.length() <= 0)) {
                m_btOKButton.setText(m_btOKText);
            }

            m_btCancleButton = (Button) findViewById(R.id.DLG_BT_NO);
            m_btCancleButton.setOnClickListener(this);
            // Same empty-text rule as the OK label. A null or empty m_btCanacText keeps the
            // layout's text for DLG_BT_NO.
            if (! (m_btCanacText == null || m_btCanacText.length() <= 0)) {
                m_btCancleButton.setText(m_btCanacText);
            }
        } else if(m_nDialogType == IUiConstants.MSGBOX_TYPE_CHECK) {
            // The check type shows the extra DLG_LL_TYPE_CHECK panel under the OK panel. Unlike
            // the other branches, it sets no sub-message view.
            m_llCheckComp = (LinearLayout) findViewById(R.id.DLG_LL_TYPE_CHECK);

            findViewById(R.id.DLG_LL_TYPE_OK).setVisibility(View.VISIBLE);
            findViewById(R.id.DLG_LL_TYPE_YESNO).setVisibility(View.GONE);

            m_tvDescription = (FontTextView) findViewById(R.id.DLG_TV_CONTENT);
            if(m_tvDescription != null) {
                m_tvDescription.setText(m_strMessage);
            }

            m_btOKButton = (Button) findViewById(R.id.DLG_BT_OK);
            m_btOKButton.setOnClickListener(this);
            if (! (m_btOKText == null || m_btOKText.length() <= 0)) {
                m_btOKButton.setText(m_btOKText);
            }

            m_llCheckComp.setVisibility(View.VISIBLE);
        } else if(m_nDialogType == IUiConstants.MSGBOX_TYPE_STORE_RED_TITLE) {
            findViewById(R.id.DLG_LL_TYPE_OK).setVisibility(View.VISIBLE);
            findViewById(R.id.DLG_LL_TYPE_YESNO).setVisibility(View.GONE);

            // m_tvTitle is pointed at the red title view, replacing the reference taken earlier.
            // That view gets fixed text from a string resource, not m_strTitle.
            m_tvTitle = (FontTextView) findViewById(R.id.DLG_REDTITLE_CONTENT);
            if(m_tvTitle != null){
            	m_tvTitle.setVisibility(View.VISIBLE);
                m_tvTitle.setText(m_Context.getResources().getString(R.string.str_storepoint_yes_prc));
            }

            m_tvDescription = (FontTextView) findViewById(R.id.DLG_TV_CONTENT);
            if(m_tvDescription != null){
                m_tvDescription.setText(m_strMessage);
            }

            m_tvSubDescription = (FontTextView) findViewById(R.id.DLG_TV_SUB_CONTENT);
            if(m_tvSubDescription != null){
                if(m_strSubMessage != null && ! m_strSubMessage.equals(""))
                {
                    m_tvSubDescription.setVisibility(View.VISIBLE);
                    m_tvSubDescription.setText(m_strSubMessage);
                }
                else
                {
                    m_tvSubDescription.setVisibility(View.GONE);
                }
            }

            m_btOKButton = (Button) findViewById(R.id.DLG_BT_OK);
            m_btOKButton.setOnClickListener(this);
            if (! (m_btOKText == null || m_btOKText.length() <= 0)) {
                m_btOKButton.setText(m_btOKText);
            }
        } 
        // The base drawing runs last here, after this class has chosen panels and bound its
        // buttons.
        super.uiDrawMsgBox();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        Trace.Debug("++ CommonPopup.onItemClick()");
        // A list item pick counts as success. The result code becomes 0, the chosen position is
        // kept for the caller, and the dialog closes.
        m_nResultCode = 0;
        m_nSelectItemIndex = position;
        close(0);
        Trace.Debug("-- CommonPopup.onItemClick()");
    }

    @Override
    public void onClick(View v) {
        Trace.Debug("++ CommonPopup.onClick()");

        if (v.getId() == R.id.DLG_BT_OK
                || v.getId() == R.id.DLG_BT_YES) {
            if(m_nDialogType == IUiConstants.MSGBOX_TYPE_CHECK)
            {
            }
            // Both confirm buttons close with result 0, whatever the dialog type.
            close(0);
        } else if(v.getId() == R.id.DLG_IB_EXIT || v.getId() == R.id.DLG_BT_NO) {
        	
        	// 메시지 박스 ID에 따라 닫기 결과 코드를 구분
        	if(m_nMsgBoxID == IUiConstants.MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM) {
        		// For the CRM customer search ID, exit and No both give RESULT_CRM_CLOSE.
        		close(IUiConstants.RESULT_CRM_CLOSE);
        	} else if(v.getId() == R.id.DLG_IB_EXIT && m_nMsgBoxID == IUiConstants.MSGBOX_ID_CUSTOMER_REGISTERING) {
        		// For the customer registering ID, only the exit button gives -1. DLG_BT_NO falls
        		// to the else branch and gives 1.
        		close(-1);
        	} else {
        		// Every other cancel or exit closes with 1. This includes the first constructor's
        		// default ID of -1.
        		close(1);
        	}
        } 

        Trace.Debug("-- CommonPopup.onClick()");
    }

}
