/*
 * Fifteen volatile longs of eight bytes each add 120 bytes of fields to PaddedCounterBase. None of
 * these fields is read or written in the shown code.
 */
package unnamed;

/**
 * Counter with padding.
 */
public class PaddedCounters extends PaddedCounterBase {
    public volatile long pad1;
    public volatile long pad2;
    public volatile long pad3;
    public volatile long pad4;
    public volatile long pad5;
    public volatile long pad6;
    public volatile long pad7;
    public volatile long pad8;
    public volatile long pad9;
    public volatile long pad10;
    public volatile long pad11;
    public volatile long pad12;
    public volatile long pad13;
    public volatile long pad14;
    public volatile long pad15;
}
