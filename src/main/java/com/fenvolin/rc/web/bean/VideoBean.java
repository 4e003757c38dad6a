/*
 * A plain, Serializable holder for one video entry; only its title sits behind a getter.
 */
package com.fenvolin.rc.web.bean;

import java.io.Serializable;

/**
 * One video entry of a search or the hot list. entryId and videoId are the entry's id; count,
 * episodeCount and playlinkCount are its number of playlinks; episodeType is 1 for a single
 * episode.
 */
public class VideoBean implements Serializable
{
    public int entryId;
    public int videoId;
    String title;
    public String subTitle;
    public String imageUrl;
    public String episodes;
    public String date;
    public int episodeType;
    public int count;
    public int episodeCount;
    public int playlinkCount;

    public VideoBean(int id, String title)
    {
        // Both ids get the one value, so code reading either finds the same id.
        entryId = videoId = id;
        this.title = title;
    }

    public final String getTitle()
    {
        return title;
    }
}
