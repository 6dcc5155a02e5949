/*
 * Checks the date helpers and the encryption used for the param key. The date test builds
 * server-style time strings around the current time and reads them back through DateUtils. The
 * encryption test decrypts the output independently with AES to confirm the format.
 */
package com.veldazo.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.veldazo.library.helper.DateUtils;
import com.veldazo.library.util.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class HelpersTest {
    /**
     * Formats in the server's pattern using the default time zone, which is the format parseTime
     * reads.
     */
    private static String serverTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The beans' status (begin/end compared with now) and their shown times. */
    @Test
    public void serverTimesAreReadAndShown() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds so the value can equal the parsed time exactly.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 5, 10, 30, 0);
        assertEquals(calendar.getTimeInMillis(), DateUtils.parseTime("2024-03-05 10:30:00"));
        // Unparseable text gives 0.
        assertEquals(0, DateUtils.parseTime("not a time"));

        long now = System.currentTimeMillis();
        // Under a minute shows 刚刚; minutes and hours follow, and the extra second keeps each gap
        // safely past its boundary.
        assertEquals("刚刚", DateUtils.formatRelativeTime(serverTime(now - 10_000)));
        assertEquals("5分钟前", DateUtils.formatRelativeTime(serverTime(now - 5 * 60_000 - 1000)));
        assertEquals("3小时前", DateUtils.formatRelativeTime(serverTime(now - 3 * 3600_000 - 1000)));
        // An older time shows only its date, and unparseable text is returned as it was given.
        assertEquals("2024-03-05", DateUtils.formatRelativeTime("2024-03-05 10:30:00"));
        assertEquals("not a time", DateUtils.formatRelativeTime("not a time"));

        // 26 hours and 3 minutes is 93,780,000 ms, which formatDuration splits into days, hours
        // and minutes: 1天2小时3分钟.
        assertEquals("1天2小时3分钟", DateUtils.formatDuration(((24 + 2) * 60 + 3) * 60_000L));
        // 75,000 ms is 1 minute and 15 seconds, shown as 00:01:15.
        assertEquals("00:01:15", DateUtils.formatTimeOfDay(75 * 1000));
    }

    /** LauncherPresenter's PARAM_KEY: the server decrypts it with the same key. */
    @Test
    public void encryptedParamKeyDecryptsWithTheSameKey() throws Exception {
        String sealed = EncryptUtils.encrypt("CODE1" + "410000", "cloud-key");
        // The same text and key always give the same output, and a different key gives a different
        // one.
        assertEquals(sealed, EncryptUtils.encrypt("CODE1410000", "cloud-key"));
        assertNotEquals(sealed, EncryptUtils.encrypt("CODE1410000", "other-key"));

        // Decrypts independently: the MD5 of the key string is the 16-byte AES key, used with ECB,
        // PKCS5 padding and Base64 without line wraps.
        byte[] key = MessageDigest.getInstance("MD5").digest("cloud-key".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        String opened = new String(cipher.doFinal(Base64.decode(sealed, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        assertEquals("CODE1410000", opened);
    }
}
