package com.selvidex.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A cell's background image in GameActivityJadval2's board. A tap on it hands the id of its cell, the
 * slot_RR_CC view that holds it, to GameActivityJadval2.SetSelectedSlot.
 */
public class MyImageView2 extends ImageView
{
	public MyImageView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(v -> GameActivityJadval2.SetSelectedSlot(((View) getParent()).getId()));
	}
}
