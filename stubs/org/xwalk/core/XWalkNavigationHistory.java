// Stand-in for the Crosswalk web engine's XWalkNavigationHistory: the view's back/forward list of URLs.
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {
	public enum Direction {
		BACKWARD, FORWARD
	}

	private final XWalkView view;
	private final List<String> urls = new ArrayList<String>();
	private int index = -1;

	XWalkNavigationHistory(XWalkView view) {
		this.view = view;
	}

	void add(String url) {
		while (urls.size() > index + 1) {
			urls.remove(urls.size() - 1);
		}
		urls.add(url);
		index++;
	}

	String current() {
		return index < 0 ? null : urls.get(index);
	}

	public boolean canGoBack() {
		return index > 0;
	}

	public boolean canGoForward() {
		return index < urls.size() - 1;
	}

	public void navigate(Direction direction, int steps) {
		int i = direction == Direction.BACKWARD ? index - steps : index + steps;
		if (i >= 0 && i < urls.size()) {
			index = i;
			view.startLoad(urls.get(i));
		}
	}
}
