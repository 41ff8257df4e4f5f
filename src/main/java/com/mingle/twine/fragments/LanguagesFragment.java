/*
 * Shows each supported language, named in itself, in one multiple-choice list whose checked rows
 * are the language codes the fragment was created with.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LanguagesFragment extends ItemsFragment {
    public LanguagesFragment() {
        super(R.string.title_languages);
    }

    public static LanguagesFragment newInstance(ArrayList<String> currentLanguages) {
        return withCurrent(new LanguagesFragment(), currentLanguages);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        List<String> names = new ArrayList<>();
        for (String language : LanguageUtils.getSupportedLanguages()) {
            names.add(LanguageUtils.getDisplayName(language));
        }
        // Rows are matched by code in getSupportedLanguages order, so a current list of [pt]
        // checks the second row. A null current checks nothing.
        List<?> checked = current(0) == null ? Collections.emptyList() : (List<?>) current(0);
        addList(layout, names, Arrays.asList(LanguageUtils.getSupportedLanguages()), true, checked);
    }
}
