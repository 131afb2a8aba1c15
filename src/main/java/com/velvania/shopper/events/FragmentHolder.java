/*
 * Wraps a Fragment; the only constructor sets position to 0, so getPosition returns 0 for every
 * instance.
 */
package com.velvania.shopper.events;

import androidx.fragment.app.Fragment;

public class FragmentHolder {
    private Fragment fragment;
    private int position;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
        position = 0;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getPosition() {
        return position;
    }
}
