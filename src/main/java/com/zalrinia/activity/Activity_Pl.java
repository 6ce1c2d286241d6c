/*
 * Screen for reading and posting comments on one joke. onCreate reads the joke id, keyword, author
 * and list position from the launching intent and binds the views. It then starts a comment load
 * at index 0 and opens the keyboard. Load results go to loadHandler and post results go to
 * submitHandler, each through a RequestTask. On back, the position, the result flag and, when that
 * flag is 1, commentText are returned to the caller through setResult.
 */
package com.zalrinia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.core.AppCache;
import com.zalrinia.mylistview.XListView;
import com.zalrinia.mylistview.XListViewListener;
import com.zalrinia.net.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Activity_Pl extends Activity implements XListViewListener{
    EditText commentInput;
    ImageView userHead;
    TextView userNameView;
    TextView contentView;
    ImageView zanIcon;
    TextView zanCountView;
    /**
     * jokeId, keyword and author are filled from the intent extras in onCreate and reused as
     * request parameters.
     */
    String jokeId;
    String keyword;
    String author;
    XListView commentList;
    /**
     * Read from the caller's extras and echoed back unchanged in the back-key result, so the
     * caller can match the reply to its list row.
     */
    int position;
    /**
     * Stays 0 unless other code changes it; onKeyDown returns commentText only when this equals 1.
     */
    int result = 0;
    String commentText;

    private InputMethodManager inputManager;
    /**
     * Emptied at the start of onCreate so each screen starts with no leftover rows.
     */
    ArrayList commentItems = new ArrayList();
    com.zalrinia.joke.CommentAdapter commentAdapter;

    /**
     * Each handler is built with this activity. Loads and posts reply on separate handlers, so the
     * two kinds of result are never mixed.
     */
    public Handler loadHandler  = new CommentLoadHandler(this);
    public Handler submitHandler  = new PlCommentHandler(this);

    /**
     * Focus is requested first so the keyboard attaches to the comment box. The manager is fetched
     * once and cached in inputManager. toggleSoftInput flips visibility, so calling it while the
     * keyboard is already open would hide it.
     */
    private void showKeyboard() {
        commentInput.requestFocus();
        if (inputManager == null) {
            inputManager = (InputMethodManager) getBaseContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        }
        // 开启键盘
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * All values are sent as strings; the start index is turned into text by concatenation, so 0
     * becomes "0".
     */
    void loadComments(int cmd, String jokeId, String skeyWord, int index) {
        Map params = new HashMap();
        params.put("skeyword", skeyWord);
        params.put("id", jokeId);
        params.put("startIdx", ""+index);
        // The request uses MainActivity.instance as its context instead of this activity.
        new RequestTask(MainActivity.instance, cmd,
                params, null, loadHandler).execute();
    }

    /**
     * Sends the comment text and the author, with authorIcon always set to an empty string.
     */
    void postComment(int cmd, String jokeId, String skeyWord, String comment, String author) {
        Map params = new HashMap();
        params.put("skeyword", skeyWord);
        params.put("id", jokeId);
        params.put("comment", comment);
        params.put("author", author);
        params.put("authorIcon", "");
        new RequestTask(MainActivity.instance, cmd,
                params, null, submitHandler).execute();
    }

    /**
     * Only the back key is intercepted. It always reports RESULT_OK and returns true, so the
     * default back handling does not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            intent.putExtra("position", position);
            intent.putExtra("result", result);
            // When result is 1 the typed comment goes back; in every other case the caller gets an
            // empty string.
            if(result == 1) {
                intent.putExtra("comment", commentText);
            } else {
                intent.putExtra("comment", "");
            }
            setResult(RESULT_OK, intent);
            this.finish();
            return true;
        }
        // Every other key falls through to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }
    //abstract methods in XListView, need implement for each activity
    private Handler handler;
    @Override
    public void onRefresh() {
        // The reload runs only when night mode is off, and then after a 2000 ms delay.
        if(!AppCache.nightMode){
            handler.postDelayed(new PlLoadRunnable(this), 2000);
        }

    }

    /**
     * Left empty, so pull-up loading has no effect in this activity.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Uses the decor view's window token, so the keyboard hides no matter which view holds focus.
     */
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__pl);
        commentItems.clear();

        // The keyboard starts hidden and the window pans rather than resizes; showKeyboard opens
        // it explicitly at the end of onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //返回按钮实现
        commentInput=(EditText)findViewById(R.id.my_pl);
        ImageView backPl = (ImageView) findViewById(R.id.back_pl);

        userHead = (ImageView) findViewById(R.id.user_head_pl2);
        userNameView = (TextView) findViewById(R.id.pl_name2);
        contentView = (TextView) findViewById(R.id.pl_content2);
        zanIcon = (ImageView) findViewById(R.id.pl_zan2);
        zanCountView = (TextView) findViewById(R.id.num_plzan2);

        backPl.setOnClickListener(new PlFinishClickListener(this));

        Button pl = (Button) findViewById(R.id.btn_fb);

        //接收来自主界面的数据位置
        Bundle data=this.getIntent().getExtras();
        // These lines require the launching intent to carry extras. The author is read under the
        // key "auther" exactly as written.
        jokeId = data.getString("id");
        keyword = data.getString("skeyword");
        author = data.getString("auther");
        // Bundle.getInt yields 0 when the key is missing.
        position = data.getInt("position");


        //显示全部评论
        commentList = (XListView) findViewById(R.id.lv_conment);

        //体现可滑动效果
        commentList.setPullLoadEnable(true);
        // Only pull-up loading is enabled; pull-down refresh is turned off.
        commentList.setPullRefreshEnable(false);


        // Command 54 matches the parseItems branch that reads comment-only records; index 0 asks
        // for the first page.
        loadComments(54, jokeId, keyword, 0);

        //评论按钮实现
        pl.setOnClickListener(new PlSubmitClickListener(this));

        // Runs last because it needs commentInput, which is bound above.
        showKeyboard();
    }
}
