// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Saves (inserts or updates) every model given. */
public final class FastStoreModelTransaction<T> implements ITransaction {
    private final ModelAdapter<T> adapter;
    private final List<T> models;

    private FastStoreModelTransaction(Builder<T> builder) {
        adapter = builder.adapter;
        models = builder.models;
    }

    public static <T> Builder<T> saveBuilder(ModelAdapter<T> modelAdapter) {
        return new Builder<>(modelAdapter);
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (T model : models) {
            adapter.save(model, databaseWrapper);
        }
    }

    public static final class Builder<T> {
        private final ModelAdapter<T> adapter;
        private final List<T> models = new ArrayList<>();

        Builder(ModelAdapter<T> adapter) {
            this.adapter = adapter;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }

        public FastStoreModelTransaction<T> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
