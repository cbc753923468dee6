/*
 * Reads area data from the database that Areaadapter opens: the code for an area, the table name
 * for a URL host, and name and URL pairs from a given table; it also runs update statements. Each
 * method opens its own connection and closes it before returning, and every query reuses the
 * cursor field. Table names are spliced in through quoteName while values are bound as parameters.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.bean.CtiyLocation;
import org.calradex.Navigation37abcCrossWalk.bean.Topshortcuts;
import org.calradex.Navigation37abcCrossWalk.bean.Updatasql;
import org.calradex.Navigation37abcCrossWalk.sqlite.Areaadapter;

public class DealwithArea {
	Cursor cursor;
	Areaadapter areaadapter = new Areaadapter();
	private Context context;
	public DealwithArea(Context context){
		this.context=context;
	}
	public List<CtiyLocation> DealwithUrl(String sqlitetablename,String cityname){
		SQLiteDatabase db = areaadapter.openDatabase(context);
		List<CtiyLocation> list = null;
		cursor = db.rawQuery("select code from "+quoteName(sqlitetablename)+" where arce=?", new String[] {cityname});
		if (cursor != null) {
			list = new ArrayList<CtiyLocation>();
			if (cursor.moveToFirst()) {
				do {
					CtiyLocation city = new CtiyLocation();
					city.setUrl(cursor.getString(0).toString());
					list.add(city);
				} while (cursor.moveToNext());
			}
		}
		// When the area has no row, the query is repeated for 广州, so callers get that area's codes
		// instead of an empty list.
		if (list.size()<=0) {
			Log.v("cityname","没有该地区，返回广州");
			cursor = db.rawQuery("select code from "+quoteName(sqlitetablename)+" where arce=?", new String[] {"广州"});
			if (cursor != null) {
				list = new ArrayList<CtiyLocation>();
				if (cursor.moveToFirst()) {
					do {
						CtiyLocation city = new CtiyLocation();
						city.setUrl(cursor.getString(0).toString());
						list.add(city);
					} while (cursor.moveToNext());
				}
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	
    public List<CtiyLocation> Selecttable(String urlhost){
    	SQLiteDatabase db = areaadapter.openDatabase(context);
    	List<CtiyLocation> list = null;
    	// Looks up the table name stored against a URL host; an unmatched host yields an empty
    	// list.
    	cursor=db.rawQuery("select tablename from '查询表名'" +
    			" where url=?", new String[] {urlhost});
    	if (cursor!=null) {
    		list = new ArrayList<CtiyLocation>();
    		if (cursor.moveToFirst()) {
				do{
					CtiyLocation city = new CtiyLocation();
					city.setTablename(cursor.getString(0).toString());
					list.add(city);
				}while(cursor.moveToNext());
			}
		}
    	
    	cursor.close();
    	db.close();
    	return list;
    }
    public List<Topshortcuts> selectgovermentdata(String tablename, String name) {
    	SQLiteDatabase db = areaadapter.openDatabase(context);
		cursor = db.rawQuery("select cityname,url from "+quoteName(tablename)+" where cityname=?", new String[] {name});
		List<Topshortcuts> list = new ArrayList<Topshortcuts>();
		if (cursor.moveToFirst()) {
			do {
				Topshortcuts person = new Topshortcuts();
				person.setName(cursor.getString(0));
				person.setUrl(cursor.getString(1));
				list.add(person);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
    
    public void updaarea(List<Updatasql> updataarea){
    	SQLiteDatabase db = areaadapter.openDatabase(context);
    	// Statements run one by one with no transaction, so if one throws, those before it stay
    	// applied.
    	for (int i = 0; i < updataarea.size(); i++) {
			db.execSQL(updataarea.get(i).getUpdatestatements());
		}
    	db.close();
    }
    
    private static String quoteName(String name) {
    	// Wraps the name in single quotes and doubles any quote inside it, so a'b becomes 'a''b';
    	// null becomes the text null.
    	return "'" + String.valueOf(name).replace("'", "''") + "'";
    }
    
    public void copedasebata(){
    	// Has no effect beyond whatever openDatabase does when opening.
    	SQLiteDatabase db = areaadapter.openDatabase(context);
    	db.close();
    }
}
