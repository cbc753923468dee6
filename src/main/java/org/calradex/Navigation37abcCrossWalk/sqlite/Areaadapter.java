/*
 * Opens areaadaptation.db, created from the areaadaptation raw script when absent.
 */
package org.calradex.Navigation37abcCrossWalk.sqlite;

import org.calradex.Navigation37abcCrossWalk.R;

public class Areaadapter extends ScriptDatabase {
	public Areaadapter() {
		super("areaadaptation.db", R.raw.areaadaptation);
	}
}
