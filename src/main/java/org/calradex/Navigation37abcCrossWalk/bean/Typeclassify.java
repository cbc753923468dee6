/*
 * Named group holding a list of objs items. toString prints the name and the list's own text, with
 * "null" shown for either one when unset.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.util.List;

public class Typeclassify {
	private String name;
	private List<objs> objs;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<objs> getObjs() {
		return objs;
	}

	public void setObjs(List<objs> objs) {
		this.objs = objs;
	}

	@Override
	public String toString() {
		return "Typeclassify [name=" + name + ", objs=" + objs + "]";
	}

}
