/*
 * CrmServer: a small stand-in for the app's web server (RoadCrm), for running and testing the app here.
 * JDK only. Serves the /RoadCrm/extend/... actions the app calls and static files from HOME/www/.
 * Data is read from tab-separated UTF-8 files in HOME (lines starting with '#' are comments/headers)
 * and kept in memory; changes (passwords, new tasks, evaluations) are never written back.
 *
 * Run from the repo root: java stubs/server/crm/CrmServer.java PORT [HOME]   (HOME defaults to stubs/server/data)
 */
package crm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class CrmServer {
	static final String[] USER_COLS = {"id", "login", "password", "name", "depName", "phone", "description"};
	static final String[] DEPART_COLS = {"id", "parent", "text"};
	static final String[] TASK_COLS = {"b_basecode", "b_actionper", "b_actiondep", "b_accusematter", "b_address",
			"b_processdep", "state", "b_leader", "bworkDatetimebox1", "b_pstate", "b_pname"};
	static final String[] REPLY_COLS = {"b_basecode", "b_processdep", "b_processper", "b_opnion", "b_pname", "b_pstate"};
	static final String CENTER = "中心";
	static final String DISPOSED = "已处置";
	static final String EVALUATED = "已评价";

	/** An HTTP error status with a JSON body. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	final File home;
	final Path www;
	final List<Map<String, String>> users;
	final List<Map<String, String>> departs;
	final List<Map<String, String>> tasks;
	final List<Map<String, String>> replies;
	final List<Map<String, String>> evaluations;
	final Map<String, String> originalNames = new HashMap<>();
	int taskSeq;
	HttpServer server;
	ExecutorService executor;

	public CrmServer(File home) throws IOException {
		if (!home.isDirectory()) {
			throw new IOException("not a folder: " + home);
		}
		this.home = home;
		this.www = new File(home, "www").toPath().toAbsolutePath().normalize();
		Files.createDirectories(www);
		users = load("users.tsv", USER_COLS);
		departs = load("departs.tsv", DEPART_COLS);
		tasks = load("tasks.tsv", TASK_COLS);
		replies = load("replies.tsv", REPLY_COLS);
		evaluations = load("evaluations.tsv", new String[] {"id", "name"});
	}

	/** Reads a tab-separated file into maps keyed by cols; a missing file gives no rows. */
	List<Map<String, String>> load(String name, String[] cols) throws IOException {
		List<Map<String, String>> out = new ArrayList<>();
		File f = new File(home, name);
		if (!f.isFile()) {
			return out;
		}
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			line = line.replace("\uFEFF", "").replace("\r", "");
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] v = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < cols.length; i++) {
				row.put(cols[i], i < v.length ? v[i].trim() : "");
			}
			out.add(row);
		}
		return out;
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "crm-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs/server/crm/CrmServer.java PORT [HOME]");
			System.exit(2);
		}
		CrmServer s = new CrmServer(new File(args.length > 1 ? args[1] : "stubs/server/data"));
		int port = s.start(Integer.parseInt(args[0]));
		System.out.println("CrmServer serving http://127.0.0.1:" + port + "/RoadCrm/");
	}

	// ---- HTTP plumbing ----

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
			if (!path.startsWith("/RoadCrm/")) {
				send(ex, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String rest = path.substring("/RoadCrm/".length());
			String json = null;
			if (rest.startsWith("extend/")) {
				json = action(rest.substring("extend/".length()), ex);
			}
			if (json != null) {
				send(ex, 200, "text/html;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			} else {
				serveFile(ex, rest);
			}
		} catch (Fail f) {
			send(ex, f.status, "text/html;charset=UTF-8", result(false, f.getMessage()).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/html;charset=UTF-8", result(false, String.valueOf(e)).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	void serveFile(HttpExchange ex, String rel) throws IOException {
		Path p = www.resolve(rel).normalize();
		if (rel.isEmpty() || !p.startsWith(www) || !Files.isRegularFile(p)) {
			send(ex, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, contentType(p.getFileName().toString()), Files.readAllBytes(p));
	}

	static String contentType(String name) {
		String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
			case "html": case "htm": return "text/html;charset=UTF-8";
			case "txt": return "text/plain;charset=UTF-8";
			case "json": return "application/json;charset=UTF-8";
			case "jpg": case "jpeg": return "image/jpeg";
			case "png": return "image/png";
			case "gif": return "image/gif";
			case "amr": return "audio/amr";
			case "apk": return "application/vnd.android.package-archive";
			default: return "application/octet-stream";
		}
	}

	/** Query string plus, unless multipart, a urlencoded body. */
	static Map<String, String> params(HttpExchange ex, byte[] body) {
		Map<String, String> p = new HashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0 && (type == null || !type.toLowerCase().startsWith("multipart/"))) {
			parseForm(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// ---- JSON ----

	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		json(v, sb);
		return sb.toString();
	}

	static void json(Object v, StringBuilder sb) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sep);
				json(String.valueOf(e.getKey()), sb);
				sb.append(':');
				json(e.getValue(), sb);
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			String sep = "";
			for (Object o : (List<?>) v) {
				sb.append(sep);
				json(o, sb);
				sep = ",";
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : v.toString().toCharArray()) {
				switch (c) {
					case '"': sb.append("\\\""); break;
					case '\\': sb.append("\\\\"); break;
					case '\n': sb.append("\\n"); break;
					case '\r': sb.append("\\r"); break;
					case '\t': sb.append("\\t"); break;
					default: sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
				}
			}
			sb.append('"');
		}
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String result(boolean ok, String msg) {
		return json(obj("success", ok, "msg", msg));
	}

	// ---- actions ----

	/** Answers one extend/ action, or null when the action is unknown (then a static file is tried). */
	String action(String name, HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, String> p = params(ex, body);
		switch (name) {
			case "userAction!mobile_login.action": return login(p.getOrDefault("cname", ""), p.getOrDefault("cpwd", ""));
			case "userAction!doNotNeedAuth_editUserInfo.action": return editUser(p.getOrDefault("cid", ""), p.getOrDefault("cpwd", ""));
			case "userAction!datagrid.action": return userPage(p);
			case "businessWorkListAction!mobileallDatagrid.action": return taskPage(p, false);
			case "businessWorkListAction!mobileallEndDatagrid.action": return taskPage(p, true);
			case "businessWorkListAction!mobileallEndTotal.action": return endTotal(p.getOrDefault("b_processdepname", ""));
			case "businessWorkListAction!mobilecbDatagrid.action": return replyList(p.getOrDefault("b_basecode", ""));
			case "departAction!doNotNeedSession_treeRecursive.action": return departTree();
			case "businessWorkAction!BusinessSave.action": return saveTask(p);
			case "businessWorkAction!BusinessPf.action": return evaluate(p.getOrDefault("bbase_input_1", ""), p.getOrDefault("bbase_combobox_1", ""));
			case "fileListAction!upload.action": return upload(ex, body);
			default: return null;
		}
	}

	synchronized String login(String cname, String cpwd) {
		for (Map<String, String> u : users) {
			if (u.get("login").equals(cname) && u.get("password").equals(cpwd)) {
				return json(obj("success", true, "msg", "登录成功", "obj", obj("userId", u.get("id"),
						"userName", u.get("name"), "depName", u.get("depName"), "cphone", u.get("phone"))));
			}
		}
		return result(false, "用户名或密码错误");
	}

	synchronized String editUser(String cid, String cpwd) {
		for (Map<String, String> u : users) {
			if (u.get("id").equals(cid)) {
				u.put("password", cpwd);
				return result(true, "修改成功");
			}
		}
		throw new Fail(500, "用户不存在");
	}

	static int intParam(Map<String, String> p, String key, int dflt) {
		try {
			int v = Integer.parseInt(p.getOrDefault(key, "").trim());
			return v > 0 ? v : dflt;
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** {"total":n,"rows":[one page]}; rows per page defaults to all, page starts at 1. */
	static String page(List<?> all, Map<String, String> p) {
		int rows = intParam(p, "rows", Math.max(1, all.size()));
		int page = intParam(p, "page", 1);
		long from = Math.min((long) (page - 1) * rows, all.size());
		long to = Math.min(from + rows, all.size());
		return json(obj("total", all.size(), "rows", all.subList((int) from, (int) to)));
	}

	synchronized String userPage(Map<String, String> p) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> u : users) {
			rows.add(obj("cid", u.get("id"), "cname", u.get("login"), "name", u.get("name"),
					"depName", u.get("depName"), "cphone", u.get("phone"), "cscript", u.get("description")));
		}
		return page(rows, p);
	}

	static boolean ofDepartment(Map<String, String> t, String dep) {
		if (dep.isEmpty()) {
			return false;
		}
		if (dep.equals(CENTER) || dep.equals(t.get("b_actiondep"))) {
			return true;
		}
		return Arrays.asList(t.get("b_processdep").split("[,，|\\s]+")).contains(dep);
	}

	synchronized String taskPage(Map<String, String> p, boolean endOnly) {
		String dep = p.getOrDefault("b_processdepname", "").trim();
		String from = p.getOrDefault("bworkDatetimebox1", "").trim();
		String to = p.getOrDefault("bworkDatetimebox2", "").trim();
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> t : tasks) {
			String day = t.get("bworkDatetimebox1").length() >= 10 ? t.get("bworkDatetimebox1").substring(0, 10) : t.get("bworkDatetimebox1");
			if (!ofDepartment(t, dep) || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) {
				continue;
			}
			if (endOnly && !t.get("state").equals(DISPOSED) && !t.get("state").equals(EVALUATED)) {
				continue;
			}
			rows.add(new LinkedHashMap<>(t));
		}
		rows.sort(Comparator.comparing((Map<String, String> t) -> t.get("bworkDatetimebox1")).reversed());
		return page(rows, p);
	}

	synchronized String endTotal(String dep) {
		int n = 0;
		for (Map<String, String> t : tasks) {
			if (ofDepartment(t, dep.trim()) && t.get("state").equals(DISPOSED)) {
				n++;
			}
		}
		List<Object> contacts = new ArrayList<>();
		for (Map<String, String> u : users) {
			if (u.get("depName").equals(dep.trim())) {
				contacts.add(obj("cphone", u.get("phone"), "cscript", u.get("description"), "name", u.get("name")));
			}
		}
		return json(obj("totalW", String.valueOf(n), "rows", contacts));
	}

	synchronized String replyList(String code) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> r : replies) {
			if (r.get("b_basecode").equals(code)) {
				rows.add(obj("b_processdep", r.get("b_processdep"), "b_processper", r.get("b_processper"),
						"b_opnion", r.get("b_opnion"), "b_pname", r.get("b_pname"), "b_pstate", r.get("b_pstate")));
			}
		}
		return json(obj("total", rows.size(), "rows", rows));
	}

	synchronized String departTree() {
		List<Object> roots = new ArrayList<>();
		for (Map<String, String> d : departs) {
			String parent = d.get("parent");
			if (parent.isEmpty() || departs.stream().noneMatch(x -> x.get("id").equals(parent))) {
				roots.add(departNode(d, 0));
			}
		}
		return json(roots);
	}

	Map<String, Object> departNode(Map<String, String> d, int depth) {
		List<Object> children = new ArrayList<>();
		for (Map<String, String> c : departs) {
			if (depth < 20 && c.get("parent").equals(d.get("id"))) {
				children.add(departNode(c, depth + 1));
			}
		}
		return obj("id", d.get("id"), "text", d.get("text"), "checked", false, "children", children);
	}

	synchronized String saveTask(Map<String, String> p) {
		String content = p.getOrDefault("bbase_textarea_1", "").trim();
		if (content.isEmpty()) {
			return result(false, "反应内容不能为空");
		}
		List<String> stored = new ArrayList<>();
		List<String> original = new ArrayList<>();
		for (String s : p.getOrDefault("bbase_textarea_2", "").split("\\|")) {
			if (!s.trim().isEmpty()) {
				stored.add(s.trim());
				original.add(originalNames.getOrDefault(s.trim(), s.trim()));
			}
		}
		String deps = p.getOrDefault("bbase_combobox_10", "").trim().replaceAll("[,，\\s]+$", "");
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		String code;
		do {
			code = "RC" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", ++taskSeq);
		} while (findTask(code) != null);
		Map<String, String> t = new LinkedHashMap<>();
		t.put("b_basecode", code);
		t.put("b_actionper", p.getOrDefault("bcustom_input_3", ""));
		t.put("b_actiondep", p.getOrDefault("bcustom_input_4", ""));
		t.put("b_accusematter", content);
		t.put("b_address", p.getOrDefault("bbase_combobox_9", ""));
		t.put("b_processdep", deps);
		t.put("state", "未处置");
		t.put("b_leader", "");
		t.put("bworkDatetimebox1", now);
		t.put("b_pstate", String.join("|", stored));
		t.put("b_pname", String.join("|", original));
		tasks.add(t);
		return result(true, "提交成功");
	}

	Map<String, String> findTask(String code) {
		return tasks.stream().filter(t -> t.get("b_basecode").equals(code)).findFirst().orElse(null);
	}

	synchronized String evaluate(String code, String evaluation) {
		Map<String, String> t = findTask(code.trim());
		if (t == null) {
			return result(false, "业务不存在");
		}
		t.put("state", EVALUATED);
		t.put("b_leader", evaluations.stream().filter(e -> e.get("id").equals(evaluation))
				.map(e -> e.get("name")).findFirst().orElse(evaluation));
		return result(true, "评价成功");
	}

	static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
	static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

	String upload(HttpExchange ex, byte[] body) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
		if (!type.toLowerCase().startsWith("multipart/") || !bm.find()) {
			return result(false, "没有文件");
		}
		byte[] delim = ("--" + bm.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			int next = indexOf(body, delim, start);
			if (next < 0 || (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int he = indexOf(body, crlf2, start);
			if (he >= 0 && he < next) {
				String headers = new String(body, start, he - start, StandardCharsets.UTF_8);
				Matcher nm = NAME.matcher(headers);
				Matcher fm = FILENAME.matcher(headers);
				if (nm.find() && nm.group(1).equals("filedata") && fm.find() && !fm.group(1).isEmpty()) {
					int end = next;
					if (end - 2 >= he + 4 && body[end - 2] == '\r' && body[end - 1] == '\n') {
						end -= 2;
					}
					return storeUpload(fm.group(1), Arrays.copyOfRange(body, he + 4, end));
				}
			}
			pos = next;
		}
		return result(false, "没有文件");
	}

	String storeUpload(String filename, byte[] data) throws IOException {
		String orig = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
		int dot = orig.lastIndexOf('.');
		String ext = dot >= 0 && orig.substring(dot).matches("\\.[A-Za-z0-9]{1,10}") ? orig.substring(dot) : "";
		String stored = UUID.randomUUID() + ext;
		Files.write(www.resolve(stored), data);
		synchronized (this) {
			originalNames.put(stored, orig);
		}
		return json(obj("success", true, "obj", stored, "msg", orig));
	}

	static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
