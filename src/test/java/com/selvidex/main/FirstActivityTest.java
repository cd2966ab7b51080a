/*
 * Checks that the main menu's three buttons, in layout order, start the two games and the classic
 * list, and that none of them passes a level extra.
 */
package com.selvidex.main;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    @Test
    public void mainMenuButtonsStartTheirGamesWithNoLevel() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The buttons are the children of the layout root, which is the first child of the content
        // frame. Their count must equal the number of targets.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Class<?>[] games = {GameActivity.class, GameActivityJadval2.class, com.dormerix.pagerclassic.SelectLevelActivity.class};
        assertEquals(games.length, buttons.getChildCount());
        for (int i = 0; i < games.length; i++) {
            ((Button) buttons.getChildAt(i)).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(games[i].getName(), started.getComponent().getClassName());
            assertFalse(started.hasExtra("level"));
        }
    }
}
