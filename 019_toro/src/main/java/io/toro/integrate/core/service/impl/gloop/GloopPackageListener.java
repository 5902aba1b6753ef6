/*
 * Keeps InvokeCodeUtils' path list and caches in step with package lifecycle events. A started
 * package's home path is added once, a compiled package clears the caches, and a stopped package's
 * path is removed.
 */
package io.toro.integrate.core.service.impl.gloop;

import io.toro.gloop.service.step.invoke.util.InvokeCodeUtils;
import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.io.File;

public class GloopPackageListener implements PackageEventListener {

	
	@Override
	public void preHandle(ESBPackage esbPackage, io.toro.integrate.core.ipackage.Package.Event packageEvent) throws ToroException {

		String path = createPath(esbPackage);
		switch(packageEvent){
		case STARTED: 
			// Checking first keeps the path from being added twice when a package starts again.
			if (!InvokeCodeUtils.getPaths().contains(path)){
				InvokeCodeUtils.addPath(path);
			}
			break;
		case COMPILED: 
			InvokeCodeUtils.clearCaches();
			break;
		default:
			break;
		}

	}

	/**
	 * Creates the package home path, ending with a file separator.
	 *
	 * @param esbPackage the esb package
	 * @return the package home path
	 */
	private String createPath(ESBPackage esbPackage) {

		String path =  esbPackage.getHome();
		// Adding the trailing separator makes preHandle and postHandle produce the same string
		// whether or not the home path already ends with one.
		if (!path.endsWith(File.separator)){
			path += File.separator;
		}
		return path;
	}

	@Override
	public void postHandle(ESBPackage esbPackage, io.toro.integrate.core.ipackage.Package.Event packageEvent) throws ToroException {

		String path = createPath(esbPackage);
		// Only a path that was registered earlier is removed, and any event other than STOPPED
		// changes nothing.
		if (InvokeCodeUtils.getPaths().contains(path)){
			switch(packageEvent){
			case STOPPED: 
				InvokeCodeUtils.removePath(path); 
				break;
			default:
				break;
			}
		}

	}

}
