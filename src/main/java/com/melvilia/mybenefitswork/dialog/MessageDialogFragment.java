/*
 * Shows a message from strings in the arguments. It takes no listener, so both buttons only close
 * the dialog. cancelable goes straight to setCancelable on the fragment instead of into the
 * bundle; when it is false, back and outside taps do not close the dialog.
 */
package com.melvilia.mybenefitswork.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with one button that closes it, and a cancel button when showCancelButton is set.
 */
public class MessageDialogFragment extends DialogFragment {

    public static MessageDialogFragment newInstance(boolean showCancelButton, boolean cancelable, String title,
                                                    String message, String buttonText) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("showCancelButton", showCancelButton);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("buttonText", buttonText);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("buttonText"), null);
        // A missing key reads as false, so without showCancelButton the dialog has only the
        // positive button.
        if (args.getBoolean("showCancelButton")) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }
}
