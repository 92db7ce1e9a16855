package com.prilavan.flash.light;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

/**
 * The screen light: the whole screen in MainActivity.selectedColor, with swatches to pick another.
 */
public class Color_picker extends Activity {
    View colorScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker);
        colorScreen = findViewById(R.id.color_screen);
        colorScreen.setBackgroundColor(MainActivity.selectedColor);
    }

    /*
     * A swatch's onClick: its background colour becomes the screen's, and is kept as "color".
     */
    public void pick(View swatch) {
        MainActivity.selectedColor = ((ColorDrawable) swatch.getBackground()).getColor();
        colorScreen.setBackgroundColor(MainActivity.selectedColor);
        new AppPreferences(this).setInt("color", MainActivity.selectedColor);
    }
}
