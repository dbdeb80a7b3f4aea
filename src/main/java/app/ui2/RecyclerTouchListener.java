/*
 * Item touch listener for the drawer list that feeds each touch over a row into a gesture
 * detector. When the detector reports a handled gesture, it asks MainActivity to show the fragment
 * for that row and closes the drawer. It always returns false, so it never intercepts and the rows
 * keep their normal touch handling.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.fragments.FragmentDrawer;

import androidx.appcompat.app.AppCompatActivity;

public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final GestureDetector gestureDetector;
    public final BlurImageCallback listener;

    public RecyclerTouchListener(AppCompatActivity tabsHost, RecyclerView recyclerView, BlurImageCallback callback) {
        this.listener = callback;
        this.gestureDetector = new GestureDetector(tabsHost, new RecyclerGestureListener(recyclerView, callback));
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        View child = recyclerView.findChildViewUnder(x, y);
        // Touches outside any row never reach the gesture detector.
        if (child == null) {
            return false;
        }
        BlurImageCallback callback = this.listener;
        // A single tap on a drawer row opens the matching screen and closes the drawer
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            int position = -1;
            if (holder != null) {
                // getAbsoluteAdapterPosition gives the row's index in the RecyclerView's adapter,
                // not its index among the visible children.
                position = holder.getAbsoluteAdapterPosition();
            }
            FragmentDrawer drawer = callback.drawer;
            drawer.adapter.notifyDataSetChanged();
            MainActivity mainActivity = drawer.activity;
            // Row 0 is shown with the fixed title HOME. Any other row takes its title from
            // drawerTitles at the same index, so that array needs an entry for each row.
            if (position == 0) {
                mainActivity.showFragment(position, "HOME", 0);
            } else {
                mainActivity.showFragment(position, MainActivity.drawerTitles[position], position);
            }
            drawer.drawerLayout.closeDrawer(drawer.headerView);
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
