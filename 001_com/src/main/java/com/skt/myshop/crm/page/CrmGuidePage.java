/*
 * Runs a paged guide: image slides with matching explanation text, a row of dot indicators,
 * previous/next buttons, a "don't show again" toggle and a close button. m_position indexes
 * m_guideImage and m_guideExplain together, so both arrays must have the same length. Each move
 * builds a new slide, drops the oldest one and recycles its bitmap, so the flipper holds at most
 * two slides. The toggle's state is stored as an "ON"/"OFF" string through the static
 * getRemindOnOff/setRemindOnOff pair. Closing releases every slide and can open the admin password
 * page first.
 */
package com.skt.myshop.crm.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.skt.myshop.R;
import com.skt.myshop.commondb.DbConfig;

public class CrmGuidePage extends CrmBasePage {
	
	/**
	 * Intent extra key; when true, the toggle and its label are shown, otherwise both are GONE.
	 */
	public static final String KEY_BOOL_CRM_GUIDE_SHOW_REMIND_LAYOUT = "CRM_GUIDE_SHOW_REMIND_LAYOUT";
	/**
	 * Copy of the stored preference; true means "OFF" is stored.
	 */
	private boolean m_remindOnOff = false;
	
	/**
	 * Direction of the last move; createSlideImageView picks the animations from it, and its
	 * initial false gives the first slide the right-side ones.
	 */
	private boolean m_isMoveNext = false;
	/**
	 * Zero-based slide index; with five images it runs from 0 to 4.
	 */
	private int m_position = 0;

	// 가이드 이미지
	private int[] m_guideImage  = {	
			R.drawable.img_guide1, R.drawable.img_guide2, 
			R.drawable.img_guide4, R.drawable.img_guide5, 
			R.drawable.img_guide6 
			};
	
	// 첫번째 가이드 설명만 다름.
	private int[] m_widghtGuideExplain  = {R.string.str_crm_guide_explain,
			R.string.str_crm_guide_explain_2, 
			R.string.str_crm_guide_explain_4, R.string.str_crm_guide_explain_5, 
			R.string.str_crm_guide_explain_6 
			};
	/**
	 * Differs from m_widghtGuideExplain only in its first entry.
	 */
	private int[] m_myshopGuideExplain = {R.string.str_crm_guide_explain_1 ,
			R.string.str_crm_guide_explain_2, 
			R.string.str_crm_guide_explain_4, R.string.str_crm_guide_explain_5, 
			R.string.str_crm_guide_explain_6 
			};
	/**
	 * Set in initialPageSetting to one of the two arrays above according to the store type.
	 */
	private int[] m_guideExplain = null;
	
	private TextView m_title = null;
	private TextView m_explain = null;
	private TextView m_noReplay = null;

	private Button m_prevBtn = null;
	private Button m_nextBtn = null;
	private Button m_checkBtn = null;
	private Button m_closeBtn = null;

	/**
	 * One dot per slide, built by creteIndicate and updated by setIndicate.
	 */
	private ImageView[] m_IndicatateImage = null;
	private LinearLayout m_indicateRoot = null;
	private ViewFlipper m_flipper = null;

	@Override
	protected void initialPageSetting() {
		// The layout has to be set before any findViewById call below can find its views.
		setContentView(R.layout.comp_crm_guide);
		
		//  다시보지 않기 버튼 표시 여부
		Intent i = getIntent();
		boolean isShowRemindLayout = false;
		if (i != null) {
			// Defaults to false, which hides the toggle, when the extra is absent.
			isShowRemindLayout = i.getBooleanExtra(KEY_BOOL_CRM_GUIDE_SHOW_REMIND_LAYOUT, false);
		}

		//  액션바 코드 및 이름
		
		m_title = (TextView)findViewById(R.id.crm_operation_guide_title);
		m_indicateRoot = (LinearLayout)findViewById(R.id.crm_operation_guide_indicate);

		//  컨데이너
		m_prevBtn = (Button)findViewById(R.id.crm_operation_guide_prev);
		m_nextBtn = (Button)findViewById(R.id.crm_operation_guide_next);
		m_flipper = (ViewFlipper)findViewById(R.id.crm_operation_guide_flipper);

		m_explain = (TextView)findViewById(R.id.crm_operation_guide_explain);

		m_checkBtn = (Button)findViewById(R.id.crm_operation_guide_replay_check);		//  다시보지않기 버튼
		m_noReplay = (TextView)findViewById(R.id.crm_operation_guide_no_replay_title);
		
		m_closeBtn = (Button)findViewById(R.id.crm_operation_guide_close);

		m_remindOnOff = getRemindOnOff(CrmGuidePage.this);
		// The toggle starts in the state that is already stored.
		m_checkBtn.setSelected(m_remindOnOff);
		
		// 매장 유형에 따라 가이드 설명문을 다르게 표시
    	String crmType = DbConfig.AppInfo.getString(CrmGuidePage.this, "CRM_STORE_TYPE");
    	// Only a stored type of "3" picks the first array; any other value, including a missing
    	// one, picks the second.
    	if(!TextUtils.isEmpty(crmType) && crmType.equals("3"))
    	{
    		m_guideExplain = m_widghtGuideExplain;
    	}
    	else
    	{
    		m_guideExplain = m_myshopGuideExplain;
    	}
    	
    	// 마이샵 브랜드 명
    	String brandName = getResources().getString(R.string.str_crm_brand_name);
		setTitle(brandName);
		
		if (m_guideImage != null) {
			//  이미지가 있다면 점을 만든다.
			creteIndicate(m_guideImage.length);
		}

		// Shows slide 0 before any click, so only the next button needs to work at first.
		createSlideImageView(m_guideImage[m_position]);
		setGuideExplain(m_guideExplain[m_position]);
		
		//  버튼의 활성화 비활성화
		// 첫번째 가이드 화면이므로 이전 버튼은 버튼의 배경을 비활성 상태로 만들고 터치 자체도 되지 않도록 설정.
		m_prevBtn.setSelected(true);
		m_prevBtn.setOnClickListener(this);
		m_prevBtn.setEnabled(false);	
		m_prevBtn.setOnClickListener(this);
		m_nextBtn.setOnClickListener(this);

		m_checkBtn.setOnClickListener(this);
		m_closeBtn.setOnClickListener(this);
		
		// Applied last, after the toggle and its label have been looked up.
		setReplayView(isShowRemindLayout);

	}
	
	/**
	 * True only when the stored string is exactly "OFF"; a missing or "ON" value gives false.
	 */
	public static boolean getRemindOnOff(Context context) {

		String onoff = DbConfig.AppInfo.getString(context, "CRM_GUIDE_REMIND_ONOFF");
		
		return TextUtils.equals(onoff, "OFF");
	}

	/**
	 * Stores "OFF" for true and "ON" for false, so getRemindOnOff returns the value last set.
	 */
	public static void setRemindOnOff(Context context, boolean onoff) {
		
		String val = "ON";
		if(onoff)
		{
			val = "OFF";
		}
		DbConfig.AppInfo.setString(context, "CRM_GUIDE_REMIND_ONOFF", val);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cleared after super.onDestroy; the helpers check these fields for null before use.
		m_guideImage = null;
		m_widghtGuideExplain  = null;
		m_myshopGuideExplain = null;
		m_guideExplain = null;
		m_title = null;
		m_explain = null;
		m_noReplay = null;
		m_prevBtn = null;
		m_nextBtn = null;
		m_checkBtn = null;
		m_closeBtn = null;
		m_IndicatateImage = null;
		m_indicateRoot = null;
		m_flipper = null;
	}
	
	/** 제목 설정 */
	private void setTitle(String title) {
		if (m_title != null) {
			m_title.setText(title);
		}
	}
	
	/** 알림 텍스트 레이아웃 설정 */
	private void setReplayView(boolean isShowRemindLayout) {
		
		if (isShowRemindLayout) {
			if (m_checkBtn != null && m_noReplay != null) {
				m_checkBtn.setVisibility(View.VISIBLE);
				m_noReplay.setVisibility(View.VISIBLE);
				
			}

			
		}
		else {
			if (m_checkBtn != null && m_noReplay != null) {
				m_checkBtn.setVisibility(View.GONE);
				m_noReplay.setVisibility(View.GONE);
			}

		}

	}
	
	/** 인디케이트 생성 */
	private void creteIndicate(int pageCount) {
		
		// One LayoutParams instance, with its left margin, is shared by every dot; dot 0 starts
		// with icon_paging as the current page and the rest use icon_paging_s.
		if (pageCount > 0) {
			int  width = (int)getResources().getDimension(R.dimen.x_16dp);
			int height = (int)getResources().getDimension(R.dimen.y_16dp);
			int  left 	=(int) getResources().getDimension(R.dimen.x_7dp);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
			param.leftMargin = left;
			
			m_IndicatateImage = new ImageView[pageCount];
			
			for (int i = 0; pageCount > i; i++) {
				m_IndicatateImage[i] = new ImageView(CrmGuidePage.this);
				m_IndicatateImage[i].setLayoutParams(param);
				if (i == 0) {
					m_IndicatateImage[i].setBackgroundResource(R.drawable.icon_paging);
				}
				else {
					m_IndicatateImage[i].setBackgroundResource(R.drawable.icon_paging_s);
				}
				
				if (m_indicateRoot != null) {
					m_indicateRoot.addView(m_IndicatateImage[i]);
				}
			}
		}
	}
	
	/** 이전 , 다음 화면 이동했을때 현재 인디케이트 설정*/
	public void setIndicate(int position, boolean isNext) {
		
		// Expects m_position to have moved already: it marks position as current and resets the
		// dot just left behind, e.g. next from 1 to 2 resets dot 1, and previous from 2 to 1
		// resets dot 2.
		if (m_IndicatateImage != null && m_IndicatateImage.length > 0) {
			m_IndicatateImage[position].setBackgroundResource(R.drawable.icon_paging);
			if (isNext) {
				m_IndicatateImage[position - 1].setBackgroundResource(R.drawable.icon_paging_s);
			}
			else {
				m_IndicatateImage[position + 1].setBackgroundResource(R.drawable.icon_paging_s);
			}
			
		}
		
	}
	
	/** 가이드 설명 */
	private void setGuideExplain(int explainRsrId) {

		if (m_explain != null) {
			m_explain.setText(explainRsrId);
		}

	}
	
	/** 이전, 이후 버튼 활성화 설정*/
	private void setVisibileBtn() {
		if (m_prevBtn != null && m_nextBtn != null && m_guideImage != null) {
			// With five images: position 4 disables next, position 0 disables previous, and
			// positions 1 to 3 enable both.
			if (m_position == (m_guideImage.length - 1)) {
				m_nextBtn.setEnabled(false);
				m_prevBtn.setEnabled(true);
			}
			else if (m_position == 0) {
				m_nextBtn.setEnabled(true);
				m_prevBtn.setEnabled(false);
			}
			else {
				m_nextBtn.setEnabled(true);
				m_prevBtn.setEnabled(true);
			}
		}
	}
	
	/** 화면 이동 */
	private void movePage(boolean isNext) {
		
		// Callers must keep m_position within 0..length-1; at either end setVisibileBtn has
		// already disabled the button that would step past it.
		if (m_flipper != null && m_guideImage != null && m_guideImage.length > 0) {
			
			if (isNext) {
				m_isMoveNext = true;
				m_position += 1;
			}
			else {
				m_isMoveNext = false;
				m_position -= 1;
			}
			
			// 2개 이상이면 이전 화면 없애고 다음페이지 추가
			if (m_flipper.getChildCount() >= 2) {
				removeSlideImageView();
			}
			
			// Must come after m_isMoveNext is set above, because createSlideImageView chooses its
			// animations from that flag.
			createSlideImageView(m_guideImage[m_position]);
			setGuideExplain(m_guideExplain[m_position]);
			
			m_flipper.showNext();
			
		}
		
	}
	
	/** 화면별 이미지 뷰 생성 */
	private void createSlideImageView(int guideImage) {
		
		if (m_flipper != null) {
			ImageView iv = new ImageView(CrmGuidePage.this);
			

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			params.gravity = Gravity.CENTER;
			iv.setLayoutParams(params);
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// A full bitmap is decoded for each slide; removeSlideImageView recycles it when the
			// slide is dropped.
			Bitmap bt = BitmapFactory.decodeResource(getResources(), guideImage);
			iv.setImageBitmap(bt);
			
			Animation inFromRightAnimation;
			Animation outToLeftAnimation;
			// A next move uses the left-slide animations, a previous move the right-slide ones.
			if (m_isMoveNext) {
				inFromRightAnimation = AnimationUtils.loadAnimation(CrmGuidePage.this, R.anim.anim_crm_left_in_slide);
				outToLeftAnimation  = AnimationUtils.loadAnimation(CrmGuidePage.this, R.anim.anim_crm_left_out_slide);
			}
			else {
				inFromRightAnimation = AnimationUtils.loadAnimation(CrmGuidePage.this, R.anim.anim_crm_right_in_slide);
				outToLeftAnimation  = AnimationUtils.loadAnimation(CrmGuidePage.this, R.anim.anim_crm_right_out_slide);
			}
			
			// 위에서 구한 애니메이션 설정을 flipper에 추가 시켜주기
			m_flipper.setInAnimation(inFromRightAnimation);
			m_flipper.setOutAnimation(outToLeftAnimation);		
			
			m_flipper.addView(iv);
			
		}
		
	}
	
	/** 이전 화면 제거 */
	private void removeSlideImageView() {
		
		if (m_flipper != null) {
			// Always takes child 0, the oldest slide. The cast holds because every child is an
			// ImageView added by createSlideImageView.
			View view = m_flipper.getChildAt(0);
			ImageView imageView = (ImageView)view;
			
			if (imageView != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
		        if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
		        	// The bitmap is recycled before its view is removed from the flipper.
		        	bitmapDrawable.getBitmap().recycle();
	            }
				
				m_flipper.removeView(view);
			}

		}
		
	}
	
	/** 모든화면 리소스 해제 */
	private void removeAllPage() {
		
		if (m_flipper != null) {
			// The count is read once before the loop, since each removeSlideImageView call removes
			// child 0 and shrinks the live count.
			int pageCount = m_flipper.getChildCount();
			
			m_flipper.setInAnimation(null);
			m_flipper.setOutAnimation(null);
			for (int i = 0; pageCount > i; i++) {
				removeSlideImageView();
			}
		}
		
	}
	
	/**
	 * Left empty because initialPageSetting builds the whole screen.
	 */
	@Override
	protected void initAddView() {
	}
	
	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		if (viewId == R.id.crm_operation_guide_prev) {	//  이전버튼	
			// The move runs only when the base's isComboClick returns false.
			if (!isComboClick()) {
				movePage(false);
				// Runs after movePage because it reads the updated m_position.
				setIndicate(m_position, false);
				setVisibileBtn();
			}
		}
		else if (viewId == R.id.crm_operation_guide_next) {		//  다음버튼
			if (!isComboClick()) {
				movePage(true);
				setIndicate(m_position, true);
				setVisibileBtn();
			}
		}
		else if (viewId == R.id.crm_operation_guide_replay_check) {		//  다시보지 않기 버튼
			// A selected toggle becomes unselected and stores "ON"; an unselected one becomes
			// selected and stores "OFF".
			if (m_checkBtn != null && m_checkBtn.isSelected()) {
				m_checkBtn.setSelected(false);
				setRemindOnOff(CrmGuidePage.this, false);
			}
			else if (m_checkBtn != null && !m_checkBtn.isSelected()) {
				m_checkBtn.setSelected(true);
				setRemindOnOff(CrmGuidePage.this, true);
			}
		}
		//  팝업 닫기 버튼
		else if (viewId == R.id.crm_operation_guide_close) {
			
			// Recycles the slide bitmaps before the page closes.
			removeAllPage();
			
			boolean isFirstRun = CrmMainPage.isCrmFirstRun(CrmGuidePage.this);
			
			// POS ID가 없고 최초 실행이면 관리자 비밀번호 설정 화면으로 이동
			String posID = DbConfig.AppInfo.getString(CrmGuidePage.this, "CRM_POS_ID");
			// Both conditions must hold; the password page is pushed before this page finishes.
			if (TextUtils.isEmpty(posID) && isFirstRun) {
				pushPage(CrmSettingAdminPasswordPage.class);
			}
			
			finishPage();
		}

	}



	
}
