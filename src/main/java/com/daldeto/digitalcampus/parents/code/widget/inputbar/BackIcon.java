/*
 * Holds a delete label string and a byte array that getString decodes as UTF-8. byte2image hands
 * the same bytes to BitmapFactory.
 */
package com.daldeto.digitalcampus.parents.code.widget.inputbar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.charset.Charset;

public class BackIcon {
	
	public static String emojiStr = "[删除]";

	public static byte[] value = {-16,-97,-108,-103};
	
	public String getString() {
		return new String(value, Charset.forName("UTF-8"));
	}

	public static Bitmap byte2image(){
		return BitmapFactory.decodeByteArray(value, 0, value.length);
	}

}
