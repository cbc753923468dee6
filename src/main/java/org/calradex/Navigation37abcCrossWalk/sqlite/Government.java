/*
 * Opens governmentdata.db, built from the governmentdata raw script when missing.
 */
package org.calradex.Navigation37abcCrossWalk.sqlite;

import org.calradex.Navigation37abcCrossWalk.R;

public class Government extends ScriptDatabase {
	public Government() {
		super("governmentdata.db", R.raw.governmentdata);
	}
}
