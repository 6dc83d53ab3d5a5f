/*
 * Opens the game screen the way the app does, by clicking start on a freshly built main screen
 * after storing a level, then checks the board, solving, the clock and the pause, help and back
 * dialogs. open fills the controller, game and board fields that the other helpers read, so each
 * test calls it first. idle advances the RxJava test clock before draining the looper, while
 * animate moves only the looper's clock.
 */
package com.dravorio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravorio.game.base.BackDialog;
import com.dravorio.game.base.MyApp;
import com.dravorio.game.base.SharedPreUtils;
import com.dravorio.game.view.PieceImageView;
import com.dravorio.game.view.PinTuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The game screen as the main screen's start button opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends ScreenTestBase {
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private PinTuView board;

    /**
     * The level is stored before the click, and the tests show it taken as the starting level:
     * open(4) is labelled "5", and open(-3) ends at level 0.
     */
    private void open(int storedLevel) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreUtils.setLevel(storedLevel);
        main.findViewById(R.id.txt_start).performClick();
        controller = Robolectric.buildActivity(GameActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        game = controller.get();
        board = game.findViewById(R.id.game_view);
        // Runs work already posted to the main thread without moving the test clock.
        idle(0);
    }

    /**
     * Swap animations run on the looper's clock, not the test scheduler, so 250 ms of looper time
     * lets them finish.
     */
    private void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private String label(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Dialogs are found by a tag equal to their class's simple name; the result is null when none
     * is attached.
     */
    private <T extends Fragment> T dialog(Class<T> type) {
        return type.cast(game.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private int dialogCount() {
        return game.getSupportFragmentManager().getFragments().size();
    }

    private PieceImageView pieceAt(int slot) {
        for (PieceImageView piece : board.pieces) {
            if (piece.slot == slot) return piece;
        }
        throw new AssertionError("no piece in slot " + slot);
    }

    /**
     * Fixes slots 0 to 8 in order by tapping the piece in slot s and the piece with index s, which
     * swaps them. For example, if slot 0 holds index 4 and index 0 sits in slot 6, the swap puts
     * index 0 in slot 0 and index 4 in slot 6. Earlier slots already hold their own index, so
     * later swaps never disturb them.
     */
    private void solve() {
        for (int slot = 0; slot < 9; slot++) {
            PieceImageView misplaced = pieceAt(slot);
            if (misplaced.index == slot) continue;
            for (PieceImageView piece : board.pieces) {
                if (piece.index == slot) {
                    misplaced.performClick();
                    piece.performClick();
                    // Each swap must settle before the next taps, since lifted pieces ignore taps.
                    animate();
                }
            }
        }
    }

    @Test
    public void puzzleIsCutShuffledAndTwoTappedPiecesSwap() {
        open(0);
        // The board is square and holds nine pieces in distinct slots, each drawn from a bitmap
        // and about pieceWidth wide.
        assertEquals(board.getWidth(), board.getHeight());
        Set<Integer> slots = new HashSet<>();
        for (PieceImageView piece : board.pieces) {
            slots.add(piece.slot);
            assertTrue(piece.getDrawable() instanceof BitmapDrawable);
            assertEquals(board.pieceWidth, piece.getWidth(), 1f);
        }
        assertEquals(9, slots.size());
        assertNotNull(MyApp.getInstance().cachedBitmap);

        PieceImageView a = pieceAt(0), b = pieceAt(8);
        a.performClick();
        assertTrue(a.isSelected());
        a.performClick();
        assertFalse(a.isSelected());

        int aLeft = a.getLeft(), bTop = b.getTop();
        a.performClick();
        b.performClick();
        assertTrue(a.lifted && b.lifted);
        // A lifted piece ignores taps while it moves.
        a.performClick();
        assertFalse(a.isSelected());
        // After the animation the pieces have traded slots and layout positions, and their
        // translations are back to zero, so the move is carried by layout rather than by
        // translation.
        animate();
        assertEquals(8, a.slot);
        assertEquals(0, b.slot);
        assertEquals(bTop, a.getTop());
        assertEquals(aLeft, b.getLeft());
        assertFalse(a.lifted || b.lifted);
        assertEquals(0f, a.getTranslationX(), 0f);
        a.performClick();
        assertTrue(a.isSelected());
    }

    @Test
    public void solvedBoardShowsSuccessAndNextLoadsNextLevel() {
        open(1);
        solve();
        GameSuccessDialog success = dialog(GameSuccessDialog.class);
        assertNotNull(success);
        ImageView picture = success.getView().findViewById(R.id.img);
        // The success dialog shows the very bitmap instance cached in MyApp.
        assertSame(MyApp.getInstance().cachedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        // Next advances to level 2, shows it as "3", stores it and dismisses the dialog.
        success.getView().findViewById(R.id.txt_next).performClick();
        idle(0);
        assertEquals(2, game.level);
        assertEquals("3", label(R.id.txt_level));
        assertEquals(2, SharedPreUtils.getLevel());
        assertNull(dialog(GameSuccessDialog.class));
    }

    @Test
    public void timeRunsOutOnceAndTryAgainRestartsTheLevel() {
        open(2);
        // A level gives 60 s: after 30 s the timer view reads 30000, at 59950 ms there is no
        // failed dialog, and at 60000 ms there is.
        idle(30000);
        assertEquals(30000, game.timerView.currentValue);
        idle(29950);
        assertNull(dialog(GameFailedDialog.class));
        idle(50);
        GameFailedDialog failed = dialog(GameFailedDialog.class);
        assertNotNull(failed);
        // 5 s later there is still a single fragment and the remaining time stays 0, so the
        // time-out fires only once.
        idle(5000);
        assertEquals(1, dialogCount());
        assertEquals(0, game.remainingTime);

        failed.getView().findViewById(R.id.txt_try_again).performClick();
        idle(0);
        assertNull(dialog(GameFailedDialog.class));
        assertEquals(2, game.level);
        assertEquals(60000, game.remainingTime);
        idle(1000);
        assertEquals(59000, game.remainingTime);
    }

    @Test
    public void pauseAndHelpStopTheClockUntilClosed() {
        open(0);
        assertEquals("pause", label(R.id.txt_pause));
        game.findViewById(R.id.txt_pause).performClick();
        // While paused, 3 s of test time leaves the remaining time at 60000.
        idle(3000);
        assertEquals("continue", label(R.id.txt_pause));
        assertEquals(60000, game.remainingTime);
        dialog(GamePauseDialog.class).getView().findViewById(R.id.txt_back).performClick();
        idle(1000);
        assertEquals("pause", label(R.id.txt_pause));
        assertEquals(59000, game.remainingTime);

        game.findViewById(R.id.txt_help).performClick();
        idle(3000);
        GameHelpDialog help = dialog(GameHelpDialog.class);
        ImageView picture = help.getView().findViewById(R.id.img);
        assertSame(MyApp.getInstance().cachedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertEquals(59000, game.remainingTime);
        help.getView().findViewById(R.id.txt_back).performClick();
        idle(1000);
        assertEquals(58000, game.remainingTime);

        // Closed with the system back key instead: the clock resumes too.
        game.findViewById(R.id.txt_help).performClick();
        idle(0);
        dialog(GameHelpDialog.class).getDialog().onBackPressed();
        // This idle(0) runs the dismissal before idle(1000) moves the clock, since idle advances
        // timers before draining the looper.
        idle(0);
        idle(1000);
        assertNull(dialog(GameHelpDialog.class));
        assertEquals(57000, game.remainingTime);
    }

    @Test
    public void levelIsKeptSkippedAndLeftThroughTheBackDialog() {
        open(4);
        assertEquals("5", label(R.id.txt_level));
        // Level 4 with three pictures shows the second picture again.
        assertTrue(board.imagePath.endsWith(board.imageNames.get(1)));
        // Tapping the level label skips a level: the label reads "6" and the stored level is 5.
        game.findViewById(R.id.txt_level).performClick();
        assertEquals("6", label(R.id.txt_level));
        assertEquals(5, SharedPreUtils.getLevel());

        game.onBackPressed();
        idle(0);
        // A second back leaves one dialog, and the 2 s after it take no time off the clock.
        game.onBackPressed();
        idle(2000);
        assertEquals(1, dialogCount());
        assertEquals(60000, game.remainingTime);
        dialog(BackDialog.class).getView().findViewById(R.id.txt_cancel).performClick();
        idle(1000);
        assertEquals(59000, game.remainingTime);

        game.findViewById(R.id.img_back).performClick();
        idle(0);
        dialog(BackDialog.class).getView().findViewById(R.id.txt_back).performClick();
        idle(0);
        // Leaving through the back dialog's back button sets result code 20001 and finishes;
        // MainScreenTest shows that this code makes the main screen reload its ads.
        assertEquals(20001, shadowOf(game).getResultCode());
        assertTrue(game.isFinishing());

        open(-3);
        assertEquals(0, game.level);
        assertEquals("1", label(R.id.txt_level));
        // A game screen destroyed mid-level stops its clock.
        idle(1000);
        // Destroying the activity after one second freezes the remaining time at 59000 through
        // another 60 s.
        controller.destroy();
        idle(60000);
        assertEquals(59000, game.remainingTime);
    }
}
