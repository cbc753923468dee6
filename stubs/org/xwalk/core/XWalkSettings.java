// Stand-in for the Crosswalk web engine's XWalkSettings: used only as a field type.
package org.xwalk.core;

/**
 * Empty here, unlike Crosswalk's XWalkSettings, which exposes settings methods.
 */
public class XWalkSettings {
}
