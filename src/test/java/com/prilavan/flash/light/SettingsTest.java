/*
 * Turns both Settings switches on and returns to the main screen, expecting both icons on, a
 * prepared tick player and a 100 ms vibration on power. It then turns both off and expects off
 * icons and the player in END, so changes made in Settings take effect on the main screen without
 * a relaunch.
 */
package com.prilavan.flash.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SettingsTest extends FlashLightTest {

    @Test
    public void switchesAreInForceBackOnMainScreen() {
        ActivityController<MainActivity> main = launch();
        ImageView sound = main.get().findViewById(R.id.sound);
        ImageView vibrate = main.get().findViewById(R.id.Vibrate);

        setBoth(main, true);
        assertEquals(R.drawable.sound_btn_on, icon(sound));
        assertEquals(R.drawable.vibrate_btn_on, icon(vibrate));
        assertEquals(ShadowMediaPlayer.State.PREPARED, state(tick));
        main.get().findViewById(R.id.onButton).performClick();
        assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        setBoth(main, false);
        assertEquals(R.drawable.sound_off, icon(sound));
        assertEquals(R.drawable.vibrate_off, icon(vibrate));
        assertEquals(ShadowMediaPlayer.State.END, state(tick));
    }

    /** Opens Settings from the main screen, sets both switches and goes back. */
    private void setBoth(ActivityController<MainActivity> main, boolean on) {
        main.get().findViewById(R.id.Settings_btn).performClick();
        // The main screen is paused and stopped as it would be when Settings covers it, so that
        // restart and resume can run later.
        main.pause().stop();
        ActivityController<Settings> settings = next(main.get(), Settings.class);
        for (int id : new int[] {R.id.sound_switch, R.id.vibrate_switch}) {
            Switch preference = settings.get().findViewById(id);
            // Each switch must show the opposite of the target and so also proves Settings read
            // the stored flag; one click then flips it to the target.
            assertEquals(!on, preference.isChecked());
            preference.performClick();
        }
        settings.pause().stop().destroy();
        // Settings is torn down first and the main screen is then restarted and resumed, which is
        // the point where the icons and player are expected to follow the new flags.
        main.restart().resume();
    }
}
