/*
 * Script class that GremlinFactoryImpl.createScript() instantiates; it inherits ScriptImpl
 * unchanged.
 */
package com.datastax.studio.ide.gremlin.gremlin.impl;

public class ScriptImplCustom extends ScriptImpl {

}
