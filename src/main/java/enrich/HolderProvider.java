/*
 * Dagger factory for EnrichLocalDataSourceImpl that needs no inputs; get() builds a new instance
 * on each call, while the factory itself is one shared object.
 */
package enrich;

import dagger.internal.Factory;

public final class HolderProvider implements Factory {
    public static HolderProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static EnrichLocalDataSourceImpl create() {
        return new EnrichLocalDataSourceImpl();
    }

    @Override
    public EnrichLocalDataSourceImpl get() {
        return create();
    }

    /**
     * The JVM creates INSTANCE when this holder class is first used, so getInstance is lazy
     * without any locking.
     */
    private static abstract class SingletonHolder {
        private static final HolderProvider INSTANCE = new HolderProvider();

        static HolderProvider getInstance() {
            return INSTANCE;
        }
    }
}
