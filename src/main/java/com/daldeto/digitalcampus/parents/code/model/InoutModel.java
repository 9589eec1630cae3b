/*
 * Holds a page of EnterModel records in aaData together with the iTotalRecords,
 * iTotalDisplayRecords and draw counters, and parcels those four fields. writeToParcel does not
 * write the public attendanceData and monthData lists, so they are null after a Parcel round trip.
 * The only declared constructor takes a Parcel and is protected.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InoutModel implements Parcelable {
    private ArrayList<EnterModel> aaData;
    private int iTotalRecords;
    private int iTotalDisplayRecords;
    private int draw;
    /**
     * Public and outside the parcel, unlike the private fields above.
     */
    public List<EnterModel> attendanceData;
    public List<String> monthData;

    protected InoutModel(Parcel in) {
        // Rebuilds aaData through EnterModel.CREATOR; a list written as null comes back null, not
        // empty.
        aaData = in.createTypedArrayList(EnterModel.CREATOR);
        // The three counters follow the list, matching the order in writeToParcel.
        iTotalRecords = in.readInt();
        iTotalDisplayRecords = in.readInt();
        draw = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(aaData);
        dest.writeInt(iTotalRecords);
        dest.writeInt(iTotalDisplayRecords);
        dest.writeInt(draw);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InoutModel> CREATOR = new Creator<InoutModel>() {
        @Override
        public InoutModel createFromParcel(Parcel in) {
            return new InoutModel(in);
        }

        @Override
        public InoutModel[] newArray(int size) {
            return new InoutModel[size];
        }
    };

    public ArrayList<EnterModel> getAaData() {
        return aaData;
    }

    public void setAaData(ArrayList<EnterModel> aaData) {
        this.aaData = aaData;
    }

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public int getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public void setITotalDisplayRecords(int iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }
}
