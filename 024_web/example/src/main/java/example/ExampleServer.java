package example;

import java.io.File;

import org.apache.catalina.startup.Tomcat;

/** Runs the example web app (src/main/resources/webapp) in embedded Tomcat; the argument is the port. */
public class ExampleServer {

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).getServer().await();
	}

	public static Tomcat start(int port) throws Exception {
		File webapp = new File(ExampleServer.class.getResource("/webapp").toURI());
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File(webapp.getParentFile().getParentFile(), "tomcat").getPath());
		tomcat.setPort(port);
		tomcat.getConnector();
		tomcat.addWebapp("", webapp.getPath());
		tomcat.start();
		return tomcat;
	}

}
