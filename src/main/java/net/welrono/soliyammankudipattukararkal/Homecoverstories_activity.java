/*
 * Screen showing an auto-cycling image slider: it creates a Coverstoryadapter set to a count of
 * five, attaches it, applies the slide and cube-rotation animations, white and grey indicators and
 * back-and-forth cycling, then starts cycling. Tapping an indicator dot moves the slider to that
 * page.
 */
package net.welrono.soliyammankudipattukararkal;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

public class Homecoverstories_activity extends AppCompatActivity {
    SliderView sliderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sliderView=findViewById(R.id.imageSlider);
        Coverstoryadapter coverstoryadapter=new Coverstoryadapter(this);
        // The count is set before the adapter is attached to the slider.
        coverstoryadapter.setCount(5);
        sliderView.setSliderAdapter(coverstoryadapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.SLIDE);
        sliderView.setSliderTransformAnimation(SliderAnimations.CUBEINROTATIONTRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Cycling starts only after every setting above is in place.
        sliderView.startAutoCycle();
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Jumps straight to the tapped dot's page, so dot positions and page positions
                // must match.
                sliderView.setCurrentPagePosition(position);
            }
        });

    }
}
