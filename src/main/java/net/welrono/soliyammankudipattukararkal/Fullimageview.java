package net.welrono.soliyammankudipattukararkal;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows one image over the whole screen: the extra "passedimage" is a full URL or a file name
 * under the notifications image path.
 */
public class Fullimageview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullimageview);
        String passedimage = getIntent().getStringExtra("passedimage");
        String imageurl = passedimage.contains("http") ? passedimage : Constants.notificationsimagepath + passedimage;
        Glide.with(this).load(imageurl).into((ImageView) findViewById(R.id.fullimageview_imageid));
    }
}
