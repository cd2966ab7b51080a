/*
 * Level-selection screen that shows levels in pages of 36 through a ViewPager with a circle
 * indicator. onCreate takes the level to show from the "last_level" extra, or from the database's
 * last unsolved level when the extra is absent. SetPage then sizes the adapter from the level
 * count and jumps to that level's page. A tapped level opens the game activity if it is unlocked;
 * a locked level shows a rate-limited toast instead. Other buttons go to the main screen, the
 * shop, the store's rating page, or share the app's package file. The database is opened and
 * closed around each use rather than held open.
 */
package com.dormerix.pager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import com.selvidex.main.GameActivityJadval2;
import com.selvidex.main.ShopActivity;
import com.imaroufy.MyTools;
import com.imaroufy.jadval.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.dormerix.database2.DatabaseHandler;
import com.dormerix.database2.LevelsData;

import java.io.File;
import java.util.List;

public class SelectLevelActivity extends BaseSampleActivity {
	/**
	 * Time of the last toast that was actually shown; null until the first one.
	 */
	private Time oldTime=null;
	private int lastLevel;
	ProgressDialog pd;
	public static Dialog MainDialog;
	/**
	 * Static reference to the live instance; onDestroy clears it.
	 */
	public static  Context context;
	DatabaseHandler db;
	private MediaPlayer mediaPlayer;
	private SharedPreferences preferences;
	private int seasonNumber;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_levels);

		db=new DatabaseHandler(this);
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		context=this;
		Intent intent =getIntent();
		// -1 marks that no level was passed in.
		lastLevel = intent.getIntExtra("last_level", -1);
		GameActivityJadval2.levelData=null;
		
		if(lastLevel == -1){
			db.open();
			lastLevel = db.getLastUnsolvedLevel();
			db.close();
		}
		
		SetPage();
	
	}

	/**
	 * The button's tag is its slot within the page as a string. The level is that slot plus the
	 * page index times 36, so tag "5" on page 2 means level 77. It opens only when
	 * db.getLevelNumber() is greater than that number. The game is started with level.Level, and
	 * this screen then finishes.
	 */
	public  void LevelButton(View v) {

		db.open();
		// each page holds 36 levels
		if (db.getLevelNumber()>Integer.valueOf((String) v.getTag()) + mPager.getCurrentItem() * 36)
		{

			showPorgressDialog("کمی صبر کنید", "در حال بارگذاری اطلاعات جدول ...");
			LevelsData level=db.getDataFromLevel(Integer.valueOf((String) v.getTag()) + mPager.getCurrentItem() * 36);
			Log.d("leveaaaa",String.valueOf(level.Level));

			final Intent intent = new Intent(this,GameActivityJadval2.class);
			intent.putExtra("level",level.Level);

			startActivity(intent);
			db.close();
			pd.dismiss();
			finish();

		}
		else 
		{
			CustomToat(this, "قفله :)");
		}

		db.close();

	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// The reference is cleared only if it still points to this instance, so a newer instance's
		// reference is not wiped.
		if (context == this) context = null;
		super.onDestroy();
	}
	@Override
	public void onRestart(){
		super.onRestart();
	}
	@Override
	public void onResume(){
		super.onResume();
		// Shows the saved score in Persian digits, or -1 when no score is stored.
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		((TextView)findViewById(R.id.score)).setText(MyTools.persianNumGenerator(String.valueOf(preferences.getInt(GameActivityJadval2.ScoreDatabaseString, -1))));

	}
	
	
	public void BackButton(View v) {
		startActivity(new Intent(this, FirstActivity.class));
		finish();

	}

	

	
	/**
	 * Repeat toasts are throttled: a toast shows only when more than 3 whole seconds have passed
	 * since the last one.
	 */
	private void CustomToat(Context context,String string) {

		Time time = new Time();
		time.setToNow();

		if(oldTime==null){

			CustomToastShow(string);
			oldTime = time;

		}

		else if(oldTime!=null && abs((int) ((time.toMillis(false) - oldTime.toMillis(false)) / 1000))>3){

			CustomToastShow(string);
			oldTime = time;

		}

	}

	public void CustomToastShow(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	
	public  void SetPage() {
		// The level count comes from a DatabaseHandler in a different package from the db field.
		com.amiyod.database2.DatabaseHandler handler = new com.amiyod.database2.DatabaseHandler(this);
		handler.open();
		int LevelsCount = handler.getLevelCount();
		handler.close();

		mAdapter = new TestFragmentAdapter( getSupportFragmentManager(),0);
		mPager = findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		CirclePageIndicator indicator= findViewById(R.id.indicator);
		mIndicator = indicator;


		indicator.setViewPager(mPager);

		// Radius and stroke are given in dp and multiplied by density to get pixels.
		final float density = getResources().getDisplayMetrics().density;
		indicator.setRadius(5 * density);
		indicator.setPageColor(Color.WHITE);
		indicator.setFillColor(Color.GRAY);
		indicator.setStrokeColor(Color.BLACK);
		indicator.setStrokeWidth(2 * density);

		db.open();

		// Rounds the page count up to whole pages of 36. 73 levels give 72/36+1 = 3 pages, 72 give
		// 2, and 0 give 1 because integer division truncates toward zero.
		mAdapter.setCount((LevelsCount-1)/36+1);

		// The page holding a level is level/36, so level 40 is on page 1.
		if (lastLevel == -1) mPager.setCurrentItem(db.getLastUnsolvedLevel()/36); 
		else mPager.setCurrentItem(lastLevel/36);


		db.close();

	}


	public boolean isConnectedToInternet(){
		ConnectivityManager connectivity = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// False when there is no active network at all.
		return info != null && info.isConnectedOrConnecting();
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}


	private int abs(int n)
	{
		return (n > 0) ? n : -n;
	}

	@Override
	public void onBackPressed() {
		// The back key behaves like the back button, starting FirstActivity and finishing this
		// screen.
		BackButton(null);
	}

	public void StoreButton(View v){

		startActivity(new Intent(this, ShopActivity.class));
		overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
	}
	public void RateButton(View v){
		try {
			startActivity(new Intent(Intent.ACTION_EDIT,Uri.parse("http://cafebazaar.ir/app/com.iust.jadval/?l=fa")));
		} catch (ActivityNotFoundException ignored) {
		}
	}
	public void ShareButton(View v){
		String path=null;

		PackageManager pm = this.getPackageManager();
		List<ApplicationInfo> apps = pm.getInstalledApplications(0);

		// path ends up as the sourceDir of this app, unless it is a system app or an updated one.
		for(ApplicationInfo info : apps){
			if((info.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (info.flags&ApplicationInfo.FLAG_SYSTEM) == 0 && info.packageName.equals(getPackageName()))
			{
				path=info.sourceDir;

			}
		}
		CustomToastShow("\u00d9?\u00d8\u00a7\u00db\u0152\u00d9\u201e \u00d9\u2020\u00d8\u00b5\u00d8\u00a8 \u00d8\u00a8\u00d8\u00b1\u00d9\u2020\u00d8\u00a7\u00d9\u2026\u00d9\u2021 \u00d8\u00b1\u00d8\u00a7 \u00d8\u00a7\u00d8\u00b2 \u00d8\u00b7\u00d8\u00b1\u00db\u0152\u00d9\u201a \u00d8\u00a8\u00d9\u201e\u00d9\u02c6\u00d8\u00aa\u00d9\u02c6\u00d8\u00ab \u00d8\u0152 \u00d8\u00a7\u00db\u0152\u00d9\u2026\u00db\u0152\u00d9\u201e \u00db\u0152\u00d8\u00a7 \u00d8\u00ba\u00db\u0152\u00d8\u00b1\u00d9\u2021\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00d8\u00a7\u00db\u0152 \u00d8\u00af\u00d9\u02c6\u00d8\u00b3\u00d8\u00aa\u00d8\u00a7\u00d9\u2020\u00d8\u00aa\u00d8\u00a7\u00d9\u2020 \u00d8\u00a8\u00d9?\u00d8\u00b1\u00d8\u00b3\u00d8\u00aa\u00db\u0152\u00d8\u00af.");
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.setType("image/*");
		// Exposes the installed package file through a FileProvider whose authority is the package
		// name plus ".fileprovider".
		share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)));
		// Lets the receiving app read the content URI without holding storage permissions.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(share);
	}

	private void showPorgressDialog(String title,String message){

		// Each call creates a new dialog and replaces the pd field.
		pd = new ProgressDialog(this);
		pd.setMessage(message);
		pd.setTitle(title);
		// Not cancelable; LevelButton dismisses it before the activity finishes.
		pd.setCancelable(false);
		pd.show();
	}




}
