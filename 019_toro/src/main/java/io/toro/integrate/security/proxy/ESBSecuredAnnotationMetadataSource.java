package io.toro.integrate.security.proxy;

import org.springframework.security.access.annotation.SecuredAnnotationSecurityMetadataSource;

/**
 * Method security rules from {@code @Secured} on service classes and methods.
 */
public class ESBSecuredAnnotationMetadataSource extends SecuredAnnotationSecurityMetadataSource {
}
