package com.daldeto.digitalcampus.parents.code.model;

import java.util.ArrayList;

/**
 * A local gallery folder: its name, the image shown as its cover and all its images.
 */
public class ImageFolder {

    public String name;
    public ImageItem cover;
    public ArrayList<ImageItem> images;
}
