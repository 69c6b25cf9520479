/*
 * Adds no behaviour of its own. It inherits the grant check, the picker launch and the denial
 * toast, giving the storage request a separate listener type.
 */
package app.photo.background.core.autocut;

import com.syvatro.backgroundchanger.changephotobackground.autocut.StartAutoCutActivity;

/**
 * Answer to the request for the storage permissions (before API 33): the same as for
 * READ_MEDIA_IMAGES.
 */
public class StartAutoCutStoragePermissionListener extends StartAutoCutMediaPermissionListener {

    public StartAutoCutStoragePermissionListener(StartAutoCutActivity activity) {
        super(activity);
    }
}
