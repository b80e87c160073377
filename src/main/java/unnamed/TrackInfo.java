/*
 * Abstract accessors for a title, a description and a Double rating, plus two empty nested
 * interfaces.
 */
package unnamed;

public abstract class TrackInfo {
    public abstract String getTitle();

    public abstract String getDescription();

    public abstract Double getRating();

    public interface Observer {
    }

    public interface Callback {
    }
}
