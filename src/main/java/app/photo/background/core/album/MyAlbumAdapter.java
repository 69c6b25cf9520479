/*
 * Grid adapter over a list of saved file paths. It holds the list itself, so changes to it appear
 * once the grid is told the data changed. getView reuses or creates an ImageView and sizes it
 * square to the grid column. It then decodes a downsampled thumbnail on the calling thread and
 * sets a click that starts SavePhotoActivity with the path as the "path" extra.
 */
package app.photo.background.core.album;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.syvatro.backgroundchanger.changephotobackground.SavePhotoActivity;
import com.syvatro.backgroundchanger.changephotobackground.myimage.MyAlbumActivity;

import java.util.ArrayList;

/**
 * One square cell per saved picture, showing a thumbnail decoded at about the cell's size. A tap
 * opens the picture in SavePhotoActivity.
 */
public class MyAlbumAdapter extends BaseAdapter {
    public final MyAlbumActivity activity;
    public final ArrayList<String> paths;

    public MyAlbumAdapter(MyAlbumActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        int size = ((GridView) parent).getColumnWidth();
        // Before the grid is measured, the column width can be 0. A third of the screen width is
        // used instead: 360 px on a 1080-px-wide screen.
        if (size <= 0) {
            size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        }
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The path is final so that the click listener below can capture this cell's path.
        final String path = paths.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the dimensions and returns no bitmap.
        BitmapFactory.decodeFile(path, options);
        // The sample size divides the shorter side by the cell size, so a 4000x3000 photo in a
        // 360-px cell gives 3000/360 = 8. For an unreadable file the bounds stay at -1, the
        // division gives 0, and the max makes it 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, SavePhotoActivity.class).putExtra("path", path));
            }
        });
        return imageView;
    }
}
