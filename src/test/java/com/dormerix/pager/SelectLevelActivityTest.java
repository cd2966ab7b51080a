/*
 * Checks the GameActivity level list as a player reaches it from the game. It covers tile numbers,
 * solved ticks, locks, what a tile tap starts, and the Store, Rate, Share and Back buttons.
 * Started screens are read back with getNextStartedActivity, which hands out each started intent
 * once.
 */
package com.dormerix.pager;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormerix.LevelListButtons;
import com.imaroufy.jadval.R;
import com.selvidex.main.FirstActivity;
import com.selvidex.main.GameActivity;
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
        GameActivity.levelData = null;
        // SkipLevel leaves level 1 (index 0) solved and starts the next game. That game's
        // LevelButton then opens the list with the intent it starts.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.SkipLevel();
        game = Robolectric.buildActivity(GameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        game.LevelButton(null);
        list = Robolectric.buildActivity(SelectLevelActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private View view(String name, int i) {
        View tile = ((View) list.findViewById(R.id.pager)).findViewWithTag(String.valueOf(i));
        // A tile is found by its tag, the tile index. Its parts are then found by an id built from
        // the name and the two-digit index, such as level_text01.
        return tile.findViewById(list.getResources().getIdentifier(String.format("%s%02d", name, i), "id", list.getPackageName()));
    }

    @Test
    public void reachedLevelsAreNumberedSolvedOnesTickedAndOpenTheOthersAreLocked() {
        assertEquals(0, list.mPager.getCurrentItem());
        assertEquals("۲۲۰", ((TextView) list.findViewById(R.id.score)).getText().toString());
        // Tiles show their index plus one in Persian digits, so tile 0 shows 1.
        assertEquals("۱", ((TextView) view("level_text", 0)).getText().toString());
        assertEquals("۲", ((TextView) view("level_text", 1)).getText().toString());
        // Only the solved tile 0 is ticked. Tile 2, past the reached level, shows the lock.
        assertEquals(View.VISIBLE, view("level_check", 0).getVisibility());
        assertEquals(View.INVISIBLE, view("level_check", 1).getVisibility());
        assertEquals(R.drawable.lock, shadowOf(((ImageView) view("level_pic", 2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, view("level_check", 2).getVisibility());

        ((View) view("level_pic", 2).getParent()).performClick();
        // The image's parent is the tile, and tapping the locked tile 2 only gives the lock toast.
        assertEquals("قفله :)", ShadowToast.getTextOfLatestToast());
        ((View) view("level_pic", 1).getParent()).performClick();
        // Tapping the reached tile 1 starts GameActivity with that index in the "level" extra.
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("level", -1));
    }

    @Test
    public void storeBackRateAndShareStartTheirScreens() {
        list.StoreButton(null);
        assertEquals(ShopActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // This first Rate click's ACTION_EDIT intent is read here. rateAndShare then checks Share,
        // and checks Rate again with no app to take the edit.
        list.RateButton(null);
        assertEquals(Intent.ACTION_EDIT, shadowOf(list).getNextStartedActivity().getAction());
        LevelListButtons.rateAndShare(list, () -> list.RateButton(null), () -> list.ShareButton(null));
        // Back starts the main menu and finishes the list.
        list.BackButton(null);
        assertEquals(FirstActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
