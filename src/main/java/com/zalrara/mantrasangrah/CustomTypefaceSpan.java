/*
 * A TypefaceSpan that draws and measures the text it covers in the given Typeface (a font from
 * assets) instead of a family name, keeping the bold or italic style the paint already has.
 */
package com.zalrara.mantrasangrah;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

	private final Typeface newType;

	public CustomTypefaceSpan(String family, Typeface type) {
		super(family);
		newType = type;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		applyTypeface(paint, newType);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyTypeface(paint, newType);
	}

	private static void applyTypeface(Paint paint, Typeface type) {
		Typeface old = paint.getTypeface();
		int oldStyle = (old == null) ? 0 : old.getStyle();
		int missing = oldStyle & ~type.getStyle();
		if ((missing & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((missing & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}
		paint.setTypeface(type);
	}
}
