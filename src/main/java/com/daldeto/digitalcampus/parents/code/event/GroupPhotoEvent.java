/*
 * Event whose public imageItems field holds the list passed in, by reference. Receivers can read
 * or replace it directly.
 */
package com.daldeto.digitalcampus.parents.code.event;

import com.daldeto.digitalcampus.parents.code.model.ImageItem;

import java.util.ArrayList;

/**
 * 功能: 群相册图片被删除, carrying the removed images.
 */
public class GroupPhotoEvent {
    public ArrayList<ImageItem> imageItems;

    public GroupPhotoEvent(ArrayList<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }
}
