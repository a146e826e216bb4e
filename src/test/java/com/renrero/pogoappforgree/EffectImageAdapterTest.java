/*
 * Checks that EffectImageAdapter offers six effects and builds each item as a LinearLayout holding
 * the thumbnail ImageView first and its label TextView second, sized and padded from the app's
 * dimension resources.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectImageAdapterTest {

    @Test
    public void viewShowsTheThumbnailAndLabelOfItsPosition() {
        Context context = RuntimeEnvironment.getApplication();
        EffectImageAdapter adapter = new EffectImageAdapter(context);
        assertEquals(6, adapter.getCount());

        // A null convertView makes the adapter build a fresh item; position 1 is the
        // black-and-white effect.
        LinearLayout item = (LinearLayout) adapter.getView(1, null, new LinearLayout(context));
        ImageView thumb = (ImageView) item.getChildAt(0);
        TextView label = (TextView) item.getChildAt(1);
        assertEquals(R.drawable.bw, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        assertEquals("B&W", label.getText().toString());
        int size = context.getResources().getDimensionPixelSize(R.dimen.effect_thumb);
        // The thumbnail's width and the item's right padding come from the effect_thumb and
        // effect_thumb_padding dimensions, not from fixed pixel values.
        assertEquals(size, thumb.getLayoutParams().width);
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.effect_thumb_padding), item.getPaddingRight());
    }
}
