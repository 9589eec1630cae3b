/*
 * Generic response wrapper that carries an int code, two message strings and a typed payload, and
 * can travel through a Parcel. Writing and reading must stay in the same order: code, message,
 * msg, then a class-name marker and the payload.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCodeIntModel<T> implements Parcelable {

    public int code;
    public String message;
    public String msg;
    public T data;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseCodeIntModel> CREATOR = new Creator<BaseCodeIntModel>() {
        @Override
        public BaseCodeIntModel createFromParcel(Parcel in) {
            return new BaseCodeIntModel(in);
        }

        @Override
        public BaseCodeIntModel[] newArray(int size) {
            return new BaseCodeIntModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeString(this.msg);
        // data is written as its class name followed by the parcelable itself
        if (this.data instanceof Parcelable) {
            dest.writeString(this.data.getClass().getName());
            dest.writeParcelable((Parcelable) this.data, flags);
        } else {
            // A null marker tells the reader to skip the payload, so data that is not Parcelable
            // arrives as null.
            dest.writeString(null);
        }
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "code='" + code + '\'' +
                ", msg='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public BaseCodeIntModel() {
    }


    protected BaseCodeIntModel(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.msg = in.readString();
        String cName=in.readString();
        if (cName != null) {
            try {
                // The payload needs its own class loader, found from the recorded class name, to
                // unmarshal its type.
                this.data = in.readParcelable(Class.forName(cName).getClassLoader());
            } catch (ClassNotFoundException e) {
                // If the class cannot be found, the stack trace is printed and data stays null.
                e.printStackTrace();
            }
        }
    }


}
