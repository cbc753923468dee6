// Stand-in for xUtils 3 org.xutils.x: entry point for the view injector and image loader.
package org.xutils;

import android.app.Application;

public final class x {
	private static final ViewInjector viewInjector = new ViewInjector();
	private static final ImageManager imageManager = new ImageManager();

	public static ViewInjector view() {
		return viewInjector;
	}

	public static ImageManager image() {
		return imageManager;
	}

	public static class Ext {
		/**
		 * Does nothing here; xUtils 3 keeps the application for later use.
		 */
		public static void init(Application application) {
		}

		public static void setDebug(boolean debug) {
		}
	}
}
