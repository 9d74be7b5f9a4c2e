/*
 * Builds a vertical header in code: a suggestion row, hidden until refresh finds text in tabParam,
 * and an empty-list button, hidden until setListEmpty(true). The fragment becomes the button's
 * click listener only when it implements View.OnClickListener; otherwise taps do nothing.
 * Subclasses add their own rows to the protected view and may override the lifecycle hooks, which
 * do nothing here.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.R;

import org.json.JSONObject;

/**
 * The header above a moment list: the tab's suggestion, and a button to write the first moment
 * while the list is empty (its clicks go to the fragment when it listens).
 */
public class HeaderView {
    protected final MomentBaseFragment fragment;
    protected final ContextWrapper contextWrapper;
    protected final LinearLayout view;
    private final String tabParam;
    private final TextView suggestView;
    private final TextView emptyButton;

    public HeaderView(MomentBaseFragment fragment, ContextWrapper contextWrapper, String tabParam) {
        this.fragment = fragment;
        this.contextWrapper = contextWrapper;
        this.tabParam = tabParam;
        view = new LinearLayout(fragment.getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        suggestView = new TextView(fragment.getActivity());
        suggestView.setVisibility(View.GONE);
        view.addView(suggestView);
        emptyButton = new TextView(fragment.getActivity());
        // The fixed id lets a shared onClick in the listening fragment tell this button apart from
        // its other views.
        emptyButton.setId(AppResourceIds.WidgetIds.empty_btn);
        emptyButton.setText(R.string.moment_empty_create);
        emptyButton.setVisibility(View.GONE);
        if (fragment instanceof View.OnClickListener) {
            emptyButton.setOnClickListener((View.OnClickListener) fragment);
        }
        view.addView(emptyButton);
    }

    /**
     * Shows the "text" of the tab's suggestion JSON, if any.
     */
    public void refresh() {
        String text = null;
        try {
            // A malformed tabParam lands in the catch and leaves text null, and a missing "text"
            // key gives an empty string; both cases hide the row below.
            text = new JSONObject(tabParam).optString("text");
        } catch (Exception ignore) {
        }
        suggestView.setText(text);
        suggestView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public View getView() {
        return view;
    }

    public void setListEmpty(boolean isEmpty) {
        emptyButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCameraPermissionGot() {
    }

    public void onDestroy() {
    }
}
