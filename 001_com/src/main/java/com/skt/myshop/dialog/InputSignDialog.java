/*
 * Collects a handwritten signature on a SignView page, shows the amount being paid and hands the
 * outcome back to the caller through setResult with a TransferData extra. The caller's
 * TransferData supplies the amount and index, and both are echoed back in every result. Confirming
 * writes a scaled PNG of the signature to the app files directory and returns its path with
 * RESULT_SUCCESS. Cancelling returns RESULT_CANCEL, and a failed write returns RESULT_FAIL. When
 * CONFIG.FLAG_ORDERPAGE_CARDSLIDING_ENABLED is set, a Handler timer confirms by itself once
 * signing callbacks stop. m_bStartScenario, set when confirmation begins, blocks any second
 * confirm and stops cancel and back from finishing the page.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.SignView;
import com.skt.myshop.commonui.interfaces.ISignPadListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.UIUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 사인 다이얼로그
 * 
 */
public class InputSignDialog extends AbstractPage implements ISignPadListener, View.OnClickListener
{
    /**
     * Of the type values, only TYPE_TEST is checked; any other or missing value keeps the confirm
     * button visible.
     */
    public static final String KEY_TYPE             = "KEY_TYPE";                   // 사인뷰 타입
    public static final String TYPE_NORMAL          = "TYPE_NORMAL";                // 사인패드 타입(기본)
    public static final String TYPE_TEST            = "TYPE_TEST";                  // 사인패드 타입(확인 버튼 숨김)
    
    public static final String KEY_TRANSFER_DATA    = "TransferData";
    public static final String KEY_TOTAL_AMOUNT     = "TotalAmt";
    public static final String KEY_CUR_INDEX        = "CurIdx";
    public static final String KEY_SIGN_BITMAP      = "SignBitmap";
    public static final String KEY_SIGN_BITMAP_BGCOLOR  = "BgColor";
    
    /**
     * Result codes passed to setResult, each with a TransferData extra.
     */
    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;
    /**
     * This is static and not final, so a change applies to every instance. It is read each time a
     * timer is posted.
     */
    public static long MILLISECOND_SIGN_AUTO_PAY_TIME = 2500; // default : 2초반 대기후 자동결제 처리
    
    private SignView m_SignView;
    private FontButton m_fbtYes, m_fbtNo;
    
    private long     m_totalAmt;
    private int      m_curIdx;
    /**
     * Turns true once confirm starts writing the image and is never reset afterwards.
     */
    private boolean m_bStartScenario = false;
    
    
    /**
     * Created with the page, so it posts to the looper of the thread that builds the page.
     */
    private Handler m_hAutoPay = new Handler();                             // 시간 대기 처리를 위한 핸들러
    
    /**
     * The flag check makes a timer that fires after confirmation has begun do nothing.
     */
    private Runnable m_rAutoPay = new Runnable()
    {
        @Override
        public void run()
        {
            if ( m_bStartScenario == false )
            {                
                InputSignDialog.this.confirm();
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dlg_sale_payment_sign_pad);
        
        // ⓐ intent반환값 추출
        TransferData data = (TransferData)getIntent().getSerializableExtra(KEY_TRANSFER_DATA);
        // Without the extra, amount and index stay 0 and the pad shows "0".
        if ( data != null )
        {
            // 현재총금액
            m_totalAmt = data.getTotalAmt();
            // dlg띄운 회차 저장
            m_curIdx = data.getCurIdx();
        } // end if
        
        m_SignView = (SignView)findViewById(R.id.DLG_SV_SIGNPAD);

        m_fbtYes = (FontButton)findViewById( R.id.DLG_BT_YES );
        m_fbtNo = (FontButton)findViewById( R.id.DLG_BT_NO );
        
        // Title 정보설정
        String strTitle = getResources().getString( R.string.card_sign_title );
        TextView tvTitleView = (TextView)findViewById(R.id.DLG_TV_TITLE);
        tvTitleView.setText( strTitle );
        
        // ⓑ이벤트 리스너 설정
        findViewById( R.id.DLG_IB_EXIT ).setOnClickListener( this );        
        
        // 버튼 텍스트 설정
        m_fbtYes.setText( "확인" );
        m_fbtNo.setText( "취소" );
        
        // TEST 타입시 확인 버튼 안보이도록 처리 
        String strType = getIntent().getStringExtra(KEY_TYPE);
        // The test type only hides the button; onSignOk or the auto timer can still confirm.
        if( TYPE_TEST.equals( strType ) )
        	m_fbtYes.setVisibility( View.GONE );
        
        m_fbtYes.setOnClickListener( this );
        m_fbtNo.setOnClickListener( this );

        // 사인패드창에 현재 결제 금액 표시
        m_SignView.setPrice(m_totalAmt + "");        
    } // end onCreate()
    
    
    @Override
    public void onResume()
    {
        super.onResume();

        Trace.Debug("++ InputSignDialog.onResume()");

        // Signing starts on each resume and ends on each pause. The listener is detached while
        // paused, so no callbacks arrive then.
        m_SignView.startSign();
        m_SignView.setListener(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();

        Trace.Debug("++ InputSignDialog.onPause()");

        m_SignView.endSign();
        m_SignView.setListener(null);
    }
    
    @Override
    public void onSignOk()
    {
        confirm();
    }
    
    
    @Override
    public void onSignIng()
    {
        // 사인입력 중에는 자동결제 타이머를 다시 건다.
        m_hAutoPay.removeCallbacks( m_rAutoPay );
        if ( CONFIG.FLAG_ORDERPAGE_CARDSLIDING_ENABLED )
        {
            m_hAutoPay.postDelayed( m_rAutoPay, MILLISECOND_SIGN_AUTO_PAY_TIME );
        }
    }
    
    
    @Override
    public void onSignCorrection()
    {
        // The listener is reattached after clearing, and any pending auto-confirm is dropped.
        m_SignView.clear();
        m_SignView.setListener(this);
        
        m_hAutoPay.removeCallbacks( m_rAutoPay );
    }
    
    
    @Override
    public void onSignCancel()
    {
        cancel(); 
    }
    
    
    @Override
    public void onSignStart()
    {
        if ( CONFIG.FLAG_ORDERPAGE_CARDSLIDING_ENABLED )
        {
            // 최초 사인입력 후 대기 시간이 지나면 자동결제
            m_hAutoPay.postDelayed( m_rAutoPay, MILLISECOND_SIGN_AUTO_PAY_TIME );
        }
    }

    /**
     * ⓒ 취소. <br>
     * 1) 자동결제 타이머 해제 <br>
     * 2) 취소 결과 전달 후 종료
     */
    private void cancel()
    {
        Trace.Debug("InputSignDialog 취소 키, 종료키 클릭");
        
        // The timer is removed before anything else. The cancel result is set even after
        // confirmation has begun, but the page is finished only when it hasn't.
        m_hAutoPay.removeCallbacks( m_rAutoPay ); 
        
        // ⓐ데이터 전송객체 생성
        TransferData data = new TransferData();
        data.setCurIdx(m_curIdx);
        data.setTotalAmt(m_totalAmt);
        
        // ⓑintent전달
        Intent intent = new Intent();
        intent.putExtra( KEY_TRANSFER_DATA, data );
        setResult( RESULT_CANCEL, intent );

        if ( m_bStartScenario == false )
            finishPage();
    } // end cancel()
    
    
    /**
     * ⓓ 확인. <br>
     * 1) Sign Off <br>
     * 2) sign 이미지 저장 <br>
     * 3) 결과 전달 후 종료
     */
    private void confirm()
    {
        Trace.Debug("InputSignDialog 확인 키 클릭");
        
        // 사인 입력없이 확인 버튼 누를 경우
        if( !m_SignView.isDrawSign())
        {
            UIUtility.showToast( this, getResources().getString(R.string.toast_check_sign), Toast.LENGTH_LONG );
        }
        else
        {
            // 중복 처리 방지
            if ( !m_bStartScenario )
            {
                // The flag is set before any work, so a repeated button press, onSignOk or timer
                // run is ignored.
                m_bStartScenario = true;
                
                // Sign 종료
                ExternalDeviceManager edm = ExternalDeviceManager.getInstance(this);
                edm.endSign();

                TransferData data = new TransferData();
                // The background color is set before the write, so failure results carry it too,
                // but without an image path.
                data.setBgColor( m_SignView.getBackgroundColor() );
                data.setCurIdx(m_curIdx);
                data.setTotalAmt(m_totalAmt);

                // The file name is fixed in the app's private files directory, so each
                // confirmation overwrites the previous image.
                String strSignImgPath = new File( getFilesDir(), "sign_img.png" ).getPath();

                try
                {
                    OutputStream os = new FileOutputStream( strSignImgPath );
                    Bitmap bmp = m_SignView.getSign();
                    m_SignView.onDraw( bmp );
                    // The drawn bitmap is rescaled to 350 by 150 pixels with filtering before PNG
                    // encoding.
                    bmp = Bitmap.createScaledBitmap( bmp, 350, 150, true );
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, os);

                    try
                    {
                        // A failure to close the stream is reported as RESULT_FAIL, and the page
                        // finishes.
                        os.close();
                    }
                    catch ( IOException e1 )
                    {
                        Trace.Error("InputSignDialog","IOException 싸인 이미지 저장 실패 !!");
                        // ⓑintent전달
                        Intent intent = new Intent();
                        intent.putExtra( KEY_TRANSFER_DATA, data );
                        setResult( RESULT_FAIL, intent );
                        finishPage();
                        return;
                    }
                }
                catch ( FileNotFoundException e )
                {
                    // Reached when the file can't be opened for writing; the page finishes with
                    // RESULT_FAIL and no path.
                    Trace.Error("InputSignDialog","FileNotFoundException 싸인 이미지 저장 실패 !!");
                    // ⓑintent전달
                    Intent intent = new Intent();
                    intent.putExtra( KEY_TRANSFER_DATA, data );
                    setResult( RESULT_FAIL, intent );
                    finishPage();
                    return;
                }

                Trace.Error("InputSignDialog","정상적으로 사인 이미지 저장완료 !!");
                // The path is set only once the write has succeeded.
                data.setSignImgName( strSignImgPath );

                // ⓑintent전달
                Intent intent = new Intent();
                intent.putExtra( KEY_TRANSFER_DATA, data );
                setResult( RESULT_SUCCESS, intent );

                finishPage();
            }
        } // end if
    } // end confirm()


    @Override
    public void onClick( View v )
    {
        Trace.Debug("++ InputSignDialog.onClick()");
        
        switch ( v.getId() )
        {
            case R.id.DLG_BT_YES: // ⓓ 확인
                confirm();
                break;
                
            case R.id.DLG_IB_EXIT: // ⓒ 취소
            case R.id.DLG_BT_NO: // ⓒ 취소
                cancel();
                break;
        } // end switch
    } // end onClick(View)
    
    @Override
    public void onBackPressed()
    {
        // The auto timer is always dropped, but back is ignored once confirmation has begun.
        m_hAutoPay.removeCallbacks( m_rAutoPay );
        
        if ( m_bStartScenario == false )
            super.onBackPressed();  
    } // end onBackPressed()
    
    
    /**
     * 데이터 전달객체 정의 <br>
     * ㄴ결제금액, 회차, 배경색, 사인 이미지 경로
     */
    public static final class TransferData implements Serializable
    {
        private static final long serialVersionUID = 1L;
        
        private long m_Amt;
        private int m_idx;
        private int m_bgColor;
        private String m_signImgName;
        
        public long getTotalAmt()
        {
            return m_Amt;
        }
        
        public void setTotalAmt( long Amt )
        {
            m_Amt = Amt;
        }
        
        public int getCurIdx()
        {
            return m_idx;
        }
        
        public void setCurIdx( int idx )
        {
            m_idx = idx;
        }
        
        public int getBgColor()
        {
            return m_bgColor;
        }
        
        public void setBgColor( int bgColor )
        {
            m_bgColor = bgColor;
        }
        
        /**
         * set signImgName
         * @param fileName : Name
         */
        public void setSignImgName(String fileName)
        {
            m_signImgName = fileName;
        }
        
        /**
         * get signImgName
         * @return signImgName
         */
        public String getSignImgName()
        {
            return this.m_signImgName;
        }
        
    } // end TransferData


    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void initialDataSetting() {
    }


    @Override
    protected void initialize() {
    }


    @Override
    protected void initialPageSetting() {
    }
    
} // end InputSignDialog
