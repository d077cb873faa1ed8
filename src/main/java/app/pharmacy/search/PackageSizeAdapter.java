/*
 * Spinner adapter that lists drug package sizes. The closed spinner and its dropdown draw every
 * row the same way: a new platform single-line dropdown row whose text is the package's size
 * label, with the first row in the secondary text colour.
 */
package app.pharmacy.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvilia.core.model.DrugPackageSize;
import com.melvilia.medflix.R;

import java.util.ArrayList;

public class PackageSizeAdapter extends ArrayAdapter<DrugPackageSize> {

    LayoutInflater inflater;
    private Context context;
    /**
     * These hold the package and label of the row built most recently; every row build overwrites
     * them.
     */
    private DrugPackageSize selectedPackage;
    private ArrayList<DrugPackageSize> packageSizes;
    private String packageText;

    public PackageSizeAdapter(Context context, int resource, ArrayList<DrugPackageSize> packages) {
        super(context, resource, packages);
        this.context = context;
        packageSizes = packages;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }


    /**
     * A new row is inflated on every call. The text colour is set only for position 0, so all
     * other rows keep the layout's default colour.
     */
    private View buildItemView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

        selectedPackage = packageSizes.get(position);
        packageText = selectedPackage.getPackagesize();

        TextView tv = view.findViewById(android.R.id.text1);
        tv.setText(packageText);
        // The first entry is shown in the secondary text colour
        if (position == 0) {
            tv.setTextColor(context.getResources().getColor(R.color.text_secondary_dark));
        }
        return view;
    }
}
