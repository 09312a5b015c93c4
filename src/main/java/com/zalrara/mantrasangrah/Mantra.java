/*
 * Holds one mantra's names and texts in Hindi and English plus a link string for each language. It
 * is Serializable so that lists of it travel between activities in intent extras and saved
 * instance state.
 */
package com.zalrara.mantrasangrah;

import java.io.Serializable;

public class Mantra implements Serializable, Comparable<Mantra> {
	/**
	 * A fixed version id lets serialized copies be read back after the class is rebuilt, as long
	 * as its fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String hindiMantraName;
	private String englishMantraName;
	private String hindiMantra;
	private String englishMantra;
	private String youtubeLinkHindi;
	private String youtubeLinkEnglish;

	public String getHindiMantraName() {
		return hindiMantraName;
	}

	public void setHindiMantraName(String hindiMantraName) {
		this.hindiMantraName = hindiMantraName;
	}

	public String getEnglishMantraName() {
		return englishMantraName;
	}

	public void setEnglishMantraName(String englishMantraName) {
		this.englishMantraName = englishMantraName;
	}

	public String getHindiMantra() {
		return hindiMantra;
	}

	public void setHindiMantra(String hindiMantra) {
		this.hindiMantra = hindiMantra;
	}

	public String getEnglishMantra() {
		return englishMantra;
	}

	public void setEnglishMantra(String englishMantra) {
		this.englishMantra = englishMantra;
	}

	public String getYoutubeLinkHindi() {
		return youtubeLinkHindi;
	}

	public void setYoutubeLinkHindi(String youtubeLinkHindi) {
		this.youtubeLinkHindi = youtubeLinkHindi;
	}

	public String getYoutubeLinkEnglish() {
		return youtubeLinkEnglish;
	}

	public void setYoutubeLinkEnglish(String youtubeLinkEnglish) {
		this.youtubeLinkEnglish = youtubeLinkEnglish;
	}

	/**
	 * Orders by English mantra name ignoring case, so "om" and "Om" compare as 0; both names must
	 * be non-null or a NullPointerException is thrown.
	 */
	@Override
	public int compareTo(Mantra another) {
		return this.englishMantraName
				.compareToIgnoreCase(another.englishMantraName);
	}

}
