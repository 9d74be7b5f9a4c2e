// Replacement of the internal UI library's BaseHolderAdapter: creates the holder named by the subclass's type argument.
package com.tencent.base.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

public abstract class BaseHolderAdapter<H extends BaseAdapterHolder, T> extends BaseAdapter {
    private List<T> data = new ArrayList<>();

    public void setData(List<T> list) {
        data = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            try {
                Class<H> cls = (Class<H>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                H holder = cls.newInstance();
                convertView = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        bindView((H) convertView.getTag(), data.get(position), position);
        return convertView;
    }

    public abstract void bindView(H holder, T item, int position);
}
