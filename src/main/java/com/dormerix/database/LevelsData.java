package com.dormerix.database;

/**
 * One row of the level table: the level number and its strings, as DatabaseHandler reads and
 * writes them.
 */
public class LevelsData
{
	public int Level;
	public String SlotAnswers;
	public String SlotState;
	public String SlotWord;
	public String IsSolvedBefore;
	public String IsLocked;
	public String Reserved01;
	public String Reserved02;
}
