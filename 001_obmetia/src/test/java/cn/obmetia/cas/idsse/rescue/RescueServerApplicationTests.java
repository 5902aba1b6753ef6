/*
 * Drives the running server only through form-encoded POSTs on TestRestTemplate and reads each
 * JSON answer as a map. call insists that the answer has a success key, data and list also insist
 * that it is true and then unwrap data, and rows unwraps the rows of a page. Tests that create a
 * task delete it, with its samples and files, as their last steps, so that cleanup runs only when
 * every earlier assertion has passed. Codes are checked against the newest stored row rather than
 * a fixed number, so the tests expect a database that already holds rows and no other writer at
 * the same time.
 */
package cn.obmetia.cas.idsse.rescue;

import static org.assertj.core.api.Assertions.assertThat;

import cn.obmetia.cas.idsse.rescue.constant.RescueStatus;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * One test per job of RescueServer, through its HTTP routes on a random port, on MariaDB (database
 * rescue); attached files go to target/rescue-files.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "rescue.file-root=target/rescue-files")
class RescueServerApplicationTests {

    /** A 1×1 PNG image. */
    private static final byte[] Png = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    /**
     * Spring Boot binds this template to the random port, so the relative paths built in call and
     * in the two raw file requests reach this server.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Reads the newest code first, then expects the new task's code to carry the next number even
     * though the newest row may be of another type, so the test expects one counter shared by all
     * types.
     */
    @Test
    void taskIsCreatedWithTheNextCodeEditedPagedCompletedAndDeleted() {
        // With only limit set, the first row is the newest one, the same default order that the
        // fallback check further down relies on.
        Map<String, Object> latest = rows(data(call("rescue/reg/page.htm", form("limit", "1")))).get(0);
        String latestCode = (String) latest.get("rescue_code");
        // The number is whatever follows the last underscore: a newest code of A_B_0041 gives 41,
        // so next is 42.
        int next = Integer.parseInt(latestCode.substring(latestCode.lastIndexOf('_') + 1)) + 1;

        // Without tsy_id the edit route is expected to create a row and answer with the stored
        // row, its tsy_id, rescue_code and rescue_status filled in.
        Map<String, Object> created = data(call("rescue/reg/edit.htm",
                form("rescue_type", "搜寻", "rescue_target_type", "潜水器", "rescue_target_name", "测试目标")));
        int id = (Integer) created.get("tsy_id");
        // %04d pads to four digits, so a next of 42 must appear as 0042; a number above 9999 would
        // print in full.
        assertThat(created.get("rescue_code")).isEqualTo(String.format("搜寻_潜水器_%04d", next));
        assertThat(created.get("rescue_status")).isEqualTo(RescueStatus.Created);

        // Passing tsy_id turns the same route into an update; call checks only that a success key
        // exists, so a refused update shows up only in the find below.
        call("rescue/reg/edit.htm", form("tsy_id", id + "", "rescue_type", "搜寻", "rescue_target_type", "潜水器",
                "rescue_unit", "测试救助局", "rescue_status_time", "2026-06-01 08:00:00"));
        Map<String, Object> edited = data(call("rescue/reg/find.htm", form("rescue_id", id + "")));
        assertThat(edited.get("rescue_unit")).isEqualTo("测试救助局");
        // The time, sent with a space, is expected back in ISO form with a T between the date and
        // the time.
        assertThat(edited.get("rescue_status_time")).isEqualTo("2026-06-01T08:00:00");
        // The code must stay as created even though the update resent the type and the target
        // type.
        assertThat(edited.get("rescue_code")).isEqualTo(created.get("rescue_code"));

        // query is a leading part of the unit set above and is combined with the status filter; a
        // total of exactly one fails if any other Created row also matches, such as one left by an
        // earlier run that stopped before its cleanup.
        Map<String, Object> page = data(call("rescue/reg/page.htm",
                form("limit", "10", "query", "测试救助", "rescue_status", RescueStatus.Created)));
        assertThat(page.get("total")).isEqualTo(1);
        assertThat(rows(page).get(0).get("tsy_id")).isEqualTo(id);
        // an order that is not a column name falls back to tsy_id, newest first
        page = data(call("rescue/reg/page.htm", form("limit", "1", "order", "tsy_id;drop table rescue_reg", "type", "x")));
        assertThat(rows(page).get(0).get("tsy_id")).isEqualTo(id);
        // Ascending from start 0 puts the oldest row first; it is below id because the newest row
        // read at the start already existed.
        page = data(call("rescue/reg/page.htm", form("limit", "1", "start", "0", "order", "tsy_id", "type", "asc")));
        assertThat((Integer) rows(page).get(0).get("tsy_id")).isLessThan(id);

        // Completing is expected to set the status to Complete and, as checked next, to leave the
        // unit from the update in place.
        call("rescue/reg/complete.htm", form("rescue_id", id + ""));
        Map<String, Object> done = data(call("rescue/reg/find.htm", form("rescue_id", id + "")));
        assertThat(done.get("rescue_status")).isEqualTo(RescueStatus.Complete);
        assertThat(done.get("rescue_unit")).isEqualTo("测试救助局");

        call("rescue/reg/delete.htm", form("rescue_id", id + ""));
        // Read through call rather than data so that only the null data of the deleted row is
        // checked.
        assertThat(call("rescue/reg/find.htm", form("rescue_id", id + "")).get("data")).isNull();

        // a type holding an underscore: the number is still the last part of the code
        Map<String, Object> first = data(call("rescue/reg/edit.htm", form("rescue_type", "搜_寻", "rescue_target_type", "沉船")));
        // Two creates in a row with the same type pair must differ by exactly one in their number.
        Map<String, Object> second = data(call("rescue/reg/edit.htm", form("rescue_type", "搜_寻", "rescue_target_type", "沉船")));
        String code = (String) first.get("rescue_code");
        next = Integer.parseInt(code.substring(code.lastIndexOf('_') + 1)) + 1;
        assertThat(second.get("rescue_code")).isEqualTo(String.format("搜_寻_沉船_%04d", next));
        call("rescue/reg/delete.htm", form("rescue_id", first.get("tsy_id") + ""));
        call("rescue/reg/delete.htm", form("rescue_id", second.get("tsy_id") + ""));
    }

    /**
     * Uploads one file, checks its bytes on disk and in the row, then checks listing, download,
     * inline view and the removal of both the file and the row.
     */
    @Test
    void fileIsAttachedListedDownloadedViewedAndDeleted() throws Exception {
        int id = newTask("搜寻");
        MultiValueMap<String, Object> upload = form("rescue_id", id + "");
        // The override gives the part a filename; a plain ByteArrayResource has none, and without
        // one the part would be sent as an ordinary form field rather than as a file.
        upload.add("file", new ByteArrayResource(Png) {
            @Override
            public String getFilename() {
                return "目标.png";
            }
        });
        Map<String, Object> file = data(call("rescue/reg/file/upload.htm", upload));
        String fileId = file.get("tsy_id") + "";
        // The stored file lies under the root set in the test properties and is named by
        // file_real_name, not by the uploaded name.
        Path stored = Paths.get("target/rescue-files", (String) file.get("file_real_name"));
        assertThat(stored).hasBinaryContent(Png);
        // file_length is text, so it is compared with the byte count turned into a string.
        assertThat(file.get("file_length")).isEqualTo(Png.length + "");
        // a second file within the same second is stored beside the first
        Map<String, Object> again = data(call("rescue/reg/file/upload.htm", upload));
        assertThat(again.get("file_real_name")).isNotEqualTo(file.get("file_real_name"));
        // Deleting the second upload must leave the first file's bytes on disk untouched.
        call("rescue/reg/file/delete.htm", form("file_id", again.get("tsy_id") + ""));
        assertThat(stored).hasBinaryContent(Png);

        // Only the first upload remains, and it is listed under its uploaded name.
        List<Map<String, Object>> list = list(call("rescue/reg/file/list.htm", form("rescue_id", id + "")));
        assertThat(list).singleElement().satisfies(f -> assertThat(f.get("file_org_name")).isEqualTo("目标.png"));

        // postForEntity with byte[] keeps the raw body and the headers, which call cannot do
        // because it parses every answer into a map.
        ResponseEntity<byte[]> download = rest.postForEntity("/rescue/reg/file/download.htm", form("file_id", fileId), byte[].class);
        assertThat(download.getBody()).isEqualTo(Png);
        assertThat(download.getHeaders().getContentDisposition().getType()).isEqualTo("attachment");

        // view is expected to return the same bytes as download, but with an image content type
        // and an inline disposition.
        ResponseEntity<byte[]> view = rest.postForEntity("/rescue/reg/file/view.htm", form("file_id", fileId), byte[].class);
        assertThat(view.getBody()).isEqualTo(Png);
        assertThat(view.getHeaders().getContentType()).hasToString("image/png");
        assertThat(view.getHeaders().getContentDisposition().getType()).isEqualTo("inline");
        assertThat(ImageIO.read(new ByteArrayInputStream(view.getBody())).getWidth()).isEqualTo(1);

        // Deleting the file row is expected to remove the stored file too, after which the task
        // lists no files.
        call("rescue/reg/file/delete.htm", form("file_id", fileId));
        assertThat(Files.exists(stored)).isFalse();
        assertThat(list(call("rescue/reg/file/list.htm", form("rescue_id", id + "")))).isEmpty();
        call("rescue/reg/delete.htm", form("rescue_id", id + ""));
    }

    /**
     * Adds three samples to a new task, the third naming a sample that is already there, then
     * checks the list, the kept value and the task status before deleting them.
     */
    @Test
    void samplesAreAddedReplacedByNameAndRemoved() {
        int id = newTask("搜寻");
        // The first sample carries every field; the later ones leave out the ids, and the list
        // check below shows that they were still accepted.
        call("rescue/reg/sample/add.htm", form("rescue_id", id + "", "voyage_id", "1", "voyage_name", "TS-21",
                "dataset_id", "1", "dataset_name", "TS-21_FDZ001_SSS_SONAR", "sample_id", "7", "sample_name", "L2",
                "conver_area", "300", "voyage_mileage", "1560", "diving_sn", "FDZ001"));
        call("rescue/reg/sample/add.htm", form("rescue_id", id + "", "voyage_name", "TS-21",
                "dataset_name", "TS-21_FDZ001_SSS_SONAR", "sample_name", "L1", "conver_area", "100"));
        // the same sample name again replaces the first row
        call("rescue/reg/sample/add.htm", form("rescue_id", id + "", "voyage_name", "TS-21",
                "dataset_name", "TS-21_FDZ001_SSS_SONAR", "sample_name", "L2", "conver_area", "500"));

        List<Map<String, Object>> samples = list(call("rescue/reg/sample/list.htm", form("rescue_id", id + "")));
        // Two rows remain, L1 before L2, because the third call replaced L2 instead of adding a
        // row.
        assertThat(samples).extracting(s -> s.get("sample_name")).containsExactly("L1", "L2");
        // The replacing row's conver_area of 500 is the one kept, and it comes back as a number
        // although it was sent as text.
        assertThat(samples.get(1).get("conver_area")).isEqualTo(500);
        // The test expects adding samples to move the task from Created to Voyage.
        assertThat(data(call("rescue/reg/find.htm", form("rescue_id", id + ""))).get("rescue_status"))
                .isEqualTo(RescueStatus.Voyage);

        // Each sample is deleted by its own tsy_id before the task itself is deleted.
        for (Map<String, Object> s : samples) {
            call("rescue/reg/sample/delete.htm", form("tsy_id", s.get("tsy_id") + ""));
        }
        assertThat(list(call("rescue/reg/sample/list.htm", form("rescue_id", id + "")))).isEmpty();
        call("rescue/reg/delete.htm", form("rescue_id", id + ""));
    }

    /**
     * Creates a task of a type that no other row has, adds one sample, and expects the report to
     * hold exactly one row for that type.
     */
    @Test
    void reportCountsRescuesAndSamplesByTypeAndStatus() {
        // nanoTime makes the type unique, so the report row found for it counts only this task and
        // its sample.
        String type = "报表" + System.nanoTime();
        int id = newTask(type);
        call("rescue/reg/sample/add.htm", form("rescue_id", id + "", "voyage_name", "TS-21",
                "dataset_name", "TS-21_FDZ001_SSS_SONAR", "sample_name", "L1"));
        // The report route takes no form fields; the test expects one row per type and status, as
        // the filter and the counts below assume.
        List<Map<String, Object>> report = list(call("report/main.htm", form()));
        assertThat(report).filteredOn(r -> type.equals(r.get("rescue_type")))
                .singleElement().satisfies(r -> {
                    assertThat(r.get("rescue_status")).isEqualTo(RescueStatus.Voyage);
                    assertThat(r.get("rescue_total")).isEqualTo(1);
                    assertThat(r.get("sample_total")).isEqualTo(1);
                });
        // The samples are listed again to get their tsy_id values, because the answers from add
        // were not kept.
        for (Map<String, Object> s : list(call("rescue/reg/sample/list.htm", form("rescue_id", id + "")))) {
            call("rescue/reg/sample/delete.htm", form("tsy_id", s.get("tsy_id") + ""));
        }
        call("rescue/reg/delete.htm", form("rescue_id", id + ""));
    }

    /**
     * Expects the stored parameters to include one named SystemName; the route takes no fields.
     */
    @Test
    void parametersAreListed() {
        assertThat(list(call("param/list.htm", form())))
                .anySatisfy(p -> assertThat(p.get("param_name")).isEqualTo("SystemName"));
    }

    /**
     * Each refusal must come back with success false and its message, read through call because
     * data would fail on it.
     */
    @Test
    void missingRequiredFieldsAreRefused() {
        Map<String, Object> answer = call("rescue/reg/edit.htm", form("rescue_type", "搜寻"));
        assertThat(answer.get("success")).isEqualTo(false);
        assertThat(answer.get("message")).isEqualTo("目标类型不能为空！");

        // This request has no dataset_name and must be refused with that message.
        answer = call("rescue/reg/sample/add.htm", form("rescue_id", "1", "voyage_name", "TS-21", "sample_name", "L1"));
        assertThat(answer.get("success")).isEqualTo(false);
        assertThat(answer.get("message")).isEqualTo("样品集名称不能为空");
    }

    /** The id of a new task of the given type. */
    private int newTask(String type) {
        // Goes through data, so a refused create fails the calling test right here.
        return (Integer) data(call("rescue/reg/edit.htm", form("rescue_type", type, "rescue_target_type", "沉船"))).get("tsy_id");
    }

    /**
     * Reads the arguments as name-then-value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException at the last name. LinkedMultiValueMap keeps the order of the
     * names and lets a name repeat.
     */
    private static MultiValueMap<String, Object> form(String... pairs) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String path, MultiValueMap<String, Object> form) {
        Map<String, Object> answer = rest.postForObject("/" + path, form, Map.class);
        assertThat(answer).containsKey("success");
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> answer) {
        // The whole answer goes into the failure message, so a refusal shows its message text when
        // the test fails.
        assertThat(answer.get("success")).as("%s", answer).isEqualTo(true);
        return (Map<String, Object>) answer.get("data");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> answer) {
        assertThat(answer.get("success")).as("%s", answer).isEqualTo(true);
        return (List<Map<String, Object>>) answer.get("data");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> page) {
        return (List<Map<String, Object>>) page.get("rows");
    }
}
