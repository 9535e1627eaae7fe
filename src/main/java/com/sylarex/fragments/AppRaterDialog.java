/*
 * Shows a prompt asking the user to rate the app, built as an AlertDialog around a custom layout
 * with three buttons. Each button and the Back key records the choice in AppPreferences and then
 * closes the dialog. Rating or declining turns the prompt off through setPrefShowAppRate(false).
 * Postponing or pressing Back resets the stored launch time to 0.
 */
package com.sylarex.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sylarex.R;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;

public class AppRaterDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "app_rater_fragment";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Resources resources = getResources();

        String app_name = resources.getString(R.string.app_name);

        // Inflated with no parent because the builder takes the layout through setView below.
        View appRateLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_rate_app, null);

        ((TextView) appRateLayout.findViewById(R.id.app_rate_title)).setText(String.format(resources.getString(R.string.app_rate_title), app_name));
        ((TextView) appRateLayout.findViewById(R.id.app_rate_message)).setText(String.format(resources.getString(R.string.app_rate_message), app_name));

        appRateLayout.findViewById(R.id.rate_now_button).setOnClickListener(this);
        appRateLayout.findViewById(R.id.remind_me_later_button).setOnClickListener(this);
        appRateLayout.findViewById(R.id.no_thanks_button).setOnClickListener(this);

        builder.setView(appRateLayout);

        Dialog dialog = builder.create();
        // Outside touches cannot close the dialog, so the user has to leave through a button or
        // Back, and each of these updates a preference first.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AppPreferences.setPrefAppLaunchTime(getContext(), 0);
                    dismiss();
                }
                // Returning true consumes every key, not only Back, so no key reaches the dialog's
                // default handling.
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_now_button:
                Util.launchPlayStoreApp(getContext());
                AppPreferences.setPrefShowAppRate(getContext(), false);
                break;
            case R.id.remind_me_later_button:
                AppPreferences.setPrefAppLaunchTime(getContext(), 0);
                break;
            case R.id.no_thanks_button:
                AppPreferences.setPrefShowAppRate(getContext(), false);
                break;
        }
        // Runs after the switch, so each of the three buttons closes the dialog whatever it
        // stored.
        dismiss();
    }
}
