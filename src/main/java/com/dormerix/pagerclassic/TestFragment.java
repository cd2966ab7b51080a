/*
 * Builds one page of a pager that lays out 36 level slots, where page mPosition covers level
 * indices 36*mPosition to 36*mPosition+35. onCreateView first asks the com.amiyod DatabaseHandler
 * for the level count, then inflates the page layout and has SetImageViews gather four parallel
 * lists of slot views. It then walks the slots, querying the com.dormerix DatabaseHandler for each
 * index and showing, hiding or relabelling the views. The page index comes from newInstance and
 * survives recreation by being written to and read back from the saved instance state bundle.
 */
package com.dormerix.pagerclassic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.imaroufy.jadval.R;
import com.dormerix.databaseclassic.DatabaseHandler;
import com.dormerix.databaseclassic.LevelsData;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment with no arguments bundle, so mPosition is its only per-page state.
 */
public final class TestFragment extends Fragment {	

	/**
	 * Created anew and opened and closed inside each onCreateView call; used for the per-slot
	 * queries.
	 */
	DatabaseHandler db ;
	/**
	 * Opened only long enough to read the level count, then closed before any views are built.
	 */
	com.amiyod.databaseclassic.DatabaseHandler odb;
	
	/**
	 * Bundle key under which onSaveInstanceState stores mPosition and onCreate restores it.
	 */
	private static final String KEY_POSITION = "TestFragment:Position";

    /**
     * Zero-based page index. It stays 0 when the fragment is built by the empty constructor and
     * nothing has been restored.
     */
    private int mPosition = 0;
	/**
	 * The four lists are parallel: index i in each refers to the same slot, because SetImageViews
	 * fills all of them in the same id order, 00 to 35.
	 */
	List<ImageView> LevelImages ;
	List<ImageView> LevelImagesBackground;
	List<ImageView> Checks;
	List<TextView> Texts;

    /**
     * The position is held only in the field, so after the system recreates the fragment it is
     * known only through the value that onSaveInstanceState saved.
     */
    public static TestFragment newInstance(int position) {
        TestFragment fragment = new TestFragment();
        fragment.mPosition = position;
        return fragment;
    }

    /**
     * The fragment framework needs a public no-argument constructor to re-create the fragment,
     * which is why state has to go through the bundle.
     */
    public TestFragment() {

	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no bundle, or a bundle without the key, the value from newInstance (or the default
        // 0) is kept.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_POSITION)) {
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // The total count is read here so the slot loop below knows where the levels end.
	    db = new DatabaseHandler(getActivity());
	    odb = new com.amiyod.databaseclassic.DatabaseHandler(getActivity());
    	odb.open();
    	int size = odb.getLevelCount();    	
	    odb.close();

	    final LayoutInflater layoutInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflated with a null root, so la has no layout params from a parent; they are set
	    // explicitly below.
	    LinearLayout la = (LinearLayout) layoutInflater.inflate(R.layout.page_level, null);
          
        // Outer wrapper that fills the pager and centres the inflated grid vertically.
        final LinearLayout frag = new LinearLayout(getActivity());
        la.setOrientation(LinearLayout.VERTICAL);
        la.setLayoutParams(new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        la.setGravity(Gravity.CENTER);

		frag.setOrientation(LinearLayout.VERTICAL);
		frag.setLayoutParams(new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frag.setGravity(Gravity.CENTER);
	    frag.addView(la);

    // Must run before the loop, which indexes all four lists by slot number.
    SetImageViews(la);
	
	// Opened once for all 36 queries and closed after the loop.
	db.open();

	// Each page shows 36 levels
	for(int i = 0;i<LevelImages.size() ;i++)
    {   
    	// Slot i on page p maps to level index i + 36p. For example, with size 80 on page 2, slot
    	// 8 gives 8 + 72 = 80 >= 80, so slots 8 to 35 are hidden and slots 0 to 7 are filled.
    	// INVISIBLE keeps the hidden slots' space, so the grid keeps its shape. The check view is
    	// not touched on this path and stays as the layout declares it.
    	if(i + 36 * mPosition >= size)
    	{
        	LevelImages.get(i).setVisibility(View.INVISIBLE);
   		LevelImagesBackground.get(i).setVisibility(View.INVISIBLE);
		Texts.get(i).setVisibility(View.INVISIBLE);
		continue;
    	}
		// Queried with the zero-based index; a null result takes the lock path below.
		LevelsData levelsData = db.getDataFromLevel(i + 36 * mPosition);
		// Debug log of the handler's level number after each query.
		Log.d("afq", String.valueOf(db.getLevelNumber()));
        if(levelsData != null)
    	{
			// When data exists, the picture view is hidden and the slot shows its number.
			LevelImages.get(i).setVisibility(View.INVISIBLE);
            // The label is one-based: page 2, slot 5 is index 77 and shows "78".
            Texts.get(i).setText(String.valueOf(i + 1 + 36 * mPosition));


		// Reset first, then shown only when IsSolvedBefore is exactly the string "1"; any other
		// value leaves the check hidden.
		Checks.get(i).setVisibility(View.INVISIBLE);

		    if(levelsData.IsSolvedBefore.equals("1"))
    		    Checks.get(i).setVisibility(View.VISIBLE);
	    	else
		        Checks.get(i).setVisibility(View.INVISIBLE);		
    	}
        else
        {
		// With no data, the slot keeps its background and text as the layout declares them, gets
		// the lock drawable on its picture view, and its check is hidden.
		Checks.get(i).setVisibility(View.INVISIBLE);
    		LevelImages.get(i).setImageResource(R.drawable.lock);
        }
    }
	// Closed only after the loop, because every iteration may query the handler.
	db.close();

    return frag;
    
    }
    
    /**
     * Looks up the 36 views of each kind on the inflated layout and stores them in id order, so
     * list position equals slot number. Each call replaces the lists with fresh ones. The list
     * size of LevelImages sets the loop bound in onCreateView.
     */
    public void SetImageViews(LinearLayout Layout)
    {
    	LevelImages = new ArrayList<ImageView>();
    	
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic00));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic01));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic02));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic03));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic04));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic05));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic06));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic07));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic08));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic09));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic10));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic11));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic12));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic13));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic14));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic15));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic16));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic17));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic18));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic19));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic20));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic21));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic22));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic23));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic24));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic25));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic26));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic27));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic28));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic29));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic30));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic31));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic32));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic33));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic34));
    	LevelImages.add((ImageView) Layout.findViewById(R.id.level_pic35));
 
    	// Background views are only ever hidden, for slots past the level count.
    	LevelImagesBackground = new ArrayList<ImageView>();
    	
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background00));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background01));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background02));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background03));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background04));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background05));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background06));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background07));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background08));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background09));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background10));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background11));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background12));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background13));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background14));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background15));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background16));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background17));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background18));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background19));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background20));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background21));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background22));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background23));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background24));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background25));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background26));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background27));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background28));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background29));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background30));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background31));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background32));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background33));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background34));
    	LevelImagesBackground.add((ImageView) Layout.findViewById(R.id.level_background35));

    	// Check marks are switched on or off per slot from the solved flag.
    	Checks = new ArrayList<ImageView>();
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check00));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check01));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check02));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check03));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check04));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check05));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check06));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check07));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check08));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check09));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check10));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check11));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check12));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check13));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check14));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check15));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check16));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check17));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check18));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check19));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check20));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check21));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check22));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check23));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check24));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check25));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check26));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check27));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check28));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check29));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check30));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check31));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check32));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check33));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check34));
    	Checks.add((ImageView) Layout.findViewById(R.id.level_check35));
    	
    	// Text views receive the one-based level label.
    	Texts = new ArrayList<TextView>();
    	Texts.add((TextView) Layout.findViewById(R.id.level_text00));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text01));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text02));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text03));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text04));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text05));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text06));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text07));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text08));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text09));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text10));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text11));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text12));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text13));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text14));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text15));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text16));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text17));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text18));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text19));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text20));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text21));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text22));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text23));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text24));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text25));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text26));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text27));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text28));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text29));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text30));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text31));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text32));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text33));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text34));
    	Texts.add((TextView) Layout.findViewById(R.id.level_text35));
}

	/**
	 * Saves mPosition so a recreated instance restores the same page in onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	
	    outState.putInt(KEY_POSITION, mPosition);
	}
}
