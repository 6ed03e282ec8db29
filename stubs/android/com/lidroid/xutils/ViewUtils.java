// Stand-in for xUtils 2 view injection: fills @ViewInject fields and binds @OnClick / @OnItemClick /
// @OnRadioGroupCheckedChange methods of a handler (and its non-framework superclasses) by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewUtils {
	private static final int CLICK = 0, ITEM_CLICK = 1, CHECKED_CHANGE = 2;

	private ViewUtils() {
	}

	/** Injects an activity; views are looked up with activity.findViewById. */
	public static void inject(Activity activity) {
		inject(activity.getClass(), activity, activity, null);
	}

	/** Injects any handler (fragment, view holder...); views are looked up under root (may be null). */
	public static void inject(Object handler, View root) {
		inject(handler.getClass(), handler, null, root);
	}

	// Superclasses first, so a subclass binding for the same view id wins.
	private static void inject(Class<?> c, Object handler, Activity activity, View root) {
		if (c == null || c.getName().startsWith("android.") || c.getName().startsWith("java.")) {
			return;
		}
		inject(c.getSuperclass(), handler, activity, root);
		for (Field f : c.getDeclaredFields()) {
			ViewInject vi = f.getAnnotation(ViewInject.class);
			View v = vi == null ? null : find(activity, root, vi.value());
			if (v != null) {
				try {
					f.setAccessible(true);
					f.set(handler, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		// Only these three event annotations are bound here; xUtils 2 also binds others, such as
		// @OnLongClick, which this stub ignores.
		for (Method m : c.getDeclaredMethods()) {
			OnClick click = m.getAnnotation(OnClick.class);
			OnItemClick itemClick = m.getAnnotation(OnItemClick.class);
			OnRadioGroupCheckedChange checked = m.getAnnotation(OnRadioGroupCheckedChange.class);
			if (click != null) {
				bind(handler, m, activity, root, click.value(), CLICK);
			}
			if (itemClick != null) {
				bind(handler, m, activity, root, itemClick.value(), ITEM_CLICK);
			}
			if (checked != null) {
				bind(handler, m, activity, root, checked.value(), CHECKED_CHANGE);
			}
		}
	}

	private static View find(Activity activity, View root, int id) {
		return activity != null ? activity.findViewById(id) : root != null ? root.findViewById(id) : null;
	}

	// Views that are missing or of the wrong kind are skipped (an AdapterView refuses click listeners).
	private static void bind(Object handler, Method m, Activity activity, View root, int[] ids, int kind) {
		m.setAccessible(true);
		Listener l = new Listener(handler, m);
		for (int id : ids) {
			View v = find(activity, root, id);
			if (kind == CLICK && v != null && !(v instanceof AdapterView)) {
				v.setOnClickListener(l);
			} else if (kind == ITEM_CLICK && v instanceof AdapterView) {
				((AdapterView<?>) v).setOnItemClickListener(l);
			} else if (kind == CHECKED_CHANGE && v instanceof RadioGroup) {
				((RadioGroup) v).setOnCheckedChangeListener(l);
			}
		}
	}

	private static final class Listener implements View.OnClickListener, AdapterView.OnItemClickListener,
			RadioGroup.OnCheckedChangeListener {
		private final Object handler;
		private final Method method;

		Listener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			call(v);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			call(parent, view, position, id);
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			call(group, checkedId);
		}

		private void call(Object... args) {
			try {
				method.invoke(handler, args);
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
