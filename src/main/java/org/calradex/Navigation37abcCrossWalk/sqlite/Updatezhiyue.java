/*
 * Opens zhiyue.db, built from the zhiyue raw script when missing.
 */
package org.calradex.Navigation37abcCrossWalk.sqlite;

import org.calradex.Navigation37abcCrossWalk.R;

public class Updatezhiyue extends ScriptDatabase {
	public Updatezhiyue() {
		super("zhiyue.db", R.raw.zhiyue);
	}
}
