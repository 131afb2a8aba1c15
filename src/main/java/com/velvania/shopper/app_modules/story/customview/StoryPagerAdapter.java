/*
 * Supplies the pages: each position becomes a new StoryDisplayFragment built from the group at
 * that index. The state adapter saves and restores the state of pages as it drops and re-creates
 * them.
 */
package com.velvania.shopper.app_modules.story.customview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velvania.shopper.app_modules.story.StoryDisplayFragment;
import com.velvania.shopper.model.IndexItem;

import java.util.List;

/**
 * One StoryDisplayFragment page per story group. Only the page on screen is resumed, so the
 * neighbouring pages the pager keeps do not play their stories.
 */
public class StoryPagerAdapter extends FragmentStatePagerAdapter {

    private final List<IndexItem.OptionsBean> stories;

    public StoryPagerAdapter(FragmentManager fragmentManager, List<IndexItem.OptionsBean> stories) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.stories = stories;
    }

    @Override
    public Fragment getItem(int position) {
        // Called when the pager needs a page it does not hold, so each call builds a fresh
        // fragment.
        return StoryDisplayFragment.Companion.newInstance(position, stories.get(position));
    }

    @Override
    public int getCount() {
        // Read from the stored list on every call, so after the list changes the pager needs
        // notifyDataSetChanged before it sees the change.
        return stories.size();
    }
}
