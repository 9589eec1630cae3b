/*
 * Parcelable personal post carrying author, text, publish time, media fields, three totals, three
 * flags, sczs and an optional reposted original. The post and its nested Parent are written to and
 * rebuilt from a Parcel field by field, so both can travel between screens. Only sfsc and sczs
 * have setters; every other field is fixed once the object is parsed or unparcelled.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A personal post (weibo). type "0" is images, "1" video, otherwise text. parent is the original
 * of a repost; its id is "" for an original post. sfdz, sfsc and sfgz are the liked, collected
 * and following flags.
 */
public class PersonalPostInfo implements Parcelable {

    private String id;
    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private String publicTime;
    private String zfUser;
    private String type;
    private String videoUrl;
    /**
     * Holds one string per image. It is parcelled with writeStringList and read back with
     * createStringArrayList, which rebuilds it as an ArrayList.
     */
    private List<String> thumbnailImage;
    private int dzTotal;
    private int plTotal;
    private int zfTotal;
    private int sfdz;
    private int sfgz;
    private int sfsc;
    /**
     * sczs is public and also has a getter and setter, so it can be changed either way; it is
     * parcelled right after sfsc.
     */
    public int sczs;
    private Parent parent;

    /**
     * Reads must follow writeToParcel exactly: nine strings, the image list, seven ints, then
     * parent. Swapping two fields of the same type would not fail, but each value would silently
     * land in the other's field.
     */
    protected PersonalPostInfo(Parcel in) {
        id = in.readString();
        userId = in.readString();
        userName = in.readString();
        avatar = in.readString();
        content = in.readString();
        publicTime = in.readString();
        zfUser = in.readString();
        type = in.readString();
        videoUrl = in.readString();
        thumbnailImage = in.createStringArrayList();
        dzTotal = in.readInt();
        plTotal = in.readInt();
        zfTotal = in.readInt();
        sfdz = in.readInt();
        sfgz = in.readInt();
        sfsc = in.readInt();
        sczs = in.readInt();
        // parent is read with Parent's class loader so its Creator can be found; a null written by
        // writeParcelable comes back as null.
        parent = in.readParcelable(Parent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(publicTime);
        dest.writeString(zfUser);
        dest.writeString(type);
        dest.writeString(videoUrl);
        dest.writeStringList(thumbnailImage);
        dest.writeInt(dzTotal);
        dest.writeInt(plTotal);
        dest.writeInt(zfTotal);
        dest.writeInt(sfdz);
        dest.writeInt(sfgz);
        dest.writeInt(sfsc);
        dest.writeInt(sczs);
        // parent is written last, after the int block, and must stay last to match the
        // constructor.
        dest.writeParcelable(parent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonalPostInfo> CREATOR = new Creator<PersonalPostInfo>() {
        @Override
        public PersonalPostInfo createFromParcel(Parcel in) {
            return new PersonalPostInfo(in);
        }

        @Override
        public PersonalPostInfo[] newArray(int size) {
            return new PersonalPostInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public String getZfUser() {
        return zfUser;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getThumbnailImage() {
        return thumbnailImage;
    }

    public int getDzTotal() {
        return dzTotal;
    }

    public int getPlTotal() {
        return plTotal;
    }

    public int getZfTotal() {
        return zfTotal;
    }

    public int getSfdz() {
        return sfdz;
    }

    public int getSfgz() {
        return sfgz;
    }

    public int getSfsc() {
        return sfsc;
    }

    /**
     * sfsc and sczs are the only values that can change after construction, and setting one leaves
     * the other as it was.
     */
    public void setSfsc(int sfsc) {
        this.sfsc = sfsc;
    }

    public int getSczs() {
        return sczs;
    }

    public void setSczs(int sczs) {
        this.sczs = sczs;
    }

    public Parent getParent() {
        return parent;
    }

    /**
     * The original post of a repost: its author name, text, attachment type and files.
     */
    public static class Parent implements Parcelable {

        private String id;
        private String name;
        private String content;
        /**
         * Unlike the outer post's type, which is a String, Parent.type is an int and is parcelled
         * with writeInt.
         */
        private int type;
        private List<Attachments> attachments;

        /**
         * Reads id, name and content as strings, type as an int, then the attachments as a typed
         * list through Attachments.CREATOR. The order must match writeToParcel below.
         */
        protected Parent(Parcel in) {
            id = in.readString();
            name = in.readString();
            content = in.readString();
            type = in.readInt();
            attachments = in.createTypedArrayList(Attachments.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(content);
            dest.writeInt(type);
            // writeTypedList writes each element through its own writeToParcel, so each attachment
            // must parcel itself symmetrically for createTypedArrayList to rebuild it.
            dest.writeTypedList(attachments);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Parent> CREATOR = new Creator<Parent>() {
            @Override
            public Parent createFromParcel(Parcel in) {
                return new Parent(in);
            }

            @Override
            public Parent[] newArray(int size) {
                return new Parent[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public List<Attachments> getAttachments() {
            return attachments;
        }
    }
}
