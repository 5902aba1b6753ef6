package org.solrario.test;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.ClassPathResource;

/**
 * Providing base configuration and utils for tests. 
 *
 */
public class TestBase
{

    public static final String PATH_TO_CONTEXT_PATH = "spring-json-view-context.xml";

    protected static BeanFactory beanFactory;

    /**
     * Obtain default configuration. 
     * 
     * @return BeanFactory built from the default context file.
     */
    protected static BeanFactory getBeanFactory()
    {
        return new XmlBeanFactory( new ClassPathResource( PATH_TO_CONTEXT_PATH ) );
    }

    /**
     * The method to obtain specific BeanFactory.  
     * @param pathToContextFile
     * @param clazz the class to determine the package of context file.
     * 
     * @return BeanFactory to build beans and map out properties. 
     */
    protected BeanFactory getBeanFactory( final String pathToContextFile,
                                          final Class clazz )
    {
        // A relative path resolves against the package of clazz, so a context file can sit beside
        // its test class; a leading slash makes it resolve from the classpath root instead.
        return new XmlBeanFactory( new ClassPathResource( pathToContextFile, clazz ) );
    }

    /**
     * The method will be executed at startup. 
     * 
     * @throws Exception if any error occur. 
     */
    @BeforeClass
    public static void prepareTests()
        throws Exception
    {
        // Runs once per test class, so every test in that class shares one factory. A malformed
        // context file fails the whole class here.
        beanFactory = getBeanFactory();
    }


    /**
     * This method will be used to clean up environment. 
     * 
     * @throws Exception in case of any problems. 
     */
    @AfterClass
    public static void cleanupTests()
        throws Exception
    {
        // Dropping the shared reference makes the next test class build a fresh factory rather
        // than reuse this one.
        beanFactory = null;
    }
}
