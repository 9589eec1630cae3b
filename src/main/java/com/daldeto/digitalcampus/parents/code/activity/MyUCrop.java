package com.daldeto.digitalcampus.parents.code.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * uCrop builder whose crop intent goes to an activity of the app's choosing (withSkipActivity),
 * e.g. MyUCropActivity. The result arrives with UCrop.REQUEST_CROP and the UCrop extras.
 */
public class MyUCrop {
    private UCrop uCrop;
    private Class<? extends Activity> skipActivity;

    private MyUCrop(Uri source, Uri destination) {
        uCrop = UCrop.of(source, destination);
    }

    public static MyUCrop of(Uri source, Uri destination) {
        return new MyUCrop(source, destination);
    }

    public MyUCrop withAspectRatio(float x, float y) {
        uCrop.withAspectRatio(x, y);
        return this;
    }

    public MyUCrop withMaxResultSize(int width, int height) {
        uCrop.withMaxResultSize(width, height);
        return this;
    }

    public MyUCrop withSkipActivity(Class<? extends Activity> activityClass) {
        skipActivity = activityClass;
        return this;
    }

    /**
     * Starts the crop screen for a result with request code UCrop.REQUEST_CROP.
     */
    public void start(Activity activity) {
        Intent intent = uCrop.getIntent(activity);
        if (skipActivity != null) {
            intent.setClass(activity, skipActivity);
        }
        activity.startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    /**
     * The cropped image's Uri from the result intent, or null.
     */
    public static Uri getOutput(Intent intent) {
        return UCrop.getOutput(intent);
    }
}
