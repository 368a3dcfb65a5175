/*
 * Animates a view's bottom edge as a Visibility transition, so the view unfolds downward when it
 * appears and folds back up to its top when it disappears. onAppear and onDisappear both delegate
 * to createFoldAnimator, which only changes the direction.
 */
package io.bridarel.util.external;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class Fold extends Visibility
{
    public Fold(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Fold() {}

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createFoldAnimator(view, false);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createFoldAnimator(view, true);
    }

    public Animator createFoldAnimator(View view, boolean disappear)
    {
        int start = view.getTop();

        // Example: top 100 and measured height 50 give 100 to 149 on appear; disappear swaps these
        // to 149 to 100, collapsing the view to zero height.
        int end = view.getTop() + view.getMeasuredHeight() - 1;

        if (disappear)
        {
            start = end;
            end = view.getTop();
        }

        return ObjectAnimator.ofInt(view, "bottom", start, end);
    }
}
