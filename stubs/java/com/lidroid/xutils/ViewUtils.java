// Stand-in for xUtils 2.x com.lidroid.xutils.ViewUtils: fills the @ViewInject fields of an
// activity, or of any object from a root view, by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Looks each id up under root; the app's own classes are walked up to the first framework class. */
	public static void inject(Object handler, View root) {
		// Only @ViewInject fields are filled here, while xUtils's ViewUtils also injects its
		// resource and event annotations.
		for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.value());
				// As xUtils does, a missing view or one of another type leaves the field as it is.
				if (view == null || !field.getType().isInstance(view)) {
					Log.e("ViewUtils", "cannot inject " + c.getSimpleName() + "." + field.getName());
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					Log.e("ViewUtils", e.getMessage(), e);
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("androidx.");
	}
}
