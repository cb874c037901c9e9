/*
 * Maps TransactionDb objects to rows of an SQLite table through the DBFlow ModelAdapter contract,
 * and back again. DBFlow calls the bind methods to fill the precompiled INSERT, UPDATE and DELETE
 * statements or a ContentValues map, and loadFromCursor to rebuild a model from a query row. Plain
 * text fields are written as the empty string when null, while the five nested-object fields are
 * turned into text by per-adapter converter instances and written as SQL NULL when absent. The
 * static Property fields let query code name columns type-safely, and the converted ones reach
 * those same converter instances through FlowManager and the static getters at the end of the
 * class.
 */
package io.zalvovia.prismtouch.dashboard.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import io.zalvovia.prismtouch.dashboard.utils.CustomerTypeConverter;
import io.zalvovia.prismtouch.dashboard.utils.DropshipperTypeConverter;
import io.zalvovia.prismtouch.dashboard.utils.ShippingTypeConverter;
import io.zalvovia.prismtouch.dashboard.utils.TransactionItemsTypeConverter;
import io.zalvovia.prismtouch.dashboard.utils.TransactionStatusTypeConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Adapter that maps TransactionDb to the `TransactionDb` table. Every statement below depends on
 * one fixed column order: id, storefrontId, totalAmount, lastUpdatedTime, shippingCost, notes,
 * paymentType, paymentInfo, shippingAddress, customer, items, status, latestStatus, shipping,
 * shippingLabelPrintStatus, dropshipper, zalvoNorTransaction, shippingPromoAvailable.
 * Adding, removing or reordering a column means changing the creation query, both SQL strings,
 * every bind method, loadFromCursor and ALL_COLUMN_PROPERTIES together.
 */
public final class TransactionDb_Table extends ModelAdapter<TransactionDb> {
    /**
     * Plain column descriptors used to build typed WHERE, ORDER BY and SET clauses; each string
     * argument must match the column name used in the creation query and the SQL strings below.
     */
    public static final Property<String> id = new Property<>(TransactionDb.class, "id");
    public static final Property<String> storefrontId = new Property<>(TransactionDb.class, "storefrontId");
    public static final Property<String> totalAmount = new Property<>(TransactionDb.class, "totalAmount");
    public static final Property<String> lastUpdatedTime = new Property<>(TransactionDb.class, "lastUpdatedTime");
    public static final Property<String> shippingCost = new Property<>(TransactionDb.class, "shippingCost");
    public static final Property<String> notes = new Property<>(TransactionDb.class, "notes");
    public static final Property<String> paymentType = new Property<>(TransactionDb.class, "paymentType");
    public static final Property<String> paymentInfo = new Property<>(TransactionDb.class, "paymentInfo");
    public static final Property<String> shippingAddress = new Property<>(TransactionDb.class, "shippingAddress");
    /**
     * A static field cannot hold the converter instance, which belongs to the adapter object, so
     * the getter resolves the converter lazily when a query first needs to turn a Customer into
     * its stored text.
     */
    public static final TypeConvertedProperty<String, Customer> customer = new TypeConvertedProperty<>(TransactionDb.class, "customer", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> cls) {
            // FlowManager returns the registered adapter for the model class, and the cast assumes
            // that adapter is this class; the converter returned is the same instance that
            // bindToInsertStatement and loadFromCursor use.
            return TransactionDb_Table.getCustomerConverter((TransactionDb_Table) FlowManager.getInstanceAdapter(cls));
        }
    });
    public static final TypeConvertedProperty<String, TransactionItem[]> items = new TypeConvertedProperty<>(TransactionDb.class, "items", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> cls) {
            return TransactionDb_Table.getTransactionItemsConverter((TransactionDb_Table) FlowManager.getInstanceAdapter(cls));
        }
    });
    public static final TypeConvertedProperty<String, Status[]> status = new TypeConvertedProperty<>(TransactionDb.class, "status", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> cls) {
            return TransactionDb_Table.getTransactionStatusConverter((TransactionDb_Table) FlowManager.getInstanceAdapter(cls));
        }
    });
    public static final Property<String> latestStatus = new Property<>(TransactionDb.class, "latestStatus");
    public static final TypeConvertedProperty<String, Shipping> shipping = new TypeConvertedProperty<>(TransactionDb.class, "shipping", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> cls) {
            return TransactionDb_Table.getShippingConverter((TransactionDb_Table) FlowManager.getInstanceAdapter(cls));
        }
    });
    /**
     * Boolean columns are declared INTEGER in the creation query and carry 1 or 0, as the bind
     * methods show.
     */
    public static final Property<Boolean> shippingLabelPrintStatus = new Property<>(TransactionDb.class, "shippingLabelPrintStatus");
    public static final TypeConvertedProperty<String, Dropshipper> dropshipper = new TypeConvertedProperty<>(TransactionDb.class, "dropshipper", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> cls) {
            return TransactionDb_Table.getDropshipperConverter((TransactionDb_Table) FlowManager.getInstanceAdapter(cls));
        }
    });
    public static final Property<Boolean> zalvoNorTransaction = new Property<>(TransactionDb.class, "zalvoNorTransaction");
    public static final Property<Boolean> shippingPromoAvailable = new Property<>(TransactionDb.class, "shippingPromoAvailable");
    /**
     * Same order as the INSERT column list and the creation query; DBFlow uses this array when it
     * needs every column, for example to build a full projection.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, storefrontId, totalAmount, lastUpdatedTime, shippingCost, notes, paymentType, paymentInfo, shippingAddress, customer, items, status, latestStatus, shipping, shippingLabelPrintStatus, dropshipper, zalvoNorTransaction, shippingPromoAvailable};
    /**
     * One converter of each kind per adapter instance, created with the adapter and shared by the
     * bind, load and static getter paths, so any state a converter keeps is shared across all of
     * them.
     */
    private final CustomerTypeConverter typeConverterCustomerTypeConverter = new CustomerTypeConverter();
    private final DropshipperTypeConverter typeConverterDropshipperTypeConverter = new DropshipperTypeConverter();
    private final ShippingTypeConverter typeConverterShippingTypeConverter = new ShippingTypeConverter();
    private final TransactionItemsTypeConverter typeConverterTransactionItemsTypeConverter = new TransactionItemsTypeConverter();
    private final TransactionStatusTypeConverter typeConverterTransactionStatusTypeConverter = new TransactionStatusTypeConverter();

    @Override
    public final Class<TransactionDb> getModelClass() {
        return TransactionDb.class;
    }

    @Override
    public final String getTableName() {
        // Backticks quote the name so it can be pasted straight into generated SQL, matching the
        // quoting used in every statement string below.
        return "`TransactionDb`";
    }

    @Override
    public final TransactionDb newInstance() {
        return new TransactionDb();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded wraps a bare name in backticks, so both "status" and "`status`" reach the
        // same case; the case labels therefore all carry backticks.
        String columnName = QueryBuilder.quoteIfNeeded(str);
        // Case order does not matter because each label is a distinct quoted name; only the set of
        // labels must match the table's eighteen columns.
        switch (columnName) {
            case "`status`":
                return status;
            case "`items`":
                return items;
            case "`notes`":
                return notes;
            case "`latestStatus`":
                return latestStatus;
            case "`shippingCost`":
                return shippingCost;
            case "`shippingAddress`":
                return shippingAddress;
            case "`storefrontId`":
                return storefrontId;
            case "`shipping`":
                return shipping;
            case "`shippingLabelPrintStatus`":
                return shippingLabelPrintStatus;
            case "`lastUpdatedTime`":
                return lastUpdatedTime;
            case "`customer`":
                return customer;
            case "`id`":
                return id;
            case "`shippingPromoAvailable`":
                return shippingPromoAvailable;
            case "`paymentInfo`":
                return paymentInfo;
            case "`paymentType`":
                return paymentType;
            case "`totalAmount`":
                return totalAmount;
            case "`zalvoNorTransaction`":
                return zalvoNorTransaction;
            case "`dropshipper`":
                return dropshipper;
            // An unknown name, including one from another table or with different capitalization,
            // fails loudly here rather than returning a property for the wrong column.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        // id is the only key, so inserting a second row with the same id text fails or conflicts
        // according to the insert's conflict handling; the boolean fields are INTEGER columns and
        // the converted objects are TEXT columns.
        return "CREATE TABLE IF NOT EXISTS `TransactionDb`(`id` TEXT, `storefrontId` TEXT, `totalAmount` TEXT, `lastUpdatedTime` TEXT, `shippingCost` TEXT, `notes` TEXT, `paymentType` TEXT, `paymentInfo` TEXT, `shippingAddress` TEXT, `customer` TEXT, `items` TEXT, `status` TEXT, `latestStatus` TEXT, `shipping` TEXT, `shippingLabelPrintStatus` INTEGER, `dropshipper` TEXT, `zalvoNorTransaction` INTEGER, `shippingPromoAvailable` INTEGER, PRIMARY KEY(`id`))";
    }

    /**
     * The offset i lets DBFlow bind this model after i earlier parameters; with i = 0 the id goes
     * to parameter 1, customer to 10 and shippingPromoAvailable to 18, matching the eighteen
     * placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, TransactionDb transactionDb, int i) {
        if (transactionDb.getId() != null) {
            databaseStatement.bindString(i + 1, transactionDb.getId());
        } else {
            // A null id is written as the empty string rather than SQL NULL, so any number of
            // models with a null id all map to the same primary key value "".
            databaseStatement.bindString(i + 1, "");
        }
        if (transactionDb.getStorefrontId() != null) {
            databaseStatement.bindString(i + 2, transactionDb.getStorefrontId());
        } else {
            databaseStatement.bindString(i + 2, "");
        }
        if (transactionDb.getTotalAmount() != null) {
            databaseStatement.bindString(i + 3, transactionDb.getTotalAmount());
        } else {
            databaseStatement.bindString(i + 3, "");
        }
        if (transactionDb.getLastUpdatedTime() != null) {
            databaseStatement.bindString(i + 4, transactionDb.getLastUpdatedTime());
        } else {
            databaseStatement.bindString(i + 4, "");
        }
        if (transactionDb.getShippingCost() != null) {
            databaseStatement.bindString(i + 5, transactionDb.getShippingCost());
        } else {
            databaseStatement.bindString(i + 5, "");
        }
        if (transactionDb.getNotes() != null) {
            databaseStatement.bindString(i + 6, transactionDb.getNotes());
        } else {
            databaseStatement.bindString(i + 6, "");
        }
        if (transactionDb.getPaymentType() != null) {
            databaseStatement.bindString(i + 7, transactionDb.getPaymentType());
        } else {
            databaseStatement.bindString(i + 7, "");
        }
        if (transactionDb.getPaymentInfo() != null) {
            databaseStatement.bindString(i + 8, transactionDb.getPaymentInfo());
        } else {
            databaseStatement.bindString(i + 8, "");
        }
        if (transactionDb.getShippingAddress() != null) {
            databaseStatement.bindString(i + 9, transactionDb.getShippingAddress());
        } else {
            databaseStatement.bindString(i + 9, "");
        }
        String str = null;
        // Converted fields differ from plain strings: a null object is bound as SQL NULL instead
        // of "", and loadFromCursor later skips NULL so the model keeps whatever value it already
        // had for that field.
        databaseStatement.bindStringOrNull(i + 10, transactionDb.getCustomer() != null ? this.typeConverterCustomerTypeConverter.getDBValue(transactionDb.getCustomer()) : null);
        databaseStatement.bindStringOrNull(i + 11, transactionDb.getItems() != null ? this.typeConverterTransactionItemsTypeConverter.getDBValue(transactionDb.getItems()) : null);
        databaseStatement.bindStringOrNull(i + 12, transactionDb.getStatus() != null ? this.typeConverterTransactionStatusTypeConverter.getDBValue(transactionDb.getStatus()) : null);
        if (transactionDb.getLatestStatus() != null) {
            databaseStatement.bindString(i + 13, transactionDb.getLatestStatus());
        } else {
            databaseStatement.bindString(i + 13, "");
        }
        databaseStatement.bindStringOrNull(i + 14, transactionDb.getShipping() != null ? this.typeConverterShippingTypeConverter.getDBValue(transactionDb.getShipping()) : null);
        // Booleans become 1 for true and 0 for false; a boxed getter returning null would throw
        // here, so the getters are expected to yield a value every time.
        databaseStatement.bindLong(i + 15, transactionDb.getShippingLabelPrintStatus() ? 1 : 0);
        databaseStatement.bindStringOrNull(i + 16, transactionDb.getDropshipper() != null ? this.typeConverterDropshipperTypeConverter.getDBValue(transactionDb.getDropshipper()) : str);
        databaseStatement.bindLong(i + 17, transactionDb.getZalvoNorTransaction() ? 1 : 0);
        databaseStatement.bindLong(i + 18, transactionDb.getShippingPromoAvailable() ? 1 : 0);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, TransactionDb transactionDb) {
        // Same null rules as bindToInsertStatement, but keyed by quoted column name instead of
        // position, so ordering mistakes here do not shift values into wrong columns.
        String str = "";
        contentValues.put("`id`", transactionDb.getId() != null ? transactionDb.getId() : str);
        contentValues.put("`storefrontId`", transactionDb.getStorefrontId() != null ? transactionDb.getStorefrontId() : str);
        contentValues.put("`totalAmount`", transactionDb.getTotalAmount() != null ? transactionDb.getTotalAmount() : str);
        contentValues.put("`lastUpdatedTime`", transactionDb.getLastUpdatedTime() != null ? transactionDb.getLastUpdatedTime() : str);
        contentValues.put("`shippingCost`", transactionDb.getShippingCost() != null ? transactionDb.getShippingCost() : str);
        contentValues.put("`notes`", transactionDb.getNotes() != null ? transactionDb.getNotes() : str);
        contentValues.put("`paymentType`", transactionDb.getPaymentType() != null ? transactionDb.getPaymentType() : str);
        contentValues.put("`paymentInfo`", transactionDb.getPaymentInfo() != null ? transactionDb.getPaymentInfo() : str);
        contentValues.put("`shippingAddress`", transactionDb.getShippingAddress() != null ? transactionDb.getShippingAddress() : str);
        // Putting null into ContentValues stores an explicit SQL NULL for the column, which keeps
        // this path consistent with bindStringOrNull in the statement binders.
        contentValues.put("`customer`", transactionDb.getCustomer() != null ? this.typeConverterCustomerTypeConverter.getDBValue(transactionDb.getCustomer()) : null);
        contentValues.put("`items`", transactionDb.getItems() != null ? this.typeConverterTransactionItemsTypeConverter.getDBValue(transactionDb.getItems()) : null);
        contentValues.put("`status`", transactionDb.getStatus() != null ? this.typeConverterTransactionStatusTypeConverter.getDBValue(transactionDb.getStatus()) : null);
        contentValues.put("`latestStatus`", transactionDb.getLatestStatus() != null ? transactionDb.getLatestStatus() : str);
        contentValues.put("`shipping`", transactionDb.getShipping() != null ? this.typeConverterShippingTypeConverter.getDBValue(transactionDb.getShipping()) : null);
        // Boxed to Integer so the ContentValues entry is an integer 1 or 0, matching the INTEGER
        // column type.
        contentValues.put("`shippingLabelPrintStatus`", Integer.valueOf(transactionDb.getShippingLabelPrintStatus() ? 1 : 0));
        contentValues.put("`dropshipper`", transactionDb.getDropshipper() != null ? this.typeConverterDropshipperTypeConverter.getDBValue(transactionDb.getDropshipper()) : null);
        contentValues.put("`zalvoNorTransaction`", Integer.valueOf(transactionDb.getZalvoNorTransaction() ? 1 : 0));
        contentValues.put("`shippingPromoAvailable`", Integer.valueOf(transactionDb.getShippingPromoAvailable() ? 1 : 0));
    }

    /**
     * Binds only the key into the single placeholder of getDeleteStatementQuery; a null id becomes
     * "", so it deletes the row stored under the empty id, if any.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, TransactionDb transactionDb) {
        if (transactionDb.getId() != null) {
            databaseStatement.bindString(1, transactionDb.getId());
        } else {
            databaseStatement.bindString(1, "");
        }
    }

    /**
     * Binds nineteen parameters: 1 to 18 set every column in the same order as the insert binder,
     * and 19 is the WHERE id; positions here are absolute because the update statement is never
     * bound at an offset.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, TransactionDb transactionDb) {
        if (transactionDb.getId() != null) {
            databaseStatement.bindString(1, transactionDb.getId());
        } else {
            databaseStatement.bindString(1, "");
        }
        if (transactionDb.getStorefrontId() != null) {
            databaseStatement.bindString(2, transactionDb.getStorefrontId());
        } else {
            databaseStatement.bindString(2, "");
        }
        if (transactionDb.getTotalAmount() != null) {
            databaseStatement.bindString(3, transactionDb.getTotalAmount());
        } else {
            databaseStatement.bindString(3, "");
        }
        if (transactionDb.getLastUpdatedTime() != null) {
            databaseStatement.bindString(4, transactionDb.getLastUpdatedTime());
        } else {
            databaseStatement.bindString(4, "");
        }
        if (transactionDb.getShippingCost() != null) {
            databaseStatement.bindString(5, transactionDb.getShippingCost());
        } else {
            databaseStatement.bindString(5, "");
        }
        if (transactionDb.getNotes() != null) {
            databaseStatement.bindString(6, transactionDb.getNotes());
        } else {
            databaseStatement.bindString(6, "");
        }
        if (transactionDb.getPaymentType() != null) {
            databaseStatement.bindString(7, transactionDb.getPaymentType());
        } else {
            databaseStatement.bindString(7, "");
        }
        if (transactionDb.getPaymentInfo() != null) {
            databaseStatement.bindString(8, transactionDb.getPaymentInfo());
        } else {
            databaseStatement.bindString(8, "");
        }
        if (transactionDb.getShippingAddress() != null) {
            databaseStatement.bindString(9, transactionDb.getShippingAddress());
        } else {
            databaseStatement.bindString(9, "");
        }
        String str = null;
        databaseStatement.bindStringOrNull(10, transactionDb.getCustomer() != null ? this.typeConverterCustomerTypeConverter.getDBValue(transactionDb.getCustomer()) : null);
        databaseStatement.bindStringOrNull(11, transactionDb.getItems() != null ? this.typeConverterTransactionItemsTypeConverter.getDBValue(transactionDb.getItems()) : null);
        databaseStatement.bindStringOrNull(12, transactionDb.getStatus() != null ? this.typeConverterTransactionStatusTypeConverter.getDBValue(transactionDb.getStatus()) : null);
        if (transactionDb.getLatestStatus() != null) {
            databaseStatement.bindString(13, transactionDb.getLatestStatus());
        } else {
            databaseStatement.bindString(13, "");
        }
        databaseStatement.bindStringOrNull(14, transactionDb.getShipping() != null ? this.typeConverterShippingTypeConverter.getDBValue(transactionDb.getShipping()) : null);
        databaseStatement.bindLong(15, transactionDb.getShippingLabelPrintStatus() ? 1 : 0);
        databaseStatement.bindStringOrNull(16, transactionDb.getDropshipper() != null ? this.typeConverterDropshipperTypeConverter.getDBValue(transactionDb.getDropshipper()) : str);
        databaseStatement.bindLong(17, transactionDb.getZalvoNorTransaction() ? 1 : 0);
        databaseStatement.bindLong(18, transactionDb.getShippingPromoAvailable() ? 1 : 0);
        // The WHERE value is taken from the model's current id, the same value just written to
        // parameter 1, so an update can only rewrite the row whose stored id equals the model's
        // id.
        if (transactionDb.getId() != null) {
            databaseStatement.bindString(19, transactionDb.getId());
        } else {
            databaseStatement.bindString(19, "");
        }
    }

    @Override
    public final boolean exists(TransactionDb transactionDb, DatabaseWrapper databaseWrapper) {
        // Counts rows matching the primary-key clause and reports whether the query returned any
        // data; DBFlow uses this kind of check to choose between insert and update when saving.
        return SQLite.selectCountOf().from(TransactionDb.class).where(getPrimaryConditionClause(transactionDb)).hasData(databaseWrapper);
    }

    /**
     * Builds the condition "`id` = model id" used by exists and by DBFlow's own lookups; since id
     * is the only key column, the clause holds a single comparison.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(TransactionDb transactionDb) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(transactionDb.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TransactionDb transactionDb) {
        // getStringOrDefault reads by column name and returns "" when the column is absent from
        // the cursor or its value is NULL, so plain text fields on a loaded model are never null.
        transactionDb.setId(cursor.getStringOrDefault("id", ""));
        transactionDb.setStorefrontId(cursor.getStringOrDefault("storefrontId", ""));
        transactionDb.setTotalAmount(cursor.getStringOrDefault("totalAmount", ""));
        transactionDb.setLastUpdatedTime(cursor.getStringOrDefault("lastUpdatedTime", ""));
        transactionDb.setShippingCost(cursor.getStringOrDefault("shippingCost", ""));
        transactionDb.setNotes(cursor.getStringOrDefault("notes", ""));
        transactionDb.setPaymentType(cursor.getStringOrDefault("paymentType", ""));
        transactionDb.setPaymentInfo(cursor.getStringOrDefault("paymentInfo", ""));
        transactionDb.setShippingAddress(cursor.getStringOrDefault("shippingAddress", ""));
        // An index of -1 means the query did not select this column; in that case, or when the
        // stored value is NULL, the setter is not called and the model's existing customer value
        // is left as it was.
        int columnIndex = cursor.getColumnIndex("customer");
        if (!(columnIndex == -1 || cursor.isNull(columnIndex))) {
            // getModelValue rebuilds the Customer from the stored text written earlier by
            // getDBValue on this same converter type.
            transactionDb.setCustomer(this.typeConverterCustomerTypeConverter.getModelValue(cursor.getString(columnIndex)));
        }
        int columnIndex2 = cursor.getColumnIndex("items");
        if (!(columnIndex2 == -1 || cursor.isNull(columnIndex2))) {
            transactionDb.setItems(this.typeConverterTransactionItemsTypeConverter.getModelValue(cursor.getString(columnIndex2)));
        }
        int columnIndex3 = cursor.getColumnIndex("status");
        if (!(columnIndex3 == -1 || cursor.isNull(columnIndex3))) {
            transactionDb.setStatus(this.typeConverterTransactionStatusTypeConverter.getModelValue(cursor.getString(columnIndex3)));
        }
        transactionDb.setLatestStatus(cursor.getStringOrDefault("latestStatus", ""));
        int columnIndex4 = cursor.getColumnIndex("shipping");
        if (!(columnIndex4 == -1 || cursor.isNull(columnIndex4))) {
            transactionDb.setShipping(this.typeConverterShippingTypeConverter.getModelValue(cursor.getString(columnIndex4)));
        }
        // Unlike converted fields, a missing or NULL boolean column is not skipped but sets the
        // field to false, so a partial projection resets these flags.
        int columnIndex5 = cursor.getColumnIndex("shippingLabelPrintStatus");
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            transactionDb.setShippingLabelPrintStatus(false);
        } else {
            // Reads the stored integer back as a boolean, undoing the 1 or 0 written by the bind
            // methods.
            transactionDb.setShippingLabelPrintStatus(cursor.getBoolean(columnIndex5));
        }
        int columnIndex6 = cursor.getColumnIndex("dropshipper");
        if (!(columnIndex6 == -1 || cursor.isNull(columnIndex6))) {
            transactionDb.setDropshipper(this.typeConverterDropshipperTypeConverter.getModelValue(cursor.getString(columnIndex6)));
        }
        int columnIndex7 = cursor.getColumnIndex("zalvoNorTransaction");
        if (columnIndex7 == -1 || cursor.isNull(columnIndex7)) {
            transactionDb.setZalvoNorTransaction(false);
        } else {
            transactionDb.setZalvoNorTransaction(cursor.getBoolean(columnIndex7));
        }
        int columnIndex8 = cursor.getColumnIndex("shippingPromoAvailable");
        if (columnIndex8 == -1 || cursor.isNull(columnIndex8)) {
            transactionDb.setShippingPromoAvailable(false);
        } else {
            transactionDb.setShippingPromoAvailable(cursor.getBoolean(columnIndex8));
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eighteen placeholders in the column order used by bindToInsertStatement; changing either
        // one alone silently shifts every later value into the wrong column.
        return "INSERT INTO `TransactionDb`(`id`,`storefrontId`,`totalAmount`,`lastUpdatedTime`,`shippingCost`,`notes`,`paymentType`,`paymentInfo`,`shippingAddress`,`customer`,`items`,`status`,`latestStatus`,`shipping`,`shippingLabelPrintStatus`,`dropshipper`,`zalvoNorTransaction`,`shippingPromoAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Setting id to its own value is harmless because the WHERE clause has already selected
        // the row by that id; the nineteenth placeholder is the WHERE value.
        return "UPDATE `TransactionDb` SET `id`=?,`storefrontId`=?,`totalAmount`=?,`lastUpdatedTime`=?,`shippingCost`=?,`notes`=?,`paymentType`=?,`paymentInfo`=?,`shippingAddress`=?,`customer`=?,`items`=?,`status`=?,`latestStatus`=?,`shipping`=?,`shippingLabelPrintStatus`=?,`dropshipper`=?,`zalvoNorTransaction`=?,`shippingPromoAvailable`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by key alone; no other column takes part in identifying the row.
        return "DELETE FROM `TransactionDb` WHERE `id`=?";
    }

    /**
     * DBFlow constructs one adapter per model class for the given database, and the converter
     * fields above are created at the same moment.
     */
    public TransactionDb_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Static accessors give the anonymous TypeConverterGetter blocks on the static properties a
     * way to reach this adapter's private converter instances once FlowManager has supplied the
     * adapter.
     */
    public static CustomerTypeConverter getCustomerConverter(TransactionDb_Table transactionDb_Table) {
        return transactionDb_Table.typeConverterCustomerTypeConverter;
    }

    public static DropshipperTypeConverter getDropshipperConverter(TransactionDb_Table transactionDb_Table) {
        return transactionDb_Table.typeConverterDropshipperTypeConverter;
    }

    public static ShippingTypeConverter getShippingConverter(TransactionDb_Table transactionDb_Table) {
        return transactionDb_Table.typeConverterShippingTypeConverter;
    }

    public static TransactionItemsTypeConverter getTransactionItemsConverter(TransactionDb_Table transactionDb_Table) {
        return transactionDb_Table.typeConverterTransactionItemsTypeConverter;
    }

    public static TransactionStatusTypeConverter getTransactionStatusConverter(TransactionDb_Table transactionDb_Table) {
        return transactionDb_Table.typeConverterTransactionStatusTypeConverter;
    }
}
