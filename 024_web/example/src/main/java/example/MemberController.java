/*
 * Serves the example app's pages through 024's mappings. /form and /join return a view name or a
 * "redirect:" target. /upload parses a multipart request and binds its fields into a Member,
 * /hello returns an "ajax:" string, and /list hands back a ModelAndView through the Controller
 * interface. Members are kept in one in-memory list shared by all requests.
 */
package example;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.ModelAndView;
import org.springframework.web.mvc.WebUtil;
import org.springframework.web.mvc.annotation.Controller;
import org.springframework.web.mvc.annotation.RequestMapping;

import com.oreilly.servlet.MultipartRequest;

/**
 * The example's controller: a form page, a value-object binding (from a form or a multipart request),
 * a redirect, and an ajax answer. The member list answers through 024's Controller interface.
 */
@Controller
public class MemberController implements org.springframework.web.Controller {

	/**
	 * A copy-on-write list lets requests add members while /list iterates over a snapshot.
	 */
	private final List<Member> members = new CopyOnWriteArrayList<>();

	@RequestMapping("/form")
	public String form() {
		return "form";
	}

	@RequestMapping("/join")
	public String join(Member member) {
		members.add(member);
		return "redirect:/list";
	}

	@RequestMapping("/upload")
	public String upload(HttpServletRequest req) throws Exception {
		// Saves uploaded files into the JVM temp directory; getFilesystemName then gives the
		// stored name, which becomes the photo value.
		MultipartRequest multi = new MultipartRequest(req, System.getProperty("java.io.tmpdir"));
		Member member = (Member) WebUtil.getFromParamToVO(multi, Member.class);
		member.setPhoto(multi.getFilesystemName("photo"));
		members.add(member);
		return "redirect:/list";
	}

	@RequestMapping("/hello")
	public String hello(String name, int age) {
		// age is an int, so 41 gives "next year: 42"; the test shows that a missing age ends in
		// status 500.
		return "ajax:Hello " + name + ", " + age + " next year: " + (age + 1);
	}

	@RequestMapping("/list")
	@Override
	public ModelAndView service(HttpServletRequest req, HttpServletResponse res) {
		return new ModelAndView("list").addObject("members", members);
	}

}
