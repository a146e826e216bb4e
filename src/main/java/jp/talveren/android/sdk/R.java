package jp.talveren.android.sdk;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int activity_close_enter=0x7f040000;
        public static final int activity_close_exit=0x7f040001;
        public static final int activity_open_enter=0x7f040002;
        public static final int activity_open_exit=0x7f040003;
        public static final int dialog_enter=0x7f040004;
        public static final int dialog_exit=0x7f040005;
        public static final int fade=0x7f040006;
        public static final int hold=0x7f040007;
    }
    public static final class array {
        public static final int font_name_list=0x7f0c0000;
        public static final int font_value_list=0x7f0c0001;
        public static final int twitter_pic_service_name_list=0x7f0c0002;
        public static final int twitter_pic_service_value_list=0x7f0c0003;
    }
    public static final class attr {
        public static final int text=0x7f010000;
        public static final int textColor=0x7f010001;
        public static final int textSize=0x7f010002;
    }
    public static final class color {
        public static final int basic_blue1=0x7f0a0000;
        public static final int basic_blue2=0x7f0a0001;
        public static final int basic_blue3=0x7f0a0002;
        public static final int basic_orange1=0x7f0a0003;
        public static final int basic_orange2=0x7f0a0004;
        public static final int basic_white1=0x7f0a0005;
        public static final int basic_white2=0x7f0a0006;
        public static final int text_black=0x7f0a0007;
        public static final int text_glay=0x7f0a0008;
    }
    public static final class dimen {
        /**  Rectangle of thumbnail icon 
         */
        public static final int effect_thumb=0x7f0b0000;
        /**  Padding of thumbnail icon 
         */
        public static final int effect_thumb_padding=0x7f0b0001;
        /**  Mergin of home button in right bottom 
         */
        public static final int home_button_rl_mergin=0x7f0b0002;
        public static final int ad_height=0x7f0b0003;
    }
    public static final class drawable {
        public static final int black_box=0x7f020000;
        public static final int black_opaque_box=0x7f020001;
        public static final int blue=0x7f020002;
        public static final int button_bg=0x7f020003;
        public static final int bw=0x7f020004;
        public static final int cam_button_2_1_yoko=0x7f020005;
        public static final int cam_button_2_2_yoko=0x7f020006;
        public static final int camera_button=0x7f020007;
        public static final int camera_button_touch=0x7f020008;
        public static final int dialog_close=0x7f020009;
        public static final int dialog_close_over=0x7f02000a;
        public static final int dialog_close_select=0x7f02000b;
        public static final int dialog_close_selector=0x7f02000c;
        public static final int facebook_icon=0x7f02000d;
        public static final int fileread_button=0x7f02000e;
        public static final int fileread_button_touch=0x7f02000f;
        public static final int flush_button_3_1_yoko=0x7f020010;
        public static final int flush_button_3_2_yoko=0x7f020011;
        public static final int focus_button_1_1_yoko=0x7f020012;
        public static final int focus_button_1_2_focused_yoko=0x7f020013;
        public static final int focus_button_1_2_yoko=0x7f020014;
        public static final int font_setting_button=0x7f020015;
        public static final int font_setting_button_touch=0x7f020016;
        public static final int frame_image=0x7f020017;
        public static final int gallery_background_1=0x7f020018;
        public static final int green=0x7f020019;
        public static final int help_button=0x7f02001a;
        public static final int help_button_touch=0x7f02001b;
        public static final int ic_menu_back=0x7f02001c;
        public static final int ic_menu_close_clear_cancel=0x7f02001d;
        public static final int ic_menu_home=0x7f02001e;
        public static final int ic_menu_refresh=0x7f02001f;
        public static final int icon=0x7f020020;
        public static final int invitation_button=0x7f020021;
        public static final int invitation_button_touch=0x7f020022;
        public static final int navi_app=0x7f020023;
        public static final int navi_app_focused=0x7f020024;
        public static final int navi_app_pressed=0x7f020025;
        public static final int navi_app_selector=0x7f020026;
        public static final int navi_background=0x7f020027;
        public static final int navi_button_focused_background=0x7f020028;
        public static final int navi_logo=0x7f020029;
        public static final int navi_logo_focused=0x7f02002a;
        public static final int navi_logo_pressed=0x7f02002b;
        public static final int navi_logo_selector=0x7f02002c;
        public static final int navi_menu=0x7f02002d;
        public static final int navi_menu_focused=0x7f02002e;
        public static final int navi_menu_pressed=0x7f02002f;
        public static final int navi_menu_selector=0x7f020030;
        public static final int navi_start=0x7f020031;
        public static final int navi_start_focused=0x7f020032;
        public static final int navi_start_pressed=0x7f020033;
        public static final int navi_start_selector=0x7f020034;
        public static final int next_button=0x7f020035;
        public static final int next_button_touch=0x7f020036;
        public static final int next_effect_button=0x7f020037;
        public static final int org=0x7f020038;
        public static final int panel_background=0x7f020039;
        public static final int plus_nine_button=0x7f02003a;
        public static final int plus_one_button=0x7f02003b;
        public static final int plus_six_button=0x7f02003c;
        public static final int plus_three_button=0x7f02003d;
        public static final int plus_two_button=0x7f02003e;
        public static final int pogoapp_icon=0x7f02003f;
        public static final int pola=0x7f020040;
        public static final int post_back_button=0x7f020041;
        public static final int post_comment_input_bg=0x7f020042;
        public static final int post_comment_input_title_bar=0x7f020043;
        public static final int post_comment_input_title_bar_tw=0x7f020044;
        public static final int post_facebook_button=0x7f020045;
        public static final int post_facebook_button_touch=0x7f020046;
        public static final int post_gree_button=0x7f020047;
        public static final int post_gree_button_touch=0x7f020048;
        public static final int post_select_bg=0x7f020049;
        public static final int post_send_button=0x7f02004a;
        public static final int post_twitter_button=0x7f02004b;
        public static final int post_twitter_button_touch=0x7f02004c;
        public static final int previous_effect_butoon=0x7f02004d;
        public static final int pst=0x7f02004e;
        public static final int punk=0x7f02004f;
        public static final int rect=0x7f020050;
        public static final int red=0x7f020051;
        public static final int save_button=0x7f020052;
        public static final int save_button_touch=0x7f020053;
        public static final int send_button=0x7f020054;
        public static final int send_button_touch=0x7f020055;
        public static final int sepia=0x7f020056;
        public static final int setting_button=0x7f020057;
        public static final int setting_button_touch=0x7f020058;
        public static final int shutter_button=0x7f020059;
        public static final int shutter_button_touch=0x7f02005a;
        public static final int start_splash=0x7f02005b;
        public static final int startup=0x7f02005c;
        public static final int status_capture=0x7f02005d;
        public static final int status_capture_over=0x7f02005e;
        public static final int status_capture_select=0x7f02005f;
        public static final int status_capture_selector=0x7f020060;
        public static final int status_home=0x7f020061;
        public static final int status_home_over=0x7f020062;
        public static final int status_home_select=0x7f020063;
        public static final int status_home_selector=0x7f020064;
        public static final int status_logo=0x7f020065;
        public static final int thumb_frame_blank=0x7f020067;
        public static final int vivid=0x7f020069;
        public static final int toy=0x7f020068;
        public static final int translucent_background=0x7f02006a;
        public static final int thumb_frame=0x7f020066;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0e0036;
        public static final int LinearLayout02=0x7f0e0033;
        public static final int LinearLayout03=0x7f0e0030;
        public static final int LinearLayout04=0x7f0e0039;
        public static final int LinearLayout05=0x7f0e003c;
        public static final int PostSelectScreen=0x7f0e0067;
        public static final int StartUp_ClientView=0x7f0e006d;
        public static final int TextView01=0x7f0e004c;
        public static final int TextView02=0x7f0e004d;
        public static final int TextView03=0x7f0e004e;
        public static final int TextView04=0x7f0e004f;
        public static final int TextView05=0x7f0e0050;
        public static final int TextView06=0x7f0e0051;
        public static final int TextView07=0x7f0e0052;
        public static final int TextView08=0x7f0e004a;
        public static final int TextView09=0x7f0e004b;
        public static final int View01=0x7f0e000b;
        public static final int View02=0x7f0e000c;
        public static final int adView=0x7f0e001a;
        public static final int appButton=0x7f0e0003;
        public static final int blueText=0x7f0e0035;
        public static final int blueThumbButton=0x7f0e0034;
        public static final int bwText=0x7f0e0023;
        public static final int bwThumbButton=0x7f0e0022;
        public static final int cameraButton=0x7f0e0054;
        public static final int classicText=0x7f0e002c;
        public static final int classicThumbButton=0x7f0e002b;
        public static final int currentUrl=0x7f0e0007;
        public static final int dialogDismissLayout=0x7f0e0077;
        public static final int dialogHeaderLayout=0x7f0e0074;
        public static final int dialogLayout=0x7f0e0072;
        public static final int dialogLayoutOutside=0x7f0e0073;
        public static final int dialogTitle=0x7f0e0076;
        public static final int dialogTitleLayout=0x7f0e0075;
        public static final int dialog_web=0x7f0e0079;
        public static final int dismiss_dialog=0x7f0e0078;
        public static final int dismiss_dialog_hidden=0x7f0e007a;
        public static final int editPicExplanationLabel=0x7f0e0049;
        public static final int editPictLabel=0x7f0e0048;
        public static final int editText_comment=0x7f0e0015;
        public static final int effect_preview_image=0x7f0e001b;
        public static final int filereadButton=0x7f0e0055;
        public static final int first_effect_list=0x7f0e001e;
        public static final int flashModeButton=0x7f0e000f;
        public static final int focusButton=0x7f0e000e;
        public static final int fontsetButton=0x7f0e0057;
        public static final int frameLayout1=0x7f0e0013;
        public static final int frameLayout2=0x7f0e001d;
        public static final int greeLogoButton=0x7f0e0001;
        public static final int greenText=0x7f0e0038;
        public static final int greenThumbButton=0x7f0e0037;
        public static final int helpButton=0x7f0e0058;
        public static final int helpTitleLabel=0x7f0e0043;
        public static final int invitationButton=0x7f0e0056;
        public static final int labelNext=0x7f0e0018;
        public static final int linearLayout1=0x7f0e0010;
        public static final int linearLayout2=0x7f0e0011;
        public static final int linearLayout3=0x7f0e000d;
        public static final int linearLayout4=0x7f0e0009;
        public static final int linearLayout5=0x7f0e0021;
        public static final int linearLayout6=0x7f0e0024;
        public static final int linearLayout7=0x7f0e0027;
        public static final int linearLayout8=0x7f0e002a;
        public static final int linearLayout9=0x7f0e0041;
        public static final int loadingIndicator=0x7f0e0002;
        public static final int main=0x7f0e005c;
        public static final int menu_back=0x7f0e007b;
        public static final int menu_close=0x7f0e007f;
        public static final int menu_home=0x7f0e007c;
        public static final int menu_payment_abort=0x7f0e007e;
        public static final int menu_reload=0x7f0e007d;
        public static final int moji_text=0x7f0e0063;
        public static final int navigationBar=0x7f0e0000;
        public static final int newsDate=0x7f0e0059;
        public static final int newsLink=0x7f0e005b;
        public static final int newsSummary=0x7f0e005a;
        public static final int newsSummaryLabel=0x7f0e005e;
        public static final int newsTitleLabel=0x7f0e005d;
        public static final int nextButton=0x7f0e0040;
        public static final int next_effect_button=0x7f0e002d;
        public static final int nokori_text=0x7f0e0061;
        public static final int okButton=0x7f0e0053;
        public static final int polaText=0x7f0e0020;
        public static final int polaThumbButton=0x7f0e001f;
        public static final int popText=0x7f0e0029;
        public static final int popThumbButton=0x7f0e0028;
        public static final int postCancelButton=0x7f0e0065;
        public static final int postCommentText=0x7f0e0064;
        public static final int postExecButton=0x7f0e0066;
        public static final int postImage=0x7f0e0060;
        public static final int post_facebook_button=0x7f0e006b;
        public static final int post_gree_button=0x7f0e0069;
        public static final int post_twitter_button=0x7f0e006a;
        public static final int preview_image=0x7f0e0014;
        public static final int previous_effect_butoon=0x7f0e002f;
        public static final int progressBar=0x7f0e0005;
        public static final int pstText=0x7f0e003b;
        public static final int pstThumbButton=0x7f0e003a;
        public static final int readPicExplanationLabel=0x7f0e0047;
        public static final int readPicLabel=0x7f0e0046;
        public static final int redText=0x7f0e0032;
        public static final int redThumbButton=0x7f0e0031;
        public static final int restCharNum=0x7f0e0062;
        public static final int rockText=0x7f0e003e;
        public static final int rockThumbButton=0x7f0e003d;
        public static final int saveButton=0x7f0e0017;
        public static final int saveButtonTEST=0x7f0e003f;
        public static final int scrollView1=0x7f0e0042;
        public static final int second_effect_list=0x7f0e002e;
        public static final int sendButtonArea=0x7f0e0016;
        public static final int send_button=0x7f0e0019;
        public static final int sepiaText=0x7f0e0026;
        public static final int sepiaThumbButton=0x7f0e0025;
        public static final int shotExplanationLabel=0x7f0e0045;
        public static final int shotLabel=0x7f0e0044;
        public static final int shutterButton=0x7f0e0012;
        public static final int startup_image=0x7f0e006e;
        public static final int subBrowserWeb=0x7f0e006f;
        public static final int surfaceView1=0x7f0e0008;
        public static final int textDialogBody=0x7f0e0070;
        public static final int textView1=0x7f0e0068;
        public static final int textView2=0x7f0e006c;
        public static final int titleBar=0x7f0e005f;
        public static final int topButton=0x7f0e0004;
        public static final int urlopen_dialog_edittext=0x7f0e0071;
        public static final int view1=0x7f0e000a;
        public static final int view2=0x7f0e001c;
        public static final int webView=0x7f0e0006;
    }
    public static final class integer {
        public static final int request_code_get_image=0x7f070000;
        public static final int request_code_capture_image=0x7f070001;
        public static final int max_image_edge=0x7f070002;
    }
    public static final class layout {
        public static final int browser_layout=0x7f030000;
        public static final int camera_screen_fl=0x7f030001;
        public static final int comment_input_screen=0x7f030002;
        public static final int effect_screen=0x7f030003;
        public static final int help_screen=0x7f030004;
        public static final int home_screen=0x7f030005;
        public static final int main=0x7f030006;
        public static final int news_screen=0x7f030007;
        public static final int post_comment_input_screen=0x7f030008;
        public static final int post_select_screen=0x7f030009;
        public static final int splash_layout=0x7f03000a;
        public static final int startup_screen=0x7f03000b;
        public static final int sub_browser_layout=0x7f03000c;
        public static final int urlopen_dialog_layout=0x7f03000d;
        public static final int webview_dialog_layout=0x7f03000e;
    }
    public static final class menu {
        public static final int main_menu=0x7f0d0000;
        public static final int payment_menu=0x7f0d0001;
        public static final int sub_menu=0x7f0d0002;
    }
    public static final class raw {
        public static final int greeapp_sso_check_en=0x7f060000;
        public static final int greeapp_sso_check_jp=0x7f060001;
        public static final int greeapp_sso_confirm_en=0x7f060002;
        public static final int greeapp_sso_confirm_jp=0x7f060003;
        public static final int greeapp_sso_new_en=0x7f060004;
        public static final int greeapp_sso_new_jp=0x7f060005;
        public static final int greeapp_sso_search_en=0x7f060006;
        public static final int greeapp_sso_search_jp=0x7f060007;
        public static final int greeapp_sso_update_en=0x7f060008;
        public static final int greeapp_sso_update_jp=0x7f060009;
        public static final int greesdk_about_en=0x7f06000a;
        public static final int greesdk_about_jp=0x7f06000b;
        public static final int greesdk_connectionfailed_en=0x7f06000c;
        public static final int greesdk_connectionfailed_ja=0x7f06000d;
        public static final int greesdk_legal_oauth_signpost_en=0x7f06000e;
        public static final int greesdk_legal_oauth_signpost_jp=0x7f06000f;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int js_interface_name=0x7f080001;
        public static final int ua_type_cookie=0x7f080002;
        public static final int url_scheme_cookie_format=0x7f080003;
        public static final int log_polling_interval_header_name=0x7f080004;
        public static final int app_intent_url_format=0x7f080005;
        public static final int browser_activity_class_name=0x7f080007;
        public static final int oauth_callback_url=0x7f080006;
        public static final int android_market_url_with_query=0x7f080008;
        public static final int app_sub_browser_start_message=0x7f08000f;
        public static final int app_id=0x7f080016;
        public static final int app_activity_package_name=0x7f080015;
        public static final int app_fullname=0x7f080017;
        public static final int error_oauth_sign_title=0x7f080018;
        public static final int error_oauth_sign_message=0x7f080019;
        public static final int missing_sdcard_message=0x7f080014;
        public static final int error_oauth_auth_title=0x7f08001a;
        public static final int error_oauth_auth_message=0x7f08001b;
        public static final int error_oauth_expect_title=0x7f08001c;
        public static final int error_oauth_expect_message=0x7f08001d;
        public static final int error_oauth_comm_title=0x7f08001e;
        public static final int error_oauth_comm_message=0x7f08001f;
        public static final int error_init_appauth_title=0x7f080020;
        public static final int error_init_appauth_message=0x7f080021;
        public static final int error_init_comm_title=0x7f080022;
        public static final int error_init_comm_message=0x7f080023;
        public static final int error_init_unknown_title=0x7f080024;
        public static final int error_init_unknown_message=0x7f080025;
        public static final int confirm_androidmarket_open_title=0x7f080026;
        public static final int confirm_androidmarket_open_message=0x7f080027;
        public static final int dialog_progress_message=0x7f080028;
        public static final int navi_app_button_label_start=0x7f080029;
        public static final int navi_app_button_label_resume=0x7f08002a;
        public static final int button_ok=0x7f08002e;
        public static final int button_yes=0x7f08002f;
        public static final int button_no=0x7f080030;
        public static final int legal_close=0x7f08002c;
        public static final int legal_back=0x7f08002d;
        public static final int greesso_androidmarket_notavailable_title=0x7f080033;
        public static final int greesso_androidmarket_notavailable_message=0x7f080034;
        public static final int greesso_easylogin_title=0x7f080035;
        public static final int greesso_recommend_newapp=0x7f080031;
        public static final int greesso_recommend_app=0x7f080032;
        public static final int menu_back=0x7f08000a;
        public static final int menu_home=0x7f08000b;
        public static final int menu_reload=0x7f08000c;
        public static final int menu_back_to_sns=0x7f08000d;
        public static final int menu_payment_abort=0x7f08000e;
        public static final int uploader_camera=0x7f080010;
        public static final int uploader_gallery=0x7f080011;
        public static final int uploader_unselect=0x7f080012;
        public static final int uploader_selection_dialog_title=0x7f080013;
        public static final int twitter_pic_servise=0x7f080053;
        public static final int twitter_preference_category_title=0x7f080052;
        public static final int facebook_preference_category_title=0x7f080054;
        public static final int basic_preference_category_title=0x7f080055;
        public static final int font_value=0x7f08003c;
        public static final int font_message=0x7f08003f;
        public static final int twitter_pic_service_value=0x7f08003d;
        public static final int input_notice=0x7f080040;
        public static final int news_date=0x7f080041;
        public static final int news_summary=0x7f080042;
        public static final int news_link=0x7f080043;
        public static final int news_body=0x7f080044;
        public static final int user_name=0x7f080045;
        public static final int password_label=0x7f080046;
        public static final int twitter_str=0x7f080047;
        public static final int twitter_set_str=0x7f080048;
        public static final int twitter_btn=0x7f080049;
        public static final int facebook_set_str=0x7f08004a;
        public static final int facebook_str=0x7f08004b;
        public static final int facebook_btn=0x7f08004c;
        public static final int cancel_str=0x7f08004e;
        public static final int setting_title=0x7f08004d;
        public static final int twitter_account_preference=0x7f08004f;
        public static final int facebook_account_preference=0x7f080050;
        public static final int tw_auther_label=0x7f080051;
        public static final int activity_animation_duration=0x7f08002b;
        public static final int greesso_searching=0x7f08003b;
        public static final int greesso_allapp_notavailable_message=0x7f08003a;
        public static final int thumbnail_progress_message=0x7f080009;
        public static final int app_dir=0x7f08003e;
        public static final int moji=0x7f080057;
        public static final int nokori=0x7f080056;
        public static final int post_select_description=0x7f080058;
        public static final int post_select_caution=0x7f080059;
        public static final int twitter_copyright=0x7f08005a;
        public static final int greeapp_pf_package_domain=0x7f080036;
        public static final int open_browser_dialog_title=0x7f080037;
        public static final int open_browser_dialog_button_open=0x7f080038;
        public static final int open_browser_dialog_button_cancel=0x7f080039;
    }
    public static final class style {
        public static final int Animation=0x7f090000;
        public static final int Animation_CustomDialog=0x7f090002;
        public static final int Animation_MainActivity=0x7f090001;
        public static final int CustomProgressDialog=0x7f090006;
        public static final int MainActivityTheme=0x7f090003;
        public static final int MyDialog=0x7f090008;
        public static final int SplashActivityTheme=0x7f090004;
        public static final int Theme_MyTrans=0x7f090009;
        public static final int Theme_WebViewDialog=0x7f090005;
        public static final int TransparentProgressDialog=0x7f090007;
    }
    public static final class styleable {
        /** Attributes that can be used with a Gallery1.
           @see #Gallery1_android_galleryItemBackground
         */
        public static final int[] Gallery1 = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery1} array.
        */
        public static final int Gallery1_android_galleryItemBackground = 0;
        /** Attributes that can be used with a LabelView.
           @see #LabelView_text
           @see #LabelView_textColor
           @see #LabelView_textSize
         */
        public static final int[] LabelView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the text
          attribute's value can be found in the {@link #LabelView} array.
        */
        public static final int LabelView_text = 0;
        /**
          <p>This symbol is the offset where the textColor
          attribute's value can be found in the {@link #LabelView} array.
        */
        public static final int LabelView_textColor = 1;
        /**
          <p>This symbol is the offset where the textSize
          attribute's value can be found in the {@link #LabelView} array.
        */
        public static final int LabelView_textSize = 2;
        /** Attributes that can be used with a TogglePrefAttrs.
           @see #TogglePrefAttrs_android_preferenceLayoutChild
         */
        public static final int[] TogglePrefAttrs = {
            0x01010094
        };
        /**
          This symbol is the offset where the {@link android.R.attr#preferenceLayoutChild}
          attribute's value can be found in the {@link #TogglePrefAttrs} array.
          @attr android:preferenceLayoutChild
        */
        public static final int TogglePrefAttrs_android_preferenceLayoutChild = 0;
    };
    public static final class xml {
        public static final int app_setting=0x7f050000;
        public static final int camera_button_image_selecter=0x7f050001;
        public static final int fileread_button_image_style=0x7f050002;
        public static final int fontset_button_image_selecter=0x7f050003;
        public static final int help_button_image_selecter=0x7f050004;
        public static final int invitation_button_image_selecter=0x7f050005;
        public static final int next_button_image_selecter=0x7f050006;
        public static final int post_facebook_button_image_selecter=0x7f050007;
        public static final int post_gree_button_image_selecter=0x7f050008;
        public static final int post_twitter_button_image_selecter=0x7f050009;
        public static final int save_button_image_selecter=0x7f05000a;
        public static final int send_button_image_selecter=0x7f05000b;
        public static final int setting_button_image_selecter=0x7f05000c;
        public static final int shutter_button_image_selecter=0x7f05000d;
        public static final int thumb_bg_image_selecter=0x7f05000e;
    }
}
