/*
 * Carries one house of a landlord between components as a Parcelable. The fields are
 * package-private and written only by the two constructors; the getters are read-only, and
 * getPoliceStation exposes the name field.
 */
package mole.com.gajlocation.LandlordModule.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable house record of a landlord. The fields cross the parcel in one fixed order, which
 * writeToParcel and HouseBean(Parcel) both keep.
 */
public class HouseBean implements Parcelable {
    String id;
    String area;
    String address;
    /** officeName in the house list reply: the house's 派出所 */
    String name;
    int tenantNum;
    String remarks;

    public HouseBean(String id, String area, String address, String name, int tenantNum, String remarks) {
        this.id = id;
        this.area = area;
        this.address = address;
        this.name = name;
        this.tenantNum = tenantNum;
        this.remarks = remarks;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same place in the other, or every later value is read into the wrong
     * field.
     */
    protected HouseBean(Parcel in) {
        id = in.readString();
        area = in.readString();
        address = in.readString();
        name = in.readString();
        tenantNum = in.readInt();
        remarks = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeInt(tenantNum);
        dest.writeString(remarks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild HouseBean objects and arrays from a Parcel.
     */
    public static final Creator<HouseBean> CREATOR = new Creator<HouseBean>() {
        @Override
        public HouseBean createFromParcel(Parcel source) {
            return new HouseBean(source);
        }

        @Override
        public HouseBean[] newArray(int size) {
            return new HouseBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getTenantNum() {
        return tenantNum;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns the name field, which holds the house's 派出所.
     */
    public String getPoliceStation() {
        return name;
    }
}
