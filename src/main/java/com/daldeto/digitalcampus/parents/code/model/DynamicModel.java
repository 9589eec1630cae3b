/*
 * Plain holder for a dynamic's text, type strings and yhId, with voice, video and picture
 * attachments kept in three separate FileModel lists.
 */
package com.daldeto.digitalcampus.parents.code.model;

import java.util.List;

public class DynamicModel {

    public String content;
    public String dynamicType;
    public String fileType;
    public List<FileModel> voiceFileList;
    public List<FileModel> videoFileList;
    public String yhId;
    public List<FileModel> pictureFileList;

}
