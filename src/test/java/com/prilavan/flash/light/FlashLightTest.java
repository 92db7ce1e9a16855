/*
 * Base for the app's Robolectric tests: before each test it builds a phone with a flash-capable
 * camera "0" whose torch is off and a playable tick sound. Helpers then launch activities the way
 * the system would, read the torch, icons and player state, and wait for work posted from other
 * threads. Subclasses share app and cameraManager, which setUpDevice sets, and tick, which is set
 * whenever a player is created.
 */
package com.prilavan.flash.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A phone with a camera flash, a tick that the media player can play, and the app started as the
 * launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FlashLightTest {
    Application app;
    CameraManager cameraManager;
    /**
     * The latest MediaPlayer the app created, or null until one is created; each new player
     * replaces it.
     */
    MediaPlayer tick;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The feature flag and camera "0" together make the phone report a flash; a test that
        // needs no flash clears the flag again.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Turning the torch off gives a known starting state, so torch() reads false before the
        // app acts.
        cameraManager.setTorchMode("0", false);
        // Registers the URI of the raw tick resource with a 60 s duration and no preparation
        // delay, so that a player built for it can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.tick), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tick = player);
    }

    ActivityController<MainActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the launcher intent does not name MainActivity; setup() then takes the
        // activity through create, start, post-create, resume and visible.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** The activity that the given one started last, set up as Android would. */
    <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    boolean torch() {
        // Only camera "0" exists, so this is the torch the app switches.
        return shadowOf(cameraManager).getTorchMode("0");
    }

    static int icon(ImageView view) {
        // The resource id the drawable was created from, which tests compare with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    /** Runs the main looper until the condition holds; the SOS thread posts to it. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Stops after 500 rounds of 10 ms, about 5 s, and the final assert then fails the test;
        // idling in each round runs whatever the other thread has posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
