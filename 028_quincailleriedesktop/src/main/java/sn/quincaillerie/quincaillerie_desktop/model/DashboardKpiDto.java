/*
 * A mutable bean with a getter and a setter for each of the day's figures. Counts are ints and
 * money amounts are doubles. Any field never set reads as 0, and the dashboard labels show that 0
 * as is.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

/**
 * The day's figures of the shop.
 */
public class DashboardKpiDto {
    private int todaySalesCount;
    /**
     * The money figures are plain doubles, which MainController formats with no decimals.
     */
    private double todayRevenue;
    private double todayPlatformCommission;
    private double todayServiceFees;
    private int pendingOrdersCount;
    private int outOfStockProductsCount;

    public int getTodaySalesCount() { return todaySalesCount; }
    public void setTodaySalesCount(int todaySalesCount) { this.todaySalesCount = todaySalesCount; }
    public double getTodayRevenue() { return todayRevenue; }
    public void setTodayRevenue(double todayRevenue) { this.todayRevenue = todayRevenue; }
    public double getTodayPlatformCommission() { return todayPlatformCommission; }
    public void setTodayPlatformCommission(double todayPlatformCommission) { this.todayPlatformCommission = todayPlatformCommission; }
    public double getTodayServiceFees() { return todayServiceFees; }
    public void setTodayServiceFees(double todayServiceFees) { this.todayServiceFees = todayServiceFees; }
    public int getPendingOrdersCount() { return pendingOrdersCount; }
    public void setPendingOrdersCount(int pendingOrdersCount) { this.pendingOrdersCount = pendingOrdersCount; }
    public int getOutOfStockProductsCount() { return outOfStockProductsCount; }
    public void setOutOfStockProductsCount(int outOfStockProductsCount) { this.outOfStockProductsCount = outOfStockProductsCount; }
}
