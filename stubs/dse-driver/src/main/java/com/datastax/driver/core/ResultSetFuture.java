// Stand-in for the vendor driver's ResultSetFuture: the pending result of Session.executeAsync.
package com.datastax.driver.core;

import com.google.common.util.concurrent.AbstractFuture;

public class ResultSetFuture extends AbstractFuture<ResultSet> {

    @Override
    protected boolean set(ResultSet value) {
        return super.set(value);
    }

    @Override
    protected boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
