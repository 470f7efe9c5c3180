/*
 * Backs a spinner with a list of SpinnerData, drawing each row from the spinner_row layout with
 * the item's text and image resource.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter showing each SpinnerData's image and text.
 */
public class SpinnerAdaptercustom extends BaseAdapter {
    private final Context context;
    private final ArrayList<SpinnerData> spinnerDataList;

    public SpinnerAdaptercustom(Context context, ArrayList<SpinnerData> spinnerDataList) {
        this.context = context;
        this.spinnerDataList = spinnerDataList;
    }

    @Override
    public int getCount() {
        return spinnerDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return spinnerDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, not valuemember; a caller that needs the value reads it
        // from getItem.
        return position;
    }

    /**
     * BaseAdapter's drop-down view also calls this method, so the open list looks the same as the
     * selected item. Recycled row views are refilled instead of inflated again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_row, parent, false);
        }
        SpinnerData data = spinnerDataList.get(position);
        ((TextView) convertView.findViewById(R.id.spinnerrow_textid)).setText(data.getDisplaymember());
        ((ImageView) convertView.findViewById(R.id.spinnerrow_imageid)).setImageResource(data.getImage());
        return convertView;
    }
}
