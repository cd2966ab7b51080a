/*
 * Shows the level picker as pager pages of 36 levels each, with a circle indicator. Tapping a
 * level button opens that level in GameActivity, and other buttons lead back, to the shop, to
 * rating and to sharing. onCreate takes an optional "last_level" extra and falls back to
 * db.getLastUnsolvedLevel() when it is missing. SetPage then sizes the pager from a level count
 * and jumps to the page holding that level. Each database use opens the handler and closes it
 * again around its calls.
 */
package com.dormerix.pager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selvidex.main.FirstActivity;
import com.selvidex.main.GameActivity;
import com.selvidex.main.ShopActivity;
import com.imaroufy.MyTools;
import com.imaroufy.jadval.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.dormerix.database.DatabaseHandler;
import com.dormerix.database.LevelsData;

import java.io.File;

public class SelectLevelActivity extends BaseSampleActivity{

	
	public static Dialog MainDialog ;
	public static Context context;
	private MediaPlayer mediaPlayer;
	/**
	 * Time the last lock toast was shown. It is null until the first one, and CustomToat uses it
	 * to space toasts apart.
	 */
	private Time oldTime = null;
	
	private int lastLevel;
	private int seasonNumber;

	private SharedPreferences preferences;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);
        
        db = new DatabaseHandler(this);

        preferences 	= PreferenceManager.getDefaultSharedPreferences(this);
        
        context = this;

        // -1 marks a missing extra, and in that case the level is read from the database.
        lastLevel = getIntent().getIntExtra("last_level", -1);
        GameActivity.levelData = null;

        if(lastLevel == -1 ) {
            db.open();
            lastLevel = db.getLastUnsolvedLevel();
            db.close();
        }

        SetPage();

    }

    /**
     * Each button tag holds the level's position within its page as a string. Adding page × 36
     * gives the absolute index, so tag "5" on page 2 gives 77. The level opens only when that
     * index is below db.getLevelNumber(); otherwise a throttled toast is shown.
     */
    public void LevelButton(View view){

        db.open();
        if(db.getLevelNumber() > Integer.valueOf((String) view.getTag())+ (mPager.getCurrentItem() *36))
        {

            // The dialog cannot be cancelled by the user and is dismissed further down, once
            // GameActivity has been started.
            showPorgressDialog("کمی صبر کنید" , "در حال بارگذاری اطلاعات جدول ...");

            LevelsData levelsData = db.getDataFromLevel(Integer.valueOf((String) view.getTag())+ (mPager.getCurrentItem() *36));
            Log.d("leveaaaa" , String.valueOf(levelsData.Level));
            Intent intent = new Intent(this, GameActivity.class);
            // GameActivity receives the Level stored in the record, not the index computed from
            // the tag.
            intent.putExtra("level" , levelsData.Level);
            startActivity(intent);

            db.close();
            pd.dismiss();
            // finish() takes this picker off the back stack after the game activity has been
            // launched.
            finish();

        } else{

            CustomToat("قفله :)");
        }
        db.close();

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points at this instance, so a newer
        // instance's reference survives this one being destroyed.
        if (context == this) context = null;
        super.onDestroy();
    }

    @Override
    public void onRestart() {

        super.onRestart();
    }

    @Override
    public void onResume() {

        super.onResume();
        
        // When no score has been saved, -1 is what gets passed to MyTools.persianNumGenerator.
        preferences 	= PreferenceManager.getDefaultSharedPreferences(this);
        
        ((TextView)findViewById(R.id.score)).setText( MyTools.persianNumGenerator( String.valueOf(preferences.getInt(GameActivity.ScoreDatabaseString, -1))));
        
    }

    public void BackButton(View view) {

        startActivity(new Intent(this, FirstActivity.class));
        finish();
    }
    private void CustomToat(String Text) {

            // Shows the toast only when more than 3 whole seconds have passed since the last one.
            Time tCurrent = new Time();
            tCurrent.setToNow();
            if(oldTime == null){
                CustomToastShow(Text);
                // oldTime moves only when a toast is actually shown, so repeated taps inside the
                // window do not extend it.
                oldTime = tCurrent;
            }else {
                // Integer division by 1000 truncates, so a gap of 3.9 s counts as 3 and is
                // suppressed, while 4 s passes. abs keeps the test working if the clock moved
                // backwards.
                if (abs((int) ((tCurrent.toMillis(false) - oldTime.toMillis(false)) / 1000)) >3) {
                    CustomToastShow(Text);
                    oldTime = tCurrent;
                }
            }
    }
    private int  abs(int num){
        if(num <=0)
            return -num;
        else
            return num;
    }

    public void CustomToastShow(String massage) {

    	Toast toast = Toast.makeText(this, massage, Toast.LENGTH_LONG);
    	
    	toast.show();
    }

    DatabaseHandler db;
    ProgressDialog pd;

    /**
     * The page count comes from com.amiyod.database.DatabaseHandler.getLevelCount(), while the
     * start page comes from db. (count - 1) / 36 + 1 gives 3 pages for 100 levels, 1 for 36 and 2
     * for 37. A count of 0 also gives 1, because Java integer division truncates toward zero.
     */
    public void SetPage() {

        com.amiyod.database.DatabaseHandler handler = new com.amiyod.database.DatabaseHandler(this);
        handler.open();
        int count = handler.getLevelCount();
        handler.close();

    	// The adapter starts with a count of 0, and its real count is set below once the level
    	// count is known.
    	mAdapter  = new TestFragmentAdapter(getSupportFragmentManager(), 0);

        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        CirclePageIndicator indicator = findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);

        // The radius and stroke width are given in dp and multiplied by the display density to get
        // pixels.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        indicator.setPageColor(Color.WHITE);
        indicator.setFillColor(Color.GRAY);
        indicator.setStrokeColor(Color.BLACK);
        indicator.setStrokeWidth(2 * density);

        db.open();
        mAdapter.setCount(( count -1 ) /36 +1);

        // The page index is the level divided by 36 in integer division, so level 40 lands on page
        // 1, which covers levels 36–71.
        if(lastLevel == -1)
            mPager.setCurrentItem( (db.getLastUnsolvedLevel() ) / 36 );
        else
            mPager.setCurrentItem( (lastLevel ) / 36 );

        db.close();
    }
    
    
   /**
    * True while the active network is connected or connecting. False when there is no active
    * network.
    */
   public boolean isConnectedToInternet(){
        ConnectivityManager cm =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
       boolean isConnected = activeNetwork != null &&
                             activeNetwork.isConnectedOrConnecting();
      return isConnected;
   }

     @Override public void onStart() {
      super.onStart();
     }

    @Override
    public void onBackPressed() {
        // The back key behaves like the back button: it starts FirstActivity and finishes this
        // activity instead of using the default back navigation.
        BackButton(null);
    }
    public void StoreButton(View view) {

        startActivity(new Intent(this, ShopActivity.class));
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);

    }
    public void RateButton(View view) {

        try {
            // The caught exception is ignored, so the tap does nothing when no app can handle this
            // intent.
            startActivity(new Intent(Intent.ACTION_EDIT, Uri.parse("http://cafebazaar.ir/app/com.iust.jadval/?l=fa")));
        } catch (ActivityNotFoundException ignored) {
        }

    }

    public void ShareButton(View view) {

        String file_path = null;

        // Finds this app's own package among non-system, non-updated-system applications and takes
        // its installed package file path.
        for (ApplicationInfo info:getPackageManager().getInstalledApplications(0)){
            if((info.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (info.flags&ApplicationInfo.FLAG_SYSTEM) == 0 && info.packageName.equals(getPackageName()))
                file_path = info.sourceDir;
        }


        CustomToastShow("فایل نصب برنامه را از طریق بلوتوث ، ایمیل یا غیره، برای دوستانتان بفرستید.");

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");

        // The file is exposed as a content URI under the authority packageName + ".fileprovider".
        // The read-permission flag lets the receiving app open it.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(file_path)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share);

    }

    /**
     * Keeps the dialog in pd so that LevelButton can dismiss it after starting the game.
     */
    private void   showPorgressDialog(String Title , String text){

        pd = new ProgressDialog(this);
        pd.setMessage(text);
        pd.setTitle(Title);
        // Back presses and outside touches cannot dismiss this dialog; LevelButton does.
        pd.setCancelable(false);
        pd.show();
    }

}
