/*
 * Shows a spinner above a text in a dialog fragment whose view is built in onCreateView. The text
 * lives in a field so it is kept until the view exists, and tvText is non-null only while a view
 * exists, so setText updates the screen only between onCreateView and onDestroyView.
 */
package com.calvovio.smart.ui.dialogs.progress;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-width loading dialog: a spinner with a text below it. setText and setClickCancelAble work
 * before or after show(); the text is applied once the view exists.
 */
public class CatLoadingView extends DialogFragment {

    private String text = "LOADING...";
    private TextView tvText;

    public CatLoadingView() {
    }

    public void setClickCancelAble(boolean cancelable) {
        // Delegates to DialogFragment.setCancelable, which decides whether the back key closes the
        // dialog; outside taps never do, as set in onCreateDialog.
        setCancelable(cancelable);
    }

    public void setText(String text) {
        this.text = text;
        if (tvText != null) {
            tvText.setText(text);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 24dp in pixels, e.g. 72px at density 3; the text gets half of that, 36px, as its top
        // padding.
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        root.addView(new ProgressBar(getActivity()));

        tvText = new TextView(getActivity());
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvText.setTextColor(Color.DKGRAY);
        tvText.setGravity(Gravity.CENTER);
        tvText.setPadding(0, pad / 2, 0, 0);
        tvText.setText(text);
        root.addView(tvText);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cleared so a later setText only stores the text and does not touch a view that is gone.
        tvText = null;
        super.onDestroyView();
    }
}
