package com.selvidex.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.imaroufy.jadval.R;

/**
 * The main menu, where every level list's Back returns. Its buttons start a game with no "level"
 * extra, so the game resumes or advances the player through HandleLevelData.
 */
public class FirstActivity extends Activity
{
	/**
	 * Preference key under which the games store the time they were last opened, in seconds.
	 */
	public static String TimeDatabaseString = "time01";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
	}

	public void GameButton(View view)
	{
		GameActivity.levelData = null;
		startActivity(new Intent(this, GameActivity.class));
	}

	public void Game2Button(View view)
	{
		GameActivityJadval2.levelData = null;
		startActivity(new Intent(this, GameActivityJadval2.class));
	}

	public void ClassicButton(View view)
	{
		startActivity(new Intent(this, com.dormerix.pagerclassic.SelectLevelActivity.class));
	}
}
