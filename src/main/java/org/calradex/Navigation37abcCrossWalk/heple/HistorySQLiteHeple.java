/*
 * Stores browsing data in a database obtained from WriteSdcare.openDatabase, across three tables:
 * history_word keeps search words with click counts, ursehistory keeps visited pages with title,
 * url, visit count, a numeric id and a time, and Mostvisited keeps named urls with visit counts.
 * Every method opens its own database handle and closes it before returning, so no connection
 * stays open between calls. Insert methods start a count at 1 and the savaexist methods raise it
 * by one. The select methods that return matching rows let a caller tell which of the two applies.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.HistoryDatabase;
import org.calradex.Navigation37abcCrossWalk.sqlite.WriteSdcare;

public class HistorySQLiteHeple {
	private HistoryDataBaseOpenHelper historyDataBaseOpenHelper;
    private Context context;
    WriteSdcare writeSdcare=new WriteSdcare();
    /**
     * Shared by every query method and overwritten on each call; gethistoryfavouriteBeforeafew can
     * close whatever an earlier call left here.
     */
    Cursor cursor;
    /**
     * Written by both countHistory and countincomonuseFavourite, so it holds whichever count ran
     * last.
     */
    int count=0;
    /**
     * Kept apart from count so countMostvisited does not overwrite the history counts.
     */
    int countmostvisited;
    
    public HistorySQLiteHeple(Context context) {
        this.context = context;
        historyDataBaseOpenHelper = new HistoryDataBaseOpenHelper(context);
    }

    /**
     * Inserts unconditionally with click_count 1, so saving a word that is already stored adds a
     * second row; savaexistHistory raises the count instead.
     */
    public void savaHistory(String name) {
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    		
    		db.execSQL("insert into history_word(words,click_count) values(?,?)"
        			,new Object[]{name,1});
    	
    	db.close();
    }
    
    /**
     * Matches the exact word: a word with no row changes nothing, and duplicate rows are all
     * incremented.
     */
    public void savaexistHistory(String historyname) {
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        	db.execSQL("update history_word set click_count=click_count+1 where words=?",
        			new Object[]{historyname});
    	db.close();
   }
    
    /**
     * Returns one entry per row whose words equals the argument exactly, so an empty list means
     * the word is new and a non-empty one means it is stored; only the name is filled in.
     */
    public List<HistoryDatabase> selectHistory(String searchtextview){
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	List<HistoryDatabase> list = null;
    	if(!searchtextview.equals(null)){
    		cursor = db.rawQuery(
    				"select words from history_word where words=?",
    				new String[]{searchtextview});
    		list = new ArrayList<HistoryDatabase>();
        	if (cursor.moveToFirst()) {
                do {
                	HistoryDatabase history = new HistoryDatabase();
        			history.setName(cursor.getString(0).toString());
        			list.add(history);
                } while (cursor.moveToNext());               
            } else {
            	cursor.close();
            }
            cursor.close();
            db.close();
    	}
    	cursor.close();
        db.close();
        return list;
    }
    
    /**
     * Most-clicked first: rows with click_count 5, 2 and 9 come back as 9, 5, 2. The count is
     * stored in the bean as text.
     */
    public List<HistoryDatabase> getScrollData() { 
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        cursor = db.rawQuery("select words,click_count from history_word order by click_count desc", null);
        List<HistoryDatabase> list = new ArrayList<HistoryDatabase>();
        if (cursor.moveToFirst()){
        	do{
        		HistoryDatabase history = new HistoryDatabase();
    			history.setName(cursor.getString(0).toString());
    			history.setHistorycount(cursor.getString(1).toString());
    			list.add(history);
        	}while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
    
    public void deletehistory(String deletename){
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	
    		// Removes every row with that exact word, duplicates included.
    		db.execSQL("delete from history_word where words=?",new String[]{deletename});
    	
        db.close();
    }

    public void deleteMostvisited() {
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	// A null where clause deletes all rows of Mostvisited.
    	db.delete("Mostvisited", null,null);
        db.close();
    }
    
    public void deleteallhistory() {
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	db.execSQL("delete from history_word");
        db.close();
    }

    /**
     * count(*) always yields one row, so the result is the table size, 0 when empty.
     */
    public int countHistory(){
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        cursor = db.rawQuery("select count(*) from history_word", null);
        if (cursor.moveToFirst()) {
        	count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    
    public int countincomonuseFavourite(){    	
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        // Same counting as countHistory but over ursehistory, written to the same count field.
        cursor = db.rawQuery("select count(*) from ursehistory", null);
        if (cursor.moveToFirst()) {
        	count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }
    
    /**
     * Counts rows with this url, not the sum of webcount, so the result stays 1 after one insert
     * even if webcount has since been incremented.
     */
    public int getbrowsewebcount(String url){
    	int browsewebcount=0;
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	cursor = db.rawQuery("select count(weburl) from ursehistory where weburl=?", new String[]{url});
    	if(cursor.moveToFirst()){
    		browsewebcount=cursor.getInt(0);
    	}
    	cursor.close();
    	db.close();
    	return browsewebcount;
    }
    
    /**
     * The id is supplied by the caller and stored as given; webcount starts at 1.
     */
    public void savaincommonuseFavourite(String webtitle,String url,int id,String data){   	
    	SQLiteDatabase db = writeSdcare.openDatabase(context);    		
    		db.execSQL("insert into ursehistory(webtitle,weburl,webcount,id,time) values(?,?,?,?,?)"
        			,new Object[]{webtitle,url,1,id,data});	
    	db.close();
    }
    
    // Removes the entry with the lowest id and shifts the remaining ids down by one
    public void delettopdata(){   	
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        	// "limit 0,2-1" means offset 0 and count 1, so only the single lowest id is removed;
        	// with ids 1, 2, 3 this deletes 1.
        	db.execSQL("delete from ursehistory where id in (select id from ursehistory order by id limit 0,2-1)");
        	// Runs after the delete and applies to every row, so ids 2 and 3 from the example
        	// become 1 and 2.
        	db.execSQL("update ursehistory set id=id-1");
    	db.close();
    }
    
    
/**
 * Inserts with visitedcount 1 even if the url already has a row; savaexistMostvisited increments
 * instead.
 */
public void savaMostvisited(String webname,String weburl) {   	
    	SQLiteDatabase db = writeSdcare.openDatabase(context);    		
    		db.execSQL("insert into Mostvisited(webname,weburl,visitedcount) values(?,?,?)"
        			,new Object[]{webname,weburl,1});
    	db.close();
    }
    
    /**
     * A non-empty result means the url is already in Mostvisited; only the url field is filled.
     */
    public List<Classify> selectMostvisited(String weburl){
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	cursor = db.rawQuery("select weburl from Mostvisited where weburl=?", new String[]{weburl});
    	List<Classify> list = new ArrayList<Classify>();
       	if (cursor.moveToFirst()) {
               do {
               	Classify history = new Classify();
       			history.setUrl(cursor.getString(0).toString());
       			list.add(history);
               } while (cursor.moveToNext());               
           } 
           cursor.close();
           db.close();
       return list;
    }
    
    public int countMostvisited(){
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        cursor = db.rawQuery("select count(*) from Mostvisited", null);
        if (cursor.moveToFirst()) {
        	countmostvisited = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return countmostvisited;
    }
    
/**
 * Exact url match; an unmatched url changes nothing.
 */
public void savaexistMostvisited(String isshowweburl) {
    	
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        	db.execSQL("update Mostvisited set visitedcount=visitedcount+1 where weburl=?",
        			new Object[]{isshowweburl});
    	db.close();
   }
    
    
    
    
    /**
     * One entry per ursehistory row with this url, carrying the url in the name field; an empty
     * list means the url is new.
     */
    public List<HistoryDatabase> getincommonusefavourite(String weburl){
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	cursor = db.rawQuery("select weburl from ursehistory where weburl=?", new String[]{weburl});
    	List<HistoryDatabase> list = new ArrayList<HistoryDatabase>();
       	if (cursor.moveToFirst()) {
               do {
               	HistoryDatabase history = new HistoryDatabase();
       			history.setName(cursor.getString(0).toString());
       			list.add(history);
               } while (cursor.moveToNext());               
           } 
           cursor.close();
           db.close();
       return list;
    }
    
    

    /**
     * Raises webcount, the column gethistoryfavouriteBeforeafew sorts by.
     */
    public void savaexistincommonusefavouriteHistory(String isshowweburl) {
    	
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        	db.execSQL("update ursehistory set webcount=webcount+1 where weburl=?",
        			new Object[]{isshowweburl});
    	db.close();
   }
    
    // Returns the id column of the last row, or null when the table is empty
    public Integer querylast(){
    	Integer id=null;    	
	 	SQLiteDatabase db = writeSdcare.openDatabase(context);
	 	// The offset is the row count minus one: with 5 rows it is 4, which selects the fifth row
	 	// in stored order. The loop reads column index 3 of that row.
	 	cursor = db.rawQuery("select * from ursehistory limit 1 offset (select count(*) - 1  from ursehistory)", null);
			if(cursor.moveToFirst())
			{
			do
				{    
				id=cursor.getInt(3);				
				}while(cursor.moveToNext());
			}
		cursor.close();
		db.close();
		return id;
    }
    
   
    public List<Classify> gethistoryfavourite() { 
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        // Highest id first; name, url, id and time are filled.
        cursor = db.rawQuery("select webtitle,weburl,id,time from ursehistory order by id desc", null);
        List<Classify> list = new ArrayList<Classify>();
        // getCount is checked before moveToFirst, so an empty table gives an empty list.
        if (cursor.getCount()!=0){
        	cursor.moveToFirst();
        	do{
        		Classify history = new Classify();
    			history.setName(cursor.getString(0).toString());
    			history.setUrl(cursor.getString(1).toString());
    			history.setId(cursor.getInt(2));
    			history.setTime(cursor.getString(3));
    			list.add(history);
        	}while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
    
    
    /**
     * Deletes the ursehistory row with this id; unlike delettopdata, the remaining ids are not
     * renumbered.
     */
    public void deltehistoryfavourite(int id){    	
    	System.out.println("id:"+id);
	 	SQLiteDatabase db = writeSdcare.openDatabase(context);
		db.execSQL("delete from ursehistory where id='"+id+"'");    			 
    	db.close();
    	}
    
    public void deltemostvisited(String weburl){    	
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
		db.execSQL("delete from Mostvisited where weburl=?",new Object[]{weburl});    			 
    	db.close();
    	}
    
    public void deletall() {
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	// A null where clause deletes all of ursehistory.
    	db.delete("ursehistory", null,null);
        db.close();
    }
    
    
    /**
     * Returns the rows with the highest webcount, capped at 10: an argument of 15 yields up to 10
     * rows, 4 yields up to 4, and 0 or less runs neither query and returns an empty list.
     */
    public List<Classify> gethistoryfavouriteBeforeafew(int beforeafewcount){
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
    	
    	List<Classify> list = new ArrayList<Classify>();
    	if(beforeafewcount>10){
    		System.out.println("进入大于10");
    		cursor = db.rawQuery("select * from ursehistory order by webcount desc limit 10 offset 0", null);
    		cursor.moveToFirst();
        	do{
        		Classify history = new Classify();
        		// Columns 0 and 1 of select * are read as title and url, so this relies on the
        		// table's column order.
        		history.setName(cursor.getString(0).toString());
        		history.setUrl(cursor.getString(1).toString());    			
        		list.add(history);
        	}while(cursor.moveToNext());
    		
    	}else if(beforeafewcount<=10&&beforeafewcount>0){
    		System.out.println("进入小于10");
    		cursor = db.rawQuery("select * from ursehistory order by webcount desc limit '"+beforeafewcount+"' offset 0", null);
    		cursor.moveToFirst();
        	do{
        		Classify history = new Classify();
        		history.setName(cursor.getString(0).toString());
        		history.setUrl(cursor.getString(1).toString());    			
        		list.add(history);
        	}while(cursor.moveToNext());
    	}
    	
        // When neither branch ran, this closes the cursor an earlier call left in the field.
        if (cursor != null) {
        	cursor.close();
        }
        db.close();
        return list;
    }
    
    
/**
 * Every Mostvisited row with name and url, in stored order.
 */
public List<Classify> selectallMostvisited(){
    	
    	SQLiteDatabase db = writeSdcare.openDatabase(context);
        List<Classify> list = new ArrayList<Classify>();
        cursor = db.rawQuery("select webname,weburl from Mostvisited ", null);
        if (cursor.moveToFirst()){
        	do{
        		Classify history = new Classify();
    			history.setName(cursor.getString(0).toString());
    			history.setUrl(cursor.getString(1).toString());
    			list.add(history);
        	}while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
}
