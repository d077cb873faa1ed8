/*
 * Unit tests for the shared AppUtils helpers, run under Robolectric with native graphics so
 * bitmaps are real pixels and JPEG bytes can be checked. Each test feeds concrete inputs to a
 * group of helpers and asserts the exact result: phone and date text, YouTube ids, navigation
 * URIs, image sampling and encoding, content-URI lookups, permission requests and the soft
 * keyboard. The nested Images provider backs the URI tests, and SavingCardActivity serves only as
 * a host activity where a real Activity is needed.
 */
package com.melvilia.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melvilia.core.model.ProviderDetails;
import com.melvilia.mybenefitswork.ui.pharmacy.newPBM.savingcard.SavingCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest {

    /**
     * The Robolectric application context supplies the cache directory, content resolver and
     * string resources that several helpers need.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatsPhonesAndTurnsNewlinesIntoBreaks() {
        // Dotted and dashed ten-digit numbers both come out in the parenthesised form; input that
        // is not a full number, including the empty string, comes back unchanged.
        assertEquals("(555) 123-4567", AppUtils.formatPhoneNumber("555.123.4567"));
        assertEquals("(555) 123-4567", AppUtils.formatPhoneNumber("555-123-4567"));
        assertEquals("12345", AppUtils.formatPhoneNumber("12345"));
        assertEquals("", AppUtils.formatPhoneNumber(""));
        assertEquals("555-123-4567", AppUtils.formatUsPhoneNumber("5551234567"));
        assertEquals("1", AppUtils.formatUsPhoneNumber("1"));
        // The two consecutive newlines collapse into one break, and the existing "<br>" is
        // rewritten as "<br/>", so every separator ends up in the same form.
        assertEquals("a<br/>b<br/>c<br/>d", AppUtils.replaceNewlinesWithBreaks("a\n\nb<br>c\nd"));
    }

    @Test
    public void parsesFormatsAndReformatsDates() {
        // Round trip: the text is parsed with one pattern and formatted with another. Unparsable
        // text and null both give null rather than throwing.
        assertEquals("16/12/2026", AppUtils.formatDate(AppUtils.parseDate("2026-12-16", "yyyy-MM-dd"), "dd/MM/yyyy"));
        assertNull(AppUtils.parseDate("soon", "yyyy-MM-dd"));
        assertNull(AppUtils.parseDate(null, "yyyy-MM-dd"));
        assertEquals("12-16-26", AppUtils.reformatDate("2026-12-16", "yyyy-MM-dd", "MM-dd-yy"));
        // reformatDate falls back to the original text when it cannot parse it, and to the empty
        // string for null.
        assertEquals("soon", AppUtils.reformatDate("soon", "yyyy-MM-dd", "MM-dd-yy"));
        assertEquals("", AppUtils.reformatDate(null, "yyyy-MM-dd", "MM-dd-yy"));
        assertEquals("06-16-26", AppUtils.formatMillisAsDate(context, 1781611200L));
        assertEquals("06-16-26", AppUtils.formatMillisAsShortDate(context, 1781611200L));
    }

    @Test
    public void relativeDatesSayTodayYesterdayOrTheDate() {
        // The pattern uses hh, a 12-hour clock, and produces the same shape as the fixed date
        // below, so the helper reads both the same way.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.US);
        Calendar day = Calendar.getInstance();
        assertEquals("Today", AppUtils.formatRelativeDate(format.format(day.getTime())));
        day.add(Calendar.DATE, -1);
        assertEquals("Yesterday", AppUtils.formatRelativeDate(format.format(day.getTime())));
        // A date older than yesterday is shown as day, short month and two-digit year.
        assertEquals("05 Mar, 20", AppUtils.formatRelativeDate("2020-03-05T10:00:00"));
        // Text that does not match the expected date shape is returned as given.
        assertEquals("5 March", AppUtils.formatRelativeDate("5 March"));
        // The list starts with the "Year" label, then the current year, and runs up to 2060.
        ArrayList<String> years = AppUtils.getYearsList(context);
        assertEquals("Year", years.get(0));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.get(1));
        assertEquals("2060", years.get(years.size() - 1));
    }

    @Test
    public void extractsYoutubeIdsAndThumbnails() {
        // The surrounding spaces are trimmed. The watch?v= form and the youtu.be short form yield
        // the same id.
        assertEquals("dQw4w9WgXcQ", AppUtils.extractYoutubeVideoId(" https://www.youtube.com/watch?v=dQw4w9WgXcQ "));
        assertEquals("dQw4w9WgXcQ", AppUtils.extractYoutubeVideoId("https://youtu.be/dQw4w9WgXcQ"));
        assertEquals("http://img.youtube.com/vi/dQw4w9WgXcQ/0.jpg", AppUtils.getYoutubeThumbnailUrl("https://youtu.be/dQw4w9WgXcQ"));
        // A path segment that is not a full video id gives null. A null URL gives a null
        // thumbnail.
        assertNull(AppUtils.extractYoutubeVideoId("https://youtu.be/short"));
        assertNull(AppUtils.getYoutubeThumbnailUrl(null));
    }

    @Test
    public void buildsNavigationUris() {
        // Gson builds the provider straight from JSON, so only the address and coordinate fields
        // are set.
        ProviderDetails provider = new Gson().fromJson("{\"address\":\"1 Main St\",\"geoLat\":40.5,\"geoLong\":-73.25}", ProviderDetails.class);
        // With null as the first argument, the coordinates are used as "lat,long" in the q
        // parameter.
        assertEquals("google.navigation:q=40.5,-73.25", AppUtils.buildNavigationUri(null, provider));
        assertEquals("google.navigation:q=1 Main St", AppUtils.buildAddressNavigationUri(provider));
        // A null provider still yields the scheme and key, with an empty query.
        assertEquals("google.navigation:q=", AppUtils.buildAddressNavigationUri(null));
    }

    @Test
    public void samplesDecodesAndEncodesImageFiles() throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.outWidth = 4000;
        bounds.outHeight = 3000;
        // Worked case: bounds of 4000x3000 against a 500x500 request expect a sample size of 4. A
        // request as large as the image expects 1, meaning no downsampling.
        assertEquals(4, AppUtils.calculateInSampleSize(bounds, 500, 500));
        assertEquals(1, AppUtils.calculateInSampleSize(bounds, 4000, 4000));

        File file = new File(context.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 400x200 JPEG is written so the decode, encode and size helpers work on an
            // actual file.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A 400-pixel-wide image decoded for a 100x50 target comes back 200 wide, so it was
        // sampled by 2.
        assertEquals(200, AppUtils.decodeSampledBitmap(file.getPath(), 100, 50).getWidth());
        byte[] jpeg = Base64.decode(AppUtils.encodeImageToBase64(file.getPath()), Base64.DEFAULT);
        // FF D8 is the JPEG start-of-image marker, so this checks that the Base64 text decodes
        // back to the original JPEG bytes.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});
        // The expected size is the byte length divided by 1024 with integer division, so any part
        // of a kilobyte is dropped.
        assertEquals((int) file.length() / 1024, AppUtils.getFileSizeKb(file.getPath()));
        assertEquals("picture.jpg", AppUtils.getFileNameFromPath(file.getPath()));
    }

    @Test
    public void readsImagePathsFromUrisAndInsertsIntoTheMediaStore() {
        Robolectric.setupContentProvider(Images.class, "images");
        Uri uri = Uri.parse("content://images/1");
        assertEquals("/sdcard/1.jpg", AppUtils.getFilePathFromUri(uri, context.getContentResolver()));
        assertEquals("/sdcard/1.jpg", AppUtils.getImagePathFromUri(context, uri));
        Uri inserted = AppUtils.insertBitmapToMediaStore(context, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The inserted image lands under the external images collection of the MediaStore.
        assertTrue(inserted.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        Intent picker = AppUtils.createImagePickerIntent();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        assertEquals("Choose a picture", picker.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("image/*", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void requestsPermissionsAfterTheRationaleAndReportsGrantedOnes() {
        Activity activity = Robolectric.buildActivity(SavingCardActivity.class).setup().get();
        // The permission is not yet held, so the helper reports false and issues a request with
        // code 7.
        assertFalse(AppUtils.requestWriteStoragePermission(activity, 7));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // With a rationale required for the camera, requestCameraPermission still reports false
        // but does not request at once. After idling, the last request is still code 7. Only the
        // snackbar action click issues the request with code 8.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertFalse(AppUtils.requestCameraPermission(activity, 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission is granted, the helper reports true.
        assertTrue(AppUtils.requestReadStoragePermission(activity, 9));
    }

    @Test
    public void showsAndHidesTheKeyboard() {
        Activity activity = Robolectric.buildActivity(SavingCardActivity.class).setup().get();
        View field = new EditText(activity);
        activity.setContentView(field);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        AppUtils.showKeyboard(field);
        // Robolectric's input-method shadow records whether the soft input is shown, which lets
        // show and hide be checked directly.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        AppUtils.hideKeyboard(field);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // A null view must be accepted without throwing.
        AppUtils.hideKeyboard(null);
    }

    /**
     * A content provider whose rows keep an image path in the DATA column.
     */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        /**
         * The remaining operations do nothing and return null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
