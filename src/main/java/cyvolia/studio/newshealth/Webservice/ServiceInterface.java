/*
 * Retrofit declaration: getNews builds a deferred call that fetches and converts one RSS feed.
 */
package cyvolia.studio.newshealth.Webservice;

import cyvolia.studio.newshealth.Model.RssFeed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ServiceInterface {
    /**
     * The leading slash resolves against the base URL's host root; strPath fills one encoded
     * segment.
     */
    @GET("/rss/{strPath}")
    Call<RssFeed>  getNews(
            @Path("strPath") String strPath
    );
}
