/*
 * Maps image paths from Useralldata to drawable resource ids by trimming each path to a field name
 * and reading that field of R.drawable by reflection.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Useralldata;

public class BackUserImgID {
	boolean img = true;
	Class drawable = R.drawable.class;
	Field field;
	Integer r_id;
	List<Integer> im;

	public List<Integer> getimglistid(LinkedList<Useralldata> data){
		im = new ArrayList<Integer>();
		try {
			for (int i = 0; i < data.size();i++) {
				// Drops the first 16 and last 4 characters; a path too short throws, ending the
				// loop with the ids gathered so far.
				String images = data.get(i).getImg().substring(16, (data.get(i).getImg().length())-4);
				r_id = getResourceByReflect(images);
				im.add(r_id);
				
				
			}	
		} catch (Exception e) {
			
		}
		return im;
		
	}
	public int getResourceByReflect(String imageName){
		Class drawable = R.drawable.class;  
		Field field;
 		// Returned when no field has the given name.
 		int r_id=R.drawable.earths;
		    try {  
		        field = drawable.getField(imageName);  
		        r_id = field.getInt(field.getName());  
		        
		    } catch (Exception e) {  
		        
		    }
		    return r_id;  
		}
}
