/*
 * Plain holder of one attachment's strings; even voiceNum is kept as text.
 */
package com.daldeto.digitalcampus.parents.code.model;

public class FileModel {

    public String attachmentId;
    public String attachmentType;
    public String fileName;
    public String suffix;
    public String voiceNum;
}
