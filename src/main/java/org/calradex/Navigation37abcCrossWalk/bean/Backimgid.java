/*
 * Maps image names taken from several bean lists to drawable resource ids by looking up public
 * fields of R.drawable with the same name through reflection. Each list method puts a fresh list
 * in the shared im field, resolves each name with getResourceByReflect and returns the ids in
 * input order. getResourceId only tests whether such a field exists.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;

public class Backimgid {
	
	Field field;
	boolean img = true;
	/**
	 * Reflection target for every lookup, so a name must match an R.drawable field name exactly.
	 */
	Class drawable = R.drawable.class;
	Integer r_id;
	/**
	 * Replaced by a new list at the start of each list method, so a later call does not refill a
	 * list returned earlier.
	 */
	List<Integer> im;

	public List<Integer> getimglistid(List<AddUrlBean> data) {
		im = new ArrayList<Integer>();
		String images;
		// An exception, such as from a null item, ends the loop quietly; the returned list then
		// holds only the ids gathered before it.
		try {

			for (int i = 0; i < data.size(); i++) {
				// A substring from 0 to the full length yields the same text, so the name is used
				// unchanged.
				images = data.get(i).getImage().substring(0,data.get(i).getImage().length());
				r_id = getResourceByReflect(images);
				im.add(r_id);

			}
		} catch (Exception e) {
		}
		return im;

	}

	public List<Integer> getimgid(List<Classifypyte> data) {
		im = new ArrayList<Integer>();
		String images;
		try {

			for (int i = 0; i < data.size(); i++) {
				images = data.get(i).getTypeimg()
						.substring(0, data.get(i).getTypeimg().length());
				r_id = getResourceByReflect(images);
				im.add(r_id);

			}
		} catch (Exception e) {
		}
		return im;

	}

	public List<Integer> getloginimg(List<Useralldata> data) {
		im = new ArrayList<Integer>();
		String images;
		try {

			for (int i = 0; i < data.size(); i++) {
				images = data.get(i).getImg()
						.substring(16, data.get(i).getImg().length() - 4);
				r_id = getResourceByReflect(images);
				im.add(r_id);

			}
		} catch (Exception e) {
		}
		return im;

	}

	public int getResourceByReflect(String imageName) {
		Field field;
		// Fallback id returned when the name has no matching field or the field cannot be read.
		int r_id = R.drawable.ic_launcher;
		try {
			field = drawable.getField(imageName);
			r_id = field.getInt(field.getName());
		} catch (Exception e) {

		}

		return r_id;
	}

	public List<Integer> getSearchType(List<SearchDate> data) {
		im = new ArrayList<Integer>();
		String images;
		try {

			for (int i = 0; i < data.size(); i++) {
				images = data.get(i).getImg();
				r_id = getResourceByReflect(images);
				im.add(r_id);

			}
		} catch (Exception e) {
		}
		return im;

	}

	public boolean getResourceId(String imageName) {
		Field field;
		boolean r_id = false;
		try {
			field = drawable.getField(imageName);
			field.getInt(field.getName());
			// Reached only when the field exists and reads as an int.
			r_id = true;
		} catch (Exception e) {
			r_id = false;
		}

		return r_id;
	}
	public  Integer getimgiId(String imgname){
	
		return getResourceByReflect(imgname);
	}
}
