package com.lib.wheelview;

/**
 * The value of a day/hour/minute wheel picker, as the wheels show it: day "今日" or "次日", hour
 * "00".."23", minute "00".."59".
 */
public class WheelAddress {

    private String day;
    private String hour;
    private String min;

    public WheelAddress() {
    }

    public WheelAddress(String day, String hour, String min) {
        this.day = day;
        this.hour = hour;
        this.min = min;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    @Override
    public String toString() {
        return day + " " + hour + ":" + min;
    }
}
