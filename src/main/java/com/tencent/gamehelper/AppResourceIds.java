package com.tencent.gamehelper;

/**
 * Resource ids by kind, as the screens name them.
 */
public class AppResourceIds {

    public static class LayoutIds {
    }

    public static class WidgetIds {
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
    }
}
