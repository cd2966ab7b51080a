/*
 * Fills one page of a level-select grid with 36 slots, where slot i stands for level index
 * mPosition * 36 + i. onCreateView reads the total level count from odb, then SetImageViews fills
 * four parallel view lists from the inflated layout, and a loop over those lists queries db for
 * each in-range level. Slots past the count are hidden; a found record shows its one-based number
 * and a check when solved, and a missing record shows a lock. The page index lives in mPosition
 * and is carried across recreation by onSaveInstanceState and onCreate through the KEY_POSITION
 * entry.
 */
package com.dormerix.pager;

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
import com.dormerix.database.DatabaseHandler;
import com.dormerix.database.LevelsData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TestFragment extends Fragment {
	/**
	 * Bundle key under which onSaveInstanceState stores the page index and onCreate reads it back.
	 */
	private static final String KEY_POSITION = "TestFragment:Position";
	/**
	 * Zero-based page index; multiplied by 36 it gives the level index of this page's first slot,
	 * so page 0 covers 0 to 35 and page 1 covers 36 to 71.
	 */
	private int mPosition = 0;
	/**
	 * The four lists are parallel: index i in each holds a view of the same slot, filled in order
	 * 00 to 35 by SetImageViews and read by index in onCreateView.
	 */
	List <ImageView> LevelImages;
	List <ImageView> LevelImagesBackground;
	List <ImageView> Checks;
	List <TextView> Texts;
	/**
	 * Opened only around the per-level queries in onCreateView, while odb below is opened only to
	 * read the level count.
	 */
	DatabaseHandler db;
	com.amiyod.database.DatabaseHandler odb;
	/**
	 * The index is written straight into the field rather than into arguments, so it survives
	 * recreation only through the saved-state bundle handled by onSaveInstanceState and onCreate.
	 */
	public static TestFragment newInstance(int position) {
		TestFragment f = new TestFragment();
		f.mPosition = position;
		return f;
	}

	/**
	* When recreating, restore this instance's page position from the saved state.
	*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is null on first creation, and without the key the field keeps its value from
		// newInstance or the default 0.
		if(savedInstanceState!=null)if(savedInstanceState.containsKey(KEY_POSITION)){
			mPosition = savedInstanceState.getInt(KEY_POSITION);
		}
	}
	
	/**
	* Builds the page of 36 levels starting at this page's position.
	*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		// Both handlers are built from the host activity each time the view is created.
		db = new DatabaseHandler(getActivity());
		odb = new com.amiyod.database.DatabaseHandler(getActivity());
		// Opened and closed just around the count, which caps how many slots show on this page.
		odb.open();
		int LevelCount = odb.getLevelCount();
		odb.close();

		// Inflated without a parent, so the root's layout params are set by hand just below.
		LinearLayout InflatedLinear = (LinearLayout) ((LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page_level, null);
		// Wrapper filling the whole page; its CENTER gravity centers the wrap-content grid inside
		// it, and it is the view this method returns.
		LinearLayout FakeLinear = new LinearLayout(getActivity());
		
		// The grid spans the width but takes only its content's height, leaving the wrapper to
		// center it vertically.
		InflatedLinear.setOrientation(LinearLayout.VERTICAL);
		InflatedLinear.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		));
		InflatedLinear.setGravity(Gravity.CENTER);
		
		FakeLinear.setOrientation(LinearLayout.VERTICAL);
		FakeLinear.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
		));
		FakeLinear.setGravity(Gravity.CENTER);
		
		FakeLinear.addView(InflatedLinear);
		
		// Must run before the loop, which reads all four lists by slot index.
		SetImageViews(InflatedLinear);
		// Every query in the loop runs between this open and the close after it.
		db.open();
		// The lists hold 36 entries, so i runs from 0 to 35.
		for(int i = 0 ; i < LevelImages.size() ; i++){
			// Slots past the last level are hidden; for example with 50 levels on page 1, slot 13
			// is level 49 and shows, while slot 14 is level 50 and hits this branch, as does every
			// later slot.
			if(mPosition * 36 + i >= LevelCount) {
				LevelImages.get(i).setVisibility(View.INVISIBLE);
				LevelImagesBackground.get(i).setVisibility(View.INVISIBLE);
				Texts.get(i).setVisibility(View.INVISIBLE);
			}else{
				LevelsData model = db.getDataFromLevel(mPosition * 36 + i);
				Log.d("afq", String.valueOf(db.getLevelNumber()));
				// A record was found: the picture is hidden and the text gets the one-based level
				// number; on page 2, slot 5 is level index 77 and is labelled from "78" through
				// MyTools.persianNumGenerator.
				if(model != null){
					LevelImages.get(i).setVisibility(View.INVISIBLE);
					Texts.get(i).setText(MyTools.persianNumGenerator(String.valueOf(i + 1 + mPosition * 36)));
					// requireContext throws if the fragment is no longer attached when the font is
					// loaded.
					Texts.get(i).setTypeface(ResourcesCompat.getFont(requireContext(),R.font.roya_bold));

					// The check starts hidden and is shown only when IsSolvedBefore is exactly
					// "1"; any other value leaves it hidden.
					Checks.get(i).setVisibility(View.INVISIBLE);
					if(model.IsSolvedBefore.equals("1")){
						Checks.get(i).setVisibility(View.VISIBLE);
					}else{
						Checks.get(i).setVisibility(View.INVISIBLE);
					}
				}else{
					Checks.get(i).setVisibility(View.INVISIBLE);
					LevelImages.get(i).setImageResource(R.drawable.lock);
				}
			}
		}

		db.close();
		// FakeLinear is returned rather than the inflated layout, so the page is the full-size
		// centering wrapper.
		return FakeLinear;
	}
	
	/**
	 * Looks up each slot's picture, background, check and text views by id in slot order, so index
	 * i of every list is slot i; onCreateView depends on this order and on each list having 36
	 * entries. An id not found in the layout would put null in the list at that index.
	 */
	public void SetImageViews(LinearLayout LL){
		// Add your Imagesviews here in order
		LevelImages = new ArrayList<>();
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic00));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic01));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic02));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic03));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic04));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic05));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic06));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic07));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic08));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic09));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic10));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic11));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic12));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic13));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic14));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic15));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic16));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic17));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic18));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic19));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic20));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic21));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic22));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic23));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic24));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic25));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic26));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic27));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic28));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic29));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic30));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic31));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic32));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic33));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic34));
		LevelImages.add((ImageView) LL.findViewById(R.id.level_pic35));

		LevelImagesBackground = new ArrayList<>();
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background00));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background01));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background02));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background03));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background04));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background05));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background06));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background07));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background08));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background09));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background10));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background11));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background12));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background13));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background14));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background15));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background16));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background17));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background18));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background19));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background20));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background21));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background22));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background23));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background24));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background25));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background26));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background27));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background28));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background29));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background30));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background31));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background32));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background33));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background34));
		LevelImagesBackground.add((ImageView) LL.findViewById(R.id.level_background35));

		Checks = new ArrayList<>();
		Checks.add((ImageView) LL.findViewById(R.id.level_check00));
		Checks.add((ImageView) LL.findViewById(R.id.level_check01));
		Checks.add((ImageView) LL.findViewById(R.id.level_check02));
		Checks.add((ImageView) LL.findViewById(R.id.level_check03));
		Checks.add((ImageView) LL.findViewById(R.id.level_check04));
		Checks.add((ImageView) LL.findViewById(R.id.level_check05));
		Checks.add((ImageView) LL.findViewById(R.id.level_check06));
		Checks.add((ImageView) LL.findViewById(R.id.level_check07));
		Checks.add((ImageView) LL.findViewById(R.id.level_check08));
		Checks.add((ImageView) LL.findViewById(R.id.level_check09));
		Checks.add((ImageView) LL.findViewById(R.id.level_check10));
		Checks.add((ImageView) LL.findViewById(R.id.level_check11));
		Checks.add((ImageView) LL.findViewById(R.id.level_check12));
		Checks.add((ImageView) LL.findViewById(R.id.level_check13));
		Checks.add((ImageView) LL.findViewById(R.id.level_check14));
		Checks.add((ImageView) LL.findViewById(R.id.level_check15));
		Checks.add((ImageView) LL.findViewById(R.id.level_check16));
		Checks.add((ImageView) LL.findViewById(R.id.level_check17));
		Checks.add((ImageView) LL.findViewById(R.id.level_check18));
		Checks.add((ImageView) LL.findViewById(R.id.level_check19));
		Checks.add((ImageView) LL.findViewById(R.id.level_check20));
		Checks.add((ImageView) LL.findViewById(R.id.level_check21));
		Checks.add((ImageView) LL.findViewById(R.id.level_check22));
		Checks.add((ImageView) LL.findViewById(R.id.level_check23));
		Checks.add((ImageView) LL.findViewById(R.id.level_check24));
		Checks.add((ImageView) LL.findViewById(R.id.level_check25));
		Checks.add((ImageView) LL.findViewById(R.id.level_check26));
		Checks.add((ImageView) LL.findViewById(R.id.level_check27));
		Checks.add((ImageView) LL.findViewById(R.id.level_check28));
		Checks.add((ImageView) LL.findViewById(R.id.level_check29));
		Checks.add((ImageView) LL.findViewById(R.id.level_check30));
		Checks.add((ImageView) LL.findViewById(R.id.level_check31));
		Checks.add((ImageView) LL.findViewById(R.id.level_check32));
		Checks.add((ImageView) LL.findViewById(R.id.level_check33));
		Checks.add((ImageView) LL.findViewById(R.id.level_check34));
		Checks.add((ImageView) LL.findViewById(R.id.level_check35));

		Texts = new ArrayList<>();
		Texts.add((TextView) LL.findViewById(R.id.level_text00));
		Texts.add((TextView) LL.findViewById(R.id.level_text01));
		Texts.add((TextView) LL.findViewById(R.id.level_text02));
		Texts.add((TextView) LL.findViewById(R.id.level_text03));
		Texts.add((TextView) LL.findViewById(R.id.level_text04));
		Texts.add((TextView) LL.findViewById(R.id.level_text05));
		Texts.add((TextView) LL.findViewById(R.id.level_text06));
		Texts.add((TextView) LL.findViewById(R.id.level_text07));
		Texts.add((TextView) LL.findViewById(R.id.level_text08));
		Texts.add((TextView) LL.findViewById(R.id.level_text09));
		Texts.add((TextView) LL.findViewById(R.id.level_text10));
		Texts.add((TextView) LL.findViewById(R.id.level_text11));
		Texts.add((TextView) LL.findViewById(R.id.level_text12));
		Texts.add((TextView) LL.findViewById(R.id.level_text13));
		Texts.add((TextView) LL.findViewById(R.id.level_text14));
		Texts.add((TextView) LL.findViewById(R.id.level_text15));
		Texts.add((TextView) LL.findViewById(R.id.level_text16));
		Texts.add((TextView) LL.findViewById(R.id.level_text17));
		Texts.add((TextView) LL.findViewById(R.id.level_text18));
		Texts.add((TextView) LL.findViewById(R.id.level_text19));
		Texts.add((TextView) LL.findViewById(R.id.level_text20));
		Texts.add((TextView) LL.findViewById(R.id.level_text21));
		Texts.add((TextView) LL.findViewById(R.id.level_text22));
		Texts.add((TextView) LL.findViewById(R.id.level_text23));
		Texts.add((TextView) LL.findViewById(R.id.level_text24));
		Texts.add((TextView) LL.findViewById(R.id.level_text25));
		Texts.add((TextView) LL.findViewById(R.id.level_text26));
		Texts.add((TextView) LL.findViewById(R.id.level_text27));
		Texts.add((TextView) LL.findViewById(R.id.level_text28));
		Texts.add((TextView) LL.findViewById(R.id.level_text29));
		Texts.add((TextView) LL.findViewById(R.id.level_text30));
		Texts.add((TextView) LL.findViewById(R.id.level_text31));
		Texts.add((TextView) LL.findViewById(R.id.level_text32));
		Texts.add((TextView) LL.findViewById(R.id.level_text33));
		Texts.add((TextView) LL.findViewById(R.id.level_text34));
		Texts.add((TextView) LL.findViewById(R.id.level_text35));
	}

	/**
	 * Writes mPosition under KEY_POSITION so onCreate can restore it after the fragment is
	 * recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_POSITION, mPosition);
	}
}
