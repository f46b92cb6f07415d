package com.soldevan.sdk.union.ui.res;

import android.content.Context;

public class UIManager {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The id of the string resource of that name, or 0 when there is none.
	 */
	public static int getString(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
