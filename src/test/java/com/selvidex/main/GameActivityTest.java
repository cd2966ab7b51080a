/*
 * Drives GameActivity under Robolectric, mostly entered through FirstActivity's game button, and
 * checks a new player's first board, letter swaps and their coin changes, moving through three
 * levels, and the show and skip help buttons. Coins live in the default SharedPreferences under
 * GameActivity.ScoreDatabaseString. The loaded level is the static GameActivity.levelData, so it
 * is cleared before each test. Board positions are read from the level's SlotState, SlotWord and
 * SlotAnswers strings.
 */
package com.selvidex.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dormerix.database.LevelsData;
import com.imaroufy.jadval.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private SharedPreferences preferences;

    @Before
    public void newPlayer() {
        // levelData is static, so without this a level loaded by an earlier test would still be
        // there when the next activity starts.
        GameActivity.levelData = null;
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private GameActivity start(Intent intent) {
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private GameActivity startFromMenu() {
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The menu's click handler is called directly with a null view; the intent it starts is
        // taken from the shadow and replayed, so the game gets the same extras the menu sets.
        menu.GameButton(null);
        return start(shadowOf(menu).getNextStartedActivity());
    }

    private static LevelsData level() {
        return GameActivity.levelData;
    }

    private static int[] pair(boolean placing) {
        return Board.pair(level().SlotState, level().SlotWord, level().SlotAnswers, placing);
    }

    private static void tap(GameActivity game, int position) {
        // The board is 15 cells wide, so positions run from 0 to 224 (15 × 15 = 225, the SlotState
        // length checked below).
        Board.tap(game, 15, position);
    }

    /**
     * Each round taps a pair from pair(true), the placing pair, until no incorrect word is left;
     * the null check ends the loop if levelData is cleared on the way.
     */
    private static void solve(GameActivity game) {
        while (level() != null && GameActivity.hasIncorrectWord()) {
            int[] p = pair(true);
            tap(game, p[0]);
            tap(game, p[1]);
        }
    }

    private int score() {
        // The default of -2 tells a missing score apart from any stored one, including 0.
        return preferences.getInt(GameActivity.ScoreDatabaseString, -2);
    }

    private void setScore(int score) {
        preferences.edit().putInt(GameActivity.ScoreDatabaseString, score).apply();
    }

    private static void help(GameActivity game, int button) {
        Board.help(() -> game.HelpButton(null), button);
    }

    @Test
    public void newPlayerPlaysLevelOneOnTheFifteenBoardWithItsOwnProgress() {
        GameActivity game = startFromMenu();
        // A new player starts with 220 coins, and the score view shows them in Persian digits.
        assertEquals(220, score());
        assertEquals("۲۲۰", ((TextView) game.findViewById(R.id.score)).getText().toString());
        assertEquals(0, level().Level);
        assertEquals(225, level().SlotState.length());
        int clues = 0, arrows = 0;
        int[] arrowIds = {R.id.up, R.id.down, R.id.left, R.id.right, R.id.left_up, R.id.left_down, R.id.right_up, R.id.right_down};
        for (int p = 0; p < 225; p++) {
            View cell = Board.cell(game, 15, p);
            // Only cells whose state is '2' are checked to show their letter, converted through
            // GetPersianAlphabet.
            if (level().SlotState.charAt(p) == '2') {
                assertEquals(String.valueOf(GameActivity.GetPersianAlphabet(level().SlotWord.charAt(p))),
                        ((TextView) cell.findViewById(R.id.text)).getText().toString());
            }
            for (int id : new int[]{R.id.text_up, R.id.text_center, R.id.text_down}) {
                TextView clue = cell.findViewById(id);
                // A clue counts only when its text view is visible and not empty; the totals must
                // equal the question count for level 0 read from the database below, so each
                // question has one clue and one arrow.
                clues += clue.getVisibility() == View.VISIBLE && clue.getText().length() > 0 ? 1 : 0;
            }
            for (int id : arrowIds) {
                arrows += cell.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        GameActivity.odb.open();
        int soal = GameActivity.odb.getLevelSoalData(0).size();
        GameActivity.odb.close();
        assertTrue(soal >= 3);
        assertEquals(soal, clues);
        assertEquals(soal, arrows);

        // The second puzzle's database must still report level 0, so this game keeps its progress
        // apart from it.
        com.dormerix.database2.DatabaseHandler jadval2 = new com.dormerix.database2.DatabaseHandler(game);
        jadval2.open();
        assertEquals(0, jadval2.getLevelNumber());
        jadval2.close();
    }

    @Test
    public void swapsScoreAndTheLastLetterOpensTheNextLevelUntilTheLast() {
        GameActivity game = startFromMenu();
        setScore(0);
        // With 0 coins, the first tap is refused with the no-coins toast and no cell stays
        // selected.
        tap(game, pair(false)[0]);
        assertEquals(Board.NO_COINS, ShadowToast.getTextOfLatestToast());
        assertNull(GameActivity.lastSelectedView);
        setScore(220);
        int[] wrong = pair(false);
        tap(game, wrong[0]);
        tap(game, wrong[1]);
        // A swap that places no letter costs 5 coins (220 → 215), and a placing swap earns 1 (215
        // → 216).
        assertEquals(215, score());
        int[] placing = pair(true);
        tap(game, placing[0]);
        tap(game, placing[1]);
        assertEquals(216, score());
        assertEquals(R.drawable.slot_correct, Board.drawableOf(game, 15, placing[1]));

        // After levels 0 and 1 are solved, the activity finishes and starts the next one; after
        // level 2 nothing is started and the activity stays, so level 2 is the last.
        for (int expected = 0; expected < 3; expected++) {
            assertEquals(expected, level().Level);
            solve(game);
            Intent next = shadowOf(game).getNextStartedActivity();
            if (expected < 2) {
                assertTrue(game.isFinishing());
                game = start(next);
            } else {
                assertNull(next);
                assertFalse(game.isFinishing());
            }
        }
    }

    @Test
    public void helpHintsAndSkipsForTheirCoinsOrRefuses() {
        GameActivity game = startFromMenu();
        int misplaced = Board.count(level().SlotState, '2');
        help(game, R.id.show);
        // Show costs 25 coins (220 → 195) and lowers the number of '2' cells; with 24 coins it is
        // refused.
        assertEquals(195, score());
        assertTrue(Board.count(level().SlotState, '2') < misplaced);

        setScore(24);
        help(game, R.id.show);
        assertEquals(Board.NO_COINS, ShadowToast.getTextOfLatestToast());
        setScore(59);
        help(game, R.id.skip);
        assertEquals(Board.NO_COINS, ShadowToast.getTextOfLatestToast());
        assertEquals(59, score());
        // A refused skip takes no coins and leaves the level marked not solved.
        assertEquals("0", level().IsSolvedBefore);

        setScore(60);
        help(game, R.id.skip);
        // Skip costs exactly 60 (60 → 0) and opens level 1.
        assertEquals(0, score());
        assertEquals(1, start(shadowOf(game).getNextStartedActivity()).levelData.Level);

        // Cleared again so that the "level" extra loads level 0 and does not keep level 1.
        // Skipping that already skipped level is then refused with its own toast, and the 100
        // coins stay.
        GameActivity.levelData = null;
        game = start(new Intent(game, GameActivity.class).putExtra("level", 0));
        setScore(100);
        help(game, R.id.skip);
        assertEquals("این مرحله قبلا رد شده است", ShadowToast.getTextOfLatestToast());
        assertEquals(100, score());
    }
}
