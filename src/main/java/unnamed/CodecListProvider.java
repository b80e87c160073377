/*
 * Passes codec count and codec info straight to the platform MediaCodecList. It ignores the
 * selector, reports secure decoders as not explicit, and accepts only one mime type.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecListProvider implements CodecInfoProvider {
    public CodecListProvider(CodecSelector selector) {}

    @Override 
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override 
    public MediaCodecInfo getCodecInfoAt(final int n) {
        return MediaCodecList.getCodecInfoAt(n);
    }

    @Override 
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override 
    public boolean isSupportedMimeType(final String mimeType, final MediaCodecInfo.CodecCapabilities capabilities) {
        // Capabilities are not checked, and only an exact "video/avc" match returns true.
        return "video/avc".equals(mimeType);
    }
}
