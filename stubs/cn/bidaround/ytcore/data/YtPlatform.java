// Stand-in for YouTui share SDK cn.bidaround.ytcore.data.YtPlatform: a share target.
package cn.bidaround.ytcore.data;

public class YtPlatform {
	private String name;

	public String getName() {
		return name;
	}
}
