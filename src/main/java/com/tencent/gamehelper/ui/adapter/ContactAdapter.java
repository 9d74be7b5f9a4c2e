package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.CircleDescItem;
import com.tencent.gamehelper.model.ContactCategory;

import java.util.List;

/**
 * Rows of the contact lists: description rows (CircleDescItem) and group rows (ContactCategory).
 */
public class ContactAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> items;

    public ContactAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false));
        Object item = items.get(position);
        if (item instanceof CircleDescItem) {
            view.setText(descText(((CircleDescItem) item).type));
            view.setBackgroundColor(0xFFF2F2F2);
        } else {
            view.setText(((ContactCategory) item).name);
            view.setBackgroundColor(0xFFFFFFFF);
        }
        return view;
    }

    private int descText(int type) {
        switch (type) {
            case 3: return R.string.circle_desc_joined;
            case 4: return R.string.circle_desc_virtual;
            case 6: return R.string.circle_desc_more;
            default: return R.string.circle_desc_none;
        }
    }
}
