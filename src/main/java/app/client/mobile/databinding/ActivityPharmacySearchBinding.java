/*
 * Looks up the views of the pharmacy search layout once and keeps them in final fields, grouped
 * the way the screen is split. inflate inflates the layout and hands its root to the private
 * constructor. That constructor fills the top-level fields and builds Form, FilterSection and
 * ResultsSection from the same root, and FilterSection builds the home delivery and attestation
 * groups the same way. Every group searches the whole tree, so an id used twice in the layout
 * resolves to the first match.
 */
package app.client.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.medflix.R;

/**
 * View binding of res/layout/activity_pharmacy_search.xml, written by hand: the form, the filter
 * section (home delivery, attestation, filters) and the results section.
 */
public class ActivityPharmacySearchBinding {

    /**
     * The inflated root: getRoot returns it for display, and every lookup below starts from it.
     */
    private final View root;
    public final NestedScrollView scrollView;
    public final Button medicineCabinetButton;
    public final Form form;
    public final FilterSection filterSection;
    public final ResultsSection resultsSection;

    /**
     * An id that exists in R but not in this layout leaves its field null instead of failing here,
     * so such a mismatch only surfaces as a NullPointerException at first use.
     */
    private ActivityPharmacySearchBinding(View root) {
        this.root = root;
        scrollView = root.findViewById(R.id.scroll_view);
        medicineCabinetButton = root.findViewById(R.id.medicine_cabinet_button);
        form = new Form(root);
        filterSection = new FilterSection(root);
        resultsSection = new ResultsSection(root);
    }

    /**
     * With no parent and attachToRoot false, the root gets no layout params from a parent and is
     * not attached, so the caller must place getRoot() on screen.
     */
    public static ActivityPharmacySearchBinding inflate(LayoutInflater inflater) {
        return new ActivityPharmacySearchBinding(inflater.inflate(R.layout.activity_pharmacy_search, null, false));
    }

    public View getRoot() {
        return root;
    }

    /**
     * The form's input views. Package-private constructors keep construction of the groups inside
     * this package, and final fields fix each binding's views for its whole lifetime.
     */
    public static class Form {
        public final View headerBar;
        public final View retailModeButton;
        public final TextView retailButton;
        public final View retailIndicator;
        public final View mailOrderModeButton;
        public final TextView mailOrderButton;
        public final View mailOrderIndicator;
        public final TextView expressScriptHint;
        public final AutoCompleteTextView drugNameInput;
        public final View daysSupplyLayout;
        public final EditText pillsInput;
        public final EditText daysInput;
        public final View packageLayout;
        public final Spinner packageSpinner;
        public final EditText packagesInput;
        public final EditText daySupplyInput;
        public final EditText zipInput;
        public final Spinner radiusSpinner;
        public final Button checkPricesButton;
        public final Button saveMedicineButton;

        Form(View root) {
            headerBar = root.findViewById(R.id.header_bar);
            retailModeButton = root.findViewById(R.id.retail_mode_button);
            retailButton = root.findViewById(R.id.retail_button);
            retailIndicator = root.findViewById(R.id.retail_indicator);
            mailOrderModeButton = root.findViewById(R.id.mail_order_mode_button);
            mailOrderButton = root.findViewById(R.id.mail_order_button);
            mailOrderIndicator = root.findViewById(R.id.mail_order_indicator);
            expressScriptHint = root.findViewById(R.id.express_script_hint);
            drugNameInput = root.findViewById(R.id.drug_name_input);
            daysSupplyLayout = root.findViewById(R.id.days_supply_layout);
            pillsInput = root.findViewById(R.id.pills_input);
            daysInput = root.findViewById(R.id.days_input);
            packageLayout = root.findViewById(R.id.package_layout);
            packageSpinner = root.findViewById(R.id.package_spinner);
            packagesInput = root.findViewById(R.id.packages_input);
            daySupplyInput = root.findViewById(R.id.day_supply_input);
            zipInput = root.findViewById(R.id.zip_input);
            radiusSpinner = root.findViewById(R.id.radius_spinner);
            checkPricesButton = root.findViewById(R.id.check_prices_button);
            saveMedicineButton = root.findViewById(R.id.save_medicine_button);
        }
    }

    /**
     * Code reaches the home delivery and attestation views only through this group, as
     * filterSection.homeDeliverySection and filterSection.attestationSection.
     */
    public static class FilterSection {
        public final RecyclerView filterList;
        public final HomeDeliverySection homeDeliverySection;
        public final AttestationSection attestationSection;

        FilterSection(View root) {
            filterList = root.findViewById(R.id.filter_list);
            homeDeliverySection = new HomeDeliverySection(root);
            attestationSection = new AttestationSection(root);
        }
    }

    /**
     * container and homeDeliveryList are separate lookups, so hiding the container hides the list
     * only if the layout nests the list inside it.
     */
    public static class HomeDeliverySection {
        public final View container;
        public final RecyclerView homeDeliveryList;

        HomeDeliverySection(View root) {
            container = root.findViewById(R.id.home_delivery_container);
            homeDeliveryList = root.findViewById(R.id.home_delivery_list);
        }
    }

    public static class AttestationSection {
        public final View attestationContainer;
        public final View attestationBackground;
        public final TextView attestationHeader;
        public final TextView attestationMessage;

        AttestationSection(View root) {
            attestationContainer = root.findViewById(R.id.attestation_container);
            attestationBackground = root.findViewById(R.id.attestation_background);
            attestationHeader = root.findViewById(R.id.attestation_header);
            attestationMessage = root.findViewById(R.id.attestation_message);
        }
    }

    /**
     * The results list and the empty-result view are found independently, and the code using the
     * binding decides which one is visible.
     */
    public static class ResultsSection {
        public final RecyclerView resultsList;
        public final View noResultsView;

        ResultsSection(View root) {
            resultsList = root.findViewById(R.id.results_list);
            noResultsView = root.findViewById(R.id.no_results_view);
        }
    }
}
