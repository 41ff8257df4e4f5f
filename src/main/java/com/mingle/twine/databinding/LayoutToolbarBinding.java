/*
 * Wraps a toolbar that was already found and looks up its title text inside it, so callers reach
 * both through one object.
 */
package com.mingle.twine.databinding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.innovate.BrazilSocial.R;

/**
 * Binding of layout_toolbar, whose root is the toolbar itself.
 */
public class LayoutToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvTitle;

    public LayoutToolbarBinding(Toolbar root) {
        toolbar = root;
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
