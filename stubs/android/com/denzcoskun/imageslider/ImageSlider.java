// Stand-in for the denzcoskun image slider library (not served by any registry here), written from the app's callers.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of a list in turn, one every sliding period.
 */
public class ImageSlider extends FrameLayout {

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<SlideModel> imageList = new ArrayList<>();
    private int current;
    private long period;

    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            showImage((current + 1) % imageList.size());
            handler.postDelayed(this, period);
        }
    };

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** FIT, the only scale type, and null both fit the image inside the view. */
    public void setImageList(List<SlideModel> images, ScaleTypes scaleType) {
        imageList = images;
        // The scaleType argument is ignored here, unlike the library, which applies the type
        // given.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!imageList.isEmpty()) {
            showImage(0);
        }
    }

    public void startSliding(long periodMs) {
        period = periodMs;
        handler.removeCallbacks(slide);
        if (imageList.size() > 1) {
            handler.postDelayed(slide, period);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(slide);
    }

    private void showImage(int index) {
        current = index;
        Picasso.get().load(imageList.get(index).getImageUrl()).into(imageView);
    }
}
