/*
 * Drives MainActivity through the launcher intent on the simulated flash phone and checks what it
 * does: window flags, the missing-flash dialog, the delayed torch at start, the power, sound and
 * vibrate buttons with their stored flags, SOS blinking, the scroll dial that sets flashInterval,
 * and what Back releases. Timing on the main thread is checked by advancing the looper clock. Work
 * from the SOS thread is checked with await and real sleeps.
 */
package com.prilavan.flash.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

public class MainActivityTest extends FlashLightTest {

    @Test
    public void startsFullScreenWithoutTitle() {
        MainActivity activity = launch().get();

        assertNull(activity.getActionBar());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // When the flash feature is present, no alert appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startWithoutFlashShowsError() {
        // Cleared before launch so the activity starts on a phone without a flash; 1500 ms of
        // looper time lets any delayed post run before the dialog is looked up.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Error !!", shadowOf(alert).getTitle().toString());
        assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void torchTurnsOnAfterStart() {
        MainActivity activity = launch().get();
        ImageView power = activity.findViewById(R.id.onButton);
        // Pins the start-up delay between 1400 and 1500 ms of looper time: the torch is still off,
        // with the off icon, at 1400 ms and is on, with the on icon, 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(torch());
        assertEquals(R.drawable.power_off_button, icon(power));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(torch());
        assertEquals(R.drawable.power_on_button, icon(power));
    }

    @Test
    public void powerSwitchesTorchAndTicks() {
        MainActivity activity = launch().get();
        ImageView power = activity.findViewById(R.id.onButton);
        // Sound is switched on first so the power press has a tick to play.
        activity.findViewById(R.id.sound).performClick();

        power.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(torch());
        assertEquals(R.drawable.power_on_button, icon(power));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(tick));

        power.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(torch());
        assertEquals(R.drawable.power_off_button, icon(power));
    }

    @Test
    public void soundIsSwitchedStoredAndRestored() {
        MainActivity activity = launch().get();
        ImageView sound = activity.findViewById(R.id.sound);

        sound.performClick();
        // Kept in a local because the relaunch below, which reads sound as on, may create a new
        // player and overwrite tick.
        MediaPlayer player = tick;
        assertEquals(R.drawable.sound_btn_on, icon(sound));
        assertEquals(ShadowMediaPlayer.State.PREPARED, state(player));
        // A fresh launch has only the stored flag to go by, so the on icon shows the flag was
        // saved.
        ImageView restored = launch().get().findViewById(R.id.sound);
        assertEquals(R.drawable.sound_btn_on, icon(restored));

        sound.performClick();
        assertEquals(R.drawable.sound_off, icon(sound));
        // Switching sound off leaves the player created when it went on in END, and stores false.
        assertEquals(ShadowMediaPlayer.State.END, state(player));
        assertFalse(new AppPreferences(app).getBoolean("sound"));
    }

    @Test
    public void vibrationIsSwitchedStoredAndRestored() {
        MainActivity activity = launch().get();
        ImageView vibrate = activity.findViewById(R.id.Vibrate);
        Vibrator vibrator = app.getSystemService(Vibrator.class);

        vibrate.performClick();
        assertEquals(R.drawable.vibrate_btn_on, icon(vibrate));
        activity.findViewById(R.id.onButton).performClick();
        // With vibrate on, a power press vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        ImageView restored = launch().get().findViewById(R.id.Vibrate);
        assertEquals(R.drawable.vibrate_btn_on, icon(restored));

        vibrate.performClick();
        assertEquals(R.drawable.vibrate_off, icon(vibrate));
        assertFalse(new AppPreferences(app).getBoolean("vibrate"));
    }

    @Test
    public void sosBlinksUntilPressedAgain() throws InterruptedException {
        MainActivity activity = launch().get();
        ImageView sos = activity.findViewById(R.id.button);
        TextView label = activity.findViewById(R.id.tv_val);
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        // Progress is set before SOS starts so that stopping can be seen to reset it to 0.
        seekBar.setProgress(5);

        sos.performClick();
        // The SOS loop runs on its own thread and posts its UI changes, so await polls instead of
        // asserting at once.
        await(() -> icon(sos) == R.drawable.sos_on);
        assertEquals("1", label.getText().toString());
        assertEquals(Color.parseColor("#00BA00"), label.getCurrentTextColor());
        assertEquals(950, activity.flashInterval);
        // Waiting for on and then for off shows the torch blinks instead of staying lit.
        await(this::torch);
        await(() -> !torch());

        sos.performClick();
        await(() -> icon(sos) == R.drawable.sos_off);
        // Stopping SOS also resets the power icon, the seek bar, the label text and its colour,
        // and leaves the torch off.
        assertEquals(R.drawable.power_off_button, icon(activity.findViewById(R.id.onButton)));
        assertEquals(0, seekBar.getProgress());
        assertEquals("0", label.getText().toString());
        assertEquals(Color.parseColor("#FE1A01"), label.getCurrentTextColor());
        assertFalse(torch());
    }

    @Test
    public void dialPicksBlinkInterval() throws InterruptedException {
        MainActivity activity = launch().get();
        TextView label = activity.findViewById(R.id.tv_val);

        // Worked values: a scroll of 260 px gives 180 ms and "6", 13 px gives 1000 ms and "1", and
        // 403 px (31 × 13) gives 25 ms and "10".
        assertEquals(180, dial(activity, 260));
        assertEquals("6", label.getText().toString());
        assertEquals(1000, dial(activity, 13));
        assertEquals("1", label.getText().toString());
        assertEquals(25, dial(activity, 31 * 13));
        assertEquals("10", label.getText().toString());

        activity.findViewById(R.id.button).performClick();
        // SOS sets the interval to 950, yet dialling 260 afterwards still gives 180, so the dial
        // keeps working while SOS runs; the second press stops the SOS thread before the test
        // ends.
        await(() -> activity.flashInterval == 950);
        assertEquals(180, dial(activity, 260));
        activity.findViewById(R.id.button).performClick();
    }

    private static int dial(MainActivity activity, int scrollX) {
        HorizontalScrollView dial = activity.findViewById(R.id.sv);
        dial.scrollTo(scrollX, 0);
        // Fails if the dial is too narrow to scroll that far and clamps the offset.
        assertEquals(scrollX, dial.getScrollX());
        long now = SystemClock.uptimeMillis();
        // The interval changes only after this move event, which is what makes the activity take
        // up the new scroll offset.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
        return activity.flashInterval;
    }

    @Test
    public void backReleasesAndCloses() throws InterruptedException {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The accelerometer is added before launch so the activity has a sensor to listen to; the
        // test checks that a listener exists while the activity runs and is gone after destroy.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.sound).performClick();
        activity.findViewById(R.id.button).performClick();
        await(this::torch);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());

        // Back is sent as a down and then an up event, like a real key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(ShadowMediaPlayer.State.END, state(tick));
        assertFalse(torch());
        assertTrue(activity.isFinishing());
        // The sensor listener must be gone once the activity is destroyed.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // Neither the start-up runnable nor the SOS loop switches the torch on again.
        for (int i = 0; i < 200; i++) {
            // Over about two seconds, real sleeps give the SOS thread time to run while idleFor
            // moves the looper clock past any delayed start-up post.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertFalse(torch());
        }
    }
}
