/*
 * Shows a dialog with a password field and passes the user's choice to the hosting activity.
 * Android calls onAttach before onCreateDialog, so the activity is already stored as the listener
 * when either button fires. OK hands over the typed text; Cancel notifies the listener first and
 * then closes the dialog.
 */
package com.calvovio.sync.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvovio.R;

public class ChangePasswordDialogFragment extends DialogFragment {

    ChangePasswordDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a clear message if the host activity does not implement
            // the listener, rather than failing later inside a click handler.
            mListener = (ChangePasswordDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ChangePasswordDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies its own container; the view is
        // final so the click handler can find the password field in it.
        final View changePasswordDialog = inflater.inflate(R.layout.popup_change_password, null);

        builder.setView(changePasswordDialog)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        TextView txtPassword = (TextView) changePasswordDialog.findViewById(R.id.popup_password);
                        // The text is passed on exactly as typed, with no trimming or empty check,
                        // so an empty field yields an empty string.
                        String password = txtPassword.getText().toString();

                        mListener.onUpdateStoredPasswordDialogPositiveClick(ChangePasswordDialogFragment.this, password);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ChangePasswordDialogFragment.this.mListener.onUpdateStoredPasswordDialogNegativeClick(ChangePasswordDialogFragment.this);
                        ChangePasswordDialogFragment.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    /**
     * Every activity that hosts this fragment must implement this interface, or onAttach throws.
     */
    public interface ChangePasswordDialogListener {
        public void onUpdateStoredPasswordDialogPositiveClick(DialogFragment dialog, String password);

        public void onUpdateStoredPasswordDialogNegativeClick(DialogFragment dialog);
    }
}
