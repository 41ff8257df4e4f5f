/*
 * Shows the server's distances as a single-choice list of kilometre labels, followed by a final
 * no-limit row.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DistanceFragment extends ItemsFragment {
    public DistanceFragment() {
        super(R.string.title_distance);
    }

    public static DistanceFragment newInstance(Integer currentDistance) {
        return withCurrent(new DistanceFragment(), currentDistance);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        // The copy keeps the null appended below out of the settings' own list.
        List<Integer> distances = new ArrayList<>(settings.getDistances());
        List<String> names = new ArrayList<>();
        for (Integer distance : distances) {
            names.add(getString(R.string.distance_km, distance));
        }
        // The last row, no limit, has no distance. It is checked when the current one is not listed.
        Serializable current = distances.contains(current(0)) ? current(0) : null;
        names.add(getString(R.string.no_limit));
        // Null is the value of the no-limit row. With distances 10 and 50 there are three rows,
        // and a current of null or 30 checks the third.
        distances.add(null);
        addList(layout, names, distances, false, Collections.singleton(current));
    }
}
