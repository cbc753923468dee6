/*
 * Opens search.db, built from the search raw script when missing.
 */
package org.calradex.Navigation37abcCrossWalk.sqlite;

import org.calradex.Navigation37abcCrossWalk.R;

public class Search extends ScriptDatabase {
	public Search() {
		super("search.db", R.raw.search);
	}
}
