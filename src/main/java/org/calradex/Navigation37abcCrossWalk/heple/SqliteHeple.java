/*
 * Wraps the SQLite database returned by WriteSdcare.openDatabase in small query and update methods
 * for a navigation app. The data covers category titles and their order, shortcut links,
 * favourites, aggregated-search entries, city-based local sites, hot lists and data-version
 * counters. Each method opens its own handle, runs one statement or a short fixed sequence, and
 * copies the cursor rows into bean objects for the caller. Two lookup tables, 推荐 and datebaseurl,
 * are created and seeded on first use when IsExist reports them missing. The version counters sit
 * in updatedataverion and are read and written by matching getX and updateX methods.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Cityname;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.Classifydata;
import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;
import org.calradex.Navigation37abcCrossWalk.bean.CtiyLocation;
import org.calradex.Navigation37abcCrossWalk.bean.FavouriteData;
import org.calradex.Navigation37abcCrossWalk.bean.GetTitle;
import org.calradex.Navigation37abcCrossWalk.bean.Incom;
import org.calradex.Navigation37abcCrossWalk.bean.Polymerizationsearch;
import org.calradex.Navigation37abcCrossWalk.bean.Topshortcuts;
import org.calradex.Navigation37abcCrossWalk.bean.Updatasql;
import org.calradex.Navigation37abcCrossWalk.sqlite.WriteSdcare;

/**
 * Construction only stores the Context. Every method gets its database lazily through writeSdcare,
 * so an instance holds no open connection between calls.
 */
public class SqliteHeple {
	/**
	 * Passed to WriteSdcare.openDatabase on every call, and the only state the constructor sets.
	 */
	private Context context;
	private DataBaseOpenHelper dbOpenHelper;
	/**
	 * Source of every SQLiteDatabase handle used here. It is created once per helper instance,
	 * when the fields are initialised.
	 */
	WriteSdcare writeSdcare=new WriteSdcare(); 
	/**
	 * Shared by most query methods and reassigned on each call, so it only refers to the latest
	 * query's result. IsExist and tabIsExist declare a local cursor instead and leave this field
	 * alone.
	 */
	Cursor cursor;
	String url;

	public SqliteHeple(Context context) {
		this.context = context;
	}
	/**
	 * Reports whether a table exists by counting matching entries in sqlite_master, SQLite's
	 * catalogue: a count of 1 gives true and 0 gives false. The name is trimmed first, so " 推荐 "
	 * matches 推荐. A null name returns false before any query runs. Exceptions from the query are
	 * caught and not rethrown.
	 */
	public boolean IsExist(String tabName) { //tabName 表名
		boolean result = false;
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		if (tabName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
		// The name is a bound parameter compared as a value, so table names with Chinese
		// characters need no quoting here.
		String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			cursor = db.rawQuery(sql, new String[] { tabName.trim() });
			if(cursor.moveToNext()){
			int count = cursor.getInt(0);
			System.out.println("count:" + count);
			if(count>0){
			result = true;
			}else if(count==0){
			result= false;
			}
			}
		} catch (Exception e) {
		}
			cursor.close();
		db.close();
		return result;
	}
	/**
	 * Returns name, main_url and search_url rows from the table named by sqlitetablename.
	 * thatcursor 0 filters on proper alone; 1 also requires next and seachtitle to equal the given
	 * values. The table name is spliced into the SQL inside single quotes, while the filter values
	 * are bound.
	 */
	public List<Topshortcuts> getScrollData(String sqlitename,String sqlitetablename,String next,int thatcursor,String searchtitlename) {// 滚动条数据查询
		Log.v("cityname",  "sqlitename:" + sqlitename);
		Log.v("cityname",  "searchtitlename:" + searchtitlename);
		Log.v("cityname",  "next:" + next);
		Log.v("cityname",  "thatcursor:" + thatcursor);
		Log.v("cityname",  "sqlitetablename:" + sqlitetablename);
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		if (thatcursor==0) {
			Log.v("cityname", "进入thatcursor="+thatcursor);
			
			// Example: thatcursor 0 with sqlitename "x" yields every row whose proper is "x",
			// whatever its next or seachtitle.
			cursor = db.rawQuery("select name,main_url,search_url from '"+ sqlitetablename + "' where proper=?", new String[]{sqlitename});
		}else if (thatcursor ==1) {
			Log.v("cityname", "进入thatcursor="+thatcursor);
			cursor = db.rawQuery("select name,main_url,search_url from '"+ sqlitetablename + "' where proper=? and next=? and seachtitle=?", new String[]{sqlitename,next,searchtitlename});
		}
	
		
			// Each row becomes one Topshortcuts with name, url and search set, in whatever order
			// SQLite returns them, since no ORDER BY is given.
			List<Topshortcuts> list = new ArrayList<Topshortcuts>();
		
		if (cursor.moveToFirst()) {
			do {
				Topshortcuts person = new Topshortcuts();
				person.setName(cursor.getString(0));
				person.setUrl(cursor.getString(1));
				person.setSearch(cursor.getString(2));
				list.add(person);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Looks up the url stored for one incomname in 推荐, or returns null when no row matches. If the
	 * table is missing, it is first created and seeded with two rows and then the same lookup
	 * runs, so even a first call can find a value.
	 */
	public String getincommdata(String urlname) {// 查询推荐网址
		String string=null;
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		// IsExist obtains and closes its own handle from openDatabase before this branch uses db.
		if (IsExist("推荐")) {
			cursor = db.rawQuery("select url from '推荐' where incomname=?", new String[] { urlname });
			if (cursor.moveToFirst()) {
				string=cursor.getString(0);
			}
			cursor.close();
			db.close();
		} else {
		
			// IF NOT EXISTS keeps the create from failing if the table appeared between the
			// IsExist check and this statement.
			db.execSQL("CREATE TABLE IF NOT EXISTS '推荐' (incomname varchar(60), url varchar(20),img varchar(20))");
				db.execSQL("insert into '推荐'(incomname,url,img) values(?,?,?)", new Object[] { "hao123","http://m.hao123.com/?z=2&page=m_xinwen" ,"hao123"});
				db.execSQL("insert into '推荐'(incomname,url,img) values(?,?,?)", new Object[] { "搜狗导航","http://dh.123.sogou.com/","sougou" });
				// Only the first matching row is read, so if a name occurs more than once the
				// later rows are ignored.
				cursor = db.rawQuery("select url from '推荐' where incomname=?", new String[] { urlname });
				if (cursor.moveToFirst()) {
					string=cursor.getString(0);
				}
				cursor.close();
				db.close();
		}
		return string;
	}
	/**
	 * Returns every incomname, url and img row of 推荐 as Incom beans. Like getincommdata, it
	 * creates and seeds the table when it is missing, but with a different pair of seed rows, so a
	 * fresh database holds whichever pair belongs to the method that ran first.
	 */
	public List<Incom> getincommtitle(){
		List<Incom> list = new ArrayList<Incom>();
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		if (IsExist("推荐")) {
			cursor = db.rawQuery("select incomname,url,img from '推荐'" , null);
			
			if (cursor.moveToFirst()) {
				do {
					Incom in = new Incom();
					// Column indexes follow the select list: 0 is incomname, 1 is url and 2 is
					// img.
					in.setImg(cursor.getString(2));
					in.setIncomname(cursor.getString(0));
					in.setUrl(cursor.getString(1));
					list.add(in);
			
			} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} else {
			db.execSQL("CREATE TABLE IF NOT EXISTS '推荐' (incomname varchar(60), url varchar(20),img varchar(20))");
			db.execSQL("insert into '推荐'(incomname,url,img) values(?,?,?)", new Object[] { "京东","http://union.click.jd.com/jdc?e=&p=AyIHVCtaJQMiQwpDBUoyS0IQWlALHE4YDk5ER1xONwJOG2lnYWcPfjBvZEBgNAE7C3JsfTUXVyUAGwJTGlkUAxI3VxhSFQATAlEZayVkbzcedVolABsDUx1TFQQXN1UeXxYAEQJWElMTAxQ3Vxk%3D&t=W1dCFBBFC14NXAAECUte" ,"jd"});
			db.execSQL("insert into '推荐'(incomname,url,img) values(?,?,?)", new Object[] { "爱淘宝","http://dh.123.sogou.com/","aitaobao" });
			cursor = db.rawQuery("select incomname,url,img from '推荐'" , null);
			
			if (cursor.moveToFirst()) {
				do {
					Incom in = new Incom();
					in.setImg(cursor.getString(2));
					in.setIncomname(cursor.getString(0));
					in.setUrl(cursor.getString(1));
					list.add(in);
			
			} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		}
		return list;
	
}
	/**
	 * Reads updatagovernmenta from updatedataverion. The loop overwrites the value on every row,
	 * so the last row visited wins, and an empty table gives 0. updategovernmentaversion writes
	 * the same column.
	 */
	public int getgovernmenta(){
		int governmenta=0;
		SQLiteDatabase db=writeSdcare.openDatabase(context);
	cursor = db.rawQuery("select updatagovernmenta from updatedataverion" , null);
	if (cursor.moveToFirst()) {
					do {
				governmenta=cursor.getInt(0);
			} while (cursor.moveToNext());
			}
			// releaseMemory is static and asks SQLite to free memory it no longer needs. It does
			// not touch db or cursor, which are closed next.
			SQLiteDatabase.releaseMemory();
		cursor.close();
		db.close();
		return governmenta;
	}
	/**
	 * Same read pattern as getgovernmenta, here for the location column that updatelocationversion
	 * writes. It returns 0 when the table has no rows.
	 */
	public int getlocation(){
		int location=0;
		SQLiteDatabase db=writeSdcare.openDatabase(context);
	cursor = db.rawQuery("select location from updatedataverion" , null);
	if (cursor.moveToFirst()) {
					do {
			location=cursor.getInt(0);
			} while (cursor.moveToNext());
			}
				SQLiteDatabase.releaseMemory();
		cursor.close();
		db.close();
		return location;
	}
	/**
	 * Reads the historyaddurl flag that updateaddweburl sets. The last row wins, and 0 is returned
	 * when the table is empty.
	 */
	public int getaddweburl(){
		int anddweburlfirstfalg=0;
		SQLiteDatabase db=writeSdcare.openDatabase(context);
	cursor = db.rawQuery("select historyaddurl from updatedataverion" , null);
	if (cursor.moveToFirst()) {
	do {
		 anddweburlfirstfalg=cursor.getInt(0);
			} while (cursor.moveToNext());
			}
		cursor.close();
		db.close();
		return anddweburlfirstfalg;
	}

	/**
	 * Returns each distinct seachtitle in 聚搜 once, ordered by location ascending. Only the title
	 * is set on each bean.
	 */
	public List<Polymerizationsearch> seachtitle() {// 查询聚搜标题
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select distinct seachtitle from '聚搜' order by location asc ", null);
		List<Polymerizationsearch> list = new ArrayList<Polymerizationsearch>();
		// The braceless if guards the whole do/while, so an empty result leaves the list empty and
		// never reads column 0.
		if (cursor.moveToFirst())
		do {
			Polymerizationsearch person = new Polymerizationsearch();
			person.setSeachtitle(cursor.getString(0).toString());
			list.add(person);
			
		} while (cursor.moveToNext());
		cursor.close();

		db.close();
		return list;
	}
	/**
	 * Returns the next column of every 聚搜 row with the given seachtitle, one bean per row with
	 * duplicates kept. judgepolymerizationseachisnext returns the distinct set instead.
	 */
	public List<Polymerizationsearch> seachisnext(String searchtitle) {// 查询聚搜标题对应的next
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select next from '聚搜' where seachtitle=?", new String[] { searchtitle });
			List<Polymerizationsearch> list = new ArrayList<Polymerizationsearch>();
		if (cursor.moveToFirst())
		do {
			Polymerizationsearch person = new Polymerizationsearch();
			person.setNext(cursor.getString(0).toString());		
			list.add(person);
		} while (cursor.moveToNext());
		cursor.close();

		db.close();
		return list;
	}
	/**
	 * Returns proper for every 聚搜 row whose seachtitle equals the argument, with duplicates kept.
	 * getpolymerizationseachtwoData returns the distinct set.
	 */
	public List<Polymerizationsearch> searchonenextonedata(String sqlitename) {// 查询聚搜标题对应的proper
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select proper from '聚搜' where seachtitle=? ", new String[] { sqlitename });
		List<Polymerizationsearch> list = new ArrayList<Polymerizationsearch>();
		if (cursor.moveToFirst())
		do {
			Polymerizationsearch person = new Polymerizationsearch();
			person.setProper(cursor.getString(0).toString());
			list.add(person);
		} while (cursor.moveToNext());
		cursor.close();
		
		db.close();
		return list;
	}
	/**
	 * Maps topshortcuts rows to Topshortcuts beans, taking names, url and search from columns 1 to
	 * 3. Column 0, head, is selected but not copied into the bean.
	 */
	public List<Topshortcuts> getitemData(String sqlitename) {// 查询head数据
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select head,names,url,search from topshortcuts where head=? or head=? or head=? or head=?", new String[] { sqlitename });
		List<Topshortcuts> list = new ArrayList<Topshortcuts>();
		if (cursor.moveToFirst()) {
			do {
				Topshortcuts person = new Topshortcuts();
				person.setName(cursor.getString(1).toString());
				person.setUrl(cursor.getString(2).toString());
				person.setSearch(cursor.getString(3).toString());
				list.add(person);
				
			} while (cursor.moveToNext());
			
		}else {
			cursor.close();
				}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Returns only the names column of topshortcuts rows whose head equals sqlitename, stored as
	 * the bean's name.
	 */
	public List<Topshortcuts> geturlData(String sqlitename) {// 查询顶部图片跳转数据
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select names from topshortcuts where head=? ", new String[] { sqlitename });
		List<Topshortcuts> list = new ArrayList<Topshortcuts>();
		if (cursor.moveToFirst()) {
			do {
				Topshortcuts person = new Topshortcuts();
				person.setName(cursor.getString(0).toString());
				list.add(person);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Returns category titles in display order, position ascending. StickData, PlacebuttomData,
	 * MoveupData, MovebuttomData and classifyrecoverdefault all rewrite that column.
	 */
	public List<GetTitle> gettitleData() {// 查询分类标题
		List<GetTitle> list = new ArrayList<GetTitle>();
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select title from Categoriesoftitle order by position asc", null);
		if (cursor.moveToFirst()) {
			do {
					GetTitle title = new GetTitle();
					title.setTitle(cursor.getString(0).toString());
					list.add(title);
								
			
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		return list;
	}
	/**
	 * Uses the same ordering as gettitleData over the img column. Index i of both lists refers to
	 * the same category as long as positions are unchanged between the two calls and no two rows
	 * share a position.
	 */
	public List<GetTitle> getimgData() {// 查询分类图片
		List<GetTitle> list = new ArrayList<GetTitle>();
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select img from Categoriesoftitle order by position asc", null);
		if (cursor.moveToFirst()) {
			do {
					GetTitle title = new GetTitle();
					title.setImgname(cursor.getString(0).toString());
					list.add(title);
				
				} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		return list;
	}
	/**
	 * Reads every user-added site from defined, including its integer id and addflag. The column
	 * order matches the insert in updatedefined.
	 */
	public List<AddUrlBean> Selectdefinedall() {// 查询所有添加的网址
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select names,url,image,id,addflag from defined", null);
		List<AddUrlBean> list = new ArrayList<AddUrlBean>();
		if (cursor.moveToFirst()) {
			do {
					AddUrlBean definedall = new AddUrlBean();
					definedall.setNames(cursor.getString(0));
					definedall.setUrl(cursor.getString(1));
					definedall.setImage(cursor.getString(2));
					definedall.setId(cursor.getInt(3));
					definedall.setAddflag(cursor.getInt(4));
					list.add(definedall);
				} while (cursor.moveToNext());
		}
			
		return list;
	}
	/**
	 * Returns only the 分类类型 rows whose typestate is 1, the value Updateaddclassifystate writes.
	 */
	public List<Classifypyte> Selectincommonuseclassify() {// 查询常用的分类类型
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select typename,typeimgname from '分类类型' where typestate=1", null);
		List<Classifypyte> list = new ArrayList<Classifypyte>();
		if (cursor.moveToFirst()) {
			do {
				Classifypyte classifypyte= new Classifypyte();
				classifypyte.setTypename(cursor.getString(0));
				classifypyte.setTypeimg(cursor.getString(1));
				list.add(classifypyte);
			} while (cursor.moveToNext());
		}
			
		return list;
	}
	/**
	 * Returns every classification type with its typestate copied in, so callers can separate the
	 * typestate-1 rows, the set Selectincommonuseclassify returns, from the rest.
	 */
	public List<Classifypyte> Selectincommonuseclassifyall() {// 查询所有分类类型
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select typename,typeimgname,typestate from '分类类型'", null);
		List<Classifypyte> list = new ArrayList<Classifypyte>();
		if (cursor.moveToFirst()) {
			do {
				Classifypyte classifypyte= new Classifypyte();
				classifypyte.setTypename(cursor.getString(0));
				classifypyte.setTypeimg(cursor.getString(1));
				classifypyte.setTypestate(cursor.getInt(2));
				list.add(classifypyte);
			} while (cursor.moveToNext());
		}
		return list;
	}
	/**
	 * Reuses Classifypyte for 推荐网址 rows and puts typturl into its recommendurl field.
	 */
	public List<Classifypyte> Selectrecommendurl() {// 查询推荐网址
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select typename,typeimgname,typturl from '推荐网址'", null);
		List<Classifypyte> list = new ArrayList<Classifypyte>();
		if (cursor.moveToFirst()) {
			do {
				Classifypyte classifypyte= new Classifypyte();
				classifypyte.setTypename(cursor.getString(0));
				classifypyte.setTypeimg(cursor.getString(1));
				classifypyte.setRecommendurl(cursor.getString(2));
				list.add(classifypyte);
				
			} while (cursor.moveToNext());
		}
		return list;
	}
	/**
	 * The state is spliced into the SQL as a quoted literal while the name is bound. For example,
	 * state 1 and name "a" runs update '分类类型' set typestate='1' where typename='a'.
	 */
	public void Updateaddclassifystate(String typeclassifyname,int typeclassifystate) {// 更新分类类型状态
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("update '分类类型' set typestate='"+typeclassifystate+"' where typename=?",new Object[]{typeclassifyname});
		db.close();
	}
	/**
	 * Returns names and url from topshortcuts for one head as Classifydata beans. It uses the same
	 * filter as geturlData but also includes the url.
	 */
	public List<Classifydata> getclassifycorrespondingdata(String minclassifynamedata) {// 查询对应分类下的数据
		List<Classifydata> list =new ArrayList<Classifydata>();
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select names,url from topshortcuts where head=? ", new String[] { minclassifynamedata });
		if (cursor.moveToFirst()) {
			do {
					Classifydata classify = new Classifydata();
					classify.setClassifyname(cursor.getString(0).toString());
					classify.setClassifyurl(cursor.getString(1).toString());
					list.add(classify);
				
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();
		return list;
	}
	/**
	 * Same shape as getclassifycorrespondingdata, but it reads name and url from xiaofengleibiao,
	 * filtered by title.
	 */
	public List<Classifydata> getclassifydata(String minclassifynamedata) {// 查询对应分类下的数据
		List<Classifydata> list =new ArrayList<Classifydata>();
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select name,url from xiaofengleibiao where title=? ", new String[] { minclassifynamedata });
		if (cursor.moveToFirst()) {
			do {
					Classifydata classify = new Classifydata();
					classify.setClassifyname(cursor.getString(0));
					classify.setClassifyurl(cursor.getString(1));
					list.add(classify);
				
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();
		return list;
	}
	
	/**
	 * Returns the head values of Sectionheadings rows whose title is name, each stored in the
	 * bean's name field.
	 */
	public List<Topshortcuts> getclassfynameData(String name) {// listview对应小导航数据查询
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select  head from Sectionheadings where title=?", new String[] { name });
		
		List<Topshortcuts> list = new ArrayList<Topshortcuts>();
		if (cursor.moveToFirst()) {
			do {
				Topshortcuts person = new Topshortcuts();
				person.setName(cursor.getString(0).toString());
				list.add(person);
			
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();
		return list;
	}

	/**
	 * Returns the distinct head values of the table the caller names. The name is spliced into the
	 * SQL inside quotes.
	 */
	public List<Classify> getclassfyData(String sqlitetablename) {// 查询分类标题
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select distinct head from '"+sqlitetablename+"'", null);
		List<Classify> list = new ArrayList<Classify>();
		if (cursor.moveToFirst()) {
			do {
				Classify person = new Classify();
				person.setName(cursor.getString(0).toString());
				
				list.add(person);
				
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		return list;
	}

	/****************************储存******************************/
	public void insertlistviewfavourite(String name, String url) {// 插入数据
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("insert into favorite (name,url) values (?,?)", new Object[] { name, url });
		db.close();
	}

	/**
	 * Returns the favourite rows that match both name and url, so an empty list means the pair is
	 * not saved. If either argument is null or empty, the query is skipped and an empty list comes
	 * back, although the database is still opened and closed.
	 */
	public List<Classify> selectfavouriteishave(String name, String url) {// 查询是否收藏过数据
		System.out.println(url);
		List<Classify> list = new ArrayList<Classify>();
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		if ((url != null && !url.equals("")) && (name != null && !name.equals(""))) {
			 cursor = db.rawQuery("select name,url from favorite where name=? and url=?", new String[] { name,url });
			if (cursor.moveToFirst()) {
				do {
					Classify person = new Classify();
					person.setName(cursor.getString(0));
					person.setUrl(cursor.getString(1));
					list.add(person);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	/**
	 * Returns every favourite in the order SQLite yields them, since no ORDER BY is given.
	 */
	public List<Classify> selectlistviewfavourite() {// 查询数据
		SQLiteDatabase db=writeSdcare.openDatabase(context);
			cursor = db.rawQuery("select name,url from favorite", null);
			List<Classify> list = new ArrayList<Classify>();
			if (cursor.moveToFirst()) {
				do {
					Classify person = new Classify();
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
	 * Collects the url column of interaction into Classify beans, with only url set.
	 */
	public List<Classify> getinteractiondata() {// 查询数据
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select url from interaction", null);
		List<Classify> list = new ArrayList<Classify>();
		if (cursor.moveToFirst()) {
			do {
				Classify person = new Classify();
				person.setUrl(cursor.getString(0));
				list.add(person);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Deletes every favourite with this name whatever its url, so entries that share a name are
	 * removed together.
	 */
	public void deleter(String name) {// 删除数据
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("delete from favorite where name=?", new Object[] { name });
		db.close();
	}

	/**
	 * Removes all rows from favorite; the table itself stays.
	 */
	public void deleteall() {// 删除所有数据
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("delete from favorite");
		db.close();
	}
	/**
	 * Same query as getclassfyData, but the value goes into head instead of name.
	 */
	public List<Classify> queryclassfy(String name) {//查询
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select distinct head from '"+name+"'",null);
		List<Classify> list = new ArrayList<Classify>();
		if (cursor.moveToFirst()) {
			do {
				Classify person = new Classify();
				person.setHead(cursor.getString(0).toString());
				list.add(person);
			} while (cursor.moveToNext());
		}
		cursor.close(); 
		db.close();
		return list;				
}
	/**
	 * Returns the names and url rows of the table called name under one head. The table name is
	 * spliced into the SQL and the head is bound.
	 */
	public List<Classify> queryclassfyhead(String name,String head) {//查询
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select names,url from '"+name+"' where head=?",new String[] { head });
		List<Classify> list = new ArrayList<Classify>();
		if (cursor.moveToFirst()) {
			do {
				Classify person = new Classify();
				person.setName(cursor.getString(0).toString());
				person.setUrl(cursor.getString(1).toString());
				list.add(person);
			} while (cursor.moveToNext());
		}
		cursor.close(); 
		db.close();
		return list;				
}
	/**
	 * Runs the same query as queryclassfyhead with the arguments the other way round: first the
	 * head value, then the table name. Each row is also printed to standard output.
	 */
	public List<Classify> getclassfyDataname(String name,String sqlitetablename) {// 查询分类标题下的各种分类名称
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select names,url from '"+sqlitetablename+"' where head=?", new String[] { name });
		List<Classify> list = new ArrayList<Classify>();
		if (cursor.moveToFirst()) {
			do {
				Classify person = new Classify();
				person.setName(cursor.getString(0).toString());
				person.setUrl(cursor.getString(1).toString());
				list.add(person);
				System.out.println(person.getName());
				System.out.println(person.getUrl());
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		return list;
	}
	/**
	 * Returns webname and url pairs from 本地名站 for one city, mapped into the bean's name and url.
	 */
	public List<Classify> getloctionDataname(String cityname) {// 查询城市的本地名站
		Log.v("cityname", cityname);
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select webname,url from '本地名站' where city=?", new String[] { cityname});
		List<Classify> list = new ArrayList<Classify>();
		if (cursor.moveToFirst()) {
			do {
				Classify person = new Classify();
				person.setName(cursor.getString(0).toString());
				person.setUrl(cursor.getString(1).toString());
				list.add(person);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		db.close();
		
		return list;
	}

	/**
	 * Moves a category to the top. Every row whose position is below thatstick shifts down one
	 * place, then the named row is set to 0. Example: positions 0 to 4 with row C at 3 and
	 * thatstick 3 — rows at 0, 1 and 2 become 1, 2 and 3, and C becomes 0, so 0 to 4 stay
	 * contiguous. This only holds when thatstick is the named row's current position.
	 */
	public void StickData(int thatstick, String name) {// 置顶
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("update Categoriesoftitle set position=position+1 where position <?",new Object[] { thatstick });
		db.execSQL("update Categoriesoftitle set position=0 where title=?", new Object[] { name });
		db.close();
	}
	/**
	 * Moves a category to the end. Rows above thatstick shift up one place, then the named row
	 * takes count-1, the last index. Example: five rows with row B at 1 and thatstick 1 — rows at
	 * 2, 3 and 4 become 1, 2 and 3, and B becomes 4.
	 */
	public void PlacebuttomData(int thatstick, String name) {// 置低
		System.out.println(thatstick);
		System.out.println(name);
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("update Categoriesoftitle set position=position-1 where position >?",new Object[] { thatstick });
		// The subquery counts every row of Categoriesoftitle, so count-1 equals the highest index
		// only while positions run from 0 to n-1.
		db.execSQL("update Categoriesoftitle set position=(select count(*)-1 from Categoriesoftitle) where title=?", new Object[] { name });
		db.close();
	}
	/**
	 * Swaps two neighbouring categories: name moves up (position-1) and moveupname moves down
	 * (position+1). The caller must pass the row directly above, or two rows end up sharing a
	 * position.
	 */
	public void MoveupData(String name,String moveupname) {// 上移
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("update Categoriesoftitle set position=position-1 where title =?", new Object[]{name});
		db.execSQL("update Categoriesoftitle set position=position+1 where title =?", new Object[]{moveupname});
		db.close();
		
	}
	/**
	 * Mirror of MoveupData: movename moves down one place and movebuttomname moves up one place.
	 * movebuttomname must be the row directly below.
	 */
	public void MovebuttomData(String movename,String movebuttomname) {// 下移
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("update Categoriesoftitle set position=position+1 where title =?", new Object[]{movename});
		db.execSQL("update Categoriesoftitle set position=position-1 where title =?", new Object[]{movebuttomname});
		db.close();
		
	}
	/**
	 * Sets state 1 on the 小分类数据 rows with this classifytitle, taking them out of the state-0 list
	 * that getclassifynameData reads. restoretopData reverses it.
	 */
	public void MovetopData(String classifytitlename) {// 移入常用
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("update '小分类数据' set state='1' where classifytitle =?", new Object[]{classifytitlename});
		db.close();
		
	}
	public void restoretopData(String classifytitlename) {// 还原
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("update '小分类数据' set state='0' where classifytitle =?", new Object[]{classifytitlename});
		db.close();
		
	}
	/**
	 * Returns name and url rows of the given table whose state is 1, the flag MovetopData sets,
	 * ordered by headposition ascending.
	 */
	public List<Classifydata> getclassifySticknameData(String sqlitetablename) {// 查询分类管理标题的头部
		 List<Classifydata> list =new ArrayList<Classifydata>();
			SQLiteDatabase db=writeSdcare.openDatabase(context);
			cursor = db.rawQuery("select name,url from '"+sqlitetablename+"' where state=? order by headposition asc", new String[]{"1"});
			if (cursor.moveToFirst()) {
				do {
						Classifydata classify = new Classifydata();
						classify.setClassifyname(cursor.getString(0).toString());
						classify.setClassifyurl(cursor.getString(1).toString());
						list.add(classify);
					
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			db.close();
			
			return list;
	}
	/**
	 * Returns names and url rows of 小分类展开数据 under one head.
	 */
	public List<Classifydata> getclassifygridviewData(String sqlitename) {// 查询分类管理标题的小导航布局
		 List<Classifydata> list =new ArrayList<Classifydata>();
			SQLiteDatabase db=writeSdcare.openDatabase(context);
			cursor = db.rawQuery("select names,url from '小分类展开数据' where head=?", new String[] { sqlitename});
			if (cursor.moveToFirst()) {
				do {
						Classifydata classify = new Classifydata();
						classify.setClassifyname(cursor.getString(0).toString());
						classify.setClassifyurl(cursor.getString(1).toString());
						list.add(classify);
					
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			db.close();
			
			return list;
	}
	/**
	 * Returns 小分类数据 rows with state 0, the rows MovetopData has not promoted, whose title matches
	 * the argument.
	 */
	public List<Classifydata> getclassifynameData(String sqlitetablename) {// 查询分类管理标题的小导航布局
		 List<Classifydata> list =new ArrayList<Classifydata>();
			SQLiteDatabase db=writeSdcare.openDatabase(context);
			cursor = db.rawQuery("select name,url from '小分类数据' where state=? and title=?", new String[]{"0",sqlitetablename});
			if (cursor.moveToFirst()) {
				do {
						Classifydata classify = new Classifydata();
						classify.setClassifyname(cursor.getString(0).toString());
						classify.setClassifyurl(cursor.getString(1).toString());
						list.add(classify);
					
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			db.close();
			
			return list;
	}
	/****************************聚搜******************************/
	public List<Polymerizationsearch> getpolymerizationseachData() {// 查询聚合搜索数据
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select distinct seachtitle from '聚搜'",null);
		List<Polymerizationsearch> list =new ArrayList<Polymerizationsearch>();
		 while (cursor.moveToNext()) {                                             
				 Polymerizationsearch polymerizationsearch=new Polymerizationsearch();
				 polymerizationsearch.setSeachtitle(cursor.getString(0));
				 list.add(polymerizationsearch);
         }
         
         cursor.close();
         db.close();
         
         return list;
	}
	/**
	 * Returns column index 5 of the first 聚搜 row for this seachtitle, or null if there is none;
	 * limit 1 means the loop runs at most once. Because select * is used, which column index 5 is
	 * depends on the table's declared column order.
	 */
	public String getpolymerizationstaut(String name) {// 查询聚合搜索数据状态
		String next=null;
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select * from '聚搜' where seachtitle=? limit 1 offset 0 ",new String[] { name });
		if (cursor.moveToFirst()) {
			do {
					next=cursor.getString(5);
			} while (cursor.moveToNext());
		}
		
		
		
		cursor.close();
		
		db.close();
		
		return next;
	}
	/**
	 * Returns the distinct proper values under one seachtitle, one bean each.
	 */
	public List<Polymerizationsearch> getpolymerizationseachtwoData(String seachtitle) {// 二级查询
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select distinct proper from '聚搜' where seachtitle=?",new String[] { seachtitle });
		List<Polymerizationsearch> list =new ArrayList<Polymerizationsearch>();
		if ( cursor != null && cursor.moveToFirst()){
        do {
        	Polymerizationsearch polymerizationsearch=new Polymerizationsearch();
        	polymerizationsearch.setProper(cursor.getString(0).toString());
        	list.add(polymerizationsearch);
        	
        } while (cursor.moveToNext());
        

}
		cursor.close();
		
		db.close();
		
		return list;
	}
	/**
	 * Returns the distinct next values for one seachtitle. A list with one entry means every
	 * matching row shares the same next.
	 */
	public List<Polymerizationsearch> judgepolymerizationseachisnext(String seachtitle) {// 查询是否有next
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select distinct next from '聚搜' where seachtitle=?",new String[]{seachtitle});
		List<Polymerizationsearch> list =new ArrayList<Polymerizationsearch>();
         if ( cursor != null && cursor.moveToFirst()){
			do {
				Polymerizationsearch polymerizationsearch=new Polymerizationsearch();
				polymerizationsearch.setNext(cursor.getString(0));
				list.add(polymerizationsearch);
			} while (cursor.moveToNext());
         }
         cursor.close();
         db.close();
         
         return list;
	}
	/****************************本地名站******************************/
	public List<Cityname> getcityData() {// 查询城市省份
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select distinct province from citys", null);
		List<Cityname> list = new ArrayList<Cityname>();
		if (cursor.moveToFirst()) {
			do {
				Cityname cityname=new Cityname();
				cityname.setCityname(cursor.getString(0).toString());
				list.add(cityname); 
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		db.close();
		
		return list;
	}
	/**
	 * Returns the cities whose province column equals the argument.
	 */
	public List<Cityname> getfavouritecityData(String cityname) {// 查询省份下的城市
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select city from citys where province=?", new String[] { cityname });
		List<Cityname> list = new ArrayList<Cityname>();
		if (cursor.moveToFirst()) {
			do {
				Cityname city=new Cityname();
				city.setCityname(cursor.getString(0).toString());
				list.add(city); 
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		db.close();
		
		return list;
	}
	/**
	 * Returns the name column of every 热门城市 row.
	 */
	public List<Cityname> getcityandregioncityData() {// 查询热门城市
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select name from '热门城市' ", null);
		List<Cityname> list = new ArrayList<Cityname>();
		if (cursor.moveToFirst()) {
			do {
				Cityname city=new Cityname();
				city.setCityname(cursor.getString(0).toString());
				list.add(city); 
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		db.close();
		
		return list;
	}
	/**
	 * Returns the code values from the named table for rows whose arce equals cityname, each
	 * stored as a CtiyLocation url. The list is only created inside the cursor check, so whenever
	 * a cursor comes back the caller gets a list, which is empty if nothing matches.
	 */
	public List<CtiyLocation> DealwithUrl(String sqlitetablename,String cityname) {// 查询城市对应的代码
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		List<CtiyLocation> list = null;
		cursor = db.rawQuery("select code from '"+sqlitetablename+"' where arce=?",new String[]{cityname});
		if (cursor != null) {
			list = new ArrayList<CtiyLocation>();
			if (cursor.moveToFirst()) {
				do {
					CtiyLocation city=new CtiyLocation();
					city.setUrl(cursor.getString(0).toString());
					list.add(city);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		
		db.close();
		return list;
		
	}
	/****************************本地热门******************************/
	public List<FavouriteData> Favouriteonelevendata() {// 查询热门分类
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select distinct favourite from '热门' ", null);
		List<FavouriteData> list = new ArrayList<FavouriteData>();
		if (cursor.moveToFirst()) {
			do {
				FavouriteData favouritedata=new FavouriteData();
			favouritedata.setFavourite(cursor.getString(0).toString());
				list.add(favouritedata); 
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		db.close();
		
		return list;
	}
	/**
	 * Returns the name and url pairs inside one 热门 group.
	 */
	public List<FavouriteData> Favouritetwolevendata(String name) {// 查询热门分类下的网址
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select name,url from '热门' where favourite=?",new String[]{name});
		List<FavouriteData> list = new ArrayList<FavouriteData>();
		if (cursor.moveToFirst()) {
			do {
				FavouriteData favouritedata=new FavouriteData();
				favouritedata.setName(cursor.getString(0).toString());
				favouritedata.setUrl(cursor.getString(1).toString());
				list.add(favouritedata); 
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		db.close();
		
		return list;
	}
	/****************************版本更新******************************/
	public int getversion(){
		int verion=0;
		SQLiteDatabase db = writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select * from updatedataverion", null);
		if (cursor.moveToFirst()) {
			do {
				verion = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return verion;
		
	}
	/**
	 * There is no WHERE clause, so every row of updatedataverion gets the new versionupdate value.
	 */
	public void updateversion(int verion){
		SQLiteDatabase db = writeSdcare.openDatabase(context);
		db.execSQL("update updatedataverion set versionupdate=? ",new Object[]{verion});
		db.close();
	}
	/**
	 * Writes historyaddurl on every row of updatedataverion; getaddweburl reads it back.
	 */
	public void updateaddweburl(int verion){
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		db.execSQL("update updatedataverion set historyaddurl=? ",new Object[]{verion});
		db.close();
	}
	/**
	 * Executes each Updatasql's statement text verbatim, in list order, on one connection. No
	 * transaction wraps the loop, so if one statement throws, the ones already run stay applied
	 * and the rest are skipped.
	 */
	public void updatetitle(List<Updatasql> updatesql){
		SQLiteDatabase db = writeSdcare.openDatabase(context);
		for(int i=0;i<updatesql.size();i++){
			db.execSQL(updatesql.get(i).getUpdatestatements());
		}
		db.close();
	}
	/**
	 * Inserts every AddUrlBean into defined, id and addflag included, in the column order that
	 * Selectdefinedall and addsixteen rely on. Nothing is deleted first, so passing the same list
	 * twice adds the rows twice unless the schema rejects them.
	 */
	public void updatedefined(List<AddUrlBean> updatesql){
		SQLiteDatabase db = writeSdcare.openDatabase(context);
		for(int i=0;i<updatesql.size();i++){
			db.execSQL("insert into defined(names,url,image,id,addflag) values(?,?,?,?,?)",new Object[]{updatesql.get(i).getNames(),updatesql.get(i).getUrl(),updatesql.get(i).getImage(),updatesql.get(i).getId(),updatesql.get(i).getAddflag()});
		}
		db.close();
	}
	/**
	 * Writes the updatagovernmenta counter that getgovernmenta reads, then asks SQLite to free
	 * spare memory once the connection is closed.
	 */
	public void updategovernmentaversion(int verion){
		SQLiteDatabase db = writeSdcare.openDatabase(context);
		db.execSQL("update updatedataverion set updatagovernmenta=? ",new Object[]{verion});
		db.close();
		SQLiteDatabase.releaseMemory();
	}
	/**
	 * Writes the location counter that getlocation reads, then frees spare SQLite memory as above.
	 */
	public void updatelocationversion(int verion){
		SQLiteDatabase db = writeSdcare.openDatabase(context);
		db.execSQL("update updatedataverion set location=? ",new Object[]{verion});
		db.close();
		SQLiteDatabase.releaseMemory();
	}
	/**
	 * Restores the default category order by giving eight fixed titles positions 0 to 7. Titles
	 * not listed keep whatever position they had. It then resets 小分类数据 so that only six fixed
	 * classifytitles have state 1.
	 */
	public void classifyrecoverdefault(){
		SQLiteDatabase db = writeSdcare.openDatabase(context);
		
		db.execSQL("update Categoriesoftitle set position=1 where title='视听休闲'");
					db.execSQL("update Categoriesoftitle set position=0 where title='新闻资讯'");
					db.execSQL("update Categoriesoftitle set position=2 where title='购物理财'");
					db.execSQL("update Categoriesoftitle set position=3 where title='旅游出行'");
					db.execSQL("update Categoriesoftitle set position=4 where title='母婴健康'");
					db.execSQL("update Categoriesoftitle set position=5 where title='生活教育'");
					db.execSQL("update Categoriesoftitle set position=6 where title='社区游戏'");
					db.execSQL("update Categoriesoftitle set position=7 where title='政府地方'");
					// Clearing every state before setting the defaults drops anything MovetopData
					// promoted outside the six, so exactly those six end at 1.
					db.execSQL("update '小分类数据' set state=0");
					db.execSQL("update '小分类数据' set state=1 where classifytitle=? or classifytitle=? or classifytitle=? or classifytitle=? or classifytitle=? or classifytitle=?",new Object[]{"新闻","视频","体育","搞笑","购物","两性"});
		db.close();
	}
	public void copedasebata(){
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		
		
		db.close();
	}
	/**
	 * Reads updatadatabase from updatedataverion. The last row wins, and an empty table gives 0.
	 */
	public int getdatabaseversion(){
		int databaseverion=0;
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select updatadatabase from updatedataverion" , null);
		if (cursor.moveToFirst()) {
			do {
				databaseverion=cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return databaseverion ;
	}
	/**********************************版本更新结束*******************************/
	public List<AddUrlBean> updateuserinsertsixteen(){
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		cursor = db.rawQuery("select head,names,image,url,id,addflag from sixteen", null);
		List<AddUrlBean> list = new ArrayList<AddUrlBean>();
		if (cursor.moveToFirst()) {
			do {
				AddUrlBean addUrlBean=new AddUrlBean();
				addUrlBean.setHead(cursor.getString(0).toString());
				addUrlBean.setNames(cursor.getString(1).toString());
				addUrlBean.setImage(cursor.getString(2).toString());
				addUrlBean.setId(cursor.getInt(4));
				addUrlBean.setAddflag(cursor.getInt(5));
				list.add(addUrlBean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
		
	}
/**
 * Runs the same catalogue check as IsExist: it trims the name, counts the matching table entries
 * in sqlite_master, and returns false for a null name.
 */
public boolean tabIsExist(String tabName) {
	boolean result = false;
	SQLiteDatabase db = writeSdcare.openDatabase(context);
	if (tabName == null) {
		return false;
	}
	Cursor cursor = null;
	try {
	String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
	cursor = db.rawQuery(sql, new String[] { tabName.trim() });
	if (cursor.moveToNext()) {
	int count = cursor.getInt(0);
	System.out.println("count:" + count);
	if (count > 0) {
	result = true;
	} else if (count == 0) {
	result = false;
	}
	}
	} catch (Exception e) {
	}
	cursor.close();
	db.close();
	return result;
}

	/**
	 * Copies every defined row into sixteen through SELECT *, so defined's columns must run names,
	 * url, image, id, addflag to land in the matching targets. Copied rows have no head, and the
	 * update then sets head to 1 on every row where it is null, older rows included.
	 */
	public void addsixteen(){
		SQLiteDatabase db = writeSdcare.openDatabase(context);			
		db.execSQL("insert into sixteen (names,url,image,id,addflag) SELECT  *  from defined");// 将defined表的数据复制到sixteen表
		db.execSQL("update sixteen set head=1 where  head is null");
		db.close();
	} 
	 /**
	  * Returns the URL stored for a named resource in datebaseurl, or null for an unknown dbname.
	  * The first time IsExist reports the table missing, it is created and seeded with a fixed set
	  * of names. The Log.v call runs IsExist once more just for logging, which opens and closes
	  * another handle.
	  */
	 public String selectupdateurl(String dbname) {// 查询database
		SQLiteDatabase db=writeSdcare.openDatabase(context);
		String string =null;
		Log.v("cityname", "IsExist:"+IsExist("datebaseurl")); 
		if (IsExist("datebaseurl")) {
			cursor = db.rawQuery("select dburl from datebaseurl where dbname=?", new String[] { dbname });
			if (cursor.moveToFirst()) {
				string=cursor.getString(0);
			}
			cursor.close();
			db.close();
		 
		} else {
			// The seed rows map resource names to URLs. "version" and "版本" hold the same value, so
			// either key returns it.
			db.execSQL("CREATE TABLE IF NOT EXISTS datebaseurl (dbname varchar(60), dburl varchar(20))");
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "zhiyue","http://navsite.example/android/zhiyue.db" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "version","http://navsite.example/android/Update_date_info.xml" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "governmentdata","http://navsite.example/android/governmentdata.db" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "areaadaptation","http://navsite.example/android/areaadaptation.db" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "search","http://m.navsite.example/android/search.db" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "Updatedatabase","http://navsite.example/android/Updatedatabase.xml" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "图标","http://navsite.example/android/logo.png" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "zhiyue数据","http://navsite.example/android/updatestatements.txt" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "governmentdata数据","http://navsite.example/android/updatagovernmenta.txt" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "areaadaptation数据","http://navsite.example/android/updatalocation.txt" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "history数据","http://navsite.example/android/updatahistory.txt" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "更新库数据","http://navsite.example/android/Updatedateinfo.xml" });
			db.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[] { "版本","http://navsite.example/android/Update_date_info.xml" });
			cursor = db.rawQuery("select dburl from datebaseurl where dbname=?", new String[] { dbname });
			if (cursor.moveToFirst()) {
				string=cursor.getString(0);
			}
			cursor.close();
			db.close();
		}
		return string;
	}

}
