/*
 * Checks that TestBase gives subclasses a bean factory, both the ready one in beanFactory and one
 * loaded by getBeanFactory from a context path and a class.
 */
package org.solrario.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.springframework.beans.factory.BeanFactory;

public class TestBaseTest extends TestBase
{
    @Test
    public void handsTheDefaultFactoryToTheTestClass()
    {
        assertNotNull( beanFactory );
        assertFalse( beanFactory.containsBean( "missing" ) );
    }

    @Test
    public void loadsAContextFileRelativeToAClass()
    {
        BeanFactory factory = getBeanFactory( "/" + PATH_TO_CONTEXT_PATH, getClass() );
        assertFalse( factory.containsBean( "missing" ) );
    }
}
