/*
 * Replacement for daimajia's AndroidImageSlider BaseSliderView (README: stubs). Version 1.1.5 is built
 * on the old support library, which is not served and clashes with androidx; this one keeps only the
 * members ActivityCampagneDetail calls. It loads the slide's image from its URL with Ion.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

public abstract class BaseSliderView {

    public enum ScaleType {
        CenterInside(ImageView.ScaleType.CENTER_INSIDE);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    protected final Context mContext;
    private String mUrl;
    private ScaleType mScaleType = ScaleType.CenterInside;
    private boolean mErrorDisappear;
    private Runnable mOnLoadError;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView errorDisappear(boolean disappear) {
        mErrorDisappear = disappear;
        return this;
    }

    public boolean isErrorDisappear() {
        return mErrorDisappear;
    }

    /** Called by SliderLayout, which drops the slide when its image fails and it disappears on error. */
    public void setOnLoadError(Runnable onLoadError) {
        mOnLoadError = onLoadError;
    }

    public abstract View getView();

    protected void bindAndShow(ImageView target) {
        target.setScaleType(mScaleType.imageScaleType);
        Ion.with(target).load(mUrl).setCallback((e, imageView) -> {
            if (e != null && mOnLoadError != null)
                mOnLoadError.run();
        });
    }
}
