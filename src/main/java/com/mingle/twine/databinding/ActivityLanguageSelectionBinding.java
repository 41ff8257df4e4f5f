/*
 * Finds the Done button and the language list by id once in the inflated layout, so the activity
 * reads them as fields instead of searching again.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.innovate.BrazilSocial.R;

/**
 * Binding of activity_language_selection, as the data binding compiler would generate it.
 */
public class ActivityLanguageSelectionBinding extends ViewDataBinding {
    public final Button btnDone;
    public final ListView listLanguages;

    public ActivityLanguageSelectionBinding(View root) {
        btnDone = root.findViewById(R.id.btnDone);
        listLanguages = root.findViewById(R.id.listLanguages);
    }
}
