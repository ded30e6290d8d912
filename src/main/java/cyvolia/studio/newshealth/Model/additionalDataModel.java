/*
 * Serializable holder for a single web link string, exposed through a getter and setter.
 */
package cyvolia.studio.newshealth.Model;

import java.io.Serializable;

public class additionalDataModel implements Serializable{
    private String link_Web;

    public String getLink_Web() {
        return link_Web;
    }

    public void setLink_Web(String link_Web) {
        this.link_Web = link_Web;
    }
}
