package com.datastax.studio.ide.spark.sql.serializer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.AbstractRule;
import org.eclipse.xtext.GrammarUtil;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.nodemodel.ICompositeNode;
import org.eclipse.xtext.nodemodel.ILeafNode;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.ISequenceAcceptor;
import org.eclipse.xtext.serializer.diagnostic.ISerializationDiagnostic.Acceptor;
import org.eclipse.xtext.serializer.sequencer.HiddenTokenSequencer;

/**
 * The backtracking parser may leave the whitespace after a token inside that token's node, and
 * the whitespace before a rule inside the rule's node; Xtext 2.9 then writes such whitespace twice
 * or too early. This holds whitespace back until the next token and drops parsed whitespace that
 * lies after that token or was written already, and an empty whitespace that follows another. It
 * also writes the comments that open a document, which Xtext 2.9 loses, and writes the dots of
 * qualified names that code added without spaces.
 */
public class SparkSqlHiddenTokenSequencer extends HiddenTokenSequencer {

	@Override
	public void init(ISerializationContext context, EObject semanticObject, ISequenceAcceptor sequenceAcceptor,
			Acceptor errorAcceptor) {
		List<Object[]> held = new ArrayList<>();
		boolean[] started = { false };
		boolean[] afterDot = { false };
		Set<INode> written = new HashSet<>();
		ISequenceAcceptor filtered = (ISequenceAcceptor) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ISequenceAcceptor.class }, (proxy, method, args) -> {
					String name = method.getName();
					if ("acceptWhitespace".equals(name) || "acceptComment".equals(name)) {
						held.add(new Object[] { method, args });
						return null;
					}
					if (name.startsWith("accept") || "finish".equals(name)) {
						Object last = args == null || args.length == 0 ? null : args[args.length - 1];
						int tokenOffset = last instanceof INode ? ((INode) last).getOffset() : Integer.MAX_VALUE;
						boolean afterWhitespace = false;
						if (!started[0] && last instanceof INode) {
							started[0] = true;
							afterWhitespace = emitLeadingHidden(semanticObject, tokenOffset, sequenceAcceptor, written);
						}
						boolean emitted = false;
						for (Object[] hidden : held) {
							Object[] hiddenArgs = (Object[]) hidden[1];
							INode node = (INode) hiddenArgs[2];
							if (node != null && (node.getOffset() >= tokenOffset || !written.add(node))
									|| node == null && afterWhitespace && "".equals(hiddenArgs[1])) {
								continue;
							}
							afterWhitespace = "acceptWhitespace".equals(((Method) hidden[0]).getName());
							emitted = true;
							call((Method) hidden[0], sequenceAcceptor, hiddenArgs);
						}
						boolean dot = isDot(args);
						if (!emitted && (dot || afterDot[0]) && args.length > 0 && args[0] instanceof RuleCall) {
							// Nothing between the tokens: an empty whitespace, or the writer puts a space.
							RuleCall rc = (RuleCall) args[0];
							sequenceAcceptor.acceptWhitespace(GrammarUtil.findRuleForName(GrammarUtil.getGrammar(rc), "WS"), "", null);
						} else if (!emitted && !held.isEmpty() && "acceptWhitespace".equals(((Method) held.get(0)[0]).getName())) {
							sequenceAcceptor.acceptWhitespace((AbstractRule) ((Object[]) held.get(0)[1])[0], "", null);
						}
						afterDot[0] = dot;
						held.clear();
					}
					return call(method, sequenceAcceptor, args);
				});
		super.init(context, semanticObject, filtered, errorAcceptor);
	}

	/** Qualified names are written without spaces around their dots. */
	private static boolean isDot(Object[] args) {
		return args != null && args.length > 0 && args[0] instanceof RuleCall
				&& "T_DOT".equals(((RuleCall) args[0]).getRule().getName());
	}

	/** Xtext 2.9 loses what precedes the first token of a document, such as a leading comment. */
	private static boolean emitLeadingHidden(EObject semanticObject, int tokenOffset, ISequenceAcceptor acceptor,
			Set<INode> written) {
		ICompositeNode node = NodeModelUtils.getNode(semanticObject);
		boolean emitted = false;
		if (semanticObject.eContainer() == null && node != null) {
			for (ILeafNode leaf : node.getLeafNodes()) {
				if (!leaf.isHidden() || leaf.getOffset() >= tokenOffset) {
					break;
				}
				AbstractRule rule = (AbstractRule) leaf.getGrammarElement();
				written.add(leaf);
				if ("WS".equals(rule.getName())) {
					acceptor.acceptWhitespace(rule, leaf.getText(), leaf);
				} else {
					acceptor.acceptComment(rule, leaf.getText(), leaf);
				}
				emitted = true;
			}
		}
		return emitted;
	}

	private static Object call(Method method, Object target, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
