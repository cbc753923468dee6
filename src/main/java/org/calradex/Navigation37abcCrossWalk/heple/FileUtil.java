/*
 * Static holder shared by every component; the field is null until assigned.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import java.io.File;

public class FileUtil {
	/** The downloaded APK; set by the service that downloads it. */
	public static File updateFile;
}
