/*
 * Opens the saved-photo screen for the given file once the ad callback finishes, passing its
 * absolute path as the "path" extra.
 */
package app.autocut.listeners;

import android.content.Intent;

import com.syvatro.backgroundchanger.changephotobackground.SavePhotoActivity;
import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

import java.io.File;

import app.ads.AdManager.AdCallback;

public class ShowSavedPhotoCallback implements AdCallback {
    public final RemoveBgActivity activity;
    public final File file;

    public ShowSavedPhotoCallback(RemoveBgActivity activity, File file){
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFinished(){
        // The receiving activity reads the image location from the "path" key.
        activity.startActivity(new Intent(activity, SavePhotoActivity.class)
        .putExtra("path", file.getAbsolutePath()));
    }
}
