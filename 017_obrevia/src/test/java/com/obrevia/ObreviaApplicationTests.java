/*
 * Tests each feature of the demo through HTTP on a random port, against MariaDB, Redis and the
 * Mongo server the app starts in its own process. Before the context starts, hosts() picks a free
 * port for Mongo and a temporary download root. The tests then check JDBC, JPA with the Redis
 * cache, Mongo, MyBatis, GridFS upload, file download, Redis-backed sessions and the WebSocket
 * endpoint. Tests that add data remove it in finally.
 */
package com.obrevia;

import static org.assertj.core.api.Assertions.assertThat;

import com.mongodb.MongoClient;
import com.mongodb.gridfs.GridFS;
import com.mongodb.gridfs.GridFSDBFile;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.cache.CacheManager;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.TextWebSocketHandler;

/**
 * One test per job of the demo, against the app on a random port with MariaDB, Redis and the
 * in-process Mongo.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ObreviaApplicationTests {

	/**
	 * Set in hosts() before the context exists; the download test writes its file here because
	 * filehandle.download.root points at it.
	 */
	static Path downloadRoot;

	/**
	 * Runs before the application context is built, so the MongoServer bean binds to this port and
	 * MongoClient connects to it.
	 */
	@DynamicPropertySource
	static void hosts(DynamicPropertyRegistry registry) throws IOException {
		int mongoPort;
		// Binding to port 0 and closing the socket leaves a port that was free a moment ago.
		try (ServerSocket socket = new ServerSocket(0)) {
			mongoPort = socket.getLocalPort();
		}
		registry.add("spring.data.mongodb.port", () -> mongoPort);
		downloadRoot = Files.createTempDirectory("obrevia");
		// deleteOnExit removes the directory only if it is empty when the JVM exits.
		downloadRoot.toFile().deleteOnExit();
		registry.add("filehandle.download.root", () -> downloadRoot.toString());
	}

	@LocalServerPort
	int port;
	@Autowired
	TestRestTemplate rest;
	@Autowired
	JdbcTemplate jdbc;
	@Autowired
	StringRedisTemplate redis;
	@Autowired
	CacheManager cacheManager;
	@Autowired
	MongoClient mongoClient;

	@Test
	void userByNameThroughJdbc() {
		List<Object> users = rest.getForObject("/rest/query/user/zhangsan", List.class);
		// The seed row for "zhangsan" is expected to be the only match.
		assertThat(users).containsExactly(Map.of("id", 1, "name", "zhangsan"));
	}

	@Test
	void empByNameIsServedFromTheRedisCacheOnTheSecondCall() {
		// One past the highest id, or 1 when the table is empty, so the inserted row gets an
		// unused id.
		long id = jdbc.queryForObject("select coalesce(max(id), 0) + 1 from t_emp", Long.class);
		String name = "emp" + id;
		jdbc.update("insert into t_emp (id, name) values (?, ?)", id, name);
		try {
			// The first call reads the row from the database and stores the result in the cache.
			assertThat(rest.getForObject("/rest/query/emp/" + name, List.class)).containsExactly(Map.of("id", (int) id, "name", name));
			// Deleting the row means the second call can only answer from the cache.
			jdbc.update("delete from t_emp where id = ?", id);
			// Cache name "empCache", then "::", then the key "cache:emp:" plus the name, e.g.
			// "empCache::cache:emp:emp3".
			assertThat(redis.hasKey("empCache::cache:emp:" + name)).isTrue();
			assertThat(rest.getForObject("/rest/query/emp/" + name, List.class)).containsExactly(Map.of("id", (int) id, "name", name));
		} finally {
			// Deletes again in case an assertion failed before the delete above.
			jdbc.update("delete from t_emp where id = ?", id);
			// Evicting the entry keeps this name from being answered from the cache by later runs.
			cacheManager.getCache("empCache").evict("cache:emp:" + name);
		}
	}

	@Test
	void allEmpsThroughJpa() {
		List<Object> emps = rest.getForObject("/rest/query/emp", List.class);
		// contains, not containsExactly, because other rows may be in t_emp.
		assertThat(emps).contains(Map.of("id", 1, "name", "li"), Map.of("id", 2, "name", "wang"));
	}

	@Test
	void studentIsSavedAndFoundByNameInMongo() {
		// The save endpoint answers the id of the stored student.
		assertThat(rest.getForObject("/rest/save/student", Long.class)).isEqualTo(1L);
		List<Object> students = rest.getForObject("/rest/query/student/demo_student", List.class);
		assertThat(students).containsExactly(Map.of("id", 1, "name", "demo_student", "age", 26));
	}

	@Test
	void cityByStateAndTheCityEmpJoinThroughMyBatis() {
		assertThat(rest.getForObject("/rest/query/city/Zhejiang", Map.class))
				.isEqualTo(Map.of("id", 1, "name", "Hangzhou", "state", "Zhejiang"));
		// An unknown state gives an empty body, which reads as null.
		assertThat(rest.getForObject("/rest/query/city/nowhere", Map.class)).isNull();
		List<Object> cities = rest.getForObject("/rest/query/city", List.class);
		assertThat(cities).contains(Map.of("id", 2, "name", "Nanjing", "state", "Jiangsu"));
	}

	@Test
	void uploadStoresTheFileInGridFsAndAnEmptyFileFails() {
		// nanoTime makes a new file name on each run, so findOne cannot find a file left by an
		// earlier run.
		String fileName = "upload-" + System.nanoTime() + ".txt";
		assertThat(upload(fileName, "hello gridfs")).isEqualTo(Map.of("result", "文件上传成功！"));
		// Reads from database "aoto" and bucket "AOTOFS" through the same client bean the app
		// uses.
		GridFSDBFile stored = new GridFS(mongoClient.getDB("aoto"), "AOTOFS").findOne(fileName);
		assertThat(stored).isNotNull();
		// "hello gridfs" is 12 ASCII characters, so the stored length is 12 bytes.
		assertThat(stored.getLength()).isEqualTo("hello gridfs".length());

		// An empty file is refused with the failure message.
		assertThat(upload("empty.txt", "")).isEqualTo(Map.of("result", "文件上传失败！"));
	}

	private Map<?, ?> upload(String fileName, String content) {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// Overriding getFilename makes the part go out as a file upload with that name; the
		// anonymous subclass captures fileName.
		form.add("file", new ByteArrayResource(content.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public String getFilename() {
				return fileName;
			}
		});
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		return rest.postForObject("/web/filehandle/upload", new HttpEntity<>(form, headers), Map.class);
	}

	@Test
	void downloadSendsTheServerFileAndReportsAMissingOne() throws IOException {
		// The file the download endpoint serves from its root directory.
		Path file = downloadRoot.resolve("system_log.log.1");
		Files.write(file, "log line\n".getBytes(StandardCharsets.UTF_8));
		ResponseEntity<byte[]> response = rest.getForEntity("/web/filehandle/download", byte[].class);
		assertThat(new String(response.getBody(), StandardCharsets.UTF_8)).isEqualTo("log line\n");
		// The attachment name comes from the endpoint, not from the file on disk.
		assertThat(response.getHeaders().getContentDisposition().getFilename()).isEqualTo("文件下载示例.txt");

		Files.delete(file);
		// With the file gone, the endpoint answers a JSON map with the failure message instead of
		// bytes.
		assertThat(rest.getForObject("/web/filehandle/download", Map.class)).isEqualTo(Map.of("result", "下载失败！"));
	}

	@Test
	void sessionOfTheUploadPageIsKeptInRedis() {
		ResponseEntity<String> page = rest.getForEntity("/web/filehandle/upload/index", String.class);
		assertThat(page.getBody()).contains("name=\"file\"", "/web/filehandle/upload");
		// The first Set-Cookie header, cut at ";" to keep only "SESSION=<value>".
		String cookie = page.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0];
		// The cookie value is Base64, and decoding it gives the session id that names the Redis
		// key.
		String id = new String(Base64.getDecoder().decode(cookie.substring("SESSION=".length())));
		try {
			assertThat(redis.hasKey("spring:session:sessions:" + id)).isTrue();
			HttpHeaders headers = new HttpHeaders();
			headers.add(HttpHeaders.COOKIE, cookie);
			ResponseEntity<String> again = rest.exchange("/web/filehandle/upload/index", HttpMethod.GET,
					new HttpEntity<>(headers), String.class);
			// Sending the cookie back reuses the session, so no new cookie is set.
			assertThat(again.getHeaders().get(HttpHeaders.SET_COOKIE)).isNull();
		} finally {
			// Removes the session key and its expiry key so Redis is left without this session.
			redis.delete(List.of("spring:session:sessions:" + id, "spring:session:sessions:expires:" + id));
		}
	}

	@Test
	void webSocketSiteAnswersAMessage() throws Exception {
		BlockingQueue<String> replies = new LinkedBlockingQueue<>();
		// Each text frame from the server is queued, so the test thread can wait on it with a
		// timeout.
		WebSocketSession session = new StandardWebSocketClient().doHandshake(new TextWebSocketHandler() {
			@Override
			protected void handleTextMessage(WebSocketSession s, TextMessage message) {
				replies.add(message.getPayload());
			}
		}, "ws://127.0.0.1:" + port + "/WebSocketSite").get(10, TimeUnit.SECONDS);
		try {
			session.sendMessage(new TextMessage("你好"));
			List<String> got = new ArrayList<>();
			String reply;
			// Waits up to 10 s for each reply and stops at the farewell message or when the
			// timeout ends the replies.
			while ((reply = replies.poll(10, TimeUnit.SECONDS)) != null) {
				got.add(reply);
				if (reply.equals("愿君安好！下次再会！")) {
					break;
				}
			}
			// 102 replies are expected; the farewell ended the loop, and the reply at index 100
			// ends with 99.
			assertThat(got).hasSize(102);
			assertThat(got.get(0)).isEqualTo("第一次对话总是羞羞哒哒，一见钟情却无法表漏真心！");
			assertThat(got.get(100)).isEqualTo("听远在地球另一端的我的心跳声: 99");
		} finally {
			session.close();
		}
	}
}
