// Stand-in for Google Maps' MapView: draws the camera's area as a plain grid with the markers placed by Web Mercator, and a my-location button.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Button myLocationButton;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        myLocationButton = new Button(context);
        myLocationButton.setText("\u25CE");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.myLocationButtonClickListener != null) map.myLocationButtonClickListener.onMyLocationButtonClick();
            }
        });
        addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    void showMyLocationButton(boolean show) {
        myLocationButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas, getWidth(), getHeight());
    }

    void render(Canvas canvas, int width, int height) {
        canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_HYBRID ? Color.rgb(60, 80, 60) : Color.rgb(230, 230, 220));
        paint.setColor(Color.argb(80, 255, 255, 255));
        for (int x = 0; x < width; x += 64) canvas.drawLine(x, 0, x, height, paint);
        for (int y = 0; y < height; y += 64) canvas.drawLine(0, y, width, y, paint);
        if (map.cameraPosition == null || map.cameraPosition.target == null) return;
        double scale = 256 * Math.pow(2, map.cameraPosition.zoom);
        double[] center = project(map.cameraPosition.target, scale);
        paint.setTextSize(28);
        for (Marker marker : map.markers) {
            double[] point = project(marker.getPosition(), scale);
            float x = (float) (width / 2.0 + point[0] - center[0]);
            float y = (float) (height / 2.0 + point[1] - center[1]);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 12, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(marker.getTitle(), x + 16, y, paint);
            }
        }
    }

    private static double[] project(LatLng latLng, double scale) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[]{(latLng.longitude + 180) / 360 * scale,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }
}
