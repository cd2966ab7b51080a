/*
 * Checks the classic list that a new player opens from the main menu. With no progress stored,
 * every tile shown is locked.
 */
package com.dormerix.pagerclassic;

import android.view.View;
import android.widget.ImageView;

import com.imaroufy.jadval.R;
import com.selvidex.main.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelActivityTest {
    @Test
    public void theMainMenuShowsTheClassicPagesWithTheirTiles() {
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();
        menu.ClassicButton(null);
        SelectLevelActivity list = Robolectric.buildActivity(SelectLevelActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The list has one page, so by the list's rounding the classic content holds at most 36
        // levels.
        assertEquals(1, list.mAdapter.getCount());
        View page = list.findViewById(R.id.pager);
        for (int i = 0; i < 3; i++) {
            ImageView pic = page.findViewWithTag(String.valueOf(i)).findViewById(list.getResources().getIdentifier(String.format("level_pic%02d", i), "id", list.getPackageName()));
            assertEquals(R.drawable.lock, shadowOf(pic.getDrawable()).getCreatedFromResId());
        }
        // Tile 3 hides its picture, and a tap on tile 1 only shows the lock toast.
        assertEquals(View.INVISIBLE, page.findViewWithTag("3").findViewById(R.id.level_pic03).getVisibility());
        page.findViewWithTag("1").performClick();
        assertEquals("قفله :)", ShadowToast.getTextOfLatestToast());
    }
}
