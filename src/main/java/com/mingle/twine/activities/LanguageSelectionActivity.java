/*
 * Lists the supported app languages as a single-choice list, preselects the current one and stores
 * the choice when Done is tapped. With a session user, the new language is first sent through
 * UserRepository and saved locally only on success. Without one, it is saved locally straight
 * away. onCreateContent inflates the layout and onPostCreate then reads the launch source and
 * builds the list, so the binding must exist by then. The selected index and language live in
 * fields shared by the item click handler, restoreSelection and the save callbacks.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.innovate.BrazilSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ActivityLanguageSelectionBinding;
import com.mingle.twine.managers.DeviceInfoProvider;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.managers.UserRepository;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppPrefs;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.LanguageUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Notification;

import org.reactivestreams.Subscription;

public class LanguageSelectionActivity extends BaseActivity
        implements View.OnClickListener {
    private ActivityLanguageSelectionBinding binding;
    /**
     * Taken from the started_from extra; hasStartedFrom is true only when that extra was present.
     */
    private String startedFrom;
    private String selectedLanguage;
    private ArrayAdapter<String> adapter;
    private int selectedIndex;

    @Override
    protected void onCreateContent(Bundle savedInstance) {
        // Resolving this drawable checks that the app's resources are available. If it throws
        // NotFoundException, a toast is shown and the activity finishes without inflating its
        // layout.
        try {
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            startedFrom = intent.getStringExtra("started_from");
        }

        binding.btnDone.setOnClickListener(this);
        setupList();
    }

    private void setupList() {
        final String[] languages = LanguageUtils.getSupportedLanguages();
        adapter =
                new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ViewHolder viewHolder;
                        // Recycled rows keep their ViewHolder in the view tag, so findViewById
                        // runs only when a row is first inflated.
                        if (convertView == null) {
                            convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);
                            viewHolder = new ViewHolder();
                            viewHolder.checkIcon = convertView.findViewById(R.id.imgCheck);
                            viewHolder.label = convertView.findViewById(R.id.tvContent);
                            convertView.setTag(viewHolder);
                        } else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }

                        String lang = getItem(position);
                        viewHolder.label.setText(LanguageUtils.getDisplayName(lang));
                        // Rows follow the ListView's own checked state, not selectedIndex. A
                        // checked row shows its icon at full opacity. Other rows hide the icon,
                        // with INVISIBLE keeping its space so labels don't shift, and fade the
                        // label to half opacity.
                        if (binding.listLanguages.isItemChecked(position)) {
                            viewHolder.checkIcon.setVisibility(View.VISIBLE);
                            viewHolder.label.setAlpha(1f);
                        } else {
                            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                            viewHolder.label.setAlpha(0.5f);
                        }
                        return convertView;
                    }

                    class ViewHolder {
                        View checkIcon;
                        TextView label;
                    }
                };
        binding.listLanguages.setAdapter(adapter);
        // A click only updates the stored selection and redraws the rows.
        binding.listLanguages.setOnItemClickListener((parent, view, position, id) -> onLanguageItemClick(languages, parent, view, position, id));
        // Looks up the position of the current language. If nothing matches, selectedIndex stays 0
        // and no row is preselected, while selectedLanguage still holds the current language.
        selectedLanguage = LanguageUtils.getCurrentLanguage(this);
        int i = 0;
        while (i < languages.length) {
            if (languages[i] != null) {
                if (languages[i].equals(selectedLanguage)) {
                    selectedIndex = i;
                    // Checking and scrolling are posted so they run after the list has laid out.
                    // The chosen row is then placed 30 dp below the top.
                    binding.listLanguages.post(this::restoreSelection);
                    break;
                }
            }
            i++;
        }
    }

    private void onLanguageItemClick(String[] languages, AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        selectedLanguage = languages[position];

        // notifyDataSetChanged makes getView redraw every visible row, so the check icons follow
        // the newly checked position.
        adapter.notifyDataSetChanged();
    }

    private void restoreSelection() {
        binding.listLanguages.setItemChecked(selectedIndex, true);
        binding.listLanguages.setSelectionFromTop(selectedIndex, DimensionUtils.dpToPx(this, 30));
    }

    // Retries after resetting the window callback if the delegate fails to initialise.
    @Override
    public AppCompatDelegate getDelegate() {
        try {
            return super.getDelegate();
        } catch (Throwable e) {
            getWindow().setCallback(this);
            return super.getDelegate();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnDone) {
            User user = SessionManager.getInstance()
                                      .getUser();
            if (user != null) {
                // Device info is refreshed on the user object so it is sent together with the
                // language in the same update.
                user.setDeviceInfo(DeviceInfoProvider.getInstance()
                                          .getDeviceInfo(getApplicationContext()));
                String previousLanguage = user.getLanguage();
                user.setLanguage(selectedLanguage);

                // The progress dialog appears on subscribe. doOnEach runs for success as well as
                // error, so the dialog is hidden either way. A failed update leaves the local
                // language unchanged, puts the user's back and says so. The subscription is
                // disposed at ON_DESTROY.
                UserRepository.getInstance()
                              .updateUser(user.getId(), user)
                              .toFlowable(BackpressureStrategy.LATEST)
                              .doOnSubscribe(this::onSaveStarted)
                              .doOnEach(this::onSaveFinished)
                              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                              .subscribe(this::onSaveSuccess, e -> {
                                  user.setLanguage(previousLanguage);
                                  Toast.makeText(this, R.string.language_not_saved, Toast.LENGTH_LONG).show();
                              });
            } else {
                // With no session user, nothing is sent to the server. Instead the three steps of
                // onSaveSuccess run at once: save the language locally, apply it to the
                // application and clear the language-selection flag.
                LanguageUtils.saveLanguage(this, selectedLanguage);
                TwineApplication.getInstance()
                                .setLanguage(selectedLanguage);
                AppPrefs.setLanguageSelectionRequired(false);
            }
        }
    }

    private void onSaveStarted(Subscription subscription) throws Exception {
        showProgressDialog(false);
    }

    /**
     * doOnEach fires for every notification, so on success this runs for both the item and the
     * completion. hideProgressDialog can therefore be called twice for one request.
     */
    private void onSaveFinished(Notification notification) throws Exception {
        hideProgressDialog();
    }

    /**
     * Saves the selectedLanguage field as it stands when the update succeeds; the user returned by
     * the server is not read.
     */
    private void onSaveSuccess(User response) throws Exception {
        LanguageUtils.saveLanguage(this, selectedLanguage);
        TwineApplication.getInstance()
                        .setLanguage(selectedLanguage);
        AppPrefs.setLanguageSelectionRequired(false);
    }

    @Override
    protected boolean hasStartedFrom() {
        return startedFrom != null;
    }
}
