/*
 * Holds one row of the callPoliceTips table created by SQLHelper: the alarm time, the time it was
 * recorded, and the caller's name and phone, all as text. Only alarmtime, name and telephone have
 * getters, while toString prints all four fields.
 */
package mole.com.gajlocation.DB;

/**
 * 一条已提醒过的报警: 报警时间, 记录时间, 报警人, 电话
 */
public class CallPoliceTips {
    private String alarmtime;
    private String time;
    private String name;
    private String telephone;

    public CallPoliceTips(String alarmtime, String time, String name, String telephone) {
        this.alarmtime = alarmtime;
        this.time = time;
        this.name = name;
        this.telephone = telephone;
    }

    public String getAlarmtime() {
        return alarmtime;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    @Override
    public String toString() {
        return "CallPoliceTips{alarmtime=" + alarmtime + ", time=" + time + ", name=" + name + ", telephone=" + telephone + "}";
    }
}
