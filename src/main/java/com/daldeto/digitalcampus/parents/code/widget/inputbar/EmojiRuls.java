/*
 * Holds the drawable ids of the 20 emoji images in display order. Index i pairs with the i-th code
 * of the emoji code array, so both arrays must keep the same length and order.
 */
package com.daldeto.digitalcampus.parents.code.widget.inputbar;

import com.daldeto.digitalcampus.parents.R;

/**
 * Emoji images, paired by index with the codes in R.array.qq_emoji_vals (same length).
 */
public class EmojiRuls {

    /**
     * emoji_1 sits at index 0, so an emoji's index here is also its index in the code array.
     */
    public static int[] mImageIds = {
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4,
            R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8,
            R.drawable.emoji_9, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12,
            R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20
    };
}
