/*
 * Replacement for daimajia's AndroidImageSlider DefaultSliderView (README: stubs). Version 1.1.5 is
 * built on the old support library, which is not served and clashes with androidx; this slide is a
 * plain ImageView showing the image loaded from its URL.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(mContext);
        bindAndShow(imageView);
        return imageView;
    }
}
