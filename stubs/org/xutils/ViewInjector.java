// Stand-in for xUtils 3 org.xutils.ViewInjector: fills @ViewInject fields and binds @Event methods as click listeners.
package org.xutils;

import android.app.Activity;
import android.view.View;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewInjector {
	public void inject(final Activity activity) {
		try {
			// Only fields declared on the activity's own class are filled, and each @Event gets a
			// click listener; xUtils 3 also walks superclasses and other listener types.
			for (Field field : activity.getClass().getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(inject.value()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		for (final Method method : activity.getClass().getDeclaredMethods()) {
			Event event = method.getAnnotation(Event.class);
			if (event == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : event.value()) {
				View view = activity.findViewById(id);
				if (view == null) {
					continue;
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(activity, v);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}
}
