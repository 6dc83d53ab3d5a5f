/*
 * Animator update hook for swapping two pieces. The animated fraction, from 0 to 1, scales the
 * offset between the two positions: a is moved by (end - start) and b by the negative, so the two
 * pieces cross and meet each other's place at 1.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.dravorio.game.view.PieceImageView;
import com.dravorio.game.view.PinTuView;

/** Moves two swapping pieces towards each other's place as the animation runs from 0 to 1. */
public class PieceSwapUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PinTuView view;
    public final int endX, startX, endY, startY;
    public final PieceImageView a, b;

    public PieceSwapUpdateListener(PinTuView view, int endX, int startX, int endY, int startY,
                                   PieceImageView a, PieceImageView b) {
        this.view = view;
        this.endX = endX;
        this.startX = startX;
        this.endY = endY;
        this.startY = startY;
        this.a = a;
        this.b = b;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this unboxing cast throws ClassCastException.
        // Example: start (0,0), end (100,50) and fraction 0.5 give a translation (50,25) and b
        // translation (-50,-25).
        float fraction = (float) animation.getAnimatedValue();
        a.setTranslationX((endX - startX) * fraction);
        a.setTranslationY((endY - startY) * fraction);
        b.setTranslationX((startX - endX) * fraction);
        b.setTranslationY((startY - endY) * fraction);
    }
}
