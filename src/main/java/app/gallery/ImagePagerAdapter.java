/*
 * Supplies a ViewPager with one zoomable PhotoView per entry of the list given to the constructor.
 * Each page decodes its file into a bitmap when it is created and is removed when the pager
 * destroys it. The list is stored without copying, and its size is the page count. Each page
 * object is the view itself, which lets isViewFromObject compare by identity.
 */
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

public final class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Elements are cast to File in instantiateItem. That cast is inside its try block, so a
     * non-File element shows the error toast and an empty page.
     */
    public final ArrayList imageFiles;

    public final Activity activity;

    public ImagePagerAdapter(ArrayList files, Activity context) {
        new ArrayList<>();
        imageFiles = files;
        activity = context;
    }

    @Override
    public final int getCount() {
        return imageFiles.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, which holds because instantiateItem returns the same view it adds to
        // the container.
        return view == (PhotoView) object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((PhotoView) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity, null);
        // Must match the shared-element name that StatusImageActions passes to
        // makeSceneTransitionAnimation, or the open animation has no target view.
        photoView.setTransitionName("imageAnim");
        androidx.appcompat.app.AppCompatActivity dm = (androidx.appcompat.app.AppCompatActivity) activity;
        Bitmap bitmap;
        try {
            // BitmapFactory.decodeFile returns null for a file it cannot decode instead of
            // throwing, so such a file reaches setImageBitmap(null) and shows a blank page.
            bitmap = BitmapFactory.decodeFile(((File) imageFiles.get(position)).getAbsolutePath());
        } catch (Exception e2) {
            // The blank view is still added and returned, so destroyItem and isViewFromObject get
            // a real view for this position.
            Toast.makeText(activity, "can't open,please try later", Toast.LENGTH_LONG).show();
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
