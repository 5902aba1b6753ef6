/*
 * Drives the running server end to end: each test sends form posts, multipart uploads or GETs
 * through TestRestTemplate and checks the JSON envelope of success, message and data. All tests
 * share one database, which the static block drops before the application starts, so rows from
 * earlier tests remain; many assertions filter by the test's own name prefix so the result does
 * not depend on test order. The call, upload and download helpers build the requests, read turns a
 * 200 response into a JsonNode, and ok or fails then checks success and picks out data or the
 * message.
 */
package cn.obmetia.cas.idsse.dsds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import cn.ixvatia.industry.gnss.GnssCoordinateHelper;
import cn.obmetia.cas.idsse.dsds.helper.DSDSParamHelper;

/**
 * The jobs of DSDSServer through its HTTP routes, on a fresh MariaDB database dsds_test (operator
 * 1 is signed in by the auto-login switch). Each test makes its own voyage.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/dsds_test?createDatabaseIfNotExist=true&sessionVariables=group_concat_max_len=67108864" })
class DSDSServerTest {

    static {
        // the report thread recomputes every second here
        DSDSParamHelper.ReportMainTicketSeconds = 1;
        // Runs once when the class is initialized, before any test instance exists and so before
        // the application context is built. Dropping the database here lets
        // createDatabaseIfNotExist in the datasource URL start each run from an empty database,
        // and the tick is set before the server starts.
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "app", "app");
             Statement s = c.createStatement()) {
            s.execute("drop database if exists dsds_test");
        } catch (SQLException e) {
            // A static initializer cannot throw SQLException, so the failure is rethrown
            // unchecked; class initialization then fails and no test runs.
            throw new IllegalStateException(e);
        }
    }

    private static final ObjectMapper Json = new ObjectMapper();

    // Bound to the random port, so the relative paths built by call, upload and download reach
    // this server.
    @Autowired
    private TestRestTemplate http;

    // ---- jobs

    @Test
    void voyageRegistry() {
        // Creating a voyage without tsy_id returns the new row, with its day count taken as the
        // end minus the start (the 1st to the 11th gives 10) and the initial status Plan.
        JsonNode v = ok(call("voyage/reg/edit.htm", "voyage_name", "V-REG", "ship_name", "探索二号",
                "voyage_start_date", "2024-05-01", "voyage_end_date", "2024-05-11"));
        int id = v.get("tsy_id").asInt();
        assertEquals(10, v.get("voyage_days").asInt());
        assertEquals("Plan", v.get("voyage_status").asText());
        // Passing tsy_id edits that row instead of adding one, so the list below holds only the
        // new name.
        ok(call("voyage/reg/edit.htm", "tsy_id", id, "voyage_name", "V-REG2", "voyage_start_date", "2024-05-01",
                "voyage_end_date", "2024-05-11"));
        assertEquals(List.of("V-REG2"), names(ok(call("voyage/reg/list.htm")), "voyage_name", "V-REG"));
        assertEquals(1, ok(call("voyage/reg/page.htm", "query", "V-REG2", "limit", 10)).get("total").asInt());

        // The name check runs against other rows, so reusing V-REG2 without tsy_id is rejected;
        // fails compares the whole message text.
        fails(call("voyage/reg/edit.htm", "voyage_name", "V-REG2", "voyage_start_date", "2024-05-01",
                "voyage_end_date", "2024-05-11"), "航次名称名称【V-REG2】已经存在，请检查！");
        // An empty name fails before any date check, even though no end date is sent.
        fails(call("voyage/reg/edit.htm", "voyage_name", "", "voyage_start_date", "2024-05-01"), "航次名称不允许为空！");
        fails(call("voyage/reg/edit.htm", "voyage_name", "V-REG3", "voyage_start_date", "2024-05-01",
                "voyage_end_date", "2024-04-30"), "航次返港日期不能小于离港日期！");

        // A member is added first so that the delete below can show members are removed along with
        // their voyage.
        ok(call("voyage/member/edit.htm", "voyage_id", id, "member_name", "甲"));
        ok(call("voyage/reg/delete.htm", "tsy_id", id));
        assertEquals(List.of(), names(ok(call("voyage/reg/list.htm")), "voyage_name", "V-REG"));
        // The voyage id no longer exists, yet the member list answers with an empty array rather
        // than an error.
        assertEquals(0, ok(call("voyage/member/list.htm", "voyage_id", id)).size());
    }

    @Test
    void voyageExcelImport() {
        // Row 0 is the header, and excel writes every cell as text, including the dates.
        byte[] sheet = excel(
                new String[] { "航次名称", "船舶", "是否保密", "备注", "离港日期", "返港日期", "首席", "资助机构", "项目编号" },
                new String[] { "V-XLS1", "探索一号", "是", "一", "2024-01-01", "2024-01-21", "王", "基金委", "N1" },
                new String[] { "V-XLS2", "探索二号", "否", "二", "2024-02-01", "2024-02-03", "李", "基金委", "N2" });
        assertEquals(2, ok(upload("voyage/reg/upload.htm", "v.xlsx", sheet)).asInt());
        // Importing the same sheet again still reports two rows, and the list below still holds
        // exactly two names, so a re-import adds no duplicates.
        assertEquals(2, ok(upload("voyage/reg/upload.htm", "v.xlsx", sheet)).asInt());
        assertEquals(List.of("V-XLS1", "V-XLS2"), names(ok(call("voyage/reg/list.htm")), "voyage_name", "V-XLS"));
        // The info route is read without ok, because its voyage sits under the top-level map field
        // rather than under data.
        JsonNode v = call("voyage/reg/info.htm", "voyage_name", "V-XLS1").get("map").get("voyage");
        // A secrecy column of 是 comes back as Active, and the 1st to the 21st gives 20 days.
        assertEquals("Active", v.get("serect_status").asText());
        assertEquals(20, v.get("voyage_days").asInt());
        assertEquals("2024-01-21", v.get("voyage_end_date").asText());
    }

    @Test
    void voyageMembers() throws IOException {
        int voyage = voyage("V-MEM", "2024-03-01", "2024-03-05");
        // voyage_id travels as a plain form field next to the file part.
        ok(upload("voyage/member/upload.htm", "m.xlsx",
                excel(new String[] { "姓名", "性别", "出生日期", "单位", "岗位", "备注" },
                        new String[] { "张三", "男", "1980-01-02", "测试单位甲", "首席", "" },
                        new String[] { "李四", "女", "1990-03-04", "测试单位甲", "潜航员", "" }),
                "voyage_id", voyage));
        JsonNode list = ok(call("voyage/member/list.htm", "voyage_id", voyage));
        assertEquals(List.of("张三", "李四"), names(list, "member_name", ""));
        // The import also records each member's unit in the sailing-unit dictionary.
        assertEquals(1, ok(call("dict/unit/sail/page.htm", "query", "测试单位甲")).get("total").asInt());

        ResponseEntity<byte[]> xlsx = download("voyage/member/download.htm", "voyage_id", voyage);
        assertTrue(xlsx.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).contains(".xlsx"));
        // Row 0 of the download holds the headers, so row 2 is the second member, and column 3
        // holds the unit.
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx.getBody()))) {
            Sheet s = book.getSheetAt(0);
            assertEquals("姓名", s.getRow(0).getCell(0).getStringCellValue());
            assertEquals("李四", s.getRow(2).getCell(0).getStringCellValue());
            assertEquals("测试单位甲", s.getRow(2).getCell(3).getStringCellValue());
        }

        // Index 1 is the second member, matching the order of the sheet.
        int li = list.get(1).get("tsy_id").asInt();
        // Only member_dept is sent with tsy_id, and the name stays intact, since the page query by
        // name still finds the row.
        ok(call("voyage/member/edit.htm", "tsy_id", li, "member_dept", "科学家"));
        assertEquals("科学家", ok(call("voyage/member/page.htm", "voyage_id", voyage, "query", "李"))
                .get("rows").get(0).get("member_dept").asText());
        // The member delete route takes member_id, not tsy_id.
        ok(call("voyage/member/delete.htm", "member_id", li));
        assertEquals(1, ok(call("voyage/member/list.htm", "voyage_id", voyage)).size());

        // A sheet that has only the header row counts as zero members.
        fails(upload("voyage/member/upload.htm", "m.xlsx", excel(new String[] { "姓名" }), "voyage_id", voyage),
                "参航人员数量为空，请检查！");
    }

    @Test
    void navigationTrackAndMileage() {
        int voyage = voyage("V-NAV", "2024-06-01", "2024-06-10");
        // Three fixes on one meridian at minutes 0, 2 and 10; the second fix carries milliseconds,
        // which the parser accepts.
        String txt = "120.0 20.0 2024-06-01-00:00:00\n120.0 20.5 2024-06-01-00:02:00.000\n120.0 21.0 2024-06-01-00:10:00\n";
        // A successful upload returns the stored file name.
        assertEquals("nav.txt", ok(upload("voyage/navigation/upload.htm", "nav.txt", utf8(txt), "voyage_id", voyage)).asText());
        // one degree of latitude is 60 nautical miles
        int mileage = (int) (GnssCoordinateHelper.distanceHaversine(20, 120, 21, 120) / 1852);
        // distanceHaversine returns metres here, and 1852 metres make a nautical mile. The middle
        // fix lies on the line between the other two, so summing the legs also gives 60.
        assertEquals(60, mileage);
        JsonNode v = call("voyage/reg/info.htm", "voyage_name", "V-NAV").get("map").get("voyage");
        assertEquals(mileage, v.get("voyage_mileage").asInt());
        assertEquals("nav.txt", v.get("navigation_file_name").asText());

        // page keeps all three fixes, while list thins them: the fix at minute 2 is under 5
        // minutes after the first, so it is dropped and the fixes at minutes 0 and 10 remain.
        assertEquals(3, ok(call("voyage/navigation/page.htm", "voyage_id", voyage)).get("total").asInt());
        // one point a 5 minutes
        assertEquals(List.of("20.0", "21.0"), names(ok(call("voyage/navigation/list.htm", "voyage_id", voyage)), "nav_lat", ""));
        // total reports the first and last fixes of the track.
        JsonNode total = ok(call("voyage/navigation/total.htm", "voyage_id", voyage));
        assertEquals("20.0", total.get("start").get("nav_lat").asText());
        assertEquals("21.0", total.get("end").get("nav_lat").asText());

        ResponseEntity<byte[]> file = download("voyage/navigation/download.htm", "voyage_id", voyage);
        // The file name is the voyage name plus the start and end as month and day, in the form
        // MMdd-MMdd.
        assertTrue(file.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).contains("V-NAV_0601-0610.txt"));
        // The second line comes back without its .000 milliseconds.
        assertEquals("120.0 20.5 2024-06-01-00:02:00", new String(file.getBody(), StandardCharsets.UTF_8).split("\n")[1].trim());

        ok(call("voyage/navigation/mileage.htm", "voyage_id", voyage));
        // A date written with slashes is rejected, with the 1-based line number and the expected
        // pattern in the message.
        fails(upload("voyage/navigation/upload.htm", "bad.txt", utf8("120.0 20.0 2024/06/01\n"), "voyage_id", voyage),
                "航次导航文件导入失败->第[1]行:时间[2024/06/01]格式错误，样例 2023-09-18-21:58:35");
    }

    @Test
    void operatorGrants() {
        int voyage = voyage("V-GRANT", "2024-04-01", "2024-04-02");
        // grant takes operator and voyage ids and returns the operator's voyages.
        assertEquals(List.of("V-GRANT"), names(ok(call("voyage/reg/optr/grant.htm", "optr_id", 7, "voyage_ids", voyage)), "voyage_name", ""));
        assertEquals(1, ok(call("voyage/reg/optr/list.htm", "optr_id", 7)).size());
        // clear drops every grant of operator 7, leaving the list empty.
        ok(call("voyage/reg/optr/clear.htm", "optr_id", 7));
        assertEquals(0, ok(call("voyage/reg/optr/list.htm", "optr_id", 7)).size());
    }

    @Test
    void dictionaries() {
        // Each entry holds a route prefix, the name field, and the label that starts its error
        // messages.
        String[][] dicts = { { "dict/data", "data_name", "数据样本类型名称" }, { "dict/equipment", "equipment_name", "设备类型名称" },
                { "dict/funding", "funding_name", "资助机构名称" }, { "dict/platform", "platform_name", "平台类型名称" },
                { "dict/unit/sail", "unit_name", "参航单位名称" }, { "dict/unit/share", "unit_name", "共享单位名称" } };
        // For each dictionary the loop adds an entry, rejects a duplicate and a blank name,
        // renames the entry by tsy_id, finds it by page, lists it with all, and deletes it.
        for (String[] d : dicts) {
            String name = "T-" + d[0];
            int id = ok(call(d[0] + "/edit.htm", d[1], name)).get("tsy_id").asInt();
            fails(call(d[0] + "/edit.htm", d[1], name), d[2] + "【" + name + "】已经存在，请检查！");
            // A single space is rejected as empty rather than stored as a name.
            fails(call(d[0] + "/edit.htm", d[1], " "), d[2] + "不允许为空！");
            ok(call(d[0] + "/edit.htm", "tsy_id", id, d[1], name + "2"));
            JsonNode page = ok(call(d[0] + "/page.htm", "query", name + "2", "limit", 5));
            assertEquals(1, page.get("total").asInt(), d[0]);
            assertEquals(id, page.get("rows").get(0).get("tsy_id").asInt());
            // all.htm is called only for the four dictionaries outside dict/unit.
            if (!d[0].startsWith("dict/unit")) {
                assertEquals(List.of(name + "2"), names(ok(call(d[0] + "/all.htm")), d[1], "T-"));
            }
            ok(call(d[0] + "/delete.htm", "tsy_id", id));
            assertEquals(0, ok(call(d[0] + "/page.htm", "query", name)).get("total").asInt());
        }
    }

    @Test
    void datasetEdit() {
        int voyage = voyage("V-DS", "2024-07-01", "2024-07-03");
        // Form pairs for a dive dataset: platform 1, equipment 2, data type 2, and water-in and
        // water-out times 2.5 hours apart.
        Object[] form = { "voyage_id", voyage, "platform_id", 1, "equipment_id", 2, "data_id", 2, "job_type", "站位作业",
                "diving_sn", "DS01", "water_in_time", "2024-07-01 08:00:00", "water_out_time", "2024-07-01 10:30:00" };
        JsonNode ds = ok(call("sample/dataset/edit.htm", form));
        int id = ds.get("tsy_id").asInt();
        // The name joins the voyage name, the dive number, and the equipment and data-type codes
        // with underscores: V-DS, DS01, CAM and VID.
        assertEquals("V-DS_DS01_CAM_VID", ds.get("dataset_name").asText());
        assertEquals("载人潜水器", ds.get("platform_type").asText());
        // In at 08:00 and out at 10:30 gives 150 minutes.
        assertEquals(150, ds.get("water_minutes").asInt());
        // the same name again gives the stored dataset
        assertEquals(id, ok(call("sample/dataset/edit.htm", form)).get("tsy_id").asInt());
        fails(call("sample/dataset/edit.htm", "voyage_id", voyage, "platform_id", 1, "equipment_id", 2, "data_id", 2),
                "作业类型不能为空！");

        // Editing with tsy_id sets equipment_sn, which find then reads back under dataset_id.
        ok(call("sample/dataset/edit.htm", "tsy_id", id, "voyage_id", voyage, "platform_id", 1, "equipment_id", 2,
                "data_id", 2, "job_type", "站位作业", "equipment_sn", "SN-9"));
        assertEquals("SN-9", ok(call("sample/dataset/find.htm", "dataset_id", id)).get("equipment_sn").asText());
        assertEquals(1, ok(call("sample/dataset/page.htm", "query", "V-DS_DS01")).get("total").asInt());
        ok(call("sample/dataset/delete.htm", "tsy_id", id));
        // After the delete, find still succeeds, but its data is JSON null.
        assertTrue(ok(call("sample/dataset/find.htm", "dataset_id", id)).isNull());
    }

    @Test
    void datasetExcelImport() {
        voyage("V-UP", "2024-08-01", "2024-08-09");
        // The title and header rows are 36 wide like the data rows; only title[0] is set, and the
        // null entries are skipped by excel.
        String[] title = new String[36];
        title[0] = "数据样品登记表";
        String[] head = new String[36];
        for (int i = 0; i < 36; i++) {
            head[i] = "列" + i;
        }
        // A line row: columns 26 to 29 hold the line's coordinates, and column 26 comes back as
        // start_lon.
        String[] line = row36("V-UP", "载人潜水器", "深海勇士", "UP01", "多波束测深系统", "多波束数据", "测线作业");
        line[26] = "120.1";
        line[27] = "20.2";
        line[28] = "120.3";
        line[29] = "20.4";
        // A station row: column 19 sets the sequence, so 3 becomes _03, and column 21 sets the
        // sampling longitude.
        String[] station = row36("V-UP", "载人潜水器", "深海勇士", "UP01", "机械手", "岩石样品", "站位作业");
        station[19] = "3";
        station[21] = "120.5";
        // the template has a title row and a column row
        ok(upload("sample/dataset/upload.htm", "d.xlsx", excel(title, head, line, station)));

        // Both rows become datasets named from the voyage, dive, equipment and data codes.
        JsonNode page = ok(call("sample/dataset/page.htm", "query", "V-UP_"));
        assertEquals(2, page.get("total").asInt());
        int lineSet = 0;
        int stationSet = 0;
        for (JsonNode d : page.get("rows")) {
            if (d.get("dataset_name").asText().equals("V-UP_UP01_MB_BAT")) {
                lineSet = d.get("tsy_id").asInt();
                // Columns 12 and 13, set by row36, are two hours apart, which gives 120 job
                // minutes.
                assertEquals(120, d.get("job_minutes").asInt());
            } else if (d.get("dataset_name").asText().equals("V-UP_UP01_MAN_ROC")) {
                stationSet = d.get("tsy_id").asInt();
            }
        }
        JsonNode lines = ok(call("sample/line/list.htm", "dataset_id", lineSet));
        // A line row with no sequence column gets 01, and 120.1 comes back with four decimals as
        // 120.1000.
        assertEquals("V-UP_UP01_MB_BAT_01", lines.get(0).get("sample_name").asText());
        assertEquals("120.1000", lines.get(0).get("start_lon").asText());
        JsonNode stations = ok(call("sample/station/list.htm", "dataset_id", stationSet));
        assertEquals("V-UP_UP01_MAN_ROC_03", stations.get(0).get("sample_name").asText());
        assertEquals("120.5000", stations.get(0).get("sampling_lon").asText());

        // A voyage name that was never registered fails the import; the message is matched with
        // contains rather than with fails, which needs the whole message.
        String[] unknown = row36("NOPE", "载人潜水器", "", "", "机械手", "岩石样品", "站位作业");
        JsonNode r = upload("sample/dataset/upload.htm", "d.xlsx", excel(title, head, unknown));
        assertFalse(r.get("success").asBoolean());
        assertTrue(r.get("message").asText().contains("航次[NOPE]未找到，请先添加该航次"), r.toString());
    }

    @Test
    void diveTrack() {
        int voyage = voyage("V-DV", "2024-09-01", "2024-09-05");
        // The dive number DV100 is what uploaded file names must match.
        int ds = dataset(voyage, "DV100", 1);
        String txt = "121.0 21.0 2024-09-02-10:00:00\n121.1 21.1 2024-09-02-10:00:30\n121.2 21.2 2024-09-02-10:05:00\n";
        // The file's base name DV100 picks the dataset by dive number; a name with no matching
        // dive fails further below.
        assertEquals("DV100.txt", ok(upload("sample/dataset/track/upload.htm", "DV100.txt", utf8(txt), "dataset_id", ds)).asText());

        ResponseEntity<byte[]> file = download("sample/dataset/track/download.htm", "dataset_id", ds);
        assertTrue(file.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).contains("DV100.txt"));
        // The download returns all three raw lines.
        assertEquals(3, new String(file.getBody(), StandardCharsets.UTF_8).trim().split("\n").length);
        // one point a minute
        assertEquals(2, ok(call("sample/dataset/track/list.htm", "dataset_id", ds)).size());
        // list drops the fix that comes 30 seconds after the first, leaving 2, while the end
        // reported by total is the last raw fix, at 21.2.
        assertEquals("21.2", ok(call("sample/dataset/track/total.htm", "dataset_id", ds)).get("end").get("track_lat").asText());

        // The diving upload carries no dataset_id, so the file name alone finds the dataset, and
        // the later fix of the new file becomes the track's end.
        ok(upload("sample/diving/upload.htm", "DV100.txt", utf8("121.0 21.0 2024-09-02-10:00:00\n121.3 21.3 2024-09-02-11:00:00")));
        assertEquals("21.3", ok(call("sample/dataset/track/total.htm", "dataset_id", ds)).get("end").get("track_lat").asText());
        assertEquals(List.of("DV100"), names(ok(call("sample/diving/list.htm")), "diving_sn", "DV"));
        // NOSUCH names no dive, so the upload fails even though dataset_id is valid.
        fails(upload("sample/dataset/track/upload.htm", "NOSUCH.txt", utf8(txt), "dataset_id", ds), "未找到潜次[NOSUCH]对应的数据集！");
    }

    @Test
    void surveyLines() {
        int voyage = voyage("V-LN", "2024-10-01", "2024-10-05");
        int ds = dataset(voyage, "LN01", 1);
        // A line from 20 to 21 degrees north along one meridian, 2 wide; conver_area is the
        // haversine length times the width, truncated to an int.
        JsonNode first = ok(call("sample/line/edit.htm", "dataset_id", ds, "start_lat", "20", "start_lon", "120",
                "end_lat", "21", "end_lon", "120", "conver_width", 2));
        assertEquals("01", first.get("sample_seq").asText());
        assertEquals("V-LN_LN01_MB_BAT_01", first.get("sample_name").asText());
        assertEquals((int) (GnssCoordinateHelper.distanceHaversine(20, 120, 21, 120) * 2), first.get("conver_area").asInt());
        // Without end points, the second line gets a conver_area of 0 and the sequence 02.
        JsonNode second = ok(call("sample/line/edit.htm", "dataset_id", ds, "line_deep", "500"));
        assertEquals("02", second.get("sample_seq").asText());
        assertEquals(0, second.get("conver_area").asInt());

        // list defaults to newest first, so 02 comes before 01.
        assertEquals(List.of("V-LN_LN01_MB_BAT_02", "V-LN_LN01_MB_BAT_01"),
                names(ok(call("sample/line/list.htm", "dataset_id", ds)), "sample_name", ""));
        assertEquals(2, ok(call("sample/line/page.htm", "query", "V-LN_LN01")).get("total").asInt());
        assertEquals("500", ok(call("sample/line/find.htm", "tsy_id", second.get("tsy_id").asInt())).get("line_deep").asText());
        ok(call("sample/line/delete.htm", "tsy_id", second.get("tsy_id").asInt()));
        assertEquals(1, ok(call("sample/line/list.htm", "dataset_id", ds)).size());
        // with 01 deleted and 02 standing, the next line is 03
        ok(call("sample/line/edit.htm", "dataset_id", ds, "line_deep", "500"));
        ok(call("sample/line/delete.htm", "tsy_id", first.get("tsy_id").asInt()));
        // Counting rows would give 02 here, and a counter that never reuses numbers would give 04;
        // 03 means the next number is one above the highest line still standing.
        assertEquals("03", ok(call("sample/line/edit.htm", "dataset_id", ds, "line_deep", "500")).get("sample_seq").asText());
    }

    @Test
    void lineTrackUpload() {
        int voyage = voyage("V-LT", "2024-11-01", "2024-11-05");
        int ds = dataset(voyage, "LT01", 1);
        // Two segments separated by a >> line, with two fixes each.
        String txt = "120.0 20.0 2024-11-02-00:00:00\n120.0 20.1 2024-11-02-00:10:00\n>>\n"
                + "120.1 20.1 2024-11-02-01:00:00\n120.1 20.2 2024-11-02-01:10:00";
        // The file name holds the dive number and, after an underscore, the depth 300m, which is
        // stored as line_deep 300.
        ok(upload("sample/line/track/upload.htm", "LT01_300m.txt", utf8(txt), "dataset_id", ds));
        // Sorted ascending by sample_seq, so index 1 is the second segment, whose first and last
        // latitudes become its start and end.
        JsonNode lines = ok(call("sample/line/list.htm", "dataset_id", ds, "order", "sample_seq", "type", "ASC"));
        assertEquals(2, lines.size());
        assertEquals("300", lines.get(1).get("line_deep").asText());
        assertEquals("20.1", lines.get(1).get("start_lat").asText());
        assertEquals("20.2", lines.get(1).get("end_lat").asText());

        // the points go to the lines of the dive, the last segment too
        ok(upload("sample/line/track/upload.htm", "LT01.txt", utf8(txt), "dataset_id", ds));
        lines = ok(call("sample/line/list.htm", "dataset_id", ds, "order", "sample_seq", "type", "ASC"));
        // A file name without the depth part adds no lines, and both existing lines take LT01.txt
        // as their track file.
        assertEquals(List.of("LT01.txt", "LT01.txt"), names(lines, "track_file_name", ""));
        fails(upload("sample/line/track/upload.htm", "LT01_300m.txt", utf8("120.0 20.0 2024/11/02"), "dataset_id", ds),
                "测线轨迹文件导入失败->第[1]行:时间[2024/11/02]格式错误，样例 2023-09-18-21:58:35");
    }

    @Test
    void stations() {
        int voyage = voyage("V-ST", "2024-12-01", "2024-12-05");
        // data_id 3 gives the ROC code, so the names read ..._MB_ROC_nn.
        int ds = dataset(voyage, "ST01", 3);
        JsonNode first = ok(call("sample/station/edit.htm", "dataset_id", ds, "sampling_lon", "120.5", "sampling_time", "2024-12-02 09:00:00"));
        assertEquals("V-ST_ST01_MB_ROC_01", first.get("sample_name").asText());
        JsonNode second = ok(call("sample/station/edit.htm", "dataset_id", ds, "sampling_deep", "3000"));
        assertEquals("02", second.get("sample_seq").asText());
        // Editing by tsy_id adds the remark, and the page route later matches that remark text.
        ok(call("sample/station/edit.htm", "tsy_id", first.get("tsy_id").asInt(), "dataset_id", ds, "sample_remark", "岩芯"));
        assertEquals("岩芯", ok(call("sample/station/find.htm", "tsy_id", first.get("tsy_id").asInt())).get("sample_remark").asText());
        assertEquals(2, ok(call("sample/station/list.htm", "dataset_id", ds)).size());
        assertEquals(1, ok(call("sample/station/page.htm", "query", "岩芯")).get("total").asInt());
        ok(call("sample/station/delete.htm", "tsy_id", second.get("tsy_id").asInt()));
        assertEquals(1, ok(call("sample/station/list.htm", "dataset_id", ds)).size());
    }

    @Test
    void search() {
        int voyage = voyage("V-SRCH", "2023-06-01", "2023-06-05");
        // platform_id 3 with a custom platform name, which is searched below by a fragment of that
        // name.
        int ds = ok(call("sample/dataset/edit.htm", "voyage_id", voyage, "platform_id", 3, "equipment_id", 2, "data_id", 2,
                "job_type", "站位作业", "platform_name", "海马号")).get("tsy_id").asInt();
        // search/page picks the field to match by search_type and the kind of row to return by
        // return_type.
        assertEquals(List.of("V-SRCH"), names(ok(call("search/page.htm", "search_type", "航次名称", "search_value", "V-SRCH",
                "return_type", "航次")).get("rows"), "voyage_name", ""));
        assertEquals(List.of(ds), ids(ok(call("search/page.htm", "search_type", "平台名称", "search_value", "海马",
                "return_type", "数据样品集")).get("rows")));
        // a search type without a value matches every name
        assertEquals(List.of("V-SRCH"), names(ok(call("search/page.htm", "search_type", "航次名称",
                "return_type", "航次")).get("rows"), "voyage_name", "V-SRCH"));
        // mult groups datasets by equipment type within the voyage, so equipment 2 shows with a
        // dataset_total of 1.
        JsonNode mult = ok(call("search/mult.htm", "search_type", "设备类型", "voyage_name", "V-SRCH"));
        assertEquals("高清摄像系统", mult.get("rows").get(0).get("equipment_name").asText());
        assertEquals(1, mult.get("rows").get(0).get("dataset_total").asInt());
        // a dataset field alone searches through the datasets
        assertEquals(List.of("V-SRCH"), names(ok(call("search/result.htm", "platform_type", "遥控水下机器人",
                "return_type", "航次")).get("rows"), "voyage_name", "V-SRCH"));
        // Combines a voyage name with a data-type search on the code VID, which is data_id 2.
        assertEquals(List.of(ds), ids(ok(call("search/result.htm", "voyage_name", "V-SRCH", "search_type", "数据样品类型",
                "search_value", "VID", "return_type", "数据样品集")).get("rows")));
        // an unknown or missing search type finds nothing
        assertTrue(ok(call("search/mult.htm", "search_type", "名称")).isNull());
        // With no search_type at all, data is JSON null, just as it is for an unknown type.
        assertTrue(ok(call("search/mult.htm")).isNull());
    }

    @Test
    void reports() throws InterruptedException {
        // The extra pairs after the dates set ship_name, and the 1st to the 5th gives 4 days.
        int voyage = voyage("V-RPT", "2023-02-01", "2023-02-05", "ship_name", "报表船");
        // platform_id 2, so this dataset counts in the auv reports and not in the hov ones.
        ok(call("sample/dataset/edit.htm", "voyage_id", voyage, "platform_id", 2, "equipment_id", 1, "data_id", 1,
                "job_type", "测线作业", "platform_name", "潜龙三号", "diving_sn", "RPT01"));
        JsonNode total = ok(call("report/ship/total.htm", "ship_name", "报表船", "year", 2023)).get(0);
        assertEquals(1, total.get("voyage_total").asInt());
        assertEquals(4, total.get("day_total").asInt());
        // A start after the voyage leaves the ship's voyage_total at 0.
        assertEquals(0, ok(call("report/ship/total.htm", "ship_name", "报表船", "start", "2023-03-01")).get(0).get("voyage_total").asInt());
        assertEquals(1, ok(call("report/ship/voyage.htm", "ship_name", "报表船", "start", "2023-01-01", "end", "2023-12-31")).size());
        assertEquals("报表船", ok(call("report/ship/unit.htm", "ship_name", "报表船")).get(0).get("ship_name").asText());
        assertEquals(0, ok(call("report/ship/unit/year.htm", "ship_name", "报表船")).size());
        assertEquals(1, ok(call("report/platform/auv.htm", "platform_name", "潜龙三号", "year", 2023)).get(0).get("dataset_total").asInt());
        assertEquals("潜龙三号", ok(call("report/platform/auv/unit.htm", "platform_name", "潜龙三号")).get(0).get("platform_name").asText());
        assertEquals(1, ok(call("report/platform/auv/diving.htm", "platform_name", "潜龙三号")).get(0).get("diving_total").asInt());
        assertEquals(0, ok(call("report/platform/auv/unit/year.htm", "platform_name", "潜龙三号")).size());
        assertEquals(0, ok(call("report/platform/hov.htm", "platform_name", "潜龙三号")).get(0).get("dataset_total").asInt());
        // These report routes are only checked to succeed when called without filters.
        ok(call("report/platform/rov/unit.htm"));
        ok(call("report/platform/hov/unit/year.htm"));
        ok(call("report/platform/rov/diving.htm"));

        JsonNode types = ok(call("report/type/list.htm"));
        assertEquals(8, types.size());
        types.forEach(t -> assertEquals("Active", t.get("report_status").asText()));

        // the report thread's totals follow the voyages and datasets
        JsonNode voyages = ok(call("voyage/reg/list.htm"));
        // The expected totals come from every voyage and dataset in the shared database, not only
        // from this test's rows.
        int days = 0;
        for (JsonNode v : voyages) {
            days += v.get("voyage_days").asInt();
        }
        int datasets = ok(call("sample/dataset/page.htm")).get("total").asInt();
        JsonNode main = null;
        // Polls up to 50 times with 100 ms between tries, about 5 s in all, until the report
        // thread's totals match; the asserts after the loop show the last reply if they never do.
        for (int i = 0; i < 50; i++) {
            main = ok(call("report/main.htm"));
            if (main.path("VoyageTotal").asInt() == voyages.size() && main.path("DayTotal").asInt() == days
                    && main.path("DatasetTotal").asInt() == datasets) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(voyages.size(), main.path("VoyageTotal").asInt(), main.toString());
        assertEquals(days, main.path("DayTotal").asInt(), main.toString());
        assertEquals(datasets, main.path("DatasetTotal").asInt(), main.toString());
    }

    @Test
    void loginInitAndParameters() {
        JsonNode init = ok(call("login/init.htm"));
        assertTrue(init.get("FrameDictArray").size() >= 5);
        assertTrue(init.hasNonNull("FrameCurrentTime"));
        assertEquals("SystemName", init.get("FrameParamArray").get(0).get("param_name").asText());
        assertEquals(2, ok(call("param/list.htm")).size());
    }

    @Test
    void rescueVoyageApi() {
        int voyage = voyage("V-API", "2024-02-01", "2024-02-03");
        int ds = dataset(voyage, "API01", 1);
        // Two lines with different tags; only the first tag counts for the API below.
        ok(call("sample/line/edit.htm", "dataset_id", ds, "sample_tag_name", "应急搜救"));
        ok(call("sample/line/edit.htm", "dataset_id", ds, "sample_tag_name", "其他"));
        JsonNode api = ok(call("api/voyage/list.htm"));
        // The API keys lines by voyage name and lists only the tagged line, and it adds the
        // voyages under VoyageArray.
        assertEquals(1, api.get("V-API").size());
        assertEquals("V-API_API01_MB_BAT_01", api.get("V-API").get(0).get("sample_name").asText());
        assertTrue(names(api.get("VoyageArray"), "voyage_name", "V-API").contains("V-API"));
    }

    // ---- helpers

    private int voyage(String name, String start, String end, Object... more) {
        // The required pairs come first, then the extras; List.of throws if more holds a null
        // element.
        List<Object> form = new ArrayList<>(List.of("voyage_name", name, "voyage_start_date", start, "voyage_end_date", end));
        form.addAll(List.of(more));
        return ok(call("voyage/reg/edit.htm", form.toArray())).get("tsy_id").asInt();
    }

    /** A dataset of the voyage with equipment 1 (MB) and the given data type (1 BAT, 3 ROC). */
    private int dataset(int voyage, String diving_sn, int data_id) {
        // Platform 1, equipment 1 and the job type are fixed, so names read voyage_dive_MB_ plus
        // the data-type code.
        return ok(call("sample/dataset/edit.htm", "voyage_id", voyage, "platform_id", 1, "equipment_id", 1, "data_id", data_id,
                "job_type", "测线作业", "diving_sn", diving_sn)).get("tsy_id").asInt();
    }

    private static String[] row36(String voyage, String platform, String platform_name, String diving, String equipment,
                                  String data, String job) {
        // Columns left null are skipped by excel and so are absent from the sheet.
        String[] r = new String[36];
        r[0] = voyage;
        r[1] = platform;
        r[2] = platform_name;
        r[3] = diving;
        // Fixed times, two hours apart, in columns 12 and 13.
        r[12] = "2024-08-02 10:00:00";
        r[13] = "2024-08-02 12:00:00";
        r[15] = equipment;
        r[17] = job;
        r[18] = data;
        return r;
    }

    private JsonNode call(String path, Object... form) {
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        // form alternates key and value; an odd length throws on form[i + 1], and String.valueOf
        // turns numbers into text and null into the text null.
        for (int i = 0; i < form.length; i += 2) {
            body.add((String) form[i], String.valueOf(form[i + 1]));
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return read(http.postForEntity("/" + path, new HttpEntity<>(body, headers), String.class));
    }

    private JsonNode upload(String path, String file_name, byte[] content, Object... form) {
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        for (int i = 0; i < form.length; i += 2) {
            body.add((String) form[i], String.valueOf(form[i + 1]));
        }
        // ByteArrayResource reports no file name by default, so the override supplies one; routes
        // such as the dive track upload pick their dataset from that name.
        body.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return file_name;
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return read(http.postForEntity("/" + path, new HttpEntity<>(body, headers), String.class));
    }

    private ResponseEntity<byte[]> download(String path, String key, Object value) {
        // Sends only one query parameter, by GET, and requires a 200 status.
        ResponseEntity<byte[]> r = http.getForEntity("/" + path + "?" + key + "=" + value, byte[].class);
        assertEquals(200, r.getStatusCode().value());
        return r;
    }

    private static JsonNode read(ResponseEntity<String> r) {
        // Business failures also arrive with status 200 and success false, so this status check
        // only catches HTTP-level errors.
        assertEquals(200, r.getStatusCode().value(), r.getBody());
        try {
            return Json.readTree(r.getBody());
        } catch (IOException e) {
            // The body is kept as the message, so a reply that is not JSON shows what came back.
            throw new IllegalStateException(r.getBody(), e);
        }
    }

    private static JsonNode ok(JsonNode r) {
        assertTrue(r.get("success").asBoolean(), r.toString());
        // Returns the data node, which is JSON null for an empty result; get would return Java
        // null if data were absent.
        return r.get("data");
    }

    private static void fails(JsonNode r, String message) {
        assertFalse(r.get("success").asBoolean(), r.toString());
        // Compares the whole message, so any change in wording breaks the test.
        assertEquals(message, r.get("message").asText());
    }

    /** The values of field in the rows, of those starting with prefix. */
    private static List<String> names(JsonNode rows, String field, String prefix) {
        List<String> list = new ArrayList<>();
        rows.forEach(r -> {
            // An empty prefix keeps every row; rows keep their response order, and a row that
            // lacks the field throws.
            if (r.get(field).asText().startsWith(prefix)) {
                list.add(r.get(field).asText());
            }
        });
        return list;
    }

    private static List<Integer> ids(JsonNode rows) {
        List<Integer> list = new ArrayList<>();
        rows.forEach(r -> list.add(r.get("tsy_id").asInt()));
        return list;
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] excel(String[]... rows) {
        // Every value is written as a string cell and null entries are skipped; the workbook is
        // written out before the stream's bytes are taken.
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] != null) {
                        row.createCell(c).setCellValue(rows[r][c]);
                    }
                }
            }
            book.write(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
