/*
 * Backs a RecyclerView of video rows from a list of VideoItem objects. onCreateViewHolder inflates
 * video_row and applies fonts. onBindViewHolder derives a YouTube thumbnail URL from each item's
 * link, fills the texts and gives every control a RowControlClickListener. The context, helper,
 * typeface and videos fields are read back through those listeners by the report request and
 * result classes.
 */
package app.codes.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;

import app.helpers.FontUtil;
import messages.MessageHelper;
import app.model.VideoItem;
import connectivity.NetworkHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Fetched again in onBindViewHolder if it is null.
     */
    public ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public MessageHelper helper;
    /**
     * Read by getItemCount, binding and ReportVideoRequest; each element is cast to VideoItem.
     */
    public final ArrayList videos;

    public Typeface regularTypeface;
    /**
     * Static and shared by all adapters; VideoViewHolder.onClick reads it.
     */
    public static NetworkHelper sharedNetworkHelper;

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String iframeSrc;
        int end;
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        if (this.imageLoader == null) {
            this.imageLoader = AppController.getInstance().getImageLoader();
        }
        ArrayList items = this.videos;
        String url = ((VideoItem) items.get(position)).url;
        // Build the YouTube thumbnail URL from the video id in the link
        if (url != null && url.trim().length() > 0 && url.startsWith("http") && url.contains("youtube")) {
            LinkedHashMap queryParams = new LinkedHashMap();
            int start = 0;
            try {
                String decoded = URLDecoder.decode(url, "UTF-8");
                // 63 and 38 are the character codes of '?' and '&', matching the splits below; a
                // '?' at index 0 does not count.
                if (decoded.indexOf(63) > 0) {
                    String[] parts = decoded.split("\\?");
                    // Only the text after the last '?' is parsed as the query.
                    String query = parts[parts.length - 1];
                    if (query.indexOf(38) > 0) {
                        for (String pair : query.split("&")) {
                            String[] keyValue = pair.split("=");
                            // A pair without '=' leaves keyValue[1] out of range; the exception
                            // falls to the catch and the fallback image.
                            queryParams.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                        }
                    } else {
                        String[] keyValue = query.split("=");
                        queryParams.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                    }
                }
                int size = queryParams.size();
                if (size != 0 && queryParams.containsKey("v")) {
                    iframeSrc = "http://img.youtube.com/vi/" + ((String) queryParams.get("v")) + "/mqdefault.jpg";
                } else {
                    if (size > 0) {
                        // Cuts the query off so the id search below sees only the path.
                        decoded = decoded.substring(start, decoded.indexOf("?", start));
                    }
                    int idStart = decoded.indexOf("/v/", start) + 3;
                    int questionIndex = decoded.indexOf("?", start);
                    if (questionIndex == -1) {
                        end = decoded.length();
                        start = idStart;
                    } else {
                        end = questionIndex;
                        start = idStart;
                    }
                    iframeSrc = "http://img.youtube.com/vi/" + decoded.substring(start, end) + "/mqdefault.jpg";
                }
            } catch (Exception e) {
                e.printStackTrace();
                iframeSrc = "http://img.youtube.com/vi/noimagefound/default.jpg";
            }
        } else {
            iframeSrc = "http://img.youtube.com/vi/noimagefound/default.jpg";
        }
        holder.thumbnail.setImageUrl(iframeSrc, this.imageLoader);
        holder.titleText.setText(((VideoItem) items.get(position)).title);
        holder.descriptionText.setText(((VideoItem) items.get(position)).description);
        holder.authorText.setText(((VideoItem) items.get(position)).author);
        // categoryText shows the item's length field.
        holder.categoryText.setText(((VideoItem) items.get(position)).length);
        // Each control gets its own listener holding this adapter, the row position and a code 0
        // to 3 that tells the controls apart; the report flow later reads the owner and position
        // back.
        holder.thumbnail.setOnClickListener(new RowControlClickListener(this, position, 0));
        holder.descriptionText.setOnClickListener(new RowControlClickListener(this, position, 1));
        RowControlClickListener shareListener = new RowControlClickListener(this, position, 2);
        holder.shareButton.setOnClickListener(shareListener);
        RowControlClickListener reportListener = new RowControlClickListener(this, position, 3);
        holder.reportButton.setOnClickListener(reportListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs for each holder created, replacing the helper and reloading both fonts.
        // RowControlClickListener's report snackbar reads regularTypeface, which is set only here.
        this.helper = new MessageHelper();
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row, parent, false);
        this.regularTypeface = FontUtil.getTypeface(parent.getContext(), "fonts/GoogleSans-Regular.ttf");
        Typeface mediumTypeface = FontUtil.getTypeface(parent.getContext(), "fonts/GoogleSans-Medium.ttf");
        final VideoViewHolder videoViewHolder = new VideoViewHolder(itemView);
        videoViewHolder.titleText.setTypeface(this.regularTypeface);
        videoViewHolder.authorText.setTypeface(this.regularTypeface);
        // Only the description uses the medium weight.
        videoViewHolder.descriptionText.setTypeface(mediumTypeface);
        videoViewHolder.categoryText.setTypeface(this.regularTypeface);
        return videoViewHolder;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and binding read it
     * directly.
     */
    public VideoListAdapter(Context context, ArrayList videos) {
        this.videos = videos;
        this.context = context;
    }
}
