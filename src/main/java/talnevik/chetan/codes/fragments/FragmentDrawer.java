/*
 * Builds the navigation drawer: a header with the stored user's name, email and images, and a list
 * of entries built from the title and icon resource arrays. onCreate loads those arrays into
 * static fields. onCreateView then inflates the layout, finds the header views, fills them through
 * populateItems, and wires the list adapter and touch listener. populateItems reads the users from
 * the database helper, closes it, and queues image requests whose responses go to
 * BlurImageCallback instances that hold this fragment and a mode code.
 */
package talnevik.chetan.codes.fragments;

import app.data.CheatDatabaseHelper;

import model.DrawerItem;
import model.User;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.helper.AppController;

import listener.ClickDispatcher;

import java.util.ArrayList;

import app.codes.ui.DrawerAdapter;

import app.ui2.BlurImageCallback;
import app.ui2.DrawerToggleHelper;
import app.ui2.RecyclerTouchListener;

import app.helpers.FontUtil;

public class FragmentDrawer extends Fragment {

    /**
     * Static and filled by onCreate(); onCreateView() reads titles and icons, so onCreate() must run first or the list loop
     * throws NullPointerException.
     */
    public static String[] titles;
    public static TypedArray icons;
    public final int[] blurRadii = {25, 23, 21, 19, 17};
    public CheatDatabaseHelper itemRepository;
    public ImageView profileImage;
    public ImageView backgroundImage;
    public TextView titleText;
    public TextView subtitleText;
    public MainActivity activity;
    public DrawerAdapter adapter;
    public View headerView;
    public DrawerToggleHelper navigationCallback;
    public DrawerLayout drawerLayout;
    public ArrayList items;

    /**
     * Copies a bitmap through an int pixel buffer of width × height entries into a new ARGB_8888
     * bitmap. A 200 × 100 source needs a 20,000-element array, so memory use grows with image
     * size.
     */
    public static Bitmap copyBitmap(Bitmap sourceBitmap) {
        int[] pixels = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];
        sourceBitmap.getPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0,
                sourceBitmap.getWidth(), sourceBitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        return result;
    }

    public final void populateItems() {
        this.items = this.itemRepository.getUsers();
        // The helper is closed right after the read because the user list is already in memory.
        this.itemRepository.closeIfOpen();

        if (this.items.size() > 0) {
            // Each user overwrites the header texts, so with several users the last one's name and
            // email stay visible, while image requests are queued for every user.
            for (User item : (ArrayList<User>) this.items) {
                this.titleText.setText(item.fullName);
                this.subtitleText.setText(item.email);

                // Stored URLs may hold the literal text "null"
                if (item.profileImage != null && !item.profileImage.isEmpty() && !item.profileImage.equals("null")) {
                    RequestQueue coverRequestQueue = AppController.getInstance().getRequestQueue();
                    BlurImageCallback coverImageLoadListener = new BlurImageCallback(this, 1);
                    // Max width and height of 0 make Volley keep the image at full size. Turning
                    // caching off keeps the response out of Volley's cache.
                    ImageRequest coverImgRequest = new ImageRequest(item.profileImage, coverImageLoadListener, 0, 0, null, null);
                    coverImgRequest.setShouldCache(false);
                    coverRequestQueue.add(coverImgRequest);
                }

                // The cover URL is preferred; without a usable one, the profile image URL is
                // requested again with mode code 3.
                if (item.coverImage != null && !item.coverImage.isEmpty() && !item.coverImage.equals("null")) {
                    RequestQueue coverRequestQueue = AppController.getInstance().getRequestQueue();
                    BlurImageCallback coverImageLoadListener = new BlurImageCallback(this, 2);
                    ImageRequest coverImgRequest = new ImageRequest(item.coverImage, coverImageLoadListener, 0, 0, null, null);
                    coverImgRequest.setShouldCache(false);
                    coverRequestQueue.add(coverImgRequest);
                } else if (item.profileImage != null && !item.profileImage.isEmpty() && !item.profileImage.equals("null")) {
                    RequestQueue coverRequestQueue = AppController.getInstance().getRequestQueue();
                    BlurImageCallback coverImageLoadListener = new BlurImageCallback(this, 3);
                    ImageRequest coverImgRequest = new ImageRequest(item.profileImage, coverImageLoadListener, 0, 0, null, null);
                    coverRequestQueue.add(coverImgRequest);
                }
            }
        } else {
            // With no stored user, the header falls back to built-in strings and images.
            this.titleText.setText(this.getResources().getString(2131820805));
            this.subtitleText.setText(this.getResources().getString(2131820800));
            this.profileImage.setImageResource(2131230935);
            this.backgroundImage.setImageResource(2131230883);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = this.getActivity().getResources().getStringArray(2130903044);
        icons = this.getResources().obtainTypedArray(2130903043);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager
        // attaches the returned view.
        View layout = inflater.inflate(2131492944, container, false);
        RecyclerView categoryRecyclerView = layout.findViewById(R.id.drawerList);
        Typeface mFontRegular = FontUtil.getTypeface(this.getActivity(), "fonts/GoogleSans-Regular.ttf");
        Typeface mFontMedium = FontUtil.getTypeface(this.getActivity(), "fonts/GoogleSans-Medium.ttf");

        this.itemRepository = new CheatDatabaseHelper(this.getActivity());
        LinearLayout coverLayout = layout.findViewById(R.id.cover);
        this.profileImage = layout.findViewById(R.id.profilePic);
        this.backgroundImage = layout.findViewById(R.id.cover_image);
        this.titleText = layout.findViewById(R.id.title);
        this.titleText.setTypeface(mFontMedium);
        this.subtitleText = layout.findViewById(R.id.gmailId);
        this.subtitleText.setTypeface(mFontRegular);
        // The header views must be found before this call, since populateItems writes into them.
        this.populateItems();
        // Clicks on the header cover area go to a ClickDispatcher with code 12 and this fragment.
        coverLayout.setOnClickListener(new ClickDispatcher(12, this));
        AppCompatActivity context = (AppCompatActivity) this.getActivity();
        ArrayList<DrawerItem> drawerItems = new ArrayList<>();

        for (int i = 0; i < titles.length; ++i) {
            DrawerItem navItem = new DrawerItem();
            navItem.title = titles[i];

            // Only the first six entries (indices 0 to 5) get an icon; later titles keep the
            // item's default iconId.
            if (i <= 5) {
                // If index i holds no resource, the fallback is 0 (no icon).
                navItem.iconId = icons.getResourceId(i, 0);
            }

            drawerItems.add(navItem);
        }

        this.adapter = new DrawerAdapter(context, drawerItems);
        categoryRecyclerView.setAdapter(this.adapter);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Taps on list rows are reported to a BlurImageCallback with mode code 0, the same type
        // that receives image responses.
        RecyclerTouchListener touchListener = new RecyclerTouchListener(context, categoryRecyclerView, new BlurImageCallback(this, 0));
        categoryRecyclerView.addOnItemTouchListener(touchListener);
        return layout;
    }
}
