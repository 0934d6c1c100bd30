/*
 * Launches CropImageActivity for a result, passing the guideline mode by its enum name, and
 * unpacks the CropResult the crop screen returns under EXTRA_RESULT. Callers match REQUEST_CODE in
 * onActivityResult before calling getActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

/** Starts the crop screen (request code 203) and reads its result. */
public class CropHelper {
    public static final int REQUEST_CODE = 203;

    public static Builder builder() {
        return new Builder();
    }

    public static CropImageView.CropResult getActivityResult(Intent data) {
        // A null intent, as can come back when the crop is cancelled, yields null instead of
        // throwing.
        return data == null ? null : (CropImageView.CropResult) data.getSerializableExtra(CropImageActivity.EXTRA_RESULT);
    }

    public static class Builder {
        /**
         * When setGuidelines is not called, the builder uses ON_TOUCH, so guidelines show only
         * while the crop box is touched.
         */
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

        public Builder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class)
                    .putExtra(CropImageActivity.EXTRA_GUIDELINES, guidelines.name()), REQUEST_CODE);
        }
    }
}
