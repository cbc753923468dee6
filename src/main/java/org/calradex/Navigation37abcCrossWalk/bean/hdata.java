package org.calradex.Navigation37abcCrossWalk.bean;

/** A followed account (u_id), as in the account lists. */
public class hdata extends Check {
}
