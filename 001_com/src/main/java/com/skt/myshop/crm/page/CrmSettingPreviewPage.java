/*
 * Shows a full-screen preview of the CRM standby screen, built from Intent extras: a list of
 * images and videos shown one page at a time in a ViewFlipper, plus an overlay text whose size,
 * color and position come from stored setting codes. initialPageSetting reads the extras and binds
 * the views, and onCreate builds the first page. Each next or previous click tears down the
 * outgoing flipper child with removeChildPage, adds the new one with createPage and then calls
 * showNext. Images use a slide, fade or flip transition chosen by m_effectType; videos play in a
 * lazily created CrmVideoView, and a background thread ticks every 500 ms while m_isPlayWait is
 * false so mPlayerHandler can refresh the seek bar on the UI thread. Apply writes either the text
 * settings or the play settings to DStorePosCfg, depending on the preview mode.
 */
package com.skt.myshop.crm.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.crm.component.CrmStandbyFragment;
import com.skt.myshop.crm.component.CrmVideoView;
import com.skt.myshop.crm.data.PreviewInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * CRM Setting Preview Page class
 *  
 * @file CrmSettingPreviewPage.java
 *
 */
public class CrmSettingPreviewPage extends CrmBasePage {
	
	/* **********************************************************************	 
	    3. Variable
	 *********************************************************************** */
	private boolean m_isPlayWait = true;
	
	/**
	 * Direction of the last page move. getPreviousData uses it to find the page that was on screen
	 * before, and the slide effect uses it to pick left or right animations.
	 */
	private boolean m_isMoveNext = false;
	
	/**
	 * When true, only the overlay text is shown and Apply saves the text settings; when false, the
	 * media navigation shows, Apply saves the play settings, and the video surface is put on top.
	 */
	private boolean m_isPreviewMode = false;
	
	/**
	 * Index into m_fileList of the page being shown; it wraps around in both directions in
	 * moveNext and movePrevious.
	 */
	private int m_position = 0;
	
	/**
	 * Image display time in milliseconds, from convertPlayTime; it is shown as whole seconds in
	 * the play-type label.
	 */
	private int m_imagePlayTime = 0;
	
	/**
	 * Transition code: 1 slide, 2 fade, 3 flip. It selects both the create path in createPage and
	 * the matching remove path.
	 */
	private int m_effectType = 1;
	
	/**
	 * Raw effect value from the Intent, written back unchanged by Apply.
	 */
	private int m_dbEffectType = 1;
	
	/**
	 * Raw play-time value in seconds from the Intent, written back unchanged by Apply.
	 */
	private int m_dbIamgePlayTime = 10;
	
	/**
	 * Text size code: 1 small, 2 default, 3 large; see setTextSize.
	 */
	private int m_dbWordSize = 2;
	
	/**
	 * Text position code from 1 to 9, read row by row over a 3x3 grid; see setTextPosition.
	 */
	private int m_dbWordPosition = 5;
	
	/**
	 * Progress in ms where the user released the seek bar. drawPlaySeekBar shows it while the
	 * player still reports an earlier position; 0 means no override.
	 */
	private int m_playPosition = 0;
	
	private String m_dbWord = "";
	
	/**
	 * Color as hex digits without a leading '#', e.g. FFFFFFFF; setTextColor adds the '#'.
	 */
	private String m_dbWordColor = "FFFFFFFF";
	
	private TextView m_playType = null;
	
	private TextView m_playCount = null;
	
	/**
	 * Despite its name, drawPlaySeekBar writes the current play position here as mm:ss.
	 */
	private TextView m_endTime = null;
	
	private TextView m_word = null;
	
	private Button m_closeBtn = null;
	
	private Button m_applyBtn = null;
	
	private Button m_prevBtn = null;
	
	private Button m_nextBtn = null;
	
	private Button m_playBtn = null;
	
	/**
	 * Single ImageView reused by the flip effect. It is created once and removed when a video page
	 * appears or when all pages are torn down.
	 */
	private ImageView m_flipImageView = null;
	
	/**
	 * Video controller container. It is visible only while a video page is shown, and onResume and
	 * onPause test that visibility to tell whether a video is on screen.
	 */
	private View m_playControll = null;
	
	private RelativeLayout m_videoRootLayout = null;
	
	private RelativeLayout m_playTypeRoot = null;
	
	private SeekBar m_playSeekBar = null;
	
	private ViewFlipper m_flipper = null;
	
	/**
	 * Created on the first video page and reused by every later video page.
	 */
	private CrmVideoView m_videoView = null;
	
	private ArrayList<PreviewInfo> m_fileList = null;
	
	/**
	 * Seek-bar monitor thread. Setting this field to null is what makes its loop end.
	 */
	private Thread m_playerThread = null;

	/* **********************************************************************	 
	    6. Method
	 *********************************************************************** */
	/**
	 * Get and check temporary data  initialization
	 * 
	 * @param void
	 * @return void
	 */
	@Override
	protected void initialize() {
	}
	
	/**
	 * Page initialization
	 * 
	 * @param void
	 * @return void
	 */
	@Override
	protected void initialPageSetting() {
		
		// Preview Layout 설정.
		setContentView(R.layout.act_crm_setting_preview);
		
		// 기본 정보 설정
		if(getIntent() != null) {
			// Every extra has a fallback. If the Intent is null, the field defaults stay in place,
			// and m_imagePlayTime stays 0.
			m_isPreviewMode = getIntent().getBooleanExtra("crm_standby_is_preview_mode", false);
			m_dbIamgePlayTime = getIntent().getIntExtra("crm_standby_image_play_time", 10);
			// Converts the stored seconds code to ms, e.g. 30 becomes 30000.
			m_imagePlayTime = convertPlayTime(m_dbIamgePlayTime);
			m_dbEffectType = getIntent().getIntExtra("crm_standby_image_play_effect", 1);
			m_effectType = convertPlayEffect(m_dbEffectType);
			m_dbWord = getIntent().getStringExtra("crm_standby_text");
			m_dbWordColor = getIntent().getStringExtra("crm_standby_text_current_color");
			m_dbWordSize = getIntent().getIntExtra("crm_standby_text_size", 2);
			m_dbWordPosition = getIntent().getIntExtra("crm_standby_text_position", 5);
			// May be null when the extra is absent; the later code checks for null before using
			// the list.
			m_fileList = getIntent().getParcelableArrayListExtra("crm_standby_media_list");
			
			// 비디오 Layer.
			m_videoRootLayout = (RelativeLayout)findViewById(R.id.crm_setting_preview_video_root);
			m_playTypeRoot = (RelativeLayout)findViewById(R.id.crm_setting_preview_play_type_root);
			
			// Text.
			m_playType = (TextView)findViewById(R.id.crm_setting_preview_play_type);
			m_playCount = (TextView)findViewById(R.id.crm_setting_preview_play_count);
			m_word = (TextView)findViewById(R.id.crm_setting_preview_text);
			
			// 닫기/적용 버튼
			m_closeBtn = (Button)findViewById(R.id.crm_setting_preview_close);
			m_closeBtn.setOnClickListener(this);
			
			m_applyBtn = (Button)findViewById(R.id.crm_setting_preview_apply);
			m_applyBtn.setOnClickListener(this);
			
			// Button.
			m_prevBtn = (Button)findViewById(R.id.crm_setting_preview_prev);
			// The selected state drives the button drawables; enabling and disabling is handled
			// separately in setVisibileBtn.
			m_prevBtn.setSelected(true);
			m_prevBtn.setOnClickListener(this);
			m_nextBtn = (Button)findViewById(R.id.crm_setting_preview_next);
			m_nextBtn.setSelected(true);
			m_nextBtn.setOnClickListener(this);
			
			// 화면 Flipper.
			m_flipper = (ViewFlipper)findViewById(R.id.crm_setting_preview_flipper);
			
			// 재생 콘트롤러
			m_playControll = findViewById(R.id.crm_setting_preview_player);
			m_playBtn = (Button)m_playControll.findViewById(R.id.crm_play_btn);
			m_playBtn.setSelected(true);
			m_playBtn.setOnClickListener(this);
			m_endTime = (TextView)m_playControll.findViewById(R.id.crm_play_controller_end_time);
			m_playSeekBar = (SeekBar)m_playControll.findViewById(R.id.crm_play_controller_seekbar);
			m_playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				// On release, playback resumes only if the play button is in its playing
				// (selected) state. The released progress is kept in m_playPosition so the bar
				// does not jump back before the player catches up.
				public void onStopTrackingTouch(SeekBar seekBar) {
					if(m_videoView != null) {
						if(m_playBtn.isSelected()) {
							m_playPosition = seekBar.getProgress();
							m_videoView.start();
							resumeMonitorThread();
						}
					}
				}
				// Pauses the video and stops the monitor ticks while the finger drags, so timer
				// updates do not move the thumb under the user.
				public void onStartTrackingTouch(SeekBar seekBar) {
					if(m_videoView != null) {
						m_playPosition = 0;
						m_videoView.pause();
						stopMonitorThread();
					}
				}
				// Seeks only on user changes, because drawPlaySeekBar's own setProgress calls also
				// land here, with fromUser false.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(m_videoView != null) {
						if(fromUser) {
							m_videoView.seekTo(progress);
						}
					}
				}
			});
			
			// 저장된 마지막 기본문구 기본값 설정.
			m_word.setText(m_dbWord);
			
			// Text 크기 설정.
			setTextSize(m_dbWordSize);
			
			// Text 색상 설정.
			setTextColor(m_dbWordColor);
			
			// Text 위치 설정.
			setTextPosition(m_dbWordPosition);
			
			// 기본 문구 설정.
			TextView tv = (TextView)findViewById(R.id.crm_setting_preview_basic_text);
			// The format string receives the store name from DStore as its single argument.
			if(tv != null) {
				String format = getResources().getText(R.string.str_crm_standby_basic_text).toString();
				String text = String.format(format, DStore.getInstance(this).getStoreNm());
				tv.setText(text);
			}
			
			// 미리보기모드에서는 문구만 표시, 그 외에는 이전/다음 버튼과 재생 정보 표시.
			if(m_isPreviewMode) {
				m_nextBtn.setVisibility(View.INVISIBLE);
				m_prevBtn.setVisibility(View.INVISIBLE);
				m_playTypeRoot.setVisibility(View.INVISIBLE);
				m_word.setVisibility(View.VISIBLE);
			} else {
				m_word.setVisibility(View.INVISIBLE);
				m_nextBtn.setVisibility(View.VISIBLE);
				m_prevBtn.setVisibility(View.VISIBLE);
				m_playTypeRoot.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Initialization of data
	 * 
	 * @param void
	 * @return void
	 */
	@Override
	protected void initialDataSetting() {
	}

	/**
	 * Initialization Component of 	 
	 * 
	 * @param void
	 * @return void
	 */
	@Override
	protected void initAddView() {
	}

	/**
	 * Overried function(create)
	 * 
	 * @param Bundle savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The code below reads fields that only initialPageSetting assigns, so it expects them to
		// be set by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		
		// 화면이 존재시 파일 정보 재 설정.
		if(m_fileList != null && m_fileList.size() > 0) {
			// Treating the first page as a forward move at position 0 makes getPreviousData return
			// null, so the first image appears without a transition.
			m_isMoveNext = true;
			if(m_flipper != null) {
				m_flipper.setBackgroundResource(0);
			}
			createPage(m_position);
		} else {
			if(m_flipper != null) {
				m_flipper.setBackgroundResource(R.drawable.crm_standby_default);
			}
		}
		
		// 전체 미리보기 시간 설정
		if(m_imagePlayTime > 0) {
			setImagePlayType(m_imagePlayTime, m_effectType);
		}
		
		// 전체 페이지 표시
		setPlayCount(m_position);
		
		// 이전/다음 활성/비활성화.
		setVisibileBtn();
	}

	/**
	 * Overried function(resume)
	 * 
	 * @param void
	 * @return void
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Restarts a paused video only when the controller is visible, which happens only while a
		// video page is the current page.
		if(m_videoView != null) {
			if(m_videoView.isPlaying() == false) {
				if(m_playControll != null && m_playControll.getVisibility() == View.VISIBLE) {
					m_videoView.start();
					resumeMonitorThread();
				}
			}
		}
	}

	/**
	 * Overried function(pause)
	 * 
	 * @param void
	 * @return void
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		if(m_videoView != null) {
			if(m_videoView.isPlaying()) {
				if(m_playControll != null && m_playControll.getVisibility() == View.VISIBLE) {
					m_videoView.pause();
				}
			}
		}
		// Always parks the monitor thread, even when no video is playing.
		stopMonitorThread();
	}

	/**
	 * Overried function(destroy)
	 * 
	 * @param void
	 * @return void
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The field is cleared before notify, so the woken loop sees null at its while check and
		// ends instead of waiting again.
		Thread playerThread = m_playerThread;
		m_playerThread = null;
		if(playerThread != null) {
			synchronized (playerThread) {
				playerThread.notify();
			}
		}
		m_playType = null;
		m_playCount = null;
		m_endTime = null;
		m_closeBtn = null;
		m_applyBtn = null;
		m_prevBtn = null;
		m_nextBtn = null;
		m_playBtn = null;
		m_word = null;
		m_flipImageView = null;
		m_playControll = null;
		m_playSeekBar = null;
		m_flipper = null;
		m_videoView = null;
		m_fileList = null;
	}
	
	/**
	 * Overried function(activity result)
	 * 
	 * @param int requestCode, int resultCode, Intent data
	 * @return void
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any returning child activity ends this page, whatever its request or result code.
		finishPage();
	}
	
	/**
	 * 플레이 시간 환산
	 * 
	 * @param int time
	 * @return int
	 */
	private int convertPlayTime(int time) {
		// Maps 5, 30 and 60 seconds to ms; any other value, 10 included, falls back to 10000.
		int playTime = 10000;
		
		if(time == 5) {
			playTime = 5000;
		}
		else if(time == 30) {
			playTime = 30000;
		}
		else if(time == 60) {
			playTime = 60000;
		}
		
		return playTime;
	}
	
	/**
	 * 이펙트 타입 환산
	 * 
	 * @param int type
	 * @return int
	 */
	private int convertPlayEffect(int type) {
		// Keeps 2 and 3; every other value, including unknown ones, becomes 1 (slide).
		int playType = 1;
		if(type == 2) {
			playType = 2;
		} else if(type == 3) {
			playType = 3;
		}
		return playType;
	}
	
	/**
	 * 기본 텍스트 크기 설정
	 * 
	 * @param int type
	 * @return void
	 */
	private void setTextSize(int type) {
		if(m_word != null) {
			// getDimension returns pixels, which is why the size is applied with COMPLEX_UNIT_PX
			// below. Code 2 and any unknown code use the 29dp dimension.
			int size = (int)getResources().getDimension(R.dimen.x_29dp);
			if(type == 1) {
				size = (int)getResources().getDimension(R.dimen.x_20dp);
			} else if(type == 3) {
				size = (int)getResources().getDimension(R.dimen.x_44dp);
			}
			m_word.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
	
	/**
	 * 기본 텍스트 색상 설정
	 * 
	 * @param String strColor
	 * @return void
	 */
	private void setTextColor(String strColor) {
		if(m_word != null) {
			int intColor;
			// A null or empty value gives opaque white. Otherwise '#' is prepended, and
			// Color.parseColor throws IllegalArgumentException if the result is not a valid color.
			if(TextUtils.isEmpty(strColor)) {													
				intColor = Color.parseColor("#FFFFFFFF");				
			} else {
				strColor = "#" + strColor;
				intColor = Color.parseColor(strColor);
			}
			m_word.setTextColor(intColor);
		}
	}
	
	/**
	 * 기본 텍스트 위치 설정.
	 * 
	 * @param int position
	 * @return void
	 */
	private void setTextPosition(int position) {
		if(m_word != null) {
			// Codes 1 to 3 are the top row, 4 to 6 the middle row and 7 to 9 the bottom row, each
			// left to right. Other values leave the gravity unchanged.
			switch(position) {
			case 1:
				m_word.setGravity(Gravity.TOP | Gravity.LEFT);
				break;
			case 2:
				m_word.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				break;
			case 3:
				m_word.setGravity(Gravity.TOP | Gravity.RIGHT);
				break;
			case 4:
				m_word.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				break;
			case 5:
				m_word.setGravity(Gravity.CENTER);
				break;
			case 6:
				m_word.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				break;
			case 7:
				m_word.setGravity(Gravity.BOTTOM | Gravity.LEFT);
				break;
			case 8:
				m_word.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				break;
			case 9:
				m_word.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
				break;
			}
		}
	}
	
	/**
	 * 이전 미디어 정보.
	 * 
	 * @param void
	 * @return PreviewInfo
	 */
	private PreviewInfo getPreviousData() {
		// Returns the item that was on screen before the current one. For example, with 4 items,
		// moving forward from 2 to 3 returns item 2, and moving back from 3 to 2 returns item 3.
		PreviewInfo prevInfo = null;
		if(m_fileList.size() > 1) {
			// Moving forward onto position 0, e.g. wrapping from the last item, returns null, so
			// no transition plays.
			if(m_position != 0 && m_isMoveNext) {
				prevInfo = m_fileList.get(m_position - 1);
			} else if(!m_isMoveNext) {
				prevInfo = m_fileList.get(m_position + 1);
			}
		}
		return prevInfo;
	}
	
	/**
	 * 이미지 또는 비디오 페이지 생성.
	 * 
	 * @param int position
	 * @return void
	 */
	private void createPage(int position) {
		// Builds the page for one list item. Images go through the current effect; videos get a
		// placeholder flipper page and play in the separate video layer.
		PreviewInfo info = m_fileList.get(position);
		if(info != null) {
			// Image.
			if(info.isImageFile()) {
				
				if(m_effectType == 1) {
					createSlideImageView(info);
				} else if(m_effectType == 2) {
					createFadeImageView(info);
				} else if(m_effectType == 3) {
					createFlipImageView(info);
				}
				
				// Video window hide.
				if(m_videoView != null) {
					m_videoView.pause();
					m_videoView.setVisibility(View.INVISIBLE);
				}
			}
			// Video.
			else if(info.isVideoFile()) {
				
				// Page in/out animation.
				m_flipper.setInAnimation(null);
				m_flipper.setOutAnimation(null);
				String path = info.getFilePath();
				
				// 다시 이미지로 이동시 Animation 적용을 위해 메모리 해제.
				if(m_effectType == 3) {
					recycleFlipImageView();
					m_flipper.removeView(m_flipImageView);
					m_flipImageView = null;
				}
				
				// Play Controller.
				if(m_playBtn != null) {
					m_playBtn.setBackgroundResource(R.xml.selector_crm_setting_preview_stop);
					m_playBtn.setSelected(true);
				}
				
				if(m_videoView == null && m_videoRootLayout != null) {
					// Video Layout.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					m_videoView = new CrmVideoView(this, false);
					m_videoView.setLayoutParams(params);
					// Outside preview mode the surface is placed on top of the window so it is not
					// hidden behind the flipper's image pages.
					if(m_isPreviewMode == false) {
						m_videoView.setZOrderOnTop(true);
					}
		    		m_videoRootLayout.addView(m_videoView);
				}
				
				// Video Player.
				m_videoView.setVideoPath(path);
				m_videoView.requestFocus();
				m_videoView.start();
				m_videoView.setMediaController(null);
				m_videoView.setVisibility(View.VISIBLE);
				
				// On completion the button returns to the play state and the ticks stop;
				// m_playPosition is reset so the bar's override is cleared.
				m_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		            public void onCompletion(MediaPlayer mp) {
		            	m_playPosition = 0;
		    			if(m_playBtn != null) {
		    				m_playBtn.setBackgroundResource(R.xml.selector_crm_setting_preview_play);
		    				m_playBtn.setSelected(false);
		    				stopMonitorThread();
		    			}
		            }
		        });
				
				// 재생 컨트롤러 표시.
				if(m_playControll != null) {
					m_playPosition = 0;
					resumeMonitorThread();
					if(m_playSeekBar != null) {
						m_playSeekBar.setProgress(0);
					}
					m_playControll.setVisibility(View.VISIBLE);
				}
				
				// Page 추가.
				m_flipper.addView(new TextView(this));
			}
		}
	}
	
	/**
	 * 이미지 또는 비디오 페이지 삭제.
	 * 
	 * @param void
	 * @return void
	 */
	private void removeChildPage() {
		// Removes the outgoing page at index 0, choosing the teardown by the view type and the
		// current effect.
		if(m_flipper != null) {
			View view = m_flipper.getChildAt(0);
			int count = m_flipper.getChildCount();
			if(view instanceof ImageView) {
				// Slide ImageView.
				if(m_effectType == 1) {
					// For slide, the oldest image is removed only once two pages exist, so the
					// image on screen stays in the flipper and can run its out animation when
					// showNext moves on.
					if(count >= 2) {
						View secondView = m_flipper.getChildAt(1);
						removeSlideImageView(view);
						
						// If the remaining page is a video placeholder, the video is stopped and
						// that placeholder is removed too.
						if(secondView instanceof TextView) {
							if(m_videoView != null) {
								m_videoView.pause();
								m_videoView.stopPlayback();
								m_videoView.setOnCompletionListener(null);
								m_flipper.removeView(secondView);
							}
						}
					}
				}
				// Flip ImageView.
				else if(m_effectType == 3) {
					// For flip, only the bitmap is released; the shared view stays for the next
					// image.
					recycleFlipImageView();
				}
			} else if(view instanceof FrameLayout) {
				// Fade ImageView.
				if(m_effectType == 2) {
					removeFadeImageView(view);
				}
			}
			// Video.
			else if(view instanceof TextView) {
				if(m_videoView != null) {
					m_videoView.pause();
					m_videoView.stopPlayback();
					m_videoView.setOnCompletionListener(null);
					m_flipper.removeView(view);
				}
			}
		}
	}
	
	/**
	 * 이미지 또는 비디오 페이지 전체 삭제.
	 * 
	 * @param int type
	 * @return void
	 */
	private void removeChildPage(int type) {
		// Tears down every page before the screen closes. Child 0 is read each pass because each
		// removal shifts the remaining children down.
		if(m_flipper != null) {
			int count = m_flipper.getChildCount();
			for(int i = 0 ; count > i ; i++) {
				View view = m_flipper.getChildAt(0);
				if(view instanceof ImageView) {
					if(type == 1) {
						// Animations are cleared so the removal itself does not animate.
						m_flipper.setInAnimation(null);
						m_flipper.setOutAnimation(null);
						removeSlideImageView(view);
					} else if(type == 3) {
						recycleFlipImageView();
						m_flipper.removeView(m_flipImageView);
						m_flipImageView = null;
					}
				} else if(view instanceof FrameLayout) {
					if(type == 2) {
						removeFadeImageView(view);
					}
				}
				// Video.
				else if(view instanceof TextView) {
					if(m_videoView != null) {
						m_videoView.pause();
						m_videoView.stopPlayback();
						m_videoView.setOnCompletionListener(null);
						m_flipper.removeView(view);
					}
				}
			}
		}
	}

	/**
	 * 다음 페이지
	 * 
	 * @param void
	 * @return void
	 */
	private void moveNext() {
		// Order matters: the old page is removed, then the controller is hidden and the ticks
		// stop, then the new page is built (a video page shows the controller again), and only
		// then does showNext switch.
		if(m_flipper != null && m_fileList != null && m_fileList.size() > 0) {
			m_isMoveNext = true;
			// Wraps from the last item back to 0, e.g. with 3 items, position 2 goes to 0.
			if(m_fileList.size() - 1 == m_position) {
				m_position = 0;
			} else {
				m_position++;
			}
			
			// Page 삭제.
			removeChildPage();
			
			if(m_playControll != null) {
				stopMonitorThread();
				m_playControll.setVisibility(View.GONE);
			}
			
			// Page 추가.
			createPage(m_position);
			m_flipper.showNext();
			
			// 전체 페이지 표시
			setPlayCount(m_position);
		}
	}
	
	/**
	 * 이전 페이지
	 * 
	 * @param void
	 * @return void
	 */
	private void movePrevious() {
		if(m_flipper != null && m_fileList != null && m_fileList.size() > 0) {
			m_isMoveNext = false;
			// Wraps from 0 to the last item, e.g. with 3 items, position 0 goes to 2.
			if(m_position == 0) {
				m_position = m_fileList.size() - 1;
			} else {
				m_position--;
			}
			
			// Page 삭제.
			removeChildPage();
			
			if(m_playControll != null) {
				stopMonitorThread();
				m_playControll.setVisibility(View.GONE);
			}

			// Page 추가.
			createPage(m_position);
			// showNext is also used for backward moves; the visible direction comes from the slide
			// animations chosen with m_isMoveNext = false.
			m_flipper.showNext();
			
			// 전체 페이지 표시
			setPlayCount(m_position);
		}
	}
	
	/**
	 * 페이지 Display
	 * 
	 * @param int count
	 * @return void
	 */
	private void setPlayCount(int count) {
		if(m_playCount != null && m_fileList != null) {
			int total = m_fileList.size();
			// Shows a 1-based index over the total, e.g. count 2 with 5 items gives "3/5". An
			// empty list leaves the label untouched.
			String current = String.valueOf(count + 1);
			if(total > 0) {
				String strTotal = "/" + String.valueOf(total);
				m_playCount.setText(current + strTotal);
			}
		}
	}
	
	/**
	 * 이전/다음 활성/비활성화
	 * 
	 * @param void
	 * @return void
	 */
	private void setVisibileBtn() {
		if(m_prevBtn != null && m_nextBtn != null && m_fileList != null) {
			// One item disables both buttons, position 0 disables Previous, and the last position
			// disables Next. For example, with 3 items, position 2 enables only Previous.
			if(m_fileList.size() == 1) {
				m_prevBtn.setEnabled(false);
				m_nextBtn.setEnabled(false);
			} else if(m_fileList.size() > 1 && m_position == 0){
				m_prevBtn.setEnabled(false);
				m_nextBtn.setEnabled(true);
			} else if(m_position == m_fileList.size() - 1){
				m_nextBtn.setEnabled(false);
				m_prevBtn.setEnabled(true);
			} else {
				m_nextBtn.setEnabled(true);
				m_prevBtn.setEnabled(true);
			}
		}
	}
	
	/**
	 * Slide 이미지 Page 생성.
	 * 
	 * @param PreviewInfo info
	 * @return void
	 */
	private void createSlideImageView(PreviewInfo info) {
		if(m_flipper != null) {
			String path = info.getFilePath();
			// Looked up before the new image is added, so it reflects the page being replaced.
			PreviewInfo prevInfo = getPreviousData();
			ImageView imageView = new ImageView(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			
			imageView.setLayoutParams(params);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// May be null if the path is empty or cannot be decoded; the view is then left without
			// an image.
			Bitmap bitmap = resizeBitmap(path);
			imageView.setImageBitmap(bitmap);
			
			// Animtion 여부.
			if(prevInfo != null && prevInfo.isVideoFile() == false) {
				Animation inAnimation;
				Animation outAnimation;
				// Forward moves use the left-in and left-out slides; backward moves use the right
				// slides.
				if(m_isMoveNext) {
					inAnimation = AnimationUtils.loadAnimation(CrmSettingPreviewPage.this, R.anim.anim_crm_left_in_slide);
					outAnimation = AnimationUtils.loadAnimation(CrmSettingPreviewPage.this, R.anim.anim_crm_left_out_slide);
				} else {
					inAnimation = AnimationUtils.loadAnimation(CrmSettingPreviewPage.this, R.anim.anim_crm_right_in_slide);
					outAnimation = AnimationUtils.loadAnimation(CrmSettingPreviewPage.this, R.anim.anim_crm_right_out_slide);
				}
				m_flipper.setInAnimation(inAnimation);
				m_flipper.setOutAnimation(outAnimation);
			} else {
				m_flipper.setInAnimation(null);
				m_flipper.setOutAnimation(null);
			}
			
			m_flipper.addView(imageView);
		}
	}
	
	/**
	 * Slide 이미지 Page 삭제.
	 * 
	 * @param View view
	 * @return void
	 */
	private void removeSlideImageView(View view) {
		if(m_flipper != null) {
			ImageView imageView = (ImageView)view;
			if(imageView != null) {
				// The bitmap is recycled before the view is removed, so its memory is freed at
				// once rather than left to collection.
				BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
				if(drawable != null && drawable.getBitmap() != null) { 
					drawable.getBitmap().recycle();
				}
				m_flipper.removeView(view);
			}
		}
	}
	
	/**
	 * Fade 이미지 Page 생성.
	 * 
	 * @param PreviewInfo info
	 * @return void
	 */
	private void createFadeImageView(PreviewInfo info) {
		if(m_flipper != null) {
			PreviewInfo prevInfo = getPreviousData();
			String path = info.getFilePath();

			FrameLayout layout = new FrameLayout(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			imageParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			layout.setLayoutParams(params);
			
			// 이전이미지 없을시.
			if(prevInfo == null || prevInfo.isVideoFile()) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(params);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(imageParams);
				layout.addView(imageView);
				Bitmap bitmap = resizeBitmap(path);
				imageView.setImageBitmap(bitmap);
				m_flipper.addView(layout);
			}
			// 이전이미지 있을시.
			else {
				if(prevInfo != null) {
					String prevPath = prevInfo.getFilePath();
					ImageView prevView = new ImageView(this);
					ImageView currentView = new ImageView(this);
					prevView.setLayoutParams(params);
					prevView.setAdjustViewBounds(true);
					prevView.setScaleType(ImageView.ScaleType.FIT_XY);
					currentView.setLayoutParams(params);
					currentView.setAdjustViewBounds(true);
					currentView.setScaleType(ImageView.ScaleType.FIT_XY);
					prevView.setLayoutParams(imageParams);
					currentView.setLayoutParams(imageParams);
					// The new image is added first and the previous one on top, so the previous
					// image fades out over the new image as it fades in.
					layout.addView(currentView);
					layout.addView(prevView);
					
					Bitmap currentBitmap = resizeBitmap(path);
					Bitmap prevBitmap = resizeBitmap(prevPath);
		
					m_flipper.addView(layout);
					Animation fadeOut = AnimationUtils.loadAnimation(CrmSettingPreviewPage.this, R.anim.anim_crm_fade_out);
					// fillAfter keeps the final alpha after the fade ends, so the faded-out top
					// image stays invisible.
					fadeOut.setFillAfter(true);
					prevView.setImageBitmap(prevBitmap);
					prevView.startAnimation(fadeOut);
					Animation fadeIn = AnimationUtils.loadAnimation(CrmSettingPreviewPage.this, R.anim.anim_crm_fade_in);
					fadeIn.setFillAfter(true);
					
					currentView.setImageBitmap(currentBitmap);
					currentView.startAnimation(fadeIn);
				}
			}
		}
	}
	
	/**
	 * Fade 이미지 Page 삭제.
	 * 
	 * @param View view
	 * @return void
	 */
	private void removeFadeImageView(View view) {
		if(m_flipper != null) {
			FrameLayout layout = (FrameLayout)view;
			if(layout != null) {
				int count = layout.getChildCount();
				// Every child has its fade stopped and its bitmap recycled before the whole frame
				// leaves the flipper.
				for(int i = 0 ; count > i ; i++) {
					ImageView imageView = (ImageView)layout.getChildAt(i);
					if(imageView != null) {
						imageView.clearAnimation();
						BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
						if(drawable != null && drawable.getBitmap() != null) { 
							drawable.getBitmap().recycle();
						}
					}
				}
				m_flipper.removeView(view);
			}
		}
	}
	
	/**
	 * Flip 이미지 Page 생성.
	 * 
	 * @param PreviewInfo info
	 * @return void
	 */
	private void createFlipImageView(PreviewInfo info) {
		if(m_flipper != null) {
			PreviewInfo prevInfo = getPreviousData();
			String path = info.getFilePath();
			
			// 이미지 생성(한번만 설정.)
			if(m_flipImageView == null) {
				m_flipImageView = new ImageView(this);
				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				imageParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				m_flipImageView.setLayoutParams(imageParams);
				m_flipImageView.setAdjustViewBounds(true);
				m_flipImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				m_flipper.addView(m_flipImageView);
			}
	
			// 이전 이미지없을시.
			if(prevInfo == null || prevInfo.isVideoFile()) {
				Bitmap bitmap = resizeBitmap(path);
				m_flipImageView.setImageBitmap(bitmap);
			}
			// 이전 이미지 있을시.
			else {
				if(prevInfo != null) {
					String prevPath = prevInfo.getFilePath();
			
					// Declared final because the listener below reads it after the first half of
					// the flip ends.
					final Bitmap currentBitmap = resizeBitmap(path);
					Bitmap prevBitmap = resizeBitmap(prevPath);
					Animation flipBack = AnimationUtils.loadAnimation(CrmSettingPreviewPage.this, R.anim.anim_crm_flip_back);
					m_flipImageView.setImageBitmap(prevBitmap);
					m_flipImageView.startAnimation(flipBack);
					
					final Animation flipFront = AnimationUtils.loadAnimation(CrmSettingPreviewPage.this, R.anim.anim_crm_flip_front);
					
					// The flip runs in two halves: the previous image flips back, then on end its
					// bitmap is recycled and the new image flips in from the front.
					flipBack.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// 기존 이미지 메모리 삭제.
							recycleFlipImageView();
							// The view may already be gone if the page was torn down while the
							// first half was still running.
							if(m_flipImageView != null) {
								m_flipImageView.setImageBitmap(currentBitmap);
								m_flipImageView.startAnimation(flipFront);
							}
						}
					});
				}
			}
		}
	}
	
	/**
	 * Flip 이미지 메모리 해제.
	 * 
	 * @param void
	 * @return void
	 */
	private void recycleFlipImageView() {
		if(m_flipImageView != null) {
			// The bitmap is recycled but left set on the view, so callers either set a new bitmap
			// or remove the view afterwards.
			BitmapDrawable drawable = (BitmapDrawable)m_flipImageView.getDrawable();
			if(drawable != null && drawable.getBitmap() != null) { 
				drawable.getBitmap().recycle();
			}
		}
	}
	
	/**
	 * 전체 플레이 시간/이펙트 타입.
	 * 
	 * @param int time, int effect
	 * @return void
	 */
	private void setImagePlayType(int time, int effect) {
		if(m_playType != null) {
			// Converts ms to whole seconds, e.g. 30000 becomes "30", followed by the seconds
			// suffix and the effect name. convertPlayEffect only gives 1 to 3, so a name is always
			// found.
			int secTime = time / 1000;
			String playTime = String.valueOf(secTime);
			String effectType = null;
			if(effect == 1) {
				effectType = getResources().getString(R.string.str_crm_setting_waiting_image_effect_1);
			} else if(effect == 2) {
				effectType = getResources().getString(R.string.str_crm_setting_waiting_image_effect_2);
			} else if(effect == 3) {
				effectType = getResources().getString(R.string.str_crm_setting_waiting_image_effect_3);
			} 
			m_playType.setText(playTime + "초/" + effectType);
		}
	}
	
	/**
	 * 동영상 컨트롤러 갱신.
	 * 
	 * @param void
	 * @return void
	 */
	private void drawPlaySeekBar() {
		if(m_playSeekBar != null && m_videoView != null) {
			// The maximum is refreshed on every tick from the player's duration.
			int duration = m_videoView.getDuration();
			int currentPosition = m_videoView.getCurrentPosition();
			m_playSeekBar.setMax(duration);
			Date positionDate = null;
			// After a seek release, the bar holds the released spot until playback catches up. For
			// example, if the user released at 40000 and the player still reports 39500, 40000 is
			// shown.
			if(m_playPosition > currentPosition) {
				positionDate = new Date(m_playPosition);
				m_playSeekBar.setProgress(m_playPosition);
			} else {
				positionDate = new Date(currentPosition);
				m_playSeekBar.setProgress(currentPosition);
			}
			// The position in ms is formatted as mm:ss through a Date, e.g. 75000 shows as 01:15.
			if(m_endTime != null && (duration + 500) >= currentPosition) {
				SimpleDateFormat fomatter = new SimpleDateFormat("mm:ss");
				m_endTime.setText(fomatter.format(positionDate));
			}
		}
	}
	
	/**
	 * 이미지 사이즈 설정.
	 * 
	 * @param String path
	 * @return Bitmap
	 */
	private Bitmap resizeBitmap(String path) {
		Bitmap resize = null;
		
		if(TextUtils.isEmpty(path) == false) {
			
			// The first pass reads only the image size, without allocating pixels.
			BitmapFactory.Options option = new BitmapFactory.Options(); 
			option.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(path, option);
			
			int bitmapWidth = option.outWidth;
			int bitmapHeight = option.outHeight;
			
			// Halves each side when either side exceeds 640 px, e.g. 1920x1080 decodes to 960x540.
			// Smaller images decode at full size.
			if((bitmapWidth * 2) > 1280 || (bitmapHeight * 2) > 1280) {
				option.inJustDecodeBounds = false;
				option.inSampleSize = 2;
				resize = BitmapFactory.decodeFile(path, option);
			} else {
				option.inJustDecodeBounds = false;
				resize = BitmapFactory.decodeFile(path, option);
				
			}
		}
		
		return resize;
	}
	
	/**
	 * 동영상 쓰레드 Stop.
	 * 
	 * @param void
	 * @return void
	 */
	private void stopMonitorThread() {
		// The flag is set before notify, so the woken loop sees it and goes back to an untimed
		// wait.
		m_isPlayWait = true;
		if(m_playerThread != null) {
			synchronized (m_playerThread) {
				if(m_playerThread != null) {
					m_playerThread.notify();
				}
			}
		}
	}
	
	/**
	 * 동영상 쓰레드 Resume.
	 * 
	 * @param void
	 * @return void
	 */
	private void resumeMonitorThread() {
		// The flag is cleared before notify, so the woken loop does not wait again. The thread is
		// created on first use.
		m_isPlayWait = false;
		if(m_playerThread == null) {
			createMonitorThread();
		} else {
			synchronized (m_playerThread) {
				if(m_playerThread != null) {
					m_playerThread.notify();
				}
			}
		}
	}
	
	/**
	 * 동영상 쓰레드 생성.
	 * 
	 * @param void
	 * @return void
	 */
	private void createMonitorThread() {
		m_playerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The loop runs until onDestroy clears the field.
				while(m_playerThread != null) {
					if(m_isPlayWait) {
						// It waits on its own Thread object, the same monitor that
						// stopMonitorThread, resumeMonitorThread and onDestroy notify.
						synchronized(Thread.currentThread()) {
							try {
								if(m_playerThread != null) {
									Thread.currentThread().wait();
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					// 500 ms tick between seek-bar refreshes; a notify cuts it short.
					try {
						synchronized(Thread.currentThread()) {
							Thread.currentThread().wait(500);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Posts to the Handler so that drawPlaySeekBar touches views on the thread
					// that created the Handler, not on this worker thread.
					if(mPlayerHandler != null) {
						mPlayerHandler.sendEmptyMessage(0);
					}
				}
			}
		});
		m_playerThread.start();
	}
	
	/**
	 * 동영상 컨트롤러 갱신 Handler.
	 */
	private Handler mPlayerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			drawPlaySeekBar();
		}
	};
	
	/* **********************************************************************	 
	    7. Event
	 *********************************************************************** */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);	
		
		// The normal-id dialog is the save-complete popup shown by Apply; confirming it tears down
		// all pages and closes the screen.
		if(nMsgBoxID == IUiConstants.MSGBOX_ID_NORMAL) {
			removeChildPage(m_effectType);
			finishPage();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.crm_setting_preview_next) {
			// Repeated clicks are dropped when isComboClick reports true, so the pages are not
			// rebuilt twice in a row.
			if(isComboClick() == false) {
				moveNext();
				setVisibileBtn();
			}
			
		} else if(id == R.id.crm_setting_preview_prev) {
			if(isComboClick() == false) {
				movePrevious();
				setVisibileBtn();
			}
			
		} else if(id == R.id.crm_setting_preview_close) {
			//미리보기 적용여부 Reset.
			CrmStandbyFragment.m_isPreviewSave = false;
			// 화면 제거.
			removeChildPage(m_effectType);
			
			finishPage();
			
		} else if(id == R.id.crm_setting_preview_apply) {
			
			//미리보기 적용 여부.
			CrmStandbyFragment.m_isPreviewSave = true;
			// 저장 완료 팝업.
			String title = getResources().getString(R.string.str_crm_setting_waiting_image_error_title);
			String msg = getResources().getString(R.string.str_crm_setting_waiting_save);
			showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, title, msg, getString(R.string.str_dlg_ok), null, 0);
			
			// Preview mode saves only the text settings; otherwise only the play time and effect
			// are saved. Both cases end with a commit.
			if(this.m_isPreviewMode) {
				// Text.
				DStorePosCfg.getInstance(this).setCrmDftDspTxt(m_dbWord);
				DStorePosCfg.getInstance(this).setCrmDftDspTxtSize(m_dbWordSize);
				DStorePosCfg.getInstance(this).setCrmDftDspTxtColor(m_dbWordColor);
				DStorePosCfg.getInstance(this).setCrmDftDspTxtPosition(m_dbWordPosition);
				
			}else{
				// Play.
				DStorePosCfg.getInstance(this).setCrmImgPlayTime(m_dbIamgePlayTime);
				DStorePosCfg.getInstance(this).setCrmImgTransitionEffect(m_dbEffectType);
			}
			DStorePosCfg.getInstance(this).commit(this);
			
		} else if(id == R.id.crm_play_btn) {
			
			// Selected means playing: a click pauses and parks the monitor thread, and the other
			// branch resumes both.
			if(m_playBtn.isSelected()) {
				m_playBtn.setBackgroundResource(R.xml.selector_crm_setting_preview_play);
				m_playBtn.setSelected(false);
				if(m_videoView != null) {
					m_videoView.pause();
					stopMonitorThread();
				}
				
			} else {
				m_playBtn.setBackgroundResource(R.xml.selector_crm_setting_preview_stop);
				m_playBtn.setSelected(true);
				if(m_videoView != null) {
					m_videoView.start();
					resumeMonitorThread();
				}
			}
		}
	}
}
