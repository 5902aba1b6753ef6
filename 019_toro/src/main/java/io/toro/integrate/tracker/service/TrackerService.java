/*
 * Stores and reads document types, documents and document states in three tables of one JDBC
 * DataSource, creating any missing table on first use. Every public method calls prepare before it
 * touches the tables, then opens its own connection for its statements. A document row keeps the
 * name of its last state. addDocument sets that name, and addDocumentState updates it each time it
 * appends a state. State rows are numbered per document from 1, and TrackerSearch queries the same
 * tables through getDataSource and prepare.
 */
package io.toro.integrate.tracker.service;

import com.google.common.base.Preconditions;

import io.toro.integrate.tracker.model.Document;
import io.toro.integrate.tracker.model.DocumentState;
import io.toro.integrate.tracker.model.DocumentStateContent;
import io.toro.integrate.tracker.model.DocumentType;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

/**
 * Keeps the document types, tracked documents and their states in the tracker database (tables
 * {@code tracker_document_type}, {@code tracker_document}, {@code tracker_document_state}, made
 * on first use).
 */
public class TrackerService {

    private final DataSource dataSource;
    /**
     * Becomes true only once every table exists or has been created. It stays false when creation
     * fails, so the next call tries again.
     */
    private volatile boolean prepared;

    public TrackerService(final DataSource dataSource) {
        this.dataSource = Preconditions.checkNotNull(dataSource, "null dataSource");
    }

    /**
     * Package-private so that TrackerSearch can open its own connections to the same database.
     */
    DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Synchronized, so concurrent first calls on this instance create each table only once; once
     * prepared is true, later calls return at once.
     */
    synchronized void prepare() {
        if (prepared) {
            return;
        }
        try (Connection connection = dataSource.getConnection()) {
            final DatabaseMetaData meta = connection.getMetaData();
            // PostgreSQL has no BLOB type, so the content column is BYTEA there and BLOB
            // elsewhere, decided by the product name the driver reports.
            final String binary = meta.getDatabaseProductName().toLowerCase().contains("postgres") ? "BYTEA" : "BLOB";
            try (Statement statement = connection.createStatement()) {
                // Each table is created only when it is missing, so an existing table is kept as
                // it is, even if its columns differ.
                if (!tableExists(meta, "tracker_document_type")) {
                    statement.execute("CREATE TABLE tracker_document_type (doc_type_id VARCHAR(255) PRIMARY KEY,"
                            + " doc_type_name VARCHAR(255))");
                }
                if (!tableExists(meta, "tracker_document")) {
                    statement.execute("CREATE TABLE tracker_document (internal_id VARCHAR(255) PRIMARY KEY,"
                            + " external_id VARCHAR(255), doc_type_id VARCHAR(255), sender_id VARCHAR(255),"
                            + " receiver_id VARCHAR(255), user_name VARCHAR(255), last_state VARCHAR(255),"
                            + " created TIMESTAMP)");
                }
                if (!tableExists(meta, "tracker_document_state")) {
                    // The composite key makes each state number unique within its document.
                    statement.execute("CREATE TABLE tracker_document_state (internal_id VARCHAR(255) NOT NULL,"
                            + " state_id INTEGER NOT NULL, state_name VARCHAR(255), created TIMESTAMP,"
                            + " filename VARCHAR(1024), content " + binary + ", PRIMARY KEY (internal_id, state_id))");
                }
            }
            prepared = true;
        } catch (final SQLException e) {
            // SQL errors are rethrown as an unchecked IllegalStateException, as in the other
            // methods here.
            throw new IllegalStateException("Unable to prepare the tracker tables", e);
        }
    }

    private static boolean tableExists(final DatabaseMetaData meta, final String table) throws SQLException {
        // Looks the name up as given and in upper case, because databases that fold unquoted names
        // to upper case report them that way in the metadata.
        for (final String name : new String[]{table, table.toUpperCase()}) {
            try (ResultSet rs = meta.getTables(null, null, name, null)) {
                if (rs.next()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<DocumentType> getDocumentTypes() {
        prepare();
        final List<DocumentType> types = new ArrayList<>();
        // Reads all types sorted by id; an empty table gives an empty list.
        try (Connection connection = dataSource.getConnection();
             PreparedStatement ps = connection.prepareStatement(
                     "SELECT doc_type_id, doc_type_name FROM tracker_document_type ORDER BY doc_type_id");
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                types.add(new DocumentType(rs.getString(1), rs.getString(2)));
            }
        } catch (final SQLException e) {
            throw new IllegalStateException("Unable to read document types", e);
        }
        return types;
    }

    public DocumentType getDocumentType(final String id) {
        prepare();
        try (Connection connection = dataSource.getConnection();
             PreparedStatement ps = connection.prepareStatement(
                     "SELECT doc_type_id, doc_type_name FROM tracker_document_type WHERE doc_type_id = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                // Null when no type has this id.
                return rs.next() ? new DocumentType(rs.getString(1), rs.getString(2)) : null;
            }
        } catch (final SQLException e) {
            throw new IllegalStateException("Unable to read document type " + id, e);
        }
    }

    /**
     * Adds the type, or renames it when its id is already known.
     */
    public void addDocumentType(final DocumentType type) {
        // Guava throws IllegalArgumentException for a null type or a null id before any database
        // access.
        Preconditions.checkArgument(type != null && type.getDocTypeId() != null, "a document type needs an id");
        prepare();
        // Reads the type first, on its own connection, to choose between an update and an insert.
        final boolean exists = getDocumentType(type.getDocTypeId()) != null;
        final String sql = exists
                ? "UPDATE tracker_document_type SET doc_type_name = ? WHERE doc_type_id = ?"
                : "INSERT INTO tracker_document_type (doc_type_name, doc_type_id) VALUES (?, ?)";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement ps = connection.prepareStatement(sql)) {
            // Both statements bind the name first and the id second, so the same two bindings
            // serve either one. A null name is stored as the id: ("INV", null) is saved with the
            // name "INV".
            ps.setString(1, type.getDocTypeName() == null ? type.getDocTypeId() : type.getDocTypeName());
            ps.setString(2, type.getDocTypeId());
            ps.executeUpdate();
        } catch (final SQLException e) {
            throw new IllegalStateException("Unable to save document type " + type.getDocTypeId(), e);
        }
    }

    /**
     * A null type throws NullPointerException when its id is read.
     */
    public void deleteDocumentType(final DocumentType type) {
        prepare();
        try (Connection connection = dataSource.getConnection();
             PreparedStatement ps = connection.prepareStatement(
                     "DELETE FROM tracker_document_type WHERE doc_type_id = ?")) {
            // Only the type row is removed. Documents keep their doc_type_id, and getDocument then
            // uses the id as the type name because the join finds no row.
            ps.setString(1, type.getDocTypeId());
            ps.executeUpdate();
        } catch (final SQLException e) {
            throw new IllegalStateException("Unable to delete document type " + type.getDocTypeId(), e);
        }
    }

    /**
     * Stores a new document with its first state; an unknown document type is added first.
     */
    public void addDocument(final Document document, final String stateName, final DocumentStateContent content) {
        prepare();
        final DocumentType type = document.getDocumentType();
        // A type whose id is not stored yet is saved first, with its name or, when it has none,
        // with its id. A type that is already stored is left as it is, even if the name differs.
        if (type != null && getDocumentType(type.getDocTypeId()) == null) {
            addDocumentType(type);
        }
        // A missing creation time is set to the current time.
        final Date created = document.getCreated() == null ? new Date() : document.getCreated();
        try (Connection connection = dataSource.getConnection();
             PreparedStatement ps = connection.prepareStatement("INSERT INTO tracker_document (internal_id,"
                     + " external_id, doc_type_id, sender_id, receiver_id, user_name, last_state, created)"
                     + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
            ps.setString(1, document.getInternalId());
            ps.setString(2, document.getExternalId());
            ps.setString(3, type == null ? null : type.getDocTypeId());
            ps.setString(4, document.getSenderId());
            ps.setString(5, document.getReceiverId());
            ps.setString(6, document.getUserName());
            // The row is inserted with last_state already set, and the matching state row is added
            // afterwards.
            ps.setString(7, stateName);
            ps.setTimestamp(8, new Timestamp(created.getTime()));
            // A duplicate internal_id breaks the primary key, and the resulting SQLException is
            // rethrown as IllegalStateException before any state is added.
            ps.executeUpdate();
        } catch (final SQLException e) {
            throw new IllegalStateException("Unable to save document " + document.getInternalId(), e);
        }
        // With a null state name no state row is written, last_state stays null and the content is
        // not stored.
        if (stateName != null) {
            addDocumentState(document.getInternalId(), stateName, content);
        }
    }

    /**
     * Appends a state to a stored document and makes it the document's last state.
     *
     * @return the number of the new state within its document
     */
    public synchronized int addDocumentState(final String internalId, final String stateName,
                                             final DocumentStateContent content) {
        // The method is synchronized, so within this instance two calls cannot read the same
        // maximum and pick the same state number.
        prepare();
        try (Connection connection = dataSource.getConnection()) {
            int next = 1;
            try (PreparedStatement ps = connection.prepareStatement(
                    "SELECT MAX(state_id) FROM tracker_document_state WHERE internal_id = ?")) {
                ps.setString(1, internalId);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        // MAX over no rows returns one row holding NULL, which getInt reads as 0,
                        // so the first state gets number 1. With states 1 and 2 already stored,
                        // the next one is 3.
                        next = rs.getInt(1) + 1;
                    }
                }
            }
            try (PreparedStatement ps = connection.prepareStatement("INSERT INTO tracker_document_state"
                    + " (internal_id, state_id, state_name, created, filename, content) VALUES (?, ?, ?, ?, ?, ?)")) {
                ps.setString(1, internalId);
                ps.setInt(2, next);
                ps.setString(3, stateName);
                // The state time is always the current time, not the document's creation time.
                ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
                ps.setString(5, content == null ? null : content.getFilename());
                // When content is given its bytes are never null, because DocumentStateContent
                // turns null into an empty array; without content, filename and content are both
                // stored as NULL.
                ps.setBytes(6, content == null ? null : content.getContent());
                ps.executeUpdate();
            }
            // Makes this state the document's last state. If no document row has this id, nothing
            // is updated, but the state row has already been inserted.
            try (PreparedStatement ps = connection.prepareStatement(
                    "UPDATE tracker_document SET last_state = ? WHERE internal_id = ?")) {
                ps.setString(1, stateName);
                ps.setString(2, internalId);
                ps.executeUpdate();
            }
            return next;
        } catch (final SQLException e) {
            throw new IllegalStateException("Unable to add state " + stateName + " to document " + internalId, e);
        }
    }

    /**
     * The document with its states in order, or null when there is none with that internal id.
     */
    public Document getDocument(final String internalId) {
        prepare();
        try (Connection connection = dataSource.getConnection()) {
            // States are read first and the document row afterwards; when that row is missing, the
            // states are dropped and null is returned.
            final List<DocumentState> states = new ArrayList<>();
            try (PreparedStatement ps = connection.prepareStatement("SELECT state_id, state_name, created, filename,"
                    + " content FROM tracker_document_state WHERE internal_id = ? ORDER BY state_id")) {
                ps.setString(1, internalId);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        final byte[] bytes = rs.getBytes(5);
                        final String filename = rs.getString(4);
                        // Content is null only when both filename and bytes are null. A filename
                        // without bytes gives empty content, and bytes without a filename keep a
                        // null filename.
                        final DocumentStateContent content = bytes == null && filename == null
                                ? null : new DocumentStateContent(filename, bytes);
                        // Rows arrive in state number order, which is the order in which
                        // addDocumentState appended them.
                        states.add(new DocumentState(rs.getInt(1), rs.getString(2), rs.getTimestamp(3), content));
                    }
                }
            }
            try (PreparedStatement ps = connection.prepareStatement("SELECT d.internal_id, d.external_id,"
                    + " d.doc_type_id, t.doc_type_name, d.sender_id, d.receiver_id, d.user_name, d.created"
                    + " FROM tracker_document d LEFT JOIN tracker_document_type t ON t.doc_type_id = d.doc_type_id"
                    + " WHERE d.internal_id = ?")) {
                ps.setString(1, internalId);
                try (ResultSet rs = ps.executeQuery()) {
                    if (!rs.next()) {
                        return null;
                    }
                    // A null type id gives no type, and a type id with no type row falls back to
                    // the id as its name.
                    final DocumentType type = rs.getString(3) == null ? null
                            : new DocumentType(rs.getString(3), rs.getString(4) == null ? rs.getString(3) : rs.getString(4));
                    // The model Document copies the states list, so the local list is not shared
                    // with the result.
                    return new Document(rs.getString(1), rs.getString(2), type, rs.getString(5), rs.getString(6),
                            rs.getString(7), rs.getTimestamp(8), states);
                }
            }
        } catch (final SQLException e) {
            throw new IllegalStateException("Unable to read document " + internalId, e);
        }
    }
}
