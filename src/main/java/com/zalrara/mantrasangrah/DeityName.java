/*
 * Pairs a deity's Hindi and English names with a thumbnail bitmap that the grid draws above the
 * label; it is not Serializable, so only its name strings reach ListActivity.
 */
package com.zalrara.mantrasangrah;

import android.graphics.Bitmap;

public class DeityName implements Comparable<DeityName> {
	private String hindiDeityName;
	private String englishDeityName;
	private Bitmap deityThumbnail;
	
	public String getHindiDietyName() {
		return hindiDeityName;
	}
	public void setHindiDietyName(String hindiDeityName) {
		this.hindiDeityName = hindiDeityName;
	}
	public String getEnglishDietyName() {
		return englishDeityName;
	}
	public void setEnglishDietyName(String englishDeityName) {
		this.englishDeityName = englishDeityName;
	}
	public Bitmap getDietyThumbnail() {
		return deityThumbnail;
	}
	public void setDietyThumbnail(Bitmap dietyThumbnail) {
		this.deityThumbnail = dietyThumbnail;
	}
	/**
	 * Orders by English name ignoring case, so "a" and "A" tie.
	 */
	@Override
	public int compareTo(DeityName another) {
		return this.englishDeityName.compareToIgnoreCase(another.englishDeityName);
	}
}
