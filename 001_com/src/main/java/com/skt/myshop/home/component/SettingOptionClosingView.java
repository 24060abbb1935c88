/*
 * Shows the closing-printout settings: whether temporary closing is used, and six checkboxes for
 * sections printed on the closing receipt. initViewDBSetting copies the stored values from
 * DStorePos and DStorePosCfg into the widgets. Every widget change compares the UI with those
 * stored values, enables the save button only when they differ, and reports the same state to
 * SettingPage. Saving writes the widgets back and commits both objects. A nested DbFileSender adds
 * a hidden upload: long-pressing the top description arms it, and long-pressing the save-info text
 * zips the local database and sends it, with progress shown as the last character of that text.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.mpay.util.StringUtil;
import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.DataManagerHelper;
import com.skt.myshop.util.FileUtils;
import com.skt.myshop.util.UIUtility;

import java.io.IOException;

/***
 * 정산출력관련 설정
 *
 */
public class SettingOptionClosingView extends LinearLayout {
    private Context m_context;

    /**
     * Both objects are read to fill the widgets and written on save; after a commit they are
     * replaced by the instances that getInstance returns.
     */
    private DStorePos m_dbData;
    private DStorePosCfg m_dbDataCfg;

    private RadioGroup m_rbGroup;
    private Button m_btnSaving;

    private CheckBox m_cbPrintMoneyBox;
    private CheckBox m_cbPrintAmounByMenu;
    private CheckBox m_cbPrintServiceDetail;
    private CheckBox m_cbPrintNonPaidList;
    private CheckBox m_cbPrintCancelDetail;
    private CheckBox m_cbPrintAddWithdraw;

    /**
     * Radio button id that matches the stored temporary-closing flag, used as the baseline when
     * the radio group is compared with the stored state.
     */
    private int m_nUsingSemiClosingId;
    private DbFileSender mDbFileSender;

    public SettingOptionClosingView(Context context, DStorePos dbData, DStorePosCfg dbDataCfg) {
        super(context);

        m_context = context;
        m_dbData = dbData;
        m_dbDataCfg = dbDataCfg;

        initView();
        initViewDBSetting();
    }

    /**
     * Each of the six option rows uses the same child ids (TV_ITEM_NAME, CB_CHCKING_ITEM), so
     * every lookup is scoped to its row view rather than to this layout.
     */
    private void initView() {
        LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_opt_closing, this);

        Resources r = getResources();

        // 임시정산 사용여부 라디오그룹
        m_rbGroup = (RadioGroup) findViewById(R.id.RG_CLOSING_ITEM_1);

        // 영수증 출력설정
        View ll2Line1Item = findViewById(R.id.CV_LINE2_1);
        View ll2Line2Item = findViewById(R.id.CV_LINE2_2);

        FontTextView tv2Line1Item = (FontTextView) ll2Line1Item.findViewById(R.id.TV_ITEM_NAME);
        tv2Line1Item.setText(r.getString(R.string.opt_closing_print_moneybox_history)); // 입출금 내역조회
        FontTextView tv2Line2Item = (FontTextView) ll2Line2Item.findViewById(R.id.TV_ITEM_NAME);
        tv2Line2Item.setText(r.getString(R.string.opt_closing_print_sales_by_menu_history)); // 메뉴별 매출내역

        m_cbPrintMoneyBox = (CheckBox) ll2Line1Item.findViewById(R.id.CB_CHCKING_ITEM);
        m_cbPrintAmounByMenu = (CheckBox) ll2Line2Item.findViewById(R.id.CB_CHCKING_ITEM);

        // 영수증 출력설정
        View ll3Line1Item = findViewById(R.id.CV_LINE3_1);
        View ll3Line2Item = findViewById(R.id.CV_LINE3_2);

        FontTextView tv3Line1Item = (FontTextView) ll3Line1Item.findViewById(R.id.TV_ITEM_NAME);
        tv3Line1Item.setText(r.getString(R.string.opt_closing_print_serv_detail_history)); // 할인,포인트 사용내역
        FontTextView tv3Line2Item = (FontTextView) ll3Line2Item.findViewById(R.id.TV_ITEM_NAME);
        tv3Line2Item.setText(r.getString(R.string.opt_closing_print_no_paying_history)); // 외상매출 사용내역

        m_cbPrintServiceDetail = (CheckBox) ll3Line1Item.findViewById(R.id.CB_CHCKING_ITEM);
        m_cbPrintNonPaidList = (CheckBox) ll3Line2Item.findViewById(R.id.CB_CHCKING_ITEM);

        // 영수증 출력설정
        View ll4Line1Item = findViewById(R.id.CV_LINE4_1);
        View ll4Line2Item = findViewById(R.id.CV_LINE4_2);

        FontTextView tv4Line1Item = (FontTextView) ll4Line1Item.findViewById(R.id.TV_ITEM_NAME);
        tv4Line1Item.setText(r.getString(R.string.opt_closing_print_cancel_sales_history)); // 취소매출 사용내역
        FontTextView tv4Line2Item = (FontTextView) ll4Line2Item.findViewById(R.id.TV_ITEM_NAME);
        tv4Line2Item.setText(r.getString(R.string.opt_closing_print_add_money_withdraw_history)); // 증감수입출금 내역

        m_cbPrintCancelDetail = (CheckBox) ll4Line1Item.findViewById(R.id.CB_CHCKING_ITEM);
        m_cbPrintAddWithdraw = (CheckBox) ll4Line2Item.findViewById(R.id.CB_CHCKING_ITEM);

        // 버튼 설정
        View viewSaving = findViewById(R.id.VIEW_SAVING);
        viewSaving.findViewById(R.id.BT_DELETE).setVisibility(View.GONE);
        viewSaving.findViewById(R.id.BT_ADDITIONAL).setVisibility(View.GONE);

        m_btnSaving = (Button) viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);

        // Starts disabled because the widgets have not yet been changed from the stored values.
        m_btnSaving.setEnabled(false);

        TextView saveInfoText = (TextView) findViewById(R.id.TV_SAVING_DESC);
        TextView closingDesc = (TextView) findViewById(R.id.closing_setting_top_desc);
        mDbFileSender = new DbFileSender(saveInfoText);

        // Returning false leaves the long click unconsumed; the handler only moves the sender to
        // its ready state.
        closingDesc.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mDbFileSender.makeReady();
                return false;
            }
        });

        // Does nothing unless makeReady ran first, because sendDb acts only in the ready state.
        saveInfoText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mDbFileSender.sendDb();
                return false;
            }
        });
    }

    /**
     * Values are set before the listeners are attached, so the first fill fires no callbacks. When
     * reloadDatabase calls this again, the listeners are already attached and each changed widget
     * recalculates the save-button state.
     */
    private void initViewDBSetting() {
        // Converts the stored boolean into a radio id so the baseline can be compared directly
        // with getCheckedRadioButtonId().
        if(m_dbData.isTmpClsUseYn() == true) {
            m_nUsingSemiClosingId = R.id.RADIO_USING_SEMI_CLOSING; // 사용합니다
        } else {
            m_nUsingSemiClosingId = R.id.RADIO_USING_NO_SEMI_CLOSING; // 사용하지않습니다
        }
        m_rbGroup.check(m_nUsingSemiClosingId);

        m_cbPrintMoneyBox.setChecked(m_dbData.isBlcPrintYn());
        m_cbPrintAmounByMenu.setChecked(m_dbData.isPdtSalePrintYn());

        m_cbPrintServiceDetail.setChecked(m_dbData.isDcPrintYn());
        m_cbPrintNonPaidList.setChecked(m_dbData.isCrdtStlmtPrintYn());

        m_cbPrintCancelDetail.setChecked(m_dbData.isSaleCnclPrintYn());
        m_cbPrintAddWithdraw.setChecked(m_dbDataCfg.isClsCshInOutPrint());

        // When closing-receipt printing is off in the config, the six checkboxes are shown but
        // cannot be changed; the radio group stays enabled.
        setViewEnabled(m_dbDataCfg.isPayClsRcptPrint());

        m_rbGroup.setOnCheckedChangeListener(m_raidoSelListener);

        m_cbPrintMoneyBox.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbPrintAmounByMenu.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbPrintServiceDetail.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbPrintNonPaidList.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbPrintCancelDetail.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbPrintAddWithdraw.setOnCheckedChangeListener(m_checkingLinstenr);

        m_btnSaving.setOnClickListener(m_onClickListener);
    }

    /**
     * Only the six checkboxes are affected; the radio group and save button are not touched here.
     */
    private void setViewEnabled(boolean payClsRcptPrint) {

        m_cbPrintMoneyBox.setEnabled(payClsRcptPrint);
        m_cbPrintAmounByMenu.setEnabled(payClsRcptPrint);
        m_cbPrintServiceDetail.setEnabled(payClsRcptPrint);
        m_cbPrintNonPaidList.setEnabled(payClsRcptPrint);
        m_cbPrintCancelDetail.setEnabled(payClsRcptPrint);
        m_cbPrintAddWithdraw.setEnabled(payClsRcptPrint);
    }

    RadioGroup.OnCheckedChangeListener m_raidoSelListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            setSavingBtnEnableState(); // 버튼상태 변경
        }
    };

    CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setSavingBtnEnableState(); // 버튼상태 변경
        }
    };

    /**
     * Both the button and SettingPage's shared changed flag follow the same comparison, so undoing
     * an edit turns the button off again.
     */
    private void setSavingBtnEnableState() {
        if (!isUserSettingSameWithDBData()) {
            SettingPage.setSubViewValueChange(true); // 값이 변경된상태
            m_btnSaving.setEnabled(true);
        } else {
            SettingPage.setSubViewValueChange(false); // 값이 변경되지 않았음
            m_btnSaving.setEnabled(false);
        }
    }

    // DB에 저장되어 있는 정보와 사용자가 선택한 상태가 동일한지 확인
    private boolean isUserSettingSameWithDBData() {

        // Radio state is compared with m_nUsingSemiClosingId and not with m_dbData. For example,
        // with temporary closing stored as true, the baseline is RADIO_USING_SEMI_CLOSING, and
        // picking the other radio makes this false.
        return (m_nUsingSemiClosingId == m_rbGroup.getCheckedRadioButtonId() &&
                m_cbPrintMoneyBox.isChecked() == m_dbData.isBlcPrintYn() &&
                m_cbPrintAmounByMenu.isChecked() == m_dbData.isPdtSalePrintYn() &&
                m_cbPrintServiceDetail.isChecked() == m_dbData.isDcPrintYn() &&
                m_cbPrintNonPaidList.isChecked() == m_dbData.isCrdtStlmtPrintYn() &&
                m_cbPrintCancelDetail.isChecked() == m_dbData.isSaleCnclPrintYn() &&
                m_cbPrintAddWithdraw.isChecked() == m_dbDataCfg.isClsCshInOutPrint());
    }

    /**
     * Only the save button is registered with this listener, so the switch has just one case.
     */
    View.OnClickListener m_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.BT_SAVING_SETTINGS: {
                    savingUserSettingsAtDBData();
                }
                break;
            }
        }
    };

    /**
     * Any checked id other than RADIO_USING_SEMI_CLOSING, including -1 when nothing is checked,
     * stores false and resets the baseline to the "not used" radio.
     */
    private void savingUserSettingsAtDBData() {

        // 사용자 설정을 DB에 저장

        if (m_rbGroup.getCheckedRadioButtonId() == R.id.RADIO_USING_SEMI_CLOSING) {
            m_dbData.setTmpClsUseYn(true);

            m_nUsingSemiClosingId = R.id.RADIO_USING_SEMI_CLOSING;
        } else {
            m_dbData.setTmpClsUseYn(false);

            m_nUsingSemiClosingId = R.id.RADIO_USING_NO_SEMI_CLOSING;
        }

        // Five flags go to DStorePos, while the cash in/out flag goes to DStorePosCfg, matching
        // where initViewDBSetting reads them from.
        m_dbData.setBlcPrintYn(m_cbPrintMoneyBox.isChecked());
        m_dbData.setPdtSalePrintYn(m_cbPrintAmounByMenu.isChecked());
        m_dbData.setDcPrintYn(m_cbPrintServiceDetail.isChecked());
        m_dbData.setCrdtStlmtPrintYn(m_cbPrintNonPaidList.isChecked());
        m_dbData.setSaleCnclPrintYn(m_cbPrintCancelDetail.isChecked());

        m_dbDataCfg.setClsCshInOutPrint(m_cbPrintAddWithdraw.isChecked());

        // After each commit the field is reassigned from getInstance, so later comparisons use
        // that instance.
        m_dbData.commit(m_context);
        m_dbData = DStorePos.getInstance(m_context);

        m_dbDataCfg.commit(m_context);
        m_dbDataCfg = DStorePosCfg.getInstance(m_context);

        // Run after the baselines are updated, so the UI now equals the stored values and the
        // button turns off.
        setSavingBtnEnableState(); // 버튼상태 변경

        UIUtility.showToast(m_context, getResources().getString(R.string.success_setting_save), Toast.LENGTH_SHORT);
    }

    /**
     * Re-reads the current field objects into the widgets; it does not fetch new instances itself.
     */
    public void reloadDatabase() {
        initViewDBSetting();
    }

    /**
     * A small state machine whose current state is shown as one symbol character at the end of the
     * info text. The ready step comes from makeReady; sendDb acts only from ready.
     */
    private class DbFileSender {
        private static final char DBFILE_SENDING_STATE_DISABLED = '.';
        private static final char DBFILE_SENDING_STATE_READY = '?';
        private static final char DBFILE_SENDING_STATE_PROCESSING = '~';
        private static final char DBFILE_SENDING_STATE_COMPLETED = '!';
        private static final char DBFILE_SENDING_STATE_FAILED = '@';

        /**
         * Starts disabled, so a send does nothing until makeReady has been called.
         */
        private char mDbFileSendingState = DBFILE_SENDING_STATE_DISABLED;
        private TextView mInfoText;

        public DbFileSender(TextView infoText) {
            mInfoText = infoText;
        }

        /**
         * Ready and processing are left unchanged, so a long press during an upload does not
         * re-arm the sender.
         */
        public void makeReady() {
            // 비활성, 완료, 실패 단계일 때는 준비 단계로 바꾼다.
            if (mDbFileSendingState == DBFILE_SENDING_STATE_DISABLED ||
                    mDbFileSendingState == DBFILE_SENDING_STATE_COMPLETED ||
                    mDbFileSendingState == DBFILE_SENDING_STATE_FAILED) {
                changeSendingStateAndShow(DBFILE_SENDING_STATE_READY, null);
            }
        }

        public void sendDb() {
            if (m_context != null && mDbFileSendingState == DBFILE_SENDING_STATE_READY) {
                // Switches to processing before any work is done, so another long press is ignored
                // until a callback or exception sets completed or failed.
                changeSendingStateAndShow(DBFILE_SENDING_STATE_PROCESSING, null);

                try {
                    // The database file is zipped into the cache directory under this name, and
                    // the same directory and name are then passed to the sender.
                    String zipfileName = "clientDB.zip";
                    String dbPath = m_context.getDatabasePath("myshop.db").getCanonicalPath();

                    FileUtils.compressFileToCache(m_context, dbPath, zipfileName);
                    DataManagerHelper.sendMultiErrorLog(
                            m_context,
                            m_context.getCacheDir().getCanonicalPath(),
                            zipfileName,
                            true,
                            new IDataTransferListener() {
                                @Override
                                public void onResponseData(int nDataId, Data objResponseData) {
                                    // Any successful response ends in completed; the response data
                                    // is not inspected.
                                    changeSendingStateAndShow(DBFILE_SENDING_STATE_COMPLETED, null);
                                }

                                @Override
                                public void onResponseError(int nDataId, int nError, String strErrorMsg, Data objData) {
                                    // The error code and message are appended after the state
                                    // symbol so they appear in the info text.
                                    changeSendingStateAndShow(DBFILE_SENDING_STATE_FAILED, "Code: " + nError + ", err: " + strErrorMsg);
                                }

                                @Override
                                public void onFatalError(int nError, String strErrorMsg) {
                                    changeSendingStateAndShow(DBFILE_SENDING_STATE_FAILED, "Fatal: " + strErrorMsg);
                                }
                            }
                    );
                } catch (IOException e) {
                    // Covers failures of getCanonicalPath and of the compression step; the
                    // exception message becomes the appended text.
                    changeSendingStateAndShow(DBFILE_SENDING_STATE_FAILED, e.getMessage());
                }
            }
        }

        private void changeSendingStateAndShow(char sendingState, String msg) {
            mDbFileSendingState = sendingState;
            if (StringUtil.isEmpty(msg)) {
                changeInfoTextLastChar(mDbFileSendingState);
            } else {
                changeInfoTextLastChar(mDbFileSendingState + msg);
            }
        }

        private void changeInfoTextLastChar(char ch) {
            changeInfoTextLastChar(ch + "");
        }

        /**
         * Replaces only the final character, which requires the current text to be non-empty. If
         * an earlier message was appended, only its last letter is replaced. For example,
         * "Save@err: x" followed by makeReady becomes "Save@err: ?".
         */
        private void changeInfoTextLastChar(String ch) {
            if (mInfoText != null) {
                String src = mInfoText.getText().toString();
                String changed = src.substring(0, src.length() - 1) + ch;
                mInfoText.setText(changed);
            }
        }
    }
}
