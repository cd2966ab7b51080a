/*
 * Creates the SQLite file that DatabaseHandler uses, with a single levels table, and rebuilds that
 * table on a version change.
 */
package com.dormerix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper 
{

private final String TAG = "DatabaseHelper";
private final String TableName = "levels_data_01";
	
private static final String DATABASE_NAME = "db_for_level_data_01";

	public DatabaseHelper(Context context) {
		
		// Version 1 is recorded in the file; onUpgrade runs only once this number is raised above
		// it.
		super(context, DATABASE_NAME , null, 1);
		Log.i(TAG,  "Object created." );
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		
		// No primary key or unique constraint, so rows may share a Level and SQLite supplies the
		// implicit rowid.
		db.execSQL("CREATE TABLE " + TableName + " (Level INTEGER"
				+ " , SlotAnswers TEXT , SlotState TEXT , SlotWord TEXT "
				+ " , IsSolvedBefore TEXT"
                + " , IsLocked TEXT, Reserved01 TEXT , Reserved02 TEXT );");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
		Log.w(DatabaseHelper.class.getName(),
	            "Upgrading database from version " + oldVersion + " to "
	                    + newVersion + ", which will destroy all old data");
			        // Dropping and recreating the table discards every stored row.
			        db.execSQL("Drop table if exists " + TableName);		
	        onCreate(db);
		
	}

	
}
