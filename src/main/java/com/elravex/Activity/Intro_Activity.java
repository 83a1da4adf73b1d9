/*
 * Shows six intro pages full screen in a swipeable pager, opening on the page given by the "pos"
 * extra. A page-change listener keeps the page indicator in step and hides it on the last page.
 * Skip opens Login, and back presses are ignored.
 */
package com.elravex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.elravex.Fragment.Intro1Fragment;
import com.elravex.Fragment.Intro2Fragment;
import com.elravex.Fragment.Intro3Fragment;
import com.elravex.Fragment.Intro4Fragment;
import com.elravex.Fragment.Intro5Fragment;
import com.elravex.Fragment.Intro6Fragment;
import com.elravex.R;

public class Intro_Activity extends AppCompatActivity {
    PageIndicatorView pageIndicatorView;
    ViewPager vp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen code =====================
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These window calls must come before setContentView, because a window feature cannot be
        // requested once content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_intro_);

        findViewById(R.id.txt_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Login is started without finishing this screen, so the intro stays below it in
                // the back stack.
                Intent intent = new Intent(Intro_Activity.this,Login.class);
                startActivity(intent);

            }
        });

        pageIndicatorView = findViewById(R.id.pageIndicatorView);
        vp = findViewById(R.id.intropager);

        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The indicator is hidden on the last page (index 5) only, following the page in view.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                if (pos == 5){
                    pageIndicatorView.setVisibility(View.GONE);
                }else {
                    pageIndicatorView.setVisibility(View.VISIBLE);
                }
            }
        });
        // "pos" must be a numeric extra, or parseInt throws. The listener is added before this
        // call, so a pos of 5 fires onPageSelected and hides the indicator; a pos of 0 is already
        // the current page, fires nothing, and leaves the indicator visible.
        vp.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("pos")));
        // Puts the indicator on the same index the pager was just moved to.
        pageIndicatorView.setSelection(Integer.parseInt(getIntent().getStringExtra("pos")));
    }
    // Back navigation is disabled on the intro screens.
    @Override
    public void onBackPressed() {
    }
    /**
     * Maps pager positions 0 to 5 to the six intro fragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Six pages give indices 0 to 5, which matches the last-page check for index 5 above.
            return 6;
        }
        @Override
        public Fragment getItem(int pos) {

            // FragmentPagerAdapter calls getItem only when it creates a page, and it can create
            // neighbouring pages ahead of time, so the indicator's visibility is set when a page
            // is selected instead.
            switch (pos) {

                case 0:
                    return Intro1Fragment.newInstance("FirstFragment, Instance 1");
                case 1:
                    return Intro2Fragment.newInstance("SecondFragment, Instance 1");
                case 2:
                    return Intro3Fragment.newInstance("ThirdFragment, Instance 1");
                case 3:
                    return Intro4Fragment.newInstance("ThirdFragment, Instance 1");
                case 4:
                    return Intro5Fragment.newInstance("ThirdFragment, Instance 1");
                case 5:
                    return Intro6Fragment.newInstance("ThirdFragment, Instance 1");
                default:
                    // The pager asks only for positions below getCount, so it never reaches this
                    // branch.
                    return Intro1Fragment.newInstance("ThirdFragment, Default");
            }
        }
    }
}
