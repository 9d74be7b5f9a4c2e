/*
 * Checks ContactSelectSortPopupWindow: it shows the sort items in the order given, marks the
 * selected one with a visible check image, and on a click always dismisses itself but calls the
 * listener only when the clicked item differs from the current one.
 */
package com.tencent.gamehelper.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.ContactCategory.SortItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactSelectSortPopupWindowTest {

    private static SortItem item(String name) {
        SortItem item = new SortItem();
        item.name = name;
        return item;
    }

    @Test
    public void listsItemsChecksTheSelectedOneAndReportsOnlyAnotherPick() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SortItem byName = item("name"), byTime = item("time"), byLevel = item("level");
        final List<SortItem> picked = new ArrayList<>();
        ContactSelectSortPopupWindow popup = new ContactSelectSortPopupWindow(activity);
        // byTime is the selected item, so only the second row should show its check image.
        popup.setSortItems(Arrays.asList(byName, byTime, byLevel), byTime);
        popup.setOnSortItemSelectedListener(null, new ContactSelectSortPopupWindow.OnSortItemSelectedListener() {
            @Override
            public void onSortItemSelected(SortItem sortItem) {
                picked.add(sortItem);
            }
        });
        ListView list = popup.getContentView().findViewById(R.id.sort_listview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated straight from the adapter and rendered as its text plus "+"
            // when the check image is visible, giving "name time+ level ".
            View row = list.getAdapter().getView(i, null, list);
            shown.append(((android.widget.TextView) row.findViewById(R.id.textView)).getText())
                    .append(row.findViewById(R.id.imageView).getVisibility() == View.VISIBLE ? "+ " : " ");
        }
        assertEquals("name time+ level ", shown.toString());

        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Position 1 is byTime, the item already selected, so the popup closes without calling the
        // listener.
        list.performItemClick(null, 1, 1);
        assertEquals(0, picked.size());
        assertFalse(popup.isShowing());

        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Position 2 is byLevel, a different item, so the listener receives exactly that item and
        // the popup closes.
        list.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList(byLevel), picked);
        assertFalse(popup.isShowing());
    }
}
