/*
 * Creates and versions the SQLite file for level data through SQLiteOpenHelper. On first open,
 * onCreate builds a single table with an integer Level column and text columns for everything
 * else. onUpgrade drops and rebuilds that table, which loses every stored row.
 */
package com.dormerix.databaseclassic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	   private static final String DATABASE_NAME = "jclass_db_for_level_data_01";
    private final String   TAG    = "DatabaseHelper";
	private final String TableName="classsic_levels_data_01";

	    public DatabaseHelper(Context context) {
	        // Database version 1. Raising this number makes existing installs run onUpgrade, which
	        // wipes saved level data.
	        super(context, DATABASE_NAME, null, 1);
	        Log.i(TAG, "Object created.");
	    }

	    
	    @Override
	    public void onCreate(SQLiteDatabase database) {
	    	// The table has no primary key or unique constraint, so the database itself allows
	    	// several rows with the same Level.
	    	database.execSQL("CREATE TABLE " + TableName + " (" + 
	    					  "Level INTEGER , " +
		    		          "SlotAnswers TEXT , " +
		    		          "SlotState TEXT , " +
		    		          "SlotWord TEXT  , " +
		    		          "IsSolvedBefore TEXT , " +
		    		          "IsLocked TEXT, " +
		    		          "Reserved01 TEXT , " +
		    		          "Reserved02 TEXT " +
		                      ");");
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion,  int newVersion) {
	      Log.w(DatabaseHelper.class.getName(),"Upgrading database from version " + oldVersion + " to "
	          + newVersion + ", which will destroy all old data");
	      db.execSQL("Drop table if exists " + TableName);
	      onCreate(db);
	    }
}
