/*
 * Runs a full-screen flashlight that switches the camera torch, through CameraManager torch mode
 * on Marshmallow and later and through the legacy Camera in torch flash mode before that. onCreate
 * wires the views and listeners. The power button turns the torch on, and when it turns it off, a
 * loaded interstitial is shown first and its close callback switches the torch off. The SOS button
 * starts a background thread that posts alternating on and off steps to the main handler and
 * sleeps flashInterval milliseconds between them, while horizontal scrolling picks that interval
 * and the shown level. Sound and vibrate choices are kept in AppPreferences and put back by
 * loadPreferences and onResume, and the volatile fields are shared between the main thread and the
 * SOS thread.
 */
package com.prilavan.flash.light;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements SensorListener {
    /**
     * Static, so it outlives this activity; loadPreferences overwrites it only when the stored
     * "color" int is nonzero, otherwise it keeps its previous value, starting at -1.
     */
    public static int selectedColor = -1;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private AdView adView;
    ImageView barLayout;
    Camera camera;
    private CameraManager cameraManager;
    private String cameraId;
    Camera.Parameters cameraParameters;
    Handler handler;
    /**
     * flashInterval is the SOS half-period in milliseconds, read by the SOS thread on every pass;
     * vibrateDuration is passed to Vibrator.vibrate, so 0 means no buzz; volatile makes
     * main-thread writes visible to that thread.
     */
    volatile int scrollStep, vibrateDuration = 0, flashInterval = 150;
    /**
     * flashOn true means the next SOS step turns the torch on; sosIdle is true while no SOS loop
     * is running and is flipped by each SOS click.
     */
    volatile boolean flashOn = true, sosIdle = true, adShown = true;
    private InterstitialAd adMobInterstitial;
    ImageView normalLightButton, powerButton, sosButton, settingsButton, vibrateButton, soundButton;
    /**
     * Each flag is true when its feature is off; sosActive keeps the SOS loop running, and
     * clearing it ends the loop after the current sleep.
     */
    private volatile Boolean powerOff, sosActive, vibrateOff, soundOff;
    private MediaPlayer tickPlayer;
    TextView valueText;
    SeekBar seekBar;
    SensorManager sensorManager;
    HorizontalScrollView scrollView;
    RelativeLayout adLayout;

    /**
     * The later steps depend on the earlier ones: cameraId and the legacy camera must be set
     * before the delayed auto-on runs, and fbInterstitial must exist before showFbInterstitial
     * dereferences it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        this.adMobInterstitial = new InterstitialAd(this);
        this.adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        // Must come after the assignment above, because loadAdMobInterstitial dereferences
        // adMobInterstitial.
        loadAdMobInterstitial();
        this.adMobInterstitial.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Closing the interstitial completes the power-off that the power click put off while
            // the ad was showing.
            @Override
            public void onAdClosed() {
                turnOffFlash();
                powerOff = true;
                handler.post(new Runnable() {
                    public void run() {
                        powerButton.setImageResource(R.drawable.power_off_button);
                    }
                });
            }


        });
        // The banner layout stays hidden until the ad loads; onAdLoaded then makes it visible.
        adView = findViewById(R.id.adViewaddmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                // adLayout is assigned in onCreate before the flash check.
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }



        });

        normalLightButton = findViewById(R.id.normal_light);
        valueText = findViewById(R.id.tv_val);
        scrollView = findViewById(R.id.sv);
        barLayout = findViewById(R.id.bar_layout);
        settingsButton = findViewById(R.id.Settings_btn);
        powerButton = findViewById(R.id.onButton);
        adLayout=findViewById(R.id.mainadView2);
        // This runnable is posted to the main looper, so it runs only after onCreate returns, also
        // on a device without a flash. Each turnOnFlash call vibrates when vibration is on. After a
        // back press it leaves the torch off.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Marked on first, so the next power click takes the turn-off branch.
                powerOff = false;
                turnOnFlash();
                powerButton.setImageResource(R.drawable.power_on_button);
                turnOnFlash();
            }
        }, 1500);

        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Settings.class);
                startActivity(intent);
            }
        });
        // On every touch event the view is animated to vertical scroll 200 over 100 ms, and the
        // horizontal offset is turned into a speed step that sets flashInterval and the shown
        // level.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                ObjectAnimator.ofInt(scrollView, "scrollY", 200).setDuration(100)
                        .start();
                if (event.getAction() == MotionEvent.ACTION_SCROLL) {

                    return true;
                }

                int scrollX = v.getScrollX();

                // Each step covers 13 pixels of horizontal scroll
                int pixelsPerStep = 13;

                // Integer division: scrollX 130 gives step 10, which sets 550 ms and shows "4";
                // scrollX 25 gives step 1.
                scrollStep = scrollX / pixelsPerStep;

                Log.d("scrollX", String.valueOf(scrollStep));


                // Steps that set no text (3, 13, 15, 24) leave the shown level as it was; for
                // example, step 24 changes the interval to 80 ms but keeps the earlier digit.
                if (scrollStep == 0) {

                    flashInterval = 1000;
                }
                if (scrollStep == 1) {

                    flashInterval = 1000;
                } else if (scrollStep == 2) {
                    valueText.setText("1");
                    flashInterval = 950;
                } else if (scrollStep == 3) {

                    flashInterval = 900;

                } else if (scrollStep == 4) {

                    valueText.setText("2");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }


                    flashInterval = 850;

                } else if (scrollStep == 5) {


                    valueText.setText("3");

                    flashInterval = 800;

                } else if (scrollStep == 6) {


                    valueText.setText("3");

                    flashInterval = 750;

                } else if (scrollStep == 7) {


                    valueText.setText("3");

                    flashInterval = 700;

                } else if (scrollStep == 8) {


                    valueText.setText("3");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }

                    flashInterval = 650;

                } else if (scrollStep == 9) {


                    valueText.setText("4");

                    flashInterval = 600;

                } else if (scrollStep == 10) {


                    valueText.setText("4");

                    flashInterval = 550;

                } else if (scrollStep == 11) {


                    valueText.setText("4");

                    flashInterval = 500;

                } else if (scrollStep == 12) {


                    valueText.setText("4");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }

                    flashInterval = 450;

                }

                else if (scrollStep == 13) {


                    flashInterval = 400;

                }

                else if (scrollStep == 14) {


                    flashInterval = 350;

                    valueText.setText("5");

                } else if (scrollStep == 15) {


                    flashInterval = 300;

                } else if (scrollStep == 16) {


                    valueText.setText("5");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }

                    flashInterval = 280;

                }

                else if (scrollStep == 17) {


                    flashInterval = 250;

                    valueText.setText("5");

                } else if (scrollStep == 18) {

                    flashInterval = 220;
                    valueText.setText("5");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }

                } else if (scrollStep == 19) {

                    valueText.setText("6");
                    flashInterval = 200;

                } else if (scrollStep == 20) {


                    valueText.setText("6");

                    flashInterval = 180;

                }

                else if (scrollStep == 21) {

                    flashInterval = 150;
                    valueText.setText("6");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }

                } else if (scrollStep == 22) {

                    flashInterval = 120;
                    valueText.setText("7");

                } else if (scrollStep == 23) {

                    flashInterval = 100;
                    valueText.setText("7");

                } else if (scrollStep == 24) {

                    flashInterval = 80;

                } else if (scrollStep == 25) {


                    valueText.setText("7");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }

                    flashInterval = 70;

                } else if (scrollStep == 26) {


                    valueText.setText("8");

                    flashInterval = 60;

                } else if (scrollStep == 27) {


                    valueText.setText("8");

                    flashInterval = 50;

                } else if (scrollStep == 28) {


                    valueText.setText("8");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }

                    flashInterval = 40;

                }

                else if (scrollStep == 29) {


                    flashInterval = 30;
                    valueText.setText("9");

                } else if (scrollStep == 30) {


                    flashInterval = 25;
                    valueText.setText("9");

                } else if (scrollStep == 31) {


                    flashInterval = 20;
                    valueText.setText("9");

                } else if (scrollStep == 32) {


                    valueText.setText("10");

                    if (tickPlayer != null && tickPlayer.isPlaying()) {

                    }

                    flashInterval = 18;

                }

                else if (scrollStep == 33) {


                    valueText.setText("10");

                    flashInterval = 15;

                } else if (scrollStep == 34) {


                    valueText.setText("10");

                    flashInterval = 10;

                }

                // This clamp runs after the chain and wins over it: step 33 first sets 15 ms and
                // is then set to 25 ms and "10"; steps above 34 match no case and get the same
                // clamp.
                if (scrollStep < 2) {
                    flashInterval = 1000;
                    valueText.setText("1");
                } else if (scrollStep > 29) {
                    flashInterval = 25;
                    valueText.setText("10");
                }
                // Returning false lets the HorizontalScrollView go on handling the touch, so it
                // still scrolls.
                return false;

            }
        });
        normalLightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        Color_picker.class);
                startActivity(intent);

            }
        });

        // Registers for accelerometer updates through the legacy SensorListener API; the callbacks
        // are empty, and onDestroy unregisters.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
                SensorManager.SENSOR_DELAY_GAME);
        seekBar = findViewById(R.id.seekbar);
        soundButton = findViewById(R.id.sound);
        vibrateButton = findViewById(R.id.Vibrate);
        // Every flag starts as off; sosActive starts true here, but the loop is only entered from
        // the SOS button.
        powerOff = true;
        sosActive = true;
        vibrateOff = true;
        soundOff = true;
        handler = new Handler();

        // Before Marshmallow the legacy Camera is opened once and kept open for torch use until
        // onBackPressed or onDestroy releases it. On Marshmallow and later, CameraManager torch
        // mode is used and no camera is opened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && camera == null) {
            camera = Camera.open();
            cameraParameters = camera.getParameters();
        }


        sosButton = findViewById(R.id.button);
        // Turning sound on creates the tick player that the power click plays, and turning it off
        // releases it; the stored preference keeps onResume from toggling the button back.
        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (soundOff) {
                    soundButton.setImageResource(R.drawable.sound_btn_on);
                    tickPlayer = MediaPlayer.create(MainActivity.this, R.raw.tick);
                    soundOff = false;

                    new AppPreferences(MainActivity.this).setBoolean("sound", true);
                } else {

                    soundButton.setImageResource(R.drawable.sound_off);
                    releaseSound();
                    soundOff = true;

                    new AppPreferences(MainActivity.this).setBoolean("sound", false);
                }
            }
        });


        // The duration chosen here is what vibrate() passes on every turnOnFlash call: 100 ms when
        // on, 0 when off.
        vibrateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (vibrateOff) {
                    vibrateOff = false;
                    vibrateDuration = 100;
                    vibrateButton.setImageResource(R.drawable.vibrate_btn_on);


                    new AppPreferences(MainActivity.this).setBoolean("vibrate", true);
                } else {
                    vibrateButton.setImageResource(R.drawable.vibrate_off);
                    vibrateOff = true;
                    vibrateDuration = 0;

                    new AppPreferences(MainActivity.this).setBoolean("vibrate", false);
                }
            }
        });

        // Each click starts a new thread; runOnUiThread runs the runnable at once because clicks
        // arrive on the main thread.
        sosButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                valueText.setTextColor(Color.parseColor("#00BA00"));


                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {


                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // A click that finds sosIdle true becomes the loop thread; the
                                // next click finds it false, runs the stop branch and clears
                                // sosActive, which ends the first thread's loop after its current
                                // sleep.
                                if (sosIdle) {
                                    sosIdle = false;
                                    //change interface to active state
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            valueText.setText("1");
                                            // Every SOS start resets the speed to 950 ms with
                                            // level "1"; scrolling afterwards changes it.
                                            flashInterval = 950;
                                            sosButton.setImageResource(R.drawable.sos_on);
                                        }
                                    });

                                    sosActive = true;
                                    while (sosActive) {
                                        //switch flash
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Alternating flashOn makes consecutive posted steps
                                                // swap on and off; with 950 ms the torch is on for
                                                // about 950 ms and then off for the same time.
                                                if (flashOn) {

                                                    flashOn = false;
                                                    turnOnFlash();

                                                } else {
                                                    flashOn = true;
                                                    turnOffFlash();
                                                }


                                            }
                                        });

                                        //do nothing for an interval
                                        try {
                                            // flashInterval is read afresh on each pass, so a
                                            // scroll during SOS changes the speed from the next
                                            // sleep; an interrupt is only printed and the loop
                                            // carries on.
                                            Thread.sleep(flashInterval);
                                        } catch (InterruptedException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } else {
                                    //stop it
                                    sosIdle = true;
                                    // The stop branch also resets the power state, seek bar and
                                    // level text, so after SOS the next power click turns the
                                    // torch on again.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            powerOff = true;
                                            powerButton.setImageResource(R.drawable.power_off_button);
                                            sosButton.setImageResource(R.drawable.sos_off);
                                            seekBar.setProgress(0);
                                            valueText.setText("0");
                                            valueText.setTextColor(Color.parseColor("#FE1A01"));

                                            turnOffFlash();
                                        }
                                    });
                                    sosActive = false;
                                }
                            }
                        }).start();
                    }
                });
            }
        });


/*
 * First check if device is supporting flashlight or not
 */

        boolean hasFlash = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Without a flash, onCreate returns here. The camera id, the power listener, preferences
        // and fbInterstitial are then never set up.
        if (!hasFlash) {
            // device doesn't support flash
            // Show alert message and close the application
            AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
                    .create();
            alert.setTitle("Error !!");
            alert.setMessage("Your device doesn't support offbtn light!");
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // closing the application
                            finish();
                            System.exit(0);
                        }
                    });
            alert.show();
            return;
        }

        try {
            // An empty id list throws when index 0 is read; the catch then leaves cameraId null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                assert cameraManager != null;
                cameraId = cameraManager.getCameraIdList()[0];
            }
        } catch (Exception ignored) {

        }


        // Turning on is immediate. Turning off prefers the AdMob interstitial, then the fb one,
        // and otherwise switches off at once; while an ad shows, the torch stays on until that
        // ad's closed, dismissed or error callback switches it off.
        powerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turn on/off the flash
                if (tickPlayer != null) {
                    // A non-null tickPlayer means sound is on, so each power press plays the tick.
                    tickPlayer.start();
                }

                try {
                    if (powerOff) {
                        powerOff = false;
                        turnOnFlash();
                        handler.post(new Runnable() {
                            public void run() {
                                powerButton
                                        .setImageResource(R.drawable.power_on_button);
                            }
                        });
                    } else {

                            if (adMobInterstitial.isLoaded()) {

                                adMobInterstitial.show();

                            }


                        else if (fbInterstitial.isAdLoaded()) {

                            fbInterstitial.show();
                            // The listener is attached after show(); its dismissed and error
                            // callbacks complete the put-off power-off.
                            fbInterstitial.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onAdLoaded(com.facebook.ads.Ad ad) {

                                }

                                @Override
                                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

                                    turnOffFlash();

                                    powerOff = true;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            powerButton
                                                    .setImageResource(R.drawable.power_off_button);
                                        }
                                    });

                                }

                                @Override
                                public void onAdClicked(com.facebook.ads.Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                                }

                                @Override
                                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                                    turnOffFlash();

                                    powerOff = true;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            powerButton
                                                    .setImageResource(R.drawable.power_off_button);
                                        }
                                    });


                                }
                            });
                        }
                            else {

                                turnOffFlash();

                                powerOff = true;
                                handler.post(new Runnable() {
                                    public void run() {
                                        powerButton
                                                .setImageResource(R.drawable.power_off_button);
                                    }
                                });
                            }

                    }
                } catch (Exception e) {
                    e.printStackTrace();


                }

            }
        });

        // Applies stored sound, vibrate and colour by setting the fields directly, so no
        // preference is written back.
        loadPreferences();

        fbInterstitial=new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");

        // Only requests a load when none is loaded yet; showing happens in the power click.
        showFbInterstitial();




    }


    /**
     * Buzzes first, so every on step, including each SOS flash, vibrates for vibrateDuration ms.
     * Before Marshmallow torch mode needs the preview started; RuntimeExceptions there are
     * swallowed, and other failures are printed by the outer catch.
     */
    private void turnOnFlash() {
        try {
            vibrate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                cameraManager.setTorchMode(cameraId, true);

            } else {

                try {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParameters);
                    camera.startPreview();
                } catch (RuntimeException ex) {
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * Turning Off flash
     */
    private void turnOffFlash() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Turning off only changes the flash mode before Marshmallow; the preview started
                // by turnOnFlash stays running.
                cameraManager.setTorchMode(cameraId, false);


            } else {

                try {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * Stops and releases the tick sound player
     */

    private void releaseSound() {
        if (tickPlayer != null) {
            tickPlayer.stop();
            tickPlayer.release();
            // Nulling the player makes a second call a no-op and stops the power click from
            // playing a released player.
            tickPlayer = null;
        }
    }

    /**
     * Requests a fb interstitial load when none is loaded yet.
     */
    public void showFbInterstitial() {
        if (!fbInterstitial.isAdLoaded()) {
            fbInterstitial.loadAd();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A choice made in Settings is put in force through the buttons' own click handlers.
        AppPreferences preferences = new AppPreferences(MainActivity.this);
        // soundOff is the inverse of the stored value, so equality means they disagree: a stored
        // true with soundOff true triggers a click that turns sound on.
        if (preferences.getBoolean("sound") == soundOff) {
            soundButton.performClick();
        }
        if (preferences.getBoolean("vibrate") == vibrateOff) {
            vibrateButton.performClick();
        }
    }


    @Override
    public void onBackPressed() {

        releaseSound();


        // The SOS loop ends after its current sleep, so it switches the torch no more.
        sosActive = false;
        turnOffFlash();
        // The legacy camera is released here and in onDestroy. Setting it to null makes a second
        // call skip the release.
        if (camera != null) {
            camera.release();
            camera = null;
        }

        // Back runs this cleanup before finishing; onDestroy repeats it, and the nulled fields
        // make the repeats harmless.
        finish();


    }

    /**
     * Called from turnOnFlash on both API paths; with vibrateDuration 0 the call asks for a
     * zero-length vibration.
     */
    public void vibrate() {
        Vibrator v = (Vibrator) getSystemService(
                VIBRATOR_SERVICE);
        assert v != null;
        v.vibrate(vibrateDuration);
    }


    /**
     * Reads each preference and sets the matching flag, button image and, for sound, the tick
     * player, so the screen opens in the saved state.
     */
    public void loadPreferences() {

        if (new AppPreferences(MainActivity.this).getBoolean("sound")) {
            soundButton.setImageResource(R.drawable.sound_btn_on);
            tickPlayer = MediaPlayer.create(MainActivity.this, R.raw.tick);
            soundOff = false;
        } else {
            soundButton.setImageResource(R.drawable.sound_off);

        }

        if (new AppPreferences(MainActivity.this).getBoolean("vibrate")) {
            vibrateOff = false;
            vibrateDuration = 100;
            vibrateButton.setImageResource(R.drawable.vibrate_btn_on);

        } else {
            vibrateButton.setImageResource(R.drawable.vibrate_off);

        }

        // A stored colour of 0 is ignored, leaving selectedColor as it was.
        int coloPref = new AppPreferences(MainActivity.this).getInt("color");

        if (coloPref != 0) {
            selectedColor = coloPref;
        }

    }


    /**
     * SensorListener requires both callbacks; neither acts on sensor data.
     */
    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
    }

    /**
     * Skips the request when an ad is already loaded.
     */
    public void loadAdMobInterstitial() {
        if (!this.adMobInterstitial.isLoaded()) {
            this.adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onDestroy() {
        // fbInterstitial is null when onCreate returned early on a device without a flash, hence
        // the check.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        sensorManager.unregisterListener(this);
        // A screen closed other than by back also stops SOS and frees the tick player and camera.
        sosActive = false;
        releaseSound();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // The super call comes last, after the listener, SOS loop, player and camera are released.
        super.onDestroy();
    }
}
