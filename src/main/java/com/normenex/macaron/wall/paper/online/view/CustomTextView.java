/*
 * A TextView that sets its typeface from a font file in assets, named by its first styleable XML
 * attribute. Only the constructors that take attributes read that attribute; the Context-only
 * constructor keeps the default typeface. If the asset cannot be loaded, the current typeface is
 * kept.
 */
package com.normenex.macaron.wall.paper.online.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.normenex.macaron.wall.paper.online.R;

public class CustomTextView extends TextView{

	public CustomTextView(Context context) {
		super(context);
	}


	public CustomTextView(Context context, AttributeSet attrs,int resStyle) {
		super(context, attrs, resStyle);
		readFontAttribute(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readFontAttribute(context, attrs);
	}

	private void readFontAttribute(Context context, AttributeSet attrs) {
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
		// the first styleable attribute holds the font asset path
		loadFont(context,styledAttrs.getString(0));
		// Returns the TypedArray to the framework's pool. It must come after the attribute has
		// been read.
		styledAttrs.recycle();
	}

	/**
	 * Public so callers can switch the font at runtime. It returns true only when the typeface was
	 * created and applied.
	 */
	public boolean loadFont(Context context,String fontFamily) {
		Typeface typeface = null;
		try {
			typeface = Typeface.createFromAsset(context.getAssets(), fontFamily);
		} catch (Exception e) {
			return false;
		}
		setTypeface(typeface);
		return true;
	}


}
