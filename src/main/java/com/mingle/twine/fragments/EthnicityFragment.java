/*
 * Shows the server's ethnicities as one single-choice list of names. The row whose value equals
 * the current ethnicity is checked, and no row is checked if none matches.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.models.ChannelSettings;

public class EthnicityFragment extends ItemsFragment {
    public EthnicityFragment() {
        super(R.string.title_ethnicity);
    }

    public static EthnicityFragment newInstance(String currentEthnicity) {
        return withCurrent(new EthnicityFragment(), currentEthnicity);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        addItems(layout, settings.getEthnicities(), current(0));
    }
}
