/*
 * Records one points change: the amount changed, when it happened, and its purpose, all as
 * strings. It implements Serializable, and every field is a String, so the whole record can pass
 * through Java serialization.
 */
package com.daldalia.restaurants.center.bean;

import java.io.Serializable;

// 记录积分
public class RecordPoints implements Serializable{

    // 改变的积分
    private String changepoint;
    private String changeTime;

    /**
     * The amount stays text, so a value such as "-10" is kept exactly as given rather than parsed.
     */
    public void setChangepoint(String changepoint) {
        this.changepoint = changepoint;
    }

    public String getChangepoint() {
        return changepoint;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    private String purpose;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Prints all three fields, with null for any that are unset.
     */
    @Override
    public String toString() {
        return "RecordPoints [changepoint=" + changepoint + ", changeTime="
                + changeTime + ", purpose=" + purpose + "]";
    }
}
