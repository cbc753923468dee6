/*
 * Bridges java.util.Observer to the download code: every update from an observed Observable,
 * whatever its data argument, calls ontifyDownloadDataChange.
 */
package org.calradex.Navigation37abcCrossWalk.download;

import java.util.Observable;
import java.util.Observer;

public abstract class Watcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        ontifyDownloadDataChange();
    }

    /**
     * notify when download data change
     */
    public abstract void ontifyDownloadDataChange();

}
