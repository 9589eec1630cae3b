/*
 * Child record that links a parent to a student, with school, class, contact and avatar details,
 * and is passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle nineteen fields in one fixed order, and choosed is sent as a byte.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildrenInfo implements Parcelable {
    public String parentId;
    public String familyRelation;
    public String familyAddress;
    public String studentId;
    public String studentName;
    public String schoolName;
    public String idCard;
    public String learnNo;
    /**
     * Selection flag; it defaults to false and is the only field that is not a string.
     */
    public boolean choosed;
    public String firstContact;
    public String firstContactPhone;
    public String firstContactRelation;
    public String avatar;


    public String gradeClassName;
    public String classIds;
    public String schoolId;
    public String campusId;
    public String gradationId;
    public String sexCode;


    /**
     * Sets only the two lookup keys; every other string stays null and choosed stays false.
     */
    public ChildrenInfo(String idCard, String learnNo) {
        this.idCard = idCard;
        this.learnNo=learnNo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side must change on the other too, or every later field is read shifted.
     */
    protected ChildrenInfo(Parcel in) {
        parentId = in.readString();
        familyRelation = in.readString();
        familyAddress = in.readString();
        studentId = in.readString();
        studentName = in.readString();
        schoolName = in.readString();
        idCard = in.readString();
        learnNo = in.readString();
        // Any nonzero byte means true; the writer sends 1 or 0.
        choosed = in.readByte() != 0;
        firstContact = in.readString();
        firstContactPhone = in.readString();
        firstContactRelation = in.readString();
        avatar = in.readString();
        gradeClassName = in.readString();
        classIds = in.readString();
        schoolId = in.readString();
        campusId = in.readString();
        gradationId = in.readString();
        sexCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentId);
        dest.writeString(familyRelation);
        dest.writeString(familyAddress);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(schoolName);
        dest.writeString(idCard);
        dest.writeString(learnNo);
        dest.writeByte((byte) (choosed ? 1 : 0));
        dest.writeString(firstContact);
        dest.writeString(firstContactPhone);
        dest.writeString(firstContactRelation);
        dest.writeString(avatar);
        dest.writeString(gradeClassName);
        dest.writeString(classIds);
        dest.writeString(schoolId);
        dest.writeString(campusId);
        dest.writeString(gradationId);
        dest.writeString(sexCode);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, and newArray to build
     * typed arrays.
     */
    public static final Creator<ChildrenInfo> CREATOR = new Creator<ChildrenInfo>() {
        @Override
        public ChildrenInfo createFromParcel(Parcel in) {
            return new ChildrenInfo(in);
        }

        @Override
        public ChildrenInfo[] newArray(int size) {
            return new ChildrenInfo[size];
        }
    };
}
