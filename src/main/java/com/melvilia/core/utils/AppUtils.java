/*
 * Groups static helpers for YouTube link parsing, soft keyboard control, bitmap sampling and
 * Base64 encoding, runtime permission requests, phone and date formatting, navigation URIs and
 * media store lookups. The thumbnail builder depends on the video id extractor and its shared
 * compiled pattern. decodeSampledBitmap calls calculateInSampleSize between its two decoding
 * passes. The three public permission methods delegate to one private method that checks, may
 * explain, and then requests.
 */
package com.melvilia.core.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.melvilia.core.MyBenefitsApplication;
import com.melvilia.core.ResourceIds;
import com.melvilia.core.model.ProviderDetails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Case-insensitive. The greedy leading .* backtracks to the last of the markers youtu.be/, v/,
     * /u/w/, embed/ or watch?, then skips an optional ?, v and =. Group 7 captures the text up to
     * the next #, & or ?, so a path ending in watch?v=abcdefghijk gives abcdefghijk. The field is
     * public and not final, so reassigning it changes extractYoutubeVideoId.
     */
    public static Pattern youtubeUrlPattern = Pattern.compile(
            "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*",
            Pattern.CASE_INSENSITIVE);

    public static String getYoutubeThumbnailUrl(String url) {

        // The extractor returns null for any URL it rejects, and that null is passed straight to
        // the caller instead of a thumbnail address.
        String videoId = extractYoutubeVideoId(url);
        if (videoId != null) {

            return "http://img.youtube.com/vi/" + videoId + "/0.jpg";
        } else {
            return null;
        }
    }

    public static void hideKeyboard(View view) {
        // A null view is ignored; the view's window token identifies which window's keyboard to
        // close.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Doubles the factor while both half-dimensions still exceed the request. For a 4000x3000
     * image with 500x500 requested, the halves are 2000x1500. The loop passes at 1 and 2 and stops
     * at 4, because 500 is not above 500, so it returns 4 and the decode is 1000x750. The options
     * must already hold outWidth and outHeight from a bounds-only decode. An image already within
     * the request gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Requests permission to take pictures from the user's camera and returns
     * true or false to represent if permission has been granted.
     *
     * @param activity    the current activity.
     * @param requestCode unique code to be used in a follow up to
     *                    onRequestPermissionsResult() to determine result.
     * @return <code>true</code> if the permission was already granted,
     * <code>false</code> otherwise.
     */
    public static boolean requestCameraPermission(Activity activity, int requestCode) {
        return requestPermission(activity, Manifest.permission.CAMERA, requestCode,
                ResourceIds.cameraPermissionRationale);
    }

    /**
     * Requests the given permission and returns true or false to represent if the permission has
     * already been granted.
     *
     * @param activity          the current activity.
     * @param permission        the permission to request.
     * @param requestCode       unique code to be used in a follow up to {@link
     *                          Activity#onRequestPermissionsResult(int, String[], int[])} to
     *                          determine result.
     * @param permissionExplRes resource id of the explanation to be shown to user in case this app
     *                          needs to explain why it needs the requested permission.
     * @return <code>true</code> if the permission was already granted,
     * <code>false</code> otherwise.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean requestPermission(final Activity activity,
                                             final String permission, final int requestCode, int permissionExplRes) {

        // If the permission is already granted, this returns true with no prompt. Otherwise it
        // returns false, and the real answer arrives later in the activity's
        // onRequestPermissionsResult with the same request code.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for an explanation, the request waits until the user taps OK on
            // an indefinite Snackbar over the content view.
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                final View containerView = activity.findViewById(android.R.id.content);
                Snackbar.make(containerView, permissionExplRes, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, new View.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                activity.requestPermissions(new String[]{permission}, requestCode);
                            }
                        })
                        .show();
            } else {
                activity.requestPermissions(new String[]{permission}, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean requestReadStoragePermission(Activity activity, int requestCode) {
        return requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode,
                ResourceIds.readStoragePermissionRationale);
    }

    public static boolean requestWriteStoragePermission(Activity activity, int requestCode) {
        return requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode,
                ResourceIds.writeStoragePermissionRationale);
    }

    public static String encodeImageToBase64(String path) {
        // The file is decoded fully into memory and recompressed as JPEG at quality 100, so the
        // Base64 text encodes the re-encoded JPEG, not the file's own bytes. Base64.DEFAULT wraps
        // the output with line breaks.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    public static Intent createImagePickerIntent() {
        // Picks from external image storage, limited to image MIME types, and wraps the intent in
        // a chooser titled from a string resource.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return Intent.createChooser(intent, MyBenefitsApplication.getInstance().getString(ResourceIds.imagePickerTitle));
    }

    public static Bitmap decodeSampledBitmap(String path,
                                             int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns no bitmap; the second
        // decodes with the computed sample size. RGB_565 uses half the memory of ARGB_8888 but has
        // no alpha.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = AppUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset before the second decode, or decodeFile would again return only the
        // bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String replaceNewlinesWithBreaks(String text) {
        // Alternatives are tried left to right, so a double newline or a double <br> collapses
        // into one <br/>; a lone newline or <br> also becomes <br/>.
        return text.replaceAll("\\n\\n|<br><br>|\\n|<br>", "<br/>");
    }

    public static String formatPhoneNumber(String phoneNumberToFormat) {
        // Empty input is returned unchanged. Only one separator kind is stripped: dots if there
        // are any, otherwise dashes. The first run of at least seven digits is then grouped 3, 3
        // and the rest, so 555.123.4567 becomes 5551234567 and then (555) 123-4567.
        if (!phoneNumberToFormat.isEmpty()) {
            if (phoneNumberToFormat.contains(".")) {
                phoneNumberToFormat = phoneNumberToFormat.replace(".", "");
            } else if (phoneNumberToFormat.contains("-")) {
                phoneNumberToFormat = phoneNumberToFormat.replace("-", "");
            }
            phoneNumberToFormat = phoneNumberToFormat.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1) $2-$3");
        }
        return phoneNumberToFormat;
    }

    public static Date parseDate(String theDate, String theDayFormat) {
        // Null input and text that fails to parse both yield null; a parse failure also prints the
        // stack trace.
        if (theDate == null) return null;
        SimpleDateFormat aDf = new SimpleDateFormat(theDayFormat, Locale.getDefault());
        Date aD = null;
        try {
            aD = aDf.parse(theDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return aD;
    }

    public static String formatMillisAsDate(Context theContext, long theMillis) {
        // The argument is multiplied by 1000, so it is taken as seconds since the epoch. The
        // output is two-digit month-day-year in the device time zone and configuration locale.
        TimeZone aTz = Calendar.getInstance().getTimeZone();
        SimpleDateFormat aSdf = new SimpleDateFormat("MM-dd-yy", theContext.getResources().getConfiguration().locale);
        aSdf.setTimeZone(aTz);
        return aSdf.format(new Date(theMillis * 1000));
    }

    /**
     * Gives the same month-day-year output as formatMillisAsDate, including the scaling by 1000.
     */
    public static String formatMillisAsShortDate(Context theContext, long theMillis) {
        TimeZone aTz = Calendar.getInstance().getTimeZone();
        SimpleDateFormat aSdf = new SimpleDateFormat("MM-dd-yy", theContext.getResources().getConfiguration().locale);
        aSdf.setTimeZone(aTz);
        return aSdf.format(new Date(theMillis * 1000));
    }

    public static String buildNavigationUri(Location theLocation, ProviderDetails theProvider) {
        StringBuilder aBuilder = new StringBuilder();
        aBuilder.append("google.navigation:q=");
        // Only the provider's latitude and longitude, joined by a comma, go into the query; a null
        // provider leaves the query empty after the prefix.
        if (theProvider != null) {
            aBuilder.append(theProvider.getGeoLat());
            aBuilder.append(",");
            aBuilder.append(theProvider.getGeoLong());
        }
        return aBuilder.toString();
    }

    public static String buildAddressNavigationUri(ProviderDetails theProvider) {
        StringBuilder aBuilder = new StringBuilder();
        aBuilder.append("google.navigation:q=");
        if (theProvider != null) {
            aBuilder.append(theProvider.getAddress());
        }
        return aBuilder.toString();
    }

    public static String formatDate(Date theDate, String theDayFormat) {
        java.text.DateFormat aDf = new SimpleDateFormat(theDayFormat, Locale.getDefault());
        return aDf.format(theDate);
    }

    public static ArrayList<String> getYearsList(Context theContext) {
        ArrayList<String> aYearsList = new ArrayList<>();
        int aCurYear = Calendar.getInstance().get(Calendar.YEAR);
        // Lists the current year through 2060 and then inserts the hint at index 0, so the list
        // holds the hint followed by 2061 minus the current year entries.
        for (int c = aCurYear; c <= 2060; c++) {
            aYearsList.add(Integer.toString(c));
        }
        aYearsList.add(0, theContext.getString(ResourceIds.yearHint));
        return aYearsList;
    }

    public static String getFileNameFromPath(String path) {
        // Keeps the text after the last slash. With no slash, lastIndexOf gives -1, so the whole
        // string is returned; /a/b/c.jpg yields c.jpg.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static int getFileSizeKb(String thePath) {
        File aFile = new File(thePath);
        // Integer division rounds down, so 1500 bytes reports 1; a missing file has length 0 and
        // reports 0.
        return (int) aFile.length() / 1024;
    }

    public static String reformatDate(String theDate, String theCurrentPattern, String theNewPattern) {
        // Null or empty input gives an empty string, but text that fails to parse is returned
        // unchanged in its old format. Both patterns use the default locale.
        if (theDate == null || TextUtils.isEmpty(theDate)) return "";
        SimpleDateFormat aSdf = new SimpleDateFormat(theCurrentPattern);
        Date aDate;
        try {
            aDate = aSdf.parse(theDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return theDate;
        }
        return new SimpleDateFormat(theNewPattern).format(aDate);
    }

    public static String formatUsPhoneNumber(String thePhoneNumber) {
        // formatNumber with a region argument exists only from API 21. Below that, and for a
        // number it cannot parse, the input comes back untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String formatted = PhoneNumberUtils.formatNumber(thePhoneNumber, "US");
            if (formatted != null) {
                // Parentheses are removed and spaces become dashes, so a formatted (555) 123-4567
                // comes back as 555-123-4567.
                return formatted
                        .replaceAll("[()]", "")
                        .replace(" ", "-");
            }
        }
        return thePhoneNumber;
    }

    public static String formatRelativeDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        Date date = null;

        try {
            // Text that does not match the pattern is returned as it came, after its stack trace
            // is printed.
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }

        Calendar messageDate = Calendar.getInstance();
        messageDate.setTime(date);
        Calendar today = Calendar.getInstance();

        Calendar yesterday = Calendar.getInstance();
        // Built by subtracting a day from now, so on the first day of a year it falls in the
        // previous year; the year and day-of-year comparison below depends on that.
        yesterday.add(Calendar.DATE, -1);

        if (messageDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && messageDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Today";
        } else if (messageDate.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && messageDate.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday";
        } else if (today.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR)) {
            CharSequence dateFormat = DateFormat.format("dd MMM", messageDate);
            return dateFormat.toString();
        } else {
            CharSequence dateFormat = DateFormat.format("dd MMM, yy", messageDate);
            return dateFormat.toString();
        }
    }

    public static String getFilePathFromUri(Uri selectedImage, ContentResolver contentResolver) {
        // Reads the DATA column of the first row for the URI, giving whatever path the provider
        // stores there, and closes the cursor before returning.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Get the cursor
        Cursor cursor = contentResolver.query(selectedImage,
                filePathColumn, null, null, null);
        // Move to first row
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;


    }

    public static Uri insertBitmapToMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage receives the bitmap itself and stores it with the title Title and no
        // description; the content URI string it returns is parsed into the result.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    public static String getImagePathFromUri(Context context, Uri uri) {
        String res = null;
        // Unlike getFilePathFromUri, this queries every column and then finds DATA by name in the
        // first row.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        res = cursor.getString(column_index);
        cursor.close();
        return res;
    }

    public static String extractYoutubeVideoId(String ytUrl) {
        if (ytUrl != null) {
            // The trimmed input must match both the YouTube pattern and Android's general web URL
            // pattern. Group 7 is accepted only at exactly 11 characters; a shorter or longer id,
            // or null input, gives null.
            ytUrl = ytUrl.trim();
            Matcher matcher = youtubeUrlPattern.matcher(ytUrl);
            Matcher webUrlMatcher = Patterns.WEB_URL.matcher(ytUrl);
            if (matcher.matches() && webUrlMatcher.matches()) {
                String videoId = matcher.group(7);
                if (videoId != null && videoId.length() == 11) {
                    return videoId;
                }
            }
        }
        return null;
    }
}
