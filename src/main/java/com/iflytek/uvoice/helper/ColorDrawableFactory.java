/*
 * Builds solid rounded-rectangle drawables from hex colour strings, using a 3dp corner radius
 * converted to pixels once at construction.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.iflytek.base.util.DensityUtils;
import com.iflytek.common.util.StringUtils;

public class ColorDrawableFactory {

	
	private int cornerRadius;
	
	private String defaultColor = "#ff0000";
	
	public ColorDrawableFactory(Context context) {
		super();
		this.cornerRadius = DensityUtils.dip2px(3.0F, context);
	}
	
	/**
	 * Expects '#' plus three hex digits and doubles each one, so "#f0a" becomes "#ff00aa".
	 */
	private String expandShortHex(String colorHex){
		char c0 = colorHex.charAt(1);
		char c1 = colorHex.charAt(2);
		char c2 = colorHex.charAt(3);
		
		return "#" + c0 + c0 + c1 + c1 + c2 + c2;
	}
	
	public GradientDrawable createDrawable(String colorHex){
		// Empty input and any string Color.parseColor rejects both fall back to #ff0000; only a
		// length of exactly 4 is treated as shorthand.
		if(StringUtils.isEmpty(colorHex)){
			colorHex = defaultColor;
		}
		if(4 == colorHex.length()){
			colorHex = expandShortHex(colorHex);
		}
		int color;
		
		try {
			color = Color.parseColor(colorHex);
		} catch (Exception e) {
			color = Color.parseColor(defaultColor);
		}
		
		GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadius);
        
		return gradientDrawable;
	}
	public String getDefaultColor() {
		return defaultColor;
	}
}
