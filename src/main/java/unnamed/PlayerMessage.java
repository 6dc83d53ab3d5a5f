package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Assertions;

/**
 * A message for a Target at a timeline position. Every setter asserts !isSent, so the message is
 * fixed once sent.
 */
public final class PlayerMessage {
    public final Sender sender;
    public final Target target;
    public final Timeline timeline;
    public int windowIndex;
    public long positionMs;
    public Object payload;
    public Handler handler;
    public int type;
    public boolean deleteAfterDelivery;
    public boolean isSent;
    public boolean isDelivered;
    public boolean isProcessed;
    public boolean isCanceled;

    /**
     * Creates a new message with an unset position that is deleted after delivery.
     *
     * @param sender      The {@link PlayerMessage.Sender} the message is sent through.
     * @param target      The target that handles the message.
     * @param timeline    The timeline the position is checked against.
     * @param windowIndex The index of the window the position refers to.
     * @param handler     The {@link Handler} whose thread delivers the message.
     */
    public PlayerMessage(
            Sender sender,
            Target target,
            Timeline timeline,
            int windowIndex,
            Handler handler) {
        this.sender = sender;
        this.target = target;
        this.timeline = timeline;
        this.handler = handler;
        this.windowIndex = windowIndex;
        // Unset position.
        positionMs = C.TIME_UNSET;
        // Deleted after delivery by default, which send() requires while the position is unset.
        deleteAfterDelivery = true;
    }

    public interface Target {
        /**
         * Handles the message sent to a target.
         *
         * @param messageType The message type.
         * @param payload     The message payload.
         * @throws ExoPlaybackException If an error occurred whilst handling the message.
         */
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    public PlayerMessage setPayload(@Nullable Object payload) {
        Assertions.checkState(!isSent);
        this.payload = payload;
        return this;
    }

    public Target getTarget() {
        return target;
    }

    public PlayerMessage setType(int type) {
        Assertions.checkState(!isSent);
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public Handler getHandler() {
        return handler;
    }

    public PlayerMessage setHandler(Handler handler) {
        Assertions.checkState(!isSent);
        this.handler = handler;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Does not range-check and leaves windowIndex unchanged. The unset position value is accepted
     * here.
     */
    public PlayerMessage setPosition(long positionMs) {
        Assertions.checkState(!isSent);
        this.positionMs = positionMs;
        return this;
    }

    public PlayerMessage setPosition(int mediaItemIndex, long positionMs) {
        Assertions.checkState(!isSent);
        // An explicit position is required. The unset value is rejected.
        Assertions.checkArgument(positionMs != C.TIME_UNSET);
        // On an empty timeline, any non-negative index passes, because there is no window count to
        // check against.
        if (mediaItemIndex < 0 || (!timeline.isEmpty() && mediaItemIndex >= timeline.getWindowCount())) {
            throw new IllegalSeekPositionException(timeline, mediaItemIndex, positionMs);
        }
        windowIndex = mediaItemIndex;
        this.positionMs = positionMs;
        return this;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public PlayerMessage setDeleteAfterDelivery(boolean deleteAfterDelivery) {
        Assertions.checkState(!isSent);
        this.deleteAfterDelivery = deleteAfterDelivery;
        return this;
    }

    public boolean isDeleteAfterDelivery() {
        return deleteAfterDelivery;
    }

    public PlayerMessage send() {
        Assertions.checkState(!isSent);
        if (positionMs == C.TIME_UNSET) {
            // If a position is unset, we do not allow repeat delivery.
            Assertions.checkArgument(deleteAfterDelivery);
        }
        // Set before handing the message over, so setters fail from then on, including any called
        // by the sender.
        isSent = true;

        sender.sendMessage(this);
        return this;
    }

    /**
     * A cancel counts as processed but not delivered, which wakes any thread in
     * blockUntilDelivered.
     */
    public synchronized PlayerMessage cancel() {
        Assertions.checkState(isSent);
        isCanceled = true;
        markAsProcessed(/* isDelivered= */ false);
        return this;
    }

    /**
     * Blocks until the message has been processed. Must not be called before {@link #send()} or
     * on the thread of the message's handler.
     *
     * @return Whether the message was delivered successfully.
     * @throws InterruptedException If the current thread is interrupted while waiting.
     */
    public synchronized boolean blockUntilDelivered() throws InterruptedException {
        Assertions.checkState(isSent);
        // Waiting on the handler's thread would block the thread that is meant to deliver the
        // message.
        Assertions.checkState(handler.getLooper().getThread() != Thread.currentThread());
        // The loop re-checks isProcessed after every wakeup, including spurious ones.
        while (!isProcessed) {
            wait();
        }
        return isDelivered;
    }

    public synchronized boolean isCanceled() {
        return isCanceled;
    }

    public synchronized void markAsProcessed(boolean isDelivered) {
        // OR-ed so that a later undelivered mark cannot clear an earlier successful delivery.
        this.isDelivered |= isDelivered;
        isProcessed = true;
        notifyAll();
    }

    public interface Sender {
        void sendMessage(PlayerMessage playerMessage);
    }
}
