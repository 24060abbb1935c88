/*
 * Binds a list of memo codes to editable rows in a padded list. Each row has a selection checkbox,
 * a code label and a content editor, plus a discount radio group when the second item layout is
 * used. getCount pads the list to at least SettingManageCodeView.LIST_MAX_ITEM_COUNT rows, and
 * getView hides the inputs on rows past the data. Content edits are written straight back into the
 * row's DMemo, and checkbox or text changes are reported through the two listeners given to the
 * constructor. setEnabledCB rebinds all rows so the data rows' checkboxes pick up the new enabled
 * state.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IOnEditTextActionListener;

import java.util.ArrayList;

class MemoCodeAdapter extends ArrayAdapter<MemoCode> {

    private Context m_context;
    private int m_nResourceId;
    private IOnDataChangeListener m_listener;
    private IOnEtDataChangeListener m_etlistener;

    /**
     * The same list handed to the ArrayAdapter superclass; getView reads it directly to tell data
     * rows from padding rows.
     */
    private ArrayList<MemoCode> m_data;

    public MemoCodeAdapter(Context context, int textViewResourceId, ArrayList<MemoCode> objects, IOnDataChangeListener mlistener , IOnEtDataChangeListener etlistener) {
        super(context, textViewResourceId, objects);
        m_context = context;
        m_nResourceId = textViewResourceId;
        m_data = objects;
        m_listener = mlistener;
        m_etlistener = etlistener;
    }

    @Override
    public int getCount() {
        // Returns the larger of the data size and LIST_MAX_ITEM_COUNT, or the constant alone when
        // there is no list; e.g. with 3 items and a constant of 5 the list shows 5 rows, and
        // positions 3 and 4 are blank.
        return ( (m_data != null) && (m_data.size() >= SettingManageCodeView.LIST_MAX_ITEM_COUNT)) ?  m_data.size() : SettingManageCodeView.LIST_MAX_ITEM_COUNT;
    }

    @Override
    public MemoCode getItem(int position) {
        // Only valid for positions below getDataSize(); getView never calls it for the padding
        // rows.
        return  (m_data == null) ? null : super.getItem(position);
    }

    @Override
    public int getPosition(MemoCode item) {
        return super.getPosition(item);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Count of real items, unlike getCount, which includes padding rows.
     */
    public int getDataSize() {
        return ( m_data == null) ? 0 : m_data.size();
    }

    /**
     * Enabled state applied to each data row's checkbox when it is bound.
     */
    private boolean m_isEnabled = true;

    public void setEnabledCB(boolean isEnabled) {
        m_isEnabled = isEnabled;
        // Rebinding is what pushes the new flag onto the visible checkboxes.
        notifyDataSetChanged();
    }


    /**
     * Child views of one row, kept in the row view's tag; radioGroup stays null unless the item
     * layout is comp_setting_body_manage_code_item2.
     */
    public class ViewHolder {
        public CheckBox cbIsSel;
        public FontTextView editCodeNum;
        public EditTextEx editContent;
        public EditTextEx editCostOrPercentage;
        public RadioGroup radioGroup;

        public ImageView imgLastDivider;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated and its children looked up once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(m_nResourceId, parent, false);

            holder = new ViewHolder();
            holder.cbIsSel = (CheckBox) convertView.findViewById(R.id.CB_SEL_ITEM);
            holder.editCodeNum = (FontTextView) convertView.findViewById(R.id.ET_EDIT_CODE);
            holder.imgLastDivider = (ImageView) convertView.findViewById(R.id.IMG_FOR_LAST_ITEM);
            holder.editContent = (EditTextEx) convertView.findViewById(R.id.ET_CONTET);

            if( m_nResourceId == R.layout.comp_setting_body_manage_code_item2 ) {
                holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.RG_DISCOUNT);
            }

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Padding rows past the data make their inputs INVISIBLE, so the row still takes up its
        // space.
        if( (m_data == null ) || (position > (m_data.size() - 1))  ) {

            holder.cbIsSel.setVisibility(View.INVISIBLE);
            holder.editCodeNum.setVisibility(View.INVISIBLE);
            holder.editContent.setVisibility(View.INVISIBLE);
            if( m_nResourceId == R.layout.comp_setting_body_manage_code_item2 ){
                if( holder != null && holder.radioGroup != null ) {
                    holder.radioGroup.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.cbIsSel.setVisibility(View.VISIBLE);
            holder.editCodeNum.setVisibility(View.VISIBLE);
            holder.editContent.setVisibility(View.VISIBLE);

            final DMemo itemData = getItem(position).getMemo();

            if( m_nResourceId == R.layout.comp_setting_body_manage_code_item2 ) {
                holder.radioGroup.check(R.id.RADIO_DICOUNT_COST);
            }

            try {
                // The previous listener is detached first because a recycled row's listener still
                // holds another item's DMemo; without this, the setText calls below would write
                // this row's text into that item.
                holder.editContent.setOnEditTextActionListener(null);
            } catch (ComponentException e) {
                e.printStackTrace();
            }

            if( itemData.getMemo() != null ) {
                holder.editContent.setText(itemData.getMemo());
            } else {
                holder.editContent.setText("");
            }
            holder.editCodeNum.setText(itemData.getMemoCd());

            // Selection is not kept across rebinding, and the memo code in the tag ties the
            // checkbox to its item.
            holder.cbIsSel.setChecked(false);
            holder.cbIsSel.setTag(itemData.getMemoCd());

            // Auto-increase items keep the code field disabled.
            boolean isAutoIncrease = m_data.get(position).isAutoIncrease();

            holder.editCodeNum.setEnabled(!isAutoIncrease);
            holder.editContent.setEnabled(true);


            // Only the last row takes focus, and only when its memo has isUseYn false; the content
            // field asks last, so focus ends there.
            if( position == m_data.size() - 1) {
                if( itemData.isUseYn() == false ) {
                    if( isAutoIncrease == false ) {
                        holder.editCodeNum.requestFocus();
                    }
                    holder.editContent.requestFocus();
                }
            }

            holder.cbIsSel.setEnabled(m_isEnabled);
            // A fresh listener is set on each bind, replacing the one from the row's previous
            // position.
            holder.cbIsSel.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if( m_listener != null ) {
                        m_listener.onListItemDataChange();
                    }
                }
            });

            try {
                // Writes each edit into the DMemo captured for this position, then notifies the
                // edit listener even when the Editable is null.
                holder.editContent.setOnEditTextActionListener(new IOnEditTextActionListener() {
                    @Override
                    public void onAfterTextChanged(Editable editable, int i) throws ComponentException {
                        if( editable != null ) {
                            itemData.setMemo(editable.toString());
                        }
                        if( m_etlistener != null ) {
                            m_etlistener.onListItemEtDataChange();
                        }
                    }

                    @Override
                    public boolean onEditTextAction(final TextView textView, int i, KeyEvent keyEvent) throws ComponentException {
                        return false;
                    }

                    @Override
                    public void onEditTextClick(View view) throws ComponentException {

                    }

                    @Override
                    public boolean onEditTextTouch(View view, MotionEvent motionEvent) throws ComponentException {
                        return false;
                    }

                    @Override
                    public void onKeyPreImeForCustomEditText(int i, int i1) throws ComponentException {
                        // The back key clears focus from the list view, so the editor loses it.
                        if( i == KeyEvent.KEYCODE_BACK ) {
                            parent.clearFocus();
                        }
                    }
                });
            } catch (ComponentException e) {
                e.printStackTrace();
            }

            // The bottom divider shows only on the last row, and only when the data exceeds
            // LIST_MAX_ITEM_COUNT; e.g. with a constant of 5, 6 items show it on row 5, while 5
            // items show none.
            if( ( m_data.size() > SettingManageCodeView.LIST_MAX_ITEM_COUNT) && ( position == (m_data.size() - 1))) {
                holder.imgLastDivider.setVisibility(View.VISIBLE);
            } else {
                holder.imgLastDivider.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
