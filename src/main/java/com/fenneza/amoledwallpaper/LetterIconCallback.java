/*
 * Picasso load callback held by StartingActivity whose success and error handlers are both empty,
 * so no load result is acted on.
 */
package com.fenneza.amoledwallpaper;

import com.squareup.picasso.Callback;

class LetterIconCallback implements Callback {

    final StartingActivity activity;

    LetterIconCallback(StartingActivity act)
    {
        activity = act;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
