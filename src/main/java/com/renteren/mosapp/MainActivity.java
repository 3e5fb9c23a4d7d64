/*
 * Shows the gallery fragment in the main container and starts the membership check once that
 * fragment is attached. Clicks on the floating button are forwarded to the fragment.
 */
package com.renteren.mosapp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renteren.mosapp.ui.gallery.GalleryFragment;

/**
 * 启动界面：展示展览馆（GalleryFragment），先检查会员/试用状态
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation; after recreation the FragmentManager restores the fragment
        // itself, so adding here would stack a second one and rerun the purchase check.
        if (savedInstanceState == null) {
            GalleryFragment fragment = new GalleryFragment();
            // commitNow attaches the fragment synchronously, so it already exists when handed to
            // checkPurchaseStatus.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.nav_host_fragment_content_main, fragment)
                    .commitNow();
            // 根据购买状态，决定是否进入购买界面
            MemberBusiness.checkPurchaseStatus(fragment, this);
        }
        // The fragment is looked up at click time, so a restored instance is found as well.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalleryFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment_content_main)).fabExhibition();
            }
        });
    }
}
