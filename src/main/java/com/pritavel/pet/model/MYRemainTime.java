/*
 * Mutable holder with public fields; the constructor copies the five parts in order day, hour,
 * minute, second, millisecond, with no range checks.
 */
package com.pritavel.pet.model;

/**
 * MYRemainTime
 * @desc: a remaining time split into days, hours, minutes, seconds and milliseconds, as
 * DateUtils.toRemainTime makes it for the countdowns
 */
public class MYRemainTime {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int mSecond;

    public MYRemainTime(int day, int hour, int minute, int second, int mSecond) {
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.mSecond = mSecond;
    }
}
