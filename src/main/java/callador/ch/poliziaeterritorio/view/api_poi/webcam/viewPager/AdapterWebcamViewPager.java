/*
 * Supplies a ViewPager with one page per feature in the webcam DTO. Each page is a
 * FragmentWebcamViewPager that gets its feature's wCTIMMAGINEATTUALE value as the "imageUrl"
 * argument.
 */
package callador.ch.poliziaeterritorio.view.api_poi.webcam.viewPager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;

public class AdapterWebcamViewPager extends FragmentStatePagerAdapter {

    private final ApiWebcamDto data;

    public AdapterWebcamViewPager(ApiWebcamDto data, FragmentManager fm) {
        super(fm);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null DTO or a null feature list gives zero pages, so the pager asks getItem for no
        // position.
        if(data!=null && data.features!=null) {
            return data.features.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", data.features.get(position).properties.wCTIMMAGINEATTUALE);

        FragmentWebcamViewPager fragment = new FragmentWebcamViewPager();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged discard all existing
        // page fragments and rebuild them through getItem.
        return POSITION_NONE; //THIS is very important to notify Adapter about new data
    }
}
