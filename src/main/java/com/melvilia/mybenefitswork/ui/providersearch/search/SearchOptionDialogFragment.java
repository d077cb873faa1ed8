/*
 * Shows the option strings from the arguments as a tappable list and reports the choice as a
 * number counted from 1. The choice goes to a Listener that must be set before a tap.
 */
package com.melvilia.mybenefitswork.ui.providersearch.search;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Lists the options; choosing the n-th (from 0) reports option n + 1.
 */
public class SearchOptionDialogFragment extends DialogFragment {

    private Listener listener;

    public static SearchOptionDialogFragment newInstance(String tag, ArrayList<String> options) {
        SearchOptionDialogFragment fragment = new SearchOptionDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("options", options);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // For a fragment built without newInstance, requireArguments throws.
        ArrayList<String> options = requireArguments().getStringArrayList("options");
        // Tapping an item closes the dialog; the second item, at index 1, is reported as 2.
        return new AlertDialog.Builder(requireContext())
                .setItems(options.toArray(new String[0]), (dialog, which) -> listener.onOptionSelected(which + 1))
                .create();
    }

    public interface Listener {
        void onOptionSelected(int type);

        void onTextEntered(String selectedItemText);
    }
}
