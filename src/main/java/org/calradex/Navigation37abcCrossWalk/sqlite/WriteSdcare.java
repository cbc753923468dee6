package org.calradex.Navigation37abcCrossWalk.sqlite;

import org.calradex.Navigation37abcCrossWalk.R;

/**
 * Opens zhiyue.db from the zhiyue script, the same file that Updatezhiyue opens.
 */
public class WriteSdcare extends ScriptDatabase {
	public WriteSdcare() {
		super("zhiyue.db", R.raw.zhiyue);
	}
}
