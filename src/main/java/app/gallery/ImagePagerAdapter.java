package app.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager adapter with one zoomable PhotoView per entry of imageFiles. The object returned for a
 * page is that view itself.
 */
public final class ImagePagerAdapter extends J0.a_2 {
    public final ArrayList imageFiles;

    public final Activity activity;

    public ImagePagerAdapter(ArrayList files, Activity context) {
        new ArrayList<>();
        imageFiles = files;
        activity = context;
    }

    @Override
    public final int c() {
        return imageFiles.size();
    }

    @Override
    public final boolean f(View view, Object object) {
        // Pages are matched by identity, which holds because e returns the same view it adds to
        // the container.
        return view == (PhotoView) object;
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((PhotoView) object);
    }

    @Override
    public final Object e(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity, null);
        photoView.setTransitionName("imageAnim");
        h.h_2 dm = (h.h_2) activity;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(((File) imageFiles.get(position)).getAbsolutePath());
        } catch (Exception e2) {
            // On an exception the page is still added, empty, so the pager always gets a view for
            // this position.
            Toast.makeText(activity, "can't open,please try later", 1).show();
            ((ViewPager) container).addView(photoView, 0);
            return photoView;
        }
        try {
            photoView.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
        ((ViewPager) container).addView(photoView, 0);
        return photoView;
    }
}
