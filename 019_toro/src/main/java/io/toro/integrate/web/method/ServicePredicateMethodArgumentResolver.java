/*
 * Builds, per request, a Predicate<Service> that filters the services of one package using the
 * query parameters forEndpointType, forPackageLifecycle, forMonitorRules, includeAdvanced and
 * serviceName. The package name comes from the URI template variables and is looked up through
 * PackageManager. Package-based filters load the full service, and for the endpoint-type filter
 * also its group, through ServiceInvoker; they reject the service when the package was not found
 * or any ToroException occurs. All filters are joined with logical and, starting from an
 * accept-all predicate, and get describes the same parameters for Swagger.
 */
package io.toro.integrate.web.method;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static org.springframework.http.HttpStatus.NOT_FOUND;
import static org.springframework.web.servlet.HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import io.swagger.models.parameters.Parameter;
import io.swagger.models.parameters.QueryParameter;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.endpoint.BaseEndpointManager;
import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.manager.ESBEndpointManager;
import io.toro.integrate.core.endpoint.manager.EndpointManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invocation.Service;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.service.util.ServiceUtils;
import io.toro.integrate.util.StringMatcher;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Passes Service.class to PredicateMethodArgumentResolver and supplies both the predicate and the
 * Swagger parameters that describe it.
 */
public final class ServicePredicateMethodArgumentResolver
      extends PredicateMethodArgumentResolver<Service> {

   private final ESBEndpointManager endpointManager;
   private final PackageManager packageManager;
   private final ServiceInvoker serviceInvoker;

   /**
    * Shared template for the package-based filters: rejects every service when the package was not
    * found or the full service cannot be loaded from it, and otherwise delegates the real check to
    * doTest on the loaded service.
    */
   private abstract class BaseServicePredicate implements Predicate<Service> {

      final ESBPackage thePackage;

      BaseServicePredicate(ESBPackage thePackage) {
         this.thePackage = thePackage;
      }

      abstract boolean doTest(io.toro.integrate.core.service.Service service);

      @Override
      public boolean test(Service service) {
         if (thePackage == null) {
            return false;
         }

         io.toro.integrate.core.service.Service obj;
         try {
            // The full core service is loaded by qualified name from the package for doTest to
            // inspect; a ToroException counts as not matching.
            obj = serviceInvoker.getService(thePackage, service.qualifiedName());
         } catch (ToroException e) {
            return false;
         }

         return doTest(obj);
      }
   }

   public ServicePredicateMethodArgumentResolver(ESBEndpointManager endpointManager,
                                                 PackageManager packageManager,
                                                 ServiceInvoker serviceInvoker) {
      super(Service.class);
      // All three collaborators are required; a null one fails construction with a
      // NullPointerException naming it.
      this.endpointManager = checkNotNull(endpointManager, "null ESBEndpointManager");
      this.packageManager = checkNotNull(packageManager, "null PackageManager");
      this.serviceInvoker = checkNotNull(serviceInvoker, "null ServiceInvoker");
   }

   @Override
   public Predicate<Service> resolveArgument(MethodParameter parameter,
                                             ModelAndViewContainer mavContainer,
                                             NativeWebRequest webRequest,
                                             WebDataBinderFactory binderFactory) {
      HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);

      // Filters are chained with and onto an accept-all start, so with no filter parameters only
      // the advanced check below applies.
      Predicate<Service> predicate = s -> true;
      // A missing package yields null here, which makes each package-based filter reject all
      // services rather than failing the request.
      ESBPackage thePackage =
            resolvePackage(request).orElse(null);

      String endpointTypeStr = request.getParameter("forEndpointType");
      if (!Strings.isNullOrEmpty(endpointTypeStr)) {
         // ForEndpointTypePredicate's constructor resolves the endpoint manager immediately, so an
         // unsupported type fails the request during argument resolution, before any service is
         // tested.
         Endpoint.Type endpointType = Endpoint.Type.fromKey(endpointTypeStr);
         predicate = predicate.and(new ForEndpointTypePredicate(thePackage, endpointType));
      }

      String forPackage = request.getParameter("forPackageLifecycle");
      // Only the value true, in any letter case, turns this filter on; any other value leaves it
      // off.
      if (!Strings.isNullOrEmpty(forPackage) && "true".equalsIgnoreCase(forPackage)) {
         predicate = predicate.and(new ForPackageLifecyclePredicate(thePackage));
      }

      String forMonitorRules = request.getParameter("forMonitorRules");
      if (!Strings.isNullOrEmpty(forMonitorRules) && "true".equalsIgnoreCase(forMonitorRules)) {
         predicate = predicate.and(new ForMonitorRulesPredicate(thePackage));
      }

      String includeAdvanced = request.getParameter("includeAdvanced");
      // Advanced services are excluded by default; includeAdvanced=true replaces this with an
      // accept-all check, and either way the check is always added to the chain.
      Predicate<Service> advancePredicate = s -> !s.advanced();
      if (!Strings.isNullOrEmpty(includeAdvanced) && "true".equalsIgnoreCase(includeAdvanced)) {
         advancePredicate = service -> true;
      }
      predicate = predicate.and(advancePredicate);

      String serviceNamePattern = request.getParameter("serviceName");
      if (!Strings.isNullOrEmpty(serviceNamePattern)) {
         // The pattern is lower-cased, and when it contains a wildcard it is padded with * on both
         // ends so it can match anywhere in the name: get*user becomes *get*user*, while a pattern
         // without * is left unchanged.
         String modifiedPattern = serviceNamePattern.toLowerCase();
         if (modifiedPattern.contains("*")) {
            if (!modifiedPattern.startsWith("*")) {
               modifiedPattern = "*" + modifiedPattern;
            }
            if (!modifiedPattern.endsWith("*")) {
               modifiedPattern = modifiedPattern + "*";
            }
         }

         StringMatcher matcher = new StringMatcher(modifiedPattern, true, false);
         String nameQuery = serviceNamePattern.toLowerCase();
         predicate = predicate.and(
               service -> {
                  String serviceName = service.name().toLowerCase();
                  // A name passes if it contains the lower-cased query as plain text or matches
                  // the wildcard pattern; for the query fetch, the name refetchAll passes through
                  // the substring check.
                  if (!serviceName.contains(nameQuery) && !matcher.match(serviceName)) {
                     return false;
                  }
                  return true;
               }
         );
      }

      return predicate;
   }

   @SuppressWarnings("unchecked")
   private Optional<ESBPackage> resolvePackage(HttpServletRequest request) {
      // Reads packageName from the URI template variables Spring stores on the request; a missing
      // or empty name fails with IllegalArgumentException listing the variables present, while an
      // unknown package name gives an empty Optional.
      Map<String, String> pathVars = (Map) request.getAttribute(URI_TEMPLATE_VARIABLES_ATTRIBUTE);
      String packageName = pathVars.get("packageName");
      checkArgument(!Strings.isNullOrEmpty(packageName),
                    "Expecting 'packageName' from path variables, but only got: %s",
                    pathVars);

      ESBPackage thePackage = packageManager.getPackage(packageName);
      return Optional.ofNullable(thePackage);
   }

   @Override
   public Collection<Parameter> get() {

      // Describes for Swagger the same five query parameters that resolveArgument reads, all
      // optional.
      QueryParameter serviceNameParam = new QueryParameter();
      serviceNameParam.setName("serviceName");
      serviceNameParam.setDescription("Match service names");
      serviceNameParam.setType("string");
      serviceNameParam.setRequired(false);

      QueryParameter includeAdvanced = new QueryParameter();
      includeAdvanced.setName("includeAdvanced");
      includeAdvanced.setDescription("Flag whether to include advance services");
      includeAdvanced.setType("boolean");
      includeAdvanced.setDefault(false);
      includeAdvanced.setRequired(false);

      QueryParameter forEndpointType = new QueryParameter();
      forEndpointType.setName("forEndpointType");
      forEndpointType.setDescription("Filter services that are supported by endpoint type");
      forEndpointType.setType("string");
      forEndpointType.setRequired(false);
      // The allowed forEndpointType values are the keys of every Endpoint.Type.
      List<String> endpointTypes =
            Arrays.stream(Endpoint.Type.values())
                  .map(Endpoint.Type::getKey)
                  .collect(Collectors.toList());
      forEndpointType.setEnum(endpointTypes);

      QueryParameter forPackageLifecycle = new QueryParameter();
      forPackageLifecycle.setName("forPackageLifecycle");
      forPackageLifecycle.setDescription("Filter services that are supported by package lifecycle");
      forPackageLifecycle.setType("boolean");
      forPackageLifecycle.setRequired(false);

      QueryParameter forMonitorRules = new QueryParameter();
      forMonitorRules.setName("forMonitorRules");
      forMonitorRules.setDescription("Filter services that are supported by monitor rules");
      forMonitorRules.setType("boolean");
      forMonitorRules.setRequired(false);

      return ImmutableList.of(
            serviceNameParam,
            includeAdvanced,
            forEndpointType,
            forPackageLifecycle,
            forMonitorRules
      );
   }

   private class ForPackageLifecyclePredicate extends BaseServicePredicate {

      ForPackageLifecyclePredicate(ESBPackage thePackage) {
         super(thePackage);
      }

      @Override
      boolean doTest(io.toro.integrate.core.service.Service service) {
         // Accepts only services that ServiceUtils reports as package event services.
         return ServiceUtils.isPackageEventService(service);
      }
   }

   private class ForMonitorRulesPredicate extends BaseServicePredicate {

      ForMonitorRulesPredicate(ESBPackage thePackage) {
         super(thePackage);
      }

      @Override
      boolean doTest(io.toro.integrate.core.service.Service service) {
         // A ToroException while checking whether the service is a monitor invoke service counts
         // as not matching.
         try {
            return ServiceUtils.isMonitorInvokeService(service);
         } catch (ToroException e) {
            return false;
         }
      }
   }

   private class ForEndpointTypePredicate extends BaseServicePredicate {

      private final EndpointManager validator;

      /**
       * A null endpoint type is rejected with IllegalArgumentException; the matching endpoint
       * manager is resolved once here and reused for every service tested.
       */
      ForEndpointTypePredicate(ESBPackage thePackage, Endpoint.Type endpointType) {
         super(thePackage);
         checkArgument(endpointType != null, "null Endpoint.Type");
         validator = getEndpointManager(endpointType);
      }

      @Override
      public boolean test(Service service) {
         if (thePackage == null) {
            return false;
         }

         ServiceGroup serviceGroup;
         try {
            serviceGroup = serviceInvoker.getServiceGroup(thePackage, service.qualifiedGroupName());
         } catch (ToroException e) {
            return false;
         }

         io.toro.integrate.core.service.Service serviceObj;

         try {
            serviceObj = serviceInvoker.getService(thePackage, service.qualifiedName());
         } catch (ToroException e) {
            return false;
         }

         try {
            if (!validator.acceptsService(serviceGroup, serviceObj)) {
               return false;
            }
         } catch (ToroException e) {
            return false;
         }

         return true;
      }

      @Override
      boolean doTest(io.toro.integrate.core.service.Service service) {
         return false;
      }

      private EndpointManager getEndpointManager(Endpoint.Type type) {
         // ANY maps to a local manager that accepts every group and service; any other type is
         // looked up by its key in the ESB endpoint manager, and an unknown one is reported as a
         // 404 APIException.
         if (type == Endpoint.Type.ANY) {
            return new AcceptAnyEndpointManager();
         }

         EndpointManager typeManager = endpointManager.getEndpointManager(type.getKey());
         if (typeManager == null) {
            throw new APIException("No endpoint manager found for type " + type, NOT_FOUND.value());
         }

         return typeManager;
      }

      /**
       * Accepts every service group and service, with or without a request, so the ANY type
       * filters nothing beyond the package and service lookups.
       */
      private class AcceptAnyEndpointManager extends BaseEndpointManager {

         @Override
         public boolean acceptsService(ServiceGroup serviceGroup,
                                       io.toro.integrate.core.service.Service service) {
            return true;
         }

         @Override
         public boolean acceptsService(ServiceGroup serviceGroup,
                                       io.toro.integrate.core.service.Service service,
                                       HttpServletRequest request) {
            return true;
         }

         @Override
         public boolean acceptsServiceGroup(ServiceGroup serviceGroup) throws ToroException {
            return true;
         }
      }
   }
}
