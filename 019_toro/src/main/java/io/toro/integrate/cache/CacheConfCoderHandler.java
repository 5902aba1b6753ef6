/*
 * Accepts a file as a "conf" artifact only when the base handler accepts it, its direct parent
 * folder is named conf, and its name equals that of PackageCacheManagerProvider.CONF, i.e.
 * caches.conf.
 */
package io.toro.integrate.cache;

import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;

import java.io.File;
import java.nio.file.Path;

import org.springframework.stereotype.Component;

@Component
final class CacheConfCoderHandler extends AbstractCoderAPIHandler {
    @Override
    public String getArtifactType() {
        return "conf";
    }

    @Override
    public boolean supports(File file) {
        if (!super.supports(file)) {
            return false;
        }

        Path path = file.toPath();
        // Only the immediate parent counts, so conf/sub/caches.conf is rejected.
        boolean inConf = path.getParent().getFileName().toString().equals("conf");

        if(inConf && file.toPath().getFileName().equals(PackageCacheManagerProvider.CONF.getFileName())) {
            return true;
        }
        else {
            return false;
        }
    }
}
