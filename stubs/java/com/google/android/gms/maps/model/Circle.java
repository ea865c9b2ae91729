// Stand-in for Google Maps' com.google.android.gms.maps.model.Circle (needs the Google Play services
// app): a circle on the stand-in map.
package com.google.android.gms.maps.model;

public final class Circle {
    /**
     * Centre, radius and colours are fixed here, while the Maps Circle has setters for them.
     */
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final int strokeColor;
    private boolean visible = true;

    public Circle(CircleOptions options) {
        center = options.getCenter();
        radius = options.getRadius();
        fillColor = options.getFillColor();
        strokeColor = options.getStrokeColor();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
