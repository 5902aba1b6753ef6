package com.datastax.studio.ide.cql.util;

import com.datastax.studio.ide.cql.cql.AlterRoleStatement;
import com.datastax.studio.ide.cql.cql.AlterUserStatement;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.CreateKeyspaceStatement;
import com.datastax.studio.ide.cql.cql.CreateRoleStatement;
import com.datastax.studio.ide.cql.cql.CreateUserStatement;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.DropRoleStatement;
import com.datastax.studio.ide.cql.cql.DropUserStatement;
import com.datastax.studio.ide.cql.cql.GrantStatement;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;
import com.datastax.studio.ide.cql.cql.Relation;
import com.datastax.studio.ide.cql.cql.RevokeStatement;
import com.datastax.studio.ide.cql.cql.RulesWithKeyspaceRef;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import java.util.List;
import java.util.Locale;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.INode;

/**
 * Helpers over the CQL model, its node model and CQL names (unquoted names fold to lower case,
 * double-quoted ones keep their case).
 */
public final class ModelUtil {

	private static final String SOLR_QUERY = "solr_query";

	private ModelUtil() {
	}

	/** Whether the text of {@code other} lies inside the text of {@code node}. */
	public static boolean nodeContainsOtherNode(INode node, INode other) {
		return node != null && other != null && node.getOffset() <= other.getOffset()
				&& other.getEndOffset() <= node.getEndOffset();
	}

	/** An unquoted name with upper-case letters, which CQL would fold to lower case. */
	public static boolean isUnquotedMixedCase(String name) {
		return name != null && !isQuoted(name) && !name.equals(name.toLowerCase(Locale.ROOT));
	}

	/** The name as CQL must be written to mean exactly this name: double-quoted unless plain lower case. */
	public static String escapeName(String name) {
		if (name == null || isQuoted(name) || name.matches("[a-z][a-z0-9_]*")) {
			return name;
		}
		return '"' + name.replace("\"", "\"\"") + '"';
	}

	/** The name a written identifier stands for: quotes removed, or folded to lower case. */
	public static String stripName(String name) {
		if (name == null) {
			return null;
		}
		if (isQuoted(name)) {
			return name.substring(1, name.length() - 1).replace("\"\"", "\"");
		}
		return name.toLowerCase(Locale.ROOT);
	}

	/** The keyspace a statement names, or null when it names none. */
	public static KeyspaceEntity getKeyspace(CqlStatement statement) {
		if (statement instanceof RulesWithKeyspaceRef) {
			return ((RulesWithKeyspaceRef) statement).getKeyspace();
		}
		if (statement instanceof CreateKeyspaceStatement) {
			return ((CreateKeyspaceStatement) statement).getKeyspace();
		}
		if (statement instanceof DescribeStatement) {
			DescribeStatement describe = (DescribeStatement) statement;
			KeyspaceRef ref = describe.getOptKeyspaceRef() != null ? describe.getOptKeyspaceRef() : describe.getKeyspaceRef();
			return ref != null ? ref.getKeyspace() : null;
		}
		return null;
	}

	/** A SELECT restricted by a {@code solr_query} relation (a DSE Search query). */
	public static boolean isSolrQuery(CqlStatement statement) {
		if (statement instanceof SelectStatement && ((SelectStatement) statement).getWhereClause() != null) {
			for (Relation relation : ((SelectStatement) statement).getWhereClause().getRelations()) {
				if (relation.getColumn() != null && SOLR_QUERY.equals(stripName(relation.getColumn().getName()))) {
					return true;
				}
			}
		}
		return false;
	}

	public static String removeNewlinesFromSolrExpr(String statement) {
		return statement.replaceAll("\\r?\\n", " ");
	}

	/** Whether any statement creates, alters, drops or grants users or roles. */
	public static boolean containsUserOrRoleDDL(List<? extends CqlStatement> statements) {
		for (CqlStatement statement : statements) {
			if (statement instanceof CreateUserStatement || statement instanceof AlterUserStatement
					|| statement instanceof DropUserStatement || statement instanceof CreateRoleStatement
					|| statement instanceof AlterRoleStatement || statement instanceof DropRoleStatement
					|| statement instanceof GrantStatement || statement instanceof RevokeStatement) {
				return true;
			}
		}
		return false;
	}

	/** The statement on one line: comments dropped, runs of white space made one blank. */
	public static String removeCommentsAndWhitespace(String statement) {
		if (statement == null) {
			return null;
		}
		return statement.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("(?m)(--|//).*$", " ").replaceAll("\\s+", " ")
				.trim();
	}

	/** The object itself or its nearest container that is of the given type, or null. */
	public static EObject getAncestorOfType(EObject eObject, Class<?> type) {
		for (EObject current = eObject; current != null; current = current.eContainer()) {
			if (type.isInstance(current)) {
				return current;
			}
		}
		return null;
	}

	private static boolean isQuoted(String name) {
		return name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"");
	}
}
