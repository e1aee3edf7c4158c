package com.draverex.caberawit.videodetails;

import android.app.Activity;

import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.search.adapter.SearchVideoAdapter;

import java.util.ArrayList;

/**
 * Related videos under the player: the same rows as the search results, one row per video, so a
 * row's position is its index in the shared list.
 */
public class RelatedVideoAdapter extends SearchVideoAdapter {

    /**
     * All row handling is inherited from SearchVideoAdapter, and the list is handed to it as
     * given.
     */
    public RelatedVideoAdapter(Activity context, ArrayList<VideoResponse.VideoModel> videoModelsList) {
        super(context, videoModelsList);
    }
}
