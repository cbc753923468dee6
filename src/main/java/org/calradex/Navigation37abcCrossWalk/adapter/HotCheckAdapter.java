/*
 * Fills a list of user rows, each with an icon, a name, a description, a follow label and a
 * password entry area that can be opened. Button presses become Messages sent to the Handler
 * passed in by the caller. A follow is tracked in one of two ways. With no user_id in the "login"
 * preferences it is looked up in nologindata, which is read from and saved to the
 * "nologinenthusias" file. Otherwise it is the row's is_status flag, which the network callbacks
 * and updata/updataadd change and then write to aCache under the user id plus "热门". location marks
 * the single open row, and hashMap keeps each position's typed text while views are recycled.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Check;
import org.calradex.Navigation37abcCrossWalk.bean.InitCheckdata;
import org.calradex.Navigation37abcCrossWalk.bean.hdata;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.LruJsonCache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

/**
 * 热门人气王适配器
 *
 */

public class HotCheckAdapter extends BaseAdapter {

	private Context context;
	private InitCheckdata data;
	/**
	 * Position of the row whose readpassword area is open, or -1 when none is open; it is toggled
	 * by showpassword clicks and notifyitem, and read by isFastDoubleClick.
	 */
	int location=-1;
	Gson gson=new Gson();
	private SharedPreferences  loginstate;
	ACache aCache;
	/**
	 * Follows recorded while logged out. It can be null, which containhava treats as "not
	 * followed" and AddnologinAtt handles by creating a new list.
	 */
	InitCheckdata nologindata;
	LruJsonCache cache=new LruJsonCache();
	int positions=-1;
	/**
	 * Text typed into each row's checkaccountets, keyed by list position and not by user. The
	 * row's TextWatcher fills it, and it is sent as the "password" bundle entry.
	 */
	HashMap<Integer, String> hashMap=new HashMap<>();
	private Handler handler;
	/**
	 * Holder of the row most recently bound by getView; it is reassigned on every call.
	 */
	viewholder holder=null;
	CustomProgressDialog dialog;
	List<Check> checkdata=new ArrayList<>();
	/**
	 * Static, so each new adapter replaces this instance and its settings for every user of the
	 * field.
	 */
	public static BitmapUtils bitmapUtils;
	String userid;
	/**
	 * Loads nologindata here so the first rows can show a follow state while logged out. The image
	 * loader is set to show check_ico while loading and on failure, decoding in RGB_565 to use
	 * less memory per pixel.
	 */
	public HotCheckAdapter(Context context, InitCheckdata data,Handler handler) {
		super();
		this.context = context;
		this.data = data;
		aCache=ACache.get(context);
		loginstate=context.getSharedPreferences("login", Context.MODE_PRIVATE);
	    nologindata=gson.fromJson(LruJsonCache.readTextFile("nologinenthusias"), InitCheckdata.class);
	    this.handler=handler;
	    dialog=new CustomProgressDialog(context, "", R.anim.userframe_meituan);
	    bitmapUtils=new BitmapUtils(context);
	    bitmapUtils.configDefaultLoadingImage(R.drawable.check_ico);
	    bitmapUtils.configDefaultLoadFailedImage(R.drawable.check_ico);
	    bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

	}

	@Override
	public int getCount() {

		// Counts the same list that adddata appends to, so paging grows the adapter in place.
		return data.getData().size();
	}

	@Override
	public Object getItem(int position) {

		return 0;
	}
	/**
	 * Rereads the logged-out follow list from its file and redraws, so labels reflect anything
	 * saved to that file since construction.
	 */
	public void updatanologin(){
		nologindata=gson.fromJson(LruJsonCache.readTextFile("nologinenthusias"), InitCheckdata.class);
      
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	/**
	 * Appends a page at the end, so the positions of rows already shown, and their hashMap keys,
	 * keep pointing at the same users.
	 */
	public void adddata(List<Check> checkdata){
        
		data.getData().addAll(checkdata);
		notifyDataSetChanged();
	}
	private long  lastClickTime;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view;
	   // Inflates only when no recycled view is given; the holder rides on the view's tag so a
	   // recycled row skips the findViewById calls.
	   if(convertView==null){
		   holder=new viewholder();
		   view=View.inflate(context, R.layout.initcheck_item, null);
		   holder.check_item_text=(TextView) view.findViewById(R.id.check_item_text);
		   holder.description=(TextView) view.findViewById(R.id.description);
		   holder.checkaccountbt=(TextView) view.findViewById(R.id.checkaccountbt);
		   holder.enthusiasmstate=(TextView) view.findViewById(R.id.enthusiasmstate);
		   holder.lookpassword=(ImageView) view.findViewById(R.id.lookpss);
		   holder.checkimg=(ImageView) view.findViewById(R.id.checkimg);
		   holder.readpassword=(LinearLayout) view.findViewById(R.id.readpassword);
		   holder.showpassword=(LinearLayout) view.findViewById(R.id.showpassword);
		   holder.isenthusiasm=(LinearLayout) view.findViewById(R.id.isenthusiasm);
		   holder.checkaccountets=(EditText) view.findViewById(R.id.checkaccountets);

		   view.setTag(holder);
	   }else{
		    view=convertView;
		    holder=(viewholder) view.getTag();
	   }
	   // Final copy of this row's holder, so the click listener below clears this row's EditText
	   // even after later getView calls reassign the holder field.
	   final viewholder rowholder=holder;
	   
	   // A null icon name loads the bare directory path. The loader then shows its failure image,
	   // check_ico.
	   if(data.getData().get(position).getUser_ico()==null){
		   bitmapUtils.display(holder.checkimg, "http://navsite.example/upload/ico/s/");
	   }else
 	   bitmapUtils.display(holder.checkimg, "http://navsite.example/upload/ico/s/"+data.getData().get(position).getUser_ico());
	   
            
	   // Every row except location is closed. The open row shows its area only when lookpassword
	   // is non-null with non-zero length.
	   if(position!=location){
		   holder.readpassword.setVisibility(View.GONE);
	   }else if(position==location&&data.getData().get(position).getLookpassword()!=null&&data.getData().get(position).getLookpassword().length()!=0){
	       holder.readpassword.setVisibility(View.VISIBLE);
	    }
	   // The lock icon appears only when lookpassword has at least one character after trimming,
	   // so a whitespace-only value shows no icon.
	   if(data.getData().get(position).getLookpassword()!=null&&data.getData().get(position).getLookpassword().trim().length()>=1){
		   holder.lookpassword.setVisibility(View.VISIBLE);
	   }else{
		   holder.lookpassword.setVisibility(View.GONE);
	   }
	   // An empty stored user_id means logged out, so the label comes from the local list; when
	   // logged in, is_status 1 shows as followed.
	   if(loginstate.getString("user_id", "").equals("")){
		   if(containhava(nologindata, data.getData().get(position).getUser_id())){
			   holder.enthusiasmstate.setText("已关注");
		   }else{
			   holder.enthusiasmstate.setText("+ 关注");
		   }
	   }else{
		   if(data.getData().get(position).getIs_status()==1){
			   holder.enthusiasmstate.setText("已关注");
		   }else {
			   holder.enthusiasmstate.setText("+ 关注");
		   }
	   }
	   // When logged out, a new follow is stored locally through AddnologinAtt, and an existing
	   // one only shows a toast. When logged in, isCheck decides whether a request is sent.
	   holder.isenthusiasm.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(loginstate.getString("user_id", "").equals("")){
				if(containhava(nologindata, data.getData().get(position).getUser_id())){
					Toast.makeText(context, "已经关注！刷新试试", 200).show();
				}else{
					AddnologinAtt(data.getData().get(position));
				}
					
			}else{
				isCheck(holder.enthusiasmstate.getText().toString(), loginstate.getString("user_id", ""), data.getData().get(position).getUser_id(), position);
			}
		}
	});
	   // A row with no lookpassword sends message 2 carrying the user fields, typed text and
	   // follow flag. A row with a lookpassword toggles location instead.
	   holder.showpassword.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Log.v("backinfo", holder.enthusiasmstate.getText().toString());
			if(data.getData().get(position).getLookpassword()==null||data.getData().get(position).getLookpassword().equals("")){
				// True whenever this row is not location; with location at -1 every row passes.
				if(isFastDoubleClick(position)){
					Message msg=new Message();
					Bundle bundle=new Bundle();
					bundle.putString("u_id", data.getData().get(position).getUser_id());
					bundle.putString("password", hashMap.get(position));
					bundle.putString("is_style", data.getData().get(position).getIs_style());
					bundle.putString("typename", data.getData().get(position).getUser_email());
					bundle.putString("share_url", data.getData().get(position).getShare_url());
					// Here login is read from the "state" boolean rather than from user_id. The
					// attention flag follows the same rule as the label in each mode.
					if(!loginstate.getBoolean("state", false)){
						if(containhava(nologindata, data.getData().get(position).getUser_id())){
							bundle.putBoolean("attention", true);	
						}else{
							bundle.putBoolean("attention",false);
						}
					}else{
						if(data.getData().get(position).getIs_status()==1){
							bundle.putBoolean("attention", true);	
						}else{
							bundle.putBoolean("attention",false);	
						}
						
					}
					
					bundle.putInt("position", position);
				
					msg.setData(bundle);
					msg.what=2;
					handler.sendMessage(msg);
				}
				
			}else{
				// Example: with location 3, clicking row 3 sets it to -1 and closes it. Clicking
				// row 5 sets it to 5, which opens row 5 with an empty field and closes row 3 on
				// redraw.
				if(location==position){
					location=-1;
				}else{
					location=position;
					rowholder.checkaccountets.setText("");
				}
				notifyDataSetChanged();
			}
			
		}
	});
	   
  
	   // Drops the watcher from this view's previous bind first. Otherwise a recycled EditText
	   // would keep writing its text under the old position as well.
	   holder.checkaccountets.removeTextChangedListener(holder.watcher);
	   holder.checkaccountets.addTextChangedListener(holder.watcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			hashMap.put(position, s.toString());
		}
	});
	   // Builds the same bundle as the showpassword click, but always sends it, with what set to
	   // 3.
	   holder.checkaccountbt.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putString("u_id", data.getData().get(position).getUser_id());
			bundle.putString("password", hashMap.get(position));
			bundle.putString("is_style", data.getData().get(position).getIs_style());
			bundle.putString("typename", data.getData().get(position).getUser_email());
			bundle.putString("share_url", data.getData().get(position).getShare_url());
			if(!loginstate.getBoolean("state", false)){
				if(containhava(nologindata, data.getData().get(position).getUser_id())){
					bundle.putBoolean("attention", true);	
				}else{
					bundle.putBoolean("attention",false);
				}
			}else{
				if(data.getData().get(position).getIs_status()==1){
					bundle.putBoolean("attention", true);	
				}else{
					bundle.putBoolean("attention",false);	
				}
				
			}
			
			bundle.putInt("position", position);
		
			msg.setData(bundle);
			msg.what=3;
			handler.sendMessage(msg);
			
		}
	});
	 
	   holder.description.setText(data.getData().get(position).getDescription());
	   holder.check_item_text.setText(data.getData().get(position).getUser_email());
	   
		return view;
	}
/**
 * Returns the live data object that the adapter draws from. Setting pagenums to its own value
 * leaves it unchanged.
 */
public InitCheckdata getcheckdata(){
    data.setPagenums(data.getPagenums());
	return data;
	
}
/**
 * Same toggle as a showpassword click, for callers that open or close a row from outside; the same
 * position twice closes it.
 */
public void notifyitem(int loction){
	if(location==loction){
		location=-1;
	}else{
		location=loction;
	}
	notifyDataSetChanged();
}

   
	/**
	 * Caches a row's child views. watcher is kept so the next bind can remove it before adding its
	 * own.
	 */
	public class viewholder{
		 TextView check_item_text;
		 TextView description;
		 TextView checkaccountbt;
		 TextView enthusiasmstate;
		 ImageView lookpassword;
		 ImageView checkimg;
		 LinearLayout readpassword;
		 LinearLayout showpassword;
		 LinearLayout isenthusiasm;
		 EditText checkaccountets;
		 TextWatcher watcher;

		
		
	}
	
	  /**
	   * Decides only by comparing with location; no time is checked.
	   */
	  public boolean isFastDoubleClick(int postion) {

	        if (postion != location ) {

	            return true;
	        }

	        return false;

	    }
		/**
		 * Scans every entry without stopping early and reports whether any user_id equals source.
		 * A null list gives false.
		 */
		public static boolean containhava(InitCheckdata list,String source)
		{
			boolean ishanve = false;
			if (list!=null) {
			  for (int i = 0; i <list.getData().size();i++) {
			   if(list.getData().get(i).getUser_id().equals(source))
			   { ishanve = true; 
			   }
			  } 
			  return ishanve; 
			} else 
			 return ishanve; 
		}
	    /**
	     * Same scan as containhava, over hdata entries compared by u_id.
	     */
	    public static boolean contains(List<hdata> list,String source){
	    	boolean ishanve=false;
	    	if(list!=null){
	    		for(int i=0;i<list.size();i++){
	    			if(list.get(i).getU_id().equals(source)){
	    				ishanve=true;
	    			}
	    		}
	    		return ishanve;
	    	}else
	    		
	    		return ishanve;
	    	
	    }
	    /**
	     * Returns the index of the last match, or -1 for a null list or no match; for ids [a, b,
	     * a] and source a, the result is 2.
	     */
	    public static int contain(List<hdata> list,String source){
	    	int ishanve=-1;
	    	if(list!=null){
	    		for(int i=0;i<list.size();i++){
	    			if(list.get(i).getU_id().equals(source)){
	    				ishanve=i;
	    			}
	    		}
	    		return ishanve;
	    	}else
	    		
	    		return ishanve;
	    	
	    }
	    /**
	     * Only the row's is_status decides; ischeck is not read. The dialog shown here is
	     * cancelled in addAttUser's callbacks.
	     */
	    private void isCheck(String ischeck,String user_id,String u_id,int posion) {
			if(data.getData().get(posion).getIs_status()==1){
		        	Toast.makeText(context, "已经关注！", 300).show();
		     }else{
		    	  dialog.show();
				addAttUser(user_id, u_id,posion);
		     }
			
			
		}
	    /**
	     * A reply of "1" marks the row followed, caches the serialized data and sends message 5
	     * with the Check. It also redraws and refreshes the followed list through updateentusiasm.
	     * A reply of "2" means already followed. The dialog closes after any reply or a network
	     * failure.
	     */
	    private void addAttUser(String user_id,String click_id,final int posion){
	    	AsyncHttpClient httpClient=new AsyncHttpClient();
	    	httpClient.get(addattuser(user_id, click_id), new AsyncHttpResponseHandler(){

				@Deprecated
				public void onFailure(Throwable error) {
					Toast.makeText(context, "关注不成功！请检查网络", 300).show();
					dialog.cancel();
					super.onFailure(error);
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					Log.v("backinfo", "添加关注："+content);
					if(content.trim().equals("1")){
						data.getData().get(posion).setIs_status(1);
						aCache.put(loginstate.getString("user_id", "")+"热门", gson.toJson(data));
						Message message=handler.obtainMessage();
						message.obj=data.getData().get(posion);							
						message.what=5;
						handler.sendMessage(message);
					notifyDataSetChanged();
					updateentusiasm(1);
				   Toast.makeText(context, "添加关注成功！", 300).show();
					}else if(content.trim().equals("2"))
						Toast.makeText(context, "已经关注！", 300).show();
					else  Toast.makeText(context, "关注不成功！", 300).show();
					dialog.cancel();
					super.onSuccess(statusCode, content);
				}
	    		
	    	});
	    }
	    /**
	     * Fetches the followed list and stores the raw reply in aCache under the bare user id key.
	     */
	    public void updateentusiasm(int enthusiasm){
	    	AsyncHttpClient httpClient=new AsyncHttpClient();
	    	httpClient.get(readParse(enthusiasm), new AsyncHttpResponseHandler(){

				@Deprecated
				public void onFailure(Throwable error) {
			
					super.onFailure(error);
				}
				@Override
				public void onStart() {
					
					super.onStart();
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					aCache.put(loginstate.getString("user_id", ""), content);
					super.onSuccess(statusCode, content);
				}
	    		
	    	});
	    }
	    /**
	     * An empty user id leaves the user_id parameter out, so only startpage is sent.
	     */
	    private String gethotremurl(String user_id,int hotrempager){
	    	String http=null;
	    	if(user_id.equals("")){
	    		Log.v("backinfo", "热门链接：http://m.navsite.example/mobile/api/getHotRem?startpage="+hotrempager);
	    		http="http://m.navsite.example/mobile/api/getHotRem?startpage="+hotrempager;
	    	}else{
	    		Log.v("backinfo", "热门链接：http://m.navsite.example/mobile/api/getHotRem?user_id="+user_id+"&startpage="+hotrempager);
	    		http="http://m.navsite.example/mobile/api/getHotRem?user_id="+user_id+"&startpage="+hotrempager;
	    	}
	    	
	    	return http;
	    }
	    /**
	     * Stores the raw reply under user id plus "热门", the key the follow methods overwrite with
	     * serialized data. It does not change this adapter's rows.
	     */
	    public void getHotRem(int hotrempager){
	    	AsyncHttpClient httpClient=new AsyncHttpClient();
	    	httpClient.get(gethotremurl(loginstate.getString("user_id", ""),hotrempager), new AsyncHttpResponseHandler(){

				@Deprecated
				public void onFailure(Throwable error) {
			
					super.onFailure(error);
				}
				@Override
				public void onStart() {
					
					super.onStart();
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					Log.v("backinfo", "保存缓存数据");
					aCache.put(loginstate.getString("user_id", "")+"热门", content);
					super.onSuccess(statusCode, content);
				}
	    		
	    	});
	    }
	    /**
	     * The dialog opens on start and closes on a reply and on finish. A reply of "1" clears
	     * is_status and sends message 5, but unlike addAttUser it writes nothing to aCache.
	     */
	    private void delAttUser(String user_id,String click_id,final int posion){
	    	AsyncHttpClient httpClient=new AsyncHttpClient();
	    	httpClient.get(delattuser(user_id, click_id), new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, String content) {
					Log.v("backinfo", content.trim());
					if(content.trim().equals("1")){
						data.getData().get(posion).setIs_status(0);	
						Message message=handler.obtainMessage();
						message.obj=data.getData().get(posion);							
						message.what=5;
						handler.sendMessage(message);
				   Toast.makeText(context, "取消关注成功！", 300).show();
						notifyDataSetChanged();
					}else{
						Toast.makeText(context, "取消不关注成功！", 300).show();
					}
					dialog.cancel();
					super.onSuccess(statusCode, content);
				}
				@Override
				public void onStart() {
					dialog.show();
					super.onStart();
				}
				@Override
				public void onFinish() {
					dialog.cancel();
					super.onFinish();
				}
	    		
	    	});
	    }
	    private String delattuser(String user_id,String click_id){
	    	Log.v("backinfo", "取消链接：http://m.navsite.example/mobile/api/delAttUser?user_id="+user_id+"&u_id="+click_id);
	    	return "http://m.navsite.example/mobile/api/delAttUser?user_id="+user_id+"&u_id="+click_id;
	    }
	    /**
	     * Builds the followed-list address for the stored user id, always for page 1.
	     */
	    public String readParse(int startpage){
	    	return "http://m.navsite.example/mobile/api/findattUser?user_id="+loginstate.getString("user_id", "")+"&startpage="+1;
		}
	    private String addattuser(String user_id,String click_id){
	    	Log.v("backinfo", "取消链接：http://m.navsite.example/mobile/api/attentionuser?user_id="+user_id+"&u_id="+click_id);
	    	return "http://m.navsite.example/mobile/api/attentionuser?user_id="+user_id+"&u_id="+click_id;
	    }
	    /**
	     * Removes entries whose user_id equals u_id from the list passed in, then saves that list,
	     * not nologindata, to the file.
	     */
	    public void delnologinAtt(InitCheckdata datas,String u_id){
	    	for(int i=0;i<datas.getData().size();i++){
	     		if(datas.getData().get(i).getUser_id().equals(u_id)){
	    			datas.getData().remove(i);
	    			notifyDataSetChanged();
	    		}
	    	}
	    	LruJsonCache.saveToSDCard(context, "nologinenthusias", gson.toJson(datas));
	    }
	    /**
	     * A null icon becomes an empty string before storing. The new follow goes to the front,
	     * and the list is created when none was loaded yet. After the redraw and save, empty
	     * message 6 is sent.
	     */
	    public void AddnologinAtt(Check check){
	    	if(check.getUser_ico()==null){
	    		check.setUser_ico("");
	    	}
	    	if(nologindata==null){
	    		List<Check> datas=new LinkedList<>();
	    		datas.add(0, check);
	    		nologindata=new InitCheckdata();
	    		nologindata.setData(datas);
	    	}else
	    		nologindata.getData().add(0, check);
	    	notifyDataSetChanged();
	    	LruJsonCache.saveToSDCard(context, "nologinenthusias", gson.toJson(nologindata));
	    	handler.sendEmptyMessage(6);
	    }
	    private void nologinaddatt(int clickpostion){
	    	data.setData(checkdata);
	    }
		/**
		 * Clears is_status on every row with this user id, caches the serialized data and redraws;
		 * updataadd below does the same but sets it to 1.
		 */
		public void updata(String u_id){
			Log.v("backinfo", "传："+u_id);
			for(int i=0;i<data.getData().size();i++){
				if(data.getData().get(i).getUser_id().equals(u_id)){
					data.getData().get(i).setIs_status(0);
				}
			}
			aCache.put(loginstate.getString("user_id", "")+"热门", gson.toJson(data));
			notifyDataSetChanged();

		}
		public void updataadd(String u_id){
			Log.v("backinfo", "传："+u_id);
			for(int i=0;i<data.getData().size();i++){
				if(data.getData().get(i).getUser_id().equals(u_id)){
					data.getData().get(i).setIs_status(1);
				}
			}
			aCache.put(loginstate.getString("user_id", "")+"热门", gson.toJson(data));
			notifyDataSetChanged();

		}
		/**
		 * Same reload as updatanologin.
		 */
		public void nologingupdata(){
			nologindata=gson.fromJson(LruJsonCache.readTextFile("nologinenthusias"), InitCheckdata.class);
		      
			notifyDataSetChanged();
		}
	/**
	 * Returns the row's own Check object, so changes made to it show on the next redraw.
	 */
	public Check getcheck(int position){
		
		return data.getData().get(position);
	
	}
}
