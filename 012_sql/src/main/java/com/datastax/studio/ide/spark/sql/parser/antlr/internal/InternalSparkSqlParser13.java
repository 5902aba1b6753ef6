/*
 * Holds one keyword rule with its entry rule, plus a long run of predicate fragments for the Spark
 * SQL grammar, as an abstract layer over InternalSparkSqlParser12. entryRuleK_DFS opens a node,
 * calls ruleK_DFS and then demands end of input, returning the matched text. Each fragment tests
 * whether a sub-rule or a short token sequence can match at the current position. Mismatches there
 * set state.failed and return rather than building nodes. Every method shares the recognizer
 * state: backtracking depth, failed flag and the follow stack indexed by _fsp. Each sub-rule call
 * is wrapped in pushFollow before and an _fsp decrement after, which keeps that stack balanced.
 */
package com.datastax.studio.ide.spark.sql.parser.antlr.internal;

import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.eclipse.xtext.parser.antlr.AntlrDatatypeRuleToken;

@SuppressWarnings("all")
abstract class InternalSparkSqlParser13 extends InternalSparkSqlParser12 {

    /**
     * Starts from a fresh RecognizerSharedState, so no backtracking depth, failed flag or
     * follow-stack contents carry over from another recognizer.
     */
    InternalSparkSqlParser13(TokenStream input) {
        this(input, new RecognizerSharedState());
    }
    /**
     * Passes the state up the superclass chain; the state object is what every method below reads
     * for backtracking depth, failure and follow sets.
     */
    InternalSparkSqlParser13(TokenStream input, RecognizerSharedState state) {
        super(input, state);
         
    }
        
    

    /**
     * Entry point for input that must be the K_DFS keyword and nothing else. It returns the
     * keyword text, or null when ruleK_DFS fails under backtracking, when the depth is above zero
     * (the text is copied only at depth 0), or when a RecognitionException is caught before the
     * copy.
     */
    public final String entryRuleK_DFS() throws RecognitionException {
        String current = null;

        // Receives the datatype token built by ruleK_DFS; only its text leaves this method.
        AntlrDatatypeRuleToken iv_ruleK_DFS = null;


        try {
            {
            if ( state.backtracking==0 ) {
               // Opens the composite node for the rule only at backtracking depth 0, so a
               // speculative run leaves nothing in the node model.
               newCompositeNode(grammarAccess.getK_DFSRule()); 
            }
            // FOLLOW_2 is pushed so that recovery inside ruleK_DFS knows what may come after it;
            // the matching pop follows the call.
            pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_1);
            iv_ruleK_DFS=ruleK_DFS();

            // Pops the entry pushed above. Without it the follow stack would stay one deeper for
            // every later rule and recovery would consult the wrong follow set.
            state._fsp--;
            // state.failed is only raised while backtracking, where mismatches return instead of
            // throwing; current is still null at this point.
            if (state.failed) return current;
            if ( state.backtracking==0 ) {
               // getText yields what ruleK_DFS merged in, the keyword token's text.
               current =iv_ruleK_DFS.getText(); 
            }
            // Token type -1 is ANTLR's end of file, so any token after the keyword is a mismatch
            // rather than being silently ignored.
            match(input,-1,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return current;

            }

        }
        catch (RecognitionException re) {
            // recover skips tokens until one in the stacked follow sets appears;
            // appendSkippedTokens then puts the skipped tokens into the node model so the editor
            // text stays covered.
            recover(input,re);
            appendSkippedTokens();
        }
        finally {
        }
        return current;
    }

    // $ANTLR end "entryRuleK_DFS"


    // $ANTLR start "ruleK_DFS"
    @Override
    public final AntlrDatatypeRuleToken ruleK_DFS() throws RecognitionException {
        // Matches exactly one token of type 256 and returns it wrapped as a datatype token. A new
        // object is made on each call, so the result is never null; on failure nothing has been
        // merged into it.
        AntlrDatatypeRuleToken current = new AntlrDatatypeRuleToken();

        Token kw=null;


        	// Pairs with the leaveRule call below.
        	enterRule();

        try {
            {
            // match returns the token and advances the stream. On a mismatch it throws at depth 0;
            // under backtracking it sets state.failed and returns, and the rule returns at once.
            kw=(Token)match(input,256,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return current;
            if ( state.backtracking==0 ) {

                    // merge adds the token's text to current, which is where entryRuleK_DFS gets
                    // its string. newLeafNode records the token in the node model as the DFS
                    // keyword from the grammar access.
                    current.merge(kw);
                    newLeafNode(kw, grammarAccess.getK_DFSAccess().getDFSKeyword());

            }

            if ( state.backtracking==0 ) {

              	// Only at depth 0, matching the node building above.
              	leaveRule();

            }
            }

        }
        catch (RecognitionException re) {
            // Same recovery as in the entry rule; after it current is returned with whatever was
            // merged before the error.
            recover(input,re);
            appendSkippedTokens();
        }
        finally {
        }
        return current;
    }

    // $ANTLR end "ruleK_DFS"

    // $ANTLR start synpred1_InternalSparkSqlParser
    @Override
    public final void synpred1_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Tests ruleK_RESET alone. A fragment returns nothing; success is state.failed still false
        // afterwards. There is no catch here, so a thrown RecognitionException reaches the caller.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleK_RESET();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred1_InternalSparkSqlParser

    // $ANTLR start synpred2_InternalSparkSqlParser
    @Override
    public final void synpred2_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Tests whether a full SetStatement fits here. Like every fragment it consumes tokens
        // while matching, so the stream position moves.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleSetStatement();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred2_InternalSparkSqlParser

    // $ANTLR start synpred5_InternalSparkSqlParser
    @Override
    public final void synpred5_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Checks for a SetPropertyName, then token 294, one value, and any number of further
        // values each led by token 280. FOLLOW_6, 7 and 8 are pushed instead of FOLLOW_2 because
        // more elements follow these steps.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_6);
        ruleSetPropertyName();

        state._fsp--;
        if (state.failed) return ;
        match(input,294,InternalSparkSqlParser1.FollowSets000.FOLLOW_7); if (state.failed) return ;
        // Decision 449 picks how to read the first value from LA(1) alone: 308 or 309 means
        // ruleIdentifier; a token in the second list means ruleConstant. For example 309 gives alt
        // 1, 4 gives alt 2, and 311 is in neither list, so the predicate fails.
        int alt449=2;
        int LA449_0 = input.LA(1);

        if ( ((LA449_0>=308 && LA449_0<=309)) ) {
            alt449=1;
        }
        else if ( (LA449_0==4||LA449_0==10||LA449_0==53||LA449_0==68||LA449_0==167||LA449_0==210||LA449_0==243||LA449_0==285||LA449_0==310||(LA449_0>=312 && LA449_0<=314)||LA449_0==316) ) {
            alt449=2;
        }
        else {
            // Under backtracking a missing alternative only marks failure. At depth 0 a
            // NoViableAltException naming decision 449 is thrown instead.
            if (state.backtracking>0) {state.failed=true; return ;}
            NoViableAltException nvae =
                new NoViableAltException("", 449, 0, input);

            throw nvae;
        }
        switch (alt449) {
            case 1 :
                {
                pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_8);
                ruleIdentifier();

                state._fsp--;
                if (state.failed) return ;

                }
                break;
            case 2 :
                {
                pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_8);
                ruleConstant();

                state._fsp--;
                if (state.failed) return ;

                }
                break;

        }

        // Repeats while the next token is 280, reading one more value each time; any other token
        // ends the list, so the loop may run zero times.
        loop451:
        do {
            int alt451=2;
            int LA451_0 = input.LA(1);

            if ( (LA451_0==280) ) {
                alt451=1;
            }


            switch (alt451) {
        	case 1 :
        	    {
        	    // Once 280 is consumed a value must follow. If it cannot start a value, the whole
        	    // predicate fails, not just this loop.
        	    match(input,280,InternalSparkSqlParser1.FollowSets000.FOLLOW_7); if (state.failed) return ;
        	    // Same identifier-or-constant choice as decision 449, made again for each extra
        	    // value.
        	    int alt450=2;
        	    int LA450_0 = input.LA(1);

        	    if ( ((LA450_0>=308 && LA450_0<=309)) ) {
        	        alt450=1;
        	    }
        	    else if ( (LA450_0==4||LA450_0==10||LA450_0==53||LA450_0==68||LA450_0==167||LA450_0==210||LA450_0==243||LA450_0==285||LA450_0==310||(LA450_0>=312 && LA450_0<=314)||LA450_0==316) ) {
        	        alt450=2;
        	    }
        	    else {
        	        if (state.backtracking>0) {state.failed=true; return ;}
        	        NoViableAltException nvae =
        	            new NoViableAltException("", 450, 0, input);

        	        throw nvae;
        	    }
        	    switch (alt450) {
        	        case 1 :
        	            {
        	            pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_8);
        	            ruleIdentifier();

        	            state._fsp--;
        	            if (state.failed) return ;

        	            }
        	            break;
        	        case 2 :
        	            {
        	            pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_8);
        	            ruleConstant();

        	            state._fsp--;
        	            if (state.failed) return ;

        	            }
        	            break;

        	    }


        	    }
        	    break;

        	default :
        	    break loop451;
            }
        } while (true);


        }
    }
    // $ANTLR end synpred5_InternalSparkSqlParser

    // $ANTLR start synpred8_InternalSparkSqlParser
    @Override
    public final void synpred8_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Tests ruleGroupingSetExpressionMultiple alone.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleGroupingSetExpressionMultiple();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred8_InternalSparkSqlParser

    // $ANTLR start synpred9_InternalSparkSqlParser
    @Override
    public final void synpred9_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Tests ruleExpressionsInParenthese. synpred10 and synpred11 have the same body, so at the
        // same position all three give the same answer, yet each can be changed alone.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleExpressionsInParenthese();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred9_InternalSparkSqlParser

    // $ANTLR start synpred10_InternalSparkSqlParser
    @Override
    public final void synpred10_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Same body as synpred9.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleExpressionsInParenthese();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred10_InternalSparkSqlParser

    // $ANTLR start synpred11_InternalSparkSqlParser
    @Override
    public final void synpred11_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Same body as synpred9 and synpred10.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleExpressionsInParenthese();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred11_InternalSparkSqlParser

    // $ANTLR start synpred12_InternalSparkSqlParser
    @Override
    public final void synpred12_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleColumnRefOrderInParenthese alone.
        ruleColumnRefOrderInParenthese();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred12_InternalSparkSqlParser

    // $ANTLR start synpred13_InternalSparkSqlParser
    @Override
    public final void synpred13_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests rulePartiallyScopedTable alone.
        rulePartiallyScopedTable();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred13_InternalSparkSqlParser

    // $ANTLR start synpred14_InternalSparkSqlParser
    @Override
    public final void synpred14_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleTableProperties alone.
        ruleTableProperties();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred14_InternalSparkSqlParser

    // $ANTLR start synpred15_InternalSparkSqlParser
    @Override
    public final void synpred15_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleTableSample alone.
        ruleTableSample();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred15_InternalSparkSqlParser

    // $ANTLR start synpred16_InternalSparkSqlParser
    @Override
    public final void synpred16_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Needs ruleK_AS followed by ruleIdentifier. FOLLOW_51 is pushed for the first call
        // because another element follows it; FOLLOW_2 is pushed for the last.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_51);
        ruleK_AS();

        state._fsp--;
        // A failed K_AS returns here, so ruleIdentifier is never tried without it.
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleIdentifier();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred16_InternalSparkSqlParser

    // $ANTLR start synpred17_InternalSparkSqlParser
    @Override
    public final void synpred17_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Tests ruleIdentifier alone; unlike synpred16, no leading K_AS is needed.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleIdentifier();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred17_InternalSparkSqlParser

    // $ANTLR start synpred18_InternalSparkSqlParser
    @Override
    public final void synpred18_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Token 284 must come first, then ruleNonReservedOrIdentifier. If 284 does not match, the
        // sub-rule is never called.
        match(input,284,InternalSparkSqlParser1.FollowSets000.FOLLOW_18); if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleNonReservedOrIdentifier();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred18_InternalSparkSqlParser

    // $ANTLR start synpred19_InternalSparkSqlParser
    @Override
    public final void synpred19_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleTableProvider alone.
        ruleTableProvider();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred19_InternalSparkSqlParser

    // $ANTLR start synpred20_InternalSparkSqlParser
    @Override
    public final void synpred20_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests the ruleK_ALL keyword rule alone.
        ruleK_ALL();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred20_InternalSparkSqlParser

    // $ANTLR start synpred21_InternalSparkSqlParser
    @Override
    public final void synpred21_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleIfNotExists alone.
        ruleIfNotExists();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred21_InternalSparkSqlParser

    // $ANTLR start synpred22_InternalSparkSqlParser
    @Override
    public final void synpred22_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleSysFuncNames alone.
        ruleSysFuncNames();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred22_InternalSparkSqlParser

    // $ANTLR start synpred23_InternalSparkSqlParser
    @Override
    public final void synpred23_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests the ruleK_DATABASE keyword rule alone.
        ruleK_DATABASE();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred23_InternalSparkSqlParser

    // $ANTLR start synpred24_InternalSparkSqlParser
    @Override
    public final void synpred24_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests the ruleK_FUNCTION keyword rule alone.
        ruleK_FUNCTION();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred24_InternalSparkSqlParser

    // $ANTLR start synpred25_InternalSparkSqlParser
    @Override
    public final void synpred25_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests the ruleK_FORMATTED keyword rule alone.
        ruleK_FORMATTED();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred25_InternalSparkSqlParser

    // $ANTLR start synpred26_InternalSparkSqlParser
    @Override
    public final void synpred26_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleAlterStatementSuffixRename alone.
        ruleAlterStatementSuffixRename();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred26_InternalSparkSqlParser

    // $ANTLR start synpred27_InternalSparkSqlParser
    @Override
    public final void synpred27_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleK_ELEM_TYPE; synpred31 has the same body.
        ruleK_ELEM_TYPE();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred27_InternalSparkSqlParser

    // $ANTLR start synpred28_InternalSparkSqlParser
    @Override
    public final void synpred28_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleK_KEY_TYPE; synpred32 has the same body.
        ruleK_KEY_TYPE();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred28_InternalSparkSqlParser

    // $ANTLR start synpred29_InternalSparkSqlParser
    @Override
    public final void synpred29_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleK_VALUE_TYPE; synpred33 has the same body.
        ruleK_VALUE_TYPE();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred29_InternalSparkSqlParser

    // $ANTLR start synpred30_InternalSparkSqlParser
    @Override
    public final void synpred30_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests the ruleK_STORED keyword rule alone.
        ruleK_STORED();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred30_InternalSparkSqlParser

    // $ANTLR start synpred31_InternalSparkSqlParser
    @Override
    public final void synpred31_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred27.
        ruleK_ELEM_TYPE();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred31_InternalSparkSqlParser

    // $ANTLR start synpred32_InternalSparkSqlParser
    @Override
    public final void synpred32_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred28.
        ruleK_KEY_TYPE();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred32_InternalSparkSqlParser

    // $ANTLR start synpred33_InternalSparkSqlParser
    @Override
    public final void synpred33_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred29.
        ruleK_VALUE_TYPE();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred33_InternalSparkSqlParser

    // $ANTLR start synpred34_InternalSparkSqlParser
    @Override
    public final void synpred34_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleTableAllColumns; synpred59 has the same body.
        ruleTableAllColumns();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred34_InternalSparkSqlParser

    // $ANTLR start synpred35_InternalSparkSqlParser
    @Override
    public final void synpred35_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests rulePrecedenceEqualExpressionMutiple alone.
        rulePrecedenceEqualExpressionMutiple();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred35_InternalSparkSqlParser

    // $ANTLR start synpred36_InternalSparkSqlParser
    @Override
    public final void synpred36_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Three steps in order: ruleK_NOT, rulePrecedenceEqualNegatableOperator, then
        // rulePrecedenceBitwiseOrExpression. A failure at any step returns at once, leaving later
        // rules uncalled. The middle follow sets come from FollowSets002.
        pushFollow(InternalSparkSqlParser1.FollowSets002.FOLLOW_215);
        ruleK_NOT();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets002.FOLLOW_207);
        rulePrecedenceEqualNegatableOperator();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        rulePrecedenceBitwiseOrExpression();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred36_InternalSparkSqlParser

    // $ANTLR start synpred38_InternalSparkSqlParser
    @Override
    public final void synpred38_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // ruleK_NOT, ruleK_IN, then ruleSubQueryExpression. synpred40 has the same first two steps
        // and differs only in the last rule.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_86);
        ruleK_NOT();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_25);
        ruleK_IN();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleSubQueryExpression();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred38_InternalSparkSqlParser

    // $ANTLR start synpred40_InternalSparkSqlParser
    @Override
    public final void synpred40_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // ruleK_NOT, ruleK_IN, then ruleExpressionsList. Both this and synpred38 can pass the
        // prefix and still differ at the final rule.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_86);
        ruleK_NOT();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_25);
        ruleK_IN();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleExpressionsList();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred40_InternalSparkSqlParser

    // $ANTLR start synpred41_InternalSparkSqlParser
    @Override
    public final void synpred41_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // ruleK_IN then ruleSubQueryExpression, with no leading ruleK_NOT, unlike synpred38.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_25);
        ruleK_IN();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleSubQueryExpression();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred41_InternalSparkSqlParser

    // $ANTLR start synpred43_InternalSparkSqlParser
    @Override
    public final void synpred43_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Five steps: ruleK_NOT, ruleK_BETWEEN, a bitwise-or expression, ruleK_AND, and a second
        // bitwise-or expression. Each pushed follow set names what comes next, and only the last
        // uses FOLLOW_2.
        pushFollow(InternalSparkSqlParser1.FollowSets002.FOLLOW_216);
        ruleK_NOT();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets002.FOLLOW_207);
        ruleK_BETWEEN();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets002.FOLLOW_217);
        // A failure in the first operand returns before ruleK_AND is tried.
        rulePrecedenceBitwiseOrExpression();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets002.FOLLOW_207);
        ruleK_AND();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        rulePrecedenceBitwiseOrExpression();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred43_InternalSparkSqlParser

    // $ANTLR start synpred45_InternalSparkSqlParser
    @Override
    public final void synpred45_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // ruleK_EXISTS followed by ruleSubQueryExpression.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_25);
        ruleK_EXISTS();

        state._fsp--;
        if (state.failed) return ;
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        ruleSubQueryExpression();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred45_InternalSparkSqlParser

    // $ANTLR start synpred46_InternalSparkSqlParser
    @Override
    public final void synpred46_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests the ruleK_NULL keyword rule alone.
        ruleK_NULL();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred46_InternalSparkSqlParser

    // $ANTLR start synpred47_InternalSparkSqlParser
    @Override
    public final void synpred47_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleConstant alone.
        ruleConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred47_InternalSparkSqlParser

    // $ANTLR start synpred48_InternalSparkSqlParser
    @Override
    public final void synpred48_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleCaseExpression alone.
        ruleCaseExpression();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred48_InternalSparkSqlParser

    // $ANTLR start synpred49_InternalSparkSqlParser
    @Override
    public final void synpred49_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleFunctionInvocation alone.
        ruleFunctionInvocation();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred49_InternalSparkSqlParser

    // $ANTLR start synpred50_InternalSparkSqlParser
    @Override
    public final void synpred50_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleSubQueryExpression alone.
        ruleSubQueryExpression();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred50_InternalSparkSqlParser

    // $ANTLR start synpred51_InternalSparkSqlParser
    @Override
    public final void synpred51_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests rulePrecedenceUnaryOperator alone.
        rulePrecedenceUnaryOperator();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred51_InternalSparkSqlParser

    // $ANTLR start synpred52_InternalSparkSqlParser
    @Override
    public final void synpred52_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // A single token of type 289 with no sub-rule, so nothing is pushed on the follow stack.
        // synpred67 and synpred72 have the same body.
        match(input,289,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return ;

        }
    }
    // $ANTLR end synpred52_InternalSparkSqlParser

    // $ANTLR start synpred53_InternalSparkSqlParser
    @Override
    public final void synpred53_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // A single token of type 295; synpred54 below calls this predicate to choose its branch,
        // and synpred55 has the same body.
        match(input,295,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return ;

        }
    }
    // $ANTLR end synpred53_InternalSparkSqlParser

    // $ANTLR start synpred54_InternalSparkSqlParser
    @Override
    public final void synpred54_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Either the lone token 295 (alt 1), or an optional ruleK_DISTINCT and then an optional
        // list of select expressions (alt 2).
        int alt456=2;
        int LA456_0 = input.LA(1);

        if ( (LA456_0==295) ) {
            int LA456_1 = input.LA(2);

            // With LA(1) equal to 295, the synpred53 predicate decides the branch. When it
            // succeeds only 295 is matched; otherwise the longer alt 2 path is tried.
            if ( (synpred53_InternalSparkSqlParser()) ) {
                alt456=1;
            }
            else if ( (true) ) {
                alt456=2;
            }
        }
        else if ( (LA456_0==-1||(LA456_0>=4 && LA456_0<=7)||(LA456_0>=9 && LA456_0<=23)||(LA456_0>=25 && LA456_0<=27)||(LA456_0>=30 && LA456_0<=37)||(LA456_0>=39 && LA456_0<=43)||(LA456_0>=45 && LA456_0<=46)||(LA456_0>=49 && LA456_0<=50)||(LA456_0>=52 && LA456_0<=53)||LA456_0==55||LA456_0==57||(LA456_0>=59 && LA456_0<=60)||LA456_0==62||(LA456_0>=68 && LA456_0<=70)||LA456_0==72||LA456_0==75||(LA456_0>=77 && LA456_0<=79)||(LA456_0>=82 && LA456_0<=88)||(LA456_0>=91 && LA456_0<=92)||(LA456_0>=96 && LA456_0<=98)||LA456_0==102||(LA456_0>=104 && LA456_0<=109)||LA456_0==111||(LA456_0>=114 && LA456_0<=115)||(LA456_0>=122 && LA456_0<=125)||LA456_0==129||(LA456_0>=131 && LA456_0<=135)||(LA456_0>=138 && LA456_0<=140)||LA456_0==144||(LA456_0>=146 && LA456_0<=152)||LA456_0==155||(LA456_0>=159 && LA456_0<=161)||(LA456_0>=163 && LA456_0<=165)||(LA456_0>=167 && LA456_0<=168)||LA456_0==172||LA456_0==175||LA456_0==178||LA456_0==180||LA456_0==182||(LA456_0>=185 && LA456_0<=187)||(LA456_0>=191 && LA456_0<=192)||LA456_0==195||LA456_0==197||LA456_0==199||(LA456_0>=201 && LA456_0<=205)||(LA456_0>=209 && LA456_0<=212)||LA456_0==215||LA456_0==218||(LA456_0>=221 && LA456_0<=222)||LA456_0==225||LA456_0==228||LA456_0==230||(LA456_0>=233 && LA456_0<=234)||(LA456_0>=236 && LA456_0<=237)||LA456_0==241||LA456_0==243||(LA456_0>=245 && LA456_0<=246)||(LA456_0>=249 && LA456_0<=251)||(LA456_0>=255 && LA456_0<=256)||(LA456_0>=261 && LA456_0<=263)||(LA456_0>=267 && LA456_0<=268)||LA456_0==272||LA456_0==279||LA456_0==285||LA456_0==289||(LA456_0>=296 && LA456_0<=297)||LA456_0==304||(LA456_0>=308 && LA456_0<=310)||(LA456_0>=312 && LA456_0<=314)||LA456_0==316) ) {
            alt456=2;
        }
        else {
            if (state.backtracking>0) {state.failed=true; return ;}
            NoViableAltException nvae =
                new NoViableAltException("", 456, 0, input);

            throw nvae;
        }
        switch (alt456) {
            case 1 :
                {
                match(input,295,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return ;

                }
                break;
            case 2 :
                {
                // ruleK_DISTINCT is taken only when LA(1) is 62; for any other token this part is
                // skipped.
                int alt453=2;
                int LA453_0 = input.LA(1);

                if ( (LA453_0==62) ) {
                    alt453=1;
                }
                switch (alt453) {
                    case 1 :
                        {
                        pushFollow(InternalSparkSqlParser1.FollowSets003.FOLLOW_316);
                        ruleK_DISTINCT();

                        state._fsp--;
                        if (state.failed) return ;

                        }
                        break;

                }

                // The select list is entered only when LA(1) is in this set, which includes 295
                // and lacks -1 and 62. For example, after 62 is consumed by ruleK_DISTINCT, a
                // following 4 starts the list, while end of input leaves it empty.
                int alt455=2;
                int LA455_0 = input.LA(1);

                if ( ((LA455_0>=4 && LA455_0<=7)||(LA455_0>=9 && LA455_0<=23)||(LA455_0>=25 && LA455_0<=27)||(LA455_0>=30 && LA455_0<=37)||(LA455_0>=39 && LA455_0<=43)||(LA455_0>=45 && LA455_0<=46)||(LA455_0>=49 && LA455_0<=50)||(LA455_0>=52 && LA455_0<=53)||LA455_0==55||LA455_0==57||(LA455_0>=59 && LA455_0<=60)||(LA455_0>=68 && LA455_0<=70)||LA455_0==72||LA455_0==75||(LA455_0>=77 && LA455_0<=79)||(LA455_0>=82 && LA455_0<=88)||(LA455_0>=91 && LA455_0<=92)||(LA455_0>=96 && LA455_0<=98)||LA455_0==102||(LA455_0>=104 && LA455_0<=109)||LA455_0==111||(LA455_0>=114 && LA455_0<=115)||(LA455_0>=122 && LA455_0<=125)||LA455_0==129||(LA455_0>=131 && LA455_0<=135)||(LA455_0>=138 && LA455_0<=140)||LA455_0==144||(LA455_0>=146 && LA455_0<=152)||LA455_0==155||(LA455_0>=159 && LA455_0<=161)||(LA455_0>=163 && LA455_0<=165)||(LA455_0>=167 && LA455_0<=168)||LA455_0==172||LA455_0==175||LA455_0==178||LA455_0==180||LA455_0==182||(LA455_0>=185 && LA455_0<=187)||(LA455_0>=191 && LA455_0<=192)||LA455_0==195||LA455_0==197||LA455_0==199||(LA455_0>=201 && LA455_0<=205)||(LA455_0>=209 && LA455_0<=212)||LA455_0==215||LA455_0==218||(LA455_0>=221 && LA455_0<=222)||LA455_0==225||LA455_0==228||LA455_0==230||(LA455_0>=233 && LA455_0<=234)||(LA455_0>=236 && LA455_0<=237)||LA455_0==241||LA455_0==243||(LA455_0>=245 && LA455_0<=246)||(LA455_0>=249 && LA455_0<=251)||(LA455_0>=255 && LA455_0<=256)||(LA455_0>=261 && LA455_0<=263)||(LA455_0>=267 && LA455_0<=268)||LA455_0==272||LA455_0==279||LA455_0==285||LA455_0==289||(LA455_0>=295 && LA455_0<=297)||LA455_0==304||(LA455_0>=308 && LA455_0<=310)||(LA455_0>=312 && LA455_0<=314)||LA455_0==316) ) {
                    alt455=1;
                }
                switch (alt455) {
                    case 1 :
                        {
                        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_8);
                        ruleSelectExpression();

                        state._fsp--;
                        if (state.failed) return ;
                        // After the first SelectExpression, each token 280 must be followed by
                        // another one; the loop stops at the first other token.
                        loop454:
                        do {
                            int alt454=2;
                            int LA454_0 = input.LA(1);

                            if ( (LA454_0==280) ) {
                                alt454=1;
                            }


                            switch (alt454) {
                        	case 1 :
                        	    {
                        	    // FOLLOW_196 from FollowSets001 is the recovery set passed for
                        	    // this step.
                        	    match(input,280,InternalSparkSqlParser1.FollowSets001.FOLLOW_196); if (state.failed) return ;
                        	    pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_8);
                        	    ruleSelectExpression();

                        	    state._fsp--;
                        	    if (state.failed) return ;

                        	    }
                        	    break;

                        	default :
                        	    break loop454;
                            }
                        } while (true);


                        }
                        break;

                }


                }
                break;

        }


        }
    }
    // $ANTLR end synpred54_InternalSparkSqlParser

    // $ANTLR start synpred55_InternalSparkSqlParser
    @Override
    public final void synpred55_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Same body as synpred53.
        match(input,295,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return ;

        }
    }
    // $ANTLR end synpred55_InternalSparkSqlParser

    // $ANTLR start synpred56_InternalSparkSqlParser
    @Override
    public final void synpred56_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Chooses by LA(1) alone among five keyword rules: 272 calls ruleK_IF, 163 ruleK_ARRAY,
        // 262 ruleK_MAP, 152 ruleK_STRUCT and 57 ruleK_UNIONTYPE. For example LA(1) = 262 sets
        // alt457 to 3 and calls ruleK_MAP. The starting value 5 is always overwritten or the
        // method leaves through the default branch.
        int alt457=5;
        switch ( input.LA(1) ) {
        case 272:
            {
            alt457=1;
            }
            break;
        case 163:
            {
            alt457=2;
            }
            break;
        case 262:
            {
            alt457=3;
            }
            break;
        case 152:
            {
            alt457=4;
            }
            break;
        case 57:
            {
            alt457=5;
            }
            break;
        default:
            // Any token outside the five listed types fails the predicate under backtracking and
            // throws at depth 0.
            if (state.backtracking>0) {state.failed=true; return ;}
            NoViableAltException nvae =
                new NoViableAltException("", 457, 0, input);

            throw nvae;
        }

        switch (alt457) {
            case 1 :
                {
                pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
                ruleK_IF();

                state._fsp--;
                if (state.failed) return ;

                }
                break;
            case 2 :
                {
                pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
                ruleK_ARRAY();

                state._fsp--;
                if (state.failed) return ;

                }
                break;
            case 3 :
                {
                pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
                ruleK_MAP();

                state._fsp--;
                if (state.failed) return ;

                }
                break;
            case 4 :
                {
                pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
                ruleK_STRUCT();

                state._fsp--;
                if (state.failed) return ;

                }
                break;
            case 5 :
                {
                pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
                ruleK_UNIONTYPE();

                state._fsp--;
                if (state.failed) return ;

                }
                break;

        }


        }
    }
    // $ANTLR end synpred56_InternalSparkSqlParser

    // $ANTLR start synpred57_InternalSparkSqlParser
    @Override
    public final void synpred57_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleFunction alone.
        ruleFunction();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred57_InternalSparkSqlParser

    // $ANTLR start synpred59_InternalSparkSqlParser
    @Override
    public final void synpred59_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred34.
        ruleTableAllColumns();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred59_InternalSparkSqlParser

    // $ANTLR start synpred61_InternalSparkSqlParser
    @Override
    public final void synpred61_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleWindowClause alone.
        ruleWindowClause();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred61_InternalSparkSqlParser

    // $ANTLR start synpred63_InternalSparkSqlParser
    @Override
    public final void synpred63_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests the ruleK_LATERAL keyword rule alone.
        ruleK_LATERAL();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred63_InternalSparkSqlParser

    // $ANTLR start synpred64_InternalSparkSqlParser
    @Override
    public final void synpred64_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // A single token of type 280; synpred65 has the same body.
        match(input,280,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return ;

        }
    }
    // $ANTLR end synpred64_InternalSparkSqlParser

    // $ANTLR start synpred65_InternalSparkSqlParser
    @Override
    public final void synpred65_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Same body as synpred64.
        match(input,280,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return ;

        }
    }
    // $ANTLR end synpred65_InternalSparkSqlParser

    // $ANTLR start synpred66_InternalSparkSqlParser
    @Override
    public final void synpred66_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleFromSource0 alone.
        ruleFromSource0();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred66_InternalSparkSqlParser

    // $ANTLR start synpred67_InternalSparkSqlParser
    @Override
    public final void synpred67_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Same body as synpred52.
        match(input,289,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return ;

        }
    }
    // $ANTLR end synpred67_InternalSparkSqlParser

    // $ANTLR start synpred71_InternalSparkSqlParser
    @Override
    public final void synpred71_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleFunctionTableSource alone.
        ruleFunctionTableSource();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred71_InternalSparkSqlParser

    // $ANTLR start synpred72_InternalSparkSqlParser
    @Override
    public final void synpred72_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // Same body as synpred52 and synpred67.
        match(input,289,InternalSparkSqlParser1.FollowSets000.FOLLOW_2); if (state.failed) return ;

        }
    }
    // $ANTLR end synpred72_InternalSparkSqlParser

    // $ANTLR start synpred74_InternalSparkSqlParser
    @Override
    public final void synpred74_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        // One Expression, then any number of further expressions each led by token 280. For
        // example Expression, 280, Expression and then another token reads two expressions and
        // stops.
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_8);
        ruleExpression();

        state._fsp--;
        if (state.failed) return ;
        loop461:
        do {
            int alt461=2;
            int LA461_0 = input.LA(1);

            if ( (LA461_0==280) ) {
                alt461=1;
            }


            switch (alt461) {
        	case 1 :
        	    {
        	    // Once 280 is consumed, an Expression is required; if it cannot match, the whole
        	    // predicate fails rather than just ending the loop.
        	    match(input,280,InternalSparkSqlParser1.FollowSets000.FOLLOW_30); if (state.failed) return ;
        	    pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_8);
        	    ruleExpression();

        	    state._fsp--;
        	    if (state.failed) return ;

        	    }
        	    break;

        	default :
        	    break loop461;
            }
        } while (true);


        }
    }
    // $ANTLR end synpred74_InternalSparkSqlParser

    // $ANTLR start synpred75_InternalSparkSqlParser
    @Override
    public final void synpred75_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests the ruleK_INTERVAL keyword rule; synpred76 has the same body.
        ruleK_INTERVAL();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred75_InternalSparkSqlParser

    // $ANTLR start synpred76_InternalSparkSqlParser
    @Override
    public final void synpred76_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred75.
        ruleK_INTERVAL();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred76_InternalSparkSqlParser

    // $ANTLR start synpred77_InternalSparkSqlParser
    @Override
    public final void synpred77_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Tests ruleIntervalConstant; synpred78 through synpred84 have the same body, each a
        // separate method.
        ruleIntervalConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred77_InternalSparkSqlParser

    // $ANTLR start synpred78_InternalSparkSqlParser
    @Override
    public final void synpred78_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred77.
        ruleIntervalConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred78_InternalSparkSqlParser

    // $ANTLR start synpred79_InternalSparkSqlParser
    @Override
    public final void synpred79_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred77.
        ruleIntervalConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred79_InternalSparkSqlParser

    // $ANTLR start synpred80_InternalSparkSqlParser
    @Override
    public final void synpred80_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred77.
        ruleIntervalConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred80_InternalSparkSqlParser

    // $ANTLR start synpred81_InternalSparkSqlParser
    @Override
    public final void synpred81_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred77.
        ruleIntervalConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred81_InternalSparkSqlParser

    // $ANTLR start synpred82_InternalSparkSqlParser
    @Override
    public final void synpred82_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred77.
        ruleIntervalConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred82_InternalSparkSqlParser

    // $ANTLR start synpred83_InternalSparkSqlParser
    @Override
    public final void synpred83_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred77.
        ruleIntervalConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred83_InternalSparkSqlParser

    // $ANTLR start synpred84_InternalSparkSqlParser
    @Override
    public final void synpred84_InternalSparkSqlParser_fragment() throws RecognitionException {   
        {
        pushFollow(InternalSparkSqlParser1.FollowSets000.FOLLOW_2);
        // Same body as synpred77; the last of the run of interval-constant predicates.
        ruleIntervalConstant();

        state._fsp--;
        if (state.failed) return ;

        }
    }
    // $ANTLR end synpred84_InternalSparkSqlParser

}
