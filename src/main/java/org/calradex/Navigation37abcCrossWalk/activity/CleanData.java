/*
 * Lets the user pick which kinds of stored data to erase, and erases the checked ones when the
 * confirm button is pressed. onCreate binds the check boxes, gets the ACache and the history
 * helper, and makes this activity the button's click listener. onClick reads each box on its own,
 * so any mix can be cleared in one press. Checking the last box only shows a notice; nothing is
 * cleared until confirm.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.xwalk.core.XWalkView;

public class CleanData extends Activity implements View.OnClickListener{

    CheckBox cleanhistory,cleanwebview,cleanoften,cleanmain;
    Button confirmclean;
    DataBaseOpenHelper openHelper;
    Historydata heple ;
    ACache cache;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleandata);
        // findbyid must run before the listeners below are attached, because it assigns the views
        // they are set on.
        findbyid();
        cache = ACache.get(getApplicationContext());
        heple = new Historydata(openHelper,getApplicationContext());
        confirmclean.setOnClickListener(this);
        cleanmain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the change to checked shows the notice that this data will be fetched again
                // from the server; unchecking shows nothing.
                if (isChecked){
                    Toast.makeText(getApplicationContext(),"清理该数据，数据将会从新从服务端获取",30).show();
                }
            }
        });
    }

    private void findbyid() {
        cleanhistory = (CheckBox)findViewById(R.id.cleanhistory);
        cleanwebview = (CheckBox)findViewById(R.id.cleanwebview);
        cleanoften = (CheckBox)findViewById(R.id.cleanoften);
        cleanmain = (CheckBox)findViewById(R.id.cleanmain);
        confirmclean = (Button)findViewById(R.id.confirmclean);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so it has a single case.
        switch (v.getId()){
            case R.id.confirmclean:

                if (cleanhistory.isChecked()){
                    heple.deletall();
                }
                if (cleanwebview.isChecked()){
                    // A new XWalkView is built just to make this clearCache(true) call.
                    new XWalkView(this).clearCache(true);
                }
                if (cleanoften.isChecked()){
                    heple.deleteMostvisited();
                }
                if (cleanmain.isChecked()){
                    // EditUserInfo keeps the user's profile list in this same ACache, and its
                    // update skips the write when that entry is missing.
                    cache.clear();
                }

                // The success toast shows on every confirm press, even when no box is checked.
                Toast.makeText(getApplicationContext(),"清理成功！",300).show();
                break;
        }
    }
}
