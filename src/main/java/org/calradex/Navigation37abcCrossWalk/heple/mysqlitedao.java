/*
 * Reads and writes the tables of a SQLite database that every method gets from
 * s.openDatabase(context): the user's own links in defined, the grid copy in sixteen, a keyword
 * table and a per-name date table. Most methods open a handle, run one query or statement, copy
 * the cursor into AddUrlBean, Keywordsbean or column-name maps, and close the handle. A link moves
 * from defined into the grid through addsixteen, which marks the copied row with head=1 so that
 * queryhead leaves it out of the category list. The addflag value marks whether a link has been
 * added: add and Mainactivityadd insert it as 1, changdatastate sets it back to 0, and StickData
 * sets it in both tables at once. The cursor and id fields are instance state that each query
 * overwrites, so they only ever describe the latest call.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Keywordsbean;
import org.calradex.Navigation37abcCrossWalk.bean.Logcat;
import org.calradex.Navigation37abcCrossWalk.bean.Typeclassify;
import org.calradex.Navigation37abcCrossWalk.sqlite.WriteSdcare;

public class mysqlitedao {
	/**
	 * Shared by most query methods and replaced on every call, so it does not outlive the method
	 * that set it.
	 */
	private Cursor cursor;
	private DataBaseOpenHelper mySqliteOpenHelper;
	Context context;
	int id;
     /**
      * Every method in this class gets its database from this helper rather than from
      * mySqliteOpenHelper.
      */
     WriteSdcare s=new WriteSdcare();
	public mysqlitedao(DataBaseOpenHelper mySqliteOpenHelper, Context context) {
this.mySqliteOpenHelper=mySqliteOpenHelper;
this.context=context;
	}
    
	//根据名称删除自定义数据
	public void deletegrid(String deletename){
		System.out.println(deletename);
		SQLiteDatabase db=s.openDatabase(context);
		// Removes every defined row with this exact name, including duplicates, and leaves sixteen
		// alone, unlike the int overload.
		db.execSQL("delete from  defined where names=?",new String[]{deletename});
		db.close();
	}
	
	//查询关键字
	public List<Keywordsbean> query() {
		  SQLiteDatabase db=s.openDatabase(context);
			cursor=db.rawQuery("select names,id  from '关键字' ", null);
			List<Keywordsbean> list=new  ArrayList<Keywordsbean>();
			
				// An empty table gives an empty list, never null.
				if(cursor.moveToFirst()){
					
					do {
						Keywordsbean  person=new Keywordsbean();
						person.setNames(cursor.getString(0));
						person.setId(cursor.getInt(1));
						System.out.println(person.getNames()+""+person.getId());
						list.add(person);
					} while (cursor.moveToNext());
					
				}else{
					cursor.close();
				}
	
			db.close();
			cursor.close();
			return list;
		}
	
	//删除自定义数据
	public void deletegrid(int id){
		System.out.println(id);
		SQLiteDatabase db=s.openDatabase(context);
		// The same id is removed from both tables, so a deleted link also leaves the grid.
		db.execSQL("delete from  defined where id="+id);
		db.execSQL("delete from  sixteen where id="+id);
		db.close();
	}
	
	public Long countdefinddata(){
		SQLiteDatabase db=s.openDatabase(context);
		// count(*) always yields exactly one row, so the moveToFirst below cannot come up empty.
		Cursor cursor=db.rawQuery("select count(*)from defined",null);
		cursor.moveToFirst(); 
		Long result = cursor.getLong(0); 
		cursor.close();
		return result;
	}
	//添加网址
	public void add(String names ,String url,String img){
		SQLiteDatabase db=s.openDatabase(context);
		// No id is given, so the table supplies it; the new link starts with addflag 1.
		db.execSQL("insert into  defined (names,url,image,addflag) values (?,?,?,1)",new Object[]{names,url,img});
		db.close();
	}
	//MainActivity添加,直接传入id,不用自增长
	public void Mainactivityadd(String names ,String url,String img,Integer idnumber){
		SQLiteDatabase db=s.openDatabase(context);
		System.out.println(idnumber);
		// The caller picks the id here, so a clash with an existing id is left to the table's
		// constraints.
		db.execSQL("insert into  defined (names,url,image,id,addflag) values(?,?,?,?,1)",new Object[]{names,url,img,String.valueOf(idnumber)});
		db.close();
	}
	//查询最后一条数据的id
	public   Integer querylast(){
		SQLiteDatabase db=s.openDatabase(context);
	     // The offset of count-1 skips to the last row in table order, for example 5 rows gives
	     // offset 4 and the fifth row. An empty table returns no row, so the method returns null.
	     cursor=db.rawQuery("select * from defined limit 1 offset (select count(*) - 1  from defined)", null);
	     Integer id=null;
	     if (cursor.moveToFirst()) {

	         do {

	          // Column 3 of select * is taken as id, which matches the column order
	          // names,url,image,id,addflag that addsixteen relies on.
	          id =cursor.getInt(3);

	         } while (cursor.moveToNext());

	        } else {

	         cursor.close();

	        }
	 cursor.close();
		db.close();
		return id;
	}
	//根据网址查询已添加的数据
	public List<AddUrlBean> querytitle(String title,String url){
		Log.v("cityname",title);
		Log.v("cityname",url);
		SQLiteDatabase db=s.openDatabase(context);
		List<AddUrlBean> list=new  ArrayList<AddUrlBean>();
    	// Rows are matched on url alone; with several matches every one is returned.
    	cursor=db.rawQuery("select names,url,addflag from defined where url=?", new String[]{url});
		if(cursor.moveToFirst()){
		
			do {
				AddUrlBean  person=new AddUrlBean();
				person.setNames(cursor.getString(0));
				person.setUrl(cursor.getString(1));
				person.setAddflag(cursor.getInt(2));
				list.add(person);
			} while (cursor.moveToNext());
			
		}
		cursor.close();
		db.close();
		
		return list;
	}
	//查询头
	public List<AddUrlBean> queryhead(){
		
	   SQLiteDatabase db=s.openDatabase(context);
		List<AddUrlBean> list=new  ArrayList<AddUrlBean>();
    	// head=1 rows, the ones copied in by addsixteen, are filtered out. Each remaining category
    	// appears once, in ascending position order.
    	cursor=db.rawQuery("select distinct head from sixteen where head!=1 order by position asc", null);
		if(cursor.moveToFirst()){
		
			do {
				AddUrlBean  person=new AddUrlBean();
				person.setHead(cursor.getString(0));
				list.add(person);
			} while (cursor.moveToNext());
			
		}
		cursor.close();
		db.close();
		return list;
	}
	
	//添加到16宫格
	public void addsixteen(int id,String name){
		System.out.println("addsixteen===="+id);
		SQLiteDatabase db=s.openDatabase(context);
		// INSERT ... SELECT * only works if defined has exactly these five columns in this order.
		// The next line then tags the copied row so queryhead skips it.
		db.execSQL("insert into  sixteen (names,url,image,id,addflag) SELECT  *  from defined  where  id="+id);
		db.execSQL("update sixteen set head=1 where  id="+id);
		db.close();
	}
	//查询id
	public int selectid(String url){
		// Reset before each lookup: 0 means no row has this url, and with several matches the last
		// row's id wins.
		id=0;
	        SQLiteDatabase db=s.openDatabase(context);
	     cursor=db.rawQuery("select id from defined where url=?", new String[]{url});
			if(cursor.moveToFirst()){
				
				do {
					id=cursor.getInt(0);
				} while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
			return id;
		}
	
		public void StickData2(String thatstick,int id){
			SQLiteDatabase db=s.openDatabase(context);
			// Changes defined only; StickData below also updates the grid copy.
			db.execSQL("update defined set addflag=? where id=? " ,new Object[]{thatstick,id });
			db.close();
		}
		//更新两张表中的添加标志
		public void StickData(String thatstick,int id){
			SQLiteDatabase db=s.openDatabase(context);
			db.execSQL("update sixteen set addflag=? where id=?" ,new Object[]{thatstick,id });
			db.execSQL("update defined set addflag=? where id=?",new Object[]{thatstick,id});
			db.close();
		}
			//删除16宫格数据
	public void deletedata(int i){
		SQLiteDatabase db=s.openDatabase(context);
		// Only the grid row goes; the defined row and its addflag stay as they are.
		db.execSQL("delete  from sixteen where id=?", new Object[]{i});
		db.close();
	}
	//修改数据状态
	public void changdatastate(int i){
		SQLiteDatabase db=s.openDatabase(context);
   		db.execSQL("update defined set addflag='0' where id=?", new Object[]{i});
		db.close();
	}
	
	public List<AddUrlBean> query4(String name){
		
		SQLiteDatabase db=s.openDatabase(context);   
		// The literal on the left makes a null name fall through to the else branch, which returns
		// all defined rows. A matching name returns only rows with addflag 0, in id order.
		if("自定义".equals(name)){
			
			cursor=db.rawQuery("select names,url,image,id,addflag from defined where addflag=? order by id asc", new String[]{"0"});
		}else{
	cursor=db.rawQuery("select names,url,image,id,addflag from defined ", null);
		}
		List<AddUrlBean> list=new  ArrayList<AddUrlBean>();
			if(cursor.moveToFirst()){
				 
				do {
					AddUrlBean  person=new AddUrlBean();
					person.setNames(cursor.getString(0));
					person.setUrl(cursor.getString(1));
					person.setImage(cursor.getString(2));
					person.setId(cursor.getInt(3));
					person.setAddflag(cursor.getInt(4));
					System.out.println(person.getId()+"====="+person.getImage()+"==="+person.getNames());
					list.add(person);
				} while (cursor.moveToNext());
				 
			}else{
				cursor.close();
			 }
		cursor.close();
			db.close();
			return list;
		}
	
	public List<AddUrlBean> query(String mData4){
		
		SQLiteDatabase db=s.openDatabase(context);   
		// The name is trimmed only for this test, and a null value throws here. The else branch
		// filters head on the untrimmed value.
		if(mData4.trim().equals("已添加")){
			Log.v(Logcat.LOG, "进入已添加");
			// Added grid rows come newest first, by descending id.
			cursor=db.rawQuery("select names,url,image,id,addflag,head,countuser from sixteen where addflag=? order by id desc", new String[]{"1"});
		}else{
			Log.v(Logcat.LOG, "进入其他");
	        cursor=db.rawQuery("select names,url,image,id,addflag,head,countuser from sixteen where head=? ",new String[]{mData4});
     		}
		List<AddUrlBean> list=new  ArrayList<AddUrlBean>();
		if(cursor.moveToFirst()){
			 
				do {
					AddUrlBean  person=new AddUrlBean();
					person.setHead(cursor.getString(5));
					person.setNames(cursor.getString(0));
					person.setUrl(cursor.getString(1));
					person.setImage(cursor.getString(2));
					person.setId(cursor.getInt(3));
					person.setAddflag(cursor.getInt(4));
					// countuser is read as text even though useradddata does arithmetic on it.
					person.setCountuser(cursor.getString(6));
					list.add(person);
				} while (cursor.moveToNext());
			 
			}else{
				cursor.close();
			}
		
		cursor.close();
			db.close();
			return list;
		}
	
	//根据点击的id确定某行的数据
	
	public List querylistgrid(int id){
		SQLiteDatabase db=s.openDatabase(context);
		List list=new ArrayList();
      // Builds one map per row from column name to string value, and covers every column the table
      // has.
      String sql="select * from defined where id="+id;
		System.out.println(sql);
		Cursor cur = db.rawQuery(sql, null);
		while(cur.moveToNext()){
			Map map = new HashMap();
			for(int i=0;i<cur.getColumnCount();i++){
				String colName = cur.getColumnName(i);
				String colValue = cur.getString(i);
				map.put(colName, colValue);
			}
			list.add(map);
		}
		cur.close();
		
		db.close();
		return list;
	}
	
public List query2(int id){
		
		SQLiteDatabase db=s.openDatabase(context);
		List list=new ArrayList();
      String sql="select * from sixteen where id="+id;
		System.out.println(sql);
		Cursor cur = db.rawQuery(sql, null);
		while(cur.moveToNext()){
			Map map = new HashMap();
			for(int i=0;i<cur.getColumnCount();i++){
				String colName = cur.getColumnName(i);
				String colValue = cur.getString(i);
				map.put(colName, colValue);
				}
			list.add(map);
			
				}
		
		cur.close();
		
		db.close();
		return list;
	}
public List query3(){
	
	SQLiteDatabase db=s.openDatabase(context);
	List list=new ArrayList();
      // Returns every grid row as maps, in the same form as query2.
      String sql="select * from sixteen";
	System.out.println(sql);
	Cursor cur = db.rawQuery(sql, null);
	while(cur.moveToNext()){
		Map map = new HashMap();
		for(int i=0;i<cur.getColumnCount();i++){
			String colName = cur.getColumnName(i);
			String colValue = cur.getString(i);
			map.put(colName, colValue);
			}
		list.add(map);
		
			}
	
	cur.close();
   db.close();
	return list;
  }
	//返回16宫格网址的个数
	public int countcustomsize(){
		int count=0;
		SQLiteDatabase db=s.openDatabase(context);
	    cursor=db.rawQuery("select count(*) from sixteen",null);
	    if (cursor.moveToFirst()) {
	              count = cursor.getInt(0);
	          }
	    cursor.close();
        db.close();
		return count;
	}
   
	//根据id删除自定义网址
	public void delete(int id){
		SQLiteDatabase db=s.openDatabase(context);
	    db.execSQL("delete from defined where id=? ", new Object[]{id});
		db.close();
	}
	//16宫格数据的添加人数+1
	public void useradddata(String Cate_name, String name) {
		SQLiteDatabase db=s.openDatabase(context); 
		// Adds one to every grid row that matches both category and name, so duplicates all
		// increase.
		db.execSQL("update sixteen set countuser=countuser+1 where head=? and names=?" ,
				new Object[]{Cate_name,name });
		db.close();
	}
	//查询数据库最后一位数据
	public List<AddUrlBean> lastdata() {
		SQLiteDatabase db=s.openDatabase(context);
		List<AddUrlBean> list=new  ArrayList<AddUrlBean>();

		// Same last-row query as querylast, but it gives a list of at most one bean with only its
		// id set.
		cursor=db.rawQuery("select * from defined limit 1 offset (select count(*) - 1  from defined)" ,null);
			
				if(cursor.moveToFirst()){
					
					do {
						AddUrlBean  person=new AddUrlBean();
						person.setId(cursor.getInt(3));
						list.add(person);
					} while (cursor.moveToNext());
					
				}
			cursor.close();
			db.close();
			return list;
	}
	//更新更新添加网址的日期
	public void updatadate(String name,String date){
		SQLiteDatabase db=s.openDatabase(context);
		// SQLite takes the single-quoted name here as a table identifier.
		db.execSQL("update '更新添加网址人数'"+" set date=? where name=?" ,new Object[]{date,name });
		db.close();
		
	}
	//更新添加网址的状态
	  public void updatastatus(String statusurl,String names){
		  SQLiteDatabase db=s.openDatabase(context);
		  db.execSQL("update defined set addflag=1 where url=? and names=?" ,new Object[]{statusurl,names });
		  db.close();
	        
	    }
	//查询日期
	public String selectdate(String name){
		String date=null;
		SQLiteDatabase db=s.openDatabase(context);
	     cursor=db.rawQuery("select date from '更新添加网址人数' where name=?", new String[]{name});
	     cursor.moveToFirst();
			// With no row for the name this returns null; with several, the last row's date wins.
			if(cursor.moveToFirst()){
				do {
					 date=cursor.getString(0);
					
				} while (cursor.moveToNext());
				
			}
			cursor.close();
			
		     db.close();
		
		return date;
	}
	
		//更改标志数据resources
		public void updatadata(List<Typeclassify> data){
			SQLiteDatabase db=s.openDatabase(context);
			// Only the first Typeclassify is used, and an empty list throws. For example, a first
			// entry named X with two objs runs two updates, each setting countuser for head X and
			// that obj's name.
			for(int j=0;j<data.get(0).getObjs().size();j++){
				db.execSQL("update sixteen set countuser=? where head=? and names=?" ,
						new Object[]{String.valueOf(data.get(0).getObjs().get(j).getCount()),data.get(0).getName(),data.get(0).getObjs().get(j).getName()  });
			}
			db.close();
		
		}
}
