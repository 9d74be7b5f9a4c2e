/*
 * Checks that a VipImageView built with an android:src attribute keeps that image under the
 * default skin, using the resource id recorded by the Robolectric shadow drawable.
 */
package com.tencent.gamehelper.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.gamehelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipImageViewTest {

    @Test
    public void defaultSkinKeepsTheLayoutImage() {
        // buildAttributeSet gives the view the attribute it would get from an XML layout.
        VipImageView view = new VipImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/homepage_indicator_red_point").build());
        assertEquals(R.drawable.homepage_indicator_red_point, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
