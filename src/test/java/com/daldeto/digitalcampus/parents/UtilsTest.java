/*
 * Plain JUnit checks, without Robolectric, of the time and size formatting helpers and of the
 * photo picker's selection. Times are built relative to now by ago, so each expectation follows
 * from the gap and not from a fixed clock. The picker is a shared singleton, so the test clears it
 * before and after use.
 */
package com.daldeto.digitalcampus.parents;

import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.DateUtil;
import com.daldeto.digitalcampus.parents.code.utils.FileUtil;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the post lists, the file lists and the photo picker rest on.
 */
public class UtilsTest {
    /**
     * Returns the moment the given amount of the Calendar field before now, in the yyyy-MM-dd
     * HH:mm:ss pattern the helpers parse.
     */
    private static String ago(int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.add(field, -amount);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(cal.getTime());
    }

    @Test
    public void friendlyTimeCountsBackFromNow() {
        assertEquals("刚刚", StringUtils.friendly_time(ago(Calendar.SECOND, 10)));
        assertEquals("5分钟前", StringUtils.friendly_time(ago(Calendar.MINUTE, 5)));
        assertEquals("昨天", StringUtils.friendly_time(ago(Calendar.DAY_OF_YEAR, 1)));
        assertEquals("3天前", StringUtils.friendly_time(ago(Calendar.DAY_OF_YEAR, 3)));
        // A date far in the past comes back as its day only, and text that does not parse as a
        // date is returned unchanged.
        assertEquals("2015-06-01", StringUtils.friendly_time("2015-06-01 08:30:00"));
        assertEquals("不是日期", StringUtils.friendly_time("不是日期"));
    }

    @Test
    public void timestampsShowTheDayOnlyWhenNotToday() {
        String now = ago(Calendar.SECOND, 0);
        // For today only the time is kept: characters 11 to 16 of yyyy-MM-dd HH:mm:ss are HH:mm.
        assertEquals(now.substring(11, 16), DateUtil.getTimestampString(now));
        assertTrue(DateUtil.getTimestampString(ago(Calendar.DAY_OF_YEAR, 1)).startsWith("昨天 "));
        assertEquals("2015年6月1日 08:30", DateUtil.getTimestampString("2015-06-01 08:30:00"));
        assertEquals("03", DateUtil.getStringByFormat("2018-03-05", "MM"));
    }

    @Test
    public void fileSizesUseTheLargestFittingUnit() {
        assertEquals("512B", FileUtil.formatFileSize(512));
        // 1536 is 1.5 × 1024 and 1572864 is 1.5 × 1048576, so each value switches to the next unit
        // and shows one decimal.
        assertEquals("1.5KB", FileUtil.formatFileSize(1536));
        assertEquals("1.5MB", FileUtil.formatFileSize(1572864));
    }

    @Test
    public void pickerKeepsPickOrderAndKnowsAPhotoByItsPath() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.clear();
        ImageItem first = new ImageItem();
        first.path = "/sdcard/DCIM/b.jpg";
        ImageItem second = new ImageItem();
        second.path = "/sdcard/DCIM/a.jpg";
        picker.addImageItem(first);
        picker.addImageItem(second);
        assertEquals(second, picker.getSelectedImages().get(1));
        // A separate ImageItem with the same path counts as selected and is removed, so the picker
        // matches items by path, not by identity.
        ImageItem samePhoto = new ImageItem();
        samePhoto.path = "/sdcard/DCIM/b.jpg";
        assertTrue(picker.isSelect(samePhoto));
        picker.removeImageItem(samePhoto);
        assertEquals(1, picker.getSelectImageCount());
        picker.clear();
    }
}
