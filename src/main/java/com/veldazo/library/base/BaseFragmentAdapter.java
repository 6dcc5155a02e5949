/*
 * Pager adapter over a caller-supplied fragment list, which it stores by reference without
 * copying. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, which is
 * when BaseLazyFragment's onResume can load.
 */
package com.veldazo.library.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("library")
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;


    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so they are
        // looked up again.
        return POSITION_NONE;
    }


}
