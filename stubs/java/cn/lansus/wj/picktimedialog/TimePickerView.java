// Stands in for lansus PickTimeDialog (not served): the fields a time picker shows.
package cn.lansus.wj.picktimedialog;

public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY
    }
}
