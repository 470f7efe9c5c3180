/*
 * Shows one cover story in detail: three images, three text blocks and a short description. The
 * story is picked by the position extra from the intent and read from the shared list
 * Constants.homecoverstoriesdatalist, so that list must already be filled and the position must
 * lie within its range. Each image address is a base path followed by a file name stored on the
 * story.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class ScrollingActivity extends AppCompatActivity {

    Integer position;
    ImageView firstimage, secondimage, thirdimage;
    TextView firsttext, secondtext, thirdtext,shortdesc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // With no extra, the default 0 selects the first story.
        position = intent.getIntExtra("position", 0);
        firstimage=findViewById(R.id.firstimageid);
        secondimage=findViewById(R.id.secondimageid);
        thirdimage=findViewById(R.id.thirdimageid);

        firsttext=findViewById(R.id.firsttextid);
        secondtext=findViewById(R.id.secondtextid);
        thirdtext=findViewById(R.id.thirdtextid);
        shortdesc=findViewById(R.id.shortdescid);


        FloatingActionButton fab = findViewById(R.id.fab);
        // The button is hidden, so its listener below cannot be reached while it stays GONE.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // centerInside fits each whole image inside its view without cropping.
        Glide.with(this)
                .load(Constants.coverstoryimagesdownloadpath+Constants.homecoverstoriesdatalist.get(position).getCoverStoryImageFileName())
                .apply(new RequestOptions().centerInside())
                .into(firstimage);

        Glide.with(this)
                .load(Constants.coverstoryimagesdownloadpath+Constants.homecoverstoriesdatalist.get(position).getArticleImageFileName1())
                .apply(new RequestOptions().centerInside())
                .into(secondimage);

        Glide.with(this)
                .load(Constants.coverstoryimagesdownloadpath+Constants.homecoverstoriesdatalist.get(position).getArticleImageFileName2())
                .apply(new RequestOptions().centerInside())
                .into(thirdimage);

        // The three detailed descriptions go into the three text views in the same order as the
        // three images.
        firsttext.setText(Constants.homecoverstoriesdatalist.get(position).getFirstDetailedDescription());
        secondtext.setText(Constants.homecoverstoriesdatalist.get(position).getSecondDetailedDescription());
        thirdtext.setText(Constants.homecoverstoriesdatalist.get(position).getThirdDetailedDescription());

        shortdesc.setText(Constants.homecoverstoriesdatalist.get(position).getShortDesc());

    }

}
