/*
 * Shows an alert built from a DrugAttestation passed in the arguments bundle and reports the
 * answer to a Listener set with setListener. Create it with newInstance so the attestation is in
 * the arguments. The listener lives only in a field, so a recreated fragment has none until
 * setListener is called again.
 */
package com.melvilia.mybenefitswork.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvilia.core.model.DrugAttestation;
import com.melvilia.medflix.R;

/**
 * Asks whether the member meets the attestation's eligibility: yes or no both confirm with that
 * answer; backing out cancels.
 */
public class DrugEligibilityDialogFragment extends DialogFragment {

    private Listener listener;

    public static DrugEligibilityDialogFragment newInstance(DrugAttestation attestation) {
        DrugEligibilityDialogFragment fragment = new DrugEligibilityDialogFragment();
        Bundle args = new Bundle();
        // putSerializable requires DrugAttestation to be Serializable. The arguments survive
        // recreation of the fragment, unlike the listener field.
        args.putSerializable("attestation", attestation);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads back the key written in newInstance; for a fragment made without newInstance,
        // requireArguments throws.
        DrugAttestation attestation = (DrugAttestation) requireArguments().getSerializable("attestation");
        return new AlertDialog.Builder(requireContext())
                .setTitle(attestation.getEligibilityReqHeader())
                .setMessage(attestation.getEligibilityReqMessage())
                .setPositiveButton(R.string.rx_eligible_yes, (dialog, which) -> listener.onEligibilityConfirmed(true))
                .setNegativeButton(R.string.rx_eligible_no, (dialog, which) -> listener.onEligibilityConfirmed(false))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or a tap outside lands here. The yes and no buttons dismiss the dialog
        // without going through onCancel.
        listener.onCancel();
    }

    public interface Listener {
        void onCancel();

        void onEligibilityConfirmed(boolean status);
    }
}
