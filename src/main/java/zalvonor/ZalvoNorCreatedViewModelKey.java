/*
 * Raw javax.inject Provider whose get returns the view model name from ZalvoNorCreatedNames after
 * passing it through StringUtils2.checkNotNull.
 */
package zalvonor;

import util.StringUtils2;

import javax.inject.Provider;

public final class ZalvoNorCreatedViewModelKey implements Provider {
    public static String provide() {
        return StringUtils2.checkNotNull(ZalvoNorCreatedNames.getViewModelName());
    }

    @Override
    public Object get() {
        return provide();
    }
}
