/*
 * Turns each call on an aggregate proxy into an InvokeMethod message, asks the aggregate's actor
 * through AkkaUtil.ask, and returns the reply for non-void methods.
 */
package com.datastax.studio.aggregates.integration.akka;

import akka.actor.ActorRef;

import com.datastax.studio.aggregates.InvokeMethod;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class AggregateActorProxy implements MethodInterceptor {

    private final ActorRef actorRef;

    public <T> AggregateActorProxy(ActorRef ref) {
        actorRef = ref;
    }

    @Override
    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        Method method = methodInvocation.getMethod();
        InvokeMethod invokeMethod = new InvokeMethod(method, methodInvocation.getArguments());
        final Object response = AkkaUtil.ask(actorRef, invokeMethod);

        if (!void.class.equals(method.getReturnType())) {
            return response;
        } else {
            // For void methods the reply only signals completion, and void.class is returned.
            return void.class;
        }


    }
}
