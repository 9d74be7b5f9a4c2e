package pl.droidsonroids.gif;

public final class R {

    public static final class styleable {
        public static final int[] GifTextureView = new int[] {2130772378, 2130772379};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[] {2130772380, 2130772381, 2130772382};
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_gif = 1;
        public static final int GifView_paused = 2;
    }
}
