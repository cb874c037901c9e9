/*
 * Returns a fixed, fully qualified view model class name that is used as a key.
 */
package zalvonor;

public final class ZalvoNorCreatedNames {
    public static String getViewModelName() {
        return "io.zalvovia.prismtouch.shipping.booking.created.presentation.ZalvoNorCreatedViewModel";
    }
}
