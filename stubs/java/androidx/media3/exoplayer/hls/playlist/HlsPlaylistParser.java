// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser (media3-exoplayer-hls is not
// served here): reads an HLS playlist (RFC 8216) into a multivariant or a media playlist, with the
// attributes the app uses (variants, audio renditions, segments, byte ranges, AES-128 keys, tags).
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.UriUtil;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a playlist into the media3 types the app uses, but covers fewer tags than the media3
 * parser: there is no #EXT-X-DEFINE variable substitution and no low-latency part handling.
 */
public final class HlsPlaylistParser {

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) lines.add(line);
        }
        String first = lines.isEmpty() ? "" : lines.get(0);
        if (first.startsWith("\uFEFF")) first = first.substring(1);
        if (!first.startsWith("#EXTM3U")) {
            throw new UnrecognizedInputFormatException("Input does not start with the #EXTM3U header.", uri);
        }
        String baseUri = uri.toString();
        for (String l : lines) {
            if (l.startsWith("#EXT-X-STREAM-INF") || l.startsWith("#EXT-X-MEDIA:")) {
                return parseMultivariant(baseUri, lines);
            }
            if (l.startsWith("#EXTINF") || l.startsWith("#EXT-X-TARGETDURATION")) break;
        }
        return parseMedia(baseUri, lines);
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> map = new LinkedHashMap<>();
        int colon = line.indexOf(':');
        if (colon < 0) return map;
        Matcher m = ATTRIBUTE.matcher(line.substring(colon + 1));
        while (m.find()) {
            String value = m.group(2);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            map.put(m.group(1), value);
        }
        return map;
    }

    private static int parseInt(String value, int fallback) throws ParserException {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest("Bad number: " + value, e);
        }
    }

    private static HlsMultivariantPlaylist parseMultivariant(String baseUri, List<String> lines) throws ParserException {
        List<String> tags = new ArrayList<>();
        List<HlsMultivariantPlaylist.Variant> variants = new ArrayList<>();
        List<Map<String, String>> audioTags = new ArrayList<>();
        List<Map<String, String>> subtitleTags = new ArrayList<>();
        Map<String, String> pendingStreamInf = null;
        for (String line : lines) {
            if (line.startsWith("#EXT")) tags.add(line);
            // Only AUDIO and SUBTITLES renditions are kept in this stub. Media3 also keeps VIDEO
            // and CLOSED-CAPTIONS renditions, each in its own list.
            if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attrs = attributes(line);
                if ("AUDIO".equals(attrs.get("TYPE"))) audioTags.add(attrs);
                else if ("SUBTITLES".equals(attrs.get("TYPE"))) subtitleTags.add(attrs);
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                pendingStreamInf = attributes(line);
            } else if (!line.startsWith("#") && pendingStreamInf != null) {
                Map<String, String> a = pendingStreamInf;
                pendingStreamInf = null;
                int peak = parseInt(a.get("BANDWIDTH"), Format.NO_VALUE);
                int average = parseInt(a.get("AVERAGE-BANDWIDTH"), Format.NO_VALUE);
                int width = Format.NO_VALUE;
                int height = Format.NO_VALUE;
                String resolution = a.get("RESOLUTION");
                if (resolution != null) {
                    String[] wh = resolution.split("x");
                    if (wh.length == 2) {
                        width = parseInt(wh[0], Format.NO_VALUE);
                        height = parseInt(wh[1], Format.NO_VALUE);
                        if (width <= 0 || height <= 0) {
                            width = Format.NO_VALUE;
                            height = Format.NO_VALUE;
                        }
                    }
                }
                String codecs = a.get("CODECS");
                // This stub does not read FRAME-RATE, so its variant formats carry no frame rate,
                // unlike media3's.
                Format format = new Format.Builder()
                        .setId(variants.size())
                        .setContainerMimeType(MimeTypes.APPLICATION_M3U8)
                        .setCodecs(codecs)
                        .setAverageBitrate(average)
                        .setPeakBitrate(peak)
                        .setWidth(width)
                        .setHeight(height)
                        .build();
                variants.add(new HlsMultivariantPlaylist.Variant(UriUtil.resolveToUri(baseUri, line), format,
                        a.get("VIDEO"), a.get("AUDIO"), a.get("SUBTITLES"), a.get("CLOSED-CAPTIONS")));
            }
        }
        List<HlsMultivariantPlaylist.Rendition> audios = new ArrayList<>();
        for (Map<String, String> a : audioTags) {
            String groupId = a.get("GROUP-ID");
            String name = a.get("NAME");
            // The audio codec comes from the first variant that refers to this group.
            String codecs = null;
            for (HlsMultivariantPlaylist.Variant v : variants) {
                if (groupId != null && groupId.equals(v.audioGroupId)) {
                    codecs = Util.getCodecsOfType(v.format.codecs, C.TRACK_TYPE_AUDIO);
                    break;
                }
            }
            String uriValue = a.get("URI");
            Format format = new Format.Builder()
                    .setId(groupId + ":" + name)
                    .setLabel(name)
                    .setLanguage(a.get("LANGUAGE"))
                    .setContainerMimeType(MimeTypes.APPLICATION_M3U8)
                    .setCodecs(codecs)
                    .setSampleMimeType(codecs == null ? null : MimeTypes.getMediaMimeType(codecs))
                    .build();
            audios.add(new HlsMultivariantPlaylist.Rendition(
                    uriValue == null ? null : UriUtil.resolveToUri(baseUri, uriValue), format, groupId, name));
        }
        List<HlsMultivariantPlaylist.Rendition> subtitles = new ArrayList<>();
        for (Map<String, String> a : subtitleTags) {
            String uriValue = a.get("URI");
            Format format = new Format.Builder()
                    .setId(a.get("GROUP-ID") + ":" + a.get("NAME"))
                    .setLabel(a.get("NAME"))
                    .setLanguage(a.get("LANGUAGE"))
                    .setContainerMimeType(MimeTypes.APPLICATION_M3U8)
                    .build();
            subtitles.add(new HlsMultivariantPlaylist.Rendition(
                    uriValue == null ? null : UriUtil.resolveToUri(baseUri, uriValue), format,
                    a.get("GROUP-ID"), a.get("NAME")));
        }
        return new HlsMultivariantPlaylist(baseUri, tags, variants, audios, subtitles);
    }

    /**
     * #EXT-X-MAP, #EXT-X-DISCONTINUITY and #EXT-X-PROGRAM-DATE-TIME lines end up only in the tag
     * list in this stub. Media3 applies them to the playlist and its segments.
     */
    private static HlsMediaPlaylist parseMedia(String baseUri, List<String> lines) throws ParserException {
        List<String> tags = new ArrayList<>();
        List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
        long mediaSequence = 0;
        boolean hasEndTag = false;
        long segmentDurationUs = 0;
        long byteRangeLength = C.LENGTH_UNSET;
        long byteRangeOffset = 0;
        long nextOffset = 0;
        String keyUri = null;
        String keyIv = null;
        long segmentSequence = 0;
        for (String line : lines) {
            if (line.startsWith("#EXT")) tags.add(line);
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                mediaSequence = Long.parseLong(line.substring(line.indexOf(':') + 1).trim());
                segmentSequence = mediaSequence;
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(line.indexOf(':') + 1);
                int comma = value.indexOf(',');
                if (comma >= 0) value = value.substring(0, comma);
                try {
                    segmentDurationUs = (long) (Double.parseDouble(value.trim()) * C.MICROS_PER_SECOND);
                } catch (NumberFormatException e) {
                    throw ParserException.createForMalformedManifest("Bad #EXTINF: " + line, e);
                }
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                String[] parts = line.substring(line.indexOf(':') + 1).split("@");
                byteRangeLength = Long.parseLong(parts[0].trim());
                if (parts.length > 1) nextOffset = Long.parseLong(parts[1].trim());
                byteRangeOffset = nextOffset;
            } else if (line.startsWith("#EXT-X-KEY:")) {
                Map<String, String> a = attributes(line);
                String method = a.get("METHOD");
                if ("AES-128".equals(method)) {
                    keyUri = a.get("URI");
                    keyIv = a.get("IV");
                } else {
                    keyUri = null;
                    keyIv = null;
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            } else if (!line.startsWith("#")) {
                String iv = null;
                if (keyUri != null) iv = keyIv != null ? keyIv : Long.toHexString(segmentSequence);
                segments.add(new HlsMediaPlaylist.Segment(line, segmentDurationUs, keyUri, iv,
                        byteRangeLength == C.LENGTH_UNSET ? 0 : byteRangeOffset, byteRangeLength));
                if (byteRangeLength != C.LENGTH_UNSET) nextOffset = byteRangeOffset + byteRangeLength;
                segmentSequence++;
                segmentDurationUs = 0;
                byteRangeLength = C.LENGTH_UNSET;
            }
        }
        return new HlsMediaPlaylist(baseUri, tags, mediaSequence, hasEndTag, segments);
    }
}
