package com.tencent.gamehelper;

/**
 * Resource ids by kind, as the screens name them.
 */
public class AppResourceIds {

    public static class LayoutIds {
        public static final int contact_chat_room_layout = R.layout.contact_chat_room_layout;
        public static final int popup_contact_friend_sort_list = R.layout.popup_contact_friend_sort_list;
        public static final int listitem_contact_friend_sort_list = R.layout.listitem_contact_friend_sort_list;
        public static final int game_role_select_layout = R.layout.game_role_select_layout;
        public static final int game_item_layout = R.layout.game_item_layout;
        public static final int item_role_with_divider = R.layout.item_role_with_divider;
    }

    public static class WidgetIds {
        public static final int swipe_container = R.id.swipe_container;
        public static final int empty_view = R.id.empty_view;
        public static final int chat_room_listview = R.id.chat_room_listview;
        public static final int sort_listview = R.id.sort_listview;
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
    }

    public static class StringIds {
    }

    public static class DrawableIds {
    }

    public static class DimenIds {
    }

    public static class ColorIds {
    }

    public static class AnimIds {
        public static final int gameselectani = R.style.gameselectani;
    }
}
