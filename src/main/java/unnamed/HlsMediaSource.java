package unnamed;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaPeriod;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.List;

/**
 * A {@link MediaSource} for HLS streams.
 */
public final class HlsMediaSource extends BaseMediaSource
    implements HlsPlaylistTracker.PrimaryPlaylistListener {

  static {
    // Runs once, when the class is first initialized, before any builder or source can be used.
    ExoPlayerLibraryInfo.registerModule("goog.exo.hls");
  }

  /** Creates {@link HlsMediaSource HlsMediaSources}. */
  public static final class Builder implements MediaSourceFactory.Factory {

    public final HlsDataSourceFactory dataSourceFactory;

    public HlsExtractorFactory extractorFactory;
    @Nullable public HlsPlaylistTracker playlistTracker;
    @Nullable public ParsingLoadable.Parser<HlsPlaylist> playlistParser;
    @Nullable public Object tag;
    public CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    public int minLoadableRetryCount;
    public boolean allowChunklessPreparation;
    /**
     * Set by createMediaSource; from then on every setter fails its state check.
     */
    public boolean created;

    /**
     * Creates a new builder for {@link HlsMediaSource HlsMediaSources}.
     *
     * @param dataSourceFactory A data source factory, wrapped in a {@link DataSourceAdapter}.
     */
    public Builder(DataSource.Factory dataSourceFactory) {
      this(new DataSourceAdapter(dataSourceFactory));
    }

    /**
     * Creates a new builder for {@link HlsMediaSource HlsMediaSources}.
     *
     * @param dataSourceFactory A {@link HlsDataSourceFactory} for the playlist and media segments.
     */
    public Builder(HlsDataSourceFactory dataSourceFactory) {
      // A null factory fails here rather than at the first load.
      this.dataSourceFactory = Assertions.checkNotNull(dataSourceFactory);
      this.extractorFactory = HlsExtractorFactory.DEFAULT;
      minLoadableRetryCount = DEFAULT_MIN_LOADABLE_RETRY_COUNT;
      compositeSequenceableLoaderFactory = new DefaultCompositeSequenceableLoaderFactory();
    }

    /**
     * Sets a tag for the media source.
     *
     * @param tag A tag for the media source.
     * @return This builder.
     */
    public Builder setTag(Object tag) {
      // Setters are rejected once a source has been created from this builder.
      Assertions.checkState(!created);
      this.tag = tag;
      return this;
    }

    /**
     * Sets the {@link HlsExtractorFactory}.
     *
     * <p>The default value is {@link HlsExtractorFactory#DEFAULT}.
     *
     * @param extractorFactory An {@link HlsExtractorFactory}.
     * @return This builder.
     */
    public Builder setExtractorFactory(HlsExtractorFactory extractorFactory) {
      Assertions.checkState(!created);
      this.extractorFactory = Assertions.checkNotNull(extractorFactory);
      return this;
    }

    /**
     * Sets the minimum number of times to retry if a loading error occurs.
     *
     * <p>The default value is {@code 3}.
     *
     * @param minLoadableRetryCount The minimum number of times to retry if a loading error occurs.
     * @return This builder.
     */
    public Builder setMinLoadableRetryCount(int minLoadableRetryCount) {
      Assertions.checkState(!created);
      this.minLoadableRetryCount = minLoadableRetryCount;
      return this;
    }

    /**
     * Sets the parser used by the default playlist tracker.
     *
     * <p>This setter must not be used in combination with {@link
     * #setPlaylistTracker(HlsPlaylistTracker)}.
     *
     * @param playlistParser A parser for {@link HlsPlaylist} instances.
     * @return This builder.
     */
    public Builder setPlaylistParser(
        ParsingLoadable.Parser<HlsPlaylist> playlistParser) {
      Assertions.checkState(!created);
      // The two tracker setters exclude each other: whichever is set first wins and the other call
      // fails.
      Assertions.checkState(
          playlistTracker == null, "A playlist tracker has already been set.");
      this.playlistParser = Assertions.checkNotNull(playlistParser);
      return this;
    }

    /**
     * Sets the {@link HlsPlaylistTracker} for use by created {@link HlsMediaSource HlsMediaSources}.
     *
     * <p>This setter must not be used in combination with {@link
     * #setPlaylistParser(ParsingLoadable.Parser)}.
     *
     * <p>The default is a {@link DefaultHlsPlaylistTracker}.
     *
     * @param playlistTracker The playlist tracker.
     * @return This builder.
     */
    public Builder setPlaylistTracker(HlsPlaylistTracker playlistTracker) {
      Assertions.checkState(!created);
      // Mirror of the check in setPlaylistParser.
      Assertions.checkState(
          playlistParser == null, "A playlist parser has already been set.");
      this.playlistTracker = Assertions.checkNotNull(playlistTracker);
      return this;
    }

    /**
     * Sets the factory for composite {@link SequenceableLoader} instances.
     *
     * <p>The default is a {@link DefaultCompositeSequenceableLoaderFactory}.
     *
     * @param compositeSequenceableLoaderFactory A factory for {@link
     *     SequenceableLoader}.
     * @return This builder.
     */
    public Builder setCompositeSequenceableLoaderFactory(
        CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory) {
      Assertions.checkState(!created);
      this.compositeSequenceableLoaderFactory =
          Assertions.checkNotNull(compositeSequenceableLoaderFactory);
      return this;
    }

    /**
     * Sets whether chunkless preparation is allowed.
     *
     * <p>The default value is {@code false}.
     *
     * @param allowChunklessPreparation Whether chunkless preparation is allowed.
     * @return This builder.
     */
    public Builder setAllowChunklessPreparation(boolean allowChunklessPreparation) {
      Assertions.checkState(!created);
      this.allowChunklessPreparation = allowChunklessPreparation;
      return this;
    }

    @Override
    public int[] getSupportedTypes() {
      // Advertises a single content type, HLS.
      return new int[] {C.CONTENT_TYPE_HLS};
    }

    /**
     * Returns a new {@link HlsMediaSource} using the current parameters.
     *
     * @return The new {@link HlsMediaSource}.
     */
    @Override
    public HlsMediaSource createMediaSource(Uri playlistUri) {
      // Marked before the tracker is resolved, so any setter called later fails.
      created = true;
      // A tracker set directly is used as is. Otherwise each source gets a DefaultHlsPlaylistTracker
      // of its own, built from the playlist parser, or a default one, with the same data source
      // factory and retry count as the segments.
      HlsPlaylistTracker playlistTracker = this.playlistTracker;
      if (playlistTracker == null) {
        ParsingLoadable.Parser<HlsPlaylist> parser = playlistParser;
        if (parser == null) {
          parser = new HlsPlaylistParser();
        }
        playlistTracker =
            new DefaultHlsPlaylistTracker(
                dataSourceFactory::createDataSource,
                new DefaultLoadErrorHandlingPolicy(minLoadableRetryCount),
                new PlaylistParserFactory(parser));
      }
      return new HlsMediaSource(
          playlistUri,
          dataSourceFactory,
          extractorFactory,
          compositeSequenceableLoaderFactory,
          minLoadableRetryCount,
          playlistTracker,
          allowChunklessPreparation,
          tag);
    }

    /**
     * @deprecated Use {@link #createMediaSource(Uri)} and {@link #addEventListener(Handler,
     *     MediaSourceEventListener)} instead.
     */
    @Deprecated
    public HlsMediaSource createMediaSourceWithListeners(
        Uri playlistUri, @Nullable Handler eventHandler, @Nullable MediaSourceEventListener listener) {
      HlsMediaSource mediaSource = createMediaSource(playlistUri);
      // The listener is registered only when both handler and listener are non-null; otherwise the
      // source comes back without one.
      if (eventHandler != null && listener != null) {
        mediaSource.addEventListener(eventHandler, listener);
      }
      return mediaSource;
    }

  }

  /**
   * Used when no retry count is given.
   */
  public static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;

  public final HlsExtractorFactory extractorFactory;
  public final Uri uri;
  public final HlsDataSourceFactory dataSourceFactory;
  public final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
  public final boolean allowChunklessPreparation;
  public final int minLoadableRetryCount;
  public final HlsPlaylistTracker playlistTracker;
  public final @Nullable Object tag;
  @Nullable public TransferListener mediaTransferListener;

  /**
   * @deprecated Use {@link Builder} instead.
   */
  @Deprecated
  public HlsMediaSource(
      Uri playlistUri,
      DataSource.Factory dataSourceFactory,
      Handler eventHandler,
      MediaSourceEventListener eventListener) {
    this(playlistUri, dataSourceFactory, DEFAULT_MIN_LOADABLE_RETRY_COUNT, eventHandler,
        eventListener);
  }

  /**
   * @deprecated Use {@link Builder} instead.
   */
  @Deprecated
  public HlsMediaSource(
      Uri playlistUri,
      DataSource.Factory dataSourceFactory,
      int minLoadableRetryCount,
      Handler eventHandler,
      MediaSourceEventListener eventListener) {
    this(
        playlistUri,
        new DataSourceAdapter(dataSourceFactory),
        HlsExtractorFactory.DEFAULT,
        minLoadableRetryCount,
        eventHandler,
        eventListener,
        new HlsPlaylistParser());
  }

  /**
   * @deprecated Use {@link Builder} instead.
   */
  @Deprecated
  public HlsMediaSource(
      Uri playlistUri,
      HlsDataSourceFactory dataSourceFactory,
      HlsExtractorFactory extractorFactory,
      int minLoadableRetryCount,
      Handler eventHandler,
      MediaSourceEventListener eventListener,
      ParsingLoadable.Parser<HlsPlaylist> playlistParser) {
    // Defaults: a new composite loader factory, chunkless preparation off and no tag.
    this(
        playlistUri,
        dataSourceFactory,
        extractorFactory,
        new DefaultCompositeSequenceableLoaderFactory(),
        minLoadableRetryCount,
        new DefaultHlsPlaylistTracker(
            dataSourceFactory::createDataSource,
            new DefaultLoadErrorHandlingPolicy(minLoadableRetryCount),
            new PlaylistParserFactory(playlistParser)),
        false,
        null);
    // Handler and listener must both be present for registration.
    if (eventHandler != null && eventListener != null) {
      addEventListener(eventHandler, eventListener);
    }
  }

  /**
   * @param playlistUri The {@link Uri} of the HLS manifest.
   * @param dataSourceFactory A {@link HlsDataSourceFactory} for the media manifest and segments.
   * @param extractorFactory An {@link HlsExtractorFactory}.
   * @param compositeSequenceableLoaderFactory A factory to create composite {@link
   *     SequenceableLoader}s.
   * @param minLoadableRetryCount The minimum number of times to retry if a loading error occurs.
   * @param playlistTracker The playlist tracker.
   * @param allowChunklessPreparation Whether chunkless preparation is allowed.
   * @param tag A tag to associate with the media source.
   */
  private HlsMediaSource(
      Uri playlistUri,
      HlsDataSourceFactory dataSourceFactory,
      HlsExtractorFactory extractorFactory,
      CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
      int minLoadableRetryCount,
      HlsPlaylistTracker playlistTracker,
      boolean allowChunklessPreparation,
      @Nullable Object tag) {
    this.uri = playlistUri;
    this.dataSourceFactory = dataSourceFactory;
    this.extractorFactory = extractorFactory;
    this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
    this.minLoadableRetryCount = minLoadableRetryCount;
    this.playlistTracker = playlistTracker;
    this.allowChunklessPreparation = allowChunklessPreparation;
    this.tag = tag;
  }

  @Override
  public void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    this.mediaTransferListener = mediaTransferListener;
    MediaSourceEventListener.EventDispatcher eventDispatcher =
        createEventDispatcher(/* mediaPeriodId= */ null);
    // The source passes itself as the listener, so each refreshed playlist reaches
    // onPrimaryPlaylistRefreshed. The dispatcher has no period id because these events belong to
    // the source, not a period.
    playlistTracker.start(uri, eventDispatcher, /* listener= */ this);
  }

  @Override
  public void releaseSourceInternal() {
    // Checked before stopping, so a null tracker is skipped.
    if (playlistTracker != null) {
      playlistTracker.stop();
    }
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() throws IOException {
    // Surfaces any error from refreshing the primary playlist to the caller.
    playlistTracker.maybeThrowPrimaryPlaylistRefreshError();
  }

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    // Each period gets a dispatcher tagged with its own id.
    MediaSourceEventListener.EventDispatcher eventDispatcher = createEventDispatcher(id);
    return new HlsMediaPeriod(
        extractorFactory,
        playlistTracker,
        dataSourceFactory::createDataSource,
        mediaTransferListener,
        /* cmcdConfiguration= */ null,
        DrmSessionManager.DRM_UNSUPPORTED,
        createDrmEventDispatcher(id),
        new DefaultLoadErrorHandlingPolicy(minLoadableRetryCount),
        eventDispatcher,
        allocator,
        compositeSequenceableLoaderFactory,
        allowChunklessPreparation,
        /* metadataType= */ 1,
        /* useSessionKeys= */ false,
        getPlayerId(),
        /* timestampAdjusterInitializationTimeoutMs= */ 0);
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    ((HlsMediaPeriod) mediaPeriod).release();
  }

  @Override
  public MediaItem getMediaItem() {
    return new MediaItem.Builder().setUri(uri).setTag(tag).build();
  }

  // PrimaryPlaylistListener implementation.

  @Override
  public void onPrimaryPlaylistRefreshed(HlsMediaPlaylist playlist) {
    // Stays C.TIME_UNSET unless the playlist has a program date
    // time. This is the same value that startOffsetUs uses below for "no offset".
    long windowStartTimeMs = C.TIME_UNSET;
    if (playlist.hasProgramDateTime) {
      // Microseconds to milliseconds, e.g. a startTimeUs of 1,500,000 gives 1,500 ms.
      windowStartTimeMs = Util.usToMs(playlist.startTimeUs);
    }
    // Only event and VOD playlists carry a presentation start time.
    long presentationStartTimeMs = C.TIME_UNSET;
    if (playlist.playlistType == HlsMediaPlaylist.PLAYLIST_TYPE_EVENT
        || playlist.playlistType == HlsMediaPlaylist.PLAYLIST_TYPE_VOD) {
      presentationStartTimeMs = windowStartTimeMs;
    }
    long startOffsetUs = playlist.startOffsetUs;
    // The manifest pairs the multivariant playlist with the media playlist just received.
    HlsManifest manifest = new HlsManifest(playlistTracker.getMultivariantPlaylist(), playlist);
    SinglePeriodTimeline timeline;
    if (playlistTracker.isLive()) {
      // Position of this window inside the period that began at the first loaded playlist. For
      // example, an initial start of 10,000,000 us and a current start of 70,000,000 us give
      // 60,000,000 us.
      long offsetInFirstPeriodUs = playlist.startTimeUs - playlistTracker.getInitialStartTimeUs();
      // The period length is known only once the end tag appears: offset plus duration. Until then
      // it stays unset while the stream grows.
      long periodDurationUs =
          playlist.hasEndTag ? offsetInFirstPeriodUs + playlist.durationUs : C.TIME_UNSET;
      List<HlsMediaPlaylist.Segment> segments = playlist.segments;
      long defaultStartPositionUs;
      // With no explicit offset, playback starts at the third segment from the end. With 10
      // segments that is index 7; with 2 segments it is index 0. An empty list starts at 0.
      if (startOffsetUs == C.TIME_UNSET) {
        if (segments.isEmpty()) {
          defaultStartPositionUs = 0;
        } else {
          defaultStartPositionUs =
              segments.get(Math.max(0, segments.size() - 3)).relativeStartTimeUs;
        }
      } else {
        // An explicit start offset from the playlist wins over the segment rule.
        defaultStartPositionUs = startOffsetUs;
      }

      // Always seekable, but dynamic until an end tag shows the stream is complete.
      timeline =
          new SinglePeriodTimeline(
              presentationStartTimeMs,
              windowStartTimeMs,
              /* elapsedRealtimeEpochOffsetMs= */ C.TIME_UNSET,
              periodDurationUs,
              playlist.durationUs,
              offsetInFirstPeriodUs,
              defaultStartPositionUs,
              /* isSeekable= */ true,
              /* isDynamic= */ !playlist.hasEndTag,
              /* isLive= */ true,
              manifest,
              tag);
    } else /* not live */ {
      // Not live: start at 0 unless the playlist gives an offset. Period and window both span the
      // whole duration, with no offset between them.
      long defaultStartPositionUs =
          startOffsetUs == C.TIME_UNSET ? 0 : startOffsetUs;
      timeline =
          new SinglePeriodTimeline(
              presentationStartTimeMs,
              windowStartTimeMs,
              /* elapsedRealtimeEpochOffsetMs= */ C.TIME_UNSET,
              playlist.durationUs,
              playlist.durationUs,
              /* windowOffsetInFirstPeriodUs= */ 0,
              defaultStartPositionUs,
              /* isSeekable= */ true,
              /* isDynamic= */ false,
              /* isLive= */ false,
              manifest,
              tag);
    }
    refreshSourceInfo(timeline);
  }

}
