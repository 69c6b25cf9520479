/*
 * Calls the held MyAlbumActivity's onBackPressed on every click, whichever view was clicked.
 */
package app.photo.background.core.album;

import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.myimage.MyAlbumActivity;

/**
 * The album's back button does what the back key does.
 */
public class BackButtonListener implements View.OnClickListener {
    public final MyAlbumActivity activity;

    public BackButtonListener(MyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
