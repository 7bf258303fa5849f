/*
 * Shows the fortestsonly layout with nothing beyond the base activity's setup.
 */
package com.cyvotia.app146965.activity;

import android.os.Bundle;

import com.cyvotia.app146965.R;

public class EmptyActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fortestsonly);
	}

}
