/*
 * Turns one row of PeriodService's sales query into a Sale, reading each value by the column alias
 * that query assigns, so renaming an alias there breaks the mapping here.
 */
package nielsen.client.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class SaleMapper implements RowMapper<Sale> {

    @Override
    public Sale mapRow(ResultSet rs, int rowNum) throws SQLException {

        Sale sale = new Sale();

        sale.setTransactionDate(rs.getDate("SALE_DATE"));
        sale.setTransactionId(rs.getInt("SALE_ID"));
        sale.setBarcode1(rs.getString("BARCODE1"));
        sale.setBarcode2(rs.getString("BARCODE2"));
        sale.setArticleId(rs.getInt("ARTICLE_ID"));
        sale.setArticleName(rs.getString("ARTICLE_CYR_NAME"));
        sale.setGroupId(rs.getInt("ARTICLE_GROUP_ID"));
        sale.setGroupName(rs.getString("ARTICLE_GROUP_NAME"));
        // HAS_DISCOUNT arrives as 0 or 1 from a CASE expression, and getBoolean reads 1 as true.
        sale.setHasDiscount(rs.getBoolean("HAS_DISCOUNT"));
        sale.setQuantity(rs.getBigDecimal("GIVEN_QUANTITY"));
        sale.setSaleSum(rs.getBigDecimal("PATIENT_TOTAL_DISCOUNTED"));

        return sale;
    }
}
