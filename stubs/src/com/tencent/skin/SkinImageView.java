// Replacement of the skin library's SkinImageView: a plain ImageView (only the default skin exists).
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SkinImageView extends ImageView {
    public SkinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
