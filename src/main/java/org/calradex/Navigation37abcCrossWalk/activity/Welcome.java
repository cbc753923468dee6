/*
 * A splash screen that decides where the app goes next and, when online, refreshes server-driven
 * data first. With any network it asks the server for search-engine and default-URL lists and
 * stores them through SearchHeple. Over Wi-Fi, a background thread reads an XML version manifest
 * and compares each database version with the one recorded locally through zhiyueHelpe. It starts
 * DownloadService for every database whose version differs. A receiver, registered while any of
 * those downloads is still open, moves each finished file into place and records its new version.
 * Navigation always ends in WelcomeViewPager on first start, otherwise in TabSample.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Incom;
import org.calradex.Navigation37abcCrossWalk.bean.SearchDate;
import org.calradex.Navigation37abcCrossWalk.bean.UptaDatabaseInfo;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.SearchHeple;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.heple.zhiyueHelpe;
import org.calradex.Navigation37abcCrossWalk.serivce.DownloadService;
import org.calradex.Navigation37abcCrossWalk.widget.CircleProcess;
import org.xmlpull.v1.XmlPullParser;

@SuppressLint("HandlerLeak")
public class Welcome extends Activity {

	private final int SPLASH_DISPLAY_LENGHT = 800;
	SqliteHeple heple = new SqliteHeple(this);
	String Updatedatabase;
	String zhiyue1;
	boolean zhiyue = false;
	String government;
	String areaadapta;
	String search;
	/**
	 * Finished downloads are read from OldFilePath plus the file name and copied to NewFilePath
	 * plus the same name. For example, zhiyue.db moves from the data/ subfolder up into the
	 * package folder.
	 */
	String OldFilePath = "data/data/org.calradex.Navigation37abcCrossWalk/data/";
	String NewFilePath = "data/data/org.calradex.Navigation37abcCrossWalk/";
	private DataBaseOpenHelper mySqliteOpenHelper;
	Historydata historyhelp = new Historydata(mySqliteOpenHelper, this);
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	private SharedPreferences isdeletepreferences;
	boolean isdeletezhiyue;
	long zhiyuelong;
	HttpUtils utils = new HttpUtils();
	boolean governmentdata = false;
	/**
	 * These are filled from the manifest by the background thread and read later by MyReceiver,
	 * which records them as the local version once a copy succeeds.
	 */
	int updatazhiyueVerioninfo = 0;
	int updatagovernmentVerioninfo = 0;
	int updataareaadaptationVerioninfo = 0;
	boolean areaadaptation = false;
	/**
	 * This is parsed from the manifest's databaseversion tag; MyReceiver records it for search.db
	 * and compares it with the local search version before installing zhiyue.db.
	 */
	int serverVerioninfo;
	int locationdatabaseversion;
	SharedPreferences deletedb;
	SharedPreferences.Editor deleteet;
	zhiyueHelpe zhiyuehelp;
	MyReceiver receiver;
	// The downloads this screen started; its receiver stays registered until each has ended.
	final Set<String> downloads = new HashSet<String>();
	SearchHeple searchHeple;
	List<AddUrlBean> definedall;
	UptaDatabaseInfo info = new UptaDatabaseInfo();
	/**
	 * MyReceiver filters on these three actions. Each broadcast must carry a "filedownloadname"
	 * extra naming an entry in downloads, or it is ignored.
	 */
	public static final String ACTION_DOWNLOAD_PROGRESS = "my_download_progress";
	public static final String ACTION_DOWNLOAD_SUCCESS = "my_download_success";
	public static final String ACTION_DOWNLOAD_FAIL = "my_download_fail";
	TextView updatetext;
	CircleProcess process;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View decorView = getWindow().getDecorView();
		// Hide the navigation bar.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);
		
		setContentView(R.layout.welcome);                                                                                                    
		process = (CircleProcess) this.findViewById(R.id.circle_process);
		updatetext = (TextView) findViewById(R.id.updatetext);
		zhiyuehelp = new zhiyueHelpe(getApplicationContext());
		searchHeple = new SearchHeple(getApplicationContext());
		// This is a one-time removal of history.db. The "deleteupdata" flag is stored as true
		// afterwards, so later launches skip the block.
		deletedb = getSharedPreferences("delete", MODE_PRIVATE);
		deleteet = deletedb.edit();
		if (deletedb.getBoolean("deleteupdata", false)) {
		} else {
			Log.v("backinfo", "进入删除");
			File history = new File(
                    "data/data/org.calradex.Navigation37abcCrossWalk/history.db");
			if (history.exists()) {
				history.delete();
			}
			deleteet.putBoolean("deleteupdata", true);
			deleteet.commit();
		}
		zhiyuehelp.copedasebata();
		receiver=new MyReceiver();
		isdeletepreferences = getSharedPreferences("delet",
				MODE_PRIVATE);
		// The URLs are looked up by key; Updatedatabase is the address of the XML version manifest
		// read by getServerUpdatedatabaseInfo.
		locationdatabaseversion = zhiyuehelp.getdatabaseversion();
		zhiyue1 = heple.selectupdateurl("zhiyue");
		government = heple.selectupdateurl("governmentdata");
		areaadapta = heple.selectupdateurl("areaadaptation");
		search = heple.selectupdateurl("search");
		Updatedatabase = heple.selectupdateurl("Updatedatabase");
		preferences = getSharedPreferences("phone", MODE_PRIVATE);
		// Without any connected network every update is skipped and the next screen opens at once.
		// "firststart" defaults to true, so an install that never stored it goes to
		// WelcomeViewPager.
		if (!isNetworkAvailable(this)) {
			Toast.makeText(getApplicationContext(), "亲！当前没有网络连接", Toast.LENGTH_LONG).show();
			if (preferences.getBoolean("firststart", true)) {
				Intent intent = new Intent(Welcome.this,
						WelcomeViewPager.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(Welcome.this, TabSample.class);
				startActivity(intent);
				finish();
			}
		} else {
			// Both requests are asynchronous and do not hold back navigation; their results are
			// stored whenever they arrive.
			getSearch();
			getincom();
			// Database updates run only over Wi-Fi. The manifest request blocks, so it runs on its
			// own thread rather than the main thread.
			if (isWifiActive(getApplicationContext())) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// getServerUpdatedatabaseInfo swallows its own errors, so parsing is
							// what fails here. parseInt throws on null or non-numeric text, and
							// the catch below then only navigates.
							getServerUpdatedatabaseInfo();
							serverVerioninfo = Integer
									.parseInt(info.databaseversion);
							Log.v("cityname", "serverVerioninfo:"
									+ serverVerioninfo);
							Log.v("cityname", "locationdatabaseversion:"
									+ zhiyuehelp.getdatalocationsearchdb());
							updatazhiyueVerioninfo = Integer
									.parseInt(info.updatazhiyue);
							updatagovernmentVerioninfo = Integer
									.parseInt(info.updatagovernmentdata);
							updataareaadaptationVerioninfo = Integer
									.parseInt(info.updataareaadaptation);
							// Views may only be touched on the UI thread, so showing the update
							// label is posted there.
							runOnUiThread(new Runnable() {
								public void run() {
									updatetext.setVisibility(View.VISIBLE);
								}
							});
							// Any difference triggers a download, not only a newer server version.
							// For example, server 5 against local 4, or against local 6, both
							// fetch governmentdata.db.
							if (updatagovernmentVerioninfo != zhiyuehelp
									.getdatalocationgovernmentdb()) {
								// 更新government
								Log.v("cityname", "进入更新government");
								startDownloadService(government,
										"governmentdata.db");
							}
							if (updataareaadaptationVerioninfo != zhiyuehelp
									.getdatalocationareaadaptationdb()) {
								// 更新areaadaptation
								Log.v("cityname", "进入更新areaadaptation");
								startDownloadService(areaadapta,
										"areaadaptation.db");
							}
							// zhiyue.db is requested last. MyReceiver installs it only once the
							// other databases' local versions already match the server.
							if (updatazhiyueVerioninfo != zhiyuehelp
									.getdatalocationzhiyuedb()) {
								// 更新zhiyue
								Log.v("cityname", "进入更新zhiyue");
								startDownloadService(zhiyue1,
										"zhiyue.db");
							}
							
							// Navigation happens as soon as the downloads are queued. Their
							// completion is handled later by the receiver, which lives on the
							// application context.
							if (preferences.getBoolean("firststart", true)) {
								Intent intent = new Intent(Welcome.this,
										WelcomeViewPager.class);
								startActivity(intent);
								finish();
							} else {
								Intent intent = new Intent(Welcome.this,
										TabSample.class);
								startActivity(intent);
								finish();
							}
						
						} catch (Exception e) {
							if (preferences.getBoolean("firststart", true)) {
								Intent intent = new Intent(Welcome.this,
										WelcomeViewPager.class);
								startActivity(intent);
								finish();
							} else {
								Intent intent = new Intent(Welcome.this,
										TabSample.class);
								startActivity(intent);
								// This drops any queued message 1, so the handler does not open a
								// second screen after this one.
								handler.removeMessages(1);
								finish();
							
							}

						}

					}

				}) .start();
			} else {
				// This is the same first-start choice as above, written as a single expression,
				// for connections other than Wi-Fi.
				startActivity(new Intent(Welcome.this, preferences.getBoolean("firststart", true) ? WelcomeViewPager.class : TabSample.class));
				finish();
			}
		}
	}

	/**
	 * The method issues a GET with a 5-second connect timeout and fills the info fields from four
	 * XML tags. A non-200 response leaves info untouched without an error. Any exception sets the
	 * three flags checked by the handler and returns normally, so the caller never sees the
	 * failure.
	 */
	private void getServerUpdatedatabaseInfo() throws Exception {
		try {
			// 使用封装好的方法，获取服务器数据
			// step1:创建一个URL对象
			URL url = new URL(Updatedatabase);
			// step2:获得HttpURLConnection对象
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// step3:设置请求方法
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			// step4:启用缓存
			conn.setUseCaches(true);

			// step5:获取响应码
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 请求成功
				InputStream inputStream = conn.getInputStream();

				// step6:解析XMl数据
				// 获取解析器对象
				XmlPullParser parser = Xml.newPullParser();
				// For each start tag with a known name, nextText reads its text content; other
				// tags are skipped. For example, <updatazhiyue>3</updatazhiyue> sets
				// info.updatazhiyue to "3".
				parser.setInput(inputStream, "UTF-8");
				
				// 获取解析事件
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// 开始读取
						if ("databaseversion".equals(parser.getName())) {
							info.databaseversion = parser.nextText();

						} else if ("updatazhiyue".equals(parser.getName())) {
							info.updatazhiyue = parser.nextText();

						} else if ("updataareaadaptation".equals(parser.getName())) {
							info.updataareaadaptation = parser.nextText();

						} else if ("updatagovernmentdata".equals(parser.getName())) {
							info.updatagovernmentdata = parser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:

						break;
					}
					eventType = parser.next();
				}

				inputStream.close();

			}
		} catch (Exception e) {
			// These are exactly the three conditions handleMessage requires before it acts.
			areaadaptation = true;
			governmentdata = true;
			zhiyue = true;
			Log.v("cityname", "链接超时");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when there is no
	 * ConnectivityManager or no network at all.
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Wi-Fi counts only when a network's type name is exactly "WIFI" and it is connected; any
	 * other network type returns false.
	 */
	public static boolean isWifiActive(Context icontext)
	{

	Context context = icontext.getApplicationContext();
	ConnectivityManager connectivity = (ConnectivityManager) 
	                context.getSystemService(Context.CONNECTIVITY_SERVICE);
	     if (connectivity != null) 
	     {
	         NetworkInfo[] info = connectivity.getAllNetworkInfo();
	         if (info != null) {
	             for (int i = 0; i < info.length; i++) {
	                 if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
	                	
	                 return true;
	                 }
	             }
	         }
	     }
	     return false;
	}
	   /**
	    * The handler acts only on message 1, and only when all three flags are true. If
	    * zhiyue.db's length differs from zhiyuelong and the "delete" preference in "delet" is
	    * true, it deletes the file and calls updatabata(1) before navigating.
	    */
	   Handler handler = new Handler() {
		   @Override
		   public void handleMessage(Message msg) {
			   if (msg.what == 1) {
				   Log.v("cityname","進入判断进入activity");
				   if (zhiyue ==true && 
						governmentdata == true && 
						areaadaptation == true)
				   {     
					   File file=new File("data/data/org.calradex.Navigation37abcCrossWalk/zhiyue.db");
					   isdeletezhiyue=isdeletepreferences.getBoolean("delete", false);
					   if (file.length()!=zhiyuelong) {
						if (isdeletezhiyue==true) {
							file.delete();
							zhiyuehelp.updatabata(1);
						}
					}
					   // Preferences are read again here because this can run well after onCreate.
					   preferences = getSharedPreferences("phone", MODE_PRIVATE);
					   if (preferences.getBoolean("firststart", true)) {
						   Intent intent = new Intent(Welcome.this,
						   WelcomeViewPager.class);
						   startActivity(intent);
						   finish();
					   } else {
						   Intent intent = new Intent(Welcome.this, TabSample.class);
						   startActivity(intent);
						   finish();
					   }
				   }

			   }
		   }
	   };
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * This posts message 1, the only what value the handler responds to.
	 */
	public void handle() {
		handler.sendEmptyMessage(1);

	}

	/**
	 * Flag value 2 is the download state in which backing out asks the service to resume the
	 * download.
	 */
	@Override
	public void onBackPressed() {
		// 2: download state in which the service is asked to resume
		if (DownloadService.getInstance().getFlag() == 2) {
				final Intent it = new Intent(this, DownloadService.class);
				it.putExtra("flag", "resume");
				startService(it);
				
				
		}
		super.onBackPressed();
		
		super.onBackPressed();

	}
	/**
	 * The receiver is registered when the set goes from empty to non-empty and unregistered when
	 * MyReceiver empties it. The lock is needed because this runs on the background thread, while
	 * removals happen in onReceive. A name that is already present is not added twice, so one end
	 * broadcast closes it.
	 */
	void startDownloadService(String url,String dataname)
    {
		synchronized (downloads) {
			if (downloads.isEmpty()) {
				IntentFilter filter=new IntentFilter();
				filter.addAction(ACTION_DOWNLOAD_PROGRESS);
				filter.addAction(ACTION_DOWNLOAD_SUCCESS);
				filter.addAction(ACTION_DOWNLOAD_FAIL);
				getApplicationContext().registerReceiver(receiver,filter);
			}
			downloads.add(dataname);
		}
        // The service gets "start", the source URL and the target file name. The name comes back
        // as "filedownloadname" in its broadcasts.
        Intent it=new Intent(this,DownloadService.class);
        it.putExtra("flag", "start");
        it.putExtra("url", url);
        it.putExtra("address", dataname);
        startService(it);
    }
	  /**
	   * Returns false when the source is missing or any I/O step throws. Otherwise it returns
	   * whether the final rename succeeded.
	   */
	  public boolean copyFile(String oldPath, String newPath) {
		    boolean result=false;
		    try {
		        int bytesum = 0; 
		        int byteread = 0; 
		        File oldfile = new File(oldPath);
		        if (oldfile.exists()) { 
		            File file=new File(newPath);
		            InputStream inStream = new FileInputStream(oldPath);
		            // written beside the database and renamed over it, so a page that opens it meanwhile reads the old file whole
		            FileOutputStream fs = new FileOutputStream(newPath + ".part");
		            byte[] buffer = new byte[1024];
		            while ( (byteread = inStream.read(buffer)) != -1) {
		                bytesum += byteread; 
		                System.out.println(bytesum);
		                fs.write(buffer, 0, byteread);
		            }
		            inStream.close();
		            fs.close();
		            return new File(newPath + ".part").renameTo(file);
		        }
		    } catch (Exception e) {
		        System.out.println("复制单个文件操作出错");
		    }
		    return result;
	 } 
	  /**
	   * Returns the installed versionName, sent as the "v" parameter. It returns null if the
	   * package lookup fails.
	   */
	  private String getAppInfo() {
		  try {  
		  String pkName=getPackageName();  
		  String versionName=getPackageManager().getPackageInfo(pkName, 0).versionName;  
		  int versionCode=getPackageManager().getPackageInfo(pkName, 0).versionCode;  
		return versionName;  
		  } catch (Exception e) {  
		  }  
		  return null;  
		  } 
	  /**
	   * Only broadcasts for names in downloads are handled, so downloads started elsewhere pass
	   * through untouched.
	   */
	  class MyReceiver extends BroadcastReceiver
	    {
	        @Override
	        public void onReceive(Context context, Intent intent)
	        {
	            String action=intent.getAction();
	            if (!downloads.contains(intent.getExtras().getString("filedownloadname"))) {
	            	return;
	            }
	            if(action.equals(ACTION_DOWNLOAD_PROGRESS))
	            {
	            }
	            else if(action.equals(ACTION_DOWNLOAD_SUCCESS))
	            {
	                // Every branch follows the same steps: copy into place, and only if that
	                // worked, delete the downloaded copy and record the version. If the copy
	                // fails, the old version stays recorded, so the next Wi-Fi launch downloads
	                // the file again.
	                if (intent.getExtras().getString("filedownloadname").equals("governmentdata.db")) {
	                	boolean copygovernment = copyFile(OldFilePath+ intent.getExtras().getString("filedownloadname"), 
	    	   					NewFilePath+intent.getExtras().getString("filedownloadname"));
	                	if (copygovernment) {
	    					File file=new File(OldFilePath+intent.getExtras().getString("filedownloadname"));
	    					file.delete();
	    					zhiyuehelp.updatagovernmentdb(updatagovernmentVerioninfo);
	    				}	
					}else if (intent.getExtras().getString("filedownloadname").equals("search.db")) {
	    				boolean copygovernment = copyFile(OldFilePath+ intent.getExtras().getString("filedownloadname"), 
	    	   					NewFilePath+intent.getExtras().getString("filedownloadname"));
	    				if (copygovernment) {
	    					File file=new File(OldFilePath+intent.getExtras().getString("filedownloadname"));
	    					file.delete();
	    					zhiyuehelp.updatasearchdb(serverVerioninfo);
	    				}	
					}
	    			else if (intent.getExtras().getString("filedownloadname").equals("zhiyue.db")) {
	    				// zhiyue.db is installed only when government, areaadaptation and search
	    				// all already match the server. For example, with government at server 5
	    				// and local still 4, the file stays in OldFilePath and its version is not
	    				// recorded.
	    				if (updatagovernmentVerioninfo==zhiyuehelp.getdatalocationgovernmentdb()&&
	    						updataareaadaptationVerioninfo==zhiyuehelp.getdatalocationareaadaptationdb()&&
	    							serverVerioninfo==zhiyuehelp.getdatalocationsearchdb()) {
	    					boolean copyzhiyue = copyFile(OldFilePath+ intent.getExtras().getString("filedownloadname"), 
		    	   					NewFilePath+intent.getExtras().getString("filedownloadname"));
		    				if (copyzhiyue) {
		    					File file=new File(OldFilePath+intent.getExtras().getString("filedownloadname"));
		    					file.delete();
		    					zhiyuehelp.updatazhiyuedb(updatazhiyueVerioninfo);
		    				}	
						}
					}else{
						// Any other name is treated as areaadaptation.db and stamped with its
						// version.
						boolean copyareaadaptation = copyFile(OldFilePath+ intent.getExtras().getString("filedownloadname"), 
	    	   					NewFilePath+intent.getExtras().getString("filedownloadname"));
	    				if (copyareaadaptation) {
	    					File file=new File(OldFilePath+intent.getExtras().getString("filedownloadname"));
	    					file.delete();
	    					zhiyuehelp.updataareaadaptationdb(updataareaadaptationVerioninfo);
	    				}	
					}
	            }
	            else if(action.equals(ACTION_DOWNLOAD_FAIL))
	            {
	            }
	            // Both success and failure end tracking for a file, while progress does not. After
	            // the last one, the receiver unregisters itself; a later startDownloadService
	            // registers it again.
	            if (!action.equals(ACTION_DOWNLOAD_PROGRESS)) {
	            	synchronized (downloads) {
	            		downloads.remove(intent.getExtras().getString("filedownloadname"));
	            		if (downloads.isEmpty()) {
	            			getApplicationContext().unregisterReceiver(this);
	            		}
	            	}
	            }
	        }
	        
	    }
	  /**
	   * Sends the app version and "android" as parameters and expects a JSON array of SearchDate.
	   * Each entry is written by id through UpdateSearchurl. A parse error is swallowed, leaving
	   * the stored entries as they were.
	   */
	  public void getSearch() {
			  AsyncHttpClient client = new AsyncHttpClient();  
		      RequestParams params = new RequestParams();  
		      params.put("v", getAppInfo());  
		      params.put("sys", "android"); 
		      client.get("http://portal.example/appSEVersions.php", params, new AsyncHttpResponseHandler() {  
			         @Override  
			         public void onSuccess(int statusCode, String content) {  
			              try {  
			            	Type listType = new TypeToken<LinkedList<SearchDate>>() {  
			                 }.getType();  
			                          Gson gson = new Gson();  
			                          LinkedList<SearchDate> users = gson.fromJson(content.trim(), listType);
			                          for (int i = 0; i < users.size(); i++) {
			                        	  searchHeple.UpdateSearchurl(users.get(i).getId(), 
				                                users.get(i).getSearchname(), 
				                                users.get(i).getMainurl(),
				                                users.get(i).getSearchurl(), 
				                                users.get(i).getImg());
									}
			              } catch (Exception e) {  
			                  
			           }  
			              super.onSuccess(statusCode, content);
			         }});}
	  /**
	   * This works like getSearch, but it reads a JSON array of Incom and stores each entry by id
	   * through Updateincomurl.
	   */
	  public void getincom() {
		  AsyncHttpClient client = new AsyncHttpClient();  
	      RequestParams params = new RequestParams();  
	      params.put("v", getAppInfo());  
	      params.put("sys", "android"); 
	      client.get("http://portal.example/appMPDefaultURLs.php", params, new AsyncHttpResponseHandler() {  
		         @Override  
		         public void onSuccess(int statusCode, String content) {  
		              try {  
		            	Log.v("backinfo", content.trim());
		            	Type listType = new TypeToken<LinkedList<Incom>>() {  
		                 }.getType();  
		                          Gson gson = new Gson();  
		                          LinkedList<Incom> users = gson.fromJson(content.trim(), listType);
		                          for (int i = 0; i < users.size(); i++) {
		                        	  searchHeple.Updateincomurl(users.get(i).getId(),
		                                users.get(i).getIncomname(), 
		                                users.get(i).getUrl(), 
		                                users.get(i).getImg());
								}
		              } catch (Exception e) {  

		           }  
		              super.onSuccess(statusCode, content);
		         }});}

}
