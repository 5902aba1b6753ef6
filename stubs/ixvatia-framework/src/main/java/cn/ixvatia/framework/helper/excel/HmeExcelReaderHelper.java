/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.excel;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.web.multipart.MultipartFile;

import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;

/** Reads the first sheet of an uploaded Excel file (xls or xlsx) as text. */
public class HmeExcelReaderHelper {

    /**
     * The rows of the first sheet from row index start_row on (0-based, so 1 skips one title row),
     * each as columns cells of text; an empty cell is null. A whole number reads without a
     * fraction, a date cell as yyyy-MM-dd (or yyyy-MM-dd HH:mm:ss when it holds a time).
     */
    public static List<List<String>> readSheet(MultipartFile file, int start_row, int columns) {
        List<List<String>> values = new ArrayList<>();
        try (InputStream in = file.getInputStream(); Workbook book = WorkbookFactory.create(in)) {
            Sheet sheet = book.getSheetAt(0);
            for (int r = start_row; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                List<String> cells = new ArrayList<>();
                for (int c = 0; c < columns; c++) {
                    cells.add(row == null ? null : text(row.getCell(c)));
                }
                values.add(cells);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }

    private static String text(Cell cell) {
        if (cell == null) {
            return null;
        }
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        String value;
        switch (type) {
            case STRING:
                value = cell.getStringCellValue();
                break;
            case NUMERIC:
                if (DateUtil.isCellDateFormatted(cell)) {
                    LocalDateTime time = cell.getLocalDateTimeCellValue();
                    value = time.toLocalTime().equals(LocalTime.MIDNIGHT)
                            ? HmeLocalDateHelper.format(time.toLocalDate()) : HmeLocalDateHelper.format(time);
                } else {
                    BigDecimal number = BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros();
                    value = number.scale() <= 0 ? number.toBigInteger().toString() : number.toPlainString();
                }
                break;
            case BOOLEAN:
                value = String.valueOf(cell.getBooleanCellValue());
                break;
            default:
                value = null;
        }
        return value == null || value.isEmpty() ? null : value;
    }
}
