package unnamed;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * Stand-in for the playlist parser that older ExoPlayer's playlist tracker was given: ExoPlayer
 * 2.19.1's tracker asks a factory instead, and this one hands out that parser. The default parser
 * is made anew for a playlist update, so that it knows the playlists before it.
 */
public final class PlaylistParserFactory implements HlsPlaylistParserFactory {

    public final ParsingLoadable.Parser<HlsPlaylist> parser;

    public PlaylistParserFactory(ParsingLoadable.Parser<HlsPlaylist> parser) {
        this.parser = parser;
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
        return parser;
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(
            HlsMultivariantPlaylist multivariantPlaylist, HlsMediaPlaylist previousMediaPlaylist) {
        return parser instanceof HlsPlaylistParser
                ? new HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist) : parser;
    }
}
