/*
 * Builds a swipeable screen of grids. onCreate inflates three pages through addPage, and each page
 * is a GridView filled from the labels string array. The pages are collected in the pages list,
 * which is then handed to GeneratorAdapter and set on the view pager. texter keeps the layout's
 * edit text field.
 */
package com.Talnedor.dongerlist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class GeneratorActivity extends ActionBarActivity {
	
	private List<View> pages ;
	private EditText texter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pages = new ArrayList<View>();
		setContentView(R.layout.activity_generator);
		texter = (EditText) findViewById(R.id.editText1);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		// Pages must all be added before the pager adapter below is built from this list.
		addPage(getApplicationContext().getResources().getStringArray(R.array.labels));
		addPage(getApplicationContext().getResources().getStringArray(R.array.labels));
		addPage(getApplicationContext().getResources().getStringArray(R.array.labels));
        GeneratorAdapter pagerAdapter = new GeneratorAdapter(pages);
		// The pager is set up only if the layout contains view_pager; otherwise the pages are
		// still built but never shown.
		if (viewPager != null) {
			
			viewPager.setAdapter(pagerAdapter);
	        viewPager.setCurrentItem(0);
		}
    }
	
	private void addPage(String[] strings){
		LayoutInflater inflater = LayoutInflater.from(this);
		// The page is inflated without a parent, so the pager attaches it later.
		View page = inflater.inflate(R.layout.viewpager_generator, null);
		GridView grid = (GridView) page.findViewById(R.id.Gridable);
		// Each grid cell inflates grid_item and places one string into that layout's view with id
		// smile.
		ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.grid_item,R.id.smile, strings);
		grid.setAdapter(adapter);
		pages.add(page);
	}
}
