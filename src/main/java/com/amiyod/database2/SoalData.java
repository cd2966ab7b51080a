package com.amiyod.database2;

/**
 * One clue of a level: its cell (row x, column y), its text, where the text sits in the cell
 * (alignment 0 upper, 1 centre, 2 lower) and which arrow it gets (direction 0 to 5).
 */
public class SoalData
{
	public int x;
	public int y;
	public String tozih;
	public int alignment;
	public int direction;
}
