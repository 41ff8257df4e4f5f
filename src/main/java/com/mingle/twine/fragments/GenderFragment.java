/*
 * Shows the server's genders as one single-choice list whose rows are the gender strings
 * themselves. The row equal to the current gender is checked, and none is checked if it is absent.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;

public class GenderFragment extends ItemsFragment {
    public GenderFragment() {
        super(R.string.title_gender);
    }

    public static GenderFragment newInstance(String currentGender) {
        return withCurrent(new GenderFragment(), currentGender);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        addList(layout, settings.getGenders(), settings.getGenders(), false, Collections.singleton(current(0)));
    }
}
