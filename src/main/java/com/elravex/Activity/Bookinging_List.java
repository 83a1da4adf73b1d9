/*
 * Shows the driver's bookings as seven tabs over a ViewPager whose pages come from Pager_tab. Two
 * listeners keep the selected tab and the visible page in step, and the page to open first comes
 * from the "pos" string extra.
 */
package com.elravex.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elravex.Adapter.Pager_tab;
import com.elravex.R;

/**
 * The driver's bookings in seven tabs, in Pager_tab's order. The tab to open comes from the "pos"
 * extra.
 */
public class Bookinging_List extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookinging__list);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Tab index and page index are linked one to one, so this order must match the page order
        // in Pager_tab.
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("Bidding"));
        tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
        tabLayout.addTab(tabLayout.newTab().setText("Picked"));
        tabLayout.addTab(tabLayout.newTab().setText("Started"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.addTab(tabLayout.newTab().setText("Cancelled"));

        // The page count is taken from the tabs just added, which is seven here.
        viewPager.setAdapter(new Pager_tab(this, getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // pos must be a numeric string: "2" opens Accepted, while a missing or non-numeric extra
        // makes parseInt throw.
        viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("pos")));
    }
}
