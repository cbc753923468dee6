package org.calradex.Navigation37abcCrossWalk.bean;

/** Gson reply {status} of api/editpassword. */
public class ReviseUser extends UserImage {
}
