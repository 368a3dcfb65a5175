/*
 * Eases progress along 6x²−8x³+3x⁴: 0 stays 0, 1 stays 1, 0.5 becomes 0.6875.
 */
package io.bridarel.util.external;

import android.view.animation.Interpolator;

public class MaterialInterpolator implements Interpolator
{
    @Override
    public float getInterpolation(float input)
    {
        return (float) (6*Math.pow(input, 2) - 8*Math.pow(input, 3) + 3*Math.pow(input,4));
    }
}
