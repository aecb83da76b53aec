/*
 * Hosts one fragment per bottom tab in fl_content. onCreate wires the tab views to onClick and
 * takes up fragments the fragment manager restored. switchFragment shows the chosen fragment,
 * hides the rest and then calls its reShow. The tabs and fragments arrays match by index, and the
 * tag "tab" plus the index links a fragment to its slot.
 */
package com.peltatix.apps.UI.Main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.Basic.BasicFragment;
import com.peltatix.apps.UI.Main.Home.Home2Fragment;
import com.peltatix.apps.UI.Main.Member.MemberFragment;
import com.peltatix.apps.UI.Main.Publication.PublicationFragment;
import com.peltatix.apps.UI.Main.Shopping.Shopping2Fragment;
import com.peltatix.apps.UI.Main.Shopping.ShoppingFragment;

/**
 * The five tabs of the bottom bar: home, categories, news, application form and member area.
 */
public class MainActivity extends BasicActivity {
    public static MainActivity mainActivity;
    private final int[] tabs = {R.id.tab_home, R.id.tab_fenlei, R.id.tab_zixun, R.id.tab_shenqing, R.id.tab_mine};
    /**
     * Fresh instances; onCreate swaps in any restored fragment with the same tag, so no tab is
     * added twice.
     */
    private final BasicFragment[] fragments = {new Home2Fragment(), new ShoppingFragment(),
            new PublicationFragment(), new Shopping2Fragment(), new MemberFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setOnClickListener(this);
            // When the activity is re-created, the fragment manager has brought the old tabs back.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = (BasicFragment) restored;
            }
        }
        // Runs on every onCreate, so a re-created activity opens on the home tab.
        switchFragment(0);
    }

    /**
     * Shows the fragment of that tab, adding it the first time, hides the others and marks the tab.
     */
    public void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            findViewById(tabs[i]).setSelected(i == index);
            if (i == index) {
                // Example: the first switchFragment(2) adds PublicationFragment under tag "tab2";
                // later calls only show it.
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.fl_content, fragments[i], "tab" + i);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the change at once, so isAdded is current before reShow runs and for
        // the next switch.
        transaction.commitNow();
        fragments[index].reShow();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v.getId() == tabs[i]) {
                switchFragment(i);
            }
        }
    }
}
