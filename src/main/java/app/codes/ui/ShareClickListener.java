/*
 * Shares a row's text as plain text through a SEND intent. Kind 0 reads a favorites row through
 * FavoritesAdapter and FavoriteViewHolder. Any other kind reads a search-results row through
 * ResultsAdapter and CompactViewHolder. Both build the same message from two text fields, the
 * adapter's appName and a download line. If no app can handle the intent, the exception is logged
 * and the tap has no other effect.
 */
package app.codes.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ShareClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    /**
     * Must match the adapter and holder types: kind 0 needs FavoritesAdapter and
     * FavoriteViewHolder, and any other kind needs ResultsAdapter and CompactViewHolder, or the
     * casts in onClick throw ClassCastException.
     */
    public final int kind;
    public final RecyclerView.ViewHolder viewHolder;

    public ShareClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FavoritesAdapter favoritesAdapter = (FavoritesAdapter) this.adapter;
                FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) this.viewHolder;
                String title = favoriteHolder.titleText.getText().toString();
                String author = favoriteHolder.authorText.getText().toString();
                try {
                    Intent intent = new Intent();
                    // With title "ABC", author "Bob" and appName "Codes", the text starts "' ABC '
                    // - Bob", then a new line "Via Codes app - ", then a final line with the
                    // download address.
                    String shareText = "' " + title + " ' - " + author + "\nVia " + favoritesAdapter.appName + " app - \ndownload here : http://download.example/app";
                    intent.setAction("android.intent.action.VIEW");
                    // The second setAction overwrites the first, so the intent goes out with the
                    // SEND action.
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    intent.setType("text/plain");
                    intent.addFlags(268435456);
                    favoritesAdapter.context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ResultsAdapter resultsAdapter = (ResultsAdapter) this.adapter;
                CompactViewHolder compactViewHolder = (CompactViewHolder) this.viewHolder;
                String description = compactViewHolder.descriptionView.getText().toString();
                String subtitle = compactViewHolder.subtitleView.getText().toString();
                try {
                    Intent intent = new Intent();
                    // Same layout as the favorites message, but built from the description and
                    // subtitle fields of the compact row.
                    String shareText = "' " + description + " ' - " + subtitle + "\nVia " + resultsAdapter.appName + " app - \ndownload here : http://download.example/app";
                    intent.setAction("android.intent.action.VIEW");
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    intent.setType("text/plain");
                    intent.addFlags(268435456);
                    resultsAdapter.context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("SearchResultAdapter", "Error: ", e);
                    return;
                }
        }
    }
}
