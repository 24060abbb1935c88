/*
 * Builds the home screen's menu model from a JSON file stored on the device, and falls back to
 * built-in defaults. makeMenuData drives the flow. parseJson first copies the app-folder file into
 * a private internal file, then reads the text through readToMenuFile and unwraps the nested
 * jsonObj text. It fills a MenuData with tile menus, GNB entries and image URLs, and points CONFIG
 * at the parsed host and prefix. The parsed tiles and GNB entries are then merged with the
 * hard-coded lists from initMenu and initGnbMenu, whose values fill the server's blank fields.
 * Icons and colors stay as strings that parseIcon and parseColor turn into drawables and color
 * ints, and deleteToMenuFile removes the stored files.
 */
package com.skt.myshop.home.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server에서 파싱한 Json데이타를 Object형태로 파싱하고, 파일로 (장치 영구) 기록 또는 서비스화면을 동적으로 구성한다.
 * - 실제 Json형태는 MenuData에서 확인할 수 있다.
 *
 */
public class MenuParser {

    /**
     * Stored as the decimal text of a drawable resource id, the same form initMenu uses for icons.
     * parseIcon's Integer.parseInt branch therefore loads it as a resource rather than as a
     * downloaded file.
     */
    public static final String INIT_LOGO_URL = String.valueOf(R.drawable.home_myshop_ci);

    /**
     * 저장된 메뉴 파일로부터 최종 서비스 화면을 구성할 data를 만들어 준다.
     * @param context
     * @return MenuData
     */
    public static MenuData makeMenuData(Context context){

        // A null parse result, from no file, unreadable text or a missing jsonObj, is replaced by
        // a new MenuData on the next line, so this method does not return null. The merges below
        // then give that empty model the default tiles and GNB entries.
        Trace.Debug(">> makeMenuData()");

        MenuData menu = parseJson(context);
        if( menu == null ) menu = new MenuData(); // fail-safe...

        // 서버와 통신이 안될경우..
        if( UtilStr.isEmpty( menu.getLogoUrl() ) ){
            // A blank logo value, e.g. no file or an empty logoImgNm, falls back to the built-in
            // logo resource id.
            menu.setLogoUrl( INIT_LOGO_URL );
        }

        //###################################### MenuInfo ######################################//
        ArrayList<MenuData.MenuInfo> arrDefaultData = initMenu( context );

        // 서버에서 제공받은 MenuInfo, App에서 제공하고 있는 MenuInfo를 Merge한다.
        ArrayList<MenuData.MenuInfo> arrData = initMenu( context );

        // The two initMenu calls give two independent lists. arrData becomes the result and has
        // its slots overwritten, while arrDefaultData stays untouched as the source of fallback
        // titles, colors and icons, looked up by orgCode.
        ArrayList<MenuData.MenuInfo> arrMenuInfos = menu.getMenuInfoList();
        int nSize = arrData.size();
        // Walks the eight default slots A to H, and each slot takes the first server entry with
        // the same order value. A default slot the server did not send keeps its built-in entry.
        for( int i=0; i<nSize; i++) {
            MenuData.MenuInfo data = arrData.get(i);
            String strOrder = data.getOrder(); // 식별자..
            // 서버에서 수신된 정보와 App정보를 합성한다.
            for (int j = 0; j < arrMenuInfos.size(); j++) {
                MenuData.MenuInfo menuInfo = arrMenuInfos.get(j);
                if (strOrder.equals(menuInfo.getOrder())) {
                    // Only type O entries borrow defaults, because parseMenuInfo already made
                    // title, colors and icon mandatory for A and W entries. The default is found
                    // by orgCode, not by order: a server entry in slot B with orgCode SL inherits
                    // the SL tile's title, colors and icon wherever its own are blank.
                    if( "O".equals( menuInfo.getType() )) {
                        MenuData.MenuInfo defaultInfo = null;
                        for(MenuData.MenuInfo info : arrDefaultData){
                            if( menuInfo.getOrgCode().equals( info.getOrgCode() ) ){
                                defaultInfo = info;
                                break;
                            }
                        }
                        if( defaultInfo != null ) {
                            String strTitle = menuInfo.getTitle();
                            String strBgColor = menuInfo.getBgColor();
                            String strBorderColor = menuInfo.getBorderColor();
                            String strIconUrl = menuInfo.getIconUrl();
                            if (UtilStr.isEmpty(strTitle)) menuInfo.setTitle(defaultInfo.getTitle());
                            if (UtilStr.isEmpty(strBgColor)) menuInfo.setBgColor(defaultInfo.getBgColor());
                            if (UtilStr.isEmpty(strBorderColor))
                                menuInfo.setBorderColor(defaultInfo.getBorderColor());
                            if (UtilStr.isEmpty(strIconUrl)) menuInfo.setIconUrl(defaultInfo.getIconUrl());
                        }
                    }
                    // The server entry replaces the default in the same slot. Removing it leaves
                    // only unplaced server entries behind. When two server entries share one
                    // order, the first in list order wins and the second is left over.
                    arrData.set(i, menuInfo);
                    arrMenuInfos.remove(menuInfo);
                    break;
                }
            }
        }
        // Leftover server entries, including any with an order outside A to H, are discarded here.
        // The list inside menu is emptied and refilled with the merged slots, so the result holds
        // exactly eight tiles in the order A to H.
        arrMenuInfos.clear();
        arrMenuInfos.addAll( arrData );

        //###################################### GnbInfo ######################################//
        ArrayList<MenuData.GnbMenuInfo> arrGnbData = initGnbMenu( context );
        // The GNB merge works the other way round from the tiles. The server list, when present,
        // decides which entries appear and in what order. Defaults only fill blank titles and
        // icons of entries whose useMenuOrder matches a default.
        ArrayList<MenuData.GnbMenuInfo> arrGnbMenuInfos = menu.getGnbInfoList();
        int nGnbSize = arrGnbMenuInfos.size();
        // An empty server GNB list, as when no file was read, takes all four defaults GH, GC, GE
        // and GS, including the GE sub-list.
        if( nGnbSize <= 0 ){ // 통신에러..
            arrGnbMenuInfos.addAll( arrGnbData );
        }else {
            for (int i = 0; i < nGnbSize; i++) {
                MenuData.GnbMenuInfo gnbMenuInfo = arrGnbMenuInfos.get(i);
                // A server entry with no default of the same order, e.g. a tile order such as A,
                // keeps whatever parseGnbInfo stored. Sub-menu lists are not merged, so a server
                // GE entry keeps only its own sub-list.
                String strOrder = gnbMenuInfo.getUseMenuOrder(); // 식별자..
                // 서버에서 수신된 정보와 App정보를 합성한다.
                int n = arrGnbData.size();
                for (int j = 0; j < n; j++) {
                    MenuData.GnbMenuInfo initData = arrGnbData.get(j);
                    if (strOrder.equals(initData.getUseMenuOrder())) {
                        String strTitle = gnbMenuInfo.getTitle();
                        String strIconUrl = gnbMenuInfo.getIconUrl();
                        if (UtilStr.isEmpty(strTitle)) gnbMenuInfo.setTitle(initData.getTitle());
                        if (UtilStr.isEmpty(strIconUrl))
                            gnbMenuInfo.setIconUrl(initData.getIconUrl());
                        break;
                    }
                }
            }
        }

        return menu;
    }

    /**
     * Builds new default tile objects on every call. Each tile is type O with its own orgCode and
     * one order letter from A to H. Icons are stored as drawable resource ids in decimal text for
     * parseIcon, and colors as six hex digits without # for parseColor. Tiles A and B carry
     * checkState OPEN and no auth entries, while C to H list STORE_OWNER and STORE_ADM.
     */
    private static ArrayList<MenuData.MenuInfo> initMenu(Context context){

        Trace.Debug(">> initMenu()");

        MenuData.MenuInfo menuA = new MenuData.MenuInfo();
        menuA.setType("O");
        menuA.setOrgCode( "SL" );
        menuA.setOrder( "A" );
        menuA.setTitle( context.getString( R.string.main_menu_1 ) );
        menuA.setBgColor( "ec5a49" );
        menuA.setBorderColor( "cc3d2d" );
        menuA.setCheckState( "OPEN" );
        menuA.setIconUrl( String.valueOf( R.drawable.home_menu_sell ) );

        MenuData.MenuInfo menuB = new MenuData.MenuInfo();
        menuB.setType("O");
        menuB.setOrgCode( "DV" );
        menuB.setOrder( "B" );
        menuB.setTitle( context.getString( R.string.main_menu_12 ) );
        menuB.setBgColor( "245f56" );
        menuB.setBorderColor( "2f4b47" );
        menuB.setCheckState( "OPEN" );
        menuB.setIconUrl( String.valueOf( R.drawable.home_menu_delivery ) );

        MenuData.MenuInfo menuC = new MenuData.MenuInfo();
        menuC.setType("O");
        menuC.setOrgCode( "CA" );
        menuC.setOrder( "C" );
        menuC.setTitle( context.getString( R.string.main_menu_4 ) );
        menuC.setBgColor( "7f5b9b" );
        menuC.setBorderColor( "6a4b82" );
        menuC.getAuthList().add( "STORE_OWNER" );
        menuC.getAuthList().add( "STORE_ADM" );
        menuC.setIconUrl( String.valueOf( R.drawable.home_menu_calculate ) );

        MenuData.MenuInfo menuD = new MenuData.MenuInfo();
        menuD.setType("O");
        menuD.setOrgCode( "CM" );
        menuD.setOrder( "D" );
        menuD.setTitle( context.getString( R.string.main_menu_6 ) );
        menuD.setBgColor( "2a5a78" );
        menuD.setBorderColor( "1b4761" );
        menuD.getAuthList().add( "STORE_OWNER" );
        menuD.getAuthList().add( "STORE_ADM" );
        menuD.setIconUrl( String.valueOf( R.drawable.home_menu_customer ) );

        MenuData.MenuInfo menuE = new MenuData.MenuInfo();
        menuE.setType("O");
        menuE.setOrgCode( "EV" );
        menuE.setOrder( "E" );
        menuE.setTitle( context.getString( R.string.main_menu_13 ) );
        menuE.setBgColor( "73a8c5" );
        menuE.setBorderColor( "678fa4" );
        menuE.getAuthList().add("STORE_OWNER");
        menuE.getAuthList().add("STORE_ADM");
        menuE.setIconUrl( String.valueOf( R.drawable.home_menu_event ) );

        MenuData.MenuInfo menuF = new MenuData.MenuInfo();
        menuF.setType("O");
        menuF.setOrgCode( "SA" );
        menuF.setOrder( "F" );
        menuF.setTitle( context.getString( R.string.main_menu_14 ) );
        menuF.setBgColor( "d98f40" );
        menuF.setBorderColor( "b7732a" );
        menuF.getAuthList().add("STORE_OWNER");
        menuF.getAuthList().add("STORE_ADM");
        menuF.setIconUrl( String.valueOf( R.drawable.home_menu_cust_analysis ) );

        MenuData.MenuInfo menuG = new MenuData.MenuInfo();
        menuG.setType("O");
        menuG.setOrgCode( "SM" );
        menuG.setOrder( "G" );
        menuG.setTitle( context.getString( R.string.main_menu_15 ) );
        menuG.setBgColor( "af7f8a" );
        menuG.setBorderColor( "885763" );
        menuG.getAuthList().add("STORE_OWNER");
        menuG.getAuthList().add("STORE_ADM");
        menuG.setIconUrl( String.valueOf( R.drawable.home_menu_retail ) );

        MenuData.MenuInfo menuH = new MenuData.MenuInfo();
        menuH.setType("O");
        menuH.setOrgCode( "PM" );
        menuH.setOrder( "H" );
        menuH.setTitle( context.getString( R.string.main_menu_16 ) );
        menuH.setBgColor( "53b0ca" );
        menuH.setBorderColor( "458ea3" );
        menuH.getAuthList().add("STORE_OWNER");
        menuH.getAuthList().add("STORE_ADM");
        menuH.setIconUrl( String.valueOf( R.drawable.home_menu_goods_info ) );

        ArrayList<MenuData.MenuInfo> arrData = new ArrayList<>();
        arrData.add( menuA );
        arrData.add( menuB );
        arrData.add( menuC );
        arrData.add( menuD );
        arrData.add( menuE );
        arrData.add( menuF );
        arrData.add( menuG );
        arrData.add( menuH );
        return arrData;
    }

    /**
     * Alternative default set of seven type O tiles, with different orgCodes, colors and lite
     * icons, and no titles. Only SL, at order D, is marked OPEN, and HP and SL carry no auth
     * entries.
     */
    private static ArrayList<MenuData.MenuInfo> initLiteMenu(Context context){

        Trace.Debug(">> initLiteMenu()");

        MenuData.MenuInfo menuA = new MenuData.MenuInfo();
        menuA.setType("O");
        menuA.setOrgCode( "CM" );
        menuA.setOrder( "A" );
        menuA.setBgColor( "16a5d7" );
        menuA.getAuthList().add( "STORE_OWNER" );
        menuA.getAuthList().add( "STORE_ADM" );
        menuA.setIconUrl( String.valueOf( R.drawable.home_lite_menu_customer ) );

        MenuData.MenuInfo menuB = new MenuData.MenuInfo();
        menuB.setType("O");
        menuB.setOrgCode( "EV" );
        menuB.setOrder( "B" );
        menuB.setBgColor( "ffb61c" );
        menuB.getAuthList().add("STORE_OWNER");
        menuB.getAuthList().add("STORE_ADM");
        menuB.setIconUrl( String.valueOf( R.drawable.home_lite_menu_couponstamp ) );

        MenuData.MenuInfo menuC = new MenuData.MenuInfo();
        menuC.setType("O");
        menuC.setOrgCode( "ST" );
        menuC.setOrder( "C" );
        menuC.setBgColor( "a041d0" );
        menuC.getAuthList().add("STORE_OWNER");
        menuC.getAuthList().add("STORE_ADM");
        menuC.setIconUrl( String.valueOf( R.drawable.home_lite_menu_setting ) );

        MenuData.MenuInfo menuD = new MenuData.MenuInfo();
        menuD.setType("O");
        menuD.setOrgCode( "SL" );
        menuD.setOrder( "D" );
        menuD.setBgColor( "f83a3a" );
        menuD.setCheckState( "OPEN" );
        menuD.setIconUrl( String.valueOf( R.drawable.home_lite_menu_sell ) );

        MenuData.MenuInfo menuE = new MenuData.MenuInfo();
        menuE.setType("O");
        menuE.setOrgCode( "CA" );
        menuE.setOrder( "E" );
        menuE.setBgColor( "2a5a78" );
        menuE.getAuthList().add( "STORE_OWNER" );
        menuE.getAuthList().add( "STORE_ADM" );
        menuE.setIconUrl( String.valueOf( R.drawable.home_lite_menu_calculate ) );

        MenuData.MenuInfo menuF = new MenuData.MenuInfo();
        menuF.setType("O");
        menuF.setOrgCode( "BO" );
        menuF.setOrder( "F" );
        menuF.setBgColor( "8abd00" );
        menuF.getAuthList().add( "STORE_OWNER" );
        menuF.getAuthList().add( "STORE_ADM" );
        menuF.setIconUrl( String.valueOf( R.drawable.home_lite_menu_backoffice ) );

        MenuData.MenuInfo menuG = new MenuData.MenuInfo();
        menuG.setType("O");
        menuG.setOrgCode( "HP" );
        menuG.setOrder( "G" );
        menuG.setBgColor( "0bbf9e" );
        menuG.setIconUrl( String.valueOf( R.drawable.home_lite_menu_help ) );

        ArrayList<MenuData.MenuInfo> arrData = new ArrayList<>();
        arrData.add( menuA );
        arrData.add( menuB );
        arrData.add( menuC );
        arrData.add( menuD );
        arrData.add( menuE );
        arrData.add( menuF );
        arrData.add( menuG );
        return arrData;
    }

    /**
     * Sets up the GNB defaults. GH, GC and GS are single entries, while GE is an expanded group
     * whose sub-entries point at tile orders A to H. The sub-entries use the same string resources
     * as initMenu's titles, so the group mirrors the tile grid. Some top-level titles are fixed
     * text rather than string resources.
     */
    private static ArrayList<MenuData.GnbMenuInfo> initGnbMenu(Context context){

        Trace.Debug(">> initGnbMenu()");

        // GNB 기본셋팅 (순서..) : GH, GC, GE, GS

        MenuData.GnbMenuInfo menuA = new MenuData.GnbMenuInfo();
        menuA.setUseMenuOrder( "GH" );
        menuA.setTitle( "Home" );
        menuA.setIconUrl(String.valueOf(R.drawable.listmenu_icon_home));

        MenuData.GnbMenuInfo menuB = new MenuData.GnbMenuInfo();
        menuB.setUseMenuOrder( "GC" );
        menuB.setTitle( "마감" );
        menuB.setIconUrl(String.valueOf(R.drawable.listmenu_icon_reservefund));

        MenuData.GnbMenuInfo menuC = new MenuData.GnbMenuInfo();
        menuC.setUseMenuOrder("GE");
        menuC.setTitle("WOWPOS");
        menuC.setIconUrl(String.valueOf(R.drawable.listmenu_icon_myshop));
        menuC.setExpand(true);

        MenuData.GnbMenuInfo.GnbSubMenuInfo subA = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subA.setTitle( context.getString( R.string.main_menu_1 ) );
        subA.setUseMenuOrder( "A" );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subB = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subB.setUseMenuOrder( "B" );
        subB.setTitle( context.getString( R.string.main_menu_12 ) );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subC = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subC.setTitle( context.getString( R.string.main_menu_4 ) );
        subC.setUseMenuOrder( "C" );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subD = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subD.setTitle( context.getString( R.string.main_menu_6 ) );
        subD.setUseMenuOrder( "D" );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subE = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subE.setTitle( context.getString( R.string.main_menu_13 ) );
        subE.setUseMenuOrder( "E" );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subF = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subF.setTitle( context.getString( R.string.main_menu_14 ) );
        subF.setUseMenuOrder( "F" );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subG = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subG.setTitle( context.getString( R.string.main_menu_15 ) );
        subG.setUseMenuOrder( "G" );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subH = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subH.setUseMenuOrder( "H" );
        subH.setTitle(context.getString(R.string.main_menu_16));

        ArrayList<MenuData.GnbMenuInfo.GnbSubMenuInfo> arrGnb = menuC.getGnbSubInfoList();
        arrGnb.add( subA );
        arrGnb.add( subB );
        arrGnb.add( subC );
        arrGnb.add( subD );
        arrGnb.add( subE );
        arrGnb.add( subF );
        arrGnb.add( subG );
        arrGnb.add( subH );

        MenuData.GnbMenuInfo menuD = new MenuData.GnbMenuInfo();
        menuD.setUseMenuOrder("GS");
        menuD.setTitle(context.getString(R.string.main_menu_3));
        menuD.setIconUrl(String.valueOf(R.drawable.listmenu_icon_setting));

        ArrayList<MenuData.GnbMenuInfo> arrData = new ArrayList<>();
        arrData.add( menuA );
        arrData.add( menuB );
        arrData.add( menuC );
        arrData.add( menuD );
        return arrData;
    }

    /**
     * Shorter GNB default with only GH, GC and GE. Its six GE sub-entries use orders A to F and
     * partly different string resources from initGnbMenu.
     */
    private static ArrayList<MenuData.GnbMenuInfo> initLiteGnbMenu(Context context){

        Trace.Debug(">> initLiteGnbMenu()");

        // GNB 기본셋팅 (순서..) : GH, GC, GE

        MenuData.GnbMenuInfo menuA = new MenuData.GnbMenuInfo();
        menuA.setUseMenuOrder( "GH" );
        menuA.setTitle( "Home" );
        menuA.setIconUrl(String.valueOf(R.drawable.listmenu_icon_home));

        MenuData.GnbMenuInfo menuB = new MenuData.GnbMenuInfo();
        menuB.setUseMenuOrder( "GC" );
        menuB.setTitle("마감");
        menuB.setIconUrl(String.valueOf(R.drawable.listmenu_icon_reservefund));

        MenuData.GnbMenuInfo menuC = new MenuData.GnbMenuInfo();
        menuC.setUseMenuOrder("GE");
        menuC.setTitle("myshop");
        menuC.setIconUrl(String.valueOf(R.drawable.listmenu_icon_myshop));
        menuC.setExpand( true );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subA = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subA.setTitle( context.getString( R.string.main_menu_6 ) );
        subA.setUseMenuOrder("A");

        MenuData.GnbMenuInfo.GnbSubMenuInfo subB = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subB.setUseMenuOrder("B");
        subB.setTitle( context.getString( R.string.main_menu_13_lite ) );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subC = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subC.setUseMenuOrder("C");
        subC.setTitle(context.getString(R.string.main_menu_3));

        MenuData.GnbMenuInfo.GnbSubMenuInfo subD = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subD.setTitle(context.getString(R.string.main_menu_1));
        subD.setUseMenuOrder( "D" );

        MenuData.GnbMenuInfo.GnbSubMenuInfo subE = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subE.setTitle( context.getString( R.string.main_menu_4 ) );
        subE.setUseMenuOrder("E");

        MenuData.GnbMenuInfo.GnbSubMenuInfo subF = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
        subF.setUseMenuOrder("F");
        subF.setTitle( context.getString( R.string.main_menu_9 ) );

        ArrayList<MenuData.GnbMenuInfo.GnbSubMenuInfo> arrGnb = menuC.getGnbSubInfoList();
        arrGnb.add( subA );
        arrGnb.add( subB );
        arrGnb.add( subC );
        arrGnb.add( subD );
        arrGnb.add( subE );
        arrGnb.add( subF );

        ArrayList<MenuData.GnbMenuInfo> arrData = new ArrayList<>();
        arrData.add( menuA );
        arrData.add( menuB );
        arrData.add( menuC );
        return arrData;
    }

    private static MenuData parseJson(Context context){
        // The copy runs before the read, so the private internal file mirrors the folder file
        // whenever that exists. Returns null when no file exists, when the text is not a JSON
        // object, or when parseMenu finds no usable jsonObj.
        Trace.Debug(">> parseJson()");

        // 기 수신된 파일이 있을경우 읽기전용으로 복사한다.
        copyToMenuFile( context );

        MenuData objMenu = null;
        try {
            String strMenuJson = readToMenuFile( context );
            // Null text means neither file exists or reading failed. Returning here also skips the
            // server URL refresh below.
            if( strMenuJson == null) return null;
            JSONObject json = new JSONObject( strMenuJson );

            objMenu = parseMenu( json );

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs only for a non-null result. The prefix passed on is BUILDS.API_PREFIX when the
        // context key was missing or null.
        if( objMenu != null ){
            Trace.Debug("++ refresh Server ++");
            Trace.Debug("++ TARGET = [%s]", objMenu.getTarget());
            Trace.Debug("++ PREFIX = [%s]", objMenu.getPrefix());
            CONFIG.refreshURL( objMenu.getTarget(), objMenu.getPrefix() );
        }

        return objMenu;
    }

    private static MenuData parseMenu(JSONObject joParent){

        // The outer object holds the configuration as the value under jsonObj, which is parsed
        // again as a second JSON object. host, pkgNm and appNm are mandatory: any of them missing,
        // empty or "null" throws into the catch below. Image URLs are read from the outer object,
        // not from jsonObj.
        Trace.Debug(">> parseMenu()");

        MenuData objMenu = null;

        try {
            String strMenuJson = getString( joParent, "jsonObj" ); // 환경 정보..
            if( isNull( strMenuJson ) ) return null;

            JSONObject json = new JSONObject(strMenuJson);

            // objMenu is created before the mandatory reads, so a failure after this point returns
            // a partly filled object instead of null. For example, a missing pkgNm leaves target
            // and prefix set but no app name, tiles or GNB entries.
            objMenu = new MenuData();
            objMenu.setTarget(getString(json, "host")); // TARGET
            // getStringWithNull turns an absent key or a literal null into null, which selects
            // BUILDS.API_PREFIX. An empty string is passed through as empty.
            String strPrefix = getStringWithNull(json, "context"); // PREFIX
            if( strPrefix == null ) strPrefix = BUILDS.API_PREFIX;
            objMenu.setPrefix(strPrefix); // - context null 값 체크
            objMenu.setPackageNm(getString(json, "pkgNm")); // PKG_NM (패키지명)
            objMenu.setAppNm(getString(json, "appNm")); // APP_NM (App명)
            // optString yields an empty string for a missing logo, and makeMenuData then replaces
            // it with INIT_LOGO_URL.
            objMenu.setLogoUrl(json.optString("logoImgNm")); // LOGO_IMG_NM (로고이미지명)

            // MENU List (A, O, W)
            parseMenuInfo( objMenu, json );

            // GNB List
            parseGnbInfo( objMenu, json );

            // ImageUrl List
            parseDownloadImgUrls( objMenu, joParent);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objMenu;
    }

    private static void parseMenuInfo(MenuData parent, JSONObject joParent) throws JSONException{

        // The tile list is read as text and parsed as an array. A missing, empty or "null" value
        // leaves the tile list untouched, while malformed text throws out of this method into
        // parseMenu's catch. Non-object elements are skipped. Each element is parsed in its own
        // try, so one bad tile is dropped without losing the others.
        Trace.Debug(">> parseMenuInfo()");

        String strJson = joParent.optString("tabletApkSkinMnListResponseVo");
        Trace.Debug("++ strJson(tabletApkSkinMnListResponseVo) = [%s]", strJson);
        if( isNull( strJson ) ) return;
        JSONArray jArray = new JSONArray( strJson );
        int nSize = jArray.length();
        for(int i=0; i<nSize; i++) {
            Object obj = jArray.get( i );
            if(obj == null || !(obj instanceof JSONObject) ) continue;
            JSONObject jObject = (JSONObject) obj;

            MenuData.MenuInfo child;
            try {
                child = new MenuData.MenuInfo();

                // 타입유형 체크
                String strType = getString(jObject, "mnTp"); // 메뉴 Type
                // Checks run in a fixed order: type first, then the type-specific identifier, then
                // the order letter. A failure at any step throws before the tile is added. For
                // example, an O tile with an unknown mnCtg is dropped even if its order is valid.
                if (MenuData.MenuInfo.isContainsType(strType) == false)
                    throw new JSONException("not match MenuInfo type...!! [" + strType + "]");
                child.setType(strType);

                // Type O needs a known orgCode, because makeMenuData finds its default tile by
                // that code. A needs a class name and W a URL.
                if( "O".equals( strType ) ){
                    String strOrgCode = getString(jObject, "mnCtg"); // 메뉴 식별자기능
                    if (MenuData.MenuInfo.isContainsOrgCode(strOrgCode) == false)
                        throw new JSONException("not match MenuInfo orgCode...!! [" + strOrgCode + "]");
                    child.setOrgCode(strOrgCode);

                }else if( "A".equals( strType ) ){
                    String strClassNm = getString(jObject, "mnClassNm"); // 클래스 명
                    child.setClassNm( strClassNm );

                }else if( "W".equals( strType ) ){
                    String strUrl = getString(jObject, "mnUrl"); // URL
                    child.setUrl( strUrl );
                }

                // 메뉴순서 체크
                String strOrder = getString(jObject, "mnOdr"); // 메뉴 순서
                if (MenuData.MenuInfo.isContainsOdr(strOrder) == false)
                    throw new JSONException("not match MenuInfo order...!! [" + strOrder + "]");
                child.setOrder(strOrder);

                // 타이틀명
                if( "O".equals( strType ) ){
                    child.setTitle( jObject.optString("mnTlt") ); // 메뉴명
                    child.setBgColor( jObject.optString("mnBgClr") ); // 백그라운드 색상
                    child.setBorderColor( jObject.optString("mnBdrClr") ); // 보더 색상
                    child.setIconUrl( jObject.optString("mnIcnUrl") ); // 아이콘 URL
                }else {
                    child.setTitle( getString(jObject, "mnTlt") ); // 메뉴명
                    child.setBgColor( getString(jObject, "mnBgClr") ); // 백그라운드 색상
                    child.setBorderColor( getString(jObject, "mnBdrClr") ); // 보더 색상
                    child.setIconUrl( getString(jObject, "mnIcnUrl") ); // 아이콘 URL
                }

                // chkSts is optional and becomes an empty string when absent.
                child.setCheckState( jObject.optString("chkSts") ); // 선택된 상태

                // Auth and bundle lists run inside the same try as the tile. A malformed auth or
                // bundle array text therefore drops the whole tile, while a single bad element
                // inside them is only skipped.
                parseAuth( child, jObject );
                parseBundle( child, jObject );

                parent.getMenuInfoList().add( child );

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void parseAuth(MenuData.MenuInfo parent, JSONObject joParent) throws JSONException{

        // Collects the mnAuth values of a tile in array order. An element without a usable mnAuth
        // is skipped, and a repeated value is added again.
        Trace.Debug(">> parseAuth()");

        String strJson = joParent.optString("tabletApkSkinAuthListResponseVoList");
        Trace.Debug("++ strJson(tabletApkSkinAuthListResponseVoList) = [%s]", strJson);
        if( isNull( strJson ) ) return;
        JSONArray jArray = new JSONArray( strJson );
        int nSize = jArray.length();
        for(int i=0; i<nSize; i++) {
            Object obj = jArray.get( i );
            if(obj == null || !(obj instanceof JSONObject) ) continue;
            JSONObject jObject = (JSONObject) obj;

            String child;
            try {
                child = getString(jObject, "mnAuth");// 메뉴별 권한 리스트
                parent.getAuthList().add( child );

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void parseBundle(MenuData.MenuInfo parent, JSONObject joParent) throws JSONException{

        // Each bundle needs a type accepted by Bundle.isContainsType plus a non-blank key and
        // value. Any failure drops only that bundle, and the tile keeps the rest.
        Trace.Debug(">> parseBundle()");

        String strJson = joParent.optString("tabletApkSkinBndlListResponseVoList");
        Trace.Debug("++ strJson(tabletApkSkinBndlListResponseVoList) = [%s]", strJson);
        if( isNull( strJson ) ) return;
        JSONArray jArray = new JSONArray( strJson );
        int nSize = jArray.length();
        for(int i=0; i<nSize; i++) {
            Object obj = jArray.get( i );
            if(obj == null || !(obj instanceof JSONObject) ) continue;
            JSONObject jObject = (JSONObject) obj;

            try {
                MenuData.MenuInfo.Bundle child = new MenuData.MenuInfo.Bundle();
                String strType = getString(jObject, "mnBndlTp"); // 메뉴 번들 타입
                if (MenuData.MenuInfo.Bundle.isContainsType(strType) == false)
                    throw new JSONException("not match Bundle Type...!! [" + strType + "]");
                child.setType(strType); // 메뉴 번들 타입
                child.setKey(getString(jObject, "mnBndlKey")); // 메뉴 번들 번호
                child.setValue(getString(jObject, "mnBndlVlu")); // 메뉴 번들 값
                parent.getBundleList().add(child); // 번들..

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void parseGnbInfo(MenuData parent, JSONObject joParent) throws JSONException{

        // Reads the GNB array the same way as the tile list. An element that fails any mandatory
        // check is dropped, and the others are kept in server order.
        Trace.Debug(">> parseGnbInfo()");

        String strJson = joParent.optString("tabletApkSkinGnbListResponseVo");
        Trace.Debug("++ strJson(tabletApkSkinGnbListResponseVo) = [%s]", strJson);
        if( isNull( strJson ) ) return;
        JSONArray jArray = new JSONArray( strJson );
        int nSize = jArray.length();
        for(int i=0; i<nSize; i++) {
            Object obj = jArray.get( i );
            if(obj == null || !(obj instanceof JSONObject) ) continue;
            JSONObject jObject = (JSONObject) obj;

            try {
                MenuData.GnbMenuInfo child = new MenuData.GnbMenuInfo();

                // 메뉴순서 체크
                String strOrder = getString(jObject, "gnbMnOdr"); // 메뉴 순서
                // A GNB order is accepted when it is a tile order, a function code or the group
                // code GE. Anything else drops the entry.
                boolean isOrder = MenuData.MenuInfo.isContainsOdr( strOrder );
                boolean isFunc = MenuData.GnbMenuInfo.isContainsFunc( strOrder );
                boolean isExpandMenu = "GE".equals( strOrder );
                if (isOrder == false && isFunc == false && isExpandMenu == false)
                    throw new JSONException("not match GnbMenuInfo gnbOrder...!! [" + strOrder + "]");
                child.setUseMenuOrder(strOrder);

                // Title, 아이콘은 필수.. (기능메뉴 제외)
                if( isFunc ) {
                    child.setTitle(jObject.optString("gnbMnTlt")); // 메뉴명
                    child.setIconUrl( jObject.optString("gnbIconUrl") ); // 아이콘 URL
                } else {
                    child.setTitle(getString(jObject, "gnbMnTlt")); // 메뉴명
                    child.setIconUrl( getString(jObject, "gnbIconUrl") ); // 아이콘 URL
                }

                // 펼침 Flag (GE 값만 필수값이다.)
                // 값이 없으면 접힘상태로 설정한다.
                if( isExpandMenu ){
                    child.setExpand( jObject.getBoolean("gnbExpnd") ); // 펼침여부
                }else{
                    child.setExpand( jObject.optBoolean("gnbExpnd") ); // 펼침여부
                }

                // isExpandMenu is passed on so that only GE entries require a sub-list.
                parseGnbSubInfo( child, jObject, isExpandMenu );

                parent.getGnbInfoList().add( child );

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void parseGnbSubInfo(MenuData.GnbMenuInfo parent, JSONObject joParent, boolean isExpandMenu) throws JSONException{

        // For GE, a missing, empty or "null" sub-list throws and drops the whole GE entry in
        // parseGnbInfo. For other entries an absent sub-list just leaves it empty. Each sub-entry
        // needs both a title and an order; otherwise only that sub-entry is skipped.
        Trace.Debug(">> parseGnbSubInfo()");

        String strJson;
        if( isExpandMenu ){
            strJson = getString(joParent, "tabletApkSkinSubListResponseVo");
        }else{
            strJson = joParent.optString("tabletApkSkinSubListResponseVo");
        }
        Trace.Debug("++ strJson(tabletApkSkinSubListResponseVo) = [%s]", strJson);
        if( isNull( strJson ) ) return;
        JSONArray jArray = new JSONArray( strJson );
        int nSize = jArray.length();
        for(int i=0; i<nSize; i++) {
            Object obj = jArray.get( i );
            if(obj == null || !(obj instanceof JSONObject) ) continue;
            JSONObject jObject = (JSONObject) obj;

            try {
                MenuData.GnbMenuInfo.GnbSubMenuInfo child = new MenuData.GnbMenuInfo.GnbSubMenuInfo();
                child.setTitle( getString(jObject, "gnbSubTlt") ); // Sub메뉴명
                child.setUseMenuOrder( getString(jObject, "gnbSubOdr") ); // SubGNB 순서
                parent.getGnbSubInfoList().add( child );

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void parseDownloadImgUrls(MenuData parent, JSONObject joParent) throws JSONException{

        // Collects download URLs from the outer object in array order, skipping elements whose
        // downloadUrl is missing or blank.
        Trace.Debug(">> parseDownloadImgUrls()");

        String strJson = joParent.optString("imgUrlList");
        if( isNull( strJson ) ) return;
        JSONArray jArray = new JSONArray( strJson );
        int nSize = jArray.length();
        for(int i=0; i<nSize; i++) {
            Object obj = jArray.get( i );
            if(obj == null || !(obj instanceof JSONObject) ) continue;
            JSONObject jObject = (JSONObject) obj;

            try {
                String strUrl = getString(jObject, "downloadUrl"); // 다운로드 이미지 URL
                if( UtilStr.isEmpty( strUrl ) == false ) parent.getImgUrlList().add( strUrl );

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Treats empty text and the word null in any letter case as absent. A JSON null read as text
     * comes out as "null", so it counts as absent too.
     */
    private static boolean isNull(String str){
        return ( UtilStr.isEmpty( str ) || "null".equalsIgnoreCase( str ) );
    }
    /**
     * Mandatory read: a missing key throws from jo.getString, and an empty or null value throws
     * here. Callers therefore handle all three cases as one failure.
     */
    private static String getString(JSONObject jo, String strKey) throws JSONException{
        String str = jo.getString( strKey );
        if( isNull( str ) ) throw new JSONException( "getString()" + strKey + " value is null...!!" );
        return str;
    }
    /**
     * Optional read: a missing key is logged and gives null, and a literal null also gives null.
     * Any other text, including an empty string, is returned as it is.
     */
    private static String getStringWithNull(JSONObject jo, String strKey){
        String str = null;
        try{
            str = jo.getString(strKey);

        }catch(JSONException e){
            Trace.Error(e);
        }
        return ("null".equalsIgnoreCase(str) ? null: str);
    }

    /**
     * Json데이타에서 파싱한 skinJsonUid를 반환한다. (Json 버전)
     * @param context
     * @return skinJsonUid, 없으면 -1
     */
    public static long getConfigVersion(Context context){

        // Reads the stored file directly, without parseJson's copy step, and takes skinJsonUid
        // from the outer object. A missing file, unparsable text, or a missing or non-numeric key
        // all leave -1.
        Trace.Debug(">> getConfigVersion()");

        long lVersion = -1;
        try {
            String strMenuJson = readToMenuFile( context );
            if( strMenuJson == null) return lVersion;
            JSONObject json = new JSONObject( strMenuJson );

            lVersion = json.getLong("skinJsonUid");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Trace.Debug("-- return. getConfigVersion( %s )", lVersion);

        return lVersion;
    }

    /**
     * 서비스화면 구성에 필요한 메뉴 파일을 읽는다. (앱 전용 폴더 우선, 없으면 내부파일)
     * @param context
     * @return 파일 내용, 없거나 읽기 실패시 null
     */
    public static String readToMenuFile(Context context){

        // Checks the folder file first and falls back to the private file myshopmenu.st. The
        // folder is created as a side effect even when only the fallback exists.
        Trace.Debug(">> readToMenuFile()");

        // 앱 전용 폴더의 읽기전용 데이타 (외부 SDCARD 는 다른 앱도 쓸 수 있다)...
        String sdPath = context.getFilesDir().getAbsolutePath() + "/myshop/menu/";
        File directory = new File( sdPath );
        if( !directory.exists() ) directory.mkdirs();
        String filePath = sdPath + "myshopmenu.st";
        File file = new File( filePath );
        if( !file.exists() ) {
            // 내부파일...
            file = context.getFileStreamPath("myshopmenu.st");
            // Returns null when neither file exists, so parseJson and getConfigVersion fall back
            // to their no-data results.
            if( file == null ) return null;
            if( file.exists() == false ) return null;
        }

        try {
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream( file ), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            Trace.Debug("READ Menu File Path ==================================== [%s]", file.getPath());

            String line;
            Trace.Debug("READ Menu File ========================================= START");
            // Lines are appended without separators. The JSON still parses, because line breaks
            // between tokens are only whitespace. Every line is also written to the debug log.
            while((line = bufferReader.readLine()) != null ) {
                sb.append(line);
                Trace.Debug(line);
            }
            bufferReader.close();
            Trace.Debug("READ Menu File ========================================= END");

            return sb.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void copyToMenuFile(Context context){

        // 앱 전용 폴더의 읽기전용 데이타 (외부 SDCARD 는 다른 앱도 쓸 수 있다)...
        String sdPath = context.getFilesDir().getAbsolutePath() + "/myshop/menu/";
        // Copies the folder file byte for byte into the private file myshopmenu.st, replacing any
        // earlier copy, and does nothing when the folder file is absent. readToMenuFile still
        // prefers the folder file, so the copy is read only once the folder file is gone. That
        // happens, for example, after deleteToMenuFile(context, true), which deletes the folders
        // but keeps this private file.
        File directory = new File( sdPath );
        if( !directory.exists() ) directory.mkdirs();
        String filePath = sdPath + "myshopmenu.st";
        File file = new File( filePath );
        if( file.exists() == false ) return;

        try {
            context.deleteFile( "myshopmenu.st" );
            FileInputStream fis = new FileInputStream( file );
            FileOutputStream newfos = context.openFileOutput("myshopmenu.st", Context.MODE_PRIVATE);
            // Data moves in 1024-byte chunks, and only the count each read returned is written, so
            // the last partial chunk is not padded.
            int readcount = 0;
            byte[] buffer = new byte[1024];
            while( true ){
                readcount = fis.read( buffer, 0, 1024 );
                if( readcount == -1 ) break; // 끝.
                newfos.write( buffer, 0, readcount);
            }
            newfos.flush();
            newfos.close();
            fis.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void deleteToMenuFile(Context context){
        // The one-argument form removes everything, including the private copy and the stored skin
        // type.
        deleteToMenuFile(context, false);
    }
    public static void deleteToMenuFile(Context context, boolean isOnlySD){

        // 외부 SDCARD 이미지, 앱 전용 폴더의 읽기전용 데이타...
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myshop/menu/";
        // Both menu folders are removed: the one on external storage, where parseIcon looks for
        // downloaded images under img, and the one under the app's files directory that holds the
        // menu file.
        File directory = new File( sdPath );
        if( directory.exists() ) Utility.deleteAllDirectory( directory );
        directory = new File( context.getFilesDir(), "myshop/menu/" );
        if( directory.exists() ) Utility.deleteAllDirectory( directory );

        // With isOnlySD false, the private copy is also deleted and SKIN_TYPE is reset to empty.
        // readToMenuFile then finds no file, and makeMenuData falls back to the built-in defaults.
        if(isOnlySD == false ){
            // 내부파일...
            File file = context.getFileStreamPath("myshopmenu.st");
            if( file.exists() ) file.delete();

            DbConfig.AppInfo.setString(context, "SKIN_TYPE", "");
        }
    }

    public static int parseColor(String strColor){

        // Accepts six hex digits with or without #: for example, ec5a49 becomes #ec5a49 before
        // Color.parseColor. Empty input gives white. Text that Color.parseColor cannot read makes
        // it throw IllegalArgumentException, which is not caught here.
        Trace.Debug(">> parseColor(%s)", strColor);

        if( UtilStr.isEmpty( strColor ) ) return Color.WHITE;
        if( strColor.startsWith("#") == false ) strColor = "#" + strColor;
        return Color.parseColor(strColor);
    }

    public static Drawable parseIcon(Context context, String strIconUrl){

        // Icon strings are either drawable resource ids written as decimal text, as in the default
        // menus, or file names under myshop/menu/img on external storage. A number parse failure
        // selects the file path. Empty input returns null, and Drawable.createFromPath also gives
        // null when the file cannot be decoded.
        Trace.Debug(">> parseIcon(%s)", strIconUrl);

        Drawable drawable;
        if( UtilStr.isEmpty( strIconUrl ) ) drawable = null;
        else{
            try{ // Resource ID 이면.
                int nResID = Integer.parseInt( strIconUrl );
                drawable = context.getResources().getDrawable( nResID );
            }catch(NumberFormatException e){
                String strDrivePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String strImagePath = strDrivePath + "/myshop/menu/img/" + strIconUrl;
                drawable = Drawable.createFromPath( strImagePath ); // DownLoaded Images..
            }
        }
        return drawable;
    }
}
