package com.mingle.twine.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.innovate.BrazilSocial.R;

/**
 * Binding of activity_items_selection, as the data binding compiler would generate it.
 */
public class ActivityItemsSelectionBinding extends ViewDataBinding {
    public final LayoutToolbarBinding layoutToolbar;

    public ActivityItemsSelectionBinding(View root) {
        layoutToolbar = new LayoutToolbarBinding((Toolbar) root.findViewById(R.id.layoutToolbar));
    }
}
