package com.daldeto.digitalcampus.parents.code.model;

/**
 * Body of a file upload: the stored file is under result.
 */
public class UploadModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The stored file: id, original name and extension.
     */
    public static class ResultBean {
        private String id;
        private String filename;
        private String ext;

        public String getId() {
            return id;
        }

        public String getFilename() {
            return filename;
        }

        public String getExt() {
            return ext;
        }
    }
}
