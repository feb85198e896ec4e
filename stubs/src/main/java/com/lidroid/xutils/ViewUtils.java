// Stand-in for xUtils 2 (com.lidroid.xutils), written from this project's callers; not the library's code.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Fills @ViewInject fields and binds @OnClick methods by reflection. The members of the handler's
 * class and of its superclasses are handled, up to the first android or java class.
 */
public class ViewUtils {

	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	/** Looks the views up in the activity's window. */
	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Looks the views up under root (a fragment's view, a list row). */
	public static void inject(Object handler, View root) {
		for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			injectFields(handler, c, root);
			bindClicks(handler, c, root);
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}

	private static View find(View root, int id, int parentId) {
		if (root == null) {
			return null;
		}
		if (parentId != 0) {
			View parent = root.findViewById(parentId);
			return parent == null ? null : parent.findViewById(id);
		}
		return root.findViewById(id);
	}

	private static void injectFields(Object handler, Class<?> c, View root) {
		for (Field field : c.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = find(root, inject.value(), inject.parentId());
			if (view == null) {
				// A missing view leaves the field as it is.
				continue;
			}
			if (!field.getType().isInstance(view)) {
				Log.e(TAG, "skip " + c.getName() + "." + field.getName() + ": field type "
						+ field.getType().getName() + " does not fit view " + view.getClass().getName());
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(Modifier.isStatic(field.getModifiers()) ? null : handler, view);
			} catch (Exception e) {
				Log.e(TAG, "skip " + c.getName() + "." + field.getName() + ": " + e);
			}
		}
	}

	private static void bindClicks(Object handler, Class<?> c, View root) {
		for (Method method : c.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			if (params.length != 1 || !params[0].isAssignableFrom(View.class)) {
				Log.e(TAG, "skip " + c.getName() + "." + method.getName() + ": an @OnClick method takes one View");
				continue;
			}
			method.setAccessible(true);
			OnClickHandler listener = new OnClickHandler(handler, method);
			for (int id : onClick.value()) {
				View view = find(root, id, 0);
				if (view != null) {
					view.setOnClickListener(listener);
				}
			}
		}
	}

	private static class OnClickHandler implements View.OnClickListener {
		private final Object handler;
		private final Method method;

		OnClickHandler(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			try {
				method.invoke(Modifier.isStatic(method.getModifiers()) ? null : handler, v);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
