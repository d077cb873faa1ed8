/*
 * Shows the saved medicines passed to newInstance as rows of a scrolling list inside an
 * AlertDialog. The list travels as a Serializable argument and is read back in onCreateDialog, and
 * every row's click handlers share that same list object. Check prices passes the entry's data
 * string to the listener at once. Remove first calls ApiClient, and only after a reply with the
 * success flag set does it drop the entry from the shared list and pass the remaining entries to
 * the listener.
 */
package app.client.mobile.ui.pharmacy.search.cabinet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.client.mobile.ui.base.BaseActivity;

import com.melvilia.core.api.ApiClient;
import com.melvilia.core.api.callback.BaseResponseCallback;
import com.melvilia.core.api.response.BaseResponse;
import com.melvilia.core.model.pharmacy.MedicineCabinet;
import com.melvilia.medflix.R;

import java.util.ArrayList;

/**
 * Lists the saved medicines by name. "Check prices" hands the entry's saved form on; "Remove"
 * removes the entry on the backend and hands on the entries that remain.
 */
public class MedicineCabinetDialogFragment extends DialogFragment {

    /**
     * Set by the caller through setListener; every row button and every successful removal call
     * it.
     */
    private Listener listener;

    public static MedicineCabinetDialogFragment newInstance(ArrayList<MedicineCabinet> cabinets) {
        MedicineCabinetDialogFragment fragment = new MedicineCabinetDialogFragment();
        Bundle args = new Bundle();
        // The fragment keeps its arguments, so the list is read again if the dialog is recreated.
        args.putSerializable("cabinets", cabinets);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<MedicineCabinet> cabinets = (ArrayList<MedicineCabinet>) requireArguments().getSerializable("cabinets");
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Inflates one row per entry, in list order; an empty list yields a dialog with only the
        // title.
        for (MedicineCabinet cabinet : cabinets) {
            View row = LayoutInflater.from(requireContext()).inflate(R.layout.item_medicine_cabinet, list, false);
            ((TextView) row.findViewById(R.id.cabinet_name_text)).setText(cabinet.getName());
            row.findViewById(R.id.cabinet_check_prices_button).setOnClickListener(v -> listener.onCheckPrices(cabinet.getData()));
            row.findViewById(R.id.cabinet_remove_button).setOnClickListener(v -> remove(cabinets, cabinet));
            list.addView(row);
        }
        // A ScrollView takes a single child, hence the LinearLayout holding all rows; long lists
        // scroll.
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(list);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rx_medicine_cabinet)
                .setView(scrollView)
                .create();
    }

    private void remove(ArrayList<MedicineCabinet> cabinets, MedicineCabinet cabinet) {
        BaseActivity activity = (BaseActivity) requireActivity();
        ApiClient.getInstance().removeMedicineCabinet(activity.getUserSession().getToken(), cabinet.getId(), new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A reply with success false changes nothing and shows no message, and the rows
                // already shown are not rebuilt here.
                if (response.isSuccess()) {
                    cabinets.remove(cabinet);
                    listener.onCabinetsUpdated(cabinets);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                activity.showErrorMessage(t.getMessage());
            }
        });
    }

    public interface Listener {
        void onCheckPrices(String data);

        void onCabinetsUpdated(ArrayList<MedicineCabinet> cabinets);
    }
}
