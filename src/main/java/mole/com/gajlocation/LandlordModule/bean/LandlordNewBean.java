/*
 * Holds a landlord's user id, name, telephone and house count, and makes them Parcelable so they
 * can be passed between Android components in an Intent or Bundle. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order and with the same types. CREATOR is
 * the entry point the platform uses to rebuild instances from a Parcel.
 */
package mole.com.gajlocation.LandlordModule.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 这儿是业务信息类呀
 */
public class LandlordNewBean implements Parcelable{
    long userid;
    String name;
    String telephone;
    int houseNum;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order long, String, String, int must match the reads in the Parcel
        // constructor; reordering one side shifts every later read.
        dest.writeLong(userid);
        dest.writeString(name);
        dest.writeString(telephone);
        dest.writeInt(houseNum);
    }

    public static final Creator<LandlordNewBean> CREATOR = new Creator<LandlordNewBean>() {
        @Override
        public LandlordNewBean createFromParcel(Parcel source) {
            return new LandlordNewBean(source);
        }

        @Override
        public LandlordNewBean[] newArray(int size) {
            return new LandlordNewBean[size];
        }
    };

    protected LandlordNewBean(Parcel in) {
        userid = in.readLong();
        name = in.readString();
        telephone = in.readString();
        houseNum = in.readInt();
    }

    public LandlordNewBean(long userid, String name, String telephone, int houseNum) {
        this.userid = userid;
        this.name = name;
        this.telephone = telephone;
        this.houseNum = houseNum;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(int houseNum) {
        this.houseNum = houseNum;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
