// Stand-in for an ExoPlayer internal type used by CodecListProvider.
package unnamed;
import android.media.MediaCodecInfo;
public interface CodecInfoProvider {
  int getCodecCount(); MediaCodecInfo getCodecInfoAt(int i); boolean secureDecodersExplicit();
  boolean isSupportedMimeType(String mime, MediaCodecInfo.CodecCapabilities c);
}
