/*
 * Hands an image from start to onCreate through the static sBitmap, since only the item title and
 * the QR flag go in the Intent. onCreate shows the bitmap with the item as title.
 */
package com.tencent.gamehelper.ui.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.gamehelper.BaseActivity;

/**
 * Shows the image to share. The bitmap is handed over in memory (too big for an Intent).
 */
public class ImageShareActivity extends BaseActivity {

    private static Bitmap sBitmap;

    public static void start(Context context, String item, Bitmap bitmap, boolean isSupportQR) {
        // The bitmap stays referenced after the activity closes, and a later start replaces it.
        sBitmap = bitmap;
        Intent intent = new Intent(context, ImageShareActivity.class).putExtra("item", item).putExtra("isSupportQR", isSupportQR);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("item"));
        ImageView image = new ImageView(this);
        image.setImageBitmap(sBitmap);
        setContentView(image);
    }
}
