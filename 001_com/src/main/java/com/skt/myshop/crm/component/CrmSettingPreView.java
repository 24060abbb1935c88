/*
 * Builds a two-tab settings panel for a standby display. The image tab sets an image play time and
 * a transition effect. The text tab sets a message, its size, its color and one of nine positions.
 * The constructor inflates the layouts, reads the current values from DStorePosCfg and loads them
 * into the widgets, and the listener callbacks then keep the m_ fields in step with what the user
 * picks. The preview buttons pack those fields into a Bundle and push CrmSettingPreviewPage, while
 * the save buttons write them back to DStorePosCfg and commit. The Context given to the
 * constructor is cast to AbstractPage and CrmSettingPage for navigation and popups, so it must be
 * such a page.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.CrmStorageHelper;
import com.skt.myshop.crm.data.PreviewInfo;
import com.skt.myshop.crm.page.CrmSettingPage;
import com.skt.myshop.crm.page.CrmSettingPreviewPage;

import java.util.ArrayList;

public class CrmSettingPreView implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {
    /**
     * The play-time seek bar snaps to four stops, positions 0, 4, 8 and 12
     * (IMAGE_PLAY_MAX_POSITION), which stand for play times 5, 10, 30 and 60. The text-size bar
     * uses stops 0, 4 and 8 (TEXT_CHANGE_MAX_POSITION) for sizes 1, 2 and 3.
     */
    private final int IMAGE_PLAY_MAX_TIME = 60;
    private final int IMAGE_PLAY_TIME_5S = 5;
    private final int IMAGE_PLAY_DEFAULT_TIME = 10;
    private final int IMAGE_PLAY_TIME_30S = 30;
    private final int IMAGE_PLAY_MAX_POSITION = 12;
    private final int TEXT_CHANGE_MAX_POSITION = 8;
    
    /**
     * These fields hold the values currently chosen in the widgets, and they are what the preview
     * and save buttons read. m_effectType and m_textSize follow the 1 to 3 mappings below, and
     * m_intTextPosition is 1 to 9, one-based into m_textPosition.
     */
    private int m_imagePlayTime                 = IMAGE_PLAY_DEFAULT_TIME;
    private int m_effectType                    = 1;
    private int m_textSize                      = 2;
    /**
     * Grid positions in m_colorAdapter, which onItemClick compares to decide what the
     * previous-color swatch shows.
     */
    private int m_currentColorPos               = 0;
    private int m_prevColorPos                  = 0;
    private int m_intTextPosition               = 4;
    
    /**
     * A color kept as hex digits with no leading '#'; it is prefixed with '#' before
     * Color.parseColor. Init replaces it with the stored value, and a grid pick replaces it with
     * the digits built at the end of onItemClick.
     */
    private String m_strColor                   = "FFFFFFFF";
    private View m_view                         = null;
    private View m_imageTabView                 = null;
    private View m_textTabView                  = null;
    private TextView m_imageTab                 = null;
    private TextView m_textTab                  = null;
    private EditText m_textEdite                = null;
    private ImageView m_currentColor            = null;
    private ImageView m_previousColor           = null;
    /**
     * Nine position buttons, where index i stands for text position i + 1.
     */
    private ImageView[] m_textPosition          = null;
    
    private Button m_imagePreview               = null;
    private Button m_textPreview                = null;
    private Button m_imageSave                  = null;
    private Button m_textSave                   = null;
    private LinearLayout m_rootLayout           = null;
    private RadioGroup m_radioGroup             = null;
    
    private SeekBar m_imagePlaySeekbar          = null;
    private SeekBar m_textChangeSeekbar         = null;
    
    private GridView m_colorGridView            = null;
    
    private Context m_context                   = null;
    private LayoutInflater m_liInflater         = null;
    private CrmSettingColorAdapter m_colorAdapter   = null;
    
    
    /**
     * 생성자
     * @param context
     */
    public CrmSettingPreView(Context context) {
        // Without a Context nothing is inflated, and getView returns null.
        m_context = context;
        
        if (m_context != null) {
            m_liInflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            initView();
        }
    }

    /**
     * View 초기화
     */
    private void initView() {
        // Inflated with a null parent, so the caller attaches the returned view itself.
        m_view = m_liInflater.inflate(R.layout.view_crm_setting_waiting, null);
        m_rootLayout = (LinearLayout)m_view.findViewById(R.id.crm_setting_waiting_image_root);
        
        m_imageTab = (TextView)m_view.findViewById(R.id.crm_setting_waiting_image_tab);
        // The image tab starts selected with its panel visible, while the text panel starts GONE;
        // setImageTab keeps this pairing when switching.
        m_imageTab.setSelected(true);
        m_imageTab.setOnClickListener(this);
        
        m_textTab = (TextView)m_view.findViewById(R.id.crm_setting_waiting_text_tab);
        m_textTab.setOnClickListener(this);
        
        // 이미지 변경 설정 부분
        m_imageTabView = m_liInflater.inflate(R.layout.view_crm_setting_waiting_image, null);
        m_imageTabView.setVisibility(View.VISIBLE);
        
        m_imagePlaySeekbar = (SeekBar)m_imageTabView.findViewById(R.id.crm_setting_waiting_image_play_seekbar);
        // The listeners are attached before initWattingImageView sets the starting values, so its
        // setProgress call already reaches onProgressChanged. That callback returns early at this
        // point because m_textChangeSeekbar does not exist yet, so m_imagePlayTime keeps the value
        // read from storage.
        m_imagePlaySeekbar.setOnSeekBarChangeListener(this);
        
        m_radioGroup = (RadioGroup)m_imageTabView.findViewById(R.id.crm_setting_waiting_image_effect_radio_group);
        m_radioGroup.setOnCheckedChangeListener(this);
        
        m_imagePreview = (Button)m_imageTabView.findViewById(R.id.crm_setting_waiting_image_preview_btn);
        m_imagePreview.setOnClickListener(this);
        m_imageSave = (Button)m_imageTabView.findViewById(R.id.crm_setting_waiting_image_save_btn);
        m_imageSave.setOnClickListener(this);
        
        // 이미지 변경 설정 데이터 입력
        initWattingImageView();
        
        // Both panels go into the same root, and only their visibility decides which one shows.
        m_rootLayout.addView(m_imageTabView);
        
        // 글씨 변경 설정 부분
        m_textTabView = m_liInflater.inflate(R.layout.view_crm_setting_waiting_text, null);
        m_textTabView.setVisibility(View.GONE);
        
        m_textEdite = (EditText)m_textTabView.findViewById(R.id.crm_setting_waiting_text_edit);
        m_textChangeSeekbar = (SeekBar)m_textTabView.findViewById(R.id.crm_setting_waiting_text_change_seekbar);
        // When initWattingWordView runs, both seek bars exist, so its setProgress call goes
        // through onProgressChanged and re-derives m_textSize from the snapped position.
        m_textChangeSeekbar.setOnSeekBarChangeListener(this);
        
        m_textSave = (Button)m_textTabView.findViewById(R.id.crm_setting_waiting_text_save_btn);
        m_textSave.setOnClickListener(this);
        // color 선택
        m_colorAdapter = new CrmSettingColorAdapter(m_context);
        m_colorGridView = (GridView)m_textTabView.findViewById(R.id.crm_setting_waiting_color_gridview);
        m_colorGridView.setAdapter(m_colorAdapter);
        m_colorGridView.setOnItemClickListener(this);
        
        m_currentColor = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_current_color);
        // The current swatch stays disabled until the first grid pick. onItemClick reads isEnabled
        // to know whether m_strColor still holds the stored color.
        m_currentColor.setEnabled(false);
        m_previousColor = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_previous_color);
        

        // 글씨 위치 설정
        m_textPosition = new ImageView[9];
        m_textPosition[0] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_1);
        m_textPosition[1] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_2);
        m_textPosition[2] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_3);
        m_textPosition[3] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_4);
        m_textPosition[4] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_5);
        m_textPosition[4].setSelected(true);
        m_textPosition[5] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_6);
        m_textPosition[6] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_7);
        m_textPosition[7] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_8);
        m_textPosition[8] = (ImageView)m_textTabView.findViewById(R.id.crm_setting_waiting_text_color_position_9);
        
        int nSize = m_textPosition.length;
        for (int i = 0; i < nSize; i++) {
            // Every position button routes to onClick, which maps its id to setTextPosition with a
            // value from 1 to 9.
            m_textPosition[i].setOnClickListener(this);
        }
        
        m_textPreview = (Button)m_textTabView.findViewById(R.id.crm_setting_waiting_text_preview_btn);
        m_textPreview.setOnClickListener(this);
        
        initWattingWordView();
        
        m_rootLayout.addView(m_textTabView);
    }
    
    /**
     * View Return
     * @return
     */
    public View getView() {
        return m_view;
    }
    
    /**
     * 이미지 설정
     */
    private void initWattingImageView() {
        // The help text is a format string, filled here with the media folder path shown to the
        // user.
        TextView helpContent = (TextView)m_imageTabView.findViewById(R.id.crm_setting_waiting_image_help_content);
        if (helpContent != null) {
            String strFormat = m_context.getText(R.string.str_crm_setting_waiting_image_help_content).toString();
            strFormat = String.format(strFormat, "/myshop/crm/media");
            
            helpContent.setText(strFormat);
        }
        
        // 이미지 전환시간
        int imgPlayTime = DStorePosCfg.getInstance(m_context).getCrmImgPlayTime();
        m_imagePlayTime = imgPlayTime;
        setSeekPlayTime(m_imagePlayTime);
        
        // 이미지 효과
        int effectType = DStorePosCfg.getInstance(m_context).getCrmImgTransitionEffect();
        m_effectType = effectType;
        setPlayEffect(effectType);
    }
    
    /**
     * 글씨 설정
     */
    private void initWattingWordView() {
        
        // 글씨 크기
        int size = DStorePosCfg.getInstance(m_context).getCrmDftDspTxtSize();
        m_textSize = size;
        setSeekWordSize(m_textSize);
        
        // 글씨색상
        String color = DStorePosCfg.getInstance(m_context).getCrmDftDspTxtColor();
        // The previous swatch starts as opaque white, while the current swatch shows the stored
        // color.
        String defaultColor = "#FFFFFFFF";
        m_strColor = color;
        setWordColor(color, defaultColor);
        
        // 글씨위치
        int position = DStorePosCfg.getInstance(m_context).getCrmDftDspTxtPosition();
        m_intTextPosition = position;
        // A stored position outside 1 to 9 clears every position button and leaves
        // m_intTextPosition as it was read.
        setTextPosition(m_intTextPosition);

        if (m_textEdite != null) {
            String transmitText = DStorePosCfg.getInstance(m_context).getCrmDftDspTxt();
            m_textEdite.setText(transmitText);
        }
    }
    
    /**
     * 소프트 키 숨기기
     */
    public void hideSoftKey() {
        if (m_textEdite != null) {
            InputMethodManager inputManager = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is attempted only while the input method reports that it is accepting text.
            if (inputManager.isAcceptingText()) {
                inputManager.hideSoftInputFromWindow(m_textEdite.getWindowToken(), 0);
            }
        }
    }
    
    /**
     * color gridview에 포커스 설정
     */
    public void requestFocusColor() {
        if (m_colorGridView != null) {
            m_colorGridView.requestFocus();
        }
    }
    
    /**
     * 이미지 전환 시간 설정부분 Seekbar 위치 설정
     * @param time
     */
    private void setSeekPlayTime(int time) {
        if (m_imagePlaySeekbar != null) {
            // Any time other than 5, 30 or 60, including the default 10, lands on the middle stop
            // 4. For example, a time of 30 gives position 8 of 12.
            int position = 4;
            
            if (time == IMAGE_PLAY_TIME_5S) {
                position = 0;
            } else if (time == IMAGE_PLAY_TIME_30S) {
                position = 8;
            } else if (time == IMAGE_PLAY_MAX_TIME) {
                position = 12;
            }
            
            // The maximum is set before the progress, so that a position up to 12 is not clamped
            // to a smaller maximum.
            m_imagePlaySeekbar.setMax(IMAGE_PLAY_MAX_POSITION);
            m_imagePlaySeekbar.setProgress(position);
        }
    }
    
    /**
     * 이미지 전환 효과 설정부분 Radio Button 위치 설정
     * @param type
     */
    private void setPlayEffect(int type) {
        if (m_radioGroup != null) {
            // Types 2 and 3 pick their own buttons, and any other type, including 1, checks the
            // first button.
            int radioId = R.id.crm_setting_waiting_image_effect_radio_1;
            
            if (type == 2) {
                radioId = R.id.crm_setting_waiting_image_effect_radio_2;
            } else if (type == 3) {
                radioId = R.id.crm_setting_waiting_image_effect_radio_3;
            }
            
            m_radioGroup.check(radioId);
        }
    }
    
    /**
     * 글씨 사이즈 설정부분 Seekbar 위치 설정
     * @param size
     */
    private void setSeekWordSize(int size) {
        if (m_textChangeSeekbar != null) {
            // Size 1 goes to stop 0 and size 3 to stop 8; anything else, including 2, goes to the
            // middle stop 4.
            int position = 4;
            
            if (size == 1) {
                position = 0;
            } else if (size == 3) {
                position = 8;
            }
            
            m_textChangeSeekbar.setMax(TEXT_CHANGE_MAX_POSITION);
            m_textChangeSeekbar.setProgress(position);
        }
    }
    
    /**
     * 글씨 색 변경 설정
     * @param color
     * @param defaultColor
     */
    private void setWordColor(String color, String defaultColor) {
        // Returns without painting if the previous swatch is missing, or if both the adapter and
        // the current swatch are missing.
        if ((m_colorAdapter == null) && (m_currentColor == null) || m_previousColor == null) {
            return;
        }
        
        int colorInt;
        
        // An empty stored color falls back to opaque white. Otherwise the digits get a '#' so that
        // parseColor accepts them, e.g. "FF0000" becomes "#FF0000". parseColor throws
        // IllegalArgumentException on digits it cannot read.
        if (TextUtils.isEmpty(color)) {
            colorInt = Color.parseColor("#FFFFFFFF");
        } else {
            String transmitColor = "#" + color;
            colorInt = Color.parseColor(transmitColor);
        }
        
        int defaultColorInt = Color.parseColor(defaultColor);
        // m_strColor keeps the raw digits without '#', the form the text preview and save pass on.
        m_strColor = color;
        
        m_currentColor.setBackgroundColor(colorInt);
        m_previousColor.setBackgroundColor(defaultColorInt);
    }
    
    /**
     * 글씨 위치 설정
     * @param position
     */
    private void setTextPosition(int position) {
        if (m_textPosition == null || m_textPosition.length <= 0) {
            return;
        }

        // Only the button at index position - 1 is selected and the rest are cleared, and
        // m_intTextPosition changes only on a match. For example, position 7 selects index 6.
        for (int i = 0; i < m_textPosition.length; i++) {
            if (position == (i + 1)) {
                m_intTextPosition = position;
                m_textPosition[i].setSelected(true);
            } else {
                m_textPosition[i].setSelected(false);
            }
        }
    }
    
    /**
     * Tab 전환
     * @param isImageTab
     */
    private void setImageTab(boolean isImageTab) {      
        // Each branch hides one panel, shows the other and moves the tab highlight with it.
        if (isImageTab == true) {
            if (m_textTabView != null) {
                m_textTabView.setVisibility(View.GONE);
            }
            
            if (m_textTab != null) {
                m_textTab.setSelected(false);
            }
            
            if (m_imageTabView != null) {
                m_imageTabView.setVisibility(View.VISIBLE);
            }
            
            if (m_imageTab != null) {
                m_imageTab.setSelected(true);
            }
            
        } else {
            if (m_imageTabView != null) {
                m_imageTabView.setVisibility(View.GONE);
            }
            
            if (m_imageTab != null) {
                m_imageTab.setSelected(false);
            }
            
            if (m_textTabView != null) {
                m_textTabView.setVisibility(View.VISIBLE);
            }
            
            if (m_textTab != null) {
                m_textTab.setSelected(true);
            }
        }
        
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        if (id == R.id.crm_setting_waiting_image_tab) {
            // The keyboard is closed when switching to the image tab, since the text field lives
            // on the text panel.
            hideSoftKey();
            setImageTab(true);
        }
        else if (id == R.id.crm_setting_waiting_text_tab) {
            setImageTab(false);
        }
        else if (id == R.id.crm_setting_waiting_image_preview_btn) {
            if (m_context != null) {
                ArrayList<PreviewInfo> previewList = new ArrayList<PreviewInfo>();
                // Fills previewList with the standby media that CrmStorageHelper finds. When the
                // list is empty, the page shows an error popup instead of opening the preview.
                CrmStorageHelper.loadStandbyMediaFileList(m_context, previewList);
                
                if (!previewList.isEmpty()) {
                    Bundle bundle = new Bundle();
                    // The image preview carries the play time, effect and media list, with the
                    // preview-mode flag false. The text preview below sends the flag true, along
                    // with the text settings.
                    bundle.putInt("crm_standby_image_play_time", m_imagePlayTime);
                    bundle.putInt("crm_standby_image_play_effect", m_effectType);
                    bundle.putBoolean("crm_standby_is_preview_mode", false);
                    bundle.putParcelableArrayList("crm_standby_media_list", previewList);

                    ((AbstractPage)m_context).pushPage(CrmSettingPreviewPage.class, bundle);    
                } else {
                    ((CrmSettingPage)m_context).showPreviewErrorPopUp(true);
                }
            }
        } else if (id == R.id.crm_setting_waiting_text_preview_btn) {
            if (m_context != null && m_textEdite != null) {
                // Reads the field's current content, so text that has not been saved yet is what
                // gets previewed.
                String text = m_textEdite.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putInt("crm_standby_text_size", m_textSize);
                bundle.putInt("crm_standby_text_position", m_intTextPosition);
                bundle.putBoolean("crm_standby_is_preview_mode", true);
                bundle.putString("crm_standby_text_current_color", m_strColor);
                bundle.putString("crm_standby_text", text);
                
                ((AbstractPage)m_context).pushPage(CrmSettingPreviewPage.class, bundle);
            }
        } else if (id == R.id.crm_setting_waiting_text_color_position_1) {
            setTextPosition(1);
        } else if (id == R.id.crm_setting_waiting_text_color_position_2) {
            setTextPosition(2);
        } else if (id == R.id.crm_setting_waiting_text_color_position_3) {
            setTextPosition(3);
        } else if (id == R.id.crm_setting_waiting_text_color_position_4) {
            setTextPosition(4);
        } else if (id == R.id.crm_setting_waiting_text_color_position_5) {
            setTextPosition(5);
        } else if (id == R.id.crm_setting_waiting_text_color_position_6) {
            setTextPosition(6);
        } else if (id == R.id.crm_setting_waiting_text_color_position_7) {
            setTextPosition(7);
        } else if (id == R.id.crm_setting_waiting_text_color_position_8) {
            setTextPosition(8);
        } else if (id == R.id.crm_setting_waiting_text_color_position_9) {
            setTextPosition(9);
        } else if (id == R.id.crm_setting_waiting_image_save_btn) {
            if (m_context != null) {
                // The static flag on CrmStandbyFragment is raised before the popup is shown and
                // before the storage writes.
                CrmStandbyFragment.m_isPreviewSave = true;
                
                ((CrmSettingPage)m_context).showPreviewSavePopUp();
                
                // Both image settings are set and then written with a single commit.
                DStorePosCfg.getInstance(m_context).setCrmImgPlayTime(m_imagePlayTime);
                DStorePosCfg.getInstance(m_context).setCrmImgTransitionEffect(m_effectType);
                DStorePosCfg.getInstance(m_context).commit(m_context);
            }
        } else if (id == R.id.crm_setting_waiting_text_save_btn) {
            if (m_context != null && m_textEdite != null) {
                CrmStandbyFragment.m_isPreviewSave = true;
                
                ((CrmSettingPage)m_context).showPreviewSavePopUp();
                
                // All four text settings are set and then committed together. The text is whatever
                // the field holds at save time, and the color is stored as hex digits without '#'.
                String text = m_textEdite.getText().toString();
                DStorePosCfg.getInstance(m_context).setCrmDftDspTxt(text);
                DStorePosCfg.getInstance(m_context).setCrmDftDspTxtSize(m_textSize);
                DStorePosCfg.getInstance(m_context).setCrmDftDspTxtColor(m_strColor);
                DStorePosCfg.getInstance(m_context).setCrmDftDspTxtPosition(m_intTextPosition);
                DStorePosCfg.getInstance(m_context).commit(m_context);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button back to effect type 1, 2 or 3; any other id leaves m_effectType
        // unchanged.
        if (checkedId == R.id.crm_setting_waiting_image_effect_radio_1) {
            m_effectType = 1;
        } else if (checkedId == R.id.crm_setting_waiting_image_effect_radio_2) {
            m_effectType = 2;
        } else if (checkedId == R.id.crm_setting_waiting_image_effect_radio_3) {
            m_effectType = 3;
        }
        
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Returns early until both seek bars exist, which is why the image bar's callback during
        // initWattingImageView has no effect.
        if (m_imagePlaySeekbar == null || m_textChangeSeekbar == null || seekBar == null) {
            return;
        }
        
        int id = seekBar.getId();
        
        if (id == R.id.crm_setting_waiting_image_play_seekbar) {
            // Progress is bucketed, then snapped back to a stop: 0-2 gives 5, 3-6 gives 10, 7-10
            // gives 30 and 11-12 gives 60. For example, dragging to 6 yields 10, and
            // setSeekPlayTime moves the thumb to 4. The snapped position falls in the same bucket,
            // so the callback it triggers yields the same value.
            if (progress >= 0 && progress < 3) {
                m_imagePlayTime = IMAGE_PLAY_TIME_5S;
            } else if (progress > 2 && progress < 7) {
                m_imagePlayTime = IMAGE_PLAY_DEFAULT_TIME;
            } else if (progress > 6 && progress < 11) {
                m_imagePlayTime = IMAGE_PLAY_TIME_30S;
            } else if (progress >= 11) {
                m_imagePlayTime = IMAGE_PLAY_MAX_TIME;
            }
            
            setSeekPlayTime(m_imagePlayTime);
        } else if (id == R.id.crm_setting_waiting_text_change_seekbar) {
            // Text size uses the same scheme: 0-2 gives 1, 3-6 gives 2 and 7-8 gives 3, and the
            // thumb then snaps to 0, 4 or 8.
            if (progress >= 0 && progress < 3) {
                m_textSize = 1;
            } else if (progress > 2 && progress < 7) {
                m_textSize = 2;
            } else if (progress > 6) {
                m_textSize = 3;
            }
            
            setSeekWordSize(m_textSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (m_colorAdapter == null) {
            return;
        }
        
        // Sets the previous swatch before the current one changes. Before any pick, "previous"
        // means the stored color in m_strColor; after that it is the adapter color at
        // m_prevColorPos, the last pick. Trace: a first tap at grid 3 (m_currentColorPos 0) shows
        // the stored color as previous, and a second tap at 5 shows item 3.
        if (m_previousColor != null) {
            if (m_currentColorPos != position) {
                if (m_currentColor != null && !m_currentColor.isEnabled()) {
                    String transmitColor = TextUtils.isEmpty(m_strColor) ? "#FFFFFFFF" : "#" + m_strColor;
                    int dbStrInt = Color.parseColor(transmitColor);
                    m_previousColor.setBackgroundColor(dbStrInt);
                } else {
                    m_previousColor.setBackgroundColor((Integer)m_colorAdapter.getItem(m_prevColorPos));
                }
            } else if (m_currentColor != null && !m_currentColor.isEnabled()) {
                if (m_prevColorPos == 0) {
                    String transmitColor = TextUtils.isEmpty(m_strColor) ? "#FFFFFFFF" : "#" + m_strColor;
                    int dbStrInt = Color.parseColor(transmitColor);
                    m_previousColor.setBackgroundColor(dbStrInt);
                }
            }
        }
        
        if (m_currentColor != null) {
            // The adapter items are color ints, painted directly onto the current swatch.
            m_currentColor.setBackgroundColor((Integer)m_colorAdapter.getItem(position));
            if (m_prevColorPos != position) {
                // Afterwards both positions equal the tapped one, so the next tap is compared
                // against it.
                m_prevColorPos = position;
            }
            m_currentColorPos = position;
            // Enabling records that a pick has been made, which switches the previous-swatch logic
            // above.
            m_currentColor.setEnabled(true);
            int intColor = (Integer)m_colorAdapter.getItem(m_currentColorPos);
            // For an ARGB int with a full alpha byte, toHexString gives eight digits, and
            // substring(2) drops the alpha pair. For example, 0xFFFF0000 becomes "ffff0000", then
            // "ff0000", the form m_strColor uses elsewhere.
            m_strColor = Integer.toHexString(intColor).substring(2);
        }
    }
}
