/*
 * Shows every deity from RecordBuilder.makeList in a grid, each cell a thumbnail above the deity's
 * English or Hindi name, and opens ListActivity for the tapped deity. The click handler passes
 * that deity's mantra list and both names as intent extras under the keys declared here, and
 * ListActivity reads them back with the same keys. The static isLangHindi flag is shared with
 * ListActivity, so a language toggle made there shows here once this grid restarts and its adapter
 * is refreshed.
 */
package com.zalrara.mantrasangrah;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

public class DeityGridActivity extends Activity {

	protected static final String MANTRA_LIST = "Mantras";
	protected static final String ENGLISH_DEITY_NAME = "English Name";
	protected static final String HINDI_DEITY_NAME = "Hindi Name";
	/**
	 * Language switch read by both adapters; being static it outlives each activity, but it starts
	 * as false (English) whenever the class is loaded again.
	 */
	public static boolean isLangHindi = false;

	private GridView gridView;
	private CustomGridAdapter adapter;
	private List<DeityName> deityNamesList = new ArrayList<DeityName>();
	private RecordBuilder builder;
	private Context context;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.deity_grid_view);

		// getActionBar only exists from API 11, so the action bar call is limited to levels above
		// 10.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			getActionBar().setDisplayShowHomeEnabled(false);
		}

		builder = new RecordBuilder(this);
		deityNamesList = builder.makeList();

		gridView = (GridView) findViewById(R.id.DeityGrid);

		adapter = new CustomGridAdapter(this);
		gridView.setAdapter(adapter);

		// Items are added in list order, so a grid position also indexes deityNamesList, which the
		// click handler relies on.
		for (int i = 0; i < deityNamesList.size(); i++) {
			adapter.add(deityNamesList.get(i));
		}
		adapter.notifyDataSetChanged();

		context = this;
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent showList = new Intent(context, ListActivity.class);
				// The cast makes the list usable as a Serializable extra and throws
				// ClassCastException if getMantraList returns some other List type.
				showList.putExtra(MANTRA_LIST,
						(ArrayList<Mantra>) builder
								.getMantraList(deityNamesList.get(position)));

				showList.putExtra(ENGLISH_DEITY_NAME, deityNamesList.get(position)
						.getEnglishDietyName());
				showList.putExtra(HINDI_DEITY_NAME, deityNamesList.get(position)
						.getHindiDietyName());
				startActivity(showList);
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshing here redraws the labels in the current language after ListActivity may have
		// flipped isLangHindi.
		adapter.notifyDataSetChanged();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Share and text size do not apply to the grid, so those items from the shared main menu
		// are hidden.
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getItemId() == R.id.share
					|| menu.getItem(i).getItemId() == R.id.size) {
				menu.getItem(i).setVisible(false);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.lang:
			isLangHindi = !isLangHindi;
			adapter.notifyDataSetChanged();
			break;
		default:
			// Other items start whatever intent is attached to that menu item.
			startActivity(item.getIntent());
		}
		return super.onOptionsItemSelected(item);
	}

	private class CustomGridAdapter extends ArrayAdapter<DeityName> {

		Activity parentActivity;

		public CustomGridAdapter(Activity activity) {
			super(activity, R.layout.grid_view_layout);
			this.parentActivity = activity;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			try {
				// Recycled cells are reused, and only a null convertView inflates a new layout.
				if (convertView == null) {
					LayoutInflater li = parentActivity.getLayoutInflater();
					v = li.inflate(R.layout.grid_view_layout, null);
				}

				TextView tv = (TextView) v.findViewById(R.id.gridItemText);
				// A new drawable wraps the thumbnail on every bind and is placed above the text;
				// any exception is printed and the view is still returned.
				Drawable dw = new BitmapDrawable(parentActivity.getResources(),
						getItem(position).getDietyThumbnail());
				tv.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
				if (isLangHindi) {
					tv.setText(getItem(position).getHindiDietyName());
				} else {
					tv.setText(getItem(position).getEnglishDietyName());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return v;
		}

	}
}
