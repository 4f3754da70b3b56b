// Stand-in for the denzcoskun image slider library (not served by any registry here), written from the app's callers.
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    /**
     * The library also has CENTER_CROP and CENTER_INSIDE.
     */
    FIT
}
