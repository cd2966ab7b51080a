package com.selvidex.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A cell's background image in GameActivity's board. A tap on it hands the id of its cell, the
 * slot_RR_CC view that holds it, to GameActivity.SetSelectedSlot.
 */
public class MyImageView extends ImageView
{
	public MyImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(v -> GameActivity.SetSelectedSlot(((View) getParent()).getId()));
	}
}
