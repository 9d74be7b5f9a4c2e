// Replacement of the dslist library's ListItemHolder: view-by-id access for one row.
package com.tencent.dslist;

import android.view.View;
import android.widget.TextView;

public class ListItemHolder {
    private final View convertView;

    public ListItemHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }
}
