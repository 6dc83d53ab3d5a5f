package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dravorio.game.view.PieceImageView;
import com.dravorio.game.view.PinTuView;

/**
 * When a swap ends, each piece takes the other's slot and bounds, is reset (no translation, free
 * to be tapped again) and the board is checked for completion.
 */
public class PieceSwapEndListener extends AnimatorListenerAdapter {
    public final PinTuView view;
    public final PieceImageView a, b;
    public final int aSlot, bSlot;

    public PieceSwapEndListener(PinTuView view, PieceImageView a, int aSlot, PieceImageView b, int bSlot) {
        this.view = view;
        this.a = a;
        this.aSlot = aSlot;
        this.b = b;
        this.bSlot = bSlot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        a.setSlot(aSlot);
        b.setSlot(bSlot);
        int left = a.getLeft(), top = a.getTop(), right = a.getRight(), bottom = a.getBottom();
        a.layout(b.getLeft(), b.getTop(), b.getRight(), b.getBottom());
        b.layout(left, top, right, bottom);
        a.reset();
        b.reset();
        PinTuView.accessCheckComplete(view);
    }
}
