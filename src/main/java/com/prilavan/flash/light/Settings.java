/*
 * Shows one switch per flag and keeps each flag equal to its switch, writing through
 * AppPreferences whenever a switch changes.
 */
package com.prilavan.flash.light;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The app's settings: a switch for each stored flag that MainActivity reads, "sound" and
 * "vibrate".
 */
public class Settings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        bindSwitch(R.id.sound_switch, "sound");
        bindSwitch(R.id.vibrate_switch, "vibrate");
    }

    private void bindSwitch(int id, final String key) {
        final AppPreferences preferences = new AppPreferences(this);
        Switch preferenceSwitch = findViewById(id);
        // The stored value is set before the listener is attached, so showing it does not write
        // the flag back.
        preferenceSwitch.setChecked(preferences.getBoolean(key));
        preferenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, so nothing has to be saved when the screen is
                // left.
                preferences.setBoolean(key, isChecked);
            }
        });
    }
}
