package io.toro.integrate.core.esbpackage.refactor.argument;

import io.toro.search.core.searchengine.ide.search.unit.UsageReference;

import java.nio.file.Path;

/**
 * A file that refers to a moved file must be changed to refer to its new place.
 */
public class ReferenceFixingArgument implements RefactoringArgument {

    private final Path referencer;
    private final Path source;
    private final Path destination;
    private final UsageReference usageReference;

    public ReferenceFixingArgument(Path referencer, Path source, Path destination, UsageReference usageReference) {
        this.referencer = referencer;
        this.source = source;
        this.destination = destination;
        this.usageReference = usageReference;
    }

    /** The file holding the reference. */
    public Path getReferencer() {
        return referencer;
    }

    public Path getSource() {
        return source;
    }

    @Override
    public Path getDestination() {
        return destination;
    }

    public UsageReference getUsageReference() {
        return usageReference;
    }
}
