/*
 * Holds, as strings, whether the current user created or administers a group, and passes them
 * through parcels. Only isCreate and isAdmin are written and read back, in that order.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TribeAdminModel implements Parcelable{

    public String isCreate;//	是否是创建者
    public String isAdmin;
    /**
     * Not parcelled and has no setter, so it stays 0 in any instance rebuilt from a parcel.
     */
    private int role;

    /**
     * Reads isCreate before isAdmin to match writeToParcel.
     */
    protected TribeAdminModel(Parcel in) {
        isCreate = in.readString();
        isAdmin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isCreate);
        dest.writeString(isAdmin);
    }

    public static final Creator<TribeAdminModel> CREATOR = new Creator<TribeAdminModel>() {
        @Override
        public TribeAdminModel createFromParcel(Parcel in) {
            return new TribeAdminModel(in);
        }

        @Override
        public TribeAdminModel[] newArray(int size) {
            return new TribeAdminModel[size];
        }
    };

    public String getIsCreate() {
        return isCreate;
    }

    public void setIsCreate(String isCreate) {
        this.isCreate = isCreate;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getRole() {
        return role;
    }
}
