/*
 * Reads and updates a search-engine table and a homepage-link table in a database opened through
 * Search.openDatabase, opening and closing a handle on each call. The engine table marks the
 * chosen engine with searchstate=1. UpdateSearchstate sets that flag, and getsearchdata, mainurl
 * and Searchurl read the name and urls of the flagged row. Each table also carries a version
 * column, read from its first row.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.bean.Incom;
import org.calradex.Navigation37abcCrossWalk.bean.SearchDate;
import org.calradex.Navigation37abcCrossWalk.sqlite.Search;

public class SearchHeple {
	private DataBaseOpenHelper dbOpenHelper;
    private Context context;
    Search search=new Search();
    /**
     * Reused by every query method and overwritten on each call.
     */
    Cursor cursor;
    

    public SearchHeple(Context context) {
        this.context = context;
    }
    /**
     * Returns every engine row with name, urls, state flag and image string, in stored order.
     */
    public List<SearchDate> getDATA() { 
    	List<SearchDate> list = new ArrayList<SearchDate>();
    	SQLiteDatabase db = search.openDatabase(context);
    	cursor = db.rawQuery("select searchname,mainurl,searchurl,searchstate,img from '"+"搜索框"+"'",null);
    	if (cursor.moveToFirst()){
    		do{
    			SearchDate in = new SearchDate();
    			in.setSearchname(cursor.getString(0));
    			in.setMainurl(cursor.getString(1));
    			in.setSearchurl(cursor.getString(2));
		        in.setSearchstate(cursor.getInt(3));
		        in.setImg(cursor.getString(4));
		        list.add(in);
    		}while(cursor.moveToNext());
    	}
    	cursor.close();
    	db.close();
        return list;
    }
    public void UpdateSearchstate(String typename){
    	Log.v("backinfo", "typename:"+typename);
    	SQLiteDatabase db = search.openDatabase(context);
    	// All flags are cleared before one is set, so only rows named typename end up selected; in
    	// the reverse order the second statement would wipe the new selection.
    	db.execSQL("update '"+"搜索框"+"' set searchstate=0");
    	// If no row has this name, every flag stays 0 and the three getters below return null.
    	db.execSQL("update '"+"搜索框"+"' set searchstate=1 where searchname=?",new Object[]{typename});
    	db.close();
    }
    /**
     * Only the first flagged row is read; null when none is flagged.
     */
    public String getsearchdata() { 
    	String searchname = null;
    	SQLiteDatabase db = search.openDatabase(context);
    	cursor = db.rawQuery("select searchname from '"+"搜索框"+"' where searchstate=1",null);
    	if (cursor.moveToFirst()){
    		 searchname = cursor.getString(0);
    	}
    	cursor.close();
    	db.close();
		return searchname;
    }

    public String mainurl() { 
    	String mianurl = null;
    	SQLiteDatabase db = search.openDatabase(context);
    	cursor = db.rawQuery("select mainurl from '"+"搜索框"+"' where searchstate=1",null);
    	if (cursor.moveToFirst()){
    		 mianurl = cursor.getString(0);
		}
    	cursor.close();
    	db.close();
		return mianurl;
    }
    public String Searchurl() { 
    	String searchurl = null;
    	SQLiteDatabase db = search.openDatabase(context);
    	cursor = db.rawQuery("select searchurl from '"+"搜索框"+"' where searchstate=1",null);
    	if (cursor.moveToFirst()){
    		 searchurl = cursor.getString(0);
    	}
    	cursor.close();
    	db.close();
		return searchurl;
    }
    /**
     * One entry per homepage link with name, url and image.
     */
    public List<Incom> getincommtitle() { 
    	List<Incom> list = new ArrayList<Incom>();
    	SQLiteDatabase db = search.openDatabase(context);
    	cursor = db.rawQuery("select incomname,url,img from '"+"首页链接"+"'",null);
    	if (cursor.moveToFirst()){
    		do{
    			Incom in = new Incom();
    			in.setImg(cursor.getString(2));
    			in.setIncomname(cursor.getString(0));
    			in.setUrl(cursor.getString(1));
		        list.add(in);
    		}while(cursor.moveToNext());
    	}
    	cursor.close();
    	db.close();
		return list; 
    }
    /**
     * Rewrites the engine row with this id and leaves its searchstate flag unchanged.
     */
    public void UpdateSearchurl(int id,String searchname,String mainurl,String searchurl,String img){
    	SQLiteDatabase db = search.openDatabase(context);
    	db.execSQL("update '"+"搜索框"+"' set searchname=?,mainurl=?,searchurl=?,img=? where id=?",
    	new Object[]{searchname,mainurl,searchurl,img,id});
    	db.close();
	}
    /**
     * The searchname and mainurl parameters fill the link's incomname and url columns.
     */
    public void Updateincomurl(int id,String searchname,String mainurl,String img){
    	SQLiteDatabase db = search.openDatabase(context);
    	db.execSQL("update '"+"首页链接"+"' set incomname=?,url=?,img=? where id=?",new Object[]{searchname,mainurl,img,id});
    	db.close();
	}
   
    /**
     * Reads version from the first row only; 0 when the table is empty.
     */
    public int getincomversion(){
    	int version = 0;
    	SQLiteDatabase db = search.openDatabase(context);
    	cursor = db.rawQuery("select version from '"+"首页链接"+"'",null);
    	if (cursor.moveToFirst()){
    		version =cursor.getInt(0);
		}
    	cursor.close();
    	db.close();
		return version;
    }

    /**
     * Same as getincomversion, but for the engine table.
     */
    public int getsearchversion(){
    	int version = 0;
    	SQLiteDatabase db = search.openDatabase(context);
    	cursor = db.rawQuery("select version from '"+"搜索框"+"'",null);
    	if (cursor.moveToFirst()){
    		version =cursor.getInt(0);
		}
    	cursor.close();
    	db.close();
		return version;
    }
}
