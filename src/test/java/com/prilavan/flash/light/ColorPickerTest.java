/*
 * Opens the colour screen from the main screen's normal-light button, checks that it starts white,
 * then picks two swatches and checks that the screen and MainActivity.selectedColor follow each
 * pick, then relaunches to see the pick restored.
 */
package com.prilavan.flash.light;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class ColorPickerTest extends FlashLightTest {

    @Test
    public void pickedColourLightsScreenAndIsReadBack() {
        MainActivity main = launch().get();
        main.findViewById(R.id.normal_light).performClick();
        ViewGroup screen = next(main, Color_picker.class).get().findViewById(R.id.color_screen);
        assertEquals(Color.WHITE, background(screen));
        // The swatch row is the colour screen's first child, and swatches are reached by index.
        ViewGroup swatches = (ViewGroup) screen.getChildAt(0);

        swatches.getChildAt(1).performClick();
        assertEquals(background(swatches.getChildAt(1)), background(screen));
        swatches.getChildAt(3).performClick();
        int picked = background(swatches.getChildAt(3));
        assertEquals(picked, background(screen));
        assertEquals(picked, MainActivity.selectedColor);

        // Overwritten so that only a read of the stored "color" at launch can make the next assert
        // pass.
        MainActivity.selectedColor = -1;
        launch();
        assertEquals(picked, MainActivity.selectedColor);
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
