/*
 * Decides which kinds of trigger a service can serve by checking its declared parameters against
 * fixed tables that map parameter names to types. The kinds are JMS, Jabber, file, scheduled,
 * email, tracker resubmit, monitor rule and package event. The tables are filled once in the
 * static block, and all but the monitor-rule table also take the common entries internalId,
 * esbPackage and parameters. The is* checks pass a table, sometimes merged with caller extras, to
 * Service.supports. invokeFileService builds a parameter map from a file before invoking and
 * records timing; the other helpers derive annotation defaults and dotted namespaces from service
 * file paths.
 */
package io.toro.integrate.core.service.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.Files;

import io.toro.integrate.StringMethods;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invoker.MethodParameter;
import io.toro.integrate.core.monitoring.InvokeCost;
import io.toro.integrate.core.monitoring.InvokeCount;
import io.toro.integrate.core.monitoring.InvokeSummary;
import io.toro.integrate.core.monitoring.ServiceInvokeEvaluator;
import io.toro.integrate.core.permissions.model.MonitorRule;
import io.toro.integrate.core.service.InvokeableService;
import io.toro.integrate.core.service.Service;
import io.toro.integrate.core.service.ServiceMeta;
import io.toro.integrate.core.service.annotation.JSON;
import io.toro.integrate.core.service.annotation.ValueOptions;
import io.toro.integrate.core.service.annotation.XML;
import io.toro.integrate.core.util.ESBMockMultipartFile;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.FilenameUtils;
import io.toro.integrate.core.web.statistics.ESBWebStatistics;
import io.toro.integrate.tracker.model.Document;
import io.toro.integrate.tracker.model.DocumentState;
import io.toro.integrate.tracker.model.DocumentStateContent;
import io.toro.integrate.tracker.model.DocumentType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Principal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.ws.rs.DefaultValue;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * The tables and the extras merged into them use raw Map and Class types, so the
 * unchecked-conversion warnings are silenced class-wide.
 */
@SuppressWarnings("unchecked")
public class ServiceUtils {
	
	/**
	 * isService compares a file's lower-cased extension against this immutable set, so every entry
	 * here must be lower case.
	 */
	public final static Set<String> SERVICES_FILE_EXTENSIONS = ImmutableSet.of("groovy", "java", "js", "gloop", "model", "flux", "api");	
	/**
	 * This table must be filled before the others, because each later putAll copies only the
	 * entries present at that moment.
	 */
	private final static Map<String, Class> commonServiceParams = new HashMap<>();
	private final static Map<String, Class> jmsServiceParams = new HashMap<>();
    private final static Map<String, Class> jabberServiceParams = new HashMap<>();
    private final static Map<String, Class> fileServiceParams = new HashMap<>();
    private final static Map<String, Class> scheduledServiceParams = new HashMap<>();
    private final static Map<String, Class> emailServiceParams = new HashMap<>();
    private final static Map<String, Class> trackerResubmitServiceParams = new HashMap<>();
    /**
     * This is the only table that never receives the common entries, so a monitor-rule service
     * cannot declare internalId, esbPackage or parameters and still pass a strict supports check.
     */
    private final static Map<String, Class> monitorRuleServiceParams = new HashMap<>();
    private final static Map<String, Class> packageEventServiceParams = new HashMap<>();
	
	static {
	    if (commonServiceParams.isEmpty()) {
	        commonServiceParams.put("internalId", String.class);
	        commonServiceParams.put("esbPackage", ESBPackage.class);
	        commonServiceParams.put("parameters", Map.class);
	    }
	    
		if (jabberServiceParams.isEmpty()) {
			
		    jabberServiceParams.put("message", org.jivesoftware.smack.packet.Message.class);
		    jabberServiceParams.put("chat", org.jivesoftware.smack.chat.Chat.class);
		    jabberServiceParams.put("to", String.class);
		    jabberServiceParams.put("from", String.class);
		    jabberServiceParams.put("error", org.jivesoftware.smack.packet.XMPPError.class);
		    jabberServiceParams.put("content", String.class);
		    jabberServiceParams.put("properties", Map.class);
		    jabberServiceParams.put("subject", String.class);
		    jabberServiceParams.put("language", String.class);
		    jabberServiceParams.put("threadId", String.class);
		    // The common entries are added last, so a common key with the same name would replace
		    // the Jabber-specific type; none of the names overlap at present.
		    jabberServiceParams.putAll(commonServiceParams);
		}
		
		if (jmsServiceParams.isEmpty()) {
			
			jmsServiceParams.put("message", javax.jms.Message.class);
			jmsServiceParams.put("destinationName", String.class);
			jmsServiceParams.put("destination", javax.jms.Destination.class);
			jmsServiceParams.put("bytesMessage", javax.jms.BytesMessage.class);
			jmsServiceParams.put("mapMessage", javax.jms.MapMessage.class);
			jmsServiceParams.put("objectMessage", javax.jms.ObjectMessage.class);
			jmsServiceParams.put("streamMessage", javax.jms.StreamMessage.class);
			jmsServiceParams.put("textMessage", javax.jms.TextMessage.class);
			jmsServiceParams.put("messageObject", Object.class);
			jmsServiceParams.put("messageText", String.class);
			jmsServiceParams.put("stringMessage", String.class);			
			jmsServiceParams.put("content", String.class);			
			jmsServiceParams.put("properties", Map.class);
			jmsServiceParams.put("session", javax.jms.Session.class);
			jmsServiceParams.putAll(commonServiceParams);
			
		}
		
		// The names here match the keys that invokeFileService puts into the invocation map, so
		// this table and that method must change together.
		if (fileServiceParams.isEmpty()) {
			fileServiceParams.put("file", File.class);
			fileServiceParams.put("multipartFile", MultipartFile.class);
			fileServiceParams.put("inputStream", InputStream.class);
			fileServiceParams.put("reader", Reader.class);
			fileServiceParams.put("bytes", byte[].class);
			fileServiceParams.put("content", String.class);
			fileServiceParams.put("filename", String.class);
			fileServiceParams.putAll(commonServiceParams);
		}

		if (scheduledServiceParams.isEmpty()) {
			scheduledServiceParams.put("context", org.quartz.JobExecutionContext.class);
			scheduledServiceParams.put("job", org.quartz.Job.class);
			scheduledServiceParams.put("jobDataMap", org.quartz.JobDataMap.class);
			scheduledServiceParams.put("properties", Map.class);
			scheduledServiceParams.putAll(commonServiceParams);
		}
		
		if (emailServiceParams.isEmpty()) {
		    emailServiceParams.put("message", javax.mail.Message.class);
		    // Attachments are typed only as a plain Collection, so a service may declare any
		    // Collection-assignable parameter under this name, subject to how supports compares
		    // types.
		    emailServiceParams.put("attachments", java.util.Collection.class);
		    emailServiceParams.put("from", javax.mail.Address[].class);
		    emailServiceParams.put("fromAddress", String.class);
		    emailServiceParams.put("to", javax.mail.Address[].class);
		    emailServiceParams.put("cc", javax.mail.Address[].class);
		    emailServiceParams.put("bcc", javax.mail.Address[].class);
		    emailServiceParams.put("replyTo", String.class);
		    emailServiceParams.put("contentType", String.class);
		    emailServiceParams.put("subject", String.class);
		    emailServiceParams.put("body", String.class);
		    emailServiceParams.put("content", String.class);
		    emailServiceParams.put("file", File.class);
		    emailServiceParams.put("inputStream", InputStream.class);
		    emailServiceParams.put("bytes", byte[].class);
		    emailServiceParams.put("fileName", String.class);
		    emailServiceParams.putAll(commonServiceParams);
		}
		
		if (trackerResubmitServiceParams.isEmpty()) {
            trackerResubmitServiceParams.put("document", Document.class);
            trackerResubmitServiceParams.put("externalId", String.class);
            trackerResubmitServiceParams.put("documentType", DocumentType.class);
            trackerResubmitServiceParams.put("documentTypeId", String.class);
            trackerResubmitServiceParams.put("stateName", String.class);
            trackerResubmitServiceParams.put("senderId", String.class);
            trackerResubmitServiceParams.put("receiverId", String.class);
            trackerResubmitServiceParams.put("userName", String.class);
            trackerResubmitServiceParams.put("documentState", DocumentState.class);
            trackerResubmitServiceParams.put("documentStateContent", DocumentStateContent.class);
            trackerResubmitServiceParams.put("inputStream", InputStream.class);
            trackerResubmitServiceParams.put("reader", Reader.class);
            trackerResubmitServiceParams.put("bytes", byte[].class);
            trackerResubmitServiceParams.put("content", String.class);
            trackerResubmitServiceParams.putAll(commonServiceParams);
		}
		
		if (monitorRuleServiceParams.isEmpty()) {
		    monitorRuleServiceParams.put("monitorRule", MonitorRule.class);
		    monitorRuleServiceParams.put("user", Principal.class);
		    monitorRuleServiceParams.put("invokeCount", InvokeCount.class);
		    monitorRuleServiceParams.put("invokeCost", InvokeCost.class);
		    monitorRuleServiceParams.put("invokeSummary", InvokeSummary.class);
		    monitorRuleServiceParams.put("serviceInvokeEvaluator", ServiceInvokeEvaluator.class);
		    monitorRuleServiceParams.put("packageName", String.class);
            monitorRuleServiceParams.put("apiGroup", String.class);
            monitorRuleServiceParams.put("serviceName", String.class);
            monitorRuleServiceParams.put("serviceGroupName", String.class);
            monitorRuleServiceParams.put("serviceMeta", ServiceMeta.class);
            monitorRuleServiceParams.put("url", String.class);
            monitorRuleServiceParams.put("request", ServletRequest.class);
            monitorRuleServiceParams.put("response", ServletResponse.class);
		}
		
        // Unlike the tables above, this one is filled without an isEmpty guard.
        packageEventServiceParams.put("event", io.toro.integrate.core.ipackage.Package.Event.class);
        packageEventServiceParams.putAll(commonServiceParams);
	}
	
	/**
	 * This is a strict check, unlike isFileService, which also accepts a service that declares no
	 * parameters at all.
	 */
	public static boolean isJMSService(Service s) throws ToroException {
		return s.supports(jmsServiceParams);
	}
	
	public static boolean isFileService(Service s) throws ToroException {
		// A service with zero method parameters counts as a file service even when supports would
		// reject the table; invokeFileService then calls it with the caller's map unchanged.
		if (!s.getMethodParameters().isEmpty() && !s.supports(fileServiceParams)) {
			return false;
		}
		return true;
	}
	
	public static boolean isFileService(Service s, Map extraParams) throws ToroException {
        // Copying first keeps the caller's extras out of the shared static table. Because putAll
        // runs after the copy, an extra with an existing name, such as "content", replaces the
        // standard type.
        Map tempMap = new HashMap(fileServiceParams);
        tempMap.putAll(extraParams);
		if (!s.getMethodParameters().isEmpty() && !s.supports(tempMap)) {
			return false;
		}
		return true;		
	}
	
	/**
	 * As with isFileService, a service with no method parameters is accepted without consulting
	 * supports.
	 */
	public static boolean isMonitorInvokeService(Service s) throws ToroException {
		if (!s.getMethodParameters().isEmpty() && !s.supports(monitorRuleServiceParams)) {
			return false;
		}
		return true;
	}

	public static boolean isScheduledService(Service s) throws ToroException {
		return s.supports(scheduledServiceParams);
	}
	
	/**
	 * The extras are merged into a fresh copy, so one caller's extras are not seen by the next
	 * check.
	 */
	public static boolean isScheduledService(Service s, Map extraParams) throws ToroException {
        Map tempMap = new HashMap(scheduledServiceParams);
        tempMap.putAll(extraParams);
        return s.supports(tempMap);
    }

	public static boolean isJabberService(Service s, Map extraParams) throws ToroException {
        Map tempMap = new HashMap(jabberServiceParams);
        tempMap.putAll(extraParams);
        return s.supports(tempMap);
	}
	
    public static boolean isJabberService(Service s) throws ToroException {
        return s.supports(jabberServiceParams);
    }
    
    public static boolean isEmailService(Service s) throws ToroException {
        return s.supports(emailServiceParams);
    }
    
    public static boolean isTrackerResubmitService(Service s) throws ToroException {
        return s.supports(trackerResubmitServiceParams);
    }
    
    public static boolean isPackageEventService(Service service) {
        // The table is wrapped in an unmodifiable view, so supports cannot change the shared map
        // through this call.
        return service.supports(Collections.unmodifiableMap(packageEventServiceParams));
    }
	
	/**
	 * The caller's params map is filled in place, and the service must be an InvokeableService or
	 * the cast fails with ClassCastException. A null or missing file still sets the stream
	 * entries, but they are null.
	 */
	public static Object invokeFileService(Service service, File file, Map<String, Object> params) throws ToroException {
		// Zero-parameter services are invoked directly, so no file data is loaded and no request
		// statistics are recorded.
		if (service.getMethodParameters().isEmpty()) {
			return ((InvokeableService) service).invoke(params); 
		}
		// The file and filename entries are set whenever a File object is given, even when it does
		// not exist or is a directory.
		if (file != null) {
			params.put("file", file);
			params.put("filename", file.getAbsolutePath());
		}
		FileInputStream fis = null;
		InputStreamReader isr = null;
		ESBMockMultipartFile mock = null;
        long start = System.currentTimeMillis();
        boolean error = false;
        try {
    		// Streams are opened only for an existing regular file; otherwise fis, isr and mock
    		// stay null and are still put into the map below.
    		if (file != null && file.exists() && !file.isDirectory()) {
    			fis = new FileInputStream(file);
    			isr = new InputStreamReader(fis);
    			// The reader and the mock multipart file are both built over the same
    			// FileInputStream.
    			mock = new ESBMockMultipartFile(file.getName(), fis);
    			for (MethodParameter mp : service.getMethodParameters()) {
    				// The whole file is read into memory only when the service declares a
    				// parameter named "bytes" that accepts byte[]. Because isAssignableFrom is
    				// used, a parameter declared as Object also matches, since
    				// Object.class.isAssignableFrom(byte[].class) is true.
    				if (mp.getParameterClass().isAssignableFrom(byte[].class) && mp.getParameterName().equals("bytes")) {
    					params.put("bytes", FileUtils.readFileToByteArray(file));
    				} else if (mp.getParameterClass().isAssignableFrom(String.class) && mp.getParameterName().equals("content")) {
    					// The single-argument readFileToString from commons-io decodes with the
    					// platform default charset.
    					params.put("content", FileUtils.readFileToString(file));
    				}
    			}
    		} 
    		// These three entries are always put, so a service sees explicit nulls for them when
    		// no readable file was given.
    		params.put("inputStream", fis);
    		params.put("reader", isr);
    		params.put("multipartFile", mock);
    		return ((InvokeableService) service).invoke(params);
        } catch (IOException e) {
            error = true;
            throw new ToroException(e);
        } finally {
    		// The mock multipart file is not closed here; the finally block runs after invoke
    		// returns, so the streams stay open for the whole service call.
    		IOUtils.closeQuietly(fis);
    		IOUtils.closeQuietly(isr);
    		ESBWebStatistics.getESBWebStatistics().addRequest(true, error, System.currentTimeMillis() - start);
        }
	}

	/**
	 * Annotation values are checked in the order XML, JSON, DefaultValue, then the first
	 * ValueOptions entry. A value starting with "$" names a public no-argument method on
	 * targetObject, whose result is returned. For example, with no usable annotation and clazz
	 * Integer, the value becomes "$defaultInteger" and defaultInteger() is called. If that method
	 * does not exist, the literal string "$defaultInteger" is returned.
	 */
	public static Object getDefaultValue(Annotation annotation, Object targetObject, Class clazz) {
		String value = null;
		if (annotation instanceof XML) {
			value = ((XML) annotation).value();
		} else if (annotation instanceof JSON) {
			value = ((JSON) annotation).value();
		} else if (annotation instanceof DefaultValue) {
			value = ((DefaultValue) annotation).value();
		} else if (annotation instanceof ValueOptions) {
			// An empty options array leaves value null, which the blank check below turns into the
			// type-based default.
			if (((ValueOptions) annotation).value() != null && ((ValueOptions) annotation).value().length > 0) {
				value = ((ValueOptions) annotation).value()[0];
			}
		}
		// This also covers an annotation of any other type, which leaves value null.
		if (StringMethods.isBlank(value)) {
			value = new StringBuilder("$default").append(clazz.getSimpleName()).toString();
		}
		// Any annotation value beginning with "$" is treated as a method reference, not only the
		// generated default; a value such as "$now" calls targetObject.now().
		if (value.startsWith("$")) {
			try {
				Method m = targetObject.getClass().getMethod(value.substring(1));
				return m.invoke(targetObject);
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
				return value;
			}
		} else {
			return value;
		}
	}
	
	/**
	 * Example: with packages home /esb/packages and file /esb/packages/pkg/code/foo/Bar.groovy,
	 * the relative path is pkg/code/foo/Bar.groovy. Its second element is "code", stripping the
	 * extension gives pkg/code/foo/Bar, and subpath(2, 4) yields foo/Bar, so the result is
	 * "foo.Bar". Each failed check throws IllegalArgumentException.
	 */
	public static String resolveNamespace(Path serviceFilePath) {
	    Preconditions.checkArgument(isService(serviceFilePath), "Invalid file extension '%s', must be one of %s", serviceFilePath, SERVICES_FILE_EXTENSIONS);
	    
	    Path packageHome = Paths.get(ESBUtils.getPackagesHome());
	    Path absoluteServiceFilePath = serviceFilePath.toAbsolutePath();
	    
	    // Path.startsWith compares whole name elements, so a file under /esb/packagesX is not
	    // treated as lying under /esb/packages.
	    Preconditions.checkArgument(absoluteServiceFilePath.startsWith(packageHome), "Invalid file path '%s', must start with package home folder", serviceFilePath);
	    
	    Path relativePath = packageHome.relativize(absoluteServiceFilePath);
	    
	    // A file placed directly in the packages home relativizes to a single element, so
	    // getName(1) itself throws IllegalArgumentException before the message check applies.
	    Preconditions.checkArgument(relativePath.getName(1).toString().equals("code"), "Invalid file path '%s', file must be inside '%s' directory", serviceFilePath, "code");
	    
	    // Get relative path without extension and without folder packageName/code and convert the separator to "."
	    relativePath = Paths.get(FilenameUtils.removeExtension(relativePath.toString()));
	    // At least three elements are required here, and a file directly in code yields just its
	    // base name. File.separatorChar is used, so on Windows the backslashes are what get turned
	    // into dots.
	    return relativePath.subpath(2, relativePath.getNameCount()).toString().replace(File.separatorChar, '.');
	}
	
	/**
	 * The helper reuses removeExtension on the dotted namespace to drop its last part. Calling it
	 * resolves the namespace again, so it throws the same IllegalArgumentException cases as
	 * resolveNamespace.
	 */
	public static String getBaseNamespace(Path serviceFilePath) {
        String namespace = resolveNamespace(serviceFilePath);
        String base = FilenameUtils.removeExtension(namespace);
        // When removeExtension leaves the namespace unchanged, the base is the empty string rather
        // than the namespace itself.
        return base.equals(namespace) ? "" : base;
    }
	
    public static boolean isService(Path filePath) {
        // Guava returns the text after the last dot of the file name, or an empty string when
        // there is none. Lower-casing makes Bar.GROOVY count as a service file, while a name with
        // no dot never does.
        String fileExtension = Files.getFileExtension(filePath.toString()).toLowerCase();
        return SERVICES_FILE_EXTENSIONS.contains(fileExtension);
    }

}
