/*
 * Shows the signed-in user's profile in editable fields and sends the edited values to the server.
 * onCreate fills the fields from a Usercenter passed in the launching intent and wires the confirm
 * and back controls. Pressing confirm posts every field, trimmed, with the user id kept in the
 * "login" preferences, while a progress dialog covers the request. When the server reports
 * success, the cached profile is updated to match the form and RESULT_OK is set for the caller,
 * which receives it once this screen finishes.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Usercenter;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class EditUserInfo extends Activity{


    /**
     * Built in onCreate; only the request callbacks show or dismiss it.
     */
    CustomProgressDialog dialog;
    EditText editoruserinfousername,editoruserinfouserown,editoruserinfousermobile,editoruserinfouseraddress,
            editoruserinfouseremil,editoruserinfouserqq,editoruserinfouserqqgarth,editoruserinfoweixin,editoruserinfoweixingarch;
    Button editoruserinfook;
    TextView edituserinfoback;

    /**
     * Holds "user_id", which is used as a request parameter and as the prefix of the profile cache
     * key; an empty string is used when it is absent.
     */
    private SharedPreferences loginstate;

    /**
     * Holds a JSON list of Usercenter under the user id followed by a fixed suffix; CleanData can
     * clear the same cache.
     */
    ACache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edituserinfo);
        // Precondition: the caller must put a Usercenter under "userinfo", because inite reads
        // every field from it with no null check.
        Usercenter users = (Usercenter) getIntent().getSerializableExtra("userinfo");
        cache = ACache.get(getApplicationContext());
        // findbyid must come before inite and the listener setup, which all use the views it
        // assigns.
        findbyid();
        inite(users);
        dialog = new CustomProgressDialog(this, "", R.anim.userframe_meituan);
        loginstate = getSharedPreferences("login", MODE_PRIVATE);
        editoruserinfook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Settinguserinfo();
            }
        });
        edituserinfoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no result of its own, so the caller sees RESULT_CANCELED
                // unless a save already succeeded and set RESULT_OK.
                finish();
            }
        });

    }

    /**
     * Fills the nine inputs from the profile; Settinguserinfo and updataacath read them back in
     * the same field pairing.
     */
    private void inite(Usercenter users) {
        editoruserinfousername.setText(users.getOther_name());
        editoruserinfouserown.setText(users.getDescription());
        editoruserinfousermobile.setText(users.getMobile());
        editoruserinfouseraddress.setText(users.getAddress());
        editoruserinfouseremil.setText(users.getEmail());
        editoruserinfouserqq.setText(users.getQQ());
        editoruserinfouserqqgarth.setText(users.getQQ_gather());
        editoruserinfoweixin.setText(users.getWeixin());
        editoruserinfoweixingarch.setText(users.getWeixin_gather());
    }

    private void findbyid() {
        edituserinfoback = (TextView)findViewById(R.id.edituserinfoback);
        editoruserinfook = (Button)findViewById(R.id.editoruserinfook);
        editoruserinfousername= (EditText)findViewById(R.id.editoruserinfousername);
        editoruserinfouserown= (EditText)findViewById(R.id.editoruserinfouserown);
        editoruserinfousermobile= (EditText)findViewById(R.id.editoruserinfousermobile);
        editoruserinfouseraddress= (EditText)findViewById(R.id.editoruserinfouseraddress);
        editoruserinfouseremil= (EditText)findViewById(R.id.editoruserinfouseremil);
        editoruserinfouserqq= (EditText)findViewById(R.id.editoruserinfouserqq);
        editoruserinfouserqqgarth= (EditText)findViewById(R.id.editoruserinfouserqqgarth);
        editoruserinfoweixin= (EditText)findViewById(R.id.editoruserinfoweixin);
        editoruserinfoweixingarch= (EditText)findViewById(R.id.editoruserinfoweixingarch);
    }

    public void Settinguserinfo(){
        // A new client is made on each press, so repeated presses send separate requests.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", loginstate.getString("user_id", ""));
        params.put("other_name", editoruserinfousername.getText().toString().trim());
        params.put("description", editoruserinfouserown.getText().toString().trim());
        params.put("mobile", editoruserinfousermobile.getText().toString().trim());
        params.put("address", editoruserinfouseraddress.getText().toString().trim());
        params.put("email", editoruserinfouseremil.getText().toString().trim());
        params.put("QQ", editoruserinfouserqq.getText().toString().trim());
        params.put("QQ_gather", editoruserinfouserqqgarth.getText().toString().trim());
        params.put("weixin", editoruserinfoweixin.getText().toString().trim());
        params.put("weixin_gather", editoruserinfoweixingarch.getText().toString().trim());


        // onSuccess gets the raw reply body; when the request fails it is skipped, but onFinish
        // still runs and closes the dialog.
        client.post("http://navportal.example/api/editUserInfo",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                System.out.println("dfasdfadsfda"+content.trim());
                Log.v("backinfo","content:"+content.trim());
                Log.v("backinfo","content长度:"+content.trim().length());
                // a two-character reply carries one leading character before the status
                if (content.length() == 2){
                    // For example, the reply "x1" yields "1" and counts as success, while "10"
                    // yields "0" and counts as failure.
                    if (content.subSequence(1,content.length()).equals("1")){
                        Toast.makeText(getApplicationContext(),"修改成功",30).show();
                        Intent intent = new Intent();
                        // The cache is changed only on success, so it never holds edits the server
                        // did not accept.
                        updataacath();
                        // setResult does not close the screen; the user stays here, and the result
                        // reaches the caller when the activity finishes.
                        setResult(RESULT_OK,intent);
                    }else {
                        Toast.makeText(getApplicationContext(),"修改失败",30).show();
                    }
                }else {
                    // Every other length lands here, including the plain reply "1"; it passes only
                    // when the trimmed text is exactly "1".
                    if (content.trim().equals("1")){
                        updataacath();
                        Intent intent = new Intent();
                        Toast.makeText(getApplicationContext(),"修改成功",30).show();
                        setResult(RESULT_OK,intent);
                    }else {
                        Toast.makeText(getApplicationContext(),"修改失败",30).show();
                    }
                }

                super.onSuccess(content);
            }

            @Override
            public void onStart() {
                // Shown before the request goes out and dismissed in onFinish whether the request
                // succeeds or fails.
                dialog.show();
                super.onStart();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                super.onFinish();
            }
        });

    }

    /**
     * Reads the cached profile list, overwrites the first entry's fields with the current form
     * values, and stores the list back under the same key.
     */
    private void updataacath() {
        Type listType = new TypeToken<LinkedList<Usercenter>>() {
        }.getType();
        Gson gson = new Gson();
        // The key is the stored user id plus a fixed suffix; the put at the end uses the identical
        // key, so the entry is replaced in place.
        LinkedList<Usercenter> users = gson.fromJson(cache.getAsString(loginstate.getString
                ("user_id","")+"个人中心"), listType);
        // nothing cached for this user, e.g. after the cache was cleared
        if (users == null || users.isEmpty()){
            return;
        }
        // Only the first element is changed; any other entries are written back as they were read.
        users.get(0).setOther_name(editoruserinfousername.getText().toString().trim());
        users.get(0).setDescription(editoruserinfouserown.getText().toString().trim());

        users.get(0).setMobile(editoruserinfousermobile.getText().toString().trim());
        users.get(0).setAddress(editoruserinfouseraddress.getText().toString().trim());
        users.get(0).setEmail(editoruserinfouseremil.getText().toString().trim());
        users.get(0).setQQ(editoruserinfouserqq.getText().toString().trim());
        users.get(0).setQQ_gather(editoruserinfouserqqgarth.getText().toString().trim());
        users.get(0).setWeixin(editoruserinfoweixin.getText().toString().trim());
        users.get(0).setWeixin_gather(editoruserinfoweixingarch.getText().toString().trim());
        cache.put(loginstate.getString
                ("user_id", "") + "个人中心",gson.toJson(users) );
    }


}
