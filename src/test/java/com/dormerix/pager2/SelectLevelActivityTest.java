/*
 * Checks the 20 x 20 list, reached from GameActivityJadval2 with level 1 solved and level 2
 * reached. It covers the single page, the numbered reached tiles with no picture, the lock on the
 * next tile and the blank tiles after it. It also checks what tile taps start and what Store,
 * Rate, Share and system back do.
 */
package com.dormerix.pager2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dormerix.LevelListButtons;
import com.imaroufy.jadval.R;
import com.selvidex.main.FirstActivity;
import com.selvidex.main.GameActivityJadval2;
import com.selvidex.main.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelActivityTest {
    private SelectLevelActivity list;

    /** A player who has solved level 1 and reached level 2 opens the list from the game. */
    @Before
    public void openFromTheGame() {
        GameActivityJadval2.levelData = null;
        GameActivityJadval2 game = Robolectric.buildActivity(GameActivityJadval2.class).setup().get();
        game.SkipLevel();
        game = Robolectric.buildActivity(GameActivityJadval2.class, shadowOf(game).getNextStartedActivity()).setup().get();
        game.LevelButton(null);
        list = Robolectric.buildActivity(SelectLevelActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private View tile(int i) {
        return ((View) list.findViewById(R.id.pager)).findViewWithTag(String.valueOf(i));
    }

    @Test
    public void reachedLevelsAreNumberedAndOpenTheOthersAreLocked() {
        assertEquals(0, list.mPager.getCurrentItem());
        // A single page holds every level of this content.
        assertEquals(1, list.mAdapter.getCount());
        assertEquals("۲۲۰", ((TextView) list.findViewById(R.id.score)).getText().toString());
        for (int i = 0; i < 2; i++) {
            TextView text = tile(i).findViewById(getId("level_text", i));
            // '۱' + i gives the Persian digits one and two for tiles 0 and 1, drawn in the
            // roya_bold font.
            assertEquals(String.valueOf((char) ('۱' + i)), text.getText().toString());
            assertEquals(ResourcesCompat.getFont(list, R.font.roya_bold), text.getTypeface());
            assertEquals(View.INVISIBLE, tile(i).findViewById(getId("level_pic", i)).getVisibility());
        }
        // Only tile 2, the first one not reached, shows the lock, and tile 3 shows no number at
        // all.
        ImageView locked = tile(2).findViewById(getId("level_pic", 2));
        assertEquals(R.drawable.lock, shadowOf(locked.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, tile(3).findViewById(getId("level_text", 3)).getVisibility());

        // Here the tile itself takes the click, and the locked tile 2 gives the lock toast.
        tile(2).performClick();
        assertEquals("قفله :)", ShadowToast.getTextOfLatestToast());
        tile(0).performClick();
        // Tile 0 starts its game with level 0 and closes the list.
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(GameActivityJadval2.class.getName(), game.getComponent().getClassName());
        assertEquals(0, game.getIntExtra("level", -1));
        assertTrue(list.isFinishing());
        // Opening that intent loads level 0 from the stored progress, which already marks it
        // solved.
        GameActivityJadval2 opened = Robolectric.buildActivity(GameActivityJadval2.class, game).setup().get();
        assertEquals("1", opened.levelData.IsSolvedBefore);
    }

    private int getId(String name, int i) {
        return list.getResources().getIdentifier(String.format("%s%02d", name, i), "id", list.getPackageName());
    }

    @Test
    public void storeBackRateAndShareStartTheirScreens() {
        list.StoreButton(null);
        assertEquals(ShopActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.RateButton(null);
        assertEquals(Intent.ACTION_EDIT, shadowOf(list).getNextStartedActivity().getAction());
        LevelListButtons.rateAndShare(list, () -> list.RateButton(null), () -> list.ShareButton(null));
        // The system back press, rather than a button, returns to the main menu.
        list.onBackPressed();
        assertEquals(FirstActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
