/*
 * Shows a camera preview with a finder box and tries to decode a QR code from the part of each
 * sampled preview frame under that box, handing any decoded text to the owning CrmScannerPage.
 * init inflates the layout, registers this view as the surface callback, and polls until the view
 * is on screen before wiring the input-switch button. start opens a camera, picks a preview size
 * and, after a delay, calls autoFocus, which begins a loop: onAutoFocus requests one preview
 * frame, and onPreviewFrame tries to decode it and schedules the next autofocus two seconds later.
 * release frees the camera and clears mCamera, which ends the loop because each step checks it for
 * null.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.VerticalMarqueeTextView;
import com.skt.myshop.crm.page.CrmScannerPage;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberQueryData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CrmScannerView extends CrmBaseView implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PreviewCallback, View.OnClickListener {
	/**
	 * Set true while a decoded result is being passed to the page; startAutoFocus skips focusing
	 * while it is true.
	 */
	private boolean				m_bIsFocused				= false;
	private SurfaceView			mSurfaceView;
	private Camera 				mCamera;
	private Point				mPreviewSize;
	/**
	 * Preview pixels per screen pixel, used to map the finder view's screen rectangle into
	 * preview-frame coordinates.
	 */
	private float				mPreviewWidthRatio;
	private float				mPreviewHeightRatio;
	private View				m_vwFinderView				= null;

	private TextView			m_tvShopName 				= null;
	private ImageView			m_ivLogo					= null;
	private	Button				m_btInputSelect				= null;

	/**
	 * Preview sizes outside this pixel-count range are skipped: 470*320 is 150400 and 1280*720 is
	 * 921600.
	 */
	private static final int	MIN_PREVIEW_PIXELS			= 470 * 320;
	private static final int	MAX_PREVIEW_PIXELS			= 1280 * 720;
	/**
	 * Delay between the end of one decode attempt and the next autofocus.
	 */
	private static final long	AUTO_FOCUS_INTERVAL_MS		= 2000L;

	/**
	 * Posts the autofocus retries; it is created on the thread that runs init, so the retries run
	 * on that thread too.
	 */
	Handler						m_handler;

	private Timer				m_timer						= null;

	/**
	 * The page must be a CrmScannerPage, because decode results and button clicks are cast to it;
	 * with a null page, init returns before any view is built.
	 */
	public CrmScannerView( AbstractPage objPage, ProdPosCrmMemberQueryData objLastMemberQueryData ) {
		super();

		m_objPage = objPage;
		init();
	}

	private void init() {
		Trace.Debug("++ CrmScannerView.init()");
		if( m_objPage == null ) return;
		m_handler = new Handler();
		m_liInflater = (LayoutInflater)m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_vwMain	= m_liInflater.inflate( R.layout.comp_crm_scanner_body, null  );

		m_tvPointInfo = (VerticalMarqueeTextView)m_vwMain.findViewById( R.id.TV_LEFT_INFO );
		setDefaultPointInfo();

		m_ivLogo = (ImageView)m_vwMain.findViewById( R.id.IV_LOGO );
		// Returning false leaves the long press unconsumed.
		m_ivLogo.setOnLongClickListener( new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view ) {
				return false;
			}
		} );

		m_tvShopName = (TextView)m_vwMain.findViewById( R.id.TV_SHOPNAME );
		String shopName = DStore.getInstance( m_objPage ).getStoreNm();
		// An empty store name keeps whatever text the layout provides.
		if ( ! TextUtils.isEmpty( shopName ) ) {
			m_tvShopName.setText( shopName );
		}

		m_vwFinderView = m_vwMain.findViewById( R.id.target );

		m_btInputSelect = (Button)m_vwMain.findViewById( R.id.IB_PHONE_CHANGE_INPUT );
		m_btInputSelect.setVisibility(View.VISIBLE);

		// Only registers the surface callback; the camera itself is opened later, in start.
		initCamera();

		// 메인 뷰가 화면에 보일 때까지 기다린 후 입력 전환 버튼에 클릭 리스너를 연결
		TimerTask second = new TimerTask() {

			@Override
			public void run() {
				// m_vwMain 객체 자체가 NULL일 경우...
				if (CrmScannerView.this.m_vwMain == null) m_timer.cancel();
				else {
					Trace.Debug("++ TimerTask.isShown :" + CrmScannerView.this.m_vwMain.isShown());

					// Until the view is shown, the button has no listener, so earlier taps do
					// nothing.
					if (CrmScannerView.this.m_vwMain.isShown() == true) {
						m_timer.cancel();

						m_btInputSelect.setOnClickListener( CrmScannerView.this );
					}
				}
			}
		};

		// The task first runs after 500 ms and then every 1000 ms on the Timer's own thread, until
		// the view is shown or has been released.
		m_timer = new Timer();
		m_timer.schedule(second, 500, 1000);
	}

	private void initCamera() {
		Trace.Debug("++ CrmScannerView.initCamera()");
		mSurfaceView 		= (SurfaceView)m_vwMain.findViewById( R.id.preview );
		SurfaceHolder holder 	= mSurfaceView.getHolder();
		holder.addCallback( this );
	}

	@Override
	public void	start()	{
		Trace.Debug("++ CrmScannerView.start()");
		m_bIsFocused 			= false;
		mCamera 				= openCamera();

		setPreviewSize();
		// The first autofocus waits one second after the camera opens; when it completes,
		// onAutoFocus starts the decode loop.
		Handler	handler = new Handler();
		handler.postDelayed( new Runnable() {
			@Override
			public void run()	{
				if( mCamera != null )
					mCamera.autoFocus( CrmScannerView.this );
			}
		}, 1000);

		if ( m_tvPointInfo != null ) {
			m_tvPointInfo.startMarquee();
		}
	}

	/**
	 * Returns the first camera whose facing is front, or camera 0 when none is; returns null when
	 * the device reports no cameras.
	 */
	private Camera openCamera() {
		int n_cameras = Camera.getNumberOfCameras();
		if( n_cameras == 0 ) {
			Trace.Debug("++ CrmScannerView.openCamera() No cameras!" );
			return null;
		}

		int	i_camerID;
		for( i_camerID = 0 ; i_camerID  < n_cameras ; i_camerID++ )	{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo( i_camerID, info );
			if( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
				break;
			}
		}

		// The loop leaves i_camerID equal to n_cameras only when no front-facing camera was found.
		if( i_camerID < n_cameras )	{
			Trace.Debug("++ CrmScannerView.openCamera() Opening camera #" + i_camerID );
			return Camera.open( i_camerID );
		} else {
			Trace.Debug("++ CrmScannerView.openCamera() No camera facing back; returning camera #0" );
			return Camera.open( 0 );
		}
	}

	@Override
	public void surfaceCreated( SurfaceHolder holder ) {
		Trace.Debug("++ CrmScannerView.surfaceCreated()");
		try {
			// With no camera open, the surface is left unbound and no preview starts.
			if(mCamera != null )
				mCamera.setPreviewDisplay( holder );
		} catch ( IOException ioe )	{
			Trace.Debug( "[[>> IOException caused by CrmScanerPage.setPreviewDisplay ()" );
		}
	}

	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height ) {
		Trace.Debug("++ CrmScannerView.surfaceChanged()");
		if( mCamera != null ) {
			Camera.Parameters mParams = mCamera.getParameters();
			// Applies the size chosen by setPreviewSize and ignores the surface's own width and
			// height.
			mParams.setPreviewSize( mPreviewSize.x, mPreviewSize.y );
			mCamera.setParameters( mParams );
			mCamera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed( SurfaceHolder holder ) {
		Trace.Debug("++ CrmScannerView.surfaceDestroyed()");
		// Stops only the preview; the camera stays open until release.
		if( mCamera != null )	{
			mCamera.stopPreview();
		}
	}

	/**
	 * Picks a supported preview size within the pixel range whose shape, put in landscape order,
	 * best matches the screen, and stores the scale ratios that onPreviewFrame needs.
	 */
	private void setPreviewSize()
	{
		Trace.Debug("++ CrmScannerView.setPreviewSize(" + mCamera + ")" );
		if( mCamera == null ) return;

		// Camera.Size업데이트
		Camera.Parameters parameters = mCamera.getParameters();
		List<Camera.Size> rawPreviewSizes = parameters.getSupportedPreviewSizes();
		List<Camera.Size> supportPreviewSizes = new ArrayList<Camera.Size>( rawPreviewSizes );
		// Sorts by pixel count, largest first; because the update below uses a strict less-than,
		// the larger of two sizes with equal aspect difference wins.
		Collections.sort( supportPreviewSizes, new Comparator<Camera.Size>() {
			@Override
			public int compare( Camera.Size lhs, Camera.Size rhs ) {
				int aPixels = lhs.width * lhs.height;
				int bPixels = rhs.width * rhs.height;
				if( bPixels < aPixels ) {
					return -1;
				}
				if( bPixels > aPixels ) {
					return 1;
				}
				return 0;
			}
		});

		// Preview 필드에서 카메라의 aspect ratio가 화면의 aspect ratio의 일치하는 카메라 값 따기
		Display display = ( (WindowManager)m_objPage.getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay();
		int	screenWidth = display.getWidth();
		int screenHeight= display.getHeight();
		float screenAspectRatio = (float)screenWidth / screenHeight;

		Point	bestSize = null;
		float	diff = Float.POSITIVE_INFINITY;
		for( Camera.Size supportPreviewSize : supportPreviewSizes )	{
			int realWidth = supportPreviewSize.width;
			int realHeight = supportPreviewSize.height;
			int pixels = realWidth * realHeight;
			if( pixels < MIN_PREVIEW_PIXELS || pixels > MAX_PREVIEW_PIXELS ) {
				continue;
			}
			// Swaps portrait sizes into landscape order before comparing them with the screen.
			boolean	isScalePort = realWidth < realHeight;
			int supportScalePortWidth = isScalePort == true ? realHeight : realWidth;
			int supportScalePortHeight= isScalePort == true ? realWidth  : realHeight;
			// An exact match returns at once with both ratios set to 1.0, for example a 1280x720
			// size on a 1280x720 screen.
			if( supportScalePortWidth == screenWidth && supportScalePortHeight == screenHeight ) {
				mPreviewSize 		= new Point( realWidth, realHeight );
				mPreviewWidthRatio 	= mPreviewHeightRatio = 1.0f;
				return;
			}
			float	currentAspectRatio = (float)supportScalePortWidth / supportScalePortHeight;
			float	new_diff = Math.abs( currentAspectRatio - screenAspectRatio );
			// For example, on a 1920x1080 screen (ratio 1.778), 960x540 (1.778, difference 0)
			// beats 800x600 (1.333).
			if( new_diff < diff ) {
				bestSize = new Point( realWidth, realHeight );
				diff = new_diff;
			}
		}

		// When no supported size falls inside the pixel range, the camera's current preview size
		// is used.
		if( bestSize == null ) {
			Camera.Size defaultSize = parameters.getPreviewSize();
			bestSize = new Point( defaultSize.width, defaultSize.height );
		}

		mPreviewSize 		= bestSize;
		// With 960x540 on a 1920x1080 screen, both ratios are 0.5, so a finder at left 600 and 720
		// wide maps to preview left 300 and width 360.
		mPreviewWidthRatio 	= (float)mPreviewSize.x / (float)screenWidth;
		mPreviewHeightRatio = (float)mPreviewSize.y / (float)screenHeight;
	}

	@Override
	public void onPreviewFrame( byte[] scanData, Camera camera ) {
		Trace.Debug("++ CrmScannerView.onPreviewFrame(" + scanData + ")");

		if ( null == m_vwFinderView ) {
			return;
		}

		// 파인더 영역을 프리뷰 좌표로 변환
		int	finderLeft = (int)( m_vwFinderView.getLeft() * mPreviewWidthRatio );
		int	finderTop = (int)( m_vwFinderView.getTop() * mPreviewHeightRatio );
		int	finderWidth = (int)( m_vwFinderView.getWidth()*mPreviewWidthRatio);
		int	finderHeight = (int)( m_vwFinderView.getHeight()*mPreviewHeightRatio);

		// Only the luminance bytes inside the finder rectangle are read; the final false means the
		// crop is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource( scanData, mPreviewSize.x, mPreviewSize.y, finderLeft, finderTop, finderWidth, finderHeight, false  );

		Trace.Debug("previewSize.x:"+mPreviewSize.x+", mPreviewSize.y : " + mPreviewSize.y +
				", left:" + finderLeft + ", top:" + finderTop + ", width:" + finderWidth + ", height:" + finderHeight );

		if( source != null ) {
			BinaryBitmap  binaryBitmap   = new BinaryBitmap( new HybridBinarizer( source ) );
			QRCodeReader qrcodeReader   = new QRCodeReader();
			try {
				Result resultData = qrcodeReader.decode( binaryBitmap );
				if( resultData != null ) {
					// Set while the page handles the result, then cleared again in finally.
					m_bIsFocused = true;
					((CrmScannerPage)m_objPage).onScanningSuccess( resultData.getText() );
				}
			}
			catch ( ReaderException e ) {
				// A frame with no QR code just returns; the finally block still schedules the next
				// autofocus.
				return;
			} finally	{
				m_bIsFocused = false; 	/** 카메라 오토포커스 재시작 플래그 **/
				autoFocusRetry();				/** 카메라 오토포커스 재시작 **/
			}
		}
	}

	@Override
	public void onAutoFocus( boolean success, Camera camera ) {
		Trace.Debug("++ CrmScannerView.onAutoFocus(" + success + ")");

		if( mCamera != null ) {
			mCamera.setOneShotPreviewCallback( this );
		}
	}

	/**
	 * Reuses m_handler, creating one if init did not.
	 */
	private void autoFocusRetry() {
		Trace.Debug("++ CrmScannerView.autoFocusRetry()");

		// 2초 후에 자동 포커싱 재시작
		if( m_handler == null ) {
			m_handler = new Handler();
		}
		m_handler.postDelayed( new Runnable()
		{
			@Override
			public void run()
			{
				startAutoFocus();
			}
		}, AUTO_FOCUS_INTERVAL_MS );
	}

	private void startAutoFocus()
	{
		Trace.Debug("++ CrmScannerView.startAutoFocus()");
		// Does nothing while a result is being handled or after the camera has been released,
		// which ends the loop.
		if ( !m_bIsFocused && mCamera != null	)
			mCamera.autoFocus( this );
	}

	/**
	 * Cancels any focus in progress before freeing the camera; clearing mCamera makes the delayed
	 * autofocus runnables and the surface callbacks skip their work.
	 */
	public void release( ) {
		m_bIsFocused = false;
		if( mCamera != null ) {
			mCamera.cancelAutoFocus();
			mCamera.release();
			mCamera	= null;
		}

		stopMarquee();

	}

	/**
	 * Dropping m_vwMain also makes the button-wiring timer cancel itself on its next run.
	 */
	public void	releaseResource() {
		if( m_vwMain != null )
		{
			m_vwMain = null;
		}
	}

	@Override
	public void	onClick( View v ) {
		// Only the input-switch button is handled; it calls onClickPhoneNumBtn on the page.
		final int	id	= v.getId();
		switch( id ) {
			case R.id.IB_PHONE_CHANGE_INPUT:
				if ( m_objPage != null ) {
					Trace.Debug( "CrmScannerView.onClick( R.id.IB_PHONE_CHANGE_INPUT )" );
					( (CrmScannerPage)m_objPage ).onClickPhoneNumBtn();
				}
				break;
		}
	}
}
