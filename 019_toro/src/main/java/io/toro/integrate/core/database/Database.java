/*
 * Holds one database's config plus the value types for the metadata a running database reports. A
 * Database is made only through builder() or toBuilder(): the Builder writes into a private
 * working instance, and build() hands out a clone of it, so no Database that has been handed out
 * is changed by later builder calls. enable() and disable() go through that same copy path. When
 * XStream reads a config, readResolve rebuilds it on a fresh instance so that settings the file
 * leaves out keep their initial defaults. The nested Schema, Table, Function and Column types have
 * builders that fill one instance and return it. Their Filter classes share the catalog, schema
 * and name fields of PatternFilter through a self-typed generic builder.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The config of one database: its name, driver, URL and credentials, whether it starts with the
 * server, its status, and the settings of its Bitronix connection pool. Values are immutable;
 * {@link #toBuilder()} gives a builder for a changed copy. The nested types describe the metadata
 * a running database reports.
 */
public final class Database implements Cloneable {

    /**
     * A new config starts as STOPPED through the field initializer below. Only Builder.status
     * changes it.
     */
    public enum Status { STARTED, STOPPED }

    /** The transaction isolation levels the pool can set on its connections. */
    public enum IsolationLevel { READ_COMMITTED, READ_UNCOMMITTED, REPEATABLE_READ, SERIALIZABLE }

    /** The keyword lists of {@link java.sql.DatabaseMetaData}. */
    public enum KeywordType {
        NUMERIC_FUNCTION, TIME_DATE_FUNCTION, STRING_FUNCTION, SYSTEM_FUNCTION, SQL;

        /**
         * The type of a name, in any case, with '-' or '_' between words, e.g. "numeric-function"
         * or "SQL".
         *
         * @throws IllegalArgumentException for an unknown name
         */
        public static KeywordType fromValue(final String value) {
            // Trims the name, upper-cases it in Locale.ROOT so that the result does not depend on
            // the JVM's default locale, and turns '-' into '_'. For example, " time-date-function
            // " becomes TIME_DATE_FUNCTION. A null value throws NullPointerException before
            // valueOf runs.
            return valueOf(value.trim().toUpperCase(Locale.ROOT).replace('-', '_'));
        }
    }

    /**
     * The plain fields have no initializer, so they stay null (or false) until a builder or a
     * config file sets them.
     */
    @JsonProperty
    private String name;
    @JsonProperty
    private boolean enabled;
    @JsonProperty
    private String driverClassName;
    @JsonProperty
    private String url;
    @JsonProperty
    private String username;
    @JsonProperty
    private String password;
    @JsonProperty
    private boolean xa;
    /**
     * This initializer, like the pool defaults below, is also what readResolve falls back to when
     * a file omits the field.
     */
    @JsonProperty
    private Status status = Status.STOPPED;
    // Pool settings; the boxed values let a config file leave any of them out (see readResolve).
    @JsonProperty
    private String uniqueName;
    /**
     * The pool sizes start at 1 to 5 connections, grown one at a time. Their getters unbox these
     * values, so the Integer must never be null. The initializers, readResolve and the builder's
     * primitive parameters keep it that way.
     */
    @JsonProperty
    private Integer minPoolSize = 1;
    @JsonProperty
    private Integer maxPoolSize = 5;
    @JsonProperty
    private Integer acquireIncrement = 1;
    /** Seconds. */
    @JsonProperty
    private Long acquisitionInterval = 1L;
    /** Seconds. */
    @JsonProperty
    private Long acquisitionTimeout = 30L;
    /** Seconds. */
    @JsonProperty
    private Long maxIdleTime = 60L;
    /**
     * The flags are boxed Booleans, like the sizes, so that readResolve can tell an omitted
     * setting (null) from an explicit false.
     */
    @JsonProperty
    private Boolean allowLocalTransactions = true;
    @JsonProperty
    private Boolean applyTransactionTimeout = false;
    @JsonProperty
    private Boolean automaticEnlistingEnabled = true;
    @JsonProperty
    private Boolean deferConnectionRelease = true;
    @JsonProperty
    private Boolean enableJdbc4ConnectionTest = false;
    @JsonProperty
    private Boolean ignoreRecoveryFailures = false;
    /**
     * READ_COMMITTED unless the config says otherwise. The builder has no setter for this field,
     * so it changes only through a config file.
     */
    @JsonProperty
    private IsolationLevel isolationLevel = IsolationLevel.READ_COMMITTED;
    /**
     * Zero is the starting cache size. It can be set with Builder.preparedStatementCacheSize.
     */
    @JsonProperty
    private Integer preparedStatementCacheSize = 0;
    @JsonProperty
    private Boolean shareTransactionConnections = false;
    @JsonProperty
    private String testQuery;
    @JsonProperty
    private Integer twoPcOrderingPosition = 1;
    @JsonProperty
    private Boolean useTmJoin = true;

    /**
     * Private, so that every instance comes from builder(), a clone, or readResolve. All three
     * carry the field initializers' defaults.
     */
    private Database() {
    }

    public static Builder builder() {
        // Starts from a fresh instance, which holds only the defaults from the field initializers.
        return new Builder(new Database());
    }

    public Builder toBuilder() {
        // Works on a clone, so the builder's setters never reach this instance. A shallow clone is
        // enough because every field holds a String, an enum, a boxed number or a primitive, and
        // none of these can be changed in place.
        return new Builder(copy(this));
    }

    /** This config with enabled set. */
    public Database enable() {
        // Two copies are made, one by toBuilder and one by build. The receiver is left as it was,
        // and the caller must use the returned config.
        return toBuilder().enabled(true).build();
    }

    /** This config with enabled cleared. */
    public Database disable() {
        return toBuilder().enabled(false).build();
    }

    public String name() {
        return name;
    }

    public boolean enabled() {
        return enabled;
    }

    public String driverClassName() {
        return driverClassName;
    }

    public String url() {
        return url;
    }

    public String username() {
        return username;
    }

    public String password() {
        return password;
    }

    public boolean xa() {
        return xa;
    }

    public String uniqueName() {
        return uniqueName;
    }

    /**
     * Unboxes minPoolSize, which relies on the field never being null (see its declaration).
     */
    public int minPoolSize() {
        return minPoolSize;
    }

    public int maxPoolSize() {
        return maxPoolSize;
    }

    public int acquireIncrement() {
        return acquireIncrement;
    }

    public long acquisitionInterval() {
        return acquisitionInterval;
    }

    public long acquisitionTimeout() {
        return acquisitionTimeout;
    }

    public long maxIdleTime(final TimeUnit unit) {
        // Stored in seconds and converted on the way out. With the default of 60, MILLISECONDS
        // gives 60000 and MINUTES gives 1. TimeUnit.convert truncates toward zero, so 90 seconds
        // asked for in MINUTES gives 1.
        return unit.convert(maxIdleTime, TimeUnit.SECONDS);
    }

    public boolean allowLocalTransactions() {
        return allowLocalTransactions;
    }

    public boolean applyTransactionTimeout() {
        return applyTransactionTimeout;
    }

    public boolean automaticEnlistingEnabled() {
        return automaticEnlistingEnabled;
    }

    public boolean deferConnectionRelease() {
        return deferConnectionRelease;
    }

    public boolean enableJdbc4ConnectionTest() {
        return enableJdbc4ConnectionTest;
    }

    public boolean ignoreRecoveryFailures() {
        return ignoreRecoveryFailures;
    }

    public IsolationLevel isolationLevel() {
        return isolationLevel;
    }

    public int preparedStatementCacheSize() {
        return preparedStatementCacheSize;
    }

    public boolean shareTransactionConnections() {
        return shareTransactionConnections;
    }

    public String testQuery() {
        return testQuery;
    }

    public int twoPcOrderingPosition() {
        return twoPcOrderingPosition;
    }

    public boolean useTmJoin() {
        return useTmJoin;
    }

    /**
     * XStream makes a config read from a file without running a constructor, so every setting the
     * file leaves out would be null; those take the defaults of a new config.
     */
    private Object readResolve() throws IllegalAccessException {
        // The fresh instance already holds every default from the field initializers. Only the
        // values the file supplied are copied over it.
        final Database result = new Database();
        // getDeclaredFields lists this class's own fields, private ones included. Reflective
        // access succeeds without setAccessible because the caller is Database itself.
        for (final Field field : Database.class.getDeclaredFields()) {
            // Static fields are skipped because they are not part of one config. A null marks a
            // setting the file left out, so the default on result survives. For example, a file
            // without maxPoolSize gives a config with 5. Primitive fields such as enabled and xa
            // come back boxed and never null, so they are always copied.
            if (!Modifier.isStatic(field.getModifiers()) && field.get(this) != null) {
                field.set(result, field.get(this));
            }
        }
        // XStream uses the returned object in place of the one it read, so the partly-null
        // instance is dropped.
        return result;
    }

    private static Database copy(final Database database) {
        try {
            // Object.clone copies every field one for one. Because the class implements Cloneable,
            // this call does not throw.
            return (Database) database.clone();
        } catch (final CloneNotSupportedException e) {
            // Unreachable while Database implements Cloneable. It is turned into an Error instead
            // of a checked exception so that callers need no catch.
            throw new AssertionError(e);
        }
    }

    public static final class Builder {
        /**
         * The working instance. Each setter writes straight into it, and only build() gives out
         * copies.
         */
        private final Database database;

        private Builder(final Database database) {
            this.database = database;
        }

        public Builder name(final String name) {
            database.name = name;
            return this;
        }

        public Builder enabled(final boolean enabled) {
            database.enabled = enabled;
            return this;
        }

        public Builder driverClassName(final String driverClassName) {
            database.driverClassName = driverClassName;
            return this;
        }

        public Builder url(final String url) {
            database.url = url;
            return this;
        }

        public Builder username(final String username) {
            database.username = username;
            return this;
        }

        public Builder password(final String password) {
            database.password = password;
            return this;
        }

        public Builder xa(final boolean xa) {
            database.xa = xa;
            return this;
        }

        public Builder status(final Status status) {
            database.status = status;
            return this;
        }

        public Builder uniqueName(final String uniqueName) {
            database.uniqueName = uniqueName;
            return this;
        }

        public Builder minPoolSize(final int minPoolSize) {
            // A primitive int is autoboxed into the Integer field, so this setter cannot store
            // null. The same holds for the other numeric and boolean setters.
            database.minPoolSize = minPoolSize;
            return this;
        }

        public Builder maxPoolSize(final int maxPoolSize) {
            database.maxPoolSize = maxPoolSize;
            return this;
        }

        public Builder acquireIncrement(final int acquireIncrement) {
            database.acquireIncrement = acquireIncrement;
            return this;
        }

        public Builder maxIdleTime(final long maxIdleTime, final TimeUnit unit) {
            // Stored as whole seconds, so sub-second parts are dropped. For example, 1500 ms
            // becomes 1 s and 500 ms becomes 0.
            database.maxIdleTime = unit.toSeconds(maxIdleTime);
            return this;
        }

        public Builder preparedStatementCacheSize(final int preparedStatementCacheSize) {
            database.preparedStatementCacheSize = preparedStatementCacheSize;
            return this;
        }

        /** A copy, so that the builder can go on without changing what it built. */
        public Database build() {
            // Two calls to build() give two separate Database objects, and a setter called after
            // build() affects only later builds.
            return copy(database);
        }
    }

    /** A schema, or a catalog (only catalogName set). */
    public static final class Schema {
        @JsonProperty
        private String name;
        @JsonProperty
        private String catalogName;

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * The one instance this builder fills. Unlike Database.Builder, build() returns it
             * without copying.
             */
            private final Schema schema = new Schema();

            public Builder name(final String name) {
                schema.name = name;
                return this;
            }

            public Builder catalogName(final String catalogName) {
                schema.catalogName = catalogName;
                return this;
            }

            public Schema build() {
                // The same object on every call, so a setter used after build() also changes any
                // Schema already returned.
                return schema;
            }
        }
    }

    /** A table as {@link java.sql.DatabaseMetaData#getTables} describes it. */
    public static final class Table {
        @JsonProperty
        private String catalogName;
        @JsonProperty
        private String schemaName;
        @JsonProperty
        private String name;
        @JsonProperty
        private String type;
        @JsonProperty
        private String remarks;
        @JsonProperty
        private String typeCatalog;
        @JsonProperty
        private String typeName;
        @JsonProperty
        private String typeSchema;
        @JsonProperty
        private String selfReferencingColumnName;
        @JsonProperty
        private String refGeneration;

        /**
         * Each call gives a new builder and so a new Table. Reusing one builder after build()
         * changes the Table it returned.
         */
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final Table table = new Table();

            public Builder catalogName(final String catalogName) {
                table.catalogName = catalogName;
                return this;
            }

            public Builder schemaName(final String schemaName) {
                table.schemaName = schemaName;
                return this;
            }

            public Builder name(final String name) {
                table.name = name;
                return this;
            }

            public Builder type(final String type) {
                table.type = type;
                return this;
            }

            public Builder remarks(final String remarks) {
                table.remarks = remarks;
                return this;
            }

            public Builder typeCatalog(final String typeCatalog) {
                table.typeCatalog = typeCatalog;
                return this;
            }

            public Builder typeName(final String typeName) {
                table.typeName = typeName;
                return this;
            }

            public Builder typeSchema(final String typeSchema) {
                table.typeSchema = typeSchema;
                return this;
            }

            public Builder selfReferencingColumnName(final String selfReferencingColumnName) {
                table.selfReferencingColumnName = selfReferencingColumnName;
                return this;
            }

            public Builder refGeneration(final String refGeneration) {
                table.refGeneration = refGeneration;
                return this;
            }

            public Table build() {
                // Returned as it is; Table has no copy step.
                return table;
            }
        }

        /** Which tables to list: JDBC catalog, schema and name patterns, and table types (none: all). */
        public static final class Filter extends PatternFilter {
            /**
             * An empty list means no type restriction. A filter built without calling types()
             * keeps this shared empty list.
             */
            private List<String> types = Collections.emptyList();

            public static Builder builder() {
                return new Builder();
            }

            /**
             * Exposes the shared name pattern of PatternFilter under the table-specific name.
             */
            public String tableNamePattern() {
                return namePattern();
            }

            public List<String> types() {
                return types;
            }

            public static final class Builder extends PatternFilter.Builder<Filter, Builder> {
                public Builder() {
                    super(new Filter());
                }

                public Builder tableNamePattern(final String tableNamePattern) {
                    // Stores into the shared namePattern field. The generic return type makes it
                    // come back as this Table.Filter.Builder, so the chain can go on.
                    return namePattern(tableNamePattern);
                }

                public Builder types(final String... types) {
                    // A null varargs array is treated like no types at all, and becomes the empty
                    // list. Otherwise the list is read-only to callers.
                    filter.types = types == null ? Collections.emptyList()
                            : Collections.unmodifiableList(Arrays.asList(types));
                    return this;
                }
            }
        }

        /** A table column as {@link java.sql.DatabaseMetaData#getColumns} describes it. */
        public static final class Column {
            @JsonProperty
            private String tableCatalogName;
            @JsonProperty
            private String tableSchemaName;
            @JsonProperty
            private String tableName;
            @JsonProperty
            private String name;
            /**
             * The JDBC type code that getColumns reports, one of the java.sql.Types constants.
             */
            @JsonProperty
            private int dataType;
            @JsonProperty
            private String dataTypeName;
            @JsonProperty
            private int columnSize;
            @JsonProperty
            private int decimalDigits;
            @JsonProperty
            private int radix;
            /**
             * Holds the numeric nullability code from getColumns. The text form is kept separately
             * in isNullable.
             */
            @JsonProperty
            private short nullable;
            @JsonProperty
            private String remarks;
            @JsonProperty
            private String defaultValue;
            @JsonProperty
            private int charOctetLength;
            /**
             * The column's ordinal position in its table as getColumns reports it, which JDBC
             * counts from 1.
             */
            @JsonProperty
            private int position;
            @JsonProperty
            private String isNullable;
            @JsonProperty
            private String scopeCatalog;
            @JsonProperty
            private String scopeSchema;
            @JsonProperty
            private String scopeTable;
            @JsonProperty
            private short sourceDataType;
            @JsonProperty
            private String autoIncrement;
            @JsonProperty
            private String generatedColumn;

            public static Builder builder() {
                return new Builder();
            }

            public static final class Builder {
                /**
                 * Like the other metadata builders, build() returns this same instance.
                 */
                private final Column column = new Column();

                public Builder tableCatalogName(final String tableCatalogName) {
                    column.tableCatalogName = tableCatalogName;
                    return this;
                }

                public Builder tableSchemaName(final String tableSchemaName) {
                    column.tableSchemaName = tableSchemaName;
                    return this;
                }

                public Builder tableName(final String tableName) {
                    column.tableName = tableName;
                    return this;
                }

                public Builder name(final String name) {
                    column.name = name;
                    return this;
                }

                public Builder dataType(final int dataType) {
                    column.dataType = dataType;
                    return this;
                }

                public Builder dataTypeName(final String dataTypeName) {
                    column.dataTypeName = dataTypeName;
                    return this;
                }

                public Builder columnSize(final int columnSize) {
                    column.columnSize = columnSize;
                    return this;
                }

                public Builder decimalDigits(final int decimalDigits) {
                    column.decimalDigits = decimalDigits;
                    return this;
                }

                public Builder radix(final int radix) {
                    column.radix = radix;
                    return this;
                }

                public Builder nullable(final short nullable) {
                    column.nullable = nullable;
                    return this;
                }

                public Builder remarks(final String remarks) {
                    column.remarks = remarks;
                    return this;
                }

                public Builder defaultValue(final String defaultValue) {
                    column.defaultValue = defaultValue;
                    return this;
                }

                public Builder charOctetLength(final int charOctetLength) {
                    column.charOctetLength = charOctetLength;
                    return this;
                }

                public Builder position(final int position) {
                    column.position = position;
                    return this;
                }

                public Builder isNullable(final String isNullable) {
                    column.isNullable = isNullable;
                    return this;
                }

                public Builder scopeCatalog(final String scopeCatalog) {
                    column.scopeCatalog = scopeCatalog;
                    return this;
                }

                public Builder scopeSchema(final String scopeSchema) {
                    column.scopeSchema = scopeSchema;
                    return this;
                }

                public Builder scopeTable(final String scopeTable) {
                    column.scopeTable = scopeTable;
                    return this;
                }

                public Builder sourceDataType(final short sourceDataType) {
                    column.sourceDataType = sourceDataType;
                    return this;
                }

                public Builder autoIncrement(final String autoIncrement) {
                    column.autoIncrement = autoIncrement;
                    return this;
                }

                public Builder generatedColumn(final String generatedColumn) {
                    column.generatedColumn = generatedColumn;
                    return this;
                }

                public Column build() {
                    return column;
                }
            }

            /** Which columns to list: JDBC catalog, schema and column name patterns. */
            public static final class Filter extends PatternFilter {
                public static Builder builder() {
                    return new Builder();
                }

                /**
                 * The column name pattern shares the namePattern field of PatternFilter, so each
                 * filter type carries one name pattern.
                 */
                public String columnNamePattern() {
                    return namePattern();
                }

                public static final class Builder extends PatternFilter.Builder<Filter, Builder> {
                    public Builder() {
                        super(new Filter());
                    }

                    public Builder columnNamePattern(final String columnNamePattern) {
                        return namePattern(columnNamePattern);
                    }
                }
            }
        }
    }

    /** A function or a stored procedure as {@link java.sql.DatabaseMetaData} describes it. */
    public static final class Function {
        @JsonProperty
        private String catalogName;
        @JsonProperty
        private String schemaName;
        @JsonProperty
        private String name;
        @JsonProperty
        private String remarks;
        /**
         * The kind of routine as a short code reported by DatabaseMetaData. It is stored as given,
         * without any check.
         */
        @JsonProperty
        private short type;
        @JsonProperty
        private String specificName;

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final Function function = new Function();

            public Builder catalogName(final String catalogName) {
                function.catalogName = catalogName;
                return this;
            }

            public Builder schemaName(final String schemaName) {
                function.schemaName = schemaName;
                return this;
            }

            public Builder name(final String name) {
                function.name = name;
                return this;
            }

            public Builder remarks(final String remarks) {
                function.remarks = remarks;
                return this;
            }

            public Builder type(final short type) {
                function.type = type;
                return this;
            }

            public Builder specificName(final String specificName) {
                function.specificName = specificName;
                return this;
            }

            public Function build() {
                return function;
            }
        }

        /** Which functions (or procedures) to list: JDBC catalog, schema and name patterns. */
        public static final class Filter extends PatternFilter {
            public static Builder builder() {
                return new Builder();
            }

            public String functionNamePattern() {
                return namePattern();
            }

            public static final class Builder extends PatternFilter.Builder<Filter, Builder> {
                public Builder() {
                    super(new Filter());
                }

                public Builder functionNamePattern(final String functionNamePattern) {
                    return namePattern(functionNamePattern);
                }
            }
        }

        /** A parameter or result column of a function or procedure. */
        public static final class Column {
            @JsonProperty
            private String catalogName;
            @JsonProperty
            private String schemaName;
            @JsonProperty
            private String name;
            @JsonProperty
            private String columnName;
            /**
             * The role of this entry within the routine (parameter or result), as a short code
             * from DatabaseMetaData.
             */
            @JsonProperty
            private short columnType;
            @JsonProperty
            private int dataType;
            @JsonProperty
            private String typeName;
            @JsonProperty
            private int precision;
            @JsonProperty
            private int length;
            @JsonProperty
            private short scale;
            @JsonProperty
            private short radix;
            @JsonProperty
            private short nullable;
            @JsonProperty
            private String remarks;
            @JsonProperty
            private String columnDefault;
            @JsonProperty
            private int charOctetLength;
            @JsonProperty
            private int position;
            @JsonProperty
            private String isNullable;
            @JsonProperty
            private String specificName;

            public static Builder builder() {
                return new Builder();
            }

            public static final class Builder {
                /**
                 * The one Column this builder fills and returns from build().
                 */
                private final Column column = new Column();

                public Builder catalogName(final String catalogName) {
                    column.catalogName = catalogName;
                    return this;
                }

                public Builder schemaName(final String schemaName) {
                    column.schemaName = schemaName;
                    return this;
                }

                public Builder name(final String name) {
                    column.name = name;
                    return this;
                }

                public Builder columnName(final String columnName) {
                    column.columnName = columnName;
                    return this;
                }

                public Builder columnType(final short columnType) {
                    column.columnType = columnType;
                    return this;
                }

                public Builder dataType(final int dataType) {
                    column.dataType = dataType;
                    return this;
                }

                public Builder typeName(final String typeName) {
                    column.typeName = typeName;
                    return this;
                }

                public Builder precision(final int precision) {
                    column.precision = precision;
                    return this;
                }

                public Builder length(final int length) {
                    column.length = length;
                    return this;
                }

                public Builder scale(final short scale) {
                    column.scale = scale;
                    return this;
                }

                public Builder radix(final short radix) {
                    column.radix = radix;
                    return this;
                }

                public Builder nullable(final short nullable) {
                    column.nullable = nullable;
                    return this;
                }

                public Builder remarks(final String remarks) {
                    column.remarks = remarks;
                    return this;
                }

                public Builder columnDefault(final String columnDefault) {
                    column.columnDefault = columnDefault;
                    return this;
                }

                public Builder charOctetLength(final int charOctetLength) {
                    column.charOctetLength = charOctetLength;
                    return this;
                }

                public Builder position(final int position) {
                    column.position = position;
                    return this;
                }

                public Builder isNullable(final String isNullable) {
                    column.isNullable = isNullable;
                    return this;
                }

                public Builder specificName(final String specificName) {
                    column.specificName = specificName;
                    return this;
                }

                public Column build() {
                    return column;
                }
            }

            /** Which columns to list: JDBC catalog, schema and column name patterns. */
            public static final class Filter extends PatternFilter {
                public static Builder builder() {
                    return new Builder();
                }

                /**
                 * Reads the same shared namePattern field as the other filters' pattern getters.
                 */
                public String columnNamePattern() {
                    return namePattern();
                }

                public static final class Builder extends PatternFilter.Builder<Filter, Builder> {
                    public Builder() {
                        super(new Filter());
                    }

                    public Builder columnNamePattern(final String columnNamePattern) {
                        return namePattern(columnNamePattern);
                    }
                }
            }
        }
    }

    /** What the metadata filters share: a JDBC catalog, a schema pattern and a name pattern. */
    public abstract static class PatternFilter {
        /**
         * Package-private so that the generic Builder below can write them directly. Any field
         * left unset stays null.
         */
        String catalogName;
        String schemaPattern;
        String namePattern;

        public String catalogName() {
            return catalogName;
        }

        public String schemaPattern() {
            return schemaPattern;
        }

        /**
         * Package-private, so outside code reads the pattern through the subclass getter named for
         * its kind, such as tableNamePattern.
         */
        String namePattern() {
            return namePattern;
        }

        /**
         * F is the filter being built and B is the concrete builder's own type. Calls such as
         * catalogName therefore return the subclass builder, so a chain like
         * Table.Filter.builder().catalogName("c").tableNamePattern("t%").build() type-checks.
         */
        public abstract static class Builder<F extends PatternFilter, B extends Builder<F, B>> {
            protected final F filter;

            /**
             * Package-private. Only builders in this package can extend it, and each passes in the
             * new filter it will fill.
             */
            Builder(final F filter) {
                this.filter = filter;
            }

            public B catalogName(final String catalogName) {
                filter.catalogName = catalogName;
                // Returns B rather than Builder, so a subclass-only setter can still be called
                // next in the chain.
                return self();
            }

            public B schemaPattern(final String schemaPattern) {
                filter.schemaPattern = schemaPattern;
                return self();
            }

            /**
             * Package-private. Each concrete builder exposes it under its own public name, such as
             * tableNamePattern or functionNamePattern.
             */
            B namePattern(final String namePattern) {
                filter.namePattern = namePattern;
                return self();
            }

            @SuppressWarnings("unchecked")
            private B self() {
                // The unchecked cast holds because each concrete builder declares itself as B, for
                // example Table.Filter.Builder extends Builder<Filter, Builder>.
                return (B) this;
            }

            public F build() {
                // Hands back the filter that the setters wrote into, without copying. Setters
                // called later still change it.
                return filter;
            }
        }
    }
}
