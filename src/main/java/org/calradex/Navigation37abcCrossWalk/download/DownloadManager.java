/*
 * Declares no fields or methods, so it carries no download behaviour.
 */
package org.calradex.Navigation37abcCrossWalk.download;

public class DownloadManager {
}
