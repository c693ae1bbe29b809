/*
 * Starts a view animation loaded from a resource id and later clears it, keeping the last loaded
 * animation in one static field shared by all callers. Exceptions from either call are swallowed.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

	public static Animation animation;
	
	public static void showAnim(Context context,int animationId,View view){
		try {
			animation = AnimationUtils.loadAnimation(context, animationId);
			view.startAnimation(animation);
		} catch (Exception e) {
		}
	}
	
	public static void dismissAnim(View view){
		try {
			if(animation != null)
				view.clearAnimation();
		} catch (Exception e) {
		}
	}
}
