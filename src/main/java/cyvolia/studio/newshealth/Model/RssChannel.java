/*
 * Holds one parsed RSS channel (its title, link and items), filled by Simple XML through the
 * annotations or built directly from an item list.
 */
package cyvolia.studio.newshealth.Model;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false skips channel elements that no field maps, instead of failing the read.
 */
@Root(strict = false)
public class RssChannel implements Serializable {
    @Element(name="title",required = true)
    private String titleChannel;
    @Element(name="link",required = true)
    private String linkChannel;
    /**
     * inline reads repeated item elements placed directly under the channel, with no wrapping list
     * element.
     */
    @ElementList(inline=true, name = "item",required = true)
    private ArrayList<RssFeedItem> itemList;

    public String getTitleChannel() {
        return titleChannel;
    }

    public ArrayList<RssFeedItem> getItemList() {
        return itemList;
    }

    public String getLinkChannel() {
        return linkChannel;
    }

    public void setItemList(ArrayList<RssFeedItem> itemList) {
        this.itemList = itemList;
    }

    public RssChannel(ArrayList<RssFeedItem> mFeedItems){
        this.itemList=mFeedItems;
    }
    public RssChannel(){}
}
