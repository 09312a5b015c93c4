package com.zalrara.mantrasangrah;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.lang.reflect.Field;
import java.util.List;

public class MantraActivity extends Activity {

	private ViewPager awesomePager;

	private AwesomePagerAdapter awesomeAdapter;

	private List<Mantra> mantraList;

	private TextView mantraTextView;

	private Activity thisActivity;
	
	private Context context;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mantra_pager_view);
		
		context = this;

		//For devices with OS version 3.0 and above, make it aware of action bar.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			// Material action bars have no view with the home id.
			ImageView home = (ImageView) findViewById(android.R.id.home);
			if (home != null)
				home.setPadding(17, 0, 7, 0);

			getOverflowMenu();
		}



		//get the mantra list that was passed as an extra in the intent bundle.
		mantraList = (List<Mantra>) getIntent().getSerializableExtra(ListActivity.MANTRA_LIST);

		awesomeAdapter = new AwesomePagerAdapter();

		//get view specifications for the page in the pager adapter.
		awesomePager = (ViewPager) findViewById(R.id.awesomepager);
		awesomePager.setAdapter(awesomeAdapter);
		awesomePager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));

		thisActivity = this;

		//Show the mantra that was tapped.
		awesomePager.setCurrentItem(getIntent().getIntExtra(ListActivity.MANTRA_INDEX, 0));

		awesomePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				//share and YouTube read the current mantra's index from the intent.
				getIntent().putExtra(ListActivity.MANTRA_INDEX, position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				//Set the result for the calling activity with the current mantra index.
				Intent returnIntent = new Intent();
				returnIntent.putExtra(ListActivity.MANTRA_INDEX, awesomePager.getCurrentItem());
				setResult(RESULT_OK, returnIntent); 
				
				//track this event.
				EasyTracker easyTracker = EasyTracker.getInstance(context);
				easyTracker.send(MapBuilder
					    .createEvent(getIntent().getStringExtra(DeityGridActivity.ENGLISH_DEITY_NAME),     // Event category (required)
					                 "mantra_change",  // Event action (required)
					                 "Viewing mantra name - "+mantraList.get(awesomePager.getCurrentItem()).getEnglishMantraName(),   // Event label
					                 null)            // Event value
					        .build());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * Forces the overflow menu to show even on devices with a hardware menu key.
	 */
	private void getOverflowMenu() {

		try {
			ViewConfiguration config = ViewConfiguration.get(getApplicationContext());
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sets the title for the selected language and starts tracking.
	 */
	@Override
	public void onStart() {
		super.onStart();

		//set the action bar name according to the language selected.
		if(DeityGridActivity.isLangHindi)
		{
			setTitle(getIntent().getStringExtra(DeityGridActivity.HINDI_DEITY_NAME));
		}
		else
		{
			setTitle(getIntent().getStringExtra(DeityGridActivity.ENGLISH_DEITY_NAME));
		}
		EasyTracker.getInstance(this).activityStart(this);
	}


	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	//for inflation of share button in option menu.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		// Get the MenuItem for the action item
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");

		MenuItem actionItem = menu.findItem(R.id.share);

		//sending intent with MenuItem's intent
		actionItem.setIntent(intent);

		return true;
	}

	//Handles what happens when an option menu item is clicked.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home :
			onBackPressed();
			break;
		case R.id.lang :
			DeityGridActivity.isLangHindi = !DeityGridActivity.isLangHindi;
			if(DeityGridActivity.isLangHindi)
			{
				setTitle(getIntent().getStringExtra(DeityGridActivity.HINDI_DEITY_NAME));
			}
			else
			{
				setTitle(getIntent().getStringExtra(DeityGridActivity.ENGLISH_DEITY_NAME));
			}
			resetData();
			break;
		case R.id.share :
			//getting value for EXTRA_TEXT according to language selection.
			if(DeityGridActivity.isLangHindi)
			{
				item.getIntent().putExtra(android.content.Intent.EXTRA_TEXT, mantraList.get(getIntent().getIntExtra(ListActivity.MANTRA_INDEX, 0)).getHindiMantraName()+"\n"+
						mantraList.get(getIntent().getIntExtra(ListActivity.MANTRA_INDEX, 0)).getHindiMantra()+
						"\n"+"Sent from https://play.google.com/store/apps/details?id=com.zalrara.mantrasangrah");
			}
			else
			{
				item.getIntent().putExtra(android.content.Intent.EXTRA_TEXT, mantraList.get(getIntent().getIntExtra(ListActivity.MANTRA_INDEX, 0)).getEnglishMantraName()+"\n"+
						mantraList.get(getIntent().getIntExtra(ListActivity.MANTRA_INDEX, 0)).getEnglishMantra()+
						"\n"+"Sent from https://play.google.com/store/apps/details?id=com.zalrara.mantrasangrah");
			}

			//resolve intents
			startActivity(Intent.createChooser(item.getIntent(), "Share this mantra using"));
			break;
		case R.id.size :
			ListActivity.textSize = (ListActivity.textSize == 30) ? 20 : 30;
			resetData();
			break;
		}
		return true;
	}


	private class AwesomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return (mantraList != null) ? mantraList.size() : 0;
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup collection, int position) {

			LayoutInflater inflater = thisActivity.getLayoutInflater();

			// layout to be used to populate the pager view.
			View view = inflater.inflate(R.layout.mantra_page,
					null);

			getIntent().putExtra(ListActivity.MANTRA_INDEX, awesomePager.getCurrentItem());


			mantraTextView = (TextView)view.findViewById(R.id.mantraText);

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) 
			{
				mantraTextView.setTextIsSelectable(true);
			}


			try
			{
				SpannableString str;

				//According to the language selected, set values in the pager.
				if(DeityGridActivity.isLangHindi)
				{
					//check if the mantra is there or not.
					if(mantraList.get(position).getHindiMantra() != null)
					{
						//get appropriate text.
						String toSet = mantraList.get(position).getHindiMantraName()+"\n\n"+
								mantraList.get(position).getHindiMantra();
						str = new SpannableString(toSet);

						//instantiate appropriate fonts from asset.
						Typeface hindiM = Typeface.createFromAsset(getAssets(),
								"fonts/FontasyHimaliRegular.ttf");  

						//set font size, color and font style for different text segment.
						str.setSpan(new RelativeSizeSpan(1.2f), 0, toSet.indexOf(mantraList.get(position).getHindiMantra()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
						str.setSpan(new ForegroundColorSpan(Color.parseColor("#EEB042")), 0, toSet.indexOf(mantraList.get(position).getHindiMantra()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						str.setSpan(new CustomTypefaceSpan("",hindiM), toSet.indexOf(mantraList.get(position).getHindiMantra()), toSet.length(), 0);
					}
					else
					{
						//No mantra for this index
						String toSet = mantraList.get(position).getHindiMantraName();
						str = new SpannableString(toSet);
					}
					//In both cases enlarge the Hindi Mantra Name.
					str.setSpan(new RelativeSizeSpan(1.1f), 0, mantraList.get(position).getHindiMantraName().length(), 0);
				}
				else
				{
					//check if the mantra is there or not.
					if(mantraList.get(position).getEnglishMantra() != null)
					{
						//get appropriate text.
						String toSet = mantraList.get(position).getEnglishMantraName()+"\n\n"+
								mantraList.get(position).getEnglishMantra();
						str = new SpannableString(toSet);

						//create font from assets.
						Typeface englishM = Typeface.createFromAsset(getAssets(),
								"fonts/BELLCN_.TTF");  

						//set font size, color and font style for different text segment.
						str.setSpan(new ForegroundColorSpan(Color.parseColor("#EEB042")), 0, toSet.indexOf(mantraList.get(position).getEnglishMantra()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						str.setSpan(new CustomTypefaceSpan("",englishM), mantraList.get(position).getEnglishMantraName().length(), toSet.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					else
					{
						//No mantra for this index
						String toSet = mantraList.get(position).getEnglishMantraName();
						str = new SpannableString(toSet);
					}
					//In both cases set the font and size of the English Mantra Name.
					Typeface english = Typeface.createFromAsset(getAssets(),
							"fonts/FTLTLT.TTF");  

					str.setSpan(new CustomTypefaceSpan("",english), 0, mantraList.get(position).getEnglishMantraName().length(), 0);
					str.setSpan(new RelativeSizeSpan(1.3f), 0, mantraList.get(position).getEnglishMantraName().length(), 0); 
				}


				mantraTextView.setMovementMethod(new ScrollingMovementMethod());
				mantraTextView.setTextSize(ListActivity.textSize);
				mantraTextView.setText(str, TextView.BufferType.SPANNABLE); 
				collection.addView(view, 0);

				TextView youtubeButtonText = (TextView)view.findViewById(R.id.youtubeButtonText);
				LinearLayout youtubeButton = (LinearLayout)view.findViewById(R.id.youtubeButton);

				//set text according to the language
				if(DeityGridActivity.isLangHindi)
				{
					youtubeButtonText.setText("पर सुनिये");
					youtubeButtonText.setCompoundDrawablesWithIntrinsicBounds (R.drawable.youtube_logo_light, 0, 0, 0);

				}    
				else
				{
					youtubeButtonText.setText("Listen on");
					youtubeButtonText.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.youtube_logo_light, 0);
				}
				youtubeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try
						{
							//playing youtube video with proper link according to selected language.
							if(DeityGridActivity.isLangHindi)
							{
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mantraList.get(getIntent().getIntExtra(ListActivity.MANTRA_INDEX, 0)).getYoutubeLinkHindi())));
							}
							else
							{
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mantraList.get(getIntent().getIntExtra(ListActivity.MANTRA_INDEX, 0)).getYoutubeLinkEnglish())));
							}
						}
						catch(Exception e)
						{
							Toast.makeText(context, "Sorry!! Broken Link", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				});

				return view;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				try
				{
					return null;
				}
				catch(Exception j)
				{
					j.printStackTrace();
				}
			}
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(ViewGroup container) {
		}
	}

	private void resetData()
	{
		try
		{
			awesomeAdapter.notifyDataSetChanged();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
