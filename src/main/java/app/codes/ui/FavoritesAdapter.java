/*
 * Shows favorite cheat codes in a RecyclerView and wires the actions on each row. Each bind
 * renders the cheat text as HTML, fills in the description fields, and colors the side bars and
 * the initial badge by category. It then attaches three listeners: the checkbox deletes the
 * favorite through ActionClickListener action 0, the left bar copies the title, and the right bar
 * shares the row through ShareClickListener. Those listeners read context, users and appName from
 * this adapter at tap time.
 */
package app.codes.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import talnevik.chetan.codes.activity.FavoriteActivity;

import app.data.CheatDatabaseHelper;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.FontUtil;
import connectivity.NetworkHelper;
import messages.MessageHelper;
import model.CodeItem;
import style.CategoryColors;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter over CodeItem rows. messageHelper, networkHelper and appName are set only in onCreateViewHolder, and dbHelper and
 * users only in onBindViewHolder. The click listeners depend on both having run.
 */
public final class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Loaded from string resources in onCreateViewHolder and used by ShareClickListener to build
     * the share text.
     */
    public String appName;
    public final Context context;
    public CheatDatabaseHelper dbHelper;
    public ArrayList users;
    /**
     * Holds the explanation of the row being bound. It is shared by all rows, so it reflects a
     * given row only while that row's onBindViewHolder runs.
     */
    public String extraInfo;
    public final ArrayList items;
    public NetworkHelper networkHelper;
    public final FavoriteActivity activity;
    public final FavoriteActivity owner;
    public MessageHelper messageHelper;

    public FavoritesAdapter(ArrayList items, Context context, FavoriteActivity activity, FavoriteActivity owner) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.owner = owner;
    }

    /** Empties the list and refreshes the rows (FavoriteResponseHandler). */
    public final void clear() {
        // This is the same list object passed to the constructor, so the caller's list is emptied
        // too. notifyDataSetChanged is used because every row is gone.
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
        int sdkInt = Build.VERSION.SDK_INT;
        // The stored cheat holds the two characters backslash and n, not a newline. For example,
        // "A\nB" becomes "A<br />B", which the HTML rendering below shows on two lines.
        String title = ((CodeItem) this.items.get(position)).cheat.replace("\\n", "<br />");
        // From API 24 the HtmlCompat path is used. Older versions use the one-argument Html.fromHtml.
        if (sdkInt >= 24) {
            holder.titleText.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            holder.titleText.setText(Html.fromHtml(title));
        }
        holder.subtitleText.setText(((CodeItem) this.items.get(position)).shortDescription);
        holder.authorText.setText(((CodeItem) this.items.get(position)).description);
        holder.categoryText.setTextColor(ContextCompat.getColor(holder.categoryText.getContext(), 2131100446));
        boolean isFavorite = ((CodeItem) this.items.get(position)).favorite;
        CheckBox checkBox = holder.favoriteCheck;
        checkBox.setChecked(isFavorite);
        // The row position is stored on the checkbox, and the delete listener below also receives
        // it directly.
        checkBox.setTag(Integer.valueOf(position));
        // The badge shows the first character of the category name, so "Mobile" shows "M".
        // categoryName must not be empty here.
        holder.initialText.setText(String.valueOf(((CodeItem) this.items.get(position)).categoryName.charAt(0)));
        // The badge background is cast to GradientDrawable, so the item layout must give it a
        // shape drawable. The switch below recolors that drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.initialText.getBackground();
        this.extraInfo = ((CodeItem) this.items.get(position)).explanation;
        LinearLayout leftBar = holder.leftBar;
        String categoryName = ((CodeItem) this.items.get(position)).categoryName;
        Locale locale = Locale.ENGLISH;
        // Both bars get the same category color. The English locale keeps the lookup key
        // independent of the device locale.
        leftBar.setBackgroundColor(ContextCompat.getColor(holder.categoryText.getContext(), CategoryColors.colorForCategory(categoryName.toLowerCase(locale))));
        holder.rightBar.setBackgroundColor(ContextCompat.getColor(holder.categoryText.getContext(), CategoryColors.colorForCategory(((CodeItem) this.items.get(position)).categoryName.toLowerCase(locale))));
        String category = ((CodeItem) this.items.get(position)).categoryName.toLowerCase(locale);
        holder.categoryText.setVisibility(View.GONE);
        // Unknown categories take the default color. Only programming rows can show the category
        // text; it is hidden first so a recycled row does not keep it.
        switch (category) {
            case "mobile":
                gradientDrawable.setColor(Color.parseColor("#44A05B"));
                break;
            case "computer":
                gradientDrawable.setColor(Color.parseColor("#0099CC"));
                break;
            case "games":
                gradientDrawable.setColor(Color.parseColor("#FF8800"));
                break;
            case "programming": {
                gradientDrawable.setColor(Color.parseColor("#E34347"));
                TextView textView = holder.categoryText;
                String info = this.extraInfo;
                if (info != null && !info.isEmpty()) {
                    textView.setVisibility(View.VISIBLE);
                    break;
                }
                textView.setVisibility(View.GONE);
                break;
            }
            case "software":
                gradientDrawable.setColor(Color.parseColor("#AA66CC"));
                break;
            default:
                gradientDrawable.setColor(Color.parseColor("#e46143"));
                break;
        }
        // The stored users are reloaded from the database on every bind and the helper is closed
        // right after. Action 0 needs a stored user (an account) and checks this list for emptiness.
        this.users = (this.dbHelper = new CheatDatabaseHelper(this.context)).getUsers();
        this.dbHelper.closeIfOpen();
        checkBox.setOnClickListener(new ActionClickListener(this, holder, position, 0));
        // The copy action gets the SDK level instead of the position
        leftBar.setOnClickListener(new ActionClickListener(this, holder, sdkInt, 1));
        // Kind 0 selects ShareClickListener's favorites branch, which casts back to this adapter
        // and FavoriteViewHolder.
        holder.rightBar.setOnClickListener(new ShareClickListener(this, holder, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        View itemView = LayoutInflater.from(context).inflate(2131492898, parent, false);
        // New helpers are created for each view holder, replacing the previous instances.
        this.messageHelper = new MessageHelper();
        this.networkHelper = new NetworkHelper();
        Typeface titleFont = FontUtil.getTypeface(parent.getContext(), "fonts/BubblegumSans-Regular.ttf");
        Typeface regularFont = FontUtil.getTypeface(parent.getContext(), "fonts/GoogleSans-Regular.ttf");
        Typeface mediumFont = FontUtil.getTypeface(parent.getContext(), "fonts/GoogleSans-Medium.ttf");
        // appName is read here, so sharing depends on at least one holder having been created.
        this.appName = context.getResources().getString(2131820585);
        FavoriteViewHolder holder = new FavoriteViewHolder(itemView);
        holder.titleText.setTypeface(titleFont);
        holder.subtitleText.setTypeface(regularFont);
        holder.authorText.setTypeface(regularFont);
        holder.categoryText.setTypeface(regularFont);
        holder.tagText.setTypeface(regularFont);
        holder.dateText.setTypeface(regularFont);
        holder.initialText.setTypeface(mediumFont);
        return holder;
    }
}
