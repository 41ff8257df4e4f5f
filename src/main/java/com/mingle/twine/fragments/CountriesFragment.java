/*
 * Shows the server's countries as one multiple-choice list, checked from the countries the
 * fragment was created with.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.List;

public class CountriesFragment extends ItemsFragment {
    public CountriesFragment() {
        super(R.string.title_countries);
    }

    public static CountriesFragment newInstance(ArrayList<String> currentCountries) {
        return withCurrent(new CountriesFragment(), currentCountries);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        List<String> names = new ArrayList<>(settings.getCountries());
        List<String> values = new ArrayList<>(names);
        // The copy keeps the null marker added below out of the list held in the arguments. With
        // no current list, nothing is checked.
        List<String> checked = current(0) == null ? new ArrayList<>() : new ArrayList<>((List<String>) current(0));
        // Unless the caller allows selecting all, a last row that holds no country gates the rest:
        // it is checked when there are current countries.
        if (!requireActivity().getIntent().hasExtra(ItemsSelectionActivity.KEY_ALLOW_SELECT_ALL)) {
            if (!checked.isEmpty()) {
                // Null equals the value of the extra last row, so that row starts checked. With BR
                // current and three countries there are four rows, and BR and the last row start
                // checked.
                checked.add(null);
            }
            names.add(getString(R.string.only_checked_countries));
            values.add(null);
        }
        addList(layout, names, values, true, checked);
    }
}
