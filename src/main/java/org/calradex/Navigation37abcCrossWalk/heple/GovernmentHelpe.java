/*
 * Queries the database opened by Government: name and URL rows from a named table, the code for a
 * region, and whether a table exists; it also runs update statements against it. Each call opens a
 * connection and closes it on its way out. Table names go through quoteName, while values are
 * bound as parameters.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.bean.Topshortcuts;
import org.calradex.Navigation37abcCrossWalk.bean.Updatasql;
import org.calradex.Navigation37abcCrossWalk.sqlite.Government;

public class GovernmentHelpe {
	Cursor cursor;
	Government government = new Government();
	String region;
	Context context;
	public GovernmentHelpe(Context context){
		this.context=context;
	}
	
	public List<Topshortcuts> selectgovermentdata(String tablename, String name) {
	    SQLiteDatabase db = government.openDatabase(context);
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
	
    /**
     * Returns the code of the last matching row; when nothing matches, the region argument comes
     * back unchanged, so an unknown area returns its own name.
     */
    public String Selectregion(String tablename,String region){
    	Log.v("cityname", "工商局进入这里");
    	SQLiteDatabase db = government.openDatabase(context);
    	cursor=db.rawQuery("select code from "+quoteName(tablename)+" where arce=?", new String[] {region});
    	if (cursor.moveToFirst()) {
    		do{
    			region=cursor.getString(0);
    		}while(cursor.moveToNext());
    	}
    	cursor.close();
       	db.close();
    	return region;
    }
 	public void updagovernment(List<Updatasql> updatagovernmen) {
 		SQLiteDatabase db = government.openDatabase(context);
 		// Each statement executes on its own with no transaction, so a failure leaves earlier ones
 		// applied.
 		for (int i = 0; i < updatagovernmen.size(); i++)

 			db.execSQL(updatagovernmen.get(i).getUpdatestatements());
 		db.close();
 	}
    public boolean GovernmenttabIsExist(String tabName){
    	boolean result = false;
		Government government = new Government();
		SQLiteDatabase db = government.openDatabase(context);
        // A null name returns false without querying.
        if(tabName == null){  
            return false;
        }  
        Cursor cursor = null;  
        try {  
            // Counts sqlite_master entries of type table with the trimmed name; a count above zero
            // means the table exists.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";  
            cursor = db.rawQuery(sql, new String[] {tabName.trim()});  
            if(cursor.moveToNext()){  
                int count = cursor.getInt(0);  
                System.out.println("count:"+count);
                if(count>0){  
                    result = true;  
                }else if (count==0) {
                	result=false;
				}
            }  
        } catch (Exception e) {
           
        }  
        cursor.close();
        db.close();
        return result; 
    }
    
    private static String quoteName(String name) {
    	// Quotes a name as an SQL literal, doubling embedded quotes.
    	return "'" + String.valueOf(name).replace("'", "''") + "'";
    }
    
    public void copedasebata(){
    	// Only opens and closes the database.
    	SQLiteDatabase db = government.openDatabase(context);
    	db.close();
    }
}
