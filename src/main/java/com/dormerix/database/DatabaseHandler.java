/*
 * Keeps per-level records in one SQLite table, each row a Level number plus seven text columns,
 * copied to and from LevelsData objects. DatabaseHelper creates the file and table. open() must
 * run before any other call, because every query uses the database field it sets. Reads map cursor
 * columns by position 0 to 7, writes fill ContentValues by column name, and rows are matched on
 * Level.
 */
package com.dormerix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler
{
	 private final DatabaseHelper dbHelper;
	 private SQLiteDatabase database;
	 /**
	  * Must equal the table DatabaseHelper creates, since the helper's onCreate makes it.
	  */
	 private final String TableName = "levels_data_01";
	 public DatabaseHandler(Context context)
     {
		 dbHelper = new DatabaseHelper(context);
     }
	 public void open() throws SQLException {
		    database = dbHelper.getWritableDatabase();
	 }
	 public void close()
	 {
		    dbHelper.close();
	 }
	 
	 /**
	  * A null where clause removes every row; the parameter shadows the field, so the caller
	  * chooses the table.
	  */
	 public void clearTable( String TableName )
	 {	 	
		
		 database.delete(TableName, null, null);
		
	 }
	 	 	 
	 public void insertlevelData( LevelsData lvlObject )
	 {
		ContentValues values = new ContentValues();
		
		values.put("Level", lvlObject.Level);
		values.put("SlotAnswers", lvlObject.SlotAnswers);
		values.put("SlotState", lvlObject.SlotState);
		values.put("SlotWord", lvlObject.SlotWord);
		values.put("IsSolvedBefore", lvlObject.IsSolvedBefore);
		values.put("IsLocked", lvlObject.IsLocked);
		values.put("Reserved01", lvlObject.Reserved01);
		values.put("Reserved02", lvlObject.Reserved02);
		// The second argument matters only for empty ContentValues, which cannot happen after
		// eight puts; with no key, inserting an existing Level adds another row.
		database.insert ( TableName, "Answers" , values);
		
		
	 }
	 /**
	  * Keeps the rowid of the last row the query returns; on an empty table moveToLast fails, the
	  * cursor stays before the first row, and 0 is returned.
	  */
	 public int GetSuitableIdAfterInsert()
	 {
		 int Id = 0;
		 Cursor cursor = database.rawQuery("select rowid FROM " + TableName , null);
		 
		 cursor.moveToLast();
		
		 if ( ! cursor.isBeforeFirst()) 
		 	{
		 		Id = cursor.getInt(0);
		 	}		
		 
	     cursor.close();	     
	     return Id;		 
	 }
	 public List<LevelsData> getAllLevels()
	 {
	
		 List<LevelsData> LevelsDataList = new ArrayList<LevelsData>();
		 Cursor cursor = database.rawQuery("select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore ,IsLocked, Reserved01 , Reserved02  FROM " + TableName , null);
		 // For an empty result isAfterLast is already true, so the loop is skipped and an empty
		 // list comes back.
		 cursor.moveToFirst();
		 LevelsData levelsData_obj; 		 		 
		 while (!cursor.isAfterLast() ) 
		     {		
		    	 levelsData_obj = new LevelsData();
				 levelsData_obj.Level =  cursor.getInt(0);
				 levelsData_obj.SlotAnswers = cursor.getString(1);
				 levelsData_obj.SlotState = cursor.getString(2);
				 levelsData_obj.SlotWord = cursor.getString(3);
				 levelsData_obj.IsSolvedBefore = cursor.getString(4);
				 levelsData_obj.IsLocked = cursor.getString(5);
				 levelsData_obj.Reserved01 = cursor.getString(6);
				 levelsData_obj.Reserved02 = cursor.getString(7);
				 LevelsDataList.add(levelsData_obj);				
	             cursor.moveToNext();
		     }
		     //make sure to close the cursor
	     cursor.close();
	     return LevelsDataList;		 
	 }
	 
	 public LevelsData getDataFromLevel( int Level )
	 {		
		 String levelStrCondi = String.valueOf(Level);
		 Cursor cursor = database.rawQuery("select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  FROM " + TableName + " where level = ?" , new String[] { levelStrCondi });
		 LevelsData levelsData_obj = new LevelsData(); 		 		 
		 cursor.moveToFirst();

		 // Returns null whenever Level is not below the row count, whether or not a row has it:
		 // with 10 rows, Level 10 gives 11 > 10 and null, while Level 9 goes on.
		 if ( Level + 1 > getLevelNumber() )
		 {		 
			 cursor.close();
			 return null;			 
		 }
		 
		 // With no match, for example a negative Level, the new LevelsData keeps its default
		 // values; with several matches only the first is read.
		 if (!cursor.isAfterLast() ) 
		     {					    				 
				 levelsData_obj.Level =  cursor.getInt(0);
				 levelsData_obj.SlotAnswers = cursor.getString(1);
				 levelsData_obj.SlotState = cursor.getString(2);
				 levelsData_obj.SlotWord = cursor.getString(3);
				 levelsData_obj.IsSolvedBefore = cursor.getString(4);
				 levelsData_obj.IsLocked = cursor.getString(5);
				 levelsData_obj.Reserved01 = cursor.getString(6);
				 levelsData_obj.Reserved02 = cursor.getString(7);
		     }
		     //make sure to close the cursor
	     cursor.close();
	     return levelsData_obj;		 
	 }	 
	 
	 
	 public int getLevelNumber()
	 {		
		 
		 Cursor cursor = database.rawQuery("select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  FROM " + TableName , null);
		 int Count = cursor.getCount();
	     cursor.close();
	     return Count;		 
	 }	 	 	 
	 
	 /**
	  * Same row count as getLevelNumber; no column, IsSolvedBefore included, is read.
	  */
	 public int getLastUnsolvedLevel()
	 {		
		
		 Cursor cursor = database.rawQuery("select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  FROM " + TableName , null);
		 int Count = cursor.getCount();
	     cursor.close();
	     return Count;		 
	 }	 	 	
	 
	 /**
	  * Overwrites all eight columns of every row whose Level equals level_Id, so lvlobj.Level can
	  * renumber it; with no match nothing is changed or added.
	  */
	 public void updateOneRawViaId(LevelsData lvlobj,int level_Id )
	 {		 
		 ContentValues values = new ContentValues();
		
		values.put("Level", lvlobj.Level);
		values.put("SlotAnswers", lvlobj.SlotAnswers);
		values.put("SlotState", lvlobj.SlotState);
		values.put("SlotWord", lvlobj.SlotWord);
		values.put("IsSolvedBefore", lvlobj.IsSolvedBefore);
		values.put("IsLocked", lvlobj.IsLocked);
		values.put("Reserved01", lvlobj.Reserved01);
		values.put("Reserved02", lvlobj.Reserved02);
		 		 	    
		 database.update( TableName, values, "Level = ?", new String[] { String.valueOf(level_Id) });
		 
	 }
	 
	 public Boolean IsLevelExistBefore(int level )
	 {		
		 String name = String.valueOf(level);
		 Cursor cursor = database.rawQuery( "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore , IsLocked"
		 		                          + " , Reserved01 , Reserved02  FROM " + TableName + " where level = ?" , new String[] { name });
		 int Count = cursor.getCount();
		
		 // True once at least one row has this Level.
		 boolean status = ( Count != 0 ) ? true : false;
	     cursor.close();
	     return status;		 
	 }	
	 
}
