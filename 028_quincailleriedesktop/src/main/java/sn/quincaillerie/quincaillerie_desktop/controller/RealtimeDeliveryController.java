/*
 * Follows a shop's deliveries live on a Leaflet map inside a WebView. initialize loads the map
 * page from inline HTML. When SessionManager supplies a token and a shop id, it connects through
 * WebSocketClientService and subscribes to the shop's delivery topic. Each DeliveryUpdate is
 * logged to the list and stored in activeDrivers under a per-order or per-driver key; the whole
 * map of drivers is then serialized to JSON and passed to the page's renderDrivers function.
 * mapReady holds back script calls until the page has loaded, and shutdown closes the connection.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import sn.quincaillerie.quincaillerie_desktop.model.DeliveryUpdate;
import sn.quincaillerie.quincaillerie_desktop.service.WebSocketClientService;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

public class RealtimeDeliveryController {

    /**
     * These four coordinates are repeated as literals in the map script. The shop pair is the
     * fallback driver position and the customer pair is sent as every driver's destination, so
     * changing only one side moves the markers apart.
     */
    private static final double DEFAULT_SHOP_LATITUDE = 14.7167;
    private static final double DEFAULT_SHOP_LONGITUDE = -17.4677;
    private static final double DEFAULT_CUSTOMER_LATITUDE = 14.7308;
    private static final double DEFAULT_CUSTOMER_LONGITUDE = -17.4582;

    @FXML private Label connectionStatusLabel;
    @FXML private Label driverInfoLabel;
    @FXML private ListView<String> deliveryUpdatesListView;
    @FXML private WebView mapWebView;

    private WebSocketClientService webSocketClientService;
    private WebEngine webEngine;
    private ObservableList<String> updatesList;
    /**
     * Set only when the page load succeeds; updates received before that are kept in activeDrivers
     * but are not drawn until a later update arrives.
     */
    private boolean mapReady = false;
    /**
     * Insertion order fixes the order of drivers in the JSON array. Entries are only ever added or
     * overwritten, so every driver seen since startup is sent on each redraw.
     */
    private final Map<String, DeliveryUpdate> activeDrivers = new LinkedHashMap<>();

    @FXML
    public void initialize() {
        // The list is created before any connection work, because the failure callbacks below add
        // messages to it.
        updatesList = FXCollections.observableArrayList();
        deliveryUpdatesListView.setItems(updatesList);

        setConnectionStatus("Connexion en cours…", "realtime-status-loading");
        driverInfoLabel.setText("Chargement de la carte...");

        webEngine = mapWebView.getEngine();
        initializeMap();

        // One service per controller; shutdown disconnects it.
        webSocketClientService = new WebSocketClientService();
        String token = SessionManager.getToken();
        String shopId = SessionManager.getShopId();

        if (token != null && !token.isEmpty()) {
            if (shopId != null && !shopId.isEmpty()) {
                // The callbacks touch the UI only through runLater, so they work whichever thread
                // the service calls them on.
                webSocketClientService.connect(
                    token,
                    sessionId -> {
                        Platform.runLater(() -> setConnectionStatus("Connecté · suivi actif", "realtime-status"));
                        // The subscription is made only after connect reports success; each
                        // message arrives as a DeliveryUpdate and goes to handleDeliveryUpdate.
                        String topic = "/topic/delivery-updates/" + shopId;
                        webSocketClientService.subscribe(topic, DeliveryUpdate.class, this::handleDeliveryUpdate);
                    },
                    error -> Platform.runLater(() -> {
                        setConnectionStatus("Connexion interrompue", "realtime-status-offline");
                        updatesList.add("Connexion au suivi temps réel impossible.");
                        driverInfoLabel.setText("Connexion WebSocket impossible.");
                    })
                );
            } else {
                Platform.runLater(() -> {
                    setConnectionStatus("Magasin introuvable", "realtime-status-offline");
                    updatesList.add("ID du magasin introuvable. Impossible de recevoir les positions.");
                    driverInfoLabel.setText("ID du magasin introuvable.");
                });
            }
        } else {
            Platform.runLater(() -> {
                setConnectionStatus("Non connecté", "realtime-status-offline");
                updatesList.add("Authentification requise. Connectez-vous pour suivre les livraisons.");
                driverInfoLabel.setText("Authentification requise pour suivre le livreur.");
            });
        }
    }

    /**
     * Keeps the base style class realtime-status always present, with at most one state class
     * beside it. The two state classes are removed, then the requested one is added unless it is
     * the base itself. For example, realtime-status-offline leaves the label with realtime-status
     * and realtime-status-offline.
     */
    private void setConnectionStatus(String message, String stateClass) {
        connectionStatusLabel.setText(message);
        connectionStatusLabel.getStyleClass().removeAll("realtime-status-loading", "realtime-status-offline");
        if (!connectionStatusLabel.getStyleClass().contains("realtime-status")) {
            connectionStatusLabel.getStyleClass().add("realtime-status");
        }
        if (!"realtime-status".equals(stateClass)) {
            connectionStatusLabel.getStyleClass().add(stateClass);
        }
    }

    private void initializeMap() {
        // The page builds the map with a fixed shop marker and a movable customer marker, and
        // keeps driverMap keyed by driver key, each entry holding a marker and a route layer.
        // drawDrivingRoute asks the public OSRM router for a driving route, with longitude before
        // latitude in the URL, and swaps the returned points back to latitude-longitude for
        // Leaflet. If the request fails, it draws a dashed straight line instead. renderDrivers
        // redraws every driver it is given and removes those missing from the list, while
        // setDefaultMapState removes them all. Server text is HTML-escaped before it goes into
        // popups. Leaflet and the map tiles are fetched over the network.
        String html = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta charset='UTF-8'>
                <link rel='stylesheet' href='https://unpkg.com/leaflet@1.9.4/dist/leaflet.css' />
                <style>
                    html, body { height: 100%; margin: 0; font-family: 'Inter', 'Segoe UI', system-ui, sans-serif; }
                    #map { height: 100%; width: 100%; }
                    .leaflet-container { background: #e8eef6; font-family: inherit; }
                    .marker-pin {
                        width: 30px; height: 30px;
                        border-radius: 50% 50% 50% 0;
                        transform: rotate(-45deg);
                        border: 3px solid #fff;
                        box-shadow: 0 2px 6px rgba(0,0,0,0.35);
                        display: flex; align-items: center; justify-content: center;
                    }
                    .marker-pin span { transform: rotate(45deg); font-size: 13px; }
                    .pin-shop { background: #2563eb; }
                    .pin-customer { background: #ef4444; }
                    .pin-driver { background: #10b981; border-radius: 50%; transform: none; }
                    .pulse {
                        position: absolute; width: 60px; height: 60px;
                        margin: -15px 0 0 -15px;
                        border-radius: 50%;
                        background: rgba(16,185,129,0.25);
                        animation: pulse 1.8s ease-out infinite;
                        pointer-events: none;
                    }
                    @keyframes pulse {
                        0%   { transform: scale(0.4); opacity: 0.9; }
                        100% { transform: scale(1.6); opacity: 0; }
                    }
                    .leaflet-popup-content-wrapper { border-radius: 12px; box-shadow: 0 6px 20px rgba(15,23,42,0.2); }
                    .leaflet-popup-content { font-family: inherit; font-size: 13px; }
                </style>
            </head>
            <body>
                <div id='map'></div>
                <script src='https://unpkg.com/leaflet@1.9.4/dist/leaflet.js'></script>
                <script>
                    var map = L.map('map', { zoomControl: true, attributionControl: true, preferCanvas: true }).setView([14.7167, -17.4677], 12);
                    L.tileLayer('https://tile.openstreetmap.org/{z}/{x}/{y}.png', {
                        maxZoom: 19, attribution: '&copy; OpenStreetMap contributors'
                    }).addTo(map);

                    var shopPosition = [14.7167, -17.4677];
                    var customerPosition = [14.7308, -17.4582];
                    var shopMarker = null;
                    var customerMarker = null;
                    var driverMap = {};

                    // Escapes values received from the server before inserting them into popup HTML
                    function escapeHtml(value) {
                        return String(value)
                            .replace(/&/g, '&amp;')
                            .replace(/</g, '&lt;')
                            .replace(/>/g, '&gt;')
                            .replace(/"/g, '&quot;')
                            .replace(/'/g, '&#39;');
                    }

                    function pinIcon(cls, emoji) {
                        return L.divIcon({
                            className: '',
                            iconSize: [30, 40],
                            iconAnchor: [15, 38],
                            popupAnchor: [0, -38],
                            html: '<div class="marker-pin ' + cls + '"><span>' + emoji + '</span></div>'
                        });
                    }

                    function ensureShopAndCustomer() {
                        if (shopMarker === null) {
                            shopMarker = L.marker(shopPosition, { icon: pinIcon('pin-shop', '🏪') }).addTo(map);
                            shopMarker.bindPopup('<b>Magasin</b><br>Départ de la commande');
                        }
                        if (customerMarker === null) {
                            customerMarker = L.marker(customerPosition, { icon: pinIcon('pin-customer', '📍') }).addTo(map);
                            customerMarker.bindPopup('<b>Client</b><br>Destination');
                        }
                    }

                    function fitAllDrivers() {
                        var points = [shopPosition, customerMarker ? customerMarker.getLatLng() : customerPosition];
                        Object.keys(driverMap).forEach(function(key) { if (driverMap[key].marker) { points.push(driverMap[key].marker.getLatLng()); } });
                        map.fitBounds(L.latLngBounds(points), { padding: [30, 30] });
                    }

                    function drawDrivingRoute(startLat, startLng, endLat, endLng, driverKey, driverName, status, orderNumber) {
                        ensureShopAndCustomer();
                        var start = [startLat, startLng];
                        var end = [endLat, endLng];
                        var key = driverKey || driverName || orderNumber || 'driver';
                        var item = driverMap[key];
                        if (!item) { item = { marker: null, halo: null, routeLayer: null }; driverMap[key] = item; }

                        if (item.marker === null) {
                            item.marker = L.marker(start, {
                                icon: L.divIcon({
                                    className: '',
                                    iconSize: [34, 34],
                                    iconAnchor: [17, 17],
                                    html: '<div class="marker-pin pin-driver" style="width:28px;height:28px"><span>🛵</span></div><div class="pulse"></div>'
                                })
                            }).addTo(map);
                        }
                        item.marker.setLatLng(start);
                        item.marker.bindPopup('<b>' + escapeHtml(driverName) + '</b><br>' + escapeHtml(status) + '<br>Commande: ' + escapeHtml(orderNumber));
                        if (customerMarker !== null) { customerMarker.setLatLng(end); customerMarker.bindPopup('<b>Client</b><br>Commande: ' + escapeHtml(orderNumber)); }

                        var url = 'https://router.project-osrm.org/route/v1/driving/' + start[1] + ',' + start[0] + ';' + end[1] + ',' + end[0] + '?overview=full&geometries=geojson&alternatives=false';
                        fetch(url)
                            .then(function(response) { return response.json(); })
                            .then(function(data) {
                                if (!data.routes || !data.routes[0]) return;
                                var coords = data.routes[0].geometry.coordinates;
                                var routePoints = coords.map(function(point) { return [point[1], point[0]]; });
                                if (item.routeLayer) { map.removeLayer(item.routeLayer); }
                                item.routeLayer = L.layerGroup([
                                    L.polyline(routePoints, { color: '#ffffff', weight: 9, opacity: 0.9 }),
                                    L.polyline(routePoints, { color: '#2563eb', weight: 5.5, opacity: 0.95, lineCap: 'round' })
                                ]).addTo(map);
                                fitAllDrivers();
                            })
                            .catch(function() {
                                if (item.routeLayer) { map.removeLayer(item.routeLayer); }
                                item.routeLayer = L.polyline([start, end], { color: '#2563eb', weight: 4, opacity: 0.7, dashArray: '8 8' }).addTo(map);
                                fitAllDrivers();
                            });
                    }

                    window.renderDrivers = function(drivers) {
                        ensureShopAndCustomer();
                        var activeKeys = {};
                        drivers.forEach(function(driver) {
                            var driverKey = driver.id || driver.orderNumber || driver.driverName || 'driver';
                            activeKeys[driverKey] = true;
                            drawDrivingRoute(driver.lat, driver.lng, driver.customerLat, driver.customerLng, driverKey, driver.driverName, driver.status, driver.orderNumber);
                        });
                        Object.keys(driverMap).forEach(function(key) {
                            if (!activeKeys[key]) {
                                if (driverMap[key].marker) { map.removeLayer(driverMap[key].marker); }
                                if (driverMap[key].routeLayer) { map.removeLayer(driverMap[key].routeLayer); }
                                delete driverMap[key];
                            }
                        });
                        if (drivers.length > 0) {
                            var bounds = drivers.map(function(driver) { return [driver.lat, driver.lng]; });
                            bounds.push(shopPosition, customerPosition);
                            map.fitBounds(L.latLngBounds(bounds), { padding: [30, 30] });
                        }
                    };

                    window.setDefaultMapState = function() {
                        ensureShopAndCustomer();
                        Object.keys(driverMap).forEach(function(key) {
                            if (driverMap[key].marker) { map.removeLayer(driverMap[key].marker); }
                            if (driverMap[key].routeLayer) { map.removeLayer(driverMap[key].routeLayer); }
                            delete driverMap[key];
                        });
                        if (customerMarker) { customerMarker.setLatLng(customerPosition); customerMarker.bindPopup('<b>Client</b><br>Destination'); }
                        map.fitBounds(L.latLngBounds([shopPosition, customerPosition]), { padding: [30, 30] });
                    };
                </script>
            </body>
            </html>
            """;

        webEngine.loadContent(html, "text/html");
        webEngine.getLoadWorker().stateProperty().addListener((obs, oldState, newState) -> {
            // renderDrivers and setDefaultMapState are defined on the page only once loading has
            // succeeded, so this is where script calls become allowed.
            if (newState == Worker.State.SUCCEEDED) {
                mapReady = true;
                Platform.runLater(() -> driverInfoLabel.setText("Carte prête. En attente des mises à jour de livraison."));
                // Shows the shop and the customer with no drivers; drivers stored earlier are not
                // redrawn here.
                webEngine.executeScript("setDefaultMapState();");
            }
        });
    }

    private void handleDeliveryUpdate(DeliveryUpdate update) {
        // All work, including the map script call, runs in runLater because the subscription
        // callback is not assumed to be on the JavaFX thread.
        Platform.runLater(() -> {
            // A missing timestamp shows --:--:--; other null fields print as null in the log line.
            String updateMessage = String.format("[%s] Commande %s: %s (Livreur: %s)",
                    update.getTimestamp() != null ? update.getTimestamp().toLocalTime() : "--:--:--",
                    update.getOrderNumber(),
                    update.getMessage(),
                    update.getDriverName());
            // Index 0 puts the newest update at the top of the list.
            updatesList.add(0, updateMessage);

            // These are the same fallbacks as in updateMapWithDrivers: a blank or missing name
            // becomes Livreur, a missing status Suivi, and a missing order number N/A.
            String driverName = update.getDriverName() != null && !update.getDriverName().isBlank() ? update.getDriverName() : "Livreur";
            String status = update.getDeliveryStatus() == null ? "Suivi" : update.getDeliveryStatus();
            String orderNumber = update.getOrderNumber() == null ? "N/A" : update.getOrderNumber();
            String driverKey = buildDriverKey(update, orderNumber, driverName);

            // Both branches store the update and differ only in the label. An update without a
            // position is drawn at the shop default coordinates by updateMapWithDrivers.
            if (update.getDriverLatitude() != null && update.getDriverLongitude() != null) {
                activeDrivers.put(driverKey, update);
                // Coordinates are formatted with the default locale here, so the decimal separator
                // may be a comma.
                driverInfoLabel.setText(String.format("Livreur: %s | Statut: %s | Position: %.5f, %.5f",
                        driverName,
                        status,
                        update.getDriverLatitude(),
                        update.getDriverLongitude()));
            } else {
                activeDrivers.put(driverKey, update);
                driverInfoLabel.setText(String.format("Livreur: %s | Statut: %s | Position non disponible; itinéraire par défaut affiché.",
                        driverName,
                        status));
            }

            updateMapWithDrivers();
        });
    }

    private void updateMapWithDrivers() {
        // Nothing is sent before the page is ready or while no driver is known.
        if (!mapReady || activeDrivers.isEmpty()) {
            return;
        }

        // The JSON is built by hand with Locale.US so decimals use a dot: 14.7167 becomes
        // 14.716700, whereas a French locale would write a comma and break the array literal. Text
        // values go through escapeJs because they are placed inside double-quoted strings.
        String driverJson = activeDrivers.values().stream()
                .map(update -> {
                    String driverName = update.getDriverName() != null && !update.getDriverName().isBlank() ? update.getDriverName() : "Livreur";
                    String status = update.getDeliveryStatus() == null ? "Suivi" : update.getDeliveryStatus();
                    String orderNumber = update.getOrderNumber() == null ? "N/A" : update.getOrderNumber();
                    // Missing driver coordinates fall back to the shop default, checked separately
                    // for latitude and longitude.
                    double driverLat = update.getDriverLatitude() != null ? update.getDriverLatitude() : DEFAULT_SHOP_LATITUDE;
                    double driverLng = update.getDriverLongitude() != null ? update.getDriverLongitude() : DEFAULT_SHOP_LONGITUDE;
                    return String.format(Locale.US,
                            "{\"id\":\"%s\",\"lat\":%.6f,\"lng\":%.6f,\"customerLat\":%.6f,\"customerLng\":%.6f,\"driverName\":\"%s\",\"status\":\"%s\",\"orderNumber\":\"%s\"}",
                            escapeJs(buildDriverKey(update, orderNumber, driverName)),
                            driverLat,
                            driverLng,
                            DEFAULT_CUSTOMER_LATITUDE,
                            DEFAULT_CUSTOMER_LONGITUDE,
                            escapeJs(driverName),
                            escapeJs(status),
                            escapeJs(orderNumber));
                })
                .collect(Collectors.joining(",", "[", "]"));

        // The array is passed as a script literal, so each call hands over the full driver set and
        // renderDrivers drops any driver not in it.
        webEngine.executeScript("renderDrivers(" + driverJson + ");");
    }

    /**
     * The same key is used in activeDrivers and as the id in the JSON. A non-blank order number
     * wins, then a non-blank driver name; otherwise the defaulted values are joined. An update
     * with both fields null therefore gives N/A-Livreur, and all such updates share one entry.
     */
    private String buildDriverKey(DeliveryUpdate update, String orderNumber, String driverName) {
        if (update.getOrderNumber() != null && !update.getOrderNumber().isBlank()) {
            return update.getOrderNumber();
        }
        if (update.getDriverName() != null && !update.getDriverName().isBlank()) {
            return update.getDriverName();
        }
        return orderNumber + "-" + driverName;
    }

    /**
     * Prepares text for a double- or single-quoted script string. Backslashes are doubled first so
     * that the backslashes added before quotes are not doubled again. Line breaks become spaces
     * because a string literal cannot span lines, and null becomes empty.
     */
    private String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        return value
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'")
                .replace("\n", " ")
                .replace("\r", " ");
    }

    /**
     * Closes the WebSocket connection; nothing in this class calls it, so whoever closes the view
     * has to.
     */
    public void shutdown() {
        if (webSocketClientService != null) {
            webSocketClientService.disconnect();
        }
    }
}
