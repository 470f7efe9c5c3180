/*
 * Fills a ListView with taxcolldata rows, showing subscriber name, transaction date, and the
 * collected and balance amounts as whole numbers. Each item gets an id equal to its position in
 * the list given at construction, stored in mIdMap, and getItemId looks it up. Ids are reported as
 * stable only on devices below API 21.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class taxcolladapter extends ArrayAdapter<taxcolldata>{
    final Listener listener;
    /**
     * Returned by getItemId for a position outside the id map.
     */
    final int INVALID_ID = -1;
    /**
     * taxcolldata does not override equals or hashCode, so keys match by object identity; an
     * object listed twice keeps the later index.
     */
    final Map<taxcolldata, Integer> mIdMap = new HashMap<taxcolldata, Integer>();


    public interface Listener {
        void onGrab(int position, RelativeLayout relativeLayout);
    }
    public taxcolladapter(Context context, List<taxcolldata> objects, Listener listener) {
        super(context, 0, objects);
        this.listener=listener;
        // A list of three items gets ids 0, 1 and 2; the ids are fixed here and stay as they were
        // even if the list changes later.
        for (int i = 0; i < objects.size(); ++i) {
            mIdMap.put(objects.get(i), i);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final Context context = getContext();
        final taxcolldata taxColData = getItem(position);

        try {

            // A recycled row is reused as it is, and its texts are overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.taxcollectionrow,null);
            }


            RelativeLayout relativeLayout = convertView.findViewById(R.id.lytcollectionareaslistid);
            View draggable = convertView.findViewById(R.id.lytGrab);


            TextView  subsnameid = convertView.findViewById(R.id.subsnameid);
            TextView  transdateid = convertView.findViewById(R.id.transdateid);
            TextView  collectedid = convertView.findViewById(R.id.collectedid);
            TextView  balanceid = convertView.findViewById(R.id.balanceid);


            subsnameid.setText(taxColData.getSubname());
            transdateid.setText(taxColData.getTransdate());
            // The int cast drops the fraction toward zero: 150.75 shows as "150", and -2.5 as
            // "-2".
            collectedid.setText(String.valueOf((int)taxColData.getCollectedamount()));
            balanceid.setText(String.valueOf((int)taxColData.getBalance()));

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The range is checked against the number of ids made at construction, not the current
        // item count.
        if (position < 0 || position >= mIdMap.size()) {
            return INVALID_ID;
        }
        final taxcolldata item = getItem(position);
        return mIdMap.get(item);
    }

    @Override
    public boolean hasStableIds() {
        // True below API 21 (Lollipop), false on newer devices.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }


}
