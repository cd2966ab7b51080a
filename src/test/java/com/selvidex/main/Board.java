package com.selvidex.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.imaroufy.jadval.R;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** What the game tests share: a board's cells, taps on them and the help dialog's buttons. */
final class Board {
    static final String NO_COINS = "سکه کافی نیست!";

    static View cell(Activity game, int width, int position) {
        String name = String.format("slot_%02d_%02d", position / width + 1, position % width + 1);
        return game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    static void tap(Activity game, int width, int position) {
        cell(game, width, position).findViewById(R.id.background).performClick();
    }

    static int drawableOf(Activity game, int width, int position) {
        return shadowOf(((ImageView) cell(game, width, position).findViewById(R.id.background)).getDrawable()).getCreatedFromResId();
    }

    /** Two misplaced cells; when placing, the first one's letter is the second one's answer, else neither's is. */
    static int[] pair(String state, String word, String answers, boolean placing) {
        for (int i = 0; i < state.length(); i++) {
            for (int j = 0; j < state.length(); j++) {
                if (i != j && state.charAt(i) == '2' && state.charAt(j) == '2') {
                    boolean places = word.charAt(i) == answers.charAt(j);
                    if (placing ? places : !places && word.charAt(j) != answers.charAt(i)) {
                        return new int[]{i, j};
                    }
                }
            }
        }
        return null;
    }

    static int count(String s, char c) {
        return (int) s.chars().filter(x -> x == c).count();
    }

    /** Opens the help dialog with the game's HelpButton and presses one of its buttons. */
    static void help(Runnable helpButton, int button) {
        helpButton.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }
}
