package androidx.databinding;

import android.view.View;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.databinding.ActivityItemsSelectionBinding;
import com.mingle.twine.databinding.ActivityLanguageSelectionBinding;

/**
 * What the data binding compiler would generate: the binding class of each layout.
 */
class DataBinderMapperImpl {
    static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.activity_items_selection) {
            return new ActivityItemsSelectionBinding(root);
        } else if (layoutId == R.layout.activity_language_selection) {
            return new ActivityLanguageSelectionBinding(root);
        }
        return null;
    }
}
