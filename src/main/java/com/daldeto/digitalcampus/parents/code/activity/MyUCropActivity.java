package com.daldeto.digitalcampus.parents.code.activity;

import com.yalantis.ucrop.UCropActivity;

/**
 * The app's own crop screen, started by MyUCrop.withSkipActivity. It is uCrop's screen unchanged.
 */
public class MyUCropActivity extends UCropActivity {
}
