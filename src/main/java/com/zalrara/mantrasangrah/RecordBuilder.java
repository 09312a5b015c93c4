/*
 * Reads deity and mantra rows through DataBaseManager.select and turns each cursor row into a
 * DeityName or Mantra object. Both list methods reuse one cursor field and close it in their
 * finally blocks. Each returns null, not an empty list, when the query yields no rows or any step
 * throws.
 */
package com.zalrara.mantrasangrah;

import android.app.Activity;
import android.database.sqlite.SQLiteCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordBuilder {

	private DataBaseManager manager;
	private SQLiteCursor cursor;

	public RecordBuilder(Activity context) {
		manager = new DataBaseManager(context);
	}

	public List<DeityName> makeList() {
		try {
			// One DeityName per row, with the thumbnail decoded from the DeityImage blob column.
			String selectQuery = "SELECT*FROM DeityNames";
			cursor = (SQLiteCursor) manager.select(selectQuery);
			if (cursor.moveToFirst()) {
				List<DeityName> nameList = new ArrayList<DeityName>();
				do {
					DeityName object = new DeityName();
					object.setHindiDietyName(cursor.getString(cursor
							.getColumnIndex("DeityHindi")));
					object.setEnglishDietyName(cursor.getString(cursor
							.getColumnIndex("DeityEnglish")));
					byte[] buffer = cursor.getBlob(cursor
							.getColumnIndex("DeityImage"));
					object.setDietyThumbnail(getImageFromBlob(buffer));
					nameList.add(object);
				} while (cursor.moveToNext());
				return nameList;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public List<Mantra> getMantraList(DeityName deity) {
		try {
			// The table name is the deity's English name, so each deity's mantras are read from a
			// table of that name.
			String selectQuery = "SELECT*FROM "
					+ deity.getEnglishDietyName();
			cursor = (SQLiteCursor) manager.select(selectQuery);

			if (cursor.moveToFirst()) {
				List<Mantra> mantraList = new ArrayList<Mantra>();
				do {
					Mantra mantra = new Mantra();
					mantra.setHindiMantraName(cursor.getString(cursor
							.getColumnIndex("NameHindi")));
					mantra.setEnglishMantraName(cursor.getString(cursor
							.getColumnIndex("NameEnglish")));

					try {
						String tempString = cursor.getString(cursor.getColumnIndex("MantraHindi"));
						// matches("") is true only for an empty string, so an empty column is
						// stored as null, which the pager shows as the name alone; a null column
						// throws here and the catch also stores null.
						if(!tempString.matches(""))
						{
							mantra.setHindiMantra(tempString);
						}
						else
						{
							mantra.setHindiMantra(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mantra.setHindiMantra(null);
					}

					try {
						String tempString = cursor.getString(cursor.getColumnIndex("MantraEnglish"));
						if(!tempString.matches(""))
						{
							mantra.setEnglishMantra(tempString);
						}
						else
						{
							mantra.setEnglishMantra(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mantra.setEnglishMantra(null);
					}

					mantra.setYoutubeLinkHindi(cursor.getString(cursor.getColumnIndex("YoutubeHindi")));
					mantra.setYoutubeLinkEnglish(cursor.getString(cursor.getColumnIndex("YoutubeEnglish")));			
					mantraList.add(mantra);

				} while (cursor.moveToNext());
				// Sorts with Mantra's own compareTo, so list order, and the indexes the pager
				// passes around, follow that ordering rather than row order.
				Collections.sort(mantraList);
				return mantraList;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * A null blob throws on length here, and the catch in makeList then makes the whole list null.
	 */
	private Bitmap getImageFromBlob(byte[] mBlob) {
		return BitmapFactory.decodeByteArray(mBlob, 0, mBlob.length);
	}
}
