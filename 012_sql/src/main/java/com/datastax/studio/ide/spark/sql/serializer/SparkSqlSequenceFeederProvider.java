/*
 * Supplies Xtext with a feeder that writes text for boolean flags assigned from datatype rules
 * built of keywords. It writes the parsed tokens when the flag came from source, and otherwise the
 * called rule's keywords. The keywords helper walks that rule's grammar elements to build the
 * text, and the runtime module binds this class as the feeder provider.
 */
package com.datastax.studio.ide.spark.sql.serializer;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.AbstractElement;
import org.eclipse.xtext.Alternatives;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.GrammarUtil;
import org.eclipse.xtext.Group;
import org.eclipse.xtext.Keyword;
import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.ISemanticSequenceAcceptor;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.diagnostic.ISerializationDiagnostic.Acceptor;
import org.eclipse.xtext.serializer.sequencer.ISemanticNodeProvider.INodesForEObjectProvider;
import org.eclipse.xtext.serializer.sequencer.ISemanticSequencer;

/**
 * The grammar sets flags from keyword rules, which are datatype rules ({@code temporary?=K_TEMPORARY}).
 * Xtext 2.9's feeder writes no text for such a flag; this one writes the parsed text, or for a flag
 * set in code the rule's keywords.
 */
public class SparkSqlSequenceFeederProvider extends SequenceFeeder.Provider {

	@Override
	public SequenceFeeder create(ISerializationContext context, EObject semanticObject, INodesForEObjectProvider nodes,
			ISemanticSequencer masterSequencer, ISemanticSequenceAcceptor sequenceAcceptor, Acceptor errorAcceptor) {
		return new SequenceFeeder(this, context, semanticObject, nodes, masterSequencer, sequenceAcceptor, errorAcceptor) {
			@Override
			protected String getToken(RuleCall rc, Object value, INode node) {
				Assignment assignment = GrammarUtil.containingAssignment(rc);
				// Only a flag assignment (?=) whose called rule is a datatype rule takes this
				// path; terminal flags and all other values get the default token.
				if (assignment != null && GrammarUtil.isBooleanAssignment(assignment) && GrammarUtil.isDatatypeRuleCall(rc)) {
					// A parsed node keeps the source spelling, so lowercase keywords come back
					// lowercase; a flag set in code has no node, so a rule of 'IF' 'NOT' 'EXISTS'
					// gives "IF NOT EXISTS".
					return node != null ? NodeModelUtils.getTokenText(node)
							: String.join(" ", keywords(rc.getRule().getAlternatives(), new ArrayList<>()));
				}
				return super.getToken(rc, value, node);
			}
		};
	}

	/** The keywords of the first alternative, in order. */
	private static List<String> keywords(AbstractElement element, List<String> words) {
		if (element instanceof Keyword) {
			words.add(((Keyword) element).getValue());
		} else if (element instanceof Alternatives) {
			// Only the first alternative counts, so a flag set in code always gets the grammar's
			// first spelling.
			keywords(((Alternatives) element).getElements().get(0), words);
		} else if (element instanceof Group) {
			for (AbstractElement child : ((Group) element).getElements()) {
				// Children with ? or * cardinality are left out, so only the keywords the rule
				// requires are written.
				if (!GrammarUtil.isOptionalCardinality(child)) {
					keywords(child, words);
				}
			}
		} else if (element instanceof RuleCall && ((RuleCall) element).getRule() instanceof ParserRule) {
			// Calls to other parser or datatype rules are followed, while terminal rule calls add
			// no words.
			keywords(((RuleCall) element).getRule().getAlternatives(), words);
		}
		return words;
	}
}
