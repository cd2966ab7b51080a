/*
 * Runs the play screen of a letter-swap grid puzzle on a 20 by 20 board, where each level is three
 * strings indexed x * 20 + y: answers, current letters and per-cell states. onCreate sets up
 * preferences, the two databases and the slot grid, seeds the coin balance, picks a level from the
 * launch extra or stored progress, then draws it with LoadLevel before placing clues. Taps flow
 * through SetSelectedSlot to Swap and CheckCorrect, which adjust coins, save the row and call
 * CheckWin to open the next level. Board, level and selection live in static fields that hold
 * values only after onCreate has run.
 */
package com.selvidex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amiyod.database2.SoalData;
import com.imaroufy.MyTools;
import com.imaroufy.jadval.R;
import com.dormerix.database2.DatabaseHandler;
import com.dormerix.database2.LevelsData;
import com.dormerix.pager2.SelectLevelActivity;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Keeps the board state in static fields so the static helpers below can reach the current level
 * without an instance. Each onCreate overwrites these fields, so they describe only the most
 * recently created screen.
 */
public class GameActivityJadval2 extends Activity {
    /**
     * The help dialog built by HelpDialog; its button listeners close it through this field.
     */
    public static Dialog MainDialog;
    /**
     * Progress database with one row per level the player has opened. It is written after every
     * swap and on a win or skip.
     */
    public static DatabaseHandler db;
    /**
     * Level currently on screen. onCreate loads a level only while this is null, so GoNextLevel
     * nulls it before starting the next screen; a non-null value is reused unchanged.
     */
    public static LevelsData levelData;
    public static boolean canPlayVideo;
    /**
     * Preference key under which the coin balance is stored as an int. Most reads in this class
     * pass -2 as the missing value, and onResume passes -1.
     */
    public static String ScoreDatabaseString = "Jadval2Score005";
    /**
     * Preference key marking that the one-time 20-coin grant in onCreate has been paid; any
     * non-empty string counts as paid.
     */
    public static String AddInUpdateDatabaseString = "2addScore011";
    public static String NazarString = "nazaar01";
    /**
     * Preference key whose boolean is read into isOld during onCreate.
     */
    public static String IsOldString = "isold01";
    /**
     * Set to this activity in onCreate; the static helpers read preferences and start activities
     * through it.
     */
    public static Context context;
    public static MyImageView2 lastTouch;
    public static TextView scoreTextView;
    /**
     * Grid coordinates of the selected slot; -1 in both means nothing is selected. They carry
     * meaning only while lastSelectedView is non-null.
     */
    public static int lastSelectedX = -1;
    public static int lastSelectedY = -1;
    /**
     * Activity used by the static navigation helpers to start screens, set transitions and finish.
     */
    public static Activity ac;
    public SharedPreferences preferences;
    private String standardBannerResponseId;
    private Handler ha2;
    /**
     * Slot view picked by the first tap of a swap, or null. SetSelectedSlot decides from
     * null-ness, not from the coordinates, whether a tap starts or completes a swap.
     */
    public static View lastSelectedView;
    /**
     * The 20 by 20 board: slots.get(x).get(y) is the view for row x and column y, matching index x
     * * 20 + y in the level strings.
     */
    public static ArrayList<ArrayList<View>> slots;
    public static GameActivityJadval2 ga;
    /**
     * Content database holding each level's answers, starting letters, starting mask and clues;
     * opened and closed around each read.
     */
    public static com.amiyod.database2.DatabaseHandler odb;

    /**
     * While positive, each paying correct swap in CheckCorrect earns 2 coins instead of 1 and each
     * wrong swap costs 4 instead of 5, using up one count each time.
     */
    public static int specialSwapCounter;
    public static boolean isOld;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ga = this;
        canPlayVideo = false;
        // Preferences are loaded before anything else because the score seeding below and the
        // dialog listeners read the balance through this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(GameActivityJadval2.this);
        isOld = preferences.getBoolean(IsOldString, false);

        // The layout must be set before requestBannerAd and InitializeSlots, which look up views
        // in it.
        setContentView(R.layout.activity_game);

        requestBannerAd();

        // A selection left from an earlier screen refers to views of a finished layout, so it is
        // dropped.
        lastSelectedView = null;


        // Keeps the display on while this screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d("amooyi", "a");
        ac = this;
        lastSelectedX = -1;
        lastSelectedY = -1;

        // The content database is created before InitializeSlots and the level loaders, which open
        // it.
        odb = new com.amiyod.database2.DatabaseHandler(this);
        context = this;
        // Must run after setContentView and before LoadLevel, which walks the slots lists.
        InitializeSlots();
        // -2 marks a missing balance. Example on a fresh install: -2 is read and 200 is stored;
        // the grant below then finds its key empty and stores 200 + 20 = 220.
        int score = preferences.getInt(ScoreDatabaseString, -2);
        scoreTextView = findViewById(R.id.score);
        if (score == -2) {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putInt(ScoreDatabaseString, 200);
            ed.apply();
        }

        // One-time grant: the marker string is set, then 20 coins are added to the balance read
        // back from preferences, which already shows the seeded value because apply updates the
        // in-memory copy at once.
        String addInt = preferences.getString(AddInUpdateDatabaseString, "");
        if (addInt.equals("")) {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putString(AddInUpdateDatabaseString, "1");
            ed.apply();
            int nowScore = preferences.getInt(ScoreDatabaseString, -2);
            ed.putInt(ScoreDatabaseString, nowScore + 20);
            ed.apply();
        }

        // The progress database is opened only inside each helper that reads or writes it.
        db = new DatabaseHandler(this);
        // A levelData left from before is reused unchanged, and any level extra is ignored in that
        // case.
        if (levelData == null) {
            // -1 means no level was requested, and HandleLevelData then resumes from stored
            // progress. A requested level must already have a row in the progress database.
            int level = getIntent().getIntExtra("level", -1);
            Log.d("a", String.valueOf(level));
            if (level != -1) {
                SetLevelDataWithLevel(level);
            } else {
                HandleLevelData();
            }
        }

        // Board first, then clues: LoadLevel hides every arrow and sets text visibilities, and
        // SetQustionFromOmidSql then fills clue text and shows arrows; the reverse order would
        // hide the arrows it drew.
        LoadLevel();
        SetQustionFromOmidSql();

        ac = this;


        try{
            preferences = PreferenceManager.getDefaultSharedPreferences(this);

            SharedPreferences.Editor ed2 = preferences.edit();
            // Stores the current time in whole seconds under the key defined by FirstActivity.
            ed2.putLong(FirstActivity.TimeDatabaseString,System.currentTimeMillis()/1000);
            ed2.apply();


            Log.d("checkid","EEE");

            // A task that reposts itself every 10000 ms and only logs; it keeps running until
            // onDestroy removes every callback from ha2.
            ha2 = new Handler();
            ha2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("alan","key");
                    ha2.postDelayed(this,10000);
                }
            },10000);

        }catch (Exception ignored){

        }


    }

    /**
     * Builds a fresh progress record for a level from the content database: answers, starting mask
     * and starting letters, marked unsolved, with both reserved fields empty. odb is opened and
     * closed inside, so it is closed again when this returns.
     */
    public static LevelsData GetLevelDataFromOmidSQL(int Level) {
        LevelsData ld = new LevelsData();
        ld.Level = Level;
        ld.IsSolvedBefore = "0";
        odb.open();
        Log.d("level", String.valueOf(222222));
        Log.d("level", String.valueOf(Level));
        ld.SlotAnswers = odb.getLevelData(Level);
        ld.SlotState = odb.getInitialLevelMaskData(Level);
        ld.SlotWord = odb.getInitialLevelData(Level);
        odb.close();
        ld.Reserved01 = "";
        ld.Reserved02 = "";
        return ld;
    }

    /**
     * Handles a tap on the slot whose view id is slotID. With nothing selected, a tap on a state
     * '2' slot highlights it; tapping the same slot again clears the highlight; tapping another
     * state '2' slot swaps the two letters and clears the selection. Taps on slots in other states
     * change nothing and keep any selection.
     */
    public static void SetSelectedSlot(int slotID) {
        // A balance of zero or below, including the -2 missing value, blocks every tap and opens
        // the shop instead.
        int score = PreferenceManager.getDefaultSharedPreferences(context).getInt(ScoreDatabaseString, -2);
        if (score <= 0) {
            Toast.makeText(context, "\u0633\u06a9\u0647 \u06a9\u0627\u0641\u06cc \u0646\u06cc\u0633\u062a!", Toast.LENGTH_LONG).show();
            GoToBuy();

            return;
        }
        // Linear search of all 400 views by id; the grid position comes from where the match is
        // found.
        for (int i = 0; i < slots.size(); i++) {
            for (int j = 0; j < slots.get(i).size(); j++) {
                if (slots.get(i).get(j).getId() == slotID) {
                    if (lastSelectedView == null) {
                        if (CanSelctSlot(i, j)) {

                            ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background)).setImageResource(R.drawable.slot_selected);
                            Log.d("avvalin", "swap");
                            lastSelectedView = slots.get(i).get(j);
                            lastSelectedX = i;
                            lastSelectedY = j;

                        }
                    } else {
                        // Compares view ids, so a second tap on the highlighted slot counts as a
                        // cancel rather than a swap with itself.
                        if (slots.get(i).get(j).getId() == lastSelectedView.getId()) {

                            Log.d("khoddd", "swap");

                            ((MyImageView2) lastSelectedView.findViewById(R.id.background)).setImageResource(R.drawable.slot_normal);
                            lastSelectedView = null;
                            lastSelectedX = -1;
                            lastSelectedY = -1;
                        } else if (CanSelctSlot(i, j)) {
                            ((MyImageView2) lastSelectedView.findViewById(R.id.background)).setImageResource(R.drawable.slot_normal);


                            Log.d("swap", "swap");

                            // The first-selected slot is passed as the first position, so
                            // CheckCorrect tests it first and the can flag decides whether it
                            // earns a coin.
                            Swap(lastSelectedX, lastSelectedY, i, j, true);
                            lastSelectedView = null;
                            lastSelectedX = -1;
                            lastSelectedY = -1;
                        }

                    }
                    Log.d(String.valueOf(i), String.valueOf(j));

                }
            }
        }
    }

    /**
     * Exchanges the letters at two grid positions, both on screen and in SlotWord, saves the row,
     * then scores the result. can is true for a player swap and false for a hint swap. Each index x
     * * 20 + y must fall inside the level strings.
     */
    public static void Swap(int x1, int y1, int x2, int y2, boolean can) {
        StringBuilder sb = new StringBuilder();
        // Both letters are read before any change, so the second write does not pick up the first.
        char temp = levelData.SlotWord.charAt(x1 * 20 + y1);
        char temp2 = levelData.SlotWord.charAt(x2 * 20 + y2);
        sb.append(levelData.SlotWord);
        ((TextView) slots.get(x1).get(y1).findViewById(R.id.text)).setText(String.valueOf(GetPersianAlphabet(temp2)));
        ((TextView) slots.get(x2).get(y2).findViewById(R.id.text)).setText(String.valueOf(GetPersianAlphabet(temp)));
        sb.setCharAt(x1 * 20 + y1, temp2);
        sb.setCharAt(x2 * 20 + y2, temp);
        // Only SlotWord is replaced here; SlotState and SlotAnswers are left as they were.
        levelData.SlotWord = sb.toString();

        // The swapped row is saved before scoring, so the move is stored even on a wrong swap,
        // where CheckCorrect saves nothing.
        db.open();
        db.updateOneRawViaId(levelData, levelData.Level);
        db.close();

        // Scoring and any win handling run last, on the updated SlotWord.
        CheckCorrect(x1, y1, x2, y2, can);
    }

    /**
     * Marks the current level solved in the progress database, then moves on. On the last level
     * GoNextLevel does nothing, so the level is recorded as solved but the screen stays.
     */
    public void SkipLevel() {
        levelData.IsSolvedBefore = "1";
        db.open();
        db.updateOneRawViaId(levelData, levelData.Level);
        db.close();

        odb.open();
        GoNextLevel(odb.getLevelCount());
        odb.close();

    }

    /**
     * Scores a finished swap. A slot whose letter now matches its answer becomes state '3' and is
     * locked. If the first slot is correct, 1 coin is added (2 while specialSwapCounter is
     * positive), but only when can is set. A second correct slot in the same swap adds nothing more,
     * though it consumes a special swap. If only the second slot is correct, 1 or 2 coins are
     * added whatever can is. If neither is correct, the swap costs 5 coins, or 4 while
     * specialSwapCounter is positive.
     */
    public static void CheckCorrect(int x1, int y1, int x2, int y2, boolean can) {
        Log.d(String.valueOf(levelData.SlotWord.charAt(x1 * 20 + y1)), String.valueOf(levelData.SlotAnswers.charAt(x1 * 20 + y1)));
        // Only the letter now at the first position is checked here; the second position is
        // checked inside this branch or in the else-if below.
        if (levelData.SlotWord.charAt(x1 * 20 + y1) == levelData.SlotAnswers.charAt(x1 * 20 + y1)) {
            StringBuilder sb = new StringBuilder();
            sb.append(levelData.SlotState);
            sb.setCharAt(x1 * 20 + y1, '3');
            levelData.SlotState = sb.toString();
            ((MyImageView2) slots.get(x1).get(y1).findViewById(R.id.background)).setImageResource(R.drawable.slot_correct);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // -2 is the missing-balance default, so the arithmetic below starts from -2 if no
            // balance was ever stored.
            int score = pref.getInt(ScoreDatabaseString, -2);


            // Example without special swaps: balance 30 with can true and the first slot correct
            // gives 31; with can false, as in a hint, it stays 30 but the slot is still locked.
            if (can) {
                if (specialSwapCounter > 0) {
                    score += 2;
                    specialSwapCounter -= 1;
                } else {
                    score += 1;
                }
            }

            SharedPreferences.Editor ed = pref.edit();
            ed.putInt(ScoreDatabaseString, score);

            ed.apply();
            scoreTextView.setText(MyTools.persianNumGenerator(String.valueOf(score)));

            // sb still holds the state with the first '3', so writing the second '3' into it keeps
            // both marks.
            if (levelData.SlotWord.charAt(x2 * 20 + y2) == levelData.SlotAnswers.charAt(x2 * 20 + y2)) {
                sb.setCharAt(x2 * 20 + y2, '3');
                levelData.SlotState = sb.toString();
                ((MyImageView2) slots.get(x2).get(y2).findViewById(R.id.background)).setImageResource(R.drawable.slot_correct);

                if (can) {
                    if (specialSwapCounter > 0) {
                        specialSwapCounter -= 1;
                    }
                }


                // score has not changed since the first save, so this writes the same balance
                // again.
                SharedPreferences.Editor ed2 = pref.edit();
                ed2.putInt(ScoreDatabaseString, score);

                ed2.apply();
                scoreTextView.setText(MyTools.persianNumGenerator(String.valueOf(score)));
            }

            // Saves the new '3' marks; Swap saved the letters but not these state changes.
            db.open();
            db.updateOneRawViaId(levelData, levelData.Level);
            db.close();

            // CheckWin runs only after a swap that locked a slot, since a wrong swap leaves every
            // state as it was.
            CheckWin();
        } else if (levelData.SlotWord.charAt(x2 * 20 + y2) == levelData.SlotAnswers.charAt(x2 * 20 + y2)) {
            StringBuilder sb = new StringBuilder();
            sb.append(levelData.SlotState);
            sb.setCharAt(x2 * 20 + y2, '3');
            levelData.SlotState = sb.toString();
            ((MyImageView2) slots.get(x2).get(y2).findViewById(R.id.background)).setImageResource(R.drawable.slot_correct);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            int score = pref.getInt(ScoreDatabaseString, -2);


            // Example: with specialSwapCounter 1 and balance 10, the balance becomes 12 and the
            // counter drops to 0.
            if (specialSwapCounter > 0) {
                score += 2;
                specialSwapCounter -= 1;
            } else {
                score += 1;
            }

            SharedPreferences.Editor ed = pref.edit();
            ed.putInt(ScoreDatabaseString, score);

            ed.apply();
            scoreTextView.setText(MyTools.persianNumGenerator(String.valueOf(score)));
            db.open();
            db.updateOneRawViaId(levelData, levelData.Level);
            db.close();

            CheckWin();

        } else {
            // A wrong swap changes no state and saves nothing to the progress database; only coins
            // move. Example: balance 3 becomes -2, after which SetSelectedSlot refuses taps until
            // the balance is above 0 again.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            int score = pref.getInt(ScoreDatabaseString, -2);

            if (specialSwapCounter > 0) {
                score -= 4;
                specialSwapCounter -= 1;
            } else {
                score -= 5;
            }


            SharedPreferences.Editor ed = pref.edit();
            ed.putInt(ScoreDatabaseString, score);

            ed.apply();
            scoreTextView.setText(MyTools.persianNumGenerator(String.valueOf(score)));
        }
    }


    /**
     * Only state '2' slots, letters not yet in place, can be picked; hidden cells ('0'), question
     * cells ('1') and locked correct cells ('3') cannot.
     */
    public static boolean CanSelctSlot(int x, int y) {
        if (levelData.SlotState.charAt(x * 20 + y) == '2') {
            return true;
        }
        Log.d("fal", String.valueOf(levelData.SlotState.charAt(x * 20 + y)));
        return false;
    }

    /**
     * True while any cell still has state '2'; the help dialog uses it to decide whether a hint
     * can do anything. An empty SlotState gives false.
     */
    public static boolean hasIncorrectWord() {
        for (int i = 0; i < levelData.SlotState.length(); i++) {
            if (levelData.SlotState.charAt(i) == '2') {
                return true;
            }
        }
        return false;
    }

    /**
     * The level is won when no cell is left in state '2'. A win marks the row solved, saves it and
     * asks GoNextLevel to open the next level; on the final level that call does nothing, so the
     * finished board stays up.
     */
    public static void CheckWin() {
        boolean check = true;
        for (int i = 0; i < levelData.SlotState.length(); i++) {
            if (levelData.SlotState.charAt(i) == '2') {
                Log.d("b", levelData.SlotState);
                check = false;
                break;
            }
        }
        if (check) {
            levelData.IsSolvedBefore = "1";
            db.open();
            db.updateOneRawViaId(levelData, levelData.Level);
            db.close();

            odb.open();
            GoNextLevel(odb.getLevelCount());
            odb.close();

        }
    }

    /**
     * Loads the stored progress row for the given level; that row must already exist in db.
     */
    public static void SetLevelDataWithLevel(int level) {
        db.open();
        levelData = db.getDataFromLevel(level);
        db.close();
    }

    /**
     * Chooses the level to resume. The code treats db.getLevelNumber() as the count of stored
     * rows, with the latest at getLevelNumber() - 1. Example: 3 rows with level 2 solved and 10
     * levels in the content database loads level 3 fresh and inserts it; with only 3 levels it
     * reopens level 2; with level 2 unsolved it reopens level 2.
     */
    public static void HandleLevelData() {
        db.open();
        Log.d("fa", String.valueOf(db.getLevelNumber()));
        // No progress stored yet: start at level 0 and store its row.
        if (db.getLevelNumber() == 0) {
            levelData = GetLevelDataFromOmidSQL(0);
            db.insertlevelData(levelData);
        } else {
            if (db.getDataFromLevel(db.getLevelNumber() - 1).IsSolvedBefore.equals("1")) {
                Log.d("fa", String.valueOf(db.getDataFromLevel(db.getLevelNumber() - 1).IsSolvedBefore));
                odb.open();
                int levelCount = odb.getLevelCount();
                odb.close();
                Log.d("fa", String.valueOf(levelCount));
                if (levelCount > db.getLevelNumber()) {
                    Log.d("faqwqwqwqqwqw", String.valueOf(db.getLevelNumber()));
                    levelData = GetLevelDataFromOmidSQL(db.getLevelNumber());
                    db.insertlevelData(levelData);
                } else {
                    levelData = db.getDataFromLevel(db.getLevelNumber() - 1);

                }
            } else {
                Log.d("aaav", String.valueOf(db.getLevelNumber()));
                levelData = db.getDataFromLevel(db.getLevelNumber() - 1);
            }
        }
        // db stays open through every branch, including the inserts, and is closed once here.
        db.close();
    }

    /**
     * Shows clue text in the upper half of slot (x, y); SetDownQuestion and SetCenterQuestion do
     * the same for the lower half and the whole slot.
     */
    public static void SetUpQuestion(ArrayList<ArrayList<View>> slots, int x, int y, String s) {
        TextView textView = slots.get(x).get(y).findViewById(R.id.text_up);
        textView.setVisibility(View.VISIBLE);
        textView.setText(s);
    }

    public static void SetDownQuestion(ArrayList<ArrayList<View>> slots, int x, int y, String s) {
        TextView textView = slots.get(x).get(y).findViewById(R.id.text_down);
        textView.setVisibility(View.VISIBLE);
        textView.setText(s);
    }

    public static void SetCenterQuestion(ArrayList<ArrayList<View>> slots, int x, int y, String s) {
        TextView textView = slots.get(x).get(y).findViewById(R.id.text_center);
        textView.setVisibility(View.VISIBLE);
        textView.setText(s);
    }

    /**
     * Hides the divider view of a slot; LoadLevel calls it for letter slots, which show a single
     * letter instead of two clue halves.
     */
    public static void DisableLine(int x, int y) {
        slots.get(x).get(y).findViewById(R.id.line).setVisibility(View.INVISIBLE);
    }

    /**
     * Hint. Picks a random misplaced position c and swaps it with can false. The partner is passed
     * as the first position, so it is the slot that receives its answer letter. The hint therefore
     * always lands in CheckCorrect's first branch and earns no coins. When no partner is found,
     * nothing is swapped.
     */
    public void ShowCorrectWord() {
        ArrayList<Integer> list = new ArrayList<>();
        // Collects every index whose state is '2'; these are the only positions a hint may touch.
        for (int i = 0; i < levelData.SlotAnswers.length(); i++) {
            if (levelData.SlotState.charAt(i) == '2') {
                list.add(i);
            }
        }
        if (list.size() != 0) {
            // x is an index into list; c is the grid position stored there.
            int x = new Random().nextInt(list.size());
            int c = list.get(x);
            // find a misplaced slot whose answer is the letter currently at c and swap them
            for (int i = 0; i < list.size(); i++) {
                // Example: list [21, 45, 60] and c = 45; if the letter at 45 equals the answer at
                // 60, Swap(3, 0, 2, 5, false) moves it into place, since 60 is row 3 column 0 and
                // 45 is row 2 column 5.
                if (c != list.get(i))
                    if (levelData.SlotWord.charAt(c) == levelData.SlotAnswers.charAt(list.get(i))) {
                        Log.d("a", String.valueOf(list.get(i) / 20));
                        Log.d("B", String.valueOf(list.get(i) % 20));
                        int g = c / 20;
                        Log.d("C", String.valueOf(g));
                        int h = c % 20;
                        Log.d("D", String.valueOf(h));

                        Swap(list.get(i) / 20, list.get(i) % 20, g, h, false);
                        return;
                    }
            }
        }
    }

    /**
     * Redraws every slot from SlotState and SlotWord. State '0' hides the slot, '1' draws a
     * question cell, '2' a movable letter on the normal background and '3' a locked letter on the
     * correct background; any other character leaves the slot as it was apart from the arrows.
     */
    public static void LoadLevel() {
        for (int i = 0; i < slots.size(); i++) {
            for (int j = 0; j < slots.get(i).size(); j++) {
                // All eight arrow images start hidden so that only the arrows SetQustion places
                // later are shown.
                slots.get(i).get(j).findViewById(R.id.up).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right_down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right_up).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.left).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.left_down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.left_up).setVisibility(View.GONE);

                // slots.size() is 20 after InitializeSlots, so slots.size() * i + j is the same x
                // * 20 + y index that Swap and CheckCorrect use.
                if (levelData.SlotState.charAt(slots.size() * (i) + j) == '0') {
                    slots.get(i).get(j).setVisibility(View.INVISIBLE);
                } else if (levelData.SlotState.charAt(slots.size() * (i) + j) == '1') {

                    slots.get(i).get(j).setVisibility(View.VISIBLE);

                    ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background))
                            .setImageResource(R.drawable.slot_question);
                    // In a question cell, SlotWord holds '1' for a single centred clue; any other
                    // character gives an upper and a lower clue divided by the line.
                    if (levelData.SlotWord.charAt(slots.size() * i + j) == '1') {

                        slots.get(i).get(j).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.INVISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.INVISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text).setVisibility(View.INVISIBLE);
                    } else {
                        slots.get(i).get(j).findViewById(R.id.line).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.line).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.VISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.INVISIBLE);
                        slots.get(i).get(j).findViewById(R.id.text).setVisibility(View.INVISIBLE);
                    }

                } else if (levelData.SlotState.charAt(slots.size() * (i) + j) == '2') {
                    slots.get(i).get(j).setVisibility(View.VISIBLE);
                    ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background))
                            .setImageResource(R.drawable.slot_normal);
                    slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.INVISIBLE);
                    TextView textView = slots.get(i).get(j).findViewById(R.id.text);
                    textView.setVisibility(View.VISIBLE);
                    Log.d("a", String.valueOf(levelData.SlotWord.charAt(slots.size() * i + j)));
                    // Letters are stored in coded form and converted through GetPersianAlphabet
                    // only for display.
                    textView.setText(String.valueOf(GetPersianAlphabet(levelData.SlotWord.charAt(slots.size() * i + j))));
                    DisableLine(i, j);
                } else if (levelData.SlotState.charAt(slots.size() * (i) + j) == '3') {
                    slots.get(i).get(j).setVisibility(View.VISIBLE);
                    ((MyImageView2) slots.get(i).get(j).findViewById(R.id.background))
                            .setImageResource(R.drawable.slot_correct);
                    slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.INVISIBLE);
                    TextView textView = slots.get(i).get(j).findViewById(R.id.text);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.valueOf(GetPersianAlphabet(levelData.SlotWord.charAt(slots.size() * i + j))));
                    DisableLine(i, j);
                }
            }
        }
    }

    /**
     * Uses the shared board, content database and current level, so slots and levelData must
     * already be set.
     */
    public static void SetQustionFromOmidSql() {
        SetQustionFromOmidSql(slots, odb, levelData.Level);
    }

    /**
     * Places every clue of the level from the given content database on the given board.
     */
    public static void SetQustionFromOmidSql(ArrayList<ArrayList<View>> slots, com.amiyod.database2.DatabaseHandler odb, int level) {
        // The clue list is read in full and odb closed before any view is touched.
        odb.open();
        List<SoalData> soalList = odb.getLevelSoalData(level);
        odb.close();
        Log.d("r size", String.valueOf(soalList.size()));
        for (int i = 0; i < soalList.size(); i++) {
            SoalData soal = soalList.get(i);
            Log.d("r !", soal.tozih);
            Log.d("r !", String.valueOf(soal.x));
            Log.d("r !", String.valueOf(soal.y));
            SetQustion(slots, soal.x, soal.y, soal.tozih, soal.alignment, soal.direction);
        }
    }

    /**
     * Writes one clue and draws its arrow in a neighbouring slot. alignment picks the text area: 0
     * upper, 1 centre, 2 lower. direction picks the neighbour and image: 0 and 2 use column y - 1,
     * 4 uses column y + 1, 1 and 3 use row x + 1, and 5 uses row x - 1. That neighbour must lie on
     * the 20 by 20 board, or the list lookup throws.
     */
    public static void SetQustion(ArrayList<ArrayList<View>> slots, int x, int y, String string, int alignment, int direction) {
        // Combinations without a branch, such as alignment 0 with direction 1 or 3, or alignment 2
        // with direction 5, set the text but draw no arrow; an alignment outside 0 to 2 does
        // nothing.
        if (alignment == 0) {
            SetUpQuestion(slots, x, y, string);
            if (direction == 0) {
                ImageView imageView = slots.get(x).get(y - 1).findViewById(R.id.right_up);
                imageView.setImageResource(R.drawable.left3);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 2) {
                ImageView imageView = slots.get(x).get(y - 1).findViewById(R.id.right_up);
                imageView.setImageResource(R.drawable.down2);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 4) {
                ImageView imageView = slots.get(x).get(y + 1).findViewById(R.id.left_up);
                imageView.setImageResource(R.drawable.down);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 5) {
                ImageView imageView = slots.get(x - 1).get(y).findViewById(R.id.down);
                imageView.setImageResource(R.drawable.left);
                imageView.setVisibility(View.VISIBLE);
            }

        } else if (alignment == 1) {
            SetCenterQuestion(slots, x, y, string);
            if (direction == 0) {
                ImageView imageView = slots.get(x).get(y - 1).findViewById(R.id.right);
                imageView.setImageResource(R.drawable.left3);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 1) {
                ImageView imageView = slots.get(x + 1).get(y).findViewById(R.id.up);
                imageView.setImageResource(R.drawable.down3);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 2) {
                ImageView imageView = slots.get(x).get(y - 1).findViewById(R.id.right);
                imageView.setImageResource(R.drawable.down2);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 3) {
                ImageView imageView = slots.get(x + 1).get(y).findViewById(R.id.up);
                imageView.setImageResource(R.drawable.left2);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 4) {
                ImageView imageView = slots.get(x).get(y + 1).findViewById(R.id.left);
                imageView.setImageResource(R.drawable.down);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 5) {
                ImageView imageView = slots.get(x - 1).get(y).findViewById(R.id.down);
                imageView.setImageResource(R.drawable.left);
                imageView.setVisibility(View.VISIBLE);
            }
        } else if (alignment == 2) {
            SetDownQuestion(slots, x, y, string);
            if (direction == 0) {
                ImageView imageView = slots.get(x).get(y - 1).findViewById(R.id.right_down);
                imageView.setImageResource(R.drawable.left3);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 1) {
                ImageView imageView = slots.get(x + 1).get(y).findViewById(R.id.up);
                imageView.setImageResource(R.drawable.down3);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 2) {
                ImageView imageView = slots.get(x).get(y - 1).findViewById(R.id.right_down);
                imageView.setImageResource(R.drawable.down2);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 3) {
                ImageView imageView = slots.get(x + 1).get(y).findViewById(R.id.up);
                imageView.setImageResource(R.drawable.left2);
                imageView.setVisibility(View.VISIBLE);
            } else if (direction == 4) {
                ImageView imageView = slots.get(x).get(y + 1).findViewById(R.id.left_down);
                imageView.setImageResource(R.drawable.down);
                imageView.setVisibility(View.VISIBLE);
            }


        }


    }


    /**
     * Builds the 20 by 20 board from the layout: row list i holds views slot_(i+1)_01 to
     * slot_(i+1)_20 in column order, so slots.get(x).get(y) is view slot_(x+1)_(y+1). It must run
     * after setContentView; an id missing from the layout would be stored as null.
     */
    public void InitializeSlots() {
        slots = new ArrayList<>();

        // Twenty empty rows are created first so each block below can fill its row by index.
        for (int i = 0; i < 20; i++) {
            slots.add(new ArrayList<View>());
            slots.get(i).clear();
        }
        slots.get(0).add(findViewById(R.id.slot_01_01));
        slots.get(0).add(findViewById(R.id.slot_01_02));
        slots.get(0).add(findViewById(R.id.slot_01_03));
        slots.get(0).add(findViewById(R.id.slot_01_04));
        slots.get(0).add(findViewById(R.id.slot_01_05));
        slots.get(0).add(findViewById(R.id.slot_01_06));
        slots.get(0).add(findViewById(R.id.slot_01_07));
        slots.get(0).add(findViewById(R.id.slot_01_08));
        slots.get(0).add(findViewById(R.id.slot_01_09));
        slots.get(0).add(findViewById(R.id.slot_01_10));
        slots.get(0).add(findViewById(R.id.slot_01_11));
        slots.get(0).add(findViewById(R.id.slot_01_12));
        slots.get(0).add(findViewById(R.id.slot_01_13));
        slots.get(0).add(findViewById(R.id.slot_01_14));
        slots.get(0).add(findViewById(R.id.slot_01_15));
        slots.get(0).add(findViewById(R.id.slot_01_16));
        slots.get(0).add(findViewById(R.id.slot_01_17));
        slots.get(0).add(findViewById(R.id.slot_01_18));
        slots.get(0).add(findViewById(R.id.slot_01_19));
        slots.get(0).add(findViewById(R.id.slot_01_20));


        slots.get(1).add(findViewById(R.id.slot_02_01));
        slots.get(1).add(findViewById(R.id.slot_02_02));
        slots.get(1).add(findViewById(R.id.slot_02_03));
        slots.get(1).add(findViewById(R.id.slot_02_04));
        slots.get(1).add(findViewById(R.id.slot_02_05));
        slots.get(1).add(findViewById(R.id.slot_02_06));
        slots.get(1).add(findViewById(R.id.slot_02_07));
        slots.get(1).add(findViewById(R.id.slot_02_08));
        slots.get(1).add(findViewById(R.id.slot_02_09));
        slots.get(1).add(findViewById(R.id.slot_02_10));
        slots.get(1).add(findViewById(R.id.slot_02_11));
        slots.get(1).add(findViewById(R.id.slot_02_12));
        slots.get(1).add(findViewById(R.id.slot_02_13));
        slots.get(1).add(findViewById(R.id.slot_02_14));
        slots.get(1).add(findViewById(R.id.slot_02_15));
        slots.get(1).add(findViewById(R.id.slot_02_16));
        slots.get(1).add(findViewById(R.id.slot_02_17));
        slots.get(1).add(findViewById(R.id.slot_02_18));
        slots.get(1).add(findViewById(R.id.slot_02_19));
        slots.get(1).add(findViewById(R.id.slot_02_20));

        slots.get(2).add(findViewById(R.id.slot_03_01));
        slots.get(2).add(findViewById(R.id.slot_03_02));
        slots.get(2).add(findViewById(R.id.slot_03_03));
        slots.get(2).add(findViewById(R.id.slot_03_04));
        slots.get(2).add(findViewById(R.id.slot_03_05));
        slots.get(2).add(findViewById(R.id.slot_03_06));
        slots.get(2).add(findViewById(R.id.slot_03_07));
        slots.get(2).add(findViewById(R.id.slot_03_08));
        slots.get(2).add(findViewById(R.id.slot_03_09));
        slots.get(2).add(findViewById(R.id.slot_03_10));
        slots.get(2).add(findViewById(R.id.slot_03_11));
        slots.get(2).add(findViewById(R.id.slot_03_12));
        slots.get(2).add(findViewById(R.id.slot_03_13));
        slots.get(2).add(findViewById(R.id.slot_03_14));
        slots.get(2).add(findViewById(R.id.slot_03_15));
        slots.get(2).add(findViewById(R.id.slot_03_16));
        slots.get(2).add(findViewById(R.id.slot_03_17));
        slots.get(2).add(findViewById(R.id.slot_03_18));
        slots.get(2).add(findViewById(R.id.slot_03_19));
        slots.get(2).add(findViewById(R.id.slot_03_20));

        slots.get(3).add(findViewById(R.id.slot_04_01));
        slots.get(3).add(findViewById(R.id.slot_04_02));
        slots.get(3).add(findViewById(R.id.slot_04_03));
        slots.get(3).add(findViewById(R.id.slot_04_04));
        slots.get(3).add(findViewById(R.id.slot_04_05));
        slots.get(3).add(findViewById(R.id.slot_04_06));
        slots.get(3).add(findViewById(R.id.slot_04_07));
        slots.get(3).add(findViewById(R.id.slot_04_08));
        slots.get(3).add(findViewById(R.id.slot_04_09));
        slots.get(3).add(findViewById(R.id.slot_04_10));
        slots.get(3).add(findViewById(R.id.slot_04_11));
        slots.get(3).add(findViewById(R.id.slot_04_12));
        slots.get(3).add(findViewById(R.id.slot_04_13));
        slots.get(3).add(findViewById(R.id.slot_04_14));
        slots.get(3).add(findViewById(R.id.slot_04_15));
        slots.get(3).add(findViewById(R.id.slot_04_16));
        slots.get(3).add(findViewById(R.id.slot_04_17));
        slots.get(3).add(findViewById(R.id.slot_04_18));
        slots.get(3).add(findViewById(R.id.slot_04_19));
        slots.get(3).add(findViewById(R.id.slot_04_20));

        slots.get(4).add(findViewById(R.id.slot_05_01));
        slots.get(4).add(findViewById(R.id.slot_05_02));
        slots.get(4).add(findViewById(R.id.slot_05_03));
        slots.get(4).add(findViewById(R.id.slot_05_04));
        slots.get(4).add(findViewById(R.id.slot_05_05));
        slots.get(4).add(findViewById(R.id.slot_05_06));
        slots.get(4).add(findViewById(R.id.slot_05_07));
        slots.get(4).add(findViewById(R.id.slot_05_08));
        slots.get(4).add(findViewById(R.id.slot_05_09));
        slots.get(4).add(findViewById(R.id.slot_05_10));
        slots.get(4).add(findViewById(R.id.slot_05_11));
        slots.get(4).add(findViewById(R.id.slot_05_12));
        slots.get(4).add(findViewById(R.id.slot_05_13));
        slots.get(4).add(findViewById(R.id.slot_05_14));
        slots.get(4).add(findViewById(R.id.slot_05_15));
        slots.get(4).add(findViewById(R.id.slot_05_16));
        slots.get(4).add(findViewById(R.id.slot_05_17));
        slots.get(4).add(findViewById(R.id.slot_05_18));
        slots.get(4).add(findViewById(R.id.slot_05_19));
        slots.get(4).add(findViewById(R.id.slot_05_20));

        slots.get(5).add(findViewById(R.id.slot_06_01));
        slots.get(5).add(findViewById(R.id.slot_06_02));
        slots.get(5).add(findViewById(R.id.slot_06_03));
        slots.get(5).add(findViewById(R.id.slot_06_04));
        slots.get(5).add(findViewById(R.id.slot_06_05));
        slots.get(5).add(findViewById(R.id.slot_06_06));
        slots.get(5).add(findViewById(R.id.slot_06_07));
        slots.get(5).add(findViewById(R.id.slot_06_08));
        slots.get(5).add(findViewById(R.id.slot_06_09));
        slots.get(5).add(findViewById(R.id.slot_06_10));
        slots.get(5).add(findViewById(R.id.slot_06_11));
        slots.get(5).add(findViewById(R.id.slot_06_12));
        slots.get(5).add(findViewById(R.id.slot_06_13));
        slots.get(5).add(findViewById(R.id.slot_06_14));
        slots.get(5).add(findViewById(R.id.slot_06_15));
        slots.get(5).add(findViewById(R.id.slot_06_16));
        slots.get(5).add(findViewById(R.id.slot_06_17));
        slots.get(5).add(findViewById(R.id.slot_06_18));
        slots.get(5).add(findViewById(R.id.slot_06_19));
        slots.get(5).add(findViewById(R.id.slot_06_20));

        slots.get(6).add(findViewById(R.id.slot_07_01));
        slots.get(6).add(findViewById(R.id.slot_07_02));
        slots.get(6).add(findViewById(R.id.slot_07_03));
        slots.get(6).add(findViewById(R.id.slot_07_04));
        slots.get(6).add(findViewById(R.id.slot_07_05));
        slots.get(6).add(findViewById(R.id.slot_07_06));
        slots.get(6).add(findViewById(R.id.slot_07_07));
        slots.get(6).add(findViewById(R.id.slot_07_08));
        slots.get(6).add(findViewById(R.id.slot_07_09));
        slots.get(6).add(findViewById(R.id.slot_07_10));
        slots.get(6).add(findViewById(R.id.slot_07_11));
        slots.get(6).add(findViewById(R.id.slot_07_12));
        slots.get(6).add(findViewById(R.id.slot_07_13));
        slots.get(6).add(findViewById(R.id.slot_07_14));
        slots.get(6).add(findViewById(R.id.slot_07_15));
        slots.get(6).add(findViewById(R.id.slot_07_16));
        slots.get(6).add(findViewById(R.id.slot_07_17));
        slots.get(6).add(findViewById(R.id.slot_07_18));
        slots.get(6).add(findViewById(R.id.slot_07_19));
        slots.get(6).add(findViewById(R.id.slot_07_20));

        slots.get(7).add(findViewById(R.id.slot_08_01));
        slots.get(7).add(findViewById(R.id.slot_08_02));
        slots.get(7).add(findViewById(R.id.slot_08_03));
        slots.get(7).add(findViewById(R.id.slot_08_04));
        slots.get(7).add(findViewById(R.id.slot_08_05));
        slots.get(7).add(findViewById(R.id.slot_08_06));
        slots.get(7).add(findViewById(R.id.slot_08_07));
        slots.get(7).add(findViewById(R.id.slot_08_08));
        slots.get(7).add(findViewById(R.id.slot_08_09));
        slots.get(7).add(findViewById(R.id.slot_08_10));
        slots.get(7).add(findViewById(R.id.slot_08_11));
        slots.get(7).add(findViewById(R.id.slot_08_12));
        slots.get(7).add(findViewById(R.id.slot_08_13));
        slots.get(7).add(findViewById(R.id.slot_08_14));
        slots.get(7).add(findViewById(R.id.slot_08_15));
        slots.get(7).add(findViewById(R.id.slot_08_16));
        slots.get(7).add(findViewById(R.id.slot_08_17));
        slots.get(7).add(findViewById(R.id.slot_08_18));
        slots.get(7).add(findViewById(R.id.slot_08_19));
        slots.get(7).add(findViewById(R.id.slot_08_20));

        slots.get(8).add(findViewById(R.id.slot_09_01));
        slots.get(8).add(findViewById(R.id.slot_09_02));
        slots.get(8).add(findViewById(R.id.slot_09_03));
        slots.get(8).add(findViewById(R.id.slot_09_04));
        slots.get(8).add(findViewById(R.id.slot_09_05));
        slots.get(8).add(findViewById(R.id.slot_09_06));
        slots.get(8).add(findViewById(R.id.slot_09_07));
        slots.get(8).add(findViewById(R.id.slot_09_08));
        slots.get(8).add(findViewById(R.id.slot_09_09));
        slots.get(8).add(findViewById(R.id.slot_09_10));
        slots.get(8).add(findViewById(R.id.slot_09_11));
        slots.get(8).add(findViewById(R.id.slot_09_12));
        slots.get(8).add(findViewById(R.id.slot_09_13));
        slots.get(8).add(findViewById(R.id.slot_09_14));
        slots.get(8).add(findViewById(R.id.slot_09_15));
        slots.get(8).add(findViewById(R.id.slot_09_16));
        slots.get(8).add(findViewById(R.id.slot_09_17));
        slots.get(8).add(findViewById(R.id.slot_09_18));
        slots.get(8).add(findViewById(R.id.slot_09_19));
        slots.get(8).add(findViewById(R.id.slot_09_20));

        slots.get(9).add(findViewById(R.id.slot_10_01));
        slots.get(9).add(findViewById(R.id.slot_10_02));
        slots.get(9).add(findViewById(R.id.slot_10_03));
        slots.get(9).add(findViewById(R.id.slot_10_04));
        slots.get(9).add(findViewById(R.id.slot_10_05));
        slots.get(9).add(findViewById(R.id.slot_10_06));
        slots.get(9).add(findViewById(R.id.slot_10_07));
        slots.get(9).add(findViewById(R.id.slot_10_08));
        slots.get(9).add(findViewById(R.id.slot_10_09));
        slots.get(9).add(findViewById(R.id.slot_10_10));
        slots.get(9).add(findViewById(R.id.slot_10_11));
        slots.get(9).add(findViewById(R.id.slot_10_12));
        slots.get(9).add(findViewById(R.id.slot_10_13));
        slots.get(9).add(findViewById(R.id.slot_10_14));
        slots.get(9).add(findViewById(R.id.slot_10_15));
        slots.get(9).add(findViewById(R.id.slot_10_16));
        slots.get(9).add(findViewById(R.id.slot_10_17));
        slots.get(9).add(findViewById(R.id.slot_10_18));
        slots.get(9).add(findViewById(R.id.slot_10_19));
        slots.get(9).add(findViewById(R.id.slot_10_20));

        slots.get(10).add(findViewById(R.id.slot_11_01));
        slots.get(10).add(findViewById(R.id.slot_11_02));
        slots.get(10).add(findViewById(R.id.slot_11_03));
        slots.get(10).add(findViewById(R.id.slot_11_04));
        slots.get(10).add(findViewById(R.id.slot_11_05));
        slots.get(10).add(findViewById(R.id.slot_11_06));
        slots.get(10).add(findViewById(R.id.slot_11_07));
        slots.get(10).add(findViewById(R.id.slot_11_08));
        slots.get(10).add(findViewById(R.id.slot_11_09));
        slots.get(10).add(findViewById(R.id.slot_11_10));
        slots.get(10).add(findViewById(R.id.slot_11_11));
        slots.get(10).add(findViewById(R.id.slot_11_12));
        slots.get(10).add(findViewById(R.id.slot_11_13));
        slots.get(10).add(findViewById(R.id.slot_11_14));
        slots.get(10).add(findViewById(R.id.slot_11_15));
        slots.get(10).add(findViewById(R.id.slot_11_16));
        slots.get(10).add(findViewById(R.id.slot_11_17));
        slots.get(10).add(findViewById(R.id.slot_11_18));
        slots.get(10).add(findViewById(R.id.slot_11_19));
        slots.get(10).add(findViewById(R.id.slot_11_20));

        slots.get(11).add(findViewById(R.id.slot_12_01));
        slots.get(11).add(findViewById(R.id.slot_12_02));
        slots.get(11).add(findViewById(R.id.slot_12_03));
        slots.get(11).add(findViewById(R.id.slot_12_04));
        slots.get(11).add(findViewById(R.id.slot_12_05));
        slots.get(11).add(findViewById(R.id.slot_12_06));
        slots.get(11).add(findViewById(R.id.slot_12_07));
        slots.get(11).add(findViewById(R.id.slot_12_08));
        slots.get(11).add(findViewById(R.id.slot_12_09));
        slots.get(11).add(findViewById(R.id.slot_12_10));
        slots.get(11).add(findViewById(R.id.slot_12_11));
        slots.get(11).add(findViewById(R.id.slot_12_12));
        slots.get(11).add(findViewById(R.id.slot_12_13));
        slots.get(11).add(findViewById(R.id.slot_12_14));
        slots.get(11).add(findViewById(R.id.slot_12_15));
        slots.get(11).add(findViewById(R.id.slot_12_16));
        slots.get(11).add(findViewById(R.id.slot_12_17));
        slots.get(11).add(findViewById(R.id.slot_12_18));
        slots.get(11).add(findViewById(R.id.slot_12_19));
        slots.get(11).add(findViewById(R.id.slot_12_20));

        slots.get(12).add(findViewById(R.id.slot_13_01));
        slots.get(12).add(findViewById(R.id.slot_13_02));
        slots.get(12).add(findViewById(R.id.slot_13_03));
        slots.get(12).add(findViewById(R.id.slot_13_04));
        slots.get(12).add(findViewById(R.id.slot_13_05));
        slots.get(12).add(findViewById(R.id.slot_13_06));
        slots.get(12).add(findViewById(R.id.slot_13_07));
        slots.get(12).add(findViewById(R.id.slot_13_08));
        slots.get(12).add(findViewById(R.id.slot_13_09));
        slots.get(12).add(findViewById(R.id.slot_13_10));
        slots.get(12).add(findViewById(R.id.slot_13_11));
        slots.get(12).add(findViewById(R.id.slot_13_12));
        slots.get(12).add(findViewById(R.id.slot_13_13));
        slots.get(12).add(findViewById(R.id.slot_13_14));
        slots.get(12).add(findViewById(R.id.slot_13_15));
        slots.get(12).add(findViewById(R.id.slot_13_16));
        slots.get(12).add(findViewById(R.id.slot_13_17));
        slots.get(12).add(findViewById(R.id.slot_13_18));
        slots.get(12).add(findViewById(R.id.slot_13_19));
        slots.get(12).add(findViewById(R.id.slot_13_20));

        slots.get(13).add(findViewById(R.id.slot_14_01));
        slots.get(13).add(findViewById(R.id.slot_14_02));
        slots.get(13).add(findViewById(R.id.slot_14_03));
        slots.get(13).add(findViewById(R.id.slot_14_04));
        slots.get(13).add(findViewById(R.id.slot_14_05));
        slots.get(13).add(findViewById(R.id.slot_14_06));
        slots.get(13).add(findViewById(R.id.slot_14_07));
        slots.get(13).add(findViewById(R.id.slot_14_08));
        slots.get(13).add(findViewById(R.id.slot_14_09));
        slots.get(13).add(findViewById(R.id.slot_14_10));
        slots.get(13).add(findViewById(R.id.slot_14_11));
        slots.get(13).add(findViewById(R.id.slot_14_12));
        slots.get(13).add(findViewById(R.id.slot_14_13));
        slots.get(13).add(findViewById(R.id.slot_14_14));
        slots.get(13).add(findViewById(R.id.slot_14_15));
        slots.get(13).add(findViewById(R.id.slot_14_16));
        slots.get(13).add(findViewById(R.id.slot_14_17));
        slots.get(13).add(findViewById(R.id.slot_14_18));
        slots.get(13).add(findViewById(R.id.slot_14_19));
        slots.get(13).add(findViewById(R.id.slot_14_20));

        slots.get(14).add(findViewById(R.id.slot_15_01));
        slots.get(14).add(findViewById(R.id.slot_15_02));
        slots.get(14).add(findViewById(R.id.slot_15_03));
        slots.get(14).add(findViewById(R.id.slot_15_04));
        slots.get(14).add(findViewById(R.id.slot_15_05));
        slots.get(14).add(findViewById(R.id.slot_15_06));
        slots.get(14).add(findViewById(R.id.slot_15_07));
        slots.get(14).add(findViewById(R.id.slot_15_08));
        slots.get(14).add(findViewById(R.id.slot_15_09));
        slots.get(14).add(findViewById(R.id.slot_15_10));
        slots.get(14).add(findViewById(R.id.slot_15_11));
        slots.get(14).add(findViewById(R.id.slot_15_12));
        slots.get(14).add(findViewById(R.id.slot_15_13));
        slots.get(14).add(findViewById(R.id.slot_15_14));
        slots.get(14).add(findViewById(R.id.slot_15_15));
        slots.get(14).add(findViewById(R.id.slot_15_16));
        slots.get(14).add(findViewById(R.id.slot_15_17));
        slots.get(14).add(findViewById(R.id.slot_15_18));
        slots.get(14).add(findViewById(R.id.slot_15_19));
        slots.get(14).add(findViewById(R.id.slot_15_20));

        slots.get(15).add(findViewById(R.id.slot_16_01));
        slots.get(15).add(findViewById(R.id.slot_16_02));
        slots.get(15).add(findViewById(R.id.slot_16_03));
        slots.get(15).add(findViewById(R.id.slot_16_04));
        slots.get(15).add(findViewById(R.id.slot_16_05));
        slots.get(15).add(findViewById(R.id.slot_16_06));
        slots.get(15).add(findViewById(R.id.slot_16_07));
        slots.get(15).add(findViewById(R.id.slot_16_08));
        slots.get(15).add(findViewById(R.id.slot_16_09));
        slots.get(15).add(findViewById(R.id.slot_16_10));
        slots.get(15).add(findViewById(R.id.slot_16_11));
        slots.get(15).add(findViewById(R.id.slot_16_12));
        slots.get(15).add(findViewById(R.id.slot_16_13));
        slots.get(15).add(findViewById(R.id.slot_16_14));
        slots.get(15).add(findViewById(R.id.slot_16_15));
        slots.get(15).add(findViewById(R.id.slot_16_16));
        slots.get(15).add(findViewById(R.id.slot_16_17));
        slots.get(15).add(findViewById(R.id.slot_16_18));
        slots.get(15).add(findViewById(R.id.slot_16_19));
        slots.get(15).add(findViewById(R.id.slot_16_20));

        slots.get(16).add(findViewById(R.id.slot_17_01));
        slots.get(16).add(findViewById(R.id.slot_17_02));
        slots.get(16).add(findViewById(R.id.slot_17_03));
        slots.get(16).add(findViewById(R.id.slot_17_04));
        slots.get(16).add(findViewById(R.id.slot_17_05));
        slots.get(16).add(findViewById(R.id.slot_17_06));
        slots.get(16).add(findViewById(R.id.slot_17_07));
        slots.get(16).add(findViewById(R.id.slot_17_08));
        slots.get(16).add(findViewById(R.id.slot_17_09));
        slots.get(16).add(findViewById(R.id.slot_17_10));
        slots.get(16).add(findViewById(R.id.slot_17_11));
        slots.get(16).add(findViewById(R.id.slot_17_12));
        slots.get(16).add(findViewById(R.id.slot_17_13));
        slots.get(16).add(findViewById(R.id.slot_17_14));
        slots.get(16).add(findViewById(R.id.slot_17_15));
        slots.get(16).add(findViewById(R.id.slot_17_16));
        slots.get(16).add(findViewById(R.id.slot_17_17));
        slots.get(16).add(findViewById(R.id.slot_17_18));
        slots.get(16).add(findViewById(R.id.slot_17_19));
        slots.get(16).add(findViewById(R.id.slot_17_20));

        slots.get(17).add(findViewById(R.id.slot_18_01));
        slots.get(17).add(findViewById(R.id.slot_18_02));
        slots.get(17).add(findViewById(R.id.slot_18_03));
        slots.get(17).add(findViewById(R.id.slot_18_04));
        slots.get(17).add(findViewById(R.id.slot_18_05));
        slots.get(17).add(findViewById(R.id.slot_18_06));
        slots.get(17).add(findViewById(R.id.slot_18_07));
        slots.get(17).add(findViewById(R.id.slot_18_08));
        slots.get(17).add(findViewById(R.id.slot_18_09));
        slots.get(17).add(findViewById(R.id.slot_18_10));
        slots.get(17).add(findViewById(R.id.slot_18_11));
        slots.get(17).add(findViewById(R.id.slot_18_12));
        slots.get(17).add(findViewById(R.id.slot_18_13));
        slots.get(17).add(findViewById(R.id.slot_18_14));
        slots.get(17).add(findViewById(R.id.slot_18_15));
        slots.get(17).add(findViewById(R.id.slot_18_16));
        slots.get(17).add(findViewById(R.id.slot_18_17));
        slots.get(17).add(findViewById(R.id.slot_18_18));
        slots.get(17).add(findViewById(R.id.slot_18_19));
        slots.get(17).add(findViewById(R.id.slot_18_20));

        slots.get(18).add(findViewById(R.id.slot_19_01));
        slots.get(18).add(findViewById(R.id.slot_19_02));
        slots.get(18).add(findViewById(R.id.slot_19_03));
        slots.get(18).add(findViewById(R.id.slot_19_04));
        slots.get(18).add(findViewById(R.id.slot_19_05));
        slots.get(18).add(findViewById(R.id.slot_19_06));
        slots.get(18).add(findViewById(R.id.slot_19_07));
        slots.get(18).add(findViewById(R.id.slot_19_08));
        slots.get(18).add(findViewById(R.id.slot_19_09));
        slots.get(18).add(findViewById(R.id.slot_19_10));
        slots.get(18).add(findViewById(R.id.slot_19_11));
        slots.get(18).add(findViewById(R.id.slot_19_12));
        slots.get(18).add(findViewById(R.id.slot_19_13));
        slots.get(18).add(findViewById(R.id.slot_19_14));
        slots.get(18).add(findViewById(R.id.slot_19_15));
        slots.get(18).add(findViewById(R.id.slot_19_16));
        slots.get(18).add(findViewById(R.id.slot_19_17));
        slots.get(18).add(findViewById(R.id.slot_19_18));
        slots.get(18).add(findViewById(R.id.slot_19_19));
        slots.get(18).add(findViewById(R.id.slot_19_20));

        slots.get(19).add(findViewById(R.id.slot_20_01));
        slots.get(19).add(findViewById(R.id.slot_20_02));
        slots.get(19).add(findViewById(R.id.slot_20_03));
        slots.get(19).add(findViewById(R.id.slot_20_04));
        slots.get(19).add(findViewById(R.id.slot_20_05));
        slots.get(19).add(findViewById(R.id.slot_20_06));
        slots.get(19).add(findViewById(R.id.slot_20_07));
        slots.get(19).add(findViewById(R.id.slot_20_08));
        slots.get(19).add(findViewById(R.id.slot_20_09));
        slots.get(19).add(findViewById(R.id.slot_20_10));
        slots.get(19).add(findViewById(R.id.slot_20_11));
        slots.get(19).add(findViewById(R.id.slot_20_12));
        slots.get(19).add(findViewById(R.id.slot_20_13));
        slots.get(19).add(findViewById(R.id.slot_20_14));
        slots.get(19).add(findViewById(R.id.slot_20_15));
        slots.get(19).add(findViewById(R.id.slot_20_16));
        slots.get(19).add(findViewById(R.id.slot_20_17));
        slots.get(19).add(findViewById(R.id.slot_20_18));
        slots.get(19).add(findViewById(R.id.slot_20_19));
        slots.get(19).add(findViewById(R.id.slot_20_20));
    }

    /**
     * Refreshes the displayed balance each time the screen returns, for example from the shop; -1
     * shows only if no balance is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        preferences = PreferenceManager.getDefaultSharedPreferences(GameActivityJadval2.this);
        TextView score = findViewById(R.id.score);
        score.setText(MyTools.persianNumGenerator(String.valueOf(preferences.getInt(ScoreDatabaseString, -1))));
    }

    /**
     * Back goes to level selection rather than the previous screen.
     */
    @Override
    public void onBackPressed() {
        LevelButton(null);
    }


    /**
     * Reads levelData.Level, so levelData must be set; this activity finishes after starting the
     * selection screen with the current level as an extra.
     */
    public void LevelButton(View view) {
        Intent intent = new Intent(
                GameActivityJadval2.this,
                SelectLevelActivity.class);
        intent.putExtra("last_level", levelData.Level);
        startActivity(intent);
        finish();
    }

    public void HelpButton(View view) {
        HelpDialog();
    }

    /**
     * Opens the shop on top of this screen without finishing it; onResume redraws the balance on
     * return.
     */
    public void StoreButton(View view) {
        Intent intent = new Intent(this, ShopActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
    }

    /**
     * Static counterpart of StoreButton that starts the shop from ac, for static callers such as
     * SetSelectedSlot.
     */
    public static void GoToBuy() {
        Intent intent = new Intent(ac, ShopActivity.class);
        ac.startActivity(intent);
        ac.overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
    }


    /**
     * Starts a new instance of this activity and finishes the current one, but only when a higher
     * level exists. Example: with 10 levels, level 8 moves on to 9 while level 9 stays put.
     * levelData is nulled first so the new onCreate resumes through HandleLevelData, which picks
     * the next level from stored progress.
     */
    public static void GoNextLevel(int LevelCount) {
        if (levelData.Level < LevelCount - 1) {
            levelData = null;
            Intent intent = new Intent(context, GameActivityJadval2.class);
            context.startActivity(intent);

            ac.overridePendingTransition(R.anim.right_to_left_activity_back, R.anim.left_to_right_activity_back);
            ac.finish();
        }

    }

    /**
     * Help Dialog
     */

    private void HelpDialog() {
        // custom dialog
        MainDialog = new Dialog(this);
        // Builds a fresh dialog on each call with three buttons: a hint for 25 coins, a level skip
        // for 60 coins, and cancel.
        MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainDialog.setContentView(R.layout.dialog_help);
        Objects.requireNonNull(MainDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MainDialog.setCancelable(true);
        Button showbtn = MainDialog.findViewById(R.id.show);
        // Any exception in the hint flow is caught and dropped, so a failure leaves the dialog
        // closed with no message.
        showbtn.setOnClickListener(view -> {
            try{



            MainDialog.dismiss();
            // With no state '2' cell left there is nothing to reveal, so a toast is shown and no
            // coins are taken.
            if (hasIncorrectWord()) {

                int score = preferences.getInt(ScoreDatabaseString, -2);
                if (score >= 25) {
                    // A pending selection is un-highlighted and cleared so the next tap starts a
                    // new selection rather than swapping with a slot picked before the hint.
                    if (lastSelectedView != null) {
                        ((MyImageView2) slots.get(lastSelectedX).get(lastSelectedY).findViewById(R.id.background)).setImageResource(R.drawable.slot_normal);
                        lastSelectedView = null;
                    }
                    // The 25 coins are taken before ShowCorrectWord runs, whether or not it finds
                    // a swap partner. Example: 40 becomes 15.
                    score -= 25;

                    SharedPreferences.Editor ed = preferences.edit();
                    ed.putInt(ScoreDatabaseString, score);

                    ed.apply();
                    TextView tv = findViewById(R.id.score);
                    tv.setText(MyTools.persianNumGenerator(String.valueOf(score)));
                    ShowCorrectWord();



                } else {
                    // Shows a toast and stays on this screen when the balance is below 25.
                    Toast.makeText(getApplicationContext(), "\u0633\u06a9\u0647 \u06a9\u0627\u0641\u06cc \u0646\u06cc\u0633\u062a!", Toast.LENGTH_LONG).show();
                    MainDialog.dismiss();
                    overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);


                }

            } else {
                Toast.makeText(getApplicationContext(), "\u0647\u0645\u0647 \u062d\u0631\u0648\u0641 \u062f\u0631 \u062c\u0627\u06cc \u062f\u0631\u0633\u062a \u0642\u0631\u0627\u0631 \u062f\u0627\u0631\u0646\u062f", Toast.LENGTH_LONG).show();
            }
            }catch (Exception e){

            }
        });
        Button skipbtn = MainDialog.findViewById(R.id.skip);
        skipbtn.setOnClickListener(view -> {
            try {


            MainDialog.dismiss();
            int score = preferences.getInt(ScoreDatabaseString, -2);
            // A level already marked solved cannot be skipped again, and no coins are taken.
            if (levelData.IsSolvedBefore.equals("1")) {
                Toast.makeText(getApplicationContext(), "\u0627\u06cc\u0646 \u0645\u0631\u062d\u0644\u0647 \u0642\u0628\u0644\u0627 \u0631\u062f \u0634\u062f\u0647 \u0627\u0633\u062a", Toast.LENGTH_LONG).show();
            } else if (score >= 60) {
                // Example: 100 becomes 40, saved before SkipLevel, so the charge stands even when
                // GoNextLevel cannot advance.
                score -= 60;
                SharedPreferences.Editor ed = preferences.edit();
                ed.putInt(ScoreDatabaseString, score);
                ed.apply();
                TextView tv = findViewById(R.id.score);
                tv.setText(MyTools.persianNumGenerator(String.valueOf(score)));
                SkipLevel();

            } else {
                Toast.makeText(getApplicationContext(), "\u0633\u06a9\u0647 \u06a9\u0627\u0641\u06cc \u0646\u06cc\u0633\u062a!", Toast.LENGTH_LONG).show();
                MainDialog.dismiss();
                overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);

            }

            } catch (Exception ignored) {}
        });
        Button cancel = MainDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainDialog.dismiss();
            }
        });
        // Full width, content height, centred; applied after show so the shown window takes this
        // size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(MainDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        MainDialog.show();
        MainDialog.getWindow().setAttributes(lp);
    }

    /**
     * True when an active network exists and is connected or connecting; false when there is no
     * active network.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Requests a 320x50 standard banner; on success the response id is kept for showing and later
     * destroying it, and on error one more request is made through requestBannerAdAgain.
     */
    private void requestBannerAd() {
        TapsellPlus.requestStandardBannerAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                // The id is stored before showBannerAd, which shows the banner by this id.
                standardBannerResponseId = tapsellPlusAdModel.getResponseId();

                showBannerAd();
            }

            @Override
            public void error(String s) {
                requestBannerAdAgain();

            }
        });
    }

    /**
     * Same request as requestBannerAd, but its error handler does nothing, so a failed load is
     * retried at most once.
     */
    private void requestBannerAdAgain() {

        TapsellPlus.requestStandardBannerAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                standardBannerResponseId = tapsellPlusAdModel.getResponseId();

                showBannerAd();
            }

            @Override
            public void error(String s) {

            }
        });
    }

    /**
     * Places the banner named by standardBannerResponseId into the standardBanner view of the
     * layout.
     */
    private void showBannerAd() {

        TapsellPlus.showStandardBannerAd(this, standardBannerResponseId, findViewById(R.id.standardBanner), new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                super.onOpened(tapsellPlusAdModel);
            }

            @Override
            public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                super.onError(tapsellPlusErrorModel);
            }
        });
    }

    /**
     * Releases the banner by the stored id; onDestroy calls it.
     */
    private void destroyAd() {
        TapsellPlus.destroyStandardBanner(this, standardBannerResponseId, findViewById(R.id.standardBanner));
    }

    /**
     * The banner and the repeating task from onCreate are torn down before the activity's own
     * teardown.
     */
    @Override
    protected void onDestroy() {
        destroyAd();
        ha2.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Converts the coded character used in SlotWord and SlotAnswers into the character shown on
     * screen through a fixed table; comparisons and swaps work on the coded form. Any character
     * not in the table, including the '1' used for question cells, falls to the default branch.
     */
    public static char GetPersianAlphabet(char c) {
        switch (c){
            case 'b':return '\u0628';
            case 'c':return '\u067e';
            case 'd':return '\u062a';
            case 'e':return '\u062b';
            case 'f':return '\u062c';
            case 'g':return '\u0686';
            case 'h':return '\u062d';
            case 'i':return '\u062e';
            case 'j':return '\u062f';
            case 'k':return '\u0630';
            case 'l':return '\u0631';
            case 'm':return '\u0632';
            case 'n':return '\u0698';
            case 'o':return '\u0633';
            case 'p':return '\u0634';
            case 'q':return '\u0635';
            case 'r':return '\u0636';
            case 's':return '\u0637';
            case 't':return '\u0638';
            case 'u':return '\u0639';
            case 'v':return '\u063a';
            case 'w':return '\u0641';
            case 'x':return '\u0642';
            case 'y':return '\u06a9';
            case 'z':return '\u06af';
            case '!':return '\u0644';
            case '@':return '\u0645';
            case '#':return '\u0646';
            case '$':return '\u0648';
            case '%':return '\u0647';
            case '&':return '\u0626';
            case '^':return '\u06cc';


            default:return '\u0627';
        }
    }
}
