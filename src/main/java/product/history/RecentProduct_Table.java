/*
 * Reads and writes RecentProduct rows for DBFlow. The column properties name each column for
 * queries, the creation query defines the table, and the bind methods fill the insert, update and
 * delete statements, whose placeholders follow the shared column order. A row is keyed by
 * productId together with userId, so the same product can appear once for each user. Reads go the
 * other way through loadFromCursor, which turns missing or NULL values into empty strings and a
 * zero count. getPrimaryConditionClause supplies the key condition that exists counts against.
 */
package product.history;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Adapter that maps RecentProduct to the `RecentProduct` table, one row per product and user.
 * The statements below depend on one column order: productId, userId, name, price, category, image,
 * slug, hitCount. `table` is the index on userId that the product queries read through.
 */
public final class RecentProduct_Table extends ModelAdapter<RecentProduct> {
    /**
     * Is the first half of the composite key; together with userId it selects one row, as in the
     * WHERE clauses of the update and delete queries.
     */
    public static final Property<String> productId = new Property<>(RecentProduct.class, "productId");
    public static final Property<String> userId = new Property<>(RecentProduct.class, "userId");
    public static final Property<String> name = new Property<>(RecentProduct.class, "name");
    public static final Property<String> price = new Property<>(RecentProduct.class, "price");
    public static final Property<String> category = new Property<>(RecentProduct.class, "category");
    public static final Property<String> image = new Property<>(RecentProduct.class, "image");
    public static final Property<String> slug = new Property<>(RecentProduct.class, "slug");
    /**
     * This is the only non-text column, and unlike the text columns it may be bound as NULL.
     */
    public static final Property<Integer> hitCount = new Property<>(RecentProduct.class, "hitCount");
    /**
     * Keeps the same order as the columns in the creation and insert queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {productId, userId, name, price, category, image, slug, hitCount};
    /**
     * The false flag makes the index non-unique, since one user has a row for each product.
     */
    public static final IndexProperty<RecentProduct> table = new IndexProperty<>("RecentProduct_userId", false, RecentProduct.class, userId);

    public RecentProduct_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<RecentProduct> getModelClass() {
        return RecentProduct.class;
    }

    @Override
    public final String getTableName() {
        return "`RecentProduct`";
    }

    @Override
    public final RecentProduct newInstance() {
        return new RecentProduct();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String str) {
        // The name is quoted first, so both name and `name` reach the same case. A name that is
        // not a column of this table throws instead of returning null.
        String columnName = QueryBuilder.quoteIfNeeded(str);
        switch (columnName) {
            case "`productId`":
                return productId;
            case "`userId`":
                return userId;
            case "`name`":
                return name;
            case "`price`":
                return price;
            case "`category`":
                return category;
            case "`image`":
                return image;
            case "`slug`":
                return slug;
            case "`hitCount`":
                return hitCount;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY over both ids makes the table reject a second row with the same product and
        // user, while the same product under another user is a separate row.
        return "CREATE TABLE IF NOT EXISTS `RecentProduct`(`productId` TEXT, `userId` TEXT, `name` TEXT, `price` TEXT, `category` TEXT, `image` TEXT, `slug` TEXT, `hitCount` INTEGER, PRIMARY KEY(`productId`, `userId`))";
    }

    /**
     * Text columns are never stored as NULL: a null field is written as "".
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RecentProduct recentProduct, int i) {
        // i is an offset. With i = 0 the eight values take placeholders 1 to 8 of the insert query
        // in column order, so a caller that has already bound earlier parameters passes their
        // count.
        databaseStatement.bindString(i + 1, recentProduct.getProductId() != null ? recentProduct.getProductId() : "");
        databaseStatement.bindString(i + 2, recentProduct.getUserId() != null ? recentProduct.getUserId() : "");
        databaseStatement.bindString(i + 3, recentProduct.getName() != null ? recentProduct.getName() : "");
        databaseStatement.bindString(i + 4, recentProduct.getPrice() != null ? recentProduct.getPrice() : "");
        databaseStatement.bindString(i + 5, recentProduct.getCategory() != null ? recentProduct.getCategory() : "");
        databaseStatement.bindString(i + 6, recentProduct.getImage() != null ? recentProduct.getImage() : "");
        databaseStatement.bindString(i + 7, recentProduct.getSlug() != null ? recentProduct.getSlug() : "");
        // A null count binds SQL NULL, which loadFromCursor later reads back as 0.
        if (recentProduct.getHitCount() != null) {
            databaseStatement.bindLong(i + 8, recentProduct.getHitCount());
        } else {
            databaseStatement.bindNull(i + 8);
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, RecentProduct recentProduct) {
        // Column keys carry the same backticks as the table's SQL, and text values get the same ""
        // substitution as the statement binding.
        contentValues.put("`productId`", recentProduct.getProductId() != null ? recentProduct.getProductId() : "");
        contentValues.put("`userId`", recentProduct.getUserId() != null ? recentProduct.getUserId() : "");
        contentValues.put("`name`", recentProduct.getName() != null ? recentProduct.getName() : "");
        contentValues.put("`price`", recentProduct.getPrice() != null ? recentProduct.getPrice() : "");
        contentValues.put("`category`", recentProduct.getCategory() != null ? recentProduct.getCategory() : "");
        contentValues.put("`image`", recentProduct.getImage() != null ? recentProduct.getImage() : "");
        contentValues.put("`slug`", recentProduct.getSlug() != null ? recentProduct.getSlug() : "");
        // The count goes in as it is, so a null count is stored as NULL here too.
        contentValues.put("`hitCount`", recentProduct.getHitCount());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RecentProduct recentProduct) {
        // Placeholders 1 to 8 are the SET list, in column order.
        databaseStatement.bindString(1, recentProduct.getProductId() != null ? recentProduct.getProductId() : "");
        databaseStatement.bindString(2, recentProduct.getUserId() != null ? recentProduct.getUserId() : "");
        databaseStatement.bindString(3, recentProduct.getName() != null ? recentProduct.getName() : "");
        databaseStatement.bindString(4, recentProduct.getPrice() != null ? recentProduct.getPrice() : "");
        databaseStatement.bindString(5, recentProduct.getCategory() != null ? recentProduct.getCategory() : "");
        databaseStatement.bindString(6, recentProduct.getImage() != null ? recentProduct.getImage() : "");
        databaseStatement.bindString(7, recentProduct.getSlug() != null ? recentProduct.getSlug() : "");
        if (recentProduct.getHitCount() != null) {
            databaseStatement.bindLong(8, recentProduct.getHitCount());
        } else {
            databaseStatement.bindNull(8);
        }
        // Placeholders 9 and 10 fill the WHERE clause from the same object. The row updated is
        // therefore the one holding the key values just written, and an update never changes a
        // row's key.
        databaseStatement.bindString(9, recentProduct.getProductId() != null ? recentProduct.getProductId() : "");
        databaseStatement.bindString(10, recentProduct.getUserId() != null ? recentProduct.getUserId() : "");
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RecentProduct recentProduct) {
        // Only the two key columns are bound, productId first, to match the DELETE query.
        databaseStatement.bindString(1, recentProduct.getProductId() != null ? recentProduct.getProductId() : "");
        databaseStatement.bindString(2, recentProduct.getUserId() != null ? recentProduct.getUserId() : "");
    }

    @Override
    public final boolean exists(RecentProduct recentProduct, DatabaseWrapper databaseWrapper) {
        // Counts the rows that match both key values and reports whether there is at least one.
        return SQLite.selectCountOf().from(RecentProduct.class).where(getPrimaryConditionClause(recentProduct)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(RecentProduct recentProduct) {
        // Both key columns must match, joined by AND, which mirrors the WHERE of the update and
        // delete queries.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(productId.eq(recentProduct.getProductId()));
        clause.and(userId.eq(recentProduct.getUserId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, RecentProduct recentProduct) {
        // Each value falls back to its default when the cursor lacks the column or holds NULL. A
        // stored NULL count thus becomes 0, and a model read back never has null text fields.
        recentProduct.setProductId(cursor.getStringOrDefault("productId", ""));
        recentProduct.setUserId(cursor.getStringOrDefault("userId", ""));
        recentProduct.setName(cursor.getStringOrDefault("name", ""));
        recentProduct.setPrice(cursor.getStringOrDefault("price", ""));
        recentProduct.setCategory(cursor.getStringOrDefault("category", ""));
        recentProduct.setImage(cursor.getStringOrDefault("image", ""));
        recentProduct.setSlug(cursor.getStringOrDefault("slug", ""));
        recentProduct.setHitCount(cursor.getIntOrDefault("hitCount", 0));
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has eight placeholders, which bindToInsertStatement fills with i = 0.
        return "INSERT INTO `RecentProduct`(`productId`,`userId`,`name`,`price`,`category`,`image`,`slug`,`hitCount`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has ten placeholders: the eight new values, then the two key values.
        return "UPDATE `RecentProduct` SET `productId`=?,`userId`=?,`name`=?,`price`=?,`category`=?,`image`=?,`slug`=?,`hitCount`=? WHERE `productId`=? AND `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RecentProduct` WHERE `productId`=? AND `userId`=?";
    }
}
