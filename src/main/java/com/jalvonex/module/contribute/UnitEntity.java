/*
 * Holds one unit's data as returned by the API and carries it between screens as a Parcelable.
 * writeToParcel and the Parcel constructor move the six fields in the same order, and CREATOR lets
 * Android rebuild instances from that stream.
 */
package com.jalvonex.module.contribute;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitEntity implements Parcelable {
    private int acceptCount;
    private int acceptId;
    /**
     * An instance from the no-argument constructor starts with empty strings rather than null. The
     * parcel constructor replaces them with whatever was written, which can be null if a setter
     * stored null.
     */
    private String acceptName="";
    private String headimg="";
    private String sign="";
    private int type;


    public int getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        this.acceptCount = acceptCount;
    }

    public int getAcceptId() {
        return acceptId;
    }

    public void setAcceptId(int acceptId) {
        this.acceptId = acceptId;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UnitEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both methods together, or values shift into the wrong fields.
     */
    protected UnitEntity(Parcel in) {
        acceptCount = in.readInt();
        acceptId = in.readInt();
        acceptName = in.readString();
        headimg = in.readString();
        sign = in.readString();
        type=in.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(acceptCount);
        parcel.writeInt(acceptId);
        parcel.writeString(acceptName);
        parcel.writeString(headimg);
        parcel.writeString(sign);
        parcel.writeInt(type);

    }
     public static final Creator<UnitEntity> CREATOR = new Creator<UnitEntity>() {
        @Override
        public UnitEntity createFromParcel(Parcel in) {
            return new UnitEntity(in);
        }

        @Override
        public UnitEntity[] newArray(int size) {
            return new UnitEntity[size];
        }
    };
}
