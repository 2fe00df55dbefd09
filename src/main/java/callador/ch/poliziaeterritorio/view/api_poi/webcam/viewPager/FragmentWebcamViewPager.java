/*
 * Shows one webcam image on a pager page. It inflates the page layout, empties the caches of the
 * Ion instance named "webcam_image", then loads the "imageUrl" argument into the ImageView with a
 * placeholder shown while loading.
 */
package callador.ch.poliziaeterritorio.view.api_poi.webcam.viewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.koushikdutta.ion.Ion;

import callador.ch.poliziaeterritorio.R;

public class FragmentWebcamViewPager extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webcam_view_pager, container, false);

        // Without an attached activity or arguments, the bare layout is returned and no load is
        // started.
        if(getActivity()!=null && getArguments()!=null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.image);

            // Both the response cache and the bitmap cache are emptied first, so every page
            // creation fetches the image again instead of reusing an earlier result.
            Ion.getInstance(getActivity(), "webcam_image").getCache().clear();
            Ion.getInstance(getActivity(), "webcam_image").getBitmapCache().clear();

            Ion.getInstance(getActivity(), "webcam_image").build(imageView)
                    .placeholder(R.drawable.placeholder_webcam)
                    .load(getArguments().getString("imageUrl",""));
        }
        return view;
    }
}
