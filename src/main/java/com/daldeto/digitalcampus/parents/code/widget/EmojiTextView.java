/*
 * Renders emoji codes in text as inline images. Both setText variants end in the overridden
 * setText(CharSequence, BufferType), which finds every occurrence of each code and lays an image
 * span over it. The String variant with two arguments first adds a coloured prefix span and then
 * passes the spannable through the same path.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiRuls;

/**
 * TextView that shows emoji codes such as "[微笑]" (R.array.qq_emoji_vals) as their images
 * (EmojiRuls.mImageIds, paired by index). The codes stay in the text under the images.
 */
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text whose first prefixLength characters (a reply prefix like "回复xx: ") are coloured;
     * 0 means no prefix.
     */
    public void setText(String text, int prefixLength) {
        // Null text becomes empty, and the colour span is capped at the text length, so a
        // prefixLength of 10 on a 6-character text colours all 6.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (prefixLength > 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#618eff")), 0,
                    Math.min(prefixLength, builder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder, BufferType.SPANNABLE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text without any '[' goes straight to the superclass, so no codes are searched for in
        // it.
        if (text == null || text.length() == 0 || text.toString().indexOf('[') < 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String plain = text.toString();
        String[] codes = getResources().getStringArray(R.array.qq_emoji_vals);
        // Images are square, 1.3 times the text size: 30px text gives 39px emoji.
        int size = (int) (getTextSize() * 1.3f);
        // Codes and images pair by index, and the loop stops at the shorter of the two arrays.
        for (int i = 0; i < codes.length && i < EmojiRuls.mImageIds.length; i++) {
            int start = plain.indexOf(codes[i]);
            while (start >= 0) {
                Drawable d = getResources().getDrawable(EmojiRuls.mImageIds[i]);
                d.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, start + codes[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = plain.indexOf(codes[i], start + codes[i].length());
            }
        }
        super.setText(builder, BufferType.SPANNABLE);
    }
}
