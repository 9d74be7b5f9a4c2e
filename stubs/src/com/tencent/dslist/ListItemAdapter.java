// Replacement of the dslist library's ListItemAdapter: inflates one layout per row and hands it to bindItem.
package com.tencent.dslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutResId;
    private List<T> items = new ArrayList<>();

    public ListItemAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        setItems(items);
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            convertView.setTag(new ListItemHolder(convertView));
        }
        bindItem((ListItemHolder) convertView.getTag(), items.get(position), position, position, false);
        return convertView;
    }

    public abstract void bindItem(ListItemHolder holder, T entity, int convertPosition, int realPosition, boolean isScrolling);
}
