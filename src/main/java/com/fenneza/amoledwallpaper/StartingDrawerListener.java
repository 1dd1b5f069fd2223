/*
 * DrawerLayout listener held by StartingActivity whose four callbacks (opened, slide, closed and
 * state change) are all empty, so registering it adds no behaviour to the drawer.
 */
package com.fenneza.amoledwallpaper;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class StartingDrawerListener implements DrawerLayout.DrawerListener {

    final StartingActivity activity;

    StartingDrawerListener(StartingActivity act)
    {
        activity = act;
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
