/*
 * Robolectric tests that drive DrugSearchPresenter's field checks with real EditText views and
 * read back the error text each check sets. JUnit makes a new instance of the class for each test
 * method, so each test gets a fresh activity and presenter.
 */
package app.pharmacy.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melvilia.medflix.R;
import com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch.PharmacySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrugSearchPresenterTest {

    /**
     * setup() takes the activity through create, start and resume, so it can act as the Context
     * for EditTexts and string lookups.
     */
    private final PharmacySearchActivity activity = Robolectric.buildActivity(PharmacySearchActivity.class).setup().get();
    private final DrugSearchPresenter presenter = new DrugSearchPresenter(activity);

    private EditText field(String text) {
        EditText field = new EditText(activity);
        field.setText(text);
        return field;
    }

    @Test
    public void packageCountMustBeNeitherEmptyNorZero() {
        EditText zero = field("0");
        // Zero is rejected like an empty count, and the field shows the mandatory message.
        assertFalse(presenter.validatePackages(zero));
        assertEquals(activity.getString(R.string.no_of_packages_mandatory), zero.getError());
        assertFalse(presenter.validatePackages(field("")));
        assertTrue(presenter.validatePackages(field("2")));
    }

    @Test
    public void zipMustHaveFiveCharactersUnlessItComesFromTheLocation() {
        EditText empty = field("");
        // With 2 the typed zip is checked; with 1 even an empty field passes, as the last
        // assertion shows.
        assertFalse(presenter.validateZip(2, empty));
        assertEquals(activity.getString(R.string.zip_code_mandatory), empty.getError());
        // Six characters fail as well, while five, e.g. 10001, pass.
        assertFalse(presenter.validateZip(2, field("123456")));
        EditText zip = field("10001");
        assertTrue(presenter.validateZip(2, zip));
        // A valid zip leaves the field's error unset, so it reads null.
        assertNull(zip.getError());
        assertTrue(presenter.validateZip(1, field("")));
    }
}
