/*
 * Models one system message or notice, including its receipt, star, read and folder flags, and a
 * nested message body with receivers, attached files and options. All of these pass between
 * Android components as Parcelables. Each level writes its fields in writeToParcel and reads them
 * back in its Parcel constructor in exactly the same sequence. The outer item embeds the body
 * through writeParcelable and readParcelable, and the body embeds its three lists through
 * writeTypedList and createTypedArrayList with each element type's CREATOR. Booleans travel as
 * single bytes, 1 for true and 0 for false.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SystemMsgItem implements Parcelable {

    public String id;
    public String content;
    public String time;
    public String source;
    public String mark;

    /**
     * 1：通知（无需回执），2：正式通知（需要回执），3：普通通知
     */
    public String type;

    /**
     * Kept as a string and parcelled with writeString, separate from the boolean readit flag
     * below.
     */
    public String read;

    public String creator;
    public String creatorId;

    public String receiptContent;// 签收内容
    public String receiptRemark;// 签收时间和星期几
    public boolean receipt;// 是否需要回执

    public boolean starFlag ;// 星级状态，true：已经设置，false：没有设置

    // 以下是编辑模式临时使用的数据
    public boolean isCheck;
    public long createTime;
    /**
     * May be null. In that case writeParcelable writes a null marker and readParcelable returns
     * null.
     */
    public Msgbody messageBody;


    public boolean readit;// 通知的已读状态的标记


    public boolean receipted;// 是否已经回执过的标记，true：已经回执，false：没有回执
    public int category;//信件文件夹的类型，0收件箱，1草稿箱，2发件箱，3已删除

    /**
     * Body of a message: three text fields, a receipt flag and type, and three typed lists. It
     * defines its own CREATOR so the outer item can rebuild it with readParcelable and Msgbody's
     * class loader.
     */
    public static class Msgbody implements Parcelable {


        /**
         * receiptType发送的回执类型,0：按钮类型，1：状态类型
         */
        private String content, category, subject;
        private boolean receipt;
        private int receiptType;
        private List<ReceiversBean> receivers;
        private List<AttFile> files;
        private List<OptionModel> options;

        /**
         * Reads three strings, then the receipt byte, then receiptType, then the receivers, files
         * and options lists, exactly as writeToParcel writes them. Each list uses its element
         * CREATOR and is null if a null list was written.
         */
        protected Msgbody(Parcel in) {
            content = in.readString();
            category = in.readString();
            subject = in.readString();
            // Any non-zero byte reads as true, while writeToParcel writes only 1 or 0.
            receipt = in.readByte() != 0;
            receiptType = in.readInt();
            receivers = in.createTypedArrayList(ReceiversBean.CREATOR);
            files = in.createTypedArrayList(AttFile.CREATOR);
            options = in.createTypedArrayList(OptionModel.CREATOR);
        }



        /**
         * readParcelable in the outer item needs this to rebuild the body.
         */
        public static final Creator<Msgbody> CREATOR = new Creator<Msgbody>() {
            @Override
            public Msgbody createFromParcel(Parcel in) {
                return new Msgbody(in);
            }

            @Override
            public Msgbody[] newArray(int size) {
                // Only allocates the array; its slots stay null until createFromParcel fills them.
                return new Msgbody[size];
            }
        };

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public boolean isReceipt() {
            return receipt;
        }

        public void setReceipt(boolean receipt) {
            this.receipt = receipt;
        }

        public List<ReceiversBean> getReceivers() {
            return receivers;
        }

        public void setReceivers(List<ReceiversBean> receivers) {
            this.receivers = receivers;
        }

        public List<AttFile> getFiles() {
            return files;
        }

        public void setFiles(List<AttFile> files) {
            this.files = files;
        }

        public List<OptionModel> getOptions() {
            return options;
        }

        public void setOptions(List<OptionModel> options) {
            this.options = options;
        }

        public int getReceiptType() {
            return receiptType;
        }

        public void setReceiptType(int receiptType) {
            this.receiptType = receiptType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(category);
            dest.writeString(subject);
            dest.writeByte((byte) (receipt ? 1 : 0));
            dest.writeInt(receiptType);
            dest.writeTypedList(receivers);
            dest.writeTypedList(files);
            dest.writeTypedList(options);
        }

        /**
         * Metadata of one attached file: five strings and two ints. They are parcelled in
         * declaration order: id, ext, filename, uploaddate, contenttype, size, timeLength.
         */
        public static class AttFile implements Parcelable {
            private String id, ext, filename, uploaddate, contenttype;
            private int size,timeLength;

            public String getContenttype() {
                return contenttype;
            }

            public void setContenttype(String contenttype) {
                this.contenttype = contenttype;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUploaddate() {
                return uploaddate;
            }

            public void setUploaddate(String uploaddate) {
                this.uploaddate = uploaddate;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getTimeLength() {
                return timeLength;
            }

            public void setTimeLength(int timeLength) {
                this.timeLength = timeLength;
            }

            /**
             * The field order here must match writeToParcel below, because a mismatch would shift
             * every value that follows.
             */
            protected AttFile(Parcel in) {
                id = in.readString();
                ext = in.readString();
                filename = in.readString();
                uploaddate = in.readString();
                contenttype = in.readString();
                size = in.readInt();
                timeLength = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(ext);
                dest.writeString(filename);
                dest.writeString(uploaddate);
                dest.writeString(contenttype);
                dest.writeInt(size);
                dest.writeInt(timeLength);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Msgbody uses this to rebuild its files list through createTypedArrayList.
             */
            public static final Creator<AttFile> CREATOR = new Creator<AttFile>() {
                @Override
                public AttFile createFromParcel(Parcel in) {
                    return new AttFile(in);
                }

                @Override
                public AttFile[] newArray(int size) {
                    return new AttFile[size];
                }
            };
        }

        /**
         * One receiver of the message: id, name and an int type. They are parcelled as two strings
         * followed by one int.
         */
        public static class ReceiversBean implements Parcelable {
            /**
             * 接收人的id
             */
            private String id;
            /**
             * 接收人的名称
             */
            private String name;
            /**
             * 接收人的类型
             */
            private int type;

            protected ReceiversBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                type = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeInt(type);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Msgbody uses this to rebuild its receivers list through createTypedArrayList.
             */
            public static final Creator<ReceiversBean> CREATOR = new Creator<ReceiversBean>() {
                @Override
                public ReceiversBean createFromParcel(Parcel in) {
                    return new ReceiversBean(in);
                }

                @Override
                public ReceiversBean[] newArray(int size) {
                    return new ReceiversBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }


    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every one of the nineteen fields, including the edit-mode isCheck flag. The order
     * differs from the declaration order, and the Parcel constructor follows this write order, not
     * the field list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(source);
        dest.writeString(mark);
        dest.writeString(type);
        dest.writeString(read);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(creator);
        // Passes the same write flags on to the nested body.
        dest.writeParcelable(messageBody, flags);
        dest.writeByte((byte) (starFlag ? 1 : 0));
        dest.writeByte((byte) (readit ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeByte((byte) (receipt ? 1 : 0));//是否需要的回执的标志
        dest.writeByte((byte) (receipted ? 1 : 0));//是否已经回执过
        dest.writeString(receiptContent);
        dest.writeString(receiptRemark);

        // category is written as an int and creatorId last, and the constructor also reads both of
        // them last.
        dest.writeInt(category);
        dest.writeString(creatorId);

    }

    /**
     * Mirrors writeToParcel value by value. Strings are read with readString, booleans as bytes
     * compared with 0, createTime with readLong and category with readInt.
     */
    protected SystemMsgItem(Parcel in) {
        id = in.readString();
        content = in.readString();
        time = in.readString();
        source = in.readString();
        mark = in.readString();
        type = in.readString();
        read = in.readString();
        isCheck = in.readByte() != 0;
        creator = in.readString();
        // Uses Msgbody's class loader so readParcelable can locate Msgbody.CREATOR. Returns null
        // if a null body was written.
        messageBody = in.readParcelable(Msgbody.class.getClassLoader());
        starFlag = in.readByte() != 0;
        readit = in.readByte() != 0;
        createTime = in.readLong();
        receipt = in.readByte() != 0;
        receipted = in.readByte() != 0;
        receiptContent = in.readString();
        receiptRemark = in.readString();

        category = in.readInt();
        creatorId = in.readString();
    }

    /**
     * Lets Intents and Bundles rebuild a SystemMsgItem and arrays of them.
     */
    public static final Creator<SystemMsgItem> CREATOR = new Creator<SystemMsgItem>() {
        @Override
        public SystemMsgItem createFromParcel(Parcel in) {
            return new SystemMsgItem(in);
        }

        @Override
        public SystemMsgItem[] newArray(int size) {
            return new SystemMsgItem[size];
        }
    };


}
