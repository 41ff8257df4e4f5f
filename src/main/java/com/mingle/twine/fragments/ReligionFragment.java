/*
 * Shows two single-choice lists, religions first and seriousness second, each checked from its own
 * current value. That order is why religion is read from list index 0 and seriousness from index
 * 1.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.models.ChannelSettings;

public class ReligionFragment extends ItemsFragment {
    public ReligionFragment() {
        super(R.string.title_religion);
    }

    public static ReligionFragment newInstance(String currentReligion, String currentReligionSeriousness) {
        return withCurrent(new ReligionFragment(), currentReligion, currentReligionSeriousness);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        addItems(layout, settings.getReligions(), current(0));
        addItems(layout, settings.getReligionSeriousness(), current(1));
    }

    public boolean[] getCheckedSeriousnessItems() {
        return getCheckedItems(1);
    }
}
