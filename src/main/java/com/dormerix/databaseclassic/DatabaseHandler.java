/*
 * Stores and reads per-level game records in one SQLite table, through a database obtained from
 * DatabaseHelper. open() must be called before any other method, because it is the only place the
 * database field gets set. Reads run a raw select and copy the cursor columns, in a fixed order,
 * into new LevelsData objects. Writes copy the eight LevelsData fields into ContentValues under
 * columns of the same names. Rows are found by their Level value rather than by rowid, except in
 * GetSuitableIdAfterInsert.
 */
package com.dormerix.databaseclassic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler {
   private final DatabaseHelper dbHelper;
   /**
    * Holds the same string as the table name in DatabaseHelper, so renaming only one of them would
    * point every query here at a table that does not exist.
    */
   private final String TableName="classsic_levels_data_01";
   /**
    * Null until open(). The reference stays set after close(), even though the helper has closed
    * the database by then.
    */
   private SQLiteDatabase database;
     

   
   public DatabaseHandler(Context context) {
    dbHelper = new DatabaseHelper(context);
  }

   public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }
  
  /**
   * The parameter hides the field, so this empties whichever table is named. A null where clause
   * deletes every row.
   */
  public void clearTable(String TableName){
	  database.delete(TableName, null, null);
  }
  
   /**
    * Appends a row without checking whether that Level already exists, so inserting the same level
    * twice leaves duplicate rows. Callers can check IsLevelExistBefore first.
    */
   public void insertlevelData(LevelsData Data) {
	 
    ContentValues values = new ContentValues();
    values.put("Level", Data.Level);
    values.put("SlotAnswers", Data.SlotAnswers);
    values.put("SlotState", Data.SlotState);
    values.put("SlotWord", Data.SlotWord);
    values.put("IsSolvedBefore", Data.IsSolvedBefore);
    values.put("IsLocked", Data.IsLocked);
    values.put("Reserved01", Data.Reserved01);
    values.put("Reserved02", Data.Reserved02);
    // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and that result
    // is not read here.
    database.insert(TableName, "Answers", values);
  }
  
/**
 * Returns the last row's rowid, or 0 when the table is empty, because moveToLast on an empty
 * cursor fails and leaves it before the first row.
 */
public int GetSuitableIdAfterInsert(){
	  Cursor cursor = database.rawQuery(
			    "select rowid"+
			    " FROM " + TableName ,null);
	  int result =0;
	  cursor.moveToLast();
	  if(!cursor.isBeforeFirst()) result=cursor.getInt(0);
	  cursor.close();
	  return result;
  }



    /**
     * Rows come back in storage order, because the query has no ORDER BY. On an empty table
     * isAfterLast is already true after moveToFirst, so the loop is skipped and an empty list is
     * returned.
     */
    public List<LevelsData> getAllLevels() {
    List<LevelsData> answerList = new ArrayList<LevelsData>();

    Cursor cursor = database.rawQuery(
      "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore ,IsLocked, Reserved01 , Reserved02  "+
      " FROM " + TableName, null);
    cursor.moveToFirst();
    
    while(!cursor.isAfterLast()) {
      LevelsData AnsData = new LevelsData();
      AnsData.Level = cursor.getInt(0);
      AnsData.SlotAnswers = cursor.getString(1);
      AnsData.SlotState = cursor.getString(2);
      AnsData.SlotWord = cursor.getString(3);
      AnsData.IsSolvedBefore = cursor.getString(4);
      AnsData.IsLocked = cursor.getString(5);
      AnsData.Reserved01 = cursor.getString(6);
      AnsData.Reserved02 = cursor.getString(7);
      
      answerList.add(AnsData);

      cursor.moveToNext();
    }
    
    cursor.close();
    return answerList;
  }
    
    
    
    public LevelsData getDataFromLevel(int level) {
     

    // The column name "level" matches Level because SQLite column names ignore case. The int is
    // bound as text, and the column's INTEGER affinity makes the text '9' compare equal to 9.
    Cursor cursor = database.rawQuery(
      "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  "+
      " FROM " + TableName+" where level = ?", new String[] { String.valueOf(level) });
    LevelsData AnsData = new LevelsData();
   
    cursor.moveToFirst();
    // Returns null for any level that is not below the row count. With 10 rows, level 10 gives
    // null and level 9 goes on to the lookup. The count costs a second query on each call.
    if (level + 1 > this.getLevelNumber()) {
    	 cursor.close();
    	 return null;
		}
        
    // If no row holds a level within range, the caller gets a LevelsData with default field values
    // rather than null. When several rows share the level, only the first one is read.
    if(!cursor.isAfterLast()) {
    	
      AnsData.Level = cursor.getInt(0);
      AnsData.SlotAnswers = cursor.getString(1);
      AnsData.SlotState = cursor.getString(2);
      AnsData.SlotWord = cursor.getString(3);
      AnsData.IsSolvedBefore = cursor.getString(4);
      AnsData.IsLocked = cursor.getString(5);
      AnsData.Reserved01 = cursor.getString(6);
      AnsData.Reserved02 = cursor.getString(7);
     }
    
    cursor.close();
    return AnsData;
  }
    
    /**
     * Counts rows by running a full select and taking the cursor size, so duplicate levels are
     * counted separately.
     */
    public int getLevelNumber() {
    	 
        Cursor cursor = database.rawQuery(
          "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  "+
          " FROM " + TableName, null);
       
        int size=cursor.getCount();
        
        cursor.close();
        return size;
      }
    
    /**
     * Runs the same query and returns the same row count as getLevelNumber. It does not look at
     * IsSolvedBefore.
     */
    public int getLastUnsolvedLevel() {
   	 
        Cursor cursor = database.rawQuery(
          "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore,IsLocked , Reserved01 , Reserved02  "+
          " FROM " + TableName, null);
        int size=cursor.getCount();
        
        cursor.close();
        return size;
      }

    
    /**
     * Overwrites all eight columns of every row whose Level equals level, including Level itself.
     * A levelData with a different Level therefore renumbers the row. If no row matches, nothing
     * is inserted.
     */
    public void updateOneRawViaId(LevelsData levelData,int level){
    	ContentValues values = new ContentValues();
    	 values.put("Level", levelData.Level);
    	    values.put("SlotAnswers", levelData.SlotAnswers);
    	    values.put("SlotState", levelData.SlotState);
    	    values.put("SlotWord", levelData.SlotWord);
    	    values.put("IsSolvedBefore", levelData.IsSolvedBefore);
    	    values.put("IsLocked", levelData.IsLocked);
    	    values.put("Reserved01", levelData.Reserved01);
    	    values.put("Reserved02", levelData.Reserved02);
    	    database.update(TableName, values, "Level = ?", new String[] { String.valueOf(level) });  
    	}
    	  

    /**
     * True when at least one row has this Level. Duplicate rows still give true.
     */
    public Boolean IsLevelExistBefore(int Level){
    	Cursor cursor = database.rawQuery(
        	      "select Level , SlotAnswers , SlotState , SlotWord , IsSolvedBefore , "+
        	      "IsLocked , Reserved01 , Reserved02  "+
        	      " FROM " + TableName+" where level = ?", new String[] { String.valueOf(Level) });
    	boolean IsExistOrNot;
    	if(cursor.getCount() == 0 )
    	 IsExistOrNot = false;
    	else IsExistOrNot = true;
    	
    	cursor.close();
    	return IsExistOrNot;
    }

}
