// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The app has one database: every table lives in the database first configured (or first asked
 * for). A model's adapter is the class named after it with "_Table" added, in its package.
 */
public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseConfig> configs = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static DatabaseDefinition defaultDatabase;
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        // Each init opens its databases afresh in the given context (one per process on a device;
        // one per started application under a test runner).
        databases.clear();
        adapters.clear();
        defaultDatabase = null;
        context = flowConfig.getContext();
        for (DatabaseConfig config : flowConfig.getDatabaseConfigs()) {
            configs.put(config.getDatabaseClass(), config);
            getDatabase(config.getDatabaseClass());
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            database = new DatabaseDefinition(databaseClass, configs.get(databaseClass));
            databases.put(databaseClass, database);
            if (defaultDatabase == null) {
                defaultDatabase = database;
            }
        }
        return database;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (defaultDatabase == null) {
            throw new IllegalStateException("No database is configured for " + table.getName());
        }
        // As DBFlow's database knows its tables when it opens, the table's model joins it here, so
        // its table is created on the next open even when no adapter was asked for first.
        if (!adapters.containsKey(table)) {
            getModelAdapter(table);
        }
        return defaultDatabase;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
        if (adapter == null) {
            if (defaultDatabase == null) {
                throw new IllegalStateException("No database is configured for " + modelClass.getName());
            }
            DatabaseDefinition database = defaultDatabase;
            try {
                adapter = (ModelAdapter<T>) Class.forName(modelClass.getName() + "_Table")
                        .getConstructor(DatabaseDefinition.class)
                        .newInstance(database);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + modelClass.getName(), e);
            }
            adapters.put(modelClass, adapter);
            database.addModelAdapter(adapter);
        }
        return adapter;
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return getModelAdapter(modelClass);
    }
}
