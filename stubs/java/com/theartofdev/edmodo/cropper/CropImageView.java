// Stand-in for the Android Image Cropper's com.theartofdev.edmodo.cropper.CropImageView, for its
// Guidelines option only (there is no cropping UI here).
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
