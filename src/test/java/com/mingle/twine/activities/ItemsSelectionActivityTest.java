/*
 * Drives ItemsSelectionActivity under Robolectric. A signed-in user parsed from JSON supplies the
 * choices, and each test opens the activity with a type and current values. It then clicks rows of
 * the fragment's lists and checks the result intent left by back or the up arrow. Types used: 0
 * gender, 1 religion, 2 looking-for gender, 4 distance, 5 countries, 6 ethnicity, 7 languages; 3
 * shows nothing.
 */
package com.mingle.twine.activities;

import static com.mingle.twine.activities.ItemsSelectionActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.innovate.BrazilSocial.R;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemsSelectionActivityTest {
    /**
     * Two choices per list and three countries, so the row counts and indexes below can be traced
     * by hand.
     */
    private static final String USER = """
            {"id": 7, "channel_settings": {"genders": ["male", "female"], "looking_for_genders": ["men", "women"],
             "religions": [{"name": "Catholic", "value": "catholic"}, {"name": "Jewish", "value": "jewish"}],
             "religion_seriousness": [{"name": "Low", "value": "low"}, {"name": "High", "value": "high"}],
             "ethnicities": [{"name": "Asian", "value": "asian"}, {"name": "Latino", "value": "latino"}],
             "distances": [10, 50], "countries": ["BR", "AR", "PT"]}}""";

    @Before
    public void signIn() {
        // Needed before every test, because the fragments build lists only when SessionManager
        // holds a user with channel settings.
        SessionManager.getInstance().setUser(new Gson().fromJson(USER, User.class));
    }

    private static Intent type(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ItemsSelectionActivity.class).putExtra(KEY_TYPE, type);
    }

    private static ItemsSelectionActivity open(Intent intent) {
        ItemsSelectionActivity activity = Robolectric.buildActivity(ItemsSelectionActivity.class, intent).setup().get();
        // Idling the main looper lets the fragment transaction finish, so the lists exist before a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(Activity activity, int index) {
        ViewGroup content = activity.findViewById(R.id.layoutContent);
        // The fragment's root layout is the first child of layoutContent and holds the lists in
        // the order they were added. An index past the last list gives null.
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    private static void click(ListView list, int... rows) {
        for (int row : rows) {
            // performItemClick toggles a row in multiple mode and selects it in single mode, the
            // same way a tap does.
            list.performItemClick(null, row, row);
        }
    }

    private static Intent back(Activity activity, int type) {
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(type, result.getIntExtra(KEY_TYPE, -1));
        return result;
    }

    @Test
    public void genderShowsTheCurrentOneAndReturnsTheCheckedOne() {
        ItemsSelectionActivity activity = open(type(0).putExtra(KEY_CURRENT_GENDER, "female"));
        // Row 1 is female, so the current gender is checked when the screen opens.
        assertTrue(list(activity, 0).isItemChecked(1));
        click(list(activity, 0), 0);
        assertEquals("male", back(activity, 0).getStringExtra(KEY_NEW_GENDER));
    }

    @Test
    public void religionReturnsReligionAndSeriousness() {
        ItemsSelectionActivity activity = open(type(1).putExtra(KEY_CURRENT_RELIGION, "catholic"));
        // List 1 is seriousness and row 1 is High. The religion list is untouched, so catholic
        // comes back unchanged.
        click(list(activity, 1), 1);
        Intent result = back(activity, 1);
        assertEquals("catholic", result.getStringExtra(KEY_NEW_RELIGION));
        assertEquals("high", result.getStringExtra(KEY_NEW_RELIGION_SERIOUSNESS));
    }

    @Test
    public void lookingForGenderIsReturnedByTheUpArrow() {
        ItemsSelectionActivity activity = open(type(2).putExtra(KEY_CURRENT_LOOKING_FOR_GENDER, "men"));
        click(list(activity, 0), 1);
        // The home item leads to onSupportNavigateUp, which calls back, so the result is set and
        // the activity finishes.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals("women", shadowOf(activity).getResultIntent().getStringExtra(KEY_NEW_LOOKING_FOR_GENDER));
    }

    @Test
    public void distanceReturnsTheCheckedDistanceOrNullForNoLimit() {
        ItemsSelectionActivity activity = open(type(4).putExtra(KEY_CURRENT_LOOKING_FOR_DISTANCE, 10));
        // Distances 10 and 50 plus the no-limit row make three rows, and clicking row 1 picks 50.
        assertEquals(3, list(activity, 0).getCount());
        click(list(activity, 0), 1);
        assertEquals(50, back(activity, 4).getSerializableExtra(KEY_NEW_LOOKING_FOR_DISTANCE));

        // An absent current distance stands for the last row, no limit.
        Intent result = back(open(type(4)), 4);
        // The extra is present but holds null, which tells no limit apart from a missing answer.
        assertTrue(result.hasExtra(KEY_NEW_LOOKING_FOR_DISTANCE));
        assertNull(result.getSerializableExtra(KEY_NEW_LOOKING_FOR_DISTANCE));
    }

    @Test
    public void countriesLastRowGatesTheRestUnlessAllMayBeSelected() {
        Intent intent = type(5).putStringArrayListExtra(KEY_CURRENT_LOOKING_FOR_COUNTRIES, new ArrayList<>(Arrays.asList("BR")));
        ItemsSelectionActivity activity = open(intent);
        // Three countries plus the gating row make four. BR and the gate start checked, so
        // checking PT returns BR and PT.
        assertEquals(4, list(activity, 0).getCount());
        click(list(activity, 0), 2);
        assertEquals(Arrays.asList("BR", "PT"), back(activity, 5).getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));

        activity = open(intent);
        // Unchecking the gate returns an empty list even though BR stays checked.
        click(list(activity, 0), 3);
        assertEquals(Arrays.asList(), back(activity, 5).getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));

        activity = open(new Intent(intent).putExtra(KEY_ALLOW_SELECT_ALL, true));
        // With KEY_ALLOW_SELECT_ALL there is no gate row. Checking AR and PT beside BR returns all
        // three in list order.
        assertEquals(3, list(activity, 0).getCount());
        click(list(activity, 0), 1, 2);
        assertEquals(Arrays.asList("BR", "AR", "PT"), back(activity, 5).getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void ethnicityReturnsTheCheckedValue() {
        ItemsSelectionActivity activity = open(type(6));
        click(list(activity, 0), 1);
        // The value latino comes back, not the shown name Latino.
        assertEquals("latino", back(activity, 6).getStringExtra(KEY_NEW_ETHNICITY));
    }

    @Test
    public void languagesReturnAllTheCheckedOnes() {
        ItemsSelectionActivity activity = open(type(7).putStringArrayListExtra(KEY_CURRENT_USER_SPEAK_LANGUAGES, new ArrayList<>(Arrays.asList("pt"))));
        click(list(activity, 0), 2);
        // Languages come back in supported order, pt then es.
        assertEquals(Arrays.asList("pt", "es"), back(activity, 7).getStringArrayListExtra(KEY_NEW_USER_SPEAK_LANGUAGES));
    }

    @Test
    public void noUserOrAnUnknownTypeGivesNoResult() {
        ItemsSelectionActivity activity = open(type(3));
        // Type 3 adds no fragment, so layoutContent stays empty and back leaves RESULT_CANCELED.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.layoutContent)).getChildCount());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        SessionManager.getInstance().setUser(null);
        activity = open(type(0).putExtra(KEY_CURRENT_GENDER, "male"));
        // Without a user, the fragment's layout holds no list.
        assertNull(list(activity, 0));
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
