/*
 * Supplies a Gallery with six effect thumbnails, each with a caption below it. Captions and
 * drawables are parallel arrays read by position, and getView builds a new vertical LinearLayout
 * on every call instead of reusing convertView. getItem and getItemId return the position itself,
 * and getResId and getItemText read straight from the arrays.
 */
package com.renrero.pogoappforgree;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EffectImageAdapter extends BaseAdapter {
    /**
     * Parallel to mImageIds, in the same order; getCount uses mImageIds' length and getView
     * indexes both arrays, so the two must stay the same length.
     */
    private static final String[]  effect_string = {"Polaroid",
                                            "B&W",
                                            "Sepia",
                                            "Vivid",
                                            "Toy",
                                            "Normal"};
    
    private Integer[] mImageIds = {
            R.drawable.pola,
            R.drawable.bw,
            R.drawable.sepia,
            R.drawable.vivid,
            R.drawable.toy,
            R.drawable.org
    };
    
    
    private Context mContext;
    private int mGalleryItemBackground;

    public EffectImageAdapter(Context context) {
        mContext = context;

        TypedArray a = context.obtainStyledAttributes(R.styleable.Gallery1);
        // If the attribute is absent, 0 is used and no background is set.
        mGalleryItemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
        // A TypedArray must be recycled after use; only the resource id is kept.
        a.recycle();
    }

    public int getCount() {
        return mImageIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * No bounds check; any id outside 0 to 5 throws ArrayIndexOutOfBoundsException, and
     * getItemText behaves the same way.
     */
    public int getResId(int id){
        return mImageIds[id];
    }
    
    public String getItemText(int id){
        return effect_string[id];
    }
    

    public View getView(int position, View convertView, ViewGroup parent) {
        

        LinearLayout space = new LinearLayout(mContext);
        
        ImageView imageView = new ImageView(mContext);
        TextView textView = new TextView(mContext);
        
        imageView.setImageResource(mImageIds[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        
        Resources r = parent.getContext().getResources();
        // Each thumbnail is a square of the effect_thumb dimension, and FIT_XY stretches the
        // drawable to fill it.
        int thumb_size =  r.getDimensionPixelSize( R.dimen.effect_thumb );
        
        imageView.setLayoutParams(new Gallery.LayoutParams(thumb_size, thumb_size));
        imageView.setBackgroundResource(mGalleryItemBackground);

        textView.setText(effect_string[position]);
        textView.setGravity(Gravity.CENTER);
        
        space.setOrientation(LinearLayout.VERTICAL);
        
        int thumb_padding_size = r.getDimensionPixelSize( R.dimen.effect_thumb_padding );
        
        // Padding on the right edge only, which sets the spacing between neighboring items.
        space.setPadding(0, 0, thumb_padding_size, 0);
        
        space.addView(imageView);
        space.addView(textView);
        
        return space;
    }
}
