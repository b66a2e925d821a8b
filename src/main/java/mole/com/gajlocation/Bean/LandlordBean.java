/*
 * Carries a landlord's name, mobile number, card, work address, birth address and remark as plain
 * strings. They are filled either all at once by the full constructor or one at a time through
 * setters after the empty constructor. isBank reports whether the record holds nothing at all.
 */
package mole.com.gajlocation.Bean;

import cn.finalteam.toolsfinal.StringUtils;

public class LandlordBean {
    private String name;
    private String mobile;
    private String card;
    private String workaddress;
    private String birthaddress;
    private String remark;

    public LandlordBean (){

    }

    public LandlordBean(String name,String mobile,String card,String workaddress,String birthaddress,String remark){
        this.name=name;
        this.mobile=mobile;
        this.card=card;
        this.workaddress=workaddress;
        this.birthaddress=birthaddress;
        this.remark=remark;
    }


    /**
     * True only when all six fields are blank as StringUtils.isBlank judges them. A single
     * non-blank field, say a mobile number, makes it false.
     */
    public  boolean isBank(){
        boolean result=false;
        if (StringUtils.isBlank(name)&& StringUtils.isBlank(mobile)  && StringUtils.isBlank(card)  && StringUtils.isBlank(workaddress) && StringUtils.isBlank(birthaddress) && StringUtils.isBlank(remark)){
            result=true;
        }

        return  result;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getWorkaddress() {
        return workaddress;
    }

    public void setWorkaddress(String workaddress) {
        this.workaddress = workaddress;
    }

    public String getBirthaddress() {
        return birthaddress;
    }

    public void setBirthaddress(String birthaddress) {
        this.birthaddress = birthaddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
