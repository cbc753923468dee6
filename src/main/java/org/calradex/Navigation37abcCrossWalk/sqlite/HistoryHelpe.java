/*
 * Opens history.db, built from the history raw script when missing.
 */
package org.calradex.Navigation37abcCrossWalk.sqlite;

import org.calradex.Navigation37abcCrossWalk.R;

public class HistoryHelpe extends ScriptDatabase {
	public HistoryHelpe() {
		super("history.db", R.raw.history);
	}
}
