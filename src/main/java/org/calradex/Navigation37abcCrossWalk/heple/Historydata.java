/*
 * Stores and reads the browser's local data through SQLite: search words, visit history,
 * most-visited sites, favorites, user-defined grid entries, the sixteen grid table, keywords and a
 * table of download locations. Every public method opens a fresh handle through historyHelpe with
 * the stored Context, runs one or a few statements, and closes the handle before returning, so no
 * connection outlives a call. Most queries put their cursor in the shared cursor field, which the
 * next query overwrites. Rows in defined move into sixteen through addsixteen, and the head and
 * addflag columns decide which query lists a row.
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
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.Folder;
import org.calradex.Navigation37abcCrossWalk.bean.HistoryDatabase;
import org.calradex.Navigation37abcCrossWalk.bean.Keywordsbean;
import org.calradex.Navigation37abcCrossWalk.bean.Logcat;
import org.calradex.Navigation37abcCrossWalk.bean.Typeclassify;
import org.calradex.Navigation37abcCrossWalk.bean.Updatasql;
import org.calradex.Navigation37abcCrossWalk.sqlite.HistoryHelpe;

/**
 * Thin data-access object with no caching: each call reads or writes the database directly and
 * returns new bean lists built from cursor rows. Calls do not depend on each other's order, apart
 * from the lookup-then-write pairs noted on the save methods.
 */
public class Historydata {
    /**
     * Holds the last result of countMostvisited or counthistory; both write it, so its value
     * depends on which of the two ran last.
     */
    int countmostvisited;
    /**
     * Shared by most query methods and reassigned on every query, so one instance should not run
     * two queries at the same time.
     */
    private Cursor cursor;
    /**
     * Written by selectid and only read again by the log line in deltehistoryfavourite.
     */
    int id;
    String url;
    /**
     * Source of every SQLiteDatabase handle used below; each method calls openDatabase itself.
     */
    HistoryHelpe historyHelpe = new HistoryHelpe();
    /**
     * Reused by countincomonuseFavourite, countFavourite and countHistory, each of which
     * overwrites it before returning it.
     */
    int count = 0;
    private DataBaseOpenHelper mySqliteOpenHelper;
    Context context;

    /**
     * Only stores the helper and the Context; no database work happens until a method is called.
     */
    public Historydata(DataBaseOpenHelper dataBaseOpenHelper, Context context) {
        this.mySqliteOpenHelper = dataBaseOpenHelper;
        this.context = context;
    }

    /**
     * Removes every search-history row whose word matches exactly; a word that is not present
     * changes nothing.
     */
    public void deletehistory(String deletename) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from history_word where words=?", new String[]{deletename});
        database.close();
    }

    /**
     * Empties the whole search-word history table, including click counts.
     */
    public void deleteallhistory() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from history_word");
        database.close();
    }

    /**
     * Empties the visit-history table that countincomonuseFavourite and gethistoryfavourite read.
     */
    public void deleteallursehistory() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from ursehistory");
        database.close();
    }

    /**
     * Deletes defined rows by display name, so every row sharing that name goes, whatever its url
     * or id.
     */
    public void deletegrid(String deletename) {
        System.out.println(deletename);
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from defined where names=?", new String[]{deletename});
        database.close();
    }

    /**
     * Returns search words with their click counts, most clicked first; both columns are read as
     * strings, so the count reaches the bean as text.
     */
    public List<HistoryDatabase> getScrollData() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select words,click_count from history_word order by click_count desc", null);
        List<HistoryDatabase> arrayList = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                HistoryDatabase historyDatabase = new HistoryDatabase();
                historyDatabase.setName(this.cursor.getString(0).toString());
                historyDatabase.setHistorycount(this.cursor.getString(1).toString());
                arrayList.add(historyDatabase);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Removes the id from defined and from sixteen, so an entry copied by addsixteen also leaves
     * the grid.
     */
    public void deletegrid(int id) {
        System.out.println(id);
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from defined where id=" + id);
        database.execSQL("delete from sixteen where id=" + id);
        database.close();
    }

    /**
     * Runs each statement's text as raw SQL in list order with no transaction; if one throws, the
     * earlier ones stay applied and the later ones never run.
     */
    public void updahistory(List<Updatasql> list) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        for (int i = 0; i < list.size(); i++) {
            database.execSQL(list.get(i).getUpdatestatements());
        }
        database.close();
    }

    /**
     * count(*) always returns exactly one row, so moveToFirst succeeds and getLong(0) is 0 for an
     * empty table.
     */
    public Long countdefinddata() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        Cursor cur = database.rawQuery("select count(*)from defined", null);
        cur.moveToFirst();
        Long count = cur.getLong(0);
        cur.close();
        database.close();
        return count;
    }

    /**
     * Inserts with addflag fixed at 1 and lets the table assign the id.
     */
    public void add(String name, String url, String image) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("insert into defined (names,url,image,addflag) values (?,?,?,1)", new Object[]{name, url, image});
        database.close();
    }

    /**
     * Like add, but the caller supplies the id; name, url and image are bound as arguments while
     * the id is written into the statement text.
     */
    public void Mainactivityadd(String name, String url, String image, Integer id) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        System.out.println(id);
        database.execSQL("insert into defined (names,url,image,id,addflag) values(?,?,?,'" + id + "',1)", new Object[]{name, url, image});
        database.close();
    }

    /**
     * Deletes only rows where both name and url match.
     */
    public void deletedefined(String name, String url) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from defined where names=? and url=?", new Object[]{name, url});
        database.close();
    }

    /**
     * Only deletes sixteen rows marked head 1, which is the mark addsixteen sets, so rows under
     * other heads with the same url stay.
     */
    public void deletesixteen(String url) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from sixteen where head=? and url=?", new Object[]{"1", url});
        database.close();
    }

    /**
     * Picks the last row of defined in scan order by skipping count-1 rows; with five rows the
     * offset is 4 and the fifth row is read. Its column index 3 is returned as the id, or null
     * when the table is empty.
     */
    public Integer querylast() {
        Integer id = null;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select * from defined limit 1 offset (select count(*) - 1  from defined)", null);
        if (this.cursor.moveToFirst()) {
            do {
                id = this.cursor.getInt(3);
            } while (this.cursor.moveToNext());
        } else {
            this.cursor.close();
        }
        this.cursor.close();
        database.close();
        return id;
    }

    /**
     * Same last-row lookup as querylast but on ursehistory; returns column index 3 of that row, or
     * null when there are no rows.
     */
    public Integer queryhistory() {
        Integer id = null;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select * from ursehistory limit 1 offset (select count(*) - 1  from ursehistory)", null);
        if (this.cursor.moveToFirst()) {
            do {
                id = this.cursor.getInt(3);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return id;
    }

    /**
     * Only urlname filters the query; titlename is logged and takes no part in the lookup. Returns
     * every defined row with that url.
     */
    public List<AddUrlBean> querytitle(String titlename, String urlname) {
        Log.v("cityname", titlename);
        Log.v("cityname", urlname);
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        List<AddUrlBean> arrayList = new ArrayList<>();
        this.cursor = database.rawQuery("select names,url,addflag from defined where url=?", new String[]{urlname});
        if (this.cursor.moveToFirst()) {
            do {
                AddUrlBean addUrlBean = new AddUrlBean();
                addUrlBean.setNames(this.cursor.getString(0));
                addUrlBean.setUrl(this.cursor.getString(1));
                addUrlBean.setAddflag(this.cursor.getInt(2));
                arrayList.add(addUrlBean);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Lists the distinct head values of sixteen except head 1 (the entries added by addsixteen),
     * ordered by the position column, with only the head set on each bean.
     */
    public List<AddUrlBean> queryhead() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        List<AddUrlBean> arrayList = new ArrayList<>();
        this.cursor = database.rawQuery("select distinct head from sixteen where head!=1 order by position asc", null);
        if (this.cursor.moveToFirst()) {
            do {
                AddUrlBean addUrlBean = new AddUrlBean();
                addUrlBean.setHead(this.cursor.getString(0));
                arrayList.add(addUrlBean);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Copies the defined row with this id into sixteen, then marks it head 1 so countcustomsize,
     * deletesixteen and the "already added" filtering can find it. The copy relies on defined's
     * columns lining up with the listed sixteen columns in order; name is only logged.
     */
    public void addsixteen(int id, String name) {
        System.out.println("addsixteen====" + id);
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("insert into sixteen (names,url,image,id,addflag) SELECT  *  from defined  where  id=" + id);
        database.execSQL("update sixteen set head=1 where  id=" + id);
        database.close();
    }

    /**
     * Resets the id field first so a miss returns 0; if several defined rows share the url, the id
     * of the last row read wins.
     */
    public int selectid(String url) {
        this.id = 0;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select id from defined where url=?", new String[]{url});
        if (this.cursor.moveToFirst()) {
            do {
                this.id = this.cursor.getInt(0);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return this.id;
    }

    /**
     * Writes addflag in defined; StickData below does the same for sixteen, so keeping both tables
     * in step takes both calls.
     */
    public void StickData2(String stick, int id) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update defined set addflag=? where id=? ", new Object[]{stick, id});
        database.close();
    }

    public void StickData(String stick, int id) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update sixteen set addflag=? where id=?", new Object[]{stick, id});
        database.close();
    }

    /**
     * Deletes only from sixteen; the matching defined row is kept.
     */
    public void deletedata(int id) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from sixteen where id=?", new Object[]{id});
        database.close();
    }

    /**
     * Setting addflag to '0' is what makes the row show up in query4's literal branch below.
     */
    public void changdatastate(int id) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update defined set addflag='0' where id=?", new Object[]{id});
        database.close();
    }

    /**
     * When the argument equals the literal checked here, returns only defined rows with addflag 0
     * in ascending id order; any other value, including null, returns every defined row in table
     * order.
     */
    public List<AddUrlBean> query4(String query) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        if ("自定义".equals(query)) {
            this.cursor = database.rawQuery("select names,url,image,id,addflag from defined where addflag=? order by id asc", new String[]{"0"});
        } else {
            this.cursor = database.rawQuery("select names,url,image,id,addflag from defined ", null);
        }
        List<AddUrlBean> arrayList = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                AddUrlBean addUrlBean = new AddUrlBean();
                addUrlBean.setNames(this.cursor.getString(0));
                addUrlBean.setUrl(this.cursor.getString(1));
                addUrlBean.setImage(this.cursor.getString(2));
                addUrlBean.setId(this.cursor.getInt(3));
                addUrlBean.setAddflag(this.cursor.getInt(4));
                System.out.println(addUrlBean.getId() + "=====" + addUrlBean.getImage() + "===" + addUrlBean.getNames());
                arrayList.add(addUrlBean);
            } while (this.cursor.moveToNext());
        } else {
            this.cursor.close();
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Trims the argument; if it equals the literal, returns sixteen rows with addflag 1, newest id
     * first. Otherwise the untrimmed argument is matched against head. A null argument throws on
     * trim.
     */
    public List<AddUrlBean> query(String mData4) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        if (mData4.trim().equals("已添加")) {
            Log.v(Logcat.LOG, "进入已添加");
            this.cursor = database.rawQuery("select names,url,image,id,addflag,head,countuser from sixteen where addflag=? order by id desc", new String[]{"1"});
        } else {
            Log.v(Logcat.LOG, "进入其他");
            this.cursor = database.rawQuery("select names,url,image,id,addflag,head,countuser from sixteen where head=? ", new String[]{mData4});
        }
        List<AddUrlBean> arrayList = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                AddUrlBean addUrlBean = new AddUrlBean();
                // Beans are filled by column index, so the order of columns in the select list
                // above must stay in line with these indexes.
                addUrlBean.setHead(this.cursor.getString(5));
                addUrlBean.setNames(this.cursor.getString(0));
                addUrlBean.setUrl(this.cursor.getString(1));
                addUrlBean.setImage(this.cursor.getString(2));
                addUrlBean.setId(this.cursor.getInt(3));
                addUrlBean.setAddflag(this.cursor.getInt(4));
                addUrlBean.setCountuser(this.cursor.getString(6));
                arrayList.add(addUrlBean);
            } while (this.cursor.moveToNext());
        } else {
            this.cursor.close();
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Reads every keyword row, with name and id, from the table named by the quoted literal.
     */
    public List<Keywordsbean> query() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select names,id from '关键字' ", null);
        List<Keywordsbean> arrayList = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                Keywordsbean keywordsbean = new Keywordsbean();
                keywordsbean.setNames(this.cursor.getString(0));
                keywordsbean.setId(this.cursor.getInt(1));
                System.out.println(keywordsbean.getNames() + keywordsbean.getId());
                arrayList.add(keywordsbean);
            } while (this.cursor.moveToNext());
        } else {
            this.cursor.close();
        }
        database.close();
        this.cursor.close();
        return arrayList;
    }

    /**
     * Adds one keyword row; the table assigns the id, and duplicate names are inserted again.
     */
    public void add(String name) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("insert into '关键字' (names) values (?)", new Object[]{name});
        database.close();
    }

    /**
     * Returns each defined row with this id as a map from column name to its value read as a
     * string, so numbers come back as text and SQL NULL as null.
     */
    public List querylistgrid(int id) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        List list = new ArrayList<>();
        String sql = "select * from defined where id=" + id;
        System.out.println(sql);
        Cursor cur = database.rawQuery(sql, null);
        while (cur.moveToNext()) {
            Map map = new HashMap<>();
            for (int i = 0; i < cur.getColumnCount(); i++) {
                String columnName = cur.getColumnName(i);
                String colValue = cur.getString(i);
                map.put(columnName, colValue);
            }
            list.add(map);
        }
        cur.close();
        database.close();
        return list;
    }

    /**
     * Same column-name-to-string mapping as querylistgrid, but reading sixteen.
     */
    public List query2(int id) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        List list = new ArrayList<>();
        String sql = "select * from sixteen where id=" + id;
        System.out.println(sql);
        Cursor cur = database.rawQuery(sql, null);
        while (cur.moveToNext()) {
            Map map = new HashMap<>();
            for (int i = 0; i < cur.getColumnCount(); i++) {
                String columnName = cur.getColumnName(i);
                String colValue = cur.getString(i);
                map.put(columnName, colValue);
            }
            list.add(map);
        }
        cur.close();
        database.close();
        return list;
    }

    /**
     * Dumps every sixteen row as a column-name-to-string map; an empty table gives an empty list.
     */
    public List query3() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        List list = new ArrayList<>();
        String sql = "select * from sixteen";
        System.out.println(sql);
        Cursor cur = database.rawQuery(sql, null);
        while (cur.moveToNext()) {
            Map map = new HashMap<>();
            for (int i = 0; i < cur.getColumnCount(); i++) {
                String columnName = cur.getColumnName(i);
                String colValue = cur.getString(i);
                map.put(columnName, colValue);
            }
            list.add(map);
        }
        cur.close();
        database.close();
        return list;
    }

    /**
     * Counts the sixteen rows marked head 1, which is how many entries addsixteen has copied in
     * and not yet removed.
     */
    public int countcustomsize() {
        int count = 0;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select count(*) from sixteen where head=1", null);
        if (this.cursor.moveToFirst()) {
            count = this.cursor.getInt(0);
        }
        this.cursor.close();
        database.close();
        return count;
    }

    /**
     * Removes one keyword row from the quoted keyword table by id.
     */
    public void deletekey(int id) {
        System.out.println(id);
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from '关键字' where id=" + id);
        database.close();
    }

    /**
     * Deletes only from defined; any copy in sixteen stays until deletedata or deletegrid(int)
     * removes it.
     */
    public void delete(int id) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from defined where id=? ", new Object[]{id});
        database.close();
    }

    /**
     * Adds one to countuser of the sixteen row matching both head and name; with no match nothing
     * changes.
     */
    public void useradddata(String head, String names) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update sixteen set countuser=countuser+1 where head=? and names=?", new Object[]{head, names});
        database.close();
    }

    /**
     * Same last-row lookup as querylast, but wraps the id from column index 3 in a one-item list;
     * empty when defined has no rows.
     */
    public List<AddUrlBean> lastdata() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        List<AddUrlBean> arrayList = new ArrayList<>();
        this.cursor = database.rawQuery("select * from defined limit 1 offset (select count(*) - 1  from defined)", null);
        if (this.cursor.moveToFirst()) {
            do {
                AddUrlBean addUrlBean = new AddUrlBean();
                addUrlBean.setId(this.cursor.getInt(3));
                arrayList.add(addUrlBean);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Stores the date for a named row in the quoted update table; nothing is inserted when no row
     * has that name.
     */
    public void updatadate(String name, String date) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update '更新添加网址人数' set date=? where name=?", new Object[]{date, name});
        database.close();
    }

    /**
     * Marks the defined row matching both url and name with addflag 1, the opposite of
     * changdatastate.
     */
    public void updatastatus(String statusurl, String names) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update defined set addflag=1 where url=? and names=?", new Object[]{statusurl, names});
        database.close();
    }

    /**
     * Returns the date of the last matching row in the quoted table, or null when none matches.
     */
    public String selectdate(String name) {
        String date = null;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select date from '更新添加网址人数' where name=?", new String[]{name});
        this.cursor.moveToFirst();
        if (this.cursor.moveToFirst()) {
            do {
                date = this.cursor.getString(0);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return date;
    }

    /**
     * Uses only the first Typeclassify in the list: its name is the head and each of its objects
     * sets countuser on the row with that name. An empty list throws when get(0) runs.
     */
    public void updatadata(List<Typeclassify> data) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        for (int i = 0; i < data.get(0).getObjs().size(); i++) {
            database.execSQL("update sixteen set countuser=? where head=? and names=?", new Object[]{data.get(0).getObjs().get(i).getCount(), data.get(0).getName(), data.get(0).getObjs().get(i).getName()});
        }
        database.close();
    }

    /**
     * Inserts even if the same name and url already exist; selectfavouriteishave is the lookup for
     * that case.
     */
    public void insertlistviewfavourite(String fname, String favouriteurl) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("insert into favorite (name,url) values (?,?)", new Object[]{fname, favouriteurl});
        database.close();
    }

    /**
     * Returns the favorites matching both name and url, so an empty list means the pair is not
     * saved yet.
     */
    public List<Classify> selectfavouriteishave(String name, String url) {
        System.out.println(url);
        List<Classify> arrayList = new ArrayList<>();
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        if ((url != null || url != "") && (name != null || name != "")) {
            this.cursor = database.rawQuery("select name,url from favorite where name=? and url=?", new String[]{name, url});
            if (this.cursor.moveToFirst()) {
                do {
                    Classify classify = new Classify();
                    classify.setName(this.cursor.getString(0));
                    classify.setUrl(this.cursor.getString(1));
                    arrayList.add(classify);
                } while (this.cursor.moveToNext());
            }
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * count(*) always returns one row, so the field is set on every call before it is returned.
     */
    public int countMostvisited() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select count(*) from Mostvisited", null);
        if (this.cursor.moveToFirst()) {
            this.countmostvisited = this.cursor.getInt(0);
        }
        this.cursor.close();
        database.close();
        return this.countmostvisited;
    }

    /**
     * Returns one entry per Mostvisited row with this url; callers can use an empty list to choose
     * savaMostvisited over savaexistMostvisited.
     */
    public List<Classify> selectMostvisited(String weburl) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select weburl from Mostvisited where weburl=?", new String[]{weburl});
        List<Classify> arrayList = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                Classify classify = new Classify();
                classify.setUrl(this.cursor.getString(0).toString());
                arrayList.add(classify);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Row count of ursehistory, stored in the shared count field and returned.
     */
    public int countincomonuseFavourite() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select count(*) from ursehistory", null);
        if (this.cursor.moveToFirst()) {
            this.count = this.cursor.getInt(0);
        }
        this.cursor.close();
        database.close();
        return this.count;
    }

    /**
     * Row count of favorite, stored in the shared count field and returned.
     */
    public int countFavourite() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select count(*) from favorite", null);
        if (this.cursor.moveToFirst()) {
            this.count = this.cursor.getInt(0);
        }
        this.cursor.close();
        database.close();
        return this.count;
    }

    /**
     * Counts visit rows matching both url and time; savaincommonuseFavourite uses a result of 0 to
     * decide whether to insert.
     */
    public int counthistory(String weburl, String time) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select count(*) from ursehistory where weburl=? and time=?", new String[]{weburl, time});
        if (this.cursor.moveToFirst()) {
            this.countmostvisited = this.cursor.getInt(0);
        }
        this.cursor.close();
        database.close();
        return this.countmostvisited;
    }

    /**
     * The webcount<50 condition caps the counter: 49 goes to 50, and a row already at 50 is left
     * unchanged.
     */
    public void savaexisthistory(String weburl) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update ursehistory set webcount=webcount+1 where weburl=? and webcount<?", new Object[]{weburl, 50});
        database.close();
    }

    /**
     * Number of ursehistory rows holding this url, 0 when none.
     */
    public int getbrowsewebcount(String url) {
        int browsewebcount = 0;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select count(weburl) from ursehistory where weburl=?", new String[]{url});
        if (this.cursor.moveToFirst()) {
            browsewebcount = this.cursor.getInt(0);
        }
        this.cursor.close();
        database.close();
        return browsewebcount;
    }

    /**
     * Starts a new Mostvisited row at visitedcount 1; it does not check for an existing row with
     * the same url.
     */
    public void savaMostvisited(String weburltitle, String weburl) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("insert into Mostvisited(webname,weburl,visitedcount) values(?,?,?)", new Object[]{weburltitle, weburl, 1});
        database.close();
    }

    /**
     * Adds one visit to every Mostvisited row with this url.
     */
    public void savaexistMostvisited(String isshowweburl) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update Mostvisited set visitedcount=visitedcount+1 where weburl=?", new Object[]{isshowweburl});
        database.close();
    }

    /**
     * Existence check on ursehistory by url; each match yields a bean whose name holds the url.
     */
    public List<HistoryDatabase> getincommonusefavourite(String weburl) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select weburl from ursehistory where weburl=?", new String[]{weburl});
        List<HistoryDatabase> arrayList = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                HistoryDatabase historyDatabase = new HistoryDatabase();
                historyDatabase.setName(this.cursor.getString(0).toString());
                arrayList.add(historyDatabase);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Inserts a visit with webcount 1 only when no row has the same url and time. counthistory
     * opens and closes its own handle while this method's handle is still open.
     */
    public void savaincommonuseFavourite(String weburltitle, String weburl, int id, String time) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        if (counthistory(weburl, time) < 1) {
            database.execSQL("insert into ursehistory(webtitle,weburl,webcount,id,time) values(?,?,?,?,?)", new Object[]{weburltitle, weburl, 1, id, time});
        }
        database.close();
    }

    /**
     * The limit 0,2-1 means offset 0 and count 1, so only the lowest-id visit is deleted; then
     * every id drops by one, turning ids 1,2,3 into 2,3 and then 1,2.
     */
    public void delettopdata() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from ursehistory where id in (select id from ursehistory order by id limit 0,2-1)");
        database.execSQL("update ursehistory set id=id-1");
        database.close();
    }

    /**
     * Row count of history_word, kept in the shared count field.
     */
    public int countHistory() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select count(*) from history_word", null);
        if (this.cursor.moveToFirst()) {
            this.count = this.cursor.getInt(0);
        }
        this.cursor.close();
        database.close();
        return this.count;
    }

    /**
     * The list is created only inside the if, after the query runs, and holds one bean per row
     * whose word matches exactly.
     */
    public List<HistoryDatabase> selectHistory(String seachname) {
        List<HistoryDatabase> arrayList = null;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        if (!seachname.equals(null) || !seachname.equals("")) {
            this.cursor = database.rawQuery("select words from history_word where words=?", new String[]{seachname});
            arrayList = new ArrayList<>();
            if (this.cursor.moveToFirst()) {
                do {
                    HistoryDatabase historyDatabase = new HistoryDatabase();
                    historyDatabase.setName(this.cursor.getString(0).toString());
                    arrayList.add(historyDatabase);
                } while (this.cursor.moveToNext());
            } else {
                this.cursor.close();
            }
            this.cursor.close();
            database.close();
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Starts a new search word at click_count 1; it does not check for duplicates, which is what
     * selectHistory is for.
     */
    public void savaHistory(String name) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("insert into history_word(words,click_count) values(?,?)", new Object[]{name, 1});
        database.close();
    }

    /**
     * Adds one click to every history_word row with this exact word.
     */
    public void savaexistHistory(String historyname) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update history_word set click_count=click_count+1 where words=?", new Object[]{historyname});
        database.close();
    }

    /**
     * Removes all ursehistory rows through the delete API with no where clause.
     */
    public void deletall() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.delete("ursehistory", null, null);
        database.close();
    }

    /**
     * Removes all Mostvisited rows.
     */
    public void deleteMostvisited() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.delete("Mostvisited", null, null);
        database.close();
    }

    /**
     * Lists visits newest id first; getCount guards the do-while, because the loop body reads the
     * first row before any moveToNext check.
     */
    public List<Classify> gethistoryfavourite() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select webtitle,weburl,id,time from ursehistory order by id desc", null);
        List<Classify> arrayList = new ArrayList<>();
        if (this.cursor.getCount() != 0) {
            this.cursor.moveToFirst();
            do {
                Classify classify = new Classify();
                classify.setName(this.cursor.getString(0).toString());
                classify.setUrl(this.cursor.getString(1).toString());
                classify.setId(this.cursor.getInt(2));
                classify.setTime(this.cursor.getString(3));
                arrayList.add(classify);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Returns searchurl from the first row of the quoted search table, or null when that table is
     * empty.
     */
    public String getsearchurl() {
        String searchurl = null;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select searchurl from '搜索框'", null);
        if (this.cursor.moveToFirst()) {
            searchurl = this.cursor.getString(0);
        }
        this.cursor.close();
        database.close();
        return searchurl;
    }

    /**
     * Returns visits ordered by webcount, highest first, taking at most 10: a count of 25 gives 10
     * rows, 4 gives 4, and 0 or less runs no query and returns an empty list.
     */
    public List<Classify> gethistoryfavouriteBeforeafew(int count) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        List<Classify> arrayList = new ArrayList<>();
        if (count > 10) {
            System.out.println("进入大于10");
            this.cursor = database.rawQuery("select * from ursehistory order by webcount desc limit 10 offset 0", null);
            if (this.cursor.moveToFirst())
            do {
                Classify classify = new Classify();
                // The first two columns of ursehistory, read by position because the query selects
                // all columns.
                classify.setName(this.cursor.getString(0).toString());
                classify.setUrl(this.cursor.getString(1).toString());
                arrayList.add(classify);
            } while (this.cursor.moveToNext());
        } else if (count <= 10 && count > 0) {
            System.out.println("进入小于10");
            // The count is written into the limit as a quoted literal instead of a bound argument.
            this.cursor = database.rawQuery("select * from ursehistory order by webcount desc limit '" + count + "' offset 0", null);
            if (this.cursor.moveToFirst())
            do {
                Classify classify = new Classify();
                classify.setName(this.cursor.getString(0).toString());
                classify.setUrl(this.cursor.getString(1).toString());
                arrayList.add(classify);
            } while (this.cursor.moveToNext());
        }
        if (this.cursor != null) {
            this.cursor.close();
        }
        database.close();
        return arrayList;
    }

    /**
     * Deletes every visit recorded at exactly this time value; the printed id is whatever selectid
     * last left in the field.
     */
    public void deltehistoryfavourite(String datetime) {
        System.out.println("id:" + this.id);
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from ursehistory where time=?", new Object[]{datetime});
        database.close();
    }

    /**
     * Lists every Mostvisited row as a name and url, in table order.
     */
    public List<Classify> selectallMostvisited() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        List<Classify> arrayList = new ArrayList<>();
        this.cursor = database.rawQuery("select webname,weburl from Mostvisited ", null);
        if (this.cursor.moveToFirst()) {
            do {
                Classify classify = new Classify();
                classify.setName(this.cursor.getString(0).toString());
                classify.setUrl(this.cursor.getString(1).toString());
                arrayList.add(classify);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Removes every Mostvisited row holding this url.
     */
    public void deltemostvisited(String url) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from Mostvisited where weburl=?", new Object[]{url});
        database.close();
    }

    /**
     * Empties the favorite table.
     */
    public void deleteall() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from favorite");
        database.close();
    }

    /**
     * Empties the quoted keyword table.
     */
    public void deleteallkey() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from '关键字'");
        database.close();
    }

    /**
     * Deletes every favorite with this name, whatever its url; DelHistory below narrows the match
     * to name and url.
     */
    public void deleter(String name) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from favorite where name=?", new Object[]{name});
        database.close();
    }

    /**
     * Reads every favorite as a Classify with name and url, in table order.
     */
    public List<Classify> selectlistviewfavourite() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select name,url from favorite", null);
        List<Classify> arrayList = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                Classify classify = new Classify();
                classify.setName(this.cursor.getString(0));
                classify.setUrl(this.cursor.getString(1));
                arrayList.add(classify);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Same rows as selectlistviewfavourite, mapped to Folder beans instead.
     */
    public List<Folder> selectfavouritetypedata() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        this.cursor = database.rawQuery("select name,url from favorite", null);
        List<Folder> arrayList = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                Folder folder = new Folder();
                folder.setName(this.cursor.getString(0));
                folder.setUrl(this.cursor.getString(1));
                arrayList.add(folder);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * LIMIT 0 returns no rows but still carries the column names, so getColumnIndex returning -1
     * means the favorite table has no such column. Any exception yields false.
     */
    public boolean checkColumnExist1(String columnName) {
        boolean result = false;
        Cursor columnCursor = null;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        try {
            columnCursor = database.rawQuery("SELECT * FROM favorite LIMIT 0", null);
            if (columnCursor != null && columnCursor.getColumnIndex(columnName) != -1) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            if (columnCursor != null && !columnCursor.isClosed()) {
                columnCursor.close();
                database.close();
            }
            return result;
        } catch (Throwable th) {
            if (columnCursor != null && !columnCursor.isClosed()) {
                columnCursor.close();
                database.close();
            }
            throw th;
        }
        if (columnCursor != null && !columnCursor.isClosed()) {
            columnCursor.close();
            database.close();
        }
        return result;
    }

    /**
     * Adds foldertype to favorite; SQLite rejects adding a column that already exists, so
     * checkColumnExist1 should confirm it is missing first.
     */
    public void settingcolumn() {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("alter table favorite add column foldertype varchar（50）");
        database.close();
    }

    /**
     * Looks up a download location by key. If the table is missing it is created, seeded with its
     * default keys, and the same lookup then runs, so a seeded key such as version returns a value
     * on the first call. Unknown keys give null. IsExist opens and closes its own handle each time
     * it is called.
     */
    public String selectupdateurl(String dbname) {
        String dburl = null;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        Log.v("cityname", "IsExist:" + IsExist("datebaseurl"));
        if (IsExist("datebaseurl")) {
            this.cursor = database.rawQuery("select dburl from datebaseurl where dbname=?", new String[]{dbname});
            if (this.cursor.moveToFirst()) {
                dburl = this.cursor.getString(0);
            }
            this.cursor.close();
            database.close();
            return dburl;
        }
        // Table missing: create it and seed the default download locations.
        database.execSQL("CREATE TABLE IF NOT EXISTS datebaseurl (dbname varchar(60), dburl varchar(20))");
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"zhiyue", "http://navsite.example/android/zhiyue.db"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"version", "http://navsite.example/android/Update_date_info.xml"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"governmentdata", "http://navsite.example/android/governmentdata.db"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"areaadaptation", "http://navsite.example/android/areaadaptation.db"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"search", "http://m.navsite.example/android/search.db"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"Updatedatabase", "http://navsite.example/android/Updatedatabase.xml"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"图标", "http://navsite.example/android/logo.png"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"zhiyue数据", "http://navsite.example/android/updatestatements.txt"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"governmentdata数据", "http://navsite.example/android/updatagovernmenta.txt"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"areaadaptation数据", "http://navsite.example/android/updatalocation.txt"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"history数据", "http://navsite.example/android/updatahistory.txt"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"更新库数据", "http://navsite.example/android/Updatedateinfo.xml"});
        database.execSQL("insert into datebaseurl(dbname,dburl) values(?,?)", new Object[]{"版本", "http://navsite.example/android/Update_date_info.xml"});
        // Reading back through the query instead of returning a seeded value keeps the result the
        // same in both branches.
        this.cursor = database.rawQuery("select dburl from datebaseurl where dbname=?", new String[]{dbname});
        if (this.cursor.moveToFirst()) {
            dburl = this.cursor.getString(0);
        }
        this.cursor.close();
        database.close();
        return dburl;
    }

    /**
     * Counts sqlite_master table entries with the trimmed name; more than 0 gives true. A null
     * name returns false and runs no query.
     */
    public boolean IsExist(String tabName) {
        boolean result = false;
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        if (tabName != null) {
            result = false;
            Cursor tableCursor = null;
            try {
                tableCursor = database.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =? ", new String[]{tabName.trim()});
                if (tableCursor.moveToNext()) {
                    int tableCount = tableCursor.getInt(0);
                    System.out.println("count:" + tableCount);
                    if (tableCount > 0) {
                        result = true;
                    } else if (tableCount == 0) {
                        result = false;
                    }
                }
            } catch (Exception e) {
            }
            tableCursor.close();
            database.close();
        }
        return result;
    }

    /**
     * Replaces name and url on every favorite that matches the old pair; the update leaves
     * foldertype as it is.
     */
    public void UpdataHistory(String oldername, String olderurl, String newname, String newurl) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("update favorite set name=?,url=? where name=? and url=?", new Object[]{newname, newurl, oldername, olderurl});
        database.close();
    }

    /**
     * Deletes only favorites matching both the old name and the old url.
     */
    public void DelHistory(String oldername, String olderurl) {
        SQLiteDatabase database = this.historyHelpe.openDatabase(this.context);
        database.execSQL("delete from favorite where name=? and url=?", new Object[]{oldername, olderurl});
        database.close();
    }
}
