/*
 * Image view that, right after construction, swaps its image for a resource that SkinManager
 * resolves for this context. The lookup runs once, in the constructor.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.skin.SkinImageView;
import com.tencent.skin.SkinManager;

public class VipImageView extends SkinImageView {

    private Context context;

    public VipImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applySkin();
    }

    private void applySkin() {
        int resourceId = SkinManager.getInstance().getSkinResourceId(178, this.context);
        // A returned id of zero is treated as no match, so the image set from XML attributes
        // stays.
        if (resourceId != 0) {
            setImageResource(resourceId);
        }
    }
}
