/*
 * Checks that the dashboard's four figures match what the back end computes for today. A sale
 * dated now is recorded before logging in, so the first dashboard load already includes it. That
 * is why logsIn returns false and logIn is called by hand afterwards.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;

import stubs.quincaillerieserver.Magasin;

class DashboardTest extends GuiTest {

    @Override
    boolean logsIn() {
        return false;
    }

    @Test
    void dashboardFigures() {
        Magasin.Facture today = SalesTest.recordSale("FAC-DASH-1", "Marteau 500 g", 2, 3500);
        today.saleDateTime = LocalDateTime.now();
        // The expected figures are taken from the same store after the sale is added, so they
        // already count it.
        Map<String, Object> expected = StandIn.magasin().indicateurs(StandIn.SHOP, LocalDate.now());

        logIn(StandIn.EMAIL, StandIn.PASSWORD);
        // The sales-count label shows "…" until the figures arrive. The wait ends when it holds
        // anything else.
        waitUntil(() -> lookup("#salesCountLabel").tryQuery().isPresent() && !text("#salesCountLabel").equals("…"));
        screenshot("02-dashboard");

        assertEquals(String.valueOf(expected.get("todaySalesCount")), text("#salesCountLabel"));
        assertEquals(String.format("%,.0f FCFA", (Double) expected.get("todayRevenue")), text("#revenueLabel"));
        assertEquals(String.valueOf(expected.get("outOfStockProductsCount")), text("#outOfStockLabel"));
        // Stock value uses the same grouping and rounding as the client's labels.
        assertEquals(String.format("%,.0f FCFA", StandIn.magasin().valeurDuStock(StandIn.SHOP).doubleValue()),
                text("#stockValueLabel"));
    }
}
