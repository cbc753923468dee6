/*
 * Builds a navigation URL from a template by replacing placeholder words with a city name, the
 * user's search text (raw, UTF-8, GB2312 or doubly UTF-8 encoded), or a region value read from a
 * local SQLite database. Dealwithaddress is the entry point: templates without "地区" are handled in
 * place, and the rest go through tabIsExist and, when the given table is missing, a host-based
 * table lookup in DealwithArea, before Dealwithurl substitutes the region value.
 * Dealwithgovernmenta does a similar substitution against a separate government database. Several
 * results are kept in instance fields, so calls on one instance are not independent and can return
 * a value left by an earlier call.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calradex.Navigation37abcCrossWalk.bean.CtiyLocation;
import org.calradex.Navigation37abcCrossWalk.bean.Logcat;
import org.calradex.Navigation37abcCrossWalk.sqlite.Areaadapter;
import org.calradex.Navigation37abcCrossWalk.sqlite.Government;

/**
 * 处理url
 */
public class UtilityURL {
    /**
     * Used to open both databases and to show the toast when a host has no table.
     */
    private Context context;
    /**
     * Last result of Dealwithurl; it is returned again when a later call matches none of its
     * branches.
     */
    String backurl;
    /**
     * Last host extracted by resulteString, used as its fallback when the pattern does not match.
     */
    String resulturl;
    Pattern p; // 定义正则表达式
    Areaadapter areaadapter = new Areaadapter();
    /**
     * Used only by Dealwithgovernmenta; Dealwithaddress declares a local variable of the same name
     * instead.
     */
    String dealwithurl;
    /**
     * 地区处理类
     */
    DealwithArea heple;
    /**
     * 政务url处理类
     */
    GovernmentHelpe governmentHelpe;

    /**
     * Rows found for a URL host; when there are several, the template's token picks row 0 or row
     * 1.
     */
    public List<CtiyLocation> tablename;

    public List<CtiyLocation> citydata;

    /**
     * 转码后的值
     */
    String encodetext;
    String dealwithhttp;

    /**
     * Decoded form of the URL last passed to resulteString.
     */
    String ss;

    // 初始化构造控制器
    public UtilityURL(Context context) {
        // All helpers get the same context, so they work with the same app databases.
        governmentHelpe = new GovernmentHelpe(context);
        this.context = context;
        heple = new DealwithArea(context);
    }

    /**
     * 根据url中的占位符处理跳转url
     *
     * @param url
     * @param cityname
     * @param sqlitetablename
     * @param searchtext
     * @return String
     */
    public String Dealwithaddress(String url, String cityname,
                                  String sqlitetablename, String searchtext) {
        Log.v(Logcat.LOG, "还没处理url:" + url);
        String dealwithurl = null;
        boolean isexisttable;
        // Order matters: "中文地区" contains "地区", so the first two branches must catch it before any
        // later test on "地区". The encode and value-only branches also require no "地区", so
        // templates needing a database region fall through to the final else. Example:
        // "?q=值&c=中文地区" with city "Shanghai" and search "cafe" gives "?q=cafe&c=Shanghai".
        if (url.indexOf("中文地区") != -1 && url.indexOf("值") != -1) {
            Log.v(Logcat.LOG, "进入不查看表，含有中文地区和值");
            /**
             * 值和中文地区都同时存在的时候，替换这连个值
             */
            dealwithurl = url.replace("中文地区", cityname).replace("值",
                    searchtext);
        } else if (url.indexOf("中文地区") != -1) {
            Log.v(Logcat.LOG, "进入不查看表，含有中文地区");
            /**
             * 存在中文地区，所以需要替换地区
             */
            dealwithurl = url.replace("中文地区", cityname);
        } else if (url.indexOf("转码") != -1 && url.indexOf("地区") == -1) {
            Log.v(Logcat.LOG, "进入不查看表，含有转码");
            try {
                // URLEncoder uses form encoding, so "a b" becomes "a+b". If the charset is
                // unavailable, the exception is caught and the method returns null.
                encodetext = URLEncoder.encode(searchtext, "UTF-8");
                Log.v(Logcat.LOG, "encodetext" + encodetext);
                Log.v(Logcat.LOG, "转码url:" + url);
                dealwithurl = url.replace("转码", encodetext);
                Log.v(Logcat.LOG, "backurl：" + backurl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.indexOf("转GB2312") != -1 && url.indexOf("地区") == -1) {
            Log.v(Logcat.LOG, "进入不查看表，含有转GB2312");
            try {
                encodetext = URLEncoder.encode(searchtext, "GB2312");
                dealwithurl = url.replace("转GB2312", encodetext);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.indexOf("值") != -1 && url.indexOf("中文地区") == -1
                && url.indexOf("地区") == -1) {
            Log.v(Logcat.LOG, "进入不查看表，含有值");
            /**
             * 只存在值，所以只需要替换值
             */
            dealwithurl = url.replace("值", searchtext);
        } else if (url.indexOf("转两次utf8") != -1) {
            // This branch and the next differ only in the letter case of the token, because
            // indexOf is case-sensitive.
            Log.v(Logcat.LOG, "进入转两次utf8dd");
            String oneutf8;
            try {
                // The second pass re-encodes the '%' signs from the first. For example, "a/b"
                // becomes "a%2Fb", then "a%252Fb".
                oneutf8 = URLEncoder.encode(searchtext, "utf-8");
                Log.v(Logcat.LOG, "oneutf8:" + oneutf8);
                encodetext = URLEncoder.encode(oneutf8, "utf-8");
                Log.v(Logcat.LOG, "encodetext:" + encodetext);
                dealwithurl = url.replace("转两次utf8", encodetext);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.indexOf("转两次UTF8") != -1) {
            Log.v(Logcat.LOG, "进入转两次UTF8dd");
            String oneutf8;
            try {
                oneutf8 = URLEncoder.encode(searchtext, "utf-8");
                Log.v(Logcat.LOG, "oneutf8:" + oneutf8);
                encodetext = URLEncoder.encode(oneutf8, "utf-8");
                Log.v(Logcat.LOG, "encodetext:" + encodetext);
                dealwithurl = url.replace("转两次UTF8", encodetext);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.indexOf("地区") == -1) {
            // No placeholder is left that needs the database, so the template is returned
            // unchanged.
            Log.v(Logcat.LOG, "进入不查看表，都不含有");
            dealwithurl = url;
        } else {
            /**
             * 判断表是否存在数据库
             */
            isexisttable = tabIsExist(sqlitetablename);
            // Reached only for templates holding "地区" without "中文地区" or a double-encode token. If
            // the table exists, the caller's table name is used directly.
            if (isexisttable) {
                // Any "http%3A%2F%2F" also contains "%2F", so the second test alone decides. The
                // whole template is decoded, so '+' becomes a space and every escape in it is
                // undone before substitution.
                if (url.indexOf("http%3A%2F%2F") != -1
                        || url.indexOf("%2F") != -1) {
                    /**
                     * 如果包含http%3A%2F%2F，代表这个是经过编码的，先经过解码在说
                     */
                    String encodeurl;
                    try {
                        Log.v(Logcat.LOG,"进入存在表，解码" + URLDecoder.decode(url, "UTF-8"));
                        encodeurl = URLDecoder.decode(url, "UTF-8");
                        dealwithurl = Dealwithurl(encodeurl, sqlitetablename,
                                searchtext, cityname);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    /**
                     * 没有包含http%3A%2F%2F，正常的查找就行了
                     */
                    dealwithurl = Dealwithurl(url, sqlitetablename, searchtext,
                            cityname);
                }
            } else if (!isexisttable) {
                Log.v(Logcat.LOG, "不存在该表");
                /**
                 * 不存在该表，获取域名在查表，查找到用tablename就行了。
                 */
                URL stringurl;

                try {
                    // The template is parsed only to read its host. A template that is not a valid
                    // URL ends in the caught MalformedURLException, and the result is null.
                    stringurl = new URL(url);
                    Log.v(Logcat.LOG, "stringurl.getHost()：" + stringurl.getHost());
                    tablename = heple.Selecttable(stringurl.getHost());
                    if (tablename.size() > 0) {
                        if (tablename.get(0).getTablename().equals("重新查")) {
                            Log.v(Logcat.LOG, "进入从新查询");
                            String againgethost = resulteString(url);
                            Log.v(Logcat.LOG, "againgethost:" + againgethost);
                            tablename = heple.Selecttable(againgethost);
                        }
                    } else {
                        // With no rows, no branch below matches and the method returns null after
                        // the toast.
                        Toast.makeText(context, "不存在该表数据！", Toast.LENGTH_LONG).show();
                    }
                    Log.v(Logcat.LOG, "tablename.size()：" + tablename.size());

                    // With two or more rows, a "拼音地区" template takes row 0 and a "数字地区" template
                    // takes row 1. For rows [A, B] and "数字地区", table B is used. A multi-row list
                    // with a bare "地区" template selects nothing and leaves the result null.
                    if (tablename.size() > 1
                            && url.indexOf("拼音地区") != -1) {
                        sqlitetablename = tablename.get(0).getTablename();
                        dealwithurl = Dealwithurl(url, sqlitetablename,
                                searchtext, cityname);
                    } else if (tablename.size() > 1
                            && url.indexOf("数字地区") != -1) {
                        sqlitetablename = tablename.get(1).getTablename();
                        dealwithurl = Dealwithurl(url, sqlitetablename,
                                searchtext, cityname);
                    } else if (tablename.size() == 1) {
                        Log.v(Logcat.LOG, "tablename.size() == 1："
                                + tablename.get(0).getTablename());
                        sqlitetablename = tablename.get(0).getTablename();
                        dealwithurl = Dealwithurl(url, sqlitetablename,
                                searchtext, cityname);
                    }
                    // Only the local parameter is reassigned, so the chosen table name is not kept
                    // between calls.
                    Log.v(Logcat.LOG, "处理后的表名：" + sqlitetablename);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when no branch produced a value or a caught exception interrupted one.
        return dealwithurl;
    }

    /**
     * 判断表是否存在数据库里面
     *
     * @param tabName
     * @return boolean
     */
    public boolean tabIsExist(String tabName) {
        boolean result = false;
        SQLiteDatabase db = areaadapter.openDatabase(context);
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Filtering on type 'table' ignores indexes or views with the same name. The name is
            // bound as a parameter and trimmed, so stray spaces in the caller's value do not cause
            // a miss. Any count above zero yields true.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = db.rawQuery(sql, new String[]{tabName.trim()});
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
        // Each call opens the area database through Areaadapter and closes it again here.
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Only the host is returned; the other accessor calls below have their results discarded.
     */
    public static String urlReader(URL url) {
        // 获取协议，标识用的是哪种协议获取资源，比如HTTP、FTP等
        url.getProtocol();
        // 获取获取资源的主机名，也就是资源所在的计算机地址
        String host = url.getHost();
        // 获取获取资源的服务端口号
        url.getPort();
        // 获取文件名，即要访问的主机上资源的地址
        url.getFile();
        // 获取引用地址，在标记中使用
        url.getRef();
        // 查询字符串，如果URL不是用于GET请求的表单，该对象返回为空
        url.getQuery();
        // 获取路径信息
        url.getPath();
        // 获取验证信息
        url.getAuthority();

        return host;

    }

    /**
     * 根据url和表名还有输入值和地区 进行处理url
     *
     * @param url
     * @param sqlitetablename
     * @param searchtext
     * @param cityname
     * @return String
     */
    public String Dealwithurl(String url, String sqlitetablename,
                              String searchtext, String cityname) {
        Log.v(Logcat.LOG, "url:" + url);
        Log.v(Logcat.LOG, "sqlitetablename:" + sqlitetablename);
        // 数字地区 and 拼音地区 are tested before bare 地区 because both contain 地区. Replacing 地区 first
        // would leave the prefix behind, turning "数字地区" into "数字" followed by the code; the 转GB2312
        // and 转码 branches replace either prefixed form whole. Each branch takes the URL of the first
        // row returned for the city.
        if (url.indexOf("值") != -1 && url.indexOf("数字地区") != -1) {
            Log.v(Logcat.LOG, "进入含有值和数字地区");
            // heple.DealwithUrl looks up the city in the given table; get(0) needs at least one
            // row, and an empty list throws IndexOutOfBoundsException. String.replace swaps every
            // occurrence of "值" literally.
            citydata = heple.DealwithUrl(sqlitetablename, cityname);
            backurl = url.replace("值", searchtext).replace("数字地区",
                    citydata.get(0).getUrl());
        } else if (url.indexOf("地区") != -1 && url.indexOf("转GB2312") != -1) {
            Log.v(Logcat.LOG, "进入含有地区和转GB2312");
            try {
                // The search text is encoded before the region is inserted. URLEncoder output is
                // ASCII, so it cannot add a "地区" for the regex to hit.
                encodetext = URLEncoder.encode(searchtext, "GB2312");
                citydata = heple.DealwithUrl(sqlitetablename, cityname);
                // replaceAll treats '$' and '\' in a replacement specially, so quoteReplacement
                // keeps the stored region value literal. Example: "k=转GB2312&r=拼音地区" with region
                // "sh" gives "k=<encoded>&r=sh".
                backurl = url.replace("转GB2312", encodetext).replaceAll("(拼音|数字)?地区",
                        Matcher.quoteReplacement(citydata.get(0).getUrl()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.indexOf("地区") != -1 && url.indexOf("转码") != -1) {
            Log.v(Logcat.LOG, "进入含有地区和转码");
            try {
                encodetext = URLEncoder.encode(searchtext, "utf-8");
                citydata = heple.DealwithUrl(sqlitetablename, cityname);
                backurl = url.replace("转码", encodetext).replaceAll("(拼音|数字)?地区",
                        Matcher.quoteReplacement(citydata.get(0).getUrl()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.indexOf("值") != -1 && url.indexOf("拼音地区") != -1) {
            Log.v(Logcat.LOG, "进入含有值和拼音地区");
            citydata = heple.DealwithUrl(sqlitetablename, cityname);
            backurl = url.replace("值", searchtext).replace("拼音地区",
                    citydata.get(0).getUrl());
        } else if (url.indexOf("值") != -1 && url.indexOf("地区") != -1) {
            Log.v(Logcat.LOG, "进入含有值和地区");
            citydata = heple.DealwithUrl(sqlitetablename, cityname);
            backurl = url.replace("值", searchtext).replace("地区",
                    citydata.get(0).getUrl());
        } else if (url.indexOf("值") == -1 && url.indexOf("数字地区") != -1) {
            Log.v(Logcat.LOG, "进入含有只含数字地区");
            citydata = heple.DealwithUrl(sqlitetablename, cityname);
            backurl = url.replace("数字地区", citydata.get(0).getUrl());
        } else if (url.indexOf("值") == -1 && url.indexOf("拼音地区") != -1) {
            Log.v(Logcat.LOG, "进入含有只含拼音地区");
            citydata = heple.DealwithUrl(sqlitetablename, cityname);
            backurl = url.replace("拼音地区", citydata.get(0).getUrl());
        } else if (url.indexOf("值") == -1 && url.indexOf("地区") != -1) {
            Log.v(Logcat.LOG, "进入含有只含地区");
            citydata = heple.DealwithUrl(sqlitetablename, cityname);
            backurl = url.replace("地区", citydata.get(0).getUrl());
        }

        // Every URL holding "地区" matches one branch. A URL without it, or a caught encoding
        // failure, returns the value left by the previous call, or null on the first call.
        return backurl;
    }

    /**
     * 根据表名，处理政务查看工具url
     * @param tablename
     * @param url
     * @param city
     * @return
     */
    public String Dealwithgovernmenta(String tablename, String url, String city){
        // The table check runs even when the "中文地区" branch below does not need it.
        boolean existtab = GovernmenttabIsExist(tablename);
        Log.v("cityname","isexisttab:" + existtab);
        // A "中文地区" placeholder takes the city name directly and wins over any table lookup.
        if(url.indexOf("中文地区") != -1){
            dealwithurl = url.replace("中文地区",city);
        }else if(existtab){
            /**
             * 存在这个表
             */
            String citydata = governmentHelpe.Selectregion(tablename, city);
            Log.v("cityname","citydata:" + citydata);
            dealwithurl = url.replace("地区",citydata);
        }
        Log.v("cityname","dealwithurl:" + dealwithurl);
        // This is the field, so when neither branch applies the method returns whatever an earlier
        // call left there, or null.
        return dealwithurl;
    }
    /**
     * 判断表是否存在政务数据库里面
     *
     * @param tabName
     * @return boolean
     */
    public boolean GovernmenttabIsExist(String tabName) {
        boolean result = false;
        // Same query as tabIsExist, but against the database opened by a new Government instance
        // on each call.
        Government government = new Government();
        SQLiteDatabase db = government.openDatabase(context);
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = db.rawQuery(sql, new String[]{tabName.trim()});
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
     * 从解码后的url参数中提取域名，找不到时返回上一次的结果
     *
     * @param url
     * @return String
     */
    private String resulteString(String url) {
        String s;

        /* decode */
        try {
            // The decoded text is stored in a field; if decoding fails, ss keeps its earlier
            // value.
            ss = URLDecoder.decode(url, "UTF-8");
            Log.v(Logcat.LOG, "ss:" + ss);
        } catch (UnsupportedEncodingException e) {
            Log.v(Logcat.LOG, "解码出错");
            e.printStackTrace();
        }
        p = Pattern.compile("=http://(.*).com");
        Matcher m = p.matcher(ss);
        if (m.find()) {
            // A successful match is cached so that a later failed match falls back to it; with no
            // earlier match, the fallback is null.
            resulturl = m.group(1);
            s = m.group(1);
        } else {
            s = resulturl;
        }
        return s;
    }
}
