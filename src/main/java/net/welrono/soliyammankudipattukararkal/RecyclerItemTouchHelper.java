/*
 * An ItemTouchHelper callback in which dragging never moves a row and a swipe moves only the row's
 * foreground view, leaving the background visible behind it. The finished swipe goes to the
 * listener with the adapter position. Every holder it receives must be a
 * NotificationListAdapter.MyViewHolder, since the drawing methods cast to it.
 */
package net.welrono.soliyammankudipattukararkal;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe handling for the notification rows: the row's foreground follows the finger over its
 * background, and a finished swipe is reported to the listener with the row's position.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private final RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move, so any drag directions given to the constructor
        // never reorder rows.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDraw(c, recyclerView, ((NotificationListAdapter.MyViewHolder) viewHolder).viewForeground,
                dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground view when the swipe ends or is cancelled, so recycled rows do not
        // stay shifted.
        getDefaultUIUtil().clearView(((NotificationListAdapter.MyViewHolder) viewHolder).viewForeground);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
