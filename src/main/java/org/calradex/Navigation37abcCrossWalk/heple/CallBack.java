/*
 * Declares one callback taking an image URL and a number.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

public interface CallBack {

	void solve(String imgUrl, int num);
	
}
