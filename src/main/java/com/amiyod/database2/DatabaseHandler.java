/*
 * Builds a read-only SQLite database of level content from a UTF-8 SQL script in the assets, and
 * answers queries on it. The subclasses only choose the script, and the database file is named
 * after it with .sql replaced by .db, so each content set has its own file. open() gets the
 * database through the helper, which runs the script on first use. Every query method then reads
 * through that one handle, and close() shuts the helper.
 */
package com.amiyod.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The level content: a database built on first use from an SQL script in the assets, one
 * statement a line, holding the tables levels (Level, SlotAnswers, SlotState, SlotWord) and soal
 * (the clues). open() must be called before any other method.
 */
public class DatabaseHandler
{
	 /**
	  * Owns the database file. The version stays 1 and onUpgrade is empty, so onCreate runs only
	  * while no file exists yet.
	  */
	 private final SQLiteOpenHelper dbHelper;
	 private SQLiteDatabase database;

	 public DatabaseHandler(Context context)
	 {
		 this(context, "jadval2_levels.sql");
	 }

	 protected DatabaseHandler(final Context context, final String script)
	 {
		 dbHelper = new SQLiteOpenHelper(context, script.replace(".sql", ".db"), null, 1)
		 {
			 @Override
			 public void onCreate(SQLiteDatabase db)
			 {
				 try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(script), StandardCharsets.UTF_8)))
				 {
					 String line;
					 while ((line = reader.readLine()) != null)
					 {
						 // Each non-blank line is executed as one whole statement, so a statement
						 // split over two lines fails.
						 if (!line.trim().isEmpty())
							 db.execSQL(line);
					 }
				 }
				 catch (IOException e)
				 {
					 // Rethrown as the unchecked SQLException so it can leave onCreate; it then
					 // surfaces from getReadableDatabase in open().
					 throw new SQLException("Cannot read " + script, e);
				 }
			 }

			 @Override
			 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			 {
			 }
		 };
	 }
	 public void open() throws SQLException {
		    database = dbHelper.getReadableDatabase();
	 }
	 public void close()
	 {
		    dbHelper.close();
	 }

	 public int getLevelCount()
	 {
		 // Counts rows, not the highest Level: rows for levels 0 and 5 give 2.
		 Cursor cursor = database.rawQuery("select Level FROM levels", null);
		 int Count = cursor.getCount();
	     cursor.close();
	     return Count;
	 }

	 public String getLevelData(int Level)
	 {
		 return getLevelString("SlotAnswers", Level);
	 }

	 public String getInitialLevelMaskData(int Level)
	 {
		 return getLevelString("SlotState", Level);
	 }

	 public String getInitialLevelData(int Level)
	 {
		 return getLevelString("SlotWord", Level);
	 }

	 /**
	  * Returns null for a level that is not there.
	  */
	 private String getLevelString(String column, int Level)
	 {
		 // The column name is joined into the SQL and is always one of the three fixed names
		 // above. The level is bound as a parameter.
		 Cursor cursor = database.rawQuery("select " + column + " FROM levels where Level = ?", new String[] { String.valueOf(Level) });
		 // Only the first matching row is read, and no row gives null.
		 String value = cursor.moveToFirst() ? cursor.getString(0) : null;
	     cursor.close();
	     return value;
	 }

	 public List<SoalData> getLevelSoalData(int Level)
	 {
		 List<SoalData> SoalDataList = new ArrayList<SoalData>();
		 Cursor cursor = database.rawQuery("select x , y , tozih , alignment , direction FROM soal where Level = ?", new String[] { String.valueOf(Level) });
		 // A level with no clue rows gives an empty list, never null.
		 while (cursor.moveToNext())
		 {
			 SoalData soalData_obj = new SoalData();
			 soalData_obj.x = cursor.getInt(0);
			 soalData_obj.y = cursor.getInt(1);
			 soalData_obj.tozih = cursor.getString(2);
			 soalData_obj.alignment = cursor.getInt(3);
			 soalData_obj.direction = cursor.getInt(4);
			 SoalDataList.add(soalData_obj);
		 }
	     cursor.close();
	     return SoalDataList;
	 }
}
