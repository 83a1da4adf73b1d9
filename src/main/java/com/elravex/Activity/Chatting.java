/*
 * Shows the chat for one booking, refreshes it from the server every two seconds and lets the user
 * send new messages. onCreate records the local user type as "2", wires the views and starts the
 * polling loop; each tick calls GetHistory1, which replaces al and decides whether to follow the
 * bottom, then show rebuilds every bubble from al. getSendMsg posts the typed text and, on
 * success, redraws and asks for the history at once. The poll counters order late responses,
 * issdown and isFirst decide auto-scrolling, and onStop and onRestart pause and resume the loop.
 */
package com.elravex.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.elravex.Model.Chat_model;
import com.elravex.Model.chat_list;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.ScrollViewExt;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Chatting extends AppCompatActivity implements ScrollViewExt.ScrollViewListener {
ImageView send;
EditText edit_txt;
LinearLayout llMain;
SharedPreferences sp;
SharedPreferences.Editor ed;
/**
 * Wide side margin for each bubble, 15% of the screen width in pixels; on a 1080 px wide screen
 * this is 1080*15/100 = 162.
 */
int width;

    /**
     * Latest message list from the server; GetHistory1 replaces it and show reads it to build the
     * screen.
     */
    ArrayList<chat_list> al=new ArrayList<>();
/**
 * Created with the activity on the main thread, so every posted refresh tick and its view updates
 * run on the UI thread.
 */
Handler handler=new Handler();

     boolean isValidToRefresh=true;
     /**
      * polls counts history requests as they start; shownPoll is the number of the newest request
      * already drawn. With requests 3 and 4 in flight, if 4 answers first then shownPoll becomes
      * 4, and 3 arriving later fails 3 > 4 and is dropped.
      */
     int polls=0, shownPoll=0;
     /**
      * Forces one scroll to the bottom on the first render; the scroll runnable in show clears it.
      */
     boolean isFirst=true;
    /**
     * Set before each show to say whether the user was at the bottom, so new content is followed
     * only then.
     */
    boolean issdown=false;
ScrollViewExt scroll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        // Stores this side as user type "2"; show compares each message's user type with this
        // value to place it left or right, and getSendMsg sends the same "2".
        ed.putString("user_type","2").commit();

        scroll=(ScrollViewExt) findViewById(R.id.scoll);
        scroll.setScrollViewListener(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels*15/100;
        send=(ImageView)findViewById(R.id.send);
        edit_txt=(EditText)findViewById(R.id.edit_txt);
        llMain = (LinearLayout)findViewById(R.id.llMainId);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
       edit_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View view, boolean hasFocus) {

               if(hasFocus){
                   // The scroll is posted so it runs after the focus change finishes; the target
                   // overshoots the bottom, and ScrollView clamps it to the end of its range.
                   final ScrollView s = Chatting.this.findViewById(R.id.scoll);
                   s.post(new Runnable() {
                       @Override
                       public void run() {
                           s.smoothScrollTo(0,s.getBottom()+500);
                       }
                   });

               }

           }
       });
        PushDownAnim.setPushDownAnimTo(send).setScale(PushDownAnim.MODE_SCALE,0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a zero-length input is rejected; text made only of spaces still passes and
                // is sent.
                if (edit_txt.getText().toString().length() == 0) {
                    Toast.makeText(Chatting.this, "Please Enter Here", Toast.LENGTH_SHORT).show();
                } else {
                    getSendMsg();
                }
            }
        });
    // Starts polling. The loop stops when onBackPressed or onStop clears the handler.
    doTheAutoRefresh();

    }


    // Polls the chat history every two seconds until the handler is cleared.
    public void doTheAutoRefresh() {
        // Each run schedules the next one, so the two-second gap counts from when the previous
        // tick starts. Responses from overlapping requests can arrive in any order; one older
        // than the list already shown is dropped.
        handler.postDelayed(new Runnable() {
            public void run() {
                GetHistory1();
                doTheAutoRefresh();
            }
        }, 2000);
    }
    /**
     * Builds a fresh Retrofit client on each call and asks for the chat of the intent's user_id
     * and booking_id together with the cached driver "id".
     */
    public void GetHistory1(){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final Api api = retrofit.create(Api.class);
        // The request number is fixed before the call is queued, so the callback compares its own
        // number and not whatever polls has reached by then.
        final int poll = ++polls;
        Call<Chat_model> call = api.get_chatData
                (getIntent().getStringExtra("user_id"),getIntent().getStringExtra("booking_id"),sp.getString("id",""));

        call.enqueue(new Callback<Chat_model>() {
            @Override
            public void onResponse(Call<Chat_model> call, Response<Chat_model> response) {

                // A non-200 reply, a reply older than the one shown, or a network failure leaves
                // the screen as it is; the next tick tries again.
                if (response.code() == 200 && poll > shownPoll) {
                    shownPoll = poll;
                    Log.e("sgfhfagjgsd","Yes"+"    "+  response.toString());
                    try {

                        // The whole list is replaced on each poll, and the response is not merged
                        // with the current list. A null body throws here, and the catch below
                        // ignores it; a missing list means no messages yet.
                        al = response.body().getChat_list();
                        if (al == null) al = new ArrayList<>();

                        // Keep following new messages only if the user is already at the bottom.
                        if(scroll.getChildAt(scroll.getChildCount() - 1).getBottom()
                                - (scroll.getHeight() + scroll.getScrollY()) <= 0){
                            issdown=true;
                        }
                        else{
                            issdown=false;
                        }

                        show(false);
                        isValidToRefresh=true;

                    }catch (Exception e){
                    }
                }}

            // Failures are ignored; the running loop sends the next request two seconds later.
            @Override
            public void onFailure(Call<Chat_model> call, Throwable t) {
            }
        });

    }
    /**
     * Sends the input text as a type "2" message for the intent's user_id and booking_id from the
     * cached driver "id".
     */
    public void getSendMsg(){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final Api api = retrofit.create(Api.class);
        // The text is read when the call is built, so edits made while it is in flight are not
        // sent.
        Call<Chat_model> call = api.get_add_chatdata
                (getIntent().getStringExtra("user_id"), "2",getIntent().getStringExtra("booking_id"),sp.getString("id",""), edit_txt.getText().toString());


        call.enqueue(new Callback<Chat_model>() {
            @Override
            public void onResponse(Call<Chat_model> call, Response<Chat_model> response) {


                if (response.code() == 200) {

                        // The input is cleared only on HTTP 200, so on any other status the typed
                        // text stays for another try.
                        edit_txt.setText("");

                        // Forces the next renders to scroll down, so the sender sees their own
                        // message once the refreshed list arrives.
                        issdown = true;
                        isValidToRefresh=true;
                        // This redraws the list already held, which may not yet contain the new
                        // message; the GetHistory1 call after it gets a new poll number and brings
                        // the updated list.
                        show(false);
                       GetHistory1();
                }
            }

            @Override
            public void onFailure(Call<Chat_model> call, Throwable t) {
                // Reached when the request cannot complete at all, for example with no network;
                // HTTP error codes go to onResponse instead.
                Toast.makeText(Chatting.this, "No internet connection. Please check your network and try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Removes every child of llMain and builds them all again from al, so the cost grows with the
     * number of messages and the result always matches al exactly.
     */
    public void show(boolean scrollDown){

        llMain = (LinearLayout)findViewById(R.id.llMainId);
        llMain.removeAllViews();
        // Each message adds two children to llMain: a horizontal row holding a card with a
        // vertical layout for the text, then a separate timestamp line below it.
        for(int a=0;a<al.size();a++){
            LinearLayout mainll = new LinearLayout(this);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setMargins(25,25,25,0);
            mainll.setLayoutParams(layout);
            mainll.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout ll = new LinearLayout(this);

            ll.setOrientation(LinearLayout.VERTICAL);

            CardView cardView = new CardView(this);
            // A message whose user type differs from the stored one comes from the other party and
            // goes on the left with the left colour; a matching type goes on the right with the
            // right colour.
            if(!sp.getString("user_type","").equalsIgnoreCase(al.get(a).getUser_type())){
                cardView.setPadding(10,10,10,10);
                cardView.setCardBackgroundColor(getResources().getColor(!sp.getString("user_type","").equalsIgnoreCase(al.get(a).getUser_type())?R.color.left:R.color.right));
            cardView.setRadius(15);
            cardView.setId(a);
                cardView.setLayoutParams(layout1);
                cardView.addView(ll);
            mainll.addView(cardView);
                // The card still holds this same LayoutParams object, so margins set after
                // setLayoutParams apply when the new views are laid out: 20 px on the left and the
                // 15% width on the right, keeping incoming bubbles off the far side.
                layout1.setMargins(20,25,width,0);
                layout1.gravity = Gravity.LEFT;
            // The row's gravity places it inside the vertical llMain, while layout1's gravity
            // places the card inside the row.
            layout.gravity = Gravity.LEFT;

            }else{
                cardView.setPadding(10,10,10,10);
                cardView.setCardBackgroundColor(getResources().getColor(!sp.getString("user_type","").equalsIgnoreCase(al.get(a).getUser_type())?R.color.left:R.color.right));
                cardView.setRadius(15);
                cardView.setId(a);
                cardView.setLayoutParams(layout1);
                cardView.addView(ll);
                mainll.addView(cardView);
                // Mirror of the left case: the wide margin is on the left, so outgoing bubbles
                // stay off the left 15% of the screen.
                layout1.setMargins(width,25,20,0);
                layout.gravity = Gravity.RIGHT;
                layout1.gravity = Gravity.RIGHT;
            }

            TextView tv = new TextView(this);

            tv.setPadding(30,5,30,5);
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setText(al.get(a).getMsg());

            TextView tv1 = new TextView(this);

            // The timestamp lines up on the same side as its message text.
            if(!sp.getString("user_type","").equalsIgnoreCase(al.get(a).getUser_type())){
                tv.setGravity(Gravity.LEFT);
                tv1.setGravity(Gravity.LEFT);
            }else{
                tv.setGravity(Gravity.RIGHT);
                tv1.setGravity(Gravity.RIGHT);}
            tv1.setPadding(30,0,30,10);

            tv1.setTextColor(getResources().getColor(R.color.black));
            tv1.setTextSize(10);
            // The created value is shown as the server sends it, without any formatting.
            tv1.setText(al.get(a).getCreated());

            ll.addView(tv);

            llMain.addView(mainll);
            llMain.addView(tv1);
        }
        // The scroll is posted so that it runs after the new children are laid out; otherwise
        // fullScroll would stop at the old bottom.
        if(scrollDown || isFirst || issdown)
          scroll.post(new Runnable() {
              @Override
              public void run() {
                  isFirst =false;

                  scroll.fullScroll(View.FOCUS_DOWN);
              }
          });
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()
                - (scrollView.getHeight() + scrollView.getScrollY()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing every pending callback stops the refresh loop. Leaving this screen any other
        // way stops it in onStop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the polling loop whenever the screen is no longer visible. Requests already queued
        // are not cancelled, and their answers may still redraw.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop removed every pending tick, so starting the loop here again gives one loop per
        // visible period.
        doTheAutoRefresh();
    }
}
