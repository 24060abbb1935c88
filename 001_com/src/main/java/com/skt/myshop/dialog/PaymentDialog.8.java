package com.skt.myshop.dialog;
import android.text.TextUtils;
import android.widget.ImageButton;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqSetGrpOdrList;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.manager.TableVerManager;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.DCUtil;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.van.IResultCallBack;
import java.util.ArrayList;

/**
 * Payment input dialog that sends order lists and settlement-end requests to the database handler.
 */
public class PaymentDialog extends DataInputDialog
implements IMSRResultListener, IResultCallBack, IDataTransferListener, IJobResultCallback
{
    // Common
    private TransferBundleData  m_ayPreData = new TransferBundleData();
    /**
     * DEFERRED_PAYMENT adds a table-version bump and the group order path; CREDIT_REPAYMENT
     * negates positive settle amounts.
     */
    private OrderInfoView.PAYMENTMODE m_nDeferredMode;

    private boolean m_bMyPointAddtion;

    private ImageButton         m_ibDeduction;
    private MSROnlyEditTextEx m_etPIN;

    /**
     * Handed to increaseTableVer in deferred mode.
     */
    protected long[] m_ayHandedUid = null;

    // Order list info
    private String              m_strCardNum = "";
    private int                 m_nComplexMode = -1;
    private CustomerList mCustomerData = null;
    private String              m_strOCBCardNum;

    // Backup Device
    private FontTextView m_ftvBackupDeviceAuth;


    private String strMyRemainPoint;
    private String strMypointAprvNum;
    private long   lSavePoint = 0;
    private String strMypointCustomerNum = "";
    private String m_strCustomerName = "";

    /**
     * Passed unchanged into every settlement-end request.
     */
    private long   m_lCrdtHisUid = -1;

    /**
     * A value of -8000 turns on the rollback flag in the overloads that do not take it.
     */
    private int     m_nPayResultErrorCd = -1;
    /**
     * When set, the approval number, time and card number come from the IC response data.
     */
    private boolean m_bICCardPay = false;

    /**
     * Uses request 1120. Rollback is requested only when the last pay result error was -8000.
     */
    public void reqSettlementEnd( boolean bSuccessPay, long lStlmtUid )
    {
        boolean isVanRollback = false;

        if (m_nPayResultErrorCd == -8000) {
            isVanRollback = true;
        }

        reqSettlementEnd( 1120, bSuccessPay, lStlmtUid, isVanRollback );
    }

    public void reqSettlementEnd( boolean bSuccessPay, long lStlmtUid, ICResponseData iCResponseData )
    {
        boolean isVanRollback = false;

        if (m_nPayResultErrorCd == -8000) {
            isVanRollback = true;
        }

        reqSettlementEnd( 1120, bSuccessPay, lStlmtUid, isVanRollback, iCResponseData );
    }

    /**
     * Always sends without rollback.
     */
    public void reqSettlementEnd( int nReqId, boolean bSuccessPay, long lStlmtUid )
    {
        reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, false );
    }

    /**
     * On success, sends the current date and time, error code -3 and empty text fields. On
     * failure, sends error code 0 and null for every text field.
     */
    public void reqSettlementEnd( int nReqId, boolean bSuccessPay, long lStlmtUid, boolean isVanRollBack )
    {
        if( bSuccessPay == true )
        {
            // 성공일 경우
            String strYmd = TimeDate.getCurTime( 1 );
            String strHms = TimeDate.getCurTime( 2 );
            String strApprNum = "";
            // Outside dialog type 7 on a backup device, or with an empty auth field, the approval
            // number stays empty.
            if( getDialogType() == 7 && isBackupDevice() && m_ftvBackupDeviceAuth != null &&
                m_ftvBackupDeviceAuth.getText() != null && !TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) )
            {
                strApprNum = m_ftvBackupDeviceAuth.getText().toString();
            }

            reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, -3, strApprNum, strYmd, strHms, "", "", "", "", "", "", "", isVanRollBack );
        }
        else
        {
            // 실패일 경우
            reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, 0, null, null, null, null, null, null, null, null, null, null, isVanRollBack );
        }
    }

    /**
     * On success iCResponseData must be non-null. On failure it is not read.
     */
    public void reqSettlementEnd(int nReqId, boolean bSuccessPay, long lStlmtUid, boolean isVanRollBack, ICResponseData iCResponseData)
    {
        if( bSuccessPay == true )
        {
            // 성공일 경우
            String strYmd = TimeDate.getCurTime( 1 );
            String strHms = TimeDate.getCurTime( 2 );
            String strApprNum = "";
            if( getDialogType() == 7 && isBackupDevice() && m_ftvBackupDeviceAuth != null &&
                m_ftvBackupDeviceAuth.getText() != null && !TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) )
            {
                strApprNum = m_ftvBackupDeviceAuth.getText().toString();
            }

            // For IC card payments the response's approval number and time replace the
            // backup-device number and the current time. The date still comes from the device
            // clock.
            if (m_bICCardPay) {
                strApprNum = iCResponseData.getStlmtAprvNum();
                strHms = iCResponseData.getStlmtAprvHms();
            }
            // A null return message part is written as the text null, joined by a single space.
            reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, -3,
                              strApprNum, iCResponseData.getMtdId(),
                              strYmd, strHms, iCResponseData.getRtnMsg1() + " " + iCResponseData.getRtnMsg2() , iCResponseData.getCdCorp(), iCResponseData.getAcqCorp(),
                              iCResponseData.getCdCorpCd(), iCResponseData.getAcqCorpCd(), iCResponseData.getMbrStoreNum(),
                              iCResponseData.getSlipNum(), isVanRollBack );
        }
        else
        {
            // 실패일 경우
            reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, 0, null, null, null, null, null, null, null, null, null, null, null, isVanRollBack );
        }
    }


    /**
     * DB Handler 에게 결제 종료를 알린다.
     *
     * @param bSuccessPay 성공 유무
     * @param lStlmtUid 결제 정산 ID
     */
    public void reqSettlementEnd( boolean bSuccessPay, long lStlmtUid, int nErrorCd, String strApprNum, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum )
    {
        // Uses request 1120 without rollback.
        reqSettlementEnd( 1120, bSuccessPay, lStlmtUid, nErrorCd, strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, false );
    }

    /**
     * DB Handler 에게 결제 종료를 알린다.
     *
     * @param bSuccessPay 성공 유무
     * @param lStlmtUid 결제 정산 ID
     */
    public void reqSettlementEnd( int nReqId, boolean bSuccessPay, long lStlmtUid, int nErrorCd, String strApprNum, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum, boolean isVanRollback )
    {
        // Shared settlement-end builder. The overloads above fill in request 1120, rollback and
        // empty or null fields before calling it.
        Trace.Debug( "++ PaymentDialog.reqSettlementEnd()" );
        Trace.Debug( ">> bSuccessPay = " + bSuccessPay );
        Trace.Debug( ">> lStlmtUid = " + lStlmtUid );
        Trace.Debug( ">> nErrorCd = " + nErrorCd );
        Trace.Debug( ">> strApprNum = " + strApprNum );
        Trace.Debug( ">> strYmd = " + strYmd );
        Trace.Debug( ">> strHms = " + strHms );
        Trace.Debug( ">> strMessage = " + strMessage );
        Trace.Debug( ">> strCardName = " + strCardName );
        Trace.Debug( ">> strCardComp = " + strCardComp );
        Trace.Debug( ">> strCardCorpCode = " + strCardCorpCode );
        Trace.Debug( ">> strAcqCorpCode = " + strAcqCorpCode );
        Trace.Debug( ">> strFranchiseNum = " + strFranchiseNum );
        Trace.Debug( ">> strCardCompNum = " + strCardCompNum );

        long lSettlePrice = -1;  // 정상의 경우 0이상 의 값이 들어가야 하지만 에러나더라도 정산종료는 하자.

        if( bSuccessPay == true )
        {
            // 성공일 경우
            lSettlePrice = getSettlePrice();
        }

        Trace.Debug( ">> lSettlePrice = " + lSettlePrice );

        // Pay type 1000 is set only inside requestOrderList(int). If that has not run first, this
        // request carries false.
        boolean bPreSettle = false; // 선후불구분
        if( m_ayPreData.getPayType() == 1000 )
        {
            bPreSettle = true;
        }

        Trace.Debug( ">> bPreSettle = " + bPreSettle );

        String strLoginUid = DbConfig.AppInfo.getString( this, "LOGIN_UID" );
        long lLoginUid = -1;

        Trace.Debug( ">> strLoginUid = " + strLoginUid );

        // A missing or empty LOGIN_UID is sent as -1. A non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        if( TextUtils.isEmpty( strLoginUid ) == false )
        {
            lLoginUid = Long.parseLong( strLoginUid );
        }

        Trace.Debug( ">> lLoginUid = " + lLoginUid );

        String strCardNum = "";

        // Card number steps run in a fixed order and each later one overwrites the last: dialog
        // type 7, type 8, OCB, request 1136, then dialog type 12. Moving a block changes which
        // number is stored.
        if( getDialogType() == 7 )
        {
            // 신용카드결제일 경우의 카드번호
            // 백업디바이스에 대한 처리
            // 1. 인증번호가 성공/실패가 되었다면 이를 제출한다.
            // 2. 인증번호에 대한 서버 결과가 성공일경우 DB로 보내주는 카드번호는 없다.
            if( isBackupDevice() && nReqId == 1120 )
            {
                // The auth field replaces the caller's approval number and clears the card number.
                // With an empty field the card number still stays empty, since masking is done
                // only in the else branch.
                if( m_ftvBackupDeviceAuth != null &&
                    m_ftvBackupDeviceAuth.getText() != null &&
                    TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) == false )
                {
                    strApprNum = m_ftvBackupDeviceAuth.getText().toString();
                    strCardNum = "";
                }
            }
            else
            {
                if( TextUtils.isEmpty( m_strCardNum ) == false )
                {
                    strCardNum = HomeUtility.getMaskedCardNumberString(m_strCardNum);

                }
            }
        }

        if( getDialogType() == 8 )
        {
            // m_ibDeduction and m_etPIN must be non-null for dialog type 8. A selected deduction
            // button sends no card number.
            if( m_ibDeduction.isSelected() == false )
            {
                // 백업디바이스에 대한 처리
                // 1. 인증번호가 성공/실패가 되었다면 이를 제출한다.
                // 2. 인증번호에 대한 서버 결과가 성공일경우 DB로 보내주는 카드번호는 없다.
                if( m_etPIN.getText() != null )
                {

                    strCardNum = m_etPIN.getCardNum();
                    // This one literal value is passed through unmasked; every other number is
                    // masked.
                    if( !"0100001234".equals(strCardNum) ) {
                        strCardNum = HomeUtility.getMaskedCardNumberString(strCardNum);
                    }
                }

                // A filled backup-device auth field replaces the PIN card number with an empty
                // string.
                if( isBackupDevice() && nReqId == 1120 )
                {
                    if( m_ftvBackupDeviceAuth != null &&
                        m_ftvBackupDeviceAuth.getText() != null &&
                        TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) == false )
                    {
                        strApprNum = m_ftvBackupDeviceAuth.getText().toString();
                        strCardNum = "";
                    }
                }
            }
        }

        // Dialog type 10 takes this path whatever the OCB number is. Request 1122 takes it only
        // when one is set.
        if( getDialogType() == 10 || ( 1122 == nReqId && UtilStr.isEmpty( m_strOCBCardNum ) == false ) )
        {
            strCardNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);
        }

        // 마이포인트 정산 종료
        if(nReqId == 1136)
        {
             // Request 1136 ignores bSuccessPay for the amount. A saved point of 0 or less is sent
             // as -1, otherwise the saved point itself.
             if(lSavePoint <= 0 )
            {
                lSettlePrice = -1;
            }
            else
            {
                lSettlePrice = lSavePoint;
            }

            strApprNum = strMypointAprvNum;
            strCardNum = strMypointCustomerNum;
            // Message is "<remaining point>,<masked name>", e.g. "1500,<masked>". A null remaining
            // point is written as the text null.
            strMessage = strMyRemainPoint + "," + HomeUtility.getMaskingName(m_strCustomerName);
            // Set as soon as the request is built, before any database result arrives.
            m_bMyPointAddtion = true;

        }

        if( getDialogType() == 12 )
        {
            // Requires mCustomerData to be non-null. Type 12 overrides every earlier card number,
            // including the MyPoint one.
            strCardNum = HomeUtility.getMaskedCardNumberString(String.valueOf(mCustomerData.getCstCdNum()));
        }

        // 크레딧 상환 모드이며 금액이 0보다 큰 경우 음수로 저장
        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT && lSettlePrice > 0 ){
            lSettlePrice = -1 * lSettlePrice;
        }


        Trace.Debug( ">> strCardNum = " + strCardNum );

        DbReqSetStlmtEnd dbRequest = new DbReqSetStlmtEnd( this, nReqId, lStlmtUid,
                                                    lSettlePrice, strCardNum, Integer.toString( nErrorCd ), strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, bPreSettle, lLoginUid, m_lCrdtHisUid, getDBHandler(), isVanRollback );

        requestDatabase( dbRequest );
    }


    /**
     * Same as the overload without strMtdId, except that an IC card payment stores strMtdId,
     * unmasked, as the card number. Any change to one body must be made in the other too.
     */
    public void reqSettlementEnd( int nReqId, boolean bSuccessPay, long lStlmtUid, int nErrorCd, String strApprNum, String strMtdId, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum, boolean isVanRollback )
    {
        Trace.Debug( "++ PaymentDialog.reqSettlementEnd()" );
        Trace.Debug( ">> bSuccessPay = " + bSuccessPay );
        Trace.Debug( ">> lStlmtUid = " + lStlmtUid );
        Trace.Debug( ">> nErrorCd = " + nErrorCd );
        Trace.Debug( ">> strApprNum = " + strApprNum );
        Trace.Debug( ">> strMtdId = " + strMtdId );
        Trace.Debug( ">> strYmd = " + strYmd );
        Trace.Debug( ">> strHms = " + strHms );
        Trace.Debug( ">> strMessage = " + strMessage );
        Trace.Debug( ">> strCardName = " + strCardName );
        Trace.Debug( ">> strCardComp = " + strCardComp );
        Trace.Debug( ">> strCardCorpCode = " + strCardCorpCode );
        Trace.Debug( ">> strAcqCorpCode = " + strAcqCorpCode );
        Trace.Debug( ">> strFranchiseNum = " + strFranchiseNum );
        Trace.Debug( ">> strCardCompNum = " + strCardCompNum );

        long lSettlePrice = -1;  // 정상의 경우 0이상 의 값이 들어가야 하지만 에러나더라도 정산종료는 하자.

        if( bSuccessPay == true )
        {
            // 성공일 경우
            lSettlePrice = getSettlePrice();
        }

        Trace.Debug( ">> lSettlePrice = " + lSettlePrice );

        boolean bPreSettle = false; // 선후불구분
        if( m_ayPreData.getPayType() == 1000 )
        {
            bPreSettle = true;
        }

        Trace.Debug( ">> bPreSettle = " + bPreSettle );

        String strLoginUid = DbConfig.AppInfo.getString( this, "LOGIN_UID" );
        long lLoginUid = -1;

        Trace.Debug( ">> strLoginUid = " + strLoginUid );

        if( TextUtils.isEmpty( strLoginUid ) == false )
        {
            lLoginUid = Long.parseLong( strLoginUid );
        }

        Trace.Debug( ">> lLoginUid = " + lLoginUid );

        String strCardNum = "";

        if( getDialogType() == 7 )
        {
            // 신용카드결제일 경우의 카드번호
            // 백업디바이스에 대한 처리
            // 1. 인증번호가 성공/실패가 되었다면 이를 제출한다.
            // 2. 인증번호에 대한 서버 결과가 성공일경우 DB로 보내주는 카드번호는 없다.
            if( isBackupDevice() && nReqId == 1120 )
            {
                if( m_ftvBackupDeviceAuth != null &&
                    m_ftvBackupDeviceAuth.getText() != null &&
                    TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) == false )
                {
                    strApprNum = m_ftvBackupDeviceAuth.getText().toString();
                    strCardNum = "";
                }
            }
            else
            {
                if( TextUtils.isEmpty( m_strCardNum ) == false )
                {
                    strCardNum = HomeUtility.getMaskedCardNumberString(m_strCardNum);
                }
            }
        }

        if( getDialogType() == 8 )
        {
            if( m_ibDeduction.isSelected() == false )
            {
                // 백업디바이스에 대한 처리
                // 1. 인증번호가 성공/실패가 되었다면 이를 제출한다.
                // 2. 인증번호에 대한 서버 결과가 성공일경우 DB로 보내주는 카드번호는 없다.
                if( m_etPIN.getText() != null )
                {
                    strCardNum = m_etPIN.getCardNum();
                    if( !"0100001234".equals(strCardNum) ) {
                        strCardNum = HomeUtility.getMaskedCardNumberString(strCardNum);
                    }
                }

                if( isBackupDevice() && nReqId == 1120 )
                {
                    if( m_ftvBackupDeviceAuth != null &&
                        m_ftvBackupDeviceAuth.getText() != null &&
                        TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) == false )
                    {
                        strApprNum = m_ftvBackupDeviceAuth.getText().toString();
                        strCardNum = "";
                    }
                }
            }
        }

        // Placed after the type 7 and 8 steps, so it replaces their masked or cleared number. OCB,
        // MyPoint and type 12 below still override it.
        if (m_bICCardPay) {
            strCardNum = strMtdId;
        }

        if( getDialogType() == 10 || ( 1122 == nReqId && UtilStr.isEmpty( m_strOCBCardNum ) == false ) )
        {
            strCardNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);
        }

        // 마이포인트 정산 종료
        if(nReqId == 1136)
        {
            if(lSavePoint <= 0 )
            {
                lSettlePrice = -1;
            }
            else
            {
                lSettlePrice = lSavePoint;
            }

            strApprNum = strMypointAprvNum;
            strCardNum = strMypointCustomerNum;
            strMessage = strMyRemainPoint + "," + HomeUtility.getMaskingName(m_strCustomerName);
            m_bMyPointAddtion = true;

        }

        if( getDialogType() == 12 )
        {
            strCardNum = HomeUtility.getMaskedCardNumberString(String.valueOf(mCustomerData.getCstCdNum()));
        }

        // Turns a positive amount negative, e.g. 15000 becomes -15000. The -1 failure marker and 0
        // are left as they are.
        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT && lSettlePrice > 0 ){
            lSettlePrice = -1 * lSettlePrice;
        }

        Trace.Debug( ">> strCardNum = " + strCardNum );

        DbReqSetStlmtEnd dbRequest = new DbReqSetStlmtEnd( this, nReqId, lStlmtUid,
                                                    lSettlePrice, strCardNum, Integer.toString( nErrorCd ), strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, bPreSettle, lLoginUid, m_lCrdtHisUid, getDBHandler(), isVanRollback );

        requestDatabase( dbRequest );
    }


    /**
     * In deferred mode a failed table-version bump shows message 57 and stops before any order
     * list is sent. Otherwise sends request 1103.
     */
    private void requestOrderList()
    {
        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT ) // 후불모드인 경우
        {
            // 좌석정보가 제대로 안 바뀔경우 주문을 완료할 수 없음
            TableVerManager tableVerMgr = TableVerManager.getInstance();
            boolean bResult = tableVerMgr.increaseTableVer( this, m_ayHandedUid, true );
            if( bResult == false )
            {
                showMsgBox( 57, 1, getString(R.string.str_dlg_title_change_seat_info),
                            getString(R.string.str_dlg_cannot_order_complete), getString(R.string.str_ok), "", 0);
                return;
            }
        }
        requestOrderList(1103);
    }

    private void requestOrderList( int nReqId )
    {
        Trace.Debug( "++ PaymentDialog.requestOrderList()" );

        ArrayList<DOdr> ayOrder = OrderManager.getOrderList();
        ArrayList<DOdr> ayGroupOrder = OrderManager.getGroupOrderList();

        if( ayOrder == null || ayOrder.size() <= 0 )
        {
            Trace.Debug( "-- return ayOrder == null" );

            if( m_nDeferredMode != OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT ) // 후불모드가 아닌 경우
            {
                hideLoading();
                return;
            }
            else // 후불모드인 경우 그룹 주문도 없다면 종료한다.
            {
                // In deferred mode an empty order list still goes on when group orders exist, so
                // ayOrder may be null or empty past this point.
                if( ayGroupOrder == null || ayGroupOrder.size() <= 0 )
                {
                    hideLoading();
                    return;
                }
            }
        }

        long lUsrId = OrderManager.getTlbUsrId();



        Trace.Debug( ">> ayOrder.size() = " + ( ayOrder == null ? 0 : ayOrder.size() ) );

        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT )
        {
            // In deferred mode m_ayHandedUid must hold at least one element here.
            Trace.Debug( ">> m_ayHandedUid[ 0 ] = " + m_ayHandedUid[ 0 ] );
        }

        Trace.Debug( ">> m_ayPreData.getSaleUid() = " + m_ayPreData.getSaleUid() );

        AbstractDbRequest reqArrayOrder;

        long tblUid = -1;
        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT )
        {
            // In deferred mode OrderManager.getTable() must be non-null. In other modes tblUid
            // stays -1.
            tblUid = OrderManager.getTable().getTblUid();
        }

        // 그룹 주문 리스트 처리
        if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT){
            // In deferred mode, non-null group data sends a group request and returns. That return
            // also skips the setPayType(1000) calls below.
            ArrayList<ExGrpTblOdrData> grpOdrData = DCUtil.getGroupOrderList(OrderManager.getAllOrderList(), tblUid);

            // A positive handed-over sale uid wins over the one held by OrderManager.
            long l = m_ayPreData.getSaleUid() > 0 ? m_ayPreData.getSaleUid() : OrderManager.getSaleUid();

            if(grpOdrData != null){
                reqArrayOrder = new DbReqSetGrpOdrList( this, nReqId, l, grpOdrData, -1L, m_ayPreData.getTableCapacity(), lUsrId, m_ayPreData.getSelectedKichinData(), OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler() );
                requestDatabase( reqArrayOrder );

                Trace.Debug( "-- DiscountCouponDialog.requestOrderList()" );
                return;
            }
        }

        // An existing sale is updated. Pay type 1000 is set here only when OrderManager's
        // pre-settle mode is 0.
        if( m_ayPreData.getSaleUid() > 0 ) // 넘어온 Sale_uid 값이 있는 경우
        {
            if( OrderManager.getPreSettleMode() == 0 ) // 선불모드인 경우
            {
                m_ayPreData.setPayType( 1000 );
                Trace.Debug( ">> m_ayPreData.getPayType() = " + m_ayPreData.getPayType() );
            }

            reqArrayOrder = new DbReqSetOdrList( this, nReqId, m_ayPreData.getSaleUid(), tblUid, -1L, ayOrder, m_ayPreData.getTableCapacity(), lUsrId, m_ayPreData.getSelectedKichinData(), OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler() );
        }
        else
        {
            if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT )
            {
                m_ayPreData.setPayType( 1000 );
            }

            String strMode;
            // Complex mode 502 gives "CAT" in every payment mode. The mode string is used only
            // when no sale uid exists at all.
            if( m_nComplexMode == 502 )
            {
                strMode = "CAT";
            }
            else
            {
                if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT )
                {
                    strMode = "DPMT";
                }
                else
                {
                    strMode = "PPMT";
                }
            }

            // A sale uid already held by OrderManager is reused, and strMode goes unused.
            if( OrderManager.getSaleUid() > 0 )
            {
                Trace.Debug( "++ OrderManager.getSaleUid() : " + OrderManager.getSaleUid() );
                reqArrayOrder = new DbReqSetOdrList( this, nReqId, OrderManager.getSaleUid(), tblUid, -1L, ayOrder, m_ayPreData.getTableCapacity(), lUsrId, m_ayPreData.getSelectedKichinData(), OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler() );
            }
            else
            {
                reqArrayOrder = new DbReqSetOdrList( this, nReqId, tblUid, -1L, ayOrder, strMode, m_ayPreData.getTableCapacity(), lUsrId, m_ayPreData.getSelectedKichinData(), OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler() );
            }
        }

        requestDatabase( reqArrayOrder );

        Trace.Debug( "-- PaymentDialog.requestOrderList()" );
    }

    /**
     * OCB 회원 정보 조회 결과 연동 실패
     * @param strErrMsg 실패 메시지
     */
    private void onOCBMemberQueryError( String strErrMsg )
    {
        Trace.Error( ">> onOCBMemberQueryError() " + strErrMsg );
        // Cleared first so the failed lookup leaves no card number for a later settlement.
        m_strOCBCardNum = null; // 회원카드정보를 초기값으로 세팅

        // A null error message is shown as an empty, trimmed text.
        String s = strErrMsg == null ? "" : strErrMsg;

        String strResult = getString( R.string.str_ock_no_data );

        updataOCBMemberInfoUI( strResult, "", "" );

        showMsgBox( -1, 1, getString( R.string.str_ocb_member_query_fail ),
                    s.trim(), getString( R.string.str_ok ), "", 0 );
    }

}
