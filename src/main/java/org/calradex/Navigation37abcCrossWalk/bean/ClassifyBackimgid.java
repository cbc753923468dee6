/*
 * Maps each GetTitle's image name to the int value of the R.drawable field with that name through
 * reflection, returning the ids in input order.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;

public class ClassifyBackimgid {

	List<Integer> im;

	public List<Integer> getimglistid(List<GetTitle> data) {
		System.out.println(data.size());
		im = new ArrayList<Integer>();
		Field field;
		Integer r_id;
		Class cl = R.drawable.class;
		String images;
		// There is no fallback id: a name with no matching field throws, the trace is printed, and
		// the list keeps only the ids found before it.
		try {

			for (int i = 0; i < data.size(); i++) {
				images = data.get(i).getImgname();
				field = cl.getField(images);
				r_id = (Integer) field.get(field.getName());
				im.add(r_id);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return im;

	}

}
