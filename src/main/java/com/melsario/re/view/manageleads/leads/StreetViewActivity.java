/*
 * Shows a Street View panorama at the latitude and longitude passed in the intent, with the
 * address as a caption; both the close and back buttons finish the activity.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.melsario.re.R;

public class StreetViewActivity extends AppCompatActivity implements View.OnClickListener {



    @Override
    public void onClick(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);

        Intent i=getIntent();
        // Missing coordinate extras default to 0, which places the panorama at 0,0.
        double latitude=i.getDoubleExtra("latitude", 0);
        double longitude=i.getDoubleExtra("longitude", 0);
        String address=i.getStringExtra("address");
        TextView addressText=(TextView)findViewById(R.id.address_text);
        addressText.setText(address);
        final LatLng homeLatLong=new LatLng(latitude,longitude);

        // The panorama fragment comes from the layout, so it exists only after setContentView has
        // run.
        SupportStreetViewPanoramaFragment streetViewPanoramaFragment =(SupportStreetViewPanoramaFragment)
                getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);



        // The position is applied only after the panorama is ready, using the coordinates captured
        // when onCreate ran.
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {

            @Override
            public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
                streetViewPanorama.setPosition(homeLatLong);

            }
        });

        // Both buttons share this activity's onClick, which ignores the view and always finishes.
        findViewById(R.id.close_button_layout).setOnClickListener(this);
        findViewById(R.id.back_button_layout).setOnClickListener(this);
    }
}
