/*
 * Read-only contact dialog with three fixed tables: VAN, card and partner entries. Each row holds
 * a mark, an optional name and a phone string. A radio group picks the table; its listener maps
 * the checked button to a type constant, and changeType swaps the header labels and hands the
 * matching static list to the single adapter, which redraws the ListView. OK closes with 0 and the
 * X button closes with -1.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

import java.util.ArrayList;

/**
 * Van 사 정보
 */
public class VanInfoDialog extends AbstractDialog implements View.OnClickListener
{
    /**
     * Van 정보 타입
     */
    private static final int TYPE_VAN = 0; // van 사
    /**
     * These constants are used only by the radio listener and the changeType switch, so they just
     * need to stay distinct.
     */
    private static final int TYPE_CARD = 1; // 카드 사
    private static final int TYPE_ETC = 2; // 제휴사

    /**
     * Van 사 정보
     */
	private static final ArrayList<InfoData> VAN_INFO_LIST = new ArrayList<InfoData>();
	/**
	 * Filled once when the class loads, not changed afterwards, and shared by every dialog
	 * instance. The adapter receives these same list objects, not copies.
	 */
	static
	{
        // FDK
		VAN_INFO_LIST.add(new InfoData("FDK", "퍼스트데이타 코리아", "1544-7300"));
        
        // JTNET
		VAN_INFO_LIST.add(new InfoData("JTNET", "제이티넷", "02-801-7800"));
        
        // KCP
		VAN_INFO_LIST.add(new InfoData("KCP", "한국사이버결제", "070-7597-1162"));
        
        // KIS
		VAN_INFO_LIST.add(new InfoData("KIS", "KIS정보통신", "1599-3700"));
        
        // KICC
		VAN_INFO_LIST.add(new InfoData("KICC", "한국정보통신", "1600-1234"));
        
        // KOVAN
		VAN_INFO_LIST.add(new InfoData("KOVAN", "코밴", "1661-6400"));
        
        // BRAVETO
		VAN_INFO_LIST.add(new InfoData("BRAVETO", "한국신용카드결제", "1577-0016"));
        
        // KSNET
		VAN_INFO_LIST.add(new InfoData("KSNET", "케이에스넷", "1544-4700"));
        
        // NICE
		VAN_INFO_LIST.add(new InfoData("NICE", "나이스정보통신", "02-2187-2700"));
        
        // DRANODEX
		VAN_INFO_LIST.add(new InfoData("DRANODEX", "스마트로", "1666-9114"));
        
        // SPC
		VAN_INFO_LIST.add(new InfoData("SPC", "에스피씨네트웍스", "02-2040-1004"));
        
        // CALVILIX
		VAN_INFO_LIST.add(new InfoData("CALVILIX", "다우데이타", "1688-9386"));
	}

    /**
     * 카드사 정보
     */
	private static final ArrayList<InfoData> CARD_INFO_LIST = new ArrayList<InfoData>();
	static
	{
		// Card entries have empty names, so getView hides each row's name column and changeType
		// hides the name header.
		CARD_INFO_LIST.add(new InfoData("비씨카드", "", "1588-4000"));

		CARD_INFO_LIST.add(new InfoData("KB카드", "", "1588-1688"));

		CARD_INFO_LIST.add(new InfoData("씨티카드", "", "1588-1788"));

		CARD_INFO_LIST.add(new InfoData("우리카드", "", "1566-1000"));

		CARD_INFO_LIST.add(new InfoData("하나 SK카드", "", "1588-9995"));

		CARD_INFO_LIST.add(new InfoData("전북카드", "", "1588-4477"));

		CARD_INFO_LIST.add(new InfoData("수협카드", "", "1588-1515"));


		CARD_INFO_LIST.add(new InfoData("NH카드", "", "1588-1600"));

		CARD_INFO_LIST.add(new InfoData("현대카드", "", "1577-6000"));

		CARD_INFO_LIST.add(new InfoData("롯데카드", "", "1588-8100"));

		CARD_INFO_LIST.add(new InfoData("외환카드", "", "1588-3200"));

		// One entry keeps two numbers in a single comma-separated string, which is shown as one
		// text.
		CARD_INFO_LIST.add(new InfoData("신한카드", "", "1544-7000, 1544-8800"));

		CARD_INFO_LIST.add(new InfoData("제주카드", "", "1588-0079"));

		CARD_INFO_LIST.add(new InfoData("광주카드", "", "1588-3388"));

	}
	
    /**
     * 제휴사 정보
     */
	private static final ArrayList<InfoData> ETC_INFO_LIST = new ArrayList<InfoData>();
	static
	{
        ETC_INFO_LIST.add(new InfoData("OCB", "OK캐시백", "1699-0512"));

        ETC_INFO_LIST.add(new InfoData("myshop", "포인트", "1670-3905"));
	}

	/**
	 * A non-static inner class because getView uses the dialog's getContext to inflate rows.
	 */
	private class InfoListAdapter extends BaseAdapter
	{
        private ArrayList<InfoData> m_arrList = null;

        /**
         * InfoListAdapter 클래스 생성자(리스트 설정)
         *
         * @param arrList List
         */
		public InfoListAdapter(final ArrayList<InfoData> arrList)
		{
			// Keeps a reference to the given list rather than a copy.
			m_arrList = arrList;
		}

        /**
         * 리스트 업데이트 함수
         *
         * @param arrList
         */
		public void setChangeList(final ArrayList<InfoData> arrList)
		{
			m_arrList = arrList;

			// notifyDataSetChanged makes the ListView ask getCount and getView again. Without it,
			// the rows from the previous table would stay on screen.
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			// A null list yields zero rows instead of failing.
			return m_arrList == null ? 0 : m_arrList.size();
		}

		@Override
		public Object getItem(final int position)
		{
			// Returns null only for an empty list. Otherwise the position must be in range, which
			// holds because the ListView only asks for positions below getCount.
			return m_arrList != null && m_arrList.size() > 0 ? m_arrList.get(position) : null;
		}

		@Override
		public long getItemId(final int position)
		{
			// Every row reports id 0, and nothing in this dialog reads it.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent)
		{
			// Inflates a row only when the ListView has no recycled view to reuse.
			if(convertView == null)
			{
				convertView = View.inflate(getContext(), R.layout.item_dlg_van_info, null);
			}

			final InfoData data = (InfoData) getItem(position);

            FontTextView tvMark = convertView.findViewById(R.id.ITEM_TV_VAN_INFO_TITLE);
            tvMark.setText(data.getMark());

            FontTextView tvName = convertView.findViewById(R.id.ITEM_TV_VAN_INFO_TITLE_NAME);
            // Reset to visible first because a recycled row may have been hidden for an empty
            // name. For example, after showing the card table, switching back to the VAN table
            // must show names again.
            tvName.setVisibility(View.VISIBLE);
            String strName = data.getName();
            if(UtilStr.isEmpty(strName))
            {
                tvName.setVisibility(View.GONE);
            }
            tvName.setText(strName);

            FontTextView tvTel = convertView.findViewById(R.id.ITEM_TV_VAN_INFO_TITLE_TEL);
            tvTel.setText(data.getTel());

			return convertView;
		}
	}

    /**
     * 해당 품목 정보 데이터
     */
	private static class InfoData
	{
        /**
         * Set once in the constructor and only read through the getters.
         */
        private String strMark = null;
        private String strName = null;
        private String strTel = null;

        /**
		 * InfoData 클래스 생성자
		 * @param strMark 표시 이름
		 * @param strName 이름
		 * @param strTel 전화번호
		 */
		public InfoData(final String strMark, final String strName, final String strTel)
		{
            this.strMark = strMark;
			this.strName = strName;
			this.strTel = strTel;
		}

        public String getMark()
        {
            return this.strMark;
        }

		public String getName()
		{
			return this.strName;
		}

		public String getTel()
		{
			return this.strTel;
		}
	}

    private Button m_btOK = null;
    private ImageButton m_btExit = null;

    private FontTextView m_tvVanInfoTitleLabel = null;
    private FontTextView m_tvVanInfoTitleNameLabel = null;

    private ListView m_lvVanInfoList = null;
    /**
     * One adapter serves all three tables; changeType swaps which list it holds.
     */
    private InfoListAdapter m_adptVanInfo   = null;

    private RadioGroup m_rgVanInfo = null;

    /**
     * VanInfoDialog 클래스 생성자
     *
     * @param context
     * @param hdlr
     */
    public VanInfoDialog(Context context, IMsgBoxListener hdlr)
    {
        super(context, 16);

        Trace.Debug("++ VanInfoDialog.VanInfoDialog()");
        setContentView(R.layout.dlg_van_info);

        m_Context = context;
        m_dlListener = hdlr;
    }

    @Override
    public void uiDrawMsgBox()
    {
        super.uiDrawMsgBox();

        Trace.Debug("++ VanInfoDialog.uiDrawMsgBox()");

        m_btOK = findViewById(R.id.DLG_BT_VAN_INFO_OK);
        m_btOK.setOnClickListener(this);

        m_btExit = findViewById(R.id.DLG_IB_VAN_INFO_EXIT);
        m_btExit.setOnClickListener(this);

        m_tvVanInfoTitleLabel = findViewById(R.id.DLG_TV_VAN_INFO_TITLE_LABEL);
        m_tvVanInfoTitleNameLabel = findViewById(R.id.DLG_TV_VAN_INFO_TITLE_NAME_LABEL);

        m_adptVanInfo = new InfoListAdapter(VAN_INFO_LIST);
        m_lvVanInfoList = findViewById(R.id.DLG_LV_VAN_INFO_LIST);
        m_lvVanInfoList.setAdapter(m_adptVanInfo);

        m_rgVanInfo = findViewById(R.id.DLG_RG_VAN_INFO);
        // check runs before the listener is attached, so no callback fires for it. That is why
        // changeType(TYPE_VAN) is called explicitly at the end to set the labels.
        m_rgVanInfo.check(R.id.DLG_RB_VAN_INFO_VAN);
        m_rgVanInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Any id other than the card or partner button, including the VAN button, falls
                // back to TYPE_VAN.
                int nType = TYPE_VAN;
                if(checkedId == R.id.DLG_RB_VAN_INFO_CARD)
                {
                    nType = TYPE_CARD;
                }
                else if(checkedId == R.id.DLG_RB_VAN_INFO_ETC)
                {
                    nType = TYPE_ETC;
                }

                changeType(nType);
            }
        });

        changeType(TYPE_VAN);
    }

    /**
     * UI Event 처리 함수
     *
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        Trace.Debug("++ VanInfoDialog.onClick()");

        // Clicks on any other view are ignored, and the dialog stays open.
        final int nID = v.getId();

        if (nID == R.id.DLG_BT_VAN_INFO_OK)
        {
            close(0);
        }
        else if(nID == R.id.DLG_IB_VAN_INFO_EXIT)
        {
            close(-1);
        }

    }

    /**
     * VAN 정보 타입 별 업데이트
     *
     * @param n
     *        VAN 사 정보 종류
     */
    private void changeType(final int n)
    {
        Trace.Debug(">> changeType(%d)", n);

        // Made visible first because TYPE_CARD hides it, and switching back would otherwise leave
        // it hidden. An unknown n only does this and leaves the list unchanged.
        m_tvVanInfoTitleNameLabel.setVisibility(View.VISIBLE);
        switch(n)
        {
            case TYPE_VAN:
                m_tvVanInfoTitleLabel.setText(R.string.str_mark);
                m_tvVanInfoTitleNameLabel.setText(R.string.str_name);
                m_adptVanInfo.setChangeList(VAN_INFO_LIST);
                break;

            case TYPE_CARD:
                m_tvVanInfoTitleLabel.setText(R.string.str_dlg_van_radio_card);
                m_tvVanInfoTitleNameLabel.setVisibility(View.GONE);
                m_adptVanInfo.setChangeList(CARD_INFO_LIST);
                break;

            case TYPE_ETC:
                m_tvVanInfoTitleLabel.setText(R.string.str_mark);
                m_tvVanInfoTitleNameLabel.setText(R.string.str_name);
                m_adptVanInfo.setChangeList(ETC_INFO_LIST);
                break;
        }
    }
}
