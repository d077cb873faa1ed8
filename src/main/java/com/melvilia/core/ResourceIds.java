package com.melvilia.core;

import com.melvilia.medflix.R;

/**
 * Resource ids that the core utilities use, kept apart from the app's R.
 */
public class ResourceIds {
    public static final int cameraPermissionRationale = R.string.camera_permission_rationale;
    public static final int readStoragePermissionRationale = R.string.read_storage_permission_rationale;
    public static final int writeStoragePermissionRationale = R.string.write_storage_permission_rationale;
    public static final int imagePickerTitle = R.string.image_picker_title;
    public static final int yearHint = R.string.year_hint;
}
