/*
 * Builds a companion SELECT that asks for ttl() and writetime() of the plain columns a query
 * reads, for statements that pass supportsDetailsQuery. injectSelectors makes a deep copy of the
 * statement, gives the copy an empty select clause, and fills it through handleSelectAll or
 * handleSelectors, which use skipColumn to drop columns that cannot carry these details.
 * injectSelectorsAndSerialize turns that copy back into CQL text. Both return null when no
 * selector was added or when anything throws, and they log the exception at debug level.
 */
package com.datastax.studio.execution.cql;

import com.datastax.studio.ide.cql.cql.ColumnEntity;
import com.datastax.studio.ide.cql.cql.CqlFactory;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.FieldEntity;
import com.datastax.studio.ide.cql.cql.SelectClause;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.ide.cql.cql.Selector;
import com.datastax.studio.ide.cql.cql.SelectorTTL;
import com.datastax.studio.ide.cql.cql.SelectorWritetime;
import com.datastax.studio.ide.cql.cql.UnaliasedSelector;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Table;

import java.io.StringReader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtext.parser.IParseResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility for checking the requirements for incorporating details such as time-to-live and
 * writetime into the CQL statement to be executed as well as modifying the statement to include the
 * required selector information.
 */
class SelectDetailsUtil {
  private static final Logger logger = LoggerFactory.getLogger(SelectDetailsUtil.class);

  /**
   * The name built here only serves as a key in the set of injected selectors; for column "v" it
   * gives "ttl(v)". The AST selector itself is built by addTtl.
   */
  private static String geTtlName(String columnName) {
    return String.format("ttl(%s)", columnName);
  }

  private static String getTimestampName(String columnName) {
    return String.format("writetime(%s)", columnName);
  }

  /**
   * Only non-JSON selects that have a select clause and are not Solr queries qualify; any other
   * statement, including null, gives false.
   */
  static boolean supportsDetailsQuery(CqlStatement statement) {
    if (statement != null && statement instanceof SelectStatement) {
      SelectStatement select = (SelectStatement) statement;
      return !select.isJsonSelect() && select.getSelectClause() != null && !ModelUtil.isSolrQuery(select);
    }
    return false;
  }

  /**
   * Returns the trimmed text of the injected copy, or null when injection added nothing or
   * serialization threw.
   */
  static String injectSelectorsAndSerialize(Table tableMetadata, SelectStatement selectStatement) {
    SelectStatement injectedSelect = injectSelectors(tableMetadata, selectStatement);
    if (injectedSelect != null) {
      try {
        return CQLParserProvider.getSerializer().serialize(injectedSelect).trim();
      } catch (Exception e) {
        logger.debug("Unexpected exception serializing column details select statement", e);
        return null;
      }
    }

    return null;
  }

  static SelectStatement injectSelectors(Table tableMetadata, SelectStatement selectStatement) {
    try {
      // create a deep copy of the original query
      final String serialized = CQLParserProvider.getSerializer().serialize(selectStatement);
      final IParseResult result = CQLParserProvider.getParser().parse(
          CQLParserProvider.getSelectStatementRule(), new StringReader(serialized));
      final SelectStatement colDetailsSelectStatement =
          (SelectStatement) result.getRootNode().getSemanticElement();
      final SelectClause detailsSelectClause = CqlFactory.eINSTANCE.createSelectClause();
      // This replaces the copy's selectors with an empty clause, so the result selects only the
      // ttl and writetime selectors added below. The rest of the copied statement stays as it was
      // parsed.
      colDetailsSelectStatement.setSelectClause(detailsSelectClause);

      Set<String> injectedColumnDetailsSelectors = new HashSet<>();

      // When there is no table metadata nothing is injected, so the set stays empty and the method
      // returns null.
      if (tableMetadata != null) {
        SelectClause originalSelectClause = selectStatement.getSelectClause();
        if (originalSelectClause.isAll()) {
          injectedColumnDetailsSelectors = handleSelectAll(tableMetadata, detailsSelectClause);
        } else {
          injectedColumnDetailsSelectors =
              handleSelectors(tableMetadata, originalSelectClause, detailsSelectClause);
        }
      }

      final Set<String> injectedSelectors =
          Collections.unmodifiableSet(injectedColumnDetailsSelectors);
      // An empty set means no column qualified, for example a query that selects only key columns.
      // Null then tells the caller there is no details query to run.
      return injectedSelectors.isEmpty() ? null : colDetailsSelectStatement;
    } catch (Exception e) {
      logger.debug("Unexpected exception injecting column detail selectors", e);
      return null;
    }
  }

  /**
   * A SELECT * clause has no column selectors. A temporary clause is built that lists every table
   * column with a non-blank name, so both cases share the handleSelectors path.
   */
  private static Set<String> handleSelectAll(Table table, SelectClause detailsSelectClause) {
    // If it's a select all, then we need to create column selectors here for all the available
    // columns and then re-use the selectors below

    final SelectClause selectAllClause = CqlFactory.eINSTANCE.createSelectClause();
    selectAllClause.setAll(false);
    EList<Selector> allSelectors = selectAllClause.getSelectors();
    Collection<Column> columns = table.getColumns();
    for (Column column : columns) {
      String columnName = column.getName();
      if (columnName != null && !columnName.trim().isEmpty()) {
        addSelector(allSelectors, columnName);
      }
    }

    return handleSelectors(table, selectAllClause, detailsSelectClause);
  }

  private static Set<String> handleSelectors(Table table, SelectClause originalSelectClause,
      SelectClause detailsSelectClause) {
    Set<String> injectedColumnDetailsSelectors = new HashSet<>();
    EList<Selector> originalSelectors = originalSelectClause.getSelectors();
    EList<Selector> detailsSelectors = detailsSelectClause.getSelectors();
    // Each qualifying column appends two selectors in order, first ttl and then writetime. For
    // columns a and b this gives ttl(a), writetime(a), ttl(b), writetime(b). If a column is
    // selected twice, its selectors are appended twice, but the set holds each name only once.
    for (Selector selector : originalSelectors) {
      // Selectors that do not name a column directly have a null column and get no details.
      if (selector.getUnaliasedSelector().getColumn() != null && !skipColumn(table, selector)) {

        String columnName = selector.getUnaliasedSelector().getColumn().getName();
        String ttlSelectorName = geTtlName(columnName);
        String timestampSelectorName = getTimestampName(columnName);

        addTtl(detailsSelectors, columnName);
        injectedColumnDetailsSelectors.add(ttlSelectorName);

        addTimestamp(detailsSelectors, columnName);
        injectedColumnDetailsSelectors.add(timestampSelectorName);
      }
    }
    return injectedColumnDetailsSelectors;
  }

  /**
   * Builds the chain Selector → UnaliasedSelector → SelectorTTL → ColumnEntity and sets the column
   * name unchanged; addTimestamp mirrors this with SelectorWritetime.
   */
  private static void addTtl(EList<Selector> selectors, String columnName) {
    final ColumnEntity ttlColumn = CqlFactory.eINSTANCE.createColumnEntity();
    ttlColumn.setName(columnName);
    final SelectorTTL ttlSelector = CqlFactory.eINSTANCE.createSelectorTTL();
    ttlSelector.setColumn(ttlColumn);
    final UnaliasedSelector unaliasedSelector = CqlFactory.eINSTANCE.createUnaliasedSelector();
    unaliasedSelector.setTtl(ttlSelector);
    final Selector ttlSelectorWrapper = CqlFactory.eINSTANCE.createSelector();
    ttlSelectorWrapper.setUnaliasedSelector(unaliasedSelector);
    selectors.add(ttlSelectorWrapper);
  }

  private static void addTimestamp(EList<Selector> selectors, String columnName) {
    final ColumnEntity timestampColumn = CqlFactory.eINSTANCE.createColumnEntity();
    timestampColumn.setName(columnName);
    final SelectorWritetime selectorWritetime = CqlFactory.eINSTANCE.createSelectorWritetime();
    selectorWritetime.setColumn(timestampColumn);
    final UnaliasedSelector unaliasedSelector = CqlFactory.eINSTANCE.createUnaliasedSelector();
    unaliasedSelector.setWritetime(selectorWritetime);
    final Selector timestampSelectorWrapper = CqlFactory.eINSTANCE.createSelector();
    timestampSelectorWrapper.setUnaliasedSelector(unaliasedSelector);
    selectors.add(timestampSelectorWrapper);
  }

  private static void addSelector(EList<Selector> selectors, String columnName) {
    final ColumnEntity columnEntity = CqlFactory.eINSTANCE.createColumnEntity();
    // The name is escaped here, and skipColumn passes it through ModelUtil.stripName before
    // comparing it with the metadata names.
    columnEntity.setName(ModelUtil.escapeName(columnName));
    final UnaliasedSelector unaliasedSelector = CqlFactory.eINSTANCE.createUnaliasedSelector();
    unaliasedSelector.setColumn(columnEntity);
    final Selector selector = CqlFactory.eINSTANCE.createSelector();
    selector.setUnaliasedSelector(unaliasedSelector);
    selectors.add(selector);
  }

  /**
   * Returns true for partition keys, clustering keys, columns the metadata does not know,
   * collection-typed columns, and selectors that carry user type fields. All name comparisons use
   * the stripped column name.
   */
  private static boolean skipColumn(Table table, Selector selector) {
    // skip adding details for column selectors that are partition or clustering keys or collection
    // types
    String columnName = selector.getUnaliasedSelector().getColumn().getName();
    // The column name is read before this null check, so the selector must already have a column;
    // handleSelectors ensures that.
    if (table == null) {
      return true;
    }
    String strippedColumnName = ModelUtil.stripName(columnName);
    // ttl and timestamp not supported for keys
    if (table.getPartitionKeys().stream().anyMatch(key -> key.getName().equals(strippedColumnName))) {
      return true;
    }
    if (table.getClusteringKeys().stream().anyMatch(key -> key.getName().equals(strippedColumnName))) {
      return true;
    }

    // ttl and timestamp not supported for collections/udts
    Optional<Column> column = table.getColumn(strippedColumnName);
    // A column that is not found in the table metadata is skipped instead of failing later.
    if (!column.isPresent()) {
      return true;
    }
    if (column.get().getCqlDataType().isCollection()) {
      return true;
    }

    EList<FieldEntity> udts = selector.getUnaliasedSelector().getUserTypeFields();
    // A selector that reaches into user type fields is skipped even when its column passed every
    // earlier check.
    return udts != null && !udts.isEmpty();
  }

}
