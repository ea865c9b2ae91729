/*
 * Builds a dialog whose whole view tree is made in the constructor: an icon and a spinner stacked
 * at the top, then a title, a message and a row of buttons. changeAlertType decides which of the
 * icon and spinner shows and whether the buttons show; the text setters return the dialog so calls
 * can be chained before show(). Confirm and cancel clicks go to the stored listener when one is
 * set, and in that case the dialog stays open until the listener dismisses it.
 */
package com.calvovio.smart.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Alert dialog with a type icon (error, success, warning) or a progress spinner, a title, a
 * message and confirm/cancel buttons. The views are built in code. A button without a listener
 * just dismisses the dialog; the cancel button shows only once a cancel text is set.
 */
public class SMAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    /**
     * Any value not listed here, 4 included, gets the NORMAL_TYPE look with no icon.
     */
    public static final int PROGRESS_TYPE = 5;

    public interface OnClickListener {
        void onClick(SMAlertDialog sDialog);
    }

    private final ImageView ivIcon;
    private final ProgressBar pg;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final LinearLayout llButtons;
    private final Button btnConfirm;
    private final Button btnCancel;
    private OnClickListener confirmClickListener;
    private OnClickListener cancelClickListener;

    /** A dialog without icon. */
    public SMAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SMAlertDialog(Context context, int alertType) {
        super(context);
        // Must run before the setContentView call further down; Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cancels the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(context, 280));

        ivIcon = new ImageView(context);
        // The icon and the spinner are always both in the tree at 56dp; changeAlertType hides
        // whichever one the type does not use.
        root.addView(ivIcon, new LinearLayout.LayoutParams(dp(context, 56), dp(context, 56)));
        pg = new ProgressBar(context);
        root.addView(pg, new LinearLayout.LayoutParams(dp(context, 56), dp(context, 56)));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setTypeface(null, Typeface.BOLD);
        tvTitle.setTextColor(Color.parseColor("#575757"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, dp(context, 12), 0, 0);
        root.addView(tvTitle);

        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setTextColor(Color.parseColor("#797979"));
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(0, dp(context, 8), 0, 0);
        tvContent.setVisibility(View.GONE);
        root.addView(tvContent);

        llButtons = new LinearLayout(context);
        llButtons.setOrientation(LinearLayout.HORIZONTAL);
        llButtons.setGravity(Gravity.CENTER);
        llButtons.setPadding(0, dp(context, 16), 0, 0);
        // Added before the confirm button, so when visible it sits on the start side of the
        // confirm button in the horizontal row.
        btnCancel = new Button(context);
        btnCancel.setText("Cancel");
        btnCancel.setVisibility(View.GONE);
        llButtons.addView(btnCancel);
        btnConfirm = new Button(context);
        btnConfirm.setText("OK");
        llButtons.addView(btnConfirm);
        root.addView(llButtons);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog is not dismissed here; the listener must call
                // dismiss() itself if the dialog should close.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SMAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SMAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(root);
        // Runs last because it toggles pg, llButtons and ivIcon, which must already exist.
        changeAlertType(alertType);
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels by the screen density and rounds to the nearest pixel: at density
        // 1.5, 56dp gives 84px and 20dp gives 30px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Switches the icon (or spinner) to the given type. The progress type hides the buttons. */
    public void changeAlertType(int alertType) {
        // The progress type shows the spinner and hides the buttons, so such a dialog can be
        // closed only by code or the back key.
        pg.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        llButtons.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        int icon;
        switch (alertType) {
            case ERROR_TYPE:
                icon = android.R.drawable.stat_notify_error;
                break;
            case SUCCESS_TYPE:
                icon = android.R.drawable.checkbox_on_background;
                break;
            case WARNING_TYPE:
                icon = android.R.drawable.ic_dialog_alert;
                break;
            default:
                // NORMAL_TYPE, PROGRESS_TYPE and unknown values land here and hide the icon.
                icon = 0;
                break;
        }
        if (icon != 0) {
            ivIcon.setImageResource(icon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }

    /** The progress bar shown by the progress type; present (hidden) for the other types too. */
    public ProgressBar getPg() {
        return pg;
    }

    public SMAlertDialog setTitleText(String text) {
        tvTitle.setText(text);
        // null hides the title, while an empty string keeps an empty but visible title that still
        // takes space.
        tvTitle.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public SMAlertDialog setContentText(String text) {
        tvContent.setText(text);
        tvContent.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public SMAlertDialog setConfirmText(String text) {
        // null keeps the current text, which is "OK" until set.
        if (text != null) {
            btnConfirm.setText(text);
        }
        return this;
    }

    /** null hides the cancel button. */
    public SMAlertDialog setCancelText(String text) {
        if (text != null) {
            btnCancel.setText(text);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        return this;
    }

    public SMAlertDialog setConfirmClickListener(OnClickListener listener) {
        // Passing null restores the default of dismissing on click.
        confirmClickListener = listener;
        return this;
    }

    public SMAlertDialog setCancelClickListener(OnClickListener listener) {
        cancelClickListener = listener;
        return this;
    }
}
