/*
 * Converts dp to pixels and reports the screen size through ApplicationLoader's static context.
 * The static block reads that context, so the class must not load before Application.onCreate has
 * run.
 */
package com.normenex.macaron.wall.paper.online.helper;

import android.content.res.Resources;

public class DisplayUtils
{
	public static float density = 1;
	static {
		density = ApplicationLoader.appContext.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth() {
		return ApplicationLoader.appContext.getResources().getSystem().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(float dp) {
		if (dp == 0) {
			return 0;
		}
		// Rounds up. For example, 2 dp at density 2.625 gives 5.25, which becomes 6 px.
		return (int) Math.ceil(density * dp);
	}

	public static int getScreenHeight() {
		return ApplicationLoader.appContext.getResources().getSystem().getDisplayMetrics().heightPixels;
	}


}
