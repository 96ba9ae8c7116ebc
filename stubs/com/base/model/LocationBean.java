// Stand-in for the LocationBean of a private model module (not served): a GeoJSON-like point whose
// coordinates are [longitude, latitude], as Gson fills it from the server's answer.
package com.base.model;

import java.io.Serializable;
import java.util.List;

public class LocationBean implements Serializable {
    private List<Double> coordinates;

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
