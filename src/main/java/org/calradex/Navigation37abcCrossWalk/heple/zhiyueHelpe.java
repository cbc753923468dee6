/*
 * Stores local version numbers for downloadable data sets in the updatedataverion table of the
 * database that Updatezhiyue.openDatabase provides. Each getter reads one column and returns 0
 * when the table has no row, or the last row's value when it has several. Each setter writes one
 * column with no where clause, so every row of the table gets the value. updatabata and
 * updatasearchdb write the same updatadatabase column, and getdatabaseversion and
 * getdatalocationsearchdb read it, so those four methods share one number.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.calradex.Navigation37abcCrossWalk.sqlite.Updatezhiyue;

public class zhiyueHelpe {
	Updatezhiyue zhiyue = new Updatezhiyue();
	Cursor cursor;
	Context context;
	
	public  zhiyueHelpe(Context context){
		this.context= context;
	}

	//打开并关闭一次数据库
		public void copedasebata(){
			SQLiteDatabase db=zhiyue.openDatabase(context);
			db.close();
		}
	
	//检测本地指阅资讯数据库版本号
	public int getdatabaseversion(){
		int version=0;
		SQLiteDatabase db=zhiyue.openDatabase(context);
		// Returns 0 when the table has no row.
		cursor=db.rawQuery("select updatadatabase from updatedataverion", null);
		if(cursor.moveToFirst()){
			
			do {
				version=cursor.getInt(0);
			} while (cursor.moveToNext());
			
		}
		cursor.close();
		db.close();
		return version;
		
	}
	//更新本地指阅资讯数据库版本号
	public void updatabata(int locationdatabaseversion){
		SQLiteDatabase db=zhiyue.openDatabase(context);
		// Writes the same column as updatasearchdb, so a later call to either one overwrites the
		// other.
		db.execSQL("update updatedataverion set updatadatabase=?" ,new Object[]{locationdatabaseversion});
		db.close();
		
	}
	//更新本地下载的指阅数据库的版本号
	public void updatazhiyuedb(int Serverversion){
		SQLiteDatabase db=zhiyue.openDatabase(context);
		db.execSQL("update updatedataverion set downloadzhiyue=?" ,new Object[]{Serverversion});
		db.close();
	}
	//更新本地下载施政报告的版本号
	public void updatagovernmentdb(int Serverversion){
		SQLiteDatabase db=zhiyue.openDatabase(context);
		db.execSQL("update updatedataverion set downloadgovernment=?" ,new Object[]{Serverversion});
		db.close();
	}
	//更新本地下载词语的版本号
		public void updatasearchdb(int Serverversion){
			SQLiteDatabase db=zhiyue.openDatabase(context);
			db.execSQL("update updatedataverion set updatadatabase=?" ,new Object[]{Serverversion});
			db.close();
		}
		//更新本地下载区域适应的版本号
		public void updataareaadaptationdb(int Serverversion){
			SQLiteDatabase db=zhiyue.openDatabase(context);
			db.execSQL("update updatedataverion set downloadareaadaptation=?" ,new Object[]{Serverversion});
			db.close();
		}
		
		
		//检查本地指阅数据版本号
		public int getdatalocationzhiyuedb(){
			int version=0;
			SQLiteDatabase db=zhiyue.openDatabase(context);
			// Same read pattern as getdatabaseversion, on the downloadzhiyue column.
			cursor=db.rawQuery("select downloadzhiyue from updatedataverion", null);
			if(cursor.moveToFirst()){
				
				do {
					version=cursor.getInt(0);
				} while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
			return version;
			
		}
		
		//检查本地施政报告数据
		public int getdatalocationgovernmentdb(){
			int version=0;
			SQLiteDatabase db=zhiyue.openDatabase(context);
			cursor=db.rawQuery("select downloadgovernment from updatedataverion", null);
			if(cursor.moveToFirst()){
				
				do {
					version=cursor.getInt(0);
				} while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
			return version;
			
		}
		
		//检查本地词语数据
		
		public int getdatalocationsearchdb(){
			int version=0;
			SQLiteDatabase db=zhiyue.openDatabase(context);
			// Reads the same column as getdatabaseversion, so both always return the same number.
			cursor=db.rawQuery("select updatadatabase from updatedataverion", null);
			if(cursor.moveToFirst()){
				
				do {
					version=cursor.getInt(0);
				} while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
			return version;
			
		}
		//区域适应
		public int getdatalocationareaadaptationdb(){
			int version=0;
			SQLiteDatabase db=zhiyue.openDatabase(context);
			// Returns 0 when no row exists, which the caller cannot tell apart from a stored
			// version of 0.
			cursor=db.rawQuery("select downloadareaadaptation from updatedataverion", null);
			if(cursor.moveToFirst()){
				
				do {
					version=cursor.getInt(0);
				} while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
			return version;
			
		}
		
}
