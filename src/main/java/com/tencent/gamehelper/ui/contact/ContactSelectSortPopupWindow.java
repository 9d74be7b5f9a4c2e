/*
 * Popup listing sort options, with a marker image on the current option. setSortItems gives the
 * adapter the options and the current choice; tapping a row reports the tapped option to the
 * listener only when it is not the current one, and closes the popup whether or not it was
 * reported.
 */
package com.tencent.gamehelper.ui.contact;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.BaseAdapterHolder;
import com.tencent.base.ui.BaseHolderAdapter;
import com.tencent.gamehelper.AppResourceIds.LayoutIds;
import com.tencent.gamehelper.AppResourceIds.WidgetIds;
import com.tencent.gamehelper.model.ContactCategory.SortItem;

import java.util.List;

public class ContactSelectSortPopupWindow extends PopupWindow {

    private SortItemAdapter adapter = new SortItemAdapter();
    private ContactSelectSortPopupWindow.OnSortItemSelectedListener listener = null;

    public ContactSelectSortPopupWindow(Activity activity) {
        View view = activity.getLayoutInflater().inflate(LayoutIds.popup_contact_friend_sort_list, null);
        final ListView listView = view.findViewById(WidgetIds.sort_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
                SortItem sortItem = (SortItem) adapter.getItem(position);
                // Compared by reference, so only the very instance passed as the current choice
                // counts as unchanged.
                if(sortItem != adapter.selectedItem) {
                    if(listener != null){
                        listener.onSortItemSelected(sortItem);
                    }
                }
                ContactSelectSortPopupWindow.this.dismiss();
            }
        });
        setContentView(view);
        // A non-null background together with outside touch enabled lets taps outside the popup
        // close it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    public void setSortItems(List<SortItem> sortItemList, SortItem selectedItem) {
        // The choice is stored before setData so rows bound from the new data compare against it.
        adapter.selectedItem = selectedItem;
        adapter.setData(sortItemList);
    }

    public void setOnSortItemSelectedListener(View from,final ContactSelectSortPopupWindow.OnSortItemSelectedListener listener) {
        this.listener = listener;
    }

    private static class SortItemAdapter extends BaseHolderAdapter<MyAdapterHolder, SortItem> {

        /**
         * Current choice; rows show imageView only for this exact instance.
         */
        private SortItem selectedItem = null;

        @Override
        public void bindView(MyAdapterHolder holder, SortItem item, int position) {
            holder.textView.setText(item.name);
            holder.imageView.setVisibility(selectedItem == item ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row holder whose two views are filled by ButterKnife from the row layout that getLayoutId
     * returns.
     */
    public static class MyAdapterHolder extends BaseAdapterHolder {

        @BindView(WidgetIds.textView)
        public TextView textView;
        @BindView(WidgetIds.imageView)
        public ImageView imageView;

        @Override
        public int getLayoutId() {
            return LayoutIds.listitem_contact_friend_sort_list;
        }
    }

    public interface OnSortItemSelectedListener {
        void onSortItemSelected(SortItem sortItem);
    }
}
