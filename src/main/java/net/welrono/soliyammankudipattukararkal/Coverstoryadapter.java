/*
 * Reads every HomeCoverStories row from the local database once, in the constructor, and keeps
 * them in the shared Constants list, whose index is the slider position. The page count is kept
 * apart from the list and comes only from setCount, so a caller must set it after construction and
 * keep it within the list size. Binding a page loads the story image with Glide from the cover
 * story image path plus the row's file name and, on a tap, opens ScrollingActivity with the page
 * position.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * The cover stories' slider pages: loads the stories in ShowIndex order into
 * Constants.homecoverstoriesdatalist, shows each story's image and name, and opens the story on a
 * tap.
 */
public class Coverstoryadapter extends SliderViewAdapter<Coverstoryadapter.SliderAdapterVH> {
    private final Context context;
    /**
     * Zero until setCount is called, so a new adapter shows no pages.
     */
    private int mCount;

    public Coverstoryadapter(Context context) {
        this.context = context;
        // The shared list is replaced, not appended to, so building a second adapter drops the
        // stories the first one loaded.
        Constants.homecoverstoriesdatalist = new ArrayList<>();
        SQLiteDatabase db = context.openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // Ascending ShowIndex puts the story with the smallest ShowIndex at list index 0; rows
        // with the same ShowIndex keep whatever order SQLite returns.
        Cursor c = db.rawQuery("Select HCSId, CoverStoryName, ShortDesc, FirstDetailedDescription, SecondDetailedDescription, ThirdDetailedDescription, CoverStoryImageFileName, ArticleImageFileName1, ArticleImageFileName2, ShowIndex from HomeCoverStories order by ShowIndex", null);
        while (c.moveToNext()) {
            HomeCoverStories_Data story = new HomeCoverStories_Data();
            story.setHCSId(c.getInt(c.getColumnIndex("HCSId")));
            story.setCoverStoryName(c.getString(c.getColumnIndex("CoverStoryName")));
            story.setShortDesc(c.getString(c.getColumnIndex("ShortDesc")));
            story.setFirstDetailedDescription(c.getString(c.getColumnIndex("FirstDetailedDescription")));
            story.setSecondDetailedDescription(c.getString(c.getColumnIndex("SecondDetailedDescription")));
            story.setThirdDetailedDescription(c.getString(c.getColumnIndex("ThirdDetailedDescription")));
            story.setCoverStoryImageFileName(c.getString(c.getColumnIndex("CoverStoryImageFileName")));
            story.setArticleImageFileName1(c.getString(c.getColumnIndex("ArticleImageFileName1")));
            story.setArticleImageFileName2(c.getString(c.getColumnIndex("ArticleImageFileName2")));
            story.setShowIndex(c.getInt(c.getColumnIndex("ShowIndex")));
            Constants.homecoverstoriesdatalist.add(story);
        }
        c.close();
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        return new SliderAdapterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.coverstory_slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        // position comes from the slider and indexes the shared list directly, so a count larger
        // than the list makes this get throw IndexOutOfBoundsException.
        HomeCoverStories_Data story = Constants.homecoverstoriesdatalist.get(position);
        viewHolder.storyname.setText(story.getCoverStoryName());
        Glide.with(viewHolder.itemView)
                .load(Constants.coverstoryimagesdownloadpath + story.getCoverStoryImageFileName())
                .into(viewHolder.storyimage);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is put in the intent; the story's fields stay in
                // Constants.homecoverstoriesdatalist.
                context.startActivity(new Intent(context, ScrollingActivity.class).putExtra("position", position));
            }
        });
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView storyimage;
        TextView storyname;

        SliderAdapterVH(View itemView) {
            super(itemView);
            storyimage = itemView.findViewById(R.id.coverstoryitem_imageid);
            storyname = itemView.findViewById(R.id.coverstoryitem_nameid);
        }
    }
}
