/*
 * Fills content assist for CQL documents: for each grammar assignment the framework asks about, it
 * looks at the rule the assignment calls. For keyspace, table or column rules it offers names from
 * the Schema in the document's CqlContext, then always lets the base class add its usual
 * proposals. Tables come from the keyspace the enclosing statement names, else the schema's
 * default keyspace, else every keyspace. Columns come from the table named by the statement at the
 * cursor. Each name is escaped as CQL needs it and offered only if it starts with the typed
 * prefix.
 */
package com.datastax.studio.ide.cql.ide.contentassist;

import com.datastax.studio.ide.cql.context.CqlContextCache;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.RulesWithTableRef;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.ide.schema.Schema;
import com.google.inject.Inject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.ide.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ide.editor.contentassist.ContentAssistEntry;
import org.eclipse.xtext.ide.editor.contentassist.IIdeContentProposalAcceptor;
import org.eclipse.xtext.ide.editor.contentassist.IdeContentProposalProvider;

/**
 * Proposes keywords as usual, and keyspace, table and column names from the schema of the
 * document's connection where a statement expects one.
 */
public class IdeCqlProposalProvider extends IdeContentProposalProvider {

	@Inject
	private CqlContextCache contextCache;

	@Override
	protected void _createProposals(Assignment assignment, ContentAssistContext context, IIdeContentProposalAcceptor acceptor) {
		// The current model can be null, for example before any element exists at the cursor; the
		// root model is used then.
		EObject model = context.getCurrentModel() != null ? context.getCurrentModel() : context.getRootModel();
		// The context cache is asked with a model object, and only assignments whose terminal is a
		// rule call have a rule name to match.
		if (model != null && model.eResource() != null && assignment.getTerminal() instanceof RuleCall) {
			// Until the context has been updated from its schema source this is an empty Schema,
			// so no names are offered.
			Schema schema = contextCache.get(model).getDatabaseSchema();
			String rule = ((RuleCall) assignment.getTerminal()).getRule().getName();
			if ("KeyspaceEntity".equals(rule)) {
				for (Schema.Keyspace keyspace : schema.getKeyspaces()) {
					propose(keyspace.getName(), "keyspace", context, acceptor);
				}
			} else if ("TableEntity".equals(rule)) {
				for (Schema.Table table : tables(schema, model)) {
					propose(table.getName(), "table", context, acceptor);
				}
			} else if ("ColumnEntity".equals(rule)) {
				// Columns use the statement found in the whole parsed document rather than the
				// current model, so in "SELECT | FROM t" the table after the cursor is still
				// known.
				CqlStatement statement = statementAt(context);
				if (statement instanceof RulesWithTableRef && ((RulesWithTableRef) statement).getTable() != null) {
					// A written table name is turned into the stored name before matching:
					// unquoted Items becomes items, while quoted "Items" keeps its case.
					String tableName = ModelUtil.stripName(((RulesWithTableRef) statement).getTable().getName());
					for (Schema.Table table : tables(schema, model)) {
						// When tables fall back to every keyspace, several tables may share this
						// name, and the columns of each are offered.
						if (table.getName().equals(tableName)) {
							table.getColumns().forEach(column -> propose(column, "column", context, acceptor));
						}
					}
				}
			}
		}
		// Runs in every case, so keyword proposals come on top of any schema names.
		super._createProposals(assignment, context, acceptor);
	}

	/** The statement of the whole document at the cursor, the part after the cursor included. */
	private CqlStatement statementAt(ContentAssistContext context) {
		// Offset minus one takes the leaf just before the cursor; Math.max keeps the offset at
		// zero when the cursor is at the start.
		INode leaf = NodeModelUtils.findLeafNodeAtOffset(context.getRootNode(), Math.max(0, context.getOffset() - 1));
		EObject semantic = leaf != null ? NodeModelUtils.findActualSemanticObjectFor(leaf) : null;
		return (CqlStatement) ModelUtil.getAncestorOfType(semantic, CqlStatement.class);
	}

	/** The tables of the keyspace the statement names, else of the default keyspace, else of all. */
	private Collection<Schema.Table> tables(Schema schema, EObject model) {
		CqlStatement statement = (CqlStatement) ModelUtil.getAncestorOfType(model, CqlStatement.class);
		KeyspaceEntity named = statement != null ? ModelUtil.getKeyspace(statement) : null;
		// With no named keyspace and no default name, getKeyspace(null) returns null and the
		// proposals fall back to all keyspaces.
		Schema.Keyspace keyspace = schema.getKeyspace(named != null ? ModelUtil.stripName(named.getName()) : schema.getDefaultKeyspaceName());
		if (keyspace != null) {
			return keyspace.getTables();
		}
		List<Schema.Table> all = new ArrayList<>();
		schema.getKeyspaces().forEach(k -> all.addAll(k.getTables()));
		return all;
	}

	private void propose(String name, String kind, ContentAssistContext context, IIdeContentProposalAcceptor acceptor) {
		// Escaping turns Price into "Price" and leaves items as is; the prefix is compared with
		// the escaped form, so a typed opening quote still matches.
		String proposal = ModelUtil.escapeName(name);
		if (proposal.startsWith(context.getPrefix())) {
			ContentAssistEntry entry = new ContentAssistEntry();
			entry.setPrefix(context.getPrefix());
			entry.setProposal(proposal);
			entry.setDescription(kind);
			acceptor.accept(entry, getProposalPriorities().getDefaultPriority(entry));
		}
	}
}
