package com.daldeto.digitalcampus.parents.code.model;

import java.util.List;
import java.util.Map;

/**
 * A page of resources: content with totalPages, or records as plain string maps.
 */
public class SimplePageModel {

    private List<MobileResourceInfoModel> content;
    private int totalPages;
    private List<Map<String, String>> records;

    public List<MobileResourceInfoModel> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<Map<String, String>> getRecords() {
        return records;
    }
}
