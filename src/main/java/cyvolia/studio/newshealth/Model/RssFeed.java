package cyvolia.studio.newshealth.Model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The feed's rss root around its channel. Lenient like RssChannel, so attributes and other
 * elements of the root are ignored.
 */
@Root(name = "rss", strict = false)
public class RssFeed implements Serializable {
    @Element(name = "channel", required = true)
    private RssChannel channel;

    public RssChannel getChannel() {
        return channel;
    }
}
