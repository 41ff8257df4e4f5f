/*
 * Tests the launcher language screen under Robolectric. Signed out, the chosen language is saved,
 * applied as the locale and the selection flag is cleared at once. Signed in, the choice goes to a
 * MockWebServer listening at the API base URL and is saved only when the server answers with
 * success. A failed answer keeps the old language and shows a toast.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.gson.Gson;
import com.innovate.BrazilSocial.R;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LanguageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void signOut() {
        // Each test starts signed out; signed-in tests set a user just before pressing Done.
        SessionManager.getInstance().setUser(null);
    }

    @After
    public void stopServer() throws Exception {
        // Frees the port so the next test can start a server at the same address.
        server.shutdown();
    }

    /** Starts the launcher activity, checks the row of Portuguese and presses Done. */
    private LanguageSelectionActivity choosePortuguese() {
        LanguageSelectionActivity activity = launch();
        ListView list = activity.findViewById(R.id.listLanguages);
        // Row 0 is English, the test's default locale, so it starts checked.
        assertEquals(0, list.getCheckedItemPosition());
        list.performItemClick(list.getChildAt(1), 1, 1);
        activity.findViewById(R.id.btnDone).performClick();
        return activity;
    }

    private LanguageSelectionActivity launch() {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Signs in, answers Done with the response, and returns the request once the dialog is gone. */
    private RecordedRequest saveSignedIn(MockResponse response) throws Exception {
        HttpUrl url = HttpUrl.get(app.getString(R.string.api_base_url));
        // The server listens on the host and port of the app's own base URL, so UserRepository
        // reaches it unchanged.
        server.start(InetAddress.getByName(url.host()), url.port());
        server.enqueue(response);
        SessionManager.getInstance().setUser(new Gson().fromJson("{\"id\": 7, \"language\": \"en\"}", User.class));
        choosePortuguese();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The answer is posted to the main looper from another thread, so the loop sleeps and
        // idles, for up to about five seconds, until the dialog is dismissed.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        return server.takeRequest();
    }

    @Test
    public void signedOutTheChosenLanguageIsSavedAtOnce() {
        choosePortuguese();
        assertEquals("pt", LanguageUtils.getCurrentLanguage(app));
        assertEquals("pt", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The flag is read with a default of true, so false proves that it was written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("language_selection_required", true));
    }

    @Test
    @Config(qualifiers = "ja")
    public void anUnsupportedDeviceLanguageChecksNoRow() {
        ListView list = launch().findViewById(R.id.listLanguages);
        // Three supported languages are listed, but none matches Japanese, so no row is checked.
        assertEquals(3, list.getCount());
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
    }

    @Test
    public void signedInTheLanguageIsSavedAfterTheServerAnswers() throws Exception {
        RecordedRequest request = saveSignedIn(new MockResponse().setBody("{\"id\": 7, \"language\": \"pt\"}"));
        assertEquals("PUT /users/7 HTTP/1.1", request.getRequestLine());
        String body = request.getBody().readUtf8();
        // The body carries the chosen language and the device info under the snake_case names that
        // Gson writes.
        assertTrue(body, body.contains("\"language\":\"pt\"") && body.contains("\"device_info\":{"));
        assertEquals("pt", LanguageUtils.getCurrentLanguage(app));
    }

    @Test
    public void signedInAFailedUpdateKeepsTheLanguage() throws Exception {
        saveSignedIn(new MockResponse().setResponseCode(500));
        assertEquals("en", LanguageUtils.getCurrentLanguage(app));
        // After a 500, both the saved preference and the session user keep en.
        assertEquals("en", SessionManager.getInstance().getUser().getLanguage());
        assertEquals(app.getString(R.string.language_not_saved), ShadowToast.getTextOfLatestToast());
    }
}
