/*
 * Static helpers for dates and numbers: converting "yyyy-MM-dd HH:mm:ss" strings to another
 * pattern or to epoch milliseconds, splitting a millisecond span into days down to milliseconds,
 * zero-padding, and trimming numbers to at most two decimals. Parse failures return "", 0 or the
 * input instead of throwing.
 */
package app.device;

import com.pritavel.pet.model.MYRemainTime;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lib.base.common.util.StringUtils;

public class DateUtils {
	public static String formatDate(String date, String format) {
        String time = "";

        if (date == null) {
            return "";
        }

        // Input must match this pattern; a mismatch lands in the outer catch and returns "".
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat sdfTarget = new SimpleDateFormat(format, Locale.CHINA);

        try {
            Date lastDate = sdfSource.parse(date);
            long lastTime = lastDate.getTime();

            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(new Date());
            int year = currentDate.get(Calendar.YEAR);

            Date creatAt = new Date(lastTime);
            Calendar creatDate = Calendar.getInstance();
            creatDate.setTime(creatAt);
            int creatYear = creatDate.get(Calendar.YEAR);

            // This is true only when the parsed year is later than the current year; either branch
            // formats the same instant with the target pattern.
            boolean isAnotherYear = year < creatYear;
            if (isAnotherYear) {
                sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                sdfTarget = new SimpleDateFormat(format, Locale.CHINA);

                try {
                    time = sdfTarget.format(sdfSource.parse(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return time;
            } else {
                time = sdfTarget.format(lastDate);
                return time;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String twoDigits(int n) {
        // 7 becomes "07", while 12 stays "12".
        return (n > 9) ? Integer.toString(n) : StringUtils.concatInt("0", n);
    }
    public static MYRemainTime toRemainTime(long millis) {
        // Each field is the remainder within its unit: 90061001 ms gives 1 day, 1 hour, 1 minute,
        // 1 second and 1 ms.
        int day = (int) (millis / 1000 / 60 / 60 / 24);
        int hour = (int) (millis / 1000 / 60 / 60 % 24);
        int minute = (int) (millis / 1000 / 60 % 60);
        int tempSecond = (int) (millis / 1000 % 60);
        int second = tempSecond;
        int mSecond = (int) (millis % 1000);
        MYRemainTime remainTime = new MYRemainTime(day,hour,minute,second,mSecond);
        return remainTime;
    }

    /**
     * Returns 0 when the string is null or does not match "yyyy-MM-dd HH:mm:ss".
     */
    public static long parseMillis(String date) {
        long startTime = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date startDate = simpleDateFormat.parse(date);
            startTime = startDate.getTime();
        } catch (Exception e) {
        }

        return startTime;
    }
	/**
	 * Numeric text is reformatted to at most two decimals, so "3.14159" becomes "3.14" and "2.50"
	 * becomes "2.5"; non-numeric text comes back unchanged.
	 */
	public static String trimNumber(final String data) {
        String n = data;
        try {
            final double numb = Double.parseDouble(data);
            n = formatDecimal(numb, "#.##");
        } catch (Exception e) {
        }
        return n;
    }
	
	private static String formatDecimal(final double decimal, final String format) {
        // The "#.##" pattern drops trailing zeros and uses the default locale's decimal separator.
        final DecimalFormat formatter = new DecimalFormat(format);
        final String converted = formatter.format(decimal);
        return converted;
    }
	
    public static String formatDouble(final double decimal) {
        return formatDecimal(decimal, "#.##");
    }
    
    public static String formatFloat(final float decimal) {
        return formatDecimal(decimal, "#.##");
    }
}
