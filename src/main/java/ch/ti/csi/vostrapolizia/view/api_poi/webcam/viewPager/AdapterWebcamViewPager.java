/*
 * Provides one pager page per feature in an ApiWebcamDto. Each page is a FragmentWebcamViewPager
 * that receives that feature's image URL as the "imageUrl" argument.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.webcam.viewPager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;

public class AdapterWebcamViewPager extends FragmentStatePagerAdapter {

    private final ApiWebcamDto data;

    public AdapterWebcamViewPager(ApiWebcamDto data, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A missing DTO or feature list gives zero pages rather than a null dereference. getItem
        // assumes both are present for any position below this count.
        return (data == null || data.features == null)
                ? 0
                : data.features.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("imageUrl", this.data.features.get(position).properties.wCTIMMAGINEATTUALE);

        FragmentWebcamViewPager fragmentWebcamViewPager = new FragmentWebcamViewPager();
        fragmentWebcamViewPager.setArguments(args);
        return fragmentWebcamViewPager;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager drops
        // and recreates its fragments rather than keeping the old ones.
        return PagerAdapter.POSITION_NONE;
    }
}
