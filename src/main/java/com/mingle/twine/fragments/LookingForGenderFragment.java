/*
 * Shows the server's looking-for genders as one single-choice list whose rows show and match the
 * strings themselves. With choices men and women, a current value of men checks the first row.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;

public class LookingForGenderFragment extends ItemsFragment {
    public LookingForGenderFragment() {
        super(R.string.title_looking_for_gender);
    }

    public static LookingForGenderFragment newInstance(String currentLookingForGender) {
        return withCurrent(new LookingForGenderFragment(), currentLookingForGender);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        addList(layout, settings.getLookingForGenders(), settings.getLookingForGenders(), false,
                Collections.singleton(current(0)));
    }
}
