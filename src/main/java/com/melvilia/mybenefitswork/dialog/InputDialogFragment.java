/*
 * Builds an alert holding one EditText from strings in the arguments bundle and hands the outcome
 * to a Listener: onSubmit with the field's text, or onCancel. newInstance stores title, content,
 * fieldTitle and fieldValue. The listener is a plain field, so set it before showing and again
 * after the fragment is recreated.
 */
package com.melvilia.mybenefitswork.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvilia.medflix.R;

/**
 * A title, a text and one field (id android.R.id.edit) prefilled with fieldValue. Submit hands
 * the field's text on; cancel or backing out cancels.
 */
public class InputDialogFragment extends DialogFragment {

    private Listener listener;

    public static InputDialogFragment newInstance(String inputType, String title, String content, String fieldTitle,
                                                  String fieldValue, String extra) {
        InputDialogFragment fragment = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("fieldTitle", fieldTitle);
        args.putString("fieldValue", fieldValue);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        EditText field = new EditText(requireContext());
        // A fixed id lets the framework save and restore the typed text with the view state when
        // the dialog is recreated.
        field.setId(android.R.id.edit);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        // fieldTitle serves as the hint, which is shown only while the field is empty.
        field.setHint(args.getString("fieldTitle"));
        // Sets the starting text; a null fieldValue leaves the field empty.
        field.setText(args.getString("fieldValue"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("content"))
                .setView(field)
                .setPositiveButton(R.string.rx_submit, (dialog, which) -> listener.onSubmit(field.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The cancel button dismisses without reaching this method, so each way out calls
        // listener.onCancel exactly once.
        listener.onCancel();
    }

    public interface Listener {
        void onCancel();

        void onSubmit(String text);
    }
}
