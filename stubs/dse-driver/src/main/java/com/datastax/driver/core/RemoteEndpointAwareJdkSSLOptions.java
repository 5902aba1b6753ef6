// Stand-in for the vendor driver's RemoteEndpointAwareJdkSSLOptions: an SSLContext, handed on to the Apache
// driver's SessionBuilder.withSslContext.
package com.datastax.driver.core;

import javax.net.ssl.SSLContext;

public class RemoteEndpointAwareJdkSSLOptions implements SSLOptions {
    final SSLContext context;

    private RemoteEndpointAwareJdkSSLOptions(SSLContext context) {
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private SSLContext context;

        public Builder withSSLContext(SSLContext context) {
            this.context = context;
            return this;
        }

        public RemoteEndpointAwareJdkSSLOptions build() {
            // Unset, context stays null; the vendor driver uses the JDK default.
            return new RemoteEndpointAwareJdkSSLOptions(context);
        }
    }
}
