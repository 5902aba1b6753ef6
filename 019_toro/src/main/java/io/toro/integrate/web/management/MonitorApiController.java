/*
 * Serves monitor rules over HTTP: listing them, with a filter and paging or limited to one user's
 * or group's rules, reading one, saving, enabling, disabling and deleting. Stored MonitorRule
 * entities go out as Rule views through the MonitorRuleToRule converter. Saving goes the other
 * way: the Rule body is copied field by field onto a new entity, user and group names are resolved
 * through the PermissionManager, and the entity is checked by the injected validator before the
 * service persists it. Lists are filtered and paged in memory by paginateRules after every entity
 * has been converted, and failures are rethrown as APIException with a 400, 404 or 500 status.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.monitor.PaginatedRule;
import io.toro.integrate.core.monitor.Rule;
import io.toro.integrate.core.monitoring.MonitorRuleService;
import io.toro.integrate.core.permissions.model.MonitorRule;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.permissions.service.PermissionManager;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.web.function.MonitorRuleToRule;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.validation.MapBindingResult;
import org.springframework.validation.Validator;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/esbapi/monitor/rules",
    produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE }
)
@Api(value = "monitor", description = "Monitor API")
public class MonitorApiController {

  private final MonitorRuleService monitorRuleService;
  private final PermissionManager permissionManager;
  // The validator registered under the name mvcValidator; only saveRule uses it.
  private final Validator validator;
  private final Function<MonitorRule, Rule> monitorRuleToRule;

  @Autowired
  MonitorApiController(MonitorRuleService monitorService, PermissionManager permissionManager,
      @Qualifier("mvcValidator") Validator validator) {
    this.monitorRuleService = monitorService;
    this.permissionManager = permissionManager;
    this.validator = validator;
    // Built once and used for every response that turns stored entities into Rule views.
    monitorRuleToRule = new MonitorRuleToRule();
  }

  @RequestMapping(method = RequestMethod.GET)
  ResponseEntity<Paginated<Rule>> getRules(Predicate<Rule> predicate, Pageable pageable) {
    // Any failure, including a bad predicate or pageable, is reported as an error.
    try {
      // Every stored rule is loaded and converted before filtering and paging, so the cost grows
      // with the total number of rules, not with the page size.
      Paginated<Rule> payload =
          paginateRules(monitorRuleService.getAllMonitorRules(), predicate, pageable);
      return ResponseEntity.ok(payload);
    } catch (Exception e) {
      throw new APIException("Failed to fetch monitor rules (" + e.getMessage() + ")", 500, e);
    }
  }

  // A request that carries an ofUser parameter is routed here instead of to the unparameterised
  // getRules.
  @RequestMapping(method = RequestMethod.GET, params = "ofUser")
  ResponseEntity<Paginated<Rule>> getRulesOfUser(@RequestParam String ofUser, Pageable pageable) {
    try {
      User user = permissionManager.findUser(ofUser);
      if (user == null) {
        throw new APIException("No username '" + ofUser + "' found", HttpStatus.NOT_FOUND);
      }

      // A user's rules are paged with no filter, so every rule of that user counts toward the
      // total.
      Paginated<Rule> payload = paginateRules(user.getRules(), pageable);
      return ResponseEntity.ok(payload);
    } catch (ToroException e) {
      // The error carries the ToroException's cause, not the ToroException itself.
      throw new APIException("Couldn't fetch '" + ofUser + "' (" + e
          .getMessage() + ")", 500, e.getCause());
    }
  }

  // A request that carries an ofGroup parameter is routed here; it mirrors getRulesOfUser but
  // looks up a group.
  @RequestMapping(method = RequestMethod.GET, params = "ofGroup")
  ResponseEntity<Paginated<Rule>> getRulesOfGroup(@RequestParam String ofGroup, Pageable pageable) {
    try {
      UserGroup group = permissionManager.findGroup(ofGroup);
      if (group == null) {
        throw new APIException("No group found '" + ofGroup + "' found", HttpStatus.NOT_FOUND);
      }

      Paginated<Rule> payload = paginateRules(group.getRules(), pageable);
      return ResponseEntity.ok(payload);
    } catch (ToroException e) {
      throw new APIException("Couldn't fetch '" + ofGroup + "' (" + e.getMessage() + ")", 500,
          e.getCause());
    }
  }

  @RequestMapping(value = "/{id}", method = RequestMethod.GET)
  ResponseEntity<Rule> getRuleById(@PathVariable long id) {
    try {
      MonitorRule monitorRule = monitorRuleService.getMonitorRule(id);
      if (monitorRule == null) {
        throw new APIException("Could not find rule with id [" + id + "]", 400);
      }

      Rule rule = monitorRuleToRule.apply(monitorRule);
      return ResponseEntity.ok(rule);
    } catch (Exception e) {
      throw new APIException("Failed to fetch monitor rule with id [" + id + "] (" + e
          .getMessage() + ")", 400, e);
    }
  }

  @RequestMapping(method = RequestMethod.POST)
  ResponseEntity<Rule> saveRule(@RequestBody Rule rule) {
    MonitorRule monitorRule = new MonitorRule();
    // The id from the body is copied as sent, so the service receives whatever id the client
    // supplied.
    monitorRule.setRuleId(rule.id());
    monitorRule.setName(rule.name());
    monitorRule.setDescription(rule.description());
    monitorRule.setEnabled(rule.enabled());
    monitorRule.setPriority(rule.priority());
    monitorRule.setCost(rule.cost());
    monitorRule.setInvokeService(rule.invocableService());
    // The body must carry a limit and a matcher, because both are read here with no null check.
    monitorRule.setRuleDateType(rule.limit().dateType());
    monitorRule.setInvokesPerMonth(rule.limit().perMonth());
    monitorRule.setInvokesPerWeek(rule.limit().perWeek());
    monitorRule.setInvokesPerDay(rule.limit().perDay());
    monitorRule.setInvokesPerHour(rule.limit().perHour());
    monitorRule.setInvokesPerMinute(rule.limit().perMinute());
    monitorRule.setPackages(rule.matcher().packages());
    monitorRule.setServices(rule.matcher().services());
    monitorRule.setUrlPatterns(rule.matcher().urlPatterns());
    monitorRule.setRuleUserType(rule.matcher().userFilter());
    // Users and groups are resolved only for the INTEGRATE_USERS filter; for any other filter
    // neither setUsers nor setGroups is called.
    if (rule.matcher().userFilter() == Rule.Matcher.UserFilter.INTEGRATE_USERS) {
      monitorRule.setUsers(rule.matcher().users()
          .stream()
          .map(username -> {
            // Names that are not found are dropped without notice. A lookup that throws
            // ToroException aborts the save.
            try {
              return permissionManager.findUser(username);
            } catch (ToroException e) {
              throw new APIException("Couldn't fetch '" + username + "' (" + e.getMessage() + ")",
                  500, e);
            }
          })
          .filter(Objects::nonNull)
          .collect(Collectors.toSet()));
      // Group names follow the same rule as user names: names not found are dropped, and a
      // ToroException aborts with 500.
      monitorRule.setGroups(rule.matcher().groups()
          .stream()
          .map(groupName -> {
            try {
              return permissionManager.findGroup(groupName);
            } catch (ToroException e) {
              throw new APIException("Couldn't fetch '" + groupName + "' (" + e.getMessage() + ")",
                  500, e);
            }
          })
          .filter(Objects::nonNull)
          .collect(Collectors.toSet()));
      monitorRule.setRuleUserType(rule.matcher().userFilter());
    }

    // The validator records its findings in this binding result instead of throwing, and they are
    // attached to the 400 error as field errors.
    BindingResult bindingResult = new MapBindingResult(new LinkedHashMap<>(), "rule");
    validator.validate(monitorRule, bindingResult);
    if (bindingResult.hasErrors()) {
      throw new APIException("Unable to save user", 400).setFieldErrors(bindingResult);
    }

    try {
      monitorRuleService.saveMonitorRule(monitorRule);
      // The response is rebuilt from the entity after saving rather than echoing the request, so
      // it reflects any change the save made to that object.
      rule = monitorRuleToRule.apply(monitorRule);
    } catch (Exception e) {
      // Any failure while persisting or converting is reported to the client as 400.
      throw new APIException("Could not save rule (" + e.getMessage() + ")", 400, e);
    }

    return ResponseEntity.ok(rule);
  }

  @RequestMapping(value = "/{id}/disable", method = RequestMethod.PUT)
  ResponseEntity disableRuleById(@PathVariable long id) {
    try {
      // If no rule is returned for the id, the setEnabled call fails and the catch reports it as
      // 400.
      MonitorRule monitorRule = monitorRuleService.getMonitorRule(id);
      monitorRule.setEnabled(false);
      monitorRuleService.saveMonitorRule(monitorRule);
      // The 202 response has no body; the updated rule is not returned.
      return ResponseEntity.accepted().build();
    } catch (Exception e) {
      throw new APIException(
          "Failed to disable rule with id [" + id + "] (" + e.getMessage() + ")", 400, e);
    }
  }

  @RequestMapping(value = "/{id}/enable", method = RequestMethod.PUT)
  ResponseEntity enableRuleById(@PathVariable long id) {
    try {
      // Mirrors disableRuleById with the flag set to true.
      MonitorRule monitorRule = monitorRuleService.getMonitorRule(id);
      monitorRule.setEnabled(true);
      monitorRuleService.saveMonitorRule(monitorRule);
      return ResponseEntity.accepted().build();
    } catch (Exception e) {
      throw new APIException(
          "Failed to enable rule with id [" + id + "] (" + e.getMessage() + ")", 400, e);
    }
  }

  @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
  ResponseEntity deleteRuleById(@PathVariable long id) {
    try {
      // Success yields 204 with no body, and any failure from the service becomes 400.
      monitorRuleService.deleteMonitorRule(id);
      return ResponseEntity.noContent().build();
    } catch (Exception e) {
      throw new APIException(
          "Failed to delete rule with id [" + id + "] (" + e.getMessage() + ")", 400, e);
    }
  }

  private Paginated<Rule> paginateRules(Collection<MonitorRule> rules, Pageable pageable) {
    // The predicate accepts every rule, so only paging applies.
    return paginateRules(rules, r -> true, pageable);
  }

  private Paginated<Rule> paginateRules(Collection<MonitorRule> rules, Predicate<Rule> predicate,
      Pageable pageable) {
    // Every entity is converted first, because the predicate tests the converted Rule and not the
    // stored MonitorRule.
    List<Rule> transformed = rules.stream()
        .map(monitorRuleToRule)
        .collect(Collectors.toList());
    return Paginated.create(transformed, predicate, pageable, PaginatedRule.builder());
  }

}
