/*
 * Shows one selection fragment for a single profile or search attribute and returns the user's
 * choice to the caller as an activity result. onCreateContent reads an integer type from the
 * launching intent, along with the matching current value, and places the fragment for that type
 * in the content container. When the user goes back, saveResult takes whichever fragment sits in
 * that container. It maps the fragment's checked-item array, by index, onto the option list from
 * the session user's channel settings, and stores the chosen value under the matching new-value
 * key. The selected type is sent back with the result so the caller can tell which attribute
 * changed.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.Transition;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.databinding.ActivityItemsSelectionBinding;
import com.mingle.twine.fragments.CountriesFragment;
import com.mingle.twine.fragments.DistanceFragment;
import com.mingle.twine.fragments.EthnicityFragment;
import com.mingle.twine.fragments.GenderFragment;
import com.mingle.twine.fragments.LanguagesFragment;
import com.mingle.twine.fragments.LookingForGenderFragment;
import com.mingle.twine.fragments.ReligionFragment;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity {
    /**
     * Each extra key joins a fixed package string, the class's fully qualified name and the key's
     * own name, so these extras stay distinct from other activities' extras. Callers must pass
     * these constants rather than literal strings for the lookups here to match.
     */
    public static final String KEY_TYPE = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";

    public static final String KEY_ALLOW_SELECT_ALL = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";

    public static final String KEY_CURRENT_GENDER = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";

    public static final String KEY_CURRENT_RELIGION = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";

    public static final String KEY_CURRENT_RELIGION_SERIOUSNESS = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";

    public static final String KEY_CURRENT_LOOKING_FOR_GENDER = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";

    public static final String KEY_CURRENT_LOOKING_FOR_DISTANCE = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";

    public static final String KEY_CURRENT_LOOKING_FOR_COUNTRIES = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";

    public static final String KEY_CURRENT_ETHNICITY = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";

    public static final String KEY_CURRENT_USER_SPEAK_LANGUAGES = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";

    public static final String KEY_NEW_GENDER = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";

    public static final String KEY_NEW_RELIGION = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";

    public static final String KEY_NEW_RELIGION_SERIOUSNESS = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";

    public static final String KEY_NEW_LOOKING_FOR_GENDER = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";

    public static final String KEY_NEW_LOOKING_FOR_DISTANCE = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";

    public static final String KEY_NEW_LOOKING_FOR_COUNTRIES = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";
    public static final String KEY_NEW_ETHNICITY = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";
    public static final String KEY_NEW_USER_SPEAK_LANGUAGES = "com.innovate.BrazilSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    /**
     * Type code read from KEY_TYPE in onCreateContent and echoed back in the result. It stays 0
     * when the launching intent carries no extras.
     */
    private int selectedType;
    private ActivityItemsSelectionBinding binding;

    /**
     * Builds the result intent from the fragment currently in the content container. It returns
     * without calling setResult when there is no fragment, no session user or no channel settings,
     * so the caller then gets the platform default of RESULT_CANCELED. Every branch assumes the
     * fragment's checked array is in the same order as the matching channel-settings list, because
     * position i is used directly as the list index.
     */
    private void saveResult() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        User user = SessionManager.getInstance().getUser();
        if (contentFragment == null || user == null || user.getChannelSettings() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, selectedType);

        ChannelSettings settings = user.getChannelSettings();

        if (contentFragment instanceof GenderFragment) {
            GenderFragment genderFragment = (GenderFragment) contentFragment;
            boolean[] itemsState = genderFragment.getCheckedItems();
            // Single choice: the first checked position wins. For example, states [false, true,
            // false] over three genders return the second gender. If nothing is checked, no result
            // is set by this branch.
            for (int i = 0; i < itemsState.length; i++) {
                if (itemsState[i] && settings != null) {
                    String gender = settings.getGenders().get(i);
                    intent.putExtra(KEY_NEW_GENDER, gender);
                    setResult(Activity.RESULT_OK, intent);
                    break;
                }
            }
        } else if (contentFragment instanceof ReligionFragment) {
            ReligionFragment religionFragment = (ReligionFragment) contentFragment;
            boolean[] itemsState = religionFragment.getCheckedItems();
            for (int i = 0; i < itemsState.length; i++) {
                if (itemsState[i]) {
                    intent.putExtra(KEY_NEW_RELIGION, settings.getReligions().get(i).getValue());
                    setResult(Activity.RESULT_OK, intent);
                    break;
                }
            }
            // Seriousness is read separately from the religion choice, so the result may carry
            // either value, both or neither. A second setResult call just sets the same intent
            // again, which by then holds both extras.
            boolean[] seriousnessState = religionFragment.getCheckedSeriousnessItems();
            for (int j = 0; j < seriousnessState.length; j++) {
                if (seriousnessState[j]) {
                    intent.putExtra(KEY_NEW_RELIGION_SERIOUSNESS, settings.getReligionSeriousness().get(j).getValue());
                    setResult(Activity.RESULT_OK, intent);
                    break;
                }
            }

        } else if (contentFragment instanceof LookingForGenderFragment) {
            LookingForGenderFragment lookingForGenderFragment = (LookingForGenderFragment) contentFragment;
            boolean[] itemsState = lookingForGenderFragment.getCheckedItems();
            for (int i = 0; i < itemsState.length; i++) {
                if (itemsState[i] && settings != null) {
                    String gender = settings.getLookingForGenders().get(i);
                    intent.putExtra(KEY_NEW_LOOKING_FOR_GENDER, gender);
                    setResult(Activity.RESULT_OK, intent);
                    break;
                }
            }
        } else if (contentFragment instanceof DistanceFragment) {
            DistanceFragment distanceFragment = (DistanceFragment) contentFragment;
            boolean[] itemsState = distanceFragment.getCheckedItems();
            // The last row of the distance list is handled on its own. When it is checked, the
            // result carries a null distance. Otherwise the first checked row among the others is
            // looked up in getDistances. The loop stops one short so the last row is never used as
            // an index into that list.
            if (!itemsState[itemsState.length - 1]) {
                for (int i = 0; i < itemsState.length - 1; i++) {
                    if (itemsState[i]) {
                        intent.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, settings.getDistances().get(i));
                        setResult(Activity.RESULT_OK, intent);
                        break;
                    }
                }
            } else {
                // The String cast selects the putExtra(String, String) overload; a bare null would
                // be ambiguous among the many putExtra overloads and would not compile.
                intent.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, (String) null);
                setResult(Activity.RESULT_OK, intent);
            }
        } else if (contentFragment instanceof CountriesFragment) {
            CountriesFragment countriesFragment = (CountriesFragment) contentFragment;
            boolean[] itemsState = countriesFragment.getCheckedItems();
            ArrayList<String> list = new ArrayList<>();
            // When select-all is allowed, or there is no launching intent, every checked row is
            // mapped to a country at the same index and all of them are collected.
            if (getIntent() == null || getIntent().hasExtra(KEY_ALLOW_SELECT_ALL)) {
                if (itemsState.length > 0) {
                    for (int i = 0; i < itemsState.length; i++) {
                        if (itemsState[i]) {
                            list.add(settings.getCountries().get(i));
                        }
                    }
                }
            } else {
                if (itemsState[itemsState.length - 1]) {
                    for (int i = 0; i < itemsState.length - 1; i++) {
                        if (itemsState[i]) {
                            list.add(settings.getCountries().get(i));
                        }
                    }
                }
            }
            // Unlike the single-choice branches, this one always sets a result, even with an empty
            // list, so clearing every country is reported back to the caller.
            intent.putExtra(KEY_NEW_LOOKING_FOR_COUNTRIES, list);
            setResult(Activity.RESULT_OK, intent);
        } else if (contentFragment instanceof EthnicityFragment) {
            EthnicityFragment ethnicityFragment = (EthnicityFragment) contentFragment;
            boolean[] itemsState = ethnicityFragment.getCheckedItems();
            List<AvailableItem> ethnicity = settings.getEthnicities();
            for (int i = 0; i < itemsState.length; i++) {
                if (itemsState[i]) {
                    intent.putExtra(KEY_NEW_ETHNICITY, ethnicity.get(i).getValue());
                    setResult(Activity.RESULT_OK, intent);
                    break;
                }
            }
        } else if (contentFragment instanceof LanguagesFragment) {
            LanguagesFragment languagesFragment = (LanguagesFragment) contentFragment;
            boolean[] itemsState = languagesFragment.getCheckedItems();
            // Language rows are indexed against LanguageUtils.getSupportedLanguages rather than
            // channel settings, so the fragment's rows must follow that array's order. As with
            // countries, the list result is set even when it is empty.
            String[] languages = LanguageUtils.getSupportedLanguages();
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < itemsState.length; i++) {
                if (itemsState[i]) {
                    list.add(languages[i]);
                }
            }
            intent.putExtra(KEY_NEW_USER_SPEAK_LANGUAGES, list);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstance) {
        // The layout and toolbar must exist before any fragment is shown, because the fragments go
        // into R.id.layoutContent of this layout and setToolbarTitle writes through the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);
        setupToolbar();
        setupEnterTransition();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Type codes pick the fragment: 0 gender, 1 religion with seriousness, 2 looking-for
            // gender, 4 distance, 5 countries, 6 ethnicity, 7 languages. Any other value leaves
            // the container empty, and saveResult then sets no result.
            selectedType = extras.getInt(KEY_TYPE);
            if (selectedType == 0) {
                String currentGender = extras.getString(KEY_CURRENT_GENDER);
                showGenderFragment(currentGender);
            } else if (selectedType == 1) {
                String currentReligion = extras.getString(KEY_CURRENT_RELIGION);
                String currentReligionSeriousness = extras.getString(KEY_CURRENT_RELIGION_SERIOUSNESS);
                showReligionFragment(currentReligion, currentReligionSeriousness);
            } else if (selectedType == 2) {
                String currentLookingForGender = extras.getString(KEY_CURRENT_LOOKING_FOR_GENDER);
                showLookingForGenderFragment(currentLookingForGender);
            } else if (selectedType == 4) {
                // Distance is read as an int, so a missing extra yields 0. That value is boxed
                // when passed to showDistanceFragment.
                int currentDistance = extras.getInt(KEY_CURRENT_LOOKING_FOR_DISTANCE);
                showDistanceFragment(currentDistance);
            } else if (selectedType == 5) {
                ArrayList<String> currentCountries = extras.getStringArrayList(KEY_CURRENT_LOOKING_FOR_COUNTRIES);
                showCountriesFragment(currentCountries);
            } else if (selectedType == 6) {
                String currentEthnicity = extras.getString(KEY_CURRENT_ETHNICITY);
                showEthnicityFragment(currentEthnicity);
            } else if (selectedType == 7) {
                ArrayList<String> currentLanguages = extras.getStringArrayList(KEY_CURRENT_USER_SPEAK_LANGUAGES);
                showLanguagesFragment(currentLanguages);
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupEnterTransition() {
        // The Slide enter transition is only available from API 21, hence the version check. The
        // transition lasts one second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = new Slide();
            transition.setDuration(1000L);
            getWindow().setEnterTransition(transition);
        }
    }

    /**
     * Every show method replaces whatever is in the container, so at most one selection fragment
     * is present for findFragmentById in saveResult. commitAllowingStateLoss lets the commit
     * proceed even after state has been saved, but the change may then be lost on restore.
     */
    public void showEthnicityFragment(String currentEthnicity) {
        EthnicityFragment ethnicityFragment = EthnicityFragment.newInstance(currentEthnicity);
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.layoutContent, ethnicityFragment)
                                   .commitAllowingStateLoss();
    }

    public void showLanguagesFragment(ArrayList<String> currentLanguages) {
        LanguagesFragment languagesFragment = LanguagesFragment.newInstance(currentLanguages);
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.layoutContent, languagesFragment)
                                   .commitAllowingStateLoss();
    }

    public void showCountriesFragment(ArrayList<String> currentCountries) {
        CountriesFragment countriesFragment = CountriesFragment.newInstance(currentCountries);
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.layoutContent, countriesFragment)
                                   .commitAllowingStateLoss();
    }

    public void showDistanceFragment(Integer currentDistance) {
        DistanceFragment distanceFragment = DistanceFragment.newInstance(currentDistance);
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.layoutContent, distanceFragment)
                                   .commitAllowingStateLoss();
    }

    public void showLookingForGenderFragment(String currentLookingForGender) {
        LookingForGenderFragment lookingForGenderFragment = LookingForGenderFragment.newInstance(currentLookingForGender);
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.layoutContent, lookingForGenderFragment)
                                   .commitAllowingStateLoss();
    }

    public void showGenderFragment(String currentGender) {
        GenderFragment genderFragment = GenderFragment.newInstance(currentGender);
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.layoutContent, genderFragment)
                                   .commitAllowingStateLoss();
    }

    public void showReligionFragment(String currentReligion, String currentReligionSeriousness) {
        ReligionFragment religionFragment = ReligionFragment.newInstance(currentReligion, currentReligionSeriousness);
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.layoutContent, religionFragment)
                                   .commitAllowingStateLoss();
    }

    /**
     * Sets the custom title view. setupToolbar turns off the action bar's built-in title, so this
     * text is the only title shown.
     */
    public void setToolbarTitle(String title) {
        binding.layoutToolbar.tvTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; otherwise the
        // caller would not receive it.
        saveResult();
        super.onBackPressed();
    }
}
