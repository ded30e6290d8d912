/*
 * Checks the rules the rest of the app leans on: per-site date parsing into one format, item
 * equality, image extraction from descriptions, notification payload parsing, version numbers and
 * relative times. Robolectric supplies the application context that Utilities takes.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cyvolia.studio.newshealth.Model.PayLoadModel;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.RequestData.PareData;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The single format every site's date is converted to.
     */
    private static final String FORMAT = "dd-MM-yyyy HH:mm:ss";

    private static RssFeedItem item(String link, String date, String description) {
        RssFeedItem item = new RssFeedItem("Tin", description, date);
        item.setLink(link);
        return item;
    }

    /**
     * The link selects the site's date format, so the same raw text can parse differently per
     * link.
     */
    private static String date(String link, String date) {
        return item(link, date, "").getPublicationDate();
    }

    @Test
    public void publicationDateIsReadInEachSitesFormat() throws Exception {
        for (String link : new String[]{"http://suckhoe.vnexpress.net/tin-tuc/suc-khoe/a.html", "http://tintuc.vn/song-khoe/a.htm",
                "http://tuoitre.vn/a.htm"}) {
            assertEquals(link, "17-12-2026 08:30:00", date(link, "Thu, 17 Dec 2026 08:30:00 +0700"));
        }
        // A date with no time part becomes midnight.
        assertEquals("10-12-2026 00:00:00", date("http://vietnamnet.vn/vn/suc-khoe/a.html", "10/12/2026"));
        assertEquals("15-12-2026 21:05:00", date("http://afamily.vn/a.chn", "Tue, 15 Dec 2026 21:05:00 GMT+7"));
        assertEquals("05-12-2026 14:20:00", date("http://www.doisongphapluat.com/a.html", "2026-12-05 14:20:00"));
        assertEquals("05-12-2026 14:20:00", date("http://suckhoedoisong.vn/a.htm", "05-12-2026 14:20:00"));
        // Empty input stays empty rather than turning into a date.
        assertEquals("", date("http://tuoitre.vn/a.htm", ""));

        long now = System.currentTimeMillis();
        // Unparseable text falls back to the current time. Five seconds allows for the run, and
        // the pattern has no milliseconds.
        long fallback = new SimpleDateFormat(FORMAT).parse(date("http://tuoitre.vn/a.htm", "không rõ ngày")).getTime();
        assertTrue(Math.abs(fallback - now) < 5_000);
    }

    @Test
    public void itemsWithTheSameTitleDescriptionAndDateAreEqual() {
        String link = "http://tuoitre.vn/a.htm", date = "Thu, 17 Dec 2026 08:30:00 +0700", description = "<p>Tóm <b>tắt</b></p>";
        assertTrue(item(link, date, description).isEqualTo(item(link, date, description)));
        // Only the description differs in this pair, and that alone makes the items unequal.
        assertFalse(item(link, date, description).isEqualTo(item(link, date, "<p>Khác</p>")));
    }

    @Test
    public void imageIsTheFirstAbsoluteImgOfTheDescription() {
        RssFeedItem item = item("http://tuoitre.vn/a.htm", "", "<a href=\"x\"><img src=\"http://tuoitre.vn/img/a.png\"></a>Tóm tắt");
        assertEquals("http://tuoitre.vn/img/a.png", item.getImage());
        item.setDescription("Không có ảnh");
        // Setting a description without an image keeps the image found earlier.
        assertEquals("http://tuoitre.vn/img/a.png", item.getImage());
        item.setDescription("<img src=\"/img/a.png\">");
        // A relative src is not taken, and it clears the earlier image to an empty string.
        assertEquals("", item.getImage());
    }

    @Test
    public void notificationPayloadGivesItsLink() {
        PareData data = new PareData();
        Object payload = data.pareJsonNotifi("{\"notification\":{\"payload\":{\"additionalData\":"
                + "{\"link_Web\":\"http://suckhoedoisong.vn/gung-mat-ong-n1.htm\"}}}}");
        assertEquals("http://suckhoedoisong.vn/gung-mat-ong-n1.htm", ((PayLoadModel) payload).getAdditionalData().getLink_Web());
        // A null payload gives null instead of throwing.
        assertNull(data.pareJsonNotifi("{\"notification\":{\"payload\":null}}"));
    }

    @Test
    public void versionsCompareAsNumbersAndTimeAgoReadsTheAppsDates() {
        Utilities utilities = new Utilities(RuntimeEnvironment.getApplication());
        // Each part is worth two decimal digits: 1.1.9 gives 1*10000 + 1*100 + 9 = 10109.
        // Surrounding spaces are trimmed, as the next line shows.
        assertEquals(10109, utilities.value("1.1.9"));
        assertEquals(10200, utilities.value(" 1.2.0 "));
        // 1.10 ranks above 1.9 because parts compare as numbers, not as text.
        assertTrue(utilities.value("1.10") > utilities.value("1.9"));
        // Empty input throws rather than yielding zero.
        assertThrows(NumberFormatException.class, () -> utilities.value(""));

        // Builds a date in the app's format, five minutes before now.
        String fiveMinutesAgo = new SimpleDateFormat(FORMAT).format(new Date(System.currentTimeMillis() - 5 * 60_000));
        assertEquals("5 minutes ago", Utilities.TimeAgo(fiveMinutesAgo));
        // Text that is not a date gives an empty string.
        assertEquals("", Utilities.TimeAgo("không phải ngày"));
    }
}
