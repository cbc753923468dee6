package org.calradex.Navigation37abcCrossWalk.bean;

/** Gson reply {status} of api/resgiter. */
public class RegisterBackinfo extends UserImage {
}
