/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.excel;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;

import cn.ixvatia.framework.frame.helper.HmeWebHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;

/** Writes Excel 2007 (xlsx) sheets. */
public class HmeExcel2007Writer {

    /** A title map (title to column width in characters) holding the first title; more are put in order. */
    public static Map<String, Integer> createTitleMap(String title, int width) {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put(title, width);
        return map;
    }

    /** Sends the rows, under a bold title row, as the download file_name.xlsx. */
    public static void downloadAsExcel(HttpServletResponse response, String file_name, List<List<Object>> rows,
                                       Map<String, Integer> titles) {
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet();
            CellStyle bold = book.createCellStyle();
            Font font = book.createFont();
            font.setBold(true);
            bold.setFont(font);

            Row head = sheet.createRow(0);
            int c = 0;
            for (Map.Entry<String, Integer> title : titles.entrySet()) {
                head.createCell(c).setCellValue(title.getKey());
                head.getCell(c).setCellStyle(bold);
                sheet.setColumnWidth(c++, Math.min(255, title.getValue()) * 256);
            }
            for (int r = 0; r < rows.size(); r++) {
                Row row = sheet.createRow(r + 1);
                List<Object> values = rows.get(r);
                for (c = 0; c < values.size(); c++) {
                    Object v = values.get(c);
                    if (v instanceof Number) {
                        row.createCell(c).setCellValue(((Number) v).doubleValue());
                    } else if (v instanceof LocalDateTime) {
                        row.createCell(c).setCellValue(HmeLocalDateHelper.format((LocalDateTime) v));
                    } else if (v instanceof LocalDate) {
                        row.createCell(c).setCellValue(HmeLocalDateHelper.format((LocalDate) v));
                    } else if (v != null) {
                        row.createCell(c).setCellValue(v.toString());
                    }
                }
            }

            String name = file_name.endsWith(".xlsx") ? file_name : file_name + ".xlsx";
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader(HttpHeaders.CONTENT_DISPOSITION,
                    HmeWebHelper.filename(ContentDisposition.attachment(), name).build().toString());
            book.write(response.getOutputStream());
            response.flushBuffer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
