/*
 * Lists one deity's mantras, titled with the deity name in the current language, and opens
 * MantraActivity for the tapped mantra. On first launch the list comes from DeityGridActivity's
 * intent extra; after recreation it comes from the saved bundle along with the last selected
 * index, which is highlighted and scrolled to. MantraActivity is started for result with request
 * code 1, and the index it returns becomes the new highlight. Language and text size are static
 * fields, so toggling either here and calling resetData redraws every row and also changes other
 * screens that read them.
 */
package com.zalrara.mantrasangrah;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ListActivity extends Activity {

	public static final String MANTRA_INDEX = "Mantra Index";
	/**
	 * Key for the list sent on to MantraActivity; the incoming extra and saved state use
	 * DeityGridActivity.MANTRA_LIST instead, a different string.
	 */
	public static final String MANTRA_LIST = "Mantra List";
	private List<Mantra> mantraList;
	private ArrayAdapter<Mantra> adapter;
	private ListView listView;
	/**
	 * -1 means nothing selected yet; it matches no row position, so no row is highlighted.
	 */
	private int lastSelectedIndex = -1;
	private Context context;

	/**
	 * Row text size in sp, switched between 20 and 30 by the size menu item; static, so it
	 * persists across instances.
	 */
	public static int textSize = 20;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_page);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			// Material action bars have no view with the home id.
			ImageView view = (ImageView) findViewById(android.R.id.home);
			if (view != null)
				view.setPadding(17, 0, 7, 0);
			getOverflowMenu();
		}

		listView = (ListView) findViewById(R.id.listView);

		adapter = new CustomListAdapter(this);
		listView.setAdapter(adapter);

		// A null bundle means a fresh launch, so the data comes from the intent; otherwise the
		// saved list and index restore the previous state before rows are added.
		if (null == savedInstanceState) {
			mantraList = (List<Mantra>) getIntent().getSerializableExtra(
					DeityGridActivity.MANTRA_LIST);
		} else {
			mantraList = (List<Mantra>) savedInstanceState
					.getSerializable(DeityGridActivity.MANTRA_LIST);
			lastSelectedIndex = savedInstanceState.getInt(MANTRA_INDEX);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				listView.smoothScrollToPositionFromTop(lastSelectedIndex, 5);
			} else {
				listView.smoothScrollToPosition(lastSelectedIndex);
			}
		}

		for (int i = 0; i < mantraList.size(); i++) {
			adapter.add(mantraList.get(i));
		}

		resetData();

		context = this;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent showMantra = new Intent(context, MantraActivity.class);
				// Sends the whole list and the tapped position, plus the deity names forwarded
				// unchanged from this activity's own intent.
				showMantra.putExtra(MANTRA_LIST,
						(ArrayList<Mantra>) mantraList);
				showMantra.putExtra(MANTRA_INDEX, position);
				showMantra.putExtra(DeityGridActivity.ENGLISH_DEITY_NAME,
						getIntent().getStringExtra(
								DeityGridActivity.ENGLISH_DEITY_NAME));

				showMantra.putExtra(DeityGridActivity.HINDI_DEITY_NAME,
						getIntent().getStringExtra(
								DeityGridActivity.HINDI_DEITY_NAME));
				// Request code 1 is the value onActivityResult checks before reading the returned
				// index.
				startActivityForResult(showMantra, 1);
			}
		});

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Bundle.getInt gives 0 when the key is absent, so a missing index highlights the first
		// row; a null data intent throws, which is caught and printed, leaving the old highlight.
		if (requestCode == 1) {
			try {
				lastSelectedIndex = data.getExtras().getInt(MANTRA_INDEX);
				resetData();
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					listView.smoothScrollToPositionFromTop(lastSelectedIndex, 5);
				} else {
					listView.smoothScrollToPosition(lastSelectedIndex);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Forces the overflow menu to show even on devices with a hardware menu key
	private void getOverflowMenu() {

		try {
			// Reflection sets the private field to false on the shared configuration; if the field
			// does not exist getDeclaredField throws, which is caught and printed, so the default
			// behaviour stays.
			ViewConfiguration config = ViewConfiguration
					.get(getApplicationContext());
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		// Rows and title are refreshed on every start so that language or size changes made on
		// another screen appear here.
		resetData();
		if (DeityGridActivity.isLangHindi) {
			setTitle(getIntent().getStringExtra(
					DeityGridActivity.HINDI_DEITY_NAME));
		} else {
			setTitle(getIntent()
					.getStringExtra(DeityGridActivity.ENGLISH_DEITY_NAME));
		}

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
		for (int i = 0; i < menu.size(); i++) {
			// Only sharing is hidden, since language and size both apply to this list.
			if (menu.getItem(i).getItemId() == R.id.share) {
				menu.getItem(i).setVisible(false);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation goes to the parent activity declared for this one and returns true
			// without calling super.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		case R.id.lang:
			DeityGridActivity.isLangHindi = !DeityGridActivity.isLangHindi;
			if (DeityGridActivity.isLangHindi) {
				setTitle(getIntent().getStringExtra(
						DeityGridActivity.HINDI_DEITY_NAME));
			} else {
				setTitle(getIntent().getStringExtra(
						DeityGridActivity.ENGLISH_DEITY_NAME));
			}
			resetData();
			break;
		case R.id.size:
			// Any value other than 30 becomes 30, so the size alternates 20, 30, 20.
			textSize = (textSize == 30) ? 20 : 30;
			resetData();
			break;
		default:
			startActivity(item.getIntent());
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void resetData() {
		adapter.notifyDataSetChanged();
	}

	private class CustomListAdapter extends ArrayAdapter<Mantra> {

		Activity parentActivity;

		public CustomListAdapter(Activity activity) {
			super(activity, R.layout.list_item_page);
			this.parentActivity = activity;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row instead of reusing convertView, so text size and
			// background always start from the layout defaults.
			View v = null;
			try {
				if (null != getItem(position)) {
					LayoutInflater li = parentActivity.getLayoutInflater();
					v = li.inflate(R.layout.list_item_page, null);

					TextView tv = (TextView) v
							.findViewById(R.id.listItemTextView);
					tv.setTextSize(textSize);
					if (DeityGridActivity.isLangHindi) {
						// Text is read from mantraList by position, which matches the adapter
						// because both were filled in the same order.
						tv.setText(mantraList.get(position)
								.getHindiMantraName());
					} else {
						tv.setText(mantraList.get(position)
								.getEnglishMantraName());
					}

					// Only the row at lastSelectedIndex gets the selected background; -1 matches
					// no row.
					if (position == lastSelectedIndex) {
						// setBackground exists from API 16; older levels use
						// setBackgroundDrawable.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							v.setBackground(getResources().getDrawable(
									R.drawable.list_item_selected_selector));
						} else {
							v.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.list_item_selected_selector));
						}
					} else {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							v.setBackground(getResources().getDrawable(
									R.drawable.list_item_default_selector));
						} else {
							v.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.list_item_default_selector));
						}
					}

				} else {
					v = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
				v = null;
			}

			return v;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list is saved under the same key as the incoming extra, so onCreate reads both paths
		// with one key; the cast requires mantraList to be an ArrayList.
		outState.putSerializable(DeityGridActivity.MANTRA_LIST, (ArrayList<Mantra>) mantraList);
		outState.putInt(MANTRA_INDEX, lastSelectedIndex);
	}
}
