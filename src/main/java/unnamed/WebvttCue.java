package unnamed;

import static com.google.android.exoplayer2.text.Cue.ANCHOR_TYPE_END;
import static com.google.android.exoplayer2.text.Cue.ANCHOR_TYPE_MIDDLE;
import static com.google.android.exoplayer2.text.Cue.ANCHOR_TYPE_START;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.Log;

/**
 * Implements WebVTT specific cue class
 */
public final class WebvttCue extends Cue {

    /**
     * A builder for {@link WebvttCue}.
     */
    public static class Builder {
        /**
         * The int and float fields use Integer.MIN_VALUE and Float.MIN_VALUE as "unset" markers.
         * Float.MIN_VALUE is the smallest positive float, not a negative number.
         */
        public static final String TAG = "WebvttCueBuilder";

        public long startTime;
        public long endTime;
        public SpannableStringBuilder text;
        public Layout.Alignment alignment;

        public int lineType;
        public int lineAnchor;
        public float line;
        public int positionAnchor;
        public float position;
        public float width;

        /**
         * The constructor calls reset(). build() does not, so a reused builder keeps every value
         * until reset() is called.
         */
        public Builder() {
            reset();
        }

        /**
         * Resets the builder to its default values.
         */
        public void reset() {
            startTime = 0;
            endTime = 0;
            text = null;
            alignment = null;
            // These markers must match the ones build() and isLineAndPositionUnset() compare
            // against, or unset values will read as set.
            lineType = Integer.MIN_VALUE;
            lineAnchor = Integer.MIN_VALUE;
            line = Float.MIN_VALUE;
            positionAnchor = Integer.MIN_VALUE;
            position = Float.MIN_VALUE;
            width = Float.MIN_VALUE;
        }

        /**
         * Builds and returns a {@link WebvttCue} with the current parameters.
         *
         * @return The build {@link WebvttCue}.
         */
        public WebvttCue build() {
            // The anchor is derived only when a position is given without an explicit anchor. An
            // explicitly set anchor is always kept. The derived value is stored in the builder, so
            // later builds reuse it until reset() or setPositionAnchor().
            if (position != Float.MIN_VALUE && positionAnchor == Integer.MIN_VALUE) {
                derivePositionAnchorType();
            }
            return new WebvttCue(startTime, endTime, text, alignment, line, lineType, lineAnchor,
                                 position, positionAnchor, width);
        }

        /**
         * @see WebvttCue#startTime
         */
        public WebvttCue.Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * @see WebvttCue#endTime
         */
        public WebvttCue.Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public WebvttCue.Builder setText(SpannableStringBuilder text) {
            this.text = text;
            return this;
        }

        public WebvttCue.Builder setAlignment(Layout.Alignment textAlignment) {
            this.alignment = textAlignment;
            return this;
        }


        public WebvttCue.Builder setLine(float line) {
            this.line = line;
            return this;
        }

        public WebvttCue.Builder setLineType(int lineType) {
            this.lineType = lineType;
            return this;
        }

        public WebvttCue.Builder setLineAnchor(int lineAnchor) {
            this.lineAnchor = lineAnchor;
            return this;
        }

        public WebvttCue.Builder setPosition(float position) {
            this.position = position;
            return this;
        }

        public WebvttCue.Builder setPositionAnchor(int positionAnchor) {
            this.positionAnchor = positionAnchor;
            return this;
        }

        public WebvttCue.Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /**
         * Maps the alignment to an anchor: normal gives 0, center gives 1 and opposite gives 2. A
         * null alignment leaves the anchor unset. Any other value is logged and falls back to 0.
         */
        private WebvttCue.Builder derivePositionAnchorType() {
            if (alignment == null) {
                positionAnchor = Integer.MIN_VALUE;
            } else {
                switch (alignment) {
                    case ALIGN_CENTER:
                        positionAnchor = ANCHOR_TYPE_MIDDLE;
                        break;
                    case ALIGN_OPPOSITE:
                        positionAnchor = ANCHOR_TYPE_END;
                        break;
                    case ALIGN_NORMAL:
                        positionAnchor = ANCHOR_TYPE_START;
                        break;
                    default:
                        Log.w(TAG, "Unrecognized alignment: " + alignment);
                        positionAnchor = ANCHOR_TYPE_START;
                        break;
                }
            }
            return this;
        }
    }

    /** The start time of the cue. */
    public final long startTime;
    /** The end time of the cue. */
    public final long endTime;

    /** Returns whether neither the line nor the position is set. */
    public boolean isLineAndPositionUnset() {
        // Only line and position are checked. Width and the anchors may still be set when this
        // returns true.
        return line == Float.MIN_VALUE && position == Float.MIN_VALUE;
    }

    /**
     * Creates an instance with {@code startTime = endTime = 0}.
     *
     * @param text The cue text.
     */
    public WebvttCue(CharSequence text) {
        this(0, 0, text);
    }

    /**
     * @param startTime The start time.
     * @param endTime The end time.
     * @param text The cue text.
     */
    public WebvttCue(long startTime, long endTime, CharSequence text) {
        // Every layout value is passed as its unset marker, the same defaults Builder.reset()
        // uses.
        this(startTime, endTime, text, null, Float.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE,
             Integer.MIN_VALUE, Float.MIN_VALUE);
    }

    /**
     * @param startTime The start time.
     * @param endTime The end time.
     * @param text The cue text.
     * @param textAlignment The text alignment for the cue, or {@code null}.
     * @param line The line value.
     * @param lineType The line type for {@code line}.
     * @param lineAnchor The anchor used with {@code line}.
     * @param position The position value.
     * @param positionAnchor The anchor used with {@code position}.
     * @param size The cue width.
     */
    public WebvttCue(long startTime, long endTime, CharSequence text,
        Layout.Alignment textAlignment, float line, int lineType,
        int lineAnchor, float position, int positionAnchor,
        float size) {
        // The superclass takes the layout values in this order, with size last as the width.
        super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
