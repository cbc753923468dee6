/*
 * Adds nothing to DataBaseOpenHelper and only passes the context to its constructor.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;

/** The same opener as DataBaseOpenHelper. */
public class HistoryDataBaseOpenHelper extends DataBaseOpenHelper {
	public HistoryDataBaseOpenHelper(Context context) {
		super(context);
	}
}
