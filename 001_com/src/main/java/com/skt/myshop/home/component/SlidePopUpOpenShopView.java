/*
 * Builds the slide panel body with four clickable tiles and routes each tap. Two tiles switch the
 * slide to the deposit or withdraw form, and the other two close the slide and push ClosingPage
 * with a type code. The view is inflated and wired once in the constructor, and getView only
 * attaches layout parameters before returning it. The middle-close tile is shown only when
 * DStorePos reports isTmpClsUseYn as true. Every tap, matched or not, is then forwarded to the
 * owning page.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.home.page.ClosingPage;

public class SlidePopUpOpenShopView extends BaseSlidePopUpView implements View.OnClickListener {

    // View
    private View m_vwView = null;
    protected LayoutInflater m_liInflater = null;
    private FrameLayout m_flPreFundDeposit = null;
    private FrameLayout m_fletcWithdraw = null;
    private FrameLayout m_flCloseMiddle = null;
    private FrameLayout m_flCloseDays = null;

    public SlidePopUpOpenShopView(AbstractPage context) {
        super(context);
        Trace.Debug("++ SlidePopUpOpenShopView()");
        init();
    }

    private void init() {
        Trace.Debug("++ SlidePopUpOpenShopView.init()");
        m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_vwView = m_liInflater.inflate(R.layout.comp_dlg_slide_closing_store, null);

        m_flPreFundDeposit = (FrameLayout) m_vwView.findViewById(R.id.FL_SLIDE_MENU_CLOSE_PREFUND_TILE_BODY);
        m_fletcWithdraw = (FrameLayout) m_vwView.findViewById(R.id.FL_SLIDE_MENU_CLOSE_WITHDRAW_TILE_BODY);
        m_flCloseMiddle = (FrameLayout) m_vwView.findViewById(R.id.FL_SLIDE_MENU_CLOSE_MIDDLE_TILE_BODY);
        m_flCloseDays = (FrameLayout) m_vwView.findViewById(R.id.FL_SLIDE_MENU_CLOSE_DAYS_TILE_BODY);
        // All four tiles share the same click-feedback background selector.
        m_flPreFundDeposit.setBackgroundResource(R.xml.selector_main_tile_click_bg);
        m_fletcWithdraw.setBackgroundResource(R.xml.selector_main_tile_click_bg);
        m_flCloseMiddle.setBackgroundResource(R.xml.selector_main_tile_click_bg);
        m_flCloseDays.setBackgroundResource(R.xml.selector_main_tile_click_bg);

        m_flPreFundDeposit.setOnClickListener(this);
        m_fletcWithdraw.setOnClickListener(this);
        m_flCloseMiddle.setOnClickListener(this);
        m_flCloseDays.setOnClickListener(this);

        FrameLayout flCloseMiddleArea = (FrameLayout) m_vwView.findViewById(R.id.FL_SLIDE_MENU_CLOSE_MIDDLE_TILE_BODY_AREA);
        // This hides the whole area rather than only the tile, so the layout closes the gap. The
        // flag is read once at construction and not checked again in getView.
        if (!DStorePos.getInstance(m_objPage).isTmpClsUseYn())
            flCloseMiddleArea.setVisibility(View.GONE);
        else
            flCloseMiddleArea.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        Trace.Debug("++ SlidePopUpOpenShopView.getView()");
        // Width fills the parent body and height wraps the content.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vwView.setLayoutParams(llParam);
        return m_vwView;
    }

    @Override
    public void onClick(View v) {
        Trace.Debug("++ SlidePopUpOpenShopView.onClick()");
        switch (v.getId()) {
        case R.id.FL_SLIDE_MENU_CLOSE_PREFUND_TILE_BODY:
            Trace.Debug("[[>> LL_SLIDE_MENU_CLOSE_PREFUND");
            onChangeSlide(SlidePopUpView.TYPE_SLIDE_RESERVE_FUND);
            break;
        case R.id.FL_SLIDE_MENU_CLOSE_WITHDRAW_TILE_BODY:
            Trace.Debug("[[>> LL_SLIDE_MENU_CLOSE_WITHDRAW");
            onChangeSlide(SlidePopUpView.TYPE_SLIDE_WITHDRAW);
            break;
        case R.id.FL_SLIDE_MENU_CLOSE_MIDDLE_TILE_BODY:
            // The slide close is requested before the page push, and the codes 1000 and 1001 are
            // passed to ClosingPage unchanged.
            onCloseSlide();
            pushClosingPage(1000);
            break;
        case R.id.FL_SLIDE_MENU_CLOSE_DAYS_TILE_BODY:
            onCloseSlide();
            pushClosingPage(1001);
            break;

        default:
            break;
        }
        // Runs after every branch, including the default for ids not listed above.
        m_objPage.onClick(v);
    }

    /**
     * nType is stored under the key "EXTRA_PAGETYPE_BUNDLE_TYPE", so any reader on the ClosingPage
     * side has to use the same key string.
     */
    private void pushClosingPage(int nType) {
        Trace.Debug("++ MainPage.pushClosingPage()");
        Bundle bundleDays = new Bundle();
        bundleDays.putInt("EXTRA_PAGETYPE_BUNDLE_TYPE", nType);
        m_objPage.pushPage(ClosingPage.class, bundleDays);
    }
}
