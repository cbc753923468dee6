package org.calradex.Navigation37abcCrossWalk.bean;

/** Category of the add screen, as read by findCate. */
public class AddClassify extends Typeclassify {
}
