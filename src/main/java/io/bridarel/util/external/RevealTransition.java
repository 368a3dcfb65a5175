/*
 * A Visibility transition whose appear and disappear callbacks both build a circular reveal
 * through createReveal, swapping the radii: appearing grows from smallRadius to bigRadius,
 * disappearing shrinks back. The constructor's duration is set on the transition itself, so the
 * animators run for that long.
 */
package io.bridarel.util.external;

import android.animation.Animator;
import android.graphics.Point;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * Reveals appearing views in a circle growing from the epicenter, and hides disappearing ones in
 * a shrinking circle. A null epicenter means the view's centre.
 */
public class RevealTransition extends Visibility
{
    private final Point epicenter;
    private final int smallRadius;
    private final int bigRadius;

    public RevealTransition(Point epicenter, int smallRadius, int bigRadius, long duration)
    {
        this.epicenter = epicenter;
        this.smallRadius = smallRadius;
        this.bigRadius = bigRadius;
        setDuration(duration);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues)
    {
        return createReveal(view, smallRadius, bigRadius);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues)
    {
        return createReveal(view, bigRadius, smallRadius);
    }

    private Animator createReveal(View view, int startRadius, int endRadius)
    {
        // Without an epicenter the circle starts at the view's centre in its own coordinates, e.g.
        // a 200 by 100 view reveals from (100, 50); a given epicenter is used unchanged.
        int x = epicenter == null ? view.getWidth() / 2 : epicenter.x;
        int y = epicenter == null ? view.getHeight() / 2 : epicenter.y;
        return ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius);
    }
}
