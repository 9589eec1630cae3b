package com.daldeto.digitalcampus.parents.code.model;

/**
 * A home grid tile: its title and the drawable id of its icon.
 */
public class ProductListBean {

    private String name;
    private int imgId;

    public ProductListBean(String name, int imgId) {
        this.name = name;
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }
}
