package org.calradex.Navigation37abcCrossWalk.bean;

/** Link of a category of a viewed account (getServerUrl): the same fields as a home-grid link. */
public class Next extends Useralldata {
}
