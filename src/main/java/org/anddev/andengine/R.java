package org.anddev.andengine;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ball0_32x32=0x7f020001;
        public static final int custom_button=0x7f020002;
        public static final int custom_button_disabled=0x7f020003;
        public static final int custom_button_focused=0x7f020004;
        public static final int custom_button_normal=0x7f020005;
        public static final int custom_button_pressed=0x7f020006;
        public static final int facebook_down=0x7f020007;
        public static final int facebook_icon=0x7f020008;
        public static final int facebook_login=0x7f020009;
        public static final int facebook_login_button=0x7f02000a;
        public static final int facebook_login_down=0x7f02000b;
        public static final int facebook_logout=0x7f02000c;
        public static final int facebook_logout_button=0x7f02000d;
        public static final int facebook_logout_down=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int pool_ad=0x7f020010;
        public static final int powervocab_ad=0x7f020011;
        public static final int spellmeright_ad=0x7f020012;
        public static final int solid_white=0x7f020013;
        public static final int solid_red=0x7f020014;
        public static final int solid_blue=0x7f020015;
        public static final int flashcard_background=0x7f020016;
        public static final int solid_green=0x7f020017;
        public static final int light_gray=0x7f020018;
        public static final int solid_black=0x7f020019;
    }
    public static final class id {
        public static final int ad_image=0x7f070000;
        public static final int exit_button=0x7f070001;
        public static final int start_button=0x7f070002;
        public static final int facebook_wall_edit_text=0x7f070003;
        public static final int message_tv=0x7f070004;
        public static final int dismiss_button=0x7f070005;
        public static final int find_new_partner_button=0x7f070006;
        public static final int webview=0x7f070007;
        public static final int starview=0x7f070008;
        public static final int ball1=0x7f070009;
        public static final int ball2=0x7f07000a;
        public static final int ball3=0x7f07000b;
        public static final int facebook_login_button=0x7f07000c;
        public static final int user_name_et=0x7f07000d;
        public static final int show_multiplayer_guide_checkbox=0x7f07000e;
        public static final int start_multiplayer_button=0x7f07000f;
        public static final int continue_button=0x7f070010;
        public static final int enable_sounds_checkbox=0x7f070011;
        public static final int help=0x7f070012;
        public static final int exit=0x7f070013;
        public static final int restart=0x7f070014;
        public static final int settings=0x7f070015;
    }
    public static final class layout {
        public static final int ads=0x7f030000;
        public static final int confirm_game=0x7f030001;
        public static final int facebook_wall_post_text_entry=0x7f030002;
        public static final int find_opponent=0x7f030003;
        public static final int game_finished=0x7f030004;
        public static final int main=0x7f030005;
        public static final int multiplayer_guide=0x7f030006;
        public static final int post_results=0x7f030007;
        public static final int settings=0x7f030008;
        public static final int web_view=0x7f030009;
    }
    public static final class menu {
        public static final int confirm_game=0x7f060000;
        public static final int find_opponent=0x7f060001;
        public static final int main=0x7f060002;
        public static final int show_results=0x7f060003;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int title_view_multiplayer_guide=0x7f040001;
        public static final int hello=0x7f040002;
    }
    public static final class style {
        public static final int UserNameText=0x7f050003;
        public static final int NormalText=0x7f050004;
        public static final int DefaultText=0x7f050007;
        public static final int InfoBarText=0x7f050006;
        public static final int HelpText=0x7f050005;
        public static final int BatterSaverTheme=0x7f050009;
        public static final int SpacerText=0x7f050008;
        public static final int ViewScreenTheme=0x7f05000b;
        public static final int MessageBoxStyle=0x7f05000a;
        public static final int FlashCardTheme=0x7f05000c;
        public static final int ScreenElementText=0x7f050002;
        public static final int ScreenTitleText=0x7f050001;
        public static final int ButtonText=0x7f050000;
    }
}
