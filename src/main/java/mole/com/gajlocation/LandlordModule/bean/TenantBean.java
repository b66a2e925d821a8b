/*
 * Carries one tenant's record across Android components as a Parcelable: id, name, telephone, ID
 * card number, work unit, remarks, a picList string and a list of strings. writeToParcel writes
 * the fields in declaration order. The protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The tenant adapter reads the name and telephone through the
 * getters.
 */
package mole.com.gajlocation.LandlordModule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TenantBean implements Parcelable{
    String id;
    String name;
    String telephoneNum;
    String idCardNum;
    String workUnit;
    String remarks;
    /**
     * picList is a single String, while list holds a list of strings. The two are parcelled and
     * exposed separately, and nothing here derives one from the other.
     */
    String picList;
    ArrayList<String> list;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(telephoneNum);
        dest.writeString(idCardNum);
        dest.writeString(workUnit);
        dest.writeString(remarks);
        dest.writeString(picList);
        // writeStringList records a length before the entries, or -1 for a null list, and
        // createStringArrayList uses that length to rebuild an ArrayList or null. This write must
        // keep the same position as that read in the constructor.
        dest.writeStringList(list);
    }

    public static final Creator<TenantBean> CREATOR = new Creator<TenantBean>() {
        @Override
        public TenantBean createFromParcel(Parcel source) {
            return new TenantBean(source);
        }

        @Override
        public TenantBean[] newArray(int size) {
            return new TenantBean[size];
        }
    };

    /**
     * Reads strictly in the write order: seven strings, then the list.
     */
    protected TenantBean(Parcel in) {
        id=in.readString();
        name=in.readString();
        telephoneNum = in.readString();
        idCardNum = in.readString();
        workUnit = in.readString();
        remarks = in.readString();
        picList = in.readString();
        list= in.createStringArrayList();
    }

    public TenantBean(String id, String name, String telephoneNum, String idCardNum, String workUnit, String remarks, String picList, ArrayList<String> list) {
        this.id = id;
        this.name = name;
        this.telephoneNum = telephoneNum;
        this.idCardNum = idCardNum;
        this.workUnit = workUnit;
        this.remarks = remarks;
        this.picList = picList;
        this.list = list;
    }


    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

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

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public void setTelephoneNum(String telephoneNum) {
        this.telephoneNum = telephoneNum;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
