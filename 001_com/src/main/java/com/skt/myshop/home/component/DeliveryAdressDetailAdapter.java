/*
 * Shows favorite detail addresses as list rows, each with two editable text fields and a checkbox,
 * and pads the list with blank rows so it never has fewer than
 * SettingDeliveryAddressView.LIST_MAX_ITEM_COUNT rows. getView fills each row from m_data through
 * a ViewHolder that builds itself lazily. The holder's listeners write edits and checkbox toggles
 * straight back into the model objects and report them to the caller's Handler through
 * sendItemSelectMessage. The selected row index lives in m_nSelectedPosition, which
 * setSelectedPosition and a touch on a row's field both change; the selected row gets a highlight
 * background. Each message carries the row index in arg1, with arg2 set to 0 for a selection
 * change or -1 after an edit or toggle.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.interfaces.IOnEditTextActionListener;
import com.skt.myshop.model.dlv.ExDeliveryAddressFavoriteDetail;

import java.util.ArrayList;

public class DeliveryAdressDetailAdapter extends ArrayAdapter<ExDeliveryAddressFavoriteDetail>
{
    private Context m_context;
    /**
     * The row listeners call setters on the elements of this list, so edits land directly in the
     * caller's model objects.
     */
    private ArrayList<ExDeliveryAddressFavoriteDetail> m_data;
    private LayoutInflater m_oInflater = null;
    /**
     * Receives row events; each send is skipped while this is null.
     */
    private Handler mAddrDataHandler = null;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int m_nSelectedPosition = -1;
    private boolean m_isClear = false;

    public DeliveryAdressDetailAdapter(Context context,  int textViewResourceId, ArrayList<ExDeliveryAddressFavoriteDetail> objects, Handler addrDataHandler)
    {
        super(context, textViewResourceId, objects);

        this.m_context = context;
        this.m_data = objects;
        // The inflater is looked up once and reused for every new row view.
        this.m_oInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mAddrDataHandler = addrDataHandler;
    }

    @Override
    public void add(ExDeliveryAddressFavoriteDetail object) {
        m_data.add(object);
    }

    /**
     * The backing list is replaced only when isClear is true: the old list is emptied first, then
     * the new one is installed and every visible row is redrawn. With isClear false the call
     * changes nothing.
     */
    public void setData(ArrayList<ExDeliveryAddressFavoriteDetail> objects, boolean isClear)
    {
        if(isClear){
            if(m_data != null)
                m_data.clear();

            this.m_data = objects;

            notifyDataSetInvalidated();
        }
    }

    public void setSelectedPosition(int pos){
        m_nSelectedPosition = pos;
    }

    /**
     * Empties m_data in place; getCount still reports LIST_MAX_ITEM_COUNT, so the list then shows
     * only blank rows.
     */
    public void setClear() {
        m_data.clear();
        notifyDataSetInvalidated();
    }

    public void setSelectedClear(boolean bClear) {
        m_isClear = bClear;
        notifyDataSetInvalidated();
    }

    /**
     * The count is never below LIST_MAX_ITEM_COUNT. If that limit were 5, a 3-item list gives 5
     * rows (two of them blank) and a 7-item list gives 7 rows; a null list gives the limit.
     */
    @Override
    public int getCount()
    {
        return  (m_data != null && m_data.size() >= SettingDeliveryAddressView.LIST_MAX_ITEM_COUNT)?m_data.size():SettingDeliveryAddressView.LIST_MAX_ITEM_COUNT ;
    }

    @Override
    public ExDeliveryAddressFavoriteDetail getItem(int arg0)
    {
        return (m_data == null || arg0 >= m_data.size())?null:m_data.get(arg0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        // 신규 생성
        if (convertView == null)
        {
            convertView = m_oInflater.inflate(R.layout.item_delivery_address_detail_list, parent, false);

            // Holder를 이용해서 재활용
            viewHolder = new ViewHolder(convertView);
            // initializeView looks up every child and attaches the listeners once per inflated
            // row, so a recycled row keeps its listeners and does not collect new copies.
            viewHolder.initializeView();
            convertView.setTag(viewHolder);

            convertView.setBackgroundColor(Color.WHITE);
        }
        else  //getTag로 되가져옴
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // A holder moves between positions as rows are recycled, so its position is rewritten on
        // every bind; the listeners read it when they fire to find the row they act on.
        viewHolder.setPosition(position);

        // Padding rows hide their children with INVISIBLE rather than GONE, so they keep the row
        // height and the list still looks full.
        if(m_data== null || position> m_data.size()-1){
            visibleItem(viewHolder, View.INVISIBLE);
        }else {
            // A recycled view may come from a padding row whose children are hidden; the name
            // field's visibility shows whether they need to be made visible again.
            if (!viewHolder.getTvAddrName().isShown()){
                visibleItem(viewHolder, View.VISIBLE);

            }

            if(viewHolder.getPosition() < m_data.size()){
                viewHolder.getTvAddrName().setText(m_data.get(position).getAddressDetailKeyword());
                viewHolder.getTvAddrNameDetail().setText(m_data.get(position).getDetailAddress());
                // When the content is enabled, the checkbox is enabled and both fields follow
                // isUseYn, so an unchecked row shows disabled text. When it is disabled, all three
                // views are disabled whatever isUseYn holds.
                if(m_data.get(position).isContentEnable()){
                    viewHolder.getTvAddrName().setEnabled(true);
                    viewHolder.getTvAddrNameDetail().setEnabled(true);
                    viewHolder.getIvDelBtn().setEnabled(true);
                    viewHolder.getTvAddrName().setEnabled(m_data.get(position).isUseYn());
                    viewHolder.getTvAddrNameDetail().setEnabled(m_data.get(position).isUseYn());
                }else{
                    viewHolder.getTvAddrName().setEnabled(false);
                    viewHolder.getTvAddrNameDetail().setEnabled(false);
                    viewHolder.getIvDelBtn().setEnabled(false);
                }

                // Setting the checkbox from isUseYn on every bind clears any check state left over
                // from a recycled view.
                if(m_data.get(position).isUseYn())
                    viewHolder.getIvDelBtn().setChecked(true);
                else
                    viewHolder.getIvDelBtn().setChecked(false);
            }
        }

        // The background is set on every bind, so a recycled view that was highlighted turns white
        // again when it shows a different position.
        if(m_nSelectedPosition == position) {
            convertView.setBackgroundColor(Color.rgb(255, 238, 221));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    /**
     * Caches one row's child views. Each getter finds its view and attaches its listeners only on
     * the first call, which is why initializeView simply calls all the getters up front.
     */
    private class ViewHolder
    {
        private ImageView ivDivider;
        private EditTextEx tvAddrName;
        private EditTextEx tvAddrNameDetail;
        private CheckBox ivDelBtn;
        /**
         * The current row index; it is rewritten on each bind and read by every listener at the
         * moment it fires.
         */
        private int position;
        private View view;

        public ViewHolder(View v)
        {
            this.view = v;
        }

        public void initializeView()
        {
            getTvAddrName();
            getTvAddrNameDetail();
            getIvDelBtn();
            getIvDivider();
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public EditTextEx getTvAddrName()
        {
            if (this.tvAddrName == null)
            {
                this.tvAddrName = (EditTextEx) this.view.findViewById(R.id.ET_CONTENT);
                this.tvAddrName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                try {
                    // The listener handles the back key, touches and text changes. If installing
                    // it throws, the exception is printed and the field is still returned.
                    this.tvAddrName.setOnEditTextActionListener(new IOnEditTextActionListener() {
                        @Override
                        public void onKeyPreImeForCustomEditText(int keyCode, int event) throws ComponentException {
                            // KEYCODE_BACK
                            if(keyCode == 4){
                                // Here view is the holder's row view, so the back key clears focus
                                // from whichever field in the row has it.
                                view.clearFocus();
                            }
                        }

                        @Override
                        public void onEditTextClick(View view) throws ComponentException {
                        }

                        @Override
                        public boolean onEditTextAction(TextView v, int actionId, KeyEvent event) throws ComponentException {
                            return false;
                        }

                        @Override
                        public boolean onEditTextTouch(View view, MotionEvent event) throws ComponentException {
                            // A press on a row other than the selected one makes it the selected
                            // row, sends arg2 0 to the handler and redraws to move the highlight;
                            // a press on the row already selected sends nothing. Down returns
                            // false and move returns true.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    if(m_nSelectedPosition != position){
                                        m_nSelectedPosition = position;
                                        sendItemSelectMessage(position, true);
                                        notifyDataSetInvalidated();
                                    }
                                    return false;
                                case MotionEvent.ACTION_MOVE:
                                    return true;
                            }

                            return false;
                        }

                        @Override
                        public void onAfterTextChanged(Editable s, int nInputCount) throws ComponentException {
                            // Padding rows have no model object, so edits at or past m_data.size()
                            // are dropped. Otherwise the text is stored with
                            // setDetailAddressKeyword and the handler gets arg2 -1.
                            if(position < m_data.size()){
                                m_data.get(position).setDetailAddressKeyword(s.toString());
                                sendItemSelectMessage(position, false);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this.tvAddrName;
        }

        public EditTextEx getTvAddrNameDetail()
        {
            if (this.tvAddrNameDetail == null)
            {
                this.tvAddrNameDetail = (EditTextEx) this.view.findViewById(R.id.ET_DETAIL);
                this.tvAddrNameDetail.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                try {
                    // Back-key, touch and text handling match the name field, except that the
                    // edited text is stored with setDetailAddress.
                    this.tvAddrNameDetail.setOnEditTextActionListener(new IOnEditTextActionListener() {
                        @Override
                        public void onKeyPreImeForCustomEditText(int keyCode, int event) throws ComponentException {
                            // KEYCODE_BACK
                            if(keyCode == 4){
                                view.clearFocus();
                            }
                        }

                        @Override
                        public void onEditTextClick(View view) throws ComponentException {
                        }

                        @Override
                        public boolean onEditTextAction(TextView v, int actionId, KeyEvent event) throws ComponentException {
                            return false;
                        }

                        @Override
                        public boolean onEditTextTouch(View view, MotionEvent event) throws ComponentException {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    if(m_nSelectedPosition != position){
                                        m_nSelectedPosition = position;
                                        sendItemSelectMessage(position, true);
                                        notifyDataSetInvalidated();
                                    }
                                    return false;
                                case MotionEvent.ACTION_MOVE:
                                    return true;
                            }

                            return false;
                        }

                        @Override
                        public void onAfterTextChanged(Editable s, int nInputCount) throws ComponentException {
                            if(position < m_data.size()){
                                m_data.get(position).setDetailAddress(s.toString());
                                sendItemSelectMessage(position, false);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this.tvAddrNameDetail;
        }

        public CheckBox getIvDelBtn()
        {
            if(this.ivDelBtn == null)
            {
                // The checkbox uses the holder's single click listener, which acts according to
                // the clicked view's id.
                this.ivDelBtn = (CheckBox)this.view.findViewById(R.id.BTN_DELETE);
                this.ivDelBtn.setOnClickListener(this.mOnClickListener);
            }
            return this.ivDelBtn;
        }

        public ImageView getIvDivider()
        {
            if (this.ivDivider == null)
                this.ivDivider = (ImageView)this.view.findViewById(R.id.IMG_FOR_LAST_ITEM);
            return this.ivDivider;
        }

        // 리스너
        public View.OnClickListener mOnClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(view != null){
                    int id = view.getId();
                    switch (id){
                        case R.id.BTN_DELETE:
                            // Flips isUseYn on the row's model object. For example, a checked row
                            // becomes unchecked, the handler gets arg2 -1, and the redraw disables
                            // both fields because getView ties their enabled state to isUseYn.
                            if(m_data.get(position).isUseYn()){
                                m_data.get(position).setUseYn(false);
                            }else{
                                m_data.get(position).setUseYn(true);
                            }

                            if(mAddrDataHandler != null){
                                sendItemSelectMessage(position, false);
                            }
                            notifyDataSetInvalidated();

                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * Builds a new Message with the row in arg1. Touching row 2 sends arg1 2 and arg2 0; editing
     * row 2 sends arg1 2 and arg2 -1. Nothing is sent if no handler was given.
     */
    private void sendItemSelectMessage(int position, boolean bClear) {
        if(mAddrDataHandler != null){
            Message message = new Message();
            message.arg1 = position;
            if(bClear)
                message.arg2 = 0;
            else
                message.arg2 = -1;// 전체 변경

            mAddrDataHandler.sendMessage(message);
        }
    }

    /**
     * Only the four children are shown or hidden, never the row itself, so a hidden row still
     * takes space and still gets its background color.
     */
    private void visibleItem(final ViewHolder viewHolder, int nViewVisible) {
        viewHolder.getTvAddrName().setVisibility(nViewVisible);
        viewHolder.getTvAddrNameDetail().setVisibility(nViewVisible);
        viewHolder.getIvDelBtn().setVisibility(nViewVisible);
        viewHolder.getIvDivider().setVisibility(nViewVisible);

    }
}
