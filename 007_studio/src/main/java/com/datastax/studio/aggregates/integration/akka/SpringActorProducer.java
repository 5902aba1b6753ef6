/*
 * Lets Akka build actor instances by fetching a named bean from a Spring ApplicationContext.
 * produce() requests the bean with the stored constructor arguments, and actorClass() reports the
 * type the context gives for that bean name.
 */
package com.datastax.studio.aggregates.integration.akka;

import akka.actor.Actor;
import akka.actor.IndirectActorProducer;

import org.springframework.context.ApplicationContext;

/**
 * IndirectActorProducer implementation for using Spring to create actors
 */
public class SpringActorProducer implements IndirectActorProducer {
    final ApplicationContext applicationContext;
    final String actorBeanName;
    private final Object[] constructorArgs;

    public SpringActorProducer(ApplicationContext applicationContext, String actorBeanName, Object... constructorArgs) {
        this.applicationContext = applicationContext;
        this.actorBeanName = actorBeanName;
        this.constructorArgs = constructorArgs;
    }

    @Override
    public Actor produce() {
        // The stored arguments are passed to getBean to use when creating the bean; the cast fails
        // if the bean is not an Actor.
        return (Actor) applicationContext.getBean(actorBeanName, constructorArgs);
    }

    @Override
    public Class<? extends Actor> actorClass() {
        return (Class<? extends Actor>) applicationContext.getType(actorBeanName);
    }
}
