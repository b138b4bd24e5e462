/*
 * Supplies zoomable PhotoView pages to a ViewPager, one per image, loading each image as a bitmap
 * either through the content resolver from a media item's photo URI or by decoding a file path.
 * The activity and both lists are public fields set after construction, and activity must be an
 * AppCompatActivity since every page casts it. Each page is built in instantiateItem(), added at
 * index 0 of the pager and returned as its own key, which isViewFromObject() compares by identity
 * and destroyItem() removes.
 */
package app.ads2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

/**
 * type sets the version cutoff: type 0 reads mediaItems from API 33 (TIRAMISU) up, and other types
 * from API 30 up; older devices read imageFiles. getCount() and instantiateItem() must use the same cutoff.
 */
public final class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Context for each PhotoView and toast.
     */
    public Activity activity;

    /**
     * Must be non-null whenever it is read, since getCount() does not guard it as it does
     * mediaItems.
     */
    public ArrayList<File> imageFiles;
    /**
     * A null list counts as zero pages; each page loads the item's photoUri.
     */
    public ArrayList<Contact> mediaItems;
    public final int type;

    public ImagePagerAdapter(int i) {
        this.type = i;
    }

    @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
       switch (type){
           case 0:
               ((ViewPager) container).removeView((PhotoView) object);
               break;
           default:
               ((ViewPager) container).removeView((PhotoView) object);
               break;
       }

    }

   @Override
   public final int getCount() {
       switch (type){
           case 0:
               // E.g. on API 31, type 0 still counts imageFiles, while other types count
               // mediaItems because 31 is above Q.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                   return mediaItems==null?0:mediaItems.size();
               }else {
                   return imageFiles.size();
               }
           default:
               if (Build.VERSION.SDK_INT >Build.VERSION_CODES.Q){
                   return mediaItems==null?0:mediaItems.size();
               }else {
                   return imageFiles.size();
               }
       }

    }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
       switch (type){
           case 0:
               // Identity check, valid because instantiateItem() returns the page view itself as
               // the key.
               return view == ((PhotoView) object);
           default:
               return view == ((PhotoView) object);
       }

    }

   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
       Bitmap bitmap =null;

       switch (type){
           case 0:
               PhotoView itemPhotoView = new PhotoView(activity,null);
               itemPhotoView.setTransitionName("imageAnim");
               androidx.appcompat.app.AppCompatActivity appCompatActivity=(androidx.appcompat.app.AppCompatActivity)activity;
               Log.w("hhggg", position + "   hhh");

               // Any exception while loading shows a toast and still adds and returns an empty
               // page, so the pager keeps a view at that position.
               try {
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                       bitmap = MediaStore.Images.Media.getBitmap(
                               container.getContext().getContentResolver(),
                               mediaItems.get(position).photoUri
                       );
                   }else {
                       // decodeFile() returns null rather than throwing for an undecodable file,
                       // so such a page is shown blank.
                       bitmap = BitmapFactory.decodeFile(imageFiles.get(position).getAbsolutePath());
                   }
               }catch (Exception e){
                   Toast.makeText(activity,"can't open,please try later",Toast.LENGTH_LONG).show();
                   ((ViewPager) container).addView(itemPhotoView, 0);
                   return itemPhotoView;
               }
               try {
                   itemPhotoView.setImageBitmap(bitmap);
               }catch (Exception e){

               }
               ((ViewPager) container).addView(itemPhotoView, 0);

               return itemPhotoView;

           // Same steps as type 0; only the API cutoff for reading mediaItems differs.
           default:
               PhotoView itemPhotoView_ = new PhotoView(activity,null);
               itemPhotoView_.setTransitionName("imageAnim");
               androidx.appcompat.app.AppCompatActivity appCompatActivity_=(androidx.appcompat.app.AppCompatActivity)activity;
               Log.w("hhggg", position + "   hhh");

               try {
                   if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                       bitmap = MediaStore.Images.Media.getBitmap(
                               container.getContext().getContentResolver(),
                               mediaItems.get(position).photoUri
                       );
                   }else {
                       bitmap = BitmapFactory.decodeFile(imageFiles.get(position).getAbsolutePath());
                   }
               }catch (Exception e){
                   Toast.makeText(activity,"can't open,please try later",Toast.LENGTH_LONG).show();
                   ((ViewPager) container).addView(itemPhotoView_, 0);
                   return itemPhotoView_;
               }
               try {
                   itemPhotoView_.setImageBitmap(bitmap);
               }catch (Exception e){

               }                        ((ViewPager) container).addView(itemPhotoView_, 0);

               return itemPhotoView_;
       }



   }
}
