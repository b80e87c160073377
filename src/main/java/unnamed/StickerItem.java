package unnamed;

/**
 * An entry of StickerRegistry.
 */
public class StickerItem {
}
