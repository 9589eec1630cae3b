/*
 * Describes a class group: its identifiers, type, name, the bzrId and a list of nested Student
 * members. All of it is Parcelable, so the whole group can be passed in one Parcel. writeToParcel
 * and the Parcel constructor handle the strings around the student list in one fixed order. Each
 * Student writes and reads itself through its own writeToParcel and CREATOR pair.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClassGroupInfo implements Parcelable {
    public String classType;
    public String classId;
    public String className;
    /**
     * A null list survives a Parcel round trip: writeTypedList writes a length of -1 and
     * createTypedArrayList turns it back into null.
     */
    public ArrayList<Student> list;
    public String groupId;
    public String groupType;
    public String bzrId;

    /**
     * Member entry with five public fields and four private ones that are reached through getters
     * and setters; all nine are parceled.
     */
    public static class Student implements Parcelable {
        private String userName;
        private String photos;
        private String contactAddress;
        private String schoolWork;
        public String id;
        public String fullName;
        public String type;
        public String avatar;
        public String phone;

        /**
         * The no-argument constructor leaves every field null.
         */
        public Student() {
        }

        /**
         * The five public fields are read first, then the four private ones; this order must match
         * writeToParcel field for field.
         */
        protected Student(Parcel in) {
            id = in.readString();
            fullName = in.readString();
            type = in.readString();
            avatar = in.readString();
            phone = in.readString();
            userName = in.readString();
            photos = in.readString();
            contactAddress = in.readString();
            schoolWork = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(fullName);
            dest.writeString(type);
            dest.writeString(avatar);
            dest.writeString(phone);
            dest.writeString(userName);
            dest.writeString(photos);
            dest.writeString(contactAddress);
            dest.writeString(schoolWork);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhotos() {
            return photos;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public void setContactAddress(String contactAddress) {
            this.contactAddress = contactAddress;
        }

        public String getSchoolWork() {
            return schoolWork;
        }

        public void setSchoolWork(String schoolWork) {
            this.schoolWork = schoolWork;
        }

        public static final Creator<Student> CREATOR = new Creator<Student>() {
            @Override
            public Student createFromParcel(Parcel in) {
                return new Student(in);
            }

            @Override
            public Student[] newArray(int size) {
                return new Student[size];
            }
        };
    }

    public ClassGroupInfo() {
    }

    protected ClassGroupInfo(Parcel in) {
        classType = in.readString();
        classId = in.readString();
        className = in.readString();
        // The student list sits between className and groupId, so its count and elements are read
        // from the middle of the stream; Student.CREATOR rebuilds each element.
        list = in.createTypedArrayList(Student.CREATOR);
        groupId = in.readString();
        groupType = in.readString();
        bzrId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classType);
        dest.writeString(classId);
        dest.writeString(className);
        // This write must stay in the same slot as the read in the Parcel constructor; each
        // element is written with Student.writeToParcel.
        dest.writeTypedList(list);
        dest.writeString(groupId);
        dest.writeString(groupType);
        dest.writeString(bzrId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a group, including its students, from a Parcel.
     */
    public static final Creator<ClassGroupInfo> CREATOR = new Creator<ClassGroupInfo>() {
        @Override
        public ClassGroupInfo createFromParcel(Parcel in) {
            return new ClassGroupInfo(in);
        }

        @Override
        public ClassGroupInfo[] newArray(int size) {
            return new ClassGroupInfo[size];
        }
    };
}
