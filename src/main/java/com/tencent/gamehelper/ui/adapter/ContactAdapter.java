/*
 * Binds the two kinds of contact-list rows into one TextView layout. Rows for CircleDescItem show
 * a text chosen by their type on a tinted background. Every other item is treated as a
 * ContactCategory and shows its name on a white background.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tencent.dslist.ListItemAdapter;
import com.tencent.dslist.ListItemHolder;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.CircleDescItem;
import com.tencent.gamehelper.model.ContactCategory;

import java.util.List;

/**
 * Rows of the contact lists: description rows (CircleDescItem) and group rows (ContactCategory).
 */
public class ContactAdapter extends ListItemAdapter<Object> {

    public ContactAdapter(Context context, List<Object> items) {
        super(context, items, R.layout.contact_list_item);
    }

    @Override
    public void bindItem(ListItemHolder holder, Object item, int convertPosition, int realPosition, boolean isScrolling) {
        // The row layout's root must be a TextView, since the convert view is cast directly.
        TextView view = (TextView) holder.getConvertView();
        if (item instanceof CircleDescItem) {
            view.setText(descText(((CircleDescItem) item).type));
            view.setBackgroundColor(0xFFF2F2F2);
        } else {
            view.setText(((ContactCategory) item).name);
            view.setBackgroundColor(0xFFFFFFFF);
        }
    }

    /**
     * Maps a description type to its string: 3 joined, 4 virtual, 6 more; any other value, such as
     * 5, falls back to the none text.
     */
    private int descText(int type) {
        switch (type) {
            case 3: return R.string.circle_desc_joined;
            case 4: return R.string.circle_desc_virtual;
            case 6: return R.string.circle_desc_more;
            default: return R.string.circle_desc_none;
        }
    }
}
