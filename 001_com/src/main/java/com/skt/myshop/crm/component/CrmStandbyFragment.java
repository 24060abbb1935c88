/*
 * Runs a standby slideshow that cycles the stored images and videos in a ViewFlipper, with a
 * configurable text overlay and shortcuts to the customer registration and admin password pages.
 * The media list is loaded into m_fileList under mLock at activity creation, on start, and
 * whenever a local broadcast reports a finished movie download. A Handler repeatedly posts
 * m_runnable, whose moveNext removes the previous child, builds a view for m_position using the
 * slide, fade or flip builders or a video view, then advances with wrap-around. onResume reads
 * settings and calls play(); onPause calls stop(), which cancels pending callbacks and pauses any
 * video.
 */
package com.skt.myshop.crm.component;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.CrmStorageHelper;
import com.skt.myshop.crm.data.CrmData;
import com.skt.myshop.crm.data.PreviewInfo;
import com.skt.myshop.crm.page.CrmRegistrationPage;
import com.skt.myshop.crm.page.CrmSettingAdminPasswordPage;

import java.util.ArrayList;

public class CrmStandbyFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener{

    /**
     * Static, so it is shared by every instance; when true, play() does not resume an existing
     * video and, with more than one file, restarts the sequence from position 0 after clearing the
     * flipper. initialDataSetting resets it to false.
     */
    public static boolean m_isPreviewSave = false;

	/**
	 * Set and cleared by onTouch; only m_touchRunnable reads it.
	 */
	private boolean m_isTouch = false;
	/**
	 * True when the next slide should appear without a transition animation and play() should post
	 * m_runnable immediately instead of after a full interval.
	 */
	private boolean m_isFirst = false;
	/**
	 * Index in m_fileList of the file that the next moveNext builds; it wraps to 0 after the last
	 * index.
	 */
	private int m_position = 0;
	/**
	 * Slide interval in milliseconds; loadSetting replaces the default with convertPlayTime of the
	 * stored setting.
	 */
	private int m_imagePlayTime = 10 * 1000;
	/**
	 * 1 = slide, 2 = fade, 3 = flip, as dispatched in createPage.
	 */
	private int m_effectType = 1;
	/**
	 * Effect in force when the current flipper children were built, so removeChildPage(int) tears
	 * them down with the matching logic after the setting changes.
	 */
	private int m_prevEffectType = 1;

	private TextView m_word					= null;
	private ImageView m_flipImageView		= null;
	private ViewFlipper m_flipper			= null;
	private CrmVideoView m_videoView 		= null;

	/**
	 * Every read and reload of this list is done under mLock; CrmStorageHelper refills this same
	 * instance.
	 */
	private final ArrayList<PreviewInfo> m_fileList = new ArrayList<PreviewInfo>();      /** 미디어 파일 리스트 */
	private Object mLock = new Object();

	/**
	 * Set to null in onDestroy; m_runnable and the video completion listener check it before
	 * posting again.
	 */
	private Handler m_handler				= null;
	private View rootView					= null;

	/**
	 * True after play() starts with at least one file, false after stop(); the download receiver
	 * only calls play() while this is false.
	 */
	public boolean m_isPlaying 				= false;
	/**
	 * Makes the completion listener post m_runnable at most once per video.
	 */
	private boolean m_isVideoComplete 		= false;

	/**
	 * Kept in fields so initialPageSetting can reapply them after rootView exists; the setters may
	 * run before the view is created.
	 */
	private String m_storeCrmTyp = "";
	private boolean m_enableRegiBtn = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept because setEnableRegiBtn and initialPageSetting look up child views through it.
		rootView = inflater.inflate(R.layout.comp_crm_standby, container, false);
		return  rootView;
	}	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	    // Data is loaded first so the empty-list check below sees the current file list.
	    initialDataSetting();
	    initialPageSetting();

		// 기본화면 설정
		int fileCount = 0;
		synchronized (mLock) {
			fileCount = m_fileList.size();
		}
		// With no media, the default standby drawable is the only visual, and play() does nothing.
		if(fileCount <= 0){
			getView().setBackgroundResource(R.drawable.crm_standby_default);
		}

		// The first slide after creation is shown without animation and without waiting an
		// interval.
		m_isFirst = true;
	}

	@Override
	public void onStart() {
		super.onStart();

		Trace.Debug("[onStart]registerMediaFileChangedReceiver");
		synchronized (mLock) {
			// Reloaded on every start because files may have changed while the fragment was
			// stopped.
			CrmStorageHelper.loadStandbyMediaFileList(getActivity(), m_fileList);
		}
		registerMediaFileChangedReceiver();
	}

	@Override
	public void onStop() {
		Trace.Debug("[onStop]registerMediaFileChangedReceiver");
		// Paired with the registration in onStart, so broadcasts are only handled between start
		// and stop.
		unregisterMediaFileChangedReceiver();
		super.onStop();
	}

	public void setStoreCrmTp(String strStoreCrmTp) {
		// Only stored; initialPageSetting passes it back through this setter.
		m_storeCrmTyp = strStoreCrmTp;
	}

	/**
	 * Safe to call before onCreateView: the value is stored and initialPageSetting applies it once
	 * rootView is set. INVISIBLE keeps the button's layout space.
	 */
	public void setEnableRegiBtn(boolean enable){
		m_enableRegiBtn = enable;
		if (rootView != null) {
			View regiCstBtn = rootView.findViewById(R.id.BT_REGI_CUSTOMER);
			if (regiCstBtn != null) {
				if (m_enableRegiBtn) {
					regiCstBtn.setVisibility(View.VISIBLE);
					regiCstBtn.setOnClickListener(this);
				} else {
					regiCstBtn.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void loadSetting(){
		// Run from onResume, so changed settings take effect the next time the fragment resumes;
		// both values are normalised by the convert helpers.
		int crmImgPlayTime = DStorePosCfg.getInstance(getActivity()).getCrmImgPlayTime();
		m_imagePlayTime = convertPlayTime(crmImgPlayTime);

		int crmImgTransitionEffect = DStorePosCfg.getInstance(getActivity()).getCrmImgTransitionEffect();
		m_effectType = convertPlayEffect(crmImgTransitionEffect);
	}

	private void updateText(){
		String strCrmDftDspTxt = DStorePosCfg.getInstance(getActivity()).getCrmDftDspTxt();
		String strCrmDftDspTxtColor = DStorePosCfg.getInstance(getActivity()).getCrmDftDspTxtColor();
		int crmDftDspTxtSize = DStorePosCfg.getInstance(getActivity()).getCrmDftDspTxtSize();
		int crmDftDspTxtPosition = DStorePosCfg.getInstance(getActivity()).getCrmDftDspTxtPosition();

		// The configured values are read even when the text view is missing; only applying them is
		// skipped.
		if (m_word != null) {
			m_word.setText(strCrmDftDspTxt);
			setTextSize(crmDftDspTxtSize);
			setTextColor(strCrmDftDspTxtColor);
			setTextPosition(crmDftDspTxtPosition);
		}
	}

	protected void initialPageSetting(){
		m_word = (TextView)rootView.findViewById(R.id.crm_setting_preview_text);

		TextView tvBasicText = (TextView) rootView.findViewById(R.id.crm_standby_basic_text);
		if (tvBasicText != null) {

			// The resource string is used as a format with the store name as its single argument.
			String strBasicText = getResources().getText(R.string.str_crm_standby_basic_text).toString();
			String storeNm = DStore.getInstance(getActivity()).getStoreNm();
			strBasicText = String.format(strBasicText, storeNm);

			tvBasicText.setText(strBasicText);
		}

		m_flipper = (ViewFlipper)rootView.findViewById(R.id.crm_setting_preview_flipper);
		// Created on the thread running onActivityCreated, the main thread, so the runnables and
		// view changes run there.
		m_handler = new Handler();

		View crmShopLogo = rootView.findViewById(R.id.crm_shop_logo);
		if (crmShopLogo != null) {
			crmShopLogo.setOnLongClickListener(this);
		}

		// Reapplies values that setters may have stored before rootView existed.
		setStoreCrmTp(m_storeCrmTyp);
		setEnableRegiBtn(m_enableRegiBtn);
	}

	//Data 를 셋팅시켜야 한다.
	protected void initialDataSetting(){		
		  synchronized (mLock) {
			CrmStorageHelper.loadStandbyMediaFileList(getActivity(), m_fileList);
		  }

		  // The raw setting is stored here without convertPlayEffect; loadSetting in onResume
		  // normalises it before playback starts.
		  m_effectType = DStorePosCfg.getInstance(getActivity()).getCrmImgTransitionEffect();
		  // Equal at start so the first teardown uses the same effect that built the views.
		  m_prevEffectType = m_effectType;

		  m_isPreviewSave = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	//Play 하기 위한 로직을 넣어준다.
	public void play(){
		// Later steps need a live activity, so nothing runs while detached or being removed.
		if (getActivity() == null || isRemoving()) {
			return;
		}
		int fileCount = 0;
		synchronized (mLock) {
			fileCount = m_fileList.size();
		}

		if(fileCount > 0){
			m_isPlaying = true;

			// A paused video (for example after stop()) is resumed in place instead of rebuilding
			// the page.
			if(m_videoView != null && m_videoView.isPlaying() == false && !m_isPreviewSave){
				m_videoView.start();
			}else if(fileCount == 1){
				//한개만 있을 경우
				m_isFirst = false;
				m_position = 0;
				removeChildPage(m_prevEffectType);
				createPage(0);
			}else{
				// Restarts from the first file and clears every child built with the previous
				// effect type.
				if(m_isPreviewSave){
					m_isPreviewSave = false;
					m_isFirst = true;
					m_position = 0;
					removeChildPage(m_prevEffectType);
				}

				// First run shows a slide at once; otherwise, such as resuming after pause, the
				// current slide stays a full interval before advancing.
				if (m_isFirst) {
					m_handler.post(m_runnable);
				} else {
					m_handler.postDelayed(m_runnable, m_imagePlayTime);
				}
			}
		}
	}

	//pause 하기 위한 로직을 넣는다.
	public void stop(){
		if (getActivity() == null || isRemoving()) {
			return;
		}
		synchronized (mLock) {
			// With an empty list it returns before touching the handler, so m_isPlaying keeps its
			// value.
			if(m_fileList.isEmpty()){
				return;
			}
		}
		if(m_handler != null){
			// Both the slide timer and the touch timer are cancelled; the handler is null after
			// onDestroy.
			m_handler.removeCallbacks(m_runnable);
			m_handler.removeCallbacks(m_touchRunnable);
		}

		if(m_videoView != null && m_videoView.isPlaying() == true) {
			m_videoView.pause();
		}

		m_isPlaying = false;
	}

	@Override
	public void onResume() {
		Trace.Debug("[[>> onResume()");
		super.onResume();
		loadSetting();
		updateText();
		play();
		// Recorded after play() so the next teardown matches the views just built.
		m_prevEffectType = m_effectType;
	}

	@Override
	public void onPause() {
		Trace.Debug("[[>> onPause()");
	    super.onPause();
		stop();	    
	}

	@Override
	public void onDestroy()
	{
		// Clearing the handler stops m_runnable and the completion listener from scheduling
		// further work.
		m_handler = null;
		m_word = null;
		m_flipImageView = null;
		m_flipper = null;
		m_videoView = null;

		synchronized (mLock) {
			m_fileList.clear();
		}

		super.onDestroy();
	}

	private void registerMediaFileChangedReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// Matches the action broadcast through LocalBroadcastManager when a movie download
		// completes.
		intentFilter.addAction("com.skt.myshop.crm.ACTION_MOVIE_DOWNLOAD_COMPLETED");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMovieDownloadCompletedReceiver,
				intentFilter);
	}

	private void unregisterMediaFileChangedReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMovieDownloadCompletedReceiver);
	}

	private BroadcastReceiver mMovieDownloadCompletedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Trace.Debug("[onReceive]MovieDownloadCompletedReceiver!");

			synchronized (mLock) {
				// The list is refilled in place; a running slideshow sees the new size at its next
				// moveNext because the size is read each time.
				CrmStorageHelper.loadStandbyMediaFileList(getActivity(), m_fileList);
			}

			// Starts playback only if idle, for example when the list was empty before this
			// download.
			if (m_isPlaying == false) {
				play();
			} else {
				Trace.Debug("[onReceive]-- not play!");
			}
		}
	};

	/**
	 * Maps a setting in seconds to milliseconds: 5, 30 and 60 keep their value, and anything else
	 * gives 10000. For example convertPlayTime(30) returns 30000 and convertPlayTime(15) returns
	 * 10000.
	 */
	private int convertPlayTime(int playTime){
		int playTimeMillis = 10 * 1000;
		if (playTime == 5) {
			playTimeMillis = 5 * 1000;
		} else if (playTime == 30) {
			playTimeMillis = 30 * 1000;
		} else if (playTime == 60) {
			playTimeMillis = 60 * 1000;
		}

		return playTimeMillis;
	}

	/**
	 * Keeps 2 (fade) and 3 (flip); any other value, for example 0, becomes 1 (slide).
	 */
	private int convertPlayEffect(int effectType){
		int type = 1;
		if (effectType == 2) {
			type = 2;
		} else if (effectType == 3) {
			type = 3;
		}

		return type;
	}

	/**
	 * Size 1 uses the 28dp dimension, 3 uses 60dp, and any other value 40dp; getDimension returns
	 * pixels, which is why the unit is COMPLEX_UNIT_PX.
	 */
	private void setTextSize(int size) {
		if (m_word != null) {
			int counter = (int) getResources().getDimension(R.dimen.x_40dp);
			if (size == 1) {
				counter = (int) getResources().getDimension(R.dimen.x_28dp);
			} else if (size == 3) {
				counter = (int) getResources().getDimension(R.dimen.x_60dp);
			}

			m_word.setTextSize(TypedValue.COMPLEX_UNIT_PX, counter);
		}
	}

	/**
	 * The stored code has no leading '#': "FF0000" becomes "#FF0000". An empty or null code gives
	 * opaque white, and a code Color.parseColor rejects throws IllegalArgumentException.
	 */
	private void setTextColor(String colorCode) {
		if (m_word != null) {
			int color = Color.parseColor("#FFFFFFFF");
			if (!TextUtils.isEmpty(colorCode)) {
				colorCode = "#" + colorCode;
				color = Color.parseColor(colorCode);
			}

			m_word.setTextColor(color);
		}
	}

	/**
	 * Positions 1 to 9 form a 3x3 grid read row by row: 1 is top-left, 5 is centre, 9 is
	 * bottom-right. Other values leave the gravity unchanged.
	 */
	private void setTextPosition(int position) {
		if (m_word != null) {
			switch (position) {
				case 1: {
					m_word.setGravity(Gravity.TOP | Gravity.LEFT);
				}
				break;
				case 2: {
					m_word.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				}
				break;
				case 3: {
					m_word.setGravity(Gravity.TOP | Gravity.RIGHT);
				}
				break;
				case 4: {
					m_word.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}
				break;
				case 5: {
					m_word.setGravity(Gravity.CENTER);
				}
				break;
				case 6: {
					m_word.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				}
				break;
				case 7: {
					m_word.setGravity(Gravity.BOTTOM | Gravity.LEFT);
				}
				break;
				case 8: {
					m_word.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				}
				break;
				case 9: {
					m_word.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
				}
				break;
			}
		}
	}

	//이전 페이지 데이터를 가져온다.
	private PreviewInfo getPreviousData(){
		// Returns the entry before m_position, wrapping to the last entry when m_position is 0, or
		// null with fewer than two files. Because moveNext builds a page before advancing, this is
		// the slide currently on screen. Example with 3 files: m_position 2 gives index 1, and
		// m_position 0 gives index 2.
		PreviewInfo prevData = null;
		synchronized (mLock) {
			int count = m_fileList.size();
			if(count > 1){
				if(m_position != 0){
					prevData = m_fileList.get(m_position - 1);
				}else if(m_position == count - 1){
					prevData = m_fileList.get(0);			//맨 마지막 장
				}else if(m_position == 0){
					prevData = m_fileList.get(count - 1);   //맨 처음 장
				}
			}
			return  prevData;
		}
	}

	//페이지 생성
	private void createPage(int position){
		// Images go to the builder for the current effect; a video replaces the timer with its own
		// completion callback.
		PreviewInfo prepaView = null;
		synchronized (mLock) {
			prepaView = m_fileList.get(position);
		}
		if (prepaView != null) {
			if (prepaView.isImageFile()) {
				if (m_effectType == 1) {
					createSlideImageView(prepaView);
				} else if (m_effectType == 2) {
					createFadeImageView(prepaView);
				} else if (m_effectType == 3) {
					createFlipImageView(prepaView);
				}
			} else if (prepaView.isVideoFile()) {
				// Cleared so this video's completion is handled once.
				m_isVideoComplete = false;
				m_isFirst = false;
				String videoPath = prepaView.getFilePath();

				if (m_handler != null) {
					// The slide timer is cancelled so nothing advances during the video;
					// completion posts m_runnable again.
					m_handler.removeCallbacks(m_runnable);
				}

				m_flipper.setInAnimation(null);
				m_flipper.setOutAnimation(null);

				// In flip mode the reused image view stays a flipper child, so it is recycled and
				// removed here before the video is added.
				if (m_effectType == 3) {
					recycleFlipImageView();
					m_flipper.removeView(m_flipImageView);
					m_flipImageView = null;
				}

				m_videoView = new CrmVideoView(getActivity());
				m_videoView.setVideoPath(videoPath);
				m_videoView.start();
				m_videoView.setMediaController(null);
				m_videoView.requestFocus();
				m_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Skipped after onDestroy (handler null) or when this completion was
						// already handled.
						if (m_handler != null && m_isVideoComplete == false) {
							// Nulling the field lets m_runnable reschedule its timer after the
							// next moveNext unless that builds another video.
							m_videoView = null;
							m_isVideoComplete = true;    //동영상 재생이 완료되었습니다~~
							m_handler.post(m_runnable);
						}
					}
				});

				m_flipper.addView(m_videoView);
			}
		}
	}

	//페이지 제거
	private void removeChildPage(){
		// Inspects only the first child and uses the current effect type. Before a slide is built,
		// the flipper holds the visible slide, and possibly the older one kept for its
		// out-animation.
		if (m_flipper != null) {
			View disView = m_flipper.getChildAt(0);
			int viewCount = m_flipper.getChildCount();
			if (disView instanceof ImageView) {
				if (m_effectType == 1) {
					// The oldest slide is removed only when two exist, so the visible one remains
					// for the next out-animation.
					if (viewCount >= 2) {
						removeSlideImageView(disView);
					}
				} else if (m_effectType == 3) {
					// The flip view is reused, so only its bitmap is recycled and the view stays.
					recycleFlipImageView();
				}
			} else if (disView instanceof FrameLayout) {
				if (m_effectType == 2) {
					removeFadeImageView(disView);
				}
			} else if (disView instanceof VideoView) {
				VideoView videoView = (VideoView) disView;
				// Playback is stopped and the listener cleared before removal so a removed video
				// cannot post m_runnable.
				if (videoView != null) {
					videoView.pause();
					videoView.stopPlayback();
					videoView.setOnCompletionListener(null);

					m_flipper.removeView(disView);
				}
			}
		}
	}

	//페이지 제거
	private void removeChildPage(int prevEffectType){
		// Runs childCount times, each time examining index 0, and decides by the given
		// prevEffectType rather than the current setting. A child that no branch matches stays at
		// index 0 for the remaining iterations.
		if (m_flipper != null) {
			int viewCount = m_flipper.getChildCount();
			for (int i = 0; viewCount > i; i++) {
				View disView = m_flipper.getChildAt(0);
				if (disView instanceof ImageView) {
					if (prevEffectType == 1) {
						m_flipper.setInAnimation(null);
						m_flipper.setOutAnimation(null);
						removeSlideImageView(disView);
					} else if (prevEffectType == 3) {
						recycleFlipImageView();
						m_flipper.removeView(m_flipImageView);
						m_flipImageView = null;
					}
				} else if (disView instanceof FrameLayout) {
					if (prevEffectType == 2) {
						removeFadeImageView(disView);
					}
				} else if (disView instanceof VideoView) {
					VideoView videoView = (VideoView) disView;
					if (videoView != null) {
						videoView.pause();
						videoView.stopPlayback();
						videoView.setOnCompletionListener(null);

						m_flipper.removeView(disView);
					}
				}
			}
		}
	}

	//다음 페이지로 이동
	private void moveNext(){
		Trace.Debug("[[>> moveNext()::");
		if(m_flipper != null) {
			int fileSize = 0;
			synchronized (mLock) {
				fileSize = m_fileList.size();
			}
			if (fileSize > 0) {		
				// Cleared before building so m_runnable reschedules unless createPage makes a new
				// video.
				m_videoView = null;
				removeChildPage();
				createPage(m_position);

				// Advances with wrap-around: with 3 files and m_position 2, index 2 is built and
				// m_position becomes 0.
				if(fileSize - 1 <= m_position) {
					m_position = 0;
				}
				else
				{
					m_position += 1;
				}

				// Shows the child just added, using whatever in/out animations the builder set on
				// the flipper.
				m_flipper.showNext();		
				m_isFirst = false;
			}	    
		}
	}

	//이미지 생성(Slide)
	private void createSlideImageView(PreviewInfo previewInfo){
		if (m_flipper != null) {
			// Animation is used only when a previous non-video slide exists and this is not the
			// first slide; otherwise the switch is instant.
			PreviewInfo prepaView = getPreviousData();
			String imagePath = previewInfo.getFilePath();

			//이미지뷰를 생설한다.
			ImageView imageView = new ImageView(getActivity());
			FrameLayout.LayoutParams imageParames = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			imageParames.gravity = Gravity.CENTER;
			imageView.setLayoutParams(imageParames);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			//이미지 리사이징
			Bitmap resizeBitmap = resizeBitmap(imagePath);
			imageView.setImageBitmap(resizeBitmap);

			//이미지가 변경된다.
			if (prepaView != null && !prepaView.isVideoFile() && !m_isFirst) {
				Animation animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_crm_left_in_slide);
				Animation animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_crm_left_out_slide);
				m_flipper.setInAnimation(animationIn);
				m_flipper.setOutAnimation(animationOut);
			} else {
				m_flipper.setInAnimation(null);
				m_flipper.setOutAnimation(null);
			}

			m_flipper.addView(imageView);
		}
	}

	//이미지 제거(Slide)
	private void removeSlideImageView(View disView){
		if (m_flipper != null) {
			// The bitmap is recycled before removal to free its memory at once; the view is not
			// used again.
			ImageView imageView = (ImageView) disView;
			if (imageView != null) {
				BitmapDrawable disDrawable = (BitmapDrawable) imageView.getDrawable();
				if (disDrawable != null) {
					if (disDrawable.getBitmap() != null) {
						disDrawable.getBitmap().recycle();
					}
				}

				m_flipper.removeView(disView);
			}
		}
	}

	//이미지 생성 (Fade)
	private void createFadeImageView(PreviewInfo previewInfo){
		if (m_flipper != null) {
			PreviewInfo prepaView = getPreviousData();
			String imagePath = previewInfo.getFilePath();

			//이미지뷰를 생설한다.
			FrameLayout frameLayout = new FrameLayout(getActivity());
			FrameLayout.LayoutParams layoutParames = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			FrameLayout.LayoutParams imageParames = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			imageParames.gravity = Gravity.CENTER;
			frameLayout.setLayoutParams(layoutParames);

			//이미지가 변경된다.
			if (prepaView != null && !prepaView.isVideoFile() && !m_isFirst) {
				if (prepaView != null) {
					String prevImagePath = prepaView.getFilePath();

					ImageView prevImageView = new ImageView(getActivity());
					prevImageView.setLayoutParams(imageParames);
					prevImageView.setAdjustViewBounds(true);
					prevImageView.setScaleType(ImageView.ScaleType.FIT_XY);

					ImageView curImageView = new ImageView(getActivity());
					curImageView.setLayoutParams(imageParames);
					curImageView.setAdjustViewBounds(true);
					curImageView.setScaleType(ImageView.ScaleType.FIT_XY);

					frameLayout.addView(curImageView);
					frameLayout.addView(prevImageView);

					//이미지 리사이징
					final Bitmap curBitmap = resizeBitmap(imagePath);
					final Bitmap prevBitmap = resizeBitmap(prevImagePath);

					m_flipper.addView(frameLayout);

					Animation animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_crm_fade_out);
					// fillAfter keeps the end state of each animation, leaving the previous image
					// invisible and the current one visible.
					animationOut.setFillAfter(true);
					prevImageView.setImageBitmap(prevBitmap);
					prevImageView.startAnimation(animationOut);

					Animation animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_crm_fade_in);
					animationIn.setFillAfter(true);
					curImageView.setImageBitmap(curBitmap);
					curImageView.startAnimation(animationIn);
				}
			} else {
				//이미지 리사이징
				ImageView imageView = new ImageView(getActivity());
				imageView.setLayoutParams(imageParames);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				frameLayout.addView(imageView);

				Bitmap resizeBitmap = resizeBitmap(imagePath);
				imageView.setImageBitmap(resizeBitmap);

				m_flipper.addView(frameLayout);
			}
		}
	}

	//이미지 제거(Fade)
	private void removeFadeImageView(View disView){
		if (m_flipper != null) {
			// Expects a FrameLayout whose children are all ImageViews; each animation is cleared
			// and each bitmap recycled before the frame is removed.
			FrameLayout frameLayout = (FrameLayout) disView;
			if (frameLayout != null) {
				int childCount = frameLayout.getChildCount();
				for (int i = 0; childCount > i; i++) {
					ImageView imageView = (ImageView) frameLayout.getChildAt(i);
					if (imageView != null) {
						imageView.clearAnimation();

						BitmapDrawable disDrawable = (BitmapDrawable) imageView.getDrawable();
						if (disDrawable != null) {
							if (disDrawable.getBitmap() != null) {
								disDrawable.getBitmap().recycle();
							}
						}
					}
				}

				m_flipper.removeView(disView);
			}
		}
	}

	//이미지 생성 (Flip)
	private void createFlipImageView(PreviewInfo previewInfo){
		if (m_flipper != null) {
			// Reuses one image view across slides; it is created and added to the flipper only the
			// first time or after being removed.
			PreviewInfo prepaView = getPreviousData();
			String imagePath = previewInfo.getFilePath();

			//이미지뷰를 생설한다.
			if (m_flipImageView == null) {
				m_flipImageView = new ImageView(getActivity());
				ViewGroup.LayoutParams imageParames = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				((FrameLayout.LayoutParams) imageParames).gravity = Gravity.CENTER;

				m_flipImageView.setLayoutParams(imageParames);
				m_flipImageView.setAdjustViewBounds(true);
				m_flipImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				m_flipper.addView(m_flipImageView);
			}

			//이미지가 변경된다.
			if (prepaView != null && !prepaView.isVideoFile() && !m_isFirst) {
				if (prepaView != null) {
					String prevImagePath = prepaView.getFilePath();
					final Bitmap curBitmap = resizeBitmap(imagePath);
					final Bitmap prevBitmap = resizeBitmap(prevImagePath);

					//Flip
					Animation flipBack = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_crm_flip_back);
					// The previous image flips away first; the current image is only set once that
					// animation ends.
					m_flipImageView.setImageBitmap(prevBitmap);
					m_flipImageView.startAnimation(flipBack);

					final Animation flipFront = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_crm_flip_front);
					flipBack.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Recycles the previous bitmap still on the view before swapping in
							// the current one.
							recycleFlipImageView();
							m_flipImageView.setImageBitmap(curBitmap);
							m_flipImageView.clearAnimation();
							m_flipImageView.startAnimation(flipFront);
						}
					});
				}
			} else {
				//이미지 리사이징
				Bitmap resizeBitmap = resizeBitmap(imagePath);
				m_flipImageView.setImageBitmap(resizeBitmap);
			}
		}
	}

	//이미지 제거(Flip)
	private void recycleFlipImageView(){
		// Recycles the shown bitmap but leaves it set on the view, so a new bitmap must be set
		// before the view draws again.
		if (m_flipImageView != null) {
			BitmapDrawable disDrawable = (BitmapDrawable) m_flipImageView.getDrawable();
			if (disDrawable != null) {
				if (disDrawable.getBitmap() != null) {
					disDrawable.getBitmap().recycle();
				}
			}
		}
	}

	//이미지 리사이징
	private Bitmap resizeBitmap(String path){
		// First decodes only the bounds, then decodes the pixels at full size or at half size when
		// either side is over 640. Example: 800x600 gives 1600 > 1280, so it decodes at 400x300;
		// 640x480 is decoded at full size. An empty path returns null.
		Bitmap resizeBitmap = null;
		if(!TextUtils.isEmpty(path)){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			int width = options.outWidth;
			int height = options.outHeight;

			// 원본 이미지의 가로나 세로가 640을 넘으면 표시를 위해서 절반으로 줄인다.
			if (width * 2 <= 1280 && height * 2 <= 1280) {
				options.inJustDecodeBounds = false;
				resizeBitmap = BitmapFactory.decodeFile(path, options);
			}
			else
			{
				options.inJustDecodeBounds = false;
				options.inSampleSize = 2;
				resizeBitmap = BitmapFactory.decodeFile(path, options);
			}

		}
		return resizeBitmap;
	}

	private Runnable m_runnable = new Runnable() {
		// Reschedules itself only while no video is showing; during a video the completion
		// listener posts it instead.
		public void run() {
			moveNext();
			if(m_handler != null && m_videoView == null){
				m_handler.postDelayed(this, m_imagePlayTime);
			}
		}
	};

	private Runnable m_touchRunnable = new Runnable() {
		public void run() {
			if(m_isTouch == true){
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.BT_REGI_CUSTOMER:
				Bundle bundle = new Bundle();
				bundle.putString(CrmData.BUNDLE_KEY_REGI_CUSTOMER, "Y");
				((AbstractPage)getActivity()).pushPage(CrmRegistrationPage.class, bundle);
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(m_handler != null){
				m_isTouch = true;
				m_handler.postDelayed(m_touchRunnable, 3000);   //3초
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if(m_handler != null){
				m_isTouch = false;
				m_handler.removeCallbacks(m_touchRunnable);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float pointY = event.getY();
			if(m_handler != null){
				if(pointY > 60){
					m_isTouch = false;
					m_handler.removeCallbacks(m_touchRunnable);
				}
			}
		default:
			break;	
		}

		return true;
	}

	@Override
	public boolean onLongClick(View v) {
		boolean result = false;
		switch (v.getId()) {
			case R.id.crm_shop_logo:{
				AbstractPage crmActivity = (AbstractPage) getActivity();
				crmActivity.pushPage(CrmSettingAdminPasswordPage.class);
				result = true;
			}
			break;
		}
		return result;
	}
}
