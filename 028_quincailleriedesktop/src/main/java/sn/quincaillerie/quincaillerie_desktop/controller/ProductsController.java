/*
 * Shows one shop's products in a paged, filterable table. initialize binds the columns, fills the
 * category and page-size boxes and attaches listeners to them. Those listeners, and the search,
 * paging and add-product handlers, change the shared state fields and then call loadProducts.
 * loadProducts copies that state, queries ProductService on a new thread and hands the result back
 * to the JavaFX thread to refill the table and the page label. Nothing loads until SessionManager
 * holds a shop id.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.IOException;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import sn.quincaillerie.quincaillerie_desktop.config.AppConfig;
import sn.quincaillerie.quincaillerie_desktop.model.Product;
import sn.quincaillerie.quincaillerie_desktop.service.ProductService;
import sn.quincaillerie.quincaillerie_desktop.utils.DialogUtil;
import sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

public class ProductsController {

    @FXML private TableView<Product> productsTable;
    @FXML private TableColumn<Product, String> idCol;
    @FXML private TableColumn<Product, String> imageCol;
    @FXML private TableColumn<Product, String> nameCol;
    @FXML private TableColumn<Product, String> categoryCol;
    @FXML private TableColumn<Product, String> statusCol;
    @FXML private TableColumn<Product, Double> priceCol;
    @FXML private TableColumn<Product, Integer> stockCol;
    @FXML private TableColumn<Product, Void> actionsCol;
    @FXML private Label pageInfo;
    @FXML private TextField searchField;
    @FXML private ComboBox<String> categoryFilter;
    @FXML private ComboBox<Integer> pageSizeCombo;

    /**
     * One list instance is kept for the table; setAll replaces its contents instead of building a
     * new list for each load.
     */
    private ObservableList<Product> products = FXCollections.observableArrayList();
    /**
     * Zero-based page index sent to the service; the label shows it plus one.
     */
    private int currentPage = 0;
    /**
     * This label must equal the first category entry, because loadProducts turns exactly this text
     * into a null category.
     */
    private String currentCategoryFilter = "Toutes les catégories";
    private String currentSearchQuery = "";
    private int currentItemsPerPage = 10;

    @FXML
    public void initialize() {
        // 1. Définition des colonnes
        setupTableColumns();

        // 2. Initialisation du filtre ComboBox
        categoryFilter.getItems().addAll("Toutes les catégories", "Électronique", "Outils", "Matériaux");
        categoryFilter.setValue(currentCategoryFilter);
        // Any category change restarts at the first page before reloading, so the request never
        // keeps a page index from the previous filter.
        categoryFilter.valueProperty().addListener((obs, oldVal, newVal) -> {
            currentPage = 0;
            currentCategoryFilter = newVal;
            loadProducts();
        });

        // 3. Initialisation du sélecteur de taille de page
        pageSizeCombo.getItems().addAll(10, 20, 50);
        pageSizeCombo.setValue(currentItemsPerPage);
        // A new page size also restarts at page zero, since the old index counted pages of the old
        // size.
        pageSizeCombo.valueProperty().addListener((obs, oldVal, newVal) -> {
            currentPage = 0;
            currentItemsPerPage = newVal;
            loadProducts();
        });

        // 4. Chargement des données
        loadProducts();
    }

    /**
     * Met en place les associations entre les colonnes de la TableView
     * et les propriétés de l'objet Product.
     */
    private void setupTableColumns() {
        // Les PropertyValueFactory utilisent les noms de propriétés (getters)

        // Appelle product.getId()
        idCol.setCellValueFactory(new PropertyValueFactory<>("id"));

        // Appelle product.getImageUrl()
        imageCol.setCellValueFactory(new PropertyValueFactory<>("imageUrl"));

        // Appelle product.getName()
        nameCol.setCellValueFactory(new PropertyValueFactory<>("name"));

        // Appelle product.getCategoryName()
        categoryCol.setCellValueFactory(new PropertyValueFactory<>("categoryName"));

        // Appelle product.getPrice()
        priceCol.setCellValueFactory(new PropertyValueFactory<>("price"));

        // Appelle product.getQuantity()
        stockCol.setCellValueFactory(new PropertyValueFactory<>("quantity"));

        statusCol.setCellValueFactory(new PropertyValueFactory<>("status"));

        imageCol.setPrefWidth(90);

        // --- Custom cell renderers ---
        imageCol.setCellFactory(col -> new TableCell<>() {
            // Each cell holds one placeholder label, shown for empty rows, blank URLs and images
            // that fail to load.
            private final Label placeholder = new Label("📦");

            {
                placeholder.setStyle("-fx-font-size: 24px; -fx-alignment: center; -fx-min-width: 52; -fx-min-height: 52;");
                placeholder.setMaxWidth(Double.MAX_VALUE);
            }

            @Override
            protected void updateItem(String imageUrl, boolean empty) {
                super.updateItem(imageUrl, empty);
                if (empty || imageUrl == null || imageUrl.isBlank()) {
                    setGraphic(placeholder);
                    setText(null);
                } else {
                    String normalizedUrl = normalizeImageUrl(imageUrl);
                    // Requests a 52x52 image with its aspect ratio kept, smooth scaling and
                    // background loading, so it may still be loading when this returns.
                    Image image = new Image(normalizedUrl, 52, 52, true, true, true);
                    // Catches failures already known at construction; failures during the
                    // background load are handled by the listener below.
                    if (image.isError()) {
                        setGraphic(placeholder);
                        setText(null);
                    } else {
                        ImageView imageView = new ImageView(image);
                        imageView.setFitWidth(52);
                        imageView.setFitHeight(52);
                        imageView.setPreserveRatio(true);
                        imageView.setSmooth(true);
                        setGraphic(imageView);
                        setText(null);
                        image.errorProperty().addListener((obs, wasError, isError) -> {
                            // Cells are reused for other rows, so the placeholder replaces this
                            // image only if the cell still shows it; a late error from an earlier
                            // row's image leaves the current graphic alone.
                            if (isError && getGraphic() == imageView) {
                                setGraphic(placeholder);
                            }
                        });
                    }
                }
            }
        });

        priceCol.setCellFactory(col -> new TableCell<>() {
            @Override
            protected void updateItem(Double item, boolean empty) {
                super.updateItem(item, empty);
                if (!empty && item != null) {
                    // Grouped digits and no decimals, using the default locale's separator:
                    // 12500.0 becomes 12,500 FCFA under an English locale.
                    setText(String.format("%,.0f FCFA", item));
                } else {
                    setText(null);
                }
            }
        });
    }


    /**
     * Charge les produits en arrière-plan.
     */
    private void loadProducts() {
        // Utiliser l'ID du magasin stocké dans la session
        String shopId = SessionManager.getShopId();

        // Without a shop id no request is made; the error is shown and the table keeps its
        // previous rows.
        if (shopId == null || shopId.isEmpty()) {
            Platform.runLater(() -> NotificationUtil.showError("Erreur", "ID du magasin non disponible. Impossible de charger les produits."));
            return;
        }

        // The state is copied into finals before the thread starts, so a listener that changes the
        // fields meanwhile cannot alter this request, and the lambda needs effectively final
        // values.
        final String query = currentSearchQuery;
        final String category = currentCategoryFilter;
        final int page = currentPage;
        final int pageSize = currentItemsPerPage;
        new Thread(() -> {
            try {
                // Runs on the worker thread; the all-categories label is sent as null instead of
                // as text.
                List<Product> productList = ProductService.searchProducts(
                        shopId,
                        query,
                        category.equals("Toutes les catégories") ? null : category,
                        page,
                        pageSize
                );

                // The table and the label may only be touched on the JavaFX thread, hence
                // runLater.
                Platform.runLater(() -> {
                    products.setAll(productList);
                    productsTable.setItems(products);
                    // The total is the size of the returned page, not of the whole catalogue: a
                    // full page of 10 on the third page reads Page 3 (Total: 10 produits).
                    pageInfo.setText(String.format("Page %d (Total: %d produits)",
                            page + 1, productList.size()));
                });

            } catch (IOException e) {
                Platform.runLater(() -> {
                    NotificationUtil.showError("Erreur de chargement", "Impossible de charger les produits: " + e.getMessage());
                    System.err.println("Erreur lors du chargement des produits: " + e.getMessage());
                });
            }
        }).start();
    }

    @FXML
    public void showAddProductDialog() {
        DialogUtil.openModal("/fxml/add-product-dialog.fxml", "Ajouter un produit", 560, 640, "/css/style.css");
        // Reloads once openModal returns, so a product added in the dialog can appear in the
        // table.
        loadProducts();
    }

    /**
     * Turns a stored image path into a loadable URL: http, https and data URLs pass unchanged, a
     * leading slash is appended to AppConfig.SERVER_URL, and any other path gets a slash in
     * between, so img/a.png becomes SERVER_URL + /img/a.png.
     */
    private String normalizeImageUrl(String imageUrl) {
        if (imageUrl == null || imageUrl.isBlank()) {
            return "";
        }
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://") || imageUrl.startsWith("data:")) {
            return imageUrl;
        }
        if (imageUrl.startsWith("/")) {
            return AppConfig.SERVER_URL + imageUrl;
        }
        return AppConfig.SERVER_URL + "/" + imageUrl;
    }

    @FXML
    private void searchProducts() {
        currentPage = 0;
        // A new search starts at the first page; surrounding spaces are trimmed from the query.
        currentSearchQuery = searchField.getText().trim();
        loadProducts();
    }

    @FXML
    private void previousPage() {
        // Stops at page zero so the index never goes negative.
        if (currentPage > 0) {
            currentPage--;
            loadProducts();
        }
    }

    @FXML
    private void nextPage() {
        // There is no upper bound here: moving past the last page loads an empty list.
        currentPage++;
        loadProducts();
    }
}
