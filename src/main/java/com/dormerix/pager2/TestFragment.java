/*
 * Builds one page of a level-selection grid with 36 slots and shows each slot according to the
 * level data. The page index comes from newInstance and is kept across recreation through
 * onSaveInstanceState and onCreate. onCreateView reads the total level count from one database
 * handler and fills the three slot view lists through SetImageViews. It then asks the other
 * handler about each slot's level: slots past the total are hidden, levels that return data show
 * their number, and levels with no data get a lock image. SetImageViews must run before that loop,
 * because the loop indexes the lists it fills.
 */
package com.dormerix.pager2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.imaroufy.MyTools;
import com.imaroufy.jadval.R;
import com.dormerix.database2.DatabaseHandler;
import com.dormerix.database2.LevelsData;

import java.util.ArrayList;
import java.util.List;

public final class TestFragment extends Fragment {
    /**
     * Bundle key under which the page index is saved and restored, so one string must serve both
     * calls.
     */
    private static final String KEY_POSITION = "TestFragment:Position";
    /**
     * Zero-based page index, defaulting to 0. It is set directly by the factory rather than
     * through fragment arguments, so only the saved-state bundle carries it across recreation.
     */
    private int mPosition = 0;
    /**
     * Queried once per visible slot for that slot's level data; it is opened and closed around the
     * loop in onCreateView.
     */
    DatabaseHandler db;
    /**
     * Used only to read the total level count, which decides how many slots on this page are
     * hidden.
     */
    com.amiyod.database2.DatabaseHandler odb;

    /**
     * The three lists below run in parallel: index i in each refers to the same grid cell. They
     * stay null until SetImageViews runs inside onCreateView.
     */
    List<ImageView> LevelImages;
    List<ImageView> LevelImagesBackground;
    List<TextView> Texts;


    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static TestFragment newInstance(int position) {
        // The position goes into a plain field, so a fragment rebuilt by the system without a
        // saved bundle falls back to page 0.
        TestFragment fragment = new TestFragment();
        fragment.mPosition = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no bundle, as on a first creation, the factory value is kept; a saved value
        // overrides it.
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_POSITION)) {
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both handlers are created anew each time the view is built, so every rebuild queries the
        // database again.
        db = new DatabaseHandler(getActivity());
        odb = new com.amiyod.database2.DatabaseHandler(getActivity());
        odb.open();
        // Read before any views exist, so the count is fixed for the whole loop below.
        int All_LevelCount = odb.getLevelCount();
        odb.close();

        LayoutInflater vi = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its own root layout params are not applied;
        // the next lines set them explicitly.
        LinearLayout v = (LinearLayout) vi.inflate(R.layout.page_level, null);

        // Wrapper that fills the parent and centres the inflated page inside it; this wrapper, not
        // the inflated page, is what onCreateView returns.
        final LinearLayout ly = new LinearLayout(getActivity());
        v.setOrientation(LinearLayout.VERTICAL);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        v.setGravity(Gravity.CENTER);

        ly.setOrientation(LinearLayout.VERTICAL);
        ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        ly.setGravity(Gravity.CENTER);
        ly.addView(v);
        // Must come before the loop, which calls get(i) on the lists this fills.
        SetImageViews(v);

        // Each page shows 36 levels; slots past the total level count are hidden
        db.open();
        // The level index is mPosition * 36 + i. For example, on page 2, slot 5 gives level index
        // 77: with a total of 77 that slot is hidden (77 >= 77), and with a total of 80 it is
        // shown.
        for (int i = 0; i < LevelImages.size(); i++) {
            if (((mPosition * 36) + i) >= All_LevelCount) {
                LevelImages.get(i).setVisibility(View.INVISIBLE);
                LevelImagesBackground.get(i).setVisibility(View.INVISIBLE);
                Texts.get(i).setVisibility(View.INVISIBLE);
            } else {
                // The same zero-based index is used for the query and for the hide check, while
                // the label below adds 1. For example, page 0, slot 0 queries index 0 and displays
                // 1.
                LevelsData levelsData = db.getDataFromLevel((mPosition * 36) + i);
                // Debug logging on every shown slot; it makes an extra handler call each time.
                Log.d("afq", String.valueOf(db.getLevelNumber()));

                // A non-null result hides the slot's picture and writes its number with a custom
                // font. A null result swaps the picture for a lock, and the text view keeps
                // whatever the layout gave it.
                if (levelsData != null) {
                    LevelImages.get(i).setVisibility(View.INVISIBLE);
                    // The one-based level number is turned into a string and passed through
                    // MyTools.persianNumGenerator before display.
                    Texts.get(i).setText(MyTools.persianNumGenerator(String.valueOf(i + 1 + (mPosition * 36))));
                    Texts.get(i).setTypeface(ResourcesCompat.getFont(requireContext(), R.font.roya_bold));
                } else {
                    LevelImages.get(i).setImageResource(R.drawable.lock);
                }
            }
        }
        // Closed only after every slot has been queried, since each loop pass reads from the open
        // handler.
        db.close();
        return ly;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so the page keeps its index when the fragment is
        // recreated.
        outState.putInt(KEY_POSITION, mPosition);
    }

    /**
     * Looks up the 36 pictures, backgrounds and labels of the inflated page in the order 00 to 35,
     * so a list index equals the slot number used in onCreateView. Each cast assumes the layout
     * declares that id with a matching view type. An id that is not in the layout gives a null
     * entry, which fails later when its visibility or text is set.
     */
    public void SetImageViews(LinearLayout ll) {

        LevelImages = new ArrayList<>();//ImageView of levels
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic00));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic01));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic02));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic03));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic04));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic05));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic06));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic07));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic08));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic09));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic10));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic11));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic12));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic13));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic14));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic15));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic16));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic17));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic18));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic19));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic20));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic21));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic22));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic23));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic24));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic25));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic26));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic27));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic28));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic29));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic30));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic31));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic32));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic33));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic34));
        LevelImages.add((ImageView) ll.findViewById(R.id.level_pic35));

        LevelImagesBackground = new ArrayList<>();//ImageView of backgrounds
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background00));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background01));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background02));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background03));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background04));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background05));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background06));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background07));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background08));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background09));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background10));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background11));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background12));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background13));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background14));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background15));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background16));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background17));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background18));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background19));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background20));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background21));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background22));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background23));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background24));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background25));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background26));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background27));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background28));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background29));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background30));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background31));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background32));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background33));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background34));
        LevelImagesBackground.add((ImageView) ll.findViewById(R.id.level_background35));

        Texts = new ArrayList<>();//TextViews
        Texts.add((TextView) ll.findViewById(R.id.level_text00));
        Texts.add((TextView) ll.findViewById(R.id.level_text01));
        Texts.add((TextView) ll.findViewById(R.id.level_text02));
        Texts.add((TextView) ll.findViewById(R.id.level_text03));
        Texts.add((TextView) ll.findViewById(R.id.level_text04));
        Texts.add((TextView) ll.findViewById(R.id.level_text05));
        Texts.add((TextView) ll.findViewById(R.id.level_text06));
        Texts.add((TextView) ll.findViewById(R.id.level_text07));
        Texts.add((TextView) ll.findViewById(R.id.level_text08));
        Texts.add((TextView) ll.findViewById(R.id.level_text09));
        Texts.add((TextView) ll.findViewById(R.id.level_text10));
        Texts.add((TextView) ll.findViewById(R.id.level_text11));
        Texts.add((TextView) ll.findViewById(R.id.level_text12));
        Texts.add((TextView) ll.findViewById(R.id.level_text13));
        Texts.add((TextView) ll.findViewById(R.id.level_text14));
        Texts.add((TextView) ll.findViewById(R.id.level_text15));
        Texts.add((TextView) ll.findViewById(R.id.level_text16));
        Texts.add((TextView) ll.findViewById(R.id.level_text17));
        Texts.add((TextView) ll.findViewById(R.id.level_text18));
        Texts.add((TextView) ll.findViewById(R.id.level_text19));
        Texts.add((TextView) ll.findViewById(R.id.level_text20));
        Texts.add((TextView) ll.findViewById(R.id.level_text21));
        Texts.add((TextView) ll.findViewById(R.id.level_text22));
        Texts.add((TextView) ll.findViewById(R.id.level_text23));
        Texts.add((TextView) ll.findViewById(R.id.level_text24));
        Texts.add((TextView) ll.findViewById(R.id.level_text25));
        Texts.add((TextView) ll.findViewById(R.id.level_text26));
        Texts.add((TextView) ll.findViewById(R.id.level_text27));
        Texts.add((TextView) ll.findViewById(R.id.level_text28));
        Texts.add((TextView) ll.findViewById(R.id.level_text29));
        Texts.add((TextView) ll.findViewById(R.id.level_text30));
        Texts.add((TextView) ll.findViewById(R.id.level_text31));
        Texts.add((TextView) ll.findViewById(R.id.level_text32));
        Texts.add((TextView) ll.findViewById(R.id.level_text33));
        Texts.add((TextView) ll.findViewById(R.id.level_text34));
        Texts.add((TextView) ll.findViewById(R.id.level_text35));
    }
}
