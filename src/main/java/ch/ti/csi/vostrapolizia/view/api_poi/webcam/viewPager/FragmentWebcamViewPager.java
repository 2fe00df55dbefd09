/*
 * Shows one webcam image per page. When its view is created, it empties both the response cache
 * and the bitmap cache of the Ion instance named "webcam_image", then loads the "imageUrl"
 * argument into the image view with a placeholder. Clearing first makes each page creation fetch
 * the image again rather than reuse a cached one. Without an activity or arguments, the bare
 * layout is returned and nothing is loaded.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.webcam.viewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import ch.ti.csi.vostrapolizia.R;

import com.koushikdutta.ion.Ion;

public class FragmentWebcamViewPager extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webcam_view_pager, containerView, false);

        if(getActivity() != null && getArguments() != null) {
            ImageView    imageView    = rootView.findViewById(R.id.image);

            Ion.getInstance(getActivity(), "webcam_image").getCache().clear();
            Ion.getInstance(getActivity(), "webcam_image").getBitmapCache().clear();
            Ion.getInstance(getActivity(), "webcam_image").build(imageView)
                    .placeholder(R.drawable.placeholder_webcam)
                    .load(getArguments().getString("imageUrl", ""));
        }

        return rootView;
    }
}
