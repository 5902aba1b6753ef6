/*
 * Factory subclass that GremlinFactoryImpl.init() instantiates when the registry holds no factory;
 * it adds nothing.
 */
package com.datastax.studio.ide.gremlin.gremlin.impl;

public class GremlinFactoryImplCustom extends GremlinFactoryImpl {

}
