package com.app.aryagameshop;

public final class R {

    public static final class anim {
        public static final int logo_zoom = 2130771997;
        public static final int popupanim = 2130772005;
        public static final int slide_in_left = 2130772007;
        public static final int slide_in_right = 2130772008;
        public static final int slide_out_left = 2130772009;
        public static final int slide_out_right = 2130772010;
        public static final int text_move = 2130772011;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034147;
        public static final int brandcolor = 2131034150;
        public static final int greee = 2131034233;
        public static final int green = 2131034234;
        public static final int ic_launcher_background = 2131034238;
        public static final int purple_200 = 2131034336;
        public static final int purple_500 = 2131034337;
        public static final int purple_700 = 2131034338;
        public static final int red = 2131034340;
        public static final int teal_200 = 2131034355;
        public static final int teal_700 = 2131034356;
        public static final int white = 2131034365;

        private color() {
        }
    }

    public static final class drawable {
        public static final int anyupi = 2131165272;
        public static final int axis = 2131165276;
        public static final int back_arrow = 2131165277;
        public static final int background_layout = 2131165278;
        public static final int banned = 2131165279;
        public static final int banner_wallet = 2131165280;
        public static final int baseline_add_link_24 = 2131165281;
        public static final int baseline_arrow_back_ios_24 = 2131165282;
        public static final int bb = 2131165284;
        public static final int bg_gradient = 2131165287;
        public static final int bg_shape_bottom_right = 2131165288;
        public static final int bg_shape_top_left = 2131165289;
        public static final int bottom_nav_background = 2131165290;
        public static final int brand_icon = 2131165291;
        public static final int button_round = 2131165304;
        public static final int call_icon = 2131165305;
        public static final int cart = 2131165306;
        public static final int checkout = 2131165310;
        public static final int close_img = 2131165311;
        public static final int corner_layout = 2131165331;
        public static final int currency = 2131165332;
        public static final int customdesign = 2131165334;
        public static final int customshopclosedcard = 2131165335;
        public static final int customshopopencard = 2131165336;
        public static final int diamond = 2131165349;
        public static final int disablebutton = 2131165350;
        public static final int error = 2131165354;
        public static final int exit = 2131165355;
        public static final int gif = 2131165607;
        public static final int gif2 = 2131165608;
        public static final int grey_topcorner = 2131165611;
        public static final int help = 2131165612;
        public static final int help1 = 2131165613;
        public static final int ic_about_24 = 2131165614;
        public static final int ic_base = 2131165619;
        public static final int ic_baseline_add_shopping_cart_24 = 2131165620;
        public static final int ic_baseline_after_edit = 2131165621;
        public static final int ic_baseline_close_24 = 2131165622;
        public static final int ic_baseline_content_copy_24 = 2131165623;
        public static final int ic_baseline_edit_24 = 2131165624;
        public static final int ic_baseline_edit_24_uppdate = 2131165625;
        public static final int ic_baseline_email_24 = 2131165626;
        public static final int ic_baseline_event_24 = 2131165627;
        public static final int ic_baseline_history_24 = 2131165628;
        public static final int ic_baseline_home_24 = 2131165629;
        public static final int ic_baseline_menu_24 = 2131165630;
        public static final int ic_baseline_person_24 = 2131165631;
        public static final int ic_baseline_power_settings_new_24 = 2131165632;
        public static final int ic_baseline_share_24 = 2131165633;
        public static final int ic_baseline_shopping_bag_24 = 2131165634;
        public static final int ic_edit = 2131165647;
        public static final int ic_launcher_background = 2131165649;
        public static final int ic_launcher_foreground = 2131165650;
        public static final int img = 2131165661;
        public static final int img_1 = 2131165662;
        public static final int instagram = 2131165663;
        public static final int leaf_outline = 2131165666;
        public static final int linear_border = 2131165667;
        public static final int load = 2131165668;
        public static final int loader_progress_drawable = 2131165669;
        public static final int loaging = 2131165670;
        public static final int logout = 2131165671;
        public static final int mobile_wallet = 2131165679;
        public static final int msg = 2131165680;
        public static final int no_btn = 2131165691;
        public static final int nocart = 2131165692;
        public static final int notfound = 2131165693;
        public static final int notfoundgif = 2131165694;
        public static final int notification = 2131165695;
        public static final int order = 2131165709;
        public static final int pay = 2131165711;
        public static final int paykun = 2131165712;
        public static final int paytm = 2131165713;
        public static final int paytm_marchent_terminal = 2131165717;
        public static final int pending = 2131165718;
        public static final int person_icon = 2131165719;
        public static final int person_profile = 2131165720;
        public static final int play = 2131165721;
        public static final int play_google = 2131165722;
        public static final int playbutton = 2131165723;
        public static final int privacy_pocicy_icon = 2131165724;
        public static final int purple_round = 2131165726;
        public static final int que = 2131165727;
        public static final int red_warning_bg = 2131165728;
        public static final int rocket = 2131165729;
        public static final int round_btn_desable = 2131165730;
        public static final int round_color = 2131165731;
        public static final int round_white = 2131165732;
        public static final int round_white_black = 2131165733;
        public static final int rounded_check_circle_unread_24 = 2131165734;
        public static final int rounded_edittext = 2131165735;
        public static final int rounded_edittext_for_text = 2131165736;
        public static final int sales = 2131165737;
        public static final int sg_logo1 = 2131165739;
        public static final int shared = 2131165740;
        public static final int success = 2131165741;
        public static final int sucesstran = 2131165742;
        public static final int telegram = 2131165743;
        public static final int telephone = 2131165744;
        public static final int terminal1 = 2131165745;
        public static final int terminal1_logo = 2131165746;
        public static final int terminal2 = 2131165747;
        public static final int terminal2_logo = 2131165748;
        public static final int terminal_2 = 2131165749;
        public static final int timer = 2131165751;
        public static final int tt1 = 2131165755;
        public static final int upd_btn = 2131165758;
        public static final int update = 2131165759;
        public static final int upi = 2131165760;
        public static final int upi1 = 2131165761;
        public static final int upi_terminal = 2131165762;
        public static final int verified = 2131165763;
        public static final int walle = 2131165764;
        public static final int wallet = 2131165765;
        public static final int wallet_new = 2131165766;
        public static final int walletcardbackground = 2131165767;
        public static final int whatsapp = 2131165768;
        public static final int yellow = 2131165769;
        public static final int yes_btn = 2131165770;

        private drawable() {
        }
    }

    public static final class font {
        public static final int xtrusion = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static final int _pic_id = 2131296336;
        public static final int about_menu = 2131296337;
        public static final int account_o_id = 2131296372;
        public static final int accountlayout = 2131296373;
        public static final int add_balanceId = 2131296398;
        public static final int addamtwallet = 2131296399;
        public static final int amnt = 2131296407;
        public static final int amount_tv = 2131296408;
        public static final int amountid = 2131296409;
        public static final int anyupi_id = 2131296414;
        public static final int back_icon = 2131296423;
        public static final int backup_code_id = 2131296424;
        public static final int backup_link = 2131296425;
        public static final int balance_id = 2131296426;
        public static final int banner = 2131296427;
        public static final int brandText_id = 2131296441;
        public static final int btn100 = 2131296442;
        public static final int btn1000 = 2131296443;
        public static final int btn1999 = 2131296444;
        public static final int btn500 = 2131296445;
        public static final int btn_add_amount = 2131296446;
        public static final int btn_cancel = 2131296447;
        public static final int btn_pay_now = 2131296448;
        public static final int btn_submit = 2131296449;
        public static final int btn_update = 2131296451;
        public static final int buttonContinue = 2131296452;
        public static final int buttonSignIn = 2131296454;
        public static final int call_chat = 2131296456;
        public static final int cancle_id = 2131296459;
        public static final int card_view = 2131296461;
        public static final int cbAgree = 2131296463;
        public static final int check_add_amount = 2131296473;
        public static final int check_use_wallet = 2131296474;
        public static final int close = 2131296489;
        public static final int closeimg = 2131296490;
        public static final int continuebtn_id = 2131296499;
        public static final int continuebtn_o_id = 2131296500;
        public static final int copy = 2131296503;
        public static final int copyright = 2131296504;
        public static final int countdown = 2131296506;
        public static final int country_code_id = 2131296508;
        public static final int dashboard_card_view = 2131296514;
        public static final int dashboard_email_menuheader = 2131296515;
        public static final int dashboard_person_profile_id = 2131296516;
        public static final int dashboard_username_menuheader = 2131296517;
        public static final int date = 2131296519;
        public static final int describe = 2131296527;
        public static final int detailslayout = 2131296533;
        public static final int dimond = 2131296536;
        public static final int drawerlayout_id = 2131296553;
        public static final int editTextCode = 2131296563;
        public static final int editTextCountryCode = 2131296564;
        public static final int editTextPhone = 2131296565;
        public static final int edit_dob = 2131296567;
        public static final int edt_email = 2131296571;
        public static final int edt_id = 2131296572;
        public static final int edt_input_amount = 2131296573;
        public static final int edt_mobile_no = 2131296574;
        public static final int edt_uname = 2131296575;
        public static final int email = 2131296576;
        public static final int email_id = 2131296577;
        public static final int email_signin_id = 2131296578;
        public static final int event = 2131296586;
        public static final int event_date_id = 2131296587;
        public static final int event_heading_id = 2131296588;
        public static final int eventlayout = 2131296589;
        public static final int exit = 2131296590;
        public static final int fb_o_id = 2131296598;
        public static final int form_id = 2131296610;
        public static final int frameContainer_id = 2131296612;
        public static final int gifImageView = 2131296617;
        public static final int google_o_id = 2131296620;
        public static final int gridview = 2131296623;
        public static final int head = 2131296628;
        public static final int help_id = 2131296629;
        public static final int history_menu = 2131296632;
        public static final int historyhead = 2131296633;
        public static final int home = 2131296634;
        public static final int how_update = 2131296639;
        public static final int icon = 2131296640;
        public static final int idIVQrcode = 2131296643;
        public static final int image = 2131296647;
        public static final int image_event = 2131296650;
        public static final int image_share = 2131296652;
        public static final int img = 2131296654;
        public static final int img_close_popup = 2131296656;
        public static final int img_data_not_found = 2131296657;
        public static final int img_edt = 2131296659;
        public static final int img_id = 2131296661;
        public static final int img_view_id = 2131296665;
        public static final int img_wallet_icon = 2131296666;
        public static final int img_wallet_icon1 = 2131296667;
        public static final int img_wallet_icon2 = 2131296668;
        public static final int insta_chat = 2131296672;
        public static final int invoic_view = 2131296674;
        public static final int invoiceweb_id = 2131296675;
        public static final int login_button_id = 2131296698;
        public static final int logo = 2131296699;
        public static final int logo_id = 2131296700;
        public static final int madeInIndiaText = 2131296702;
        public static final int main = 2131296703;
        public static final int marchentid = 2131296704;
        public static final int marqueeText = 2131296705;
        public static final int menu_icon_id = 2131296710;
        public static final int mobile = 2131296714;
        public static final int mobile_id = 2131296715;
        public static final int mobile_o_id = 2131296716;
        public static final int mobile_user_id = 2131296717;
        public static final int msg = 2131296725;
        public static final int msg_pop = 2131296726;
        public static final int name = 2131296749;
        public static final int name_id = 2131296750;
        public static final int nav_id = 2131296753;
        public static final int navigation_id = 2131296755;
        public static final int new_user_signup = 2131296762;
        public static final int nextid = 2131296763;
        public static final int no = 2131296764;
        public static final int note = 2131296770;
        public static final int order_button_id = 2131296778;
        public static final int otp_msg = 2131296780;
        public static final int pass = 2131296790;
        public static final int password_id = 2131296791;
        public static final int password_signin_id = 2131296792;
        public static final int pay = 2131296796;
        public static final int payment_mode = 2131296797;
        public static final int payment_webview = 2131296798;
        public static final int paytm_id = 2131296799;
        public static final int plan = 2131296803;
        public static final int plan_img_id = 2131296804;
        public static final int plan_list_recycler_id = 2131296805;
        public static final int play_id = 2131296806;
        public static final int plyername_o_id = 2131296807;
        public static final int price = 2131296812;
        public static final int privacy_menu = 2131296813;
        public static final int profile = 2131296814;
        public static final int profile_img = 2131296815;
        public static final int progressbar = 2131296818;
        public static final int recycler = 2131296822;
        public static final int recyclerView_id = 2131296823;
        public static final int register_id = 2131296825;
        public static final int rel = 2131296826;
        public static final int reletive = 2131296827;
        public static final int reli = 2131296828;
        public static final int resend_otp = 2131296830;
        public static final int right_menu_icon = 2131296837;
        public static final int scroll = 2131296855;
        public static final int share_menu = 2131296873;
        public static final int shop_off_status_id = 2131296876;
        public static final int shop_on_status_id = 2131296877;
        public static final int shop_status_id = 2131296878;
        public static final int show_oneTime = 2131296883;
        public static final int signout_menu = 2131296884;
        public static final int slider = 2131296889;
        public static final int slider_card = 2131296890;
        public static final int social_pass = 2131296896;
        public static final int sorry = 2131296898;
        public static final int sucess = 2131296922;
        public static final int telegram = 2131296939;
        public static final int terminal_IV = 2131296940;
        public static final int text1 = 2131296946;
        public static final int text2 = 2131296947;
        public static final int textInputLayoutSocial = 2131296949;
        public static final int textView = 2131296953;
        public static final int token = 2131296975;
        public static final int token_id = 2131296976;
        public static final int token_link = 2131296977;
        public static final int toolbar = 2131296978;
        public static final int toolbar_id = 2131296979;
        public static final int top_id = 2131296982;
        public static final int tr_action = 2131296986;
        public static final int tr_action_value = 2131296987;
        public static final int tr_amount = 2131296988;
        public static final int tr_amount_value = 2131296989;
        public static final int tr_date = 2131296990;
        public static final int tr_datetime_value = 2131296991;
        public static final int tr_id = 2131296992;
        public static final int tr_id_value = 2131296993;
        public static final int tr_invoice = 2131296994;
        public static final int tr_invoice_value = 2131296995;
        public static final int tr_status = 2131296996;
        public static final int tr_status_value = 2131296997;
        public static final int transaction_menu = 2131296998;
        public static final int transaction_recycler = 2131296999;
        public static final int transaction_row = 2131297000;
        public static final int trno_id = 2131297009;
        public static final int trno_id_value = 2131297010;
        public static final int tvWarning1 = 2131297011;
        public static final int tvWarning2 = 2131297012;
        public static final int tv_acount_type = 2131297014;
        public static final int tv_amount = 2131297018;
        public static final int tv_amount_show = 2131297019;
        public static final int tv_current_amount = 2131297024;
        public static final int tv_date_id = 2131297025;
        public static final int tv_date_show = 2131297026;
        public static final int tv_details_of_event = 2131297027;
        public static final int tv_diamonds = 2131297029;
        public static final int tv_diamonds_show = 2131297030;
        public static final int tv_email = 2131297031;
        public static final int tv_forgot_pass = 2131297033;
        public static final int tv_message = 2131297038;
        public static final int tv_mobile = 2131297040;
        public static final int tv_mrp_id = 2131297041;
        public static final int tv_mrp_id1 = 2131297042;
        public static final int tv_name = 2131297043;
        public static final int tv_name_of_event = 2131297044;
        public static final int tv_order_id = 2131297046;
        public static final int tv_order_id_show = 2131297047;
        public static final int tv_orderstatus = 2131297048;
        public static final int tv_pay = 2131297050;
        public static final int tv_pay_have = 2131297051;
        public static final int tv_pay_total = 2131297052;
        public static final int tv_plan_dimonds = 2131297053;
        public static final int tv_plan_id = 2131297054;
        public static final int tv_plan_id_show = 2131297055;
        public static final int tv_plan_name_txt = 2131297056;
        public static final int tv_plan_normal = 2131297057;
        public static final int tv_player_id = 2131297058;
        public static final int tv_player_id_show = 2131297059;
        public static final int tv_policy = 2131297060;
        public static final int tv_remarks = 2131297062;
        public static final int tv_remarks_show = 2131297063;
        public static final int tv_status = 2131297066;
        public static final int tv_status_O_show = 2131297067;
        public static final int tv_status_show = 2131297068;
        public static final int tv_sucs = 2131297070;
        public static final int tv_title_of_popup = 2131297072;
        public static final int tv_total_amt = 2131297073;
        public static final int tv_total_pay = 2131297074;
        public static final int tv_total_show = 2131297075;
        public static final int tv_username = 2131297079;
        public static final int tv_username_show = 2131297080;
        public static final int tv_wallet = 2131297081;
        public static final int tv_wallet_amt = 2131297082;
        public static final int tvsocial_id = 2131297083;
        public static final int tw_o_id = 2131297084;
        public static final int uid_latout = 2131297085;
        public static final int uiiId = 2131297086;
        public static final int unsma = 2131297090;
        public static final int update = 2131297092;
        public static final int user = 2131297094;
        public static final int username_o_id = 2131297095;
        public static final int verified = 2131297096;
        public static final int vk_o_id = 2131297111;
        public static final int walletcard_id = 2131297112;
        public static final int warningText = 2131297113;
        public static final int whatsapp_chat = 2131297115;
        public static final int yes = 2131297125;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about = 2131492892;
        public static final int activity_banned = 2131492894;
        public static final int activity_category = 2131492895;
        public static final int activity_dashboard = 2131492896;
        public static final int activity_history = 2131492897;
        public static final int activity_invoice_web_view = 2131492898;
        public static final int activity_main = 2131492899;
        public static final int activity_order_form = 2131492900;
        public static final int activity_order_time_use_wallet = 2131492901;
        public static final int activity_otplogin = 2131492902;
        public static final int activity_privacy_policy = 2131492903;
        public static final int activity_qrpayment = 2131492904;
        public static final int activity_refer = 2131492905;
        public static final int activity_register = 2131492906;
        public static final int activity_sign_in = 2131492907;
        public static final int activity_transaction_history = 2131492908;
        public static final int activity_verify_phone = 2131492910;
        public static final int activity_web_view_upiactivity = 2131492911;
        public static final int app_update_popup = 2131492912;
        public static final int bonouspopup = 2131492913;
        public static final int event_sample_layout = 2131492934;
        public static final int fragment_add_amount_in_wallet = 2131492936;
        public static final int fragment_category = 2131492937;
        public static final int fragment_category_list_ = 2131492938;
        public static final int fragment_current_amount_in_wallet = 2131492939;
        public static final int fragment_event = 2131492940;
        public static final int fragment_home = 2131492941;
        public static final int fragment_payment = 2131492942;
        public static final int fragment_plan_detais = 2131492943;
        public static final int fragment_profile = 2131492944;
        public static final int insufficientpopup = 2131492948;
        public static final int menuheader = 2131492954;
        public static final int noticepopup = 2131492984;
        public static final int pop_up_box = 2131493001;
        public static final int pop_up_failed = 2131493002;
        public static final int pop_up_layout = 2131493003;
        public static final int popup_amount = 2131493004;
        public static final int popup_enter_amount = 2131493005;
        public static final int popup_to_doublediamond = 2131493006;
        public static final int popupterminal = 2131493007;
        public static final int row_event_list = 2131493010;
        public static final int row_history = 2131493011;
        public static final int row_home = 2131493012;
        public static final int row_plan_list = 2131493013;
        public static final int row_transaction = 2131493014;
        public static final int shop_popup = 2131493018;
        public static final int singletime_popup = 2131493019;
        public static final int terminal_transaction_row = 2131493021;
        public static final int warning_popup = 2131493036;
        public static final int yes_no_popup = 2131493037;

        private layout() {
        }
    }

    public static final class menu {
        public static final int items = 2131558400;
        public static final int main_menu = 2131558401;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_foreground = 2131623937;
        public static final int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int _to_see_double_diamond_packs = 2131820544;
        public static final int about = 2131820572;
        public static final int app_name = 2131820574;
        public static final int copyright = 2131820611;
        public static final int drawer_close = 2131820615;
        public static final int drawer_open = 2131820616;
        public static final int event_name = 2131820631;
        public static final int gcm_defaultSenderId = 2131820637;
        public static final int google_api_key = 2131820638;
        public static final int google_app_id = 2131820639;
        public static final int google_crash_reporting_api_key = 2131820640;
        public static final int google_storage_bucket = 2131820641;
        public static final int hello_blank_fragment = 2131820642;
        public static final int privacy = 2131820711;
        public static final int project_id = 2131820713;
        public static final int sg_game_shop = 2131820723;

        private string() {
        }
    }

    public static final class style {
        public static final int Custom = 2131886311;
        public static final int Theme_SGGameShop = 2131886555;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132017152;

        private xml() {
        }
    }

    private R() {
    }
}
