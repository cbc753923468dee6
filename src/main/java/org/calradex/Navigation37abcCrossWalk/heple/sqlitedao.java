/*
 * Keeps the keyword table in the database opened through s.openDatabase(context): keywords can be
 * added one at a time, deleted by id or all at once, and read back as Keywordsbean objects holding
 * name and id. Each method opens its own handle and closes it when done.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.bean.Keywordsbean;
import org.calradex.Navigation37abcCrossWalk.sqlite.WriteSdcare;

public class sqlitedao {
	   
		private Cursor cursor;
		private DataBaseOpenHelper mySqliteOpenHelper;
		Context context;
	     WriteSdcare s=new WriteSdcare();
		public sqlitedao(DataBaseOpenHelper mySqliteOpenHelper, Context context) {
			this.mySqliteOpenHelper=mySqliteOpenHelper;
			this.context=context;
		}
		//添加关键字
		public void add(String names){
			SQLiteDatabase db=s.openDatabase(context);
			// Only the name is inserted; the id that query reads back comes from the table.
			db.execSQL("insert into  '关键字' (names) values (?)",new Object[]{names});
			db.close();
		}
		//删除关键字
		public void delete(int id){
			System.out.println(id);
			SQLiteDatabase db=s.openDatabase(context);
			db.execSQL("delete from  '关键字' where id="+id);
			db.close();
		}
		//删除所有
		public void deleteall(){
			SQLiteDatabase db=s.openDatabase(context);
			// With no where clause this empties the keyword table.
			db.execSQL("delete from  '关键字' ");
			db.close();
		}
		//查询关键字
		
		public List<Keywordsbean> query() {
			  SQLiteDatabase db=s.openDatabase(context);
				cursor=db.rawQuery("select names,id  from '关键字' ", null);
				List<Keywordsbean> list=new  ArrayList<Keywordsbean>();
				
					// An empty table yields an empty list rather than null.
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
	}
