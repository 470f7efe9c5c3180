/*
 * A screen that only shows the temple contact layout under its title string, with no logic and
 * nothing read from the intent.
 */
package net.welrono.soliyammankudipattukararkal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The temple's address and phone numbers.
 */
public class Contactinfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactinfo);
        setTitle(R.string.temple_contact_title);
    }
}
