package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A screen of ItemsSelectionActivity: lists of checkable rows, in the order of the list that
 * ItemsSelectionActivity.saveResult reads back by index. Without a user with channel settings it
 * shows no list.
 */
public abstract class ItemsFragment extends Fragment {
    private final int titleId;
    private final List<ListView> lists = new ArrayList<>();

    protected ItemsFragment(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Adds the lists of this screen to the layout.
     */
    protected abstract void addLists(LinearLayout layout, ChannelSettings settings);

    static <T extends ItemsFragment> T withCurrent(T fragment, Serializable... current) {
        Bundle arguments = new Bundle();
        for (int i = 0; i < current.length; i++) {
            arguments.putSerializable("current" + i, current[i]);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The current value number i that newInstance was given.
     */
    Serializable current(int i) {
        return requireArguments().getSerializable("current" + i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        lists.clear();
        User user = SessionManager.getInstance().getUser();
        if (user != null && user.getChannelSettings() != null) {
            addLists(layout, user.getChannelSettings());
        }
        ((ItemsSelectionActivity) requireActivity()).setToolbarTitle(getString(titleId));
        return layout;
    }

    /**
     * Adds a list that shows names and checks the rows whose values are in checked.
     */
    void addList(LinearLayout layout, List<String> names, List<?> values, boolean multiple, Collection<?> checked) {
        ListView list = new ListView(layout.getContext());
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(layout.getContext(), multiple
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < values.size(); i++) {
            list.setItemChecked(i, checked.contains(values.get(i)));
        }
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        lists.add(list);
    }

    /**
     * Adds a single choice list of the items, with the one whose value is current checked.
     */
    void addItems(LinearLayout layout, List<AvailableItem> items, Serializable current) {
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (AvailableItem item : items) {
            names.add(item.getName());
            values.add(item.getValue());
        }
        addList(layout, names, values, false, Collections.singleton(current));
    }

    boolean[] getCheckedItems(int listIndex) {
        ListView list = lists.get(listIndex);
        boolean[] checked = new boolean[list.getCount()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = list.isItemChecked(i);
        }
        return checked;
    }

    public boolean[] getCheckedItems() {
        return getCheckedItems(0);
    }
}
