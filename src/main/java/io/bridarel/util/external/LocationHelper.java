/*
 * Picks the most accurate cached location across every enabled provider without requesting a fresh
 * fix, and returns null when no enabled provider has a last known location.
 */
package io.bridarel.util.external;

import android.location.Location;
import android.location.LocationManager;

import io.bridarel.base.BaseApplication;

import java.util.List;

public class LocationHelper
{
    public static Location getLastKnownLocation()
    {
        LocationManager mLocationManager = (LocationManager) BaseApplication.getAppContext().getSystemService(BaseApplication.getAppContext().LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);

        Location bestLocation = null;
        for (String provider : providers)
        {
            Location l = mLocationManager.getLastKnownLocation(provider);

            if (l == null)
            {
                continue;
            }
            // A smaller accuracy value is a tighter radius, so the lower value wins; the first
            // non-null fix seeds the comparison.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())
            {
                bestLocation = l;
            }
        }

        return bestLocation;
    }
}
