/*
 * Shows the classic level list. It counts the classic content's rows, makes one pager page per 36
 * levels and styles the page indicator. A tap asks the progress store how far the player has got,
 * and only toasts that the tile is locked if its level is not yet reached. A reached tile does
 * nothing.
 */
package com.dormerix.pagerclassic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dormerix.databaseclassic.DatabaseHandler;
import com.imaroufy.jadval.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The classic level list: as many pages of 36 levels as the classic content holds. No classic
 * game exists, so a tile whose level the progress has not reached only says it is locked.
 */
public class SelectLevelActivity extends FragmentActivity {

    TestFragmentAdapter mAdapter;
    ViewPager mPager;
    DatabaseHandler db;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels_classic);

        db = new DatabaseHandler(this);

        com.amiyod.databaseclassic.DatabaseHandler handler = new com.amiyod.databaseclassic.DatabaseHandler(this);
        handler.open();
        int count = handler.getLevelCount();
        handler.close();

        mAdapter = new TestFragmentAdapter(getSupportFragmentManager(), 0);
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        indicator.setRadius(5 * getResources().getDisplayMetrics().density);
        indicator.setPageColor(Color.WHITE);
        indicator.setFillColor(Color.GRAY);
        indicator.setStrokeColor(Color.BLACK);

        // Rounds up: 36 levels give 1 page and 37 give 2. A count of 0 gives (-1)/36+1 = 1,
        // because Java integer division truncates toward zero.
        mAdapter.setCount((count - 1) / 36 + 1);
    }

    public void LevelButton(View view) {

        db.open();
        // The tag is the tile's index on its page, so tag 3 on page 1 is level 39. That tile is
        // locked while the stored row count is 39 or less.
        if (db.getLevelNumber() <= Integer.valueOf((String) view.getTag()) + (mPager.getCurrentItem() * 36)) {
            Toast.makeText(this, "قفله :)", Toast.LENGTH_LONG).show();
        }
        db.close();
    }
}
