/*
 * The setters only store values, and onCreateView reads them once when it inflates custom_dialog.
 * They must therefore be called before the dialog is shown, and they do not change a view that is
 * already built.
 */
package com.tencent.gamehelper.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * A dialog with a title, a message, cancel (dismisses) and confirm (calls the listener, which dismisses).
 */
public class CustomDialogFragment extends DialogFragment {

    private String mTitle;
    private String mContent;
    private int mTitleVisibility = View.VISIBLE;
    /**
     * When this is null, the confirm button has no action, and the dialog closes only through
     * cancel or the system.
     */
    private View.OnClickListener mConfirmListener;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setTitleVisibility(int visibility) {
        mTitleVisibility = visibility;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_dialog, container, false);
        TextView title = view.findViewById(R.id.dialog_title);
        title.setText(mTitle);
        // Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the title's space.
        title.setVisibility(mTitleVisibility);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(mContent);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener receives the confirm button as its view and must call dismiss itself.
        view.findViewById(R.id.dialog_confirm).setOnClickListener(mConfirmListener);
        return view;
    }
}
