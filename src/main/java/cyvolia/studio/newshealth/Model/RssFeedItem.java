/*
 * Represents one RSS item read from XML and passed between Android components as a Parcelable.
 * Several getters derive values from the raw fields instead of returning them: getDescription
 * strips HTML, getImage takes the first image URL from the description and stores it in imageNews,
 * and getPublicationDate rewrites each feed's date into the dd-MM-yyyy HH:mm:ss pattern, picking
 * the input pattern by substrings of the link.
 */
package cyvolia.studio.newshealth.Model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Unknown child elements are skipped; a missing title, pubDate, description or link makes reading
 * the item fail.
 */
@Root(name = "item", strict = false)
public class RssFeedItem implements Parcelable {
    @Element(name = "title",required = true)
    private String title;
    @Element(name = "pubDate",required = true)
    private String publicationDate;
    @Element(name = "description",required = true)
    private String description;

    @Element(name = "link",required = true)
    private String link;
    /**
     * Not mapped from XML; set by getImage or setImageNews.
     */
    private String imageNews;

    /**
     * Source logo drawable id, not read from XML; writeToParcel writes it with writeInt, so it
     * must be set before parceling.
     */
    private Integer imageWebRSS;

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other shifts
     * every later value.
     */
    protected RssFeedItem(Parcel in) {
        title = in.readString();
        publicationDate = in.readString();
        description = in.readString();
        link = in.readString();
        imageNews = in.readString();
        imageWebRSS = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(publicationDate);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeString(imageNews);
        dest.writeInt(imageWebRSS);
    }

    public static final Creator<RssFeedItem> CREATOR = new Creator<RssFeedItem>() {
        @Override
        public RssFeedItem createFromParcel(Parcel in) {
            return new RssFeedItem(in);
        }

        @Override
        public RssFeedItem[] newArray(int size) {
            return new RssFeedItem[size];
        }
    };

    public Integer getImageWebRSS() {
        return imageWebRSS;
    }

    public void setImageWebRSS(Integer imageWebRSS) {
        this.imageWebRSS = imageWebRSS;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        // Returns only the body text of the stored HTML, so tags and images are dropped; each call
        // parses the HTML again.
        Document doc = Jsoup.parse(description);
        String strDescription = doc.body().text();

        return strDescription;
    }

    public String getPublicationDate() {
        String getPublicationDate ="";
        if(!TextUtils.isEmpty(publicationDate)) {
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("GMT+7:00"));
            // Output pattern for all branches; the last branch also parses with it, so those feeds
            // must already use this shape.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
            Date date = null;
            // A marker counts only when it is found past index 0 of the link; the first matching
            // branch picks the input pattern.
            if (getLink().indexOf(Cons.Var_Url_Web.VNEXPRESS) > 0 || getLink().indexOf(Cons.Var_Url_Web.TIN_TUC)>0 || getLink().indexOf(Cons.Var_Url_Web.TUOI_TRE)>0 ||
                    getLink().indexOf(Cons.Var_Url_Web.DINH_DUONG)>0||getLink().indexOf(Cons.Var_Url_Web.DAN_TRI)>0) {
                SimpleDateFormat sdf_web = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                try {
                    // The +0700 text is removed and parse(String) ignores trailing text, so the
                    // clock time is read in the device's default time zone without any offset
                    // applied.
                    date = sdf_web.parse(publicationDate.replace("+0700", ""));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if(getLink().indexOf(Cons.Var_Url_Web.VIET_NAME_NET) > 0){
                // Date-only input, so the output time is always 00:00:00.
                SimpleDateFormat sdf_web = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                try{
                    date = sdf_web.parse(publicationDate);
                } catch (ParseException e){
                    e.printStackTrace();
                }
            } else if(getLink().indexOf(Cons.Var_Url_Web.DOI_SONG_PHAP_LUAT) > 0){
                SimpleDateFormat sdf_web = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                try{
                    date = sdf_web.parse(publicationDate);
                } catch (ParseException e){
                    e.printStackTrace();
                }
            } else if(getLink().indexOf(Cons.Var_Url_Web.A_FAMILY) > 0){
                SimpleDateFormat sdf_web = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss",Locale.ENGLISH);
                try{
                    date = sdf_web.parse(publicationDate);
                } catch (ParseException e){
                    e.printStackTrace();
                }
            } else {
                try {
                    date = sdf.parse(publicationDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // If parsing failed, the current date from Utilities is used instead; it is parsed
            // with the output pattern, so it must already have that shape or the method returns an
            // empty string.
            if (date != null) {
                getPublicationDate = sdf.format(date.getTime());
            } else {
                try {
                    getPublicationDate = sdf.format(sdf.parse(Utilities.getDateCurrent()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return getPublicationDate;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        // Without a base URI, absUrl gives an empty string for a relative src; when there is no
        // img at all, the earlier imageNews is returned.
        Document doc = Jsoup.parse(description);
        org.jsoup.nodes.Element image = doc.select("img").first();
        if(image!=null){
            imageNews = image.absUrl("src");
        }
        return imageNews;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImageNews(String imageNews) {
        this.imageNews = imageNews;
    }

    public String getImageNews() {
        return imageNews;
    }
    public RssFeedItem(String title, String description, String publicationDate){
        this.title = title;
        this.description = description;
        this.publicationDate = publicationDate;
    }
    public RssFeedItem(){}

    /**
     * check item
     *
     * @param o compare
     */
    public boolean isEqualTo(RssFeedItem o) {
        // Compares title, stripped description text and reformatted date, ignoring link; o's title
        // must be non-null.
        return o.getTitle().equals(this.title) &&
                o.getDescription().equals(getDescription()) && o.getPublicationDate().equals(getPublicationDate());
    }
}
