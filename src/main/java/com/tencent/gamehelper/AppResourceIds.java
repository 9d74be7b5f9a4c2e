/*
 * Gathers the app's R ids into nested classes by kind, so screens read them through AppResourceIds
 * instead of R. Each field copies a field of this package's R, used without import, which aapt
 * generates. A resource that is renamed or removed must change here too, or this class no longer
 * compiles.
 */
package com.tencent.gamehelper;

/**
 * Resource ids by kind, as the screens name them.
 */
public class AppResourceIds {

    /**
     * Layout ids for inflating screens, popups and list rows: chat room, friend sort popup and
     * row, game and role selection, about, settings, and the moment, gallery and shell fragments.
     */
    public static class LayoutIds {
        public static final int contact_chat_room_layout = R.layout.contact_chat_room_layout;
        public static final int popup_contact_friend_sort_list = R.layout.popup_contact_friend_sort_list;
        public static final int listitem_contact_friend_sort_list = R.layout.listitem_contact_friend_sort_list;
        public static final int game_role_select_layout = R.layout.game_role_select_layout;
        public static final int game_item_layout = R.layout.game_item_layout;
        public static final int item_role_with_divider = R.layout.item_role_with_divider;
        public static final int activity_about = R.layout.activity_about;
        public static final int main_set = R.layout.main_set;
        public static final int fragment_moment_mine = R.layout.fragment_moment_mine;
        public static final int fragment_gallery = R.layout.fragment_gallery;
        public static final int fragment_shell = R.layout.fragment_shell;
    }

    /**
     * View ids. The same id may appear in several layouts, and the view it finds depends on which
     * layout was inflated.
     */
    public static class WidgetIds {
        public static final int tab_indicator_layout_id = R.id.tab_indicator_layout_id;
        public static final int swipe_container = R.id.swipe_container;
        public static final int empty_view = R.id.empty_view;
        public static final int chat_room_listview = R.id.chat_room_listview;
        public static final int sort_listview = R.id.sort_listview;
        /**
         * These values are the same ints as R.id, so a view's getId() can be compared with them
         * directly.
         */
        public static final int textView = R.id.textView;
        public static final int imageView = R.id.imageView;
        public static final int game_list_view = R.id.game_list_view;
        public static final int role_list_view = R.id.role_list_view;
        public static final int tv_title = R.id.tv_title;
        public static final int content_view = R.id.content_view;
        public static final int tv_game_name = R.id.tv_game_name;
        public static final int tv_game = R.id.tv_game;
        public static final int tv_role_name = R.id.tv_role_name;
        public static final int tv_desc = R.id.tv_desc;
        public static final int iv_main = R.id.iv_main;
        public static final int cb_selected = R.id.cb_selected;
        public static final int tgt_about_tv_version = R.id.tgt_about_tv_version;
        public static final int tgt_about_copyright = R.id.tgt_about_copyright;
        public static final int tgt_about_tv_protocal = R.id.tgt_about_tv_protocal;
        public static final int tgt_about_logo = R.id.tgt_about_logo;
        public static final int tgt_btn_logout = R.id.tgt_btn_logout;
        public static final int tv_login_type = R.id.tv_login_type;
        public static final int gamehelper_account = R.id.gamehelper_account;
        public static final int login_account_item = R.id.login_account_item;
        public static final int platform_account = R.id.platform_account;
        public static final int account_manage = R.id.account_manage;
        public static final int version_update = R.id.version_update;
        public static final int tgt_setting_update_version = R.id.tgt_setting_update_version;
        public static final int feed_back_item = R.id.feed_back_item;
        public static final int clean_cache = R.id.clean_cache;
        public static final int cache_size = R.id.cache_size;
        public static final int two_dimensioncode_item = R.id.two_dimensioncode_item;
        public static final int tgt_setting_update = R.id.tgt_setting_update;
        public static final int tgt_setting_about = R.id.tgt_setting_about;
        public static final int cb_auto_load_img = R.id.cb_auto_load_img;
        public static final int rl_msg_folder = R.id.rl_msg_folder;
        public static final int free_wifi = R.id.free_wifi;
        public static final int tv_folder = R.id.tv_folder;
        public static final int leak_switch = R.id.leak_switch;
        public static final int leak_switch_box = R.id.leak_switch_box;
        public static final int back = R.id.back;
        public static final int moment_create_float = R.id.moment_create_float;
        public static final int moment_title_bar = R.id.moment_title_bar;
        public static final int moment_title_bg = R.id.moment_title_bg;
        public static final int more_menu = R.id.more_menu;
        public static final int title = R.id.title;
        public static final int view_bottom = R.id.view_bottom;
        public static final int title_bar_bg_container = R.id.title_bar_bg_container;
        public static final int moment_listview = R.id.moment_listview;
        public static final int nothing = R.id.nothing;
        public static final int loading = R.id.loading;
        public static final int empty_btn = R.id.empty_btn;
        public static final int state_frame = R.id.state_frame;
        public static final int current_state = R.id.current_state;
        public static final int switch_state = R.id.switch_state;
        public static final int gallery_list = R.id.gallery_list;
        public static final int root = R.id.root;
    }

    /**
     * The values are resource ids, not text; Context.getString turns one into its text.
     */
    public static class StringIds {
        public static final int about = R.string.about;
        public static final int about_protocal_title = R.string.about_protocal_title;
        /**
         * Each protocol url field names a separate string resource, so each url is changed in the
         * resources, not here.
         */
        public static final int about_wuxia_protocal_url = R.string.about_wuxia_protocal_url;
        public static final int about_nizhan_protocal_url = R.string.about_nizhan_protocal_url;
        public static final int about_protocal_url = R.string.about_protocal_url;
        public static final int setting_login_account = R.string.setting_login_account;
        public static final int setting_current_version = R.string.setting_current_version;
        public static final int setting_stranger_folder = R.string.setting_stranger_folder;
        public static final int setting_unregister_success = R.string.setting_unregister_success;
        public static final int feed_friend_title = R.string.feed_friend_title;
        public static final int feed_mine_title = R.string.feed_mine_title;
        public static final int nothing_to_see = R.string.nothing_to_see;
    }

    public static class DrawableIds {
        public static final int transparent = R.color.transparent;
        public static final int c6 = R.color.c6;
        public static final int c7 = R.color.c7;
        public static final int c14 = R.color.c14;
        public static final int homepage_indicator_red_point = R.drawable.homepage_indicator_red_point;
    }

    public static class DimenIds {
    }

    public static class ColorIds {
    }

    public static class AnimIds {
        public static final int gameselectani = R.style.gameselectani;
        public static final int empty = R.anim.empty;
        public static final int slide_out_left_to_right = R.anim.slide_out_left_to_right;
    }
}
