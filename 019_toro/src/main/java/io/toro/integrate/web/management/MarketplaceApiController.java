/*
 * Serves marketplace requests: searching items, installing one item, listing notifications and
 * marking notifications as read. Each request asks the injected provider for a
 * MarketplaceApiFactory and takes the market or notification API from it. If no factory is
 * available, search answers with an empty page, while the other endpoints go through getApi and
 * fail with UNAUTHORIZED. Installing subscribes to the item, fetches the requested version, checks
 * its type, strips the control parameters and then blocks on the download, turning its failures
 * into APIException.
 */
package io.toro.integrate.web.management;

import com.google.common.collect.ImmutableMap;

import io.swagger.annotations.Api;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.util.Throwables;
import io.toro.marketplace.PaginatedNotification;
import io.toro.marketplace.core.MarketplaceApiFactory;
import io.toro.marketplace.core.MarketplaceApiFactoryProvider;
import io.toro.marketplace.core.market.MarketApi;
import io.toro.marketplace.core.market.MarketItem;
import io.toro.marketplace.core.market.PaginatedMarketItem;
import io.toro.marketplace.core.notification.Notification;
import io.toro.marketplace.core.notification.NotificationApi;
import io.toro.marketplace.core.response.PageToPaginatedMarketItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController("integrateMarketplaceApiController")
@RequestMapping(value = "/esbapi/marketplace",
    produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE }
)
@Api(value = "marketplace", description = "Marketplace API")
public class MarketplaceApiController {

  // Queried again on every request; an empty Optional means no factory could be built for the
  // current request.
  private final MarketplaceApiFactoryProvider apiFactoryProvider;
  private final Function<Page<MarketItem>, PaginatedMarketItem> pageMarketItemFunction;


  @Autowired
  MarketplaceApiController(MarketplaceApiFactoryProvider apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    // Built once here and shared by every search request, turning the marketplace Page into the
    // PaginatedMarketItem response body.
    this.pageMarketItemFunction = new PageToPaginatedMarketItem();
  }

  @RequestMapping(value = "/items", method = RequestMethod.GET)
  ResponseEntity<PaginatedMarketItem> getMarketItems(
      @RequestParam(required = false) String q,
      @RequestParam(required = false) String type,
      Pageable pageable) {
    // The type parameter is optional, so fromName may receive null; that case is handled inside
    // fromName.
    MarketItem.Type itemType = MarketItem.Type.fromName(type);
    // With no factory the search returns an empty page rather than an error, unlike every other
    // endpoint here.
    Page<MarketItem> items = apiFactoryProvider.get()
        .map(MarketplaceApiFactory::getMarketApi)
        .map(api -> api.searchItems(q, itemType, pageable))
        .orElse(Page.empty());

    return ResponseEntity.ok(pageMarketItemFunction.apply(items));
  }

  @SuppressWarnings("ConstantConditions")
  @RequestMapping(value = "/items/{id}/install", method = RequestMethod.PUT)
  ResponseEntity installMarketItem(
      @PathVariable String id,
      @RequestParam String type,
      @RequestParam String version,
      @RequestParam Map<String, Object> allParams) {
    MarketApi marketApi = getApi(MarketplaceApiFactory::getMarketApi);
    MarketItem.Type itemType = MarketItem.Type.fromName(type);

    // The subscription is made before the item is looked up, so it happens even when the lookup or
    // the type check below then fails.
    marketApi.subscribeToItem(id);
    Optional<MarketItem> item = marketApi.getItem(id, version);
    if (!item.isPresent()) {
      throw new APIException(
          "No such item found with id '" + id + "' (" + version + ")", HttpStatus.NOT_FOUND);
    }

    MarketItem marketItem = item.get();
    // The request's type must match the type the marketplace reports for that exact id and
    // version, otherwise the install is refused with 400.
    if (marketItem.type() != itemType) {
      throw new APIException(
          "Expecting type to be '" + itemType
              + "', but the marketplace returned '" + marketItem.type() + "'",
          HttpStatus.BAD_REQUEST);
    }

    // allParams holds every query parameter, including type and version, so those two are removed
    // from a copy; for example ?type=X&version=1.0&foo=bar leaves {foo=bar} as the installation
    // properties.
    Map<String, Object> installationProperties = new HashMap<>(allParams);
    installationProperties.remove("type");
    installationProperties.remove("version");
    installationProperties = ImmutableMap.copyOf(installationProperties);

    // A name "Foo" with version "1.2" gives 'Foo (1.2)', used only in the error messages below.
    String itemShortname = String.format("'%s (%s)'", marketItem.name(), marketItem.version());
    try {
      // get() blocks the request thread until the download future completes, with no time limit.
      Object result = marketApi.downloadItem(marketItem, installationProperties).get();
      return ResponseEntity.ok(result);
    } catch (InterruptedException e) {
      throw new APIException("Request to download " + itemShortname + " was cancelled.",
          HttpStatus.REQUEST_TIMEOUT, e);
    } catch (ExecutionException e) {
      // ExecutionException only wraps the real failure, so the innermost cause supplies both the
      // message and the attached exception.
      Throwable rootCause = Throwables.getRootCause(e);
      throw new APIException(
          "Failed to complete download for " + itemShortname + "(" + rootCause.getMessage() + ")",
          rootCause);
    }
  }

  @RequestMapping(value = "/notifications", method = RequestMethod.GET)
  ResponseEntity<Paginated<Notification>> getNotifications(
      Predicate<Notification> predicate,
      Pageable pageable) {
    // Unlike search, a missing factory here is reported as UNAUTHORIZED.
    NotificationApi notificationApi = getApi(MarketplaceApiFactory::getNotificationApi);

    Page<Notification> page = notificationApi.getNotifications(predicate, pageable);
    PaginatedNotification payload =
        Paginated.create(page, PaginatedNotification.builder());
    return ResponseEntity.ok(payload);
  }

  @RequestMapping(value = "/notifications/read", method = RequestMethod.PUT)
  ResponseEntity<List<Long>> readNotifications(@RequestBody List<Long> ids) {
    // An absent or empty body returns at once without needing a factory, so it never produces the
    // UNAUTHORIZED error.
    if (ids == null || ids.isEmpty()) {
      return ResponseEntity.ok(Collections.emptyList());
    }

    NotificationApi notificationApi = getApi(MarketplaceApiFactory::getNotificationApi);

    // Page size equals the number of ids, so one page can hold every match; ids [3, 7, 9] ask for
    // page 0 of size 3.
    Pageable pageable = Pageable.create(0, ids.size());
    List<Notification> unreadNotifications =
        notificationApi.getUnreadNotifications(n -> ids.contains(n.id()), pageable).getContent();
    // Only notifications that are still unread and whose id was sent are marked.
    notificationApi.markAsRead(unreadNotifications);

    // The requested ids are echoed back as sent, including ids that were unknown or already read.
    return ResponseEntity.ok(ids);
  }

  // Shared by the endpoints that cannot work without a factory: applies fn to it, or throws 401
  // when the provider has none.
  private <T> T getApi(Function<MarketplaceApiFactory, T> fn) {
    return apiFactoryProvider.get()
        .map(fn)
        .orElseThrow(() -> new APIException(
            "Unable to construct api factory. Is the request authenticated?", HttpStatus.UNAUTHORIZED
        ));
  }
}
