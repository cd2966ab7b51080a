/*
 * Plays GameActivityJadval2 through its board, help dialog and preferences. It covers coins and
 * level 1 for a new player, selecting and swapping letters with their costs, solving levels in
 * turn, restoring a board after leaving it, paid hints and skips, and the banner's lifetime. The
 * static levelData holds the current level between calls, so it is cleared before each test. Coins
 * are read and set directly in the default shared preferences under ScoreDatabaseString.
 */
package com.selvidex.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormerix.database2.DatabaseHandler;
import com.dormerix.database2.LevelsData;
import com.imaroufy.jadval.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityJadval2Test {
    private SharedPreferences preferences;

    @Before
    public void newPlayer() {
        // Cleared so that no level from an earlier test carries over in the static field.
        GameActivityJadval2.levelData = null;
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private GameActivityJadval2 start(Intent intent) {
        return Robolectric.buildActivity(GameActivityJadval2.class, intent).setup().get();
    }

    /**
     * Starts the game the way the menu does, with levelData cleared and no level extra.
     */
    private GameActivityJadval2 startFromMenu() {
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();
        menu.Game2Button(null);
        return start(shadowOf(menu).getNextStartedActivity());
    }

    private static LevelsData level() {
        return GameActivityJadval2.levelData;
    }

    private static int[] pair(boolean placing) {
        return Board.pair(level().SlotState, level().SlotWord, level().SlotAnswers, placing);
    }

    /**
     * The board is 20 cells wide, so position 45 is slot_03_06.
     */
    private static void tap(GameActivityJadval2 game, int position) {
        Board.tap(game, 20, position);
    }

    /**
     * Each round swaps a cell's letter into the cell whose answer it is. The loop ends when every
     * word is right, or when solving the level has cleared levelData.
     */
    private static void solve(GameActivityJadval2 game) {
        while (level() != null && GameActivityJadval2.hasIncorrectWord()) {
            int[] p = pair(true);
            tap(game, p[0]);
            tap(game, p[1]);
        }
    }

    private int score() {
        // The default of -2 tells an unset score apart from a real one.
        return preferences.getInt(GameActivityJadval2.ScoreDatabaseString, -2);
    }

    private void setScore(int score) {
        preferences.edit().putInt(GameActivityJadval2.ScoreDatabaseString, score).apply();
    }

    private static void help(GameActivityJadval2 game, int button) {
        Board.help(() -> game.HelpButton(null), button);
    }

    @Test
    public void newPlayerGetsCoinsAndLevelOneWithCluesArrowsAndLetters() {
        GameActivityJadval2 game = startFromMenu();
        assertEquals(220, score());
        assertEquals("۲۲۰", ((TextView) game.findViewById(R.id.score)).getText().toString());
        assertEquals(0, level().Level);
        int clues = 0, arrows = 0;
        int[] arrowIds = {R.id.up, R.id.down, R.id.left, R.id.right, R.id.left_up, R.id.left_down, R.id.right_up, R.id.right_down};
        // Hidden cells (state 0) are invisible. A misplaced cell (state 2) shows its stored letter
        // through GetPersianAlphabet, at or above U+0600, the start of the Arabic block.
        for (int p = 0; p < 400; p++) {
            View cell = Board.cell(game, 20, p);
            char state = level().SlotState.charAt(p);
            assertEquals(state == '0' ? View.INVISIBLE : View.VISIBLE, cell.getVisibility());
            if (state == '2') {
                TextView text = cell.findViewById(R.id.text);
                assertEquals(String.valueOf(GameActivityJadval2.GetPersianAlphabet(level().SlotWord.charAt(p))), text.getText().toString());
                assertTrue(text.getText().charAt(0) >= '\u0600');
            }
            for (int id : new int[]{R.id.text_up, R.id.text_center, R.id.text_down}) {
                TextView clue = cell.findViewById(id);
                // A clue counts when one of the three text slots is visible and not empty.
                if (clue.getVisibility() == View.VISIBLE && clue.getText().length() > 0) {
                    clues++;
                }
            }
            for (int id : arrowIds) {
                arrows += cell.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        // odb is the content store. Every clue row of level 0 must give exactly one clue text and
        // one arrow on the board.
        GameActivityJadval2.odb.open();
        int soal = GameActivityJadval2.odb.getLevelSoalData(0).size();
        GameActivityJadval2.odb.close();
        assertTrue(soal >= 3);
        assertEquals(soal, clues);
        assertEquals(soal, arrows);
    }

    @Test
    public void tapsSelectClearAndSwapWithTheirScores() {
        GameActivityJadval2 game = startFromMenu();
        // pair(false) gives two misplaced cells whose swap places neither letter, so no reward
        // mixes into the cost.
        int[] wrong = pair(false);
        tap(game, wrong[0]);
        assertEquals(R.drawable.slot_selected, Board.drawableOf(game, 20, wrong[0]));
        // A second tap on the same cell deselects it.
        tap(game, wrong[0]);
        assertEquals(R.drawable.slot_normal, Board.drawableOf(game, 20, wrong[0]));
        assertNull(GameActivityJadval2.lastSelectedView);

        String before = level().SlotWord;
        tap(game, wrong[0]);
        tap(game, wrong[1]);
        // A swap costs 5 coins, taking 220 to 215, and the first cell's letter moves to the second
        // cell.
        assertEquals(215, score());
        assertEquals(before.charAt(wrong[0]), level().SlotWord.charAt(wrong[1]));
        assertEquals("۲۱۵", ((TextView) game.findViewById(R.id.score)).getText().toString());

        int[] placing = pair(true);
        tap(game, placing[0]);
        tap(game, placing[1]);
        // A swap that places a letter leaves the player 1 coin up, from 215 to 216. The placed
        // cell turns to state 3 with the correct drawable.
        assertEquals(216, score());
        assertEquals('3', level().SlotState.charAt(placing[1]));
        assertEquals(R.drawable.slot_correct, Board.drawableOf(game, 20, placing[1]));
    }

    @Test
    public void aTapWithNoCoinsToastsAndOpensTheShop() {
        GameActivityJadval2 game = startFromMenu();
        setScore(0);
        // With 0 coins the first tap is refused: the shop opens and nothing stays selected.
        tap(game, pair(false)[0]);
        assertEquals(Board.NO_COINS, ShadowToast.getTextOfLatestToast());
        assertEquals(ShopActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(GameActivityJadval2.lastSelectedView);
    }

    @Test
    public void theLastLetterSolvesTheLevelAndOpensTheNextUntilTheLastLevel() {
        GameActivityJadval2 game = startFromMenu();
        // Levels 0, 1 and 2 are solved in turn, and each solved level is marked in the progress
        // store.
        for (int expected = 0; expected < 3; expected++) {
            assertEquals(expected, level().Level);
            solve(game);
            DatabaseHandler db = new DatabaseHandler(game);
            db.open();
            assertEquals("1", db.getDataFromLevel(expected).IsSolvedBefore);
            db.close();
            Intent next = shadowOf(game).getNextStartedActivity();
            // Before the last level, the game finishes, clears levelData and starts the next
            // level. After level 2 nothing starts and the screen stays open.
            if (expected < 2) {
                assertTrue(game.isFinishing());
                assertNull(level());
                game = start(next);
            } else {
                assertNull(next);
                assertFalse(game.isFinishing());
            }
        }
    }

    @Test
    public void leavingAndComingBackRestoresTheBoard() {
        GameActivityJadval2 game = startFromMenu();
        int[] wrong = pair(false);
        tap(game, wrong[0]);
        tap(game, wrong[1]);
        int[] placing = pair(true);
        tap(game, placing[0]);
        tap(game, placing[1]);
        String word = level().SlotWord, state = level().SlotState;
        // Back finishes the game and starts the 20 x 20 list, after which levelData is null. The
        // reopened board therefore comes from stored progress.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        Robolectric.buildActivity(com.dormerix.pager2.SelectLevelActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        assertNull(level());

        game = startFromMenu();
        assertEquals(word, level().SlotWord);
        assertEquals(state, level().SlotState);
        // The paid swap's letter and the placed cell's drawable come back as they were.
        assertEquals(String.valueOf(GameActivityJadval2.GetPersianAlphabet(word.charAt(wrong[1]))),
                ((TextView) Board.cell(game, 20, wrong[1]).findViewById(R.id.text)).getText().toString());
        assertEquals(R.drawable.slot_correct, Board.drawableOf(game, 20, placing[1]));
    }

    @Test
    public void hintPlacesOneLetterForItsCoinsOrIsRefused() {
        GameActivityJadval2 game = startFromMenu();
        int misplaced = Board.count(level().SlotState, '2');
        // A hint costs 25 coins, taking 220 to 195, and places at least one misplaced letter.
        help(game, R.id.show);
        assertEquals(195, score());
        assertTrue(Board.count(level().SlotState, '2') < misplaced);

        // At 24 coins, one short, the hint is refused and nothing changes. Cancel then closes the
        // dialog for free.
        setScore(24);
        misplaced = Board.count(level().SlotState, '2');
        help(game, R.id.show);
        assertEquals(Board.NO_COINS, ShadowToast.getTextOfLatestToast());
        assertEquals(24, score());
        assertEquals(misplaced, Board.count(level().SlotState, '2'));

        help(game, R.id.cancel);
        assertEquals(24, score());
    }

    @Test
    public void hintAlwaysFindsThePartnerOfTheLetterItPicks() {
        GameActivityJadval2 game = startFromMenu();
        // Two misplaced cells at grid positions 1 and 2: the partner's position can equal the
        // random index into the list of misplaced cells.
        String hidden = "0".repeat(400);
        // Repeated twenty times because the pick is random. Every round must cost 25 coins and
        // leave no wrong word, since one swap of the two cells places both letters.
        for (int i = 0; i < 20; i++) {
            LevelsData d = new LevelsData();
            d.Level = 2;
            d.IsSolvedBefore = "0";
            d.SlotAnswers = "0bo" + hidden.substring(3);
            d.SlotWord = "0ob" + hidden.substring(3);
            d.SlotState = "022" + hidden.substring(3);
            // The level goes straight into the static field, bypassing the stores.
            GameActivityJadval2.levelData = d;
            setScore(100);
            help(game, R.id.show);
            assertEquals(75, score());
            assertFalse(GameActivityJadval2.hasIncorrectWord());
        }
    }

    @Test
    public void skipOpensTheNextLevelForItsCoinsOrIsRefused() {
        GameActivityJadval2 game = startFromMenu();
        // Skip costs 60, so at 59 it is refused and the level stays unsolved.
        setScore(59);
        help(game, R.id.skip);
        assertEquals(Board.NO_COINS, ShadowToast.getTextOfLatestToast());
        assertEquals("0", level().IsSolvedBefore);

        setScore(60);
        help(game, R.id.skip);
        // At exactly 60 the skip goes through: it leaves 0 coins and the next screen opens level
        // index 1.
        assertEquals(0, score());
        assertTrue(game.isFinishing());
        assertEquals(1, start(shadowOf(game).getNextStartedActivity()).levelData.Level);

        // Level 1 (index 0) again, now solved: skip and hint are refused.
        GameActivityJadval2.levelData = null;
        // The "level" extra opens a chosen level by its index.
        game = start(new Intent(RuntimeEnvironment.getApplication(), GameActivityJadval2.class).putExtra("level", 0));
        setScore(100);
        help(game, R.id.skip);
        assertEquals("این مرحله قبلا رد شده است", ShadowToast.getTextOfLatestToast());
        assertEquals(100, score());
    }

    @Test
    public void hintIsRefusedWhenEveryLetterIsInPlace() {
        GameActivityJadval2 game = startFromMenu();
        // After level 0 is solved and then reopened by index, every letter is in place. The hint
        // is refused with a toast and no coins are taken.
        solve(game);
        GameActivityJadval2.levelData = null;
        game = start(new Intent(RuntimeEnvironment.getApplication(), GameActivityJadval2.class).putExtra("level", 0));
        int score = score();
        help(game, R.id.show);
        assertEquals("همه حروف در جای درست قرار دارند", ShadowToast.getTextOfLatestToast());
        assertEquals(score, score());
    }

    @Test
    public void theBannerAreaGetsTheAdBannerAndTheRepeatingTaskRunUntilTheScreenCloses() {
        // Started directly rather than from the menu. The banner area holds one view while the
        // screen lives.
        ActivityController<GameActivityJadval2> controller = Robolectric.buildActivity(GameActivityJadval2.class).setup();
        ViewGroup banner = controller.get().findViewById(R.id.standardBanner);
        assertEquals(1, banner.getChildCount());
        controller.pause().stop().destroy();
        // Destroying the screen removes the banner view.
        assertEquals(0, banner.getChildCount());
        ShadowLog.clear();
        // Once the screen is gone, ten seconds of main-looper time must bring no log under the tag
        // alan, so the repeating task stops with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ShadowLog.getLogsForTag("alan").isEmpty());
    }
}
