package com.skt.myshop;

public final class R {

    public static final class string {
        public static final int str_dialog_abnormal_stlmt_crash=2131100545;
        public static final int str_crm_result_point=2131102002;
        public static final int str_crm_result_stamp=2131102007;
        public static final int str_crm_result_coupon=2131102008;
        public static final int str_crm_result_coupon_cancel=2131102009;
        public static final int str_crm_result_info_comment=2131102010;
        public static final int str_crm_order_product_name=2131102011;
        public static final int str_crm_order_amount_name=2131102012;
        public static final int str_crm_order_price_name=2131102013;
        public static final int str_crm_order_discount_name=2131102014;
        public static final int str_crm_order_total_price=2131102015;
        public static final int str_crm_order_discount_price=2131102016;
        public static final int str_crm_order_receipt_price=2131102017;
        public static final int str_crm_order_remain_price=2131102018;
        public static final int str_crm_order_pay_total_price=2131102019;
        public static final int str_crm_order_pay_credit_card=2131102020;
        public static final int str_crm_order_pay_cash=2131102021;
        public static final int str_crm_order_pay_outstanding=2131102022;
        public static final int str_crm_order_pay_ok_cashback=2131102023;
        public static final int str_crm_order_pay_point=2131102024;
        public static final int str_crm_order_price=2131102025;
        public static final int str_crm_order_price_format=2131102026;
        public static final int str_crm_result_point_name=2131101999;
        public static final int str_crm_result_stamp_name=2131102001;
        public static final int str_crm_result_visit_name=2131102000;
        
        //Register
        public static final int str_crm_registration_aleady=2131101982;
        
        
        /** crm 관리자 설정*/
        /** 기본 */
        public static final int str_crm_setting_title=2131102034;       
        public static final int str_crm_setting_complete=2131102035; 
        public static final int str_crm_setting_finish=2131102036; 
        public static final int str_crm_setting_logout=2131102037; 
		// 테마색상 설정
		public static final int str_crm_setting_theme_help=2131102038;
		
		/** 쉐이커 설정 */
		public static final int str_crm_setting_waiting_shakr_help_title=2131102039;
		public static final int str_crm_setting_waiting_shakr_help_content=2131102040;
		public static final int str_crm_setting_event_movie_title=2131102042;
		public static final int str_crm_setting_event_movie_retry=2131102041;
		public static final int str_crm_setting_event_movie_downloading=2131102043;
		
		
		
		/** 대기화면 사진 */
		public static final int str_crm_setting_waiting_image_tab=2131102044;
		public static final int str_crm_setting_waiting_text_tab=2131102045;		
		public static final int str_crm_setting_waiting_image_help_title=2131102046;
		public static final int str_crm_setting_waiting_image_help_content=2131102047;				
		public static final int str_crm_setting_waiting_image_play=2131102048;
		public static final int str_crm_setting_waiting_image_play_5s=2131102049;
		public static final int str_crm_setting_waiting_image_play_10s=2131102050;
		public static final int str_crm_setting_waiting_image_play_30s=2131102051;
		public static final int str_crm_setting_waiting_image_play_1m=2131102052;
		public static final int str_crm_setting_waiting_image_play_help=2131102053;
		public static final int str_crm_setting_waiting_image_chang=2131102054;
		public static final int str_crm_setting_waiting_image_effect_1=2131102055;
		public static final int str_crm_setting_waiting_image_effect_2=2131102056;
		public static final int str_crm_setting_waiting_image_effect_3=2131102057;
		
		public static final int str_crm_setting_waiting_save=2131102060;
		public static final int str_crm_setting_waiting_play=2131102061;
		public static final int str_crm_setting_waiting_stop=2131102062;
		public static final int str_crm_setting_waiting_preview=2131102063;
		public static final int str_crm_setting_waiting_image_error_title=2131102058;
		public static final int str_crm_setting_waiting_image_error=2131102059;
		
		/** 대기화면 텍스트*/
		public static final int str_crm_setting_waiting_text=2131102064;
		public static final int str_crm_setting_waiting_text_hint=2131102065;
		public static final int str_crm_setting_waiting_text_default=2131102066;
		public static final int str_crm_setting_waiting_text_help=2131102067;
		public static final int str_crm_setting_waiting_text_size=2131102068;
		public static final int str_crm_setting_waiting_text_small=2131102069;
		public static final int str_crm_setting_waiting_text_medium=2131102070;
		public static final int str_crm_setting_waiting_text_large=2131102071;
		public static final int str_crm_setting_waiting_text_color=2131102072;
		public static final int str_crm_setting_waiting_text_current_color=2131102073;
		public static final int str_crm_setting_waiting_text_privious_color=2131102074;
		public static final int str_crm_setting_waiting_text_color_position=2131102075;
		public static final int str_crm_setting_waiting_text_error_title=2131102076;
		public static final int str_crm_setting_waiting_text_error=2131102077;
		
		/** 사용 설명서 */
		public static final int str_crm_setting_usage_guide_title=2131102105;
		
		/** 비밀번호 설정 */
		public static final int str_crm_setting_pwd_explain=2131102079;
		public static final int str_crm_setting_pwd_title=2131102078;
		public static final int str_crm_setting_pwd_current=2131102080;
		public static final int str_crm_setting_pwd_new=2131102081;
		public static final int str_crm_setting_pwd_confirm=2131102082;
		public static final int str_crm_setting_pwd_caution=2131102083;
		public static final int str_crm_setting_pwd_caution_content=2131102084;
		public static final int str_crm_setting_pwd_number_caution=2131102085;
		public static final int str_crm_setting_pwd_change=2131102086;
		public static final int str_crm_setting_pwd_change_complite_title=2131102087;
		public static final int str_crm_setting_pwd_change_complite_content=2131102088;
		public static final int str_crm_setting_pwd_change_empty=2131102089;
		public static final int str_crm_setting_pwd_current_error=2131102090;
		public static final int str_crm_setting_pwd_change_error=2131102091;
		
		
		

		/** 기기정보 설정 */
		public static final int str_crm_setting_device_help=2131102092;
		public static final int str_crm_setting_device_name=2131102093;
		public static final int str_crm_setting_device_serial=2131102094;
		public static final int str_crm_setting_device_version=2131102095;
		public static final int str_crm_setting_device_ip_addr=2131102096;
		public static final int str_crm_setting_device_mac_addr=2131102097;
		public static final int str_crm_setting_device_current_app_ver=2131102098;
		public static final int str_crm_setting_device_newest_nofity=2131102099;
		public static final int str_crm_setting_device_update_nofity=2131102100;
		public static final int str_crm_setting_device_newest_app_ver=2131102101;
		public static final int str_crm_setting_device_last_update=2131102102;
		public static final int str_crm_setting_device_update=2131102103;
		public static final int str_crm_setting_device_version_foramt=2131102104;
		
		/** 가맹점 설정 */
		public static final int str_crm_setting_pos_list_help_title=2131102110;
		public static final int str_crm_setting_pos_list_help_content=2131102111;
		public static final int str_crm_setting_pos_list_shop=2131102112;		
		public static final int str_crm_setting_pos_list_licensee_number=2131102113;
		public static final int str_crm_setting_pos_list_shop_address=2131102114;
		public static final int str_crm_setting_pos_list_number=2131102115;
		public static final int str_crm_setting_pos_list_pos_serial=2131102116;
		public static final int str_crm_setting_pos_list_pos_select=2131102117;
		public static final int str_crm_setting_pos_list_pos_number=2131102118;
		public static final int str_crm_setting_pos_list_ok=2131102119;
		public static final int str_crm_setting_pos_list_pos_dialog_title=2131102120;		
		public static final int str_crm_setting_pos_list_pos_link_complete=2131102122;
		public static final int str_crm_setting_pos_list_pos_link_erroe=2131102123;
		public static final int str_crm_setting_pos_list_pos_no_select_error=2131102124;
		public static final int str_crm_setting_pos_list_pos_no_select_overlap=2131102125;
		public static final int str_crm_setting_pos_list_pos_list_erroe=2131102126;
		public static final int str_crm_setting_pos_list_loading=2131102127;
		public static final int str_crm_setting_pos_list_link_loading=2131102128;
		public static final int str_crm_setting_pos_list_empty=2131102121;		
		
		
		/** 그외 */
		public static final int str_crm_setting_text_help=2131102109;
		public static final int str_crm_setting_preview_ok=2131102107;
		public static final int str_crm_setting_preview_play=2131102106;
		public static final int str_crm_setting_preview_close=2131102108;
		public static final int str_crm_setting_admin_login_help_title=2131102129;
		public static final int str_crm_setting_admin_login_help_content_1=2131102130;
		public static final int str_crm_setting_admin_login_help_content_2=2131102131;			
		public static final int str_crm_setting_admin_login_help_content_3=2131102132;
		public static final int str_crm_setting_admin_login_dialog_title=2131102133;
		public static final int str_crm_setting_admin_login_error_title=2131102134;
		public static final int str_crm_setting_admin_login_error_content=2131102135;
		
		
		
		
		
		
		/** 대기화면 설정*/
		public static final int str_crm_standby_basic_text=2131102136;
		
		
		public static final int str_crm_registration_coupon_info = 2131101979;
		public static final int str_crm_registration_change_scan = 2131101980;
		public static final int str_crm_registration_change_phonenumber = 2131101981;
		public static final int str_crm_registration_completed = 2131101987;
		public static final int str_crm_registration_time_out = 2131101988;
		public static final int str_crm_qr_scan_error = 2131101989;
		public static final int str_crm_net_offline_error = 2131101990;
		public static final int str_crm_shop_name = 2131101969 ;
		public static final int str_crm_registration_phone_info = 2131101970 ;
		public static final int str_crm_registration_phone_comment = 2131101971 ;
		public static final int str_crm_registration_phone_error = 2131101972 ;
		public static final int str_crm_registration_scan_comment = 2131101973 ;
		public static final int str_crm_registration_agree_comment = 2131101974 ;
		public static final int str_crm_registration_agree_sub_comment = 2131101975 ;
		public static final int str_crm_registration_point_info = 2131101976 ;
		public static final int str_crm_registration_stamp_info = 2131101977 ;
		public static final int str_crm_registration_visit_point_info = 2131101978 ;
		public static final int str_crm_registration_agree_btn = 2131101983 ;
		public static final int str_crm_registration_agree_all_btn = 2131101984 ;
		public static final int str_crm_registration_agree_alert = 2131101985 ;
		public static final int str_crm_registration_agree_cancel_alert = 2131101986 ;
		
		
		public static final int str_crm_result_earn=2131102005;
		public static final int str_crm_result_earn_cancel=2131102006;
		public static final int str_crm_result_use=2131102003;
		public static final int str_crm_result_use_cancel=2131102004;
		
		
		
		//조인
		public static final int str_crm_regi_completed_title = 2131102180;
		public static final int str_crm_regi_completed_point = 2131102181;
		public static final int str_crm_regi_completed_point_str1 = 2131102182;
		public static final int str_crm_regi_completed_point_str2 = 2131102183;
		public static final int str_crm_regi_completed_point_str3 = 2131102184;
		
		public static final int str_crm_regi_completed_stamp_str1 = 2131102185;
		public static final int str_crm_regi_completed_stamp_str2 = 2131102186;
		
		public static final int str_crm_regi_completed_visit_point_str1 = 2131102187;
		
		public static final int str_crm_regi_completed_coupon_str1 = 2131102188;
		public static final int str_crm_regi_completed_coupon_str2 = 2131102189;
		public static final int str_crm_regi_completed_coupon_str3 = 2131102190;
		
		
		public static final int str_crm_regist_customer_success = 2131102246;
		
		
		//적립
		public static final int str_crm_member_earn_use_using = 2131102154;
		public static final int str_crm_member_earn_use_using_cancel = 2131102155;
		public static final int str_crm_member_earn_use_save = 2131102153;
		public static final int str_crm_member_earn_use_info_help = 2131102147;
		public static final int str_crm_member_earn_use_stemp = 2131102149;
		public static final int str_crm_member_earn_use_point_save_cancel = 2131102152;
		public static final int str_crm_member_earn_use_save_stemp_count = 2131102161;
		public static final int str_crm_member_earn_use_save_stemp = 2131102162;
		public static final int str_crm_member_earn_use_save_current_stemp = 2131102163;
		public static final int str_crm_member_earn_use_save_point = 2131102164;
		public static final int str_crm_member_earn_use_save_current_point = 2131102166;
		public static final int str_crm_member_earn_use_use_point = 2131102165;
		public static final int str_crm_member_earn_use_using_coupon = 2131102167;
		public static final int str_crm_member_earn_use_using_coupon_discount = 2131102168;
		public static final int str_crm_member_earn_use_using_coupon_number = 2131102169;
		public static final int str_crm_member_earn_use_using_coupon_name = 2131102170;
		public static final int str_crm_member_earn_use_using_point = 2131102171;
		public static final int str_crm_member_earn_use_using_current_point = 2131102172;
		
		
		public static final int str_crm_sms_certi_check_pw = 2131102032;
		public static final int str_crm_sms_certi_comment = 2131102031;
		public static final int str_crm_sms_certi_invalid_pw = 2131102033;
		public static final int str_crm_sms_certi_number_name = 2131102030;
		public static final int str_crm_sms_certi_remain_point_name = 2131102029;
		public static final int str_crm_sms_certi_title = 2131102027;
		public static final int str_crm_sms_certi_use_point_name = 2131102028;
		
		public static final int str_cst_birth = 2131100423;
		public static final int str_cst_grade = 2131100425;
		public static final int str_cst_num = 2131100426;
		public static final int str_cst_point = 2131100427;
		public static final int str_cst_visit_point = 2131100424;
		public static final int str_currenttime = 2131100428;
		public static final int str_customer_addr_nodata_text = 2131100453;
		public static final int str_customer_addr_nodata_title = 2131100452;
		public static final int str_customer_addr_nokeyword_text = 2131100454;
		public static final int str_customer_addr_search_btn = 2131100457;
		public static final int str_customer_addr_search_result = 2131100458;
		public static final int str_customer_addr_search_text = 2131100456;
		public static final int str_customer_addr_search_text_2 = 2131101640;
		public static final int str_customer_addr_search_text_desc = 2131101641;
		public static final int str_customer_addr_search_title = 2131100455;
		public static final int str_customer_address = 2131100429;
		public static final int str_customer_cal_lunar = 2131100445;
		public static final int str_customer_cal_solar = 2131100444;
		public static final int str_customer_card_num = 2131100430;
		public static final int str_customer_code = 2131100431;
		public static final int str_customer_email = 2131100451;
		public static final int str_customer_handphone = 2131100439;
		public static final int str_customer_marry = 2131100446;
		public static final int str_customer_marry_n = 2131100448;
		public static final int str_customer_marry_y = 2131100447;
		public static final int str_customer_mobile_info = 2131100436;
		public static final int str_customer_name = 2131100432;
		public static final int str_customer_name_dlg = 2131100438;
		public static final int str_customer_number = 2131100433;
		public static final int str_customer_number_with_colon = 2131100434;
		public static final int str_customer_receive_agree = 2131100449;
		public static final int str_customer_register = 2131100435;
		public static final int str_customer_register_already_reg = 2131102219;
		public static final int str_customer_register_default_addr = 2131100462;
		public static final int str_customer_register_dlg = 2131100437;
		public static final int str_customer_register_error = 2131100459;
		public static final int str_customer_register_error_email = 2131100460;
		public static final int str_customer_register_error_no_grade = 2131101810;
		public static final int str_customer_register_female_title = 2131102193;
		public static final int str_customer_register_fifty_title = 2131102198;
		public static final int str_customer_register_forty_title = 2131102197;
		public static final int str_customer_register_male_title = 2131102192;
		public static final int str_customer_register_memo = 2131100461;
		public static final int str_customer_register_no_input_title = 2131102191;
		public static final int str_customer_register_num = 2131100440;
		public static final int str_customer_register_ok = 2131100464;
		public static final int str_customer_register_other_addr = 2131100463;
		public static final int str_customer_register_ten_title = 2131102194;
		public static final int str_customer_register_thirty_title = 2131102196;
		public static final int str_customer_register_twenty_title = 2131102195;
		public static final int str_customer_registering = 2131102220;
		public static final int str_customer_search = 2131100441;
		public static final int str_customer_search_info = 2131101106;
		public static final int str_customer_search_no_data = 2131101331;
		public static final int str_customer_search_select = 2131101330;
		public static final int str_customer_sex_man = 2131100442;
		public static final int str_customer_sex_woman = 2131100443;
		public static final int str_customer_sms = 2131100450;
		public static final int str_customer_visits = 2131102137;
		public static final int str_cut = 2131100466;
		public static final int str_date = 2131100467;
		public static final int str_day = 2131100468;
		public static final int str_day_2 = 2131100469;
		public static final int str_day_close = 2131100470;
		public static final int str_day_close_day = 2131100471;
		public static final int str_day_close_notify = 2131100472;
		public static final int str_day_form = 2131100473;
		public static final int str_day_sale_list = 2131100474;
		public static final int str_day_sale_total = 2131100475;
		public static final int str_deal_amount = 2131101901;
		public static final int str_deduction_off = 2131100476;
		public static final int str_deduction_on = 2131100477;
		public static final int str_delete = 2131100478;
		public static final int str_delete_discount = 2131101763;
		public static final int str_delivery_acccu_reserve_money = 2131101648;
		public static final int str_delivery_addr_name = 2131101636;
		public static final int str_delivery_address = 2131100479;
		public static final int str_delivery_address_add_title = 2131101639;
		public static final int str_delivery_address_title = 2131101633;
		public static final int str_delivery_address_title_desc = 2131101634;
		public static final int str_delivery_address_title_detail = 2131101635;
		public static final int str_delivery_assign = 2131101625;
		public static final int str_delivery_assign_clear = 2131101688;
		public static final int str_delivery_assign_comment = 2131101626;
		public static final int str_delivery_assign_declear = 2131101689;
		public static final int str_delivery_assign_dialog_comment = 2131101627;
		public static final int str_delivery_cancel = 2131100480;
		public static final int str_delivery_cancel_deposit = 2131101682;
		public static final int str_delivery_cancel_error = 2131101672;
		public static final int str_delivery_cancel_info = 2131100493;
		public static final int str_delivery_card_stlmt = 2131101679;
		public static final int str_delivery_card_stlmt_cancel = 2131101681;
		public static final int str_delivery_cash_stlmt = 2131101678;
		public static final int str_delivery_cash_stlmt_cancel = 2131101680;
		public static final int str_delivery_change_error = 2131101674;
		public static final int str_delivery_check_the_phonenumber = 2131100499;
		public static final int str_delivery_complete = 2131101661;
		public static final int str_delivery_complete_info = 2131100494;
		public static final int str_delivery_complex = 2131101658;
		public static final int str_delivery_credit = 2131101629;
		public static final int str_delivery_date_end_date_error_toase = 2131101666;
		public static final int str_delivery_date_error_toast = 2131101664;
		public static final int str_delivery_date_start_date_error_toase = 2131101665;
		public static final int str_delivery_dc_amt = 2131101684;
		public static final int str_delivery_delivery_cash_management = 2131101647;
		public static final int str_delivery_deposit_card = 2131101668;
		public static final int str_delivery_deposit_cash = 2131101667;
		public static final int str_delivery_deposit_error = 2131101683;
		public static final int str_delivery_employee = 2131100481;
		public static final int str_delivery_employee_empty = 2131100482;
		public static final int str_delivery_employee_name = 2131100485;
		public static final int str_delivery_employee_phone_number = 2131100486;
		public static final int str_delivery_employee_please_select = 2131101964;
		public static final int str_delivery_employee_start_time = 2131100483;
		public static final int str_delivery_forced_deposit = 2131101628;
		public static final int str_delivery_impossible_product = 2131100506;
		public static final int str_delivery_info = 2131100484;
		public static final int str_delivery_input_memo = 2131100502;
		public static final int str_delivery_input_person_name = 2131100492;
		public static final int str_delivery_input_the_address = 2131100500;
		public static final int str_delivery_input_the_phonenumber = 2131100498;
		public static final int str_delivery_latest_order_list = 2131101692;
		public static final int str_delivery_latest_order_list_comment = 2131101693;
		public static final int str_delivery_latest_order_list_date = 2131101690;
		public static final int str_delivery_latest_order_list_payment = 2131101691;
		public static final int str_delivery_list = 2131100487;
		public static final int str_delivery_list_page_cell1 = 2131101650;
		public static final int str_delivery_list_page_cell2 = 2131101651;
		public static final int str_delivery_list_page_cell3 = 2131101652;
		public static final int str_delivery_list_page_cell4 = 2131101653;
		public static final int str_delivery_list_page_cell5 = 2131101654;
		public static final int str_delivery_list_page_cell6 = 2131101655;
		public static final int str_delivery_list_page_cell7 = 2131101656;
		public static final int str_delivery_list_page_cell8 = 2131101657;
		public static final int str_delivery_need_deposit = 2131101685;
		public static final int str_delivery_not_exist_detail_address = 2131100496;
		public static final int str_delivery_order = 2131100488;
		public static final int str_delivery_order_address = 2131101792;
		public static final int str_delivery_order_date = 2131100504;
		public static final int str_delivery_order_memo = 2131101791;
		public static final int str_delivery_own_cash = 2131101643;
		public static final int str_delivery_person = 2131100491;
		public static final int str_delivery_person_desc = 2131101777;
		public static final int str_delivery_print_deposit_list = 2131101646;
		public static final int str_delivery_print_error = 2131101686;
		public static final int str_delivery_print_pos = 2131100503;
		public static final int str_delivery_ready = 2131101659;
		public static final int str_delivery_ready_money = 2131101622;
		public static final int str_delivery_receipt_number = 2131101630;
		public static final int str_delivery_recent_deliveryaddress = 2131101803;
		public static final int str_delivery_regist_money = 2131101649;
		public static final int str_delivery_register_addresscode = 2131100497;
		public static final int str_delivery_register_memo = 2131100501;
		public static final int str_delivery_report = 2131101624;
		public static final int str_delivery_resale_error = 2131101673;
		public static final int str_delivery_return_own_money = 2131101663;
		public static final int str_delivery_return_reserve_money = 2131101662;
		public static final int str_delivery_running = 2131101660;
		public static final int str_delivery_search_condition = 2131101631;
		public static final int str_delivery_search_hint = 2131101632;
		public static final int str_delivery_search_label = 2131101644;
		public static final int str_delivery_select_dong = 2131100495;
		public static final int str_delivery_start = 2131100489;
		public static final int str_delivery_status = 2131100490;
		public static final int str_delivery_the_latest_order_list = 2131100505;
		public static final int str_delivery_time = 2131101623;
		public static final int str_delivery_to_down = 2131101638;
		public static final int str_delivery_to_up = 2131101637;
		public static final int str_delivery_total_deposit = 2131101669;
		public static final int str_delivery_unpaid_amount = 2131101642;
		public static final int str_delivery_unpaid_detail_list = 2131101645;
		public static final int str_delivery_unpaid_money = 2131101670;
		public static final int str_deposit = 2131100507;
		public static final int str_deposit_notify = 2131100509;
		public static final int str_description = 2131100510;
		
	}

}
