/*
 * One sales line that is filled only through setters. Its sole output is toString, which joins the
 * fields into one record of the export file.
 */
package nielsen.client.model;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class Sale {

    /**
     * Kept as a String, so an id such as "000123" keeps its leading zeros in the output.
     */
    private String pharmacyId;
    private Date transactionDate;
    private int transactionId;
    private String barcode1;
    private String barcode2;
    private int articleId;
    private String articleName;
    private int groupId;
    private String groupName;
    private boolean hasDiscount;
    private BigDecimal quantity;
    private BigDecimal saleSum;

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public void setBarcode1(String barcode1) {
        this.barcode1 = barcode1;
    }

    public void setBarcode2(String barcode2) {
        this.barcode2 = barcode2;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setSaleSum(BigDecimal saleSum) {
        this.saleSum = saleSum;
    }

    /**
     * One line of the export file: the fields separated by ';', the date as dd.MM.yyyy.
     */
    @Override
    public String toString() {
        // A null String field is written as the text "null", while a null quantity or sum becomes
        // empty through Objects.toString. A null date makes format throw. A new SimpleDateFormat
        // is made on each call, so no formatter is shared between threads. For example, pharmacy
        // "000123", 2 Jan 2024, transaction 1001, discount true and quantity 0.50 give
        // "000123;02.01.2024;1001;…;1;0.50;…".
        return String.join(";",
                pharmacyId,
                new SimpleDateFormat("dd.MM.yyyy").format(transactionDate),
                String.valueOf(transactionId),
                barcode1,
                barcode2,
                String.valueOf(articleId),
                articleName,
                String.valueOf(groupId),
                groupName,
                hasDiscount ? "1" : "0",
                Objects.toString(quantity, ""),
                Objects.toString(saleSum, ""));
    }
}
