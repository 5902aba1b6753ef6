// Stand-in for io.toro.cde.core.settings.SettingsRepository of the maker's cde console library
// (not served): builds the console's settings from the endpoints it offers and the metadata of
// its compilers (in their order).
package io.toro.cde.core.settings;

import io.toro.cde.annotation.CompilerMetadata;
import io.toro.cde.core.processor.Compiler;
import io.toro.cde.core.processor.CompilerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsRepository {

    protected final Comparator<CompilerMetadata> compilerMetadataComparator =
            Comparator.comparingInt(CompilerMetadata::order).thenComparing(CompilerMetadata::language);

    protected CompilerManager compilerManager;

    public void setCompilerManager(CompilerManager compilerManager) {
        this.compilerManager = compilerManager;
    }

    public Settings get() {
        List<Map<String, Object>> compilers = new ArrayList<>();
        for (CompilerMetadata metadata : getCompilerMetadata()) {
            Map<String, Object> compiler = new LinkedHashMap<>();
            compiler.put("language", metadata.language());
            compiler.put("type", metadata.type());
            compiler.put("ext", metadata.ext());
            compilers.add(compiler);
        }
        return Settings.builder()
                .entry("endpoints", new ArrayList<>(getEndpoints()))
                .entry("compilers", compilers)
                .build();
    }

    protected Collection<String> getEndpoints() {
        return new ArrayList<>();
    }

    protected List<CompilerMetadata> getCompilerMetadata() {
        List<CompilerMetadata> metadata = new ArrayList<>();
        if (compilerManager != null) {
            for (Compiler compiler : compilerManager.getCompilers()) {
                CompilerMetadata annotation = compiler.getClass().getAnnotation(CompilerMetadata.class);
                if (annotation != null) {
                    metadata.add(annotation);
                }
            }
        }
        metadata.sort(compilerMetadataComparator);
        return metadata;
    }
}
