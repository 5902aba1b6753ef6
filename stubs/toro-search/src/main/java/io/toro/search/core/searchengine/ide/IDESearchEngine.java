// Stand-in for io.toro.search.core.searchengine.ide.IDESearchEngine of the maker's search library
// (not served): the IDE's code index, kept in a Lucene index. Each source is one document: its id,
// context, content type, namespace, location and text, a "usage" field per thing it uses
// ("<namespace>|<type>|<ranges>") and its service signatures (names, inputs, outputs). Text search
// finds the sources holding the text and reports each place with its line; reference search finds
// the sources using a namespace; service search runs a Lucene query over the signatures; namespace
// search tells which namespaces are already claimed. Work is done at once; the futures returned
// are already complete.
package io.toro.search.core.searchengine.ide;

import io.toro.search.core.index.unit.IndexUnit;
import io.toro.search.core.searchengine.ide.index.unit.SourceIndexUnit;
import io.toro.search.core.searchengine.ide.index.unit.SourceServiceSignature;
import io.toro.search.core.searchengine.ide.index.unit.SourceUsage;
import io.toro.search.core.searchengine.ide.search.unit.Namespace;
import io.toro.search.core.searchengine.ide.search.unit.Range;
import io.toro.search.core.searchengine.ide.search.unit.SearchResults;
import io.toro.search.core.searchengine.ide.search.unit.ServiceSignatureResults;
import io.toro.search.core.searchengine.ide.search.unit.UsageReference;
import io.toro.search.core.searchengine.ide.search.unit.UsageReferenceResults;
import io.toro.search.core.searchengine.impl.lucene.query.TextQuery;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.MultiFieldQueryParser;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.RAMDirectory;

public class IDESearchEngine implements Closeable {
    private static final String ID = "id";
    private static final String CONTEXT = "context";
    private static final String CONTENT_TYPE = "contentType";
    private static final String NAMESPACE = "namespace";
    private static final String LOCATION = "location";
    private static final String CONTENT = "content";
    private static final String USAGE = "usage";
    private static final String USED = "used";
    private static final String SIGNATURE = "signature";
    private static final String SERVICE = "service";
    private static final String INPUT = "input";
    private static final String OUTPUT = "output";

    private final Directory directory;
    private final Analyzer analyzer = new StandardAnalyzer();
    private final IndexWriter writer;

    /** An index held in memory. */
    public IDESearchEngine() throws IOException {
        this(new RAMDirectory());
    }

    /** An index kept in the given directory. */
    public IDESearchEngine(Path indexDirectory) throws IOException {
        this(FSDirectory.open(indexDirectory));
    }

    public IDESearchEngine(Directory directory) throws IOException {
        this.directory = directory;
        this.writer = new IndexWriter(directory, new IndexWriterConfig(analyzer));
        this.writer.commit();
    }

    /** A parser of Lucene query syntax whose default field is {@code field}. */
    public QueryParser getQueryParser(String field) {
        return new QueryParser(field, analyzer);
    }

    /** Adds the units, replacing those with the same ids. */
    public CompletableFuture<Void> index(SourceIndexUnit... units) {
        return run(() -> {
            for (SourceIndexUnit unit : units) {
                writer.updateDocument(new Term(ID, unit.getId()), toDocument(unit));
            }
            writer.commit();
            return null;
        });
    }

    /** Removes the units with the given ids. */
    public CompletableFuture<Void> unindex(String... ids) {
        return run(() -> {
            for (String id : ids) {
                writer.deleteDocuments(new Term(ID, id));
            }
            writer.commit();
            return null;
        });
    }

    /** Removes the units matching the query. */
    public CompletableFuture<Void> unindex(Query query) {
        return run(() -> {
            writer.deleteDocuments(query);
            writer.commit();
            return null;
        });
    }

    public CompletableFuture<Void> unindex(IndexUnit... units) {
        return unindex(Arrays.stream(units).map(IndexUnit::getId).toArray(String[]::new));
    }

    /**
     * The sources of the given content types (all when none) whose text holds the query's text.
     * {@code max} caps the sources returned (no cap when negative or zero).
     */
    public SearchResults search(TextQuery query, int max, boolean caseSensitive, String... contentTypes) {
        String needle = query.getText();
        List<SearchResults.SearchMatch> matches = new ArrayList<>();
        long hits = 0;
        if (needle.isEmpty()) {
            return new SearchResults(0, matches);
        }
        for (Document document : find(ofTypes(new MatchAllDocsQuery(), contentTypes))) {
            String text = document.get(CONTENT);
            if (text == null) {
                continue;
            }
            List<SearchResults.Entry> entries = findText(text, needle, caseSensitive);
            if (entries.isEmpty()) {
                continue;
            }
            hits++;
            if (max <= 0 || matches.size() < max) {
                matches.add(new SearchResults.SearchMatch(document.get(CONTENT_TYPE), where(document), entries));
            }
        }
        return new SearchResults(hits, matches);
    }

    /** The sources of the given content types using {@code namespace} as one of the reference types. */
    public UsageReferenceResults findReference(String namespace, String[] referenceTypes, String[] contentTypes) {
        Set<String> types = nonEmpty(referenceTypes);
        List<UsageReference> references = new ArrayList<>();
        for (Document document : find(ofTypes(new TermQuery(new Term(USED, namespace)), contentTypes))) {
            List<Range> ranges = new ArrayList<>();
            boolean used = false;
            for (String usage : document.getValues(USAGE)) {
                String[] parts = usage.split("\\|", -1);
                if (parts[0].equals(namespace) && (types.isEmpty() || types.contains(parts[1]))) {
                    used = true;
                    ranges.addAll(decodeRanges(parts[2]));
                }
            }
            if (used) {
                references.add(new UsageReference(where(document), document.get(CONTEXT), document.get(CONTENT_TYPE), ranges));
            }
        }
        return new UsageReferenceResults(references);
    }

    /** The sources using {@code namespace}, narrowed by further clauses. */
    public UsageReferenceResults findReferences(String namespace, BooleanClause... clauses) {
        BooleanQuery.Builder query = new BooleanQuery.Builder().add(new TermQuery(new Term(USED, namespace)), BooleanClause.Occur.MUST);
        for (BooleanClause clause : clauses) {
            query.add(clause);
        }
        List<UsageReference> references = new ArrayList<>();
        for (Document document : find(query.build())) {
            List<Range> ranges = new ArrayList<>();
            for (String usage : document.getValues(USAGE)) {
                String[] parts = usage.split("\\|", -1);
                if (parts[0].equals(namespace)) {
                    ranges.addAll(decodeRanges(parts[2]));
                }
            }
            references.add(new UsageReference(where(document), document.get(CONTEXT), document.get(CONTENT_TYPE), ranges));
        }
        return new UsageReferenceResults(references);
    }

    /** The services of sources of the given content types matching a Lucene query over service, input and output. */
    public ServiceSignatureResults findService(String query, String... contentTypes) {
        Query parsed;
        try {
            parsed = new MultiFieldQueryParser(new String[] {SERVICE, INPUT, OUTPUT}, analyzer).parse(query);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a valid query: " + query, e);
        }
        List<ServiceSignatureResults.Result> results = new ArrayList<>();
        for (Document document : find(ofTypes(parsed, contentTypes))) {
            for (String encoded : document.getValues(SIGNATURE)) {
                SourceServiceSignature signature = decodeSignature(encoded);
                if (matches(signature, parsed)) {
                    results.add(new ServiceSignatureResults.Result(where(document), document.get(CONTENT_TYPE), signature));
                }
            }
        }
        return new ServiceSignatureResults(results);
    }

    /** Of the namespaces asked, those already claimed by an indexed source (as where it lies). */
    public List<Namespace> findNamespaces(Collection<Namespace> namespaces) {
        Set<Namespace> found = new LinkedHashSet<>();
        for (Namespace namespace : namespaces) {
            for (Document document : find(new TermQuery(new Term(NAMESPACE, namespace.getNamespace())))) {
                found.add(new Namespace(where(document)));
            }
        }
        return new ArrayList<>(found);
    }

    @Override
    public void close() throws IOException {
        writer.close();
        directory.close();
    }

    private Document toDocument(SourceIndexUnit unit) {
        Document document = new Document();
        document.add(new StringField(ID, unit.getId(), Field.Store.YES));
        addString(document, CONTEXT, unit.getContext());
        addString(document, CONTENT_TYPE, unit.getContentType());
        addString(document, NAMESPACE, unit.getNamespace());
        addString(document, LOCATION, unit.getLocation());
        String content = unit.getContent();
        if (content != null) {
            document.add(new TextField(CONTENT, content, Field.Store.YES));
        }
        for (SourceUsage usage : unit.getUsages()) {
            document.add(new StringField(USED, String.valueOf(usage.getNamespace()), Field.Store.NO));
            document.add(new StoredField(USAGE, usage.getNamespace() + "|" + nullToEmpty(usage.getType()) + "|"
                    + encodeRanges(usage.getRanges())));
        }
        for (SourceServiceSignature signature : unit.getSignatures()) {
            document.add(new TextField(SERVICE, nullToEmpty(signature.getName()), Field.Store.NO));
            for (String input : signature.getInputs()) {
                document.add(new TextField(INPUT, input, Field.Store.NO));
            }
            for (String output : signature.getOutputs()) {
                document.add(new TextField(OUTPUT, output, Field.Store.NO));
            }
            document.add(new StoredField(SIGNATURE, nullToEmpty(signature.getName()) + "\n"
                    + String.join("\t", signature.getInputs()) + "\n" + String.join("\t", signature.getOutputs())));
        }
        return document;
    }

    private List<Document> find(Query query) {
        try (DirectoryReader reader = DirectoryReader.open(directory)) {
            IndexSearcher searcher = new IndexSearcher(reader);
            int size = Math.max(1, reader.maxDoc());
            List<Document> documents = new ArrayList<>();
            for (ScoreDoc hit : searcher.search(query, size).scoreDocs) {
                documents.add(searcher.doc(hit.doc));
            }
            return documents;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Query ofTypes(Query query, String[] contentTypes) {
        Set<String> types = nonEmpty(contentTypes);
        if (types.isEmpty()) {
            return query;
        }
        BooleanQuery.Builder anyType = new BooleanQuery.Builder();
        for (String type : types) {
            anyType.add(new TermQuery(new Term(CONTENT_TYPE, type)), BooleanClause.Occur.SHOULD);
        }
        return new BooleanQuery.Builder().add(query, BooleanClause.Occur.MUST).add(anyType.build(), BooleanClause.Occur.FILTER).build();
    }

    /** Every place {@code needle} occurs in {@code text}, with the line it is on. */
    private static List<SearchResults.Entry> findText(String text, String needle, boolean caseSensitive) {
        String haystack = caseSensitive ? text : text.toLowerCase(Locale.ROOT);
        String sought = caseSensitive ? needle : needle.toLowerCase(Locale.ROOT);
        List<SearchResults.Entry> entries = new ArrayList<>();
        int from = 0;
        int found;
        while ((found = haystack.indexOf(sought, from)) >= 0) {
            int lineStart = text.lastIndexOf('\n', found - 1) + 1;
            int lineEnd = text.indexOf('\n', found);
            if (lineEnd < 0) {
                lineEnd = text.length();
            }
            int lineNumber = 1;
            for (int i = 0; i < lineStart; i++) {
                if (text.charAt(i) == '\n') {
                    lineNumber++;
                }
            }
            int end = found + needle.length();
            SearchResults.Token token = new SearchResults.Token(found - lineStart, text.substring(found, end), found, end);
            SearchResults.Line line = new SearchResults.Line(lineNumber, text.substring(lineStart, lineEnd), lineStart, lineEnd);
            entries.add(new SearchResults.Entry(token, java.util.Collections.singletonList(line)));
            from = end;
        }
        return entries;
    }

    private boolean matches(SourceServiceSignature signature, Query query) {
        try (RAMDirectory single = new RAMDirectory()) {
            try (IndexWriter one = new IndexWriter(single, new IndexWriterConfig(analyzer))) {
                Document document = new Document();
                document.add(new TextField(SERVICE, nullToEmpty(signature.getName()), Field.Store.NO));
                for (String input : signature.getInputs()) {
                    document.add(new TextField(INPUT, input, Field.Store.NO));
                }
                for (String output : signature.getOutputs()) {
                    document.add(new TextField(OUTPUT, output, Field.Store.NO));
                }
                one.addDocument(document);
            }
            try (DirectoryReader reader = DirectoryReader.open(single)) {
                return new IndexSearcher(reader).count(query) > 0;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static SourceServiceSignature decodeSignature(String encoded) {
        String[] parts = encoded.split("\n", -1);
        return new SourceServiceSignature(parts[0], split(parts.length > 1 ? parts[1] : ""), split(parts.length > 2 ? parts[2] : ""));
    }

    private static List<String> split(String joined) {
        return joined.isEmpty() ? new ArrayList<String>() : Arrays.asList(joined.split("\t"));
    }

    private static String encodeRanges(List<Range> ranges) {
        StringBuilder text = new StringBuilder();
        for (Range range : ranges) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(range.getStartLine()).append(',').append(range.getStartColumn()).append(',')
                    .append(range.getEndLine()).append(',').append(range.getEndColumn());
        }
        return text.toString();
    }

    private static List<Range> decodeRanges(String text) {
        List<Range> ranges = new ArrayList<>();
        if (text.isEmpty()) {
            return ranges;
        }
        for (String part : text.split(";")) {
            String[] n = part.split(",");
            ranges.add(new Range(Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3])));
        }
        return ranges;
    }

    /** Where a source lies: its location when it is a file, else its namespace, else its id. */
    private static String where(Document document) {
        String location = document.get(LOCATION);
        if (location != null) {
            return location;
        }
        String namespace = document.get(NAMESPACE);
        return namespace != null ? namespace : document.get(ID);
    }

    private static void addString(Document document, String field, String value) {
        if (value != null) {
            document.add(new StringField(field, value, Field.Store.YES));
        }
    }

    private static Set<String> nonEmpty(String[] values) {
        Set<String> set = new LinkedHashSet<>();
        if (values != null) {
            for (String value : values) {
                if (value != null && !value.trim().isEmpty()) {
                    set.add(value.trim());
                }
            }
        }
        return set;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    private static <T> CompletableFuture<T> run(Callable<T> work) {
        CompletableFuture<T> future = new CompletableFuture<>();
        try {
            future.complete(work.call());
        } catch (Exception e) {
            future.completeExceptionally(e);
        }
        return future;
    }
}
