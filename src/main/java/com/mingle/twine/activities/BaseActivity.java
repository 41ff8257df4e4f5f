/*
 * Base of the app's screens: onCreate runs the platform setup first and then hands off to the
 * subclass's onCreateContent. Each activity shares one progress dialog, which show creates lazily
 * and reuses and hide dismisses.
 */
package com.mingle.twine.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens: each sets its content in onCreateContent, and shares one progress dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
    }

    protected abstract void onCreateContent(Bundle savedInstance);

    protected boolean hasStartedFrom() {
        return false;
    }

    public void showProgressDialog(boolean cancelable) {
        // The dialog is created on the first show and kept, so repeated shows reuse one dialog and
        // hide dismisses that same one. Hide before any show does nothing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The toolbar's up arrow acts as back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
