/*
 * Shows a titled list of strings in a dialog, one inflated row per item, and closes with the index
 * of the row the user taps. The constructor keeps the caller's list and starts a per-item enabled
 * flag at true for every entry. setListItemEnabled can run before or after uiDrawMsgBox: it always
 * updates the flags, and once rows exist it also updates the matching row view. onClick turns a
 * row tap into close(0) with that row's index in m_nSelectItemIndex, and the exit control into
 * close(-1) with index -5.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

import java.security.InvalidParameterException;
import java.util.ArrayList;

public class ListPopup extends AbstractDialog implements View.OnClickListener {
    private ArrayList<String> m_ayListItem;
    /**
     * One flag per list item, in list order; it stays null when the constructor got a null list,
     * and setListItemEnabled then throws IllegalStateException.
     */
    private boolean[] m_itemEnableStates;
    /**
     * Becomes true only at the end of uiDrawMsgBox; from then on, enable changes must also reach
     * the row views.
     */
    private boolean m_isAlreadyDrawn;

    public ListPopup(Context context, ArrayList<String> arrData, IMsgBoxListener hdlr) {
        super(context, 16);

        this.m_ayListItem = new ArrayList<>();
        this.m_itemEnableStates = null;
        this.m_isAlreadyDrawn = false;

        Trace.Debug("++ ListPopup.ListPopup()");

        setContentView(R.layout.dlg_comm_list);

        this.m_Context = context;
        this.m_ayListItem = arrData;
        this.m_dlListener = hdlr;

        if (arrData != null) {
            // Sized from the list at construction, so a row is clickable unless it is disabled
            // later.
            m_itemEnableStates = new boolean[arrData.size()];

            for (int i=0; i<m_itemEnableStates.length; i++) {
                m_itemEnableStates[i] = true;
            }
        }
    }

    public void setListItemEnabled(int nIndex, boolean isEnabled) {
        if (m_itemEnableStates == null) {
            throw new IllegalStateException("Essential constructor parameter is NOT prepared.");
        }
        // Valid indices run from 0 to size-1; with 3 items, index 3 or -1 throws.
        if (nIndex < 0 || nIndex >= m_itemEnableStates.length) {
            throw new InvalidParameterException("List item's index must be lager than negative 1 and smaller than size of items.");
        }

        // Already drawn ui?
        if (m_isAlreadyDrawn) {
            LinearLayout llItemPanel = (LinearLayout)findViewById(R.id.LL_LIST_ITEM);
            // Child position equals list index because uiDrawMsgBox adds every item as a child in
            // order, including hidden ones.
            View item =  llItemPanel.getChildAt(nIndex);

            if (item != null) {
                item.setEnabled(isEnabled);
            }
        }

        // Set to data model
        m_itemEnableStates[nIndex] = isEnabled;
    }

    @Override
    public void uiDrawMsgBox() {
        super.uiDrawMsgBox();

        Trace.Debug("++ ListPopup.uiDrawMsgBox()");

        //get add list
        LinearLayout llAdded	= (LinearLayout)findViewById(R.id.LL_LIST_ITEM);

        LayoutInflater loInflater = (LayoutInflater) this.m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        //Title
        FontTextView tvTitle = (FontTextView) findViewById(R.id.TV_TITLE);
        tvTitle.setText(this.m_strTitle);

        //set on click listener
        FrameLayout flExit = (FrameLayout)findViewById(R.id.FL_EXIT);
        flExit.setOnClickListener(this);

        // Add list item
        int nSize = this.m_ayListItem.size();
        for(int nCount = 0; nCount < nSize; nCount++) {
            FrameLayout flAddItem = (FrameLayout)loInflater.inflate(R.layout.comp_comm_list_item, null, false);
            FontTextView addTV = null;

            // The item equal to this string resource is still added, but as GONE, so the positions
            // of the other rows keep matching their list indices.
            if(this.m_ayListItem.get(nCount).equals(m_Context.getResources().getString(R.string.payment_okcashbag))) {
                // hide the OK Cashbag item
                flAddItem.setVisibility(View.GONE);
            } else {
                addTV = (FontTextView) flAddItem.findViewById(R.id.TV_LIST_ITEM_DATA);
                addTV.setText(m_ayListItem.get(nCount));
            }

            boolean isEnabled = m_itemEnableStates[nCount];
            flAddItem.setEnabled(isEnabled);
            flAddItem.setOnClickListener(this);
            // The tag carries the list index that onClick reads back as the selection.
            flAddItem.setTag(nCount);

            llAdded.addView(flAddItem);
        }

        m_isAlreadyDrawn = true;
    }

    /// <summary>
     /// setOnClickListener에 연결된 항목들에 대한 클릭 이벤트 처리
     /// </summary>
     /// <param name="v"></param>
    @Override
    public void onClick(View v) {
        Trace.Debug("++ ListPopup.onClick()");

        // Matches row views inflated from comp_comm_list_item; the list index comes from the tag,
        // not from the view's position.
        if (v.getId() == R.id.FL_LIST_POPUP_ITEM) {
            // onItemClick 커스텀 이벤트 대체
            int nTag = (Integer)v.getTag();

            m_nSelectItemIndex = nTag;
            close(0);
        } else if (R.id.FL_EXIT == v.getId()) {
            // -5 marks a close by the exit control, set apart from row indices, which are never
            // negative.
            m_nSelectItemIndex = -5;
            close(-1);
        }
    }
}
