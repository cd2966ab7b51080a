package com.amiyod.database;

import android.content.Context;

/**
 * The 15 x 15 level content: the same tables and calls as the 20 x 20 set's, built from its own
 * script.
 */
public class DatabaseHandler extends com.amiyod.database2.DatabaseHandler
{
	 public DatabaseHandler(Context context)
	 {
		 super(context, "jadval_levels.sql");
	 }
}
