/*
 * Loads and saves the remembered User list as one serialised ArrayList in the private file
 * userlist.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import android.content.Context;

/** The remembered accounts, kept in a private file */
public class Utils {
	private static final String FILE = "userlist";

	@SuppressWarnings("unchecked")
	public static ArrayList<User> getUserList(Context context) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(FILE));
			ArrayList<User> list = (ArrayList<User>) in.readObject();
			in.close();
			return list;
		} catch (Exception e) {
			// Any failure, including a missing file on first run, yields an empty list instead of
			// an error.
			return new ArrayList<User>();
		}
	}

	/**
	 * Overwrites the whole file, and any error reaches the caller.
	 */
	public static void saveUserList(Context context, ArrayList<User> users) throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(FILE, Context.MODE_PRIVATE));
		out.writeObject(users);
		out.close();
	}
}
