package com.datastax.studio.ide.spark.sql.ide.contentassist;

import com.datastax.studio.ide.cql.context.CqlContextCache;
import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef;
import com.google.inject.Inject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.ide.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ide.editor.contentassist.ContentAssistEntry;
import org.eclipse.xtext.ide.editor.contentassist.IIdeContentProposalAcceptor;
import org.eclipse.xtext.ide.editor.contentassist.IdeContentProposalProvider;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;

/**
 * Proposes keywords as usual, and database and table names from the Spark SQL schema of the
 * document's connection (held by the context cache) where a statement expects one.
 */
public class IdeSparkSqlProposalProvider extends IdeContentProposalProvider {

	@Inject
	private CqlContextCache contextCache;

	@Override
	protected void _createProposals(Assignment assignment, ContentAssistContext context, IIdeContentProposalAcceptor acceptor) {
		EObject model = context.getCurrentModel() != null ? context.getCurrentModel() : context.getRootModel();
		if (model != null && model.eResource() != null && assignment.getTerminal() instanceof RuleCall) {
			Schema schema = contextCache.get(model).getDatabaseSchema();
			String rule = ((RuleCall) assignment.getTerminal()).getRule().getName();
			if ("DatabaseEntity".equals(rule)) {
				for (Schema.Keyspace database : schema.getKeyspaces()) {
					propose(database.getName(), "database", context, acceptor);
				}
			} else if ("TableEntity".equals(rule)) {
				// in a table source (FROM, JOIN) the current model is the source, not its table reference holding "db."
				EObject before = NodeModelUtils.findActualSemanticObjectFor(context.getLastCompleteNode());
				for (Schema.Table table : tables(schema, before instanceof RulesWithDatabaseRef ? before : model)) {
					propose(table.getName(), "table", context, acceptor);
				}
			}
		}
		super._createProposals(assignment, context, acceptor);
	}

	/** The tables of the database named before the table, else of the default database, else of all. */
	private Collection<Schema.Table> tables(Schema schema, EObject model) {
		String named = model instanceof RulesWithDatabaseRef && ((RulesWithDatabaseRef) model).getDatabaseName() != null
				? ((RulesWithDatabaseRef) model).getDatabaseName().getName() : null;
		Schema.Keyspace database = schema.getKeyspace(named != null ? named : schema.getDefaultKeyspaceName());
		if (database != null) {
			return database.getTables();
		}
		List<Schema.Table> all = new ArrayList<>();
		schema.getKeyspaces().forEach(k -> all.addAll(k.getTables()));
		return all;
	}

	private void propose(String name, String kind, ContentAssistContext context, IIdeContentProposalAcceptor acceptor) {
		if (name.startsWith(context.getPrefix())) {
			ContentAssistEntry entry = new ContentAssistEntry();
			entry.setPrefix(context.getPrefix());
			entry.setProposal(name);
			entry.setDescription(kind);
			acceptor.accept(entry, getProposalPriorities().getDefaultPriority(entry));
		}
	}
}
