/*
 * Runs one level of a 15×15 letter-swap grid puzzle. Cell views are bound into the static slots
 * grid, the level's state, letters and answers go into the static levelData, and the player swaps
 * movable letters two taps at a time. Each swap rewrites levelData.SlotWord and saves the row
 * through db, then CheckCorrect changes the coin total kept in SharedPreferences and CheckWin
 * moves on once no cell is left in state '2'. Because slots, levelData, db, odb and context are
 * static, onCreate must set all of them before any static helper runs. A help dialog spends coins
 * to reveal a letter or skip the level, and a banner ad is requested on start and released in
 * onDestroy.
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
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.imaroufy.MyTools;
import com.imaroufy.jadval.R;
import com.dormerix.database.DatabaseHandler;
import com.dormerix.database.LevelsData;
import com.dormerix.pager.SelectLevelActivity;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.util.ArrayList;
import java.util.Random;

/**
 * Most methods are static and work on the static fields below, so the latest onCreate decides
 * which views, handlers and level those methods touch.
 */
public class GameActivity extends Activity {
    /**
     * Used by the static methods for preferences, toasts and starting the next GameActivity; set
     * in onCreate.
     */
    public static Context context;
    /**
     * Updated by CheckCorrect after every coin change, so the label follows the stored score
     * during play.
     */
    public static TextView scoreTextView;
    public static Activity ac;
    /**
     * Set from the ad response callback and reused by showBannerAd and destroyAd; it stays null
     * until a banner request succeeds.
     */
    private String standardBannerResponseId;
    /**
     * 15 rows of 15 cell views, read as slots.get(row).get(col); cell (row, col) matches character
     * row*15+col in every level string, so (2,3) is character 33.
     */
    public static ArrayList<ArrayList<View>> slots;
    /**
     * Rebuilt on each HelpDialog call; the button lambdas read this static field to dismiss it.
     */
    public static Dialog MainDialog;
    public static GameActivity ga;

    // SharedPreferences & more
    public static String ScoreDatabaseString = "Score005", JadvalInstallString = "JadvalInstall04", NazarString = "nazaar01", AddInUpdateDatabaseString = "addScore011", IsOldString = "isold01";
    /**
     * Reassigned to the default SharedPreferences in several methods; the coin total lives under
     * ScoreDatabaseString there.
     */
    public SharedPreferences preferences;
    /**
     * Read once in onCreate from IsOldString, with false when the key is missing.
     */
    public static boolean isOld;
    /**
     * While above zero, a correct placement earns 2 coins instead of 1 and a miss costs 4 instead
     * of 5; CheckCorrect lowers it by one for each such event.
     */
    public static int specialSwapCounter;
    /**
     * -1 in both lastSelectedX and lastSelectedY means no cell is waiting for a partner;
     * SetSelectedSlot sets them together with lastSelectedView.
     */
    public static int lastSelectedX = -1;
    public static int lastSelectedY = -1;
    public static DatabaseHandler db;
    /**
     * In the shown code it is only read from: fresh level content, the level count and clue text
     * all come from it.
     */
    public static com.amiyod.database.DatabaseHandler odb;
    /**
     * The current level. Being static, it outlives this activity; onCreate loads a level only when
     * it is null, and GoNextLevel nulls it before starting the next instance.
     */
    public static LevelsData levelData;
    /**
     * The first tapped cell, kept until a second tap swaps with it or cancels it.
     */
    public static View lastSelectedView;
    public static MyImageView lastTouch;
    public static MotionEvent lastEvent;

    /**
     * Order matters here: setContentView must come before InitializeSlots and every findViewById,
     * and db and odb must exist before any level is loaded, because the static level helpers open
     * them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Video playback starts disallowed on every create.
        canPlayVideo = false;
        ga = this;
        isOld = preferences.getBoolean(IsOldString, false);
        //--------------------------------------------------------------------------------------------

        setContentView(R.layout.activity_game15);
        // Requested only after setContentView, because showBannerAd looks up the standardBanner
        // container in this layout.
        requestBannerAd();

        lastSelectedView = null;

        // Keeps the screen awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d("amooyi", "a");
        ac = this;

        // Clears any selection left in these statics by an earlier instance, so the first tap
        // always starts a new pair.
        lastSelectedX = -1;
        lastSelectedY = -1;
        context = this;
        // Must follow setContentView, since it looks up all 225 cell views by id.
        InitializeSlots();

        // -2 marks a score that has never been written, which only happens on the first launch.
        int score = preferences.getInt(ScoreDatabaseString, -2);
        scoreTextView = findViewById(R.id.score);

        // The first launch starts the player with 200 coins.
        if (score == -2) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(ScoreDatabaseString, 200);
            edit.apply();
        }
        // One-time bonus keyed on AddInUpdateDatabaseString being empty. apply() updates the
        // in-memory preferences at once, so the read below sees the 200 just written and a first
        // launch ends at 220 coins.
        if ((preferences.getString(AddInUpdateDatabaseString, ""))
                .equals("")) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(AddInUpdateDatabaseString, "1");
            edit.apply();
            // The same editor is reused after its first apply; the second apply is what stores the
            // raised score.
            edit.putInt(ScoreDatabaseString, preferences.getInt(ScoreDatabaseString, -2) + 20);
            edit.apply();
        }

        // Both handlers are created before level loading because HandleLevelData,
        // SetLevelDataWithLevel and GetLevelDataFromOmidSQL open and close them.
        db = new DatabaseHandler(this);
        odb = new com.amiyod.database.DatabaseHandler(this);

        //---------------------------------------------------------------------------------------------------------------------------------------------
        if (levelData == null) {
            // A "level" extra means a specific level was picked; -1 means none, so HandleLevelData
            // chooses from the rows already saved.
            int level = getIntent().getIntExtra("level", -1);
            Log.d("a", String.valueOf(level));

            if (level != -1) {
                SetLevelDataWithLevel(level);
            } else
                HandleLevelData();
        }
        // Needs both slots and levelData to be set; the clue cells it lays out then get their text
        // from GameActivityJadval2 using odb.
        LoadLevel();
        GameActivityJadval2.SetQustionFromOmidSql(slots, odb, levelData.Level);

//------------------------------------------------------------------------------------------
        ac = this;
        // Stores the current time in epoch seconds under FirstActivity.TimeDatabaseString; any
        // exception is swallowed so this step can never stop the activity from starting.
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor edit = preferences.edit();
            long systemTimeInSeconds = System.currentTimeMillis() / 1000;
            edit.putLong(FirstActivity.TimeDatabaseString, systemTimeInSeconds);
            edit.apply();

        } catch (Exception exception) {
        }

    }

    //----------------- level data functions -----------------------------------------------------------------------------
    public static LevelsData GetLevelDataFromOmidSQL(int level) {
        // Builds a fresh, unsolved LevelsData for the given level from odb: the answers, the
        // initial state mask and the initial letters. It opens and closes odb around the three
        // reads.
        LevelsData levelsDBO = new LevelsData();
        levelsDBO.Level = level;
        levelsDBO.IsSolvedBefore = "0";
        odb.open();
        Log.d("level", String.valueOf(222222));
        Log.d("level", String.valueOf(level));
        levelsDBO.SlotAnswers = odb.getLevelData(level);
        levelsDBO.SlotState = odb.getInitialLevelMaskData(level);
        levelsDBO.SlotWord = odb.getInitialLevelData(level);
        odb.close();
        // The reserved fields are set to empty strings so the row can be saved with every column
        // filled.
        levelsDBO.Reserved01 = "";
        levelsDBO.Reserved02 = "";
        return levelsDBO;
    }

    /**
     * Two-tap swap handler found by view id; it scans all 225 cells for the id. With no selection,
     * a tap on a state-'2' cell highlights it. Tapping the selected cell again clears it, and
     * tapping another state-'2' cell swaps the two letters and clears the selection. Taps on cells
     * in other states are ignored and leave any selection in place.
     */
    public static void SetSelectedSlot(int id) {
        // With the -2 default, a missing score also counts as having no coins; zero or negative
        // coins block every tap and call GoToBuy.
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt(ScoreDatabaseString, -2) > 0) {
            for (int i = 0; i < slots.size(); i++) {
                for (int j = 0; j < slots.get(i).size(); j++) {
                    if (slots.get(i).get(j).getId() == id) {
                        if (lastSelectedView == null) {
                            if (CanSelctSlot(i, j)) {
                                MyImageView view = slots.get(i).get(j).findViewById(R.id.background);
                                view.setImageResource(R.drawable.slot_selected);
                                Log.d("avvalin", "swap");
                                lastSelectedView = slots.get(i).get(j);
                                lastSelectedX = i;
                                lastSelectedY = j;
                            }
                        } else {
                            // if last selected and select slot are equal
                            if (slots.get(i).get(j).getId() == lastSelectedView.getId()) {
                                Log.d("khoddd", "swap");
                                MyImageView view = lastSelectedView.findViewById(R.id.background);
                                view.setImageResource(R.drawable.slot_normal);
                                lastSelectedView = null;
                                lastSelectedX = -1;
                                lastSelectedY = -1;
                            } else {
                                // if they are not equal
                                if (CanSelctSlot(i, j)) {
                                    MyImageView view = lastSelectedView.findViewById(R.id.background);
                                    view.setImageResource(R.drawable.slot_normal);
                                    Log.d("swap", "swap");
                                    // can is true so CheckCorrect pays for the player's own swap.
                                    Swap(lastSelectedX, lastSelectedY, i, j, true);
                                    lastSelectedView = null;
                                    lastSelectedX = -1;
                                    lastSelectedY = -1;
                                }
                            }
                        }
                        Log.d(String.valueOf(i), String.valueOf(j));
                    }

                }
            }
        } else {
            Toast.makeText(context, "سکه کافی نیست!", Toast.LENGTH_LONG).show();
            GoToBuy();
        }
    }

    /**
     * Exchanges the characters at i*15+j and i2*15+j2 in SlotWord, shows each as a Persian letter
     * in the other cell, saves levelData through db.updateOneRawViaId and hands the result to
     * CheckCorrect. Example: swapping (0,1) with (1,0) exchanges characters 1 and 15. The can flag
     * is passed on unchanged.
     */
    public static void Swap(int i, int j, int i2, int j2, boolean can) {
        StringBuilder words = new StringBuilder();
        // Both original characters are read before the builder changes, since each one is written
        // into the other's place.
        char w1 = levelData.SlotWord.charAt(i * 15 + j);
        char w2 = levelData.SlotWord.charAt(i2 * 15 + j2);

        words.append(levelData.SlotWord);
        TextView textView1 = slots.get(i).get(j).findViewById(R.id.text);
        TextView textView2 = slots.get(i2).get(j2).findViewById(R.id.text);
        textView1.setText(String.valueOf(GetPersianAlphabet(w2)));
        textView2.setText(String.valueOf(GetPersianAlphabet(w1)));
        words.setCharAt(i * 15 + j, w2);
        words.setCharAt(i2 * 15 + j2, w1);
        // Written back before saving, so the stored row matches what the cells now show.
        levelData.SlotWord = words.toString();
        db.open();

        db.updateOneRawViaId(levelData, levelData.Level);

        db.close();
        CheckCorrect(i, j, i2, j2, can);
    }

    /**
     * Marks the level solved, saves it, then asks GoNextLevel to advance using odb's level count.
     * On the last level GoNextLevel does nothing, so the player stays on the level, now marked
     * solved.
     */
    public void SkipLevel() {
        levelData.IsSolvedBefore = "1";
        db.open();
        db.updateOneRawViaId(levelData, levelData.Level);
        db.close();
        odb.open();
        // GoNextLevel runs while odb is still open; it only reads levelData and starts the next
        // activity.
        GoNextLevel(odb.getLevelCount());
        odb.close();
    }

    /**
     * Compares the two swapped cells with SlotAnswers, first (i,j) and then (i2,j2). Each cell
     * that now matches is set to state '3' and drawn with slot_correct, which also locks it
     * against later selection. Coins and the special counter change according to which cells
     * matched.
     */
    public static void CheckCorrect(int i, int j, int i2, int j2, boolean can) {
        char a = levelData.SlotWord.charAt(i * 15 + j);
        char b = levelData.SlotAnswers.charAt(i * 15 + j);
        Log.d(String.valueOf(a), String.valueOf(b));
        // First cell correct: +1 coin, or +2 while specialSwapCounter is above zero. This happens
        // only when can is true; for a hint swap the unchanged score is written back.
        if (levelData.SlotWord.charAt(i * 15 + j) == levelData.SlotAnswers.charAt(i * 15 + j)) {
            StringBuilder w = new StringBuilder();
            w.append(levelData.SlotState);
            w.setCharAt(i * 15 + j, '3');
            levelData.SlotState = w.toString();

            MyImageView view = slots.get(i).get(j).findViewById(R.id.background);
            view.setImageResource(R.drawable.slot_correct);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            int score = sharedPreferences.getInt(ScoreDatabaseString, -2);
            if (can) {
                if (specialSwapCounter > 0) {
                    score += 2;
                    specialSwapCounter--;
                } else {
                    score = score + 1;
                }
            }

            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(ScoreDatabaseString, score);
            edit.apply();
            scoreTextView.setText(MyTools.persianNumGenerator(String.valueOf(score)));


            // The builder already holds the first cell's '3', so SlotState ends with both cells
            // correct. This second match only lowers the counter and adds no further coins; the
            // same score is stored again.
            if (levelData.SlotWord.charAt(i2 * 15 + j2) == levelData.SlotAnswers.charAt(i2 * 15 + j2)) {
                w.setCharAt(i2 * 15 + j2, '3');
                levelData.SlotState = w.toString();

                MyImageView view2 = slots.get(i2).get(j2).findViewById(R.id.background);
                view2.setImageResource(R.drawable.slot_correct);

                if (can) {
                    if (specialSwapCounter > 0) {
                        specialSwapCounter--;
                    }
                }

                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                edit2.putInt(ScoreDatabaseString, score);
                edit2.apply();
                scoreTextView.setText(MyTools.persianNumGenerator(String.valueOf(score)));
            }
            // The level row is saved only when at least one cell turned correct; a miss changes
            // only the coin total.
            GameActivity.db.open();

            GameActivity.db.updateOneRawViaId(levelData, levelData.Level);

            GameActivity.db.close();
            CheckWin();
        } else {
            // Only the second cell is correct: +1, or +2 while the counter is above zero. Unlike
            // the first-cell branch, this award does not depend on can.
            if (levelData.SlotWord.charAt(i2 * 15 + j2) == levelData.SlotAnswers.charAt(i2 * 15 + j2)) {
                StringBuilder w = new StringBuilder();
                w.append(levelData.SlotState);
                w.setCharAt(i2 * 15 + j2, '3');
                levelData.SlotState = w.toString();

                MyImageView view = slots.get(i2).get(j2).findViewById(R.id.background);
                view.setImageResource(R.drawable.slot_correct);

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                int score = sharedPreferences.getInt(ScoreDatabaseString, -2);
                if (specialSwapCounter > 0) {
                    score += 2;
                    specialSwapCounter--;
                } else {
                    score = score + 1;
                }

                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt(ScoreDatabaseString, score);
                edit.apply();
                scoreTextView.setText(MyTools.persianNumGenerator(String.valueOf(score)));
                GameActivity.db.open();

                GameActivity.db.updateOneRawViaId(levelData, levelData.Level);

                GameActivity.db.close();
                CheckWin();
            } else {
                // Neither cell is correct: 5 coins are taken, or 4 while the counter is above
                // zero. Example: 30 coins with the counter at 0 leaves 25. The total can drop to
                // zero or below, after which SetSelectedSlot refuses taps.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                int score = sharedPreferences.getInt(ScoreDatabaseString, -2);
                if (specialSwapCounter > 0) {
                    score -= 4;
                    specialSwapCounter--;
                } else {
                    score = score - 5;
                }

                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt(ScoreDatabaseString, score);
                edit.apply();
                scoreTextView.setText(MyTools.persianNumGenerator(String.valueOf(score)));
            }
        }
    }

    /**
     * Only state '2' cells, which hold a letter not yet in place, can be picked; states '0', '1'
     * and '3' are refused. charAt throws if the index passes the end of SlotState.
     */
    public static boolean CanSelctSlot(int i, int j) {
        if (levelData.SlotState.charAt(i * 15 + j) == '2') {
            return true;
        } else {
            Log.d("fal", String.valueOf(levelData.SlotState.charAt(i * 15 + j)));
            return false;
        }
    }

    /**
     * True while any cell is still in state '2'; HelpDialog uses it to refuse a hint when nothing
     * is left to place.
     */
    public static boolean hasIncorrectWord() {
        for (int i = 0; i < levelData.SlotState.length(); i++) {
            if (levelData.SlotState.charAt(i) == '2')
                return true;
        }
        return false;
    }

    /**
     * A win means no cell is left in state '2'. The level is then marked solved, saved through db,
     * and GoNextLevel receives odb's level count.
     */
    public static void CheckWin() {
        boolean win = true;
        for (int i = 0; i < levelData.SlotState.length(); i++) {
            if (levelData.SlotState.charAt(i) == '2') {
                win = false;
                Log.d("b", (levelData.SlotState));
                break;
            }
        }
        if (win) {
            levelData.IsSolvedBefore = "1";
            db.open();

            db.updateOneRawViaId(levelData, levelData.Level);

            db.close();
            odb.open();
            GoNextLevel(odb.getLevelCount());
            odb.close();
        }
    }

    //------------ level data functions finished ---------------------------------------------------------------

    public static void SetLevelDataWithLevel(int level) {
        // Loads the row saved through db for the given level; onCreate uses it when the intent
        // names a level.
        db.open();
        levelData = db.getDataFromLevel(level);
        db.close();
    }

    /**
     * Chooses the level to play from the rows saved through db. The code treats getLevelNumber()
     * as the number of saved rows, so the last saved level is that value minus one and the next
     * new level is that value. db stays open across every call below.
     */
    public static void HandleLevelData() {
        db.open();

        Log.d("fa", String.valueOf(db.getLevelNumber()));
        // Nothing saved yet: level 0 is built from odb and inserted.
        if (db.getLevelNumber() == 0) {
            levelData = GetLevelDataFromOmidSQL(0);
            db.insertlevelData(levelData);
        } else if (db.getDataFromLevel(db.getLevelNumber() - 1).IsSolvedBefore.equals("1")) {
            Log.d("fa", String.valueOf(db.getDataFromLevel(db.getLevelNumber() - 1).IsSolvedBefore));
            odb.open();
            int count = odb.getLevelCount();
            odb.close();
            Log.d("fa", String.valueOf(count));
            // A new level is added only while odb has more levels than are saved; otherwise the
            // last saved level is played again. Example: 5 rows saved, row 4 solved, odb count 10,
            // so level 5 is built and inserted.
            if (count > db.getLevelNumber()) {
                Log.d("faqwqwqwqqwqw", String.valueOf(db.getLevelNumber()));
                levelData = GetLevelDataFromOmidSQL(db.getLevelNumber());
                db.insertlevelData(levelData);
            } else
                levelData = db.getDataFromLevel(db.getLevelNumber() - 1);
        } else {
            Log.d("aaav", String.valueOf(db.getLevelNumber()));
            // The last saved level is not solved yet, so it is resumed as stored.
            levelData = db.getDataFromLevel(db.getLevelNumber() - 1);
        }
        // Closed once here after all the reads and any insert above.
        db.close();
    }

    /**
     * Hides the divider line of a cell; letter cells call it because they show one centred letter.
     */
    public static void DisableLine(int i, int j) {
        slots.get(i).get(j).findViewById(R.id.line).setVisibility(View.INVISIBLE);

    }

    /**
     * Hint move. Collects every state-'2' index, picks one at random, then looks for another open
     * cell whose answer equals the letter now at the picked index and swaps the two so that letter
     * lands in place. Example: open indices 16 and 40, the letter at 40 belongs at 16, so Swap(1,
     * 1, 2, 10, false) runs, because 16/15=1, 16%15=1, 40/15=2 and 40%15=10. If no other open cell
     * wants that letter, the loop ends without a swap.
     */
    public void ShowCorrectWord() {
        ArrayList<Integer> list = new ArrayList<>();
        // Walks the length of SlotAnswers but reads SlotState, so it expects the two strings to be
        // equally long.
        for (int i = 0; i < levelData.SlotAnswers.length(); i++) {
            if (levelData.SlotState.charAt(i) == '2') {
                list.add(i);
            }
        }
        if (list.size() != 0) {
            Random random = new Random();
            int random_num = random.nextInt(list.size());
            int number_random = list.get(random_num);
            for (int j = 0; j < list.size(); j++) {
                // The picked cell itself is skipped, so the swap always involves two different
                // cells.
                if (number_random != list.get(j)) {
                    if (levelData.SlotWord.charAt(number_random) == levelData.SlotAnswers.charAt(list.get(j))) {
                        Log.d("a", String.valueOf(list.get(j) / 15));
                        Log.d("B", String.valueOf(list.get(j) % 15));
                        Log.d("C", String.valueOf(number_random / 15));
                        Log.d("D", String.valueOf(number_random % 15));
                        // can is false, so the first-cell award in CheckCorrect is skipped for the
                        // cell that receives the correct letter.
                        Swap(list.get(j) / 15, list.get(j) % 15, number_random / 15, number_random % 15, false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Draws every cell from SlotState. '0' hides the cell, '1' shows a clue cell with the question
     * background, '2' a letter still to place and '3' a letter already correct; any other
     * character leaves the cell as it was. slots.size() is 15 here, so the index matches the
     * i*15+j used elsewhere.
     */
    public static void LoadLevel() {
        for (int i = 0; i < slots.size(); i++) {
            for (int j = 0; j < slots.get(i).size(); j++) {
                // All eight arrow views of every cell start hidden before the state decides what
                // else shows.
                slots.get(i).get(j).findViewById(R.id.up).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right_down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.right_up).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.left).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.left_down).setVisibility(View.GONE);
                slots.get(i).get(j).findViewById(R.id.left_up).setVisibility(View.GONE);
                if (levelData.SlotState.charAt(i * slots.size() + j) == '0') {
                    slots.get(i).get(j).setVisibility(View.INVISIBLE);
                } else if (levelData.SlotState.charAt(i * slots.size() + j) == '1') {
                    slots.get(i).get(j).setVisibility(View.VISIBLE);
                    MyImageView view = slots.get(i).get(j).findViewById(R.id.background);
                    view.setImageResource(R.drawable.slot_question);
                    // In a clue cell, SlotWord '1' selects the single centred text; any other
                    // character shows an upper and a lower text separated by the line.
                    if (levelData.SlotWord.charAt(i * slots.size() + j) == '1') {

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
                } else if (levelData.SlotState.charAt(i * slots.size() + j) == '2') {
                    slots.get(i).get(j).setVisibility(View.VISIBLE);

                    MyImageView view = slots.get(i).get(j).findViewById(R.id.background);
                    view.setImageResource(R.drawable.slot_normal);


                    slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.INVISIBLE);
                    TextView tv = slots.get(i).get(j).findViewById(R.id.text);
                    tv.setVisibility(View.VISIBLE);
                    Log.d("a", String.valueOf(levelData.SlotWord.charAt(i * slots.size() + j)));
                    // Letter cells show the Persian letter for the code stored in SlotWord; the
                    // raw codes are what get compared with SlotAnswers.
                    tv.setText(String.valueOf(GetPersianAlphabet(levelData.SlotWord.charAt(i * slots.size() + j))));
                    DisableLine(i, j);
                } else if (levelData.SlotState.charAt(i * slots.size() + j) == '3') {
                    slots.get(i).get(j).setVisibility(View.VISIBLE);

                    MyImageView view = slots.get(i).get(j).findViewById(R.id.background);
                    view.setImageResource(R.drawable.slot_correct);


                    slots.get(i).get(j).findViewById(R.id.text_up).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_down).setVisibility(View.INVISIBLE);
                    slots.get(i).get(j).findViewById(R.id.text_center).setVisibility(View.INVISIBLE);
                    TextView tv = slots.get(i).get(j).findViewById(R.id.text);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(String.valueOf(GetPersianAlphabet(levelData.SlotWord.charAt(i * slots.size() + j))));
                    DisableLine(i, j);
                }
            }
        }
    }

    /**
     * Fills slots row by row: row r takes ids slot_(r+1)_01 to slot_(r+1)_15, giving 15 rows of
     * 15. It must run after setContentView, because the lookups search that layout.
     */
    public void InitializeSlots() {
        slots = new ArrayList<>();
        slots.clear();

        slots.add(new ArrayList<View>());
        slots.get(0).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(1).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(2).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(3).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(4).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(5).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(6).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(7).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(8).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(9).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(10).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(11).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(12).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(13).clear();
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

        // ----------------------

        slots.add(new ArrayList<View>());
        slots.get(14).clear();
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

    }

    @Override
    public void onResume() {
        super.onResume();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Refreshes the coin label whenever the activity returns to the front; -1 is shown if the
        // score key is missing.
        int score = preferences.getInt(ScoreDatabaseString, -1);
        ((TextView) this.findViewById(R.id.score)).setText(MyTools.persianNumGenerator(String.valueOf(score)));
    }

    /**
     * Back goes to level selection, the same as the level button, instead of simply closing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        LevelButton(null);
    }

    //------------------------------------------------------------------- buttons -----------------------------------------------------------------
    public void LevelButton(View view) {
        // Opens SelectLevelActivity with the current level as "last_level", then finishes this
        // activity, so returning does not land on it again.
        Intent intent = new Intent(this, SelectLevelActivity.class);
        intent.putExtra("last_level", levelData.Level);
        startActivity(intent);
        this.finish();
    }

    /**
     * Opens the coin-spending help dialog.
     */
    public void HelpButton(View view) {
        HelpDialog();
    }

    public static void GoToBuy() {
        // Only applies the pending-transition animations; no activity is started here.
        GameActivity.ac.overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
    }

    public static void GoNextLevel(int count) {
        // count is the total number of levels in odb, so levels 0 to count-2 advance and the last
        // one stays. Example: with count 10, level 8 advances and level 9 does not. levelData is
        // nulled so the new instance's onCreate reaches HandleLevelData, which inserts the level
        // after the solved one; the intent carries no "level" extra.
        if (levelData.Level < count - 1) {
            levelData = null;
            context.startActivity(new Intent(context, GameActivity.class));
            ac.overridePendingTransition(R.anim.right_to_left_activity_back, R.anim.left_to_right_activity_back);
            ac.finish();
        }
    }
    //------------------------------------------------------------------- buttons finished ---------------------------------------------------------------

    //------------------------------------------------------------------- dialog's -------------------------------------------------------------------
    private void HelpDialog() {
        // The dialog offers three buttons: show reveals one letter for 25 coins, skip passes the
        // level for 60, and cancel only closes it.
        MainDialog = new Dialog(this);
        MainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainDialog.setContentView(R.layout.dialog_help);
        MainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MainDialog.setCancelable(true);

        Button btnShow = MainDialog.findViewById(R.id.show);
        btnShow.setOnClickListener(v -> {
            MainDialog.dismiss();
            // A hint is offered only while some cell is still in state '2'; otherwise a toast is
            // shown and no coins are taken.
            if (hasIncorrectWord()) {
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                int score = preferences.getInt(ScoreDatabaseString, -2);
                if (score >= 25) {

                    // Clears the highlight of any cell waiting for a partner before the hint swap
                    // changes letters.
                    if (lastSelectedView != null) {
                        MyImageView view = slots.get(lastSelectedX).get(lastSelectedY).findViewById(R.id.background);
                        view.setImageResource(R.drawable.slot_normal);
                        lastSelectedView = null;
                    }

                    // The 25 coins are taken and stored before ShowCorrectWord runs. Example: 40
                    // coins leaves 15.
                    score -= 25;
                    SharedPreferences.Editor edit2 = preferences.edit();
                    edit2.putInt(ScoreDatabaseString, score);
                    edit2.apply();
                    ((TextView) findViewById(R.id.score)).setText(MyTools.persianNumGenerator(String.valueOf(score)));

                    ShowCorrectWord();
                } else {
                    Toast.makeText(getApplicationContext(), "سکه کافی نیست!", Toast.LENGTH_LONG).show();
                    MainDialog.dismiss();
                    overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
                }
            } else {
                Toast.makeText(getApplicationContext(), "همه حروف در جای درست قرار دارند", Toast.LENGTH_LONG).show();
            }
        });

        Button btnSkip = MainDialog.findViewById(R.id.skip);
        btnSkip.setOnClickListener(v -> {
            MainDialog.dismiss();
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int score = preferences.getInt(ScoreDatabaseString, -2);

            // A level already marked solved cannot be skipped again for coins.
            if (levelData.IsSolvedBefore.equals("1")) {
                Toast.makeText(getApplicationContext(), "این مرحله قبلا رد شده است", Toast.LENGTH_LONG).show();
            } else {
                // Skipping costs 60 coins. Example: 75 leaves 15, then SkipLevel marks the level
                // solved and moves on.
                if (score >= 60) {
                    score -= 60;
                    SharedPreferences.Editor edit2 = preferences.edit();
                    edit2.putInt(ScoreDatabaseString, score);
                    edit2.apply();
                    ((TextView) findViewById(R.id.score)).setText(MyTools.persianNumGenerator(String.valueOf(score)));

                    SkipLevel();
                } else {
                    Toast.makeText(getApplicationContext(), "سکه کافی نیست!", Toast.LENGTH_LONG).show();
                    MainDialog.dismiss();
                    overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
                }
            }
        });

        Button btnCancel = MainDialog.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(v -> MainDialog.dismiss());
        // Copies the dialog window's attributes, widens them to full width and centres them, then
        // applies them after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(MainDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        MainDialog.show();
        MainDialog.getWindow().setAttributes(lp);
    }

    //------------------------ internet controls ----------------------------------------------------------------------------------------------------
    public boolean isConnectedToInternet() {
        // True when there is an active network that is connected or connecting; false when there
        // is no active network.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINFO = cm.getActiveNetworkInfo();
        return networkINFO != null && networkINFO.isConnectedOrConnecting();
    }

    //---------------------------- ads ---------------------------------------------------------------------------------------------------
    public static boolean canPlayVideo;
    /**
     * Asks Tapsell Plus for a 320x50 standard banner. On success the response id is stored and the
     * banner shown; on error one more request is made through requestBannerAdAgain, whose error
     * handler does nothing, so each onCreate makes at most two requests.
     */
    private void requestBannerAd() {
        TapsellPlus.requestStandardBannerAd(GameActivity.this, "YOUR_TAPSELL_BANNER_ZONE_ID", TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                standardBannerResponseId = tapsellPlusAdModel.getResponseId();
                showBannerAd();
            }

            @Override
            public void error(String message) {
                requestBannerAdAgain();
            }
        });
    }

    private void requestBannerAdAgain() {
        TapsellPlus.requestStandardBannerAd(GameActivity.this, "YOUR_TAPSELL_BANNER_ZONE_ID", TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                standardBannerResponseId = tapsellPlusAdModel.getResponseId();
                showBannerAd();
            }

            @Override
            public void error(String message) {
            }
        });
    }

    private void showBannerAd() {
        // Shows the banner for the stored response id inside the standardBanner container; the
        // listener only passes both callbacks to the default handlers.
        TapsellPlus.showStandardBannerAd(GameActivity.this, standardBannerResponseId, findViewById(R.id.standardBanner), new AdShowListener() {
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

    private void destroyAd() {
        // Releases the banner with the same response id and container that showBannerAd used.
        TapsellPlus.destroyStandardBanner(GameActivity.this, standardBannerResponseId, findViewById(R.id.standardBanner));
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy, while the activity's views can still be
        // looked up.
        destroyAd();
        super.onDestroy();
    }

    /**
     * Turns the letter codes stored in level strings into Persian letters for display. The codes
     * 'b' to 'z' and '!', '@', '#', '$', '%', '^' and '&' each map to one letter, for example 'f'
     * to 'ج'. Any other character, including 'a', returns 'ا'. Comparisons elsewhere use the raw
     * codes, so this mapping only affects what the cells show.
     */
    public static char GetPersianAlphabet(char c) {
        switch (c) {
            case 'b':
                return 'ب';
            case 'c':
                return 'پ';
            case 'd':
                return 'ت';
            case 'e':
                return 'ث';
            case 'f':
                return 'ج';
            case 'g':
                return 'چ';
            case 'h':
                return 'ح';
            case 'i':
                return 'خ';
            case 'j':
                return 'د';
            case 'k':
                return 'ذ';
            case 'l':
                return 'ر';
            case 'm':
                return 'ز';
            case 'n':
                return 'ژ';
            case 'o':
                return 'س';
            case 'p':
                return 'ش';
            case 'q':
                return 'ص';
            case 'r':
                return 'ض';
            case 's':
                return 'ط';
            case 't':
                return 'ظ';
            case 'u':
                return 'ع';
            case 'v':
                return 'غ';
            case 'w':
                return 'ف';
            case 'x':
                return 'ق';
            case 'y':
                return 'ک';
            case 'z':
                return 'گ';
            case '!':
                return 'ل';
            case '@':
                return 'م';
            case '#':
                return 'ن';
            case '$':
                return 'و';
            case '%':
                return 'ه';
            case '^':
                return 'ی';
            case '&':
                return 'ئ';
            default:
                return 'ا';
        }
    }

}
