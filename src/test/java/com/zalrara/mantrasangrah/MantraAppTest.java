/*
 * Tests the app under Robolectric by starting it through the package's launch intent and then
 * driving the deity grid, the mantra list and the mantra pager with taps, menu choices and page
 * moves. The open helper builds whichever activity an intent's component names, runs its setup and
 * drains the main looper. openDeity, tapRow and openMantra chain screens together by taking the
 * intent each screen just started. Two static settings shared by the screens are reset before
 * every test. Analytics and TestFlight output is checked through the log lines ShadowLog captures.
 */
package com.zalrara.mantrasangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives the app as Android starts it: the manifest's launcher entry, then taps and menu items. */
@RunWith(RobolectricTestRunner.class)
public class MantraAppTest {

	/**
	 * Grid positions, in the order that startShowsEveryDeityWithThumbnail asserts the deity cells
	 * appear.
	 */
	private static final int GANESHA = 0, SHIVA = 1, HANUMAN = 2;
	/**
	 * highlighted compares a row's background with this colour as a full ARGB int, alpha included.
	 */
	private static final int SELECTED = 0xFFFFD98C;

	@Before
	public void resetSettings() {
		// These statics outlive a test in the same JVM, so a language flip or a size switch in one
		// test would otherwise change the texts and sizes seen by the next.
		DeityGridActivity.isLangHindi = false;
		ListActivity.textSize = 20;
	}

	@Test
	public void startShowsEveryDeityWithThumbnail() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		// The application class named in the manifest runs at startup, and TestFlight logs
		// "takeOff" followed by the package name.
		assertTrue(logged("TestFlight", "takeOff com.zalrara.mantrasangrah"));
		DeityGridActivity grid = launch().get();
		assertEquals(Arrays.asList("Ganesha", "Shiva", "Hanuman"), texts(grid, R.id.DeityGrid));
		AbsListView cells = grid.findViewById(R.id.DeityGrid);
		for (int i = 0; i < cells.getChildCount(); i++) {
			// getCompoundDrawables returns left, top, right and bottom, so index 1 is the
			// thumbnail drawn above the cell's label.
			BitmapDrawable thumbnail = (BitmapDrawable) ((TextView) cells.getChildAt(i)).getCompoundDrawables()[1];
			assertEquals(64, thumbnail.getBitmap().getWidth());
		}
		System.out.println("Deities shown: " + texts(grid, R.id.DeityGrid));
	}

	@Test
	public void deityOpensItsMantrasSortedByEnglishName() {
		// HANUMAN is 2, so this taps the third grid cell.
		ListActivity list = openDeity(launch().get(), HANUMAN).get();
		assertEquals("Hanuman", list.getTitle());
		assertEquals(Arrays.asList("Hanuman Gayatri", "Hanuman Mool Mantra", "Manojavam Mantra"),
				texts(list, R.id.listView));
		// Material action bars have no view with the home id.
		assertEquals(3, underMaterialActionBar(list.getIntent(), ListActivity.class).<AbsListView>findViewById(R.id.listView).getCount());
	}

	@Test
	public void mantraPagesAndReturnsItsIndexToTheList() {
		ActivityController<ListActivity> listController = openDeity(launch().get(), HANUMAN);
		ListActivity list = listController.get();
		// tapRow returns the request intent that was started for a result; it is kept so the
		// result can be delivered back to the list later.
		Intent request = tapRow(list, 1);
		MantraActivity mantra = MantraAppTest.<MantraActivity>open(request).get();
		assertEquals("Hanuman", mantra.getTitle());
		TextView page = currentPage(mantra);
		assertEquals("Hanuman Mool Mantra\n\nOm Hanumate Namah", page.getText().toString());
		CustomTypefaceSpan[] fonts = ((Spanned) page.getText()).getSpans(0, page.length(), CustomTypefaceSpan.class);
		// Under the default theme the English page carries two font spans; the Hindi page checked
		// at the end of languageFlipsGridListAndPager carries only one.
		assertEquals(2, fonts.length);
		// Builds the screen a second time under a Material theme to check that the pager still
		// gets all three mantras there.
		assertEquals(3, underMaterialActionBar(request, MantraActivity.class).<ViewPager>findViewById(R.id.awesomepager).getAdapter().getCount());

		pageTo(mantra, 2);
		assertEquals("Manojavam Mantra", currentPage(mantra).getText().toString());

		// Mirrors the platform order for a return: the list stops, the mantra finishes, the list
		// restarts, receives the result before resuming, and then the looper runs any posted work.
		listController.pause().stop();
		mantra.finish();
		listController.restart();
		shadowOf(list).receiveResult(request, shadowOf(mantra).getResultCode(), shadowOf(mantra).getResultIntent());
		listController.resume();
		ShadowLooper.idleMainLooper();
		// The pager was left on index 2, so the index handed back makes the third row the only
		// highlighted one.
		assertEquals(Arrays.asList(false, false, true), highlighted(list));
	}

	@Test
	public void languageFlipsGridListAndPager() {
		DeityGridActivity grid = launch().get();
		choose(grid, R.id.lang);
		assertEquals(Arrays.asList("गणेश", "शिव", "हनुमान"), texts(grid, R.id.DeityGrid));

		ListActivity list = openDeity(grid, HANUMAN).get();
		assertEquals("हनुमान", list.getTitle());
		assertEquals(Arrays.asList("हनुमान गायत्री", "हनुमान मूल मंत्र", "मनोजवं मंत्र"), texts(list, R.id.listView));
		// The language item toggles the shared setting, so a second choice returns the list to
		// English.
		choose(list, R.id.lang);
		assertEquals("Hanuman", list.getTitle());
		assertEquals(Arrays.asList("Hanuman Gayatri", "Hanuman Mool Mantra", "Manojavam Mantra"),
				texts(list, R.id.listView));

		MantraActivity mantra = openMantra(list, 0);
		assertTrue(currentPage(mantra).getText().toString().startsWith("Hanuman Gayatri\n\nOm Anjaneyaya"));
		choose(mantra, R.id.lang);
		assertEquals("हनुमान", mantra.getTitle());
		assertEquals("हनुमान गायत्री", currentPage(mantra).getText().toString());
		pageTo(mantra, 1);
		TextView page = currentPage(mantra);
		assertEquals("हनुमान मूल मंत्र\n\nॐ हनुमते नमः", page.getText().toString());
		assertEquals(1, ((Spanned) page.getText()).getSpans(0, page.length(), CustomTypefaceSpan.class).length);
	}

	@Test
	public void sizeSwitchesTextAndMenusHideWhatDoesNotApply() {
		DeityGridActivity grid = launch().get();
		// The three flags are lang, size and share: the grid offers only the language item, the
		// list adds size, and only the mantra screen shows share.
		assertEquals(Arrays.asList(true, false, false), visible(grid));
		ListActivity list = openDeity(grid, HANUMAN).get();
		assertEquals(Arrays.asList(true, true, false), visible(list));

		choose(list, R.id.size);
		// Size toggles between 20 and 30 sp, so two choices bring the rows back to 20; both sides
		// are in pixels and compared within 0.01.
		assertEquals(sp(list, 30), rowTextSize(list), 0.01);
		choose(list, R.id.size);
		assertEquals(sp(list, 20), rowTextSize(list), 0.01);

		MantraActivity mantra = openMantra(list, 0);
		assertEquals(Arrays.asList(true, true, true), visible(mantra));
		choose(mantra, R.id.size);
		// The list left the size at 20, so one choice on the mantra screen moves its page to 30
		// sp.
		assertEquals(sp(mantra, 30), currentPage(mantra).getTextSize(), 0.01);
	}

	@Test
	public void shareSendsTheCurrentMantra() {
		MantraActivity mantra = openMantra(openDeity(launch().get(), GANESHA).get(), 0);
		pageTo(mantra, 1);
		choose(mantra, R.id.share);
		Intent chooser = shadowOf(mantra).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text is the mantra's name, a newline, its text, a newline, and a closing line
		// with the store link.
		assertEquals("Vakratunda Mantra\nVakratunda Mahakaya Suryakoti Samaprabha, Nirvighnam Kuru Me Deva "
				+ "Sarva-Karyeshu Sarvada\nSent from https://play.google.com/store/apps/details?id=com.zalrara.mantrasangrah",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void youtubeOpensTheLinkOrToastsABrokenOne() {
		MantraActivity mantra = openMantra(openDeity(launch().get(), SHIVA).get(), 0);
		// The first Shiva page opens a YouTube search; on the second page no activity starts and a
		// toast reports the broken link.
		youtubeButton(mantra).performClick();
		Intent view = shadowOf(mantra).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.youtube.com/results?search_query=Mahamrityunjaya+Mantra", view.getDataString());

		pageTo(mantra, 1);
		youtubeButton(mantra).performClick();
		assertNull(shadowOf(mantra).getNextStartedActivity());
		assertEquals("Sorry!! Broken Link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(shadows = UpRecordingActivity.class)
	public void upGoesToTheParentScreen() {
		ListActivity list = openDeity(launch().get(), HANUMAN).get();
		MantraActivity mantra = openMantra(list, 0);
		mantra.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(mantra.isFinishing());

		list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(DeityGridActivity.class.getName(), UpRecordingActivity.upIntent.getComponent().getClassName());
	}

	@Test
	public void recreatedListKeepsItsMantrasAndSelection() {
		ActivityController<ListActivity> controller = openDeity(launch().get(), HANUMAN);
		Intent request = tapRow(controller.get(), 1);
		shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK,
				new Intent().putExtra(ListActivity.MANTRA_INDEX, 1));
		// recreate destroys the activity and builds a new one, so the checks that follow show what
		// survives through saved state: the title, the rows, and the index delivered just before.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		ListActivity list = controller.get();
		assertEquals("Hanuman", list.getTitle());
		assertEquals(Arrays.asList("Hanuman Gayatri", "Hanuman Mool Mantra", "Manojavam Mantra"),
				texts(list, R.id.listView));
		assertEquals(Arrays.asList(false, true, false), highlighted(list));
	}

	@Test
	public void screensReportToTrackerAndPagingSendsAnEvent() {
		ActivityController<DeityGridActivity> grid = launch();
		ActivityController<ListActivity> list = openDeity(grid.get(), HANUMAN);
		ActivityController<MantraActivity> mantra = open(tapRow(list.get(), 0));
		pageTo(mantra.get(), 1);
		// Stopping each screen makes it log activityStop; setup has already made each one log
		// activityStart.
		mantra.pause().stop();
		list.pause().stop();
		grid.pause().stop();
		for (String screen : new String[] {"DeityGridActivity", "ListActivity", "MantraActivity"}) {
			assertTrue(logged("EasyTracker", "activityStart " + screen));
			assertTrue(logged("EasyTracker", "activityStop " + screen));
		}
		// Paging to index 1 sends an event for the deity; MapBuilder keeps insertion order and
		// stores a null value, which the map prints as "value=null".
		assertTrue(logged("EasyTracker",
				"send {category=Hanuman, action=mantra_change, label=Viewing mantra name - Hanuman Mool Mantra, value=null}"));
	}

	@Test
	public void assetFontSpanKeepsThePaintsStyle() {
		Typeface font = Typeface.createFromAsset(launch().get().getAssets(), "fonts/BELLCN_.TTF");
		TextPaint paint = new TextPaint();
		// The paint starts italic; the asset font does not report that style, so applyTypeface
		// supplies it with a skew of -0.25 while still replacing the typeface.
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		new CustomTypefaceSpan("", font).updateMeasureState(paint);
		assertSame(font, paint.getTypeface());
		assertEquals(-0.25f, paint.getTextSkewX(), 0);
	}

	/** Records Up navigation, which Robolectric does not carry out at SDK 35. */
	@Implements(Activity.class)
	public static class UpRecordingActivity extends ShadowActivity {
		/**
		 * Static so the test can read it after the activity calls navigateUpTo; only this shadow
		 * method sets it.
		 */
		static Intent upIntent;

		@Implementation
		protected boolean navigateUpTo(Intent intent) {
			upIntent = intent;
			return true;
		}
	}

	/**
	 * Goes through the manifest's launcher entry instead of naming DeityGridActivity, so the
	 * manifest declaration is tested as well.
	 */
	private static ActivityController<DeityGridActivity> launch() {
		Context app = RuntimeEnvironment.getApplication();
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> open(Intent intent) {
		try {
			// The class comes from the intent's component name; the unchecked cast holds as long
			// as each caller expects the activity that the intent names.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
			// Runs tasks that setup posted to the main looper, so later assertions see their
			// effects.
			ShadowLooper.idleMainLooper();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static <T extends Activity> T underMaterialActionBar(Intent intent, Class<T> screen) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		// The theme must be set before setup, because onCreate inflates the layout under whatever
		// theme is current at that point.
		controller.get().setTheme(android.R.style.Theme_Material_Light);
		return controller.setup().get();
	}

	private static ActivityController<ListActivity> openDeity(DeityGridActivity grid, int position) {
		AbsListView cells = grid.findViewById(R.id.DeityGrid);
		// Passes the position as both the position and the item id of the click.
		cells.performItemClick(cells.getChildAt(position), position, position);
		return open(shadowOf(grid).getNextStartedActivity());
	}

	private static Intent tapRow(ListActivity list, int position) {
		AbsListView rows = list.findViewById(R.id.listView);
		rows.performItemClick(rows.getChildAt(position), position, position);
		// Discards the start from the plain started-activity queue so that the for-result record
		// can be read next and later queries see only new starts.
		shadowOf(list).getNextStartedActivity();
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		// The list is expected to start the mantra screen with request code 1.
		assertEquals(1, started.requestCode);
		return started.intent;
	}

	private static MantraActivity openMantra(ListActivity list, int position) {
		return MantraAppTest.<MantraActivity>open(tapRow(list, position)).get();
	}

	private static Menu menu(Activity activity) {
		// A PopupMenu supplies a real Menu without an action bar; visibility therefore reflects
		// onCreateOptionsMenu alone.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private static void choose(Activity activity, int item) {
		// findItem gives null for an id the activity did not add.
		activity.onOptionsItemSelected(menu(activity).findItem(item));
		ShadowLooper.idleMainLooper();
	}

	/** Whether lang, size and share are shown. */
	private static List<Boolean> visible(Activity activity) {
		Menu menu = menu(activity);
		return Arrays.asList(menu.findItem(R.id.lang).isVisible(), menu.findItem(R.id.size).isVisible(),
				menu.findItem(R.id.share).isVisible());
	}

	private static List<String> texts(Activity activity, int listId) {
		AbsListView cells = activity.findViewById(listId);
		List<String> texts = new ArrayList<String>();
		// Reads only the child views the list has laid out, not the adapter's data.
		for (int i = 0; i < cells.getChildCount(); i++) {
			texts.add(((TextView) cells.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	private static List<Boolean> highlighted(ListActivity list) {
		AbsListView rows = list.findViewById(R.id.listView);
		List<Boolean> highlighted = new ArrayList<Boolean>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			GradientDrawable background = (GradientDrawable) rows.getChildAt(i).getBackground();
			// A row counts as highlighted when its background's default colour equals SELECTED.
			highlighted.add(background.getColor().getDefaultColor() == SELECTED);
		}
		return highlighted;
	}

	private static float rowTextSize(ListActivity list) {
		AbsListView rows = list.findViewById(R.id.listView);
		return ((TextView) rows.getChildAt(0)).getTextSize();
	}

	private static float sp(Activity activity, int size) {
		// Turns sp into pixels with the activity's display metrics, the unit getTextSize reports.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
	}

	private static void pageTo(MantraActivity mantra, int position) {
		((ViewPager) mantra.findViewById(R.id.awesomepager)).setCurrentItem(position, false);
		ShadowLooper.idleMainLooper();
	}

	/** The page the pager shows: the one at its scroll position. */
	private static View currentPageView(MantraActivity mantra) {
		ViewPager pager = mantra.findViewById(R.id.awesomepager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The pager also keeps neighbouring pages as children; the one shown is the child
			// whose left edge matches the pager's scroll position.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page at " + pager.getScrollX());
	}

	private static TextView currentPage(MantraActivity mantra) {
		return currentPageView(mantra).findViewById(R.id.mantraText);
	}

	private static View youtubeButton(MantraActivity mantra) {
		return currentPageView(mantra).findViewById(R.id.youtubeButton);
	}

	private static boolean logged(String tag, String message) {
		// Compares whole messages for an exact match; a missing tag just yields an empty list.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
